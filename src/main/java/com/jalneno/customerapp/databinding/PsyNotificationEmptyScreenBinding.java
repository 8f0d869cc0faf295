/*
 * Gives typed access to the psy_notification_empty_screen layout: three buttons, an image, a
 * divider, three text views and the LinearLayout llDeleteToast. Alongside those views sits
 * llIncludeToast, which is a nested PsyNotificationToastDesignBinding for an included layout, not
 * a plain view. The inflate and bind overloads pass DataBindingUtil's default component when none
 * is given, and the deprecated overloads call ViewDataBinding with
 * R.layout.psy_notification_empty_screen. Every field is final and set once in the constructor.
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
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontTextView;

@SuppressWarnings("SpellCheckingInspection")
public abstract class PsyNotificationEmptyScreenBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontButton btnListOfPsychic;

  @NonNull
  public final CustomFontButton btnPsychicNotesFaq;

  @NonNull
  public final CustomFontButton btnShowTutorial;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final LinearLayout llDeleteToast;

  /**
   * A child binding, not a View; the toast's own views are reached through it.
   * PsyNotificationEmptyScreenBindingImpl shows that its layout is included inside llDeleteToast.
   */
  @NonNull
  public final PsyNotificationToastDesignBinding llIncludeToast;

  @NonNull
  public final CustomFontTextView tvLearnMoreAboutPsychic;

  @NonNull
  public final CustomFontTextView tvNewMessage;

  @NonNull
  public final CustomFontTextView tvPsychicNotificationMessage;

  /**
   * Declared as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View vLine1;

  /**
   * _localFieldCount is 1 when called from PsyNotificationEmptyScreenBindingImpl, which counts the
   * included toast binding as an observed field.
   */
  protected PsyNotificationEmptyScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontButton btnListOfPsychic, CustomFontButton btnPsychicNotesFaq,
      CustomFontButton btnShowTutorial, ImageView ivMsg, LinearLayout llDeleteToast,
      PsyNotificationToastDesignBinding llIncludeToast,
      CustomFontTextView tvLearnMoreAboutPsychic, CustomFontTextView tvNewMessage,
      CustomFontTextView tvPsychicNotificationMessage, View vLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnListOfPsychic = btnListOfPsychic;
    this.btnPsychicNotesFaq = btnPsychicNotesFaq;
    this.btnShowTutorial = btnShowTutorial;
    this.ivMsg = ivMsg;
    this.llDeleteToast = llDeleteToast;
    this.llIncludeToast = llIncludeToast;
    this.tvLearnMoreAboutPsychic = tvLearnMoreAboutPsychic;
    this.tvNewMessage = tvNewMessage;
    this.tvPsychicNotificationMessage = tvPsychicNotificationMessage;
    this.vLine1 = vLine1;
  }

  @NonNull
  public static PsyNotificationEmptyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overload without a component takes DataBindingUtil's default, then follows the same
    // inflate path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PsyNotificationEmptyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the screen to root; with false, root only supplies layout params.
    return ViewDataBinding.<PsyNotificationEmptyScreenBinding>inflateInternal(inflater, R.layout.psy_notification_empty_screen, root, attachToRoot, component);
  }

  @NonNull
  public static PsyNotificationEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PsyNotificationEmptyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: null root and false attachToRoot, so the caller must add the view to a
    // parent.
    return ViewDataBinding.<PsyNotificationEmptyScreenBinding>inflateInternal(inflater, R.layout.psy_notification_empty_screen, null, false, component);
  }

  /**
   * The view must have been inflated from psy_notification_empty_screen.
   */
  public static PsyNotificationEmptyScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PsyNotificationEmptyScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the base bind resolves this layout to this binding type.
    return (PsyNotificationEmptyScreenBinding)bind(component, view, R.layout.psy_notification_empty_screen);
  }
}
