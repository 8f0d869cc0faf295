/*
 * Binds one notification-alert model to a row of three views: a circular image, a name text and a
 * switch. mapBindings finds them in a four-slot array whose slot 0 is the root ConstraintLayout.
 * Setting the model through setAlertViewModel or setVariable sets bit 0x1 of mDirtyFlags and asks
 * for a rebind, while invalidateAll sets bit 0x2. executeBindings later takes and clears those
 * bits under the object lock and, if either bit is set, reads the name, notification status and
 * first image URL, allowing any of them to be null, and pushes them to the views.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PsychicAllowNotificationItemBindingImpl extends PsychicAllowNotificationItemBinding {

    /**
     * Both are null: the row has no included layouts and no id table, so mapBindings locates its
     * views only by the tags the layout gives bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Four slots cover the root plus the three bound views; the private constructor unpacks that
     * array by index.
     */
    public PsychicAllowNotificationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PsychicAllowNotificationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange can return false; slots 1, 3
        // and 2 go to the image, switch and name in the order the parent constructor takes them.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.Switch) bindings[3]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[2]
            );
        // Each tag is cleared once mapping has used it to find the view.
        this.ivPsychic.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swtPsychic.setTag(null);
        this.tvPsychicName.setTag(null);
        setRootTag(root);
        // invalidateAll runs last so the first pass writes all three views even before any model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial all-ones value, leaving only
                // bit 0x2 pending.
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
        // Id 1 is the only variable this row accepts; any other id is reported back as not set.
        if (1 == variableId) {
            setAlertViewModel((com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel.PsychicNotificationsAlert) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlertViewModel(@Nullable com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel.PsychicNotificationsAlert AlertViewModel) {
        // The reference is stored before the flag is set, so a pass triggered by that flag reads
        // the new model; the property id notified below matches the id in setVariable.
        this.mAlertViewModel = AlertViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a model set while views are being written
        // sets a fresh bit for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String psyNameTxt = null;
        com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel.PsychicNotificationsAlert alertViewModel = mAlertViewModel;
        java.lang.String psyEmailStatus = null;
        java.lang.String ivPsychicModelImages0 = null;
        java.util.List<java.lang.String> psyImg = null;
        com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel.Psychic psych = null;

        // Mask 0x3 joins the model bit and the invalidate bit: after construction dirtyFlags is
        // 0x2, and 0x2 & 0x3 is 2, so the views are written even when no model exists.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves name, status and image all null, and those nulls are what
                // the views receive.
                if (alertViewModel != null) {
                    // read alertViewModel.lineName
                    psyNameTxt = alertViewModel.lineName;
                    // read alertViewModel.notificationStatus
                    psyEmailStatus = alertViewModel.notificationStatus;
                    // read alertViewModel.psychic
                    psych = alertViewModel.psychic;
                }


                if (psych != null) {
                    // read alertViewModel.psychic.images
                    psyImg = psych.images;
                }


                // Only the first image is used; a null list or one such as [] leaves
                // ivPsychicModelImages0 null.
                if (psyImg != null && !psyImg.isEmpty()) {
                    // read alertViewModel.psychic.images[0]
                    ivPsychicModelImages0 = psyImg.get(0);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Image and switch go through static helpers declared on the model class, which
            // receive the view and the raw value; the name uses the library text adapter.
            com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel.PsychicNotificationsAlert.loadImage(this.ivPsychic, ivPsychicModelImages0);
            com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel.PsychicNotificationsAlert.PsySwitchValue(this.swtPsychic, psyEmailStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPsychicName, psyNameTxt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): alertViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
