/*
 * Shows a reading purchase form. The customer picks a per-minute tier and a number of minutes,
 * then sees the subtotal, their balance and the amount due before moving on to a purchase details
 * step. Creating the view fetches the account, and that request's success handler fetches the tier
 * and minute options, so the balance is normally known before the first total is computed. Bottom
 * sheets change defaultTier, defaultMinutes, selectedTier and tierId, and each applied change
 * reruns calculateAmount, which enables Next only while something is due. A positive base-price
 * argument fixes the tier to that price and disables the tier picker.
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.PurchaseDetailsActivity;
import com.jalneno.customerapp.adapters.AddFundMinutsAdapter;
import com.jalneno.customerapp.adapters.AddFundTierAdapter;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.AddFundDropdownModel;
import com.jalneno.customerapp.models.TierDetails;
import com.jalneno.customerapp.models.request_model.GetTestimonialRequestModel;
import com.jalneno.customerapp.models.request_model.MyAccountRequestModel;
import com.jalneno.customerapp.models.response_model.BuyReadingsResponseModel;
import com.jalneno.customerapp.models.response_model.GetTestimonialResponseModel;
import com.jalneno.customerapp.models.response_model.MyAccountResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.BuyReadingRequest;
import com.jalneno.customerapp.requests.GetKRPointsRequest;
import com.jalneno.customerapp.requests.GetTestimonialRequest;
import com.jalneno.customerapp.requests.MyAccountRequest;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Launch arguments choose the mode. A positive mBasePrice locks the rate, and isFromChat and
 * isFromSCheduleAppointment set the default and minimum minutes. The other boolean flags are
 * forwarded unchanged to the next step, and isCallHandler and isFromChat also reveal the cancel
 * link.
 */
public class BuyReadingFragment extends Fragment implements View.OnClickListener {

    /**
     * These are passed as the start and count paging arguments of the testimonial request built in
     * loadFirstPage.
     */
    private final int PAGE_START = 0;
    private final int TOTAL_PAGES = 10;
    private TextView tv_buy_package, tv_subtotal, tv_current_balance, txt_balance, tv_amount_due, tv_Cancel, tv_tier_value, tv_minut_value, tv_rewards;
    private AppCompatButton btn_next;
    /**
     * mBasePrice is a fixed per-minute price from the arguments, and zero means the rate comes
     * from the fetched tiers instead. tier holds the rate used in the last calculation and is
     * forwarded on Next.
     */
    double mBasePrice = 0, tier;
    private int mRequestId = 0;
    private boolean isFromChat = false, isLowFunds = false, isfromAddFund = false, isCallHandler = false, isFromSCheduleAppointment;
    LinearLayout layout_karma_rewards_earn;

    private boolean isFromBio = false;
    private boolean isBonus;

    /**
     * User id from the stored tokens, sent with the rewards points request and the testimonial
     * request.
     */
    private String custId = "";

    /**
     * Latest tier and minute options from the server; null until the first getBuyReading success,
     * which the dropdowns and calculateAmount check before reading it.
     */
    public BuyReadingsResponseModel buyReadingsResponseModel;

    RelativeLayout layout_enought_funds;

    private BottomSheetDialog dialog;
    private View modalbottomsheet;

    private MyAccountResponseModel accountResponseModel;
    /**
     * Indexes into arrTierDetails and the parallel tiers list; the Temp value follows taps inside
     * the sheet and is copied into selectedTier only on Apply.
     */
    public int selectedTier = 0, selectedTierTemp = 0;
    /**
     * Index into the filtered list last built by the minutes sheet, not into readingMinutes; the
     * Temp value tracks taps until Apply copies it.
     */
    public int selectedMinuts = 0, selectedMinutsTemp = 0;
    private boolean isTutorial;
    /**
     * Amount due as text built from a float, e.g. "24.9"; set by calculateAmount just before
     * getKRPoints sends it.
     */
    String amountToCharge = "";

    /**
     * Minutes string used in the last total and forwarded on Next.
     */
    String minuts;
    /**
     * Both are text compared against strings from the response: defaultTier picks the highlighted
     * tier row, and defaultMinutes is both the highlighted minutes row and the minutes used in the
     * total.
     */
    String defaultTier = "0";
    String defaultMinutes = "0";
    private boolean payPal;
    /**
     * Results of calculateAmount, forwarded on Next; currentBalance stays 0 until an account
     * response has arrived.
     */
    float currentBalance, totalAmount, totalAmountDue;

