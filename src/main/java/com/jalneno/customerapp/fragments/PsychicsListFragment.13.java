package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.TutorialDisplayActivity;
import com.jalneno.customerapp.adapters.EC_PsychicsCircleAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.JoinTodayRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicsCircleRequestModel;
import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;
import com.jalneno.customerapp.models.response_model.GetJoinKarmaRewardsResponse;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicsCircleResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetJoinKarmaRewardsRequest;
import com.jalneno.customerapp.requests.GetPsychicsCircleRequest;
import com.jalneno.customerapp.requests.UpdateTutorialRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.LoyaltyNonKRTutorialPopUp;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class PsychicsListFragment extends Fragment implements View.OnClickListener,
        DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        PsychicStatusListener, PsychicApiListner {

Activity context;

private List<CustomerTutorialResponse.CustomerTutorialData> customerTutorialData;
private String version;
private String eventBannerName, eventNameBannerGet;
public PsychicsCircleResponseModel mPsychicsCircleResponseModel;
public CustomerGetDetailAPI customerGetDetailAPI;
public static boolean isNewCustomer;

EC_PsychicsCircleAdapter m_ec_psychics_circle_Adapter;
boolean isKrSignUp = false, isNcLead = false;
private CardView cardview_psychi_circle, cardview_most_recent_reading;
private FrameLayout detail_ll_ec;
private LinearLayout recent_bt_circle_ll;
private RelativeLayout recent_text_circle_ll;
private ListView mMostReadingEmptyList;
private TextView tv_psychic_circle_card_text1, tv_psychic_circle_card_text2, tv_psychic_circle_card_text3;
public static boolean isJoinKr = false;

public String custId = "";
public int extId = 0;
private int isEmployeeAccount;
private String mFevExtId;
private LoyaltyNonKRTutorialPopUp loyaltyNonKRTutorialPopUp;
private ProgressBarHandler progressBarHandler;
public SharedPreference sharedPreference;

ViewPager ec_no_psychic_circle_viewPager, ec_most_recent_vp;
int mMostRecentTemp;


/**
 * This picks the Psychic Circle card by user state. No user id shows the "nc" card, a non-member
 * shows the "kr" card, and a member loads the circle from the server. isScrollToTop is not read
 * here.
 */
private void getPsychicsCircleList(final boolean isScrollToTop) {
    String customerId = AppPreferences.getTokens(FacebookSdk.getApplicationContext()).userId;
    // An empty stored user id is treated as a signed-out user, so no request is sent.
    if (customerId.equalsIgnoreCase("")) {
        setPsychicCircleData("nc");
    } else if (!sharedPreference.getIsKarmaMember()) {
        setPsychicCircleData("kr");
    } else {
        // The spinner is skipped when the shared flag says another loader is already visible.
        if (StaticVarUtils.isPsychyCircleLoadlerShow == false) {
            progressBarHandler.show();
        }

        // A member in group 0 gets the "nc" card without any request, and the spinner shown above
        // is hidden again.
        if (sharedPreference.getCustGroup() != 0) {
            PsychicsCircleRequestModel mPsychicsCircleRequestModel = new PsychicsCircleRequestModel(customerId);

            GetPsychicsCircleRequest.getInstance().send(getContext(), mPsychicsCircleRequestModel, new Listener<PsychicsCircleResponseModel>() {
                @Override
                public void onFailure(int errorCode, VolleyError e) {
                    // Any request failure falls back to the "nc" card, not to the "empty" card.
                    progressBarHandler.hide();
                    setPsychicCircleData("nc");
                }

                @Override
                public void onSuccess(final PsychicsCircleResponseModel mPsychicsCircleResponseModel) {
                    // The response is kept on the fragment so other code can read the latest
                    // circle.
                    PsychicsListFragment.this.mPsychicsCircleResponseModel = mPsychicsCircleResponseModel;
                    progressBarHandler.hide();
                    detail_ll_ec.setVisibility(View.VISIBLE);

                    // The "empty" card is shown for an unsuccessful response, a zero
                    // totalPsychicCount, or an empty psychicCircle list.
                    if (mPsychicsCircleResponseModel.isSuccess) {
                        if (mPsychicsCircleResponseModel.totalPsychicCount != 0) {

                            recent_text_circle_ll.setVisibility(View.GONE);
                            recent_bt_circle_ll.setVisibility(View.GONE);
                            cardview_most_recent_reading.setVisibility(View.GONE);

                            ec_most_recent_vp.setVisibility(View.VISIBLE);

                            mMostReadingEmptyList.setVisibility(View.GONE);

                            // The adapter is cleared before refilling so repeated loads do not
                            // stack cards. It is reattached to the pager below so the pager reads
                            // the new items.
                            m_ec_psychics_circle_Adapter.mData.clear();

                            if (mPsychicsCircleResponseModel.psychicCircle.size() != 0) {
                                for (int i = 0; i < mPsychicsCircleResponseModel.psychicCircle.size(); i++) {

                                    m_ec_psychics_circle_Adapter.addCardItem(mPsychicsCircleResponseModel.psychicCircle.get(i).psychic, TwilioApplication.tempRunExtId);
                                }

                                ec_no_psychic_circle_viewPager.setAdapter(m_ec_psychics_circle_Adapter);
                                ec_no_psychic_circle_viewPager.setOffscreenPageLimit(0);
                                // mMostRecentTemp is used as the starting page. It is expected to
                                // be within the new card count, because the adapter was just
                                // refilled.
                                ec_no_psychic_circle_viewPager.setCurrentItem(mMostRecentTemp, true);

                                m_ec_psychics_circle_Adapter.notifyDataSetChanged();//to change the view

                                ec_no_psychic_circle_viewPager.setVisibility(View.VISIBLE);
                                cardview_psychi_circle.setVisibility(View.GONE);
                            } else {
                                setPsychicCircleData("empty");
                            }
                        } else {
                            setPsychicCircleData("empty");
                        }
                    } else {
                        setPsychicCircleData("empty");
                    }
                    // collect the circle's psychic ext ids as a comma-separated list
                    for (int i = 0; i < mPsychicsCircleResponseModel.psychicCircle.size(); i++) {
                        if (Validation.isEmptyString(mFevExtId)) {
                            mFevExtId = String.valueOf(mPsychicsCircleResponseModel.psychicCircle.get(i).psychic.extId);
                        } else {
                            mFevExtId = mFevExtId + "," + String.valueOf(mPsychicsCircleResponseModel.psychicCircle.get(i).psychic.extId);
                        }
                    }
                    getGetPsychicStatus();
                }
            });
        } else {
            progressBarHandler.hide();
            setPsychicCircleData("nc");
        }
    }
}

/**
 * This fills the fallback card for type "nc", "kr" or "empty", compared ignoring case. Any other
 * type leaves the previous texts in place but still shows the card and resets the click listener.
 */
void setPsychicCircleData(String type) {

    detail_ll_ec.setVisibility(View.VISIBLE);
    cardview_psychi_circle.setVisibility(View.VISIBLE);

    if (type.equalsIgnoreCase("nc")) {
        tv_psychic_circle_card_text1.setText(Html.fromHtml("Become a  <b><font color='#9E28B5'>Karma Rewards</font></b><sup size='8pt'><small>\u00ae</small></sup>member!"));
        tv_psychic_circle_card_text2.setText(Html.fromHtml(" <b><font color='#000000'>Get $20</font></b> for signing up and start earning points <br> towards free readings."));

        tv_psychic_circle_card_text3.setText("Create Account");

    } else if (type.equalsIgnoreCase("kr")) {

        tv_psychic_circle_card_text1.setText(Html.fromHtml("Become a  <b><font color='#9E28B5'>Karma Rewards</font></b><sup size='8pt'><small>\u00ae</small></sup>member!"));
        tv_psychic_circle_card_text2.setText(Html.fromHtml("It\u2019s your pass to <b><font color='#000000'>earn free readings</font></b>, and other <br> exclusive offers and perks."));

        tv_psychic_circle_card_text3.setText("Join Now");
    } else if (type.equalsIgnoreCase("empty")) {

        tv_psychic_circle_card_text1.setText(Html.fromHtml("Your <b><font color='#9E28B5'>Psychic Circle</font></b>  is empty."));
        tv_psychic_circle_card_text2.setText(Html.fromHtml("Start adding psychics to your Psychic Circle <br> to <b><font color='#000000'>earn extra points </font></b>for reading with them."));

        tv_psychic_circle_card_text3.setText("Go to My Psychic Circle");
    }

    // A new listener replaces the old one on every call, so only the latest behaviour applies.
    tv_psychic_circle_card_text3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's action is picked by comparing its current label text. Each label here
            // must exactly match (ignoring case) a label set above, or the click does nothing.
            if (tv_psychic_circle_card_text3.getText().toString().equalsIgnoreCase("Create Account")) {

                TwilioApplication.isAllPListclick = true;
                isKrSignUp = true;
                sharedPreference.setScreenIdentifier("psychicList");
                getPsychic();
            } else if (tv_psychic_circle_card_text3.getText().toString().equalsIgnoreCase("Join Now")) {
                // Group 0 and group 16 go to the in-app sign-up flow through getPsychic(). Every
                // other group joins directly through JoinKarmaUser().
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                    TwilioApplication.isAllPListclick = true;
                    isKrSignUp = true;
                    isNcLead = true;
                    sharedPreference.setScreenIdentifier(getString(R.string.title_karma_reward));
                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "Karma_Rewards_Join");
                    bundle.putString("CTA_text", "join now");
                    bundle.putString("CTA_location ", "psychic circle carousel");
                    bundle.putString("screen_name ", "all psychics");
                    bundle.putString("source_type ", "app android");
                    // The tier is sent as "kr " plus the lowercase tier, or as "non-kr". For
                    // example, a tier of "Gold" is logged as "kr gold". The key names keep their
                    // trailing spaces, and the analytics backend sees them that way.
                    bundle.putString("user_tier  ", !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr");
                    Logs.newMixpanelEvent(context, bundle);
                    getPsychic();
                } else {
                    JoinKarmaUser();
                }

            } else if (tv_psychic_circle_card_text3.getText().toString().equalsIgnoreCase("Go to My Psychic Circle")) {
                StaticVarUtils.karmasubmoduleidentifier = "KarmaPsychicCircle";
                ((BaseActivity) getActivity()).moveKarmaDashboardScreen();
            }
        }
    });
}

