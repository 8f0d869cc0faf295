/*
 * Abstract binding for the activity_participating_psychic_list layout: nine of its views are
 * public final fields, the root has no field of its own, and one ParticipatingPsychicListAdapter
 * is a bindable variable. The inflate overloads create the layout and its binding, and bind wraps
 * a view already inflated from it. A concrete subclass maps the views and implements setMyAdapter.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.notifications.adaptor.ParticipatingPsychicListAdapter;

public abstract class ActivityParticipatingPsychicListBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar appBarLayout;

  @NonNull
  public final CustomFontButton btnLoadMorePsychic;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final ImageView imgbtnBack;

  @NonNull
  public final ImageView ivNotificationIcon;

  @NonNull
  public final RecyclerView rvParticipatingPsychicList;

  @NonNull
  public final CustomFontTextView tvParticipatingPsychicListTopMsg;

  @NonNull
  public final CustomFontTextView tvToolbartitle;

  /**
   * Holds whatever the subclass setter was last given, and is null until setMyAdapter is called.
   */
  @Bindable
  protected ParticipatingPsychicListAdapter mMyAdapter;

  /**
   * Views arrive in the same order as the fields they fill; _localFieldCount counts the observable
   * fields the subclass watches.
   */
  protected ActivityParticipatingPsychicListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar appBarLayout, CustomFontButton btnLoadMorePsychic,
      ImageView btnSetting, NestedScrollView container, ImageView imgbtnBack,
      ImageView ivNotificationIcon, RecyclerView rvParticipatingPsychicList,
      CustomFontTextView tvParticipatingPsychicListTopMsg, CustomFontTextView tvToolbartitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnLoadMorePsychic = btnLoadMorePsychic;
    this.btnSetting = btnSetting;
    this.container = container;
    this.imgbtnBack = imgbtnBack;
    this.ivNotificationIcon = ivNotificationIcon;
    this.rvParticipatingPsychicList = rvParticipatingPsychicList;
    this.tvParticipatingPsychicListTopMsg = tvParticipatingPsychicListTopMsg;
    this.tvToolbartitle = tvToolbartitle;
  }

  /**
   * Implemented by the subclass, which stores the adapter in mMyAdapter.
   */
  public abstract void setMyAdapter(@Nullable ParticipatingPsychicListAdapter myAdapter);

  @Nullable
  public ParticipatingPsychicListAdapter getMyAdapter() {
    return mMyAdapter;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityParticipatingPsychicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityParticipatingPsychicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_participating_psychic_list with the given component and returns
    // the binding of its root.
    return ViewDataBinding.<ActivityParticipatingPsychicListBinding>inflateInternal(inflater, R.layout.activity_participating_psychic_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityParticipatingPsychicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityParticipatingPsychicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the layout parameters on the layout's root element
    // are ignored.
    return ViewDataBinding.<ActivityParticipatingPsychicListBinding>inflateInternal(inflater, R.layout.activity_participating_psychic_list, null, false, component);
  }

  /**
   * view must be the root of a view inflated from activity_participating_psychic_list.
   */
  public static ActivityParticipatingPsychicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityParticipatingPsychicListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout id and casts it to this type.
    return (ActivityParticipatingPsychicListBinding)bind(component, view, R.layout.activity_participating_psychic_list);
  }
}
