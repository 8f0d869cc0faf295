/*
 * Lists notification messages in a RecyclerView and supports a long-press selection mode whose
 * state is stored on the response model itself. Each row binds its message entry and the note
 * limit into the layout. Its clLayout view carries the row position as a tag, which the click and
 * long-click handlers read back. A long press on a row that isn't deleted turns on isLongPress,
 * marks that entry selected, redraws every row and reports the position to the LongClickListener;
 * while isLongPress is set, unselected rows hide their clLayout. setClickEvents has to be called
 * before a row is touched, because the handlers call the listeners directly.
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
import com.jalneno.customerapp.databinding.ItemNotificationMsgListBinding;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.listener.LongClickListener;
import com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel;

public class PsychicNotificationMessageListAdaptor extends RecyclerView.Adapter<PsychicNotificationMessageListAdaptor.MyViewHolder> {

    public PsychicNotificationMessageListResponseModel psychicNotificationMessageListResponseModel;
    /**
     * Passed unchanged into every row's layout as clientSendNoteMaxLimit; a change reaches a row
     * only when that row is next bound.
     */
    public int clientSendNoteMaxLimit = 3;

    ClickListener clickListener;
    LongClickListener longClickListener;

    public PsychicNotificationMessageListAdaptor(PsychicNotificationMessageListResponseModel psychicNotificationMessageListResponseModel) {
        this.psychicNotificationMessageListResponseModel = psychicNotificationMessageListResponseModel;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemNotificationMsgListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_notification_msg_list, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {
            holder.bind(this.psychicNotificationMessageListResponseModel.psychicNotificationsList.get(position));

            // Example: with isLongPress true, a row whose entry has isSelected false becomes
            // INVISIBLE and keeps its space in the list; a selected row, or any row while
            // isLongPress is false, is VISIBLE.
            if (psychicNotificationMessageListResponseModel.isLongPress && !this.psychicNotificationMessageListResponseModel.psychicNotificationsList.get(position).isSelected) {
                holder.binding.clLayout.setVisibility(View.INVISIBLE);

            } else {
                holder.binding.clLayout.setVisibility(View.VISIBLE);

            }

            // The tag is the position at bind time; notifyDataSetChanged rebinds every row, which
            // keeps the tags matching their positions after a long press.
            holder.binding.clLayout.setTag(position);
            holder.binding.clLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view, (Integer) view.getTag());
                }
            });
            holder.binding.clLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A deleted entry consumes the long press without entering selection mode or
                    // notifying the listener.
                    if (psychicNotificationMessageListResponseModel.psychicNotificationsList.get((Integer) view.getTag()).isDeleted) {
                        return true;
                    }
                    psychicNotificationMessageListResponseModel.isLongPress = true;
                    psychicNotificationMessageListResponseModel.psychicNotificationsList.get((Integer) view.getTag()).isSelected = true;

                    // Redraws every row so the visibility rule above is applied to the whole list
                    // at once.
                    notifyDataSetChanged();
                    longClickListener.onLongClick(view, (int) view.getTag(), null);
                    return true;

                }
            });
        } catch (Exception e) {
            // Any exception thrown above stops the row setup at that point; the only reaction is
            // hiding tvNotesCount.
            holder.binding.tvNotesCount.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so RecyclerView keeps a separate holder pool
        // per position and only reuses a holder for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        if (this.psychicNotificationMessageListResponseModel.psychicNotificationsList != null) {
            return this.psychicNotificationMessageListResponseModel.psychicNotificationsList.size();
        }
        return 0;
    }

    public void setClickEvents(ClickListener clickListener, LongClickListener longClickListener) {

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemNotificationMsgListBinding binding;

        public MyViewHolder(@NonNull ItemNotificationMsgListBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
            bind();

        }

        public void bind() {
            binding.executePendingBindings();
        }

        public void bind(PsychicNotificationMessageListResponseModel.PsychicNotifications getPsychicNotificationAlert) {
            binding.setVariable(BR.messageListModel, getPsychicNotificationAlert);
            binding.setVariable(BR.clientSendNoteMaxLimit, clientSendNoteMaxLimit);
        }
    }
}
