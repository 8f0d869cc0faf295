package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fragment that shows a loyalty circle of psychics, each with a photo, line name and status
 * colour, plus the price of the centre psychic.
 */
public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener,
        TextWatcher, PsychicStatusListener {
    private CircleImageView lkr_rl_circle_a_img, lkr_rl_circle_a_status, lkr_rl_circle_b_img,
            lkr_rl_circle_b_status, lkr_rl_circle_c_img, lkr_rl_circle_c_status,
            lkr_rl_circle_d_img, lkr_rl_circle_d_status, lkr_rl_circle_e_img, lkr_rl_circle_e_status;
    private RelativeLayout lkr_rl_circle_e;
    private CustomFontTextView lkr_tv_Price_baseprice, lkr_tv_Price_customerprice_1,
            lkr_rl_circle_d_linename, lkr_rl_circle_b_linename, lkr_rl_circle_a_linename,
            lkr_tv_name, lkr_rl_circle_plus_sign;
    /**
     * Static, so it is shared by every instance of this fragment. The status colours in
     * setFourPsyData read it, not the method argument.
     */
    public static KRCircleAddResposeModel psychicsLists;
    private Context context;

    // Fills the four psychic circles, their status colours and the price views,
    // then enables the empty "add" circle.
    private void setFourPsyData(KRCircleAddResposeModel psychic, View v) {
        // Skips all work when the fragment is not attached, because the colour lookups below need
        // an Activity.
        if (getActivity() != null) {
            // Index 0 goes to the centre circle "c". Every psychic used here needs at least six
            // images, because index 5 is loaded. Picasso shows the profile icon while loading or
            // on failure.
            Picasso.with(context).load(psychic.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon).centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_c_img);
            lkr_tv_name.setText(psychic.psychicCircle.get(0).psychic.lineName);
            // Checks are in priority order: on a call or break in either the line or the chat
            // status wins over "Available", which wins over "offline". If nothing matches, the
            // status view keeps its previous colour. Matching ignores case, but a null status
            // throws here.
            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }
            // String.format uses the default locale, so 1.5 shows as "$1.50/min" in most locales
            // but can show a comma decimal separator in others.
            float customerPrice = psychic.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + (String.format("%.2f", customerPrice)) + "/min");
            // Exact float equality. Any difference, even from rounding, counts as a discount and
            // shows the struck base price.
            if (psychic.psychicCircle.get(0).psychic.customerPrice ==psychic.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else {
                float basePrice = psychic.psychicCircle.get(0).psychic.basePrice;
                // A zero base price changes nothing here, so the base price view keeps its
                // visibility and the customer price keeps its colour from before.
                if (basePrice != 0) {
                    setTxtST("$" + (String.format("%.2f", basePrice)) + "/min");
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }
            }
            // Formats and styles the same centre price again, with the same rules as above. The
            // result on screen does not change.
            float customerPrice1 = psychic.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + (String.format("%.2f", customerPrice1)) + "/min");
            if (psychic.psychicCircle.get(0).psychic.customerPrice == psychic.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else {
                float basePrice = psychic.psychicCircle.get(0).psychic.basePrice;
                if (basePrice != 0) {
                    setTxtST("$" + (String.format("%.2f", basePrice)) + "/min");
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }
            }
            // Index 3 goes to circle "a". Together with indices 1 and 2 below, this needs
            // psychicCircle to hold at least four entries, or get throws.
            Picasso.with(context).load(psychic.psychicCircle.get(3).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon).centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_a_img);
            lkr_rl_circle_a_linename.setText(psychic.psychicCircle.get(3).psychic.lineName);
            // The status rules match the centre circle, but they read psychicsLists at index 3.
            // That list must hold the same circle data as the argument, or the photo and the
            // colour will disagree.
            if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("Available")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("offline")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            // Index 2 goes to circle "b".
            Picasso.with(context).load(psychic.psychicCircle.get(2).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon).centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_b_img);
            lkr_rl_circle_b_linename.setText(psychic.psychicCircle.get(2).psychic.lineName);
            if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("Available")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("offline")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            // Index 1 goes to circle "d", so the list order does not follow the letter order of
            // the views.
            Picasso.with(context).load(psychic.psychicCircle.get(1).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon).centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_d_img);
            lkr_rl_circle_d_linename.setText(psychic.psychicCircle.get(1).psychic.lineName);
            if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("Available")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("offline")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            // The fifth circle gets a plain colour and the offline tint instead of a photo, and
            // the plus sign marks it as the slot for adding a psychic.
            lkr_rl_circle_e_img.setImageResource(R.color.krl_psy_add_btn);
            lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            lkr_rl_circle_plus_sign.setVisibility(View.VISIBLE);
            setPsychicCount(1);
            // Enabled last, so the add circle accepts taps only after the four filled circles have
            // been set up.
            lkr_rl_circle_e.setEnabled(true);
        }
    }
}
