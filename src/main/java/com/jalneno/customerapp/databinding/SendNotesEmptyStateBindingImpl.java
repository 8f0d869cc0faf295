/*
 * Implements the empty-state binding, which has no variables and nothing to write. It maps three
 * view ids to slots 1 to 3, takes the root ConstraintLayout from slot 0 as pupupMain, and keeps a
 * single dirty bit. invalidateAll sets that bit, hasPendingBindings reports it, and
 * executeBindings only clears it.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;

public class SendNotesEmptyStateBindingImpl extends SendNotesEmptyStateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three non-root views are matched by id; slot 1 becomes emptyDivider, slot 2 the
        // title and slot 3 the detail text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_divider, 1);
        sViewsWithIds.put(R.id.tv_psychic_empty_screen_title, 2);
        sViewsWithIds.put(R.id.tv_psychic_empty_screen_detail, 3);
    }

    public SendNotesEmptyStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SendNotesEmptyStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[3]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[2]
            );
        // The root is the one view whose tag is cleared, since it becomes pupupMain and then
        // receives this binding through setRootTag.
        this.pupupMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines, and setting it replaces the initial
                // all-ones value.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero passed as the local field count, no observable field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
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
