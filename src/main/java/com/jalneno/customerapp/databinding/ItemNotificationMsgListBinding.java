package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel;

/**
 * Binding for item_notification_msg_list, with two bindable variables: the message model and an
 * Integer note limit.
 */
public abstract class ItemNotificationMsgListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ImageView imgReaction;

  @NonNull
  public final ImageView ivDotStatus;

  @NonNull
  public final RelativeLayout layoutMsg;

  @NonNull
  public final CustomFontTextView tvMins;

  @NonNull
  public final CustomFontTextView tvMinsMessage;

  @NonNull
  public final CustomFontTextView tvMinsMessageReceiver;

  @NonNull
  public final CustomFontTextView tvNotesCount;

  @Bindable
  protected PsychicNotificationMessageListResponseModel.PsychicNotifications mMessageListModel;

  @Bindable
  protected Integer mClientSendNoteMaxLimit;

  protected ItemNotificationMsgListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clLayout, ImageView imgReaction, ImageView ivDotStatus,
      RelativeLayout layoutMsg, CustomFontTextView tvMins, CustomFontTextView tvMinsMessage,
      CustomFontTextView tvMinsMessageReceiver, CustomFontTextView tvNotesCount) {
    // The local field count comes from the generated subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.clLayout = clLayout;
    this.imgReaction = imgReaction;
    this.ivDotStatus = ivDotStatus;
    this.layoutMsg = layoutMsg;
    this.tvMins = tvMins;
    this.tvMinsMessage = tvMinsMessage;
    this.tvMinsMessageReceiver = tvMinsMessageReceiver;
    this.tvNotesCount = tvNotesCount;
  }

  /**
   * Get the data bound variable
   */
  @Nullable
  public PsychicNotificationMessageListResponseModel.PsychicNotifications getMessageListModel() {
    return mMessageListModel;
  }

  /**
   * Get the data bound variable
   */
  @Nullable
  public Integer getClientSendNoteMaxLimit() {
    return mClientSendNoteMaxLimit;
  }

  /**
   * Set data bound variable
   * @param messageListModel it is data bound variable
   */
  public abstract void setMessageListModel(
      @Nullable PsychicNotificationMessageListResponseModel.PsychicNotifications messageListModel);

  /**
   * Set data bound variable
   * @param clientSendNoteMaxLimit pass data for send max note limit
   */
  public abstract void setClientSendNoteMaxLimit(@Nullable Integer clientSendNoteMaxLimit);

  /**
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent view that the generated View's LayoutParams will be used from to
   *             generate the LayoutParams of the inflated View. If attachToRoot is false, this
   *             LayoutParams will still be used to set the generated View's layout.
   * @param attachToRoot If true, the inflated View will be added as a child of root.
   */
  @NonNull
  public static ItemNotificationMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}. The
   * {@code bindingComponent} parameter is no longer necessary.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent view that the generated View's LayoutParams will be used from to
   *             generate the LayoutParams of the inflated View. If attachToRoot is false, this
   *             LayoutParams will still be used to set the generated View's layout.
   * @param attachToRoot If true, the inflated View will be added as a child of root.
   */
  @Deprecated
  @NonNull
  public static ItemNotificationMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_notification_msg_list. For list items, pass the parent and false so
    // that LayoutParams apply without attaching.
    return ViewDataBinding.<ItemNotificationMsgListBinding>inflateInternal(inflater, R.layout.item_notification_msg_list, root, attachToRoot, component);
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View.
   */
  @NonNull
  public static ItemNotificationMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}. The {@code bindingComponent}
   * parameter is no longer necessary.
   *
   * @param inflater The LayoutInflater used to inflate the View.
   */
  @Deprecated
  @NonNull
  public static ItemNotificationMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the root view gets no LayoutParams from a container.
    return ViewDataBinding.<ItemNotificationMsgListBinding>inflateInternal(inflater, R.layout.item_notification_msg_list, null, false, component);
  }

  /**
   * The view must have been inflated from item_notification_msg_list, or the lookup will not give
   * this binding type.
   */
  public static ItemNotificationMsgListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}. The {@code bindingComponent} parameter is
   * no longer necessary.
   *
   * @param view The view to bind to.
   */
  @Deprecated
  public static ItemNotificationMsgListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the layout id maps to this binding class.
    return (ItemNotificationMsgListBinding)bind(component, view, R.layout.item_notification_msg_list);
  }
}
