/*
 * Builds and immediately shows a dialog that cannot be cancelled, with a layout and buttons chosen
 * by a popup name. The constructor stores the context and name, creates a transparent dialog with
 * no title and shows it. It then calls GetNcPopup, which inflates the matching layout and wires a
 * close icon and a call-to-action button; each one records the tap and dismisses the dialog. The
 * Karma Rewards variants also set static sign-up flags that other screens read, and they open the
 * terms page. The psychic match variants start PsychicMatchActivity. The context passed in must be
 * a BaseActivity.
 */
package com.jalneno.customerapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.PsychicMatchActivity;
import com.jalneno.customerapp.fragments.NewKarmaSignUpFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.preferences.SharedPreference;

public class NcPopUpCustomDialog {

    /**
     * Each instance owns one dialog, and every listener set up in GetNcPopup dismisses this same
     * dialog.
     */
    public Dialog dialogPopUP;
    public Context mContext;
    /**
     * Holds the name that picks the layout branch (compared ignoring case). The listeners pass it
     * to the tap-recording calls, so each tap is reported under the popup that was shown.
     */
    public String GetPopUpName = "";
    private BaseActivity baseActivity;
    /**
     * Written by both Karma Rewards branches to hold the formatted terms text before it is set on
     * termLink.
     */
    private Spanned spanned;
    private boolean isKarmaLink = false;
    private SharedPreference sharedPreference;


    /**
     * The order matters: show() runs before GetNcPopup sets the content view. An unknown name
     * therefore shows the empty dialog briefly before that method dismisses it.
     */
    public NcPopUpCustomDialog(Context activity, String PopUpName) {


        this.mContext = activity;
        this.GetPopUpName = PopUpName;

        pop_up_viewed(PopUpName);
        dialogPopUP = new Dialog(mContext);
        dialogPopUP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without a transparent window background, the default dialog frame would show around the
        // inflated layout's own background.
        dialogPopUP.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and taps outside the dialog do not close it, so the close icon or the
        // call-to-action button is the only way out.
        dialogPopUP.setCancelable(false);
        // Precondition: a context that is not a BaseActivity throws ClassCastException here for
        // every popup name, even though only the Karma Rewards buttons use baseActivity.
        baseActivity = (BaseActivity) mContext;

        dialogPopUP.show();
        GetNcPopup();

    }


