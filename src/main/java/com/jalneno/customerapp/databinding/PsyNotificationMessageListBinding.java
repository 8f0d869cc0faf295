/*
 * Gives typed access to the psy_notification_message_list layout, plus one bindable variable, the
 * notification data. Three fields are nested bindings for included layouts: btnLayout,
 * llIncludeToast and sendBox. The rest are views, including a RecyclerView, a CircleImageView and
 * the project's FKBlurView. setNotificationData is abstract, so a subclass decides how the value
 * is stored and when views refresh, while getNotificationData returns whatever the subclass last
 * stored. The inflate and bind overloads fill in DataBindingUtil's default component when none is
 * given and call ViewDataBinding with R.layout.psy_notification_message_list.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;
import com.jalneno.customerapp.notifications.viewmodels.FKBlurView;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("SpellCheckingInspection")
public abstract class PsyNotificationMessageListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowSort;

  @NonNull
  public final LinearLayout bottomView;

  /**
   * A nested EstWaitCtaButtonDesignBinding: the call-to-action views are reached through this
   * child binding, not as fields of this class.
   */
  @NonNull
  public final EstWaitCtaButtonDesignBinding btnLayout;

  @NonNull
  public final FKBlurView fkBlurView;

  @NonNull
  public final ImageView ivKabobIcon;

  @NonNull
  public final CircleImageView ivPsychic;

  @NonNull
  public final ImageView ivSchedule;

  @NonNull
  public final LinearLayout layBlockClient;

  @NonNull
  public final LinearLayout layHeader;

  @NonNull
  public final LinearLayout layMaxLimit;

  @NonNull
  public final LinearLayout layoutSendBox;

  @NonNull
  public final LinearLayout llCtaButton;

  @NonNull
  public final LinearLayout llDateTimeFilter;

  @NonNull
  public final LinearLayout llDeleteToast;

  /**
   * The same toast binding type as on the empty screen, so toast handling can work against either
   * screen through this field.
   */
  @NonNull
  public final PsyNotificationToastDesignBinding llIncludeToast;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView rvMesssageList;

  /**
   * A nested NotificationSendBoxBinding; its views are reached through it, and layoutSendBox is a
   * separate LinearLayout field.
   */
  @NonNull
  public final NotificationSendBoxBinding sendBox;

  @NonNull
  public final CustomFontTextView tvBlockMsg1;

  @NonNull
  public final CustomFontTextView tvBlockMsg2;

  @NonNull
  public final CustomFontTextView tvMaxLimit;

  @NonNull
  public final CustomFontTextView tvMuted;

  @NonNull
  public final CustomFontTextView tvPsychicName;

  @NonNull
  public final CustomFontTextView tvPsychicStatus;

  @NonNull
  public final CustomFontTextView tvTabHold;

  @Bindable
  protected PsychicsNotificationResponse.PsychicNotificationsList mNotificationData;

  /**
   * Takes twenty-five views and child bindings in alphabetical order of field name. A subclass
   * must pass them in exactly this order, because neighbours of the same type, such as the
   * LinearLayouts or the CustomFontTextViews, would compile if swapped.
   */
  protected PsyNotificationMessageListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowSort, LinearLayout bottomView,
      EstWaitCtaButtonDesignBinding btnLayout, FKBlurView fkBlurView, ImageView ivKabobIcon,
      CircleImageView ivPsychic, ImageView ivSchedule, LinearLayout layBlockClient,
      LinearLayout layHeader, LinearLayout layMaxLimit, LinearLayout layoutSendBox,
      LinearLayout llCtaButton, LinearLayout llDateTimeFilter, LinearLayout llDeleteToast,
      PsyNotificationToastDesignBinding llIncludeToast, ConstraintLayout mainLayout,
      RecyclerView rvMesssageList, NotificationSendBoxBinding sendBox,
      CustomFontTextView tvBlockMsg1, CustomFontTextView tvBlockMsg2, CustomFontTextView tvMaxLimit,
      CustomFontTextView tvMuted, CustomFontTextView tvPsychicName,
      CustomFontTextView tvPsychicStatus, CustomFontTextView tvTabHold) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowSort = arrowSort;
    this.bottomView = bottomView;
    this.btnLayout = btnLayout;
    this.fkBlurView = fkBlurView;
    this.ivKabobIcon = ivKabobIcon;
    this.ivPsychic = ivPsychic;
    this.ivSchedule = ivSchedule;
    this.layBlockClient = layBlockClient;
    this.layHeader = layHeader;
    this.layMaxLimit = layMaxLimit;
    this.layoutSendBox = layoutSendBox;
    this.llCtaButton = llCtaButton;
    this.llDateTimeFilter = llDateTimeFilter;
    this.llDeleteToast = llDeleteToast;
    this.llIncludeToast = llIncludeToast;
    this.mainLayout = mainLayout;
    this.rvMesssageList = rvMesssageList;
    this.sendBox = sendBox;
    this.tvBlockMsg1 = tvBlockMsg1;
    this.tvBlockMsg2 = tvBlockMsg2;
    this.tvMaxLimit = tvMaxLimit;
    this.tvMuted = tvMuted;
    this.tvPsychicName = tvPsychicName;
    this.tvPsychicStatus = tvPsychicStatus;
    this.tvTabHold = tvTabHold;
  }

  /**
   * The subclass implements this setter, storing into mNotificationData and deciding whether a
   * rebind is requested; null is allowed.
   */
  public abstract void setNotificationData(
      @Nullable PsychicsNotificationResponse.PsychicNotificationsList notificationData);

  @Nullable
  public PsychicsNotificationResponse.PsychicNotificationsList getNotificationData() {
    // Returns the last value the subclass stored, possibly null; no copy is made here.
    return mNotificationData;
  }

  @NonNull
  public static PsyNotificationMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overload without a component passes DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PsyNotificationMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the list layout, attaching it to root when attachToRoot is true.
    return ViewDataBinding.<PsyNotificationMessageListBinding>inflateInternal(inflater, R.layout.psy_notification_message_list, root, attachToRoot, component);
  }

  @NonNull
  public static PsyNotificationMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PsyNotificationMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the screen detached from any parent (null root, false).
    return ViewDataBinding.<PsyNotificationMessageListBinding>inflateInternal(inflater, R.layout.psy_notification_message_list, null, false, component);
  }

  public static PsyNotificationMessageListBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from psy_notification_message_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PsyNotificationMessageListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the base bind resolves this layout to this binding type.
    return (PsyNotificationMessageListBinding)bind(component, view, R.layout.psy_notification_message_list);
  }
}
