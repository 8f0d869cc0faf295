/*
 * Shows a customer's rewards dashboard. It fetches benefit data for the logged-in user, fills the
 * point texts and up to two recent-reading rows, and lets the user open AddTestimonialActivity for
 * either reading. onCreateView builds the helpers that init then uses; init binds the views,
 * starts the first fetch and registers a receiver for the "BenefitUpdateData" action. A post click
 * checks the reading's billed minutes and testimonial flag, then either shows a tooltip popup or
 * copies that reading into shared fields, saves a JSON summary to SharedPreference and starts the
 * testimonial screen. When the broadcast arrives, the receiver reads that saved summary back,
 * shows a thank-you panel and fetches the data again.
 */
package com.jalneno.customerapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddTestimonialActivity;
import com.jalneno.customerapp.activities.AddTestimonialConfirmationActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.models.response_model.KrDashboardBenefitResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.KrDashboardBenefitRequest;
import com.jalneno.customerapp.utils.BenefitPostClickData;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two post buttons, and onClick tells them apart by view
 * id.
 */
public class KrDashboardBenefitsFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView only when an activity is attached; it holds the summary that
     * writeJSON saves and the broadcast receiver reads back.
     */
    private SharedPreference sharedPreference;
    /**
     * Built in init; getBenefitData shows it before each request and both request callbacks hide
     * it.
     */
    private ProgressBarHandler progressBarHandler;

    private TextView txt_extendtime, txt_callbackQueue, txt_point, txt_conf_pts, txt_experies, txt_experies_date, txt_extend_point,
            txt_anotherdays, txt_Recentlyread, txt_earn_pts, txt_earn_pts_month, txt_testimonial_pts;


    private FrameLayout krExtend_nodata, kr_benefit_nodata, kr_noRecentReadingdata;
    /**
     * Read again from the AppPreferences tokens in init and before every request, so each fetch
     * uses the current user id.
     */
    public String custId = "";
    private ImageView iv_psychics_first, iv_psychics_second, iv_post_psy;
    private TextView tv_psy_name_first, tv_month_first, tv_psy_name_second, tv_month_second, post_psy_name, post_psy_min;
    private RelativeLayout rl_psyfirst, rl_psysecond;
    /**
     * The last response received, kept so onClick and getPychicsPostClickInfo can index
     * recentReadings; it is null until the first callback with a non-null response.
     */
    private KrDashboardBenefitResponseModel KrDashboardBenefitResponseModel;
    private LinearLayout rll_post_success;
    private Button btnPost_first, btnPost_second;
    private RelativeLayout rly_posttesimonial;


    /**
     * Points per posted testimonial taken from the last successful response and shown in the
     * thank-you message.
     */
    private int Tsetimonial_pts;
    /**
     * Holds the line name of the reading at whichever position getPychicsPostClickInfo last
     * copied, 0 or 1, and is sent as the psychic name extra by both buttons.
     */
    String psyNameFirst;
    private String psyDate, psyMin, psyImage;
    /**
     * Replaced by the chosen reading's image list in getPychicsPostClickInfo and passed to the
     * testimonial screen as the "images" extra.
     */
    ArrayList<String> psyFirst_iv = new ArrayList<>();
    List<String> images = new ArrayList<>();
    /**
     * Price worked out by psychicPriceEvents for the chosen reading and sent as the BENEFIT_Rate
     * extra.
     */
    private float rate;
    private boolean isfav = false;
    private PsychicPriceEvents psychicPriceEvents;
    private int extnId;
    /**
     * Set from callbackQExtendPoints on each successful response.
     */
    int callbackextndpoint;

    /**
     * Registered on the host activity rather than the fragment, so it has to be unregistered from
     * that activity both on re-registration and in onDestroy.
     */
    private BroadcastReceiver broadcastBenefitsDataUpdate;
    private TextView mPostmsg;
    /**
     * Anchor views for the tooltip popup: tv_for_tooltips_first serves the first post button and
     * tv_for_tooltips the second.
     */
    private TextView tv_for_tooltips, tv_for_tooltips_first;


    String psyNamesecond;


    ArrayList<String> psySecond_iv = new ArrayList<>();

    String ivPsyFirst, ivPsySecond;
    private Gson gson;
    int ExtID;

    int firstpsyExtnId;
    float firstpsyBasePrice;
    String firstpsyDate, firstpsytime;

    int secondpsyExtnId;
    float secondpsyBasePrice;
    String secondpsyDate, secondtpsytime;

    /**
     * CallbackIdPsyFrist receives the callrecID of the reading chosen in getPychicsPostClickInfo,
     * and both buttons send it as the reservation id.
     */
    int CallbackIdPsyFrist, CallbackIdPsysecond;

    @Override
    public View onCreateView(LayoutInflater LayoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.inflate(R.layout.fragment_kr_dashboard_benefits, container, false);

        gson = new Gson();
        if (getActivity() != null) {
            sharedPreference = new SharedPreference(getActivity());
            psychicPriceEvents = new PsychicPriceEvents(getActivity());
        }
        init(view);
        return view;
    }


    private void init(View view) {
        if (getActivity() != null) {
            custId = AppPreferences.getTokens(getActivity()).userId;
            progressBarHandler = new ProgressBarHandler(getActivity());
        }
        txt_callbackQueue = view.findViewById(R.id.tv_callbackQueue);
        txt_extendtime = view.findViewById(R.id.tv_extendtime);
        txt_point = view.findViewById(R.id.tv_point);
        txt_conf_pts = view.findViewById(R.id.tv_confirm_pts);
        txt_experies = view.findViewById(R.id.tv_experies);
        txt_experies_date = view.findViewById(R.id.tv_experies_date);
        txt_extend_point = view.findViewById(R.id.tv_extend_point);
        txt_anotherdays = view.findViewById(R.id.tv_anotherdays);
        txt_earn_pts = view.findViewById(R.id.earn_pts);
        txt_earn_pts_month = view.findViewById(R.id.earn_pts_month);
        txt_testimonial_pts = view.findViewById(R.id.testimonial_pts);

        kr_benefit_nodata = view.findViewById(R.id.kr_notpoint);
        kr_noRecentReadingdata = view.findViewById(R.id.kr_noRecentReadingdata);
        krExtend_nodata = view.findViewById(R.id.kr_extend_notpoint);

        iv_psychics_first = view.findViewById(R.id.img_psy_first);
        tv_psy_name_first = view.findViewById(R.id.psy_name_first);
        tv_month_first = view.findViewById(R.id.psy_time_minute_first);

        iv_psychics_second = view.findViewById(R.id.img_psy_second);
        tv_psy_name_second = view.findViewById(R.id.psy_name_second);
        tv_month_second = view.findViewById(R.id.psy_time_minute_second);

        txt_Recentlyread = view.findViewById(R.id.Recentlyread);
        rl_psyfirst = view.findViewById(R.id.rl_psy_first);
        rl_psysecond = view.findViewById(R.id.rl_psy_second);
        btnPost_first = view.findViewById(R.id.btn_post);
        btnPost_second = view.findViewById(R.id.btn_post_second);
        // Both post buttons send their clicks to this fragment's onClick.
        btnPost_first.setOnClickListener(this);
        btnPost_second.setOnClickListener(this);

        rll_post_success = view.findViewById(R.id.rll_post_suceess);
        iv_post_psy = view.findViewById(R.id.img_post_img);
        post_psy_name = view.findViewById(R.id.psy_post_name_second);
        post_psy_min = view.findViewById(R.id.psy_post_time_minute);
        mPostmsg = view.findViewById(R.id.post_msg);

        rly_posttesimonial = view.findViewById(R.id.rly_posttesimonial);
        tv_for_tooltips = view.findViewById(R.id.tv_for_tooltips);
        tv_for_tooltips_first = view.findViewById(R.id.tv_for_tooltips_first);
        // The first fetch starts only after all views are bound, because its success callback
        // writes into them; the receiver is registered right after.
        getBenefitData();
        setBroadcastUpdateData();


    }

    @Override
    public void onClick(View v) {
        // Each branch handles one post button and picks its reading from recentReadings by a fixed
        // index, 0 for the first button and 1 for the second.
        int id = v.getId();
        switch (id) {
            case R.id.btn_post:

                try {
                    // A reading with fewer than five billed minutes, or with testimonialID 1, gets
                    // the tooltip popup instead of the testimonial screen.
                    if (KrDashboardBenefitResponseModel !=  null && KrDashboardBenefitResponseModel.recentReadings != null && KrDashboardBenefitResponseModel.recentReadings.size() > 0) {
                        // billedMins is text such as "4 mins": removing "mins", then "min", and
                        // trimming leaves "4", so minVal is 4 and the popup shows, while "12 min"
                        // becomes "12" and passes. Text that is still not an integer throws
                        // NumberFormatException, which the outer catch swallows, so nothing opens.
                        int minVal = Integer.parseInt(KrDashboardBenefitResponseModel.recentReadings.get(0).billedMins.replace("mins", "").trim().replace("min", "").trim());
                        if (minVal < 5 || KrDashboardBenefitResponseModel.recentReadings.get(0).testimonialID == 1) {
                            showPopup(tv_for_tooltips_first, btnPost_first);
                            return;
                        }
                    }
                    // getPychicsPostClickInfo must run before the intent is built, because it
                    // fills the name, id, favourite flag, extension id, rate and images that the
                    // extras read, and it saves the summary that the broadcast receiver needs
                    // later.
                    if (KrDashboardBenefitResponseModel != null && KrDashboardBenefitResponseModel.recentReadings.size() > 0) {
                        getPychicsPostClickInfo(0);
                        if (getActivity() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("eventMessage", "krBenefits_testimonial_open");
                            Logs.logEvent(getActivity(), bundle);
                        }
                        Intent intent = new Intent(getContext(), AddTestimonialActivity.class);
                        intent.putExtra(AddTestimonialActivity.TAG_PSYCHIC_NAME, psyNameFirst);
                        intent.putExtra(AddTestimonialActivity.TAG_RESERVATION_ID, CallbackIdPsyFrist);
                        //FOR POST TESTIMONIAL
                        intent.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICLIST, false);
                        intent.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICBENEFIT, true);
                        intent.putExtra("BENEFIT_FAV", isfav);
                        intent.putExtra("BENEFIT_EXTNID", extnId);
                        intent.putExtra("BENEFIT_Rate", rate);
                        intent.putExtra("BENEFIT_Rating", KrDashboardBenefitResponseModel.recentReadings.get(0).psychic.overallScore);
                        // isPsychicVideo is true when the reading's psychic has a non-empty video
                        // URL.
                        intent.putExtra("isPsychicVideo", !Validation.isEmptyString(KrDashboardBenefitResponseModel.recentReadings.get(0).psychic.psychicVideoURL));
                        intent.putStringArrayListExtra("images", psyFirst_iv);
                        // Sets a global screen label just before leaving for the testimonial
                        // screen.
                        StaticVarUtils.screenIdentifier = "KR Benefits Post Testimonial";
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.btn_post_second:

                try {
                    // The same guard as the first button, applied to the reading at index 1 and
                    // anchored on tv_for_tooltips.
                    if (KrDashboardBenefitResponseModel != null && KrDashboardBenefitResponseModel.recentReadings != null && KrDashboardBenefitResponseModel.recentReadings.size() > 1) {
                        int minVal = Integer.parseInt(KrDashboardBenefitResponseModel.recentReadings.get(1).billedMins.replace("mins", "").trim().replace("min", "").trim());
                        if (minVal < 5 || KrDashboardBenefitResponseModel.recentReadings.get(1).testimonialID == 1) {
                            showPopup(tv_for_tooltips, btnPost_second);
                            return;
                        }
                    }

                    if (KrDashboardBenefitResponseModel != null && KrDashboardBenefitResponseModel.recentReadings.size() > 1) {
                        // Copying position 1 overwrites the same fields the first button uses, so
                        // the extras below carry the second reading's name, reservation id and
                        // images.
                        getPychicsPostClickInfo(1);
                        if (getActivity() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("eventMessage", "krBenefits_testimonial_open");
                            Logs.logEvent(getActivity(), bundle);
                        }
                        Intent intent = new Intent(getContext(), AddTestimonialActivity.class);
                        intent.putExtra(AddTestimonialActivity.TAG_PSYCHIC_NAME, psyNameFirst);
                        intent.putExtra(AddTestimonialActivity.TAG_RESERVATION_ID, CallbackIdPsyFrist);
                        //FOR POST TESTIMONIAL
                        intent.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICLIST, false);
                        intent.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICBENEFIT, true);
                        intent.putExtra("BENEFIT_FAV", isfav);
                        intent.putExtra("BENEFIT_EXTNID", extnId);
                        intent.putExtra("BENEFIT_Rate", rate);
                        intent.putExtra("BENEFIT_Rating", KrDashboardBenefitResponseModel.recentReadings.get(1).psychic.overallScore);
                        intent.putStringArrayListExtra("images", psyFirst_iv);
                        intent.putExtra("isPsychicVideo", Validation.isEmptyString(KrDashboardBenefitResponseModel.recentReadings.get(1).psychic.psychicVideoURL) ? false : true);
                        StaticVarUtils.screenIdentifier = "KR Benefits Post Testimonial";
                        startActivity(intent);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the activity the receiver was registered on. An exception, such as the
        // one Android throws for a receiver that is no longer registered, is ignored.
        try {
            if (broadcastBenefitsDataUpdate != null && getActivity() != null)
                getActivity().unregisterReceiver(broadcastBenefitsDataUpdate);
        } catch (Exception localException) {
        }
    }


    private void setBroadcastUpdateData() {
        // Removing an earlier receiver first means that, if this method runs again, the activity
        // still holds at most one receiver from this fragment.
        if (broadcastBenefitsDataUpdate != null) {
            try {
                getActivity().unregisterReceiver(broadcastBenefitsDataUpdate);
            } catch (Exception ignored) {
            }
        }
        broadcastBenefitsDataUpdate = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the "BenefitUpdateData" action is handled, which is the same action the
                // filter below registers for.
                if (intent.getAction().equals("BenefitUpdateData")) {
                    try {
                        // The thank-you panel is shown only when writeJSON has saved a summary for
                        // the posted reading.
                        if (!Validation.isEmptyString(sharedPreference.getBenefitPsychicData())) {
                            rll_post_success.setVisibility(View.VISIBLE);
                            // The summary saved by writeJSON is parsed with the same Gson
                            // instance, and its psyNameFirst, psyDate, psyMin and images keys are
                            // read through the nameValuePairs member of BenefitPostClickData.
                            BenefitPostClickData benefitPostClickData = gson.fromJson(sharedPreference.getBenefitPsychicData(), BenefitPostClickData.class);
                            mPostmsg.setText("Thank you for your feedback! \nYou earned " + Tsetimonial_pts + " pts for this \ntestimonial");

                            // Uses index 2 of the saved image list. If this throws, the catch
                            // below skips the remaining steps of the handler, the refetch
                            // included.
                            Picasso.with(iv_psychics_first.getContext()).load(benefitPostClickData.nameValuePairs.images.get(2)).placeholder(R.drawable.psychicimg_blank).
                                    error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(iv_post_psy);
                            post_psy_name.setText(benefitPostClickData.nameValuePairs.psyNameFirst);
                            // Joins the date and billed minutes with a comma, the same format the
                            // dashboard rows use.
                            post_psy_min.setText(benefitPostClickData.nameValuePairs.psyDate + "," + benefitPostClickData.nameValuePairs.psyMin);
                        }
                        // Refetches so that the row for the posted reading picks up its new
                        // testimonialID, tag and button background.
                        getBenefitData();

                        if (getActivity() != null) {
                            FragmentActivity activity = getActivity();
                            // The pending app-review popup, flagged statically on
                            // AddTestimonialConfirmationActivity, is shown only when the host
                            // activity is a BaseActivity.
                            if (activity instanceof BaseActivity) {
                                if (AddTestimonialConfirmationActivity.isAppReviewFeedbackPending) {
                                    ((BaseActivity) activity).ratingfeedbackCustomrPopup();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        };

        // Registered on the host activity with a filter for the same action string that onReceive
        // checks.
        getActivity().registerReceiver(broadcastBenefitsDataUpdate, new IntentFilter("BenefitUpdateData"));
    }

    /**
     * Fetches benefits for the current user and renders them. It is called from init, from the
     * receiver after a post, and from getPychicsPostClickInfo when no response is held yet.
     */
    public void getBenefitData() {
        // Relies on init having created progressBarHandler; both callbacks below hide it again.
        progressBarHandler.show();
        if (getActivity() != null) {
            custId = AppPreferences.getTokens(getActivity()).userId;
            KrDashboardBenefitRequest.getInstance().send(getActivity(), custId, new Listener<KrDashboardBenefitResponseModel>() {
                @Override
                public void onSuccess(KrDashboardBenefitResponseModel response) {
                    progressBarHandler.hide();

                    if (response != null) {
                        // Both tags are reset to 0 on every response and set to 1 below only for
                        // readings whose testimonialID is 1. showPopup reads this tag to pick its
                        // message, and it is set before the model that onClick checks is stored.
                        btnPost_first.setTag(0);
                        btnPost_second.setTag(0);
                        KrDashboardBenefitResponseModel = response;
                        // A response with isSuccess false is still stored above, but it leaves
                        // every view unchanged.
                        if (response.isSuccess) {
                            Tsetimonial_pts = response.benefitsData.postTestominalPts;
                            callbackextndpoint = response.benefitsData.callbackQExtendPoints;
                            txt_earn_pts.setText("You earn " + response.benefitsData.krDayPts + "x points!");
                            txt_earn_pts_month.setText(response.benefitsData.krDay);
                            txt_testimonial_pts.setText("You earn " + response.benefitsData.postTestominalPts + " points for each post!");

                            // A null list hides the recent-reading header and both rows and shows
                            // the empty state. An empty list falls through both size checks and
                            // leaves the rows as they were.
                            if (response.recentReadings != null) {
                                if (response.recentReadings.size() > 0) {
                                    // With exactly one reading, only the first row is visible and
                                    // the second is hidden.
                                    if (response.recentReadings.size() == 1) {
                                        rl_psyfirst.setVisibility(View.VISIBLE);
                                        rl_psysecond.setVisibility(View.GONE);

                                        try {
                                            // Uses the same minute parsing as onClick. A parse
                                            // failure or a null billedMins is caught by the empty
                                            // catch, so the button keeps its previous background.
                                            int minVal = Integer.parseInt(response.recentReadings.get(0).billedMins.replace("mins", "").trim().replace("min", "").trim());
                                            // testimonialID 1 is checked before the minute limit.
                                            // Both disabled cases get the rectangle background,
                                            // but only an already-posted reading gets tag 1.
                                            if (response.recentReadings.get(0).testimonialID == 1) {
                                                btnPost_first.setTag(1);
                                                btnPost_first.setBackground(getResources().getDrawable(R.drawable.button_bg_rectangle));
                                            } else if (minVal < 5) {
                                                btnPost_first.setBackground(getResources().getDrawable(R.drawable.button_bg_rectangle));
                                            }
                                        } catch (Exception ex) {
                                        }
                                        if (response.recentReadings.get(0).psychic != null) {
                                            if (response.recentReadings.get(0).psychic.images != null && response.recentReadings.get(0).psychic.images.size() > 2) {
                                                // Index 2 is read only when the list holds at least
                                                // three images, as this part is not inside a try.
                                                String imageurl = response.recentReadings.get(0).psychic.images.get(2);
                                                Picasso.with(iv_psychics_first.getContext()).load(imageurl).placeholder(R.drawable.psychicimg_blank).error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(iv_psychics_first);
                                            }
                                            tv_psy_name_first.setText(response.recentReadings.get(0).psychic.lineName);
                                        }
                                        tv_month_first.setText(response.recentReadings.get(0).readingDate + "," + response.recentReadings.get(0).billedMins);
                                    }
                                    // With two or more readings, the first two fill the rows and
                                    // any reading beyond index 1 is not shown.
                                    if (response.recentReadings.size() > 1) {

                                        //for first psychic
                                        try {
                                            int minVal = Integer.parseInt(response.recentReadings.get(0).billedMins.replace("mins", "").trim().replace("min", "").trim());
                                            if (response.recentReadings.get(0).testimonialID == 1) {
                                                btnPost_first.setTag(1);
                                                btnPost_first.setBackground(getResources().getDrawable(R.drawable.button_bg_rectangle));
                                            } else if (minVal < 5) {
                                                btnPost_first.setBackground(getResources().getDrawable(R.drawable.button_bg_rectangle));
                                            }
                                        } catch (Exception ex) {
                                        }

                                        rl_psyfirst.setVisibility(View.VISIBLE);
                                        if (response.recentReadings.get(0).psychic != null) {
                                            if (response.recentReadings.get(0).psychic.images != null && response.recentReadings.get(0).psychic.images.size() > 2) {
                                                String imageurl = response.recentReadings.get(0).psychic.images.get(2);
                                                Picasso.with(iv_psychics_first.getContext()).load(imageurl).placeholder(R.drawable.psychicimg_blank).error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(iv_psychics_first);
                                            }
                                            tv_psy_name_first.setText(response.recentReadings.get(0).psychic.lineName);
                                        }
                                        tv_month_first.setText(response.recentReadings.get(0).readingDate + "," + response.recentReadings.get(0).billedMins);


                                        //for second Psychic

                                        rl_psysecond.setVisibility(View.VISIBLE);
                                        // The second row follows the same rules as the first: the
                                        // image at index 2 is loaded only when at least three
                                        // images exist, and the name is shown when the psychic is
                                        // present.
                                        if (response.recentReadings.get(1).psychic != null) {
                                            if (response.recentReadings.get(1).psychic.images != null && response.recentReadings.get(1).psychic.images.size() > 2) {
                                                String imageurl = response.recentReadings.get(1).psychic.images.get(2);
                                                Picasso.with(iv_psychics_second.getContext()).load(imageurl).placeholder(R.drawable.psychicimg_blank).error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(iv_psychics_second);
                                            }
                                            tv_psy_name_second.setText(response.recentReadings.get(1).psychic.lineName);
                                        }
                                        //for modal validation
                                        try {
                                            // Applies the same tag and background rules to the
                                            // second post button, based on the reading at index 1.
                                            int minVal = Integer.parseInt(response.recentReadings.get(1).billedMins.replace("mins", "").trim().replace("min", "").trim());
                                            if (response.recentReadings.get(1).testimonialID == 1) {
                                                btnPost_second.setTag(1);
                                                btnPost_second.setBackground(getResources().getDrawable(R.drawable.button_bg_rectangle));
                                            } else if (minVal < 5) {
                                                btnPost_second.setBackground(getResources().getDrawable(R.drawable.button_bg_rectangle));
                                            }
                                        } catch (Exception ex) {
                                        }
                                        tv_month_second.setText(response.recentReadings.get(1).readingDate + "," + response.recentReadings.get(1).billedMins);
                                    }
                                }
                            } else {
                                txt_Recentlyread.setVisibility(View.GONE);
                                rl_psyfirst.setVisibility(View.GONE);
                                rl_psysecond.setVisibility(View.GONE);
                                kr_noRecentReadingdata.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, VolleyError error) {
                    // A failure only hides the progress bar; the stored response and the views
                    // keep their previous state.
                    progressBarHandler.hide();
                }
            });
        }
    }




    /**
     * Copies the reading at the given position into the fields that onClick's intent extras read,
     * then saves a summary with writeJSON. With no response held yet, it starts a fetch instead
     * and leaves the fields unchanged. Any exception, such as a null psychic, an index past the
     * list or an image list that is not an ArrayList, is printed and logged through LogManager.
     */
    private void getPychicsPostClickInfo(int position) {
        try {
            if (KrDashboardBenefitResponseModel != null) {
                // Checks only that the list is non-empty; onClick passes position 1 only after
                // confirming that size is greater than 1.
                if (KrDashboardBenefitResponseModel.recentReadings.size() > 0) {
                    psyNameFirst = KrDashboardBenefitResponseModel.recentReadings.get(position).psychic.lineName;
                    psyFirst_iv = (ArrayList<String>) KrDashboardBenefitResponseModel.recentReadings.get(position).psychic.images;
                    images = (ArrayList<String>) KrDashboardBenefitResponseModel.recentReadings.get(position).psychic.images;
                    CallbackIdPsyFrist = KrDashboardBenefitResponseModel.recentReadings.get(position).callrecID;
                    psyMin = KrDashboardBenefitResponseModel.recentReadings.get(position).billedMins;
                    psyDate = KrDashboardBenefitResponseModel.recentReadings.get(position).readingDate;
                    isfav = KrDashboardBenefitResponseModel.recentReadings.get(position).psychic.isFavorite;
                    extnId = KrDashboardBenefitResponseModel.recentReadings.get(position).psychic.extId;
                    // getPrice receives the psychic's group id, base price and customer price, and
                    // its text result is parsed to a float for the BENEFIT_Rate extra.
                    rate = Float.parseFloat(psychicPriceEvents.getPrice(KrDashboardBenefitResponseModel.recentReadings.get(position).psychic.groupId, KrDashboardBenefitResponseModel.recentReadings.get(position).psychic.basePrice, KrDashboardBenefitResponseModel.recentReadings.get(position).psychic.customerPrice));
                }
                // Runs even when the list is empty, in which case it saves whatever the fields
                // held from an earlier click.
                writeJSON();
            } else {
                getBenefitData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (getActivity() != null) {
                LogManager.e(getActivity(), "", "eventTitle: KrDashboardBenefitsFragment->getPychicsPostClickInfo()  Exception if any data will be null. I print the error= " + ex.toString());
            }
        }
    }

    /**
     * Saves the chosen reading's name, date, billed minutes and image list so the broadcast
     * receiver can show them after the testimonial is posted. The JSONObject is converted with
     * Gson rather than its own toString, and the receiver parses it back with Gson into
     * BenefitPostClickData.
     */
    private void writeJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("psyNameFirst", psyNameFirst);
            jsonObject.put("psyDate", psyDate);
            jsonObject.put("psyMin", psyMin);
            jsonObject.put("images", images);
            String data = gson.toJson(jsonObject);
            sharedPreference.setBenefitPsychicData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the tooltip below topAnchorView and picks its message from the tag that getBenefitData
     * set on bottomAnchorView. Tag 1 means the reading already has a testimonial and shows
     * kr_tooltip_msg2; otherwise the layout's own text stays.
     */
    private void showPopup(View topAnchorView, View bottomAnchorView) {
        // inflate the layout of the popup window
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popupView = inflater.inflate(R.layout.popup_kr_tooltip, null);
        // The last argument makes the window focusable, so it takes input until it is dismissed.
        final PopupWindow popUp = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
        int isPostBtnDisable = (int) bottomAnchorView.getTag();

        TextView txttooltipMsg = (TextView) popupView.findViewById(R.id.tv_dtls_delete);

        if (isPostBtnDisable == 1) {
            txttooltipMsg.setText(getResources().getString(R.string.kr_tooltip_msg2));
        }

        // Gravity TOP|LEFT with zero offsets places the window directly under the anchor view.
        popUp.showAsDropDown(topAnchorView, Gravity.TOP | Gravity.LEFT, 0, 0);//show under anchorview

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp.dismiss();
            }
        });

        // Closes the popup after 5000 ms. The getActivity check skips the dismissal once the
        // fragment has been detached.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() != null) {
                    if (popUp != null) {
                        popUp.dismiss();
                    }
                }
            }
        }, 5000L);
    }



}
