/*
 * Binds a response model's list of psychic notification entries into rows showing each psychic's
 * name, a status label and a profile image. The adapter reads straight from the model's list on
 * each count and bind, so the list must be non-null and should not change without notifying the
 * adapter. Row taps go through a view holder to a ClickListener supplied through setClickEvents,
 * which must be set before any row is clicked.
 */
package com.jalneno.customerapp.notifications.adaptor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.databinding.ItemPsychicNotesBinding;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.response_model.PsychicsRecentReadingsResponseModel;
import com.squareup.picasso.Picasso;

public class ComposePsychicsListAdapter extends RecyclerView.Adapter<ComposePsychicsListAdapter.MyViewHolder> {

    /**
     * Shared with every bind: getItemCount and onBindViewHolder both index
     * psychicNotificationsPsychicList inside this model.
     */
    private PsychicsRecentReadingsResponseModel psychicsRecentReadingsResponseModel;
    /**
     * Read at tap time by the inner view holders rather than captured when they are created, so a
     * listener set after rows exist still receives their clicks.
     */
    ClickListener clickListener;
    public ComposePsychicsListAdapter(PsychicsRecentReadingsResponseModel psychicsRecentReadingsResponseModel) {
        this.psychicsRecentReadingsResponseModel = psychicsRecentReadingsResponseModel;

    }

    @NonNull
    @Override
    public ComposePsychicsListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so layout parameters resolve.
        ItemPsychicNotesBinding mRequestBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_psychic_notes, parent, false);
        return new ComposePsychicsListAdapter.MyViewHolder(mRequestBinding);
    }

    @Override
    public int getItemCount() {
        return psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.size();
    }

    public void setClickEvents(ClickListener clickListener){
        this.clickListener=clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ComposePsychicsListAdapter.MyViewHolder holder, int position) {

        holder.itemPsychicNotesBinding.tvPsychicName.setText(psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.lineName);
        String statusText="";
        // Busy is tested first, so it wins over Available: for example, lineStatus "Available"
        // with chatStatus "OnBreak" shows "Busy".
        if (psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.lineStatus.equalsIgnoreCase("OnCall")||
                psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.lineStatus.equalsIgnoreCase("OnBreak")||
                psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.chatStatus.equalsIgnoreCase("OnCall")||
                psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
            statusText="Busy";

        }else if(!psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.lineStatus.equalsIgnoreCase("Available") &&
                !psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.chatStatus.equalsIgnoreCase("Available")){

            // Reached only when neither status is Available; for example, lineStatus "Offline"
            // with chatStatus "Away" shows "Offline" and greys the image border, while "Away" on
            // both clears the label.
            if (psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.lineStatus.equalsIgnoreCase("offline")||
                    psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.chatStatus.equalsIgnoreCase("offline")) {
                statusText="Offline";
                holder.itemPsychicNotesBinding.ivPsyhcicImage.setBorderColor( holder.itemView.getContext().getResources().getColor(R.color.quantum_grey300));
            }
        }else {
            // Reached when at least one channel is "Available" and neither is on call or on break.
            statusText="Available";
        }

        holder.itemPsychicNotesBinding.tvPsychicStatus.setText(statusText);

        if(psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.images!=null
                && psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.images.size()>3){
            // Index 3 is read only when the image list holds at least four entries. When images is
            // null or shorter no load runs and the view keeps whatever a previous
            // binding left.
            Picasso.with(holder.itemPsychicNotesBinding.ivPsyhcicImage.getContext()).load(psychicsRecentReadingsResponseModel.psychicNotificationsPsychicList.get(position).psychic.images.get(3))
                    .placeholder(R.drawable.psychicimg_blank)
                    .error(R.drawable.psychicimg_blank)  //this is optional the image to display while an error occurs
                    .centerInside()
                    .noFade()
                    .fit()
                    .into(holder.itemPsychicNotesBinding.ivPsyhcicImage);
        }

    }

    /**
     * Non-static inner class so the click handler can reach the adapter's clickListener field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemPsychicNotesBinding itemPsychicNotesBinding;

        public MyViewHolder(ItemPsychicNotesBinding itemPsychicNotesBinding) {
            super(itemPsychicNotesBinding.getRoot());
            this.itemPsychicNotesBinding = itemPsychicNotesBinding;
            itemPsychicNotesBinding.clLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag 0 lets the shared ClickListener tell this row tap apart from other click
                    // sources.
                    v.setTag(0);
                    // The absolute adapter position is read when the tap happens, so it reflects
                    // the row's current place in the list.
                    clickListener.onClick(v,getAbsoluteAdapterPosition());
                }
            });
        }
    }
}
