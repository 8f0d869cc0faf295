/*
 * Gives typed access to the three views of the popup_compose_list layout, and static entry points
 * that either inflate that layout or attach to a view that is already inflated. Each overload
 * without a component argument fills in DataBindingUtil's default component and passes the call to
 * its deprecated sibling. That sibling calls ViewDataBinding with R.layout.popup_compose_list. The
 * view fields are final and set once in the constructor, so they never change for the life of the
 * binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;

@SuppressWarnings("SpellCheckingInspection")
public abstract class PopupComposeListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout pupupMainLayout;

  @NonNull
  public final RecyclerView recylerComposePsychicList;

  @NonNull
  public final CustomFontTextView tvPsychicName;

  /**
   * Only subclasses can call this constructor; they pass views already found under the root.
   * _localFieldCount tells the ViewDataBinding base how many observed local fields to track;
   * PopupComposeListBindingImpl passes 0.
   */
  protected PopupComposeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout pupupMainLayout, RecyclerView recylerComposePsychicList,
      CustomFontTextView tvPsychicName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pupupMainLayout = pupupMainLayout;
    this.recylerComposePsychicList = recylerComposePsychicList;
    this.tvPsychicName = tvPsychicName;
  }

  @NonNull
  public static PopupComposeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout params, as LayoutInflater defines.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupComposeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupComposeListBinding>inflateInternal(inflater, R.layout.popup_compose_list, root, attachToRoot, component);
  }

  @NonNull
  public static PopupComposeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupComposeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view with no parent layout params, which suits a popup
    // that is placed later.
    return ViewDataBinding.<PopupComposeListBinding>inflateInternal(inflater, R.layout.popup_compose_list, null, false, component);
  }

  /**
   * Expects a view whose layout is popup_compose_list; the result of the base bind is cast to this
   * type.
   */
  public static PopupComposeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupComposeListBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupComposeListBinding)bind(component, view, R.layout.popup_compose_list);
  }
}
