/*
 * Shows a list of psychics from the psychic-list request in one of several modes, chosen by
 * boolean intent extras: quiz filters, add-funds tier, $5 bonus, chat, interrupter, first-reading
 * reminder or available psychics. onCreate binds the views, reads the extras and sends the
 * request. The response is sorted, filtered by mode and handed to PsychicMatchListAdaptor. A
 * delayed status lookup and a chain of testimonial requests then both edit the shared mPsychicList
 * in place. Card taps come back through the adapter listener and branch on customer group, NMO
 * state and payment setup before opening account setup, payment, chat, messaging or a call, and
 * most taps also send analytics labelled by the same mode flags.
 */
package com.jalneno.customerapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.PsychicMatchListAdaptor;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.FilterOptionModel;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.GetTestimonialRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.GetTestimonialResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.GetTestimonialRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PsychicMatchResultActivity extends ParentActivity implements View.OnClickListener, PsychicMatchListAdaptor.PsychicMatchListListener, PsychicStatusListener {

    /**
     * Request code for LoginActivity, launched by the sign-in link. onActivityResult reloads the
     * list when the login returns RESULT_OK and leaves the screen through onBackPressed for any
     * other result.
     */
    private static final int FLAG_ACTIVITY_LOGIN = 9002;
    private final static String TAG = PsychicMatchResultActivity.class.getSimpleName();
    /**
     * Request code for ChatActivity, opened by moveChatScreen. Any result other than RESULT_OK
     * sends the user back through onBackPressed.
     */
    private static final int FLAG_ACTIVITY_CHAT = 9003;

    /**
     * Static, so one value is shared by every instance of this screen. readDataFromBundle
     * overwrites it from the intent each time it runs and sets it to false when the extra is
     * absent, so a stale value only lasts until the next read.
     */
    public static boolean isFromAddFund = false;
    /**
     * Mode flags read from intent extras. Most branches test them in a fixed priority order, so
     * when several are set the first one checked decides. For example, changeUiIfAddFund checks
     * isBonus5 before isForChat, so a bonus-and-chat intent gets the bonus layout.
     */
    public boolean isForChat, isBonus5, isFromInterrupterScreen,isFromFirstReadingReminder;
    public boolean isAvailablePsychics;
    public CallHandler mCallHandler;
    /**
     * Sent as the screen_name property of the chat-tap analytics bundle built in onChatClick.
     */
    public String location = "All Psychic List";
    public int position = 0;
    RelativeLayout lay_congs;
    /**
     * Ids, as strings, of the psychics kept after filtering, filled in sorted order before the
     * list is reversed. The testimonial chain indexes into it with psychicPos, and getStatus may
     * append more ids to it in available mode.
     */
    List<String> extIdList;
    /**
     * Two decimals with thousands grouping, e.g. 1234.5 formats as "1,234.50". Used only for the
     * balance line in add-funds mode.
     */
    DecimalFormat formatter = new DecimalFormat("#,##0.00");
    private RecyclerView mRvPsychicList;
    private SharedPreference mSharedPreference;
    /**
     * Backing list for the adapter. The list response, the status callback and the testimonial
     * callbacks all remove from or update this one list, so each change reaches the screen only
     * after a notifyDataSetChanged.
     */
    private List<PsychicListResponseModel.ResultsBean> mPsychicList = new ArrayList<>();
    private PsychicMatchListAdaptor mPsychicMatchListAdaptor;
    /**
     * Shared instance from CallGetStatusApi.getInstance(). It is fetched again in onResume, and
     * the delayed task in getPsychicList uses whichever instance is stored when it runs.
     */
    private CallGetStatusApi callGetStatusApi;
    private Handler mHandler = new Handler();
    /**
     * Comma-joined form of extIdList, built once the list response is filtered and passed to both
     * status calls.
     */
    private String mExtIds = "";
    private LinearLayout layout_filter;
    private TextView tv_top_msg, tv_question, tv_question2, tv_question3, tv_question5;
    private LinearLayout layout_doller5;
    /**
     * Page size sent only with the filtered quiz search. The add-funds and unfiltered requests
     * pass 10 and 20 directly.
     */
    private int pageSize = 20;
    private int tierId;
    /**
     * Balance text from the intent. It is read only in add-funds mode, where it must parse as a
     * float.
     */
    private String balance;
    private double tier;
    private ImageView img_close, iv_btn_back;
    private TextView mTvBtnSgnin;
    /**
     * Mode label for analytics. It stays empty until checkAvailablePsychicForChat sets it, and
     * chat-mode screen-view, CTA and card events read it.
     */
    private String screenViewScreenName = "";
    private TextView tv_title;
    /**
     * True when the intent carries isFromMatchToolChooser. onBackPressed then just finishes
     * instead of restarting BaseActivity.
     */
    private boolean isPsyMatchForYouTab;
    /**
     * 1-based card position for the first three cards and 0 for any other card. It is set by
     * setCtaPosition on each chat or phone tap and read by the quiz-results CTA events.
     */
    private int ctaPosition;
    /**
     * Counts psychics that received a testimonial with a non-empty description. The testimonial
     * chain stops once it passes 3.
     */
    int psychicCounter = 0;
    /**
     * Counts testimonial requests started. The callback also uses it as the index of the next id
     * to request from extIdList.
     */
    int psychicPos = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychic_match_result);
        // The order matters. initView runs first because readDataFromBundle fills views and sends
        // a request whose callback uses callGetStatusApi, which initView sets. changeUiIfAddFund
        // and setHeaderTitle need the mode flags that readDataFromBundle reads.
        initView();
        readDataFromBundle();
        changeUiIfAddFund();
        setHeaderTitle();


    }

    /**
     * Every mode except quiz results and add-funds gets the same title. Those two keep the title
     * from the layout.
     */
    private void setHeaderTitle() {
        if (isBonus5 || isForChat || isAvailablePsychics||isFromInterrupterScreen||isFromFirstReadingReminder){
            tv_title.setText("Available Psychics");
        }
    }

    /**
     * Despite its name, this sets the header for every mode, not only add-funds. The chain is
     * exclusive: only the first matching flag applies, in the order bonus, chat, interrupter,
     * reminder, add-funds, available. With no flag set, nothing changes and the layout defaults
     * stay.
     */
    private void changeUiIfAddFund() {
        if (isBonus5) {
            tv_top_msg.setVisibility(View.INVISIBLE);
            layout_doller5.setVisibility(View.VISIBLE);
            lay_congs.setVisibility(View.GONE);
            tv_question3.setVisibility(View.GONE);
            layout_filter.setVisibility(View.GONE);
            tv_question.setText(getResources().getString(R.string.enjoy_your_reading));
            // Loads the font from the app assets on every call. createFromAsset throws if the
            // asset path is missing.
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Semibold.ttf");
            tv_question.setTypeface(typeface);
        } else if (isForChat) {
            tv_top_msg.setVisibility(View.VISIBLE);
            layout_doller5.setVisibility(View.GONE);
            lay_congs.setVisibility(View.GONE);
            tv_question3.setVisibility(View.GONE);
            layout_filter.setVisibility(View.GONE);
            tv_question.setVisibility(View.GONE);
            tv_top_msg.setText("Choose one of our top-rated Psychics below and enjoy your reading!");
            tv_top_msg.setTextSize(16);
        } else if (isFromInterrupterScreen) {
            tv_top_msg.setVisibility(View.VISIBLE);
            layout_doller5.setVisibility(View.GONE);
            lay_congs.setVisibility(View.GONE);
            tv_question3.setVisibility(View.GONE);
            layout_filter.setVisibility(View.GONE);
            tv_question.setVisibility(View.GONE);
            tv_top_msg.setText("Choose one of our top-rated Psychics below and enjoy your reading!");
            tv_top_msg.setTextSize(16);
        }
        else if (isFromFirstReadingReminder) {
            tv_top_msg.setVisibility(View.VISIBLE);
            layout_doller5.setVisibility(View.GONE);
            lay_congs.setVisibility(View.GONE);
            tv_question3.setVisibility(View.GONE);
            layout_filter.setVisibility(View.GONE);
            tv_question.setVisibility(View.GONE);
            tv_top_msg.setText("Choose one of our top-rated Psychics below and enjoy your reading!");
            tv_top_msg.setTextSize(16);
        } else if (isFromAddFund) {
            tv_top_msg.setVisibility(View.GONE);
            lay_congs.setVisibility(View.VISIBLE);
            tv_question3.setVisibility(View.VISIBLE);
            layout_filter.setVisibility(View.GONE);
            // In this mode the balance extra must be numeric text, because Float.parseFloat throws
            // on null or unparseable input. Example: "1234.5" shows as "$1,234.50".
            tv_question3.setText("$" + formatter.format(Float.parseFloat(balance)));
            img_close.setVisibility(View.VISIBLE);
            tv_question5.setVisibility(View.VISIBLE);
            iv_btn_back.setVisibility(View.GONE);
            tv_question.setVisibility(View.GONE);
            tv_question2.setVisibility(View.VISIBLE);
            // The add-funds screen view is logged here because screenViewEvents sends nothing when
            // isFromAddFund is the deciding flag.
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Screen_Viewed(MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(), null);
        } else if (isAvailablePsychics) {
            tv_top_msg.setVisibility(View.VISIBLE);
            layout_doller5.setVisibility(View.GONE);
            lay_congs.setVisibility(View.GONE);
            tv_question3.setVisibility(View.GONE);
            layout_filter.setVisibility(View.GONE);
            tv_question.setVisibility(View.GONE);
            tv_top_msg.setText(getResources().getString(R.string.chat_available_psychic_title));
            tv_top_msg.setTextSize(16);
        }
    }

    /**
     * Reads every mode flag from the intent, logs the screen view for modes whose label is already
     * known, then shows the chosen filters and requests the list, but only when extras exist. It
     * runs again after a successful login, re-reading the same intent and reloading the list from
     * scratch.
     */
    private void readDataFromBundle() {
        Bundle mBundle = getIntent().getExtras();
        isAvailablePsychics = getIntent().getBooleanExtra("AvailablePsychics", false);
        isFromAddFund = getIntent().getBooleanExtra("isFromAddFund", false);
        balance = getIntent().getStringExtra("balance");
        tier = getIntent().getDoubleExtra("tier", 0);
        tierId = getIntent().getIntExtra("tierId", 0);
        isForChat = getIntent().getBooleanExtra("isForChat", false);
        isBonus5 = getIntent().getBooleanExtra("isBonus5", false);
        isFromInterrupterScreen = getIntent().getBooleanExtra("isFromInterrupterScreen", false);
        isFromFirstReadingReminder = getIntent().getBooleanExtra("isFromFirstReadingReminder", false);
        // Chat, interrupter and reminder views are logged later, by checkAvailablePsychicForChat,
        // once the list shows whether anyone is free to chat. In chat mode that method also fills
        // the label that screenViewEvents sends.
        if (!isForChat && !isFromInterrupterScreen&& !isFromFirstReadingReminder) {
            screenViewEvents();
        }

        // An intent with no extras makes no request, so the list stays empty and the progress
        // dialog is never shown.
        if (mBundle != null) {
            // Each filter is optional. A missing one leaves its icon and label at the layout
            // default and reaches getPsychicList as null.
            FilterOptionModel mSubjectFilter = mBundle.getParcelable(PsychicMatchActivity.KEY_FILTER_OPTION_SUBJECT);
            FilterOptionModel mStyleFilter = mBundle.getParcelable(PsychicMatchActivity.KEY_FILTER_OPTION_STYLE);
            FilterOptionModel mToolFilter = mBundle.getParcelable(PsychicMatchActivity.KEY_FILTER_OPTION_TOOL);

            if (mSubjectFilter != null) {
                ((ImageView) findViewById(R.id.iv_icon_subject)).setImageResource(mSubjectFilter.getFilterIcon());
                ((TextView) findViewById(R.id.tv_subject)).setText(mSubjectFilter.getDisplayName());
            }

            if (mStyleFilter != null) {
                ((ImageView) findViewById(R.id.iv_icon_style)).setImageResource(mStyleFilter.getFilterIcon());
                ((TextView) findViewById(R.id.tv_style)).setText(mStyleFilter.getDisplayName());
            }

            if (mToolFilter != null) {
                ((ImageView) findViewById(R.id.iv_icon_tools)).setImageResource(mToolFilter.getFilterIcon());
                ((TextView) findViewById(R.id.tv_tool)).setText(mToolFilter.getDisplayName());
            }

            // Called even when all three filters are null. getPsychicList then falls back to the
            // add-funds request or the unfiltered request.
            getPsychicList(mSubjectFilter, mStyleFilter, mToolFilter);
        }

    }

    /**
     * Builds one of three requests, sends it, and on success sorts, filters and shows the results.
     * The progress dialog shows at once. It hides immediately on failure, or two seconds after the
     * success handler finishes, even if that handler threw.
     */
    private void getPsychicList(FilterOptionModel mSubjectFilter, FilterOptionModel mStyleFilter, FilterOptionModel mToolFilter) {
        ProgressBarHandler progressBarHandler = new ProgressBarHandler(this);
        progressBarHandler.show();

        PsychicListRequestModel requestModel = null;
        // The quiz search needs all three filters. Its search text joins subject, tool and style
        // in that order, so filters named A, B and C give "A,B,C". The request sorts by
        // "LowPrice".
        if (mSubjectFilter != null && mStyleFilter != null && mToolFilter != null) {
            String search = mSubjectFilter.getFilterName() + "," + mToolFilter.getFilterName() + "," + mStyleFilter.getFilterName();
            PsychicListRequestModel.SearchOptionsBean searchOptions = new PsychicListRequestModel.SearchOptionsBean(mSubjectFilter.getFilterName(), "", mToolFilter.getFilterName(), mStyleFilter.getFilterName(), "", "");
            requestModel = new PsychicListRequestModel(AppPreferences.getTokens(PsychicMatchResultActivity.this).userId, search, "", "LowPrice", searchOptions, 1, 0, 0, 0, pageSize, "");

        } else if (isFromAddFund) {
            PsychicListRequestModel.SearchOptionsBean searchOptions = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", tierId + "", "");
            requestModel = new PsychicListRequestModel(AppPreferences.getTokens(PsychicMatchResultActivity.this).userId, "", "", "", searchOptions, 1, 0, 0, 0, 10, "");

        } else {
            PsychicListRequestModel.SearchOptionsBean searchOptions = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
            requestModel = new PsychicListRequestModel(AppPreferences.getTokens(PsychicMatchResultActivity.this).userId, "", "", "", searchOptions, 1, 0, 0, 0, 20, "");
        }


        GetPsychicsListRequest.getInstance().send(PsychicMatchResultActivity.this, requestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel response) {
                try {
                    // Clearing first makes a reload after login replace the list instead of
                    // appending to it. A null results list makes addAll throw, and the catch below
                    // only logs that.
                    mPsychicList.clear();
                    mPsychicList.addAll(response.results);

                    // Every branch sorts ascending. The reverse further down flips the order to
                    // descending in all modes except interrupter. Example with customer prices 10,
                    // 5 and 8: sorted 5, 8, 10, then shown as 10, 8, 5. With only the interrupter
                    // flag set they stay 5, 8, 10.
                    if (mPsychicList.size() > 0) {
                        // These modes sort by overallScore unless the interrupter flag is also
                        // set, in which case they sort by customerPrice. Interrupter mode alone is
                        // not in this condition and reaches the last branch, which also sorts by
                        // price.
                        if (isFromAddFund || isBonus5 || isForChat || isAvailablePsychics || isFromFirstReadingReminder) {
                            if(isFromInterrupterScreen){
                                Collections.sort(mPsychicList, new Comparator<PsychicListResponseModel.ResultsBean>() {
                                    @Override
                                    public int compare(PsychicListResponseModel.ResultsBean o1, PsychicListResponseModel.ResultsBean o2) {
                                        // Float.valueOf boxes the first value so Float.compareTo
                                        // can order the pair. Equal prices keep their response
                                        // order, because Collections.sort is stable.
                                        return Float.valueOf(o1.customerPrice).compareTo(o2.customerPrice);
                                    }
                                });
                            }
                            else {
                                Collections.sort(mPsychicList, new Comparator<PsychicListResponseModel.ResultsBean>() {
                                    @Override
                                    public int compare(PsychicListResponseModel.ResultsBean o1, PsychicListResponseModel.ResultsBean o2) {
                                        // Ascending score here. After the later reverse, scores
                                        // 4.2, 4.8 and 3.9 show as 4.8, 4.2, 3.9, highest first.
                                        return Float.valueOf(o1.overallScore).compareTo(o2.overallScore);
                                    }
                                });
                            }
                        } else {
                            Collections.sort(mPsychicList, new Comparator<PsychicListResponseModel.ResultsBean>() {
                                @Override
                                public int compare(PsychicListResponseModel.ResultsBean o1, PsychicListResponseModel.ResultsBean o2) {
                                    return Float.valueOf(o1.customerPrice).compareTo(o2.customerPrice);

                                }
                            });
                        }

                    }


                    // Filters through the iterator so items can be removed during iteration, and
                    // records the ids of the psychics kept. The status strings must be non-null. A
                    // null makes equalsIgnoreCase throw, and the catch then skips the rest of the
                    // setup: no reverse, no adapter, no status or testimonial requests.
                    if (mPsychicList != null && !mPsychicList.isEmpty()) {
                        extIdList = new ArrayList<>();
                        Iterator<PsychicListResponseModel.ResultsBean> iterator = mPsychicList.iterator();
                        while (iterator.hasNext()) {
                            PsychicListResponseModel.ResultsBean psychicsListDetailsEntity = iterator.next();

                             // Chat and bonus modes drop any psychic on a call or on break on
                             // either channel, offline on either channel, or on hiatus. Only the
                             // rest are kept. For example, line "Available" with chat "Offline" is
                             // removed.
                             if (isForChat || isBonus5) {
                                if (psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("OnCall") || psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("OnBreak") || psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("OnCall") || psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("OnBreak")) {
                                       iterator.remove();

                                } else if (psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("offline") || psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("offline") ||
                                        psychicsListDetailsEntity.onHiatus) {
                                       iterator.remove();

                                } else

                                    extIdList.add(psychicsListDetailsEntity.extId + "");


                            } else if (isAvailablePsychics) {

                                // Available mode keeps only psychics whose chatStatus is
                                // "available" in any letter case. Line status is not checked at
                                // this stage.
                                if (!psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("available")) {
                                    iterator.remove();
                                } else
                                    extIdList.add(psychicsListDetailsEntity.extId + "");
                            }
                            else if (isFromFirstReadingReminder){
                                // Reminder mode uses the same rule as chat and bonus modes: busy,
                                // offline or on hiatus on either channel removes the psychic.
                                if (psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("OnCall") || psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("OnBreak") || psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("OnCall") || psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("OnBreak")) {
                                    iterator.remove();

                                } else if (psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("offline") || psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("offline") ||
                                        psychicsListDetailsEntity.onHiatus) {
                                    iterator.remove();

                                } else
                                    extIdList.add(psychicsListDetailsEntity.extId + "");
                            }
                            else {
                                // Quiz, add-funds and interrupter modes keep everyone, except that
                                // interrupter mode drops any psychic whose basePrice is above
                                // 8.50. A price of 8.50 stays and 8.51 is removed.
                                if (psychicsListDetailsEntity.basePrice > 8.50 && isFromInterrupterScreen){
                                    iterator.remove();

                                }
                                else

                                extIdList.add(psychicsListDetailsEntity.extId + "");

                            }

                        }
                        // The reverse turns the ascending sort into highest-first for every mode
                        // except interrupter. extIdList was filled before this, so it keeps the
                        // ascending order while the list is now reversed.
                        if (!isFromInterrupterScreen) {
                            Collections.reverse(mPsychicList);
                        }
                        // Kept ids 101 and 205 give "101,205". If filtering removed everyone, this
                        // is the empty string and the adapter shows an empty list.
                        mExtIds = TextUtils.join(",", extIdList);

                        // The adapter is created now, before it is attached, so the testimonial
                        // callbacks that start below can already call notifyDataSetChanged on it.
                        mPsychicMatchListAdaptor = new PsychicMatchListAdaptor(PsychicMatchResultActivity.this, mPsychicList, PsychicMatchResultActivity.this, mSharedPreference);
                        // psychicListCount is set per mode: 10 for bonus, chat, interrupter and
                        // available modes, 9 for the reminder, and 3 for quiz results and
                        // add-funds.
                        if (isBonus5) {
                            mPsychicMatchListAdaptor.psychicListCount = 10;
                        } else if (isForChat) {
                            mPsychicMatchListAdaptor.psychicListCount = 10;
                        } else if (isFromInterrupterScreen){
                            mPsychicMatchListAdaptor.psychicListCount =10;
                        }
                        else if (isAvailablePsychics) {
                            mPsychicMatchListAdaptor.psychicListCount = 10;
                        } else if (isFromFirstReadingReminder){
                            mPsychicMatchListAdaptor.psychicListCount = 9;
                        }
                        else {
                            mPsychicMatchListAdaptor.psychicListCount = 3;
                        }

                        // The two status calls and attaching the adapter wait 500 ms. Status
                        // results come back through getStatusResult, which reaches this activity
                        // because onResume registered it as the status listener.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                callGetStatusApi.getStatus(PsychicMatchResultActivity.this, mExtIds);
                                callGetStatusApi.CallGetStatusApi(mExtIds);
                                mRvPsychicList.setAdapter(mPsychicMatchListAdaptor);
                            }
                        }, 500);
                        // Testimonials are requested at once, not after the 500 ms delay. Their
                        // callbacks can therefore edit mPsychicList before the adapter is attached
                        // to the RecyclerView.
                        getTestimonialData(extIdList);
                        // All modes except quiz results and add-funds then check chat
                        // availability. That check also sends their screen-view event.
                        if (isForChat || isBonus5 || isAvailablePsychics || isFromInterrupterScreen||isFromFirstReadingReminder) {
                            checkAvailablePsychicForChat();

                        }
                    }
                    

                    if (!isFromAddFund) {
                        // Logged in every mode except add-funds. It counts the raw response,
                        // before any psychic was filtered out.
                        Log.d(TAG, "Psychic List Size ->" + response.results.size());

                    }


                } catch (Exception exception) {
                    Log.d(TAG, "getPsychicList()->" + exception.getMessage());
                } finally {
                    // The dialog stays up two seconds after success, longer than the 500 ms attach
                    // delay. Because this runs in finally, it also hides when the try block threw.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBarHandler.hide();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError Error) {
                // On failure the list is left untouched, so it stays empty on first load, and only
                // the log records the error.
                Log.d(TAG, "getPsychicList()->" + Error.getMessage());
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Scans the filtered list for any psychic whose chatStatus is "Available" in any case, then
     * sets the screen label and header message from the result and sends the screen view. If
     * filtering removed everyone, the loop finds nothing and the no-chat message shows.
     */
    private void checkAvailablePsychicForChat() {
        boolean alavaliableChat = false;

        for (PsychicListResponseModel.ResultsBean resultsBean : mPsychicList) {
            if (resultsBean.chatStatus.equalsIgnoreCase("Available")) {
                alavaliableChat = true;
            }
        }

        if (!alavaliableChat) {
            // The leading space is part of the label and reaches analytics unchanged, including in
            // the card events that prefix "psychic card ".
            screenViewScreenName = " no psychics available for chat";
            tv_top_msg.setText("There are no Psychics available for Chat right now.\n Try a Phone reading with one of these top rated Psychics below:");
        } else {
            screenViewScreenName = "best available for chat";
        }
        // In chat mode screenViewEvents sends the label set just above. That is why
        // readDataFromBundle skips this event for chat mode.
        screenViewEvents();
    }

    /**
     * Binds the views and click handlers, sets a vertical LinearLayoutManager on the list, and
     * takes the shared status-API instance. It must run before readDataFromBundle.
     */
    private void initView() {
        mSharedPreference = new SharedPreference(this);
        isPsyMatchForYouTab = getIntent().getBooleanExtra("isFromMatchToolChooser", false);
        iv_btn_back = findViewById(R.id.iv_btn_back);
        findViewById(R.id.btn_see_all_psychic).setOnClickListener(PsychicMatchResultActivity.this);
        mTvBtnSgnin = (TextView) findViewById(R.id.tv_btn_signin);
        layout_filter = findViewById(R.id.layout_filter);
        img_close = findViewById(R.id.img_close);
        tv_question = findViewById(R.id.tv_question);
        tv_question2 = findViewById(R.id.tv_question2);
        tv_question3 = findViewById(R.id.tv_question3);
        tv_question5 = findViewById(R.id.tv_question5);
        tv_top_msg = findViewById(R.id.tv_top_msg);
        lay_congs = findViewById(R.id.lay_congs);
        mRvPsychicList = (RecyclerView) findViewById(R.id.rv_psychic_list);
        layout_doller5 = (LinearLayout) findViewById(R.id.layout_doller5);
        tv_title = findViewById(R.id.tv_title);
        mRvPsychicList.setLayoutManager(new LinearLayoutManager(this));

        // ORs the underline flag into the existing paint flags, so flags already set on the text
        // stay.
        mTvBtnSgnin.setPaintFlags(mTvBtnSgnin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvBtnSgnin.setOnClickListener(PsychicMatchResultActivity.this);
        img_close.setOnClickListener(this);
        iv_btn_back.setOnClickListener(PsychicMatchResultActivity.this);
        this.callGetStatusApi = CallGetStatusApi.getInstance();
    }

    /**
     * Callers pass the filter bundle here. Its extras, including the three FilterOptionModel
     * parcelables, are what readDataFromBundle reads. A null bundle starts the screen with no
     * extras, so no list request is made.
     */
    public static void startActivityForResult(Activity activity, Bundle mBundle, int requestCode) {
        Intent mIntent = new Intent(activity, PsychicMatchResultActivity.class);
        if (mBundle != null) mIntent.putExtras(mBundle);
        activity.startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void onClick(View v) {
        // The see-all and close buttons restart BaseActivity as a fresh task and finish this
        // screen. Back runs onBackPressed, and sign-in opens login for a result.
        switch (v.getId()) {
            case R.id.btn_see_all_psychic:
                Intent mIntent = new Intent(getApplicationContext(), BaseActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so BaseActivity
                // becomes its root and this screen leaves the back stack.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();

                // The event is sent after finish(). finish() only schedules teardown, so this code
                // still runs. The chain follows the mode priority, with quiz results and then
                // add-funds last, the latter through ctaTappedEvent.
                if (isBonus5) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("eventMessage", "CTA_Tapped");
                    mBundle.putString("cta_type", "button");
                    mBundle.putString("cta_position", "best available $5 bonus");
                    mBundle.putString("cta_content", "see all psychics");
                    mBundle.putString("cta_location", "available psychics");
                    Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mBundle);
                } else if (isForChat) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("eventMessage", "CTA_Tapped");
                    mBundle.putString("cta_type", "button");
                    mBundle.putString("cta_position", screenViewScreenName);
                    mBundle.putString("cta_content", "see all psychics");
                    mBundle.putString("cta_location", "available psychics");
                    Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mBundle);
                }
                else if (isFromInterrupterScreen) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("eventMessage", "CTA_Tapped");
                    mBundle.putString("cta_type", "button");
                    mBundle.putString("cta_position", "best available discounted");
                    mBundle.putString("cta_content", "see all psychics");
                    mBundle.putString("cta_location", "available psychics");
                    Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mBundle);
                } else if (isAvailablePsychics) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("eventMessage", "CTA_Tapped");
                    mBundle.putString("cta_type", "button");
                    mBundle.putString("cta_position", getResources().getString(R.string.chat_available_psychic_title));
                    mBundle.putString("cta_content", "see all psychics");
                    mBundle.putString("cta_location", "available psychics");
                    Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mBundle);
                }
                else if (isFromFirstReadingReminder) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("eventMessage", "CTA_Tapped");
                    mBundle.putString("cta_type", "button");
                    mBundle.putString("cta_position", "choose one of our top-rated psychics");
                    mBundle.putString("cta_content", "see all psychics");
                    mBundle.putString("cta_location", "available psychics");
                    Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mBundle);
                } else if (!isFromAddFund) {
                    new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Psychic_Match_CTA_Tapped("see all psychics", "psychic match results", null, null, null);
                } else {
                    ctaTappedEvent("see all psychics");
                }
                break;

            case R.id.img_close:
                new MixpanelGlobalEvents(this).Button_Tapped(null, MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(), MixPanelDataFields.ButtonText.x_close.toString(), MixPanelDataFields.ButtonType.x_close_icon.toString(), MixPanelDataFields.ScreenTitle.psychic_match_recommendations.toString(), null, null);
                Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_btn_back:
                // Sends a navigation event in every mode except add-funds, where none is sent,
                // then hands off to onBackPressed.
                if (isForChat || isBonus5 || isAvailablePsychics||isFromInterrupterScreen||isFromFirstReadingReminder) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("eventMessage", "Navigation_Button_Tapped");
                    mBundle.putString("screen_name", "available psychics");
                    mBundle.putString("nav_button_type", "back arrow");
                    mBundle.putString("button_text", "back");
                    Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mBundle);
                } else if (!isFromAddFund) {
                    new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Navigation_Button_Tapped("psychic match results", "back arrow");
                }
                onBackPressed();
                break;

            case R.id.tv_btn_signin:
                if (!isFromAddFund)
                    new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Button_Tapped(null, "psychic match results", "sign in", MixPanelDataFields.ButtonType.Text.toString(), "psychic match results", null, null);
                // The login result comes back to onActivityResult under FLAG_ACTIVITY_LOGIN.
                Intent mDetailPageIntent = new Intent(getApplicationContext(), LoginActivity.class);
                mDetailPageIntent.putExtra("IsPsychicChooserSignUp", true);
                startActivityForResult(mDetailPageIntent, FLAG_ACTIVITY_LOGIN);
                break;
        }
    }

    /**
     * Registers this activity on every resume. The status API is a shared singleton, so clearing
     * its previous listener and setting this one makes later status results reach getStatusResult
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.callGetStatusApi = CallGetStatusApi.getInstance();
        callGetStatusApi.psychicStatusListener = null;
        callGetStatusApi.setListener(this);
        setSignInBtnVisiblity();
    }

    private void setSignInBtnVisiblity() {

        if (mTvBtnSgnin != null) {
            // The sign-in link shows only while the stored user id is empty. INVISIBLE keeps its
            // space in the layout.
            if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId))
                mTvBtnSgnin.setVisibility(View.VISIBLE);
            else
                mTvBtnSgnin.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Matches each status row to a listed psychic by extId and copies the fresh status fields onto
     * it. In chat, bonus and available modes it may drop that psychic instead. The inner loop
     * breaks after the first match, so each row updates at most one entry, and any exception is
     * only logged.
     */
    private void getStatus(GetPsychicStatusResponseModel statusResponseModel) {
        try {
            for (GetPsychicStatusResponseModel.DataBean dataBean : statusResponseModel.data) {
                // A new iterator for each status row, so every row scans the whole current list.
                Iterator<PsychicListResponseModel.ResultsBean> iterator = mPsychicList.iterator();
                while (iterator.hasNext()) {
                    PsychicListResponseModel.ResultsBean psychicsListDetailsEntity = iterator.next();
                    if (psychicsListDetailsEntity.extId == dataBean.extId) {
                        // These checks read the psychic's current statuses, before the copy below
                        // overwrites them with the row's values. A psychic removed here breaks out
                        // of the loop without its fields being updated.
                        if (isForChat || isBonus5) {
                            if (psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("OnCall") || psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("OnBreak") || psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("OnCall") || psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("OnBreak")) {
                                iterator.remove();
                                break;

                            } else if (psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("offline") || psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("offline")) {
                                iterator.remove();
                                break;

                            }
                        } else if (isAvailablePsychics) {
                            // Available mode keeps psychics free to chat and not on a call or on
                            // break, and appends the id to extIdList again. Others are removed
                            // from the list. Either way, the status fields are then copied onto
                            // the entity.
                            if (psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("available") && !psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("OnCall") && !psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("OnBreak")) {
                                extIdList.add(psychicsListDetailsEntity.extId + "");
                            } else
                                mPsychicList.remove(psychicsListDetailsEntity);
                        }

                        // The row's values replace the list values, so the adapter shows the newer
                        // status after the refresh below.
                        psychicsListDetailsEntity.chatStatus = dataBean.chatStatus;
                        psychicsListDetailsEntity.messageStatus = dataBean.messageStatus;
                        psychicsListDetailsEntity.lineStatus = dataBean.lineStatus;
                        psychicsListDetailsEntity.isChatEnabled = dataBean.isChatEnabled;
                        psychicsListDetailsEntity.isDirectMessageEnabled = dataBean.isDirectMessageEnabled;
                        psychicsListDetailsEntity.estimatedWaitTime = dataBean.estimatedWaitTime;
                        psychicsListDetailsEntity.onBreakMinutes = dataBean.onBreakMinutes;
                        psychicsListDetailsEntity.customerPlaceInQueue = dataBean.customerPlaceInQueue;
                        psychicsListDetailsEntity.isOfflineMessageBlocked = dataBean.isOfflineMessageBlocked;
                        psychicsListDetailsEntity.isFavorite = dataBean.isFavorite;
                        break;

                    }
                }
            }

            // One refresh after all rows are applied, rather than one per row.
            mPsychicMatchListAdaptor.notifyDataSetChanged();

        } catch (Exception exception) {
            Log.d(TAG, "getStatus()->" + exception.getMessage());
        }
    }

    /**
     * Starts one testimonial request for each id. Each successful response may also start a
     * request for the id at psychicPos, so requests come both from this loop and from the callback
     * chain.
     */
    private void getTestimonialData(List<String> extIdList) {
        for (String s : extIdList) {
            getTestimonial(s);
        }
    }

    /**
     * Requests one testimonial for the psychic. On success it attaches the first result to the
     * matching entry or removes that psychic from the list. psychicPos goes up before the request
     * is sent, so it counts requests started, not answered.
     */
    private void getTestimonial(String extId) {
        psychicPos++;
        GetTestimonialRequestModel requestModel = new GetTestimonialRequestModel(extId + "", AppPreferences.getTokens(this).userId, 0, 1);

        GetTestimonialRequest.getInstance().send(this, requestModel, new Listener<GetTestimonialResponseModel>() {
            @Override
            public void onSuccess(GetTestimonialResponseModel response) {
                List<GetTestimonialResponseModel.Results> results = response.results;
                if (results != null && !results.isEmpty()) {

                    Iterator<PsychicListResponseModel.ResultsBean> iterator = mPsychicList.iterator();
                    while (iterator.hasNext()) {
                        PsychicListResponseModel.ResultsBean psychicsListDetailsEntity = iterator.next();
                        if (extId.equalsIgnoreCase(psychicsListDetailsEntity.extId + "")) {

                            // A testimonial with an empty description counts as none and removes
                            // the psychic. Only a real description raises psychicCounter and
                            // triggers a refresh.
                            if (!Validation.isEmptyString(results.get(0).description)) {
                                // Counts attached testimonials. The chaining condition below stops
                                // once this passes 3.
                                psychicCounter++;
                                psychicsListDetailsEntity.testimonial = results.get(0);
                                mPsychicMatchListAdaptor.notifyDataSetChanged();
                                break;

                            } else {
                                // The loop breaks right after this removal, so the iterator is not
                                // advanced again. Unlike the no-result path below, no adapter
                                // refresh follows here.
                                mPsychicList.remove(psychicsListDetailsEntity);
                                break;
                            }
                        }
                    }

                } else {
                    // A response with no results also removes the psychic and refreshes the
                    // adapter. The break ends the loop right after the list changes.
                    for (PsychicListResponseModel.ResultsBean psychicsListDetailsEntity : mPsychicList) {
                        if (extId.equalsIgnoreCase(psychicsListDetailsEntity.extId + "")) {
                            mPsychicList.remove(psychicsListDetailsEntity);
                            mPsychicMatchListAdaptor.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // Fetch the next testimonial only while ids remain
                if (psychicCounter <=3 && psychicPos < extIdList.size()) {
                    getTestimonial(extIdList.get(psychicPos));
                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // A failed request neither removes the psychic nor continues the chain. It is only
                // logged.
                Log.e("onFailure statusCode", statusCode + "");
            }
        });


    }


    @Override
    public void onChatClick(final PsychicListResponseModel.ResultsBean psychicsListDetailsEntity, int position) {
        if (psychicsListDetailsEntity != null) {
            setCtaPosition(position);
            StaticVarUtils.isBottomNavPopUp = false;
            // isChat and isDm are reassigned below, so effectively final copies are made later for
            // the anonymous callback.
            boolean isChat = false;
            boolean isDm = false;
            // Chat needs chat enabled, chatStatus exactly "Available" (case-sensitive), offline
            // messages not blocked, and a line that is offline or available. Otherwise a message
            // is offered if messageStatus is exactly "Available". With chat disabled, both stay
            // false and ctaText stays empty.
            if (psychicsListDetailsEntity.isChatEnabled) {
                if (psychicsListDetailsEntity.chatStatus.equals("Available") && !psychicsListDetailsEntity.isOfflineMessageBlocked && (psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("offline") || psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("available"))) {
                    isChat = true;
                } else if (psychicsListDetailsEntity.messageStatus.equals("Available")) {
                    isDm = true;
                }
            }
            // The payment flags and employee value are read now, before the async fetch, and the
            // callback captures them as they are at tap time.
            final boolean isPayPal = mSharedPreference.getIsPaypal();
            final boolean isCard = mSharedPreference.getIsCard();
            int isEmployee = mSharedPreference.getIsEmployeeeAccount();
            Bundle mBundle = new Bundle();
            String ctaText = "";
            if (isChat) {
                ctaText = "chat";
            } else if (isDm) {
                mBundle.putString("eventMessage", "DM_CTA_Clicked");
                mBundle.putString("CTA_text", "message");
                ctaText = "message";
            }

            // position is 0-based, so the first card reports "1" as its CTA position.
            if (isFromAddFund) {
                CTA_Tapped(position + 1 + "", ctaText, MixPanelDataFields.CtaLocation.psychic_match_tier_recommendations.toString());
            }
            mBundle.putString("screen_name", location);
            if (isFromAddFund) {
                mBundle.putString("CTA_location", "psychic match tier recommendations");
            } else {
                mBundle.putString("CTA_location", "psychic match quiz results screen");

            }
            mBundle.putString("psychic_id", psychicsListDetailsEntity.extId + "");
            mBundle.putString("psychic_name", psychicsListDetailsEntity.lineName + "");
            mBundle.putString("psychic_rate", psychicsListDetailsEntity.basePrice + "");
            mBundle.putString("location", "request psychic chat alert");
            mBundle.putString("bio_type", "short");
            // Online here means chatStatus "Available" in any case, a looser test than the
            // case-sensitive isChat check above.
            if (psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("Available")) {
                mBundle.putString("psychic Online", "true");
            } else {
                mBundle.putString("psychic Online", "false");
            }

            if (psychicsListDetailsEntity.isFavorite) {
                mBundle.putString("psychic_favorite", "Yes");
            } else {
                mBundle.putString("psychic_favorite", "No");
            }
            // Copies into effectively final locals so the anonymous onAPIResponse below can read
            // them.
            boolean finalIsDm1 = isDm;
            boolean finalIsChat1 = isChat;
            // "non-kr" in any case is sent as "non-kr". Any other tier becomes "kr " plus the tier
            // in lower case, e.g. "Gold" gives "kr gold".
            mBundle.putString("user_tier", mSharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "non-kr" : "kr " + mSharedPreference.getkarmaTier().toLowerCase());
            mBundle.putString("cta_type", "button");
            mBundle.putString("location", "request psychic chat alert");

            mBundle.putString("source_type", "app_android");
            // Groups 0 and 16 take the new-customer path. The psychic is passed to
            // SetupAccountActivityNC both as JSON and field by field.
            if (mSharedPreference.getCustGroup() == 0 || mSharedPreference.getCustGroup() == 16) {
                if (isChat) {
                    new Bundle().putString("eventMessage", "nc_chat_message_list");

                } else if (isDm) {
                    new Bundle().putString("eventMessage", "nc_dm_message_list");
                }
                Intent intent = new Intent(this, SetupAccountActivityNC.class);
                intent.putExtra("psychic_details", new Gson().toJson(psychicsListDetailsEntity));
                // Confirmation type is 0 when chat is available and 2 otherwise. With an empty
                // chatStatus the extra is not set.
                if (!Validation.isEmptyString(psychicsListDetailsEntity.chatStatus)) {
                    if (psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("Available")) {
                        intent.putExtra("nc_confirmation_type", 0);
                    } else {
                        intent.putExtra("nc_confirmation_type", 2);

                    }
                }
                mBundle.putString("funding_status", "new customer");
                mBundle.putString("cta_destination", "account registration");
                // Bonus and chat modes skip this bundle event and send only the CTA event below.
                if (!isBonus5 && !isForChat)
                    Logs.newMixpanelEvent(this, mBundle);

                intent.putExtra("extId", String.valueOf(psychicsListDetailsEntity.extId));
                intent.putExtra("lineName", psychicsListDetailsEntity.lineName);
                // Needs at least one image, because images.get(0) throws on an empty list. The
                // cast further down needs images to be an ArrayList.
                intent.putExtra("image", psychicsListDetailsEntity.images.get(0));
                intent.putExtra("extIds", String.valueOf(psychicsListDetailsEntity.extId));
                intent.putExtra("lineName", psychicsListDetailsEntity.lineName);
                intent.putExtra("tools", psychicsListDetailsEntity.tools);
                intent.putExtra("skills", psychicsListDetailsEntity.skills);
                intent.putExtra("specialities", psychicsListDetailsEntity.specialities);
                intent.putExtra("totalReadings", psychicsListDetailsEntity.totalReadings);
                intent.putExtra("usp", psychicsListDetailsEntity.usp);
                intent.putExtra("basePrice", psychicsListDetailsEntity.basePrice);
                intent.putExtra("style", psychicsListDetailsEntity.style);
                intent.putExtra("serviceStartYear", psychicsListDetailsEntity.serviceStartYear);
                intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsListDetailsEntity.images);
                intent.putExtra("chatStatus", psychicsListDetailsEntity.chatStatus);
                intent.putExtra("isChatEnabled", psychicsListDetailsEntity.isChatEnabled);
                intent.putExtra("isDirectMessageEnabled", psychicsListDetailsEntity.isDirectMessageEnabled);
                intent.putExtra("lineStatus", psychicsListDetailsEntity.lineStatus);
                intent.putExtra("customerPrice", psychicsListDetailsEntity.customerPrice);
                intent.putExtra("messageStatusDisplay", psychicsListDetailsEntity.messageStatusDisplay);
                intent.putExtra("peopleInQueue", psychicsListDetailsEntity.peopleInQueue);
                intent.putExtra("estimatedWaitTime", psychicsListDetailsEntity.estimatedWaitTime);
                intent.putExtra("isQueueEmpty", psychicsListDetailsEntity.isQueueEmpty);
                intent.putExtra("isQueueFull", psychicsListDetailsEntity.isQueueFull);
                intent.putExtra("onBreakMinutes", psychicsListDetailsEntity.onBreakMinutes);
                intent.putExtra("customerPlaceInQueue", psychicsListDetailsEntity.customerPlaceInQueue);
                intent.putExtra("isOfflineMessageBlocked", psychicsListDetailsEntity.isOfflineMessageBlocked);
                intent.putExtra("groupId", psychicsListDetailsEntity.groupId);
                intent.putExtra("overallScore", psychicsListDetailsEntity.overallScore);
                intent.putExtra("responses", psychicsListDetailsEntity.responses);
                intent.putExtra("isNewNcFlow", 2);
                // The new-customer flow marker is set both on the intent and in shared
                // preferences.
                mSharedPreference.setIsNewNcFlow(2);
                intent.putExtra("BackHandling", true);
                intent.putExtra("promoCode", TwilioApplication.promoCode);

                // Static flags set before launch. Chat taps set isChatFromNC to true, while
                // onPhoneClick sets it to false.
                StaticVarUtils.isSelected = true;
                mSharedPreference.setIsSignUpChatFlow(true);
                StaticVarUtils.isChatFromNC = true;
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                String cta;
                // This CTA label depends only on chatStatus, in any case, unlike isChat above,
                // which also checks other fields.
                if (psychicsListDetailsEntity.chatStatus.equalsIgnoreCase("available")) {
                    cta = "chat";
                } else {
                    cta = "message";
                }
                // Add-funds mode sends no event here, because its CTA was logged earlier. Reminder
                // mode falls to the last branch and sends the quiz-results event with the 1-based
                // card position.
                if (isBonus5) {
                    new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, cta, "available psychics", null, "psychic card best available $5 bonus", null);
                } else if (isAvailablePsychics) {
                    new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, cta, "available psychics", null, MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString(), null);
                }
                else if (isForChat) {
                    new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, cta, "available psychics", null, "psychic card " + screenViewScreenName, null);
                }
                else if (isFromInterrupterScreen) {
                    new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, cta, "available psychics", null, "psychic card best available discounted", null);
                }
                else if (!isFromAddFund) {
                    boolean hasVideo = false;
                    if (!Validation.isEmptyString(psychicsListDetailsEntity.psychicVideoURL))
                        hasVideo = true;
                    new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Psychic_Match_CTA_Tapped(cta, "psychic match results", String.valueOf(ctaPosition), psychicsListDetailsEntity, hasVideo);
                }
            } else if (TwilioApplication.isNmo) {
                // The funding check compares the customer's funds with the psychic's customerPrice
                // and only labels the event. It does not block the popup.
                if (Logs.isFundAvailable(this, psychicsListDetailsEntity.customerPrice)) {
                    mBundle.putString("funding_status", "funding sufficient");
                } else {
                    mBundle.putString("funding_status", "funding insufficient");
                }
                Logs.newMixpanelEvent(this, mBundle);
                new NmoAlertPopUp(this).alertShow();
            } else {
                // The customer detail arrives asynchronously. mBundle and the final flags are
                // captured, so the event sent on return combines tap-time state with the fresh
                // funding check.
                new CustomerGetDetailAPI(this).getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel customerResponseModel) {
                        if (customerResponseModel.nmo) {
                            new NmoAlertPopUp(PsychicMatchResultActivity.this).alertShow();
                            if (Logs.isFundAvailable(PsychicMatchResultActivity.this, psychicsListDetailsEntity.customerPrice)) {
                                mBundle.putString("funding_status", "funding sufficient");
                            } else {
                                mBundle.putString("funding_status", "funding insufficient");
                            }
                            Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mBundle);
                        } else {
                            // Cleared so that a later onActivityResult does not forward to a call
                            // handler left over from an earlier phone tap.
                            mCallHandler = null;

                            if (Logs.isFundAvailable(PsychicMatchResultActivity.this, psychicsListDetailsEntity.customerPrice)) {
                                mBundle.putString("funding_status", "funding sufficient");
                            } else {
                                mBundle.putString("funding_status", "funding insufficient");
                            }
                            Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mBundle);
                            boolean hasVideo = false;
                            if (psychicsListDetailsEntity != null && !Validation.isEmptyString(psychicsListDetailsEntity.psychicVideoURL))
                                hasVideo = true;
                            if (finalIsChat1) {
                                Bundle eventBundle = new Bundle();
                                eventBundle.putString("eventMessage", "ec_chat_message_list");
                                eventBundle.putString("customerId", "" + customerResponseModel.customerId);
                                eventBundle.putString("extId", "" + psychicsListDetailsEntity.extId);

                            } else if (finalIsDm1) {
                                Bundle eventBundle = new Bundle();
                                eventBundle.putString("eventMessage", "ec_dm_message_list");
                                eventBundle.putString("customerId", "" + customerResponseModel.customerId);
                                eventBundle.putString("extId", "" + psychicsListDetailsEntity.extId);
                            }

                            // Payment setup opens only for a non-employee with no PayPal, no card
                            // and a zero balance. An employee in that same state matches neither
                            // branch, so nothing opens.
                            if (!isPayPal && !isCard && isEmployee != 1 && customerResponseModel.availableDollarBalance == 0) {
                                Intent mIntent = new Intent(PsychicMatchResultActivity.this, ChoosePaymentMethodActivity.class);
                                mIntent.putExtra("isFisrtPsychic", true);
                                mIntent.putExtra("isCard", true);
                                startActivity(mIntent);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                            } else if (isCard || isPayPal || customerResponseModel.availableDollarBalance != 0) {
                                // A real-time chat is reserved when the helper allows it for these
                                // statuses and the web-chat preference is on. Otherwise the
                                // message or ChatActivity branch below runs.
                                if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(psychicsListDetailsEntity.chatStatus, psychicsListDetailsEntity.lineStatus) && mSharedPreference.getisWebChatFlow()) {
                                    AppChatFlowType.getInstance().init(PsychicMatchResultActivity.this);
                                    AppChatFlowType.getInstance().reserveChat(true, psychicsListDetailsEntity.extId + "", psychicsListDetailsEntity.lineName, psychicsListDetailsEntity.customerPrice + "", psychicsListDetailsEntity.basePrice);
                                    if (isAvailablePsychics) {
                                        new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "chat", "available psychics", null, MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString(), hasVideo + "");
                                    }
                                    else if (isFromFirstReadingReminder) {
                                        new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "chat", "available psychics", null, "psychic card" + " choose one of our top-rated psychics", null);
                                    }

                                    else {
                                        // Quiz and add-funds taps set the static identifiers to a
                                        // quiz or tier label. The quiz-results CTA event that
                                        // follows is sent in both cases.
                                        if (!isFromAddFund) {
                                            StaticVarUtils.callHandlerIdentifier = "Psychic Match";
                                            StaticVarUtils.callbackPopUpIdentifier = "Psychic Match Screen";
                                        } else {
                                            StaticVarUtils.callHandlerIdentifier = "Psychic tier";
                                            StaticVarUtils.callbackPopUpIdentifier = "Psychic tier";

                                        }
                                        boolean isOnboard = false;
                                        if (!Validation.isEmptyString(psychicsListDetailsEntity.psychicVideoURL))
                                            isOnboard = true;

                                        new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Psychic_Match_CTA_Tapped("chat", "psychic match results", String.valueOf(ctaPosition), psychicsListDetailsEntity, isOnboard);
                                    }
                                } else if (!Validation.isEmptyString(psychicsListDetailsEntity.chatStatus) && psychicsListDetailsEntity != null) {
                                    // The message flow opens when the helper says the message
                                    // button applies and the SMS preference is on. Otherwise the
                                    // code logs a chat CTA and opens ChatActivity through
                                    // moveChatScreen.
                                    boolean isDmFlow = SMSRedirection.getInstance().isMessageButtonVisible(PsychicMatchResultActivity.this, psychicsListDetailsEntity.isDirectMessageEnabled, psychicsListDetailsEntity.chatStatus, psychicsListDetailsEntity.lineStatus, psychicsListDetailsEntity.isChatEnabled, psychicsListDetailsEntity.messageStatus);
                                    if (isDmFlow && mSharedPreference.getisSmsFlow()) {
                                        SMSRedirection.getInstance().moveNext(PsychicMatchResultActivity.this, psychicsListDetailsEntity.images, String.valueOf(psychicsListDetailsEntity.extId), psychicsListDetailsEntity.lineName, psychicsListDetailsEntity.chatStatus);
                                        if (isAvailablePsychics) {
                                            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "message", "available psychics", null, MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString(), hasVideo + "");
                                        } else if (isFromFirstReadingReminder) {
                                            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "message", "available psychics", null, "psychic card" + " choose one of our top-rated psychics", null);
                                        }
                                        else if (!isFromAddFund) {
                                            boolean isOnboard = false;
                                            if (!Validation.isEmptyString(psychicsListDetailsEntity.psychicVideoURL))
                                                isOnboard = true;

                                            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Psychic_Match_CTA_Tapped("message", "psychic match results", String.valueOf(ctaPosition), psychicsListDetailsEntity, isOnboard);
                                        }
                                    } else {
                                        if (isAvailablePsychics) {
                                            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "chat", "available psychics", null, MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString(), hasVideo + "");
                                        }
                                        else if (isFromFirstReadingReminder) {
                                            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "chat", "available psychics", null, "psychic card choose one of our top-rated psychics", null);
                                        }
                                        else {
                                            if (!isFromAddFund) {
                                                boolean isOnboard = false;
                                                if (!Validation.isEmptyString(psychicsListDetailsEntity.psychicVideoURL))
                                                    isOnboard = true;
                                                StaticVarUtils.callbackPopUpIdentifier = "Psychic Match Screen";
                                                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Psychic_Match_CTA_Tapped("chat", "psychic match results", String.valueOf(ctaPosition), psychicsListDetailsEntity, isOnboard);

                                            }
                                        }

                                        // Opens ChatActivity for a result. A result other than
                                        // RESULT_OK then closes this screen through onBackPressed.
                                        moveChatScreen(psychicsListDetailsEntity);

                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void isNmoUser(boolean isNmo) {

                    }
                });
            }
        }
    }

    /**
     * Generic CTA event with position, content and location. Both tap handlers use it in add-funds
     * mode, passing the 1-based card index as the position.
     */
    private void CTA_Tapped(String value, String value1, String value2) {
        Bundle mbundle = new Bundle();
        mbundle.putString("eventMessage", "CTA_Tapped");
        mbundle.putString("cta_position", value);
        mbundle.putString("cta_content", value1);
        mbundle.putString("cta_location", value2);
        Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mbundle);
    }


    @Override
    public void onPhoneClick(final PsychicListResponseModel.ResultsBean psychicsListDetailsEntity, int position) {
        // Set before any branch, so every phone tap records this callback location.
        StaticVarUtils.CALLBACL_LOCATION = "All Psychics List";

        setCtaPosition(position);
        String cta = "";
        if (psychicsListDetailsEntity.lineStatus.equals("Available")) {
            cta = "talk";
        } else {
            cta = "callback";
        }

        if (isFromAddFund) {
            CTA_Tapped(position + 1 + "", cta, MixPanelDataFields.CtaLocation.psychic_match_tier_recommendations.toString());
        }

        final boolean isPayPal = mSharedPreference.getIsPaypal();
        final boolean isCard = mSharedPreference.getIsCard();
        StaticVarUtils.isBottomNavPopUp = false;
        mSharedPreference.getIsEmployeeeAccount();
        // New-customer path. Confirmation type is 1 for an available line and 3 otherwise, next to
        // the 0 and 2 used by chat taps.
        if (mSharedPreference.getCustGroup() == 0 || mSharedPreference.getCustGroup() == 16) {
            Bundle mBundle = new Bundle();
            mBundle.putString("eventMessage", "nc_phone_q_list");
            Intent intent = new Intent(this, SetupAccountActivityNC.class);
            intent.putExtra("psychic_details", new Gson().toJson(psychicsListDetailsEntity));
            if (!Validation.isEmptyString(psychicsListDetailsEntity.lineStatus)) {
                if (psychicsListDetailsEntity.lineStatus.equalsIgnoreCase("Available")) {
                    intent.putExtra("nc_confirmation_type", 1);
                } else {
                    intent.putExtra("nc_confirmation_type", 3);

                }
            }
            intent.putExtra("extId", String.valueOf(psychicsListDetailsEntity.extId));
            intent.putExtra("lineName", psychicsListDetailsEntity.lineName);
            intent.putExtra("image", psychicsListDetailsEntity.images.get(0));
            intent.putExtra("extIds", String.valueOf(psychicsListDetailsEntity.extId));
            intent.putExtra("lineName", psychicsListDetailsEntity.lineName);
            intent.putExtra("tools", psychicsListDetailsEntity.tools);
            intent.putExtra("skills", psychicsListDetailsEntity.skills);
            intent.putExtra("specialities", psychicsListDetailsEntity.specialities);
            intent.putExtra("totalReadings", psychicsListDetailsEntity.totalReadings);
            intent.putExtra("usp", psychicsListDetailsEntity.usp);
            intent.putExtra("basePrice", psychicsListDetailsEntity.basePrice);
            intent.putExtra("style", psychicsListDetailsEntity.style);
            intent.putExtra("serviceStartYear", psychicsListDetailsEntity.serviceStartYear);
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsListDetailsEntity.images);
            intent.putExtra("chatStatus", psychicsListDetailsEntity.chatStatus);
            intent.putExtra("isChatEnabled", psychicsListDetailsEntity.isChatEnabled);
            intent.putExtra("lineStatus", psychicsListDetailsEntity.lineStatus);
            intent.putExtra("customerPrice", psychicsListDetailsEntity.customerPrice);
            intent.putExtra("messageStatusDisplay", psychicsListDetailsEntity.messageStatusDisplay);
            intent.putExtra("peopleInQueue", psychicsListDetailsEntity.peopleInQueue);
            intent.putExtra("estimatedWaitTime", psychicsListDetailsEntity.estimatedWaitTime);
            intent.putExtra("isQueueEmpty", psychicsListDetailsEntity.isQueueEmpty);
            intent.putExtra("isQueueFull", psychicsListDetailsEntity.isQueueFull);
            intent.putExtra("onBreakMinutes", psychicsListDetailsEntity.onBreakMinutes);
            intent.putExtra("customerPlaceInQueue", psychicsListDetailsEntity.customerPlaceInQueue);
            intent.putExtra("isOfflineMessageBlocked", psychicsListDetailsEntity.isOfflineMessageBlocked);
            intent.putExtra("groupId", psychicsListDetailsEntity.groupId);
            intent.putExtra("overallScore", psychicsListDetailsEntity.overallScore);
            intent.putExtra("responses", psychicsListDetailsEntity.responses);

            StaticVarUtils.isSelected = true;
            StaticVarUtils.isChatFromNC = false;
            intent.putExtra("isNewNcFlow", 2);
            mSharedPreference.setIsNewNcFlow(2);
            intent.putExtra("BackHandling", true);
            intent.putExtra("promoCode", TwilioApplication.promoCode);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            // Recomputes the same label as at the top of the method. lineStatus has not changed in
            // between.
            if (psychicsListDetailsEntity.lineStatus.equals("Available")) {
                cta = "talk";
            } else {
                cta = "callback";
            }

            // Whether the psychic has a video URL, sent as text with the available-mode event.
            boolean isOnboard = false;
            if (psychicsListDetailsEntity != null && !Validation.isEmptyString(psychicsListDetailsEntity.psychicVideoURL))
                isOnboard = true;
            if (isBonus5) {
                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, cta, "available psychics", null, "psychic card best available $5 bonus", null);
            } else if (isAvailablePsychics) {
                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, cta, "available psychics", null, MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString(), isOnboard + "");
            } else if (isForChat) {
                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, cta, "available psychics", null, "psychic card " + screenViewScreenName, null);
            }
            else if (isFromInterrupterScreen) {
                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, cta, "available psychics", null, "psychic card best available discounted", null);
            }
            else if (psychicsListDetailsEntity.customerPlaceInQueue == 0 && !isFromAddFund) {
                boolean isOnboard1 = false;
                if (!Validation.isEmptyString(psychicsListDetailsEntity.psychicVideoURL))
                    isOnboard1 = true;

                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Psychic_Match_CTA_Tapped(cta, "psychic match results", String.valueOf(ctaPosition), psychicsListDetailsEntity, isOnboard1);
            }


        } else {

            if (TwilioApplication.isNmo) {
                new NmoAlertPopUp(PsychicMatchResultActivity.this).alertShow();
            } else {
                // Asynchronous. The captured payment flags and the psychic are read when the
                // customer detail returns.
                new CustomerGetDetailAPI(this).getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel mPaySettingResponseModel) {
                        if (mPaySettingResponseModel.nmo) {
                            new NmoAlertPopUp(PsychicMatchResultActivity.this).alertShow();
                        } else {
                            // Unlike the chat path, the employee flag is not checked here. A
                            // low-fund flag set by PsychicsListFragment also lets the call go
                            // ahead with a zero balance.
                            if (!isPayPal && !isCard && mPaySettingResponseModel.availableDollarBalance == 0) {
                                Intent mIntent = new Intent(PsychicMatchResultActivity.this, ChoosePaymentMethodActivity.class);
                                mIntent.putExtra("isFisrtPsychic", true);
                                mIntent.putExtra("isCard", true);
                                startActivity(mIntent);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                            } else if (isCard || isPayPal || mPaySettingResponseModel.availableDollarBalance != 0 || PsychicsListFragment.isFromLowFund) {
                                if (!isFromAddFund) {
                                    StaticVarUtils.callHandlerIdentifier = "Psychic Match";
                                    StaticVarUtils.callbackPopUpIdentifier = "Psychic Match Screen";
                                } else {
                                    StaticVarUtils.callHandlerIdentifier = "Psychic tier";
                                    StaticVarUtils.callbackPopUpIdentifier = "Psychic tier";

                                }
                                // A customer who is not queued gets a plain CallHandler. A
                                // customer already queued gets the three-argument form with true.
                                // Either way, the handler is kept so onActivityResult can forward
                                // results to it.
                                if (psychicsListDetailsEntity.customerPlaceInQueue == 0) {
                                    if (!isFromAddFund) {
                                        boolean isOnboard = false;
                                        if (psychicsListDetailsEntity != null && !Validation.isEmptyString(psychicsListDetailsEntity.psychicVideoURL))
                                            isOnboard = true;
                                        if (psychicsListDetailsEntity.lineStatus.equals("Available")) {
                                            if (isAvailablePsychics) {
                                                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "talk", "available psychics", null, MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString(), isOnboard + "");
                                            }
                                            else if (isFromFirstReadingReminder ) {
                                                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "talk", "available psychics", null, "psychic card choose one of our top-rated psychics", null);
                                            }
                                            else {
                                                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Psychic_Match_CTA_Tapped("talk", "psychic match results", String.valueOf(ctaPosition), psychicsListDetailsEntity, isOnboard);
                                            }
                                        } else {
                                            if (isAvailablePsychics) {
                                                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "callback", "available psychics", null, MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString(), isOnboard + "");
                                            }
                                            else if (isFromFirstReadingReminder) {
                                                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).CTA_Tapped(psychicsListDetailsEntity, "callback", "available psychics", null, "psychic card choose one of our top-rated psychics", null);
                                            }
                                            else {
                                                new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Psychic_Match_CTA_Tapped("callback", "psychic match results", String.valueOf(ctaPosition), psychicsListDetailsEntity, isOnboard);
                                            }
                                        }
                                    }
                                    mCallHandler = new CallHandler(PsychicMatchResultActivity.this, psychicsListDetailsEntity);

                                } else {
                                    mCallHandler = new CallHandler(PsychicMatchResultActivity.this, psychicsListDetailsEntity, true);
                                }
                                // The low-fund flag is reset after one use, so it affects only
                                // this tap.
                                PsychicsListFragment.isFromLowFund = false;
                            }
                        }
                    }

                    @Override
                    public void isNmoUser(boolean isNmo) {

                    }
                });
            }
        }
    }

    @Override
    public void onPsychicBioClick(PsychicListResponseModel.ResultsBean psychicBeans) {
        ButtonTappedEvn("photo",psychicBeans);
        moveToBio(psychicBeans);

    }

    /**
     * Passes the psychic field by field. Unlike the chat intents, it also carries bio-only fields
     * such as messageStatus, onHiatus, isStaffPick and the video URL. The images cast needs an
     * ArrayList.
     */
    private void moveToBio(PsychicListResponseModel.ResultsBean psychicListDetailsEntity) {
        Intent mIntent = new Intent(PsychicMatchResultActivity.this, PsychicsBioActivity.class);
        mIntent.putExtra("isSearch", false);
        mIntent.putExtra("isFromChat", false);
        mIntent.putExtra("isFromList", false);
        mIntent.putExtra("isFromMyReading", false);
        // Marks the bio as opened from this screen. The other source flags are all set to false.
        mIntent.putExtra("isFromPsychicMatch", true);
        mIntent.putExtra("extIds", String.valueOf(psychicListDetailsEntity.extId));
        mIntent.putExtra("lineName", psychicListDetailsEntity.lineName);
        mIntent.putExtra("tools", psychicListDetailsEntity.tools);
        mIntent.putExtra("skills", psychicListDetailsEntity.skills);
        mIntent.putExtra("specialities", psychicListDetailsEntity.specialities);
        mIntent.putExtra("totalReadings", psychicListDetailsEntity.totalReadings);
        mIntent.putExtra("usp", psychicListDetailsEntity.usp);
        mIntent.putExtra("messageStatus", psychicListDetailsEntity.messageStatus);
        mIntent.putExtra("basePrice", psychicListDetailsEntity.basePrice);
        mIntent.putExtra("style", psychicListDetailsEntity.style);
        mIntent.putExtra("serviceStartYear", psychicListDetailsEntity.serviceStartYear);
        mIntent.putStringArrayListExtra("images", (ArrayList<String>) psychicListDetailsEntity.images);
        mIntent.putExtra("chatStatus", psychicListDetailsEntity.chatStatus);
        mIntent.putExtra("isChatEnabled", psychicListDetailsEntity.isChatEnabled);
        mIntent.putExtra("isDirectMessageEnabled", psychicListDetailsEntity.isDirectMessageEnabled);
        mIntent.putExtra("onHiatus", psychicListDetailsEntity.onHiatus);
        mIntent.putExtra("lineStatus", psychicListDetailsEntity.lineStatus);
        mIntent.putExtra("customerPrice", psychicListDetailsEntity.customerPrice);
        mIntent.putExtra("isFavorite", psychicListDetailsEntity.isFavorite);
        mIntent.putExtra("isCustomerPick", psychicListDetailsEntity.isCustomerPick);
        mIntent.putExtra("isStaffPick", psychicListDetailsEntity.isStaffPick);
        mIntent.putExtra("isRisingStar", psychicListDetailsEntity.isRisingStar);
        mIntent.putExtra("isElitePsychic", psychicListDetailsEntity.isElitePsychic);
        mIntent.putExtra("isNewPsychic", psychicListDetailsEntity.isNewPsychic);
        mIntent.putExtra("peopleInQueue", psychicListDetailsEntity.peopleInQueue);
        mIntent.putExtra("estimatedWaitTime", psychicListDetailsEntity.estimatedWaitTime);
        mIntent.putExtra("isQueueEmpty", psychicListDetailsEntity.isQueueEmpty);
        mIntent.putExtra("isQueueFull", psychicListDetailsEntity.isQueueFull);
        mIntent.putExtra("onBreakMinutes", psychicListDetailsEntity.onBreakMinutes);
        mIntent.putExtra("customerPlaceInQueue", psychicListDetailsEntity.customerPlaceInQueue);
        mIntent.putExtra("isOfflineMessageBlocked", psychicListDetailsEntity.isOfflineMessageBlocked);
        mIntent.putExtra("groupId", psychicListDetailsEntity.groupId);
        mIntent.putExtra("overallScore", psychicListDetailsEntity.overallScore);
        mIntent.putExtra("PsyVideoUrl", psychicListDetailsEntity.psychicVideoURL);
        mIntent.putExtra("responses", psychicListDetailsEntity.responses);
        mIntent.putExtra("isNewNcFlow", 2);
        mIntent.putExtra("isPsyList", false);
        mSharedPreference.setIsNewNcFlow(2);
        startActivity(mIntent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onPsychicNameClick(PsychicListResponseModel.ResultsBean psychicListDetailsEntity) {
        ButtonTappedEvn("name & rating",psychicListDetailsEntity);
        moveToBio(psychicListDetailsEntity);
    }

    @Override
    public void onPsychicTestimonialClick(PsychicListResponseModel.ResultsBean psychicListDetailsEntity) {
        ButtonTappedEvn("testimonial",psychicListDetailsEntity);
        moveToBio(psychicListDetailsEntity);
    }

    /**
     * Picks a screen label per mode. Chat, quiz and add-funds taps use screenViewScreenName, which
     * is empty unless chat availability was checked. Only available and reminder modes send the
     * has-video value.
     */
    private void ButtonTappedEvn(String buttonText, PsychicListResponseModel.ResultsBean psychicListDetailsEntity) {
        String screenName;
        if (isBonus5) {
            screenName = "best available $5 bonus";
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Button_Tapped(psychicListDetailsEntity, screenName, buttonText, "psychic card", MixPanelDataFields.ScreenTitle.available_psychics.toString(), null, null);

        }
        else  if (isFromInterrupterScreen) {
            screenName = "best available discounted";
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Button_Tapped(psychicListDetailsEntity, screenName, buttonText, "psychic card", MixPanelDataFields.ScreenTitle.available_psychics.toString(), null, null);

        }
        else if (isAvailablePsychics) {
            screenName = MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString();
            boolean hasVideo = false;
            if (psychicListDetailsEntity != null && !Validation.isEmptyString(psychicListDetailsEntity.psychicVideoURL))
                hasVideo = true;
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Button_Tapped(psychicListDetailsEntity, screenName, buttonText, "psychic card", MixPanelDataFields.ScreenTitle.available_psychics.toString(), null, hasVideo + "");
        }
        else if (isFromFirstReadingReminder) {
            screenName = "choose one of our top-rated psychics";
            boolean hasVideo = false;
            if (psychicListDetailsEntity != null && !Validation.isEmptyString(psychicListDetailsEntity.psychicVideoURL))
                hasVideo = true;
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Button_Tapped(psychicListDetailsEntity, screenName, buttonText, "psychic card", MixPanelDataFields.ScreenTitle.available_psychics.toString(), null, hasVideo + "");
        }
        else {
            screenName = screenViewScreenName;
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Button_Tapped(psychicListDetailsEntity, screenName, buttonText, "psychic card", MixPanelDataFields.ScreenTitle.available_psychics.toString(), null, null);
        }
    }


    /**
     * Sets the static screen identifiers and opens ChatActivity for a result with the psychic's
     * fields. images must hold at least one entry for images.get(0).
     */
    private void moveChatScreen(PsychicListResponseModel.ResultsBean bean) {
        StaticVarUtils.isBottomNavPopUp = false;
        StaticVarUtils.logglyScreenIdentifier = "ForYou -> PsychicMatchResultActivity";

        Intent allPsychicsNewIntent = new Intent(PsychicMatchResultActivity.this, ChatActivity.class);
        allPsychicsNewIntent.putExtra("extId", String.valueOf(bean.extId));
        allPsychicsNewIntent.putExtra("lineName", bean.lineName);
        allPsychicsNewIntent.putExtra("image", bean.images.get(0));
        allPsychicsNewIntent.putExtra("extIds", String.valueOf(bean.extId));
        allPsychicsNewIntent.putExtra("lineName", bean.lineName);
        allPsychicsNewIntent.putExtra("tools", bean.tools);
        allPsychicsNewIntent.putExtra("skills", bean.skills);
        allPsychicsNewIntent.putExtra("specialities", bean.specialities);
        allPsychicsNewIntent.putExtra("totalReadings", bean.totalReadings);
        allPsychicsNewIntent.putExtra("usp", bean.usp);
        allPsychicsNewIntent.putExtra("basePrice", bean.basePrice);
        allPsychicsNewIntent.putExtra("style", bean.style);
        allPsychicsNewIntent.putExtra("serviceStartYear", bean.serviceStartYear);
        allPsychicsNewIntent.putStringArrayListExtra("images", (ArrayList<String>) bean.images);
        allPsychicsNewIntent.putExtra("chatStatus", bean.chatStatus);
        allPsychicsNewIntent.putExtra("isChatEnabled", bean.isChatEnabled);
        allPsychicsNewIntent.putExtra("lineStatus", bean.lineStatus);
        allPsychicsNewIntent.putExtra("customerPrice", bean.customerPrice);
        allPsychicsNewIntent.putExtra("messageStatusDisplay", bean.messageStatusDisplay);
        allPsychicsNewIntent.putExtra("peopleInQueue", bean.peopleInQueue);
        allPsychicsNewIntent.putExtra("estimatedWaitTime", bean.estimatedWaitTime);
        allPsychicsNewIntent.putExtra("isQueueEmpty", bean.isQueueEmpty);
        allPsychicsNewIntent.putExtra("isQueueFull", bean.isQueueFull);
        allPsychicsNewIntent.putExtra("onBreakMinutes", bean.onBreakMinutes);
        allPsychicsNewIntent.putExtra("customerPlaceInQueue", bean.customerPlaceInQueue);
        allPsychicsNewIntent.putExtra("isOfflineMessageBlocked", bean.isOfflineMessageBlocked);
        // Tells ChatActivity it was opened from a psychic list and from the match tool. isFavorite
        // goes under the shorter key "isFav".
        allPsychicsNewIntent.putExtra("isPsyList", true);
        allPsychicsNewIntent.putExtra("isFav", bean.isFavorite);
        allPsychicsNewIntent.putExtra("isPsychicMatchTool", true);

        startActivityForResult(allPsychicsNewIntent, FLAG_ACTIVITY_CHAT);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * The see-all handler calls this only when isFromAddFund decided the branch, so for that call
     * the last branch applies and only location and content are sent.
     */
    void ctaTappedEvent(String cta) {
        Bundle mBundle = new Bundle();

        mBundle.putString("eventMessage", "CTA_Tapped");
        if (isAvailablePsychics) {
            mBundle.putString("cta_type", MixPanelDataFields.CtaType.button.toString());
            mBundle.putString("cta_location", MixPanelDataFields.ScreenTitle.available_psychics.toString());
            mBundle.putString("cta_position", MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString());


        } else if (!isFromAddFund) {
            mBundle.putString("cta_type", "button");
            // "see all psychics", in any case, is labelled bottom. Any other CTA is labelled top.
            if (cta.equalsIgnoreCase("see all psychics")) {
                mBundle.putString("cta_position", "bottom");

            } else {
                mBundle.putString("cta_position", "top");

            }
            mBundle.putString("cta_location", "psychic match quiz results screen");

        } else {
            mBundle.putString("cta_location", "psychic match tier recommendations");

        }
        mBundle.putString("cta_content", cta);

        Logs.newMixpanelEvent(PsychicMatchResultActivity.this, mBundle);

    }

    /**
     * Screens opened from the match tool chooser or the interrupter just close with a slide. Every
     * other mode restarts BaseActivity and clears the task, so nothing behind this screen stays on
     * the back stack.
     */
    @Override
    public void onBackPressed() {
        if (isPsyMatchForYouTab) {
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        } else if (isFromInterrupterScreen) {
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        } else {
            Intent mIntent = new Intent(getApplicationContext(), BaseActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        }
    }

    /**
     * Video playback taps from the adapter are ignored on this screen.
     */
    @Override
    public void onPlayBtnClick(String extIdToRestrict) {

    }

    /**
     * After login, RESULT_OK reloads the list through readDataFromBundle and any other result
     * leaves the screen. After chat, any result other than RESULT_OK leaves. Then any pending
     * CallHandler receives the result, unless the add-funds close flag is set, in which case that
     * flag is reset here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLAG_ACTIVITY_LOGIN) {
            if (resultCode != RESULT_OK) {
                onBackPressed();
            } else {
                readDataFromBundle();
            }
        } else if (requestCode == FLAG_ACTIVITY_CHAT) {
            if (resultCode != RESULT_OK) {
                onBackPressed();
            }

        }

        if (!StaticVarUtils.isAddFundCrossIconClick) {
            if (mCallHandler != null)
                mCallHandler.onActivityResult();
        } else {
            StaticVarUtils.isAddFundCrossIconClick = false;
        }

    }

    @Override
    public void getStatusResult(GetPsychicStatusResponseModel mGetPsychicStatusResponseModel) {
        // A null response is ignored. Otherwise the statuses are merged into the list.
        if (mGetPsychicStatusResponseModel != null) {
            getStatus(mGetPsychicStatusResponseModel);
        }
    }

    /**
     * Converts the 0-based adapter position to 1-based for the first three cards only. Position 5
     * gives 0, and so does any negative value.
     */
    private void setCtaPosition(int position) {
        if (position == 0)
            ctaPosition = 1;
        else if (position == 1)
            ctaPosition = 2;
        else if (position == 2)
            ctaPosition = 3;
        else
            ctaPosition = 0;

    }

    /**
     * Exclusive chain in mode priority order. Add-funds sends nothing here because
     * changeUiIfAddFund logs its own view, and chat mode needs screenViewScreenName to be set
     * first.
     */
    private void screenViewEvents() {
        if (isBonus5) {
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Screen_Viewed2("best available $5 bonus", "available psychics");
        }
        else if (isForChat) {
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Screen_Viewed2(screenViewScreenName, "available psychics");
        }
        else if (isFromInterrupterScreen) {
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Screen_Viewed2("best available discounted", "available psychics");
        }
        else if (isAvailablePsychics) {
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Screen_Viewed2(MixPanelDataFields.ScreenName.chat_with_one_our_top_psychics.toString(), MixPanelDataFields.ScreenTitle.available_psychics.toString());
        }
        else if (isFromFirstReadingReminder) {
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Screen_Viewed2("choose one of our top-rated psychics", MixPanelDataFields.ScreenTitle.available_psychics.toString());
        }
        else if (!isFromAddFund) {
            new MixpanelGlobalEvents(PsychicMatchResultActivity.this).Screen_Viewed("psychic match results", null);
        }
    }
}