    public static Fragment newInstance(Bundle bundle) {
        BuyReadingFragment fragment = new BuyReadingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buy_reading, container, false);
        // initXML must run first because initData can call setInitialDatas straight away, which
        // writes to the views found there.
        initXML(rootView);
        initData();
        return rootView;
    }

    /**
     * Reads launch arguments, starts the account-then-options request chain, and shows the cancel
     * link and rewards row depending on mode and membership.
     */
    private void initData() {
        // Created before any request is sent, so calculateAmount, which later runs from response
        // callbacks, can check rewards membership.
        sharedPreference = new SharedPreference(getActivity());
        custId = AppPreferences.getTokens(getActivity()).userId;

        progressBarHandler = new ProgressBarHandler(getActivity());
        if (getArguments() != null) {
            mRequestId = getArguments().getInt("chatRequestId", 0);
            mBasePrice = getArguments().getDouble("mBasePrice", 0);
            isFromChat = getArguments().getBoolean("isFromChat", false);
            isLowFunds = getArguments().getBoolean("isLowFunds", false);
            isfromAddFund = getArguments().getBoolean("isfromAddFund", false);
            isCallHandler = getArguments().getBoolean("isCallHandler", false);
            isFromBio = getArguments().getBoolean("isFromBio", false);
            isBonus = getArguments().getBoolean("isBonus", false);
            isTutorial = getArguments().getBoolean("isTutorial", false);
            isFromSCheduleAppointment = getArguments().getBoolean("isFromSCheduleAppointment", false);
        }
        // In base-price mode the tier view is locked and the mode's default minutes are set at
        // once, before any response arrives.
        if (mBasePrice > 0) {
            setInitialDatas();
        }

        // Asynchronous; on success it fills in the balance and only then requests the tier and
        // minute options.
        getMyAccountDetail();

        if (isFromChat) {
            tv_Cancel.setVisibility(View.VISIBLE);
        }
        if (isCallHandler) {
            tv_Cancel.setVisibility(View.VISIBLE);
        }

        // The same membership flag decides in calculateAmount whether rewards points are
        // requested.
        if (sharedPreference.getIsKarmaMember()) {
            layout_karma_rewards_earn.setVisibility(View.VISIBLE);
        } else {
            layout_karma_rewards_earn.setVisibility(View.GONE);
        }
    }

    SharedPreference sharedPreference;

    private void initXML(View customView) {
        layout_karma_rewards_earn = customView.findViewById(R.id.layout_karma_rewards_earn);
        btn_next = customView.findViewById(R.id.btn_next);
        tv_tier_value = customView.findViewById(R.id.tv_tier_value);
        tv_minut_value = customView.findViewById(R.id.tv_minut_value);
        tv_rewards = customView.findViewById(R.id.tv_rewards);
        tv_buy_package = customView.findViewById(R.id.tv_buy_package);
        txt_balance = customView.findViewById(R.id.txt_balance);
        tv_subtotal = customView.findViewById(R.id.tv_subtotal);
        tv_current_balance = customView.findViewById(R.id.tv_current_balance);
        tv_amount_due = customView.findViewById(R.id.tv_amount_due);
        layout_enought_funds = customView.findViewById(R.id.layout_enought_funds);
        tv_Cancel = customView.findViewById(R.id.tv_Cancel);

        // All five views share onClick, which branches on the view id.
        tv_tier_value.setOnClickListener(this);
        tv_minut_value.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_buy_package.setOnClickListener(this);
        tv_Cancel.setOnClickListener(this);
    }

    // Loads tiers and minutes; also resolves the tierId of the default tier.
    private void getBuyReading() {
        // Only a non-null success response is used; failures are ignored, leaving the previous
        // options and totals in place.
        BuyReadingRequest.getInstance().send(getActivity(), this, new Listener<BuyReadingsResponseModel>() {
            @Override
            public void onSuccess(BuyReadingsResponseModel responseModel) {

                if (responseModel != null) {
                    buyReadingsResponseModel = responseModel;
                    // The numeric defaults are turned into text so they can be compared with the
                    // tier labels and minute strings from the same response.
                    defaultTier = responseModel.defaultTier + "";
                    defaultMinutes = responseModel.defaultMinutes + "";
                    // The first tier whose label matches the default wins; if none matches,
                    // selectedTier and tierId keep their previous values, which start at 0 and 6.
                    for (int i = 0; i < responseModel.arrTierDetails.size(); i++) {
                        if (responseModel.arrTierDetails.get(i).tier.equalsIgnoreCase(defaultTier)) {
                            // The first entry of the matching tier's data list supplies the id
                            // that is sent onward.
                            tierId = responseModel.arrTierDetails.get(i).tierDataArrayList.get(0).tierId;
                            selectedTier = i;
                            selectedTierTemp = i;
                            break;
                        }
                    }
                    // setInitialDatas runs again because defaultMinutes was just overwritten from
                    // the response: in base-price mode it restores 5, 20 or 10, and otherwise it
                    // shows the response defaults.
                    setInitialDatas();
                    calculateAmount();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
            }
        });
    }

    /**
     * Requests the rewards points earned on amountToCharge and shows them; a blank reply keeps the
     * previous text, and the progress indicator is hidden on both success and failure.
     */
    private void getKRPoints() {
        progressBarHandler.show();
        GetKRPointsRequest.getInstance().send(getActivity(), custId, amountToCharge, new Listener<String>() {
            @Override
            public void onSuccess(String points) {
                progressBarHandler.hide();
                if (!Validation.isEmptyString(points)) {
                    tv_rewards.setText("" + points);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    AddFundMinutsAdapter adapter;
    AddFundTierAdapter adapterTier;
    ProgressBarHandler progressBarHandler;

    /**
     * The pattern "#,###.00" has no required integer digit, so 0.5 shows as ".50" while 1234.5
     * shows as "1,234.50".
     */
    DecimalFormat formatter = new DecimalFormat("#,###.00");
    /**
     * Writes the starting tier and minutes text; in base-price mode it also sets defaultMinutes,
     * which calculateAmount then reads.
     */
    private void setInitialDatas() {

        if (mBasePrice > 0) {
            // E.g. a base price of 2.5 shows as "$2.50/min".
            tv_tier_value.setText("$" + formatter.format(mBasePrice) + "/min");
            // Disabled and stripped of its arrow drawable, so taps no longer reach onClick and the
            // fixed rate cannot be changed through the tier sheet.
            tv_tier_value.setEnabled(false);
            tv_tier_value.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
            tv_tier_value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


            // Each mode's default equals the minimum that mode allows in showMinutsDropDown: 5 for
            // chat, 20 for scheduled appointments, 10 otherwise.
            if (isFromChat) {
                defaultMinutes = "5";
                tv_minut_value.setText("5 Mins");
            } else if (isFromSCheduleAppointment) {
                defaultMinutes = "20";
                tv_minut_value.setText("20 Mins");
            } else {
                defaultMinutes = "10";
                tv_minut_value.setText("10 Mins");
            }
        } else if (buyReadingsResponseModel != null) {
            // Only the text changes here; defaultMinutes and defaultTier were already copied from
            // the response in getBuyReading.
            if (!Validation.isEmptyString(buyReadingsResponseModel.defaultMinutes + "")) {
                tv_minut_value.setText(buyReadingsResponseModel.defaultMinutes + " Mins");
            }
            if (!Validation.isEmptyString(buyReadingsResponseModel.defaultTier + "")) {
                tv_tier_value.setText("$" + formatter.format(buyReadingsResponseModel.defaultTier) + "/min");
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_next:
                // Next is enabled only while an amount is due, so this branch forwards the totals
                // from the most recent calculateAmount.
                CTA_Tapped();
                Fragment fragment_step_two = new PurchaseDetailsFragment();
                Bundle args = new Bundle();
                args.putString("minutes", minuts);
                args.putDouble("tier", tier);
                args.putFloat("currentBalance", currentBalance);
                args.putFloat("totalAmount", totalAmount);
                args.putFloat("totalAmountDue", totalAmountDue);
                args.putBoolean("isBuyReading", true);
                args.putBoolean("isfromAddFund", isfromAddFund);
                args.putBoolean("isLowFunds", isLowFunds);
                args.putBoolean("isCallHandler", isCallHandler);
                args.putBoolean("isFromBio", isFromBio);
                // The same total as totalAmount, sent a second time as text.
                args.putString("newAccBlnc", "" + totalAmount);
                args.putBoolean("isBonus", isBonus);
                args.putBoolean("isTutorial", isTutorial);
                args.putBoolean("isFromChat", isFromChat);
                args.putInt("tierId", tierId);
                // The rewards text currently shown, with a suffix appended, e.g. "120 pts".
                args.putString("kr_points", tv_rewards.getText().toString().trim() + " pts");
                args.putBoolean("isFromSCheduleAppointment", isFromSCheduleAppointment);
                // Inside the bottom bar host the next step is pushed as a fragment; anywhere else
                // it opens as an activity with request code 101, whose result arrives in
                // onActivityResult.
                if (getActivity() instanceof BottomBarHolderActivity) {
                    ((BottomBarHolderActivity) getActivity()).addFragment(fragment_step_two, "Confirm Add Funds", args);
                } else {
                    intent = new Intent(getActivity(), PurchaseDetailsActivity.class);
                    intent.putExtra("data", args);
                    startActivityForResult(intent, 101);
                }
                break;

            case R.id.tv_Cancel:
                // Resets static add-funds state before closing the host activity.
                progressBarHandler.hide();
                StaticVarUtils.isAddFundCrossIconClick = true;
                IntEnum.ExtIdFromGotoAddFundClick = "";
                StaticVarUtils.isforwebchat = false;
                getActivity().finish();
                // Called right after finish so the slide-out animation applies to that exit.
                getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
                new MixpanelGlobalEvents(getActivity()).
                        Button_Tapped(null,
                                MixPanelDataFields.ScreenTitle.AddFunds.toString(),
                                "cancel", MixPanelDataFields.ButtonType.Text.toString(),
                                MixPanelDataFields.ScreenTitle.AddFunds.toString(),
                                "buy a reading",
                                null);
                break;

            case R.id.tv_minut_value:
                showMinutsDropDown(tv_minut_value);
                // The unit is removed after trimming, so e.g. "10 Mins" is logged as "10 " with
                // its trailing space.
                String minutes = tv_minut_value.getText().toString().trim().replace("Mins", "");
                new MixpanelGlobalEvents(getActivity()).
                        Button_Tapped(null,
                                MixPanelDataFields.ScreenTitle.AddFunds.toString(),
                                minutes, "minutes dropdown",
                                MixPanelDataFields.ScreenTitle.AddFunds.toString(),
                                MixPanelDataFields.TabName.BuyaReading.toString(),
                                null);
                break;

            case R.id.tv_tier_value:

                // The tier sheet is offered only once options have loaded.
                if (buyReadingsResponseModel != null) {
                    if (buyReadingsResponseModel.arrTierDetails != null) {
                        showTierDropDown(tv_tier_value);
                        String tierValue = tv_tier_value.getText().toString().trim().replace("/min", "").replace("$", "");
                        try {
                            // Rounds to one decimal and drops ".0": "$3.99/min" gives "3.99", then
                            // "4.0", then "4". Text that does not parse is caught below and only
                            // skips the analytics event.
                            String tierVale = String.format("%.1f", Float.parseFloat(tierValue)).toString().trim().replace(".0", "");
                            new MixpanelGlobalEvents(getActivity()).
                                    Button_Tapped(null,
                                            MixPanelDataFields.ScreenTitle.AddFunds.toString(),
                                            tierVale, "tier level dropdown",
                                            MixPanelDataFields.ScreenTitle.AddFunds.toString(),
                                            MixPanelDataFields.TabName.BuyaReading.toString(),
                                            null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Logs the Next tap with tier and minutes parsed from the visible text, e.g. "$3.99/min" is
     * logged as tier "3.99".
     */
    private void CTA_Tapped() {
        String minutes = tv_minut_value.getText().toString().trim().replace("Mins", "");
        String tierValue = tv_tier_value.getText().toString().trim().replace("/min", "").replace("$", "");

        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        bundle.putString("cta_type", "button");
        bundle.putString("tier", tierValue);
        bundle.putString("minutes", minutes);
        bundle.putString("tab_name", MixPanelDataFields.TabName.BuyaReading.toString());
        bundle.putString("cta_content", MixPanelDataFields.CtaContant.Next.toString());
        bundle.putString("cta_location", MixPanelDataFields.CtaLocation.add_funds.toString());
        Logs.newMixpanelEvent(getActivity(), bundle);
    }

    /**
     * Builds a bottom sheet of minute options from the loaded response and highlights the one
     * equal to defaultMinutes. On Apply it writes the pick to defaultMinutes and the given view,
     * then recalculates. Each call creates a new dialog and replaces the dialog field.
     */
    private void showMinutsDropDown(TextView view) {
        modalbottomsheet = this.getLayoutInflater().inflate(R.layout.add_fund_popup_menu, null);
        RecyclerView recyclerView = modalbottomsheet.findViewById(R.id.recycler_view_dropdown);
        TextView tv_Cancel = modalbottomsheet.findViewById(R.id.tv_cancel);
        TextView tv_apply = modalbottomsheet.findViewById(R.id.tv_apply);

        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(modalbottomsheet);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<AddFundDropdownModel> list = new ArrayList<>();

        // With no options loaded the list is empty, so the sheet opens blank and Apply does
        // nothing.
        if (buyReadingsResponseModel != null) {
            if (buyReadingsResponseModel.readingMinutes != null) {
                for (int i = 0; i < buyReadingsResponseModel.readingMinutes.size(); i++) {
                    // Check for which minutes value is selected.
                    AddFundDropdownModel item = null;
                     if (buyReadingsResponseModel.readingMinutes.get(i).equalsIgnoreCase("" + defaultMinutes)) {
                        item = new AddFundDropdownModel(buyReadingsResponseModel.readingMinutes.get(i), true);
                     } else {
                        item = new AddFundDropdownModel(buyReadingsResponseModel.readingMinutes.get(i), false);
                     }

                     // Without arguments every option is listed; with arguments, the mode decides
                     // the smallest option kept.
                     if (getArguments() != null) {
                         // Manage minimumm minutes based on what we are selecting like chat etc...
                         if (isFromChat) {
                             if (Double.valueOf(buyReadingsResponseModel.readingMinutes.get(i)) >= 5) {
                                 list.add(item);
                             }
                         } else if(isFromSCheduleAppointment){
                             if (Double.valueOf(buyReadingsResponseModel.readingMinutes.get(i)) >= 20) {
                                 list.add(item);
                             }
                         }else {
                             // Outside chat and appointments, options below 10 are kept only when
                             // there is no base price; with a base price, "5" is dropped while
                             // "10" stays.
                             if (Double.valueOf(buyReadingsResponseModel.readingMinutes.get(i)) >= 10) {
                                 list.add(item);
                             } else {
                                 if (mBasePrice == 0) {
                                     list.add(item);
                                 }
                             }
                         }
                     } else {
                         list.add(item);
                     }
                }
            }
         }

        adapter = new AddFundMinutsAdapter(list, getActivity(), new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tap changes only the temporary index and the highlight; totals wait for Apply.
                selectedMinutsTemp = position;
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) { //if particular index is selected
                        list.get(position).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // selectedMinutsTemp keeps its value between sheets, so with no tap in this
                    // sheet Apply uses the last index tapped earlier, or 0 at first; an index
                    // outside the list is caught below.
                    if (list != null && list.size() > 0) {
                        selectedMinuts = selectedMinutsTemp;
                        defaultMinutes = list.get(selectedMinuts).getData();
                        view.setText(list.get(selectedMinuts).getData() + " Mins");
                        calculateAmount();
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // Scrolls to the last applied index within this filtered list.
        recyclerView.scrollToPosition(selectedMinuts);
        dialog.show();
    }

    /**
     * Computes subtotal = tier × minutes and due = subtotal − balance. For example, 3.99/min for
     * "10" minutes gives 39.90; with a balance of 15.00, 24.90 is due. The minutes come from
     * defaultMinutes. With a base price, the tier is that price; otherwise it comes from tiers at
     * selectedTier. Parse or index errors are caught, and the previous
     * totals stay in place.
     */
    private void calculateAmount() {
        try {
            if (mBasePrice > 0) {
                minuts = "" + defaultMinutes;
                tier = mBasePrice;
            } else {
                if (buyReadingsResponseModel != null) {
                    if (buyReadingsResponseModel.readingMinutes != null) {
                        minuts = "" + defaultMinutes;
                        tier = buyReadingsResponseModel.tiers.get(selectedTier);
                    }
                }
            }
            // Without an account response currentBalance keeps its last value, 0 at first, so the
            // due equals the subtotal until the balance loads.
            if (accountResponseModel != null) {
                currentBalance = accountResponseModel.dollarBalance;
            }
            // Base-price example: 2.50/min from chat with "5" minutes gives a subtotal of 12.50.
            totalAmount = (float) (tier * Float.valueOf(minuts));
            totalAmountDue = totalAmount - currentBalance;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            tv_subtotal.setText("$" + formatter.format(totalAmount));
            // Only a positive due enables Next and, for members, fetches rewards points; a due of
            // zero or less disables Next and resets the rewards text to 0.
            if (totalAmountDue > 0) {
                amountToCharge = "" + totalAmountDue;
                if (sharedPreference.getIsKarmaMember()) {
                    getKRPoints();
                }
                tv_amount_due.setTextColor(getResources().getColor(R.color.buypackage_txt_color));
                layout_enought_funds.setVisibility(View.INVISIBLE);

                btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button));
                btn_next.setEnabled(true);


                tv_amount_due.setText("$" + formatter.format(totalAmountDue));
            } else {
                tv_rewards.setText("0");
                layout_enought_funds.setVisibility(View.VISIBLE);
                tv_amount_due.setTextColor(getResources().getColor(R.color.red_press));
                btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button_grey));
                btn_next.setEnabled(false);
                if (totalAmountDue < 0) {
                    // A credit is shown with a leading minus: -12.34 formats as "-12.34", loses
                    // its sign and becomes "-$12.34".
                    tv_amount_due.setText("-$" + formatter.format(totalAmountDue).replace("-", ""));
                } else if (totalAmountDue == 0) {
                    // For zero the formatter gives ".00", so the text becomes "-$0.00".
                    tv_amount_due.setText("-$0" + formatter.format(totalAmountDue));
                } else {
                    tv_amount_due.setText("$" + formatter.format(totalAmountDue));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // getActivity is null once the fragment is detached, and the log call needs a context.
            if(getActivity()!=null){
                LogManager.e(getActivity(),"",
                        "eventTitle: BuyReadingFragment->calculateAmount() " +
                                " Exception if any data will be null. I print the " +
                                "error= " + e.toString());
            }
        }

    }

    /**
     * Uses the same sheet layout as the minutes picker but lists every tier, highlighting the one
     * whose label equals defaultTier. Apply updates selectedTier, defaultTier and tierId together
     * and recalculates. The parameter shadows the field of the same name and is the view whose
     * text changes.
     */
    private void showTierDropDown(TextView tv_tier_value) {
        modalbottomsheet = this.getLayoutInflater().inflate(R.layout.add_fund_popup_menu, null);
        RecyclerView recyclerView = modalbottomsheet.findViewById(R.id.recycler_view_dropdown);
        TextView tv_Cancel = modalbottomsheet.findViewById(R.id.tv_cancel);
        TextView tv_apply = modalbottomsheet.findViewById(R.id.tv_apply);

        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(modalbottomsheet);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One entry per arrTierDetails row, in the same order, so a list position maps straight
        // back to arrTierDetails and tiers.
        ArrayList<TierDetails> list = new ArrayList<>();

        if (buyReadingsResponseModel != null) {
            if (buyReadingsResponseModel.arrTierDetails != null) {
                for (int i = 0; i < buyReadingsResponseModel.arrTierDetails.size(); i++) {

                    if (buyReadingsResponseModel.arrTierDetails.get(i).tier.equalsIgnoreCase("" + defaultTier)) {
                        list.add(new TierDetails(buyReadingsResponseModel.arrTierDetails.get(i).tier, buyReadingsResponseModel.arrTierDetails.get(i).tierDataArrayList, true));
                    } else {
                        list.add(new TierDetails(buyReadingsResponseModel.arrTierDetails.get(i).tier, buyReadingsResponseModel.arrTierDetails.get(i).tierDataArrayList, false));
                    }
                }
            }
        }

        adapterTier = new AddFundTierAdapter(list, getActivity(), new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                selectedTierTemp = position;
                if (buyReadingsResponseModel != null && buyReadingsResponseModel.arrTierDetails != null) {
                    // The list mirrors arrTierDetails one to one, so looping over that size covers
                    // every row.
                    for (int i = 0; i < buyReadingsResponseModel.arrTierDetails.size(); i++) {
                        if (i == position) { //if particular index is selected
                            list.get(position).isSelected = true;
                        } else {
                            list.get(i).isSelected = false;
                        }
                    }
                    adapterTier.notifyDataSetChanged();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply commits selectedTierTemp, which persists between sheets and starts at the
                // default tier's index set in getBuyReading.
                if (buyReadingsResponseModel != null) {
                    if (buyReadingsResponseModel.arrTierDetails != null) {
                        selectedTier = selectedTierTemp;
                        defaultTier = buyReadingsResponseModel.arrTierDetails.get(selectedTierTemp).tier; //From Api
                        tierId = buyReadingsResponseModel.arrTierDetails.get(selectedTierTemp).tierDataArrayList.get(0).tierId; //From Api
                        // The rate text is read from tiers at the same index, so tiers must line
                        // up with arrTierDetails.
                        tv_tier_value.setText("$" + formatter.format(buyReadingsResponseModel.tiers.get(selectedTier)) + "/min");
                        calculateAmount();
                        dialog.dismiss();
                    }
                }
            }
        });

        recyclerView.setAdapter(adapterTier);
        recyclerView.scrollToPosition(selectedTier);
        dialog.show();
    }

    /**
     * Fetches the account for the stored user. Only on success does it show the balance and then
     * request tier options. A failure stops the chain, and options then come only from the delayed
     * request in setUserVisibleHint.
     */
    private void getMyAccountDetail() {
        MyAccountRequestModel accountRequestModel = new MyAccountRequestModel(AppPreferences.getTokens(getActivity()).userId);
        MyAccountRequest.getInstance().send(getActivity(), accountRequestModel, new Listener<MyAccountResponseModel>() {
            @Override
            public void onSuccess(MyAccountResponseModel responseModel) {
                accountResponseModel = responseModel;
                setCurrentBalance();
                getBuyReading();
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
            }
        });
    }

    private void setCurrentBalance() {
        // The pattern "#,##0.00" keeps a leading zero, so a 0.5 balance shows as "$0.50"; the
        // second view shows the same figure as a deduction, e.g. "-$15.00".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        if (accountResponseModel != null) {
            txt_balance.setText("$" + df.format(accountResponseModel.dollarBalance));
            tv_current_balance.setText("-$" + df.format(accountResponseModel.dollarBalance));
        }
    }

    /**
     * Requests the first testimonial page for the customer; the success handler does nothing with
     * the reply, and a failure only logs the status code.
     */
    private void loadFirstPage(String days) {
        GetTestimonialRequestModel model = new GetTestimonialRequestModel(days, custId, PAGE_START, TOTAL_PAGES);
        GetTestimonialRequest.getInstance().send(getActivity(), model, new Listener<GetTestimonialResponseModel>() {
            @Override
            public void onSuccess(GetTestimonialResponseModel responseModel) {
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                Log.e("onFailure statusCode", "" + statusCode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 103 closes the host activity whatever the request code was.
        if (resultCode == 103) {
            getActivity().finish();
        }

    }

    /**
     * tierId is the id of the chosen tier, forwarded on Next. It starts at 6 and changes only when
     * getBuyReading finds the default tier or when a tier is applied.
     */
    int tierId = 6;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, options are requested again after 700 ms, even
        // if the account chain has not finished. calculateAmount then keeps whatever balance it
        // last had, 0 if none.
        if (isVisibleToUser) {
            // A Handler built without a looper binds to the current thread's looper, so the
            // delayed request starts on the thread that delivered the visibility change.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBuyReading();
                }
            }, 700);

            new MixpanelGlobalEvents(getActivity()).Screen_Viewed(MixPanelDataFields.ScreenTitle.AddFunds.toString(),
                    MixPanelDataFields.TabName.BuyaReading.toString());
        }
    }

}
