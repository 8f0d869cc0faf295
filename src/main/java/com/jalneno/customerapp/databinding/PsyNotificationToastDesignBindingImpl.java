/*
 * Provides the concrete toast binding, which has no variables and no observed fields. The
 * constructor puts the root in slot 0 and the seven id-mapped views in slots 1 to 7.
 * executeBindings has nothing to bind, so it only clears the dirty flag, while invalidateAll and
 * hasPendingBindings still set and report that flag.
 */
package com.jalneno.customerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;

public class PsyNotificationToastDesignBindingImpl extends PsyNotificationToastDesignBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so sIncludes stays null and mapBindings fills only
        // the root and the ids below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_chek_mark, 1);
        sViewsWithIds.put(R.id.tv_toast_muted, 2);
        sViewsWithIds.put(R.id.tv_toast_deleted, 3);
        sViewsWithIds.put(R.id.tv_notification, 4);
        sViewsWithIds.put(R.id.lay_from, 5);
        sViewsWithIds.put(R.id.psyname, 6);
        sViewsWithIds.put(R.id.toast_iv_close, 7);
    }

    /**
     * Maps eight slots: index 0 for the root plus indices 1 to 7 from sViewsWithIds.
     */
    public PsyNotificationToastDesignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PsyNotificationToastDesignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 field count means no observable objects are tracked, which is why onFieldChange
        // has no cases.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[4]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[3]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[2]
            );
        // The root is the only tagged view, and its tag is cleared once the slots are filled.
        this.taostMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 marks a full rebind and keeps hasPendingBindings true until executeBindings clears
     * it.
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
     * Clears the flag under the lock; with no variables or expressions, there is no view to
     * update.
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