/**
 * This logs the join event, then asks the server to add the current user to Karma Rewards. On
 * success it reloads the customer details and restarts BaseActivity.
 */
public void JoinKarmaUser() {
    Bundle bundle = new Bundle();
    bundle.putString("eventMessage", "Karma_Rewards_Join");
    bundle.putString("CTA_text", "join now");
    bundle.putString("CTA_location ", "psychic circle carousel");
    bundle.putString("screen_name ", "all psychics");
    bundle.putString("source_type ", "app android");
    bundle.putString("user_tier  ", !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr");
    Logs.newMixpanelEvent(context, bundle);
    final JoinTodayRequestModel joinrequest = new JoinTodayRequestModel();
    customerGetDetailAPI = new CustomerGetDetailAPI(context);

    // The request uses the stored user id, read at the time of the call.
    joinrequest.custId = AppPreferences.getTokens(context).userId;

    progressBarHandler.show();

    GetJoinKarmaRewardsRequest.getInstance().send(getContext(), joinrequest, new Listener<GetJoinKarmaRewardsResponse>() {
        @Override
        public void onFailure(int errorCode, VolleyError e) {
            progressBarHandler.hide();
            // A failure shows the sign-up alert only for group 16. Other groups get no message
            // after the spinner hides.
            if (sharedPreference.getCustGroup() == 16) {
                showAlertDialog("Sign Up Incomplete", "You must complete your account sign up before you can join Karma Rewards. Please contact customer service to complete sign up.", "Call Customer Service", "Not now", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                    }
                });
            }
        }

        @Override
        public void onSuccess(GetJoinKarmaRewardsResponse response) {

            // Any exception thrown while handling the response is caught and only printed, so the
            // spinner may already be hidden with no further feedback.
            try {
                progressBarHandler.hide();
                if (response.success) {
                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                            // A null detail response leaves the preferences unchanged and skips
                            // the restart.
                            if (paySettingResponseModel != null) {
                                sharedPreference.setCustomerId(paySettingResponseModel.customerId);
                                sharedPreference.setCustFirstName(paySettingResponseModel.firstName);
                                sharedPreference.setCustLastName(paySettingResponseModel.lastName);
                                sharedPreference.setNCCountry(paySettingResponseModel.country);
                                sharedPreference.setKarmaPoints(paySettingResponseModel.karmaPoints);
                                sharedPreference.setIsKarmaMember(paySettingResponseModel.isKarmaMember);
                                sharedPreference.setAccountBalance(paySettingResponseModel.availableDollarBalance);
                                sharedPreference.setCustGroup(paySettingResponseModel.custGroup);
                                sharedPreference.setVipCustomer(paySettingResponseModel.vipCustomer);
                                sharedPreference.setCity(paySettingResponseModel.city);
                                sharedPreference.setIsPaypal(paySettingResponseModel.payPal);
                                sharedPreference.setIsEmployeeeAccount(paySettingResponseModel.isEmployeeAccount);
                                sharedPreference.setCustCountry(paySettingResponseModel.phoneCountryCode);
                                sharedPreference.setBirthDate(paySettingResponseModel.birthDate);
                                sharedPreference.setIsMobileAvailable(paySettingResponseModel.isMobileAvailable);
                                // This exact placeholder number is stored as an empty phone
                                // number. Any other value is stored unchanged.
                                if (paySettingResponseModel.customerPhoneNumber.equalsIgnoreCase("9999999999")) {
                                    sharedPreference.setCustomerPhoneNumber("");
                                } else {
                                    sharedPreference.setCustomerPhoneNumber(paySettingResponseModel.customerPhoneNumber);
                                }
                                sharedPreference.setPhoneTypeID(paySettingResponseModel.phoneTypeID);
                                sharedPreference.setNonPrimaryNumber(paySettingResponseModel.nonPrimaryNumber);
                                sharedPreference.setNcEmail(paySettingResponseModel.email);
                                sharedPreference.setChatCount(paySettingResponseModel.chatCount);
                                sharedPreference.setDMCount(paySettingResponseModel.dmCount);
                                // This requires creditCards to be non-null. It only records
                                // whether at least one card exists.
                                if (paySettingResponseModel.creditCards.size() != 0) {
                                    sharedPreference.setIsCard(true);
                                } else {
                                    sharedPreference.setIsCard(false);
                                }
                                sharedPreference.setHoroSign(paySettingResponseModel.horoSign);

                                TwilioApplication.isNmo = paySettingResponseModel.nmo;

                                // These one-way flags are set once and never cleared here.
                                if (paySettingResponseModel.isKarmaMember) {
                                    if (!sharedPreference.isIsKermaSet()) {
                                        sharedPreference.setIsKermaSet(true);
                                    }
                                } else {
                                    if (!sharedPreference.isIsFirstInstalled()) {
                                        sharedPreference.setIsFirstInstalled(true);
                                    }
                                }

                                // isNewCustomer is static, so it keeps its value across fragment
                                // instances.
                                if (paySettingResponseModel.custGroup == 16) {
                                    isNewCustomer = true;
                                } else {

                                    isNewCustomer = false;
                                }

                                TwilioApplication.isKRSignUPComplete = true;
                                isJoinKr = true;
                                Intent intent = new Intent(context, BaseActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes every existing
                                // activity in the task, so back navigation cannot return to the
                                // pre-join state.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("isfromKarmaDashboardDeeplink", true);
                                startActivity(intent);
                                // The new BaseActivity is started with a cleared task before this
                                // activity finishes. This makes the rebuilt screen read the
                                // refreshed preferences written above.
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void isNmoUser(boolean b) {

                        }
                    });

                } else {
                    showAlertDialog("Cannot join Karma", "Karma join was unsuccessful,contact to Customer Service", "Call Customer Service", "Okay", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
}


/**
 * This maps the group to a user type. Group 0, or missing preferences, gives "nc", group 16 gives
 * "nc lead", and any other group gives "ec".
 */
private String setUserType() {
    if (sharedPreference != null) {
        if (sharedPreference.getCustGroup() != 0) {
            if (sharedPreference.getCustGroup() == 16) {
                return "nc lead";
            } else {
                return "ec";
            }
        } else {
            return "nc";
        }
    } else {
        return "nc";
    }
}

/**
 * When isChecked is true, the popup always shows without a version check.
 */
private void krUpradeScreen(boolean isChecked) {
    if (!isChecked) {
        // Without the checkbox, the popup is shown only when compareVersionNames returns -1 for
        // the installed version against the first tutorial entry's appVersion. This requires
        // customerTutorialData to hold at least one entry.
        if (Validation.compareVersionNames(version, customerTutorialData.get(0).appVersion) == -1) {
            loyaltyNonKRTutorialPopUp = new LoyaltyNonKRTutorialPopUp(context, customerTutorialData, isChecked);
            showUpdate();
        }
    } else {
        loyaltyNonKRTutorialPopUp = new LoyaltyNonKRTutorialPopUp(context, customerTutorialData, isChecked);
        showUpdate();
    }

}

void showUpdate() {
    final Handler handler = new Handler();
    // The popup is shown after a 2000 ms delay on the current thread's looper. The runnable is
    // never removed, so it still fires if the fragment goes away during those two seconds.
    handler.postDelayed(new Runnable() {
        @Override
        public void run() {
            loyaltyNonKRTutorialPopUp.showPopUp();
        }
    }, 2000);
}

/**
 * This opens the tutorial screen and then logs Tutorial_Viewed. eventNames and eventValues are
 * paired by position, so both lists must keep the same order and length.
 */
private void moveOnepage() {
    Intent intent = new Intent(getActivity(), TutorialDisplayActivity.class);
    getActivity().startActivity(intent);
    ArrayList<String> eventNames = new ArrayList<>();
    ArrayList<String> eventValues = new ArrayList<>();
    eventNames.add("tutorial_name");
    eventNames.add("video_played");
    eventNames.add("cta_clicked");
    eventValues.add("nc tutorial 1 page");
    eventValues.add("no");
    eventValues.add("na");

    new MixPanelEventHandling().SetEventForMixPanel("Tutorial_Viewed", eventNames, eventValues);
}

/**
 * This is fire-and-forget. Both the result and any failure are ignored. It uses the application
 * context so it does not depend on this fragment still being attached.
 */
void updateTutorial(int id) {
    UpdateTutorialRequest.getInstance().send(FacebookSdk.getApplicationContext(), id, new Listener<JSONObject>() {
        @Override
        public void onFailure(int errorCode, VolleyError e) {

        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }
    });
}

private void setBannerName() {
    // This maps the banner key, ignoring case, to its analytics name. An unknown key leaves
    // eventBannerName unchanged, and a null eventNameBannerGet throws.
    if (eventNameBannerGet.equalsIgnoreCase("nc-ec-horoscope")) {
        eventBannerName = "horoscope";
        Log.e("BANNER_EVENT_NAME", "horoscope");
    } else if (eventNameBannerGet.equalsIgnoreCase("nc-ec-compatibility")) {
        eventBannerName = "compatibility";
        Log.e("BANNER_EVENT_NAME", "compatibility");
    } else if (eventNameBannerGet.equalsIgnoreCase("nc-ec-karma-rewards")) {
        eventBannerName = "karma rewards";
        Log.e("BANNER_EVENT_NAME", "karma rewards");
    } else if (eventNameBannerGet.equalsIgnoreCase("nc-ec-tarot")) {
        eventBannerName = "tarot";
        Log.e("BANNER_EVENT_NAME", "tarot");
    } else if (eventNameBannerGet.equalsIgnoreCase("nc-ec-embrace")) {
        eventBannerName = "embrace";
        Log.e("BANNER_EVENT_NAME", "embrace");
    } else if (eventNameBannerGet.equalsIgnoreCase("ec-1-min-off")) {
        eventBannerName = "1-min-off";
        Log.e("BANNER_EVENT_NAME", "1-min-off");
    } else if (eventNameBannerGet.equalsIgnoreCase("ec-rate-us")) {
        eventBannerName = "rate us";
        Log.e("BANNER_EVENT_NAME", "rate us");
    } else if (eventNameBannerGet.equalsIgnoreCase("ec-share-your-feedback")) {
        eventBannerName = "share your feedback";
        Log.e("BANNER_EVENT_NAME", "share your feedback");
    }

}

@Override
public void onDetach() {
    super.onDetach();
    // The spinner is hidden on detach so it does not stay visible after the fragment leaves.
    // Request callbacks that arrive later can still run.
    if (progressBarHandler != null) {
        progressBarHandler.hide();
    }
    Log.e("isFromAllPsychicList", "onDetach");
}
}
