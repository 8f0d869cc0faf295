/*
 * Shows a paged list of psychics fetched with the PsychicNotificationsEnabled option, adds
 * testimonials and live status to the cards, and turns card taps into account-setup, payment,
 * chat, call or bio navigation. availablePsychicList fills the adapter's static mPsychicList and a
 * filtered local copy. The copy supplies extIds for testimonial requests, while mPsychicList
 * supplies the ids sent to the shared CallGetStatusApi singleton, whose results getStatusResult
 * merges back. Load-more adds a null placeholder, advances pageIndex and runs the request again.
 * onCreate must build the binding and adapter before the first request, since every callback
 * writes through them.
 */
package com.jalneno.customerapp.notifications;

import static com.jalneno.customerapp.notifications.adaptor.ParticipatingPsychicListAdapter.mPsychicList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.ParentActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.databinding.ActivityParticipatingPsychicListBinding;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.GetTestimonialRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.GetTestimonialResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.notifications.adaptor.ParticipatingPsychicListAdapter;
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
import com.jalneno.customerapp.utils.RecyclerViewDisabler;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the adapter's card listener, the status singleton's listener and the click handler for
 * the toolbar and load-more button, so all three callback sources land on this one instance.
 */
public class ParticipatingPsychicActivity extends ParentActivity implements ParticipatingPsychicListAdapter.ParticipatingPsychicListListener, PsychicStatusListener, View.OnClickListener {
    private static final String TAG = ParticipatingPsychicActivity.class.getSimpleName();
    ActivityParticipatingPsychicListBinding binding;
    /**
     * Holds only the latest page: it is cleared and refilled on each success, then pruned by the
     * screen-mode filter and by testimonial replies. It holds the same ResultsBean objects as
     * mPsychicList, so a testimonial set on an entry here is also visible through the adapter's
     * list.
     */
    private List<PsychicListResponseModel.ResultsBean> mParticipatingPsychicList = new ArrayList<>();
    private ParticipatingPsychicListAdapter mPsychicMatchListAdaptor;
    private CallGetStatusApi callGetStatusApi;
    /**
     * Comma-joined extIds of every row in mPsychicList, rebuilt after each load. It stays empty
     * until the first load finishes, and onResume skips the status call while it is empty.
     */
    private String mExtIds = "";
    public boolean isPaypal, isCard;
    /**
     * Set by a load-more tap and cleared when the delayed append runs or the request fails. The
     * load-more handler refuses a second page while it is set.
     */
    private boolean isloadmore;
    public int isEmployeeAccount;
    private NmoAlertPopUp nmoAlertPopUp;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Holds the handler built by the last phone tap; the chat path sets it to null when customer
     * details arrive.
     */
    public CallHandler mCallHandler;
    private SharedPreference mSharedPreference;
    protected SharedPreference sharedPreference;
    /**
     * pageIndex is the zero-based page sent with each list request. Load-more raises it by one and
     * a failed load-more lowers it back.
     */
    public int pageIndex = 0, position = 0;
    /**
     * Server-side total from the last response. Load-more is allowed only while it exceeds the
     * number of rows in mPsychicList.
     */
    private int totalCount = 0;
    RecyclerView.OnItemTouchListener mDisabler;
    /**
     * psychicCounter counts testimonials attached so far and psychicPos counts getTestimonial
     * calls. Neither is reset between pages, and together they gate the follow-up request in
     * getTestimonial.
     */
    int psychicCounter = 0, psychicPos = 0;
    public String ctaContent;
    String screenViewScreenName = "";
    public boolean isPsychicVideo, is_test_psychic;
    /**
     * Rows per request; the scroll listener's modulo-10 test for the load-more button and the
     * 10-row load-more check both match this value.
     */
    int pageSize = 10;
    /**
     * These screen-mode flags choose the filter branch in availablePsychicList. All are public and
     * start false, so with none set the last branch runs and keeps every psychic.
     */
    public boolean isForChat;
    public boolean isAvailablePsychics;
    public boolean isFromFirstReadingReminder;
    public boolean isFromInterrupterScreen;
    public boolean isBonus5;
    /**
     * One-based card slot set by setCtaPosition, or 0 for any slot past the third.
     */
    private int ctaPosition;
    /**
     * Static, so its value outlives this instance; onPhoneClick reads it to pick the call-handler
     * identifiers.
     */
    public static boolean isFromAddFund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CallGetStatusApi is a shared singleton. Its public psychicStatusListener field is nulled
        // before setListener registers this activity.
        callGetStatusApi = CallGetStatusApi.getInstance();
        callGetStatusApi.psychicStatusListener = null;
        callGetStatusApi.setListener(this);
        // Created before bindView because the adapter built there takes this preference object.
        mSharedPreference = new SharedPreference(this);
        bindView();
        // Loads the first page, with pageIndex 0, once the views and adapter exist.
        availablePsychicList();
    }


    /**
     * Requests one page (pageIndex, pageSize) of notification-enabled psychics. A spinner shows
     * while it runs. On success it filters, renders, schedules a status refresh and starts
     * testimonial loading. On failure it logs, undoes a pending load-more and hides the spinner.
     */
    private void availablePsychicList() {
        // Each request creates its own spinner, so a load-more page shows one too.
        final ProgressBarHandler progressBarHandler = new ProgressBarHandler(this);
        progressBarHandler.show();
        String userId = "";
        // An empty stored user id is sent as an empty string; any other value is sent as given.
        if (!AppPreferences.getTokens(this).userId.equals("")) {
            userId = String.valueOf(AppPreferences.getTokens(this).userId);
        }

        // Search options are all empty. Only pageIndex and pageSize change between calls, so the
        // first request asks for page 0 with 10 rows.
        final PsychicListRequestModel.SearchOptionsBean searchOptions = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        final PsychicListRequestModel psychiclistModel = new PsychicListRequestModel(
                userId, "", "",
                "PsychicNotificationsEnabled",
                searchOptions, 1, 1005,
                0, pageIndex, pageSize, "");

        GetPsychicsListRequest.getInstance().send(getApplicationContext(), psychiclistModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel data) {
                try {
                    Log.e("ResponsePsychic", "" + data);

                    // The top message is shown as soon as any reply arrives, even an empty page.
                    binding.tvParticipatingPsychicListTopMsg.setVisibility(View.VISIBLE);
                    // Cleared first so the filtered copy reflects only this page, not the earlier
                    // ones.
                    mParticipatingPsychicList.clear();
                    mParticipatingPsychicList.addAll(data.results);
                    if (mParticipatingPsychicList != null && !mParticipatingPsychicList.isEmpty()) {
                        // Rebuilt for each page that is non-empty after loading. It receives only
                        // ids that survive the filter, and getTestimonialData iterates over it.
                        extIdList = new ArrayList<>();

                        // An explicit iterator lets entries be removed during the loop without a
                        // ConcurrentModificationException.
                        for (Iterator<PsychicListResponseModel.ResultsBean> iterator = mParticipatingPsychicList.iterator(); iterator.hasNext(); ) {
                            PsychicListResponseModel.ResultsBean psychic = iterator.next();
                            Log.e("psychichh", "" + psychic.toString());

                            // Chat and bonus modes keep only psychics free on both channels. Any
                            // OnCall or OnBreak status, any offline status, or onHiatus drops the
                            // entry. For example, lineStatus Available with chatStatus Offline
                            // passes the first test and is removed by the second.
                            if (isForChat || isBonus5) {
                                if (psychic.lineStatus.equalsIgnoreCase("OnCall")
                                        || psychic.lineStatus.equalsIgnoreCase("OnBreak")
                                        || psychic.chatStatus.equalsIgnoreCase("OnCall")
                                        || psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                                    iterator.remove();

                                } else if (psychic.lineStatus.equalsIgnoreCase("offline") || psychic.chatStatus.equalsIgnoreCase("offline") || psychic.onHiatus) {
                                    iterator.remove();
                                } else {
                                    extIdList.add("" + psychic.extId);
                                }
                            } else if (isAvailablePsychics) {
                                if (!psychic.chatStatus.equalsIgnoreCase("available")) {
                                    iterator.remove();
                                } else {
                                    extIdList.add("" + psychic.extId);
                                }
                            } else if (isFromFirstReadingReminder) {
                                if (psychic.lineStatus.equalsIgnoreCase("OnCall")
                                        || psychic.lineStatus.equalsIgnoreCase("OnBreak")
                                        || psychic.chatStatus.equalsIgnoreCase("OnCall")
                                        || psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
                                    iterator.remove();
                                } else if (psychic.lineStatus.equalsIgnoreCase("offline") || psychic.chatStatus.equalsIgnoreCase("offline") || psychic.onHiatus) {
                                    iterator.remove();
                                } else {
                                    extIdList.add("" + psychic.extId);
                                }
                            } else {
                                // Default mode keeps everyone unless the interrupter flag is set.
                                // In that case a basePrice above 8.5 is dropped; a price of
                                // exactly 8.5 is kept.
                                if (psychic.basePrice > 8.5 && isFromInterrupterScreen) {
                                    iterator.remove();

                                } else {
                                    extIdList.add("" + psychic.extId);

                                }

                            }
                        }
                    }

                    // Stored before the load-more branch so the next load-more check sees the new
                    // total.
                    totalCount = data.totalCount;
                    // The load-more branch appends to the adapter list and the plain branch
                    // replaces it. Both use the unfiltered data.results, so the filter above
                    // affects only the testimonial and chat-availability steps.
                    if (isloadmore) {
                        if (data.results.size() != 0) {
                            Log.e("data_loaded", "loadmore");
                            // The append runs one second later. The status refresh below is timed
                            // at 1.1 seconds so it reads the list after this append.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // Drop the loading placeholder before appending the next page
                                    if (mPsychicList.size() > 0)
                                        mPsychicList.remove(mPsychicList.size() - 1);

                                    // The recycled view pool is cleared around each change so
                                    // views recycled from earlier rows are not reused.
                                    binding.rvParticipatingPsychicList.getRecycledViewPool().clear();
                                    // Notifies removal at the new size, which is the index the
                                    // placeholder occupied.
                                    mPsychicMatchListAdaptor.notifyItemRemoved(mPsychicList.size());
                                    mPsychicList.addAll(data.results);
                                    binding.rvParticipatingPsychicList.getRecycledViewPool().clear();
                                    mPsychicMatchListAdaptor.notifyDataSetChanged();
                                    // Cleared only after the append, so a load-more tap during the
                                    // one-second delay is refused.
                                    isloadmore = false;

                                }
                            }, 1000);

                        }


                    } else {
                        // A first load replaces the whole adapter list.
                        mPsychicList.clear();
                        mPsychicList.addAll(data.results);
                        binding.rvParticipatingPsychicList.getRecycledViewPool().clear();
                        mPsychicMatchListAdaptor.notifyDataSetChanged();
                    }

                    // Delayed 1100 ms, just past the 1000 ms append, so the id string covers any
                    // appended page. Example: rows with extIds 12 and 34 give mExtIds "12,34".
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mExtIds = "";
                            for (PsychicListResponseModel.ResultsBean psychic1 : mPsychicList) {
                                if (mExtIds.equals("")) {
                                    mExtIds = String.valueOf(psychic1.extId);
                                } else {
                                    if (psychic1 != null)
                                        mExtIds = mExtIds + "," + String.valueOf(psychic1.extId);
                                }
                            }
                            // Both singleton calls receive the same comma-joined id string;
                            // getStatus also receives this activity.
                            callGetStatusApi.getStatus(ParticipatingPsychicActivity.this, mExtIds);
                            callGetStatusApi.CallGetStatusApi(mExtIds);
                        }
                    }, 1100);



                    Log.e("MyList", "" + extIdList.toString());
                    // Starts testimonial requests for the filtered ids. Their replies arrive later
                    // and can prune mParticipatingPsychicList after checkAvailablePsychicForChat
                    // has already run.
                    getTestimonialData(extIdList);

                    // Only the non-default modes check chat availability; in default mode the top
                    // message keeps its current text.
                    if (isForChat || isBonus5 || isAvailablePsychics || isFromInterrupterScreen || isFromFirstReadingReminder)
                        checkAvailablePsychicForChat();
                    Log.d(TAG, "Psychic List Size ->" + data.results.size());

                } catch (Exception exp) {
                    Log.d(TAG, "getPsychicList()->" + exp.getMessage());
                } finally {
                    // The spinner stays up two seconds after a reply, which covers the 1000 ms
                    // append and the 1100 ms status refresh.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBarHandler.hide();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                Log.d(TAG, "getPsychicList()->" + error.getMessage());
                // Only a failed load-more needs undoing. A failed first load just hides the
                // spinner and leaves the list as it was.
                if (isloadmore) {
                    // Drop the loading placeholder and step back so the same page can be retried
                    if (mPsychicList.size() > 0 && mPsychicList.get(mPsychicList.size() - 1) == null) {
                        mPsychicList.remove(mPsychicList.size() - 1);
                        mPsychicMatchListAdaptor.notifyItemRemoved(mPsychicList.size());
                    }
                    pageIndex = pageIndex - 1;
                    isloadmore = false;
                }
                // Hidden at once here, unlike the two-second delay after a success.
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Sets the analytics screen name. When no filtered psychic has chatStatus Available in any
     * case, it replaces the top message with a phone-reading prompt. In available mode the filter
     * keeps only available psychics, so the prompt appears there only when the filtered page is
     * empty.
     */
    private void checkAvailablePsychicForChat() {
        boolean isChatAvailable = false;
        for (PsychicListResponseModel.ResultsBean psychic : mParticipatingPsychicList) {
            if (psychic.chatStatus.equalsIgnoreCase("Available")) {
                isChatAvailable = true;
            }
        }
        if (!isChatAvailable) {
            screenViewScreenName = " no psychics available for chat";
            binding.tvParticipatingPsychicListTopMsg.setText("There are no Psychics available for Chat right now.\n Try a Phone reading with one of these top rated Psychics below:");

        } else
            screenViewScreenName = "best available for chat";
    }

    /**
     * Ids of the psychics that passed the last page's filter, in server order. It is reassigned
     * only when the loaded page is non-empty.
     */
    List<String> extIdList;

    /**
     * Sends one testimonial request per id straight away; getTestimonial may also chain further
     * requests from its replies.
     */
    private void getTestimonialData(List<String> extIdList) {
        for (String extId : extIdList) {
            getTestimonial(extId);
        }
    }

    /**
     * Requests the testimonial for one extId. On reply it either attaches the first result to the
     * matching psychic or removes that psychic from mParticipatingPsychicList.
     */
    private void getTestimonial(final String extId) {
        // Counted when the request is sent, so after getTestimonialData's loop psychicPos has
        // grown by the number of ids.
        psychicPos++;
        String userId = "";
        if (!AppPreferences.getTokens(this).userId.equals("")) {
            userId = String.valueOf(AppPreferences.getTokens(this).userId);
        }


        final GetTestimonialRequestModel getTestimonialRequestModel = new GetTestimonialRequestModel("" + extId, userId, 0, 1);


        GetTestimonialRequest.getInstance().send(this, getTestimonialRequestModel, new Listener<GetTestimonialResponseModel>() {

            @Override
            public void onSuccess(GetTestimonialResponseModel getTestimonialResponseModel) {
                List<GetTestimonialResponseModel.Results> results = getTestimonialResponseModel.results;
                if (results != null && !results.isEmpty()) {
                    for (PsychicListResponseModel.ResultsBean psychic : mParticipatingPsychicList) {
                        if (extId.equalsIgnoreCase("" + psychic.extId)) {
                            // Only the first result is examined. A blank description removes the
                            // psychic, the same as an empty result list does.
                            if (!Validation.isEmptyString(results.get(0).description)) {
                                psychicCounter++;
                                psychic.testimonial = results.get(0);
                                mPsychicMatchListAdaptor.notifyDataSetChanged();
                            } else {
                                // The removal is followed by break, so the for-each loop never
                                // steps past the changed list.
                                mParticipatingPsychicList.remove(psychic);
                            }
                            break;
                        }

                    }

                } else {
                    for (PsychicListResponseModel.ResultsBean psychic : mParticipatingPsychicList) {
                        if (extId.equalsIgnoreCase("" + psychic.extId)) {
                            mParticipatingPsychicList.remove(psychic);
                            mPsychicMatchListAdaptor.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // Chains a request for the id at psychicPos while at most three testimonials have
                // been attached and psychicPos is still inside this page's id list. Example: with
                // 5 ids and psychicPos already at 5, the test 5 < 5 fails and nothing is chained.
                if (psychicCounter <= 3 && psychicPos < extIdList.size()) {
                    getTestimonial(extIdList.get(psychicPos));
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // A failed testimonial is only logged. The psychic stays in the list without one,
                // and no follow-up request is chained.
                Log.e("onFailure statusCode", "" + errorCode);

            }
        });

    }

    /**
     * Inflates the layout, builds the adapter and list, logs a screen view, and wires the four
     * clickable views to onClick.
     */
    private void bindView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_participating_psychic_list);


        // Lets the binding observe LiveData for the lifetime of this activity.
        binding.setLifecycleOwner(this);
        binding.tvToolbartitle.setText("Available Psychics");
        nmoAlertPopUp = new NmoAlertPopUp(this);
        customerGetDetailAPI = new CustomerGetDetailAPI(this);
        mDisabler = new RecyclerViewDisabler();

        mPsychicMatchListAdaptor = new ParticipatingPsychicListAdapter(this, this, mSharedPreference);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvParticipatingPsychicList.setLayoutManager(linearLayoutManager);
        binding.rvParticipatingPsychicList.setAdapter(mPsychicMatchListAdaptor);
        new MixpanelGlobalEvents(this).Screen_Viewed2("psychic notifications participants", "available psychics");

        binding.rvParticipatingPsychicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The adapter's total item count, including a load-more placeholder if one is present.
                int itemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
                // Example: 10 rows show the button; 11 rows, such as 10 plus a placeholder, hide
                // it; 20 rows show it again. With zero rows the button keeps its previous
                // visibility.
                if (itemCount > 0) {
                    if (itemCount % 10 == 0) {
                        binding.btnLoadMorePsychic.setVisibility(View.VISIBLE);
                    } else {
                        binding.btnLoadMorePsychic.setVisibility(View.GONE);
                    }
                }
            }
        });


        // All four views share onClick, which dispatches on the view id.
        binding.btnSetting.setOnClickListener(this);
        binding.ivNotificationIcon.setOnClickListener(this);
        binding.imgbtnBack.setOnClickListener(this);
        binding.btnLoadMorePsychic.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on every resume, since another screen may have set itself as the
        // singleton's listener. The status call is skipped until a load has filled mExtIds.
        if (callGetStatusApi != null) {
            callGetStatusApi.setListener(this);
            if (!Validation.isEmptyString(mExtIds)) {
                callGetStatusApi.CallGetStatusApi(mExtIds);
            }
        }

    }


    @Override
    public void onChatClick(PsychicListResponseModel.ResultsBean psychic_details, int positionc) {
        if (psychic_details != null) {

            setCtaPosition(positionc);
            boolean showChatBtn = false;
            boolean showMessageBtn = false;
            StaticVarUtils.isBottomNavPopUp = false;
            // The chat flag needs chat enabled, chatStatus exactly Available (case-sensitive
            // here), offline messages not blocked, and a line that is offline or available.
            // Otherwise an available message status sets the message flag. Example: chatStatus
            // Available with lineStatus OnCall falls through to the message test.
            if (psychic_details.isChatEnabled) {
                if (psychic_details.chatStatus.equals("Available") && !psychic_details.isOfflineMessageBlocked && (psychic_details.lineStatus.equalsIgnoreCase("offline") || psychic_details.lineStatus.equalsIgnoreCase("available"))) {

                    showChatBtn = true;

                } else if (psychic_details.messageStatus.equals("Available")) {
                    showMessageBtn = true;

                }
            }
            // Read into the public fields so the customer-detail callback later sees the values as
            // they were at this tap.
            isPaypal = mSharedPreference.getIsPaypal();
            isCard = mSharedPreference.getIsCard();
            isEmployeeAccount = mSharedPreference.getIsEmployeeeAccount();

            /*For mix panel*/
            if (psychic_details.chatStatus.equals("Available")) {
                ctaContent = "chat";
            } else {
                ctaContent = "message";
            }

            if (psychic_details != null && !Validation.isEmptyString(psychic_details.psychicVideoURL))
                isPsychicVideo = true;

            if (psychic_details != null && psychic_details.isTestPsychic) {
                is_test_psychic = true;
            }

            new MixpanelGlobalEvents(getApplicationContext()).CTA_Tapped_Notification(psychic_details, ctaContent, "available psychics", "", "psychic card psychic notifications participants",
                    isPsychicVideo + "", is_test_psychic + "");


            // Groups 0 and 16 skip the balance check. They go to account setup with the psychic
            // serialized as JSON, plus individual extras.
            if (mSharedPreference.getCustGroup() == 0 || mSharedPreference.getCustGroup() == 16) {
                Bundle bundle = new Bundle();
                if (showChatBtn)
                    bundle.putString("eventMessage", "nc_chat_message_list");
                else if (showMessageBtn)
                    bundle.putString("eventMessage", "nc_dm_message_list");
                Intent chatintent = new Intent(this, SetupAccountActivityNC.class);
                chatintent.putExtra("psychic_details", new Gson().toJson(psychic_details));
                // Confirmation type is 0 for an available chat and 2 otherwise; an empty
                // chatStatus adds neither.
                if (!Validation.isEmptyString(psychic_details.chatStatus)) {
                    if (psychic_details.chatStatus.equalsIgnoreCase("Available"))
                        chatintent.putExtra("nc_confirmation_type", 0);
                    else
                        chatintent.putExtra("nc_confirmation_type", 2);
                }
                chatintent.putExtra("extId", String.valueOf(psychic_details.extId));
                chatintent.putExtra("lineName", psychic_details.lineName);
                // images.get(0) requires the psychic to have at least one image.
                chatintent.putExtra("image", psychic_details.images.get(0));
                chatintent.putExtra("extIds", String.valueOf(psychic_details.extId));
                chatintent.putExtra("lineName", psychic_details.lineName);
                chatintent.putExtra("tools", psychic_details.tools);
                chatintent.putExtra("skills", psychic_details.skills);
                chatintent.putExtra("specialities", psychic_details.specialities);
                chatintent.putExtra("totalReadings", psychic_details.totalReadings);
                chatintent.putExtra("usp", psychic_details.usp);
                chatintent.putExtra("basePrice", psychic_details.basePrice);
                chatintent.putExtra("style", psychic_details.style);
                chatintent.putExtra("serviceStartYear", psychic_details.serviceStartYear);
                chatintent.putStringArrayListExtra("images", (ArrayList<String>) psychic_details.images);
                chatintent.putExtra("chatStatus", psychic_details.chatStatus);
                chatintent.putExtra("isChatEnabled", psychic_details.isChatEnabled);
                chatintent.putExtra("isDirectMessageEnabled", psychic_details.isDirectMessageEnabled);
                chatintent.putExtra("lineStatus", psychic_details.lineStatus);
                chatintent.putExtra("customerPrice", psychic_details.customerPrice);
                chatintent.putExtra("messageStatusDisplay", psychic_details.messageStatusDisplay);
                chatintent.putExtra("peopleInQueue", psychic_details.peopleInQueue);
                chatintent.putExtra("estimatedWaitTime", psychic_details.estimatedWaitTime);
                chatintent.putExtra("isQueueEmpty", psychic_details.isQueueEmpty);
                chatintent.putExtra("isQueueFull", psychic_details.isQueueFull);
                chatintent.putExtra("onBreakMinutes", psychic_details.onBreakMinutes);
                chatintent.putExtra("customerPlaceInQueue", psychic_details.customerPlaceInQueue);
                chatintent.putExtra("isOfflineMessageBlocked", psychic_details.isOfflineMessageBlocked);
                chatintent.putExtra("groupId", psychic_details.groupId);
                chatintent.putExtra("overallScore", psychic_details.overallScore);
                chatintent.putExtra("responses", psychic_details.responses);
                chatintent.putExtra("isNewNcFlow", 2);
                // The new-flow value 2 is both sent as an extra and stored in preferences.
                mSharedPreference.setIsNewNcFlow(2);
                chatintent.putExtra("BackHandling", true);
                chatintent.putExtra("promoCode", TwilioApplication.promoCode);
                StaticVarUtils.isSelected = true;
                mSharedPreference.setIsSignUpChatFlow(true);
                // The static flags mark that setup was reached from a chat tap; onPhoneClick sets
                // isChatFromNC to false instead.
                StaticVarUtils.isChatFromNC = true;
                startActivity(chatintent);
                this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            } else {
                // The app-wide isNmo flag goes straight to the popup without a network call;
                // otherwise the customer-detail reply decides what happens.
                if (TwilioApplication.isNmo) {
                    new NmoAlertPopUp(this).alertShow();
                } else {
                    new CustomerGetDetailAPI(this).getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel response) {
                            if (response.nmo) {
                                new NmoAlertPopUp(ParticipatingPsychicActivity.this).alertShow();
                                // Returning here ends the flow after the popup, so no payment or
                                // chat screen opens.
                                return;
                            }
                            mCallHandler = null;
                            // No card, no PayPal, not an employee and a zero balance sends the
                            // user to add a payment method. An employee with no card, no PayPal
                            // and a zero balance matches neither branch, so nothing opens.
                            if (!isPaypal && !isCard && isEmployeeAccount != 1 && response.availableDollarBalance == 0) {

                                Intent aintent = new Intent(ParticipatingPsychicActivity.this, ChoosePaymentMethodActivity.class);
                                aintent.putExtra("isFisrtPsychic", true);
                                aintent.putExtra("isCard", true);
                                startActivity(aintent);
                                ParticipatingPsychicActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            } else if (isCard || isPaypal || response.availableDollarBalance != 0) {
                                // Real-time chat is reserved when the chat condition holds for
                                // this status pair and the web-chat flow preference is on.
                                // Otherwise SMS redirection is used when the message button would
                                // be visible and the SMS flow is on, and ChatActivity is the
                                // fallback.
                                if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(psychic_details.chatStatus, psychic_details.lineStatus) && mSharedPreference.getisWebChatFlow()) {
                                    AppChatFlowType.getInstance().init(ParticipatingPsychicActivity.this);
                                    AppChatFlowType.getInstance().reserveChat(true, String.valueOf(psychic_details.extId), psychic_details.lineName, String.valueOf(psychic_details.customerPrice), psychic_details.basePrice);

                                } else if (!Validation.isEmptyString(psychic_details.chatStatus) && psychic_details != null) {
                                    if (SMSRedirection.getInstance().isMessageButtonVisible(ParticipatingPsychicActivity.this, psychic_details.isDirectMessageEnabled, psychic_details.chatStatus, psychic_details.lineStatus, psychic_details.isChatEnabled, psychic_details.messageStatus) && mSharedPreference.getisSmsFlow()) {
                                        SMSRedirection.getInstance().moveNext(ParticipatingPsychicActivity.this, psychic_details.images, String.valueOf(psychic_details.extId), psychic_details.lineName, psychic_details.chatStatus);

                                    } else {
                                        moveChatScreen(psychic_details);
                                    }
                                }
                            }
                        }

                        @Override
                        public void isNmoUser(boolean isNmoUser) {

                        }
                    });
                }
            }
        }

    }

    /**
     * Opens ChatActivity with the psychic's fields as extras. Unlike the setup intent, it carries
     * no group, score, responses or new-flow extras.
     */
    private void moveChatScreen(PsychicListResponseModel.ResultsBean psychic_details) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("extId", String.valueOf(psychic_details.extId));
        intent.putExtra("lineName", psychic_details.lineName);
        intent.putExtra("image", psychic_details.images.get(0));
        intent.putExtra("extIds", String.valueOf(psychic_details.extId));
        intent.putExtra("lineName", psychic_details.lineName);
        intent.putExtra("tools", psychic_details.tools);
        intent.putExtra("skills", psychic_details.skills);
        intent.putExtra("specialities", psychic_details.specialities);
        intent.putExtra("totalReadings", psychic_details.totalReadings);
        intent.putExtra("usp", psychic_details.usp);
        intent.putExtra("basePrice", psychic_details.basePrice);
        intent.putExtra("style", psychic_details.style);
        intent.putExtra("serviceStartYear", psychic_details.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) psychic_details.images);
        intent.putExtra("chatStatus", psychic_details.chatStatus);
        intent.putExtra("isChatEnabled", psychic_details.isChatEnabled);
        intent.putExtra("lineStatus", psychic_details.lineStatus);
        intent.putExtra("customerPrice", psychic_details.customerPrice);
        intent.putExtra("messageStatusDisplay", psychic_details.messageStatusDisplay);
        intent.putExtra("peopleInQueue", psychic_details.peopleInQueue);
        intent.putExtra("estimatedWaitTime", psychic_details.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", psychic_details.isQueueEmpty);
        intent.putExtra("isQueueFull", psychic_details.isQueueFull);
        intent.putExtra("onBreakMinutes", psychic_details.onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", psychic_details.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", psychic_details.isOfflineMessageBlocked);

        startActivity(intent);
    }

    @Override
    public void onPhoneClick(final PsychicListResponseModel.ResultsBean psychic_details, int positionc) {
        StaticVarUtils.CALLBACL_LOCATION = "All Psychics List";
        setCtaPosition(positionc);

        /*For mix panel*/
        if (psychic_details.lineStatus.equals("Available")) {
            // ctaContent is talk only when lineStatus is exactly Available, and callback
            // otherwise.
            ctaContent = "talk";
        } else {
            ctaContent = "callback";
        }

        if (psychic_details != null && !Validation.isEmptyString(psychic_details.psychicVideoURL))
            isPsychicVideo = true;

        if (psychic_details != null && psychic_details.isTestPsychic) {
            is_test_psychic = true;
        }

        new MixpanelGlobalEvents(getApplicationContext()).CTA_Tapped_Notification(psychic_details, ctaContent, "available psychics", "", "psychic card psychic notifications participants",
                isPsychicVideo + "", is_test_psychic + "");


        // Local final copies shadow the public fields and are captured by the customer-detail
        // callback below.
        final boolean isPaypal = mSharedPreference.getIsPaypal();
        final boolean isCard = mSharedPreference.getIsCard();
        StaticVarUtils.isBottomNavPopUp = false;

        mSharedPreference.getIsEmployeeeAccount();
        if (mSharedPreference.getCustGroup() == 0 || mSharedPreference.getCustGroup() == 16) {
            Intent intent = new Intent(this, SetupAccountActivityNC.class);
            intent.putExtra("psychic_details", new Gson().toJson(psychic_details));
            // Confirmation type is 1 for an available line and 3 otherwise, compared with 0 and 2
            // on the chat path.
            if (!Validation.isEmptyString(psychic_details.lineStatus)) {
                if (psychic_details.lineStatus.equalsIgnoreCase("Available"))
                    intent.putExtra("nc_confirmation_type", 1);
                else
                    intent.putExtra("nc_confirmation_type", 3);
            }
            intent.putExtra("extId", String.valueOf(psychic_details.extId));
            intent.putExtra("lineName", psychic_details.lineName);
            intent.putExtra("image", psychic_details.images.get(0));
            intent.putExtra("extIds", String.valueOf(psychic_details.extId));
            intent.putExtra("lineName", psychic_details.lineName);
            intent.putExtra("tools", psychic_details.tools);
            intent.putExtra("skills", psychic_details.skills);
            intent.putExtra("specialities", psychic_details.specialities);
            intent.putExtra("totalReadings", psychic_details.totalReadings);
            intent.putExtra("usp", psychic_details.usp);
            intent.putExtra("basePrice", psychic_details.basePrice);
            intent.putExtra("style", psychic_details.style);
            intent.putExtra("serviceStartYear", psychic_details.serviceStartYear);
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychic_details.images);
            intent.putExtra("chatStatus", psychic_details.chatStatus);
            intent.putExtra("isChatEnabled", psychic_details.isChatEnabled);
            intent.putExtra("lineStatus", psychic_details.lineStatus);
            intent.putExtra("customerPrice", psychic_details.customerPrice);
            intent.putExtra("messageStatusDisplay", psychic_details.messageStatusDisplay);
            intent.putExtra("peopleInQueue", psychic_details.peopleInQueue);
            intent.putExtra("estimatedWaitTime", psychic_details.estimatedWaitTime);
            intent.putExtra("isQueueEmpty", psychic_details.isQueueEmpty);
            intent.putExtra("isQueueFull", psychic_details.isQueueFull);
            intent.putExtra("onBreakMinutes", psychic_details.onBreakMinutes);
            intent.putExtra("customerPlaceInQueue", psychic_details.customerPlaceInQueue);
            intent.putExtra("isOfflineMessageBlocked", psychic_details.isOfflineMessageBlocked);
            intent.putExtra("groupId", psychic_details.groupId);
            intent.putExtra("overallScore", psychic_details.overallScore);
            intent.putExtra("responses", psychic_details.responses);
            StaticVarUtils.isSelected = true;
            intent.putExtra("isNewNcFlow", 2);
            mSharedPreference.setIsNewNcFlow(2);
            intent.putExtra("BackHandling", true);
            intent.putExtra("promoCode", TwilioApplication.promoCode);
            // Set to false here, whereas the chat path sets it to true before opening the same
            // setup screen.
            StaticVarUtils.isChatFromNC = false;
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);


        } else {
            if (TwilioApplication.isNmo) {
                new NmoAlertPopUp(this).alertShow();
            } else {
                new CustomerGetDetailAPI(this).getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel response) {
                        if (response.nmo)
                            new NmoAlertPopUp(ParticipatingPsychicActivity.this).alertShow();
                        else {

                            // Unlike the chat path, there is no employee exception here: no card,
                            // no PayPal and a zero balance always goes to payment selection.
                            if (!isPaypal && !isCard && response.availableDollarBalance == 0) {
                                Intent aintent = new Intent(ParticipatingPsychicActivity.this, ChoosePaymentMethodActivity.class);
                                aintent.putExtra("isFisrtPsychic", true);
                                aintent.putExtra("isCard", true);
                                startActivity(aintent);
                                ParticipatingPsychicActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            } else if (isCard || isPaypal || response.availableDollarBalance != 0 || PsychicsListFragment.isFromLowFund) {
                                // isFromAddFund decides which identifiers the call handler and the
                                // callback popup report.
                                if (!isFromAddFund) {
                                    StaticVarUtils.callHandlerIdentifier = "Psychic Match";
                                    StaticVarUtils.callbackPopUpIdentifier = "Psychic Match Screen";
                                } else {
                                    StaticVarUtils.callHandlerIdentifier = "Psychic tier";
                                    StaticVarUtils.callbackPopUpIdentifier = "Psychic tier";
                                }
                                // A queue place of 0 uses the two-argument handler; any other
                                // place also passes true.
                                if (psychic_details.customerPlaceInQueue == 0) {
                                    mCallHandler = new CallHandler(ParticipatingPsychicActivity.this, psychic_details);
                                } else {
                                    mCallHandler = new CallHandler(ParticipatingPsychicActivity.this, psychic_details, true);
                                }
                                PsychicsListFragment.isFromLowFund = false;

                            }
                        }
                    }

                    @Override
                    public void isNmoUser(boolean isNmoUser) {

                    }
                });
            }
        }

    }

    @Override
    public void onPsychicBioClick(PsychicListResponseModel.ResultsBean psychic_details) {
        ButtonTappedEvn("photo", psychic_details);
        moveToBio(psychic_details);
    }

    /**
     * Opens the bio screen marked as coming from psychic match. It passes more fields than the
     * chat intents, including message status, hiatus, favourite and pick badges, and the video
     * URL.
     */
    private void moveToBio(PsychicListResponseModel.ResultsBean psychic_details) {
        Intent biointent = new Intent(this, PsychicsBioActivity.class);
        biointent.putExtra("isSearch", false);
        biointent.putExtra("isFromChat", false);
        biointent.putExtra("isFromList", false);
        biointent.putExtra("isFromMyReading", false);
        biointent.putExtra("isFromPsychicMatch", true);

        biointent.putExtra("extIds", String.valueOf(psychic_details.extId));
        biointent.putExtra("lineName", psychic_details.lineName);
        biointent.putExtra("tools", psychic_details.tools);
        biointent.putExtra("skills", psychic_details.skills);
        biointent.putExtra("specialities", psychic_details.specialities);
        biointent.putExtra("totalReadings", psychic_details.totalReadings);
        biointent.putExtra("usp", psychic_details.usp);
        biointent.putExtra("messageStatus", psychic_details.messageStatus);
        biointent.putExtra("basePrice", psychic_details.basePrice);
        biointent.putExtra("style", psychic_details.style);
        biointent.putExtra("serviceStartYear", psychic_details.serviceStartYear);
        biointent.putStringArrayListExtra("images", (ArrayList<String>) psychic_details.images);
        biointent.putExtra("chatStatus", psychic_details.chatStatus);
        biointent.putExtra("isChatEnabled", psychic_details.isChatEnabled);
        biointent.putExtra("isDirectMessageEnabled", psychic_details.isDirectMessageEnabled);
        biointent.putExtra("onHiatus", psychic_details.onHiatus);
        biointent.putExtra("lineStatus", psychic_details.lineStatus);
        biointent.putExtra("customerPrice", psychic_details.customerPrice);
        biointent.putExtra("isFavorite", psychic_details.isFavorite);
        biointent.putExtra("isCustomerPick", psychic_details.isCustomerPick);
        biointent.putExtra("isStaffPick", psychic_details.isStaffPick);
        biointent.putExtra("isRisingStar", psychic_details.isRisingStar);
        biointent.putExtra("isElitePsychic", psychic_details.isElitePsychic);
        biointent.putExtra("isNewPsychic", psychic_details.isNewPsychic);
        biointent.putExtra("peopleInQueue", psychic_details.peopleInQueue);
        biointent.putExtra("estimatedWaitTime", psychic_details.estimatedWaitTime);
        biointent.putExtra("isQueueEmpty", psychic_details.isQueueEmpty);
        biointent.putExtra("isQueueFull", psychic_details.isQueueFull);
        biointent.putExtra("onBreakMinutes", psychic_details.onBreakMinutes);
        biointent.putExtra("customerPlaceInQueue", psychic_details.customerPlaceInQueue);
        biointent.putExtra("isOfflineMessageBlocked", psychic_details.isOfflineMessageBlocked);
        biointent.putExtra("groupId", psychic_details.groupId);
        biointent.putExtra("overallScore", psychic_details.overallScore);
        biointent.putExtra("PsyVideoUrl", psychic_details.psychicVideoURL);
        biointent.putExtra("responses", psychic_details.responses);
        biointent.putExtra("isNewNcFlow", 2);
        biointent.putExtra("isPsyList", false);
        // The new-flow value 2 is stored in preferences as well as sent as an extra, matching the
        // setup intents.
        mSharedPreference.setIsNewNcFlow(2);

        startActivity(biointent);
        this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onPsychicTestimonialClick(PsychicListResponseModel.ResultsBean psychic_details) {
        ButtonTappedEvn("testimonial", psychic_details);
        moveToBio(psychic_details);
    }

    @Override
    public void onPsychicNameClick(PsychicListResponseModel.ResultsBean psychic_details) {
        ButtonTappedEvn("name & rating", psychic_details);
        moveToBio(psychic_details);
    }


    /**
     * Uses local video and test flags, so each event reflects only the tapped psychic.
     */
    private void ButtonTappedEvn(String btnText, PsychicListResponseModel.ResultsBean psData) {
        String screenName = MixPanelDataFields.ScreenName.psychic_notifications_participants.toString();
        boolean is_psychic_video = false, is_test_psychic = false;
        if (psData != null && !Validation.isEmptyString(psData.psychicVideoURL))
            is_psychic_video = true;
        if (psData != null && psData.isTestPsychic) {
            is_test_psychic = true;
        }

        new MixpanelGlobalEvents(this).Button_Tapped_Notification(psData, screenName, btnText, "psychic card", MixPanelDataFields.ScreenTitle.available_psychics.toString(), null, is_psychic_video + "", is_test_psychic + "");
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }


    /**
     * Maps adapter positions 0, 1 and 2 to slots 1, 2 and 3; any other value gives 0. Example:
     * positionc 2 stores 3.
     */
    private void setCtaPosition(int positionCta) {
        if (positionCta == 0) {
            ctaPosition = 1;
        } else if (positionCta == 1) {
            ctaPosition = 2;
        } else if (positionCta == 2) {
            ctaPosition = 3;
        } else {
            ctaPosition = 0;
        }
    }


    @Override
    public void getStatusResult(GetPsychicStatusResponseModel getPsychicStatusResponseModel) {
        // A null reply is ignored; any other reply is merged into the shown rows.
        if (getPsychicStatusResponseModel != null) {
            setPsychicStatusListData(getPsychicStatusResponseModel);
        }

    }

    /**
     * For each status entry, scans mPsychicList for the same extId and overwrites that row's live
     * fields: statuses, enabled flags, wait time, break minutes, queue place, blocking and
     * favourite. Each non-matching row passed on the way triggers a pool clear and a full refresh.
     * Example: an entry matching the third row causes two refreshes, then its fields are copied.
     */
    private void setPsychicStatusListData(GetPsychicStatusResponseModel getPsychicStatusResponseModel) {
        for (int i = 0; i < getPsychicStatusResponseModel.data.size(); i++) {

            for (int j = 0; j < mPsychicList.size(); j++) {
                if (mPsychicList.get(j).extId == getPsychicStatusResponseModel.data.get(i).extId) {
                    mPsychicList.get(j).chatStatus = getPsychicStatusResponseModel.data.get(i).chatStatus;
                    mPsychicList.get(j).messageStatus = getPsychicStatusResponseModel.data.get(i).messageStatus;
                    mPsychicList.get(j).lineStatus = getPsychicStatusResponseModel.data.get(i).lineStatus;
                    mPsychicList.get(j).isChatEnabled = getPsychicStatusResponseModel.data.get(i).isChatEnabled;
                    mPsychicList.get(j).isDirectMessageEnabled = getPsychicStatusResponseModel.data.get(i).isDirectMessageEnabled;
                    mPsychicList.get(j).estimatedWaitTime = getPsychicStatusResponseModel.data.get(i).estimatedWaitTime;
                    mPsychicList.get(j).onBreakMinutes = getPsychicStatusResponseModel.data.get(i).onBreakMinutes;
                    mPsychicList.get(j).customerPlaceInQueue = getPsychicStatusResponseModel.data.get(i).customerPlaceInQueue;
                    mPsychicList.get(j).isOfflineMessageBlocked = getPsychicStatusResponseModel.data.get(i).isOfflineMessageBlocked;
                    mPsychicList.get(j).isFavorite = getPsychicStatusResponseModel.data.get(i).isFavorite;
                    break;
                } else {
                    binding.rvParticipatingPsychicList.getRecycledViewPool().clear();
                    mPsychicMatchListAdaptor.notifyDataSetChanged();
                }
            }


        }
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the tapped view's id among settings, notifications, back and load-more.
        switch (view.getId()) {
            case R.id.btn_setting:

                startActivity(new Intent(this, SettingActivity.class));
                break;

            case R.id.iv_notification_icon:
                startActivity(new Intent(this, NotificationMainActivity.class));
                break;
            case R.id.imgbtn_back:
                // The back arrow logs a navigation event before closing through onBackPressed.
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "Navigation_Button_Tapped");
                bundle.putString("screen_name", "available psychics");
                bundle.putString("nav_button_type", "back arrow");
                bundle.putString("button_text", "back");
                Logs.newMixpanelEvent(this, bundle);
                onBackPressed();
                break;
            case R.id.btn_load_more_psychic:
                // Another page is requested only when at least 10 rows are shown, the server
                // reports more rows than are shown, and no load is running. Example: 10 rows with
                // totalCount 25 loads page 1; at 20 rows it loads page 2; at 25 rows the check
                // fails.
                if (mPsychicList.size() >= 10 && totalCount > mPsychicList.size() && !isloadmore) {
                    isloadmore = true;
                    // Placeholder item shown while the next page loads
                    mPsychicList.add(null);
                    binding.rvParticipatingPsychicList.getRecycledViewPool().clear();
                    // Notifies an insertion at the last index, so only the placeholder row is
                    // added.
                    mPsychicMatchListAdaptor.notifyItemInserted(mPsychicList.size() - 1);
                    // pageIndex is raised before the request because availablePsychicList reads it
                    // when it builds the request model.
                    pageIndex = pageIndex + 1;
                    availablePsychicList();
                }

                // The CTA event is logged on every tap, including taps the check above refuses.
                new MixpanelGlobalEvents(getApplicationContext()).CTA_Tapped_Notification(null, "see all psychics", "available psychics", "", "psychic notifications participants", null, null);

                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayBtnClick(String url) {

    }
}
