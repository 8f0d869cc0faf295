/*
 * Provides the typed binding for the notification screen layout, whose only referenced view is a
 * FrameLayout container. The static inflate overloads inflate the layout resource and return a
 * binding for it. The bind overloads wrap a view that was already inflated from that layout.
 * Overloads without a component argument delegate using DataBindingUtil's default component.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;

public abstract class FragmentPsychicNotificationBinding extends ViewDataBinding {
  /**
   * Root FrameLayout of the layout, used as a container for other content.
   */
  @NonNull
  public final FrameLayout allPsychicListContainer;

  /**
   * Stores the single view reference after ViewDataBinding sets up its local field tracking.
   */
  protected FragmentPsychicNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout allPsychicListContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allPsychicListContainer = allPsychicListContainer;
  }

  @NonNull
  public static FragmentPsychicNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates using the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPsychicNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the returned root is not attached anywhere.
    return ViewDataBinding.<FragmentPsychicNotificationBinding>inflateInternal(inflater, R.layout.fragment_psychic_notification, null, false, component);
  }

  @NonNull
  public static FragmentPsychicNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPsychicNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the new root is added to the given parent.
    return ViewDataBinding.<FragmentPsychicNotificationBinding>inflateInternal(inflater, R.layout.fragment_psychic_notification, root, attachToParent, component);
  }

  @NonNull
  public static FragmentPsychicNotificationBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPsychicNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_psychic_notification.
    return (FragmentPsychicNotificationBinding)bind(component, view, R.layout.fragment_psychic_notification);
  }
}
