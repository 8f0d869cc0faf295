/*
 * Declares the typed view fields for the psy_notification_toast_design layout and the static ways
 * to get a binding for it. inflate creates the views from that layout, and bind attaches to views
 * that already exist. Every overload without a component argument supplies DataBindingUtil's
 * default component. A subclass that calls the protected constructor does the work of mapping
 * views into the fields.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds references to eight views of the toast; each field is final and marked non-null, so the
 * subclass must pass a view for every one.
 */
public abstract class PsyNotificationToastDesignBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivChekMark;

  @NonNull
  public final LinearLayout layFrom;

  @NonNull
  public final CustomFontTextView psyname;

  @NonNull
  public final LinearLayout taostMainLayout;

  @NonNull
  public final ImageView toastIvClose;

  @NonNull
  public final CustomFontTextView tvNotification;

  @NonNull
  public final CustomFontTextView tvToastDeleted;

  @NonNull
  public final CustomFontTextView tvToastMuted;

  /**
   * Passes the local field count to ViewDataBinding, then stores the views in the order given, so
   * the subclass's argument order decides which view ends up in which field.
   */
  protected PsyNotificationToastDesignBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivChekMark, LinearLayout layFrom,
      CustomFontTextView psyname, LinearLayout taostMainLayout, ImageView toastIvClose,
      CustomFontTextView tvNotification, CustomFontTextView tvToastDeleted,
      CustomFontTextView tvToastMuted) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChekMark = ivChekMark;
    this.layFrom = layFrom;
    this.psyname = psyname;
    this.taostMainLayout = taostMainLayout;
    this.toastIvClose = toastIvClose;
    this.tvNotification = tvNotification;
    this.tvToastDeleted = tvToastDeleted;
    this.tvToastMuted = tvToastMuted;
  }

  /**
   * With attachToRoot true the new views are added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static PsyNotificationToastDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.psy_notification_toast_design, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static PsyNotificationToastDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PsyNotificationToastDesignBinding>inflateInternal(inflater, R.layout.psy_notification_toast_design, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static PsyNotificationToastDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.psy_notification_toast_design, null, false, component)
   */
  @NonNull
  @Deprecated
  public static PsyNotificationToastDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PsyNotificationToastDesignBinding>inflateInternal(inflater, R.layout.psy_notification_toast_design, null, false, component);
  }

  /**
   * Binds to an existing view tree using the default component; the overload below casts the
   * result to this type.
   */
  @NonNull
  public static PsyNotificationToastDesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static PsyNotificationToastDesignBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id through ViewDataBinding and casts it, so a view from
    // another layout would not yield this type.
    return (PsyNotificationToastDesignBinding)bind(component, view, R.layout.psy_notification_toast_design);
  }
}
