/*
 * Fetches a new-customer price offer for a promo code from the server and fills an existing
 * screen's views with the resulting prices, savings and payment text for one psychic. Each
 * constructor looks up every view it needs in the given root view and then starts the request at
 * once. When the reply arrives, NcPriceOffer chooses among UpdateUI (paid offer), setDefaultUI
 * (free offer, rejected code or network failure) and an error dialog that restarts BaseActivity.
 * The optional OnBackFromBase listener changes which of these runs. UpdateUI and setDefaultUI
 * share the price fields and write the displayed credit and base price into SharedPreference.
 */
package com.jalneno.customerapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.OnBackFromBase;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.GetNcDeeplinkPriceOfferResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetNcPriceOfferRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Not a View or Activity itself; it drives views that belong to the screen whose root view is
 * passed in, so that layout must contain every id looked up below.
 */
public class NCPromocadeApplication {

    private SharedPreference sharedPreference;
    /**
     * Shown when the price request starts and hidden in both the success and the failure callback.
     */
    private ProgressBarHandler progressBarHandler;

    private LinearLayout lay_deeplinkPromo;
    private CustomFontTextView tv_promocodeDeeplink, tv_real_price, tv_dis_real_price,
            tv_new_nc_Price, tv_saved_price, tv_psy_nc_base_price, tv_new_nc_psychics_discount_price,
            tv_psy_nc_min_price, tv_creditforonly, tv_nc_price_last_value,
            tv_doloor_discount, tv_dollor_min;

    /**
     * Cast to Activity for the keyboard, the dialog and finish(), so it must be an Activity to
     * avoid a ClassCastException.
     */
    public Context context;
    private int minutes;
    public int extnID;
    /**
     * Shared by UpdateUI and setDefaultUI; each call recomputes total and totalPay, but totalsave
     * is assigned only in setDefaultUI's discount branch and otherwise keeps its previous value, 0
     * on first use.
     */
    private float total, totalPay, totalsave, getPromoPrice, totalPromoBouns;
    private PsychicListResponseModel.ResultsBean mPsychicDetails;
    public String promoCode;
    /**
     * When true, neither price method writes tvExpandableOfferPrice, and setDefaultUI also leaves
     * psyIntroduceRate unchanged.
     */
    private boolean isTextboxPromoApplied;
    private View rootView;

    private TextView txt_promoValidation, txt_promoApply;
    private ImageView img_promo_error;
    private RelativeLayout lay_promo_cvv;

    /**
     * Copied from the second entry of the response's price packages; UpdateUI reads them,
     * setDefaultUI does not.
     */
    private float amount_credit, amount_charge, amount_bonus;
    /**
     * offetTxt holds the server's offer text; setBasePrice is the psychic's base price formatted
     * by ExpandableViewBasePrice and used in psyExpandableRate.
     */
    private String offetTxt, setBasePrice, psyExpandableRate, psyIntroduceRate;
    private CustomFontTextView tvExpandableBlnc, tvExpandableOfferPrice, tvExpandablePayToday;

    LinearLayout ll_FreePromo;
    CustomFontTextView tvPromo_offer, tvAnyUnused, tvAfterProcess, tvPromoText;

