/*
 * Binds the notification details layout to one PsychicNotifications model and keeps it refreshed.
 * The constructor maps the inflated views into the base class fields, registers the two included
 * layout bindings and schedules a first full bind. Setters and change callbacks record what
 * changed as bits in mDirtyFlags, guarded by synchronized(this), and request a rebind.
 * executeBindings then takes and clears those bits, reads the model's fields null-safely, and
 * pushes them through static binding adapters into the text and image views. After that it runs
 * the bindings of the two included layouts.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;

public class FragmentPsychicNotificationDetailsBindingImpl extends FragmentPsychicNotificationDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 24 here matches the 24 slots that mapBindings fills. The include at slot 8 puts its
        // binding in slot 10, and the include at slot 9 puts its binding in slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(8, 
            new String[] {"est_wait_cta_button_design"},
            new int[] {10},
            new int[] {R.layout.est_wait_cta_button_design});
        sIncludes.setIncludes(9, 
            new String[] {"psy_notification_toast_design"},
            new int[] {11},
            new int[] {R.layout.psy_notification_toast_design});
        // These IDs fill slots 12 to 23 for views that have an ID but no bound expression. Slots 0
        // to 9 are found through binding tags instead, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_header, 12);
        sViewsWithIds.put(R.id.iv_schedule, 13);
        sViewsWithIds.put(R.id.iv_kabob_icon, 14);
        sViewsWithIds.put(R.id.main_dtls_layout, 15);
        sViewsWithIds.put(R.id.mes_view, 16);
        sViewsWithIds.put(R.id.img_selected_reaction, 17);
        sViewsWithIds.put(R.id.tv_margin_r, 18);
        sViewsWithIds.put(R.id.tv_thankyou, 19);
        sViewsWithIds.put(R.id.tv_hi, 20);
        sViewsWithIds.put(R.id.pn_lay_reaction_img2, 21);
        sViewsWithIds.put(R.id.rect_btn, 22);
        sViewsWithIds.put(R.id.pn_tv_label, 23);
    }

    public FragmentPsychicNotificationDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the 24-element array. The private
        // constructor then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentPsychicNotificationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers the two observed included bindings: llIncludeToast is
        // local field 0 and btnLayout is local field 1, as onFieldChange dispatches them.
        super(bindingComponent, root, 2
            , (com.jalneno.customerapp.databinding.EstWaitCtaButtonDesignBinding) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.jalneno.customerapp.databinding.PsyNotificationToastDesignBinding) bindings[11]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[4]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[23]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[6]
            , (android.widget.Button) bindings[22]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[3]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[5]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[2]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[7]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[19]
            );
        // Registers the included binding as a child of this one, so its bindings are run from this
        // binding's executeBindings.
        setContainedBinding(this.btnLayout);
        // The binding tag strings are only needed by mapBindings to find these views, so they are
        // cleared once the fields are set.
        this.circularIvPsychic.setTag(null);
        this.llCtaButton.setTag(null);
        this.llDeleteToast.setTag(null);
        setContainedBinding(this.llIncludeToast);
        this.mainLayout.setTag(null);
        this.pnTvDatetime.setTag(null);
        this.pnTvPushMsg.setTag(null);
        this.tvMuted.setTag(null);
        this.tvPsychic.setTag(null);
        this.tvPsychicName.setTag(null);
        this.tvReactionMsg.setTag(null);
        // Links this binding to its root view, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Schedules the first full bind. Without it, views would show layout defaults until a
        // variable was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so any pending included-layout bits are dropped. Bit 0x8
        // lies inside the 0xc mask, so every model-driven view is refreshed on the next pass, and
        // both children are invalidated just below.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        btnLayout.invalidateAll();
        llIncludeToast.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has dirty bits or either included binding does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (btnLayout.hasPendingBindings()) {
            return true;
        }
        if (llIncludeToast.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any ID other than 6, so a caller can tell the variable is not declared
        // in this layout.
        boolean variableSet = true;
        // 6 is the variable id of messageListModel
        if (6 == variableId) {
            setMessageListModel((com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model may be null; executeBindings then passes null for every value to the adapters.
     */
    public void setMessageListModel(@Nullable com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications MessageListModel) {
        // The field is stored before the dirty bit is set, so the pass triggered below reads the
        // new model.
        this.mMessageListModel = MessageListModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // The ID 6 matches the one accepted in setVariable, so observers of messageListModel are
        // told it changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to both included bindings so their live data follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        btnLayout.setLifecycleOwner(lifecycleOwner);
        llIncludeToast.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a dirty bit was set, which tells the framework a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLlIncludeToast((com.jalneno.customerapp.databinding.PsyNotificationToastDesignBinding) object, fieldId);
            case 1 :
                return onChangeBtnLayout((com.jalneno.customerapp.databinding.EstWaitCtaButtonDesignBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlIncludeToast(com.jalneno.customerapp.databinding.PsyNotificationToastDesignBinding LlIncludeToast, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnLayout(com.jalneno.customerapp.databinding.EstWaitCtaButtonDesignBinding BtnLayout, int fieldId) {
        // 0 means all properties changed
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
        // The flags are copied and cleared under the lock. A setter that runs during binding then
        // sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications messageListModel = mMessageListModel;
        java.lang.String messageListModelPsychicImages0 = null;
        java.lang.String messageListModelMessageBodyTrim = null;
        java.lang.String messageListModelNotificationStatus = null;
        java.lang.String messageListModelLineName = null;
        com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.Psychic messageListModelPsychic = null;
        java.util.List messageListModelPsychicImages = null;
        java.lang.String messageListModelSentDateUTCStringFormat = null;
        java.lang.String messageListModelReactionTypeDescription = null;
        java.lang.String messageListModelMessageBody = null;

        // The mask 0xc combines messageListModel (0x4) with invalidate all (0x8). For example,
        // dirty flags of 0x2 from btnLayout alone skip both blocks, and only the included bindings
        // run.
        if ((dirtyFlags & 0xcL) != 0) {



                // Each read is guarded by a null check. A null model leaves every local null down
                // the chain: psychic, images, the first image and the trimmed body.
                if (messageListModel != null) {
                    // read messageListModel.notificationStatus
                    messageListModelNotificationStatus = messageListModel.notificationStatus;
                    // read messageListModel.lineName
                    messageListModelLineName = messageListModel.lineName;
                    // read messageListModel.sentDateUTCStringFormat
                    messageListModelSentDateUTCStringFormat = messageListModel.sentDateUTCStringFormat;
                    // read messageListModel.psychic
                    messageListModelPsychic = messageListModel.psychic;
                    // read messageListModel.messageBody
                    messageListModelMessageBody = messageListModel.messageBody;
                    // read messageListModel.reactionTypeDescription
                    messageListModelReactionTypeDescription = messageListModel.reactionTypeDescription;
                }
                if (messageListModelPsychic != null) {
                    // read messageListModel.psychic.images
                    messageListModelPsychicImages = messageListModelPsychic.images;
                }
                // Trimming strips leading and trailing whitespace from the body. For example, "
                // Hello \n" is shown as "Hello".
                if (messageListModelMessageBody != null) {
                    // read messageListModel.messageBody.trim()
                    messageListModelMessageBodyTrim = messageListModelMessageBody.trim();
                }


                // Only the first image is used. An empty or null list leaves the URL null, and
                // that null is what loadImage receives.
                if (messageListModelPsychicImages != null && !messageListModelPsychicImages.isEmpty()) {
                    // read messageListModel.psychic.images[0]
                    messageListModelPsychicImages0 = ((java.util.List<java.lang.String>)messageListModelPsychicImages).get(0);
                }


        }
        if ((dirtyFlags & 0xcL) != 0) {

            // notificationStatus feeds three adapters: the image here, the muted label and the
            // name colour. Any change to the status refreshes all three.
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.loadImage(this.circularIvPsychic, messageListModelPsychicImages0, messageListModelNotificationStatus);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setText(this.pnTvDatetime, messageListModelSentDateUTCStringFormat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pnTvPushMsg, messageListModelMessageBodyTrim);
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.isMuted(this.tvMuted, messageListModelNotificationStatus);
            // The same line name is written to both tvPsychic and tvPsychicName.
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setPsyName(this.tvPsychic, messageListModelLineName);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setPsyName(this.tvPsychicName, messageListModelLineName);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setTextColor(this.tvPsychicName, messageListModelNotificationStatus);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setReactionText(this.tvReactionMsg, messageListModelReactionTypeDescription);
        }
        // The included layouts are bound on every pass, whatever the dirty bits, so their own
        // dirty tracking decides whether they do any work.
        executeBindingsOn(btnLayout);
        executeBindingsOn(llIncludeToast);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llIncludeToast
        flag 1 (0x2L): btnLayout
        flag 2 (0x4L): messageListModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
