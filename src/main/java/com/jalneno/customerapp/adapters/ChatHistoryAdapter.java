/*
 * Backs a swipeable RecyclerView of past chat sessions, read from a static shared list in which a
 * null entry renders as a loading-spinner row. A scroll listener asks the registered
 * OnLoadMoreListener for more rows once the last visible position comes within five of the end,
 * then blocks further requests until setLoaded is called. Each bound row shows the name, last
 * message, relative time, presence icons and an email-transcript control. Tapping the row checks
 * the customer's status, fetches the psychic's bio and opens the web chat history; the transcript
 * button opens a confirmation dialog that sends the request and refreshes the fragment. Public
 * fields such as extId, channelSId, psyName, custEmail and dialodClick carry state between
 * binding, the dialog and network callbacks, so the order in which they are set matters.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.WebChatHistoryActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.ChatHistoryFragment;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.AddEmailTranscriptRequest;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.response_model.AddEmailTranscriptResponse;
import com.jalneno.customerapp.models.response_model.ChatHistoryResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.EmailTranscriptSendRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ChatHistoryAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {


    /**
     * Row type codes returned by getItemViewType: any null entry in messageList maps to
     * VIEW_TYPE_LOADING, every other entry to VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Static, so the value is shared by every instance; set true when a bio fetch succeeds or the
     * bio screen opens, and false when Send is tapped in the transcript dialog.
     */
    public static boolean isBackVisibility;
    public ProgressBarHandler progressBarHandler;
    /**
     * Refreshed from the layout manager on every scroll event and compared against
     * visibleThreshold to decide when to page.
     */
    private int totalItemCount, lastVisibleItem;
    public int extId;
    /**
     * sourcePlatform goes unchanged into each transcript request. emailScriptSentDate is only
     * assigned when a bound row has a non-empty sent date, so otherwise it keeps the value from
     * the row bound before.
     */
    public String sourcePlatform = "57", emailScriptSentDate, isClickDialogbtn, channelSId, psyName;
    /**
     * dialodClick switches getPsychicDetails between storing analytics fields and navigating.
     * isSentEmailClick marks that a send spinner is up and is cleared when a sent row is bound.
     */
    public boolean dialodClick = false, dilogYesbtn, isSentEmailClick, isEmailTranscriptSent, psyFavEvent;
    /**
     * Filled from the bio response only while dialodClick is set, alongside psyNameEvent and
     * psyExtidEvent.
     */
    public float psyPriceEvent, overAllScoreEvene;
    /**
     * Last bio response received from any fetch; it is the payload for all three analytics events.
     */
    public PsychicBioResponseModel bioResponse;
    public String psyNameEvent, psyExtidEvent;
    /**
     * Static, so all adapter instances bind from the same list; a null element stands for the
     * loading row at the end.
     */
    public static List<ChatHistoryResponseModel.ResultsBean> messageList = new ArrayList<>();
    public ChatHistoryFragment chatHistoryFragment;
    public String isFavorite, custEmail;
    private OnDeleteRecentChat onDeleteRecentChat;
    private Activity activity;
    public String setSelectionValue;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a load-more request fires until setLoaded is called, suppressing
     * repeated requests while scrolling.
     */
    private boolean isLoading;
    private int visibleThreshold = 5;
    private CustomerGetDetailAPI customerGetDetailAPI;

    /**
     * The RecyclerView must already have a LinearLayoutManager (or subclass) set; the cast fails
     * for other managers, and a missing manager leaves the scroll check inert. The listener is
     * registered once here for the adapter's lifetime.
     */
    public ChatHistoryAdapter(RecyclerView recyclerView, Activity activity, OnDeleteRecentChat onDeleteRecentChat, ChatHistoryFragment chatHistoryFragment) {
        this.onDeleteRecentChat = onDeleteRecentChat;
        this.activity = activity;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager != null) {

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Pages when the end of the list is near, e.g. 20 items with position 15
                    // visible gives 20 <= 20 and fires, while position 14 gives 20 <= 19 and does
                    // not.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold))
                    {
                        if (onLoadMoreListener != null)
                        {
                            onLoadMoreListener.onLoadMore();

                        }
                        // Set even when no listener is registered, so paging stays off until
                        // setLoaded is called.
                        isLoading = true;
                    }
                }
            }
        });
        customerGetDetailAPI = new CustomerGetDetailAPI(activity);
        this.chatHistoryFragment = chatHistoryFragment;
        progressBarHandler = new ProgressBarHandler(activity);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields the spinner row, letting the caller show loading by appending null
        // to messageList.
        return messageList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            if (activity != null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_history, parent, false);
                return new MyViewHolder(view);
            }
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int mPosition) {

        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) viewHolder;

            // LayDown keeps the delete button fixed underneath while the row surface slides over
            // it.
            myHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            myHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                }
            });

            myHolder.swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
                @Override
                public void onDoubleClick(SwipeLayout layout, boolean surface) {
                }
            });

            // Guards against binding before any rows are loaded.
            if (messageList.size() != 0) {
                final ChatHistoryResponseModel.ResultsBean messages = messageList.get(mPosition);
                myHolder.psychicNameTv.setText(messages.lineName);
                myHolder.messageTv.setText(messages.text);
                // These fields are overwritten on every bind, so afterwards they hold the values
                // of the most recently bound row, not necessarily the one the user taps.
                isEmailTranscriptSent = messages.isEmailTranscriptSent;
                custEmail = messages.customerEmail;

                if (!Validation.isEmptyString(messages.emailTranscriptsSentDate)) {
                    emailScriptSentDate = ConvertJsonDate(messages.emailTranscriptsSentDate);
                }
                // Converts the ISO timestamp to a relative label; an unparseable value shows as an
                // empty string.
                String timeAgo = stringToDate(messages.timestamp);
                myHolder.timeTv.setText(timeAgo);
                myHolder.chatIv.setVisibility(View.VISIBLE);
                myHolder.buttonDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the server extId and this bound position to the owner, which does
                        // the actual removal.
                        onDeleteRecentChat.onDelete(messages.extId, mPosition);
                    }
                });

                //onClick to details view
                myHolder.list_item_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                // A local NMO flag shows the alert at once; otherwise the server customer detail
                // is fetched and its nmo field decides between the alert and opening the chat.
                if (TwilioApplication.isNmo) {
                            new NmoAlertPopUp(activity).alertShow();
                } else {

                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                    @Override
                                    public void getCustDetailResponse(PaySettingResponseModel mData) {
                                        if (mData.nmo) {
                                            new NmoAlertPopUp(activity).alertShow();
                                        } else {

                        // With dialodClick false this fetch ends by opening the web chat history
                        // for this psychic.
                        getPsychicDetails(v.getContext(), String.valueOf(messages.extId), false);
                        // Clears the unread flag in the shared list; nothing is notified here, so
                        // the dot disappears only when the row is rebound.
                        messageList.get(mPosition).haveNewMessages = false;

                    }


                                    }

                                    @Override
                                    public void isNmoUser(boolean isNmo) {


                                    }
                    });
                }
             }
        });

                // Two visual states: an enabled button with the target address, or a disabled
                // button with the last sent date and a spam-folder hint.
                if (!isEmailTranscriptSent) {

                    myHolder.ll_email_transcript_btn.setEnabled(true);
                    myHolder.ll_email_transcript_inactive.setVisibility(View.GONE);
                    myHolder.emailtransscript_checkspam.setVisibility(View.GONE);
                    myHolder.sendEmailTv.setVisibility(View.VISIBLE);
                    myHolder.sendEmailTv.setText("Transcript will be sent to " + custEmail);
                    myHolder.ll_email_transcript_btn.setBackgroundResource(R.drawable.border_rounded_howit_faq);
                    myHolder.emailtransscriptTV.setTextColor(activity.getResources().getColor(R.color.color_filter_statusbar));

                    myHolder.ll_email_transcript_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped row's identifiers are copied into fields just before the
                            // dialog opens, because showDialog and sendEmailTrascript read them
                            // from the fields rather than from parameters.
                            extId = messages.extId;
                            psyName = messages.lineName;
                            channelSId = messages.channelSid;
                            showDialog(activity);
                        }
                    });

                } else {
                    myHolder.ll_email_transcript_btn.setEnabled(false);
                    myHolder.ll_email_transcript_btn.setBackgroundResource(R.drawable.border_rounded_email_trans);
                    myHolder.emailtransscriptTV.setTextColor(activity.getResources().getColor(R.color.email_transcript_btn_color));

                    myHolder.sendEmailTv.setVisibility(View.GONE);
                    myHolder.ll_email_transcript_inactive.setVisibility(View.VISIBLE);
                    myHolder.inactiveTV.setText("Transcript last emailed to " + custEmail + " " + emailScriptSentDate);
                    myHolder.emailtransscript_checkspam.setVisibility(View.VISIBLE);
                    // The spinner started by sendEmailTrascript stays up until a refreshed bind
                    // reaches a row that is now marked as sent.
                    if (isSentEmailClick == true) {
                        progressBarHandler.hide();
                        isSentEmailClick = false;

                    }
                }




                // Only the image at index 2 of the list is loaded; the blank placeholder shows
                // while loading and on error.
                if (messages.images != null && messages.images.size() != 0) {
                    int imageCount = messages.images.size();
                    String url = "";
                    if (imageCount > 2) {
                        url = messages.images.get(2);
                    }
                    Picasso.with(myHolder.psychicImage.getContext())
                            .load(url)
                            .placeholder(R.drawable.psychicimg_blank)
                            .error(R.drawable.psychicimg_blank)
                            .centerCrop().noFade().fit()
                            .into(myHolder.psychicImage);
                }

                myHolder.psychicImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar opens the bio screen, while a tap on the rest of the row
                        // opens the chat history.
                        moveBio(mPosition);
                    }
                });


                if (messages.haveNewMessages) {
                    myHolder.dot_iv.setVisibility(View.VISIBLE);
                } else {
                    myHolder.dot_iv.setVisibility(View.INVISIBLE);
                }




                // Chat icon when chatStatus is "Available", offline messages are not blocked and
                // lineStatus is offline or available in any case; otherwise the direct-message
                // icon when messageStatus is "Available"; otherwise hidden.
                if (messages.chatStatus != null && messages.isChatEnabled) {

                    myHolder.chatIv.setVisibility(View.VISIBLE);

                    // messageStatus is dereferenced without a null check here. Only chatStatus is
                    // tested.
                    if (messages.chatStatus.equals("Available") && !messages.isOfflineMessageBlocked && ("offline".equalsIgnoreCase(messages.lineStatus) || "available".equalsIgnoreCase(messages.lineStatus))) {

                        myHolder.chatIv.setImageDrawable(myHolder.messageTv.getContext().getResources().getDrawable(R.drawable.chat_history_chat_icon));

                    } else if (messages.messageStatus.equals("Available")) {

                        myHolder.chatIv.setImageDrawable(myHolder.messageTv.getContext().getResources().getDrawable(R.drawable.chathistory_dm_icon));

                    } else {

                        myHolder.chatIv.setVisibility(View.GONE);
                    }
                } else {

                    myHolder.chatIv.setVisibility(View.GONE);
                }


                // Call icon by exact lineStatus: "Available" shows the online icon, an empty
                // string hides it, and any other value shows the offline icon. A null status
                // leaves the icon as the recycled view had it.
                if (messages.lineStatus != null) {
                    switch (messages.lineStatus) {

                        case "Available":

                            myHolder.callIv.setImageDrawable(ContextCompat.getDrawable(myHolder.messageTv.getContext(), R.drawable.chat_history_onlineline_call_icon));
                            myHolder.callIv.setVisibility(View.VISIBLE);
                            break;
                        case "":

                            myHolder.callIv.setVisibility(View.GONE);
                            break;
                        default:

                            myHolder.callIv.setImageDrawable(ContextCompat.getDrawable(myHolder.messageTv.getContext(), R.drawable.chat_history_icon_phoneoffline));
                            myHolder.callIv.setVisibility(View.VISIBLE);
                            break;
                    }

                }

                // Replaces the drawable chosen above without changing visibility: no queue
                // position keeps the online/offline choice, and any queue position shows the gray
                // talk-now icon.
                if (messages.customerPlaceInQueue == 0) {

                    if ("Available".equals(messages.lineStatus)) {

                        myHolder.callIv.setImageDrawable(ContextCompat.getDrawable(myHolder.messageTv.getContext(), R.drawable.chat_history_onlineline_call_icon));

                    } else {

                        myHolder.callIv.setImageDrawable(ContextCompat.getDrawable(myHolder.messageTv.getContext(), R.drawable.chat_history_icon_phoneoffline));
                    }

                } else {

                    myHolder.callIv.setImageDrawable(myHolder.messageTv.getContext().getDrawable(R.drawable.talknowgray));

            }


                // Registers this row with the swipe library's item manager, so its open or closed
                // state follows the position when views are recycled.
                mItemManger.bindView(myHolder.itemView, mPosition);

            }

        } else if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            // Spinner for the loading row; it needs no data from the list.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports a single row.
        return messageList == null ? 1 : messageList.size();

    }

    /**
     * Caches the view lookups from item_chat_history once per inflated row so binding only sets
     * values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder

    {

        CircleImageView psychicImage;
        TextView psychicNameTv, messageTv, timeTv;
        ImageView chatIv, callIv, dot_iv;

        SwipeLayout swipeLayout;
        TextView buttonDelete;
        RelativeLayout list_item_rl, ll_email_transcript_inactive;
        LinearLayout ll_email_transcript_btn, ll_main_email_transcript;
        TextView inactiveTV, sendEmailTv, emailtransscript_checkspam, oncePerdayTV, emailtransscriptTV;

        MyViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            buttonDelete = (TextView) itemView.findViewById(R.id.delete);

            psychicImage = (CircleImageView) itemView.findViewById(R.id.circular_iv_psychi);
            psychicNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            messageTv = (TextView) itemView.findViewById(R.id.tv_chat_text);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            callIv = (ImageView) itemView.findViewById(R.id.iv_call);
            chatIv = (ImageView) itemView.findViewById(R.id.iv_chat);
            dot_iv = (ImageView) itemView.findViewById(R.id.iv_dot);
            list_item_rl = (RelativeLayout) itemView.findViewById(R.id.list_item);
            ll_main_email_transcript = (LinearLayout) itemView.findViewById(R.id.lay_email_transcript_main);
            ll_email_transcript_btn = (LinearLayout) itemView.findViewById(R.id.btn_email_transscript);
            ll_email_transcript_inactive = (RelativeLayout) itemView.findViewById(R.id.lay_inactive);
            inactiveTV = (TextView) itemView.findViewById(R.id.emailtransscript_inactive);
            sendEmailTv = (TextView) itemView.findViewById(R.id.emailtransscript_sendEmail);
            emailtransscript_checkspam = (TextView) itemView.findViewById(R.id.emailtransscript_checkspam);
            oncePerdayTV = (TextView) itemView.findViewById(R.id.emailtransscript_onceperday);
            emailtransscriptTV = (TextView) itemView.findViewById(R.id.btn_email_transscript_txt);
        }

    }

    /**
     * Must be called once a load-more request has finished; until then the scroll listener never
     * pages again.
     */
    public void setLoaded() {

        isLoading = false;
    }

    /**
     * Implemented by the owner to remove a chat; receives the server extId and the adapter
     * position that was bound.
     */
    public interface OnDeleteRecentChat {
        void onDelete(int extId, int psyPosition);
    }


    /**
     * Holder for the item_loading row that shows only an indeterminate progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Tells the swipe library which view in each row is the SwipeLayout; it must match the id
     * looked up in MyViewHolder.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }


    //get psychic full details
    public void getPsychicDetails(final Context context, String extId, boolean isBio) {

        String TAG = "Psychibio";
        Log.d(TAG, "entery");
        String userId = AppPreferences.getTokens(context).userId;
        PsychicBioRequestModel requestModel = new PsychicBioRequestModel(extId + "", userId);
        PsychicBioRequest.getInstance().send(context, requestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel mData) {
                Log.d(TAG, "******" + isBio);
                isBackVisibility = true;
                bioResponse = mData;
              if (dialodClick) {
                    psyNameEvent = mData.lineName;
                    psyExtidEvent = mData.extId;
                    psyPriceEvent = mData.customerPrice;
                    psyFavEvent = mData.isFavorite;
                    overAllScoreEvene = mData.overallScore;
                    dialodClick = false;
                    return;
                }
                // Static markers are set before leaving for the web chat screen.
                StaticVarUtils.isDmPush = true;
                StaticVarUtils.logglyScreenIdentifier = "ChatHistory";
                moveWebChaHistory(mData);


            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                Log.d(TAG, "failed");
            }
        });


    }


    /**
     * Opens the bio screen flagged as coming from reading history, passing the row's extId as a
     * string. Any exception, for example a stale position, is caught and printed so the tap does
     * nothing.
     */
    private void moveBio(int mPosition) {
        try {
            isBackVisibility = true;
            Intent intent = new Intent(activity, PsychicsBioActivity.class);
            intent.putExtra("isSearch", false);
            intent.putExtra("isFromChat", false);
            intent.putExtra("isFromList", false);
            intent.putExtra("isFromMyReading", true);
            intent.putExtra("extIds", String.valueOf(messageList.get(mPosition).extId));
            intent.putExtra("lineName", messageList.get(mPosition).lineName);
            StaticVarUtils.screenIdentifier = "Chat History";
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a UTC timestamp of the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z' and buckets its age: under 5
     * minutes, and any future time, gives "Just Now"; 5 to 59 minutes gives "N Minutes ago"; 1 to
     * 11 hours gives "1 Hour ago" or "N Hours ago"; 13 to 23 hours gives "Yesterday"; anything
     * else gives MM/dd/yy in the device zone. For example, 90 minutes gives time 90 and hrs 1, so
     * "1 Hour ago", while 12h30m gives hrs 12 and falls through to the date.
     */
    private String stringToDate(String aDate) {
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startDate;
        try {
            startDate = df.parse(aDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
            Calendar c = Calendar.getInstance();
            c.setTime(startDate);
            long timediff = System.currentTimeMillis() - c.getTimeInMillis();
            // Both values come from the same millisecond difference: time is whole minutes and hrs
            // is whole hours, each truncated.
            long time = timediff / (1000 * 60);
            long hrs = timediff / (1000 * 60 * 60);
            if (time < 5) {
                return "Just Now";
            } else if (time < 60) {
                if (time == 1) {
                    return String.valueOf(time).concat( " Minutes ago");
                } else {
                    return String.valueOf(time).concat( " Minutes ago");
                }
            } else if (hrs < 12) {
                if (hrs == 1) {
                    return String.valueOf(hrs).concat( " Hour ago");
                } else {
                    return String.valueOf(hrs).concat( " Hours ago");
                }
            } else if (12 < hrs && hrs < 24) {
                return "Yesterday";
            } else {
                return String.valueOf(dateFormat.format(c.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Shows the non-cancelable confirmation dialog for the row whose extId, psyName and channelSId
     * were just stored, with custEmail taken from the last bound row. It also fetches the bio so
     * analytics get the current psychic. Each button repeats the fetch, logs which button was
     * tapped and dismisses the dialog.
     */
    public void showDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.email_transcript_dialog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CustomFontTextView transcriptPopupTxt = (CustomFontTextView) dialog.findViewById(R.id.transcript_popup_txt);
        CustomFontTextView transcriptPopupEmailTxt = (CustomFontTextView) dialog.findViewById(R.id.transcript_popup_email);
        CustomFontTextView transcriptPopupNumTxt = (CustomFontTextView) dialog.findViewById(R.id.transcript_popup_Numper);
        LinearLayout tvCancel = (LinearLayout) dialog.findViewById(R.id.tv_cancel);
        LinearLayout tvSend = (LinearLayout) dialog.findViewById(R.id.tv_send);
        LinearLayout tv_cust_call = (LinearLayout) dialog.findViewById(R.id.tv_cust_care_call);


        transcriptPopupTxt.setText("to send your transcript with\n Psychic " + psyName);
        transcriptPopupEmailTxt.setText("to " + "\n" + custEmail);
        transcriptPopupNumTxt.setText("If you need to change your email\n address, please call Customer Care \n at +1 (800) 555-0100.");
        dialog.show();
        // Runs before dialodClick is set; the response must only be handled after the flag is set,
        // or it would navigate to the chat history instead of filling analytics fields.
        getPsychicDetails(activity, String.valueOf(extId), false);
        // After 3000 ms on the calling thread's looper, the button-tapped and alert-viewed events
        // are sent with whatever bioResponse holds at that moment.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setDataForMixpanelButtonTapped();
                setDataForMixpanelAlertViewed();
            }
        }, 3000);
        // Marks the next bio response as analytics-only and records that a send may follow.
        dialodClick = true;
        dilogYesbtn = true;
        isSentEmailClick = true;

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPsychicDetails(v.getContext(), String.valueOf(extId), false);
                setDataForMixpanelAlertTaped("Cancel");
                dialodClick = true;
                dilogYesbtn = false;
                dialog.dismiss();

            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackVisibility = false;

                // Sends first; the spinner it shows is hidden by the failure callbacks or by the
                // refreshed bind.
                sendEmailTrascript();
                getPsychicDetails(v.getContext(), String.valueOf(extId), false);
                setDataForMixpanelAlertTaped("Confirm");
                dialodClick = true;
                dilogYesbtn = true;
                isSentEmailClick = true;
                dialog.dismiss();
            }
        });
        tv_cust_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a confirmation with the customer-care number. Confirming builds an
                // ACTION_DIAL intent, which opens the dialer with the number filled in and does
                // not place the call itself.
                showAlertDialog("", activity.getString(R.string.contactus_customercare_no), "Call"
                        , activity.getResources().getString(R.string.al_cancel),
                        new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {

                                String phone = activity.getString(R.string.contactus_customercare_no);
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + phone));
                                activity.startActivity(callIntent);
                            }
                        });
                getPsychicDetails(v.getContext(), String.valueOf(extId), false);
                setDataForMixpanelAlertTaped("call customer care");
                dialodClick = true;
                dilogYesbtn = false;
                dialog.dismiss();
            }
        });
    }



    /**
     * Sends the transcript request for the stored extId and channelSId from source platform "57".
     * The spinner is hidden here on failure or when isSuccess is false. On success it is hidden
     * when the refreshed list rebinds a sent row.
     */
    public void sendEmailTrascript() {
        // A new handler replaces the field on each send, so the hide in onBindViewHolder and in
        // these callbacks acts on this spinner.
        progressBarHandler = new ProgressBarHandler(activity);
        progressBarHandler.show();
        // Carries the stored user id, the tapped row's extId and channelSId, and sourcePlatform.
        AddEmailTranscriptRequest requestModel = new AddEmailTranscriptRequest(AppPreferences.getTokens(activity).userId, extId, channelSId, sourcePlatform);
        EmailTranscriptSendRequest.getInstance().send(activity, requestModel, new Listener<AddEmailTranscriptResponse>() {
            @Override
            public void onSuccess(AddEmailTranscriptResponse mData) {
                AddEmailTranscriptResponse bioResponse = mData;
                // A response with isSuccess false hides the spinner.
                if (bioResponse.isSuccess) {
                    String userId = AppPreferences.getTokens(activity).userId;
                    // Asks the fragment to reload the list for this user; the rebind then shows
                    // the sent state.
                    chatHistoryFragment.viewRefresh(userId);
                } else {
                    progressBarHandler.hide();
                }
            }

            @Override
            public void onFailure(int errorCode, final VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }


    /**
     * Strips "/Date(", "-0000" and ")/" so that only epoch milliseconds remain, e.g.
     * "/Date(86400000-0000)/" becomes "86400000". That value is formatted as MM/dd/yy in the
     * device zone. Any other leftover text makes Long.valueOf throw NumberFormatException, which
     * this method does not catch.
     */
    public String ConvertJsonDate(String jsonDateString) {
        Calendar cal1 = Calendar.getInstance();
        String DateString = jsonDateString;
        String DateRevised = DateString.replace("/Date(", "");
        DateRevised = DateRevised.replace("-0000", "");
        DateRevised = DateRevised.replace(")/", "");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
        cal1.setTimeInMillis(Long.valueOf(DateRevised));
        return String.valueOf(dateFormat.format(cal1.getTime()));
    }

    /**
     * Logs the EmailMyTranscript click-through on the ChatHistory screen with the current
     * bioResponse.
     */
    private void setDataForMixpanelButtonTapped() {

        new MixpanelGlobalEvents(activity).Button_Tapped(bioResponse, MixPanelDataFields.ScreenName.ChatHistory.toString(), MixPanelDataFields.ButtonText.EmailMyTranscript.toString(), MixPanelDataFields.ButtonType.ClickThrough.toString(), MixPanelDataFields.ScreenName.ChatHistory.toString(), null, null);
    }

    /**
     * Logs that the ConfirmEmailTranscript alert was shown on ChatHistory.
     */
    private void setDataForMixpanelAlertViewed() {

        new MixpanelGlobalEvents(activity).Alert_Viewed(bioResponse, MixPanelDataFields.AlertType.ConfirmEmailTranscript.toString(), MixPanelDataFields.ScreenTitle.ChatHistory.toString(), MixPanelDataFields.ScreenName.ChatHistory.toString(), null);
    }

    /**
     * Logs which dialog button was pressed: "Cancel", "Confirm" or "call customer care".
     */
    private void setDataForMixpanelAlertTaped(String ButtonText) {

        new MixpanelGlobalEvents(activity).Alert_Tapped(bioResponse, MixPanelDataFields.AlertType.ConfirmEmailTranscript.toString(), ButtonText, MixPanelDataFields.ScreenName.ChatHistory.toString(), null, null);
    }

    /**
     * Shows an AppDialog and forwards its OK callback to the caller's callback; the final false is
     * passed through unchanged.
     */
    private void showAlertDialog(String title, String message, String yesSideBtn, String noSideBtn, final ChatFragment.OnAlertOkClick onAlertOkClick) {
        new AppDialog(activity).showAlertDialog(title, message, yesSideBtn, noSideBtn, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();

            }
        }, false);
    }

    private void moveWebChaHistory(PsychicBioResponseModel bioResponse) {

        // Built from the CHAT_SPA base followed by the stored chat token, then pid, cid, v and
        // platform parameters.
        String webUrlChat = UrlUtils.CHAT_SPA + AppPreferences.getTokens(activity).chatToken + "&pid=" + bioResponse.extId + "&cid=" + AppPreferences.getTokens(activity).userId + "&v=customer&platform=android";
        try {
            String chatEndUrl = "https://links.example/AllPsychic";
            // The end URL is URL-encoded as a query value, and history mode is switched on. If
            // encoding throws, the URL is sent without these two parameters.
            webUrlChat = webUrlChat + "&chatendurl=" + URLEncoder.encode(chatEndUrl, "utf-8") + "&ishistorymode=true";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The psychic's name and the finished URL are handed to the web chat history screen as
        // extras.
        Intent intent = new Intent(activity, WebChatHistoryActivity.class);
        intent.putExtra("mPsychicName", bioResponse.lineName);
        intent.putExtra("WebUrl", webUrlChat);
        activity.startActivity(intent);


    }


}
