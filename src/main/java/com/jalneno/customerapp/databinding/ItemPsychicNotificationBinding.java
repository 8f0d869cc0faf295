/*
 * Abstract binding for the item_psychic_notification layout, holding eight view references, one
 * bindable PsychicNotificationsList model and static inflate and bind factories keyed on that
 * layout id. The shorter factory overloads fetch DataBindingUtil's default component and delegate
 * to the deprecated ones. setNotificationModel is abstract, so the subclass decides how a new
 * model is stored, marked dirty and rebound. getNotificationModel only returns the stored field,
 * which is null until a model is set.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemPsychicNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ImageView ivPsyhcicDot;

  @NonNull
  public final CircleImageView ivPsyhcicImage;

  @NonNull
  public final CustomFontTextView tvMessage;

  @NonNull
  public final CustomFontTextView tvMuted;

  @NonNull
  public final CustomFontTextView tvPsychicName;

  @NonNull
  public final CustomFontTextView tvTime;

  @NonNull
  public final View viewThree;

  /**
   * Holds the current model; the subclass setter writes it and getNotificationModel reads it.
   */
  @Bindable
  protected PsychicsNotificationResponse.PsychicNotificationsList mNotificationModel;

  /**
   * The argument order must match the casts in the subclass constructor, which pull each view from
   * its slot in the mapped bindings array.
   */
  protected ItemPsychicNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clLayout, ImageView ivPsyhcicDot,
      CircleImageView ivPsyhcicImage, CustomFontTextView tvMessage, CustomFontTextView tvMuted,
      CustomFontTextView tvPsychicName, CustomFontTextView tvTime, View viewThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLayout = clLayout;
    this.ivPsyhcicDot = ivPsyhcicDot;
    this.ivPsyhcicImage = ivPsyhcicImage;
    this.tvMessage = tvMessage;
    this.tvMuted = tvMuted;
    this.tvPsychicName = tvPsychicName;
    this.tvTime = tvTime;
    this.viewThree = viewThree;
  }

  /**
   * Subclasses store the model and schedule a rebind; null is accepted.
   */
  public abstract void setNotificationModel(
      @Nullable PsychicsNotificationResponse.PsychicNotificationsList notificationModel);

  @Nullable
  public PsychicsNotificationResponse.PsychicNotificationsList getNotificationModel() {
    return mNotificationModel;
  }

  @NonNull
  public static ItemPsychicNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPsychicNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; the parent and attach flag follow
    // LayoutInflater rules.
    return ViewDataBinding.<ItemPsychicNotificationBinding>inflateInternal(inflater, R.layout.item_psychic_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPsychicNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPsychicNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the returned root detached.
    return ViewDataBinding.<ItemPsychicNotificationBinding>inflateInternal(inflater, R.layout.item_psychic_notification, null, false, component);
  }

  public static ItemPsychicNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPsychicNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for an existing view by layout id and casts it.
    return (ItemPsychicNotificationBinding)bind(component, view, R.layout.item_psychic_notification);
  }
}
