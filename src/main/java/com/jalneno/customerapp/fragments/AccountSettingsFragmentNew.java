/*
 * Runs the account settings screen inside a host activity. onCreateView inflates the layout and
 * wires header views that belong to the activity as well as section views that belong to the
 * fragment. It then picks the signed-in or signed-out layout from the stored user id. Tapping a
 * section header toggles its ExpandableLayout, collapses the others, places a child fragment in
 * that section's container and swaps arrow icons, and most taps also log an analytics event.
 * Static flags in StaticVarUtils and BottomBarHolderActivity are shared with other screens: they
 * decide which section opens on entry and which label the back header shows, and moveBack clears
 * them on leaving. Signing out sends the logout request, then clears stored data and social
 * sign-ins and restarts BaseActivity as a new task.
 */
package com.jalneno.customerapp.fragments;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleSignInHelper;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.SegmentHelper.SegmentEventTracking;
import com.jalneno.customerapp.SegmentHelper.SegmentHelper;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.DoNotSellActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.adapters.ChatHistoryAdapter;
import com.jalneno.customerapp.adapters.NotificationLandingPageAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.AddChatAppSupportApiRequestModel;
import com.jalneno.customerapp.models.request_model.MyAccountRequestModel;
import com.jalneno.customerapp.models.response_model.AccountDetailResponse;
import com.jalneno.customerapp.models.response_model.AddChatAppSupportApiResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AccountDetailRequest;
import com.jalneno.customerapp.requests.AddChatAppSupportApiRequest;
import com.jalneno.customerapp.requests.LogoutRequest;
import com.jalneno.customerapp.tooltip.ToolTipLayoutApp;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AddChatAppSupportApi;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;

import net.cachapa.expandablelayout.ExpandableLayout;

import zendesk.support.guide.HelpCenterActivity;

@SuppressWarnings("all")
public class AccountSettingsFragmentNew extends Fragment implements View.OnClickListener {

    /**
     * Rows and links of the settings list. lay_back is looked up on the host activity rather than
     * the inflated view, so it belongs to the shared header.
     */
    private LinearLayout lay_back, layout_contactus, layout_help, layout_howitworks, layout_feedback,
            layout_tutorial, layour_user_info,lay_donotsell;
    private TextView btn_signin;
    private TextView txt_version, txt_back_title, mTvTitle, mTermsConditionsTv, mPrivacyPolicyTv,txt_version_new;
    private Spanned spanned, spanned2;
    /**
     * A new instance is created on each tap of the update button, and it is only called when a
     * user id is present.
     */
    public AddChatAppSupportApi addChatAppSupportApi;
    /**
     * Created in initView before getMyAccountDetail shows it. It is hidden by the account-detail
     * callbacks, by the broadcast receiver and by the logout paths.
     */
    protected ProgressBarHandler progressBarHandler;

    ImageView btn_landing;
    ImageView btn_setting,btn_back_base;
    /**
     * Holds the child fragment most recently passed to setupFragmentScreen; each section tap
     * overwrites it.
     */
    private Fragment fragment;
    private RelativeLayout layout_heaer;

    /**
     * Collapsible sections. The first three, together with mExpLayPsyNotification, are the
     * top-level sections. The push, email and text sections sit inside My Alerts.
     */
    private ExpandableLayout mExpLayMyAlert, mExpLayPayment, mExpLayPersonalInfo, mPushnotificationAlert, mEmailAlert, mTextAlert;
    private ExpandableLayout mExpLayPsyNotification;
    private LinearLayout layout_call;
    private SharedPreference sharedPreference;
    /**
     * Read once in onCreateView. An empty value means signed out: the sign-in button then opens
     * LoginActivity, and the update button skips the chat-support report.
     */
    private String userId;
    private LinearLayout mHeaderLayBalance;
    private TextView mHeaderTvBalance;

    ImageView img_text_alert;
    private RelativeLayout mLayPIBlock, mLayPaymentBlock, mLayMyAlertsBlock;
    private RelativeLayout mLayPsyNotificationBlock;
    private RelativeLayout mLayChildPushnotificationAlertBlock, mLayChildEmailAlertBlock, mLayTextAlertsBlock;
    private ImageView mImgArrowPersonalInfo, mImgArrowPayment, mImgArrowPushnotificationAlert, mImgArrowEmailAlert, mImgArrowTextAlert, mImgArrowMyAlert;
    private ImageView mImgArrowPsyNotification;
    private TextView tv_yellow_line_payment,tv_yellow_line_profile;
    View view_line;
    View view_line_feedback;
    private FrameLayout frm_bubbleBlock;
    /**
     * The last account detail passed to setData. setYellowLine reads its callbackNumberList and
     * removes entries from it.
     */
    private AccountDetailResponse response;
    private CustomerGetDetailAPI customerGetDetailAPI;

    /**
     * Stays null when the host is not a BottomBarHolderActivity, which makes the title branch in
     * initView that depends on it skip.
     */
    private BottomBarHolderActivity barHolderActivity;
    /**
     * Registered in setBroadcast against the host activity and unregistered in onDestroy, so it
     * lives for the fragment's whole life, not just the view's.
     */
    private BroadcastReceiver broadcast_receiver;
    private LinearLayout mLayAppNotUpdated;
    private LinearLayout mLayAppUpdateBlock;
    private TextView mAppUpdated;
    private AppCompatButton mAppUpdateButton;
    /**
     * Tooltip overlays from the layout. tooltipDismiss closes both before most actions.
     */
    public ToolTipLayoutApp mToolTipLayout,mToolTipLayoutTextAlert;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here: sharedPreference and customerGetDetailAPI must exist before
        // initView, because initView reads preferences and may start the balance request.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_account_settings_new, container, false);
        sharedPreference = new SharedPreference(getActivity());
        customerGetDetailAPI = new CustomerGetDetailAPI(getActivity());