    /**
     * Passes a null listener to NcPriceOffer, so a free-type offer leads to setDefaultUI and the
     * promo text box gets no success or error styling.
     */
    public NCPromocadeApplication(Context context, View rootView,
                                  int extnID, String promoCode, PsychicListResponseModel.ResultsBean mPsychicDetails,
                                  boolean isTextboxPromoApplied) {
        this.context = context;
        this.extnID = extnID;
        this.promoCode = promoCode;
        this.rootView = rootView;
        this.mPsychicDetails = mPsychicDetails;
        this.isTextboxPromoApplied = isTextboxPromoApplied;

        sharedPreference = new SharedPreference(context);
        progressBarHandler = new ProgressBarHandler(context);

        // Every lookup must find its id in rootView; a missing id leaves the field null and fails
        // later when the callbacks touch it.
        lay_deeplinkPromo = this.rootView.findViewById(R.id.lay_deeplinkPromo);
        tv_promocodeDeeplink = this.rootView.findViewById(R.id.tv_promocode_head);
        tv_real_price = this.rootView.findViewById(R.id.tv_real_price);

        tv_dis_real_price = this.rootView.findViewById(R.id.tv_dis_real_price);
        tv_new_nc_Price = this.rootView.findViewById(R.id.tv_new_nc_Price);
        tv_saved_price = this.rootView.findViewById(R.id.tv_saved_price);
        tv_psy_nc_base_price = this.rootView.findViewById(R.id.tv_new_nc_psychics_base_price);
        tv_new_nc_psychics_discount_price = this.rootView.findViewById(R.id.tv_new_nc_psychics_discount_price);
        tv_psy_nc_min_price = this.rootView.findViewById(R.id.tv_new_nc_psychics_min_price);
        tv_creditforonly = this.rootView.findViewById(R.id.tv_creditforonly);
        tv_nc_price_last_value = this.rootView.findViewById(R.id.tv_new_nc_Price_last_value);
        tv_doloor_discount = this.rootView.findViewById(R.id.dollor_discount);
        tv_dollor_min = this.rootView.findViewById(R.id.dollor_min);

        txt_promoValidation = this.rootView.findViewById(R.id.txt_promoValidation);
        img_promo_error = this.rootView.findViewById(R.id.img_error_promo);
        lay_promo_cvv = this.rootView.findViewById(R.id.lay_promo);
        txt_promoApply = this.rootView.findViewById(R.id.txt_promo_apply);

        tvExpandableBlnc = this.rootView.findViewById(R.id.tv_cust_avail_blnc);
        tvExpandableOfferPrice = this.rootView.findViewById(R.id.tv_new_cust_offer_price);
        tvExpandablePayToday = this.rootView.findViewById(R.id.tv_pay_today);
        ll_FreePromo = this.rootView.findViewById(R.id.lay_free_promo);
        tvPromo_offer = this.rootView.findViewById(R.id.tv_promo_offer);
        tvAnyUnused = this.rootView.findViewById(R.id.tv_any_unused);
        tvAfterProcess = this.rootView.findViewById(R.id.tv_after_process);
        tvPromoText = this.rootView.findViewById(R.id.tv_promo_text);

        // The request starts during construction, so the views above must already be in place when
        // the object is created.
        NcPriceOffer(context, extnID, promoCode, isTextboxPromoApplied, null);
    }

    /**
     * Same setup as the other constructor, but the listener is passed on: a free-type offer then
     * only reports isSuccess(true), a paid offer reports isSuccess(false) after UpdateUI, and
     * logged-in users see promo success or error feedback.
     */
    public NCPromocadeApplication(Context context, View rootView,
                                  int extnID, String promoCode, PsychicListResponseModel.ResultsBean mPsychicDetails, boolean isTextboxPromoApplied, OnBackFromBase onBackFromBase) {
        this.context = context;
        this.extnID = extnID;
        this.promoCode = promoCode;
        this.rootView = rootView;
        this.mPsychicDetails = mPsychicDetails;
        this.isTextboxPromoApplied = isTextboxPromoApplied;

        sharedPreference = new SharedPreference(context);
        progressBarHandler = new ProgressBarHandler(context);

        lay_deeplinkPromo = this.rootView.findViewById(R.id.lay_deeplinkPromo);
        tv_promocodeDeeplink = this.rootView.findViewById(R.id.tv_promocode_head);
        tv_real_price = this.rootView.findViewById(R.id.tv_real_price);

        tv_dis_real_price = this.rootView.findViewById(R.id.tv_dis_real_price);
        tv_new_nc_Price = this.rootView.findViewById(R.id.tv_new_nc_Price);
        tv_saved_price = this.rootView.findViewById(R.id.tv_saved_price);
        tv_psy_nc_base_price = this.rootView.findViewById(R.id.tv_new_nc_psychics_base_price);
        tv_new_nc_psychics_discount_price = this.rootView.findViewById(R.id.tv_new_nc_psychics_discount_price);
        tv_psy_nc_min_price = this.rootView.findViewById(R.id.tv_new_nc_psychics_min_price);
        tv_creditforonly = this.rootView.findViewById(R.id.tv_creditforonly);
        tv_nc_price_last_value = this.rootView.findViewById(R.id.tv_new_nc_Price_last_value);
        tv_doloor_discount = this.rootView.findViewById(R.id.dollor_discount);
        tv_dollor_min = this.rootView.findViewById(R.id.dollor_min);

        txt_promoValidation = this.rootView.findViewById(R.id.txt_promoValidation);
        img_promo_error = this.rootView.findViewById(R.id.img_error_promo);
        lay_promo_cvv = this.rootView.findViewById(R.id.lay_promo);
        txt_promoApply = this.rootView.findViewById(R.id.txt_promo_apply);

        tvExpandableBlnc = this.rootView.findViewById(R.id.tv_cust_avail_blnc);
        tvExpandableOfferPrice = this.rootView.findViewById(R.id.tv_new_cust_offer_price);
        tvExpandablePayToday = this.rootView.findViewById(R.id.tv_pay_today);
        ll_FreePromo = this.rootView.findViewById(R.id.lay_free_promo);
        tvPromo_offer = this.rootView.findViewById(R.id.tv_promo_offer);
        tvAnyUnused = this.rootView.findViewById(R.id.tv_any_unused);
        tvAfterProcess = this.rootView.findViewById(R.id.tv_after_process);
        tvPromoText = this.rootView.findViewById(R.id.tv_promo_text);

        NcPriceOffer(context, extnID, promoCode, isTextboxPromoApplied, onBackFromBase);
    }

