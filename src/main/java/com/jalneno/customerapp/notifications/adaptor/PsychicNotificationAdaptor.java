/*
 * Binds each entry of the response's psychicNotificationsList to a data-bound row through the
 * notificationModel variable, and hides the divider on the last row. Tapping a row sets tag 0 on
 * the tapped view and reports it with the holder's absolute adapter position to the ClickListener
 * given through setClickEvents. The listener is invoked without a null check, so setClickEvents
 * must be called before rows can be tapped.
 */
package com.jalneno.customerapp.notifications.adaptor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.BR;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.databinding.ItemPsychicNotificationBinding;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;

public class PsychicNotificationAdaptor extends RecyclerView.Adapter<PsychicNotificationAdaptor.MyViewHolder> {


    /**
     * Held by reference, so changes to its list show after the adapter is notified. getItemCount
     * treats a null list as empty.
     */
    public PsychicsNotificationResponse notificationResponse;
    ClickListener clickListener;

    public PsychicNotificationAdaptor(PsychicsNotificationResponse response) {
        this.notificationResponse = response;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPsychicNotificationBinding notificationBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_psychic_notification, parent,
                false);
        return new MyViewHolder(notificationBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Passes the position along so bind can tell whether this is the last row.
        holder.bind(notificationResponse.psychicNotificationsList.get(position), position);
    }

    public void setClickEvents(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        if (notificationResponse.psychicNotificationsList != null) {
            return notificationResponse.psychicNotificationsList.size();
        } else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemPsychicNotificationBinding binding;

        public MyViewHolder(@NonNull ItemPsychicNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.clLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set on the tapped view itself, so the listener can read it from
                    // the view it receives.
                    v.setTag(0);
                    // The position is resolved at tap time rather than captured at bind time, so
                    // it stays correct after items move. It can be RecyclerView.NO_POSITION (-1)
                    // while the adapter is updating.
                    clickListener.onClick(v, getAbsoluteAdapterPosition());
                }
            });

        }

        public void bind(PsychicsNotificationResponse.PsychicNotificationsList obj, int position) {


            // Hides the bottom divider only on the final row; for a list of 4, only position 3
            // hides viewThree.
            if (notificationResponse.psychicNotificationsList.size() - 1 == position) {
                this.binding.viewThree.setVisibility(View.GONE);
            } else {
                this.binding.viewThree.setVisibility(View.VISIBLE);
            }
            // Uses the generated BR id, so the layout's binding expressions read the model through
            // its notificationModel variable.
            this.binding.setVariable(BR.notificationModel, obj);
        }
    }
}
