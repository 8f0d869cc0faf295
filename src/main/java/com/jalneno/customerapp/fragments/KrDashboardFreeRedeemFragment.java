/*
 * Shows two psychic cards a customer can reach with free minutes paid for by karma points, each
 * with status, price, hiatus note and call or chat buttons. Customer details are fetched after
 * resume or an "UpdateData" broadcast. When the points meet
 * ContentIntType.kr_Point_Free_Reading_point, PsychicDataForCreateAccount (which holds this
 * fragment as its KRPsychicApiListner) is asked for data, and getKRApiResult passes a returned
 * list to bestAvail1. bestAvail1 keeps up to two psychics worth at least five free minutes, draws
 * them through setData and setPriceData, and hands their ext ids to CallGetStatusApi.
 * "KRStatusData" broadcasts then refresh the cards through setPsychicStatusData, and a pick
 * returned by SearchPsychicsActivity is fetched alone and moved into the second card.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.SearchPsychicsActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.listener.KRPsychicApiListner;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicSearchListDataModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicSearchListDataRequest;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.ContentIntType;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.KRLCustomDialogClass;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as click listener for the card buttons and as KRPsychicApiListner, whose getKRApiResult
 * feeds a fetched psychic list into bestAvail1.
 */
public class KrDashboardFreeRedeemFragment extends Fragment implements View.OnClickListener, KRPsychicApiListner {

    /**
     * True while a psychic picked in search is being fetched, so bestAvail1 moves that one result
     * into the second card instead of rebuilding the list; psychics_data and getKRApiResult set it
     * back to false.
     */
    private boolean isFromSearch=false;
    private EditText lkr_act_search_psychic;
    /**
     * Index 0 feeds card 1 and index 1 feeds card 2, and setData draws nothing unless there are at
     * least two entries. Because the list is static, every instance of this fragment shares it and
     * it outlives the view.
     */
    public static  List<PsychicListResponseModel.ResultsBean> psychicsList = new ArrayList<>();
    private Context context;
    private SharedPreference sharedPreference;
    private PsychicDataForCreateAccount psychicDataForCreateAccount;
    private ProgressBarHandler progressBarHandler;
    public Handler handler;
    public Runnable runnable;
    private NmoAlertPopUp nmoAlertPopUp;
    /**
     * Set by bestAvail1 from the last result it examined: true when that result gave under five
     * free minutes. While true, setData is skipped and the "not enough points" layout is shown.
     */
    private boolean isFreePsychicAvailable;
    /**
     * Comma-joined ext ids of the current cards, copied from extIds in bestAvail1; it is reset to
     * empty in onDestroyView and when no ids were built.
     */
    public static String pExtIds;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Latest customer details stored by getCustDetails; bestAvail1 and setPriceData read its
     * karmaPoints, so they depend on getCustDetails having succeeded first.
     */
    private PaySettingResponseModel custDeatilResponse;
    private Gson gson;
    private BroadcastReceiver broadcast_recieverUpdate,broadcastReceiver;
    /**
     * Gate for "KRStatusData" broadcasts: status updates are applied only while this is true,
     * which bestAvail1 sets when the cards have data and clears when the "not enough points"
     * layout is shown.
     */
    private boolean isStatusDataset;
    /**
     * Set by onActivityResult for the search request code and cleared by the next onResume, which
     * then skips its usual refresh.
     */
    private boolean isFromSearchPsychics = false;

