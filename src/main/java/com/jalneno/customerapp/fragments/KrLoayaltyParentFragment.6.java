package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fragment that lays out up to four psychics in circles a to d around a central circle c. Each
 * circle shows an image, a status colour and a line name, and circle c also shows price text.
 */
public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {

    /**
     * This field is static, so every instance of the fragment shares it. The status checks below
     * read it directly, so it must be filled before either layout method runs.
     */
    public static KRCircleAddResposeModel psychicsLists;
    /**
     * Used by Picasso and for resource lookups. It must be non-null before any layout method is
     * called.
     */
    private Context context;



    /**
     * Image slots for circles a to d. Unused slots are reset to open_profile_icon.
     */
    private CircleImageView lkr_rl_circle_a_img, lkr_rl_circle_b_img, lkr_rl_circle_c_img, lkr_rl_circle_d_img;
    /**
     * Status indicators whose colour filter encodes busy, available or offline.
     */
    private CircleImageView lkr_rl_circle_a_status, lkr_rl_circle_b_status, lkr_rl_circle_c_status, lkr_rl_circle_d_status,lkr_rl_circle_e_status;
    private CustomFontTextView lkr_rl_circle_a_linename, lkr_rl_circle_b_linename, lkr_tv_name;
    /**
     * Customer price text, plus a base price view that is shown only when the base price differs
     * from the customer price and is non-zero.
     */
    private CustomFontTextView lkr_tv_Price_customerprice_1, lkr_tv_Price_baseprice;

    // Shows two psychics in circles c and b; circles a and d get the placeholder image.
    private void setTwoPsyData(KRCircleAddResposeModel psychicCircle, View view) {
        // Every step resolves colours through getActivity(). When the fragment is not attached,
        // the whole update is skipped and the views keep their previous content.
        if (getActivity() != null) {
            Float basePrice, customerprice_1;


            // The psychic needs at least six image URLs, because get(5) throws
            // IndexOutOfBoundsException on a shorter list. A URL that fails to load shows
            // open_profile_icon instead. fit() waits until the view is measured before loading,
            // and noFade() makes the image appear without the crossfade.
            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_c_img);

            // The first psychic's line name goes into the main name view rather than a circle
            // label.
            lkr_tv_name.setText(psychicCircle.psychicCircle.get(0).psychic.lineName);
            // Status colours come from the static psychicsLists, not the psychicCircle argument,
            // so both must hold the same list order. A busy state (OnCall or OnBreak on either the
            // phone line or chat) wins over Available, and Available wins over offline. If neither
            // status matches any of these words, the circle keeps whatever colour filter it
            // already had.
            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            customerprice_1 = psychicCircle.psychicCircle.get(0).psychic.customerPrice;
            // The default-locale "%.2f" pattern rounds to two decimals. For example, a customer
            // price of 1.5 gives "$1.50/min" and 2.999 gives "$3.00/min".
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerprice_1) + "/min");
            
            // When the two prices are equal, only the customer price is shown, in black. When they
            // differ and the base price is non-zero, the base price is shown too and the customer
            // price takes the discount colour. When the base price is 0 and differs, neither
            // colour nor visibility is touched, so the previous state remains.
            if (psychicCircle.psychicCircle.get(0).psychic.customerPrice == psychicCircle.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else if (psychicCircle.psychicCircle.get(0).psychic.basePrice != 0) {
                basePrice = psychicCircle.psychicCircle.get(0).psychic.basePrice;
                setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            }


            customerprice_1 = psychicCircle.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerprice_1) + "/min");
            if (psychicCircle.psychicCircle.get(0).psychic.customerPrice == psychicCircle.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else if (psychicCircle.psychicCircle.get(0).psychic.basePrice != 0) {
                basePrice = psychicCircle.psychicCircle.get(0).psychic.basePrice;
                setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            }


            // The second psychic's image goes to circle b.
            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(1).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_b_img);

            lkr_rl_circle_b_linename.setText(psychicCircle.psychicCircle.get(1).psychic.lineName);
            // Same status priority as for circle c, applied to the second psychic: busy beats
            // Available, which beats offline. An unmatched status leaves the old filter in place.
            if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }
            // Circles a and d are reset explicitly. Without this, images and colours from an
            // earlier, larger list would stay on screen.
            lkr_rl_circle_a_img.setImageResource(R.drawable.open_profile_icon);
            lkr_rl_circle_d_img.setImageResource(R.drawable.open_profile_icon);
            lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            // Circle e's status is always set to offline here; no psychic from this list is ever
            // assigned to it.
            lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));

            setPsychicCount(3);
        }
    }

    // Shows three psychics in circles c, a and b; circle d gets the placeholder image.
    private void setThreePsyData(KRCircleAddResposeModel psychicCircle, View view) {
        // Skipped entirely while the fragment is detached, because ContextCompat.getColor needs
        // the activity.
        if (getActivity() != null) {
            Float customerprice_1, basePrice;

            // Same image rules as the two-psychic layout: index 5 must exist, and a load failure
            // falls back to open_profile_icon.
            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_c_img);

            // Index 0 always fills the centre circle c and the main name and price views.
            lkr_tv_name.setText(psychicCircle.psychicCircle.get(0).psychic.lineName);
            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }
            // Prices are taken only from the first psychic; the psychics in circles a and b show
            // no price.
            customerprice_1 = psychicCircle.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerprice_1) + "/min");
            if (psychicCircle.psychicCircle.get(0).psychic.customerPrice == psychicCircle.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else if (psychicCircle.psychicCircle.get(0).psychic.basePrice != 0) {
                basePrice = psychicCircle.psychicCircle.get(0).psychic.basePrice;
                setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            }


            customerprice_1 = psychicCircle.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerprice_1) + "/min");
            if (psychicCircle.psychicCircle.get(0).psychic.customerPrice == psychicCircle.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else if (psychicCircle.psychicCircle.get(0).psychic.basePrice != 0) {
                basePrice = psychicCircle.psychicCircle.get(0).psychic.basePrice;
                setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            }

            // Loaded with the same six-image requirement and the same fallback icon as circle c.
            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(2).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_a_img);

            lkr_rl_circle_a_linename.setText(psychicCircle.psychicCircle.get(2).psychic.lineName);
            // The third psychic (index 2) goes to circle a, not circle c. Circle c is reserved for
            // index 0 and circle b for index 1 in both layouts.
            if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }

            // Index 1 fills circle b, just as it does in the two-psychic layout.
            Picasso
                    .with(context)
                    .load(psychicCircle.psychicCircle.get(1).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_b_img);

            lkr_rl_circle_b_linename.setText(psychicCircle.psychicCircle.get(1).psychic.lineName);
            if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnBreak") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnCall") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("Available") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("Available")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
            } else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("offline") ||
                    psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase("offline")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            }
            // Circle d is reset so that a psychic shown there by an earlier update does not remain
            // visible.
            lkr_rl_circle_d_img.setImageResource(R.drawable.open_profile_icon);
            lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
            // As in the two-psychic layout, circle e is always marked offline.
            lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));

            setPsychicCount(2);
        }
    }
}
