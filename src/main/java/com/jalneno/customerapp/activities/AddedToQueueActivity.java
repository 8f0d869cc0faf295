/*
 * Shows the screen a customer sees after joining a reader's callback queue: the reader's photo,
 * price, badge, status, wait time, queue position and the callback number, with actions to cancel
 * the callback, change the callback number or toggle a favorite. onCreate reads intent extras into
 * a PsychicBioResponseModel, and fetchDataFromList copies it into fields and starts the account,
 * callback-lookup and status requests. Status results come back through getStatusResult, which
 * redraws the screen with setQueue and setData. Cancelling runs getCallbackReq, then
 * cancelCallbacks, then cancelCallbackAll. Changing the number runs customdialog, then
 * changePhone, then updateCallbackNo. These chains share callbackId, phoneCountry and the isCancel
 * flag, and init must bind the views before any redraw.
 */
package com.jalneno.customerapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.PsychicBioFragment;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.AddFavPsyResponseModel;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.AddFavPsyRequestModel;
import com.jalneno.customerapp.models.request_model.CancelCallBackReqModel;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.models.request_model.MyAccountRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.RemFavPsyRequestModel;
import com.jalneno.customerapp.models.request_model.UpdatePhoneReqModel;
import com.jalneno.customerapp.models.response_model.CancelCallbackResponseModel;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.models.response_model.MyAccountResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddFavPsyRequest;
import com.jalneno.customerapp.requests.CancelCalbackRequest;
import com.jalneno.customerapp.requests.ChangePhoneReq;
import com.jalneno.customerapp.requests.MyAccountRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.requests.RemFavPsyRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddedToQueueActivity extends AppCompatActivity implements View.OnClickListener, PsychicStatusListener {
    TextView textview;
    CustomFontTextView btn_queue_done;
    CustomFontTextView cancelCallback;
    CustomFontTextView change;
    ImageView btn_back;
    ImageView psychiImage;
    TextView callbackno;
    CustomFontTextView mTitle;
    TextView psychi_name, reminder_txt_amt, est_wait_time_data, tv_place_in_q;
    PsychicBioResponseModel psychicBioResponseModel;
    /**
     * Six image slots for the queue strip, bound in init. setQueue marks occupied slots and the
     * customer's own slot.
     */
    ImageView[] queue_img = new ImageView[6];
    /**
     * When true, fetchDataFromList reuses the model already held instead of parsing the
     * "jsonObject" intent extra. getPsychicBio sets it after a fresh bio arrives.
     */
    boolean isFromGetPsychics = false;
    TextView customerPrice;
    //Favrotiee icon
    private ImageButton favorite_btn;
    //queu view
    TextView queue_msg;
    private TextView tvRetunTime;
    private ImageView mDotIndicator;
    View line3;
    private CallGetStatusApi callGetStatusApi;
    private SharedPreference sharedPreference;
    private TextView tvPsyNameOffline, tvPsyNameOnline, txt_call_status;
    private ImageView psychics_type_btn;
    private PsychicPriceEvents psychicPriceEvents;
    private List<GetPsychicStatusResponseModel.DataBean> result;
    private ProgressBarHandler progressBarHandler;
    private RelativeLayout rl_est_time;
    private EditText userInput;
    private ArrayList<String> spinner_data;
    private RelativeLayout rl_queue_main;
    private MaterialBetterSpinner planets_spinner;
    /**
     * phoneType and phoneCountry are filled by the account response and sent with every phone
     * change. The TextWatcher in customdialog can replace phoneCountry with the country picked in
     * the spinner.
     */
    public String phoneNumber, phoneType, phoneCountry;
    public int setPrimaryNumber = 0;
    private RelativeLayout rlMainChat, layName;
    private String phone_Number = "";
    Bundle bundle;
    /**
     * Id of this reader's pending callback. It stays 0 until a getCallbackReq response lists an
     * entry whose extId matches extIds, and it is sent with every cancel and update request.
     */
    private int callbackId = 0;
    /**
     * Read inside the getCallbackReq listener. When true, a matching callback entry goes on to be
     * cancelled through cancelCallbacks.
     */
    private boolean isCancel = false;
    private float overAllscrore;
    /**
     * "Y" or "N", derived from isFavorite, and reported as psychic_favorite in the button-tap
     * event.
     */
    private String isFav;
    /**
     * Copied once from StaticVarUtils.callHandlerIdentifier in onCreate. backMove uses it to
     * choose which list screen is told about the return.
     */
    private String mTopHeaderIdentifier;
    private String mobinum_tmp;
    String isKRLCDClass;
    String lineName, basePrice, customerPrices, lineStatus, messageStatus, chatStatus;
    String mobileNumber;
    private String extIds, ButtonText;
    ArrayList<String> images;
    /**
     * estimatedWaitTime and monBreakMinutes are in minutes and are formatted by getTimeTxt.
     * peopleInQueue and customerPlaceInQueue drive the queue strip in setQueue.
     */
    private int estimatedWaitTime, monBreakMinutes, peopleInQueue, customerPlaceInQueue;
    private Handler handler;
    private Runnable runnable;
    boolean isCustomerPick, isStaffPick, isRisingStar, isElitePsychic, isFavorite, isSet, isChatEnabled;
    private boolean isFromConfirmationScreen;
    private int call_extID;
    public PsychicBioFragment fragment;
    public FirebaseEventHandler mFirebaseEventHandler;

    /**
     * Calling-code prefix in the form "(+1) ", taken from the country list for the account's
     * country code.
     */
    private String onlyCallingCode;
    /**
     * The framework creates activities through this no-argument constructor, so fragment stays
     * null on that path.
     */
    public AddedToQueueActivity() {

    }

    /**
     * Only stores the fragment and runs no activity setup.
     */
    public AddedToQueueActivity(PsychicBioFragment fragment) {
        this.fragment = fragment;
    }

    private int groupid;
    private float cPrice, bPrice;
    public Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.queue_cnf_layout);
        StatusBarUtil.setTranslucent(this, 0);
        progressBarHandler = new ProgressBarHandler(this);
        context = this;
        bundle = getIntent().getExtras();
        isFromConfirmationScreen = getIntent().getExtras().getBoolean("isFromConfirmationScreen", false);
        sharedPreference = new SharedPreference(this);
        psychicPriceEvents = new PsychicPriceEvents(context);

        setContentView(R.layout.queue_cnf_layout);
        bundle = getIntent().getExtras();
        // The shared identifier is cleared right after it is read, so a later screen does not act
        // on a value meant for this one.
        mTopHeaderIdentifier = StaticVarUtils.callHandlerIdentifier;
        StaticVarUtils.callHandlerIdentifier = "";
        callGetStatusApi = CallGetStatusApi.getInstance();
        // The listener is registered before fetchDataFromList starts polling, so status results
        // reach getStatusResult on this instance.
        callGetStatusApi.setListener(AddedToQueueActivity.this);
        // Views must be bound before fetchDataFromList, because it ends in setData, which writes
        // to them.
        init();
        fetchDataFromList();
        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Screen_Viewed", "screen_title", "Added To Queue");
    }

    ArrayList<String> key = new ArrayList<>();
    ArrayList<String> values = new ArrayList<>();

    /**
     * Fills the fields from the model, starts the callback lookup, the account request and the
     * status requests, then draws the screen. Any exception, such as a missing extra or a
     * malformed JSON string, is swallowed and leaves the screen partly drawn.
     */
    public void fetchDataFromList() {
        try {
                    if (!isFromGetPsychics) {
                        Gson gson = new Gson();
                        // The extra holds the bio as a JSON string. It is parsed, then turned back
                        // into a string for Gson to map onto PsychicBioResponseModel.
                        JSONObject responseModelData = new JSONObject((String) bundle.get("jsonObject"));
                        isKRLCDClass = (String) bundle.get("isKRLCDClass");
                        psychicBioResponseModel = gson.fromJson(responseModelData.toString(), PsychicBioResponseModel.class);
                    }
                    // extIds must be set before getCallbackReq, because that request's listener
                    // matches callback entries against it.
                    extIds = psychicBioResponseModel.extId;
                    getCallbackReq();
                    getMyAccountDetail();

                    isCustomerPick = psychicBioResponseModel.isCustomerPick;
                    isStaffPick = psychicBioResponseModel.isStaffPick;
                    isRisingStar = psychicBioResponseModel.isRisingStar;
                    isElitePsychic = psychicBioResponseModel.isElitePsychic;
                    isFavorite = psychicBioResponseModel.isFavorite;
                    lineName = psychicBioResponseModel.lineName + "";
                    basePrice = psychicBioResponseModel.basePrice + "";
                    customerPrices = psychicBioResponseModel.customerPrice + "";
                    images = (ArrayList<String>) psychicBioResponseModel.images;
                    isChatEnabled = psychicBioResponseModel.isChatEnabled;
                    lineStatus = psychicBioResponseModel.lineStatus;
                    messageStatus = psychicBioResponseModel.messageStatus;
                    chatStatus = psychicBioResponseModel.chatStatus;
                    estimatedWaitTime = psychicBioResponseModel.estimatedWaitTime;
                    monBreakMinutes = psychicBioResponseModel.onBreakMinutes;
                    peopleInQueue = psychicBioResponseModel.peopleInQueue;
                    overAllscrore = psychicBioResponseModel.overallScore;
                    groupid = psychicBioResponseModel.groupId;
                    cPrice = psychicBioResponseModel.customerPrice;
                    bPrice = psychicBioResponseModel.basePrice;
                    if (isFavorite) {
                        isFav = "Y";
                    } else {
                        isFav = "N";
                    }

                    if (!Validation.isEmptyString(extIds)) {
                        // Status polling starts only when an extension id is present. Its results
                        // come back through getStatusResult.
                        callGetStatusApi.CallGetStatusApi(extIds);
                        callGetStatusApi.getStatus(context, extIds);
                    }

                    setData();
                } catch (Exception e) {

                }

    }

    /**
     * Loads the customer's phone number and country. For each country-list entry whose countryCode
     * matches the account's country, ignoring case, it builds the calling-code prefix. A match on
     * calling code 1 gives "(+1) ".
     */
    private void getMyAccountDetail() {
        progressBarHandler.show();
        MyAccountRequestModel myAccountRequestModel = new MyAccountRequestModel(AppPreferences.getTokens(this).userId);
        MyAccountRequest.getInstance().send(this, myAccountRequestModel, new Listener<MyAccountResponseModel>() {
            @Override
            public void onSuccess(MyAccountResponseModel result) {

                progressBarHandler.hide();

                mobileNumber = result.customerPhoneNumber;
                // The phone type is fixed at "1" here. changePhone and updateCallbackNo send it
                // unchanged.
                phoneType = "1";
                phoneCountry = result.phoneCountryCode;
                for (GetCountryCodeResponseModel.ResultsBean resultsBean : TwilioApplication.countryList) {
                    if (resultsBean.countryCode.equalsIgnoreCase(phoneCountry))
                        onlyCallingCode =
                                "(+" + resultsBean.countryCallingCode + ") ";
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

                progressBarHandler.hide();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fund-available flag is cleared whenever the screen leaves the foreground. backMove
        // clears it too.
        sharedPreference.setIsFundavailable(false);
    }

    /**
     * Draws queue position as text and marks the six slots. At places 7 and above, only the text
     * and the first peopleInQueue slots change. Below 7, every slot first shows the waiting image
     * before the occupied slots and the customer's own slot are marked.
     */
    public void setQueue() {


        Log.e("Teststest", "peopleInQueue=" + peopleInQueue);
        Log.e("Teststest", "customerPlaceInQueue=" + customerPlaceInQueue);

        // Places from 7 up always use the "th" suffix, since the six slots cannot show them.
        if (customerPlaceInQueue >= 7) {
            String queue = "</font> <font color=#b2b1af>you are </font><font color=#f5841f><b>" + customerPlaceInQueue + "th" + "</b></font> <font color=#b2b1af>in queue</font>";
            tv_place_in_q.setText(Html.fromHtml(queue));
            for (int i = 0; i < queue_img.length; i++) {
                // Slots 0 to peopleInQueue-1 are marked as occupied. With peopleInQueue 3, slots
                // 0, 1 and 2 get the occupied image.
                if (i <= peopleInQueue - 1) {
                    Picasso.with(getApplicationContext()).load(R.drawable.queue_ppl_in_que).into(queue_img[i]);
                }
            }
        } else {
            for (int i = 0; i < queue_img.length; i++) {
                // Every slot is reset first, so slots left over from an earlier, longer queue show
                // the waiting image again.
                Picasso.with(getApplicationContext()).load(R.drawable.queue_wait).into(queue_img[i]);
            }
            String queue = null;
            for (int i = 0; i < queue_img.length; i++) {
                if (i <= peopleInQueue - 1) {
                    Picasso.with(getApplicationContext()).load(R.drawable.queue_ppl_in_que).into(queue_img[i]);
                }
                // The customer's slot is index place-1, and Picasso's later load into the same
                // view takes the place of the occupied image set just above. With 3 people and
                // place 2, slots 0 and 2 show occupied, slot 1 shows the customer, and the text
                // reads "2nd".
                if ((i == customerPlaceInQueue - 1) && (customerPlaceInQueue != 0)) {
                    Picasso.with(getApplicationContext()).load(R.drawable.queue_your_position).into(queue_img[i]);
                    if (i == 0) {
                        queue = "</font> <font color=#b2b1af>You are </font><font color=#f5841f><b>" + (i + 1) + "st" + "</b></font> <font color=#b2b1af>in queue</font>";
                    }
                    if (i == 1) {
                        queue = "</font> <font color=#b2b1af>You are </font><font  color=#f5841f><b>" + (i + 1) + "nd" + "</b></font> <font color=#b2b1af>in queue</font>";
                    }
                    if (i == 2) {
                        queue = "</font> <font color=#b2b1af>You are </font><font color=#f5841f><b>" + (i + 1) + "rd" + "</b></font> <font color=#b2b1af>in queue</font>";
                    }
                    if (i == 3) {
                        queue = "</font> <font color=#b2b1af>You are </font><font color=#f5841f><b>" + (i + 1) + "th" + "</b></font> <font color=#b2b1af>in queue</font>";
                    }
                    if (i > 3) {
                        queue = "</font> <font color=#b2b1af>You are </font><font color=#f5841f><b>" + (i + 1) + "th" + "</b></font> <font color=#b2b1af>in queue</font>";
                    }
                    if (queue != null) {
                        tv_place_in_q.setText(Html.fromHtml(queue));
                    }
                } else if ((customerPlaceInQueue == peopleInQueue) && (customerPlaceInQueue == 0)) {
                    Picasso.with(getApplicationContext()).load(R.drawable.queue_your_position).into(queue_img[0]);
                    queue = "</font> <font color=#b2b1af>You are </font><font color=#f5841f><b>1st</b></font> <font color=#b2b1af>in queue</font>";
                    tv_place_in_q.setText(Html.fromHtml(queue));
                }

            }
        }


    }

    /**
     * Binds the views and wires the click listeners. Any exception is swallowed, so a view missing
     * from the layout stays null and fails later where it is used.
     */
    private void init() {
        try {
            //queue view
            queue_img[0] = findViewById(R.id.queue_img0);
            queue_img[1] = findViewById(R.id.queue_img1);
            queue_img[2] = findViewById(R.id.queue_img2);
            queue_img[3] = findViewById(R.id.queue_img3);
            queue_img[4] = findViewById(R.id.queue_img4);
            queue_img[5] = findViewById(R.id.queue_img5);
            queue_msg = findViewById(R.id.queue_msg);

            mDotIndicator = findViewById(R.id.img_indicator);
            line3 = findViewById(R.id.line3);
            tv_place_in_q = findViewById(R.id.tv_place_in_q);
            reminder_txt_amt = findViewById(R.id.reminder);
            est_wait_time_data = findViewById(R.id.est_wait_time_data);
            callbackno = findViewById(R.id.callbackno);

            btn_queue_done = findViewById(R.id.btn_queue_done);
            cancelCallback = findViewById(R.id.cancelCallback);
            SpannableString content = new SpannableString("Cancel Callback");
            // An UnderlineSpan across the whole string makes these two labels look like links.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            cancelCallback.setText(content);
            change = findViewById(R.id.change);

            SpannableString content1 = new SpannableString("Change");
            content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
            change.setText(content1);
            psychics_type_btn = findViewById(R.id.psychics_type_btn);

            btn_queue_done.setOnClickListener(this);
            cancelCallback.setOnClickListener(this);
            change.setOnClickListener(this);


            mTitle = findViewById(R.id.tv_toolbartitle);
            psychi_name = findViewById(R.id.psychi_name);
            psychiImage = findViewById(R.id.psychiImage);
            customerPrice = findViewById(R.id.pb_customerPrice);

            textview = findViewById(R.id.tv_title);
            favorite_btn = findViewById(R.id.favorite_btn);
            favorite_btn.setOnClickListener(this);


            Toolbar toolbar = findViewById(R.id.bio_toolbar);
            btn_back = toolbar.findViewById(R.id.btn_back);
            btn_back.setOnClickListener(this);

            rl_est_time = findViewById(R.id.lay_est_time);
            rl_queue_main = findViewById(R.id.lay_queue_img_main);
            txt_call_status = (TextView) findViewById(R.id.txt_call_status);
            txt_call_status.setVisibility(View.GONE);
            rlMainChat = findViewById(R.id.rl_main_chat);
            tvPsyNameOffline = findViewById(R.id.txt_psy_name);
            tvPsyNameOnline = findViewById(R.id.txt_psy_online);
            tvRetunTime = findViewById(R.id.est_wait_return);
            layName = findViewById(R.id.lay_name);
        } catch (Exception e) {
        }

    }


    /**
     * Sets the heart image to match isFavorite. It also logs an analytics event each time it runs
     * in the favorite state, and it is called from setData, from getPsychicBio and from the
     * favorite handlers.
     */
    public void showFavButton() {
        if (isFavorite == true) {
            Bundle b = new Bundle();
            b.putString("eventMessage", "q_favorite_bio"); // Message content
            Logs.logEvent(getBaseContext(), b);
            favorite_btn.setBackground(getResources().getDrawable(R.drawable.heartlikeactiveicon));
            favorite_btn.requestLayout();
        } else {
            favorite_btn.setBackground(getResources().getDrawable(R.drawable.heartlikeinactiveicon));
            favorite_btn.requestLayout();
        }
    }


    /**
     * Only starts the request. The answer arrives through getStatusResult.
     */
    public void getGetPsychicStatus() {
        callGetStatusApi.getStatus(this, extIds);
    }


    /**
     * Reloads the reader's bio. When the stored userId is empty, the request carries only the
     * extension id; otherwise it carries both.
     */
    public void getPsychicBio() {
        progressBarHandler.show();
        PsychicBioRequestModel psychicBioRequestModel;
        if (AppPreferences.getTokens(this).userId.equals(""))
            psychicBioRequestModel = new PsychicBioRequestModel(extIds + "");
        else
            psychicBioRequestModel = new PsychicBioRequestModel(extIds + "",
                    AppPreferences.getTokens(this).userId);
        PsychicBioRequest.getInstance().send(this, psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel result) {

                progressBarHandler.hide();
                try {

                    psychicBioResponseModel = result;
                    // Setting this before fetchDataFromList makes it reuse the new model rather
                    // than the intent extra. That call also restarts the callback lookup and the
                    // account request.
                    isFromGetPsychics = true;
                    fetchDataFromList();
                    isFavorite = psychicBioResponseModel.isFavorite;

                    getGetPsychicStatus();
                    showFavButton();
                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();

            }
        });
    }


    /**
     * Sends a remove-favorite request for this reader. extIds is parsed as an int, so a
     * non-numeric id throws before anything is sent. A successful response clears isFavorite, logs
     * the removal and reloads the bio.
     */
    private boolean remFevBtn() {

        final ArrayList<Integer> extID = new ArrayList<>();
        extID.add(Integer.parseInt(extIds));
        RemFavPsyRequestModel remFevPsyRequestModel = new RemFavPsyRequestModel(AppPreferences.getTokens(this).userId, extID);
        RemFavPsyRequest.getInstance().send(isFavorite, this, remFevPsyRequestModel, new Listener<AddFavPsyResponseModel>() {
            @Override
            public void onSuccess(AddFavPsyResponseModel result) {
                if (result.isSuccess) {
                    Bundle b = new Bundle();
                    b.putString("eventMessage", "Psychic_Favorite_Removed"); // Message content
                    b.putString("psychic_name", lineName);
                    b.putString("psychic_id", extIds);
                    // The reported rate comes from PsychicPriceEvents using the group id together
                    // with the base and customer prices.
                    b.putString("psychic_rate", psychicPriceEvents.getPrice(groupid, bPrice, cPrice));
                    b.putString("location", "added to queue");
                    Logs.newMixpanelEvent(context, b);
                    isSet = true;
                    isFavorite = false;
                    getPsychicBio();
                    showFavButton();
                } else {
                    isSet = true;
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                isSet = false;
            }
        });
        return isSet;

    }

    /**
     * Clears isSet, then sends an add-favorite request. A successful response marks the reader as
     * a favorite, logs the event and reloads the bio.
     */
    private boolean addFevBtn() {
        isSet = false;
        AddFavPsyRequestModel addFavPsyRequestModel = new AddFavPsyRequestModel(AppPreferences.getTokens(this).userId, extIds);
        AddFavPsyRequest.getInstance().send(isFavorite, this, addFavPsyRequestModel, new Listener<AddFavPsyResponseModel>() {
            @Override
            public void onSuccess(AddFavPsyResponseModel result) {
                if (result.isSuccess) {
                    Bundle b = new Bundle();
                    b.putString("eventMessage", "Psychic_Added_Favorite"); // Message content
                    b.putString("psychic_name", lineName);
                    b.putString("psychic_id", extIds);
                    b.putString("psychic_rate", psychicPriceEvents.getPrice(groupid, bPrice, cPrice));
                    b.putString("location", "added to queue");
                    Logs.newMixpanelEvent(context, b);
                    isFavorite = true;
                    isSet = true;
                    getPsychicBio();
                    isFavorite = psychicBioResponseModel.isFavorite;
                    showFavButton();
                } else {
                    isSet = false;
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                isSet = false;
            }
        });
        return isSet;
    }

    /**
     * Redraws the whole header from the fields. Any exception in here, such as an image list with
     * fewer than four entries or an unparsable price, skips the rest of the drawing and only hides
     * the progress bar.
     */
    public void setData() {
        try {
            sharedPreference.setCallbackBannerHide(false);
            mTitle.setText("Added To Queue");
            // The photo is always taken from index 3 of the images list.
            Picasso.with(getApplicationContext()).load(images.get(3)).into(psychiImage);
            Picasso.with(getApplicationContext()).load(images.get(3)).into(psychiImage);
            queue_msg.setText("You have been added to " + lineName + "\u2019s callback queue");


            float price = Float.parseFloat(customerPrices);
            // Two decimals: a price of 3.5 shows as "$3.50".
            customerPrice.setText("$" + String.format("%.2f", price));


            // When the customer price equals the base price, it is shown in black. Any other price
            // is shown in orange.
            if (Float.parseFloat(customerPrices) == Float.parseFloat(basePrice)) {
                customerPrice.setTextColor(Validation.getColorWrapper(context, R.color.black));
            } else {
                float avgRatePrice = Float.parseFloat(basePrice);
                setTxtST("$" + String.format("%.2f", avgRatePrice));
                customerPrice.setTextColor(Validation.getColorWrapper(context, R.color.colorOrange));
            }


            // The required balance is ten times the base price: a base of 4.99 asks for "$49.90".
            String remindAmt = "You must have at least $" +
                    String.format("%.2f", (Float.parseFloat(basePrice) * 10)) + " in your account at the time of reading or it will be automatically canceled.";
            SpannableString spannableString = new SpannableString("Reminder : " + remindAmt);
            // Bold covers characters 0 to 10, which is exactly the 11-character "Reminder : "
            // prefix.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reminder_txt_amt.setText(spannableString);

            showFavButton();


            // Only one badge is shown, in this order of priority: customer pick, staff pick,
            // rising star, elite. With none of them set, the badge is hidden.
            if (isCustomerPick) {
                psychics_type_btn.setImageResource(R.drawable.customerpics);
                psychics_type_btn.setVisibility(View.VISIBLE);

            } else if (isStaffPick) {
                psychics_type_btn.setImageResource(R.drawable.staffpics);
                psychics_type_btn.setVisibility(View.VISIBLE);

            } else if (isRisingStar) {
                psychics_type_btn.setImageResource(R.drawable.risingstars);
                psychics_type_btn.setVisibility(View.VISIBLE);

            } else if (isElitePsychic) {
                psychics_type_btn.setImageResource(R.drawable.premierpsychic);
                psychics_type_btn.setVisibility(View.VISIBLE);

            } else {
                psychics_type_btn.setImageResource(R.drawable.premierpsychic);
                psychics_type_btn.setVisibility(View.GONE);
            }
            customerPrice.requestLayout();
            // When the phone line is offline but chat is available, a chat prompt replaces the
            // name row.
            if (lineStatus.equalsIgnoreCase("offline") && chatStatus.equalsIgnoreCase("available")) {
                rlMainChat.setVisibility(View.VISIBLE);
                layName.setVisibility(View.GONE);
                tvPsyNameOffline.setText(lineName + " is offline for Phone");
                tvPsyNameOnline.setText("but available for Chat");

            } else {
                rlMainChat.setVisibility(View.GONE);
                layName.setVisibility(View.VISIBLE);
            }
            // The status text follows the first match in this order: OnCall on either channel
            // means busy, with the estimated wait; OnBreak means on a break, with the break
            // minutes. Anything else is shown as offline, with the estimated wait.
            if (lineStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnCall")) {
                mDotIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.busy_dot_callbackpopup));
                psychi_name.setText(lineName + " is busy");
                est_wait_time_data.setText("" + getTimeTxt(estimatedWaitTime));
                RelativeLayout.LayoutParams rllayout = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                rllayout.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
                rl_queue_main.setLayoutParams(rllayout);
                line3.setVisibility(View.VISIBLE);
                rl_est_time.setVisibility(View.VISIBLE);
                tvRetunTime.setVisibility(View.GONE);
            } else if (lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnBreak")) {
                mDotIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.busy_dot_callbackpopup));
                psychi_name.setText(lineName + " is on a break");
                est_wait_time_data.setText("" + getTimeTxt(monBreakMinutes));
                RelativeLayout.LayoutParams rllayout = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                rllayout.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
                rl_est_time.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);

            } else {
                mDotIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.offline_dot_callback_popup));
                psychi_name.setText(lineName + " is offline");
                est_wait_time_data.setText("" + getTimeTxt(estimatedWaitTime));
                RelativeLayout.LayoutParams rllayout = (RelativeLayout.LayoutParams) rl_queue_main.getLayoutParams();
                rllayout.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
                rl_queue_main.setLayoutParams(rllayout);
                rl_est_time.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            progressBarHandler.hide();
        }
    }


    /**
     * Formats minutes as an hours-and-minutes string for the wait field.
     */
    public String getTimeTxt(int timeInMinute) {
        String estWaitTime = "";
        if (timeInMinute > 60) {
            estWaitTime = "0 hrs " + timeInMinute + " mins";
        } else {
            // Up to 60 minutes, the value is split into hours and minutes: 45 gives "0 hrs 45
            // mins", 60 gives "1 hrs 0 min", and 0 gives "0 hrs 0 min".
            int hrs = timeInMinute / 60;
            int mins = timeInMinute % 60;
            if (mins == 0) {
                estWaitTime = hrs + " hrs " + mins + " min";
            } else {
                estWaitTime = hrs + " hrs " + mins + " mins";
            }
        }
        return estWaitTime;

    }

    public void setTxtST(String price) {
        StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();

    }

    /**
     * Routes taps on the back arrow, the done button, the cancel and change links, and the heart.
     * The done, cancel and change actions also log a button-tap event labelled with ButtonText.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                backMove();
                break;


            case R.id.btn_queue_done:
                backMove();
                ButtonText = "Ok";
                tiggerNewMixpanelEvent();
                break;

            case R.id.cancelCallback:
                new AppDialog(this).showAlertDialog("Callback Cancelled", "Your callback with " + lineName + " has been cancelled at your request.", "Ok", "",
                        new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {

                                // The cancel analytics event is skipped when the callback was
                                // placed from the bio screen.
                                if (!StaticVarUtils.CALLBACL_LOCATION.equalsIgnoreCase("Bio")) {
                                    Bundle b = new Bundle();
                                    b.putString("eventMessage", "Q_callback_cancel_user"); // Message content
                                    Logs.logEvent(getBaseContext(), b);
                                }
                                // Cancelling only starts the lookup chain. The actual cancel
                                // request goes out from the lookup's listener once it finds this
                                // reader's callback.
                                cancelCallback();
                                ButtonText = "Cancel Callback";
                                tiggerNewMixpanelEvent();


                            }


                        }, false);
                break;

            case R.id.change:
                // change callback phone number.
                customdialog();
                ButtonText = "Change";
                tiggerNewMixpanelEvent();
                break;
            case R.id.favorite_btn:
                // Removal shows its dialog only when remFevBtn returns true. Adding shows its
                // dialog as soon as the request has been sent, not from the request's listener.
                if (isFavorite == true) {
                    if (remFevBtn() == true) {
                        new AppDialog(this).showAlertDialog("Favorite Status", "Removed from favorites.", "Ok", "",
                                new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {

                                    }
                                }, false);
                    }

                } else {
                    addFevBtn();
                    new AppDialog(AddedToQueueActivity.this).showAlertDialog("Favorite Status", "Added to favorites.", "Ok", "",
                            new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                }

                            }, false);
                }

                break;
        }
    }


    /**
     * Starts a callback lookup and raises isCancel, which the lookup's listener checks to decide
     * whether to cancel the matched callback.
     */
    public void cancelCallback() {
        getCallbackReq();
        isCancel = true;
    }


    // Fills the country spinner with "(+calling code) country code" entries.
    private void getCuntriesDetail() {
        try {
            spinner_data = new ArrayList<>();
            for (GetCountryCodeResponseModel.ResultsBean resultsBean : TwilioApplication.countryList) {
                // Each entry looks like "(+1) US": the calling code in brackets, a space, then the
                // country code. The TextWatcher in customdialog splits this text on whitespace.
                spinner_data.add("(+" + resultsBean.countryCallingCode + ")" + " " + resultsBean.countryCode);
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, spinner_data);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            planets_spinner.setAdapter(dataAdapter);
        } catch (Exception e) {
            Log.d("json exception", "error");
        }
    }


    /**
     * Sends the new number with the current phone type, country and primary-number setting (0).
     * Only when the response's "isSuccess" is true does it go on to move the pending callback to
     * the new number.
     */
    public void changePhone(String phNum) {
        progressBarHandler.show();


        ChangePhoneReqModel changePhoneReqModel = new ChangePhoneReqModel(phNum, phoneType, phoneCountry, setPrimaryNumber);
        changePhoneReqModel.custId = AppPreferences.getTokens(getApplicationContext()).userId;
        ChangePhoneReq.getInstance().send(this, changePhoneReqModel, new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                Bundle b = new Bundle();
                b.putString("eventMessage", "Q_phone_change"); // Message content
                Logs.logEvent(getBaseContext(), b);
                try {
                    JSONObject resJson = new JSONObject(result);
                    // A missing or non-boolean isSuccess throws here. The catch prints it, the
                    // callback is not updated, and the progress bar is still hidden below.
                    if ((Boolean) resJson.get("isSuccess")) {

                        updateCallbackNo(phNum, callbackId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

                progressBarHandler.hide();

            }
        });

    }


    // Get the callback status.
    private void getCallbackReq() {
        progressBarHandler.show();
        CancelCallBackReqModel cancelCallBackReqModel = new CancelCallBackReqModel(AppPreferences.getTokens(this).userId, callbackId);
        CancelCalbackRequest.getInstance().send(this, cancelCallBackReqModel, new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    progressBarHandler.hide();
                    ArrayList<JSONObject> extArryList = new ArrayList<>();
                    JSONArray extArray = new JSONArray(result);
                    for (int i = 0; i < extArray.length(); i++) {
                        JSONObject extObj = (JSONObject) extArray.get(i);
                        // The extId is read as an Integer and compared as text against extIds, so
                        // only entries for this reader's extension are used.
                        if (extIds.equalsIgnoreCase((((Integer) extObj.get("extId")).toString()))) {
                            call_extID = (Integer) extObj.get("extId");
                            callbackId = (Integer) extObj.get("callbackId");
                            mobileNumber = (String) extObj.get("phoneNumber");
                            try {
                                String maskedNumber = "";
                                // Ten or more digits are shown as "(123) 456 - 7890", using the
                                // first ten. Shorter numbers split after the third digit, so
                                // "1234567" shows as "(123) 4567". Fewer than three digits throws,
                                // and the number is left as it was.
                                if (mobileNumber.length() != 0) {
                                    if (mobileNumber.length() >= 10) {
                                        String areaCode = mobileNumber.substring(0, 3);
                                        String centralOfficeCode = mobileNumber.substring(3, 6);
                                        String liskenerNumber = mobileNumber.substring(6, 10);
                                        maskedNumber = "(" + areaCode + ") " + centralOfficeCode + " - " + liskenerNumber;

                                    } else {
                                        String areaCode = mobileNumber.substring(0, 3);
                                        String centralOfficeCode = mobileNumber.substring(3, mobileNumber.length());
                                        maskedNumber = "(" + areaCode + ") " + centralOfficeCode;
                                    }
                                }

                                callbackno.setText(maskedNumber);
                            } catch (Exception e) {

                            }


                            if (isCancel) {
                                if (call_extID == Integer.parseInt(extIds)) {
                                    cancelCallbacks();
                                }
                            }
                        }
                        extArryList.add(extObj);
                    }

                } catch (Exception e) {

                }
                // A body that is the literal "true" fails the JSONArray parse above. The outer
                // catch swallows that failure, and this check then leaves the screen.
                if (result.toString().equalsIgnoreCase("true")) {
                    backMove();
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });

    }

    /**
     * Sends the remove request for callbackId. From the returned array it keeps the extId and
     * callbackId of the last entry, since each pass overwrites them, then sends the final cancel
     * through cancelCallbackAll. An empty array leaves callbackId unchanged.
     */
    private void cancelCallbacks() {
        progressBarHandler.show();
        CancelCallBackReqModel cancelCallBackReqModel = new CancelCallBackReqModel(AppPreferences.getTokens(this).userId, callbackId);
        CancelCalbackRequest.getInstance().removeCallback(this, cancelCallBackReqModel, new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    progressBarHandler.hide();
                    ArrayList<JSONObject> extArryList = new ArrayList<>();
                    JSONArray extArray = new JSONArray(result);
                    for (int i = 0; i < extArray.length(); i++) {
                        JSONObject extObj = (JSONObject) extArray.get(i);
                        call_extID = (Integer) extObj.get("extId");
                        callbackId = (Integer) extObj.get("callbackId");
                        extArryList.add(extObj);
                    }

                    cancelCallbackAll();
                } catch (Exception e) {

                }

                if (result.toString().equalsIgnoreCase("true")) {
                    backMove();
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Moves the pending callback to the new number and, on success, shows that number with the
     * same masking as getCallbackReq. A failure only hides the progress bar, so the old number
     * stays on screen.
     */
    private void updateCallbackNo(final String mobinum, int callbackId) {
        progressBarHandler.show();
        mobinum_tmp = mobinum;
        if (phone_Number != null)
            mobinum_tmp = new String(mobinum + "");
        UpdatePhoneReqModel updatePhoneReqModel = new UpdatePhoneReqModel(AppPreferences.getTokens(this).userId, callbackId, mobinum_tmp, phoneType, phoneCountry, "false", "");
        CancelCalbackRequest.getInstance().updateCallbackNo1(this, callbackId, updatePhoneReqModel, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    String maskedNumber = "";
                    if (mobinum.length() != 0) {
                        if (mobinum.length() >= 10) {
                            String areaCode = mobinum.substring(0, 3);
                            String centralOfficeCode = mobinum.substring(3, 6);
                            String liskenerNumber = mobinum.substring(6, 10);
                            maskedNumber = "(" + areaCode + ") " + centralOfficeCode + " - " + liskenerNumber;

                        } else {
                            String areaCode = mobinum.substring(0, 3);
                            String centralOfficeCode = mobinum.substring(3, mobinum.length());
                            maskedNumber = "(" + areaCode + ") " + centralOfficeCode;
                        }
                    }

                    callbackno.setText(maskedNumber);
                    callbackno.requestLayout();
                } catch (Exception e) {

                }
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }


        });


    }

    /**
     * Final cancel request. On success it redraws the queue only when the result's text is "true",
     * then always leaves the screen and finishes. A failure changes nothing on screen.
     */
    private void cancelCallbackAll() {
        CancelCallBackReqModel cancelCallBackReqModel = new CancelCallBackReqModel(AppPreferences.getTokens(this).userId, callbackId);
        CancelCalbackRequest.getInstance().sends(this, cancelCallBackReqModel, new Listener<CancelCallbackResponseModel>() {
            @Override
            public void onSuccess(CancelCallbackResponseModel result) {
                if (result.toString().equalsIgnoreCase("true")) {
                    setQueue();
                }
                backMove();
                sharedPreference.setIsFundavailable(false);
                finish();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {


            }


        });

    }

    // Dialog for entering a new callback number.
    private void customdialog() {
        // Refreshes callbackId and the shown number before the user edits. Clearing isCancel keeps
        // this lookup from cancelling the callback.
        getCallbackReq();
        isCancel = false;
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The dialog sits top-centred and is pushed down 400 pixels from the top edge.
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.y = 400;   //y position
        dialog.getWindow().setAttributes(wmlp);

        dialog.setContentView(getLayoutInflater().inflate(R.layout.user_input_dialog_box, null));
        planets_spinner = dialog.findViewById(R.id.planets_spinner);


        getCuntriesDetail();
        userInput = dialog.findViewById(R.id.userInputDialog);
        final TextView txtError = dialog.findViewById(R.id.txt_numberValidation);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = dialog.findViewById(R.id.btn_cnacel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // US numbers are checked with the US rule and all others with the non-US rule.
                // With no country known, nothing is sent. The dialog closes whether or not the
                // number passed.
                phone_Number = userInput.getText().toString();
                if (!Validation.isEmptyString(phoneCountry)) {
                    if ((phoneCountry.equalsIgnoreCase("USA")) || (phoneCountry.equalsIgnoreCase("US"))) {
                        if (Validation.ismobilenoValid(phone_Number)) {
                            changePhone(phone_Number);
                        }
                    } else {
                        if (Validation.isNonUsMobileNoValid(phone_Number)) {
                            changePhone(phone_Number);
                        }
                    }
                }
                dialog.cancel();
            }
        });
        //On click of Cancel Button
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        userInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    // Comparing hash codes confirms that the changed text is this field's current
                    // content before it is checked.
                    if (userInput.getText().hashCode() == s.hashCode()) {

                        String charNumber = userInput.getText().toString();

                        String callingCode = planets_spinner.getText().toString();
                        if (callingCode.length() != 0) {
                            String arr[] = callingCode.split("\\s+");
                            // The spinner text is split on whitespace, and the second part, such
                            // as "US", becomes phoneCountry, which chooses the length rule below.
                            onlyCallingCode = "(+" + arr[0] + ") ";
                            phoneCountry = arr[1];
                        }

                        if (!Validation.isEmptyString(phoneCountry)) {
                            if ((phoneCountry.equalsIgnoreCase("USA")) || (phoneCountry.equalsIgnoreCase("US"))) {
                                // US numbers need at least 10 characters and others at least 5.
                                // Shorter input shows the error line, but does not block the OK
                                // button.
                                if (TextUtils.isEmpty(charNumber) || charNumber.length() < 10) {
                                    txtError.setVisibility(View.VISIBLE);
                                } else {
                                    txtError.setVisibility(View.GONE);
                                }
                            } else {
                                if (TextUtils.isEmpty(charNumber) || charNumber.length() < 5) {
                                    txtError.setVisibility(View.VISIBLE);
                                } else {
                                    txtError.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getApplicationContext() != null) {
                        LogManager.e(getApplicationContext(), "", "eventTitle: onTextChanged() " + e.toString());
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }

        });
        dialog.show();
    }


    /**
     * Common exit for the back arrow, the done button, the system back key and the cancel flow. It
     * updates two preference flags, tells the screen the user came from to refresh, then leaves.
     */
    private void backMove() {
        sharedPreference.setIsFundavailable(false);
        sharedPreference.setIsAppReadingReminderShowIfKilled(true);

        if (Validation.isEmptyString(mTopHeaderIdentifier)) {


        } else if (mTopHeaderIdentifier.equalsIgnoreCase("fevList")) {
            // setPackage keeps the broadcast inside this app's own package. Each source screen has
            // its own action name.
            Intent in = new Intent("isFevBackCallHandler");
            if (getApplicationContext() != null) {
                in.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(in);
            }
        } else if (mTopHeaderIdentifier.equalsIgnoreCase("recentList")) {
            Intent in = new Intent("isRecentBackCallHandler");
            if (getApplicationContext() != null) {
                in.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(in);
            }
        } else if (mTopHeaderIdentifier.equalsIgnoreCase("mostrecentList")) {
            Intent in = new Intent("isMostRecentBackCallHandler");
            if (getApplicationContext() != null) {
                in.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(in);
            }
        } else if (mTopHeaderIdentifier.equalsIgnoreCase("psychicList")) {
            Intent in = new Intent("isPsychicListBackCallHandler");
            if (getApplicationContext() != null) {
                in.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(in);
            }
        } else if (mTopHeaderIdentifier.equalsIgnoreCase("videoBioList")) {
            Intent in = new Intent("isVideoBioBackCallHandler");
            if (getApplicationContext() != null) {
                in.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(in);
            }
        }

        // Coming from the confirmation screen, the task is reset to BaseActivity and every
        // activity in this affinity is finished. Otherwise only this screen closes.
        if (isFromConfirmationScreen) {
            Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
        } else {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // The back key goes through backMove, so it sends the same broadcasts and follows the same
        // navigation as the back arrow.
        backMove();

    }

    /**
     * Only the first entry of the status data is used. A null response or an empty list leaves the
     * fields and the screen unchanged.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel getPsychicStatusResponseModel) {
        if (getPsychicStatusResponseModel != null && getPsychicStatusResponseModel.data != null && getPsychicStatusResponseModel.data != null) {
            result = getPsychicStatusResponseModel.data;
            if (result.size() > 0) {
                peopleInQueue = result.get(0).peopleInQueue;
                estimatedWaitTime = result.get(0).estimatedWaitTime;
                customerPlaceInQueue = result.get(0).customerPlaceInQueue;
                lineStatus = result.get(0).lineStatus;
                chatStatus = result.get(0).chatStatus;

                // setQueue runs before setData so the queue strip and the status header come from
                // the same fresh values.
                setQueue();
                setData();
            }
        }

    }

    /**
     * Builds the button-tap event as two parallel lists, where the key at each index names the
     * value at the same index. ButtonText must be set before the call.
     */
    public void tiggerNewMixpanelEvent() {
        key.add("screen_name");
        key.add("button_text");
        key.add("button_type");
        key.add("psychic_name");
        key.add("psychic_id");
        key.add("psychic_rate");
        key.add("psychic_favorite");
        key.add("psychic_rating");

        values.add("Added to Queue");
        values.add(ButtonText);
        values.add("Click-Through");
        values.add(lineName);
        values.add(String.valueOf(extIds));
        // The customer price is reported with two decimals: 4.5 becomes "4.50".
        values.add(String.format("%.2f", Float.parseFloat(String.valueOf(customerPrices))));
        values.add(isFav);
        values.add(String.valueOf(overAllscrore));


        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        mixPanelEventHandling.SetEventForMixPanel("Button_Tapped", key, values);
    }
}
