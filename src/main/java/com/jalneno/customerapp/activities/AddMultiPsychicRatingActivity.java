/*
 * Shows a prompt asking the customer to rate the psychics from their recent readings, built from a
 * StarRatingFeedbackResponseModel passed as JSON in the launching intent. init parses that model
 * and collapses consecutive readings by the same psychic into multipleUserInfolist. It also joins
 * every reading's call ID into noActionCallRecSTr and picks a one-psychic or multi-psychic layout;
 * setMultipleData then fills the image slots. Every exit (yes, no thanks, close, back) goes
 * through addTestimonial, which posts the joined call IDs and, only on success, routes to the next
 * screen or finishes.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.request_model.AddRateTestimonialRequestModel;
import com.jalneno.customerapp.models.response_model.StarRatingFeedbackResponseModel;
import com.jalneno.customerapp.models.response_model.TestimonialResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddTestimonialRequest;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.MultiplePsychicInfo;
import com.jalneno.customerapp.utils.MyLifecycleHandler;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Screen state lives in fields filled once by init; the click handlers and the network callback
 * read noActionCallRecSTr and starRatingFeedbackResponseModel later, so init must run before any
 * of them.
 */
public class AddMultiPsychicRatingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Text views for the greeting, the prompt label and the five name captions; each
     * tv_star_rating_text_N pairs with the image circular_iv_psychic_N.
     */
    TextView mTvPsyname, mTvSplChar, mTvLable, no_thx_btn, tv_star_rating_text_1, tv_star_rating_text_2, tv_star_rating_text_3, tv_star_rating_text_4, tv_star_rating_text_5, tv_text1_mul, tv_text2_mul, psychicNameTv;
    Button btn_yes;
    ImageView mCloseButton;
    RelativeLayout mLayFirstLayerBlock, mPSyName, multi_psychics_lay;
    SharedPreference sharedPreference;
    ProgressBarHandler mProgressBarHandler;
    CircleImageView circular_iv_psychic_1, circular_iv_psychic_2, circular_iv_psychic_3, circular_iv_psychic_4, circular_iv_psychic_5, psychicImage;
    /**
     * Parsed from the intent extra in init; stays null if the extra is missing, and later code
     * checks for that before reading readings.
     */
    StarRatingFeedbackResponseModel starRatingFeedbackResponseModel;
    /**
     * noActionCallRecSTr holds the comma-joined call IDs of all readings, for example
     * "101,102,103"; it stays null when there are no readings and is then sent as null.
     */
    String noActionCallRecSTr, sourceString;
    /**
     * Insertion order is kept, so image slots follow the order of the readings.
     */
    LinkedHashSet<MultiplePsychicInfo> multipleUserInfolist = new LinkedHashSet<>();
    /**
     * Set when a psychic's name or image can't be read; it switches the single-psychic prompt to a
     * "no longer available" message.
     */
    boolean deactivated=false;

    /**
     * Makes the status bar translucent before inflating the layout, logs two screen-view analytics
     * events, then hands all setup to init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        setContentView(R.layout.activity_add_testimonial_multi);
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", "screen_title", "Add Star Ratings Multiple");
        new MixpanelGlobalEvents(AddMultiPsychicRatingActivity.this).Screen_Viewed("recent readings", null);
        init();
    }

    /**
     * Reads the model, binds the views, fills the psychic list and the call-ID string, chooses
     * which image slots are visible, and wires the two buttons; the slot choice depends on
     * multipleUserInfolist being complete first.
     */
    private void init() {
        sharedPreference = new SharedPreference(this);
        Gson gson = new Gson();
        // Gson returns null for a missing extra, which the checks below rely on.
        starRatingFeedbackResponseModel = gson.fromJson(getIntent().getStringExtra("StarRatingFeedbackResponseModel"), StarRatingFeedbackResponseModel.class);
        btn_yes = findViewById(R.id.btn_yes);
        no_thx_btn = findViewById(R.id.no_thx_btn);
        mLayFirstLayerBlock = findViewById(R.id.first_psychics_row);
        mPSyName = findViewById(R.id.rl_psyName);
        mTvPsyname = findViewById(R.id.tv_label_psy_name);
        mTvSplChar = findViewById(R.id.tv_label_char);
        tv_text1_mul = findViewById(R.id.tv_text1_mul);
        tv_text2_mul = findViewById(R.id.tv_text2_mul);
        mCloseButton = findViewById(R.id.imgbtn_close);
        mCloseButton.setOnClickListener(this);
        mProgressBarHandler = new ProgressBarHandler(AddMultiPsychicRatingActivity.this);
        psychicImage = findViewById(R.id.circular_iv_psychic);
        circular_iv_psychic_1 = findViewById(R.id.circular_iv_psychic_1);
        circular_iv_psychic_2 = findViewById(R.id.circular_iv_psychic_2);
        circular_iv_psychic_3 = findViewById(R.id.circular_iv_psychic_3);
        circular_iv_psychic_4 = findViewById(R.id.circular_iv_psychic_4);
        circular_iv_psychic_5 = findViewById(R.id.circular_iv_psychic_5);
        psychicNameTv = findViewById(R.id.tv_name);
        tv_star_rating_text_1 = findViewById(R.id.tv_star_rating_text_1);
        tv_star_rating_text_2 = findViewById(R.id.tv_star_rating_text_2);
        tv_star_rating_text_3 = findViewById(R.id.tv_star_rating_text_3);
        tv_star_rating_text_4 = findViewById(R.id.tv_star_rating_text_4);
        tv_star_rating_text_5 = findViewById(R.id.tv_star_rating_text_5);
        mTvLable = findViewById(R.id.tv_label);
        multi_psychics_lay = findViewById(R.id.lay_data_multi);
        RelativeLayout rl_circular_iv_psychic_1 = findViewById(R.id.rl_circular_iv_psychic_1);
        RelativeLayout rl_circular_iv_psychic_2 = findViewById(R.id.rl_circular_iv_psychic_2);
        RelativeLayout rl_circular_iv_psychic_3 = findViewById(R.id.rl_circular_iv_psychic_3);
        RelativeLayout rl_circular_iv_psychic_4 = findViewById(R.id.rl_circular_iv_psychic_4);
        RelativeLayout rl_circular_iv_psychic_5 = findViewById(R.id.rl_circular_iv_psychic_5);
        RelativeLayout rl_circular_iv_psychic_6 = findViewById(R.id.rl_circular_iv_psychic_6);
        // Without a model, no psychics are collected and the single-psychic branch below handles
        // it through its catch.
        if (starRatingFeedbackResponseModel != null) {
            if (starRatingFeedbackResponseModel.readings.size() > 0) {
                // The extId of the last psychic added.
                int previousExtId = 0;
                for (int i = 0; i < starRatingFeedbackResponseModel.readings.size(); i++) {

                    // consecutive readings with the same psychic are collapsed into one entry
                    if (i == 0) {
                        // The first reading always opens a new entry and seeds the comparison
                        // value.
                        previousExtId = starRatingFeedbackResponseModel.readings.get(i).extId;
                        multipleUserInfolist.add(new MultiplePsychicInfo(
                                starRatingFeedbackResponseModel.readings.get(i).extId,
                                starRatingFeedbackResponseModel.readings.get(i).psychic != null ? starRatingFeedbackResponseModel.readings.get(i).psychic.lineName : null,
                                starRatingFeedbackResponseModel.readings.get(i).psychic != null ? starRatingFeedbackResponseModel.readings.get(i).psychic.images : null));
                    } else {
                        // Only a change from the previous reading's psychic adds an entry: extIds
                        // 7,7,9,7 give add calls for 7, 9 and 7, because the last 7 follows a 9.
                        if (starRatingFeedbackResponseModel.readings.get(i).extId != previousExtId) {
                            multipleUserInfolist.add(new MultiplePsychicInfo(
                                    starRatingFeedbackResponseModel.readings.get(i).extId,
                                    starRatingFeedbackResponseModel.readings.get(i).psychic != null ? starRatingFeedbackResponseModel.readings.get(i).psychic.lineName : null,
                                    starRatingFeedbackResponseModel.readings.get(i).psychic != null ? starRatingFeedbackResponseModel.readings.get(i).psychic.images : null));
                            previousExtId = starRatingFeedbackResponseModel.readings.get(i).extId;
                        }
                    }
                    // Runs for every reading, not only new psychics, so the string holds one call
                    // ID per reading even when entries were collapsed.
                    if (i == 0) {
                        noActionCallRecSTr = String.valueOf(starRatingFeedbackResponseModel.readings.get(i).callrecID);
                    } else {
                        noActionCallRecSTr = noActionCallRecSTr + "," + String.valueOf(starRatingFeedbackResponseModel.readings.get(i).callrecID);
                    }
                }
            }
            // Uses the raw reading count, not the collapsed psychic count, so three readings with
            // one psychic still say "3 recent readings".
            int listSize = starRatingFeedbackResponseModel.readings.size();

            setRecentReadingCount(listSize);
        }
        // Two or more distinct entries use the multi-psychic grid; zero or one falls to the
        // single-psychic layout.
        if (multipleUserInfolist.size() > 1) {
            multi_psychics_lay.setVisibility(View.VISIBLE);
            btn_yes.setVisibility(View.VISIBLE);
            no_thx_btn.setVisibility(View.VISIBLE);
            // Slot visibility must match the mapping in setMultipleData: 2 uses slots 4 and 5 with
            // the first row hidden, 3 uses 1, 2 and 4, 4 uses 1, 2, 4 and 5, and 5 uses 1 to 5.
            switch (multipleUserInfolist.size()) {
                case 2:
                    mLayFirstLayerBlock.setVisibility(View.GONE);
                    rl_circular_iv_psychic_4.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_5.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_6.setVisibility(View.GONE);
                    break;
                case 3:
                    mLayFirstLayerBlock.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_1.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_2.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_3.setVisibility(View.GONE);
                    rl_circular_iv_psychic_4.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_5.setVisibility(View.GONE);
                    rl_circular_iv_psychic_6.setVisibility(View.GONE);
                    break;
                case 4:
                    mLayFirstLayerBlock.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_1.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_2.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_3.setVisibility(View.GONE);
                    rl_circular_iv_psychic_4.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_5.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_6.setVisibility(View.GONE);
                    break;
                case 5:
                    mLayFirstLayerBlock.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_1.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_2.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_3.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_4.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_5.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_6.setVisibility(View.GONE);
                    break;
                // Six or more entries show all six slots.
                default:
                    mLayFirstLayerBlock.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_1.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_2.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_3.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_4.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_5.setVisibility(View.VISIBLE);
                    rl_circular_iv_psychic_6.setVisibility(View.VISIBLE);
                    break;
            }
            mTvLable.setText("Would you like to leave feedback \n for these Psychics?");
            setMultipleData();
        } else {
            // Single-psychic layout: only slot 4 in the second row is shown.
            multi_psychics_lay.setVisibility(View.VISIBLE);
            btn_yes.setVisibility(View.VISIBLE);
            no_thx_btn.setVisibility(View.VISIBLE);
            mLayFirstLayerBlock.setVisibility(View.GONE);
            rl_circular_iv_psychic_4.setVisibility(View.VISIBLE);
            rl_circular_iv_psychic_5.setVisibility(View.GONE);
            rl_circular_iv_psychic_6.setVisibility(View.GONE);

            // Starting values apply when nothing is read; the name default is a single space.
            String imageUr = "", nam = " ";
            // Any exception here, such as a null model, an empty readings list, a null psychic or
            // fewer than three images, marks the psychic as deactivated and keeps the defaults.
            try {
                imageUr = starRatingFeedbackResponseModel.readings.get(0).psychic.images.get(2);
                nam = starRatingFeedbackResponseModel.readings.get(0).psychic.lineName;
            }catch(Exception e){
                deactivated=true;
            }

            // A short or empty URL, including the empty default after a failed read, swaps in the
            // fallback image and blanks the name.
            if (imageUr.length() < 5) {
                imageUr = "https://prod-cdn-1.jalneno.com/profilepic/image/1219201614/7525/360/208";
                nam=" ";
            }
            // Picasso shows the light gray placeholder while loading and the blank psychic
            // drawable if the load fails.
            Picasso.with(tv_star_rating_text_1.getContext()).load(imageUr)
                    .placeholder(R.drawable.light_gray)
                    .error(R.drawable.psychicimg_blank)
                    .centerCrop().noFade().fit().into(circular_iv_psychic_4);
            tv_star_rating_text_4.setText(nam);
            // For a deactivated psychic the only action left is "Okay", which still goes through
            // addTestimonial(true).
            if (deactivated){
                mTvLable.setText("Sorry, a psychic is no longer available.");
                no_thx_btn.setVisibility(View.GONE);
                btn_yes.setText("Okay");
            }
            else {
                mTvLable.setText("Would you like to leave feedback ");
            }
            mPSyName.setVisibility(View.VISIBLE);
            mTvPsyname.setText("Psychic " + nam);
            mTvSplChar.setText("?");

        }
        // Yes clears the tutorial flag, posts the call IDs, then logs the tap; navigation happens
        // later in the request's success callback.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MixpanelGlobalEvents(AddMultiPsychicRatingActivity.this).CTA_Tapped("yes", "recent readings", "button", "recent readings", null);
                sharedPreference.setIsMultipleTutorial(false);
                addTestimonial(true);
                hitEvent("yes");
            }
        });
        // No thanks posts the same request with false, so on success the screen just finishes.
        no_thx_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.setIsMultipleTutorial(false);
                new MixpanelGlobalEvents(AddMultiPsychicRatingActivity.this).Button_Tapped(null, "recent readings", "maybe later", "text", "recent readings", null, null);
                addTestimonial(false);
                hitEvent("no thanks");
            }
        });
        // After this block the flag is true whatever it was before.
        if (!MyLifecycleHandler.flagCountEnable) {
            MyLifecycleHandler.flagCountEnable = true;
        }
    }


    /**
     * Maps each collected psychic to an image slot by its position and the total count, so the
     * same position can land in different slots; for three psychics, position 2 goes to slot 4,
     * not slot 3.
     */
    private void setMultipleData() {

        ArrayList<String> imagesUrl = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        LinkedHashSet<MultiplePsychicInfo> infoList = multipleUserInfolist;
        int count = 0;
        String nam;
        // First pass builds parallel URL and name lists, one pair per entry, so index i in both
        // lists refers to the same psychic.
        if (infoList != null && infoList.size() > 0) {
            for (MultiplePsychicInfo info : infoList) {
                String imageUr = "";
                // The third image (index 2) is the one displayed; a null image list or a shorter
                // list throws and takes the fallback path.
                try {
                    imageUr = info.getImages().get(2);
                    nam = info.getLineName();
                }catch (Exception e) {
                    imageUr = "https://prod-cdn-1.jalneno.com/profilepic/image/1219201614/7525/360/208";
                    nam=" ";
                    deactivated=true;
                    mTvLable.setText("Sorry, a psychic is no longer available. Would you like to leave Feedback \n for a psychic?");
                }
                imagesUrl.add(imageUr);
                names.add(nam);
                count++;
            }
            // place each psychic in the slot matching the layout chosen for this count
            for (int i = 0; i < count; i++) {
                // Positions 5 and above match no case, so with six or more psychics only the first
                // five are drawn.
                switch (i) {
                    case 0:
                        // With two psychics the first row is hidden, so positions 0 and 1 go to
                        // slots 4 and 5.
                        if (count == 2) {
                            Picasso.with(tv_star_rating_text_1.getContext()).load(imagesUrl.get(i))
                                    .placeholder(R.drawable.light_gray)
                                    .error(R.drawable.psychicimg_blank)
                                    .centerCrop().noFade().fit().into(circular_iv_psychic_4);
                            tv_star_rating_text_4.setText(names.get(i));
                        } else {
                            Picasso.with(tv_star_rating_text_1.getContext()).load(imagesUrl.get(i))
                                    .placeholder(R.drawable.light_gray)
                                    .error(R.drawable.psychicimg_blank)
                                    .centerCrop().noFade().fit().into(circular_iv_psychic_1);
                            tv_star_rating_text_1.setText(names.get(i));
                        }

                        break;
                    case 1:
                        if (count == 2) {
                            Picasso.with(tv_star_rating_text_1.getContext()).load(imagesUrl.get(i))
                                    .placeholder(R.drawable.light_gray)
                                    .error(R.drawable.psychicimg_blank)
                                    .centerCrop().noFade().fit().into(circular_iv_psychic_5);
                            tv_star_rating_text_5.setText(names.get(i));
                        } else {
                            Picasso.with(tv_star_rating_text_1.getContext()).load(imagesUrl.get(i))
                                    .placeholder(R.drawable.light_gray)
                                    .error(R.drawable.psychicimg_blank)
                                    .centerCrop().noFade().fit().into(circular_iv_psychic_2);
                            tv_star_rating_text_2.setText(names.get(i));
                        }
                        break;
                    case 2:
                        // With three or four psychics slot 3 is hidden, so position 2 moves down
                        // to slot 4.
                        if (count == 3 || count == 4) {
                            Picasso.with(tv_star_rating_text_1.getContext()).load(imagesUrl.get(i))
                                    .placeholder(R.drawable.light_gray)
                                    .error(R.drawable.psychicimg_blank)
                                    .centerCrop().noFade().fit().into(circular_iv_psychic_4);
                            tv_star_rating_text_4.setText(names.get(i));
                        } else {
                            Picasso.with(tv_star_rating_text_1.getContext()).load(imagesUrl.get(i))
                                    .placeholder(R.drawable.light_gray)
                                    .error(R.drawable.psychicimg_blank)
                                    .centerCrop().noFade().fit().into(circular_iv_psychic_3);
                            tv_star_rating_text_3.setText(names.get(i));
                        }
                        break;
                    case 3:
                        // With four psychics position 3 takes slot 5; with five it takes slot 4.
                        if (count == 4) {
                            Picasso.with(tv_star_rating_text_1.getContext()).load(imagesUrl.get(i))
                                    .placeholder(R.drawable.light_gray)
                                    .error(R.drawable.psychicimg_blank)
                                    .centerCrop().noFade().fit().into(circular_iv_psychic_5);
                            tv_star_rating_text_5.setText(names.get(i));
                        } else {
                            Picasso.with(tv_star_rating_text_1.getContext()).load(imagesUrl.get(i))
                                    .placeholder(R.drawable.light_gray)
                                    .error(R.drawable.psychicimg_blank)
                                    .centerCrop().noFade().fit().into(circular_iv_psychic_4);
                            tv_star_rating_text_4.setText(names.get(i));
                        }
                        break;
                    // Only reached with five or more psychics, and always goes to slot 5.
                    case 4:
                        Picasso.with(tv_star_rating_text_1.getContext()).load(imagesUrl.get(i))
                                .placeholder(R.drawable.light_gray)
                                .error(R.drawable.psychicimg_blank)
                                .centerCrop().noFade().fit().into(circular_iv_psychic_5);
                        tv_star_rating_text_5.setText(names.get(i));
                        break;
                }
            }
        }
    }


    /**
     * Builds the two greeting lines from the stored customer name and the reading count.
     */
    private void setRecentReadingCount(int listSize) {
        String readingNum, strTwo = "", firstName, lastName;
        firstName = sharedPreference.getCustFirstName();
        lastName = sharedPreference.getCustLastName();
        // Counts above five are capped for display: 7 readings show "5+ recent readings."
        if (listSize > 5) {
            readingNum = "5+";
        } else {
            readingNum = "" + listSize;
        }
        // First name wins, then last name, then a greeting without a name; both getters must
        // return non-null strings here.
        if (!firstName.isEmpty()) {
            sourceString = "Hi, " + firstName + "!  We see you’ve had";
        } else if (!lastName.isEmpty()) {
            sourceString = "Hi, " + lastName + "!  We see you’ve had";
        } else {
            sourceString = "Hi, We see you’ve had";
        }
        // Only exactly one uses the singular, so zero reads "0 recent readings."
        if (listSize == 1) {
            strTwo = readingNum + " recent reading.";
        } else {
            strTwo = readingNum + " recent readings.";
        }
        tv_text2_mul.setText(strTwo);
        tv_text1_mul.setText(sourceString);

    }


    /**
     * Turns a "/Date(millis-0000)/" style string into a local date and time text in the device's
     * default locale and time zone.
     */
    public String ConvertJsonDate(String jsonDate) {
        Calendar calendar = Calendar.getInstance();
        // Stripping the wrapper and the "-0000" suffix leaves only the digits, for example
        // "/Date(1500000000000-0000)/" becomes "1500000000000"; any other leftover text makes
        // Long.valueOf throw NumberFormatException.
        String replaceDate = jsonDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        calendar.setTimeInMillis(Long.valueOf(replaceDate));
        String date = String.valueOf(dateFormat.format(calendar.getTime()));
        return date;
    }

    /**
     * Sends the dismissal or acceptance to the server with the joined call IDs; the screen stays
     * open until the response arrives, and isYesBtnClick only decides where success leads.
     */
    private void addTestimonial(final boolean isYesBtnClick) {
        mProgressBarHandler.show();
        // Every exit path sends the same fixed values; only the user ID from the stored tokens and
        // the joined call-ID string vary.
        AddRateTestimonialRequestModel testimonialRequestModel = new AddRateTestimonialRequestModel(
                AppPreferences.getTokens(getBaseContext()).userId, 0, 0, -1,
                "", "-1", 0, 1, noActionCallRecSTr,
                0.0f, 0);
        AddTestimonialRequest.getInstance().send(getBaseContext(), testimonialRequestModel, new Listener<TestimonialResponseModel>() {
            @Override
            public void onSuccess(TestimonialResponseModel dataObject) {
                mProgressBarHandler.hide();
                // No, close and back always just finish; yes also finishes when the model is null.
                if (isYesBtnClick && starRatingFeedbackResponseModel != null) {
                    // A single reading without psychic data is the deactivated case, where "Okay"
                    // only closes the screen.
                    if (starRatingFeedbackResponseModel.readings.size() == 1 && starRatingFeedbackResponseModel.readings.get(0).psychic == null) {
                        finish();
                    } else if (starRatingFeedbackResponseModel.readings.size() == 1) {
                        String name = starRatingFeedbackResponseModel.readings.get(0).psychic.lineName;
                        int reservationID = starRatingFeedbackResponseModel.readings.get(0).callrecID;
                        List<String> images = starRatingFeedbackResponseModel.readings.get(0).psychic.images;
                        int extId = starRatingFeedbackResponseModel.readings.get(0).psychic.extId;
                        float customerPrice = starRatingFeedbackResponseModel.readings.get(0).psychic.customerPrice;
                        boolean isFavourite = starRatingFeedbackResponseModel.readings.get(0).psychic.isFavorite;
                        double overAllRating = starRatingFeedbackResponseModel.readings.get(0).psychic.overallScore;
                        String videoUrl = starRatingFeedbackResponseModel.readings.get(0).psychic.psychicVideoURL;
                        openRateChatScreen(name, reservationID, images, extId, customerPrice, isFavourite, overAllRating, isFavourite, videoUrl);
                        finish();
                    } else {
                        Intent intnt = new Intent(AddMultiPsychicRatingActivity.this, MyReadingActivity.class);
                        intnt.putExtra("isFromMultiplePsychic", true);
                        startActivity(intnt);
                        finish();
                    }
                } else {
                    finish();
                }
            }

            // On failure the spinner is hidden and the screen stays, so the user can tap again and
            // resend.
            @Override
            public void onFailure(int errorCode, VolleyError errorMessage) {
                mProgressBarHandler.hide();
            }
        });
    }

    /**
     * The close icon is the only view registered with this listener; it clears three stored flags,
     * posts with false, and logs "cancel".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_close) {
            new MixpanelGlobalEvents(AddMultiPsychicRatingActivity.this).Button_Tapped(null, "recent readings", "x close", "x close icon", "recent readings", null, null);
            sharedPreference.setIsMultipleTutorial(false);
            sharedPreference.setIsRatingFeedBack(false);
            sharedPreference.setIsChatRatingFeedBack(false);
            addTestimonial(false);
            hitEvent("cancel");
        }
    }

    /**
     * Clears the rating flags and posts a no-action request; like "no thanks", success then
     * finishes the screen.
     */
    @Override
    public void onBackPressed() {
        sharedPreference.setIsRatingFeedBack(false);
        sharedPreference.setIsChatRatingFeedBack(false);
        addTestimonial(false);
    }

    /**
     * Sends one screen-view event whose property names and values are matched by index:
     * "screen_title" pairs with "Testimonial" and "cta_clicked" with eType.
     */
    void hitEvent(String eType) {
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        name.add("screen_title");
        name.add("cta_clicked");
        value.add("Testimonial");
        value.add(eType);
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", name, value);

    }

    /**
     * Clears the tutorial flags whenever the screen leaves the foreground, not only when it is
     * dismissed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sharedPreference.setIsMultipleTutorial(false);
        sharedPreference.setIsAppTutorialShowIfKilled(false);
    }

    /**
     * Handles the back key at dispatch time, before normal back handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back on key-down sends the user home and consumes the event; the matching key-up
                // and every other key return false directly.
                if (action == KeyEvent.ACTION_DOWN) {
                    moveTOHome();
                    return true;
                }
                return false;
            default:
                return false;

        }
    }

    /**
     * Restarts at BaseActivity without posting a testimonial.
     */
    void moveTOHome() {
        sharedPreference.setIsMultipleTutorial(false);
        Intent intent = new Intent(AddMultiPsychicRatingActivity.this, BaseActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so BaseActivity becomes its only
        // screen and back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Starts the single-psychic rating screen with the name, the reservation ID, the images and
     * the stored benefit values as extras.
     */
    private void openRateChatScreen(String psychicName, int mResId, List<String> images, int psychicId, float rate, boolean isFav, double rating, boolean isFavourite, String videoUrl) {
        Intent intnt = new Intent(AddMultiPsychicRatingActivity.this, AddTestimonialActivity.class);
        intnt.putExtra(AddTestimonialActivity.TAG_PSYCHIC_NAME, psychicName);
        intnt.putExtra(AddTestimonialActivity.TAG_RESERVATION_ID, mResId);
        intnt.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICLIST, true);
        // Gson builds List fields as ArrayList, so the cast holds for images parsed from the
        // intent JSON.
        intnt.putStringArrayListExtra("images", (ArrayList<String>) images);
        intnt.putExtra("BENEFIT_FAV", isFav);
        intnt.putExtra("BENEFIT_EXTNID", psychicId);
        intnt.putExtra("BENEFIT_Rate", rate);
        // The overall score is narrowed from double to float to fit this extra.
        intnt.putExtra("BENEFIT_Rating", (float) rating);
        intnt.putExtra("isPsychicVideo", !Validation.isEmptyString(videoUrl));
        StaticVarUtils.screenIdentifier = "Reading";
        // Request code 111 marks this launch; the screen then slides up over a static background.
        startActivityForResult(intnt, 111);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }
}
