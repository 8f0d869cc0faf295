/*
 * Gives typed access to the popup_filter_view layout: five LinearLayout rows and five
 * CustomFontTextView labels. Their ids pair them as newest, oldest, a_z, z_a and unread. The
 * inflate and bind overloads follow the same pattern as the other bindings here. An overload
 * without a component uses DataBindingUtil's default component, and the deprecated overload hands
 * R.layout.popup_filter_view to ViewDataBinding. All ten fields are final, so a caller attaches
 * listeners or changes text on these exact view instances.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;

@SuppressWarnings("SpellCheckingInspection")
public abstract class PopupFilterViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layAZ;

  @NonNull
  public final LinearLayout layNewest;

  @NonNull
  public final LinearLayout layOldest;

  @NonNull
  public final LinearLayout layUnread;

  @NonNull
  public final LinearLayout layZA;

  @NonNull
  public final CustomFontTextView tvAZ;

  @NonNull
  public final CustomFontTextView tvNewest;

  @NonNull
  public final CustomFontTextView tvOldest;

  @NonNull
  public final CustomFontTextView tvUnread;

  @NonNull
  public final CustomFontTextView tvZA;

  /**
   * The parameter order, with all five layouts followed by the five labels in the same A-Z,
   * newest, oldest, unread, Z-A order, must match the argument order used by
   * PopupFilterViewBindingImpl, because every argument of a kind has the same type and a swap
   * would still compile.
   */
  protected PopupFilterViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layAZ, LinearLayout layNewest, LinearLayout layOldest, LinearLayout layUnread,
      LinearLayout layZA, CustomFontTextView tvAZ, CustomFontTextView tvNewest,
      CustomFontTextView tvOldest, CustomFontTextView tvUnread, CustomFontTextView tvZA) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layAZ = layAZ;
    this.layNewest = layNewest;
    this.layOldest = layOldest;
    this.layUnread = layUnread;
    this.layZA = layZA;
    this.tvAZ = tvAZ;
    this.tvNewest = tvNewest;
    this.tvOldest = tvOldest;
    this.tvUnread = tvUnread;
    this.tvZA = tvZA;
  }

  @NonNull
  public static PopupFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row set is added to root or only measured against
    // its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupFilterViewBinding>inflateInternal(inflater, R.layout.popup_filter_view, root, attachToRoot, component);
  }

  @NonNull
  public static PopupFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: null root, attachToRoot false.
    return ViewDataBinding.<PopupFilterViewBinding>inflateInternal(inflater, R.layout.popup_filter_view, null, false, component);
  }

  /**
   * Uses the default component; the view must come from popup_filter_view for the cast in the
   * other bind overload to succeed.
   */
  public static PopupFilterViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFilterViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind returns this layout's binding type.
    return (PopupFilterViewBinding)bind(component, view, R.layout.popup_filter_view);
  }
}
