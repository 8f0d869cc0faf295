/*
 * Declares the typed view references and the two bindable values of the notification-list screen
 * layout, and provides factory methods that create an instance. Each inflate overload inflates the
 * layout resource, and bind wraps an already-inflated view. An overload that takes no component
 * passes on the default component from DataBindingUtil. The setters for the bindable values are
 * abstract, so a subclass decides what a change triggers. The getters return the stored field
 * directly.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;

public abstract class FragmentAllPsychicNotificationListBinding extends ViewDataBinding {
  @NonNull
  public final View anchorView;

  /**
   * Binding of the included empty-screen layout, not a plain View; its root is reached through
   * getRoot().
   */
  @NonNull
  public final PsyNotificationEmptyScreenBinding emptyLayout;

  @NonNull
  public final LinearLayout layFilter;

  @NonNull
  public final LinearLayout layNotes;

  @NonNull
  public final LinearLayout layoutMuted;

  @NonNull
  public final RelativeLayout layoutMutedView;

  @NonNull
  public final LinearLayout llDeleteToast;

  /**
   * Binding of the included toast layout, held alongside llDeleteToast, the LinearLayout that
   * contains it.
   */
  @NonNull
  public final PsyNotificationToastDesignBinding llIncludeToast;

  @NonNull
  public final RecyclerView lvPsychicNoti;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final CustomFontTextView tvFilter;

  @NonNull
  public final CustomFontTextView tvMuted;

  @NonNull
  public final CustomFontTextView tvMutedMsg1;

  @NonNull
  public final CustomFontTextView tvMutedMsg2;

  @NonNull
  public final CustomFontTextView tvMutedNotification;

  @NonNull
  public final CustomFontTextView tvNotes;

  @NonNull
  public final View viewThree;

  /**
   * Nullable Boolean; a subclass decides how null is treated when it is read.
   */
  @Bindable
  protected Boolean mIsShowEmpty;

  /**
   * Holds the notification response value; name kept as declared.
   */
  @Bindable
  protected PsychicsNotificationResponse mDataResponce;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields to track; every view
   * reference is assigned once here and is final.
   */
  protected FragmentAllPsychicNotificationListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View anchorView, PsyNotificationEmptyScreenBinding emptyLayout,
      LinearLayout layFilter, LinearLayout layNotes, LinearLayout layoutMuted,
      RelativeLayout layoutMutedView, LinearLayout llDeleteToast,
      PsyNotificationToastDesignBinding llIncludeToast, RecyclerView lvPsychicNoti,
      RelativeLayout mainLayout, CustomFontTextView tvFilter, CustomFontTextView tvMuted,
      CustomFontTextView tvMutedMsg1, CustomFontTextView tvMutedMsg2,
      CustomFontTextView tvMutedNotification, CustomFontTextView tvNotes, View viewThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorView = anchorView;
    this.emptyLayout = emptyLayout;
    this.layFilter = layFilter;
    this.layNotes = layNotes;
    this.layoutMuted = layoutMuted;
    this.layoutMutedView = layoutMutedView;
    this.llDeleteToast = llDeleteToast;
    this.llIncludeToast = llIncludeToast;
    this.lvPsychicNoti = lvPsychicNoti;
    this.mainLayout = mainLayout;
    this.tvFilter = tvFilter;
    this.tvMuted = tvMuted;
    this.tvMutedMsg1 = tvMutedMsg1;
    this.tvMutedMsg2 = tvMutedMsg2;
    this.tvMutedNotification = tvMutedNotification;
    this.tvNotes = tvNotes;
    this.viewThree = viewThree;
  }

  /**
   * An implementation must store the value and may mark bindings dirty; getIsShowEmpty reads only
   * what was stored.
   */
  public abstract void setIsShowEmpty(@Nullable Boolean isShowEmpty);

  @Nullable
  public Boolean getIsShowEmpty() {
    return mIsShowEmpty;
  }

  /**
   * An implementation stores the response; getDataResponce returns that stored value unchanged.
   */
  public abstract void setDataResponce(@Nullable PsychicsNotificationResponse dataResponce);

  @Nullable
  public PsychicsNotificationResponse getDataResponce() {
    return mDataResponce;
  }

  @NonNull
  public static FragmentAllPsychicNotificationListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAllPsychicNotificationListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout params from a parent are not
    // applied.
    return ViewDataBinding.<FragmentAllPsychicNotificationListBinding>inflateInternal(inflater, R.layout.fragment_all_psychic_notification_list, null, false, component);
  }

  @NonNull
  public static FragmentAllPsychicNotificationListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
    // Same delegation as the single-argument inflate, keeping the caller's parent and attach flag.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAllPsychicNotificationListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object component) {
    // When attachToParent is true the inflated root is added to the given parent.
    return ViewDataBinding.<FragmentAllPsychicNotificationListBinding>inflateInternal(inflater, R.layout.fragment_all_psychic_notification_list, root, attachToParent, component);
  }

  @NonNull
  public static FragmentAllPsychicNotificationListBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAllPsychicNotificationListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_all_psychic_notification_list.
    return (FragmentAllPsychicNotificationListBinding)bind(component, view, R.layout.fragment_all_psychic_notification_list);
  }
}