    /**
     * Names are matched ignoring case. An unmatched name dismisses the shown dialog, since it would
     * otherwise stay empty and could not be closed by the user.
     */
    public void GetNcPopup()
    {


            // Each branch needs its layout to contain every id it looks up. Otherwise findViewById
            // returns null and the following setOnClickListener throws NullPointerException.
            if (GetPopUpName.equalsIgnoreCase( "PhoneReadingPopupA"))
            {
                dialogPopUP.setContentView(R.layout.popup_phone_reading);

                ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
                Button getStarted=dialogPopUP.findViewById(R.id.getStarted);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tap is recorded before dismissal, while the dialog and its name are
                        // still current.
                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                getStarted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // For the phone reading popups, the call-to-action only records the tap
                        // and closes the dialog; nothing is started from here.
                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });


            }

            else if (GetPopUpName.equalsIgnoreCase( "PhoneReadingPopupB"))
            {
                dialogPopUP.setContentView(R.layout.popup_phone_reading2);

                ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
                // Variant B's button has the id btn_try_it_phone, not getStarted as in variant A,
                // so the two layouts are not interchangeable.
                Button getStarted=dialogPopUP.findViewById(R.id.btn_try_it_phone);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                getStarted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });


            }

            else if (GetPopUpName.equalsIgnoreCase( "ChatReadingPopupA"))
            {

                // The chat reading variants follow the same close and call-to-action pattern. Only
                // the layout differs between A and B.
                dialogPopUP.setContentView(R.layout.popup_chat_reading);

                TextView tvTitle= dialogPopUP.findViewById(R.id.tv_title);
                TextView tvSubTitle= dialogPopUP.findViewById(R.id.tvSubtitle);

                ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
                Button btnStartChat=dialogPopUP.findViewById(R.id.btnStartChat);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                btnStartChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

            }

            else if (GetPopUpName.equalsIgnoreCase( "ChatReadingPopupB"))
            {

            dialogPopUP.setContentView(R.layout.popup_chat_reading_b);

                TextView tvTitle= dialogPopUP.findViewById(R.id.tv_title);
                TextView tvSubTitle= dialogPopUP.findViewById(R.id.tvSubtitle);

                ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
                Button btnStartChat=dialogPopUP.findViewById(R.id.btnStartChat);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                btnStartChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

            }

            else if (GetPopUpName.equalsIgnoreCase( "KarmaRewardsPopupA"))
            {

            dialogPopUP.setContentView(R.layout.popup_kr_offer_program);

            ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
            Button btnGetStarted=dialogPopUP.findViewById(R.id.btnGetStarted);
                TextView termLink=dialogPopUP.findViewById(R.id.termLink);
                // The link URL comes from the karma_terms_link string resource, the same one
                // showTermsConditions opens, so the displayed link and the opened page stay in
                // step.
                spanned = Html.fromHtml("agree to the <a href='" + mContext.getString(R.string.karma_terms_link) + "'><b><u><font color='#f5841f'>Karma Rewards Terms</font></u></b></a>");
                termLink.setText(spanned);

                // A tap on termLink opens the terms through showTermsConditions and leaves the
                // dialog open, so the user comes back to the offer afterwards.
                termLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isKarmaLink=true;
                        button_tapped( GetPopUpName);
                        showTermsConditions();
                    }
                });

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                btnGetStarted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // These flags outlive the dialog. PsychicsListFragment.isJoinKr is static
                        // and is read by OnClearFromRecentService when the task is removed, which
                        // then sets the Karma Rewards tutorial preference. All flags are set
                        // before the dialog is dismissed.
                        baseActivity.isKrSignUp = true;

                        PsychicsListFragment.isJoinKr = true;
                        PsychicDataForCreateAccount.getInstance().getPsychic();
                        NewKarmaSignUpFragment.isJoinKarma = true;
                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

            }

            else if (GetPopUpName.equalsIgnoreCase( "KarmaRewardsPopupB"))
            {

            // Variant B differs from variant A only in the layout it inflates. The terms link and
            // the sign-up flags are handled the same way.
            dialogPopUP.setContentView(R.layout.popup_kr_offer_first_purchase);

            ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
            Button btnGetStarted=dialogPopUP.findViewById(R.id.btnGetStarted);
                TextView termLink=dialogPopUP.findViewById(R.id.termLink);
                spanned = Html.fromHtml("agree to the <a href='" + mContext.getString(R.string.karma_terms_link) + "'><b><u><font color='#f5841f'>Karma Rewards Terms</font></u></b></a>");

                termLink.setText(spanned);

                termLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isKarmaLink=true;
                        button_tapped( GetPopUpName);
                        showTermsConditions();
                    }
                });

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                btnGetStarted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.isKrSignUp = true;

                        PsychicsListFragment.isJoinKr = true;
                        PsychicDataForCreateAccount.getInstance().getPsychic();
                        NewKarmaSignUpFragment.isJoinKarma = true;
                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

            }

            else if (GetPopUpName.equalsIgnoreCase( "PsychicMatchPopupA"))
            {
                dialogPopUP.setContentView(R.layout.popup_psychic_match);

                ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
                Button btnPsychicMatch=dialogPopUP.findViewById(R.id.btnMatch);
                TextView tvDes=dialogPopUP.findViewById(R.id.text_des);
                // The description is filled in code from a string resource, so variant A needs a
                // text_des view that variant B does not look up.
                tvDes.setText(mContext.getResources().getString(R.string.nc_popup_psy_match_need_help));

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                btnPsychicMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // mContext is an Activity (see the cast in the constructor), so the
                        // activity can be started without a new-task flag. It is started before
                        // the dialog is dismissed.
                        Intent intent = new Intent(mContext, PsychicMatchActivity.class);
                        mContext.startActivity(intent);
                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

            }

            else if (GetPopUpName.equalsIgnoreCase( "PsychicMatchPopupB"))
            {
                dialogPopUP.setContentView(R.layout.popup_psychic_match2);

                ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
                // Variant B's match button has the id match_btn, not btnMatch as in variant A.
                Button btnPsychicMatch=dialogPopUP.findViewById(R.id.match_btn);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                btnPsychicMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(mContext, PsychicMatchActivity.class);
                        mContext.startActivity(intent);
                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();

                    }
                });

            }

            else if (GetPopUpName.equalsIgnoreCase( "Get$5FreePopupA"))
                {
                // Variant A inflates popup_get_5_free2 and variant B inflates popup_get_5_free1.
                dialogPopUP.setContentView(R.layout.popup_get_5_free2);

                ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
                Button btnChoosePsy=dialogPopUP.findViewById(R.id.btnChoosePsy);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                btnChoosePsy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The call-to-action only records the tap and closes the dialog; no screen
                        // is opened from this class.
                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

            }
            else if (GetPopUpName.equalsIgnoreCase( "Get$5FreePopupB"))
            {
                dialogPopUP.setContentView(R.layout.popup_get_5_free1);

                ImageView ivClose=dialogPopUP.findViewById(R.id.ivClose);
                Button btnChoosePsy=dialogPopUP.findViewById(R.id.btnChoosePsy);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        button_tapped( GetPopUpName);
                        dialogPopUP.dismiss();
                    }
                });

                btnChoosePsy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pop_up_cta_tapped( GetPopUpName);
                        dialogPopUP.dismiss();

                    }
                });

            }
            else
            {
                dialogPopUP.dismiss();
            }


    }

    void pop_up_viewed(String PopUpName) {
    }

    void button_tapped(String PopUpName) {
    }

    void pop_up_cta_tapped(String PopUpName) {
    }
    /**
     * Records a tap event, then opens karma_terms_link with ACTION_VIEW. Any exception, such as
     * ActivityNotFoundException when no app can handle the URL, is caught and logged instead of
     * ending the activity.
     */
    public void showTermsConditions() {
        try {
            if (mContext != null) {
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(mContext);
                // Fixed labels are passed, with empty strings and null filling the remaining
                // fields, so the event does not depend on which popup was tapped.
                mixpanelGlobalEvents.Button_Tapped("", "sign in", "terms of use", "text", "sign in", "", null);
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.karma_terms_link)));
            mContext.startActivity(browserIntent);
        } catch (Exception E) {
            Log.e("LoginFragment", "" + E.getMessage());
        }
    }


}
