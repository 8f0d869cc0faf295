/*
 * Shows and edits the customer's account: it loads the profile from the server and lets the user
 * change the password, mailing address, horoscope sign and callback phone numbers. onCreateView
 * looks up the views, registers listeners, fills the phone country-code spinner and creates the
 * shared ClickListener. onResume fetches the account through getMyAccountDetail, and its setData
 * fills every field and then calls getStates for the state spinner. The password and address
 * editors sit in two SwipeLayout rows, and opening one hides the other's block, so at most one
 * editor is open. Each save checks its input locally, sends a request through a getInstance()
 * request object with a Listener callback, and shows progressBarHandler while the call runs.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.CustomSpinnerAdaptor;
import com.jalneno.customerapp.adapters.PhoneNumberListViewAdapter;
import com.jalneno.customerapp.adapters.StateListItemAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.ChangePWDReqModel;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.models.request_model.MyAccountRequestModel;
import com.jalneno.customerapp.models.request_model.UpdateHoroSignRequestModel;
import com.jalneno.customerapp.models.request_model.UpdateMailingAddressRequestModel;
import com.jalneno.customerapp.models.response_model.AccountDetailResponse;
import com.jalneno.customerapp.models.response_model.ChangePWDResponseModel;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.StateResponseModel;
import com.jalneno.customerapp.models.response_model.UpdateHoroSignReponseModel;
import com.jalneno.customerapp.models.response_model.UpdateMailingAddressResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AccountDetailRequest;
import com.jalneno.customerapp.requests.ChangePhoneReq;
import com.jalneno.customerapp.requests.EditPWDRequest;
import com.jalneno.customerapp.requests.GetCityStateRequest;
import com.jalneno.customerapp.requests.GetStateRequest;
import com.jalneno.customerapp.requests.UpdateHoroSignRequest;
import com.jalneno.customerapp.requests.UpdateMailingAddressRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.OneSignalInstallation;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import mobile.sarproj.com.layout.SwipeLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click, focus and touch listener for its own views, dispatching on view id in
 * onClick, onFocusChange and onTouch.
 */
public class MyAccountTab extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {
    private View rootView;
    private TextView mTvName, mTvAddress, mTvEdit, mTvUserSign, mTvEditAddress, mTvSave, mTvSaveAddress, mTvEmail, mTvPwdType,tv_yellowline,tv_yellowline_number;
    private TextView mTvAddPhoneSave;
    private EditText mTvPhoneCountryCode;
    /**
     * Stays null until setData receives a response with a non-null horoSign. The sign list's item
     * click indexes into it, and the list only gets an adapter once it is set.
     */
    private List<AccountDetailResponse.HoroscopeSignList> horoscopeSignList = null;
    private EditText mEdtName, mEdtAddress, mEdtState, mEdtCity, mEdtZipCode, mEdtOldPwd, mEdtNewPwd, mEdtCNewPwd,mEdtPhone;
    private ExpandableLayout mExpLayUserSign;
    private RelativeLayout mLayPwdType,mLayCCode;
    public LinearLayout llDeleteAccount;
    private CustomSpinnerAdaptor customSpinnerAdaptor;
    /**
     * State choices for the state spinner. getStates always puts a placeholder whose abbreviation
     * is "State" at index 0, so real states start at index 1.
     */
    private List<StateResponseModel> arrState = new ArrayList<>();
    /**
     * BillingState holds the abbreviation the spinner should show; it is seeded from the server
     * address and updated by selectStates. countryName comes from the server address and drives
     * getStates and the zip lookup rule. countryCode is rewritten by getStates before each state
     * request. mixPhoneNumber carries a just-added number into the next account load.
     */
    private String BillingState = "", countryName, countryCode = "usa", mixPhoneNumber;
    /**
     * Set true only by touching the zip field and false when the address is saved, so text that
     * setData writes into the zip field before the user touches it does not start a lookup.
     */
    private boolean isZipCodeTouch;
    /**
     * Replaced by the server list in setData, filtered in place and handed to each new
     * PhoneNumberListViewAdapter. Its size decides the primary flag for a new number and whether
     * the number hint line shows.
     */
    private List<AccountDetailResponse.CallbackNumberList> callbackNumberList = new ArrayList<>();
    public PhoneNumberListViewAdapter phoneNumberListViewAdapter;
    private LinearLayout mLayAddPhone,mLayEdtAddPhone;
    private Spinner mSpinnerState,mSpinnerAddPhone;
    /**
     * Sent with a new phone number. tvphoneSave sets it to 1 when no callback numbers exist yet
     * and to 0 otherwise.
     */
    public int setPrimaryNumber = 0;
    /**
     * Country code of the number being added, overwritten by the phone country spinner. A value of
     * "USA" or "US", in any case, selects the US number validator.
     */
    public String phoneCountryCode = "usa";
    /**
     * Phone type sent unchanged with every added number.
     */
    public String mPhoneType = "1";
    private OneSignalInstallation oneSignalInstallation;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * When true, account loads send the sign and phone number to Logs.setMixpanelInSettings. A
     * successful addPhoneNumber sets it, and only onResume clears it.
     */
    public boolean isSetMixPanelProperty;
    /**
     * One request object reused across sign updates: the list item click fills horoSign, and
     * updateHoroSign fills custId before sending.
     */
    private UpdateHoroSignRequestModel updateHoroSignRequestModel;
    private SharedPreference sharedPreference;
    private ListView mListViewUserSign;
    public RecyclerView mListViewPhoneNumber;
    private LinearLayout mLayAddressBlock, mLayPwdBlock, dragItemAddress, dragItemPass, mLayUserSignBlock, mLayNameBlock;
    private SwipeLayout swipeLayout, swipeLayoutAddress;
    private ImageView SwipePass;
    public MixPanelEventHandling mixPanelEventHandling;
    public ProgressBarHandler progressBarHandler;
    /**
     * Created by scrollViewLeft during onCreateView and shared by every phone adapter and by the
     * add-number row.
     */
    private ClickListener clickListener;
    public AppDialog appDialog;

