package com.jalneno.customerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.OnChangeFragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.OnSetFragmentItem;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;

public class BaseActivity extends BottomBarHolderActivity implements View.OnClickListener,OnChangeFragment,OnSetFragmentItem,OnSetFragment,ActivityCommunicator {
    Context context;
    protected Bundle bundle;

    protected SharedPreference sharedPreference;

    //common for set psy bar
    CircleImageView mPsychicBarImageView;
    TextView mPsychicBarNameTv, mPsychicBarCallRateTv, mPsychicBarDiscountRate, mPsychicBarDiscountRateTvMin, mPsychicBarCallRateTvMin;
    private String chatStatus;
    private String lineStatus;
    public String extIds;
    public String availablityStatus;
    ImageView mPsychicBarCallButton, mPsychicBarChatButton;
    public int extId = 0;
    private static int tempextId;
    private CallGetStatusApi callGetStatusApi;
    private NmoAlertPopUp nmoAlertPopUp;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private boolean isPaypal, isCard;
    protected ProgressBarHandler progressBarHandler;

    //set psy bar
    public void getPsychicList(final boolean isLoadershow) {
        if (isLoadershow) {
            progressBarHandler.show();
        }
        String userId = "";
        if (!AppPreferences.getTokens(context).userId.equals("")) {
            userId = AppPreferences.getTokens(context).userId;
        }

        PsychicListRequestModel.SearchOptionsBean searchOptions = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        // The request parameters are passed as they are. The 12 is the page size, which only
        // matters here because the first result is read.
        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(userId, "", "", "", searchOptions, 1, 1005, 0, 0, 12, "");
        GetPsychicsListRequest.getInstance().send(getApplicationContext(), psychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(final PsychicListResponseModel response) {
                if (isLoadershow) {
                    progressBarHandler.hide();
                }
                // Only the first result is used: the request below asks for a page of 12, and
                // everything in this callback reads index 0. An empty or null result list leaves
                // the bar exactly as it was, with no click handlers attached.
                if (response != null && response.results != null && response.results.size() != 0) {
                    tempextId = response.results.get(0).extId;
                    // The featured psychic's extId is appended to the comma-separated id list, and
                    // status polling starts with that list, only when some ids are already
                    // present. With an empty list the featured psychic is never polled. Each
                    // successful response appends again, so repeated loads can add the same id
                    // more than once.
                    if (!Validation.isEmptyString(extIds)) {
                        extIds += "," + String.valueOf(response.results.get(0).extId);
                        callGetStatusApi.getStatus(getApplicationContext(), extIds);
                        callGetStatusApi.CallGetStatusApi(extIds);
                    }
                    mPsychicBarNameTv.setText(response.results.get(0).lineName);
                    chatStatus = response.results.get(0).chatStatus;
                    lineStatus = response.results.get(0).lineStatus;


                    float customerPrice = 0;
                    float finalPrice = response.results.get(0).basePrice;
                    float Discountedprice = PsychicsDiscountPrice.getDiscountPrice(response.results.get(0).groupId);

                    // A group discount shows only for new customers. In that case the base price
                    // is struck through and the group discount price is shown, whatever
                    // customerPrice says.
                    if (Discountedprice != 0 && PsychicsListFragment.isNewCustomer) {
                        mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRate.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTv.setText("$" + String.format("%.2f", finalPrice));
                        mPsychicBarDiscountRate.setText("$" + String.format("%.2f", Discountedprice));
                        mPsychicBarCallRateTv.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // The flags are read from mPsychicBarCallRateTv, not from the Min view.
                        // That copies the rate view's current flags onto the Min view, plus
                        // strike-through.
                        mPsychicBarCallRateTvMin.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    } else {

                        // Exact float equality means a psychic-specific price that merely rounds
                        // to the base price still shows as a discount. The strike-through flags
                        // are cleared here because the views keep flags from earlier responses.
                        if (response.results.get(0).customerPrice == response.results.get(0).basePrice) {
                            mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                            mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                            mPsychicBarDiscountRate.setVisibility(View.INVISIBLE);
                            mPsychicBarDiscountRateTvMin.setVisibility(View.GONE);
                            mPsychicBarCallRateTv.setText("$" + String.format("%.2f", finalPrice));
                            mPsychicBarCallRateTv.setPaintFlags(0);
                            mPsychicBarCallRateTvMin.setPaintFlags(0);

                        } else {
                            customerPrice = response.results.get(0).customerPrice;
                            mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                            mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                            mPsychicBarDiscountRate.setVisibility(View.VISIBLE);
                            mPsychicBarDiscountRateTvMin.setVisibility(View.VISIBLE);
                            mPsychicBarCallRateTv.setText("$" + String.format("%.2f", finalPrice));
                            mPsychicBarDiscountRate.setText("$" + String.format("%.2f", customerPrice));
                            mPsychicBarCallRateTv.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            mPsychicBarCallRateTvMin.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }


                    // Busy takes priority over online, and online over offline. So a psychic with
                    // the line available but chat on break counts as "busy". If no status matches,
                    // availablityStatus keeps its previous value, and it is still null on the
                    // first call, so the offline check below would throw.
                    if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall")
                            || chatStatus.equalsIgnoreCase("OnBreak")) {
                        availablityStatus = "busy";
                    } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                        availablityStatus = "online";
                    } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                        availablityStatus = "offline";
                    }

                    // A direct message icon replaces the chat icon when the psychic is offline but
                    // accepting messages. Otherwise chat shows only if chat is enabled, the
                    // psychic is online, and chatStatus itself is available.
                    if (response.results.get(0).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") &&
                            response.results.get(0).messageStatus.equalsIgnoreCase("available")) {
                        mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                        mPsychicBarChatButton.setVisibility(View.VISIBLE);
                    } else {
                        if (response.results.get(0).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
                            mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                            mPsychicBarChatButton.setVisibility(View.VISIBLE);
                        } else {
                            //NC Not visible chat option
                            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                                mPsychicBarChatButton.setVisibility(View.GONE);
                            } else {
                                if (response.results.get(0).isDirectMessageEnabled && response.results.get(0).messageStatus.equalsIgnoreCase("available")) {
                                    mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                                    mPsychicBarChatButton.setVisibility(View.VISIBLE);
                                } else {
                                    mPsychicBarChatButton.setVisibility(View.GONE);
                                }
                            }

                        }
                    }

                    // A nonzero place in the queue means this customer is already queued. The
                    // queue icon then overrides both the available and offline talk icons.
                    if (response.results.get(0).customerPlaceInQueue == 0) {
                        if (response.results.get(0).lineStatus.equals("Available")) {
                            mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                            mPsychicBarCallButton.setVisibility(View.VISIBLE);
                        } else {
                            mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                            mPsychicBarCallButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
                        mPsychicBarCallButton.setVisibility(View.VISIBLE);
                    }

                    // Image index 3 is taken as the banner picture, so a list with fewer than four
                    // images throws here. On a load error, that slot is replaced with the
                    // empty-image string, so the bio screen opened below receives it instead of
                    // the broken URL.
                    Picasso.with(getApplicationContext()).load(response.results.get(0).images.get(3))
                            .placeholder(R.drawable.light_gray).centerCrop().noFade().fit().into(mPsychicBarImageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            try {
                                response.results.get(0).images.set(3, getApplicationContext().getResources().getString(R.string.empty_image));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The click handlers are re-registered on each successful load, and each one
                    // captures this response. Taps therefore always act on the psychic from the
                    // most recent load.
                    mPsychicBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                sharedPreference.setIsFilterBackHandling(true);
                                Intent intent = new Intent(context, PsychicsBioActivity.class);
                                intent.putExtra("isSearch", false);
                                intent.putExtra("isFromChat", false);
                                intent.putExtra("isFromList", false);
                                intent.putExtra("isFromMyReading", false);
                                intent.putExtra("isFromHoroscopeScreen", true);
                                intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("tools", response.results.get(0).tools);
                                intent.putExtra("skills", response.results.get(0).skills);
                                intent.putExtra("specialities", response.results.get(0).specialities);
                                intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                                intent.putExtra("usp", response.results.get(0).usp);
                                intent.putExtra("messageStatus", response.results.get(0).messageStatus);
                                intent.putExtra("basePrice", response.results.get(0).basePrice);
                                intent.putExtra("style", response.results.get(0).style);
                                intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                                intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                                intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                                intent.putExtra("isFavorite", response.results.get(0).isFavorite);
                                intent.putExtra("isCustomerPick", response.results.get(0).isCustomerPick);
                                intent.putExtra("isStaffPick", response.results.get(0).isStaffPick);
                                intent.putExtra("isRisingStar", response.results.get(0).isRisingStar);
                                intent.putExtra("isElitePsychic", response.results.get(0).isElitePsychic);
                                intent.putExtra("isNewPsychic", response.results.get(0).isNewPsychic);
                                intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                                intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                intent.putExtra("groupId", response.results.get(0).groupId);
                                // Screen identifiers are static and shared across screens. They
                                // are set before starting the bio screen so that it reports the
                                // horoscope banner as its origin.
                                StaticVarUtils.screenIdentifier = "horoscope banner";
                                StaticVarUtils.CALLBACL_LOCATION = "horoscope banner";
                                intent.putExtra("isNewNcFlow", 2);
                                sharedPreference.setIsAPPBackPsyBio(false);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    mPsychicBarChatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Bundle ctaClicked = new Bundle();

                            // The first match on screenIdentifier picks the analytics source. A
                            // screen name outside these five logs nothing. "Available" chat is
                            // logged as chat, other non-empty statuses as message, and an empty
                            // status as chat.
                            if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                    Log.e("loca", "" + StaticVarUtils.screenIdentifier);
                                    Log.e("screenName", "" + screenName1);
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                        CTATapped("daily horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                        CTATapped("weekly horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                        CTATapped("monthly horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                        CTATapped("love horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                        CTATapped("yearly horoscopes", "chat");
                                    }
                                } else {
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                        CTATapped("daily horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                        CTATapped("weekly horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                        CTATapped("monthly horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                        CTATapped("love horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                        CTATapped("yearly horoscopes", "message");
                                    }
                                }
                            } else {
                                if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                    CTATapped("daily horoscopes", "chat");
                                } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                    CTATapped("weekly horoscopes", "chat");
                                } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                    CTATapped("monthly horoscopes", "chat");
                                } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                    CTATapped("love horoscopes", "chat");
                                } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                    CTATapped("yearly horoscopes", "chat");
                                }
                            }

                            if (response.results.get(0).isFavorite) {
                                ctaClicked.putString("psychic_favorite", "Yes");
                            } else {
                                ctaClicked.putString("psychic_favorite", "No");
                            }
                            // Any tier other than "non-kr" is reported as "kr " plus the lowercase
                            // tier, for example "GOLD" becomes "kr gold".
                            ctaClicked.putString("user_tier", sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "non-kr" : "kr " + sharedPreference.getkarmaTier().toLowerCase());
                            ctaClicked.putString("cta_type", "button");
                            ctaClicked.putString("source_type", "app_android");

                            // Payment flags are read at tap time, not at load time, so a payment
                            // method added after the bar loaded is respected.
                            isPaypal = sharedPreference.getIsPaypal();
                            isCard = sharedPreference.getIsCard();

                            // Which icon the chat button shows decides the analytics event. The
                            // bitmap currently on the button is compared pixel for pixel with the
                            // chat and direct message icons. This cast needs the button drawable
                            // to be a BitmapDrawable, which holds for the two drawables set above
                            // but would throw if a vector or other drawable were set instead.
                            final Bitmap bmap = ((BitmapDrawable) mPsychicBarChatButton.getDrawable()).getBitmap();

                            Drawable dr = context.getResources().getDrawable(R.drawable.ic_chat_botton);
                            Drawable dmicon = context.getResources().getDrawable(R.drawable.dm_icon_img);

                            final Bitmap myLogo = ((BitmapDrawable) dr).getBitmap();
                            final Bitmap mydmLogo = ((BitmapDrawable) dmicon).getBitmap();

                            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

                                // If neither bitmap matches, no list event is logged, but the flow
                                // still continues into the setup screen.
                                if (bmap.sameAs(myLogo)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "nc_chat_message_list");
                                    Logs.logEvent(context, bundle);
                                } else if (bmap.sameAs(mydmLogo)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "nc_dm_message_list");
                                    Logs.logEvent(context, bundle);
                                }

                                Intent intent = new Intent(context, SetupAccountActivityNC.class);
                                intent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                                // With an empty lineStatus, no nc_confirmation_type extra is
                                // added. For chat, 0 means available and 2 means not available.
                                // The call button uses 1 and 3.
                                if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                    if (response.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                        intent.putExtra("nc_confirmation_type", 0);
                                    } else {
                                        intent.putExtra("nc_confirmation_type", 2);
                                    }
                                }
                                ctaClicked.putString("funding_status", "new customer");

                                Logs.newMixpanelEvent(context, ctaClicked);

                                intent.putExtra("extId", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("image", response.results.get(0).images.get(0));
                                intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("tools", response.results.get(0).tools);
                                intent.putExtra("skills", response.results.get(0).skills);
                                intent.putExtra("specialities", response.results.get(0).specialities);
                                intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                                intent.putExtra("usp", response.results.get(0).usp);
                                intent.putExtra("basePrice", response.results.get(0).basePrice);
                                intent.putExtra("style", response.results.get(0).style);
                                intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                                intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                                intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                                intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                                intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                                intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                intent.putExtra("groupId", response.results.get(0).groupId);
                                intent.putExtra("isNewNcFlow", 2);
                                intent.putExtra("BackHandling",true);
                                StaticVarUtils.isSelected = true;
                                context.startActivity(intent);

                            } else {
                                // The cached NMO flag lets a known NMO customer skip the network
                                // call. Otherwise the customer details are fetched and data.nmo is
                                // checked again before going further.
                                if (TwilioApplication.isNmo) {

                                    ctaClicked.putString("funding_status", "funding insufficient");

                                    Logs.newMixpanelEvent(context, ctaClicked);

                                    nmoAlertPopUp.alertShow();
                                } else {
                                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                        @Override
                                        public void getCustDetailResponse(PaySettingResponseModel data) {
                                            if (data.nmo) {

                                                ctaClicked.putString("funding_status", "funding insufficient");

                                                Logs.newMixpanelEvent(context, ctaClicked);

                                                nmoAlertPopUp.alertShow();
                                            } else {

                                                if (Logs.isFundAvailable(context, response.results.get(0).customerPrice)) {
                                                    ctaClicked.putString("funding_status", "funding sufficient");
                                                } else {
                                                    ctaClicked.putString("funding_status", "funding insufficient");
                                                }

                                                Logs.newMixpanelEvent(context, ctaClicked);

                                                if (bmap.sameAs(myLogo)) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("eventMessage", "ec_chat_message_list");
                                                    Logs.logEvent(context, bundle);
                                                } else if (bmap.sameAs(mydmLogo)) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("eventMessage", "ec_dm_message_list");
                                                    Logs.logEvent(context, bundle);
                                                }

                                                // With no PayPal, no card and a zero balance, the
                                                // customer goes to payment method setup. The else-if
                                                // is the exact complement of this condition, so one
                                                // of the two branches always runs.
                                                if (!isPaypal && !isCard && data.availableDollarBalance == 0) {
                                                    Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                                    intent.putExtra("isFisrtPsychic", true);
                                                    intent.putExtra("isCard", true);
                                                    intent.putExtra("position", 0);
                                                    context.startActivity(intent);
                                                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                                } else if (isPaypal || isCard || (data.availableDollarBalance != 0)) {
                                                    // Real-time web chat is tried first. If that does
                                                    // not apply, the SMS redirect is used when the
                                                    // message button would be visible and the SMS flow
                                                    // is on. Otherwise the regular chat screen opens. An
                                                    // empty chatStatus field, cached from the load, does
                                                    // nothing.
                                                    if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(response.results.get(0).chatStatus, response.results.get(0).lineStatus)
                                                            && sharedPreference.getisWebChatFlow()) {

                                                        AppChatFlowType.getInstance().init(context);
                                                        AppChatFlowType.getInstance().reserveChat(true, String.valueOf(response.results.get(0).extId), response.results.get(0).lineName, String.valueOf(response.results.get(0).customerPrice), response.results.get(0).basePrice);
                                                    } else if (!Validation.isEmptyString(chatStatus)) {
                                                        if (response != null) {
                                                            if (response.results != null) {
                                                                if (SMSRedirection.getInstance().isMessageButtonVisible(BaseActivity.this, response.results.get(0).isDirectMessageEnabled, response.results.get(0).chatStatus, response.results.get(0).lineStatus, response.results.get(0).isChatEnabled, response.results.get(0).messageStatus)
                                                                        && sharedPreference.getisSmsFlow()) {
                                                                    SMSRedirection.getInstance().moveNext(BaseActivity.this, response.results.get(0).images, String.valueOf(response.results.get(0).extId), response.results.get(0).lineName, chatStatus);
                                                                } else {
                                                                    moveChatScreen(response);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void isNmoUser(boolean isNMO) {
                                        }
                                    });
                                }

                            }

                        }
                    });
                    mPsychicBarCallButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isPaypal = sharedPreference.getIsPaypal();
                            isCard = sharedPreference.getIsCard();

                            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                                Intent intent = new Intent(context, SetupAccountActivityNC.class);
                                intent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                                if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                    if (response.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                        intent.putExtra("nc_confirmation_type", 1);
                                    } else {
                                        intent.putExtra("nc_confirmation_type", 3);
                                    }
                                }
                                intent.putExtra("extId", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("image", response.results.get(0).images.get(0));
                                intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                                intent.putExtra("lineName", response.results.get(0).lineName);
                                intent.putExtra("tools", response.results.get(0).tools);
                                intent.putExtra("skills", response.results.get(0).skills);
                                intent.putExtra("specialities", response.results.get(0).specialities);
                                intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                                intent.putExtra("usp", response.results.get(0).usp);
                                intent.putExtra("basePrice", response.results.get(0).basePrice);
                                intent.putExtra("style", response.results.get(0).style);
                                intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                                intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                                intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                                intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                                intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                                intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                                intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                                intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                                intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                                intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                                intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                                intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                                intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                                intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                                intent.putExtra("groupId", response.results.get(0).groupId);
                                intent.putExtra("isNewNcFlow", 2);
                                intent.putExtra("BackHandling",true);
                                StaticVarUtils.isSelected = true;
                                context.startActivity(intent);
                            } else {

                                if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                    if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                            CTATapped("daily horoscopes", "talk");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                            CTATapped("weekly horoscopes", "talk");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                            CTATapped("monthly horoscopes", "talk");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                            CTATapped("love horoscopes", "talk");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                            CTATapped("yearly horoscopes", "talk");
                                        }
                                    } else {
                                        // These are separate ifs rather than an else-if chain, but
                                        // the identifiers are distinct, so at most one of them
                                        // fires. A non-available chat status is logged as
                                        // callback, and an empty one logs nothing.
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                            CTATapped("daily horoscopes", "callback");
                                        }
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                            CTATapped("weekly horoscopes", "callback");
                                        }
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                            CTATapped("monthly horoscopes", "callback");
                                        }
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                            CTATapped("love horoscopes", "callback");
                                        }
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                            CTATapped("yearly horoscopes", "callback");
                                        }
                                    }
                                }

                                // Unlike the chat path, no funding status event is sent for the
                                // call path.
                                if (TwilioApplication.isNmo) {
                                    nmoAlertPopUp.alertShow();
                                } else {
                                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                        @Override
                                        public void getCustDetailResponse(PaySettingResponseModel data) {
                                            // Both static identifiers are overwritten only after
                                            // the details response, so the CTA events above still
                                            // used the screen that started the tap.
                                            StaticVarUtils.screenIdentifier = "horoscope banner";
                                            StaticVarUtils.CALLBACL_LOCATION = "horoscope banner";
                                            if (data.nmo) {
                                                nmoAlertPopUp.alertShow();
                                            } else {
                                                // Both isCard branches do the same thing apart from
                                                // the order of the static assignments. Queued
                                                // customers get the three-argument CallHandler
                                                // constructor.
                                                if (isPaypal || isCard || (data.availableDollarBalance != 0)) {
                                                    if (isCard) {
                                                        StaticVarUtils.backscreenIdentifier = "Horoscope";
                                                        StaticVarUtils.callHandlerIdentifier = "callback_from_horos";
                                                        if (response.results.get(0).customerPlaceInQueue == 0) {
                                                            new CallHandler(BaseActivity.this, response.results.get(0));
                                                        } else {
                                                            new CallHandler(BaseActivity.this, response.results.get(0), true);
                                                        }
                                                    } else {
                                                        StaticVarUtils.callHandlerIdentifier = "callback_from_horos";
                                                        StaticVarUtils.backscreenIdentifier = "Horoscope";
                                                        if (response.results.get(0).customerPlaceInQueue == 0) {
                                                            new CallHandler(BaseActivity.this, response.results.get(0));
                                                        } else {
                                                            new CallHandler(BaseActivity.this, response.results.get(0), true);
                                                        }
                                                    }
                                                } else {
                                                    Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                                    intent.putExtra("isFisrtPsychic", true);
                                                    intent.putExtra("isCard", true);
                                                    intent.putExtra("position", 0);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                                }
                                            }
                                        }

                                        @Override
                                        public void isNmoUser(boolean isNMO) {

                                        }

                                    });

                                }

                            }

                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // On failure the bar keeps whatever it showed before, and only the loader is
                // hidden.
                if (isLoadershow) {
                    progressBarHandler.hide();
                }
            }
        });
    }


}
