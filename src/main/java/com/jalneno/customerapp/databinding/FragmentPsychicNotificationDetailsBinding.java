package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for fragment_psychic_notification_details. Every view field is final and set once in the
 * constructor, so a view added to or removed from the layout only shows up here after the binding
 * class is regenerated.
 */
public abstract class FragmentPsychicNotificationDetailsBinding extends ViewDataBinding {
  @NonNull
  public final EstWaitCtaButtonDesignBinding btnLayout;

  @NonNull
  public final CircleImageView circularIvPsychic;

  @NonNull
  public final ImageView imgSelectedReaction;

  @NonNull
  public final ImageView ivKabobIcon;

  @NonNull
  public final ImageView ivSchedule;

  @NonNull
  public final LinearLayout layHeader;

  @NonNull
  public final LinearLayout llCtaButton;

  @NonNull
  public final LinearLayout llDeleteToast;

  @NonNull
  public final PsyNotificationToastDesignBinding llIncludeToast;

  @NonNull
  public final RelativeLayout mainDtlsLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RelativeLayout mesView;

  @NonNull
  public final LinearLayout pnLayReactionImg2;

  @NonNull
  public final CustomFontTextView pnTvDatetime;

  @NonNull
  public final CustomFontTextView pnTvLabel;

  @NonNull
  public final CustomFontTextView pnTvPushMsg;

  @NonNull
  public final Button rectBtn;

  @NonNull
  public final CustomFontTextView tvHi;

  @NonNull
  public final TextView tvMarginR;

  @NonNull
  public final CustomFontTextView tvMuted;

  @NonNull
  public final CustomFontTextView tvPsychic;

  @NonNull
  public final CustomFontTextView tvPsychicName;

  @NonNull
  public final CustomFontTextView tvReactionMsg;

  @NonNull
  public final CustomFontTextView tvThankyou;

  @Bindable
  protected PsychicNotificationMessageListResponseModel.PsychicNotifications mMessageListModel;

  protected FragmentPsychicNotificationDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EstWaitCtaButtonDesignBinding btnLayout,
      CircleImageView circularIvPsychic, ImageView imgSelectedReaction, ImageView ivKabobIcon,
      ImageView ivSchedule, LinearLayout layHeader, LinearLayout llCtaButton,
      LinearLayout llDeleteToast, PsyNotificationToastDesignBinding llIncludeToast,
      RelativeLayout mainDtlsLayout, ConstraintLayout mainLayout, RelativeLayout mesView,
      LinearLayout pnLayReactionImg2, CustomFontTextView pnTvDatetime, CustomFontTextView pnTvLabel,
      CustomFontTextView pnTvPushMsg, Button rectBtn, CustomFontTextView tvHi, TextView tvMarginR,
      CustomFontTextView tvMuted, CustomFontTextView tvPsychic, CustomFontTextView tvPsychicName,
      CustomFontTextView tvReactionMsg, CustomFontTextView tvThankyou) {
    // The local field count tells the base class how many observed fields to track. The subclass
    // passes 2, one for each included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLayout = btnLayout;
    this.circularIvPsychic = circularIvPsychic;
    this.imgSelectedReaction = imgSelectedReaction;
    this.ivKabobIcon = ivKabobIcon;
    this.ivSchedule = ivSchedule;
    this.layHeader = layHeader;
    this.llCtaButton = llCtaButton;
    this.llDeleteToast = llDeleteToast;
    this.llIncludeToast = llIncludeToast;
    this.mainDtlsLayout = mainDtlsLayout;
    this.mainLayout = mainLayout;
    this.mesView = mesView;
    this.pnLayReactionImg2 = pnLayReactionImg2;
    this.pnTvDatetime = pnTvDatetime;
    this.pnTvLabel = pnTvLabel;
    this.pnTvPushMsg = pnTvPushMsg;
    this.rectBtn = rectBtn;
    this.tvHi = tvHi;
    this.tvMarginR = tvMarginR;
    this.tvMuted = tvMuted;
    this.tvPsychic = tvPsychic;
    this.tvPsychicName = tvPsychicName;
    this.tvReactionMsg = tvReactionMsg;
    this.tvThankyou = tvThankyou;
  }

  /**
   * Get the data bound variable
   */
  @Nullable
  public PsychicNotificationMessageListResponseModel.PsychicNotifications getMessageListModel() {
    // Returns the stored model without triggering any binding, and may be null before the first
    // set.
    return mMessageListModel;
  }

  /**
   * Set data bound variable
   * @param messageListModel it is data bound variable
   */
  public abstract void setMessageListModel(
      @Nullable PsychicNotificationMessageListResponseModel.PsychicNotifications messageListModel);

  /**
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent view that the generated View's LayoutParams will be used from to
   *             generate the LayoutParams of the inflated View. If attachToRoot is false, this
   *             LayoutParams will still be used to set the generated View's layout.
   * @param attachToRoot If true, the inflated View will be added as a child of root.
   */
  @NonNull
  public static FragmentPsychicNotificationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so custom adapters registered there still
    // apply.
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
  public static FragmentPsychicNotificationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates R.layout.fragment_psychic_notification_details. The cast only holds while that
    // layout is a data-binding layout whose generated class is this one.
    return ViewDataBinding.<FragmentPsychicNotificationDetailsBinding>inflateInternal(inflater, R.layout.fragment_psychic_notification_details, root, attachToRoot, component);
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View.
   */
  @NonNull
  public static FragmentPsychicNotificationDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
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
  public static FragmentPsychicNotificationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the root view gets no parent LayoutParams until it
    // is added somewhere.
    return ViewDataBinding.<FragmentPsychicNotificationDetailsBinding>inflateInternal(inflater, R.layout.fragment_psychic_notification_details, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must come from
   * fragment_psychic_notification_details, or the lookup will not yield this type.
   */
  public static FragmentPsychicNotificationDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}. The {@code bindingComponent} parameter is
   * no longer necessary.
   *
   * @param view The view to bind to.
   */
  @Deprecated
  public static FragmentPsychicNotificationDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the layout id maps to this binding class, and it fails if the view's layout
    // does not match.
    return (FragmentPsychicNotificationDetailsBinding)bind(component, view, R.layout.fragment_psychic_notification_details);
  }
}
