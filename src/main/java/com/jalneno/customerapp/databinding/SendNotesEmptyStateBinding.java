/*
 * Declares the typed view holder for the send-notes empty-state layout. It exposes the divider
 * image, the root ConstraintLayout and two text views as final fields, and it declares no bindable
 * variables. Implementations supply the views through the protected constructor. The static
 * inflate and bind methods create or attach a binding for R.layout.send_notes_empty_state, and the
 * short forms hand the default component to the forms that take one.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;

public abstract class SendNotesEmptyStateBinding extends ViewDataBinding {

    @NonNull
    public final ImageView emptyDivider;

    /**
     * The implementation fills this from slot 0, so it is the layout's root view.
     */
    @NonNull
    public final ConstraintLayout pupupMain;

    @NonNull
    public final CustomFontTextView tvPsychicEmptyScreenDetail;

    @NonNull
    public final CustomFontTextView tvPsychicEmptyScreenTitle;

    /**
     * Parameter order matches the field order above and is the order implementations must cast
     * their view array into.
     */
    protected SendNotesEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView emptyDivider, ConstraintLayout pupupMain, CustomFontTextView tvPsychicEmptyScreenDetail,
                                         CustomFontTextView tvPsychicEmptyScreenTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyDivider = emptyDivider;
        this.pupupMain = pupupMain;
        this.tvPsychicEmptyScreenDetail = tvPsychicEmptyScreenDetail;
        this.tvPsychicEmptyScreenTitle = tvPsychicEmptyScreenTitle;
    }

    @NonNull
    public static SendNotesEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SendNotesEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; otherwise root only provides
        // layout parameters.
        return ViewDataBinding.<SendNotesEmptyStateBinding>inflateInternal(inflater, R.layout.send_notes_empty_state, root, attachToRoot, component);
    }

    @NonNull
    public static SendNotesEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SendNotesEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // No parent is passed, so the returned root is not attached to any container.
        return ViewDataBinding.<SendNotesEmptyStateBinding>inflateInternal(inflater, R.layout.send_notes_empty_state, null, false, component);
    }

    public static SendNotesEmptyStateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SendNotesEmptyStateBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view of this layout instead of inflating one.
        return (SendNotesEmptyStateBinding)bind(component, view, R.layout.send_notes_empty_state);
    }
}
