/*
 * Connects the notification-list layout to its isShowEmpty value and manages two included child
 * bindings. The constructor maps the view tree into 17 slots, registers both children, and calls
 * invalidateAll. Dirty state is kept as bits in mDirtyFlags: 0x1 and 0x2 are the two children, 0x4
 * is isShowEmpty and 0x10 is a full refresh. executeBindings copies and clears these bits, sets
 * the empty layout's visibility when bit 0x4 or 0x10 is set, and then runs both children's
 * bindings. Lifecycle owner, invalidation and the pending-binding check are all passed through to
 * the two children.
 */
package com.jalneno.customerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;

public class FragmentAllPsychicNotificationListBindingImpl extends FragmentAllPsychicNotificationListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 slots in total; slot 0 is the root RelativeLayout and slot 1 is llDeleteToast.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The empty-screen layout is included inside the slot 0 view, and its binding is placed in
        // slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"psy_notification_empty_screen"},
            new int[] {2},
            new int[] {com.jalneno.customerapp.R.layout.psy_notification_empty_screen});
        // The toast layout is included inside the slot 1 view, and its binding is placed in slot
        // 3.
        sIncludes.setIncludes(1, 
            new String[] {"psy_notification_toast_design"},
            new int[] {3},
            new int[] {com.jalneno.customerapp.R.layout.psy_notification_toast_design});
        // The ids fill slots 4 to 16, after the root, the toast container and the two include
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lay_filter, 4);
        sViewsWithIds.put(R.id.tv_filter, 5);
        sViewsWithIds.put(R.id.anchor_view, 6);
        sViewsWithIds.put(R.id.lay_notes, 7);
        sViewsWithIds.put(R.id.tv_notes, 8);
        sViewsWithIds.put(R.id.view_three, 9);
        sViewsWithIds.put(R.id.lv_psychic_noti, 10);
        sViewsWithIds.put(R.id.layout_muted_view, 11);
        sViewsWithIds.put(R.id.layout_muted, 12);
        sViewsWithIds.put(R.id.tv_muted_msg1, 13);
        sViewsWithIds.put(R.id.tv_muted, 14);
        sViewsWithIds.put(R.id.tv_muted_msg2, 15);
        sViewsWithIds.put(R.id.tv_muted_notification, 16);
    }

    public FragmentAllPsychicNotificationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAllPsychicNotificationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: index 0 is emptyLayout and index 1 is llIncludeToast, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[6]
            , (com.jalneno.customerapp.databinding.PsyNotificationEmptyScreenBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (com.jalneno.customerapp.databinding.PsyNotificationToastDesignBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[5]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[14]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[13]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[15]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[16]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        // Registers the child so it is tracked as part of this binding; the same is done for the
        // toast binding below.
        setContainedBinding(this.emptyLayout);
        this.llDeleteToast.setTag(null);
        setContainedBinding(this.llIncludeToast);
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit; in executeBindings it passes the 0x14 mask, so
                // visibility is recomputed on the next rebind.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated too, because their own bindings run inside this
        // executeBindings.
        emptyLayout.invalidateAll();
        llIncludeToast.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, even when this binding's own flags are zero.
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (llIncludeToast.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 sets isShowEmpty and id 3 sets the response; any other id returns false to report
        // that it was not handled.
        if (4 == variableId) {
            setIsShowEmpty((Boolean) variable);
        }
        else if (3 == variableId) {
            // A value that is not a PsychicsNotificationResponse makes this cast throw
            // ClassCastException.
            setDataResponce((com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShowEmpty(@Nullable Boolean IsShowEmpty) {
        this.mIsShowEmpty = IsShowEmpty;
        synchronized(this) {
            // Bit 0x4 alone is enough to pass the 0x14 check in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setDataResponce(@Nullable com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse DataResponce) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.mDataResponce = DataResponce;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Lifecycle owner is forwarded so the included bindings observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        emptyLayout.setLifecycleOwner(lifecycleOwner);
        llIncludeToast.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by local field index; unknown indexes return false and nothing is marked
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyLayout((com.jalneno.customerapp.databinding.PsyNotificationEmptyScreenBinding) object, fieldId);
            case 1 :
                return onChangeLlIncludeToast((com.jalneno.customerapp.databinding.PsyNotificationToastDesignBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyLayout(com.jalneno.customerapp.databinding.PsyNotificationEmptyScreenBinding EmptyLayout, int fieldId) {
        // Only field id 0 marks bit 0x1; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlIncludeToast(com.jalneno.customerapp.databinding.PsyNotificationToastDesignBinding LlIncludeToast, int fieldId) {
        // Mirrors onChangeEmptyLayout using bit 0x2 for the toast binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs during execution
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isShowEmpty = mIsShowEmpty;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowEmpty = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsShowEmptyViewVisibleViewGone = 0;

        // 0x14 combines 0x4 (isShowEmpty) and 0x10 (full refresh); for example, after only
        // setIsShowEmpty the flags are 0x4, and 0x4 & 0x14 = 0x4, so the block runs.
        if ((dirtyFlags & 0x14L) != 0) {

                // read ViewDataBinding.safeUnbox(isShowEmpty)
                androidxDatabindingViewDataBindingSafeUnboxIsShowEmpty = androidx.databinding.ViewDataBinding.safeUnbox(isShowEmpty);
            if((dirtyFlags & 0x14L) != 0) {
                // The 0x40 and 0x20 bits are set only on the local copy and are not read again in
                // this method.
                if(androidxDatabindingViewDataBindingSafeUnboxIsShowEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read ViewDataBinding.safeUnbox(isShowEmpty) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsShowEmptyViewVisibleViewGone = ((androidxDatabindingViewDataBindingSafeUnboxIsShowEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Null or false gives GONE, because safeUnbox turns null into false; true gives
            // VISIBLE.
            this.emptyLayout.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsShowEmptyViewVisibleViewGone);
        }
        // Children run their bindings after the parent sets visibility, and they run even when no
        // parent bit was set.
        executeBindingsOn(emptyLayout);
        executeBindingsOn(llIncludeToast);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
