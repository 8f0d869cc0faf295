/*
 * Shows a RecyclerView dropdown of price tiers, each row reading the tier formatted with digit
 * grouping and two decimals plus "/min". A tier whose isSelected flag is set is drawn in bold and
 * opens a panel with the first three entries of its tierDataArrayList. Each entry shows its
 * lineName and an image that Picasso loads from IMAGE_BASE_URL. Unselected tiers use the regular
 * font and hide that panel. Taps go to the supplied ClickListener with the adapter position, so
 * the caller changes the selection and rebinds.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.TierDetails;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AddFundTierAdapter extends RecyclerView.Adapter<AddFundTierAdapter.ViewHolder> {
    private ArrayList<TierDetails> data;
    private Context mContext;
    private ClickListener onClickListener;
    private final String IMAGE_BASE_URL = "https://images.example/";
    private Typeface mFontBold, mFontNormal;
    /**
     * "#,###.00" groups thousands and always shows two decimals but no leading zero, so 1234.5
     * becomes "1,234.50" and 0.5 becomes ".50".
     */
    DecimalFormat formatter = new DecimalFormat("#,###.00");

    public AddFundTierAdapter(ArrayList<TierDetails> data, Context mContext, ClickListener onClickListener) {
        this.data = data;
        this.mContext = mContext;
        this.onClickListener = onClickListener;
        mFontBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Bold.ttf");
        mFontNormal = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.select_tier_dropdown_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.tv_tier.setText(formatter.format(Double.valueOf(data.get(i).tier)) + "/min");
        if (data.get(i).isSelected) {
            viewHolder.tv_tier.setTypeface(mFontBold);
            // Details are bound only for the selected tier; the panel is hidden otherwise, so a
            // recycled holder never shows another tier's panel.
            viewHolder.layour_psychic.setVisibility(View.VISIBLE);
            setPsychicDetails(viewHolder, data.get(i));
        } else {
            viewHolder.tv_tier.setTypeface(mFontNormal);
            viewHolder.layour_psychic.setVisibility(View.GONE);
        }

    }

    /**
     * Reads indexes 0, 1 and 2 directly, so tierDataArrayList must hold at least three entries or
     * IndexOutOfBoundsException is thrown.
     */
    private void setPsychicDetails(ViewHolder viewHolder, TierDetails tierDetails) {
        viewHolder.tv_psychic1.setText(tierDetails.tierDataArrayList.get(0).lineName);
        viewHolder.tv_psychic2.setText(tierDetails.tierDataArrayList.get(1).lineName);
        viewHolder.tv_psychic3.setText(tierDetails.tierDataArrayList.get(2).lineName);

        String url_string1 = tierDetails.tierDataArrayList.get(0).imageURL;
        String url_string2 = tierDetails.tierDataArrayList.get(1).imageURL;
        String url_string3 = tierDetails.tierDataArrayList.get(2).imageURL;


        // Every "{0}" in the stored path is removed before the base is prepended, for example
        // "a{0}.jpg" becomes base + "a.jpg"; a null imageURL throws NullPointerException.
        String psychicImageURL1 = IMAGE_BASE_URL + url_string1.replace("{0}", "");
        String psychicImageURL2 = IMAGE_BASE_URL + url_string2.replace("{0}", "");
        String psychicImageURL3 = IMAGE_BASE_URL + url_string3.replace("{0}", "");

        // The blank image shows while loading and on failure; fit() waits for the ImageView's size
        // and centerCrop fills it, and noFade skips the fade-in.
        Picasso.with(mContext).load(psychicImageURL1).
                placeholder(R.drawable.psychicimg_blank).
                error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(viewHolder.psychic_img1);

        Picasso.with(mContext).load(psychicImageURL2).
                placeholder(R.drawable.psychicimg_blank).
                error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(viewHolder.psychic_img2);

        Picasso.with(mContext).load(psychicImageURL3).
                placeholder(R.drawable.psychicimg_blank).
                error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(viewHolder.psychic_img3);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout layour_psychic;
        private TextView tv_tier, tv_psychic1, tv_psychic2, tv_psychic3;
        private ImageView psychic_img1, psychic_img2, psychic_img3;

        public ViewHolder(View view) {
            super(view);

            layour_psychic = view.findViewById(R.id.layour_psychic);
            tv_tier = view.findViewById(R.id.tv_tier);
            tv_psychic1 = view.findViewById(R.id.tv_psychic1);
            tv_psychic2 = view.findViewById(R.id.tv_psychic2);
            tv_psychic3 = view.findViewById(R.id.tv_psychic3);
            psychic_img1 = view.findViewById(R.id.psychic_img1);
            psychic_img2 = view.findViewById(R.id.psychic_img2);
            psychic_img3 = view.findViewById(R.id.psychic_img3);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removal is pending
            // layout; the listener gets it unchanged.
            onClickListener.onClick(v, getAdapterPosition());
        }
    }
}
