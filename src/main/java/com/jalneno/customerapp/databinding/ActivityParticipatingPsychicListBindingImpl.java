/*
 * Concrete binding for activity_participating_psychic_list. A static table assigns nine identified
 * views to slots 1 to 9 of the array that mapBindings fills from the view tree. The root
 * ConstraintLayout sits in slot 0 and is kept in a private field, because the parent class has
 * none for it. The adapter setter only stores the adapter, and executeBindings just clears the
 * dirty flags.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.notifications.adaptor.ParticipatingPsychicListAdapter;

public class ActivityParticipatingPsychicListBindingImpl extends ActivityParticipatingPsychicListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Values are array slots, not view positions, and each must match the index the constructor
    // reads back.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.imgbtn_back, 2);
    sViewsWithIds.put(R.id.btn_setting, 3);
    sViewsWithIds.put(R.id.iv_notification_icon, 4);
    sViewsWithIds.put(R.id.tv_toolbartitle, 5);
    sViewsWithIds.put(R.id.container, 6);
    sViewsWithIds.put(R.id.rv_participating_psychic_list, 7);
    sViewsWithIds.put(R.id.btn_load_more_psychic, 8);
    sViewsWithIds.put(R.id.tv_participating_psychic_list_top_msg, 9);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityParticipatingPsychicListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the slot count: the root at slot 0 plus slots 1 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityParticipatingPsychicListBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Array slots are passed in the parent constructor's parameter order, not in slot order.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (com.jalneno.customerapp.customs.CustomFontButton) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[9]
        , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root tag is cleared after mapping, and setRootTag then attaches this binding to the
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A nonzero value marks pending bindings; requestRebind then schedules executeBindings.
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
    // 7 is the generated variable id of myAdapter
    if (7 == variableId) {
      setMyAdapter((com.jalneno.customerapp.notifications.adaptor.ParticipatingPsychicListAdapter) variable);
    }
    else {
      // Any other id is rejected with false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMyAdapter(@Nullable ParticipatingPsychicListAdapter MyAdapter) {
    this.mMyAdapter = MyAdapter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts as all ones, but the constructor's invalidateAll replaces it with 0x2 before the
   * binding is used; it is always accessed under synchronized(this).
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
