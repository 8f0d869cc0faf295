/*
 * Describes a list item that shows a psychic's image, a name and a Switch, with one bindable
 * value, a PsychicNotificationsAlert held in mAlertViewModel. Callers get an instance from inflate
 * or bind, then pass the item data to setAlertViewModel, which a subclass implements.
 * getAlertViewModel returns whatever is stored, or null before any value is set. The overloads
 * without a component argument supply DataBindingUtil's default component.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PsychicAllowNotificationItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivPsychic;

  @NonNull
  public final Switch swtPsychic;

  @NonNull
  public final CustomFontTextView tvPsychicName;

  @Bindable
  protected PsychicNotificationAlertResponseModel.PsychicNotificationsAlert mAlertViewModel;

  /**
   * Stores the three views after handing the field count to ViewDataBinding; mAlertViewModel is
   * not set here and starts null.
   */
  protected PsychicAllowNotificationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivPsychic, Switch swtPsychic,
      CustomFontTextView tvPsychicName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPsychic = ivPsychic;
    this.swtPsychic = swtPsychic;
    this.tvPsychicName = tvPsychicName;
  }

  /**
   * Left abstract for a subclass; this class declares only the setter and provides the getter
   * below.
   */
  public abstract void setAlertViewModel(
      @Nullable PsychicNotificationAlertResponseModel.PsychicNotificationsAlert alertViewModel);

  /**
   * Returns the field as stored, which is null until a value is set.
   */
  @Nullable
  public PsychicNotificationAlertResponseModel.PsychicNotificationsAlert getAlertViewModel() {
    return mAlertViewModel;
  }

  /**
   * Forwards with the default component; attachToRoot decides whether the item view is added to
   * root.
   */
  @NonNull
  public static PsychicAllowNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.psychic_allow_notification_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static PsychicAllowNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PsychicAllowNotificationItemBinding>inflateInternal(inflater, R.layout.psychic_allow_notification_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller attaches the item view.
   */
  @NonNull
  public static PsychicAllowNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.psychic_allow_notification_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static PsychicAllowNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PsychicAllowNotificationItemBinding>inflateInternal(inflater, R.layout.psychic_allow_notification_item, null, false, component);
  }

  /**
   * Binds to an item view that was inflated from psychic_allow_notification_item.
   */
  @NonNull
  public static PsychicAllowNotificationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static PsychicAllowNotificationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this layout id.
    return (PsychicAllowNotificationItemBinding)bind(component, view, R.layout.psychic_allow_notification_item);
  }
}