        if (getActivity() instanceof BottomBarHolderActivity) {
            barHolderActivity = ((BottomBarHolderActivity) getActivity());
        }
        // Clears the holder activity's static screen id while settings is showing.
        BottomBarHolderActivity.screenId = "";

        initView(v);

        // The tokens are read through the Facebook SDK's application context, not the fragment
        // context. An empty userId selects the signed-out layout below.
        userId = AppPreferences.getTokens(FacebookSdk.getApplicationContext()).userId;
        // Listens for the "SettingPage" broadcast action. Its result either refreshes psychic data
        // or shows a retry alert that leaves the screen.
        setBroadcast("SettingPage");
        if (Validation.isEmptyString(userId)) {

            checkUserLogin(false);
            btn_signin.setText("Sign In");
        } else {

            checkUserLogin(true);
            btn_signin.setText("Log Out");
        }

        // Either flag asks for the payment section to open on entry. Both are cleared before
        // movePayment, so the request is used once and later visits open normally.
        if (StaticVarUtils.isupdateClick || StaticVarUtils.isforPaymentSetting) {
            StaticVarUtils.isupdateClick = false;
            StaticVarUtils.isforPaymentSetting = false;
            movePayment();
        }

        new MixpanelGlobalEvents(getContext()).Screen_Viewed("settings",null);

        // performClick runs the same toggle, collapse and analytics code as a real tap on My
        // Alerts.
        if (getActivity().getIntent().getBooleanExtra("myAlerts", false)) {
            mLayMyAlertsBlock.performClick();
        }