    public static KrDashboardFreeRedeemFragment newInstance() {
        KrDashboardFreeRedeemFragment fragment = new KrDashboardFreeRedeemFragment();
        return fragment;
    }
    /**
     * Scratch value that setData recomputes for each card in turn, so after setData it holds card
     * 2's status.
     */
    public String availablityStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kr_dashboard_free_redeem, container, false);

        // Helpers are built before initView because initView registers receivers, and the click
        // and price code later uses sharedPreference, context and nmoAlertPopUp.
        progressBarHandler = new ProgressBarHandler(getActivity());
        sharedPreference = new SharedPreference(getActivity());
        sharedPreference = new SharedPreference(getActivity());
        customerGetDetailAPI=new CustomerGetDetailAPI(getActivity());
        gson =new Gson();
        context=  getActivity();
        nmoAlertPopUp = new NmoAlertPopUp(getActivity());
        initView(view);
        return view;
    }

    private RelativeLayout not_enough_points, has_points;
    private CircleImageView lkr_ll1_circular_iv_psychic, lkr_ll2_circular_iv_psychic;
    private CustomFontTextView lkr_tv_name, lkr_ll2_tv_name;
    private CustomFontTextView lkr_tv_Price_baseprice, lkr_tv_Price_baseprice_1, lkr_tv_Price_customerprice_1, lkr_tv_Price_customerprice_2;
    private CustomFontTextView lkr_txt_call_rate, lkr_txt_call_rate_1;
    private CustomFontButton see_all_psy_btn;
    CustomFontTextView onHiatusText_one,onHiatusText_two;
    RelativeLayout rl_hiatus_one,rl_hiatus_two;

    private ImageView mChatIcon1;
    private ImageView mPhoneIcon1;
    private ImageView mChatIcon2;
    private ImageView mPhoneIcon2;

    /**
     * Binds the card views, wires the chat, phone, search and see-all clicks, and registers both
     * broadcast receivers.
     */
    private void initView(View view) {
        not_enough_points = (RelativeLayout) view.findViewById(R.id.not_enough_points);
        has_points = (RelativeLayout) view.findViewById(R.id.has_points);
        lkr_ll1_circular_iv_psychic = view.findViewById(R.id.lkr_ll1_circular_iv_psychic);

        lkr_ll2_circular_iv_psychic = view.findViewById(R.id.lkr_ll2_circular_iv_psychic);
        lkr_tv_name = view.findViewById(R.id.lkr_tv_name);
        lkr_tv_Price_baseprice = view.findViewById(R.id.lkr_tv_Price_baseprice);
        lkr_txt_call_rate = view.findViewById(R.id.lkr_txt_call_rate);

        lkr_ll2_tv_name = view.findViewById(R.id.lkr_ll2_tv_name);
        lkr_tv_Price_baseprice_1 = view.findViewById(R.id.lkr_tv_Price_baseprice_1);
        lkr_tv_Price_customerprice_1 = view.findViewById(R.id.lkr_tv_Price_customerprice_1);
        lkr_tv_Price_customerprice_2 = view.findViewById(R.id.lkr_tv_Price_customerprice_2);
        lkr_txt_call_rate_1 = view.findViewById(R.id.lkr_txt_call_rate_1);

        lkr_act_search_psychic = view.findViewById(R.id.lkr_act_search_psychic);

        see_all_psy_btn = view.findViewById(R.id.see_all_psy_btn);
        see_all_psy_btn.setOnClickListener(this);


        mChatIcon1 = (ImageView)view.findViewById(R.id.chat_icon1);
        mPhoneIcon1 = (ImageView)view.findViewById(R.id.phone_icon1);
        mChatIcon2 = (ImageView)view.findViewById(R.id.chat_icon2);
        mPhoneIcon2 = (ImageView)view.findViewById(R.id.phone_icon2);



        rl_hiatus_one=  view.findViewById(R.id.rl_hiatus);
        onHiatusText_one=view.findViewById(R.id.ec_hiatus_text);
        rl_hiatus_two=  view.findViewById(R.id.rl_hiatus_two);
        onHiatusText_two=view.findViewById(R.id.ec_hiatus_text_two);

        mChatIcon1.setOnClickListener(this);
        mPhoneIcon1.setOnClickListener(this);
        mChatIcon2.setOnClickListener(this);
        mPhoneIcon2.setOnClickListener(this);

        // A tap on the search field sends no typed text: it requests search data with an empty
        // string and opens the search screen when that data arrives.
        lkr_act_search_psychic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetPsychicSearchList("");
            }
        });
        // Registered once per view creation, against the activity context; the receivers of an
        // earlier view are unregistered first.
        setBroadcastUpdateData();

        setBroadcastStatusData();
    }

    /**
     * Handles the pick returned by SearchPsychicsActivity. The flag is set for any result with the
     * search request code, even a cancel, so the next onResume skips its refresh either way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KrLoayaltyParentFragment.FLAG_ACTIVITY_SEARCH_PSYCHICS) {
            isFromSearchPsychics = true;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    PsychicSearchListDataResponseModel.SearchData psychicSearchData = data.getParcelableExtra(SearchPsychicsActivity.KEY_PSYCHICS);
                    if (psychicSearchData != null) {
                        isFromSearch=true;
                        hideKeyBoard();
                        // If the picked psychic already sits on a card, the method returns without
                        // fetching, and isFromSearch stays true until psychics_data or
                        // getKRApiResult clears it.
                        for(int i=0;i<psychicsList.size();i++){

                            if(psychicSearchData.psychicExtID==  psychicsList.get(i).extId){
                                return;
                            }
                        }

                        // Fetches only the picked psychic; when it arrives, bestAvail1 sees
                        // isFromSearch and moves it into the second card.
                        getPsychicList(String.valueOf(psychicSearchData.psychicExtID));
                        Log.d("psychicExtID ","--"+String.valueOf(psychicSearchData.psychicExtID));

                    }
                }
            }
        }
    }

    /**
     * Registers this fragment with the PsychicDataForCreateAccount singleton on every resume, so
     * its callbacks reach the current instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        psychicDataForCreateAccount = PsychicDataForCreateAccount.getInstance();
        psychicDataForCreateAccount.PsychicDataForCreateAccount(this);
        // Fragment results are delivered before onResume, so a return from search lands here.
        // Skipping the refresh keeps getCustDetails from rebuilding the list while the picked
        // psychic is still being fetched.
        if (isFromSearchPsychics){
            isFromSearchPsychics = false;
        }else {
            // getCustDetails runs one second after resume, and through it the whole card refresh;
            // the posted Runnable is not stored, so onDestroy cannot cancel it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCustDetails();

                }
            }, 1000);

            // The view can be gone if the fragment resumes without one; the back-key handling
            // below needs it.
            if (getView() == null) {
                return;
            }

            // The root view must be focusable in touch mode and hold focus to receive key events
            // at all.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is acted on at key-up only: it opens BaseActivity with a
                    // slide-from-left animation and consumes the event. Any other key returns
                    // false and keeps its normal handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), BaseActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    /**
     * Receivers are unregistered from the activity because that is where they were registered; an
     * exception here, such as a null activity, is caught and ignored so teardown always completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (broadcast_recieverUpdate != null) {

                getActivity().unregisterReceiver(broadcast_recieverUpdate);
            }
            if(broadcastReceiver != null){
                getActivity().unregisterReceiver(broadcastReceiver);
            }
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Re-registering first drops any earlier receiver, so one fragment never holds two
     * "UpdateData" receivers.
     */
    private void setBroadcastUpdateData() {
        if (broadcast_recieverUpdate != null)
            getActivity().unregisterReceiver(broadcast_recieverUpdate);
        broadcast_recieverUpdate = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On "UpdateData" the customer details are fetched again after one second, which
                // can rebuild both cards.
                if (intent.getAction().equals("UpdateData")) {
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("isFromSearch","setBroadcastUpdateData=");
                                getCustDetails();
                            }
                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(getActivity(), broadcast_recieverUpdate, new IntentFilter("UpdateData"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * Draws both cards from psychicsList entries 0 and 1: image, name, chat and phone icons, and
     * hiatus panel, then prices through setPriceData. setPsychicStatusData calls it again after
     * each status update.
     */
    private void setData() {

        // With fewer than two entries nothing is drawn, so a single search result or one
        // qualifying psychic leaves the cards as they were.
        if(psychicsList!=null && psychicsList.size()>1) {
            // Each card shows the image at index 5 of the psychic's image list, with the blank
            // image as placeholder and as error image.
            Picasso.with(context)
                    .load(psychicsList.get(0).images.get(5))
                    .placeholder(R.drawable.psychicimg_blank)
                    .error(R.drawable.psychicimg_blank)
                    .centerCrop().noFade()
                    .fit()
                    .into(lkr_ll1_circular_iv_psychic);

            Picasso.with(context)
                    .load(psychicsList.get(1).images.get(5))
                    .placeholder(R.drawable.psychicimg_blank)
                    .error(R.drawable.psychicimg_blank)
                    .centerCrop().noFade()
                    .fit()
                    .into(lkr_ll2_circular_iv_psychic);

            lkr_tv_name.setText(psychicsList.get(0).lineName);
            lkr_ll2_tv_name.setText(psychicsList.get(1).lineName);

            // Card 1 status. Busy (on call or break on either line or chat) wins over online, and
            // online wins over offline. If none of these match, availablityStatus is empty.
            availablityStatus = "";
            if (psychicsList.get(0).lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsList.get(0).lineStatus.equalsIgnoreCase("OnBreak") || psychicsList.get(0).chatStatus.equalsIgnoreCase("OnCall")
                    || psychicsList.get(0).chatStatus.equalsIgnoreCase("OnBreak")) {

                availablityStatus = "busy";
            } else {
                if (psychicsList.get(0).lineStatus.equalsIgnoreCase("Available") || psychicsList.get(0).chatStatus.equalsIgnoreCase("Available")) {
                    availablityStatus = "online";
                } else {
                    if (psychicsList.get(0).lineStatus.equalsIgnoreCase("offline") || psychicsList.get(0).chatStatus.equalsIgnoreCase("offline")) {
                        availablityStatus = "offline";
                    }
                }
            }
            // Chat icon for card 1, checked in order: direct-message icon when the psychic is
            // offline and messaging is available; chat icon when online with chat available; for
            // customer groups other than 0 and 16, the direct-message icon whenever messaging is
            // enabled and available; otherwise hidden. Example: line "OnCall", chat "Available"
            // gives "busy", so the first two tests fail and only the group test can still show the
            // icon.
            if (psychicsList.get(0).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") && psychicsList.get(0).messageStatus.equalsIgnoreCase("available")) {
                mChatIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                mChatIcon1.setVisibility(View.VISIBLE);
            } else if (psychicsList.get(0).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && psychicsList.get(0).chatStatus.equalsIgnoreCase("available")) {
                mChatIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                mChatIcon1.setVisibility(View.VISIBLE);
            } else if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                if (psychicsList.get(0).isDirectMessageEnabled && psychicsList.get(0).messageStatus.equalsIgnoreCase("available")) {
                    mChatIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    mChatIcon1.setVisibility(View.VISIBLE);
                }else{
                    mChatIcon1.setVisibility(View.GONE);
                }
            }
            else{
            mChatIcon1.setVisibility(View.GONE);
             }
            // Cleared so card 2's status is worked out from scratch and not carried over from card
            // 1.
            availablityStatus = "";
            if (psychicsList.get(1).lineStatus.equalsIgnoreCase("OnCall")
                    || psychicsList.get(1).lineStatus.equalsIgnoreCase("OnBreak") || psychicsList.get(1).chatStatus.equalsIgnoreCase("OnCall")
                    || psychicsList.get(1).chatStatus.equalsIgnoreCase("OnBreak")) {

                availablityStatus = "busy";
            } else {
                if (psychicsList.get(1).lineStatus.equalsIgnoreCase("Available") || psychicsList.get(1).chatStatus.equalsIgnoreCase("Available")) {
                    availablityStatus = "online";
                } else {
                    if (psychicsList.get(1).lineStatus.equalsIgnoreCase("offline") || psychicsList.get(1).chatStatus.equalsIgnoreCase("offline")) {
                        availablityStatus = "offline";
                    }
                }
            }
            if (psychicsList.get(1).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") && psychicsList.get(1).messageStatus.equalsIgnoreCase("available")) {
                mChatIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                mChatIcon2.setVisibility(View.VISIBLE);
            } else if (psychicsList.get(1).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && psychicsList.get(1).chatStatus.equalsIgnoreCase("available")) {
                mChatIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                mChatIcon2.setVisibility(View.VISIBLE);
            } else if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                if (psychicsList.get(1).isDirectMessageEnabled && psychicsList.get(1).messageStatus.equalsIgnoreCase("available")) {
                    mChatIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    mChatIcon2.setVisibility(View.VISIBLE);
                }else{
                    mChatIcon2.setVisibility(View.GONE);
                }
            }
                else{
                mChatIcon2.setVisibility(View.GONE);
            }

         // A place in the queue other than 0 always shows the in-queue icon; otherwise the talk
         // icon needs lineStatus to be exactly "Available", since this check is case-sensitive,
         // unlike the ones above.
         if (psychicsList.get(0).customerPlaceInQueue == 0) {
                if (psychicsList.get(0).lineStatus.equals("Available")) {

                    mPhoneIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                    mPhoneIcon1.setVisibility(View.VISIBLE);

                } else {
                    mPhoneIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                    mPhoneIcon1.setVisibility(View.VISIBLE);
                }
            } else {
                mPhoneIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
                mPhoneIcon1.setVisibility(View.VISIBLE);

            }
            if (psychicsList.get(1).customerPlaceInQueue == 0) {
                if (psychicsList.get(1).lineStatus.equals("Available")) {
                    mPhoneIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                    mPhoneIcon2.setVisibility(View.VISIBLE);


                } else {
                    mPhoneIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                    mPhoneIcon2.setVisibility(View.VISIBLE);
                }
            } else {
                mPhoneIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
                mPhoneIcon2.setVisibility(View.VISIBLE);
            }

            String date;
           // With no return date this value exceeds the current time in milliseconds, so a psychic
           // on hiatus with no date always gets the hiatus panel.
           String millistext=  "9999999999999";
            if(psychicsList.get(0).onHiatus){
                onHiatusText_one.setText("I will be away until further notice");
                if(psychicsList.get(0).onHiatusReturnDate!=null) {
                    date = ConvertJsonDate(psychicsList.get(0).onHiatusReturnDate);
                    onHiatusText_one.setText("I will be away until " + date);

                    // The return date arrives in "/Date(ms-0000)/" form: the "-0000" suffix is
                    // dropped, then every character other than a digit or dot. Example:
                    // "/Date(123-0000)/" becomes "123".
                    millistext  = psychicsList.get(0).onHiatusReturnDate;
                    millistext = millistext.replaceAll("-0000", "");
                    millistext = millistext.replaceAll("[^\\d.]", "");

                }
                long currentTime = System.currentTimeMillis();
                // The panel shows, and both contact icons hide, only while the current time is
                // before the return time; parseLong throws if a dot was left in the text.
                if(currentTime < Long.parseLong(millistext)) {
                    rl_hiatus_one.setVisibility(View.VISIBLE);
                    mChatIcon1.setVisibility(View.GONE);
                    mPhoneIcon1.setVisibility(View.GONE);
                }
            }else{
                rl_hiatus_one.setVisibility(View.GONE);
            }

            if(psychicsList.get(1).onHiatus){
                onHiatusText_two.setText("I will be away until further notice");
                // Reset so that a date parsed for card 1 does not decide card 2's hiatus.
                millistext ="9999999999999";
                if(psychicsList.get(1).onHiatusReturnDate!=null){
                    date = ConvertJsonDate(psychicsList.get(1).onHiatusReturnDate);
                    onHiatusText_two.setText("I will be away until "+date);
                    millistext  = psychicsList.get(1).onHiatusReturnDate ;
                    millistext = millistext.replaceAll("-0000", "");
                    millistext = millistext.replaceAll("[^\\d.]", "");
                }
                long currentTime = System.currentTimeMillis();
                if(currentTime < Long.parseLong(millistext)) {
                    rl_hiatus_two.setVisibility(View.VISIBLE);
                    mChatIcon2.setVisibility(View.GONE);
                    mPhoneIcon2.setVisibility(View.GONE);
                }
            }else{
                rl_hiatus_two.setVisibility(View.GONE);
            }




            // Prices come last because they need both cards' entries and custDeatilResponse, which
            // must already be set.
            setPriceData();

        }
    }


    /**
     * Fills both price lines and both "mins free" lines. Customer groups other than 0 and 16 use
     * the server's customerPrice against basePrice; groups 0 and 16 use a discount looked up by
     * the psychic's groupId against basePrice.
     */
    public void setPriceData() {


        // Same group test as the chat icons: groups 0 and 16 go to the discount branch.
        if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {

            float customerprice = psychicsList.get(0).customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerprice) + "/min");

            // When the two prices are exactly equal, only the black customer price shows;
            // otherwise the base price is struck through and the customer price takes the discount
            // colour.
            if (psychicsList.get(0).customerPrice == psychicsList.get(0).basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else {
                float baseprice = psychicsList.get(0).basePrice;
                // A base price of 0 leaves the struck-through line as it was, which setTxtST would
                // also do for "$0.00".
                if (baseprice != 0) {
                    setTxtST(lkr_tv_Price_baseprice, "$" + String.format("%.2f", baseprice) + "/min");
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                    customerprice = psychicsList.get(0).customerPrice;
                    lkr_tv_Price_baseprice.setPaintFlags(lkr_tv_Price_baseprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            float customerprice1 = psychicsList.get(1).customerPrice;
            lkr_tv_Price_customerprice_2.setText("$" + String.format("%.2f", customerprice1) + "/min");

            if (psychicsList.get(1).customerPrice == psychicsList.get(1).basePrice) {
                lkr_tv_Price_customerprice_2.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice_1.setVisibility(View.GONE);
                lkr_tv_Price_baseprice_1.setPaintFlags(lkr_tv_Price_baseprice_1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                float baseprice1 = psychicsList.get(1).basePrice;
                if (baseprice1 != 0) {
                    setTxtST(lkr_tv_Price_baseprice_1, "$" + String.format("%.2f", baseprice1) + "/min");
                    lkr_tv_Price_customerprice_2.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                    lkr_tv_Price_baseprice_1.setVisibility(View.VISIBLE);
                    customerprice1 = psychicsList.get(1).customerPrice;
                    lkr_tv_Price_baseprice_1.setPaintFlags(lkr_tv_Price_baseprice_1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            // Free minutes use customerPrice here. Example: 1000 points and $1.99/min give 1000/25
            // = 40, then 40/1.99 = 20.1, shown as "20 mins free" after truncation to int.
            float karmapoints = custDeatilResponse.karmaPoints;
            float karampoinutsminute = calculateFreeMinute(karmapoints, customerprice);
            int minute__free = (int) karampoinutsminute;
            lkr_txt_call_rate.setText(minute__free + " mins free");

            float karmapoints1 = custDeatilResponse.karmaPoints;
            float karampoinutsminute1 = calculateFreeMinute(karmapoints1, customerprice1);
            int minute__free1 = (int) karampoinutsminute1;
            lkr_txt_call_rate_1.setText(minute__free1 + " mins free");

        } else {



            // A discount of 0 means none for this groupId, and the base price is shown in black
            // with no struck-through line.
            float basePrice = psychicsList.get(0).basePrice;
            float dicountprice = PsychicsDiscountPrice.getDiscountPrice(psychicsList.get(0).groupId);
            if (dicountprice != 0) {
                lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", dicountprice) + "/min");
                setTxtST(lkr_tv_Price_baseprice, "$" + String.format("%.2f", basePrice) + "/min");
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                lkr_tv_Price_baseprice.setPaintFlags(lkr_tv_Price_baseprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", basePrice) + "/min");
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            }

            float basePrice1 = psychicsList.get(1).basePrice;
            float dicountprice1 = PsychicsDiscountPrice.getDiscountPrice(psychicsList.get(1).groupId);
            if (dicountprice1 != 0) {
                lkr_tv_Price_customerprice_2.setText("$" + String.format("%.2f", dicountprice1) + "/min");
                setTxtST(lkr_tv_Price_baseprice_1, "$" + String.format("%.2f", basePrice1) + "/min");
                lkr_tv_Price_customerprice_2.setTextColor(context.getResources().getColor(R.color.dicount_price_text_color));
                lkr_tv_Price_baseprice_1.setVisibility(View.VISIBLE);
                lkr_tv_Price_baseprice_1.setPaintFlags(lkr_tv_Price_baseprice_1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                lkr_tv_Price_customerprice_2.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_customerprice_2.setText("$" + String.format("%.2f", basePrice1) + "/min");
                lkr_tv_Price_baseprice_1.setVisibility(View.GONE);
            }

            float karmapoints = custDeatilResponse.karmaPoints;
            // Free minutes here use the discount price, or the base price when the discount is 0
            // and the base price is what is displayed.
            float karampoinutsminute = calculateFreeMinute(karmapoints, dicountprice != 0 ? dicountprice : basePrice);
            int minute__free = (int) karampoinutsminute;
            lkr_txt_call_rate.setText(minute__free + " mins free");

            float karmapoints1 = custDeatilResponse.karmaPoints;
            float karampoinutsminute1 = calculateFreeMinute(karmapoints1, dicountprice1 != 0 ? dicountprice1 : basePrice1);
            int minute__free1 = (int) karampoinutsminute1;
            lkr_txt_call_rate_1.setText(minute__free1 + " mins free");
        }
    }

    /**
     * Sets the text as spannable so the strike-through paint flag can be applied; a value of
     * "$0.00", in any case, is not written and the view keeps its old text.
     */
    public void setTxtST(CustomFontTextView text, String value) {
        if (!value.equalsIgnoreCase("$0.00"))
            text.setText(value, TextView.BufferType.SPANNABLE);
    }

    /**
     * Reloads the full card list. The list is cleared first unless the parent's isCircleSearch
     * flag is set, in which case the flag is consumed and the current entries stay.
     */
    public void psychics_data() {
        isFromSearch=false;
        if (!KrLoayaltyParentFragment.isCircleSearch) {
            psychicsList.clear();
        }else{
            KrLoayaltyParentFragment.isCircleSearch=false;
        }
            Log.d("isFromSearch","psychics_data=p ="+psychicsList.size());
            getPsychicList("");

    }

    /**
     * Builds the list request: an empty psychic string asks for a list sorted "LowPrice" with 200
     * in the same slot where the single-psychic form passes 1 together with the parsed ext id.
     */
    private void getPsychicList(String psychic) {
        progressBarHandler.show();

        PsychicListRequestModel model;
        PsychicListRequestModel.SearchOptionsBean searchOptionsBean = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");

        if (psychic.equalsIgnoreCase("")) {
            model = new PsychicListRequestModel(AppPreferences.getTokens(getContext()).userId, "", "", "LowPrice", searchOptionsBean, 1, 1005, 0, 0, 200, "");
        } else {
            // parseInt is given only "" (handled above) or the String.valueOf of an ext id, so
            // digits reach it here; the search select event is logged for this path only.
            model = new PsychicListRequestModel(AppPreferences.getTokens(getContext()).userId, "", "", "", searchOptionsBean, 1, 1005, Integer.parseInt(psychic), 0, 1, "");

            Bundle bundle = new Bundle();
            bundle.putString("eventMessage", "krFreeReadings_searchResults_select");
            Logs.logEvent(getActivity(), bundle);
        }

        // The progress bar is hidden on both outcomes; a failure changes nothing else, so the
        // cards keep their last data.
        GetPsychicsListRequest.getInstance().send(getActivity(), model, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel response) {
                progressBarHandler.hide();

                if (response != null) {
                    bestAvail1(response.results);
                }
            }

            @Override
            public void onFailure(int responseCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Turns a fetched list into the two cards. An empty list skips all selection and drawing; the
     * lower block then decides from whatever psychicsList already holds.
     */
    public void bestAvail1(final List<PsychicListResponseModel.ResultsBean> resultsBeans) {

        if (resultsBeans.size() != 0) {

            if(!isFromSearch) {
                Log.d("isFromSearch","bestAvail1="+isFromSearch);
                 psychicsList.clear();
                int bestfree = 0;
                // Scans the results in order while fewer than two are picked, keeping those worth
                // at least five free minutes. Example: minutes 3, 6, 7 pick the second and third
                // and end with the flag false; minutes 6, 3 pick one and end with it true, so "not
                // enough points" shows.
                for (int i = 0; i < resultsBeans.size(); i++) {
                    if (bestfree < 2) {


                        // Same formula as calculateFreeMinute but without its clamp at zero: karma
                        // points divided by 25, then by the per-minute customer price.
                        float karampoinutsminute = (custDeatilResponse.karmaPoints / 25) / resultsBeans.get(i).customerPrice;

                        if (karampoinutsminute >= 5) {
                            psychicsList.add(resultsBeans.get(i));
                            bestfree++;
                            isFreePsychicAvailable = false;
                        }else{
                            isFreePsychicAvailable = true;
                        }
                    }
                }

                // Only one of the two layouts is visible at a time, and the status gate follows
                // the layout that is shown.
                if (isFreePsychicAvailable){
                    isStatusDataset = false;
                    not_enough_points.setVisibility(View.VISIBLE);
                    has_points.setVisibility(View.GONE);
                    has_points.invalidate();
                    has_points.requestLayout();
                }else {
                    isStatusDataset = true;
                    not_enough_points.setVisibility(View.GONE);
                    has_points.setVisibility(View.VISIBLE);
                    not_enough_points.invalidate();
                    not_enough_points.requestLayout();
                }
            }else{
                Log.d("isFromSearch","bestAvail1="+isFromSearch);
                Log.d("isFromSearch","psychicsList="+psychicsList.size());
            // A search result drops card 1: card 2 moves up and the new psychic takes slot 1.
            // Example: [A, B] with result C becomes [B, C], and the sort below may swap them
            // again.
            if(psychicsList.size()>1){
                    isStatusDataset = true;
                    psychicsList.set(0,psychicsList.get(1));
                    psychicsList.set(1,resultsBeans.get(0));
            }else{
                isStatusDataset = false;
                not_enough_points.setVisibility(View.VISIBLE);
                has_points.setVisibility(View.GONE);
                has_points.invalidate();
                has_points.requestLayout();
            }
            }
            if(psychicsList.size()>0) {
                // Sorted by customerPrice truncated to int, so $1.50 and $1.99 compare equal;
                // Collections.sort is stable, so such entries keep their order.
                Collections.sort(psychicsList, new Comparator<PsychicListResponseModel.ResultsBean>() {
                    @Override
                    public int compare(PsychicListResponseModel.ResultsBean o1, PsychicListResponseModel.ResultsBean o2) {
                        return Integer.valueOf((int) o1.customerPrice).compareTo((int) o2.customerPrice);
                    }
                });
            }

            // Cards are redrawn only when the flag is false; an empty result list leaves the flag
            // as the previous call set it.
            if (!isFreePsychicAvailable) {
                setData();
            }
        }

        // Joins the ext ids in list order. Example: ids 12 and 34 give "12,34".
        if (psychicsList.size() != 0) {
            isStatusDataset = true;
            for (int i = 0; i < psychicsList.size(); i++) {
                if (i == 0) {
                    extIds = String.valueOf(psychicsList.get(i).extId);
                } else {
                    extIds = extIds + "," + String.valueOf(psychicsList.get(i).extId);
                }
            }

        } else {
            isStatusDataset = false;
            not_enough_points.setVisibility(View.VISIBLE);
            has_points.setVisibility(View.GONE);
            has_points.invalidate();
            has_points.requestLayout();
        }

        // The new ids are appended to the parent's mExtIds, which grows with each call, and
        // CallGetStatusApi is given that whole string rather than just these ids.
        if (!Validation.isEmptyString(extIds)) {
            KrLoayaltyParentFragment mainFragment = (KrLoayaltyParentFragment) getParentFragment();
            if(!Validation.isEmptyString(mainFragment.mExtIds)){
                mainFragment.mExtIds = mainFragment.mExtIds+","+extIds;
            }else{
                mainFragment.mExtIds = extIds;
            }

            pExtIds = extIds;
                CallGetStatusApi.getInstance().CallGetStatusApi( mainFragment.mExtIds);
        } else {
            pExtIds = "";
        }
    }

    /**
     * Built by bestAvail1 and kept between calls; it is never cleared here, so it still holds the
     * last ids when the list is empty.
     */
    public String extIds = "";

    /**
     * Clears the shared ids when the view goes away; psychicsList itself stays filled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pExtIds="";
    }
    /**
     * Does nothing without a listener. Otherwise it asks the parent fragment to fetch status for
     * the id and calls the listener at once, without waiting for that status.
     */
    public void getStatus(String extid, ClickListener clickListener) {
        if (clickListener != null) {
            KrLoayaltyParentFragment mainFragment = (KrLoayaltyParentFragment) getParentFragment();
            mainFragment.callStatusAPI(extid);
            clickListener.onClick(null, 0);
        }
    }

    /**
     * The search text is fetched first, then SearchPsychicsActivity opens with the results. The
     * pick returns in onActivityResult() with request code
     * KrLoayaltyParentFragment.FLAG_ACTIVITY_SEARCH_PSYCHICS.
     */
    public void GetPsychicSearchList(String searchText) {
        // The progress bar is shown before the request and hidden in both callbacks.
        progressBarHandler.show();
        PsychicSearchListDataModel psychicSearchListDataModel = new PsychicSearchListDataModel();
        psychicSearchListDataModel.custId = AppPreferences.getTokens(getActivity()).userId;
        psychicSearchListDataModel.searchText = searchText;
        GetPsychicSearchListDataRequest.getInstance().send(getActivity(), psychicSearchListDataModel, new Listener<PsychicSearchListDataResponseModel>() {
            @Override
            public void onSuccess(PsychicSearchListDataResponseModel response) {
                // The search screen opens only while the fragment is attached, because
                // startActivity for a result needs the fragment's activity.
                if (getActivity() != null) {
                    Log.d("GetPsychicSearchLisres ", "" + response);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable(SearchPsychicsActivity.KEY_PSYCHICS_LIST, response);
                    SearchPsychicsActivity.startActivity(KrDashboardFreeRedeemFragment.this, bundle, KrLoayaltyParentFragment.FLAG_ACTIVITY_SEARCH_PSYCHICS);
                }
                if (progressBarHandler != null) {
                    progressBarHandler.hide();
                }
            }

            @Override
            public void onFailure(int responseCode, VolleyError error) {
                // On failure the keyboard is hidden and no screen opens.
                progressBarHandler.hide();
                hideKeyBoard();
            }
        });
    }

    private void hideKeyBoard() {
        // Only acts when a view in the activity holds focus; getCurrentFocus() can return null.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    /**
     * Every contact button sets the callback location before its event and flow, so the flow that
     * follows can read it. Image and phone taps for the same card run the same event and call
     * flow.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.lkr_ll1_circular_iv_psychic:

                StaticVarUtils.CALLBACL_LOCATION = "Kr Free Reading";
                setEventCallButton1Data();

                callFlowHandle(0);
                break;

            case R.id.lkr_ll2_circular_iv_psychic:
                  StaticVarUtils.CALLBACL_LOCATION = "Kr Free Reading";
                  setEventCallButton2Data();
                callFlowHandle(1);

                break;

            case R.id.chat_icon1:
                StaticVarUtils.CALLBACL_LOCATION = "Kr Free Reading";
                setEventChatButton1Data();
                chatFlowHandle(0);
                break;

            case R.id.chat_icon2:
                StaticVarUtils.CALLBACL_LOCATION = "Kr Free Reading";
                setEventChatButton2Data();
                chatFlowHandle(1);
                break;
            case R.id.phone_icon1:
                StaticVarUtils.CALLBACL_LOCATION = "Kr Free Reading";
                setEventCallButton1Data();
                callFlowHandle(0);
                break;
            case R.id.phone_icon2:
                StaticVarUtils.CALLBACL_LOCATION = "Kr Free Reading";
                setEventCallButton2Data();
                callFlowHandle(1);
                break;


            // Logs the event, finishes the host activity, sets the static refresh flag and opens
            // BaseActivity.
            case R.id.see_all_psy_btn:

                Bundle bundle_see_all = new Bundle();
                bundle_see_all.putString("eventMessage", "krFreeReadings_seeAllPsychics");
                Logs.logEvent(getActivity(), bundle_see_all);

                getActivity().finish();
                Intent intent_seeal_psychic_screen = new Intent(context, BaseActivity.class);
                StaticVarUtils.ispsychiclistrefresh=true;
                startActivity(intent_seeal_psychic_screen);
                break;
        }
    }

    /**
     * Fetches customer details again before acting: if the returned nmo flag is set an alert
     * shows, otherwise the call dialog opens for the card position (0 or 1). Exceptions thrown
     * while sending are printed and ignored.
     */
    public void callFlowHandle(final int position) {

        try {
            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                @Override
                public void getCustDetailResponse(PaySettingResponseModel custDeatilResponse) {

                    if (custDeatilResponse.nmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        KRLCustomDialogClass krlCustomDialogClass = new KRLCustomDialogClass(getActivity(),position,"call",KrDashboardFreeRedeemFragment.this);
                        krlCustomDialogClass.show();

                    }
                }

                @Override
                public void isNmoUser(boolean isNmo) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an analytics event, then runs the same customer-detail check as callFlowHandle but
     * opens the dialog in "chat" mode; an index outside psychicsList throws and is caught.
     */
    public void chatFlowHandle(final int position) {

        try {
                String user_tier ="non-kr";
            Bundle bundle = new Bundle();
            // A non-empty chat status other than "Available" marks the event as a direct-message
            // click; an empty status records only whether the psychic is a favourite.
            if(!Validation.isEmptyString(psychicsList.get(position).chatStatus)){

                if(!psychicsList.get(position).chatStatus.equalsIgnoreCase("Available")){
                    bundle.putString("eventMessage", "DM_CTA_Clicked");
                    bundle.putString("CTA_text","message");
                }
            }
            else
            {
                if(psychicsList.get(position).isFavorite){
                    bundle.putString("psychic_favorite", "Yes");
                }
                else{
                    bundle.putString("psychic_favorite", "No");
                }
            }

            // Any tier other than "non-kr" is reported as "kr " plus the tier in lower case.
            // Example: "Gold" gives "kr gold".
            user_tier = !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ?"kr "+ sharedPreference.getkarmaTier().toLowerCase() :user_tier ;
            bundle.putString("user_tier",user_tier);
            bundle.putString("cta_type","button");
            bundle.putString("source_type","app_android");
            bundle.putString("funding_status","funding sufficient");
            Logs.newMixpanelEvent(context, bundle);


            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                @Override
                public void getCustDetailResponse(final PaySettingResponseModel paySettingResponseModel) {
                    if (paySettingResponseModel.nmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        KRLCustomDialogClass krlCustomDialogClass = new KRLCustomDialogClass(getActivity(),position,"chat",KrDashboardFreeRedeemFragment.this);
                        krlCustomDialogClass.show();
                    }
                }
                @Override
                public void isNmoUser(boolean isNmo) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Saves fresh customer details to preferences and to custDeatilResponse, then either shows
     * "not enough points" or asks for psychic data, which reaches bestAvail1 through
     * getKRApiResult.
     */
    private void getCustDetails() {
        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
            @Override
            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {

                // A null response leaves custDeatilResponse and the stored values as they were,
                // and the points check below then uses the stored points.
                if (paySettingResponseModel != null) {

                    sharedPreference.setCustDetail(gson.toJson(paySettingResponseModel));
                    sharedPreference.setAccountBalance(paySettingResponseModel.availableDollarBalance);
                    sharedPreference.setKarmaPoints(paySettingResponseModel.karmaPoints);
                    custDeatilResponse = paySettingResponseModel;
                }


                // With 0 points, or fewer than the free-reading threshold in ContentIntType, no
                // psychic data is requested and the cards are not rebuilt.
                if (sharedPreference.getKarmaPoints() == 0 || ContentIntType.kr_Point_Free_Reading_point > sharedPreference.getKarmaPoints()) {

                    not_enough_points.setVisibility(View.VISIBLE);
                    has_points.setVisibility(View.GONE);

                    has_points.invalidate();
                    has_points.requestLayout();

                } else {
                    PsychicDataForCreateAccount.getInstance().getPsychicDataForCreateAccount(getActivity(), 1005);
                }

            }

            @Override
            public void isNmoUser(boolean isNmo) {

            }
        });
    }

    /**
     * Logs "talk" when card 1's psychic has lineStatus exactly "Available", else "callBack", and
     * only when the customer is not in that psychic's queue and both cards exist; card 2's method
     * below repeats this for index 1.
     */
    private void setEventCallButton1Data() {
        if (psychicsList != null && psychicsList.size() > 1 && psychicsList.get(0).customerPlaceInQueue == 0) {
            if (psychicsList.get(0).lineStatus.equals("Available")) {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "krFreeReadings_talk");
                Logs.logEvent(getActivity(), bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "krFreeReadings_callBack");
                Logs.logEvent(getActivity(), bundle);
            }
        }
    }

    private void setEventCallButton2Data() {
        if (psychicsList != null && psychicsList.size() > 1 && psychicsList.get(1).customerPlaceInQueue == 0) {
            if (psychicsList.get(1).lineStatus.equals("Available")) {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "krFreeReadings_talk");
                Logs.logEvent(getActivity(), bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "krFreeReadings_callBack");
                Logs.logEvent(getActivity(), bundle);
            }
        }
    }

    /**
     * Shows card 1's chat icon when chat is enabled, then logs "chat" when chat is "Available",
     * offline messages are not blocked and the line is offline or available; otherwise it logs
     * "directMessage" if messaging is "Available". Card 2's method below repeats this for index 1.
     */
    private void setEventChatButton1Data() {
        if (psychicsList != null && psychicsList.size() > 1 && psychicsList.get(0).isChatEnabled) {
            mChatIcon1.setVisibility(View.VISIBLE);
            if (psychicsList.get(0).chatStatus.equals("Available") && !psychicsList.get(0).isOfflineMessageBlocked && ( psychicsList.get(0).lineStatus.equalsIgnoreCase("offline") || psychicsList.get(0).lineStatus.equalsIgnoreCase("available"))) {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "krFreeReadings_chat");
                Logs.logEvent(getActivity(), bundle);
            } else if (psychicsList.get(0).messageStatus.equals("Available")) {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "krFreeReadings_directMessage");
                Logs.logEvent(getActivity(), bundle);
            }
        }
    }

    private void setEventChatButton2Data() {
        if (psychicsList != null && psychicsList.size() > 1 && psychicsList.get(1).isChatEnabled) {
            mChatIcon2.setVisibility(View.VISIBLE);
            if (psychicsList.get(1).chatStatus.equals("Available") && !psychicsList.get(1).isOfflineMessageBlocked && ( psychicsList.get(1).lineStatus.equalsIgnoreCase("offline") || psychicsList.get(1).lineStatus.equalsIgnoreCase("available"))) {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "krFreeReadings_chat");
                Logs.logEvent(getActivity(), bundle);
            } else if (psychicsList.get(1).messageStatus.equals("Available")) {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "krFreeReadings_directMessage");
                Logs.logEvent(getActivity(), bundle);
            }
        }
    }


    /**
     * Turns a "/Date(ms-0000)/" string into "Mon D, YYYY" text in the device's time zone. Example:
     * a time whose month is 3 and day 7 gives "Mar 7, " followed by the year; Long.valueOf throws
     * if other text remains after stripping.
     */
    public String ConvertJsonDate(String mJsonDate)
    {
        Calendar cal = Calendar.getInstance();
        mJsonDate = mJsonDate.replace("/Date(","");
        mJsonDate = mJsonDate.replace("-0000","");
        mJsonDate = mJsonDate.replace(")/","");

        DateFormat formatter = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(mJsonDate));

        String month = "";
        // Calendar months start at 0, so 1 is added before matching the names 1 to 12.
        switch (cal.get(Calendar.MONTH)+1) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
            default:
                month = "Invalid month";
        }

        month =month+" "+cal.get(Calendar.DAY_OF_MONTH)+", "+cal.get(Calendar.YEAR);

        return month;
    }
    /**
     * Shows an AppDialog that calls the given callback when its OK action fires; the final false
     * argument is passed through to AppDialog.
     */
    private void showAlertDialog(String title, String message, String positiveBtn, String negativeBtn, final ChatFragment.OnAlertOkClick onAlertOkClick) {
        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.showAlertDialog(title, message, positiveBtn, negativeBtn, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();
            }
        }, false);
    }

    /**
     * Copies live status fields from each status entry onto the card whose extId matches, then
     * redraws the cards. Entries with no matching card are ignored.
     */
    private void setPsychicStatusData(GetPsychicStatusResponseModel mGetPsychicStatusResponseModel) {
        for (int j = 0; j < mGetPsychicStatusResponseModel.data.size(); j++) {
            for (int i = 0; i < psychicsList.size(); i++) {
                if (psychicsList.get(i).extId == mGetPsychicStatusResponseModel.data.get(j).extId) {
                    psychicsList.get(i).chatStatus = mGetPsychicStatusResponseModel.data.get(j).chatStatus;
                    psychicsList.get(i).messageStatus = mGetPsychicStatusResponseModel.data.get(j).messageStatus;
                    psychicsList.get(i).lineStatus = mGetPsychicStatusResponseModel.data.get(j).lineStatus;
                    psychicsList.get(i).isChatEnabled = mGetPsychicStatusResponseModel.data.get(j).isChatEnabled;
                    psychicsList.get(i).peopleInQueue   = mGetPsychicStatusResponseModel.data.get(j).peopleInQueue;
                    psychicsList.get(i).estimatedWaitTime  = mGetPsychicStatusResponseModel.data.get(j).estimatedWaitTime;
                    psychicsList.get(i).onBreakMinutes = mGetPsychicStatusResponseModel.data.get(j).onBreakMinutes;
                    psychicsList.get(i).customerPlaceInQueue = mGetPsychicStatusResponseModel.data.get(j).customerPlaceInQueue;
                    psychicsList.get(i).isOfflineMessageBlocked = mGetPsychicStatusResponseModel.data.get(j).isOfflineMessageBlocked;
                    psychicsList.get(i).isFavorite = mGetPsychicStatusResponseModel.data.get(j).isFavorite;

                    // One match per status entry is enough, so the inner search stops at the first
                    // card with that ext id.
                    break;
                }
            }
        }
        // Redraws even when nothing matched; setData still needs at least two cards.
        setData();
    }

    /**
     * Unregisters any earlier receiver first so a single "KRStatusData" receiver stays active per
     * fragment.
     */
    private void setBroadcastStatusData() {
        if (broadcastReceiver != null)
            getActivity().unregisterReceiver(broadcastReceiver);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("KRStatusData")) {
                    // The status arrives as JSON text in the "psychic_status" extra and is parsed
                    // with Gson into the status model.
                    String response = intent.getStringExtra("psychic_status");

                    Gson gson = new Gson();
                    GetPsychicStatusResponseModel mGetstatusResponseModel = gson.fromJson(response, GetPsychicStatusResponseModel.class);

                    // Status is applied only while cards are shown; with the "not enough points"
                    // layout showing, the update is ignored.
                    if (isStatusDataset) {
                        setPsychicStatusData(mGetstatusResponseModel);
                    }

                    Log.e("CallGetStatusApi", "response=" + response);

                }
            }
        };
        ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter("KRStatusData"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }



    /**
     * Entry point for a list from PsychicDataForCreateAccount: search mode is cleared first, so
     * bestAvail1 rebuilds both cards.
     */
    @Override
    public void getKRApiResult(PsychicListResponseModel response) {
        if (response != null) {
            isFromSearch=false;
            bestAvail1(response.results);
        }
    }

    /**
     * Divides points by 25, then by the per-minute price, clamping negative results to 0. Example:
     * 500 points at $2.00/min gives 20/2 = 10 minutes; a price of 0 gives float infinity, which
     * the callers' int cast turns into Integer.MAX_VALUE.
     */
    public float calculateFreeMinute(float kp, float price) {
        float kpm = kp / 25;
        float min = kpm / price;
        return min < 0f ? 0f : min;
    }
}
