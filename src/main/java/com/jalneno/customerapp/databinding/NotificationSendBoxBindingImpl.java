/*
 * Concrete binding for the send box layout: it maps six views (the LinearLayout root into slot 0
 * and five children by id into slots 1 to 5) and holds no variables. The root is kept privately,
 * and only its tag is cleared. Its pass in executeBindings just clears the dirty flag, while
 * invalidateAll and hasPendingBindings keep the usual dirty-bit protocol.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;

public class NotificationSendBoxBindingImpl extends NotificationSendBoxBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every child is found by id, so their slot numbers come only from this map.
        sViewsWithIds.put(R.id.tv_restrict_message, 1);
        sViewsWithIds.put(R.id.tv_error_message, 2);
        sViewsWithIds.put(R.id.edt_chat, 3);
        sViewsWithIds.put(R.id.sendButton, 4);
        sViewsWithIds.put(R.id.txt_charlength, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NotificationSendBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five id-mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NotificationSendBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the input, 4 the send button, 2 the error text, 1 the restrict text and 5 the
        // character-length text.
        super(bindingComponent, root, 0
            , (com.jalneno.customerapp.customs.CustomFontEditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[2]
            , (com.jalneno.customerapp.customs.CustomFontTextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // The root is not passed to the superclass constructor, so it is cast and kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit and only records that a pass is owed.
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
        // Reports true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, zeroing the bits is the whole pass and makes hasPendingBindings
        // return false.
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