        return v;
    }

    /**
     * Builds a receiver that reacts only to broadcasts whose action equals type. It hides the
     * progress bar on both outcomes. With success true it asks PsychicDataForCreateAccount for
     * psychic data. Otherwise it shows an alert whose Ok button calls moveBack, so a failed load
     * leaves the screen.
     */
    private void setBroadcast (final String type)
    {
        broadcast_receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                String action = intent.getAction();
                if (action.equals(type)) {
                    progressBarHandler.hide();
                    boolean isSuccess = intent.getBooleanExtra("success", false);
                    if (isSuccess) {
                        PsychicDataForCreateAccount.getInstance().getPsychic();

                    } else {
                        AppDialog dialog= new AppDialog(getActivity());
                        dialog.showAlertDialog("Server Unresponsive","Some thing went wrong.Please try again.","Ok","", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {
                                moveBack();
                            }
                        },false);

                    }
                }
            }
        };
        // The receiver is tied to the activity, so onDestroy must unregister it through the same
        // activity.
        getActivity().registerReceiver(broadcast_receiver, new IntentFilter(type));
    }

    /**
     * Unregisters the receiver only while an activity is attached. Any exception from
     * unregistering, such as the receiver not being registered, is printed and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if(getActivity() != null && broadcast_receiver!=null)
            {
                getActivity().unregisterReceiver(broadcast_receiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs only while attached. Several views (btn_call, lay_back, btn_landing, txt_back_title,
     * the header, balance and title views) come from the activity layout. The host must contain
     * those ids, or the first setVisibility or listener call on them throws.
     */
    private void initView(ViewGroup v) {
        if(getActivity()!=null)
        {
            layout_call = (LinearLayout) getActivity().findViewById(R.id.btn_call);
            layout_call.setVisibility(View.GONE);
            lay_back = (LinearLayout) getActivity().findViewById(R.id.lay_back);
            btn_landing = (ImageView) getActivity().findViewById(R.id.btn_landing);
            txt_back_title = (TextView) getActivity().findViewById(R.id.txt_back_title);
            frm_bubbleBlock = (FrameLayout) getActivity().findViewById(R.id.frm_bubbleBlock);
            btn_signin = v.findViewById(R.id.btn_signin);
            layout_contactus = v.findViewById(R.id.layout_contactus);
            txt_version = v.findViewById(R.id.txt_version);
            txt_version_new = v.findViewById(R.id.txt_version_new);
            layout_help = v.findViewById(R.id.layout_help);
            layout_howitworks = v.findViewById(R.id.layout_howit);
            layour_user_info = v.findViewById(R.id.layour_user_info);
            layout_feedback = v.findViewById(R.id.layout_feedback);
            mTvTitle = getActivity().findViewById(R.id.tv_title);

            mExpLayMyAlert = (ExpandableLayout) v.findViewById(R.id.myalert_setting_expanded_view);
            mPushnotificationAlert = (ExpandableLayout) v.findViewById(R.id.pushnotification_alert);
            mEmailAlert = (ExpandableLayout) v.findViewById(R.id.email_alert);
            mTextAlert = (ExpandableLayout) v.findViewById(R.id.text_alert);
            mExpLayPayment = (ExpandableLayout) v.findViewById(R.id.payment_expanded_view);
            mExpLayPersonalInfo = (ExpandableLayout) v.findViewById(R.id.exp_lay_personal_info);

            img_text_alert = v.findViewById(R.id.img_downarrow_text_alerts);


            mLayPIBlock = (RelativeLayout) v.findViewById(R.id.lay_pi);

            view_line = v.findViewById(R.id.view_line);
            view_line_feedback = v.findViewById(R.id.view_line_feedback);

            mLayPaymentBlock = (RelativeLayout) v.findViewById(R.id.lay_payment_setting);
            mLayMyAlertsBlock = (RelativeLayout) v.findViewById(R.id.lay_myalert_setting);
            mLayPsyNotificationBlock = (RelativeLayout) v.findViewById(R.id.lay_psychic_notification);
            mExpLayPsyNotification = (ExpandableLayout) v.findViewById(R.id.psychic_notification_expanded_view);
            mImgArrowPsyNotification = (ImageView) v.findViewById(R.id.img_downarrow_psychic_notification);

            mLayPsyNotificationBlock.setOnClickListener(this);

            // The psychic notification section appears only when getPsychicNotificationHide
            // returns true and is removed from layout otherwise.
            if(sharedPreference.getPsychicNotificationHide())
            {
                mLayPsyNotificationBlock.setVisibility(View.VISIBLE);
            }else
            {
                mLayPsyNotificationBlock.setVisibility(View.GONE);
            }

            mLayChildPushnotificationAlertBlock = (RelativeLayout) v.findViewById(R.id.push_notification_setting);
            mLayChildEmailAlertBlock = (RelativeLayout) v.findViewById(R.id.email_alert_setting);
            mLayTextAlertsBlock = (RelativeLayout) v.findViewById(R.id.text_alert_setting);


            mLayAppNotUpdated = v.findViewById(R.id.lay_update_app);
            mAppUpdated =  v.findViewById(R.id.txt_App_uptodate);
            mAppUpdateButton =  v.findViewById(R.id.tv_update);
            mLayAppUpdateBlock = v.findViewById(R.id.layout_AppVersion);

            mImgArrowPersonalInfo = (ImageView) v.findViewById(R.id.img_downarrow_pi);
            mImgArrowPayment = (ImageView) v.findViewById(R.id.img_downarrow_payment);
            mImgArrowMyAlert = (ImageView) v.findViewById(R.id.img_downarrow_myalerts);
            mImgArrowPushnotificationAlert = (ImageView) v.findViewById(R.id.img_downarrow_pn_setting);
            mImgArrowEmailAlert = (ImageView) v.findViewById(R.id.img_downarrow_email_alerts);
            mImgArrowTextAlert = (ImageView) v.findViewById(R.id.img_downarrow_text_alerts);

            tv_yellow_line_payment = (TextView) v.findViewById(R.id.tv_yellow_line_payment);
            tv_yellow_line_profile = (TextView) v.findViewById(R.id.tv_yellow_line_profile);

            mToolTipLayout = (ToolTipLayoutApp) v.findViewById(R.id.tooltip_container_main);
            mToolTipLayoutTextAlert = (ToolTipLayoutApp) v.findViewById(R.id.tooltip_container_textalert);
            mTermsConditionsTv = (TextView) v.findViewById(R.id.terms_text);
            mPrivacyPolicyTv = (TextView) v.findViewById(R.id.private_policy);
            // Both link texts are built as underlined orange HTML anchors from string resources.
            // Taps reach onClick, which opens the same link resource with an ACTION_VIEW intent.
            spanned = Html.fromHtml("<a href='" + getString(R.string.terms_link) + "'><u><font color='#f5841f'>Terms of Use</font></u></a>");
            mTermsConditionsTv.setText(spanned);
            spanned2 = Html.fromHtml("<a href='" + getString(R.string.policy_link) + "'><u><font color='#f5841f'>Privacy Policy</font></u></a>");
            mPrivacyPolicyTv.setText(spanned2);

            mTermsConditionsTv.setOnClickListener(this);
            mPrivacyPolicyTv.setOnClickListener(this);
            mAppUpdateButton.setOnClickListener(this);


            btn_back_base = (ImageView) getActivity().findViewById(R.id.btn_back_base);
            btn_setting = (ImageView) getActivity().findViewById(R.id.btn_setting);
            layout_heaer = (RelativeLayout) getActivity().findViewById(R.id.layout_heaer);
            mHeaderLayBalance=(LinearLayout)getActivity().findViewById(R.id.header_lay_balance);
            mHeaderTvBalance=(TextView)getActivity().findViewById(R.id.header_tv_balance);


            // Switches the shared header into back mode: the header, back arrow and back title are
            // shown, while the settings and landing icons are hidden.
            layout_heaer.setVisibility(View.VISIBLE);
            btn_setting.setVisibility(View.GONE);
            btn_landing.setVisibility(View.GONE);
            btn_back_base.setVisibility(View.VISIBLE);
            txt_back_title.setVisibility(View.VISIBLE);

            // Must run before getMyAccountDetail below, which calls show on this handler.
            progressBarHandler = new ProgressBarHandler(getContext());
            layout_tutorial = (LinearLayout) v.findViewById(R.id.layout_tutorial);
            layout_tutorial.setOnClickListener(this);
            lay_donotsell = (LinearLayout) v.findViewById(R.id.layout_doNotSell);
            lay_donotsell.setOnClickListener(this);
            lay_back.setOnClickListener(this);
            btn_signin.setOnClickListener(this);
            layout_feedback.setOnClickListener(this);
            layout_help.setOnClickListener(this);
            layout_contactus.setOnClickListener(this);
            layout_howitworks.setOnClickListener(this);
            mLayPIBlock.setOnClickListener(this);
            mLayPaymentBlock.setOnClickListener(this);
            mLayMyAlertsBlock.setOnClickListener(this);
            mLayChildPushnotificationAlertBlock.setOnClickListener(this);
            mLayChildEmailAlertBlock.setOnClickListener(this);
            mLayTextAlertsBlock.setOnClickListener(this);

            // Fills both version labels. The update-settings preference below decides which one is
            // visible.
            setVersion();


            // The balance is fetched only for a non-zero customer group. When the response's nmo
            // flag is false, the header shows the balance with two decimals (12.5 becomes
            // "$12.50") and stores the same value in preferences.
            if(sharedPreference.getCustGroup()!=0)
            {
                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                        if(!paySettingResponseModel.nmo)
                        {
                            mHeaderTvBalance.setText("$"+ String.format("%.2f", paySettingResponseModel.availableDollarBalance));
                            sharedPreference.setAccountBalance(paySettingResponseModel.availableDollarBalance);
                        }

                    }

                    @Override
                    public void isNmoUser(boolean isNmoUser) {

                    }
                });
            }

            // Requested for signed-in and signed-out users alike. The result only drives the
            // yellow reminder lines through setData.
            getMyAccountDetail();


            // When the update feature is enabled, the new version label and update block replace
            // the plain label. A stored update flag then chooses between the update prompt, which
            // also logs a prompt-delivered event, and the up-to-date text.
            if(sharedPreference.getUpdateAppSettingsEnabled())
            {
                txt_version.setVisibility(View.GONE);
                txt_version_new.setVisibility(View.VISIBLE);
                mLayAppUpdateBlock.setVisibility(View.VISIBLE);

                if(sharedPreference.getIsAppVersionUpdate())
                {
                    mLayAppNotUpdated.setVisibility(View.VISIBLE);
                    mAppUpdated.setVisibility(View.GONE);
                    new MixpanelGlobalEvents(getActivity()).Prompt_Delivered_Viewed(null,"new features and fixes available - update now","update app in settings","settings");
                }else
                {
                    mLayAppNotUpdated.setVisibility(View.GONE);
                    mAppUpdated.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                txt_version.setVisibility(View.VISIBLE);
                txt_version_new.setVisibility(View.GONE);
                mLayAppUpdateBlock.setVisibility(View.GONE);
            }

            // A back-arrow tag of "bio", or the static Bio flag when there is no tag, opens My
            // Alerts and then its push child. The order matters: the second click toggles the push
            // section and loads NotificationSettingsFragment into it. Any other non-null tag opens
            // nothing.
            if(btn_back_base.getTag()!=null)

            {
                if(btn_back_base.getTag().equals("bio"))
                {
                    mLayMyAlertsBlock.performClick();
                    mLayChildPushnotificationAlertBlock.performClick();
                }
            }
            else
            {
                if(StaticVarUtils.BioPsychicAlert)
                {
                    mLayMyAlertsBlock.performClick();
                    mLayChildPushnotificationAlertBlock.performClick();
                    // Only this branch sets the title here. A later non-empty screenName1 branch
                    // may replace it.
                    txt_back_title.setText("Bio");
                }

            }

            // The instanceof check is false when barHolderActivity is null, so this block runs
            // only for that host.
            if(barHolderActivity instanceof BottomBarHolderActivity){

                // The comparison uses this exact spelling. With an empty screenName1 the title
                // becomes "All Psychics" and the early return skips all later title choices.
                if(BottomBarHolderActivity.BACK_STACK_SETTING.equalsIgnoreCase("All Psycics List")){
                    if(BottomBarHolderActivity.screenName1.equalsIgnoreCase("")){
                        txt_back_title.setText("All Psychics");
                        return;
                    }
                }
                else{

                    // Used when BACK_STACK_SETTING is anything else. The branches below may still
                    // overwrite it.
                    txt_back_title.setText("My Readings");
                }
            }


           // When back handling is on, backscreenIdentifier is matched case-insensitively to a
           // label; for example "psychic match tool" shows "Psychic Match". Any unmatched value,
           // including an empty one, falls through to "All Psychics".
           if(StaticVarUtils.isbackhandling)
           {
               if(StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Chat"))
               {
                   txt_back_title.setText("Chat");
               }
               else if(StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("bio"))
               {
                   txt_back_title.setText("Bio");
               }
               else if(StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("psychic match tool"))
               {
                   txt_back_title.setText("Psychic Match");
               }
               else  if(StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Horoscope"))
               {
                   txt_back_title.setText("Horoscope");
               }
               else  if(StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Zodiac"))
               {
                   txt_back_title.setText("Zodiac");
               }
               else if(StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Tarot"))
               {
                   txt_back_title.setText("Tarot");
               }
               else if(StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Karma Rewards"))
               {
                   txt_back_title.setText("Karma Rewards");
               }
               else if(StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("How It Works"))
               {
                   txt_back_title.setText("How It Works");
               }
               else
               {
                   txt_back_title.setText("All Psychics");

               }

           }

           else if(BottomBarHolderActivity.screenName1.equalsIgnoreCase("Testimonial"))
           {

               if(StaticVarUtils.BioPsychicAlert)
               {
                   txt_back_title.setText("Bio");
               }
               else
               {
                   txt_back_title.setText("My Readings");
               }
           }
            else if(BottomBarHolderActivity.screenName1.equalsIgnoreCase("addfund"))
            {

                txt_back_title.setText("Add Funds");
            }
            else if(BottomBarHolderActivity.screenName1.equalsIgnoreCase("myreading"))
            {

                if(StaticVarUtils.BioPsychicAlert)
                {
                    txt_back_title.setText("Bio");
                }
                else
                {
                    txt_back_title.setText("My Readings");
                }
            }
            else if(BottomBarHolderActivity.screenName1.equalsIgnoreCase("Karma Rewards"))
            {

                if(StaticVarUtils.BioPsychicAlert)
                {
                    txt_back_title.setText("Bio");
                }
                else
                {
                    txt_back_title.setText("Karma Rewards");
                }
            }
            else if(BottomBarHolderActivity.screenName1.equalsIgnoreCase("For You"))
            {

                if(StaticVarUtils.BioPsychicAlert)
                {
                    txt_back_title.setText("Bio");
                }
                else
                {
                    txt_back_title.setText("For You");
                }
            }
            else
            {

                // Any other non-empty screenName1 is shown as is. An empty one leaves whatever
                // title was set earlier, such as "My Readings" or "Bio".
                if (!Validation.isEmptyString(BottomBarHolderActivity.screenName1)){

                    if(StaticVarUtils.BioPsychicAlert)
                    {
                        txt_back_title.setText("Bio");
                    }
                    else
                    {
                        txt_back_title.setText(BottomBarHolderActivity.screenName1);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the tapped view's id. Except for the update button, the cases dismiss both
     * tooltips, and most log a Mixpanel tap with the settings screen as the source.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.layout_tutorial:
                tooltipDismiss();
                new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","tutorials","bar","settings",null,null);
                startActivity(new Intent(FacebookSdk.getApplicationContext(), TutorialsSettingsFragment.class));
                break;
            case R.id.layout_help:
                tooltipDismiss();
                new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","help","bar","settings",null,null);
                // Opens the Zendesk help center with its contact-us button and conversations menu
                // hidden.
                HelpCenterActivity.builder()
                        // Hide the "Contact us" button
                        .withContactUsButtonVisible(false)
                        .withShowConversationsMenuButton(false)
                        .show(getActivity());
                break;
            case R.id.layout_howit:
                tooltipDismiss();
                new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","how it works","bar","settings",null,null);
                startActivity(new Intent(FacebookSdk.getApplicationContext(), HowItWorksFragment.class));
                break;
            case R.id.layout_contactus:
                tooltipDismiss();
                new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","contact us","bar","settings",null,null);
                startActivity(new Intent(FacebookSdk.getApplicationContext(), ContactusFragment.class));
                break;
            case R.id.layout_doNotSell:
                tooltipDismiss();
                new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","do not sell my personal information","bar","settings",null,null);
                startActivity(new Intent(FacebookSdk.getApplicationContext(), DoNotSellActivity.class));
                break;
            case R.id.layout_feedback:
                new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","review in the play store","bar","settings",null,null);
                // Opens the store before dismissing the tooltips; the other cases dismiss them
                // first.
                moveGooglePlay();
                tooltipDismiss();
                break;
            case R.id.lay_back:
                tooltipDismiss();
                new MixpanelGlobalEvents(getContext()).Navigation_Button_Tapped("settings", "back arrow");
                moveBack();
                break;

            // Toggles My Alerts and collapses every other section, including the three alert
            // children, so they always start closed when My Alerts opens again. No child fragment
            // is loaded for this section.
            case R.id.lay_myalert_setting:
                tooltipDismiss();
                mExpLayMyAlert.toggle();
                mExpLayPersonalInfo.collapse();
                mExpLayPayment.collapse();
                mPushnotificationAlert.collapse();
                mEmailAlert.collapse();
                mTextAlert.collapse();
                mExpLayPsyNotification.collapse();


                // The analytics label and the arrow follow isExpanded as read straight after
                // toggle.
                if (!mExpLayMyAlert.isExpanded()){
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","my alerts collapse","bar",
                            "settings",null,null);
                    mImgArrowMyAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                }
                else{
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","my alerts expand","bar","settings",null,null);
                    mImgArrowMyAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_24dp, getActivity().getTheme()));

                }

                // Top-level arrows use the black drawable and child arrows the grey one. All of
                // them are reset to point down except the arrow of the section just tapped.
                mImgArrowPersonalInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));

                mImgArrowPushnotificationAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                mImgArrowEmailAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                mImgArrowTextAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                mImgArrowPsyNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                break;

            // Toggles the push section and collapses its two siblings. On each tap, whether it
            // opens or closes the section, a new NotificationSettingsFragment replaces the
            // container's content and adds a back-stack entry.
            case R.id.push_notification_setting:
                tooltipDismiss();
                mPushnotificationAlert.toggle();
                mEmailAlert.collapse();
                mTextAlert.collapse();

                setupFragmentScreen(R.id.PushnotificationcontentContainer, fragment = new NotificationSettingsFragment());

                if (!mPushnotificationAlert.isExpanded()){
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","push notifications collapse","bar",
                            "settings",null,null);
                    mImgArrowPushnotificationAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                }
                    else{
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","push notifications expand","bar","settings",null,null);
                    mImgArrowPushnotificationAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_gray_24dp, getActivity().getTheme()));

                }

                    mImgArrowEmailAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                    mImgArrowTextAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                break;
            // Same pattern for email alerts: toggle, collapse the other two children, then place a
            // new EmailAlertFragment on each tap.
            case R.id.email_alert_setting:
                mEmailAlert.toggle();

                mPushnotificationAlert.collapse();
                mTextAlert.collapse();
                tooltipDismiss();

                setupFragmentScreen(R.id.EmailcontentContainer, fragment = new EmailAlertFragment());

                if (!mEmailAlert.isExpanded()){
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","email alerts collapse","bar",
                            "settings",null,null);
                    mImgArrowEmailAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                }
                else{
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","email alerts expand","bar","settings",null,null);
                    mImgArrowEmailAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_gray_24dp, getActivity().getTheme()));

                }

                mImgArrowPushnotificationAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                mImgArrowTextAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                break;
            // Same pattern for text alerts, loading a new TextAlertFragment on each tap.
            case R.id.text_alert_setting:
                tooltipDismiss();

                mTextAlert.toggle();

                mPushnotificationAlert.collapse();
                mEmailAlert.collapse();

                setupFragmentScreen(R.id.TextcontentContainer, fragment = new TextAlertFragment());

                if (!mTextAlert.isExpanded()){
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","text alerts collapse","bar",
                            "settings",null,null);
                    mImgArrowTextAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                }
                else{
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","text alerts expand","bar","settings",null,null);
                    mImgArrowTextAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_gray_24dp, getActivity().getTheme()));
                }

                mImgArrowPushnotificationAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                mImgArrowEmailAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                break;

            // Unlike the other top-level sections, this one collapses the others and loads
            // PsychicNotificationSettingFragment only when it expands. It never collapses My
            // Alerts.
            case R.id.lay_psychic_notification:
                tooltipDismiss();

                mExpLayPsyNotification.toggle();

                if (!mExpLayPsyNotification.isExpanded()){

                    mImgArrowPsyNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                }
                else{
                    mExpLayPersonalInfo.collapse();
                    mExpLayPayment.collapse();
                    mPushnotificationAlert.collapse();
                    mEmailAlert.collapse();
                    mTextAlert.collapse();


                    setupFragmentScreen(R.id.PsyNotificationcontentContainer, fragment = new PsychicNotificationSettingFragment());
                    mImgArrowPsyNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_24dp, getActivity().getTheme()));
                }

                mImgArrowPersonalInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));

                mImgArrowPushnotificationAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                mImgArrowEmailAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                mImgArrowTextAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_grey_24dp, getActivity().getTheme()));
                break;
            // Toggles personal info, collapses all other sections and places a new MyAccountTab on
            // each tap. This branch resets the child arrows with the black drawable rather than
            // the grey one.
            case R.id.lay_pi:
                tooltipDismiss();
                mExpLayPersonalInfo.toggle();

                mExpLayMyAlert.collapse();
                mExpLayPayment.collapse();
                mPushnotificationAlert.collapse();
                mEmailAlert.collapse();
                mTextAlert.collapse();
                mExpLayPsyNotification.collapse();

                setupFragmentScreen(R.id.PIcontentContainer, fragment = new MyAccountTab());
                if (!mExpLayPersonalInfo.isExpanded()){
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","personal info collapse","bar","settings",null,null);
                   mImgArrowPersonalInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                }
                else{
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","personal info expand","bar","settings",null,null);
                    mImgArrowPersonalInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_24dp, getActivity().getTheme()));

                }

                mImgArrowPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowMyAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowPushnotificationAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowEmailAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowTextAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowPsyNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                break;

            // Signed-in users are first reported to the chat-support API with the stored install
            // date, the current time in milliseconds and the push flag. In every case the store
            // page then opens through Validation.moveGooglePlay.
            case R.id.tv_update:
                addChatAppSupportApi = new AddChatAppSupportApi();
                long currentTime = System.currentTimeMillis();
                if (!Validation.isEmptyString(userId)) {
                    addChatAppSupportApi.appChatSupport(getActivity(), userId, sharedPreference.getAppInstalledDate(),
                            currentTime, TwilioApplication.get().getValuePushEnable);

                }

                new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","update now","text","settings",null,null);
                Validation.moveGooglePlay(getActivity());
                break;

            case R.id.lay_payment_setting:
                tooltipDismiss();

                movePayment();
                break;

            case R.id.terms_text:
                tooltipDismiss();
                new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","terms of use","text","settings",null,null);
                showTermsConditions();
                break;

            case R.id.private_policy:
                tooltipDismiss();
                new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","privacy policy","text","settings",null,null);
                showPrivacyPolicy();
                break;
            // An empty userId starts LoginActivity, tagged with "setting" as its origin screen.
            // Otherwise logout starts an asynchronous request, so the three lines after it run
            // before that request's callback.
            case R.id.btn_signin: {
                tooltipDismiss();
                if (Validation.isEmptyString(userId)) {
                    new MixpanelGlobalEvents(getContext()).CTA_Tapped("sign in","settings",null,"settings",null);
                    Intent intent = new Intent(FacebookSdk.getApplicationContext(), LoginActivity.class);
                    intent.putExtra("screen_identifire","setting");
                    startActivity(intent);

                } else {
                    new MixpanelGlobalEvents(getContext()).CTA_Tapped("sign out","settings",null,"settings",null);
                    logout();
                    sharedPreference.setInterrupterScreenDismiss(false);
                    sharedPreference.setCallbackBannerHide(false);
                    NotificationLandingPageAdapter.notificationFeedListsResponse.clear();
                }
            }
            break;


        }
    }

    /**
     * Does nothing when the fragment is detached. It always clears the static Bio flag. If the app
     * was opened from the background, it restarts BaseActivity in a fresh task, clears all
     * back-navigation state and finishes every activity in the affinity. Otherwise it only
     * finishes the host activity, and keeps the back-navigation state when screenName1 is
     * "PurchaseDetails".
     */
    public void moveBack() {
        if(getActivity()!=null)
        {
            StaticVarUtils.BioPsychicAlert=false;
            if(StaticVarUtils.isBackgroundApp)
            {
                Intent i = new Intent(getActivity(), BaseActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                StaticVarUtils.backscreenIdentifier="";
                BottomBarHolderActivity.screenName1="";
                StaticVarUtils.isBackgroundApp=false;
                StaticVarUtils.isbackhandling=false;
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                getActivity().finishAffinity();

            }
            else
            {
                if(!BottomBarHolderActivity.screenName1.equalsIgnoreCase("PurchaseDetails")){
                    StaticVarUtils.backscreenIdentifier="";
                    BottomBarHolderActivity.screenName1="";
                    StaticVarUtils.isbackhandling=false;
                }

                getActivity().finish();
            }
        }
    }

    /**
     * A customer group of 16 does not expand anything. It sets screenIdentifier to "Add Funds
     * Page" and calls getPsychicDataForCreateAccount with 0. Other groups toggle the payment
     * section, collapse the rest and record the result in isPaymentPageopen. PaymentTab is loaded
     * only when the section expands.
     */
    private void movePayment() {

        if(getActivity()!=null)
        {
            if ( sharedPreference.getCustGroup() == 16) {
                StaticVarUtils.screenIdentifier="Add Funds Page";
                PsychicDataForCreateAccount.getInstance().getPsychicDataForCreateAccount(getActivity(), 0);
            } else {
                mExpLayPayment.toggle();

                mExpLayMyAlert.collapse();
                mExpLayPersonalInfo.collapse();
                mPushnotificationAlert.collapse();
                mEmailAlert.collapse();
                mTextAlert.collapse();
                mExpLayPsyNotification.collapse();

                if (!mExpLayPayment.isExpanded()) {
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","payment collapse","bar","settings",null,null);
                    StaticVarUtils.isPaymentPageopen = false;
                    mImgArrowPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp , getActivity().getTheme()));
                } else {
                    new MixpanelGlobalEvents(getContext()).Button_Tapped(null,"settings","payment expand","bar","settings",null,null);
                    StaticVarUtils.isPaymentPageopen = true;
                    setupFragmentScreen(R.id.PaymentcontentContainer, fragment = new PaymentTab());
                    mImgArrowPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_24dp, getActivity().getTheme()));

                }

                mImgArrowPersonalInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowMyAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowPushnotificationAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowEmailAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowTextAlert.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));
                mImgArrowPsyNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp, getActivity().getTheme()));

            }
        }
    }


    /**
     * The balance view belongs to the activity header and outlives this fragment's view, so it is
     * hidden here so that it does not stay on the next screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHeaderLayBalance.setVisibility(View.GONE);

    }
    public interface BackhandlinkListner
    {
       void onBackHandle();
    }

    /**
     * Sets the header title. It then makes the root view focusable and focused, because the view's
     * key listener only receives key events while it holds focus.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTvTitle.setText(getResources().getString(R.string.title_account_setting));
        Log.e("FragmentCount", "AccountSetting");
        //set focus
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("FragmentCount", "back press");
                // Back is handled on key-up only, so each press calls moveBack once rather than
                // once for down and once for up. Returning false leaves the event unconsumed.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        AccountSettingsFragmentNew.this.moveBack();
                        Log.e("FragmentCount", "bakckkakkak");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Replaces the container's content through the child fragment manager with a fade and adds an
     * unnamed back-stack entry, so every call adds one entry. commit is asynchronous, and the
     * fragment appears after the current pass.
     */
    private void setupFragmentScreen(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Shows or hides the six views that only make sense for a signed-in user: feedback, user info,
     * header balance, the bubble block and two divider lines.
     */
    void checkUserLogin(boolean is_signin) {
        if (is_signin) {
            layout_feedback.setVisibility(View.VISIBLE);
            layour_user_info.setVisibility(View.VISIBLE);
            mHeaderLayBalance.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            frm_bubbleBlock.setVisibility(View.VISIBLE);
            view_line_feedback.setVisibility(View.VISIBLE);
        } else {
            frm_bubbleBlock.setVisibility(View.GONE);
            layout_feedback.setVisibility(View.GONE);
            layour_user_info.setVisibility(View.GONE);
            mHeaderLayBalance.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view_line_feedback.setVisibility(View.GONE);
        }
    }

    /**
     * The label text is the txt_version resource followed by the package's versionName. Any
     * exception is printed and both labels keep their layout text.
     */
    private void setVersion() {
        try {
            if(getActivity()!=null)
            {
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                String version = getResources().getString(R.string.txt_version) + pInfo.versionName;
                txt_version.setText(version);
                txt_version_new.setText(version);
                Log.e("GetVersionRequest", version);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //*Logout method*
    private void logout() {

       // Does nothing when detached. On success it logs a sign-out event, resets counters and
       // tracking, clears local data and switches to the signed-out layout. On failure the local
       // data is still cleared, so the device ends up signed out either way.
       if(getActivity()!=null)
       {
           progressBarHandler.show();
           LogoutRequest.getInstance().send(getContext(), new Listener<String>() {
               @Override
               public void onSuccess(String response) {

                   Bundle mixpanelProperties = new Bundle();
                   mixpanelProperties.putString("eventMessage", "Signed_Out_FE");
                   Logs.newMixpanelEvent(getContext(), mixpanelProperties);

                   // Resets the shared counters to 1 and 0 for the next session.
                   StaticVarUtils.countTopItem = 1;
                   StaticVarUtils.countTopECItem = 0;
                   Logs.reset();
                   if(sharedPreference!=null)
                   {
                       SegmentEventTracking.getInstance().SetSignedOutEventProperties(sharedPreference.getNcEmail());
                   }
                   clearAllSharedprefrencedata();

                   // getLastCustomerId is read after clearAllSharedprefrencedata, so a customer id
                   // is passed to AppsFlyer only when a non-zero value remains after the clear.
                   if( sharedPreference.getLastCustomerId() != 0 && AppsFlyerLib.getInstance() != null){
                       Log.e("getLastCustomerId", "getLastCustomerId="+sharedPreference.getLastCustomerId());
                       AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(sharedPreference.getLastCustomerId()));
                       AppsFlyerLib.getInstance().start(getActivity());
                   }

                   checkUserLogin(false);
                   sharedPreference.setIsShowBanner(true);
                   sharedPreference.setIsAppReadingReminderShowIfKilled(true);
                   TwilioApplication.isNmo = false;
               }

               @Override
               public void onFailure(int errorCode, VolleyError error) {
                   progressBarHandler.hide();
                   clearAllSharedprefrencedata();
               }
           });

       }

    }

    public void AppChatSupport(final Context context, String customerId, long installedDate, long currentTime, boolean isPushEnable) {

        String device_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        AddChatAppSupportApiRequestModel addChatAppSupportApiRequestModel = new AddChatAppSupportApiRequestModel(device_id, customerId, String.valueOf(installedDate), String.valueOf(currentTime), isPushEnable);
        AddChatAppSupportApiRequest.getInstance().send(context, addChatAppSupportApiRequestModel, new Listener<AddChatAppSupportApiResponseModel>() {
            @Override
            public void onSuccess(AddChatAppSupportApiResponseModel response) {
                clearAllSharedprefrencedata();

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                clearAllSharedprefrencedata();
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Does nothing when detached. It signs out of Facebook and Google, clears both preference
     * stores and the chat message list, and broadcasts "clear". It then hides the progress bar,
     * marks isFormLogout and restarts BaseActivity as a new task before resetting Segment. An
     * exception at any step is printed, and the steps after it are skipped.
     */
    private void clearAllSharedprefrencedata() {
        try {
            if(getActivity()!=null)
            {
                disconnectFromFacebook();
                GoogleSignInHelper.getInstance().googleSignOut(getActivity());

                sharedPreference.setNCVideoPopUpsData("");
                sharedPreference.Clear();
                AppPreferences.Clear();
                ChatHistoryAdapter.messageList.clear();

                Intent deleteMessageIntent = new Intent("clear");
                getActivity().sendBroadcast(deleteMessageIntent);

                PsychicsListFragment.newInstance(true);
                progressBarHandler.hide();
                StaticVarUtils.isFormLogout = true;

                Intent i = new Intent(getActivity(), BaseActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                SegmentHelper.getInstance().segmentReset(getContext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void disconnectFromFacebook() {

        // With no current access token there is nothing to revoke, so the method returns early.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        // Sends an asynchronous DELETE on the user's Graph API permissions. The completion
        // callback clears the token and logs out of LoginManager without checking whether the
        // request succeeded.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                AccessToken.setCurrentAccessToken(null);
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }


    /**
     * Requires response and its callbackNumberList to be non-null. Entries whose phone number
     * equals the literal are removed in place, and the i-- keeps the element that shifts into the
     * removed slot from being skipped. For example, [A, x, x, B] with x as the literal becomes [A,
     * B]. An empty list then shows the profile line, and a non-empty one makes it invisible.
     */
    void setYellowLine() {

        int count = 0;

        if (response.callbackNumberList.size() > 0) {
            for (int i = 0; i < response.callbackNumberList.size(); i++) {
                if (response.callbackNumberList.get(i).phoneNumber.equalsIgnoreCase("9999999999")) {
                    response.callbackNumberList.remove(i);
                    i--;
                }
            }
        }

        if (response.callbackNumberList.size() == 0) {
            tv_yellow_line_profile.setVisibility(View.VISIBLE);
            count = count + 1;
        }

        if (count == 0) {
            tv_yellow_line_profile.setVisibility(View.INVISIBLE);
        }
        // The payment line is shown when neither PayPal nor a card is stored. It is never hidden
        // here.
        if (!sharedPreference.getIsPaypal() && !sharedPreference.getIsCard()) {

            tv_yellow_line_payment.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses the stored user id as the customer id, which is empty when signed out. The progress bar
     * is hidden on both outcomes, and only a non-null response reaches setData.
     */
    public void getMyAccountDetail() {

        progressBarHandler.show();
        String customerId = AppPreferences.getTokens(getContext()).userId;
        MyAccountRequestModel myAccountRequestModel = new MyAccountRequestModel(customerId);
        AccountDetailRequest.send(getContext(), myAccountRequestModel, new Listener<AccountDetailResponse>() {
            @Override
            public void onSuccess(AccountDetailResponse response) {
                progressBarHandler.hide();
                if (response != null) {
                     setData(response);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * A null response is ignored, so the previous response and yellow lines stay as they were.
     */
    public void setData(AccountDetailResponse response) {

        if(response==null)
            return;

        this.response = response;

        setYellowLine();
    }

    /**
     * Method to show Terms and Conditions
     */
    public void showTermsConditions() {
        // Opens the terms link resource in whatever handles ACTION_VIEW. Any failure, such as no
        // handler being installed, is only logged.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_link)));
            startActivity(browserIntent);
        } catch (Exception e) {
            Log.e("LoginFragment", "" + e.getMessage());
        }
    }

    /**
     * Method to show Privacy Policy
     */
    public void showPrivacyPolicy() {
        // Same as showTermsConditions, but for the policy link resource.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_link)));
            startActivity(browserIntent);
        } catch (Exception e) {
            Log.e("LoginFragment", "" + e.getMessage());
        }
    }
    /**
     * Each tooltip is dismissed only when it was found in the layout.
     */
    public void tooltipDismiss()
    {
        if(mToolTipLayout!=null)
        {
            mToolTipLayout.dismiss();
        }
        if(mToolTipLayoutTextAlert!=null)
        {
            mToolTipLayoutTextAlert.dismiss();
        }
    }

    /**
     * Tries the store app's market URI first. The flags launch it in its own task and keep it out
     * of history. If no app handles that URI, the web store page opens instead.
     */
    public void moveGooglePlay() {
        Uri uri = Uri.parse("market://details?id=com.jalneno.customerapp.production");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags((Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalneno.customerapp.production")));
        }

    }

}