    /**
     * Sends extnID, promoCode and the text-box flag through the GetNcPriceOfferRequest singleton
     * and handles the reply asynchronously. Outcomes are a paid offer (UpdateUI), a free offer
     * (listener or setDefaultUI), or rejection or failure (setDefaultUI). When mPsychicDetails is
     * null, each outcome that would reach setDefaultUI or UpdateUI shows the invalid-link dialog
     * instead.
     */
    public void NcPriceOffer(Context context, int extnID, String promoCode, boolean isTextboxPromoApplied, OnBackFromBase onBackFromBase) {
        // Paired with hide() as the first step of both callbacks, so the spinner goes away
        // whatever the outcome.
        progressBarHandler.show();
        GetNcPriceOfferRequest.getInstance().send(context, extnID, promoCode, isTextboxPromoApplied,
                new Listener<GetNcDeeplinkPriceOfferResponseModel>() {
                    @Override
                    public void onSuccess(GetNcDeeplinkPriceOfferResponseModel response) {
                        progressBarHandler.hide();
                        // Hidden before any branching, so the keyboard opened for typing a promo
                        // code is closed even when the code is rejected.
                        hideSoftKeyboard((Activity) context);
                        if (response.isSuccess) {
                            // A paid offer stores its package amounts and renders them through
                            // UpdateUI; a free-type offer is not rendered here.
                            if (!response.isFreeTypeOffer) {
                                offetTxt = response.priceOffer.offerText;
                                // Index 1 selects the second package; the list must hold at least
                                // two entries, or get(1) throws inside this callback.
                                minutes = response.priceOffer.pricePackages.get(1).minutes;
                                amount_credit = response.priceOffer.pricePackages.get(1).AmountCredited;
                                amount_charge = response.priceOffer.pricePackages.get(1).amountToCharge;
                                amount_bonus = response.priceOffer.pricePackages.get(1).amountBonus;
                                // UpdateUI dereferences mPsychicDetails, so the dialog covers the
                                // case where there is no psychic to price.
                                if (mPsychicDetails != null) {
                                    UpdateUI(false);
                                } else {
                                    setErrorDialog("Message", "This is not a valid link.");
                                }
                                // Runs even when the invalid-link dialog was shown, so the
                                // listener always hears false for a paid offer.
                                if (onBackFromBase != null) {
                                    onBackFromBase.isSuccess(false);
                                }
                            } else {
                                // With a listener, the free-type case is left entirely to it;
                                // nothing on this screen changes here.
                                if (onBackFromBase != null) {
                                    onBackFromBase.isSuccess(true);
                                } else {
                                    if (mPsychicDetails != null) {
                                        setDefaultUI();
                                    } else {
                                        setErrorDialog("Message", "This is not a valid link.");
                                    }
                                }
                            }
                            // A non-empty userId is the logged-in check; the success banner
                            // appears only for logged-in users and only when a listener was given,
                            // and it runs for both free and paid offers.
                            if (!Validation.isEmptyString(AppPreferences.getTokens(context).userId)) {
                                if (onBackFromBase != null) {
                                    txt_promoApply.setVisibility(View.VISIBLE);
                                    txt_promoApply.setText("Success! Promo Code " + response.priceOffer.offerCode + " applied.");
                                }
                            }
                        } else {
                            // Rejected code: for a logged-in user with a listener, the promo box
                            // gets a red border, the error icon and validation text are shown, and
                            // the success and free-promo views are hidden.
                            if (!Validation.isEmptyString(AppPreferences.getTokens(context).userId)) {
                                if (onBackFromBase != null) {
                                    lay_promo_cvv.setBackgroundResource(R.drawable.border_edt_red);
                                    img_promo_error.setVisibility(View.VISIBLE);
                                    txt_promoValidation.setVisibility(View.VISIBLE);
                                    txt_promoApply.setVisibility(View.GONE);
                                    ll_FreePromo.setVisibility(View.GONE);
                                    // Clearing the stored code means later reads of the deeplink
                                    // promo code in preferences find an empty string instead of
                                    // the rejected code.
                                    sharedPreference.setNcdeeplinkPromocode("");
                                }
                            }
                            // After a rejection the screen falls back to the standard pricing that
                            // setDefaultUI derives from the psychic alone.
                            if (mPsychicDetails != null) {
                                setDefaultUI();
                            } else {
                                setErrorDialog("Message", "This is not a valid link.");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        // A network or server error is handled exactly like a rejected code: same
                        // field styling, cleared stored code and default pricing.
                        progressBarHandler.hide();
                        if (!Validation.isEmptyString(AppPreferences.getTokens(context).userId)) {
                            if (onBackFromBase != null) {
                                lay_promo_cvv.setBackgroundResource(R.drawable.border_edt_red);
                                img_promo_error.setVisibility(View.VISIBLE);
                                txt_promoValidation.setVisibility(View.VISIBLE);
                                txt_promoApply.setVisibility(View.GONE);
                                ll_FreePromo.setVisibility(View.GONE);
                                sharedPreference.setNcdeeplinkPromocode("");
                            }
                        }
                        if (mPsychicDetails != null) {
                            setDefaultUI();
                        } else {
                            setErrorDialog("Message", "This is not a valid link.");
                        }
                    }
                });
    }

    /**
     * Shows a one-button dialog; choosing the button returns the user to BaseActivity.
     */
    private void setErrorDialog(String title, String message) {
        String[] Items = {"Ok"};
        List<String> list = new ArrayList<>(Arrays.asList(Items));
        new AppDialog((Activity) context, list, title, message, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int position) {
                // Position 0 is the only button, "Ok", in the list built above.
                if (position == 0) {
                    Intent i = new Intent((Activity) context, BaseActivity.class);
                    // CLEAR_TASK with NEW_TASK clears the current task and starts BaseActivity as
                    // its root, so Back cannot return to this screen; the current activity is then
                    // finished.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                    ((Activity) context).finish();
                }
            }
        }).show();
    }

