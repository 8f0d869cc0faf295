/*
 * Concrete binding for the psychic notes row: it maps four views (the root into slot 0 and three
 * children by id into slots 1 to 3) and has no variables to bind. Its pass in executeBindings only
 * clears the dirty flag and touches no view. invalidateAll and hasPendingBindings still keep the
 * usual dirty-bit protocol, so scheduling a rebind works the same as for bindings that do have
 * variables.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;

public class ItemPsychicNotesBindingImpl extends ItemPsychicNotesBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The status view is put in slot 2 and the name view in slot 3; the constructor's casts
        // depend on this order.
        sViewsWithIds.put(R.id.iv_psyhcic_image, 1);
        sViewsWithIds.put(R.id.tv_psychic_status, 2);
        sViewsWithIds.put(R.id.tv_psychic_name, 3);
    }

    public ItemPsychicNotesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPsychicNotesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed as the name view and slot 2 as the status view, matching the id map
        // above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[3]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[2]
            );
        // Only the root's tag is cleared; the three children were found by id.
        this.clLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; it just marks that a pass is owed.
                mDirtyFlags = 0x1L;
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
        // Reports true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass only zeroes the bits, which makes hasPendingBindings
        // return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
