/*
 * Provides the concrete tutorial screen binding. It maps the FrameLayout root to slot 0 and the
 * player view and three controls to slots 1 to 4 by id, and it keeps the root in a private field.
 * It has no variables, so executeBindings only clears the dirty flag.
 */
package com.jalneno.customerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;

public class PsyNotificationTutorialScreenBindingImpl extends PsyNotificationTutorialScreenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, and ids 1 to 4 fill the remaining slots of the five-element
        // array.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.btn_gotit, 3);
        sViewsWithIds.put(R.id.btn_learn, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Walks the root once and collects five slots.
     */
    public PsyNotificationTutorialScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Zero observed fields, so onFieldChange never reports a change.
     */
    private PsyNotificationTutorialScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.jalneno.customerapp.customs.CustomFontButton) bindings[3]
            , (com.jalneno.customerapp.customs.CustomFontButton) bindings[4]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            );
        // The root is not among the public fields, so it is kept here and its tag is cleared.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single full-rebind bit and schedules a pass; hasPendingBindings stays true until
     * that pass runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    /**
     * Nothing is bound here; clearing the flag under the lock lets hasPendingBindings return false
     * afterwards.
     */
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
