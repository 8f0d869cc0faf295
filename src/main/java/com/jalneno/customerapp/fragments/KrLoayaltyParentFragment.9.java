package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher , PsychicStatusListener {

    public static KRCircleAddResposeModel psychicsLists;
    private CallGetStatusApi callGetStatusApi;
    public CallHandler callHandler;
    public boolean isCallBackButton = false;
    public String mExtIds = "";
    private Context context;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private FrameLayout lkr_rl_circle_c_frm_minus;
    private CircleImageView lkr_rl_circle_c_img, lkr_rl_circle_c_status, lkr_rl_circle_d_status;
    private RelativeLayout rl_kr_hiatus;
    private CustomFontTextView lkr_rl_circle_a_linename,
            lkr_rl_circle_b_linename,
            lkr_rl_circle_d_linename,
            lkr_rl_circle_e_linename,
            lkr_tv_Price_customerprice_1,
            lkr_tv_Price_baseprice,
            lkr_tv_name,
            kr_hiatus_tv;
    private String s1 = "0";
    private List<KRCircleAddResposeModel.CustPsychicCircle> mArray;
    private ImageView mChatIcon, mTalkIcon;
    private NmoAlertPopUp nmoAlertPopUp;
    private SharedPreference sharedPreference;

    public void bestAvail1(KRCircleAddResposeModel model, View view) {

        // Only counts from 1 to 5 pick a layout; any other positive count still refreshes the
        // shared state and ids below but fills no circle slots.
        if (model.totalPsychicCount > 0) {
            // reInit runs first because it stores the model in the static psychicsLists, which
            // later steps and the call flow read.
            reInit(model, view);
            mArray = model.psychicCircle;

            if (model.totalPsychicCount == 1) {
                setOnePsyData(model, view);

            } else if (model.totalPsychicCount == 2) {
                setTwoPsyData(model, view);

            } else if (model.totalPsychicCount == 3) {
                setThreePsyData(model, view);

            } else if (model.totalPsychicCount == 4) {
                setFourPsyData(model, view);

            } else if (model.totalPsychicCount == 5) {
                setFivePsyData(model, view);
            }

            List<String> ext = new ArrayList<>();

            for (int i = 0; i < model.psychicCircle.size(); i++) {
                // Appending "" turns the numeric extId into a String, so the list joins into
                // "12,34,56".
                ext.add(model.psychicCircle.get(i).extId+"");
            }

            mExtIds = TextUtils.join(",", ext);
            // The saved list holds only this circle's ids, before the
            // KrDashboardFreeRedeemFragment ids are merged in below.
            sharedPreference.setPsychicsInCircle(mExtIds);
            setStatusData(model);

        } else {
            mExtIds = "";
            // This assumes psychicsLists was set by an earlier non-empty response; the static list
            // is emptied in place, so other readers see no psychics.
            psychicsLists.psychicCircle.clear();
            lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), com.jalneno.customerapp.R.color.krl_psy_status_offline));
            // With no psychics the count view gets 5, the same value as a full five-slot layout.
            setPsychicCount(5);
            clearView();
        }

        // Merges the ids from KrDashboardFreeRedeemFragment so one status request covers both
        // screens. With an empty circle they are used alone, which avoids a leading comma; with an
        // empty pExtIds the circle ids go unchanged.
        if (Validation.isEmptyString(mExtIds) && !Validation.isEmptyString(KrDashboardFreeRedeemFragment.pExtIds)) {
            mExtIds = KrDashboardFreeRedeemFragment.pExtIds;
        }else {
            if (!Validation.isEmptyString(KrDashboardFreeRedeemFragment.pExtIds))
                mExtIds = mExtIds + "," + KrDashboardFreeRedeemFragment.pExtIds;
        }
        // This runs on both branches, so the status request is sent even when both id lists are
        // empty.
        callGetStatusApi.CallGetStatusApi(mExtIds);
    }



    /**
     * Turns a "/Date(ms-0000)/" string into "Mon d, yyyy". For example,
     * "/Date(1500000000000-0000)/" is stripped to "1500000000000", then read as epoch
     * milliseconds. The day and year come from the device's default time zone. Input that does not
     * reduce to digits throws NumberFormatException.
     */
    public String ConvertJsonDate(String strDate) {

        Calendar cal = Calendar.getInstance();
        strDate = strDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(strDate));
        String replace = "";
        // Calendar.MONTH counts from 0, so 1 is added to match the cases from 1 to 12.
        int month = cal.get(Calendar.MONTH) + 1;

        switch (month) {
            case 1:
                replace = "Jan";
                break;
            case 2:
                replace = "Feb";
                break;
            case 3:
                replace = "Mar";
                break;
            case 4:
                replace = "Apr";
                break;
            case 5:
                replace = "May";
                break;
            case 6:
                replace = "Jun";
                break;
            case 7:
                replace = "Jul";
                break;
            case 8:
                replace = "Aug";
                break;
            case 9:
                replace = "Sep";
                break;
            case 10:
                replace = "Oct";
                break;
            case 11:
                replace = "Nov";
                break;
            case 12:
                replace = "Dec";
                break;
            default:
                // Not valid month
                replace = "Invalid month";
                break;
        }
        // The day is not zero-padded, so the 5th prints as "5", not "05".
        strDate = replace + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);

        return strDate;
    }

    /**
     * Resets the centre slot to the open-profile placeholder and hides its price, remove control,
     * name and call and chat icons. It is used when the circle is empty.
     */
    private void clearView() {
        Picasso.with(context).load(com.jalneno.customerapp.R.drawable.open_profile_icon_center)
                .placeholder(com.jalneno.customerapp.R.drawable.open_profile_icon_center)
                .error(com.jalneno.customerapp.R.drawable.open_profile_icon_center)
                .centerCrop()
                .noFade()
                .fit()
                .into(lkr_rl_circle_c_img);
        // Forces a layout pass so the centre image is measured again after the reset.
        lkr_rl_circle_c_img.requestLayout();
        lkr_tv_Price_customerprice_1.setVisibility(View.GONE);
        lkr_tv_Price_baseprice.setVisibility(View.GONE);
        lkr_rl_circle_c_frm_minus.setEnabled(false);
        lkr_rl_circle_c_frm_minus.setVisibility(View.GONE);
        lkr_tv_name.setText("");
        lkr_rl_circle_d_linename.setText("");
        lkr_rl_circle_e_linename.setText("");
        lkr_rl_circle_b_linename.setText("");
        lkr_rl_circle_a_linename.setText("");
        mChatIcon.setVisibility(View.GONE);
        mTalkIcon.setVisibility(View.GONE);
    }

    private void reInit(KRCircleAddResposeModel model, View view) {
        // An empty circle list leaves every view unchanged; clearView handles that case.
        if (model.psychicCircle.size() != 0) {
            psychicsLists = null;
            psychicsLists = model;
            lkr_rl_circle_c_status.setVisibility(View.VISIBLE);
            lkr_rl_circle_d_status.setVisibility(View.VISIBLE);
            lkr_tv_Price_customerprice_1.setVisibility(View.VISIBLE);
            lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
            lkr_rl_circle_c_frm_minus.setEnabled(true);
            lkr_rl_circle_c_frm_minus.setVisibility(View.VISIBLE);
            lkr_tv_name.setText("");
            lkr_rl_circle_d_linename.setText("");
            lkr_rl_circle_e_linename.setText("");
            lkr_rl_circle_b_linename.setText("");
            lkr_rl_circle_a_linename.setText("");

            // Only the first psychic, the centre slot, decides the hiatus banner and whether the
            // call and chat icons show.
            if (psychicsLists.psychicCircle.get(0).psychic.onHiatus) {
                String onHiatusReturnDate;
                long time = 0;
                if (psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate != null) {

                    onHiatusReturnDate = ConvertJsonDate(psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate);
                    kr_hiatus_tv.setText("I will be away until  " + onHiatusReturnDate);
                    // The raw return date, reduced to its digits, is compared with the current
                    // time in milliseconds. The readable text above comes from ConvertJsonDate.
                    time = Long.parseLong(psychicsLists.psychicCircle.get(0).psychic.onHiatusReturnDate.replaceAll("-0000", "").replaceAll("[^\\d.]", ""));

                } else {
                    kr_hiatus_tv.setText("I will be away until further notice");
                    // Without a return date, the comparison below uses this fixed value.
                    time = Long.parseLong("9999999999999");
                }

                // While the return time is still ahead, the banner replaces the call and chat
                // icons. Once it has passed, the icons return even though onHiatus is still set.
                if (System.currentTimeMillis() < time) {
                    mTalkIcon.setVisibility(View.GONE);
                    mChatIcon.setVisibility(View.GONE);
                    rl_kr_hiatus.setVisibility(View.VISIBLE);

                } else {
                    mTalkIcon.setVisibility(View.VISIBLE);
                    mChatIcon.setVisibility(View.VISIBLE);
                    rl_kr_hiatus.setVisibility(View.GONE);
                }
            } else {
                mTalkIcon.setVisibility(View.VISIBLE);
                rl_kr_hiatus.setVisibility(View.GONE);
                mChatIcon.setVisibility(View.VISIBLE);
            }


        }
    }

    public void setTxtST(String baseprice) {

        // A "$0.00" base price is skipped, so the view keeps whatever text it had before. The
        // match ignores case.
        if (!baseprice.equalsIgnoreCase("$0.00")) {
            // BufferType.SPANNABLE is what makes the Spannable cast on the next lines valid.
            lkr_tv_Price_baseprice.setText(baseprice, TextView.BufferType.SPANNABLE);
            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
            Spannable spannable = (Spannable) lkr_tv_Price_baseprice.getText();
            // The strike covers the whole text, from 0 to its length.
            spannable.setSpan(STRIKE_THROUGH_SPAN, 0, lkr_tv_Price_baseprice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lkr_tv_Price_baseprice.setText(spannable);
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        GetPsychicSearchList(s.toString());
    }

    /**
     * The index argument is not used; the flow always acts on the first circle psychic.
     */
    public void callFlowHandle(int i) {
        callHandle();
    }

    public void chatFlowHandle(int i) {
        chatHandle();
    }

    /**
     * Starts a call with the first circle psychic. Customer groups 0 and 16 go to account setup
     * first. Others are checked for NMO, then for a payment method, and then the call handler
     * runs.
     */
    public void callHandle() {
        boolean isPaypal, isCard;
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();

        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

            Bundle bundle = new Bundle();
            bundle.putString("eventMessage", "nc_phone_q_list");
            Logs.logEvent(context, bundle);
            Intent intent = new Intent(context, SetupAccountActivityNC.class);
            intent.putExtra("psychic_details", new Gson().toJson(psychicsLists.psychicCircle.get(0).psychic));

            // The confirmation type is 1 for an "Available" line, ignoring case, and 3 for any
            // other status. With an empty status the extra is left out.
            if (!Validation.isEmptyString(psychicsLists.psychicCircle.get(0).psychic.lineStatus)) {
                if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available"))
                    intent.putExtra("nc_confirmation_type", 1);
                else
                    intent.putExtra("nc_confirmation_type", 3);
            }

            intent.putExtra("extId", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
            // This needs at least one image; an empty images list throws here.
            intent.putExtra("image", psychicsLists.psychicCircle.get(0).psychic.images.get(0));
            intent.putExtra("extIds", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);

            intent.putExtra("tools", psychicsLists.psychicCircle.get(0).psychic.tools);
            intent.putExtra("skills", psychicsLists.psychicCircle.get(0).psychic.skills);
            intent.putExtra("specialities", psychicsLists.psychicCircle.get(0).psychic.specialities);
            intent.putExtra("totalReadings", psychicsLists.psychicCircle.get(0).psychic.totalReadings);
            intent.putExtra("usp", psychicsLists.psychicCircle.get(0).psychic.usp);
            intent.putExtra("basePrice", psychicsLists.psychicCircle.get(0).psychic.basePrice);
            intent.putExtra("style", psychicsLists.psychicCircle.get(0).psychic.style);
            intent.putExtra("serviceStartYear", psychicsLists.psychicCircle.get(0).psychic.serviceStartYear);
            //noinspection unchecked
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsLists.psychicCircle.get(0).psychic.images);
            intent.putExtra("chatStatus", psychicsLists.psychicCircle.get(0).psychic.chatStatus);
            intent.putExtra("isChatEnabled", psychicsLists.psychicCircle.get(0).psychic.isChatEnabled);
            intent.putExtra("lineStatus", psychicsLists.psychicCircle.get(0).psychic.lineStatus);
            intent.putExtra("customerPrice", psychicsLists.psychicCircle.get(0).psychic.customerPrice);
            intent.putExtra("messageStatusDisplay", psychicsLists.psychicCircle.get(0).psychic.messageStatusDisplay);
            intent.putExtra("peopleInQueue", psychicsLists.psychicCircle.get(0).psychic.peopleInQueue);
            intent.putExtra("estimatedWaitTime", psychicsLists.psychicCircle.get(0).psychic.estimatedWaitTime);
            intent.putExtra("isQueueEmpty", psychicsLists.psychicCircle.get(0).psychic.isQueueEmpty);
            intent.putExtra("isQueueFull", psychicsLists.psychicCircle.get(0).psychic.isQueueFull);
            intent.putExtra("onBreakMinutes", psychicsLists.psychicCircle.get(0).psychic.onBreakMinutes);
            intent.putExtra("customerPlaceInQueue", psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue);
            intent.putExtra("isOfflineMessageBlocked", psychicsLists.psychicCircle.get(0).psychic.isOfflineMessageBlocked);
            intent.putExtra("groupId", psychicsLists.psychicCircle.get(0).psychic.groupId);
            intent.putExtra("isNewNcFlow", 2);
            // The flow flag is stored in preferences as well as in the intent, so later screens
            // that do not receive this intent can still read it.
            sharedPreference.setIsNewNcFlow(2);
            intent.putExtra("BackHandling", true);
            getActivity().startActivity(intent);

        } else {

            // The cached NMO flag is checked first, which skips the customer detail request when
            // it is already known.
            if (TwilioApplication.isNmo)
                nmoAlertPopUp.alertShow();
            else {
                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel responseModel) {

                        if (responseModel.nmo) {
                            nmoAlertPopUp.alertShow();
                        } else {

                            // These identifiers are static, so they are set before any screen is
                            // opened from here and that screen can read where the user came from.
                            StaticVarUtils.screenIdentifier = "Karma Screen";
                            StaticVarUtils.backscreenIdentifier = "Karma Rewards";

                            // Without a card, PayPal or dollar balance, the user is sent to choose
                            // a payment method instead of starting a call.
                            if (!isCard && !isPaypal && (responseModel.availableDollarBalance == 0)) {

                                Intent paySettings = new Intent(context, ChoosePaymentMethodActivity.class);
                                paySettings.putExtra("isFisrtPsychic", true);
                                paySettings.putExtra("isCard", true);
                                paySettings.putExtra("position", 0);
                                context.startActivity(paySettings);
                                getActivity().overridePendingTransition(com.jalneno.customerapp.R.anim.slide_in_up, com.jalneno.customerapp.R.anim.stay);

                            } else if(!isCard && !isPaypal && (responseModel.availableDollarBalance == 0)) {

                                if (PsychicsListFragment.isFromLowFund) {

                                    if (psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue == 0) {
                                        StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                        // A place in the queue of 0 uses the two-argument
                                        // CallHandler; any other place passes true as the third
                                        // argument.
                                        new CallHandler(getActivity(), setListData());
                                    } else {
                                        StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                        new CallHandler(getActivity(), setListData(), true);
                                    }

                                    // The low-fund flag is reset after use, so it acts only once.
                                    PsychicsListFragment.isFromLowFund = false;
                                }

                            } else if (psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue == 0) {
                                StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                // isCallBackButton and callHandler are kept on the fragment here,
                                // unlike the handler created in the low-fund branch.
                                isCallBackButton = true;
                                callHandler = new CallHandler(getActivity(), setListData());
                            } else {
                                StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                isCallBackButton = true;
                                callHandler = new CallHandler(getActivity(), setListData(), true);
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

    /**
     * Builds the list bean for CallHandler from the first circle psychic. Only fields whose JSON
     * names match ResultsBean carry over; the rest keep their defaults.
     */
    private PsychicListResponseModel.ResultsBean setListData() {

        PsychicListResponseModel.ResultsBean rb = new PsychicListResponseModel.ResultsBean();

        // Copy the first circle psychic into a list bean through its JSON form
        Gson gson = new Gson();
        String jStr = gson.toJson(psychicsLists.psychicCircle.get(0).psychic);
        // The bean created above is replaced by the parsed one.
        rb = gson.fromJson(jStr, PsychicListResponseModel.ResultsBean.class);

        return rb;
    }

}
