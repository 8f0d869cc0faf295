/*
 * Declares the typed view holder for the psychic notification settings layout. Twelve final fields
 * reference its switches, labels, buttons, containers and RecyclerView, and one bindable field
 * holds the alert model. Subclasses fill these fields from the mapped view array through the
 * protected constructor and implement setAlertViewModel. The static inflate and bind methods
 * create or attach a binding for R.layout.psychic_notification_setting_fragment, and each short
 * form passes the default binding component to the longer form.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel;

public abstract class PsychicNotificationSettingFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout allowAllPsy;

    @NonNull
    public final LinearLayout allowAllPsyEmail;

    @NonNull
    public final CustomFontButton btnLearnMore;

    @NonNull
    public final CustomFontButton btnParticipatingPsychics;

    @NonNull
    public final LinearLayout layPsyAllowNotification;

    @NonNull
    public final RecyclerView recyclerViewItem;

    @NonNull
    public final Switch swtAllowAllPsy;

    @NonNull
    public final Switch swtAllowAllPsyEmail;

    @NonNull
    public final CustomFontTextView tvLabelAllowAllPsy;

    @NonNull
    public final CustomFontTextView tvLabelAllowAllPsyEmail;

    @NonNull
    public final CustomFontTextView tvLearnMore;

    @NonNull
    public final CustomFontTextView tvLoadMore;

    /**
     * Marked bindable so property-change notifications can refer to it; the subclass setter writes
     * it and getAlertViewModel reads it back.
     */
    @Bindable
    protected PsychicNotificationAlertResponseModel.PsychicNotificationsAlert mAlertViewModel;

    /**
     * Parameters follow the field order below, which is the order implementations must cast their
     * bindings array into; _localFieldCount is the number of observable fields the subclass
     * tracks.
     */
    protected PsychicNotificationSettingFragmentBinding(Object _bindingComponent, View _root,
                                                        int _localFieldCount, LinearLayout allowAllPsy, LinearLayout allowAllPsyEmail,
                                                        CustomFontButton btnLearnMore, CustomFontButton btnParticipatingPsychics,
                                                        LinearLayout layPsyAllowNotification, RecyclerView recyclerViewItem, Switch swtAllowAllPsy,
                                                        Switch swtAllowAllPsyEmail, CustomFontTextView tvLabelAllowAllPsy,
                                                        CustomFontTextView tvLabelAllowAllPsyEmail, CustomFontTextView tvLearnMore,
                                                        CustomFontTextView tvLoadMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allowAllPsy = allowAllPsy;
        this.allowAllPsyEmail = allowAllPsyEmail;
        this.btnLearnMore = btnLearnMore;
        this.btnParticipatingPsychics = btnParticipatingPsychics;
        this.layPsyAllowNotification = layPsyAllowNotification;
        this.recyclerViewItem = recyclerViewItem;
        this.swtAllowAllPsy = swtAllowAllPsy;
        this.swtAllowAllPsyEmail = swtAllowAllPsyEmail;
        this.tvLabelAllowAllPsy = tvLabelAllowAllPsy;
        this.tvLabelAllowAllPsyEmail = tvLabelAllowAllPsyEmail;
        this.tvLearnMore = tvLearnMore;
        this.tvLoadMore = tvLoadMore;
    }

    /**
     * Abstract so each implementation decides whether assigning the model schedules a rebind.
     */
    public abstract void setAlertViewModel(@Nullable PsychicNotificationAlertResponseModel.PsychicNotificationsAlert alertViewModel);

    @Nullable
    public PsychicNotificationAlertResponseModel.PsychicNotificationsAlert getAlertViewModel() {
        return mAlertViewModel;
    }

    @NonNull
    public static PsychicNotificationSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PsychicNotificationSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding; with attachToRoot true the tree is added to
        // root, otherwise root only supplies layout parameters.
        return ViewDataBinding.<PsychicNotificationSettingFragmentBinding>inflateInternal(inflater, R.layout.psychic_notification_setting_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static PsychicNotificationSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PsychicNotificationSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable Object component) {
        // No parent is passed, so nothing is attached and the XML layout parameters of the root
        // are not resolved against any container.
        return ViewDataBinding.<PsychicNotificationSettingFragmentBinding>inflateInternal(inflater, R.layout.psychic_notification_setting_fragment, null, false, component);
    }

    public static PsychicNotificationSettingFragmentBinding bind(@NonNull View view) {
        // Binds to an already inflated view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PsychicNotificationSettingFragmentBinding bind(@NonNull View view,
                                                                 @Nullable Object component) {
        // The layout id tells the lookup which binding class to build for the view, and the result
        // is cast to this type.
        return (PsychicNotificationSettingFragmentBinding)bind(component, view, R.layout.psychic_notification_setting_fragment);
    }
}
