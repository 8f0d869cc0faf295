/*
 * Shows notification alert entries in a RecyclerView, one row per element of the model's
 * psychicNotificationsAlertList, each bound to the layout's alertViewModel variable. Each row's
 * switch gets its change listener once, when the holder is created. On a user press, that listener
 * hands the row's current entry and the new checked state to the owning fragment's
 * callPsychicIndivisualAPI. The list lives in the public model field, so whoever changes it must
 * also notify the adapter.
 */
package com.jalneno.customerapp.notifications.adaptor;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.BR;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.databinding.PsychicAllowNotificationItemBinding;
import com.jalneno.customerapp.fragments.PsychicNotificationSettingFragment;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel;

public class PsychicNotificationAlertAdapterSetting extends RecyclerView.Adapter<PsychicNotificationAlertAdapterSetting.MyViewHolder> {

    public PsychicNotificationAlertResponseModel psychicNotificationAlertResponseModel;
    public ClickListener clickListener;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently
     * inflated row; each holder keeps its own binding.
     */
    private PsychicAllowNotificationItemBinding binding;
    private PsychicNotificationSettingFragment psychicNotificationSettingFragment;

    public PsychicNotificationAlertAdapterSetting(PsychicNotificationAlertResponseModel getPsychicNotificationAlert, PsychicNotificationSettingFragment psychicNotificationSettingFragment) {
        this.psychicNotificationAlertResponseModel = getPsychicNotificationAlert;
        this.psychicNotificationSettingFragment = psychicNotificationSettingFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.psychic_allow_notification_item, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The position indexes straight into the list; getItemCount reports zero for a null list,
        // so a null list never reaches this line.
        holder.bind(this.psychicNotificationAlertResponseModel.psychicNotificationsAlertList.get(position));

    }

    @Override
    public int getItemCount() {
        if (this.psychicNotificationAlertResponseModel.psychicNotificationsAlertList != null) {
            return this.psychicNotificationAlertResponseModel.psychicNotificationsAlertList.size();
        }
        return 0;
    }

    public void setClickEvents(ClickListener clickListener) {

        this.clickListener = clickListener;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final PsychicAllowNotificationItemBinding binding;

        public MyViewHolder(@NonNull PsychicAllowNotificationItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
            // Runs the no-argument bind once per holder, so the switch listener is attached at
            // creation and stays in place when the holder is rebound to other positions.
            bind();

        }

        public void bind() {
            binding.executePendingBindings();

            binding.swtPsychic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only react to user toggles, not programmatic ones
                    if (compoundButton.isPressed()) {
                        // Looks the entry up by the holder's adapter position at the moment of the
                        // toggle, not the position it was bound at, so a recycled holder reports
                        // the row it currently shows.
                        psychicNotificationSettingFragment.callPsychicIndivisualAPI(psychicNotificationAlertResponseModel.psychicNotificationsAlertList.get(getAbsoluteAdapterPosition()), b);

                    }
                }
            });
        }

        public void bind(PsychicNotificationAlertResponseModel.PsychicNotificationsAlert getPsychicNotificationAlert) {

            binding.setVariable(BR.alertViewModel, getPsychicNotificationAlert);

        }
    }
}
