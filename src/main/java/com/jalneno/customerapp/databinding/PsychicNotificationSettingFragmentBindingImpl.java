/*
 * Implements the settings-screen binding by locating its views and holding the alert model,
 * without writing any values to views. A static table maps twelve view ids to slots 1 to 12 of the
 * array built by mapBindings, slot 0 being the root RelativeLayout, and the private constructor
 * casts each slot into the parent's fields. invalidateAll sets the dirty flag and executeBindings
 * clears it, so hasPendingBindings reports true until executeBindings next runs.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;

public class PsychicNotificationSettingFragmentBindingImpl extends PsychicNotificationSettingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views carry no binding expressions, so each is found by its id; for example
        // R.id.btn_learn_more fills slot 6, which the constructor passes as btnLearnMore.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_psy_allow_notification, 1);
        sViewsWithIds.put(R.id.allow_all_psy, 2);
        sViewsWithIds.put(R.id.tv_label_allow_all_psy, 3);
        sViewsWithIds.put(R.id.swt_allow_all_psy, 4);
        sViewsWithIds.put(R.id.btn_participating_psychics, 5);
        sViewsWithIds.put(R.id.btn_learn_more, 6);
        sViewsWithIds.put(R.id.recycler_view_item, 7);
        sViewsWithIds.put(R.id.tv_load_more, 8);
        sViewsWithIds.put(R.id.allow_all_psy_email, 9);
        sViewsWithIds.put(R.id.tv_label_allow_all_psy_email, 10);
        sViewsWithIds.put(R.id.swt_allow_all_psy_email, 11);
        sViewsWithIds.put(R.id.tv_learn_more, 12);
    }

    private final RelativeLayout rootLayout;

    public PsychicNotificationSettingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0 plus the twelve ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PsychicNotificationSettingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not the slot numbers, so slot 2 comes
        // first as allowAllPsy and slot 1 is passed fifth as layPsyAllowNotification.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[9]
                , (com.jalneno.customerapp.customs.CustomFontButton) bindings[6]
                , (com.jalneno.customerapp.customs.CustomFontButton) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.Switch) bindings[4]
                , (android.widget.Switch) bindings[11]
                , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[3]
                , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[10]
                , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[12]
                , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[8]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it; the views matched
        // by id need no clearing.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 only marks the binding as pending, since executeBindings has nothing to
            // write.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setAlertViewModel((com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel.PsychicNotificationsAlert) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAlertViewModel(@Nullable com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel.PsychicNotificationsAlert AlertViewModel) {
        // Stores the model so getAlertViewModel can return it; neither mDirtyFlags nor a rebind
        // request is touched.
        this.mAlertViewModel = AlertViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, and it makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
