/*
 * Binds a layout with no data variables, so it only holds typed references to its views.
 * Construction maps the root view into a 22-slot array using the id table below. Each slot is cast
 * and handed to the superclass constructor as a view reference. After that, invalidateAll marks
 * the binding dirty and requests a rebind. executeBindings has no expressions to evaluate, so it
 * only clears the dirty flag.
 */
package com.jalneno.customerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;

public class EstWaitCtaButtonDesignBindingImpl extends EstWaitCtaButtonDesignBinding  {

    /**
     * No included layouts are declared, so mapBindings is given null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root LinearLayout, so
        // the ids fill slots 1 to 21.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ewt_shelf, 1);
        sViewsWithIds.put(R.id.lay_img, 2);
        sViewsWithIds.put(R.id.queue_img0, 3);
        sViewsWithIds.put(R.id.queue_img1, 4);
        sViewsWithIds.put(R.id.queue_img2, 5);
        sViewsWithIds.put(R.id.queue_img3, 6);
        sViewsWithIds.put(R.id.queue_img4, 7);
        sViewsWithIds.put(R.id.queue_img5, 8);
        sViewsWithIds.put(R.id.tv_inqueue_label, 9);
        sViewsWithIds.put(R.id.tv_in_queue, 10);
        sViewsWithIds.put(R.id.ewt_text, 11);
        sViewsWithIds.put(R.id.tv_ewt, 12);
        sViewsWithIds.put(R.id.ewt_upr, 13);
        sViewsWithIds.put(R.id.ctas, 14);
        sViewsWithIds.put(R.id.rl_chat_only_msg, 15);
        sViewsWithIds.put(R.id.tv_chat_busy_psy, 16);
        sViewsWithIds.put(R.id.msgListchatButton, 17);
        sViewsWithIds.put(R.id.msgListcallButton, 18);
        sViewsWithIds.put(R.id.cta_hiatus, 19);
        sViewsWithIds.put(R.id.bio_hiatus_text, 20);
        sViewsWithIds.put(R.id.tv_online_msg, 21);
    }
    /**
     * Root LinearLayout kept from slot 0; it is not exposed by the superclass.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EstWaitCtaButtonDesignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count: the root in slot 0 plus the 21 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private EstWaitCtaButtonDesignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, then each slot cast to its view type; the order must
        // match the superclass constructor parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[11]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[16]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[12]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[10]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[9]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x1 here.
        invalidateAll();
    }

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
        // There are no variables to set, so every id is reported as handled and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to data, so executing bindings only resets the dirty state that
        // hasPendingBindings reads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
