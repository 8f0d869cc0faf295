/*
 * Exposes the tutorial screen layout as a binding with a close image, two CustomFontButton views
 * and an ExoPlayer PlayerView, plus static inflate and bind helpers. Overloads without a component
 * argument forward to the deprecated ones with DataBindingUtil's default component. Those in turn
 * call ViewDataBinding with the psy_notification_tutorial_screen layout id.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * This class is abstract so that a subclass maps the views; callers reach the views through the
 * public final fields.
 */
public abstract class PsyNotificationTutorialScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CustomFontButton btnGotit;

  @NonNull
  public final CustomFontButton btnLearn;

  @NonNull
  public final PlayerView videoView;

  /**
   * Stores the four views after the ViewDataBinding constructor runs, in the order the subclass
   * passes them.
   */
  protected PsyNotificationTutorialScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnClose, CustomFontButton btnGotit,
      CustomFontButton btnLearn, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnGotit = btnGotit;
    this.btnLearn = btnLearn;
    this.videoView = videoView;
  }

  /**
   * Delegates with the default component; root and attachToRoot keep their LayoutInflater meaning.
   */
  @NonNull
  public static PsyNotificationTutorialScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.psy_notification_tutorial_screen, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static PsyNotificationTutorialScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PsyNotificationTutorialScreenBinding>inflateInternal(inflater, R.layout.psy_notification_tutorial_screen, root, attachToRoot, component);
  }

  /**
   * Creates the views without a parent, so no container layout parameters apply and the caller
   * must attach the root.
   */
  @NonNull
  public static PsyNotificationTutorialScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.psy_notification_tutorial_screen, null, false, component)
   */
  @NonNull
  @Deprecated
  public static PsyNotificationTutorialScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PsyNotificationTutorialScreenBinding>inflateInternal(inflater, R.layout.psy_notification_tutorial_screen, null, false, component);
  }

  /**
   * Uses the default component to bind a view that was inflated from this layout.
   */
  @NonNull
  public static PsyNotificationTutorialScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static PsyNotificationTutorialScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for the layout id, so a view from another layout does not produce
    // this type.
    return (PsyNotificationTutorialScreenBinding)bind(component, view, R.layout.psy_notification_tutorial_screen);
  }
}
