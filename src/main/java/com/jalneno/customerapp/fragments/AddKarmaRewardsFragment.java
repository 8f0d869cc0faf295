/*
 * Lets the user turn karma points into dollar credit. onCreateView binds the views through init
 * and then setupView, which picks the redeem or add-fund panel from the stored points and attaches
 * a text watcher that checks each entry and works out its dollar value. The redeem button sends
 * the points to the server, saves the returned balances in SharedPreference and opens
 * KarmaConfirmationActivity with the results as extras. Each onResume reloads the customer
 * details, stores them and runs setupView again; the back key sends the user to BaseActivity.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddFundActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.KarmaConfirmationActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.request_model.RedeemKarmaPointsRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.RedeemKarmaPointsResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.requests.RedeemKarmaPointsRequest;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.facebook.FacebookSdk;

public class AddKarmaRewardsFragment extends Fragment implements View.OnClickListener {

    private EditText mPointEt;
    private TextView mPointTv, mErrorTv, mDollarTv;
    private Button mRedeemBtn, mAddFundBtn;
    private LinearLayout mRedeemLL, mAddFundLL;
    /**
     * Set by the text watcher on each accepted entry and read by the redeem success handler, so
     * the confirmation screen gets the value of the last accepted entry.
     */
    double mDollarAmount;
    /**
     * Upper bound for the text watcher; setupView reads it again so that the value stored by
     * getCustomerDetail is used after a refresh.
     */
    float mKarmaBalance;
    private ProgressBarHandler progressBarHandler;
    SharedPreference sharedPreference;
    Context context;

    //key to be used to pass updated user details to Karma Confirmation screen
    public static String TAG_DOLLAR_ADDED = "dollar_added";
    public static String TAG_NEW_KARMA_BALANCE = "new_karma_balance";
    public static String TAG_KARMA_POINT_REDEEMED = "karma_point_redeemed";
    public static String TAG_NEW_ACCOUNT_DETAILS = "new_account_details";

    public AddKarmaRewardsFragment() {
        // Required empty public constructor
    }


    /**
     * Takes no arguments, so the fragment gets no argument bundle.
     */
    public static AddKarmaRewardsFragment newInstance() {
        AddKarmaRewardsFragment fragment = new AddKarmaRewardsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_karma_rewards, container, false);
        context = getActivity();
        // Views are bound and set up only while the fragment is attached to an activity.
        if (getActivity() != null && isAdded()) {
            init(view);
            setupView();
        }
        return view;
    }

    private void init(View view) {
        sharedPreference = new SharedPreference(getActivity());
        progressBarHandler = new ProgressBarHandler(getActivity());
        mKarmaBalance = sharedPreference.getKarmaPoints();

        mPointEt = view.findViewById(R.id.et_redeem_point);
        mPointTv = view.findViewById(R.id.tv_points);
        mErrorTv = view.findViewById(R.id.tv_error_redeem);
        mDollarTv = view.findViewById(R.id.tv_us_dollers);
        mRedeemBtn = view.findViewById(R.id.btn_redeem_now);
        mAddFundBtn = view.findViewById(R.id.btn_add_fund);
        mRedeemLL = view.findViewById(R.id.redeem_now_ll);
        mAddFundLL = view.findViewById(R.id.add_fund_ll);
    }

    private void setupView() {
        // Read again here, not only in init, because getCustomerDetail calls setupView after
        // saving new karma points.
        mKarmaBalance = (float) sharedPreference.getKarmaPoints();
        setupCalculatorView();

        mRedeemBtn.setOnClickListener(this);
        mAddFundBtn.setOnClickListener(this);

        // Clears the entry, error and dollar label, so each call to setupView starts the form from
        // empty.
        mErrorTv.setText("");
        mPointEt.setText("");
        mDollarTv.setText(" $0 " + getContext().getString(R.string.us_dollars));
        mErrorTv.setVisibility(View.INVISIBLE);

        // Redeem stays disabled until the text watcher accepts a value.
        setRedeemEnable(false);
        mPointTv.setText(sharedPreference.getKarmaPoints() + " " + getString(R.string.karma_rewards_points));

        mPointEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; an empty field resets the form in the else branch instead of
                // being parsed.
                if (!mPointEt.getText().toString().equalsIgnoreCase("")) {
                    long pointVal = Integer.valueOf(mPointEt.getText().toString());
                    mErrorTv.setVisibility(View.VISIBLE);
                    // Rules are checked in order and only the first failure is shown: with a
                    // balance of 1000, 190 shows the minimum error even though it is not a
                    // multiple of 20, and 1020 shows the balance error.
                    if (pointVal < 200) {
                        mErrorTv.setText(getString(R.string.minimum_points_error));
                        mDollarTv.setText(" $0 " + getContext().getString(R.string.us_dollars));
                        setRedeemEnable(false);
                    } else if (pointVal > mKarmaBalance) {
                        mErrorTv.setText(getString(R.string.amount_exceeds_error));
                        mDollarTv.setText(" $0 " + getContext().getString(R.string.us_dollars));
                        setRedeemEnable(false);
                    } else if (pointVal % 20 != 0) {
                        mErrorTv.setText(getString(R.string.amount_multiple_of_twenty_error));
                        mDollarTv.setText(" $0 " + getContext().getString(R.string.us_dollars));
                        setRedeemEnable(false);
                    } else {
                        mErrorTv.setText("");
                        mErrorTv.setVisibility(View.INVISIBLE);
                        setRedeemEnable(true);
                        // 200 points are worth $5, every further 20 points add $1
                        if (pointVal > 200) {
                            // pointVal is a long, so this is integer division, and it is exact
                            // because the multiple-of-20 check passed: 260 gives (60 / 20) + 5 = 8
                            // dollars.
                            mDollarAmount = ((pointVal - 200)/20) + 5;
                            mDollarTv.setText(" $" + (int) mDollarAmount + " " + getContext().getString(R.string.us_dollars));
                        } else {
                            // Exactly 200 points gives the $5 base value.
                            mDollarAmount = 5.0;
                            mDollarTv.setText(" $5 " + getContext().getString(R.string.us_dollars));
                        }
                    }
                } else {
                    mErrorTv.setText("");
                    mErrorTv.setVisibility(View.INVISIBLE);
                    mDollarTv.setText(" $0 " + getContext().getString(R.string.us_dollars));
                    setRedeemEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_redeem_now:
                // The button is enabled only after the watcher accepts the text, so the field
                // holds a whole number of points here. The analytics event is logged as soon as
                // the request is sent, before any reply.
                redeemKarmaPoints(Integer.valueOf(mPointEt.getText().toString()));

                Bundle params = new Bundle();
                params.putString("eventMessage", "kr_redeem_now");
                Logs.logEvent(context, params);
                break;
            case R.id.btn_add_fund:
                startActivity(new Intent(getActivity(), AddFundActivity.class));
                break;
        }
    }


    /**
     * Background colour and enabled state change together, so the button looks the way it behaves.
     */
    private void setRedeemEnable(boolean isEnable) {
        if(isEnable){
            mRedeemBtn.setBackgroundColor(getContext().getResources().getColor(R.color.colorOrange));
            mRedeemBtn.setEnabled(true);
        }else{
            mRedeemBtn.setBackgroundColor(getContext().getResources().getColor(R.color.grey));
            mRedeemBtn.setEnabled(false);
        }
    }

    /**
     * Below 200 points no entry can pass the minimum check, so the add-fund panel takes the place
     * of the redeem form.
     */
    private void setupCalculatorView() {
        if (sharedPreference.getKarmaPoints() < 200) {
            mRedeemLL.setVisibility(View.GONE);
            mAddFundLL.setVisibility(View.VISIBLE);
        } else {
            mRedeemLL.setVisibility(View.VISIBLE);
            mAddFundLL.setVisibility(View.GONE);
        }
    }

    /**
     * The progress bar shown here is hidden in every callback branch.
     */
    private void redeemKarmaPoints(int point) {
        progressBarHandler.show();
        RedeemKarmaPointsRequestModel redeemKarmaPointsRequestModel =
                new RedeemKarmaPointsRequestModel(AppPreferences.getTokens(getContext()).userId, point);

        RedeemKarmaPointsRequest.getInstance().send(getContext(), redeemKarmaPointsRequestModel, new Listener<RedeemKarmaPointsResponseModel>() {
            // Like getCustomerDetail, this callback checks isAdded(), since getString and
            // startActivity here need the fragment to be attached.
            @Override
            public void onSuccess(RedeemKarmaPointsResponseModel responseModel) {
                progressBarHandler.hide();
                if (responseModel.isSuccess) {
                    // The new balances are stored before the attachment check, so they are kept
                    // even if the fragment is detached when the reply arrives.
                    sharedPreference.setKarmaPoints(responseModel.newKarmaBalance);
                    sharedPreference.setAccountBalance(responseModel.newAccountBalance);
                    // getString and startActivity need an attached fragment, so the rest is
                    // skipped when detached.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    mPointTv.setText(sharedPreference.getKarmaPoints() + " " + getString(R.string.karma_rewards_points));

                    Intent intent = new Intent(getActivity(), KarmaConfirmationActivity.class);
                    // Two decimals in the default locale, for example 8.0 becomes "8.00".
                    intent.putExtra(TAG_DOLLAR_ADDED, "" + String.format("%.2f", mDollarAmount));
                    intent.putExtra(TAG_NEW_KARMA_BALANCE, responseModel.newKarmaBalance);
                    // Sends the redeemed points as the raw text of the field, which still holds
                    // the submitted value here.
                    intent.putExtra(TAG_KARMA_POINT_REDEEMED, mPointEt.getText().toString());
                    double accountBalance=responseModel.newAccountBalance;
                    intent.putExtra(TAG_NEW_ACCOUNT_DETAILS, "" + String.format("%.2f", accountBalance));
                    startActivity(intent);
                } else {
                    // A reply with isSuccess false gets the same dialog as a network failure.
                    onError();
                    progressBarHandler.hide();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                onError();
                progressBarHandler.hide();
            }
        });

    }

    /**
     * Shows one fixed message whatever the cause, and its OK callback does nothing.
     */
    private void onError() {
        AppDialog mAppDialog = new AppDialog(getActivity());
        mAppDialog.showAlertDialog("Server Unresponsive", "Could not connect. the request time out",
                "Okay", "", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {

                    }
                },false);
    }


    private void getCustomerDetail() {
        progressBarHandler.show();
        // The user id is looked up with the application context from FacebookSdk instead of the
        // fragment's context.
        PaySettingReqModel paySettingReqModel = new PaySettingReqModel(AppPreferences.getTokens(FacebookSdk.getApplicationContext()).userId);
        paySettingReqModel.includeCC = 1;
        paySettingReqModel.includeRecurringPaymentInfo = 1;

        PaySettingRequest.getInstance().send(getContext(), paySettingReqModel, new Listener<PaySettingResponseModel>() {
            @Override
            public void onSuccess(PaySettingResponseModel responseModel) {
                // A reply that arrives while detached is dropped and nothing is stored.
                if (isAdded() && getActivity() != null) {
                    progressBarHandler.hide();
                    sharedPreference.setCustomerId(responseModel.customerId);
                    sharedPreference.setKarmaPoints(responseModel.karmaPoints);
                    sharedPreference.setIsKarmaMember(responseModel.isKarmaMember);
                    sharedPreference.setAccountBalance(responseModel.availableDollarBalance);
                    sharedPreference.setCustGroup(responseModel.custGroup);
                    mPointTv.setText(sharedPreference.getKarmaPoints() + " " + getString(R.string.karma_rewards_points));
                    // Runs the full setup again, so the panel choice, the watcher's balance bound
                    // and the points label all follow the refreshed values and the entry is
                    // cleared.
                    setupView();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // On failure the stored values stay as they were and only the progress bar is
                // hidden.
                progressBarHandler.hide();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so points and balance are reloaded after returning from
        // AddFundActivity or the confirmation screen.
        getCustomerDetail();
        if (getView() == null) {
            return;
        }
        // The root view must be focusable and focused to receive the back key through its key
        // listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the release of the back key is handled and consumed, which opens
                // BaseActivity. All other key events, including the back key press itself, return
                // false and go through normal handling.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    Intent intent = new Intent(getActivity(), BaseActivity.class);
                    startActivity(intent);
                    return true;
                }

                return false;
            }
        } );
    }
}
