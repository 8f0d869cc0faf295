/*
 * Abstract data-binding class for the activity_notification_main layout: it exposes that layout's
 * views as final fields and holds one bindable MainNotificationModel. The static inflate overloads
 * inflate the layout and return its binding, while bind wraps a view already inflated from it. The
 * concrete subclass maps the views and implements the model setter.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.notifications.viewmodels.MainNotificationModel;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityNotificationMainBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar appBarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final ImageView imgbtnBack;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CustomFontTextView tvToolbartitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only the subclass's setMainNotificationModel writes this field, so getMainNotificationModel
   * returns null until that setter is called.
   */
  @Bindable
  protected MainNotificationModel mMainNotificationModel;

  /**
   * The subclass supplies each view after locating it in the inflated tree; _localFieldCount is
   * the number of observable fields it watches.
   */
  protected ActivityNotificationMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar appBarLayout, ConstraintLayout constraintLayout, FrameLayout flTab,
      ImageView imgbtnBack, TabLayout tabs, CustomFontTextView tvToolbartitle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.flTab = flTab;
    this.imgbtnBack = imgbtnBack;
    this.tabs = tabs;
    this.tvToolbartitle = tvToolbartitle;
    this.viewPager = viewPager;
  }

  public abstract void setMainNotificationModel(@Nullable MainNotificationModel mainNotificationModel);

  @Nullable
  public MainNotificationModel getMainNotificationModel() {
    return mMainNotificationModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_notification_main with the given binding component and returns
    // the binding created for its root.
    return ViewDataBinding.<ActivityNotificationMainBinding>inflateInternal(inflater, R.layout.activity_notification_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout parameters declared on the layout's root element are not
    // applied.
    return ViewDataBinding.<ActivityNotificationMainBinding>inflateInternal(inflater, R.layout.activity_notification_main, null, false, component);
  }

  /**
   * view must be the root view of an inflated activity_notification_main.
   */
  public static ActivityNotificationMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotificationMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it to this type.
    return (ActivityNotificationMainBinding)bind(component, view, R.layout.activity_notification_main);
  }
}
