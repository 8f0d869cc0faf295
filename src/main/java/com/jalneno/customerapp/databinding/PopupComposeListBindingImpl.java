/*
 * Concrete binding for popup_compose_list, with no variables and no observed fields. The static id
 * table gives two views slots 1 and 2, mapBindings fills a three-slot array with the root at slot
 * 0, and the private constructor casts those slots into the parent's fields. mDirtyFlags only
 * records whether a rebind is pending; executeBindings has nothing to push to views and just
 * clears it.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;

@SuppressWarnings("SpellCheckingInspection")
public class PopupComposeListBindingImpl extends PopupComposeListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Each number is an index into the bindings array, so a change here must match the cast
    // indices in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_psychic_name, 1);
    sViewsWithIds.put(R.id.recyler_compose_psychic_list, 2);
  }

  public PopupComposeListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the array length: the root at index 0 plus the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PopupComposeListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[2]
        , (CustomFontTextView) bindings[1]
        );
    // The root's tag is cleared before setRootTag marks the root as belonging to this binding.
    this.pupupMainLayout.setTag(null);
    setRootTag(root);
    // After this, hasPendingBindings reports true until executeBindings resets the flag.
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
        // Accepts any id without storing anything, because this binding holds no variables.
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
        mDirtyFlags = 0;
    }
  }
}
