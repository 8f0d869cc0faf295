package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.response_model.UpcomingReadingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class PsychicsListFragment extends Fragment implements View.OnClickListener,
        DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicStatusListener, PsychicApiListner {
    TextView textview;
    BroadcastReceiver broadcast_reciever;
    public AppBarLayout appBarLayout;
    private TextView mEtaBarTitleTv, mEtaBarTimeTv, mEtaBarCallBackTv, mEtaBarTitleCall, mEtaBarTitleYour, mEtaBarTitleAppoitment;
    public LinearLayout mEtaBarLL;
    private CircleImageView mEtaBarImageView;
    Activity context;
    public String sortBy = "";
    public int extId = 0;
    private int clickcount = 0;
    private boolean promtDelviredEvent;
    public static String previousidentifier;
    private int starClickCount;
    public ImageView btn_star_rating;
    public ImageView img_greenicon;
    public ImageView img_star_rating_greenicon;
    public NestedScrollView mNestedScrollView;
    public RecyclerView recyclerView;
    public SharedPreference sharedPreference;
    /*ETA*/
    private LinearLayout llCallbackQueueBanner, llChatQueueBanner;
    private ImageView ivEtaChatButton;
    private TextView tvEtaCallbackQueue, tvEtaChatPsyTitle, tvEtaPsyAvail, mEtaCancelBannerBtn;
    private RelativeLayout rlMainbannerUi;

    private boolean CallbackQueueBannerShow = false;
    private int id = 0;

    private void setupEtaBar(UpcomingReadingResponseModel upcomingReadingResponseModel) {
        if (upcomingReadingResponseModel != null) {
            // Position of the reading the banner refers to; stays 0 unless a chat-only psychic is found
            int length = 0;
            boolean flag = false;

            // Looks for the first reading whose psychic is offline by phone but available for chat
            // and whose id was not stored when that banner was closed. That one gets the chat
            // banner, and its index is kept in length for the listeners.
            for (int i = 0; i < upcomingReadingResponseModel.results.size(); i++) {
                if (upcomingReadingResponseModel.results.get(i).psychic.lineStatus.equalsIgnoreCase("offline")
                        && upcomingReadingResponseModel.results.get(i).psychic.chatStatus.equalsIgnoreCase("available")) {

                    if (!sharedPreference.getCallbackChatBannerreadingIDListSize().contains("" + upcomingReadingResponseModel.results.get(i).id)) {
                        // Once the banner has been closed (the hide flag is set), neither banner
                        // shows again until something resets the flag. The chat branch writes
                        // false here only on the path where it was already false.
                        if (!sharedPreference.getCallbackBammerHide()) { // Show

                            // promtDelviredEvent is never set in this method, so each pass that
                            // shows the chat banner may log the delivered event again.
                            if (getActivity() != null && !promtDelviredEvent) {
                                new MixpanelGlobalEvents(getActivity()).Prompt_Delivered_Viewed(upcomingReadingResponseModel.results.get(i),
                                        "don\u2019t wait. chat now!",
                                        "callback queue banner with chat option",
                                        MixPanelDataFields.CtaLocation.allpsychic.toString());
                            }


                            llChatQueueBanner.setVisibility(View.VISIBLE);
                            llCallbackQueueBanner.setVisibility(View.GONE);
                            tvEtaChatPsyTitle.setText("You are in Psychic " + upcomingReadingResponseModel.results.get(i).psychic.lineName);

                            String str2 = upcomingReadingResponseModel.results.get(i).psychic.lineName + " is <b>currently</b> only available for Chat.";
                            tvEtaPsyAvail.setText(Html.fromHtml(str2));

                            CallbackQueueBannerShow = true;
                            rlMainbannerUi.setVisibility(View.VISIBLE);
                            sharedPreference.setCallbackBannerHide(false);
                            flag = true;
                            length = i;
                            break;
                        } else {
                            rlMainbannerUi.setVisibility(View.GONE);
                        }
                    }
                }
            }


            if (!flag) {
                if (!sharedPreference.getCallbackBammerHide()) {
                    Collections.sort(upcomingReadingResponseModel.results, new Comparator<UpcomingReadingResponseModel.Result>() {
                        @Override
                        public int compare(UpcomingReadingResponseModel.Result obj1, UpcomingReadingResponseModel.Result obj2) {
                            // Plain subtraction is fine for wait minutes but would overflow for
                            // values near the int limits. The sort changes the order of the shared
                            // results list, which the click listeners below also read by index.
                            return obj1.psychic.estimatedWaitTime - obj2.psychic.estimatedWaitTime;
                        }
                    });
                    rlMainbannerUi.setVisibility(View.VISIBLE);
                    CallbackQueueBannerShow = false;
                    /*Callback ETA*/
                    llChatQueueBanner.setVisibility(View.GONE);
                    llCallbackQueueBanner.setVisibility(View.VISIBLE);
                    mEtaBarCallBackTv.setVisibility(View.GONE);
                    // Here length is always 0, since a chat-only match sets flag and skips this
                    // branch, so after the sort this is the reading with the shortest estimated
                    // wait. The list must not be empty or get(0) throws.
                    int estimatedWait = upcomingReadingResponseModel.results.get(length).psychic.estimatedWaitTime;
                    String linename = upcomingReadingResponseModel.results.get(length).psychic.lineName;
                    String availableTime = "";

                    // Minutes are split into hours and minutes only above 60, so 60 shows "60
                    // minutes" while 125 gives 2 hrs and 5 mins, written "2 hrs 5 mins". A
                    // remainder of 0 or 1 uses the singular, so 61 gives "1 hr 1 min".
                    if (estimatedWait > 60) {
                        int estimatedWaitforhour = estimatedWait / 60;
                        int estimatedWaitformint = estimatedWait % 60;
                        String hourString, minString;

                        hourString = estimatedWaitforhour > 1 ? "hrs" : "hr";
                        minString = estimatedWaitformint > 1 ? "mins" : "min";

                        availableTime = estimatedWaitforhour + " " + hourString + " " + estimatedWaitformint + " " + minString;
                    } else {
                        availableTime = String.valueOf(estimatedWait + " minutes");
                    }
                    if (upcomingReadingResponseModel.results.get(length).type.equalsIgnoreCase("Appointment")) {
                        mEtaBarTitleYour.setVisibility(View.VISIBLE);
                        mEtaBarTitleAppoitment.setVisibility(View.VISIBLE);
                        String date = upcomingReadingResponseModel.results.get(length).date;
                        mEtaBarTitleTv.setText(" with " + linename + " is scheduled for:");
                        mEtaBarTimeTv.setText(ConvertJsonDateforScheduleAppot(date));
                    } else if (upcomingReadingResponseModel.results.get(length).psychic.lineStatus.equalsIgnoreCase("Offline")) {
                        mEtaBarTitleYour.setVisibility(View.VISIBLE);
                        mEtaBarTitleCall.setVisibility(View.VISIBLE);
                        mEtaBarTitleTv.setText(" is estimated to begin in:");
                        mEtaBarTimeTv.setText(availableTime + " upon " + upcomingReadingResponseModel.results.get(length).psychic.lineName + "'s return");
                    } else if (upcomingReadingResponseModel.results.get(length).psychic.lineStatus.equalsIgnoreCase("OnBreak")) {
                        mEtaBarTitleYour.setVisibility(View.VISIBLE);
                        mEtaBarTitleCall.setVisibility(View.VISIBLE);
                        mEtaBarTitleTv.setText(" is estimated to begin in:");
                        mEtaBarTimeTv.setText(availableTime + " upon " + upcomingReadingResponseModel.results.get(length).psychic.lineName + "'s return");
                    } else {
                        mEtaBarTitleYour.setVisibility(View.VISIBLE);
                        mEtaBarTitleCall.setVisibility(View.VISIBLE);
                        mEtaBarTitleTv.setText(" is estimated to begin in:");
                        mEtaBarTimeTv.setText(availableTime);
                    }
                    mEtaBarTimeTv.setVisibility(View.VISIBLE);
                    mEtaBarLL.setOnClickListener(this);

                    /*More line*/
                    if (upcomingReadingResponseModel.results.size() > 1) {
                        String type = upcomingReadingResponseModel.results.get(1).type;
                        String txt = "";
                        for (UpcomingReadingResponseModel.Result obj : upcomingReadingResponseModel.results) {
                            if (obj.type.equalsIgnoreCase(type)) {
                                if (upcomingReadingResponseModel.results.size() - 1 > 1) {
                                    txt = "+" + (upcomingReadingResponseModel.results.size() - 1) + " More " + type + "s >";
                                } else {
                                    txt = "+" + (upcomingReadingResponseModel.results.size() - 1) + " More " + type + " >";
                                }
                            } else {
                                if (upcomingReadingResponseModel.results.size() - 1 > 1) {
                                    txt = "+" + (upcomingReadingResponseModel.results.size() - 1) + " More Pending >";
                                } else {
                                    txt = "+" + (upcomingReadingResponseModel.results.size() - 1) + " More Pending >";
                                }
                            }
                        }

                        SpannableString content = new SpannableString(txt);
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                        mEtaBarCallBackTv.setText(content);
                        mEtaBarCallBackTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlMainbannerUi.setVisibility(View.GONE);
                    return;
                }
            }
            // A final copy lets the anonymous listeners capture the index. They read the results
            // list when clicked, not when they are set up.
            final int finalEtaPosition = length;
            mEtaCancelBannerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEtaBarLL.setVisibility(View.GONE);
                    // Closing the banner saves the close together with the current result count
                    // and the hide flag. In chat mode it also stores the reading id, so the chat
                    // banner skips that reading on later loads.
                    sharedPreference.setReadingCount(sharedPreference.getReadingCount() + 1);
                    sharedPreference.setCallbackChatBannerListSize(upcomingReadingResponseModel.results.size());

                    sharedPreference.setCallbackBannerHide(true);
                    // CallbackQueueBannerShow is a field, so the listener reads its value at click
                    // time, which may be from a later call than the one that set up the listener.
                    if (CallbackQueueBannerShow) {
                        int id = upcomingReadingResponseModel.results.get(finalEtaPosition).id;
                        sharedPreference.setCallbackChatBannerreadingIDListSize(id);
                        if (getActivity() != null)
                            new MixpanelGlobalEvents(getActivity()).Button_Tapped(upcomingReadingResponseModel.results.get(finalEtaPosition),
                                    " callback queue banner with chat option",
                                    "x close",
                                    "x close icon",
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                    null, null);
                    }
                }
            });

            // The queue-count link is only wired when there is more than one reading, the same
            // condition under which it is made visible.
            if (upcomingReadingResponseModel.results.size() > 1) {
                mEtaBarCallBackTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal = false;
                        ((BaseActivity) context).setViewSelected("Reading Fragment");
                        ((BaseActivity) context).setBottomNavVisibility(true);
                        ((BaseActivity) context).clearPushCredential();
                    }
                });
            }

            // Index 3 of images is used, so the list needs at least four entries. A non-empty list
            // with fewer makes get(3) throw.
            if (upcomingReadingResponseModel.results.get(length).psychic.images != null && upcomingReadingResponseModel.results.get(length).psychic.images.size() != 0) {
                Picasso.with(context).load(upcomingReadingResponseModel.results.get(length).psychic.images.get(3)).placeholder(R.drawable.light_gray)
                        .centerCrop().noFade().fit().into(mEtaBarImageView);
                mEtaBarImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        getPsychicBio(upcomingReadingResponseModel.results.get(finalEtaPosition).psychic.extId);
                        if (CallbackQueueBannerShow) {
                            if (getActivity() != null)
                                new MixpanelGlobalEvents(getActivity()).Button_Tapped(upcomingReadingResponseModel.results.get(finalEtaPosition),
                                        " callback queue banner with chat option",
                                        "psychic bio photo",
                                        "psychic bio photo",
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                        null, null);
                        }
                    }
                });
            }

        /*Callback Queue*/
            tvEtaCallbackQueue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CallbackQueueBannerShow) {
                        if (getActivity() != null)
                            new MixpanelGlobalEvents(getActivity()).Button_Tapped(upcomingReadingResponseModel.results.get(finalEtaPosition),
                                    " callback queue banner with chat option",
                                    "callback queue",
                                    "text",
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                    null, null);
                    }

                    sharedPreference.setFeaturedOptionActive(false);
                    StaticVarUtils.isHotDeal = false;
                    ((BaseActivity) context).setViewSelected("Reading Fragment");
                    ((BaseActivity) context).setBottomNavVisibility(true);
                    ((BaseActivity) context).clearPushCredential();
                }
            });
        /*CHAT AVAIALABLE BUTTON*/
            ivEtaChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CallbackQueueBannerShow) {
                        if (getActivity() != null)
                            new MixpanelGlobalEvents(getActivity()).CTA_Tapped(upcomingReadingResponseModel.results.get(finalEtaPosition),
                                    "chat",
                                    "callback queue banner with chat option",
                                    null,
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                    null);
                    }
                    ((BaseActivity) getActivity()).getPsychicDetails(String.valueOf(upcomingReadingResponseModel.results.get(finalEtaPosition).psychic.extId), false);
                }
            });
        }
    }

    private void setBroadcastFinishActivity() {
        try {
            broadcast_reciever = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // The receiver only resets filters and reloads for the "empty" action, which
                    // is also the only action its filter lets through.
                    if (intent.getAction().equals("empty")) {
                        clearAllFilter();
                        getPsychicList();
                    }

                }
            };
            // If the fragment is not attached, getActivity() is null and the catch logs it. The
            // receiver is not unregistered anywhere in this method.
            getActivity().registerReceiver(broadcast_reciever, new IntentFilter("empty"));
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null)
                LogManager.e(getActivity(), "", "eventTitle: PsychicsListFragment->setBroadcastFinishActivity()  Exception if any data will be null. " + "I print the error= " + e.toString());
        }
    }

    /**
     * Turns a "/Date(<millis>-0000)/" string into local "MM/dd/yyyy h:mm aa" text with "at "
     * spliced in; e.g. "/Date(0-0000)/" leaves "0" to parse. A null date, or digits still mixed
     * with other text after the strips, throws from here to the caller.
     */
    public static String ConvertJsonDateforScheduleAppot(String strDate) {
        String readableDate = "";
        String targetFormat = "";

        Calendar cal = Calendar.getInstance();
        strDate = strDate.replace("/Date(", "");
        strDate = strDate.replace("-0000", "");
        strDate = strDate.replace(")/", "");

        DateFormat target;
        target = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(strDate));
        targetFormat = target.format(cal.getTime());
        readableDate = String.valueOf(targetFormat).toUpperCase();
        try {
            StringBuffer s = new StringBuffer(readableDate);
            // Offset 11 is just past the fixed-width "MM/dd/yyyy " prefix, so the result reads
            // like "03/05/2024 at 7:30 PM". The text was upper-cased first, so "at" is lowered
            // here; a shorter string makes insert throw, and the catch keeps the date without
            // "at".
            readableDate = s.insert(11, "at ".toLowerCase()).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return readableDate;
    }

    /* home subheader text*/
    void setSubHeader() {
        // Restores the sort and header state from the static previousidentifier, so a sort choice
        // outlasts this fragment instance. clickcount cycles price sorts and starClickCount rating
        // sorts, where 1 is high-to-low and 2 is low-to-high.
        if (Validation.isEmptyString(previousidentifier)) {
            previousidentifier = "All Psychics";
            textview.setText("All Psychics");
            clickcount = 0;
            starClickCount = 0;
        } else if (previousidentifier.equalsIgnoreCase("Price: High to Low")) {
            sortBy = "HighPrice";
            img_greenicon.setVisibility(View.VISIBLE);
            textview.setText(previousidentifier);
            clickcount = 1;
        } else if (previousidentifier.equalsIgnoreCase("Price: Low to High")) {
            sortBy = "LowPrice";
            img_greenicon.setVisibility(View.VISIBLE);
            textview.setText(previousidentifier);
            clickcount = 2;
        } else if (previousidentifier.equalsIgnoreCase("Rating: High to Low")) {
            sortBy = "HighStarRating";
            img_star_rating_greenicon.setVisibility(View.VISIBLE);
            textview.setText(previousidentifier);
            btn_star_rating.setImageResource(R.drawable.star_high);
            starClickCount = 1;
        } else if (previousidentifier.equalsIgnoreCase("Rating: Low to High")) {
            sortBy = "LowStarRating";
            img_star_rating_greenicon.setVisibility(View.VISIBLE);
            textview.setText(previousidentifier);
            btn_star_rating.setImageResource(R.drawable.star_low);
            starClickCount = 2;
        } else {
            sortBy = "";
            clickcount = 0;
            starClickCount = 0;
            // Titles of the Add Funds, Karma Reward and My Readings screens can be left in
            // previousidentifier. Showing them here would put a wrong heading on the psychic list.
            if (!previousidentifier.equalsIgnoreCase(getString(R.string.title_AddFunds)) &&
                    !previousidentifier.equalsIgnoreCase(getString(R.string.title_karma_reward)) &&
                    !previousidentifier.equalsIgnoreCase(getString(R.string.title_MyReadings))) {
                textview.setText(previousidentifier);
            }
        }
    }

    void scrollToTop() {
        // The 200 ms delay lets pending layout finish before the app bar is expanded and both
        // scrolling views return to the top. The Handler is tied to the current thread's looper,
        // so this must run on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setExpanded(true, true);

                mNestedScrollView.fullScroll(View.FOCUS_UP);

                recyclerView.smoothScrollToPosition(0);
            }
        }, 200);
    }

}
