/*
 * Concrete binding for popup_filter_view with no variables. The static table places the ten id'd
 * views at slots 1 to 10, mapBindings fills an eleven-slot array with the root at slot 0, and the
 * constructor picks slots out of order to match the parent's parameter order. The root is kept
 * privately. The dirty flag only tracks whether a rebind is pending, and executeBindings clears it
 * without touching any views.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;

@SuppressWarnings("SpellCheckingInspection")
public class PopupFilterViewBindingImpl extends PopupFilterViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slots alternate row then label, from 1 (lay_newest) to 10 (tv_unread); slot 0 is reserved
    // for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lay_newest, 1);
    sViewsWithIds.put(R.id.tv_newest, 2);
    sViewsWithIds.put(R.id.lay_oldest, 3);
    sViewsWithIds.put(R.id.tv_oldest, 4);
    sViewsWithIds.put(R.id.lay_a_z, 5);
    sViewsWithIds.put(R.id.tv_a_z, 6);
    sViewsWithIds.put(R.id.lay_z_a, 7);
    sViewsWithIds.put(R.id.tv_z_a, 8);
    sViewsWithIds.put(R.id.lay_unread, 9);
    sViewsWithIds.put(R.id.tv_unread, 10);
  }

  public PopupFilterViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the root plus ten mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private PopupFilterViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order differs from the parameter order. For example, layAZ takes slot 5 because
    // lay_a_z was given 5, and tvZA takes slot 8 from tv_z_a, so each cast must follow the static
    // table.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[7]
        , (CustomFontTextView) bindings[6]
        , (CustomFontTextView) bindings[2]
        , (CustomFontTextView) bindings[4]
        , (CustomFontTextView) bindings[10]
        , (CustomFontTextView) bindings[8]
        );
    // The parent has no field for the root LinearLayout, so it is held here.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since no variables exist.
        return true;
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting to 0 makes hasPendingBindings false until the next invalidateAll.
        mDirtyFlags = 0;
    }
  }
}
