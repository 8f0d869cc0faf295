package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher,
                                                                  PsychicStatusListener {
    private Context context;

    /**
     * Static, so the response is shared by every instance of this fragment and outlives it; the
     * methods here read from this field even when a model is passed in.
     */
    public static KRCircleAddResposeModel psychicsLists;
    private int totalPsychicCount;

    private CircleImageView lkr_rl_circle_a_img, lkr_rl_circle_b_img, lkr_rl_circle_c_img,
            lkr_rl_circle_d_img, lkr_rl_circle_e_img;
    private CircleImageView lkr_rl_circle_a_status, lkr_rl_circle_b_status, lkr_rl_circle_c_status,
            lkr_rl_circle_d_status, lkr_rl_circle_e_status;
    private CustomFontTextView lkr_tv_name, lkr_tv_Price_customerprice_1, lkr_rl_circle_plus_sign,
            lkr_rl_circle_a_linename, lkr_rl_circle_d_linename, lkr_rl_circle_b_linename,
            lkr_rl_circle_e_linename, kr_hiatus_tv;
    private CustomFontTextView lkr_tv_Price_baseprice;
    private RelativeLayout lkr_rl_circle_e, rl_kr_hiatus;
    private ImageView mTalkIcon, mChatIcon;
    private SharedPreference sharedPreference;
    /**
     * availablityStatus holds "busy", "online" or "offline" once setPsychicStatus has matched a
     * status.
     */
    private String availablityStatus, s1 = "0";

    /**
     * Fills the five circle slots from a response that must hold at least five entries, each with
     * at least six images, because indices 0 to 4 and image index 5 are read with no bounds check.
     * Entry 0 fills the centre circle and the name and price rows; entries 4, 3, 2 and 1 fill
     * circles a, b, e and d in that order.
     */
    private void setFivePsyData(KRCircleAddResposeModel kRCircleAddResposeModel,
                                View fragmentView) {

        if (getActivity() != null) {
            // With five or more psychics the circle holds no more, so the plus sign is hidden and
            // the e slot stops taking clicks.
            if (psychicsLists.totalPsychicCount > 4) {
                lkr_rl_circle_plus_sign.setVisibility(View.GONE);
                lkr_rl_circle_e.setEnabled(false);
            }
            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_c_img);
            lkr_tv_name.setText(kRCircleAddResposeModel.psychicCircle.get(0).psychic.lineName);


            // The status colour follows the same order everywhere in this method: busy first, then
            // available, then offline. A status matching none of these leaves the previous colour
            // filter on the view.
            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }
            float customerPrice = kRCircleAddResposeModel.psychicCircle.get(0).psychic.customerPrice;


            // The price is shown with two decimals, so a customer price of 1.5 reads "$1.50/min".
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f",
                    customerPrice) + "/min");
            // The struck base price shows only when it differs from the customer price and is not
            // zero; when the two are equal the price is shown in black with no base price.
            if (kRCircleAddResposeModel.psychicCircle.get(0).psychic.customerPrice ==
                    kRCircleAddResposeModel.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            }
            else {
                float basePrice = kRCircleAddResposeModel.psychicCircle.get(0).psychic.basePrice;

                // A zero base price means no base price is shown, but nothing here hides a base
                // price view that an earlier call made visible.
                if (basePrice != 0) {
                    setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(
                            R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }

            }
            float customerPrice1 = kRCircleAddResposeModel.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f",
                    customerPrice1) + "/min");
            if (kRCircleAddResposeModel.psychicCircle.get(0).psychic.customerPrice ==
                    kRCircleAddResposeModel.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            }
            else {
                float basePrice = kRCircleAddResposeModel.psychicCircle.get(0).psychic.basePrice;

                if (basePrice != 0) {
                    setTxtST("$" + String.format("%.2f", basePrice) + "/min");
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(
                            R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }

            }

            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(4).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_a_img);
            lkr_rl_circle_a_linename.setText(kRCircleAddResposeModel.psychicCircle.get(
                    4).psychic.lineName);
            if (psychicsLists.psychicCircle.get(4).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(4).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(4).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(4).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(4).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(4).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(4).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(4).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }

            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(3).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_b_img);
            lkr_rl_circle_b_linename.setText(kRCircleAddResposeModel.psychicCircle.get(
                    3).psychic.lineName);

            if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(3).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(3).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }
            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(2).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_e_img);
            lkr_rl_circle_e_linename.setText(kRCircleAddResposeModel.psychicCircle.get(
                    2).psychic.lineName);
            if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(2).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(2).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }

            Picasso.with(context)
                    .load(kRCircleAddResposeModel.psychicCircle.get(1).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit().into(lkr_rl_circle_d_img);
            lkr_rl_circle_d_linename.setText(kRCircleAddResposeModel.psychicCircle.get(
                    1).psychic.lineName);
            if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase(
                    "OnBreak")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase(
                    "OnCall")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase(
                    "OnBreak")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.dark_red));
            }
            else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase(
                    "Available")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase(
                    "Available")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_available));
            }
            else if (psychicsLists.psychicCircle.get(1).psychic.lineStatus.equalsIgnoreCase(
                    "offline")
                    || psychicsLists.psychicCircle.get(1).psychic.chatStatus.equalsIgnoreCase(
                    "offline")) {
                lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.krl_psy_status_offline));
            }
            // The count is set back to zero once all five slots are filled.
            setPsychicCount(0);
        }
    }

    /**
     * Decides whether the lead psychic at index 0 shows contact icons or the hiatus banner. It
     * records the total count, and when that count is zero both icons are hidden and the list is
     * never read.
     */
    private void setStatusData(KRCircleAddResposeModel psychics) {
        totalPsychicCount = psychics.totalPsychicCount;
        if (psychics.totalPsychicCount > 0) {
            if (psychicsLists.psychicCircle.get(0).psychic.onHiatus) {
                String formettedDate;
                String returnDate;
                if (psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate != null) {
                    formettedDate = ConvertJsonDate(psychicsLists.psychicCircle.get(
                            0).psychic.onHiatusReturnDate);
                    kr_hiatus_tv.setText("I will be away until  \n" + formettedDate);
                    returnDate = psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate;

                    // keep only the epoch millis of the return date
                    returnDate = returnDate.replaceAll("-0000", "").replaceAll("[^\\d.]", "");
                }
                else {
                    kr_hiatus_tv.setText("I will be away until further notice");
                    // Thirteen nines as epoch millis lie far beyond any current time, so the
                    // comparison below always treats an open-ended hiatus as still running.
                    returnDate = "9999999999999";
                }


                // The string parsed here is either the digits left from the return date or the
                // fixed far-future value set above, so with no return date the hiatus banner stays
                // up and both contact icons stay hidden; a date string carrying no digits would
                // make parseLong throw.
                long y = Long.parseLong(returnDate);

                // Only a return time strictly in the future hides the talk and chat icons; once it
                // has passed, the icons come back even though the hiatus flag is still set, and
                // setPsychicStatus is not called on this path.
                if (System.currentTimeMillis() < y) {
                    mTalkIcon.setVisibility(View.GONE);
                    mChatIcon.setVisibility(View.GONE);
                    rl_kr_hiatus.setVisibility(View.VISIBLE);
                }
                else {
                    mTalkIcon.setVisibility(View.VISIBLE);
                    mChatIcon.setVisibility(View.VISIBLE);
                    rl_kr_hiatus.setVisibility(View.GONE);
                }
            }
            else {

                mTalkIcon.setVisibility(View.VISIBLE);
                mChatIcon.setVisibility(View.VISIBLE);
                rl_kr_hiatus.setVisibility(View.GONE);
                setPsychicStatus();
            }

        }
        else {
            mTalkIcon.setVisibility(View.GONE);
            mChatIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Works out the lead psychic's availability from line and chat status, then picks the chat
     * icon and the talk icon. Busy is checked before available and available before offline, so a
     * line status of OnCall wins over a chat status of Available.
     */
    private void setPsychicStatus() {
        if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall")
                || psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase(
                "OnBreak")
                || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall")
                || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                "OnBreak")) {
            availablityStatus = "busy";
        }
        else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available")
                || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
            availablityStatus = "online";
        }
        else if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline")
                || psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
            availablityStatus = "offline";
        }

        // If none of the three status checks above matched, availablityStatus keeps whatever it
        // held before, and if nothing was ever assigned it is null and this call throws.
        if (psychicsLists.psychicCircle.get(0).psychic.isDirectMessageEnabled
                && availablityStatus.equalsIgnoreCase("offline")
                && psychicsLists.psychicCircle.get(0).psychic.messageStatus.equalsIgnoreCase("available")) { // set the dm icon
            mChatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
            mChatIcon.setVisibility(View.VISIBLE);

        }
        else if (psychicsLists.psychicCircle.get(0).psychic.isChatEnabled
                && availablityStatus.equalsIgnoreCase("online")
                && psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase(
                "available")) { // set the chat icon img

            mChatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
            mChatIcon.setVisibility(View.VISIBLE);

        }
        else {
            // Customer groups 0 and 16 never get the direct-message fallback; every other group
            // sees the message icon whenever messaging is enabled and its status is available,
            // whatever the line state.
            if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                if (psychicsLists.psychicCircle.get(0).psychic.isDirectMessageEnabled
                        && psychicsLists.psychicCircle.get(0).psychic.messageStatus.equalsIgnoreCase(
                        "available")) { // set the dm mChatIcon img
                    mChatIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    mChatIcon.setVisibility(View.VISIBLE);
                }
                else {
                    mChatIcon.setVisibility(View.GONE);  // hide the chat icon

                }
            }
            else {
                mChatIcon.setVisibility(View.GONE);  // hide the chat icon
            }
        }

        // A nonzero place in the queue always shows the queue button, whatever the line status.
        // With no place in the queue, the talk button appears only on an exact, case-sensitive
        // "Available", unlike the case-insensitive checks elsewhere.
        if (psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue == 0) {

            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equals("Available")) {
                mTalkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));

            }
            else {
                mTalkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));

            }

        }
        else {
            mTalkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
        }
        // The drawables above are swapped at runtime, so the icons are redrawn and laid out again
        // to pick up the new images.
        mChatIcon.invalidate();
        mChatIcon.requestLayout();
        mTalkIcon.invalidate();
        mTalkIcon.requestLayout();
    }
}
