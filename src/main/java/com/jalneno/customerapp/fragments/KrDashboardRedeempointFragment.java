/*
 * Lets the customer choose how many loyalty points to redeem for dollars and submits the
 * redemption. The point balance is read from the cached customer detail JSON before the views are
 * bound, and init then picks a starting amount: the balance, capped at 9975, rounded down to a
 * whole step of ContentIntType.kr_Point_divideValue. The amount moves one step per plus or minus
 * click, or is typed and then clamped and rounded by calculateKarmaRedeemPoints when the root view
 * is touched or Done is pressed. Both paths end in setPlusMinusButtons. Redeem checks the live
 * customer detail, sends the amount, and on success opens a confirmation whose OK button lowers
 * the balance and refreshes the parent fragment.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontEditText;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.AddKarmaPointRequestModel;
import com.jalneno.customerapp.models.response_model.AddKarmaPointResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetRedeemPointRequest;
import com.jalneno.customerapp.utils.ContentIntType;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

/**
 * Handles its own clicks for the plus, minus and redeem buttons. It must be added as a child of
 * KrLoayaltyParentFragment, because scrollDown and the dialog's OK handler cast
 * getParentFragment() to that type.
 */
public class KrDashboardRedeempointFragment extends Fragment implements View.OnClickListener {

    private CustomFontEditText mKarmaRedeemPoint;
    private CustomFontTextView mKarmaRedeempointCount;
    private CustomFontTextView mAccblnc;
    private CustomFontTextView mReedem;
    private CustomFontTextView mtxt_redeemPoint;
    private Button mOk_btn;
    private Button mRedeem_btn;
    private Button mAdd_btn;
    private Button mSubs_btn;
    private Button mAdd_inactivebtn;
    private Button mSubs_inactivebtn;
    private FrameLayout mNoRedeemPoint;
    TextView tv_msg;
    private Gson gson;
    protected SharedPreference sharedPreference;
    /**
     * Latch used by hideYellowAlertBox: it is false just after a branch has shown the no-points
     * box, so the next hide call leaves the box visible once.
     */
    private Boolean isAlertUp = false;
    private NmoAlertPopUp nmoAlertPopUp;
    Typeface custom_font;
    private CustomerGetDetailAPI customerGetDetailAPI;

    View v;

    /**
     * Dollar balance returned by a successful redemption, shown in the confirmation dialog.
     */
    public float dollorBlnc;
    public String custId = "";
    public int getKarmaPoint;
    /**
     * Upper bound for typed amounts that exceed the balance; set in onCreateView and lowered by
     * each redemption.
     */
    int maxValue;
    private ProgressBarHandler progressBarHandler;

    private PaySettingResponseModel response;

    /**
     * Point balance from the cached customer detail; stays 0 when no detail is cached.
     */
    int karmaPoints;
    /**
     * Currently selected amount, normally a whole number of steps, except when set to 9975 or to a
     * balance below one step.
     */
    int karmaPointValue;
    /**
     * Dollar count for karmaPointValue: recomputed by division after typing, but moved by
     * ContentIntType.kr_Point_addValue on each plus or minus click.
     */
    int dollorCount;

    public static KrDashboardRedeempointFragment newInstance() {
        KrDashboardRedeempointFragment fragment = new KrDashboardRedeempointFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.kr_redeem_points, container, false);
        sharedPreference = new SharedPreference(getActivity());
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        nmoAlertPopUp = new NmoAlertPopUp(getActivity());
        gson = new Gson();

        // Must run before init, which reads karmaPoints to choose the starting amount.
        getCustDetails();

        custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Light.ttf");
        init(v);