    /**
     * Order matters here. The helpers and appDialog must exist before initView registers listeners
     * that use them, and scrollViewLeft creates clickListener, which setListdata later passes to
     * the phone adapter. Account data is not loaded here but in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account__tab, container, false);
        oneSignalInstallation = new OneSignalInstallation(getActivity());
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());
        sharedPreference = new SharedPreference(getActivity());
        mixPanelEventHandling = new MixPanelEventHandling();
        appDialog = new AppDialog(getActivity());
        updateHoroSignRequestModel = new UpdateHoroSignRequestModel();
        initView(rootView);
        // Fills the phone country-code spinner from the country list held by TwilioApplication.
        getCuntriesDetail();
        // Refreshes the cached sign and the push registration from the customer-detail call,
        // independent of the account request.
        setHoroSignPushNotification();
        scrollViewLeft();
        return rootView;
    }

    /**
     * Looks up every view in the inflated layout and attaches this fragment as click, focus and
     * touch listener, plus the swipe, sign-list and text-watcher listeners. progressBarHandler is
     * created here, so every request method must run after initView.
     */
    private void initView(View view) {
        mTvAddress = (TextView) view.findViewById(R.id.tvAdd);
        mTvName = (TextView) view.findViewById(R.id.tvName);
        mTvEdit = (TextView) view.findViewById(R.id.right_text_view);
        mTvUserSign = (TextView) view.findViewById(R.id.tv_user_sign);
        mTvEditAddress = (TextView) view.findViewById(R.id.right_text_view_add);
        mTvSave = (TextView) view.findViewById(R.id.tvPwdSave);
        mTvSaveAddress = (TextView) view.findViewById(R.id.tvaddSave);
        mTvEmail = (TextView) view.findViewById(R.id.tvEmail);
        mTvPwdType = (TextView) view.findViewById(R.id.tvPwdType);
        mTvPhoneCountryCode = (EditText) view.findViewById(R.id.tv_phone);
        mTvAddPhoneSave = (TextView) view.findViewById(R.id.tvphoneSave);
        tv_yellowline_number = (TextView) view.findViewById(R.id.tv_yellowline_number);
        tv_yellowline = (TextView) view.findViewById(R.id.tv_yellowline);
        mEdtAddress = (EditText) view.findViewById(R.id.et_add);
        mEdtName = (EditText) view.findViewById(R.id.et_name);
        mEdtState = (EditText) view.findViewById(R.id.et_state);
        mEdtCity = (EditText) view.findViewById(R.id.et_city);
        mEdtZipCode = (EditText) view.findViewById(R.id.et_zipcode);
        mEdtOldPwd = (EditText) view.findViewById(R.id.et_old_password);
        mEdtNewPwd = (EditText) view.findViewById(R.id.et_new_password);
        mEdtCNewPwd = (EditText) view.findViewById(R.id.et_cnew_password);
        mEdtPhone = (EditText) view.findViewById(R.id.et_phone);
        swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
        swipeLayoutAddress = view.findViewById(R.id.swipe_layout_address);
        dragItemPass = view.findViewById(R.id.drag_item);
        dragItemAddress = view.findViewById(R.id.drag_item_add);
        mLayPwdBlock = view.findViewById(R.id.layPasswordBlock);
        mLayAddressBlock = view.findViewById(R.id.layAddressBlock);
        mLayNameBlock = view.findViewById(R.id.layNameBlock);
        mLayUserSignBlock = view.findViewById(R.id.lay_user_sign);
        mLayPwdType = view.findViewById(R.id.layPwdType);
        mLayAddPhone = view.findViewById(R.id.layAddNumber);
        mLayEdtAddPhone = view.findViewById(R.id.layAddNumberPhoneBlock);
        mLayCCode = view.findViewById(R.id.lay_ccode);
        SwipePass = (ImageView) view.findViewById(R.id.swipe_pass);
        mExpLayUserSign = (ExpandableLayout) view.findViewById(R.id.exp_lay_user_sign);
        mListViewUserSign = (ListView) view.findViewById(R.id.list_user_sign);
        mListViewPhoneNumber = (RecyclerView) view.findViewById(R.id.list_phone);
        mSpinnerState = (Spinner)view.findViewById(R.id.spinner_state);
        mSpinnerAddPhone = (Spinner)view.findViewById(R.id.spinner_phone);
        llDeleteAccount = view.findViewById(R.id.ll_delete_account);
        llDeleteAccount.setOnClickListener(this);

        mTvSave.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvSaveAddress.setOnClickListener(this);
        mTvEditAddress.setOnClickListener(this);
        mLayUserSignBlock.setOnClickListener(this);
        mLayAddPhone.setOnClickListener(this);
        mLayCCode.setOnClickListener(this);
        mTvAddPhoneSave.setOnClickListener(this);

        // All editable fields share onFocusChange, which highlights the focused field and resets
        // the other fields in its group.
        mEdtOldPwd.setOnFocusChangeListener(this::onFocusChange);
        mEdtNewPwd.setOnFocusChangeListener(this::onFocusChange);
        mEdtCNewPwd.setOnFocusChangeListener(this::onFocusChange);
        mEdtAddress.setOnFocusChangeListener(this::onFocusChange);
        mEdtState.setOnFocusChangeListener(this::onFocusChange);
        mEdtCity.setOnFocusChangeListener(this::onFocusChange);
        mEdtZipCode.setOnFocusChangeListener(this::onFocusChange);
        mEdtPhone.setOnFocusChangeListener(this::onFocusChange);
        mEdtName.setOnFocusChangeListener(this::onFocusChange);

        progressBarHandler = new ProgressBarHandler(getActivity());
        // Opening the password row to the right (position 1) reveals the password block and hides
        // the address and name blocks, so only one editor is open. Any other open direction closes
        // the address row and rebuilds the phone list.
        swipeLayout.setOnActionsListener(new SwipeLayout.SwipeActionsListener() {
            @Override
            public void onOpen(int position, boolean right) {
                if (position == 1 && right) {
                    mLayPwdBlock.setVisibility(View.VISIBLE);
                    swipeLayoutAddress.setVisibility(View.VISIBLE);
                    mLayAddressBlock.setVisibility(View.GONE);
                    mLayNameBlock.setVisibility(View.GONE);
                    SwipePass.setVisibility(View.GONE);
                    mExpLayUserSign.collapse();
                    // The adapter exists only after the first setListdata, so the refresh is
                    // skipped until account data has arrived.
                    if (phoneNumberListViewAdapter != null) {
                        phoneNumberListViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    swipeLayoutAddress.close();
                    setListdata();
                }
            }

            @Override
            public void onClose() {
            }
        });
        // Mirror of the password row: opening the address row shows the address block, hides the
        // password block, and brings back the password row and its icon.
        swipeLayoutAddress.setOnActionsListener(new SwipeLayout.SwipeActionsListener() {
            @Override
            public void onOpen(int position, boolean right) {
                if (position == 1 && right) {
                    mLayAddressBlock.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.VISIBLE);
                    SwipePass.setVisibility(View.VISIBLE);
                    mLayPwdBlock.setVisibility(View.GONE);
                    mExpLayUserSign.collapse();
                    if (phoneNumberListViewAdapter != null) {
                        phoneNumberListViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    swipeLayout.close();
                    setListdata();
                }

            }

            @Override
            public void onClose() {
            }
        });


        // onTouch always returns false, so these listeners only recolour backgrounds and the
        // EditText still handles the touch itself.
        mEdtOldPwd.setOnTouchListener(this::onTouch);
        mEdtCNewPwd.setOnTouchListener(this::onTouch);
        mEdtNewPwd.setOnTouchListener(this::onTouch);
        mEdtAddress.setOnTouchListener(this::onTouch);
        mEdtState.setOnTouchListener(this::onTouch);
        mEdtCity.setOnTouchListener(this::onTouch);
        mEdtZipCode.setOnTouchListener(this::onTouch);
        mEdtPhone.setOnTouchListener(this::onTouch);
        mEdtName.setOnTouchListener(this::onTouch);

        // Picking a sign updates the label and sends the change at once through updateHoroSign. It
        // also closes both swipe rows and logs the choice with the cached phone number, or with an
        // empty string when none is cached.
        mListViewUserSign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvUserSign.setText(horoscopeSignList.get(position).signName);
                mExpLayUserSign.collapse();
                updateHoroSignRequestModel.horoSign = horoscopeSignList.get(position).signName;
                updateHoroSign();
                SwipePass.setVisibility(View.VISIBLE);
                swipeLayout.close();
                swipeLayoutAddress.close();
                setListdata();
                if (Validation.isEmptyString(sharedPreference.getCustomerPhoneNumber())) {
                    Logs.setMixpanelInSettings(horoscopeSignList.get(position).signName, "");
                } else {
                    Logs.setMixpanelInSettings(horoscopeSignList.get(position).signName, sharedPreference.getCustomerPhoneNumber());
                }
            }
        });


        // Shows a strength label while the new-password field has text: "Good" when
        // Validation.isPasswordValid accepts it, otherwise "Weak". Clearing the field hides the
        // label.
        mEdtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mLayPwdType.setVisibility(View.VISIBLE);
                    if (Validation.isPasswordValid(s.toString())) {
                        mTvPwdType.setText("Good");
                    } else {
                        mTvPwdType.setText("Weak");
                    }
                } else {
                    mTvPwdType.setText("Weak");
                    mLayPwdType.setVisibility(View.GONE);
                }

            }
        });

        // Looks up city and state from the zip code, but only after the user has touched the zip
        // field.
        mEdtZipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isZipCodeTouch) {
                    // When Validation.getCountryCode(countryName) returns 1, every change from the
                    // first character on sends a lookup. For any other result a lookup is sent
                    // only once the text reaches 5 characters, so typing "12345" sends one request
                    // at the fifth digit, and each further character sends another.
                    if (Validation.getCountryCode(countryName) == 1) {
                        if (s.length() >= 1) {
                            getCityStateByZip(String.valueOf(s));
                        }
                    } else {
                        if (s.length() >= 5) {
                            getCityStateByZip(String.valueOf(s));
                        }
                    }
                }

            }
        });
    }

    /**
     * Fetches the account for the stored userId and, on success, fills the screen through setData
     * and refreshes the cached customer detail. With isSetMixPanelProperty set, it logs the sign
     * with the just-added number in mixPhoneNumber and then clears that number; without one it
     * uses the cached phone number or an empty string. A null response or a failure only hides the
     * progress bar and leaves the fields as they were.
     */
    public void getMyAccountDetail() {
        progressBarHandler.show();
        MyAccountRequestModel myAccountRequestModel = new MyAccountRequestModel(AppPreferences.getTokens(getContext()).userId);
        AccountDetailRequest.getInstance().send(getContext(), myAccountRequestModel, new Listener<AccountDetailResponse>() {
            @Override
            public void onSuccess(AccountDetailResponse response) {
                progressBarHandler.hide();
                if (response != null) {
                    setData(response);
                    setHoroSignPushNotification();
                    if (isSetMixPanelProperty) {
                        if (!Validation.isEmptyString(mixPhoneNumber)) {
                            Logs.setMixpanelInSettings(response.horoSign, mixPhoneNumber);
                            // Cleared so a later reload falls back to the cached phone number.
                            mixPhoneNumber = "";
                        } else {
                            if (Validation.isEmptyString(sharedPreference.getCustomerPhoneNumber())) {
                                Logs.setMixpanelInSettings(response.horoSign, "");
                            } else {
                                Logs.setMixpanelInSettings(response.horoSign, sharedPreference.getCustomerPhoneNumber());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Reloads account data every time the tab resumes and takes over the back key for the root
     * view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reset here so that, within this resume, only loads that follow an added phone number log
        // the settings property.
        isSetMixPanelProperty = false;
        getMyAccountDetail();
        if (getView() == null) {
            return;
        }
        // The root view must be focusable and focused to receive key events; otherwise the
        // listener below never sees the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only when BACK is released and returns true to consume it; every other key
                // event returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    if (StaticVarUtils.isbackhandling) {
                        // With both static flags set, it restarts BaseActivity as a fresh task and
                        // clears both flags so this path runs once. It then finishes every
                        // activity of the affinity. With only isbackhandling set, it clears the
                        // screen identifiers and finishes the host activity.
                        if (StaticVarUtils.isBackgroundApp) {
                            Intent intent = new Intent(getActivity(), BaseActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            StaticVarUtils.isBackgroundApp = false;
                            StaticVarUtils.isbackhandling = false;
                            getActivity().finishAffinity();
                            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        } else {
                            StaticVarUtils.backscreenIdentifier = "";
                            BottomBarHolderActivity.screenName1 = "";
                            getActivity().finish();
                        }
                    } else {

                        // Without isbackhandling, the host is finished when it was opened from the
                        // "PurchaseDetails" screen. Otherwise BaseActivity is started on top with
                        // a slide transition.
                        if (BottomBarHolderActivity.screenName1.equalsIgnoreCase("PurchaseDetails")) {
                            getActivity().finish();
                        } else {
                            Intent intent = new Intent(getActivity(), BaseActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The hide runs inside try, so an exception from the progress handler during teardown is
     * printed and does not interrupt destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            progressBarHandler.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on view id for every view registered in initView. The editing cases keep one
     * block open at a time and reset the phone list's static selection before rebuilding it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delete_account:
                // Starts ContactusFragment with an Intent whose isAccDelete extra is true, using
                // the application context obtained from FacebookSdk.
                Intent contactusIntent = new Intent(FacebookSdk.getApplicationContext(), ContactusFragment.class);
                contactusIntent.putExtra("isAccDelete",true);
                startActivity(contactusIntent);
                break;
            case R.id.right_text_view:
                // Opens the password editor: it hides the editor's swipe row, collapses the sign
                // list and returns the phone section to its add-number row.
                swipeLayout.setVisibility(View.GONE);
                mLayPwdBlock.setVisibility(View.VISIBLE);
                swipeLayoutAddress.setVisibility(View.VISIBLE);
                mLayAddressBlock.setVisibility(View.GONE);
                mLayNameBlock.setVisibility(View.GONE);
                SwipePass.setVisibility(View.GONE);
                mExpLayUserSign.collapse();
                phoneViewHideShow();
                // Resetting the static isClick and posClick of PhoneNumberListViewAdapter before
                // the rebuild clears any selected phone row. This is skipped when there are no
                // numbers.
                if(callbackNumberList.size()>0) {
                    PhoneNumberListViewAdapter.isClick = false;
                    PhoneNumberListViewAdapter.posClick = 0;
                    setListdata();
                }
                break;
            // Checks run in a fixed order and only the first failure is shown: an empty old, new
            // or confirm field; a confirm value that differs from the new one; then each value
            // failing Validation.isPasswordValid. Passing every check shows a confirmation dialog
            // with a negative button. Only that dialog's click calls updatePassword, because
            // mShowDialog acts only when the negative label is non-empty.
            case R.id.tvPwdSave:
                String oldPwdValue = mEdtOldPwd.getText().toString();
                String newPwdValue = mEdtNewPwd.getText().toString();
                String cNewPwdValue = mEdtCNewPwd.getText().toString();
                if (Validation.isEmptyString(oldPwdValue)) {
                    mShowDialog(getString(R.string.profile_pwd_alert_title), getString(R.string.profile_pwd_old_alert), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (Validation.isEmptyString(newPwdValue)) {
                    mShowDialog(getString(R.string.profile_pwd_alert_title), getString(R.string.profile_pwd_new_alert), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (Validation.isEmptyString(cNewPwdValue)) {
                    mShowDialog(getString(R.string.profile_pwd_alert_title), getString(R.string.profile_pwd_cnew_alert), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (!cNewPwdValue.equals(newPwdValue)) {
                    mShowDialog(getString(R.string.profile_pwd_alert_title), getString(R.string.profile_pwd_unsuccess), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (!Validation.isPasswordValid(oldPwdValue)) {
                    mShowDialog(getString(R.string.profile_pwd_mismatch_alert_title), getString(R.string.profile_pwd_mismatch_alert), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (!Validation.isPasswordValid(newPwdValue)) {
                    mShowDialog(getString(R.string.profile_pwd_mismatch_alert_title), getString(R.string.profile_pwd_mismatch_alert), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (!Validation.isPasswordValid(cNewPwdValue)) {
                    mShowDialog(getString(R.string.profile_pwd_mismatch_alert_title), getString(R.string.profile_pwd_mismatch_alert), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else {
                    mShowDialog(getString(R.string.profile_pwd_change_tile), getString(R.string.profile_pwd_change_body), getResources().getString(R.string.profile_pwd_change_btn_positive), getResources().getString(R.string.profile_pwd_change_btn_negative));
                }
                // Runs after every outcome, so the keyboard closes whether or not a dialog
                // appeared.
                hideKeyboard();
                break;
            case R.id.right_text_view_add:
                swipeLayoutAddress.setVisibility(View.GONE);
                mLayAddressBlock.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.VISIBLE);
                mLayPwdBlock.setVisibility(View.GONE);
                mExpLayUserSign.collapse();
                phoneViewHideShow();
                SwipePass.setVisibility(View.VISIBLE);
                if(callbackNumberList.size()>0) {
                    PhoneNumberListViewAdapter.isClick = false;
                    PhoneNumberListViewAdapter.posClick = 0;
                    setListdata();
                }
                break;
            case R.id.right_text_view_name:
                mLayNameBlock.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.VISIBLE);
                mLayPwdBlock.setVisibility(View.GONE);
                mExpLayUserSign.collapse();
                break;
            // Clearing isZipCodeTouch stops later programmatic changes to the zip field, such as
            // setData after a reload, from starting lookups until the field is touched again. The
            // save then requires street, city, state and zip, with a zip of at least 5 characters.
            // It shows only the first failing alert and otherwise calls updateAddress.
            case R.id.tvaddSave:
                String addressValue = mEdtAddress.getText().toString();
                String cityValue = mEdtCity.getText().toString();
                String stateValue = mEdtState.getText().toString();
                String zipValue = mEdtZipCode.getText().toString();
                isZipCodeTouch = false;
                if (Validation.isEmptyString(addressValue)) {
                    mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_address_alert_street), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (Validation.isEmptyString(cityValue)) {
                    mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_address_alert_city), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (Validation.isEmptyString(stateValue)) {
                    mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_address_alert_state), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (Validation.isEmptyString(zipValue)) {
                    mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_address_alert_zip), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else if (zipValue.length() < 5) {
                    mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_address_alert_zip_invalid), getResources().getString(R.string.Ass_popup_btn_text), "");
                } else {
                    updateAddress();
                }
                hideKeyboard();
                break;
            // Toggles the sign list open or shut and closes both editors and both swipe rows, so
            // the list is the only open section.
            case R.id.lay_user_sign:
                mExpLayUserSign.toggle();
                mListViewUserSign.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.VISIBLE);
                mLayPwdBlock.setVisibility(View.GONE);
                swipeLayoutAddress.setVisibility(View.VISIBLE);
                mLayAddressBlock.setVisibility(View.GONE);
                mLayNameBlock.setVisibility(View.GONE);
                hideKeyboard();
                SwipePass.setVisibility(View.VISIBLE);
                phoneViewHideShow();
                swipeLayout.close();
                swipeLayoutAddress.close();
                if(callbackNumberList.size()>0) {
                    PhoneNumberListViewAdapter.isClick = false;
                    PhoneNumberListViewAdapter.posClick = 0;
                    setListdata();
                }
                break;
            // Swaps the add-number row for the phone entry block. It then calls
            // clickListener.onLongClick to hide the password and address blocks, the same path a
            // phone row uses.
            case R.id.layAddNumber:
                if(callbackNumberList.size()>0) {
                    PhoneNumberListViewAdapter.isClick = false;
                    PhoneNumberListViewAdapter.posClick = 0;
                    setListdata();
                }
                mLayAddPhone.setVisibility(View.GONE);
                mLayEdtAddPhone.setVisibility(View.VISIBLE);
                clickListener.onLongClick(null, 0);
                hideKeyboard();
                break;
            // Tapping the country-code box highlights it and resets the phone field, mirroring
            // what happens when the phone field is highlighted.
            case R.id.lay_ccode:
                mLayCCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            // An empty number shows an alert. Otherwise the number goes to the US validator when
            // phoneCountryCode is "USA" or "US", and to the non-US validator for any other code;
            // only a valid number is sent through addPhoneNumber.
            case R.id.tvphoneSave:
                String phoneValue = mEdtPhone.getText().toString();
                if (!Validation.isEmptyString(phoneValue)) {
                    // The first number added to an empty list goes out with setPrimaryNumber 1;
                    // later ones go out with 0.
                    if (callbackNumberList.size() > 0) {
                        setPrimaryNumber = 0;
                    } else {
                        setPrimaryNumber = 1;
                    }
                    if (!phoneCountryCode.equalsIgnoreCase("USA") && !phoneCountryCode.equalsIgnoreCase("US")) {
                        if (Validation.isNonUsMobileNoValid(phoneValue)) {
                            addPhoneNumber(phoneValue);
                        } else {
                            mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_phone_alert_invalid), getResources().getString(R.string.Ass_popup_btn_text), "");
                        }
                    } else {
                        if (Validation.ismobilenoValid(phoneValue)) {
                            addPhoneNumber(phoneValue);
                        } else {
                            mShowDialog(getString(R.string.profile_address_alert_title), getString(R.string.profile_phone_alert_invalid), getResources().getString(R.string.Ass_popup_btn_text), "");
                        }
                    }
                } else {
                    mShowDialog(getString(R.string.profile_pwd_failed), getString(R.string.profile_phone_alert_empty), getResources().getString(R.string.Ass_popup_btn_text), "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the phone section to its collapsed state: the add-number row is shown and the entry
     * block is hidden.
     */
    public void phoneViewHideShow() {
        mLayAddPhone.setVisibility(View.VISIBLE);
        mLayEdtAddPhone.setVisibility(View.GONE);
    }

    /**
     * Closes the soft keyboard for the focused view. When no view has focus, getCurrentFocus
     * returns null, the resulting exception is swallowed, and the call does nothing.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Gives the field gaining focus the pressed background and the field losing focus the white
     * one. It then resets the other fields in the same group: address, city, state and zip; the
     * three password fields; or the phone field with the country-code box. Fields outside the
     * group are left as they are.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.et_add:
                if (!b) {
                    mEdtAddress.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                } else {
                    mEdtAddress.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                }
                mEdtCity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtState.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtZipCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_city:
                if (!b) {
                    mEdtCity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                } else {
                    mEdtCity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                }
                mEdtAddress.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtState.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtZipCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_cnew_password:
                if (!b) {
                    mEdtCNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                } else {
                    mEdtCNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                }
                mEdtOldPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_new_password:
                if (!b) {
                    mEdtNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                } else {
                    mEdtNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                }
                mEdtOldPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtCNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_old_password:
                if (!b) {
                    mEdtOldPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                } else {
                    mEdtOldPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                }
                mEdtNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtCNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_phone:
                if (!b) {
                    mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                } else {
                    mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                }
                mLayCCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_state:
                if (!b) {
                    mEdtState.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                } else {
                    mEdtState.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                }
                mEdtCity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtAddress.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtZipCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_zipcode:
                if (!b) {
                    mEdtZipCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                } else {
                    mEdtZipCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                }
                mEdtCity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtState.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtAddress.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            default:
                break;
        }

    }

    /**
     * Copies the account response into the views and fields, then starts getStates so the state
     * spinner matches the saved country and state. A null email or address leaves the previous
     * text in place rather than clearing it.
     */
    private void setData(AccountDetailResponse response) {
        if (response.email != null) {
            mTvEmail.setText(response.email);
        }

        if (response.customerAddress != null) {
            // Seed for the state spinner: once getStates finishes, setStatesDefault selects the
            // entry whose abbreviation equals this value.
            BillingState = response.customerAddress.state;
            mEdtAddress.setText(response.customerAddress.custAddress);
            mEdtState.setText(response.customerAddress.state);
            mEdtCity.setText(response.customerAddress.city);
            mEdtZipCode.setText(response.customerAddress.zipCode);
            countryName = response.customerAddress.country;
            // The sign is cached here only when the response has an address.
            sharedPreference.setHoroSign(response.horoSign);
        }

        if(!Validation.isEmptyString(response.firstName)){
            mEdtName.setText(response.firstName);
            mTvName.setText(response.firstName);
        }else {
            mTvName.setText(getString(R.string.hint_please_enter_your_first_name));
        }
        // getStates reads countryName, so it runs after the address block has set it. With no
        // address, countryName keeps its earlier value, or null on the first load, which getStates
        // maps to USA.
        getStates();

        // The summary leaves out the first empty field among street, city, state and zip, checked
        // in that order, and shows "Address" when all four are empty. For example, street "12
        // Main", empty city, state "TX" and zip "75001" give "12 Main \nTX 75001". Only one
        // missing field is left out; any further missing field is still concatenated as it is.
        if (response.customerAddress != null) {
            if (Validation.isEmptyString(response.customerAddress.custAddress) && Validation.isEmptyString(response.customerAddress.city) && Validation.isEmptyString(response.customerAddress.state) && Validation.isEmptyString(response.customerAddress.zipCode)) {
                mTvAddress.setText("Address");
            }else if (Validation.isEmptyString(response.customerAddress.custAddress)) {
                // With the street missing, a null city is left out, while an empty but non-null
                // city still adds its line break.
                if (response.customerAddress.city != null) {
                    mTvAddress.setText(response.customerAddress.city + " \n" + response.customerAddress.state + " " + response.customerAddress.zipCode);
                } else {
                    mTvAddress.setText(response.customerAddress.state + " " + response.customerAddress.zipCode);
                }

            } else if (Validation.isEmptyString(response.customerAddress.city)) {
                mTvAddress.setText(response.customerAddress.custAddress + " \n" +  response.customerAddress.state + " " + response.customerAddress.zipCode);
            }  else if (Validation.isEmptyString(response.customerAddress.state)) {
                mTvAddress.setText(response.customerAddress.custAddress + " \n" +  response.customerAddress.city + " " + response.customerAddress.zipCode);
            } else if (Validation.isEmptyString(response.customerAddress.zipCode)){
                mTvAddress.setText(response.customerAddress.custAddress + " \n" +  response.customerAddress.city + ", "  + response.customerAddress.state );
            }else {
                mTvAddress.setText(response.customerAddress.custAddress + " \n" +  response.customerAddress.city + ", " + response.customerAddress.state + " " + response.customerAddress.zipCode);
            }
        } else {
            mTvAddress.setText("Address");
        }

        // The list adapter is built only when a sign is present, so a response without horoSign
        // keeps the previous list and adapter.
        mTvUserSign.setText(response.horoSign);
        if (response.horoSign != null) {
            horoscopeSignList = response.horoscopeSignList;
            customSpinnerAdaptor = new CustomSpinnerAdaptor(getActivity(), horoscopeSignList);
            mListViewUserSign.setAdapter(customSpinnerAdaptor);
            customSpinnerAdaptor.notifyDataSetChanged();
            Validation.setListViewHeightBasedOnChildren(mListViewUserSign);
        }

        // Entries whose phoneNumber equals "9999999999" (ignoring case) are removed before the
        // list is shown. callbackNumberList is the same object as response.callbackNumberList, so
        // the loop bound shrinks with each removal. Stepping i back keeps the entry that moved
        // into the freed slot from being skipped: [A, X, X, B] becomes [A, B].
        if (response.callbackNumberList != null) {
            callbackNumberList = response.callbackNumberList;
            if(response.callbackNumberList.size()>0) {
                for (int i = 0; i < response.callbackNumberList.size(); i++) {
                    if (response.callbackNumberList.get(i).phoneNumber.equalsIgnoreCase("9999999999")) {
                        callbackNumberList.remove(i);
                        // stay on this index, the next entry has shifted into it
                        i--;
                    }
                }
            }
            setListdata();
        }
        // The hint lines show when the first name is missing or when the callback list is empty
        // after filtering.
        if (Validation.isEmptyString(response.firstName)) {
            tv_yellowline.setVisibility(View.VISIBLE);
        }else {
            tv_yellowline.setVisibility(View.INVISIBLE);
        }
        if(callbackNumberList.size()==0) {
            tv_yellowline_number.setVisibility(View.VISIBLE);
        }else{
            tv_yellowline_number.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Builds a new adapter over callbackNumberList on every call instead of updating the old one,
     * so the public phoneNumberListViewAdapter field always points at the latest adapter.
     * scrollPhoneView hands it clickListener, which scrollViewLeft must have created first.
     */
    public void setListdata() {
        phoneNumberListViewAdapter = new PhoneNumberListViewAdapter(callbackNumberList, getActivity(), MyAccountTab.this);
        mListViewPhoneNumber.setAdapter(phoneNumberListViewAdapter);
        mListViewPhoneNumber.setLayoutManager(new LinearLayoutManager(getActivity()));
        phoneNumberListViewAdapter.notifyDataSetChanged();
        phoneNumberListViewAdapter.scrollPhoneView(clickListener);

    }
    /**
     * Highlights the touched field and resets the others in its group, like onFocusChange but on
     * every touch event. Touching the zip field also sets isZipCodeTouch, so typed changes trigger
     * city and state lookups. Returning false leaves the event to the EditText, so focus and
     * cursor handling still happen.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.et_add:
                mEdtAddress.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtCity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtState.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtZipCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_city:
                mEdtCity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtState.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtAddress.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtZipCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_cnew_password:
                mEdtCNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtOldPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_new_password:
                mEdtNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtOldPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtCNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_old_password:
                mEdtOldPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtCNewPwd.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_phone:
                mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mLayCCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_state:
                mEdtState.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtCity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtAddress.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtZipCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                break;
            case R.id.et_zipcode:
                mEdtZipCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtState.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtAddress.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtCity.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                isZipCodeTouch = true;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Shows an alert through AppDialog. An empty postBtnNegative marks an information-only alert;
     * a non-empty one marks the password confirmation, and only then does the dialog's click
     * callback call updatePassword. Passing a negative label with any other message would
     * therefore also send a password change.
     */
    private void mShowDialog(String postTitle, String postMessage, String postBtnPositive, final String postBtnNegative) {
        appDialog.showAlertDialog(postTitle, postMessage, postBtnPositive, postBtnNegative, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                if (!Validation.isEmptyString(postBtnNegative)) {
                    updatePassword();
                }
            }
        }, false);
    }

    /**
     * The static selection state of PhoneNumberListViewAdapter outlives this view, so it is reset
     * here and the next view starts with no phone row selected.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PhoneNumberListViewAdapter.isClick=false;
        PhoneNumberListViewAdapter.posClick=0;
        Log.e("Swipe","onDestroyView");

    }

    /**
     * Hashes the old and new passwords with md5 and sends them with the stored user id. It runs
     * only after onClick's checks and the confirmation dialog, and it reads the fields again, so
     * the text present when the user confirms is what gets sent.
     */
    public void updatePassword() {
        String oldPasswordValue = mEdtOldPwd.getText().toString();
        String oldPass = md5(oldPasswordValue);
        String newPasswordValue = mEdtNewPwd.getText().toString();
        String newPass = md5(newPasswordValue);

        ChangePWDReqModel crModel = new ChangePWDReqModel();
        crModel.custId = AppPreferences.getTokens(getActivity()).userId;
        crModel.oldPassword = oldPass;
        crModel.newPassword = newPass;

        progressBarHandler.show();
        // On success the event is logged first. A true response.success, or a null or empty
        // message, closes the editor and clears all three fields. A non-empty message shows the
        // wrong-password alert when it equals the server's existing-password text in any case, and
        // a generic failure alert otherwise. A null response only hides the progress bar.
        EditPWDRequest.getInstance().send(getActivity(), crModel, new Listener<ChangePWDResponseModel>() {
            @Override
            public void onSuccess(ChangePWDResponseModel response) {
                progressBarHandler.hide();
                Bundle mLogs = new Bundle();
                mLogs.putString("item_name", "my_account_change_password");
                mLogs.putString("eventMessage", "myAccountChangePassword");
                Logs.logEvent(getActivity(), mLogs);
                if (response != null) {
                    if (response.success) {
                        snackBar();
                        swipeLayout.setVisibility(View.VISIBLE);
                        SwipePass.setVisibility(View.VISIBLE);
                        mLayPwdBlock.setVisibility(View.GONE);
                        swipeLayoutAddress.setVisibility(View.VISIBLE);
                        mLayAddressBlock.setVisibility(View.GONE);
                        mLayNameBlock.setVisibility(View.GONE);
                        mExpLayUserSign.collapse();
                        mEdtCNewPwd.setText("");
                        mEdtOldPwd.setText("");
                        mEdtNewPwd.setText("");
                    } else if (!Validation.isEmptyString(response.message)) {
                        if (response.message.equalsIgnoreCase("Please enter correct existing password.")) {
                            mShowDialog("Wrong Password", "Old password entered is incorrect.", getResources().getString(R.string.Ass_popup_btn_text), "");
                        } else {
                            mShowDialog(getString(R.string.profile_pwd_failed), getString(R.string.profile_pwd_failed_body), getResources().getString(R.string.Ass_popup_btn_text), "");
                        }
                    } else {
                        snackBar();
                        swipeLayout.setVisibility(View.VISIBLE);
                        mLayPwdBlock.setVisibility(View.GONE);
                        swipeLayoutAddress.setVisibility(View.VISIBLE);
                        mLayAddressBlock.setVisibility(View.GONE);
                        mLayNameBlock.setVisibility(View.GONE);
                        mExpLayUserSign.collapse();
                        mEdtCNewPwd.setText("");
                        mEdtOldPwd.setText("");
                        mEdtNewPwd.setText("");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // A network failure shows the generic failure alert and keeps the typed passwords,
                // so the user can retry.
                mShowDialog(getString(R.string.profile_pwd_failed), getString(R.string.profile_pwd_failed_body), getResources().getString(R.string.Ass_popup_btn_text), "");
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Shows a long "Password changed" snackbar pinned to the top of rootView with centred text.
     * The cast assumes the snackbar view uses FrameLayout.LayoutParams; any other parent params
     * type would throw ClassCastException.
     */
    private void snackBar() {
        Snackbar snackbar = Snackbar.make(rootView, "Password changed", Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        params.topMargin = 100;
        snackBarView.setLayoutParams(params);

        TextView tv = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        // setTextAlignment is used from API 23 (M) on; older versions centre the text through
        // gravity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackBarView.setBackgroundColor(Color.parseColor("#F58320"));
        snackbar.show();
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex digits.
     * Each byte is masked with 0xFF so negative bytes map to 128..255, then left-padded to two
     * digits: byte 0x0A gives "a", padded to "0a", and byte -1 gives "ff". The method returns an
     * empty string only when the MD5 algorithm is unavailable.
     */
    public final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends the sign that the list click already set on updateHoroSignRequestModel, adding the
     * current user id. A successful response shows a confirmation and refreshes the cached
     * customer detail. A failure or an unsuccessful response only hides the progress bar, and the
     * label keeps showing the newly picked sign.
     */
    private void updateHoroSign() {
        progressBarHandler.show();
        updateHoroSignRequestModel.custId = AppPreferences.getTokens(getContext()).userId;
        UpdateHoroSignRequest.getInstance().send(getContext(), updateHoroSignRequestModel, new Listener<UpdateHoroSignReponseModel>() {
            @Override
            public void onSuccess(UpdateHoroSignReponseModel response) {
                progressBarHandler.hide();
                if (response != null && response.isSuccess) {
                    mShowDialog(getString(R.string.profile_horosign_success_title), getString(R.string.profile_horosign_body), getResources().getString(R.string.Ass_popup_btn_text), "");
                    setHoroSignPushNotification();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }


    /**
     * Requests city and state for a zip code and writes them into the address editor. A non-empty
     * JSON reply sets the city and selects the spinner entry whose abbreviation equals
     * stateAbbreviation; the spinner's selection listener then writes the state field. An empty
     * reply clears the city and selects the "State" placeholder. Malformed JSON is printed and
     * leaves the fields unchanged.
     */
    private void getCityStateByZip(final String zipCode) {
        progressBarHandler.show();
        GetCityStateRequest.getInstance().send(getActivity(), zipCode, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                progressBarHandler.hide();
                if (!Validation.isEmptyString(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String cityName = json.optString("city");
                        String stateName = json.optString("stateAbbreviation");
                        mEdtCity.setText(cityName);

                        // A fresh adapter over arrState resets the spinner before the match is
                        // selected. If arrState has no matching entry, no entry is selected
                        // explicitly.
                        StateListItemAdapter spinnerArrayAdapter = new StateListItemAdapter(getActivity(), arrState);
                        mSpinnerState.setAdapter(spinnerArrayAdapter);
                        spinnerArrayAdapter.notifyDataSetChanged();
                        setStatesByZip(stateName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    mEdtCity.setText("");

                    StateListItemAdapter spinnerArrayAdapter = new StateListItemAdapter(getActivity(), arrState);
                    mSpinnerState.setAdapter(spinnerArrayAdapter);
                    spinnerArrayAdapter.notifyDataSetChanged();
                    // Matches the placeholder at index 0, whose abbreviation is "State".
                    setStatesByZip("State");
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Selects the first entry whose abbreviation equals BillingState, ignoring case. With no
     * match, the selection is left where it was, for example on the placeholder.
     */
    private void setStatesDefault() {
        for (int i = 0; i < arrState.size(); i++) {
            if (arrState.get(i).getStateAbbreviation().equalsIgnoreCase(BillingState)) {
                mSpinnerState.setSelection(i);
                break;
            }
        }
    }

    /**
     * Same scan as setStatesDefault, but against the abbreviation returned by the zip lookup.
     */
    private void setStatesByZip(String stateName) {
        for (int i = 0; i < arrState.size(); i++) {
            if (arrState.get(i).getStateAbbreviation().equalsIgnoreCase(stateName)) {
                mSpinnerState.setSelection(i);
                break;
            }
        }
    }

    /**
     * Sends the four address fields as typed, together with the user id and isAddressUpdate set. A
     * successful response closes the editor and rebuilds the summary as "street, \ncity, state
     * zip". A failure or an unsuccessful response leaves the editor open.
     */
    private void updateAddress() {
        progressBarHandler.show();
        UpdateMailingAddressRequestModel updateMailingAddressRequestModel = new UpdateMailingAddressRequestModel();
        updateMailingAddressRequestModel.custId = AppPreferences.getTokens(getContext()).userId;
        updateMailingAddressRequestModel.custAddress = mEdtAddress.getText().toString();
        updateMailingAddressRequestModel.city = mEdtCity.getText().toString();
        updateMailingAddressRequestModel.state = mEdtState.getText().toString();
        updateMailingAddressRequestModel.zipCode = mEdtZipCode.getText().toString();
        updateMailingAddressRequestModel.isAddressUpdate = true;


        // The country falls back in order: first countryName from the last account load, then the
        // value cached by getNCCountry. If that is empty too, getStates runs first; with
        // countryName empty it sets countryCode to "USA" synchronously before sending its request,
        // so the check below always picks "United States".
        if(!Validation.isEmptyString(countryName)) {
            updateMailingAddressRequestModel.country = countryName;
        }else {
            if (sharedPreference.getNCCountry().equalsIgnoreCase("")) {
                getStates();
                if (countryCode.equalsIgnoreCase("usa")) {
                    updateMailingAddressRequestModel.country = "United States";
                }
            } else {

                updateMailingAddressRequestModel.country = sharedPreference.getNCCountry();
            }
        }

        // The request is sent whether or not a country was set; the address is not validated again
        // here.
        UpdateMailingAddressRequest.getInstance().send(getContext(), updateMailingAddressRequestModel, new Listener<UpdateMailingAddressResponseModel>() {
            @Override
            public void onSuccess(UpdateMailingAddressResponseModel response) {
                progressBarHandler.hide();
                if (response != null && response.isSuccess) {
                    swipeLayoutAddress.setVisibility(View.VISIBLE);
                    mLayAddressBlock.setVisibility(View.GONE);
                    mTvAddress.setText(mEdtAddress.getText().toString() + ", \n" + mEdtCity.getText().toString() + ", " + mEdtState.getText().toString() + " " + mEdtZipCode.getText().toString());
                    swipeLayout.setVisibility(View.VISIBLE);
                    mLayPwdBlock.setVisibility(View.GONE);
                    mExpLayUserSign.collapse();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Writes the spinner choice into the state field. Position 0 is the placeholder: with no saved
     * state the field shows "State", and otherwise it shows BillingState, so a saved state missing
     * from the list still displays. Any other position replaces BillingState; picking index 2 in
     * [State, AL, AK] sets it to "AK".
     */
    private void selectStates() {
        mSpinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0 && Validation.isEmptyString(BillingState)) {
                    BillingState = "";
                    mEdtState.setText("State");
                } else if (position == 0 && !Validation.isEmptyString(BillingState)) {
                    mEdtState.setText(BillingState);
                } else {
                    BillingState = arrState.get(position).getStateAbbreviation();
                    mEdtState.setText(BillingState);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Maps countryName to a request code: "United States" gives USA, "Canada" gives CA, "United
     * Kingdom" gives UK, and anything else, including null, gives USA. It then loads that
     * country's states. On success, arrState is rebuilt with the placeholder first, the spinner
     * gets a fresh adapter, the saved state is selected and the selection listener is attached.
     */
    private void getStates() {

        if ("United States".equalsIgnoreCase(countryName)) {
            countryCode = "USA";
        } else if ("Canada".equalsIgnoreCase(countryName)) {
            countryCode = "CA";
        } else if ("United Kingdom".equalsIgnoreCase(countryName)) {
            countryCode = "UK";
        } else {
            countryCode = "USA";
        }

        GetStateRequest.getInstance().send(getActivity(), countryCode, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // Cleared on every reply, so repeated calls from setData do not duplicate entries.
                arrState.clear();

                StateResponseModel defaultModel = new StateResponseModel();
                defaultModel.setStateAbbreviation("State");
                defaultModel.setState("State");
                arrState.add(defaultModel);

                try {
                    JSONArray jsonArr = new JSONArray(response);
                    for (int j = 0; j < jsonArr.length(); j++) {
                        StateResponseModel stateModel = new StateResponseModel();
                        JSONObject jsonObj = jsonArr.getJSONObject(j);
                        stateModel.setStateAbbreviation(jsonObj.optString("stateAbbreviation"));
                        stateModel.setState(jsonObj.optString("state"));
                        arrState.add(stateModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StateListItemAdapter spinnerArrayAdapter = new StateListItemAdapter(getActivity(), arrState);
                mSpinnerState.setAdapter(spinnerArrayAdapter);
                spinnerArrayAdapter.notifyDataSetChanged();
                setStatesDefault();
                selectStates();

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // A failure leaves arrState and the spinner as they were; hiding the progress bar
                // is the only action.
                progressBarHandler.hide();
            }
        });

    }

    /**
     * Builds one label per entry of TwilioApplication.countryList, in list order, as "(+" calling
     * code ") " country code: calling code 44 with code "UK" gives "(+44) UK". The labels go into
     * the phone spinner. Any exception, such as a null list, is logged and leaves the spinner
     * without an adapter.
     */
    private void getCuntriesDetail() {

        try {
            ArrayList<String> codeArrayList = new ArrayList<>();
            for (GetCountryCodeResponseModel.ResultsBean resultsBean : TwilioApplication.countryList) {
                // This local variable shadows the field countryCode; the field is not changed
                // here.
                String countryCode = "(" + "+"+resultsBean.countryCallingCode + ")" + " " + resultsBean.countryCode;
                codeArrayList.add(countryCode);
            }
            final String[] countrycodearrayList = GetStringArray(codeArrayList);
            CustomAdapter<String> spinnerAdapter = new CustomAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, countrycodearrayList);
            mSpinnerAddPhone.setAdapter(spinnerAdapter);
            selectPhoneCountryCode();
        } catch (Exception e) {
            Log.d("json exception", "error");
        }
    }

    /**
     * On selection, the country-code box shows "+" and the calling code, and phoneCountryCode
     * takes that entry's country code. The spinner position indexes TwilioApplication.countryList
     * directly, which works because getCuntriesDetail builds exactly one label per entry in the
     * same order.
     */
    private void selectPhoneCountryCode() {

        mSpinnerAddPhone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String countryCodeNum = "+" + String.valueOf(TwilioApplication.countryList.get(position).countryCallingCode);
                mTvPhoneCountryCode.setText(countryCodeNum);
                mLayCCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.list_selector_pressed));
                mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                phoneCountryCode = TwilioApplication.countryList.get(position).countryCode;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * Copies the list into an array of the same size and order; an empty list gives an empty
     * array.
     */
    public static String[] GetStringArray(ArrayList<String> arr) {
        String str[] = new String[arr.size()];
        for (int j = 0; j < arr.size(); j++) {
            str[j] = arr.get(j);
        }
        return str;
    }
    /**
     * Spinner adapter whose closed view shows no text, so only mTvPhoneCountryCode displays the
     * chosen code. Dropdown rows come from getDropDownView, which is not overridden, so they keep
     * their labels. The type parameter T is not used.
     */
    public static class CustomAdapter<T> extends ArrayAdapter<String> {

        public CustomAdapter(Context context, int resource, String[] strings) {
            super(context, resource, strings);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            ((TextView) v.findViewById(android.R.id.text1)).setText("");
            return v;
        }


    }

    /**
     * Sends the number with mPhoneType, phoneCountryCode and setPrimaryNumber for the current
     * user. On success the reply body is ignored: the flags for the settings log are set, the
     * account is reloaded in this tab and in the parent, and the entry block is cleared and
     * closed. This fragment must be a child of AccountSettingsFragmentNew, or the cast on success
     * throws. A failure only hides the progress bar and keeps the typed number.
     */
    public void addPhoneNumber(final String mUpdatedMobile) {
        progressBarHandler.show();
        ChangePhoneReqModel cpModel = new ChangePhoneReqModel(mUpdatedMobile, mPhoneType, phoneCountryCode, setPrimaryNumber);
        cpModel.custId = AppPreferences.getTokens(getActivity()).userId;
        ChangePhoneReq.getInstance().send(getContext(), cpModel, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                progressBarHandler.hide();
                // Set before getMyAccountDetail so that its success handler logs this number.
                isSetMixPanelProperty = true;
                mixPhoneNumber = mUpdatedMobile;
                getMyAccountDetail();
                mEdtPhone.setText("");
                hideKeyboard();
                mLayCCode.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mEdtPhone.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.white_bg));
                mLayAddPhone.setVisibility(View.VISIBLE);
                mLayEdtAddPhone.setVisibility(View.GONE);
                ((AccountSettingsFragmentNew) getParentFragment()).getMyAccountDetail();
                // The hint line is hidden at once, before the reload confirms the new list.
                tv_yellowline_number.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Fetches the customer detail through CustomerGetDetailAPI, treating a customerId of 0 as no
     * customer and ignoring it. Otherwise it passes the detail to
     * oneSignalInstallation.getPlayerID and caches horoSign and isMobileAvailable in
     * SharedPreference. Called at creation, after each account load and after a successful sign
     * update.
     */
    public void setHoroSignPushNotification() {
        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
            @Override
            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {

                if (paySettingResponseModel.customerId != 0) {
                    oneSignalInstallation.getPlayerID(paySettingResponseModel);
                    sharedPreference.setHoroSign(paySettingResponseModel.horoSign);
                    sharedPreference.setIsMobileAvailable(paySettingResponseModel.isMobileAvailable);
                }
            }

            @Override
            public void isNmoUser(boolean isnmocust) {
            }
        });
    }
    /**
     * Creates the shared clickListener. Its onClick closes both swipe rows and collapses the sign
     * list; its onLongClick hides the password and address blocks and restores both rows and the
     * password icon. It must run before setListdata, which passes the listener to each phone
     * adapter.
     */
    public void scrollViewLeft() {
        clickListener = new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                swipeLayout.close();
                swipeLayoutAddress.close();
                mExpLayUserSign.collapse();
            }

            @Override
            public void onLongClick(View view, int position) {
                mLayPwdBlock.setVisibility(View.GONE);
                mLayAddressBlock.setVisibility(View.GONE);
                swipeLayout.setVisibility(View.VISIBLE);
                SwipePass.setVisibility(View.VISIBLE);
                swipeLayoutAddress.setVisibility(View.VISIBLE);
            }
        };

    }

}
