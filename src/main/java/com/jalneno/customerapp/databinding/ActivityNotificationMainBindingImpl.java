/*
 * Concrete binding for activity_notification_main. A static table gives each identified view a
 * slot in the array that mapBindings fills in one pass over the view tree, with slot 0 being the
 * root ConstraintLayout. The constructor hands those views to the parent. The model setter only
 * stores its value, and executeBindings writes nothing to the views; it only clears the dirty
 * flags.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.notifications.viewmodels.MainNotificationModel;

public class ActivityNotificationMainBindingImpl extends ActivityNotificationMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Keys are view ids and values are slots 1 to 6; the root takes slot 0 without an entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.imgbtn_back, 2);
    sViewsWithIds.put(R.id.tv_toolbartitle, 3);
    sViewsWithIds.put(R.id.fl_tab, 4);
    sViewsWithIds.put(R.id.tabs, 5);
    sViewsWithIds.put(R.id.view_pager, 6);
  }

  public ActivityNotificationMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the slot count, one more than the highest slot used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityNotificationMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.tabs.TabLayout) bindings[5]
        , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[6]
        );
    // Clears the root's tag after mapping, and setRootTag then attaches this binding to the root
    // view.
    this.constraintLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks bindings as pending, which is what hasPendingBindings reports.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 is the generated variable id of mainNotificationModel
    if (5 == variableId) {
      setMainNotificationModel((com.jalneno.customerapp.notifications.viewmodels.MainNotificationModel) variable);
    }
    else {
      // Unknown ids return false so the caller can tell the variable was not accepted.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMainNotificationModel(@Nullable MainNotificationModel MainNotificationModel) {
    this.mMainNotificationModel = MainNotificationModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, since the local field count passed up is 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Set to all ones at field initialisation, then the constructor's invalidateAll sets it to 0x2,
   * so a new binding has pending bindings until executeBindings runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
