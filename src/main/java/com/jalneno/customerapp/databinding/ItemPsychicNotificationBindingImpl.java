/*
 * Binds one psychic notification row: a PsychicNotificationsList model is split into read state,
 * date text, line name, status, message and first psychic image, which then go to static adapters
 * on the model class. The setter stores the model, sets bit 0x1 and asks for a rebind;
 * invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock, reads the
 * fields null-safely, and runs all eight adapter calls whenever any bit is set. The constructor
 * maps eight views, clears seven tags and triggers the first pass.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;

public class ItemPsychicNotificationBindingImpl extends ItemPsychicNotificationBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view with id view_three fills slot 7; it gets no adapter and its tag is not cleared.
        sViewsWithIds.put(R.id.view_three, 7);
    }

    public ItemPsychicNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, six tagged views and view_three.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPsychicNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 root, 1 image, 2 dot, 3 time, 4 message, 5 name, 6 muted, 7 view_three;
        // the casts here must match that order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[4]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[6]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[5]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        this.clLayout.setTag(null);
        this.ivPsyhcicDot.setTag(null);
        this.ivPsyhcicImage.setTag(null);
        this.tvMessage.setTag(null);
        this.tvMuted.setTag(null);
        this.tvPsychicName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit and passes the 0x3 mask used in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Id 9 matches the id passed to notifyPropertyChanged in the setter; other ids store
        // nothing and return false.
        if (9 == variableId) {
            setNotificationModel((com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotificationModel(@Nullable com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList NotificationModel) {
        this.mNotificationModel = NotificationModel;
        synchronized(this) {
            // Bit 0x1 also passes the 0x3 mask, so a new model reruns every adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step means a concurrent setter's bit
            // starts another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of the field keeps every adapter in this pass on the same model.
        com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList notificationModel = mNotificationModel;
        java.lang.String notificationModelSentDateUTCStringFormat = null;
        boolean notificationModelIsRead = false;
        com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.Psychic notificationModelPsychic = null;
        java.util.List<java.lang.String> typePsychicImages = null;
        java.lang.String typePsychicImagesGet0 = null;
        java.lang.String notificationModelLineName = null;
        java.lang.String notificationModelNotificationStatus = null;

        // With only two bits, both inside 0x3, any pending state takes this branch.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the model is null, all five values keep their defaults (false and nulls),
                // and the adapters receive those.
                if (notificationModel != null) {
                    // read notificationModel.isRead
                    notificationModelIsRead = notificationModel.isRead;
                    // read notificationModel.psychic
                    notificationModelPsychic = notificationModel.psychic;
                    // read notificationModel.sentDateUTCStringFormat
                    notificationModelSentDateUTCStringFormat = notificationModel.sentDateUTCStringFormat;
                    // read notificationModel.lineName
                    notificationModelLineName = notificationModel.lineName;
                    // read notificationModel.notificationStatus
                    notificationModelNotificationStatus = notificationModel.notificationStatus;
                }
                // A null psychic leaves the image list null.
                if (notificationModelPsychic != null) {
                    // read notificationModel.psychic.images
                    typePsychicImages = notificationModelPsychic.images;
                }

                // Only the first image is used; a null or empty list leaves the URL null, and that
                // null goes to loadImage.
                if (typePsychicImages != null && !typePsychicImages.isEmpty()) {
                    // read notificationModel.psychic.images.get(0)
                    typePsychicImagesGet0 = typePsychicImages.get(0);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The dot gets only isRead, while loadImage and setName each also receive the
            // notification status.
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.isShowRedDot(this.ivPsyhcicDot, notificationModelIsRead);
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.loadImage(this.ivPsyhcicImage, typePsychicImagesGet0, notificationModelNotificationStatus);
            // setMessage receives the whole model, which may be null; setFont is then applied to
            // both the message and time views with isRead.
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.setMessage(this.tvMessage, notificationModel);
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.setFont(this.tvMessage, notificationModelIsRead);
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.isMuted(this.tvMuted, notificationModelNotificationStatus);
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.setName(this.tvPsychicName, notificationModelLineName, notificationModelNotificationStatus);
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.setText(this.tvTime, notificationModelSentDateUTCStringFormat);
            com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse.PsychicNotificationsList.setFont(this.tvTime, notificationModelIsRead);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notificationModel
        flag 1 (0x2L): null
    flag mapping end*/
}
