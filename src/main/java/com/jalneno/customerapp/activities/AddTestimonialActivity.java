/*
 * Collects a star rating and an optional written testimonial for a past reading, then sends them
 * to the server. Setup fills shared fields such as the record id, psychic name, price and favorite
 * flag, either from a Gson-encoded "message" extra or from separate intent extras. It then builds
 * signature choices from stored customer names and wires the rating bar, text watcher and submit
 * button. The rating and text listeners both gate the submit button: it is enabled only when stars
 * > 0 and the text is empty or has at least 30 non-space characters. Submit, and close for list
 * entries, call addTestimonial, whose response decides how the screen finishes.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.ExponeaHelper.ExponeaEventTracking;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.CustomArrayAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.models.request_model.AddRateTestimonialRequestModel;
import com.jalneno.customerapp.models.response_model.PastReadingResponseModel;
import com.jalneno.customerapp.models.response_model.TestimonialResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddTestimonialRequest;
import com.jalneno.customerapp.utils.DateUtils;
import com.jalneno.customerapp.utils.KeyBoardUtils;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AddTestimonialActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private Spinner mSpinner;

    /**
     * mCallRecId is the record id sent in the request (0 when no extra supplies it); stars holds
     * the whole-number rating last read from the bar, and the text watcher reads it to decide
     * whether submit can be enabled.
     */
    private int mCallRecId, stars;
    /**
     * Intent extra keys read by init; callers must put values under these same keys.
     */
    public static String TAG_RESERVATION_ID = "reservation_id";
    public static String TAG_PSYCHIC_NAME = "psychic_name", TAG_IS_FROMPSYCHICLIST = "is_list", TAG_IS_FROMPSYCHICBENEFIT = "false";
    private LinearLayout mLl_text_count;
    private TextView mTextCount;
    private ImageView mCloseButton;
    private TextView ll_rating_txt;
    private Button mSubmitBtn;
    private EditText mTestimonialTextEt;
    private RatingBar mRatingBar;
    /**
     * True when the psychic has a non-empty video URL (message path) or when the isPsychicVideo
     * extra says so; only reported in the submit analytics event.
     */
    boolean isPsychicVideo;
    private ProgressBarHandler mProgressBarHandler;
    /**
     * Parsed from the "message" extra and null otherwise; many branches below choose between this
     * and messagesForMixpanel on exactly that null check.
     */
    private PastReadingResponseModel.Result messages;
    /**
     * mSignature is the signature currently chosen in the spinner and is appended to the comment;
     * it starts as mSignature_1 when a first name is stored.
     */
    private String mPsychicsName, mSignature, mSignature_1, mSignature_2, mSignature_3;
    private boolean isStarFill, pastTestmonialClick, isfav;
    private double psychicPrice;
    private CircleImageView psychicImage;
    private TextView psychicNameTv, tv_price, tv_call_rate, tvDateTime, tvType, btn_seeReading, tv_would_like;
    private int PsyExtnId;
    /**
     * Number of non-space characters in the testimonial, kept current by the text watcher; the
     * rating listeners read it so that a rating change respects the 30-character rule too.
     */
    private int TestimonialCount;
    private String psychic_favorite;
    public String getWhiteSpaceValue;
    TextView tv_selcted_signature;
     /**
      * Analytics location, taken from StaticVarUtils.screenIdentifier during init.
      */
     private String strLocation;
    public MixPanelEventHandling mixPanelEventHandling;


    /**
     * Parallel lists for the submit event: the value at index i in event_data belongs to the key
     * at index i in event_key, so both must be appended in the same order.
     */
    ArrayList<String> event_key = new ArrayList<>();
    ArrayList<String> event_data = new ArrayList<>();
    Gson gson;

    private AddRateTestimonialRequestModel addRateTestimonialRequestModel;
    /**
     * Text plus "-" plus signature, built in addTestimonial; it stays "" when the text box is
     * empty.
     */
    private String comment = "";

    //from Spinner
    private String signature = "";
    /**
     * Spinner entries: up to three generated signatures, followed by the alias name when one is
     * stored.
     */
    private List<String> mNames = new ArrayList<String>();
    boolean isFirstSelection = true;
    private SharedPreference sharedPreference;
    private PsychicPriceEvents psychicPriceEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_testimonial);
        StatusBarUtil.setTranslucent(this, 0);
        StaticVarUtils.callHandlerIdentifier = "no_refresh";
        gson = new Gson();
        psychicPriceEvents = new PsychicPriceEvents(this);
        init();
    }

    /**
     * isPsyBenifit is forwarded as "isfromKarmaBenefitsDeeplink" to the next screen; isFromList
     * selects the request shape and how the screen closes after the response.
     */
    private boolean isPsyBenifit, isFromList;
    private String psychic_image_url = "";
    /**
     * Built from the separate extras so the analytics helpers get the same Result type as in the
     * message path.
     */
    private PastReadingResponseModel.Result messagesForMixpanel;

    private void init() {
        sharedPreference = new SharedPreference(this);
        mixPanelEventHandling = new MixPanelEventHandling();
        isFromList = getIntent().getBooleanExtra(TAG_IS_FROMPSYCHICLIST, false);

        pastTestmonialClick = getIntent().getBooleanExtra("Past_testimonial_click", false);
        // Any exception in this block is only logged, and setup continues with whatever fields
        // were set before it. Causes include missing extras, an images list with fewer than three
        // entries, or a price that cannot be parsed.
        try {
            if (getIntent().getExtras().getString("message") != null) {
                messages = gson.fromJson(getIntent().getExtras().getString("message"), PastReadingResponseModel.Result.class);
                mCallRecId = messages.id;
                mPsychicsName = messages.psychic.lineName;
                // The image at index 2 is used for the avatar, so the list needs at least three
                // entries.
                psychic_image_url = messages.psychic.images.get(2);
                isfav = messages.psychic.isFavorite;
                PsyExtnId = messages.psychic.extId;
                if (!Validation.isEmptyString(messages.psychic.psychicVideoURL)) {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }
                // A value that cannot be parsed throws into the catch below.
                psychicPrice = Double.parseDouble(psychicPriceEvents.getPrice(messages.psychic.groupId,messages.psychic.basePrice,messages.psychic.customerPrice));
                if (isfav) {
                    psychic_favorite = "Yes";
                } else {
                    psychic_favorite = "No";
                }
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(AddTestimonialActivity.this);
                mixpanelGlobalEvents.Screen_Viewed(messages,"psychic feedback",null);
            } else {
                mCallRecId = getIntent().getIntExtra(TAG_RESERVATION_ID, 0);
                if (getIntent().getStringExtra(TAG_PSYCHIC_NAME) != null) {
                    mPsychicsName = getIntent().getStringExtra(TAG_PSYCHIC_NAME);
                    isPsyBenifit = getIntent().getBooleanExtra(TAG_IS_FROMPSYCHICBENEFIT, false);
                    isfav = getIntent().getBooleanExtra("BENEFIT_FAV", false);
                    PsyExtnId = getIntent().getIntExtra("BENEFIT_EXTNID",0);
                    // The rate arrives as a float extra and is widened to double; it defaults to 0
                    // when absent.
                    psychicPrice = getIntent().getFloatExtra("BENEFIT_Rate",0);
                    isPsychicVideo = getIntent().getBooleanExtra("isPsychicVideo",false);
                    if (isfav) {
                        psychic_favorite = "Yes";
                    } else {
                        psychic_favorite = "No";
                    }
                }

                // Same index-2 image rule as the message path; the image is skipped when the list
                // extra is absent.
                if (getIntent().getExtras().getStringArrayList("images") != null) {
                    psychic_image_url = getIntent().getExtras().getStringArrayList("images").get(2);
                }


                messagesForMixpanel = new PastReadingResponseModel.Result();
                messagesForMixpanel.psychic =new PastReadingResponseModel.Psychic();
                messagesForMixpanel.psychic.isFavorite=isfav;
                messagesForMixpanel.psychic.lineName=mPsychicsName;
                messagesForMixpanel.psychic.extId=PsyExtnId;
                messagesForMixpanel.psychic.customerPrice=(float) psychicPrice;
                messagesForMixpanel.psychic.overallScore=getIntent().getFloatExtra("BENEFIT_Rating",0);
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(AddTestimonialActivity.this);
                mixpanelGlobalEvents.Screen_Viewed(messagesForMixpanel,"psychic feedback",null);
            }
        } catch (Exception e) {
            Log.e("AddTestimonialActivity", "" + e.getMessage());
        }

        mSpinner = (Spinner) findViewById(R.id.spinner1);
        //text count
        mLl_text_count = (LinearLayout) findViewById(R.id.ll_text_count);
        mTextCount = (TextView) findViewById(R.id.tv_text_count);
        mTestimonialTextEt = (EditText) findViewById(R.id.et_testimonial_text);
        // The Done action together with a raw text input type makes the keyboard show Done instead
        // of a new-line key.
        mTestimonialTextEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mTestimonialTextEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mSubmitBtn = (Button) findViewById(R.id.btn_submit);
        mCloseButton = (ImageView) findViewById(R.id.imgbtn_close);
        mCloseButton.setOnClickListener(AddTestimonialActivity.this);

        mProgressBarHandler = new ProgressBarHandler(this);
        //set signature from sharedPreference
        String firstName = sharedPreference.getCustFirstName();
        String lastName = sharedPreference.getCustLastName();
        String akatName = sharedPreference.getAkatName();
        signature = sharedPreference.getTestimonialSignature();
        String city = sharedPreference.getCity();

        mRatingBar = (RatingBar) findViewById(R.id.rating);
        // Registered before the pre-fill below, so setting a stored rating also passes through the
        // listener and updates stars.
        setRatingListener();

        // pre-fill an existing rating when editing a past reading
        if (messages != null) {
            // Only a positive stored rating enables submit here; a stored 0 leaves the button in
            // its layout state.
            if(messages.starRating>0)
            {
                isStarFill = true;
                mSubmitBtn.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button));
                mSubmitBtn.setEnabled(true);
            }
            mRatingBar.setRating(messages.starRating);
        }

        //set SpinnerView
        if (!Validation.isEmptyString(firstName) && !Validation.isEmptyString(lastName) && !Validation.isEmptyString(city)) {
            mSignature_2 = String.valueOf(firstName.charAt(0)).toUpperCase() + ". " + String.valueOf(lastName.charAt(0)).toUpperCase() + "., " + city.substring(0, 1).toUpperCase() + city.substring(1);
            mSignature_1 = firstName.substring(0, 1).toUpperCase() + firstName.substring(1) + ", " + city.substring(0, 1).toUpperCase() + city.substring(1);
            mSignature_3 = "Anonymous";
            mSignature = mSignature_1;

            mNames.add(mSignature_1);
            mNames.add(mSignature_2);
            mNames.add(mSignature_3);

        } else if (!Validation.isEmptyString(firstName) && Validation.isEmptyString(lastName) && !Validation.isEmptyString(city)) {
            // Without a last name, option 2 becomes, for example, "A. , Paris".
            mSignature_2 = String.valueOf(firstName.charAt(0)).toUpperCase() + ". , " + city.substring(0, 1).toUpperCase() + city.substring(1);
            mSignature_1 = firstName.substring(0, 1).toUpperCase() + firstName.substring(1) + ", " + city.substring(0, 1).toUpperCase() + city.substring(1);
            mSignature_3 = "Anonymous";
            mSignature = mSignature_1;
            mNames.add(mSignature_1);
            mNames.add(mSignature_2);
            mNames.add(mSignature_3);

        } else if (!Validation.isEmptyString(firstName) && !Validation.isEmptyString(lastName) && Validation.isEmptyString(city)) {
            // Without a city, the options become "Anna" and "A. S".
            mSignature_2 = String.valueOf(firstName.charAt(0)).toUpperCase() + ". " + String.valueOf(lastName.charAt(0)).toUpperCase();
            mSignature_1 = firstName.substring(0, 1).toUpperCase() + firstName.substring(1);
            mSignature_3 = "Anonymous";
            mSignature = mSignature_1;
            mNames.add(mSignature_1);
            mNames.add(mSignature_2);
            mNames.add(mSignature_3);
        }
        // The alias is always appended last, so it sits at index 3 when the generated options
        // exist.
        if (!Validation.isEmptyString(akatName))
            mNames.add(akatName);

        CustomArrayAdapter adapter = new CustomArrayAdapter(this, R.layout.item_spinner, mNames);
        mSpinner.setAdapter(adapter);
        // Preselection scans only the first three entries with a case-insensitive match. A saved
        // signature equal to the alias at index 3 therefore leaves the spinner at position 0.
        if (mNames.size() > 0) {
            String itemAtZero = mNames.get(0);
            if (!signature.equalsIgnoreCase("")) {
                for (int i = 0; i < 3 && i < mNames.size(); i++) {
                    if (mNames.get(i).equalsIgnoreCase(signature)) {
                        mSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
        // Android also calls onItemSelected for the initial selection once the spinner is laid
        // out, so mSignature ends up matching whatever entry is shown.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) {
                    TextView title = view
                            .findViewById(R.id.title_txt);
                    title.setTextColor(getResources().getColor(R.color.white));
                }
                mSignature = mNames.get(position);
              }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Any screen identifier other than the three listed falls back to
        // "TestimonialViewController".
        if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("KR Benefits Post Testimonial")) {
            strLocation = "KR Benefits Post Testimonial";
        } else if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("My Readings Past")) {
            strLocation = "My Readings Past";
        } else if (StaticVarUtils.screenIdentifier.equalsIgnoreCase("Reading")) {
            strLocation = "Reading";
        } else {
            strLocation = "TestimonialViewController";
        }

         psychicImage = (CircleImageView) findViewById(R.id.circular_iv_psychic);
        psychicNameTv = (TextView) findViewById(R.id.tv_name);
        ll_rating_txt = (TextView) findViewById(R.id.ll_rating_txt);
        tv_price = (TextView) findViewById(R.id.tv_Price);
        tvDateTime = (TextView) findViewById(R.id.tv_datetime);
        tvType = (TextView) findViewById(R.id.tv_type);
        btn_seeReading = (TextView) findViewById(R.id.btn_seeReading);
        tv_call_rate = (TextView) findViewById(R.id.txt_call_rate);
        tv_would_like = (TextView) findViewById(R.id.tv_text1);

        // In the message path mPsychicsName is also set, so a non-null name below overwrites this
        // "name. Ext id" text with the question form.
        if(messages!=null)
            psychicNameTv.setText(messages.psychic.lineName+". Ext "+messages.psychic.extId);
        if (mPsychicsName != null) {
            psychicNameTv.setText("Psychic " + mPsychicsName + "?");
            tv_would_like.setText("Tell us how you felt about your reading: ");
        }
        // Picasso shows a gray placeholder while loading and a blank psychic image on error.
        if (!Validation.isEmptyString(psychic_image_url)) {
            Picasso.with(psychicNameTv.getContext()).load(psychic_image_url).placeholder(R.drawable.light_gray)
                    .error(R.drawable.psychicimg_blank).centerCrop().noFade().fit()
                    .into(psychicImage);
        }

        mTestimonialTextEt.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Clearing the text hides the character-count warning; onTextChanged has already
                // re-enabled submit if a rating exists.
                if (s.length() == 0) {
                    mLl_text_count.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Trims, then removes spaces only. For example, "  hi there " becomes "hithere",
                // which counts as 7; tabs and new lines still count.
                TestimonialCount = s.toString().trim().replaceAll(" ", "").length();
                mTextCount.setText("(" + TestimonialCount + ")");
                Log.d("count", String.valueOf(s.toString().trim().replaceAll(" ", "").length()));
                // At 30 or more characters, normal colors return; submit is enabled only if a star
                // rating exists.
                if (TestimonialCount >= 30) {
                    mTextCount.setTextColor(getResources().getColor(R.color.black));
                    mTestimonialTextEt.setTextColor(getResources().getColor(R.color.black));
                    mLl_text_count.setVisibility(View.INVISIBLE);
                    if (stars > 0) {
                        mSubmitBtn.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button));
                        mSubmitBtn.setEnabled(true);
                    }
                } else {
                    // Empty text with a rating is accepted, so the written testimonial is
                    // optional.
                    if (TestimonialCount == 0 && stars > 0) {
                        mSubmitBtn.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button));
                        mSubmitBtn.setEnabled(true);
                    } else {
                        getWhiteSpaceValue = mTestimonialTextEt.getText().toString();
                        // Replacing the text with its trimmed form triggers this watcher again
                        // with the new text. A single typed space therefore becomes "" and takes
                        // the count-0 branch.
                        if (getWhiteSpaceValue.startsWith(" "))
                            mTestimonialTextEt.setText(getWhiteSpaceValue.trim());
                        else {
                            // From 1 to 29 characters, submit is disabled whatever the rating, and
                            // the counter and text turn to the error color.
                            mLl_text_count.setVisibility(View.VISIBLE);
                            mTextCount.setTextColor(getResources().getColor(R.color.error_text_color));
                            mTestimonialTextEt.setTextColor(getResources().getColor(R.color.error_text_color));
                            mSubmitBtn.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button_grey));
                            mSubmitBtn.setEnabled(false);
                        }
                    }
                }
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting clears both tutorial flags, the same as closing the screen.
                sharedPreference.setIsMultipleTutorial(false);
                sharedPreference.setIsAppTutorialShowIfKilled(false);

                String descText = mTestimonialTextEt.getText().toString().trim();
                //MixPanel Event start
                if (messages != null) {
                    new MixpanelGlobalEvents(AddTestimonialActivity.this).CTA_Tapped(messages, "submit", "psychic feedback", "button", "psychic feedback", null);
                } else {
                    new MixpanelGlobalEvents(AddTestimonialActivity.this).CTA_Tapped(messagesForMixpanel, "submit", "psychic feedback", "button", "psychic feedback", null);
                }

                // Eleven keys; the event_data appends below follow the same order, so inserting a
                // key requires a value at the matching position.
                event_key.add("psychic_name");
                event_key.add("psychic_id");
                event_key.add("psychic_rate");
                event_key.add("psychic_favorite");
                event_key.add("bio_type");
                event_key.add("location");
                event_key.add("psychic_circle");
                event_key.add("psychic_bio_video");
                event_key.add("star_rating");
                event_key.add("testimonial_content");
                event_key.add("character_count");

                event_data.add(mPsychicsName);
                event_data.add(PsyExtnId + "");
                event_data.add(psychicPrice + "");
                event_data.add(psychic_favorite);
                event_data.add("short");
                event_data.add(strLocation);

                // The psychic circle property is looked up by extension id and replaced with "n"
                // when empty.
                String bio_circle = new MixpanelGlobalEvents(AddTestimonialActivity.this).getPsychicCricleProperties(PsyExtnId + "");
                if (!Validation.isEmptyString(bio_circle)) {
                    event_data.add(bio_circle);
                } else {
                    event_data.add("n");
                }
                event_data.add(isPsychicVideo + "");
                event_data.add("star "+stars);
                event_data.add(descText+"");
                event_data.add(TestimonialCount+"");

                // The submitted-testimonial event is sent only when the trimmed text is non-empty,
                // though the lists above are filled either way.
                if (!Validation.isEmptyString(descText)) {
                    mixPanelEventHandling.SetEventForMixPanel("Testimonial_Submitted", event_key, event_data);
                }

                //MixPanel Event end
                if (!Validation.isEmptyString(descText)) {
                    mTestimonialSubmitted = "Yes";
                }else {
                    mTestimonialSubmitted = "";
                }
                // Computed before the request so that the success callback has the UTC timestamp
                // ready.
                getUTCTimeZone();

                hitEvent("submit rating");
                // Checks the bar itself; a zero rating shows a dialog instead of sending.
                if (mRatingBar.getRating() > 0)
                    addTestimonial(true);
                else {
                    AppDialog redirectDialog = new AppDialog(AddTestimonialActivity.this);
                    redirectDialog.showAlertDialog("Invalid Input", "Please rate your chat experience before submitting your review.", "OK", "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                        }
                    }, false);
                }
            }
        });
    }

    public String mTestimonialSubmitted;
    public String utcTimeZone;

    /**
     * A rating change enables submit only if stars > 0 and the text is either empty or at least 30
     * characters; a rating of 0 disables it and shows the zero-rating text. The two isFromList
     * branches differ only in setting isStarFill.
     */
    private void setRatingListener() {
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 becomes 3.
                stars = (int) ratingBar.getRating();
                if (messages != null) {
                    new MixpanelGlobalEvents(AddTestimonialActivity.this).Button_Tapped(messages, "psychic feedback", "star "+stars, "star icon", "psychic feedback", null, null);
                } else {
                    new MixpanelGlobalEvents(AddTestimonialActivity.this).Button_Tapped(messagesForMixpanel, "psychic feedback", "star "+stars, "star icon", "psychic feedback", null, null);
                }

                if (isFromList) {
                    if (stars > 0) {
                        if (TestimonialCount <= 0 || TestimonialCount >= 30) {
                            mSubmitBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button));
                            mSubmitBtn.setEnabled(true);
                        }
                    } else {
                        ll_rating_txt.setText("You have rated" + "0" + "stars.");
                        mSubmitBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button_grey));
                        mSubmitBtn.setEnabled(false);
                    }
                } else {
                    isStarFill = true;
                    if (stars > 0) {
                        if (TestimonialCount <= 0 || TestimonialCount >= 30) {
                            mSubmitBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button));
                            mSubmitBtn.setEnabled(true);
                        }
                    } else {
                        ll_rating_txt.setText("You have rated" + "0" + "stars.");
                        mSubmitBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button_grey));
                        mSubmitBtn.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Maps the x position of a finger lift to a star count. For example, width 500 and x 260 give
     * 260/500*5 = 2.6, then (int) 2 + 1 = 3 stars; x between 0 and just under the width yields 1
     * to 5. Returning true consumes every event, so the view's own touch handling does not run and
     * the pressed state is managed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float touchPositionX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {

            float width = mRatingBar.getWidth();
            float starsf = (touchPositionX / width) * 5.0f;
            stars = (int) starsf + 1;
            // setRating also runs the rating listener, which re-reads stars from the bar.
            mRatingBar.setRating(stars);
            if (messages != null) {
                new MixpanelGlobalEvents(AddTestimonialActivity.this).Button_Tapped(messages, "psychic feedback", "star "+stars, "star icon", "psychic feedback", null, null);
            } else {
                new MixpanelGlobalEvents(AddTestimonialActivity.this).Button_Tapped(messagesForMixpanel, "psychic feedback", "star "+stars, "star icon", "psychic feedback", null, null);
            }
            v.setPressed(false);

            if (isFromList) {
                if (stars > 0) {
                    if (TestimonialCount <= 0 || TestimonialCount >= 30) {
                        mSubmitBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button));
                        mSubmitBtn.setEnabled(true);
                    }
                } else {
                    ll_rating_txt.setText("You have rated" + "0" + "stars.");
                    mSubmitBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button_grey));
                    mSubmitBtn.setEnabled(false);
                }
            } else {
                isStarFill = true;
                if (stars > 0) {
                    if (TestimonialCount <= 0 || TestimonialCount >= 30) {
                        mSubmitBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button));
                        mSubmitBtn.setEnabled(true);
                    }
                } else {
                    ll_rating_txt.setText("You have rated" + "0" + "stars.");
                    mSubmitBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button_grey));
                    mSubmitBtn.setEnabled(false);
                }
            }

        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setPressed(false);
        }
        return true;
    }

    /**
     * Strips "/Date(", "-0000" and ")/" and reads what remains as epoch milliseconds, so
     * "/Date(0-0000)/" becomes 0. The result is formatted as "MM/dd/yyyy h:mm aa" in the device's
     * time zone and locale. Any other leftover text makes Long.valueOf throw
     * NumberFormatException.
     */
    public String ConvertJsonDate(String inactiveFrom) {
        Calendar cal = Calendar.getInstance();
        inactiveFrom = inactiveFrom.replace("/Date(", "");
        inactiveFrom = inactiveFrom.replace("-0000", "");
        inactiveFrom = inactiveFrom.replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(inactiveFrom));
        String inFrom = String.valueOf(sdf.format(cal.getTime()));
        return inFrom;
    }

    /**
     * Shows the progress bar, builds the comment and review status, then sends the request. The
     * asynchronous response, not this method, decides whether the screen closes or opens the
     * confirmation screen. isSybmitClick is false when called from the close path.
     */
    private void addTestimonial(final boolean isSybmitClick) {
        mProgressBarHandler.show();
        // Read before the request and captured for the callback, so the day difference uses the
        // date stored at send time.
        final String oldEvalutionDate = sharedPreference.getAppRatingAndReviewPopupDate();
        // The comment and saved signature change only when text is present; otherwise comment
        // keeps its previous value, initially "".
        if (!Validation.isEmptyString(mTestimonialTextEt.getText().toString())) {
            comment = mTestimonialTextEt.getText().toString() + "-" + mSignature;
            sharedPreference.setTestimonialSignature(mSignature);
        }
        int flag_Status;
        // Reviewed when the stored status equals the app-review constant; otherwise NotEligible
        // when an earlier popup date exists, else Unknown.
        if (sharedPreference.getAppRatingAndReviewPopupStatus() == StaticVarUtils.APP_REVIEW_AND_RATING_STATUS) {
            flag_Status = StaticVarUtils.AppReviewStatus.Reviewed.getValue();
        } else {
            if (!oldEvalutionDate.equalsIgnoreCase("")) {
                flag_Status = StaticVarUtils.AppReviewStatus.NotEligible.getValue();
            } else {
                flag_Status = StaticVarUtils.AppReviewStatus.Unknown.getValue();
            }
        }
        // The close path from a list uses a different constructor: the record id is passed as a
        // string, with no comment and a rating of 0. Submit uses the same model in both branches.
        if (isFromList) {
            if (isSybmitClick)
                addRateTestimonialRequestModel = new AddRateTestimonialRequestModel(AppPreferences.getTokens(getBaseContext()).userId, mCallRecId, 0, 1, comment, "-1", 0, 1, mRatingBar.getRating(), flag_Status);
            else
                addRateTestimonialRequestModel = new AddRateTestimonialRequestModel(AppPreferences.getTokens(getBaseContext()).userId, 0, 0, -1, "", "-1", 0, 1, String.valueOf(mCallRecId), 0, flag_Status);
        } else {
            addRateTestimonialRequestModel = new AddRateTestimonialRequestModel(AppPreferences.getTokens(getBaseContext()).userId, mCallRecId, 0, 1, comment, "-1", 0, 1, mRatingBar.getRating(), flag_Status);
        }

        AddTestimonialRequest.getInstance().send(this.getBaseContext(), addRateTestimonialRequestModel, new Listener<TestimonialResponseModel>() {
            @Override
            public void onSuccess(final TestimonialResponseModel testimonialResponseModel) {
                mProgressBarHandler.hide();
                // When the server does not confirm the feedback, the screen simply finishes (else
                // branch below).
                if (testimonialResponseModel.isFeedBackSent) {
                    if (isSybmitClick) {
                        exponeStarRatingEvent(utcTimeZone, stars+"", "Star", mTestimonialSubmitted, testimonialResponseModel.ratingID + "");
                    }
                    // The server's review status replaces the stored one, so the next
                    // addTestimonial call computes its flag from it.
                    sharedPreference.setAppRatingAndReviewPopupStatus(testimonialResponseModel.appReviewStatus);
                    // Set only when the date-difference text contains "d". For example, "45d"
                    // gives 45, while any other form leaves 0 and skips the 30-day checks.
                    long dayDiff = 0;
                    if (!oldEvalutionDate.equalsIgnoreCase("")) {
                        DateUtils dateUtils = new DateUtils();
                        String todayDate = dateUtils.dateDiffFromCurrentDate(oldEvalutionDate);
                        if (todayDate.contains("d")) {
                            dayDiff = Long.parseLong(todayDate.replace("d", ""));
                        }
                    }
                    // A list caller gets result 111 when the status is Unknown, or when 30 or more
                    // days have passed and the popup count is at most 3; otherwise the screen
                    // finishes with no result set.
                    if (isFromList) {
                        if (testimonialResponseModel.appReviewStatus == StaticVarUtils.AppReviewStatus.Unknown.getValue()) {
                            AddTestimonialActivity.this.setResult(111);
                            AddTestimonialActivity.this.finish();
                        } else {
                            if (dayDiff >= 30) {
                                int count = sharedPreference.getAppRatingAndReviewPopupCount();
                                if (count <= 3) {
                                    setResult(111);
                                    AddTestimonialActivity.this.finish();
                                } else {
                                    AddTestimonialActivity.this.finish();
                                }
                            } else {
                                AddTestimonialActivity.this.finish();
                            }

                        }
                    } else {
                        // Same conditions as the list path, but passed as
                        // isAppReviewFeedbackPending to the confirmation screen, which replaces
                        // this one.
                        boolean isPending = false;
                        Intent intent = new Intent(AddTestimonialActivity.this.getBaseContext(), AddTestimonialConfirmationActivity.class);
                        if (isPsyBenifit) {
                            intent.putExtra("isfromKarmaBenefitsDeeplink", true);
                        } else {
                            intent.putExtra("isfromKarmaBenefitsDeeplink", false);
                        }
                        if (testimonialResponseModel.appReviewStatus == StaticVarUtils.AppReviewStatus.Unknown.getValue()) {
                            isPending = true;
                        } else {
                            if (dayDiff >= 30) {
                                int count = sharedPreference.getAppRatingAndReviewPopupCount();
                                if (count <= 3) {
                                    isPending = true;
                                }
                            }
                        }
                        intent.putExtra("pastTestmonialClick", pastTestmonialClick);
                        intent.putExtra("isAppReviewFeedbackPending", isPending);
                        AddTestimonialActivity.this.startActivity(intent);
                        AddTestimonialActivity.this.finish();
                    }
                } else {
                    AddTestimonialActivity.this.finish();
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                mProgressBarHandler.hide();
            }
        });
    }

    /**
     * Only the close icon is routed here; submit has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_close:
                moveTOHome();
                break;
        }
    }

    /**
     * Sends a Screen_Viewed analytics event with the screen title "Testimonial" and the given CTA
     * text.
     */
    void hitEvent(String cta_title) {
        ArrayList<String> event_key_ = new ArrayList<>();
        ArrayList<String> event_data_ = new ArrayList<>();
        event_key_.add("screen_title");
        event_key_.add("cta_clicked");
        event_data_.add("Testimonial");
        event_data_.add(cta_title);
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", event_key_, event_data_);
    }

    /**
     * Logs the close tap, clears the tutorial flags and hides the keyboard. List entries always
     * send a zero-rating request and close from its callback. Other entries either finish or, when
     * the background flag is set, restart BaseActivity.
     */
    void moveTOHome() {
        if (messages != null) {
            new MixpanelGlobalEvents(AddTestimonialActivity.this).Button_Tapped(messages, "psychic feedback", "x close", "x close icon", "psychic feedback", null, null);
        } else {
            new MixpanelGlobalEvents(AddTestimonialActivity.this).Button_Tapped(messagesForMixpanel, "psychic feedback", "x close", "x close icon", "psychic feedback", null, null);
        }

        sharedPreference.setIsMultipleTutorial(false);
        sharedPreference.setIsAppTutorialShowIfKilled(false);
        KeyBoardUtils.hideKeyboard(this); // hide Keyboard if its open
        hitEvent("cancel");

        // The background flag is reset here, so only the first close after it was set restarts the
        // home screen.
        if (StaticVarUtils.isBackgroundApp) {
            StaticVarUtils.isBackgroundApp = false;
            sharedPreference.setIsMultipleTutorial(false);
            if (isFromList) {
                addTestimonial(false);
            } else {
                Intent mainIntent = new Intent(AddTestimonialActivity.this, BaseActivity.class);
                // These flags clear the current task, leaving BaseActivity as its only activity.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (isPsyBenifit) {
                    mainIntent.putExtra("isfromKarmaBenefitsDeeplink", true);
                } else {
                    mainIntent.putExtra("isfromKarmaBenefitsDeeplink", false);
                }
                AddTestimonialActivity.this.startActivity(mainIntent);
                AddTestimonialActivity.this.finish();
            }
        } else {
            if (isFromList) {
                addTestimonial(false);
            } else {
                AddTestimonialActivity.this.finish();
            }
        }
    }

    /**
     * The rating text gets ".0" appended, so "4" is sent as "4.0"; messages is used when present,
     * else the object built from extras.
     */
    public void exponeStarRatingEvent(String date, String starRating, String bio_type, String description, String ratingId) {
        Log.d("chcek_testimonial", date + " " + starRating + ".0" + " " + bio_type + " " + description + " " + ratingId);
        if (messages != null) {
            ExponeaEventTracking.getInstance().setStarRatingEventProperties(messages, date, starRating + ".0", bio_type, description, ratingId);
        } else {
            ExponeaEventTracking.getInstance().setStarRatingEventProperties(messagesForMixpanel, date, starRating + ".0", bio_type, description, ratingId);
        }
    }

    /**
     * Stores the current time in UTC as "yyyy-MM-dd, HH:mm" in utcTimeZone; if formatting throws,
     * the previous value is kept.
     */
    public void getUTCTimeZone() {

        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd, HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            utcTimeZone = sdf.format(new Date());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