    /**
     * Renders a paid offer from amount_credit, amount_charge and amount_bonus, which NcPriceOffer
     * must set first. The psychic's discount and base price fill the per-minute headline. When
     * isCorrectPromoCode is false, as NcPriceOffer passes, the free-promo block is also refreshed
     * from offetTxt. mPsychicDetails must be non-null.
     */
    public void UpdateUI(boolean isCorrectPromoCode) {
        String stringPsyDiscountMin = context.getResources().getString(R.string.Psychics_Discount_Minute);
        float PsychicDicount = PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId);
        float setCalculatePsyBasePrice = mPsychicDetails.basePrice;
        // Math.round on a float rounds half up, so a base price of 8.5 shows as 9 when there is no
        // discount.
        int psyBasePrice = Math.round(setCalculatePsyBasePrice);

        tv_real_price.setText("for " + stringPsyDiscountMin + " mins");

        // A discount of 0 means the psychic has no discounted rate: the struck-through base price
        // views are hidden, and the rounded base price is both shown and stored.
        if (PsychicDicount == 0) {
            tv_psy_nc_base_price.setVisibility(View.INVISIBLE);
            tv_psy_nc_min_price.setVisibility(View.INVISIBLE);
            tv_creditforonly.setVisibility(View.GONE);
            tv_nc_price_last_value.setVisibility(View.GONE);
            setPriceData((String.valueOf(psyBasePrice)));
            sharedPreference.setNCBasePrice((String.valueOf(psyBasePrice)));
        } else {
            // String.valueOf on the float keeps a trailing ".0", for example 4.0 is shown as
            // "4.0/min".
            setPriceData((String.valueOf(PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId))));
            tv_psy_nc_base_price.setText("$" + String.format("%.2f", setCalculatePsyBasePrice));
            // Each flag set is the flags of tv_dis_real_price with strike-through added, so the
            // old base price and minute text appear crossed out beside the discount.
            tv_psy_nc_base_price.setPaintFlags(tv_dis_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_psy_nc_min_price.setPaintFlags(tv_dis_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            sharedPreference.setNCBasePrice((String.format("%.2f", setCalculatePsyBasePrice)));
        }

        total = amount_credit;
        // String resource Psychics_Discount_Minute must parse as an integer; if it did not,
        // parseInt would throw NumberFormatException here.
        totalPay = Integer.parseInt(stringPsyDiscountMin) * PsychicDicount;
        totalPromoBouns = Integer.parseInt(stringPsyDiscountMin) * setCalculatePsyBasePrice;
        // Bonus is the full-price cost of the minutes minus what is charged: with 10 minutes, a
        // base price of 8.0 and amount_charge 40, this is 80 - 40 = 40.
        totalPromoBouns = totalPromoBouns - amount_charge;

        //set value of promo offer
        if (!isCorrectPromoCode) {
            // With no offer text both promo layouts are hidden; otherwise the free-promo layout
            // replaces the deeplink layout.
            if (!Validation.isEmptyString(offetTxt)) {
                try {
                    lay_deeplinkPromo.setVisibility(View.GONE);
                    ll_FreePromo.setVisibility(View.VISIBLE);
                    // Every "!" is removed and exactly one is appended, so "Save now!!" becomes
                    // "Save now!".
                    offetTxt = offetTxt.replace("!", "");
                    tv_promocodeDeeplink.setText(offetTxt + "!");
                    // The free promo is the credit beyond 20 minutes at base price: with a base
                    // price of 4.99 and amount_credit 120, 120 - 99.8 gives about 20.2, shown as
                    // "$20 Free Promo" and "$20.20".
                    float totalProprice = mPsychicDetails.basePrice * 20;
                    float FinalfreePromovalue = amount_credit - totalProprice;
                    // Formatting with zero decimals before parseInt rounds to a whole dollar; any
                    // exception in this block is printed and the remaining promo texts keep their
                    // earlier values.
                    int Promoprice = Integer.parseInt((String.format("%.0f", FinalfreePromovalue)));
                    tvPromoText.setText("$" + Promoprice + " Free Promo");
                    tvPromo_offer.setText("$" + String.format("%.2f", FinalfreePromovalue));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                lay_deeplinkPromo.setVisibility(View.GONE);
                ll_FreePromo.setVisibility(View.GONE);
            }
        }

        //You Get
        if (total % 1 == 0) {
            // A whole amount drops the decimals: a total of 25.0 shows "You get $25 ", while 25.5
            // shows "You get $25.50 ".
            int intTotal = (int) total;
            tv_dis_real_price.setText("You get $" + intTotal + " ");
        } else {
            tv_dis_real_price.setText("You get $" + String.format("%.2f", total) + " ");
        }

        //Amount due
        if (amount_charge % 1 == 0) {
            // The amount due is also stored as the NC credit value, in the same text shown on
            // screen: "40" for 40.0 and "40.50" for 40.5.
            int new_nc_price = (int) amount_charge;
            tv_new_nc_Price.setText(String.valueOf(new_nc_price));
            sharedPreference.setNcCreditValue((String.valueOf(new_nc_price)));
        } else {
            tv_new_nc_Price.setText(String.valueOf(String.format("%.2f", amount_charge)));;
            sharedPreference.setNcCreditValue((String.valueOf(String.format("%.2f", amount_charge))));
        }

        //saved price
        if (amount_bonus % 1 == 0) {
            int setPriceValue = (int) amount_bonus;
            tv_saved_price.setText("You save $" + setPriceValue + "!");
        } else {
            // A fractional bonus is concatenated as a float without formatting, so 12.5 shows as
            // "You save $12.5!".
            tv_saved_price.setText("You save $" + amount_bonus + "!");
        }

        // Must run before psyExpandableRate is built below, because that string reads
        // setBasePrice.
        ExpandableViewBasePrice(setCalculatePsyBasePrice);
        expandHowWillCharged(mPsychicDetails.lineName);

        //set expandable view values
        tvExpandableBlnc.setText(String.valueOf("$" + String.format("%.2f", total)));

        //promocode text box apply
        if (!isTextboxPromoApplied) {
            // Offer price here is the bonus computed above, mins times base price minus
            // amount_charge.
            tvExpandableOfferPrice.setText("$" + String.format("%.2f", totalPromoBouns));
        }

        //introductory rate text, depending on whether the psychic has a discount price
        if (PsychicDicount == 0.0) {
            psyIntroduceRate = "The New Customer introductory rates only apply to Psychics with a regular rate of $8.50 and under";
        } else {
            // replace(".0", "") trims whole values such as 4.0 to "4" in the introductory-rate
            // sentence.
            psyIntroduceRate = "We give you an introductory rate of just $" + String.valueOf(PsychicDicount).replace(".0", "") + " per\nminute by adding a $" + String.valueOf(totalPromoBouns).replace(".0", "") + " bonus to your account.";
        }

        psyExpandableRate = "Psychic " + mPsychicDetails.lineName + "'s usual rate is $" + setBasePrice + " per minute.";

        //Pay Today
        if (totalPay == 0) {
            // Pay Today is amount_charge from the price package whatever totalPay is.
            tvExpandablePayToday.setText("$" + String.format("%.2f", amount_charge));
        } else {
            tvExpandablePayToday.setText("$" + String.format("%.2f", amount_charge));
        }
    }

    /**
     * Renders pricing without a paid offer: credit is the full price of the discount minutes at
     * the base rate, and the amount due is either that total or the discounted rate times the
     * minutes. It reads nothing from the server response and requires a non-null mPsychicDetails.
     */
    public void setDefaultUI() {
        // Returns without touching any view when no context is held.
        if (context == null)
            return;

        lay_deeplinkPromo.setVisibility((View.GONE));
        String stringPsyDiscountMin = context.getResources().getString(R.string.Psychics_Discount_Minute);
        float PsychicDicount = PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId);
        float setCalculatePsyBasePrice = mPsychicDetails.basePrice;
        int psyBasePrice = Math.round(setCalculatePsyBasePrice);

        tv_real_price.setText("for " + stringPsyDiscountMin + " mins");
        if (PsychicDicount == 0) {
            tv_psy_nc_base_price.setVisibility(View.INVISIBLE);
            tv_psy_nc_min_price.setVisibility(View.INVISIBLE);
            tv_creditforonly.setVisibility(View.GONE);
            tv_nc_price_last_value.setVisibility(View.GONE);
            setPriceData((String.valueOf(psyBasePrice)));
            sharedPreference.setNCBasePrice((String.valueOf(psyBasePrice)));
        } else {
            setPriceData((String.valueOf(PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId))));
            tv_psy_nc_base_price.setText("$" + String.format("%.2f", setCalculatePsyBasePrice));
            tv_psy_nc_base_price.setPaintFlags(tv_dis_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_psy_nc_min_price.setPaintFlags(tv_dis_real_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            sharedPreference.setNCBasePrice((String.format("%.2f", setCalculatePsyBasePrice)));
        }

        // Full-price credit: for example, 10 minutes at a base price of 8.0 gives a total of 80.
        total = (Integer.parseInt(stringPsyDiscountMin) * setCalculatePsyBasePrice);
        totalPay = Integer.parseInt(stringPsyDiscountMin) * PsychicDicount;

        if (total % 1 == 0) {
            int setPriceValue = (int) total;
            tv_dis_real_price.setText("You get $" + setPriceValue + " ");
        } else {
            tv_dis_real_price.setText("You get $" + String.format("%.2f", total) + " ");
        }

        // Without a discount the customer pays the full total, so total is both displayed and
        // stored as the credit value, and the saved-price text is left unchanged.
        if (PsychicDicount == 0.0) {
            if (total % 1 == 0) {
                int setPriceValue = (int) total;
                tv_new_nc_Price.setText(String.valueOf(setPriceValue));
                sharedPreference.setNcCreditValue(String.valueOf(setPriceValue));
            } else {
                tv_new_nc_Price.setText(String.valueOf(String.format("%.2f", total)));
                sharedPreference.setNcCreditValue(String.valueOf(String.format("%.2f", total)));
            }

        } else {
            // Discounted due amount, for example 4.0 times 10 minutes, shown through
            // String.valueOf as "40.0"; the same text is stored as the credit value.
            tv_new_nc_Price.setText(String.valueOf(PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId) * Integer.parseInt(stringPsyDiscountMin)));
            // Saving is the full-price total minus the discounted total: 80 - 40 = 40 in the
            // example above.
            totalsave = (total - (PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId) * Integer.parseInt(stringPsyDiscountMin)));

            sharedPreference.setNcCreditValue((String.valueOf(PsychicsDiscountPrice.getDiscountPrice(mPsychicDetails.groupId) * Integer.parseInt(stringPsyDiscountMin))));

            // Whether to drop decimals is decided from total, and totalsave is then truncated by
            // the int cast, so 39.9 would show "You save $39!".
            if (total % 1 == 0) {
                int setPriceValue = (int) totalsave;
                tv_saved_price.setText("You save $" + setPriceValue + "!");
            } else {
                tv_saved_price.setText("You save $" + (String.format("%.2f", totalsave)) + "!");
            }
        }