        // This works out to karmaPointValue + karmaPointValue % step. Since init leaves
        // karmaPointValue a whole number of steps (or 0), maxValue equals the starting amount,
        // e.g. 3 steps stays 3 steps.
        maxValue = karmaPointValue - (ContentIntType.kr_Point_divideValue - (karmaPointValue % ContentIntType.kr_Point_divideValue)) + ContentIntType.kr_Point_divideValue;

        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touching the root view hides the keyboard, drops focus and normalizes the typed amount.
        // Returning false leaves the touch unconsumed.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view != mKarmaRedeemPoint) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    mKarmaRedeemPoint.clearFocus();
                    calculateKarmaRedeemPoints();
                } else
                    return true;
                return false;
            }
        });
        mKarmaRedeemPoint.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done runs the same normalization, then has the parent refresh and scroll to the
                // bottom.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    mKarmaRedeemPoint.clearFocus();
                    calculateKarmaRedeemPoints();
                    scrollDown();
                    return true;
                }
                return false;
            }
        });
        return v;
    }

    /**
     * Two-step hide: while isAlertUp is false the call only rearms the flag. The box therefore
     * survives the setPlusMinusButtons call that ends the same recalculation and is hidden by the
     * next one.
     */
    private void hideYellowAlertBox() {
        if (isAlertUp) {
            mNoRedeemPoint.setVisibility(View.GONE);
        }
        isAlertUp = true;
    }

    /**
     * Normalizes the typed amount into karmaPointValue and updates the warning box and text style.
     * It then writes the amount back into the field and sets the dollar count to karmaPointValue /
     * S, where S is ContentIntType.kr_Point_divideValue.
     */
    private void calculateKarmaRedeemPoints() {

        // Empty text counts as 0 points.
        int editPoints = mKarmaRedeemPoint.getText().toString().isEmpty() ? 0 : Integer.parseInt(mKarmaRedeemPoint.getText().toString());

        // Branch order matters: first the 9975 cap, then a balance under one step, then input
        // above the balance, then input under one step. Red bold text marks an amount raised or
        // capped without showing the box.
        if ((editPoints > 9975) && (editPoints <= karmaPoints)) {
            karmaPointValue = 9975;
             mtxt_redeemPoint.setTextColor(getResources().getColor(R.color.dark_red));
             mtxt_redeemPoint.setTypeface(null, Typeface.BOLD);
            hideYellowAlertBox();
        } else if (ContentIntType.kr_Point_divideValue > karmaPoints) {
            karmaPointValue = karmaPoints;
            mNoRedeemPoint.setVisibility(View.VISIBLE);
             mtxt_redeemPoint.setTextColor(getResources().getColor(R.color.kr_reedem_dollor_color));
             mtxt_redeemPoint.setTypeface(custom_font, 0);
            tv_msg.setText(getString(R.string.kr_reedem_not_point));
            isAlertUp = false;
        } else if (editPoints > karmaPoints){
            karmaPointValue = maxValue;
             mNoRedeemPoint.setVisibility(View.VISIBLE);
            tv_msg.setText(getString(R.string.kr_reedem_not_point_max));
             mtxt_redeemPoint.setTextColor(getResources().getColor(R.color.kr_reedem_dollor_color));
             mtxt_redeemPoint.setTypeface(custom_font, 0);
            isAlertUp = false;
        } else if(editPoints < ContentIntType.kr_Point_divideValue){
            karmaPointValue = ContentIntType.kr_Point_divideValue;
            mtxt_redeemPoint.setTextColor(getResources().getColor(R.color.dark_red));
            mtxt_redeemPoint.setTypeface(null, Typeface.BOLD);
            hideYellowAlertBox();
        }  else if (editPoints % ContentIntType.kr_Point_divideValue == 0) {
            karmaPointValue = editPoints;
             mtxt_redeemPoint.setTextColor(getResources().getColor(R.color.kr_reedem_dollor_color));
             mtxt_redeemPoint.setTypeface(custom_font, 0);
            hideYellowAlertBox();
        } else {
            // Round up to the next multiple, capped at the maximum redeemable value
            if (editPoints >= (karmaPoints - (ContentIntType.kr_Point_divideValue - (karmaPointValue % ContentIntType.kr_Point_divideValue)))) {
                karmaPointValue = maxValue;
            } else {
                // Rounds up to the next step, e.g. 4S+1 becomes 4S+1+(S-1) = 5S.
                karmaPointValue = editPoints + (ContentIntType.kr_Point_divideValue - (editPoints % ContentIntType.kr_Point_divideValue));
            }
            mtxt_redeemPoint.setTextColor(getResources().getColor(R.color.dark_red));
            mtxt_redeemPoint.setTypeface(null, Typeface.BOLD);
            hideYellowAlertBox();
        }

        setPlusMinusButtons();
        mKarmaRedeemPoint.setText(String.valueOf(karmaPointValue));
        // Integer division, so a partial step adds no dollar.
        dollorCount = karmaPointValue / ContentIntType.kr_Point_divideValue;
        mKarmaRedeempointCount.setText(String.valueOf(dollorCount));
    }

    /**
     * After 100 ms, on a Handler of the calling thread, refreshes the parent's customer details
     * and scrolls its ScrollView to the bottom.
     */
    private void scrollDown() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KrLoayaltyParentFragment parentFragment = (KrLoayaltyParentFragment) getParentFragment();
                parentFragment.getCustDeatil();
                parentFragment.mScrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
    }

    /**
     * Binds the views and picks the starting amount, relying on karmaPoints already loaded by
     * getCustDetails. Only the active plus, minus and redeem buttons get click listeners; the
     * inactive copies get none.
     */
    private void init(View view) {
        progressBarHandler = new ProgressBarHandler(getActivity());
        custId = AppPreferences.getTokens(getActivity()).userId;
        mKarmaRedeemPoint = view.findViewById(R.id.tv_reedem_point);

        mKarmaRedeempointCount = view.findViewById(R.id.tv_redeem_count);
        mtxt_redeemPoint = view.findViewById(R.id.tv_points_reedem);

        mNoRedeemPoint = view.findViewById(R.id.kr_notpoint);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText(getString(R.string.kr_reedem_not_point));

        mSubs_btn = view.findViewById(R.id.kr_subs_btn);
        mSubs_btn.setOnClickListener(this);
        mAdd_btn = view.findViewById(R.id.kr_add_btn);
        mAdd_btn.setOnClickListener(this);

        mRedeem_btn =  view.findViewById(R.id.btn_redeem);
        mRedeem_btn.setOnClickListener(this);

        mSubs_inactivebtn =  view.findViewById(R.id.kr_subs_inactive_btn);
        mAdd_inactivebtn =  view.findViewById(R.id.kr_add_inactive_btn);

        // Below one step nothing can be redeemed: redeem is disabled and the box is shown. The
        // field shows the raw balance while karmaPointValue stays 0.
        if (karmaPoints < ContentIntType.kr_Point_divideValue)
        {
            setPlusMinusButtons();
            mRedeem_btn.setEnabled(false);
            mNoRedeemPoint.setVisibility(View.VISIBLE);
            mKarmaRedeemPoint.setText(String.valueOf(karmaPoints));

            mAdd_inactivebtn.setVisibility(View.VISIBLE);
            mAdd_btn.setEnabled(false);

        } else {
            // Starts at the largest whole number of steps not above the balance or 9975. For
            // example, a balance of 3S+7 starts at 3S and 3 dollars.
            if (karmaPoints >= 9975) {
                karmaPointValue = 9975;
                dollorCount = karmaPointValue / ContentIntType.kr_Point_divideValue;
                karmaPointValue = dollorCount * ContentIntType.kr_Point_divideValue;
            } else {
                dollorCount = karmaPoints / ContentIntType.kr_Point_divideValue;
                karmaPointValue = dollorCount * ContentIntType.kr_Point_divideValue;
            }
            mKarmaRedeemPoint.setText(String.valueOf(karmaPointValue));
            mKarmaRedeempointCount.setText(String.valueOf(dollorCount));
            setPlusMinusButtons();
            mRedeem_btn.setBackgroundResource(R.drawable.redeem_btn);
            mRedeem_btn.setEnabled(true);
            mAdd_btn.setEnabled(true);
            mNoRedeemPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.kr_subs_btn:
                 mtxt_redeemPoint.setTextColor(getResources().getColor(R.color.kr_reedem_dollor_color));
                 mtxt_redeemPoint.setTypeface(custom_font, 0);
                // At exactly one step, minus does not go lower and disables redeem instead.
                if (karmaPointValue != ContentIntType.kr_Point_divideValue) {
                    subsKarmaPoint();
                } else {
                    mRedeem_btn.setEnabled(false);
                    mRedeem_btn.setBackgroundResource(R.drawable.button_bg_rectangle);
                }
                setPlusMinusButtons();
                break;

            case R.id.kr_add_btn:
                 mtxt_redeemPoint.setTextColor(getResources().getColor(R.color.kr_reedem_dollor_color));
                 mtxt_redeemPoint.setTypeface(custom_font, 0);
                addKarmaPoint();
                // Plus re-enables redeem even when addKarmaPoint added nothing.
                mRedeem_btn.setBackgroundResource(R.drawable.redeem_btn);
                mRedeem_btn.setEnabled(true);
                setPlusMinusButtons();
                break;

            case R.id.btn_redeem:

                // Ignored while the field has focus. Focus is cleared only together with
                // calculateKarmaRedeemPoints, so the amount sent has been normalized.
                if (!mKarmaRedeemPoint.isFocused() ) {

                    // Fetches the customer detail again before sending. When its nmo flag is set,
                    // the popup is shown and nothing is redeemed.
                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                        @Override
                        public void isNmoUser(boolean isNmo) {
                        }

                        @Override
                        public void getCustDetailResponse(PaySettingResponseModel response) {
                            if (response.nmo) {
                                nmoAlertPopUp.alertShow();
                            } else {
                                Bundle params = new Bundle();
                                params.putString("eventMessage", "krRedeemPoints_redeem");
                                Logs.logEvent(  getActivity(), params);
                                addRedeemPoint();
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * Shows an AppDialog with the given texts and forwards its click to callback, which is called
     * without a null check.
     */
    private void showAlertDialog(String title, String msg, String positive, String negative, final ChatFragment.OnAlertOkClick callback) {
        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.showAlertDialog(title, msg, positive, negative, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                callback.onClick();
            }
        }, false);
    }

    /**
     * Shows either the active or the inactive copy of the minus and plus buttons, based on
     * karmaPointValue, karmaPoints and the 9975 cap. It also advances the alert-box latch through
     * hideYellowAlertBox.
     */
    public void  setPlusMinusButtons()
    {
        hideYellowAlertBox();

        if (karmaPointValue <= ContentIntType.kr_Point_divideValue) {
            mSubs_inactivebtn.setVisibility(View.VISIBLE);
            mSubs_btn.setVisibility(View.GONE);

            mAdd_btn.setVisibility(View.VISIBLE);
            mAdd_inactivebtn.setVisibility(View.GONE);

        }
        else if (karmaPointValue < karmaPoints && karmaPointValue < 9975)
        {

            mSubs_inactivebtn.setVisibility(View.GONE);
            mSubs_btn.setVisibility(View.VISIBLE);
            // Plus turns inactive when one more step would pass the balance. For a balance of 5S+3
            // at 5S, the remainder is S and 5S > 4S+3, so plus is inactive; at 4S it stays active.
            int karmaRemainingPoints = ContentIntType.kr_Point_divideValue - (karmaPointValue % ContentIntType.kr_Point_divideValue);

            if (karmaPointValue > (karmaPoints - karmaRemainingPoints)) {
                mAdd_btn.setVisibility(View.GONE);
                mAdd_inactivebtn.setVisibility(View.VISIBLE);
            } else {
                mAdd_btn.setVisibility(View.VISIBLE);
                mAdd_inactivebtn.setVisibility(View.GONE);
            }
        }

        else if(karmaPointValue >= karmaPoints || karmaPointValue >= 9975) {

            mSubs_inactivebtn.setVisibility(View.GONE);
            mSubs_btn.setVisibility(View.VISIBLE);

            mAdd_btn.setVisibility(View.GONE);
            mAdd_inactivebtn.setVisibility(View.VISIBLE);
        }

        // A balance under one step overrides the branches above: both buttons go inactive and
        // redeem is disabled.
        if (karmaPoints < ContentIntType.kr_Point_divideValue) {
            mAdd_btn.setVisibility(View.GONE);
            mAdd_inactivebtn.setVisibility(View.VISIBLE);

            mSubs_inactivebtn.setVisibility(View.VISIBLE);
            mSubs_btn.setVisibility(View.GONE);
            mRedeem_btn.setEnabled(false);
            mRedeem_btn.setBackgroundResource(R.drawable.button_bg_rectangle);
        }
    }

    /**
     * Adds one step unless that would pass karmaPoints. There is no 9975 check here;
     * setPlusMinusButtons makes plus inactive at that cap.
     */
    public void addKarmaPoint() {

            if (karmaPointValue + ContentIntType.kr_Point_divideValue > karmaPoints) {
                setPlusMinusButtons();
            } else {
                karmaPointValue = (karmaPointValue + ContentIntType.kr_Point_divideValue);
                dollorCount = dollorCount + ContentIntType.kr_Point_addValue;
                if (karmaPointValue == karmaPoints)
                {
                    setPlusMinusButtons();
                }
                mKarmaRedeemPoint.setText("" + karmaPointValue);
                mKarmaRedeempointCount.setText("" + dollorCount);
            }
    }

    /**
     * No lower-bound check. onClick calls this only when karmaPointValue is not exactly one step,
     * and minus is swapped for its inactive copy at one step or less.
     */
    public void subsKarmaPoint() {
        karmaPointValue = karmaPointValue - ContentIntType.kr_Point_divideValue;
        dollorCount = dollorCount - ContentIntType.kr_Point_addValue;

        mKarmaRedeemPoint.setText("" + karmaPointValue);
        mKarmaRedeempointCount.setText("" + dollorCount);
        setPlusMinusButtons();
    }

    /**
     * Sends the current amount with the user id from AppPreferences. On success with isSuccess, it
     * stores the returned dollar balance and opens the confirmation; in every other case only the
     * progress indicator is hidden.
     */
    public void addRedeemPoint() {
        progressBarHandler.show();
        custId = AppPreferences.getTokens(getActivity()).userId;
        getKarmaPoint = karmaPointValue;
        AddKarmaPointRequestModel requestModel = new AddKarmaPointRequestModel(custId, getKarmaPoint);
        GetRedeemPointRequest.getInstance().send(getActivity(), requestModel, new Listener<AddKarmaPointResponseModel>() {
            @Override
            public void onSuccess(AddKarmaPointResponseModel response) {
                progressBarHandler.hide();
                if (response.isSuccess) {
                    dollorBlnc = response.customerAccountInfo.dollarBalance;
                    showDialog(getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();

            }
        });
    }

    /**
     * Non-cancelable confirmation built from karmaPointValue, dollorCount and dollorBlnc, so those
     * fields must not change before it is shown. Only OK closes it.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.kr_conf_reddem_point);
        getKarmaPoint = karmaPointValue;

        mReedem = dialog.findViewById(R.id.tv_reedem);
        mAccblnc = dialog.findViewById(R.id.acc_bal);
        mOk_btn = dialog.findViewById(R.id.btn_ok);

        mReedem.setText( Html.fromHtml("Your <font><b>" + karmaPointValue + " points </b></font> have been redeemed for <font><b>$"+dollorCount+".00!</b></font>"));
        // Balance formatted to two decimals, e.g. 12.5 shows as $12.50.
        mAccblnc.setText("$" + String.format("%.2f", dollorBlnc));
        dialog.show();

        mOk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KrLoayaltyParentFragment parentFragment = (KrLoayaltyParentFragment) getParentFragment();
                parentFragment.getCustDeatil();

                // Logged before the balance is reduced, so existing_points is the balance before
                // redemption and remaining_points the balance after it.
                Bundle params = new Bundle();
                params.putString("eventMessage", "Karma_Points_Redeemed");
                params.putString("funds_cta", "redeem now");
                params.putString("existing_points", Integer.toString(karmaPoints));
                params.putString("remaining_points", Integer.toString(karmaPoints - karmaPointValue));
                params.putString("pageURL", "RedeemPointsTableViewCell");
                Logs.newMixpanelEvent(getContext(), params);

                parentFragment.mScrollview.fullScroll(ScrollView.FOCUS_UP);
                // Removes the redeemed points from the balance and from maxValue. It then
                // recalculates from the field, which still shows the redeemed amount, against the
                // new balance.
                karmaPoints = karmaPoints - karmaPointValue;
                maxValue = maxValue - karmaPointValue;
                karmaPointValue = karmaPoints;
                calculateKarmaRedeemPoints();
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the activity's baseContainer content with fragment. commitAllowingStateLoss lets
     * the commit run after state is saved, but the change may be lost on restore.
     */
    protected void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.baseContainer, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Parses the cached customer detail JSON. When nothing is cached, karmaPoints stays 0, which
     * sends init down the no-points branch.
     */
    private void getCustDetails(){

        if (!Validation.isEmptyString(sharedPreference.getCustDetail())) {
                response = gson.fromJson(sharedPreference.getCustDetail(), PaySettingResponseModel.class);
                karmaPoints = response.karmaPoints;
        }
    }
}
