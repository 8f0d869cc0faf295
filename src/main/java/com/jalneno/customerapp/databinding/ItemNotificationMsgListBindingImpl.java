/*
 * Binds one row of a notification message list by feeding a message model and an Integer note
 * limit into six views through static adapter methods on the message model class. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings later takes and clears
 * those bits under the object's lock, reads the model's fields once, and calls only the adapters
 * whose inputs changed. The constructor maps eight views from the root, clears their tags and
 * calls invalidateAll, so the first pass runs every adapter even before any variable is set.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;

public class ItemNotificationMsgListBindingImpl extends ItemNotificationMsgListBinding {

    /**
     * No included layouts are mapped, so mapBindings gets null here.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id, keyed to their slot in the bindings array; other slots are
     * filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The RelativeLayout with this id lands in slot 7, which the constructor passes as the
        // fifth view argument.
        sViewsWithIds.put(R.id.layout_msg, 7);
    }

    public ItemNotificationMsgListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree under root into an array of 8 slots (indices 0 to 7), which the
        // private constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemNotificationMsgListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes the view type expected in a slot, so moving a view to another slot or
        // changing its class in the layout needs the matching cast changed too.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[1]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[5]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[3]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[4]
            );
        // Clears the tags used to locate these views once they are mapped; the RelativeLayout in
        // slot 7 was found by id and is left alone.
        this.clLayout.setTag(null);
        this.imgReaction.setTag(null);
        this.ivDotStatus.setTag(null);
        this.tvMins.setTag(null);
        this.tvMinsMessage.setTag(null);
        this.tvMinsMessageReceiver.setTag(null);
        this.tvNotesCount.setTag(null);
        // Links this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so views show defaults even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit; it passes both masks used in executeBindings
                // (0x4 & 0x5 and 0x4 & 0x7 are both nonzero), so every adapter runs. Assigning
                // rather than OR-ing is enough because this bit already covers all work.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; the field starts as all ones, so this is
            // true until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6 and 2 match the ids the setters pass to notifyPropertyChanged; any other id stores
        // nothing and returns false. A value of the wrong type fails the cast.
        if (6 == variableId) {
            setMessageListModel((com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications) variable);
        }
        else if (2 == variableId) {
            setClientSendNoteMaxLimit((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageListModel(@Nullable com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications MessageListModel) {
        // The field is written outside the lock; only the dirty-bit update is synchronized.
        this.mMessageListModel = MessageListModel;
        synchronized(this) {
            // Bit 0x1 passes both the 0x5 and 0x7 masks, so a new model reruns every adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClientSendNoteMaxLimit(@Nullable java.lang.Integer ClientSendNoteMaxLimit) {
        this.mClientSendNoteMaxLimit = ClientSendNoteMaxLimit;
        synchronized(this) {
            // Bit 0x2 passes only the 0x7 mask: for a limit-only change, 0x2 & 0x5 is 0, so just
            // setNoteCount reruns and the other views are left as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Local copy of the bits so the pass works on one stable snapshot.
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a setter racing with this pass sets
        // fresh bits and schedules another pass instead of losing its change.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local once, so all adapters in this pass see the same object
        // even if the setter runs meanwhile.
        com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications messageListModel = mMessageListModel;
        // safeUnbox turns a null limit into 0.
        int clientSendNoteMaxLimitUnboxed = ViewDataBinding.safeUnbox(mClientSendNoteMaxLimit);
        // These defaults (null strings, false, 0) are what the adapters receive when the model is
        // null.
        java.lang.String messageListModelSendBy = null;
        boolean messageListModelIsRead = false;
        int messageListModelMsgCount = 0;
        java.lang.String messageListModelSentDateUTCStringFormat = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // isRead, sendBy and the date string are read only when the model or full-refresh
                // bit is set; on a limit-only pass they stay at defaults but are never used, since
                // the block at 136 is skipped.
                if ((dirtyFlags & 0x5L) != 0) {
                        if (messageListModel != null) {
                            // read messageListModel.isRead
                            messageListModelIsRead = messageListModel.isRead;
                            // read messageListModel.sendBy
                            messageListModelSendBy = messageListModel.sendBy;
                            // read messageListModel.sentDateUTCStringFormat
                            messageListModelSentDateUTCStringFormat = messageListModel.sentDateUTCStringFormat;
                        }
                }
                // msgCount is read for any dirty bit because setNoteCount, run for every mask 0x7
                // hit, needs it alongside the limit.
                if (messageListModel != null) {
                    // read messageListModel.msgCount
                    messageListModelMsgCount = messageListModel.msgCount;
                }
        }
        // Runs for bits 0x1 or 0x4, that is a new model or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {

            // reaction and setPsychhicMsg receive the whole model, which may be null here.
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.reaction(this.imgReaction, messageListModel);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setVisibility(this.ivDotStatus, messageListModelIsRead);
            // Two adapters target tvMins, text first and then gravity from sendBy.
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setText(this.tvMins, messageListModelSentDateUTCStringFormat);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setGravity(this.tvMins, messageListModelSendBy);
            // Both message views get the same text from the model; isReceiver and isSender then
            // each apply sendBy to their own view, and only the receiver view gets setFont from
            // isRead.
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setPsychhicMsg(this.tvMinsMessage, messageListModel);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.isReceiver(this.tvMinsMessage, messageListModelSendBy);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setPsychhicMsg(this.tvMinsMessageReceiver, messageListModel);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.isSender(this.tvMinsMessageReceiver, messageListModelSendBy);
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setFont(this.tvMinsMessageReceiver, messageListModelIsRead);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: with msgCount 3 and a null limit, this receives (tvNotesCount, 3, 0).
            com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel.PsychicNotifications.setNoteCount(this.tvNotesCount, messageListModelMsgCount, clientSendNoteMaxLimitUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageListModel
        flag 1 (0x2L): clientSendNoteMaxLimit
        flag 2 (0x4L): null
    flag mapping end*/
}