        ExpandableViewBasePrice(setCalculatePsyBasePrice);
        expandHowWillCharged(mPsychicDetails.lineName);
        psyExpandableRate = "Psychic " + mPsychicDetails.lineName + "'s usual rate is $" + setBasePrice + " per minute.";

        //set expandable view values
        tvExpandableBlnc.setText(String.valueOf("$" + String.format("%.2f", total)));

        //promocode text box apply
        if (!isTextboxPromoApplied) {
            // Outside the text-box path, both the offer price and the introductory-rate sentence
            // use totalsave.
            tvExpandableOfferPrice.setText("$" + String.format("%.2f", totalsave));
            psyIntroduceRate = "We give you an introductory rate of just $" + String.valueOf(PsychicDicount).replace(".0", "") + " per\nminute by adding a $" + String.valueOf(totalsave).replace(".0", "") + " bonus to your account.";
        }

        //Pay Today
        if (totalPay == 0) {
            // totalPay is 0 only when the discount is 0, so Pay Today is the full total; otherwise
            // it is the discount times the minutes.
            tvExpandablePayToday.setText("$" + String.format("%.2f", total));
        } else {
            tvExpandablePayToday.setText("$" + String.format("%.2f", totalPay));
        }
    }

    /**
     * Builds "<price>/min for <minutes> mins" as a styled string: the price is drawn at twice the
     * size, and the text through "/min" is drawn in black with a normal style.
     */
    private void setPriceData(String priceData) {
        String abc = priceData + "/min for " + context.getResources().getString(R.string.Psychics_Discount_Minute) + " mins";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(abc);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(2.0f);
        int col = Color.rgb(0, 0, 0);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(col);
        StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);

        // Span end is just past the first "/min", so the trailing "for ... mins" keeps the view's
        // own color and style.
        spannableString.setSpan(foregroundColorSpan, 0, abc.indexOf("/min") + "/min".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(boldSpan, 0, abc.indexOf("/min") + "/min".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // priceData begins the string, so indexOf(priceData) is 0 and the enlarged span covers
        // exactly the price characters.
        spannableString.setSpan(relativeSizeSpan, abc.indexOf(priceData), abc.indexOf(priceData) + String.valueOf(priceData).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_new_nc_psychics_discount_price.setText(spannableString);
    }

    /**
     * Closes the soft keyboard for the focused window of the given activity; a null activity is
     * ignored.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            if (activity != null) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // getCurrentFocus() returns null when no view has focus; the resulting exception
                // is caught and ignored, leaving the keyboard as it was.
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Formats the base price with two decimals and drops ".00" for whole amounts: 8.0 gives "8",
     * while 8.5 stays "8.50".
     */
    private void ExpandableViewBasePrice(Float priceData) {
        setBasePrice = String.valueOf((String.format("%.2f", priceData)));

        // contains and replace act on every ".00" in the text, not only a trailing one.
        if (setBasePrice.contains(".00")) {
            setBasePrice = setBasePrice.replace(".00", "");
        }
    }

    //expandable view: how you will be charged
    public void expandHowWillCharged(String psyName) {
        // Text that uses the psychic's line name is set on each UpdateUI or setDefaultUI call.
        tvAnyUnused.setText("Any unused minutes will remain in your account\nand can be used later to connect with " + psyName + " or any of our other qualified psychics.");
        // Static flag StaticVarUtils.isChatFromNC selects chat wording; otherwise the text
        // describes a phone call.
        if (StaticVarUtils.isChatFromNC) {
            tvAfterProcess.setText("After processing your payment, your chat will\nlaunch from Psychic " + psyName + ", once connected your time will begin.");
        } else {
            tvAfterProcess.setText("After processing your payment, you will receive,\na call from Psychic " + psyName + " via an 888 number, once connected your time will begin.");
        }
    }
}
