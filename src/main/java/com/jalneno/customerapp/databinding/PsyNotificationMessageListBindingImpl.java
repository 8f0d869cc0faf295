/*
 * Binds the notification message list screen by filling a 25-slot view array, nesting three
 * included layout bindings and pushing one PsychicNotificationsList value into the psychic image
 * and name views. Setting that value or calling invalidateAll raises bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object lock,
 * binds the header views only when bit 0x8 or 0x10 is set, and then calls executeBindingsOn for
 * each included binding. A change inside an included binding arrives through onFieldChange and
 * sets that binding's own low bit.
 */
package com.jalneno.customerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;

public class PsyNotificationMessageListBindingImpl extends PsyNotificationMessageListBinding {

    /**
     * Records which slots hold included layouts: the views at slots 3, 4 and 5 each host one
     * include, whose binding goes to slot 6, 7 and 8 respectively; the 25 here must match the slot
     * count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9 to 24 for views that have an id but no binding tag, so mapBindings
     * can place them in the array; every slot number here must stay below 25.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        // For example, slot 3 is cast to a LinearLayout in the constructor, and its
        // psy_notification_toast_design child is bound into slot 6, which becomes the
        // PsyNotificationToastDesignBinding argument.
        sIncludes.setIncludes(3, 
            new String[] {"psy_notification_toast_design"},
            new int[] {6},
            new int[] {R.layout.psy_notification_toast_design});
        sIncludes.setIncludes(4, 
            new String[] {"est_wait_cta_button_design"},
            new int[] {7},
            new int[] {R.layout.est_wait_cta_button_design});
        sIncludes.setIncludes(5, 
            new String[] {"notification_send_box"},
            new int[] {8},
            new int[] {R.layout.notification_send_box});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lay_header, 9);
        sViewsWithIds.put(R.id.tv_psychic_status, 10);
        sViewsWithIds.put(R.id.tv_muted, 11);
        sViewsWithIds.put(R.id.iv_schedule, 12);
        sViewsWithIds.put(R.id.iv_kabob_icon, 13);
        sViewsWithIds.put(R.id.ll_date_time_filter, 14);
        sViewsWithIds.put(R.id.arrow_sort, 15);
        sViewsWithIds.put(R.id.tv_tab_hold, 16);
        sViewsWithIds.put(R.id.rv_messsage_list, 17);
        sViewsWithIds.put(R.id.bottom_view, 18);
        sViewsWithIds.put(R.id.lay_max_limit, 19);
        sViewsWithIds.put(R.id.tv_max_limit, 20);
        sViewsWithIds.put(R.id.lay_block_client, 21);
        sViewsWithIds.put(R.id.tv_block_msg1, 22);
        sViewsWithIds.put(R.id.tv_block_msg2, 23);
        sViewsWithIds.put(R.id.fkBlurView, 24);
    }

    /**
     * Walks the root's view hierarchy once through mapBindings, which fills a 25-element array
     * using sIncludes and sViewsWithIds, then hands that array to the private constructor.
     */
    public PsyNotificationMessageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the parent constructor expects, so a view of any other type in a
     * slot fails here with a ClassCastException. The 3 passed as the local field count reserves
     * ids 0 to 2 for the three included bindings handled in onFieldChange.
     */
    private PsyNotificationMessageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (com.jalneno.customerapp.databinding.EstWaitCtaButtonDesignBinding) bindings[7]
            , (com.jalneno.customerapp.notifications.viewmodels.FKBlurView) bindings[24]
            , (android.widget.ImageView) bindings[13]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (com.jalneno.customerapp.databinding.PsyNotificationToastDesignBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.jalneno.customerapp.databinding.NotificationSendBoxBinding) bindings[8]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[22]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[23]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[20]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[11]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[2]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[10]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[16]
            );
        // Marks each included binding as contained by this one, so rebind requests from the child
        // are routed to this binding.
        setContainedBinding(this.btnLayout);
        // Clears the tags that mapBindings used to find these views, so those layout tags do not
        // remain on the views after mapping.
        this.ivPsychic.setTag(null);
        this.layoutSendBox.setTag(null);
        this.llCtaButton.setTag(null);
        this.llDeleteToast.setTag(null);
        setContainedBinding(this.llIncludeToast);
        this.mainLayout.setTag(null);
        setContainedBinding(this.sendBox);
        this.tvPsychicName.setTag(null);
        // Attaches this binding to the root view; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 rather than OR-ing into them, so the next executeBindings binds
     * the header from mNotificationData even if it was never set. The included bindings are
     * invalidated as well, so they rebind in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        llIncludeToast.invalidateAll();
        btnLayout.invalidateAll();
        sendBox.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if any of the three included
     * bindings has pending bindings. The own check is made under the lock because the setters and
     * executeBindings update mDirtyFlags under that same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llIncludeToast.hasPendingBindings()) {
            return true;
        }
        if (btnLayout.hasPendingBindings()) {
            return true;
        }
        if (sendBox.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes variable id 8 to setNotificationData and returns false for any other id, so a caller
     * can tell whether this layout accepts the variable; a value of another type under id 8 fails
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setNotificationData((com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the list item, sets bit 0x8, notifies observers of property 8 and asks for a rebind.
     * The views change only when executeBindings runs later, not inside this call. A null value is
     * accepted and makes the next bind pass null to the image and name adapters.
     */
    @Override
    public void setNotificationData(@Nullable PsychicsNotificationResponse.PsychicNotificationsList NotificationData) {
        this.mNotificationData = NotificationData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Forwards the owner to each included binding so all of them use the same lifecycle as this
     * one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        llIncludeToast.setLifecycleOwner(lifecycleOwner);
        btnLayout.setLifecycleOwner(lifecycleOwner);
        sendBox.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by local field id in the order 0 sendBox, 1 llIncludeToast, 2 btnLayout; an
     * unknown id returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSendBox((com.jalneno.customerapp.databinding.NotificationSendBoxBinding) object, fieldId);
            case 1 :
                return onChangeLlIncludeToast((com.jalneno.customerapp.databinding.PsyNotificationToastDesignBinding) object, fieldId);
            case 2 :
                return onChangeBtnLayout((com.jalneno.customerapp.databinding.EstWaitCtaButtonDesignBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for field id 0 and returns true so a rebind follows; any other field id is
     * ignored. Bit 0x1 lies outside the 0x18 mask, so it leads to the included binding being run
     * without the header being rebound.
     */
    private boolean onChangeSendBox(com.jalneno.customerapp.databinding.NotificationSendBoxBinding SendBox, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as for the send box, using bit 0x2 for the toast include.
     */
    private boolean onChangeLlIncludeToast(com.jalneno.customerapp.databinding.PsyNotificationToastDesignBinding LlIncludeToast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, using bit 0x4 for the button include.
     */
    private boolean onChangeBtnLayout(com.jalneno.customerapp.databinding.EstWaitCtaButtonDesignBinding BtnLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock before binding, so a setter that runs during
     * this pass sets new bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String notificationDataPsychicNotificationStatus = null;
        com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList notificationData = mNotificationData;
        java.util.List<java.lang.String> notificationDataPsychicImages = null;
        java.lang.String notificationDataLineName = null;
        java.lang.String notificationDataPsychicImagesGet0 = null;
        com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.Psychic notificationDataPsychic = null;

        // The mask 0x18 combines bit 0x8 (new notification data) and bit 0x10 (invalidateAll).
        // Right after construction the flags are 0x10, and 0x10 & 0x18 is nonzero, so the header
        // is read; a flag value of 0x1 from the send box alone gives 0 and skips this block.
        if ((dirtyFlags & 0x18L) != 0) {
                // A null notificationData leaves every local null, and the adapters below still
                // run with those null arguments.
                if (notificationData != null) {
                    // read notificationData.lineName
                    notificationDataLineName = notificationData.lineName;
                    // read notificationData.psychic
                    notificationDataPsychic = notificationData.psychic;
                    // read notificationData.notificationStatus
                    notificationDataPsychicNotificationStatus = notificationData.notificationStatus;
                }
                // A null psychic likewise leaves the image list and the first image null.
                if (notificationDataPsychic != null) {
                    // read notificationData.psychic.images
                    notificationDataPsychicImages = notificationDataPsychic.images;
                }
            // get(0) is called only when the list is non-null and non-empty.
            if (notificationDataPsychicImages != null && !notificationDataPsychicImages.isEmpty()) {
                // read notificationData.psychic.images.get(0)
                notificationDataPsychicImagesGet0 = notificationDataPsychicImages.get(0);
            }
        }
        // Uses the same mask, so the adapter calls run exactly when the values were freshly read.
        // The image view gets the first image and the status; the name view gets the line name and
        // then the status, each through static methods on the model classes.
        if ((dirtyFlags & 0x18L) != 0) {

            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.loadImage(this.ivPsychic, notificationDataPsychicImagesGet0, notificationDataPsychicNotificationStatus);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setPsyName(this.tvPsychicName, notificationDataLineName);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setTextColor(this.tvPsychicName, notificationDataPsychicNotificationStatus);
        }
        // The included bindings run after the header on every pass, whatever bits were set, so
        // each applies its own pending changes.
        executeBindingsOn(llIncludeToast);
        executeBindingsOn(btnLayout);
        executeBindingsOn(sendBox);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sendBox
        flag 1 (0x2L): llIncludeToast
        flag 2 (0x4L): btnLayout
        flag 3 (0x8L): notificationData
        flag 4 (0x10L): null
    flag mapping end*/
}
