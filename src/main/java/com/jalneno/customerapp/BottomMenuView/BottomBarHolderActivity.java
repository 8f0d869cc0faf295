/*
 * Hosts one fragment container under a header (back arrow, title, settings and notification icons,
 * sign-in link or profile-progress area) and above a bottom navigation bar built from five
 * NavigationPage entries. A caller must first pass the five pages to setupBottomBarHolderActivity,
 * which builds the BottomNavigationBar and commits the starting page; later bar taps arrive in
 * onClickedOnBottomNavigationMenu, which swaps the fragment, sends an analytics event and records
 * the tab in a position history. Back presses from the system key, the back arrow and its title
 * text lead to updateTitleAndDrawer or updateTitleAndDrawerOnBack, which find fragments by
 * back-stack tag to choose the header state before popping one entry. Header state is shared with
 * other screens through static fields such as StaticVarUtils flags, screenName1 and screenId.
 * hearderStatus redraws the sign-in or progress area from the customer group and the last
 * AccountDetailResponse fetched by getMyAccountDetail.
 */
package com.jalneno.customerapp.BottomMenuView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.fragments.AccountSettingsFragmentNew;
import com.jalneno.customerapp.fragments.AddFundParentFragment;
import com.jalneno.customerapp.fragments.AddFundSignUpFragment;
import com.jalneno.customerapp.fragments.DailyHoroscopeFragment;
import com.jalneno.customerapp.fragments.HoroscopesSigninFragment;
import com.jalneno.customerapp.fragments.KRSignUpFragment;
import com.jalneno.customerapp.fragments.KrLoayaltyParentFragment;
import com.jalneno.customerapp.fragments.LoveHoroscopeFragment;
import com.jalneno.customerapp.fragments.MonthlyHoroscopeFragment;
import com.jalneno.customerapp.fragments.MyReadingSignUpFragment;
import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.fragments.NewKarmaSignUpFragment;
import com.jalneno.customerapp.fragments.NotificationLandingPageFragment;
import com.jalneno.customerapp.fragments.PaymentFragmentNC;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.PsychicsTestimonialSearchFragment;
import com.jalneno.customerapp.fragments.PurchaseDetailsFragment;
import com.jalneno.customerapp.fragments.TarotSuffleFragment;
import com.jalneno.customerapp.fragments.WeeklyLoveHoroscopeFragment;
import com.jalneno.customerapp.fragments.YearlyHoroscopefragment;
import com.jalneno.customerapp.fragments.ZodiacSignFragment;
import com.jalneno.customerapp.models.request_model.MyAccountRequestModel;
import com.jalneno.customerapp.models.response_model.AccountDetailResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AccountDetailRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.util.ArrayList;
import java.util.List;

public class BottomBarHolderActivity extends AppCompatActivity implements BottomNavigationBar.BottomNavigationMenuClickListener {

    /**
     * Pages supplied by setupBottomBarHolderActivity; entry i backs bottom-menu positions 0 to 4,
     * so it needs its five entries before any menu callback reads it.
     */
    private List<NavigationPage> mNavigationPageList = new ArrayList<>();
    private Activity activity;
    public ImageView btn_back_base, btn_landing, mImgSetting, img_dot, img_setting_dot;
    private LinearLayout layout_bottom_view, mLayBack;
    private BottomNavigationBar mBottomNav;
    public Toolbar toolbar;
    public LinearLayout mPsychicBar;
    /**
     * anchor_view is the view under which showPopup drops the feature announcement.
     */
    public TextView txt_back_title, tv_title, anchor_view, tv_complete_profile, tv_signin, tv_progress;
    private LinearLayout header_lay_balance;
    /**
     * Last account details returned by getMyAccountDetail; setProfileProgress reads its callback
     * numbers and removes matching entries from this same list in place.
     */
    public AccountDetailResponse response;
    public ProgressBar progressBar;
    /**
     * Profile completion percent rebuilt by setProfileProgress, starting from 100; hitEvent also
     * sends it with the progress-bar analytics event.
     */
    public int progress = 100;
    /**
     * isSettingClicked is set by settings and notification taps and cleared by the next
     * updateTitleAndDrawer; isFromBackStack is set by backcurrentPosition so the next menu
     * callback skips the history push, and setViewSelected clears it.
     */
    public boolean isSettingClicked = false, isFromBackStack;
    /**
     * Analytics location of the current tab, set per menu position and read by hitEvent and by the
     * settings and sign-in click handlers.
     */
    public String cta_location = "All Psychics List";
    private View view_line;
    private String setViewBackStackname;
    private String buttonText, buttunType;
    /**
     * Called by backEvent when it handles a back while StaticVarUtils.isbackhandling is set; null
     * means no callback.
     */
    private AccountSettingsFragmentNew.BackhandlinkListner backhandlinkListner;
    /**
     * Tag of the notification landing page entry; updateTitleAndDrawer and
     * updateTitleAndDrawerOnBack look fragments up by it.
     */
    public static String BACK_STACK_SETTING = "Psycics SETTING";
    /**
     * Tag names for back-stack entries and fragment lookups; backcurrentPosition maps menu
     * positions 0 to 4 onto these names to reselect the bar item.
     */
    public static final String BACK_STACK_READINGS = "Reading Fragment", BACK_STACK_PSYCICS = "All Psycics List", BACK_STACK_FOR_YOU = "FOR YOU", BACK_STACK_ADD_FUNDS = "Add Funds", BACK_STACK_TESTIMONIAL = "Testimonial Search", BACK_STACK_CONTACTUS = "ContactUs Fragment", BACK_STACK_CONFIRM_ADD_FUNDS = "Confirm Add Funds", BACK_STACK_KARMA_REWARDS = "Karma Rewards", BACK_STACK_TAROT = "Tarot Fragment";
    /**
     * screenName1 names the sub-screen the header shows ("Testimonial", "addfund",
     * "PurchaseDetails" or empty) and steers how back restores the title; screenId "how" or
     * "contact" keeps a "bio"-tagged back inside this activity.
     */
    public static String screenName = "", screenName1 = "", screenId = "";
    public ImageView mLandingNotification;
    SharedPreference sharedPreference;
    /**
     * Sent as the source screen with each bottom-navigation analytics event, then replaced by the
     * tab just tapped.
     */
    public String previousScreenName = "All Psychics";
    private int setPositonCurrentView = 0, setPositonOldView;
    /**
     * History of tapped menu positions in order; backcurrentPosition pops it to reselect the
     * previous tab, and a position equal to the stored menu back position is not pushed again.
     */
    private List<Integer> mMenuPosList = new ArrayList<>();
    /**
     * Time of the last accepted notification-icon tap, in SystemClock.elapsedRealtime
     * milliseconds.
     */
    private long mLastClickTime = 0;
    /**
     * When true, the next notification-icon tap shows the announcement popup instead of
     * navigating, and the flag clears itself.
     */
    public boolean isUnreadNotification = false;

    /**
     * Stores the handler backEvent calls; passing null turns the callback off.
     */
    public void setBackhandlinkListner(AccountSettingsFragmentNew.BackhandlinkListner backhandlinkListner) {
        this.backhandlinkListner = backhandlinkListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_bar_holder);

        btn_landing = findViewById(R.id.btn_landing);
        img_dot = findViewById(R.id.img_dot);
        img_setting_dot = findViewById(R.id.setting_dot);
        mImgSetting = findViewById(R.id.btn_setting);
        btn_back_base = findViewById(R.id.btn_back_base);
        tv_title = findViewById(R.id.tv_title);
        txt_back_title = findViewById(R.id.txt_back_title);
        layout_bottom_view = findViewById(R.id.layout_bottom_view);
        header_lay_balance = findViewById(R.id.header_lay_balance);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_signin = (TextView) findViewById(R.id.tv_signin);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_complete_profile = (TextView) findViewById(R.id.tv_complete_profile);
        view_line = findViewById(R.id.view_line);
        // Looks up the same view id as btn_landing, so both fields refer to one view.
        mLandingNotification = findViewById(R.id.btn_landing);
        mLayBack = findViewById(R.id.lay_back);
        anchor_view = findViewById(R.id.tv_announcement_popup_anchor_view);
        sharedPreference = new SharedPreference(this);
        // Kept for building intents and for the null check in the delayed header refresh.
        activity = BottomBarHolderActivity.this;

        mLandingNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    // Example: last tap at 4800 ms and this tap at 5400 ms gives 600, below 1000,
                    // so the tap is dropped.
                    return;
                }
                // The popup's message click calls performClick on this same icon; because the flag
                // is cleared here, that second click skips this branch and navigates.
                // mLastClickTime is updated only below, so a popup tap does not start the
                // one-second window.
                if (isUnreadNotification) {
                    showPopup(anchor_view);
                    isUnreadNotification = false;
                    return;
                }
                isSettingClicked = true;
                mLastClickTime = SystemClock.elapsedRealtime();
                StaticVarUtils.isBottomNavPopUp = false;
                if (sharedPreference != null) {
                    // Signed-in customers (group non-zero) with the notification-hide flag set
                    // open NotificationMainActivity; everyone else gets
                    // NotificationLandingPageFragment in this container under the
                    // BACK_STACK_SETTING tag, which hides the bottom bar.
                    if (sharedPreference.getPsychicNotificationHide() && sharedPreference.getCustGroup() != 0) {
                        Intent Notification = new Intent(activity, NotificationMainActivity.class);
                        startActivity(Notification);
                    } else {
                        NotificationLandingPageFragment mPsychAccountFrag = new NotificationLandingPageFragment();
                        replaceFragment(mPsychAccountFrag, BACK_STACK_SETTING);
                        try {
                            // Closes any open keyboard over the new fragment; a failure here is
                            // ignored so navigation still proceeds.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        });

        mLayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row goes through backEvent, which honours
                // StaticVarUtils.isbackhandling, unlike the back arrow's own listener.
                backEvent();
            }
        });

        // Wires the settings icon, back arrow, back title text and sign-in link; the views must be
        // found above first.
        setClickEvents();
    }

    /**
     * Copies the current title into screenName1, marks the app-update settings tap in preferences
     * when an update is pending, opens SettingActivity and hides the keyboard.
     */
    private void settingButtonEvent(View view) {
        isSettingClicked = true;
        StaticVarUtils.isBottomNavPopUp = false;
        screenName1 = tv_title.getText().toString();
        if (sharedPreference.getIsAppVersionUpdate()) {
            sharedPreference.setIsSettingButtonClick(true);
        }

        Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
        startActivity(intent);

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignore) {
        }
        // Redraws the header 100 ms later; activity is assigned in onCreate, so the check passes
        // once the activity exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    hearderStatus();
                }
            }
        }, 100);
    }

    /**
     * Two paths: when a screen set StaticVarUtils.isbackhandling, backscreenIdentifier chooses
     * between finishing and a header update; otherwise the back arrow's tag decides, as in the
     * arrow's own listener.
     */
    private void backEvent() {
        if (StaticVarUtils.isbackhandling) {
            StaticVarUtils.isbackhandling = false;
            // Returning to chat, bio or the match tool finishes this activity; only the match tool
            // sets isbackMatchToolhandling, so the screen below can tell which case it was.
            if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("chat") || StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("bio") || StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("psychic match tool")) {
                if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("psychic match tool")) {
                    StaticVarUtils.isbackMatchToolhandling = true;
                } else {
                    StaticVarUtils.isbackMatchToolhandling = false;
                }
                // The identifier and tag are reset so a later back is not taken as a return to
                // that screen.
                StaticVarUtils.backscreenIdentifier = "";
                screenName1 = "";
                btn_back_base.setTag("");
                finish();
            } else {
                btn_back_base.setTag("");
                // The registered listener runs before the header update and pop.
                if (backhandlinkListner != null) {
                    backhandlinkListner.onBackHandle();
                }
                // Horoscope, Zodiac and Tarot use updateTitleAndDrawerOnBack, which fixes the back
                // title and pops at most one entry without refetching the account; the other
                // identifiers use updateTitleAndDrawer.
                if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Horoscope") || StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Zodiac") || StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Tarot")) {
                    updateTitleAndDrawerOnBack();
                } else if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Karma Rewards")) {
                    updateTitleAndDrawer();
                } else {
                    updateTitleAndDrawer();
                }
            }
        } else {
            // A null or unknown tag means a normal back; "bio" finishes the activity unless
            // screenId is "how" or "contact", in which case screenId is cleared and the activity
            // stays.
            if (btn_back_base.getTag() == null) {
                updateTitleAndDrawer();
            } else if (btn_back_base.getTag().equals("bio")) {
                if (screenId.equalsIgnoreCase("how") || screenId.equalsIgnoreCase("contact")) {
                    screenId = "";
                    updateTitleAndDrawer();
                } else {
                    btn_back_base.setTag("");
                    finish();
                }
            } else {
                updateTitleAndDrawer();
            }
        }
    }

    /**
     * Throws a RuntimeException unless exactly five pages are given, then stores them, builds the
     * bar and commits the starting fragment.
     */
    public void setupBottomBarHolderActivity(List<NavigationPage> navigationPageList, boolean isKR) {
        if (navigationPageList.size() != 5) {
            throw new RuntimeException("List of NavigationPage must contain 4 members.");
        }

        mNavigationPageList = navigationPageList;
        // The bar receives this activity as its click listener, so menu taps arrive in
        // onClickedOnBottomNavigationMenu.
        mBottomNav = new BottomNavigationBar(this, mNavigationPageList, this);
        setupFragments(isKR);
    }

    /**
     * With isKR the container starts on page 1 and the Karma Rewards item is selected; otherwise
     * page 0 under BACK_STACK_PSYCICS. This uses commit, which throws if called after the activity
     * state is saved.
     */
    protected void setupFragments(boolean isKR) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isKR) {
            transaction.replace(R.id.frameLayout, mNavigationPageList.get(1)
                    .getFragment());
            transaction.addToBackStack(BACK_STACK_KARMA_REWARDS);
            mBottomNav.setSelectedView(BACK_STACK_KARMA_REWARDS);
        } else {
            transaction.replace(R.id.frameLayout, mNavigationPageList.get(0)
                    .getFragment());
            transaction.addToBackStack(BACK_STACK_PSYCICS);
        }

        transaction.commit();
        // Redraws the header for the starting page; the back arrow's visibility decides whether
        // the progress area shows.
        hearderStatus();
    }

    /**
     * Read one second after a My Readings tap to choose the analytics sub type: 0 upcoming, 1
     * past, 2 chat history, any other value none.
     */
    public static int position2;

    /**
     * Records the tap in the history, builds the target fragment and event for positions 0 to 5,
     * commits a replace named by the position, then redraws the header.
     */
    @Override
    public void onClickedOnBottomNavigationMenu(int position) {
        hideProgress();
        // Example: with stored position 0, tapping 2 pushes 2 and stores 2; tapping 2 again pushes
        // nothing. While isFromBackStack is set nothing is pushed.
        if ((position != sharedPreference.getMenuBackPosition()) && !isFromBackStack) {
            mMenuPosList.add(position);
            Log.e("pos", "" + position);
            sharedPreference.setMenuBackPosition(position);
        }
        Fragment newFragment = null;

        switch (position) {
            case 0:
                newFragment = mNavigationPageList.get(0).getFragment();
                cta_location = "all psychics";
                // The event is skipped when the screen was reached by deep link; the flag is
                // cleared after the switch, so only the first menu callback after a deep link is
                // skipped.
                if (!BaseActivity.isFromDeeplinking)
                    new MixpanelGlobalEvents(BottomBarHolderActivity.this).BottomNavigation_Button_Tapped(MixPanelDataFields.ButtonText.psychics.toString(), "bottom nav bar icon", previousScreenName, null);
                previousScreenName = "all psychics";
                break;
            case 1:
                cta_location = "karma rewards";
                newFragment = mNavigationPageList.get(1).getFragment();
                if (!BaseActivity.isFromDeeplinking)
                    new MixpanelGlobalEvents(BottomBarHolderActivity.this).BottomNavigation_Button_Tapped(MixPanelDataFields.ButtonText.rewards.toString(), "bottom nav bar icon", previousScreenName, null);
                previousScreenName = "karma rewards";
                break;
            case 2:
                newFragment = mNavigationPageList.get(2).getFragment();
                cta_location = "add funds";
                String subNavigationName = null;
                // Customers whose group is neither 0 nor 16 get the "buy a package" sub navigation
                // in the event.
                if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                    subNavigationName = "buy a package";
                }
                if (!BaseActivity.isFromDeeplinking)
                    new MixpanelGlobalEvents(BottomBarHolderActivity.this).BottomNavigation_Button_Tapped(MixPanelDataFields.ButtonText.add_funds.toString(), "bottom nav bar icon", previousScreenName, subNavigationName);
                previousScreenName = "add funds";
                // A PaymentFragmentNC page receives the shared promo code under "promoCode" and
                // sets TwilioApplication.isAllPListclick; setArguments replaces any earlier
                // arguments on that instance.
                if (newFragment instanceof PaymentFragmentNC) {
                    TwilioApplication.isAllPListclick = true;
                    Bundle args = new Bundle();
                    args.putString("promoCode", TwilioApplication.promoCode);
                    newFragment.setArguments(args);
                }
                break;
            case 3:
                cta_location = "for you";
                newFragment = mNavigationPageList.get(3).getFragment();
                if (!BaseActivity.isFromDeeplinking)
                    new MixpanelGlobalEvents(BottomBarHolderActivity.this).BottomNavigation_Button_Tapped(MixPanelDataFields.ButtonText.for_you.toString(), "bottom nav bar icon", previousScreenName, null);
                previousScreenName = "for you";
                break;
            case 4:
                newFragment = mNavigationPageList.get(4).getFragment();
                cta_location = "my readings";
                // Position 4 sends an event only for MyReadingSignUpFragment and
                // MyReadingsFragment; a PaymentFragmentNC page gets promo arguments but no event
                // and keeps previousScreenName.
                if (newFragment instanceof PaymentFragmentNC) {
                    TwilioApplication.isAllPListclick = true;
                    Bundle args = new Bundle();
                    args.putString("promoCode", TwilioApplication.promoCode);
                    newFragment.setArguments(args);
                } else if (newFragment instanceof MyReadingSignUpFragment) {
                    if (!BaseActivity.isFromDeeplinking)
                        new MixpanelGlobalEvents(BottomBarHolderActivity.this).BottomNavigation_Button_Tapped(MixPanelDataFields.ButtonText.my_readings.toString(), "bottom nav bar icon", previousScreenName, null);
                    previousScreenName = "my readings";
                } else if (newFragment instanceof MyReadingsFragment) {
                    // The event waits 1000 ms and reads position2 and the deep-link flag at that
                    // later moment, so it uses their values then, not at the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String subType = null;
                            if (position2 == 0)
                                subType = "upcoming";
                            else if (position2 == 1)
                                subType = "past";
                            else if (position2 == 2)
                                subType = "chat history";
                            if (!BaseActivity.isFromDeeplinking)
                                new MixpanelGlobalEvents(BottomBarHolderActivity.this).BottomNavigation_Button_Tapped(MixPanelDataFields.ButtonText.my_readings.toString(), "bottom nav bar icon", previousScreenName, subType);
                            previousScreenName = "my readings";
                        }
                    }, 1000);
                }
                break;
            case 5:
                // Position 5 builds a fresh TarotSuffleFragment each time, blanks cta_location and
                // sends no event.
                newFragment = TarotSuffleFragment.newInstance();

                cta_location = "";
                break;
        }
        BaseActivity.isFromDeeplinking = false;

        // The back-stack entry is named by the position, e.g. "3"; if the fragment is already
        // added the transaction is never committed, so tapping the current tab changes no
        // fragment.
        if (newFragment != null) {
            try {
                StaticVarUtils.isBottomNavPopUp = false;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.frameLayout, newFragment);
                transaction.addToBackStack(position + "");
                if (!newFragment.isAdded()) {
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                // Transaction errors are logged and the header is still redrawn below.
                Log.e("BottomBarHolderActivity", "onClickedOnBottomNavigationMenu() " + e.getMessage());
            }
        }
        hearderStatus();
    }

    // Replaces the current fragment and hides the bottom bar
    public void replaceFragment(Fragment fragment, String title) {
        // The fragment gets title as both tag and back-stack name; a null fragment does nothing.
        // The header is redrawn 200 ms later.
        if (fragment != null) {
            StaticVarUtils.isBottomNavPopUp = false;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, fragment, title);
            transaction.addToBackStack(title);
            transaction.commitAllowingStateLoss();
            setBottomNavVisibility(false);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hearderStatus();
                }
            }, 200);
        }
    }

    // Adds a fragment on top of the current one
    public void addFragment(Fragment fragment, String title, Bundle fragArg) {
        // The new arguments replace the fragment's existing ones; title is used as tag and
        // back-stack name. The bar is shown, then hidden again for PurchaseDetailsFragment.
        if (fragment != null) {
            StaticVarUtils.isBottomNavPopUp = false;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment.setArguments(fragArg);

            transaction.add(R.id.frameLayout, fragment, title);
            transaction.addToBackStack(title);
            transaction.commitAllowingStateLoss();
            setBottomNavVisibility(true);

            if (fragment instanceof PurchaseDetailsFragment) {
                tv_title.setText(getString(R.string.add_fund));
                settingButtonHide(false);
                setBottomNavVisibility(false);
                screenName1 = "PurchaseDetails";
            }

            // screenName1 is static and stays "PurchaseDetails" until something clears it, so bar
            // selection is skipped for every add until then.
            if (!screenName1.equalsIgnoreCase("PurchaseDetails")) {
                mBottomNav.selectedView(title);
            }
            hearderStatus();
        }
    }

    // Replaces the current fragment and updates the header for it
    public void replaceFragment(Fragment fragment, String title, Bundle fragArg) {
        // The back arrow is shown by default, then each fragment type adjusts title, arrow, icons
        // and screenName1; screenName1 is what updateTitleAndDrawer later reads to restore the
        // title.
        if (fragment != null) {
            StaticVarUtils.isBottomNavPopUp = false;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment.setArguments(fragArg);

            transaction.replace(R.id.frameLayout, fragment, title);
            transaction.addToBackStack(title);
            transaction.commitAllowingStateLoss();
            setBackVisivility(true);

            // Add-funds screens hide the back arrow and icons and set screenName1 to "addfund".
            if (fragment instanceof AddFundParentFragment || fragment instanceof AddFundSignUpFragment) {
                setBackVisivility(false);
                settingButtonHide(true);
                tv_title.setText(getString(R.string.title_AddFunds));
                screenName1 = "addfund";
            } else if (fragment instanceof KRSignUpFragment || fragment instanceof KrLoayaltyParentFragment || fragment instanceof NewKarmaSignUpFragment) {
                tv_title.setText(getString(R.string.title_karma_reward));
            } else if (fragment instanceof MyReadingSignUpFragment || fragment instanceof MyReadingsFragment) {
                tv_title.setText(getString(R.string.title_MyReadings));
            } else if (fragment instanceof PsychicsTestimonialSearchFragment) {
                tv_title.setText(getString(R.string.title_testimonial_search));
                setBackVisivility(false);
                settingButtonHide(false);
                screenName1 = "Testimonial";
            } else if (fragment instanceof PurchaseDetailsFragment) {
                tv_title.setText(getString(R.string.add_fund));
                settingButtonHide(false);
                setBottomNavVisibility(false);
                screenName1 = "PurchaseDetails";
            } else if (fragment instanceof PsychicsListFragment) {
                // A guest with an empty userId gets no back arrow on the psychics list.
                if (Validation.isEmptyString(AppPreferences.getTokens(this).userId)) {
                    setBackVisivility(false);
                }
            }


            if (!screenName1.equalsIgnoreCase("PurchaseDetails")) {
                mBottomNav.selectedView(title);
            }
        }
        // Runs even for a null fragment, because it sits outside the null check.
        hearderStatus();
    }

    /**
     * Resets the header to the tab look; if the BACK_STACK_SETTING tag holds
     * AccountSettingsFragmentNew, sets the back title from backscreenIdentifier and clears that
     * identifier and screenName1. It then pops one entry only when more than one remain, so the
     * root page stays.
     */
    private void updateTitleAndDrawerOnBack() {
        StaticVarUtils.isBottomNavPopUp = false;
        setBottomNavVisibility(true);
        btn_back_base.setVisibility(View.GONE);
        txt_back_title.setVisibility(View.GONE);
        mPsychicBar.setVisibility(View.GONE);
        Fragment aff = getSupportFragmentManager().findFragmentByTag(BACK_STACK_SETTING);
        if (aff instanceof AccountSettingsFragmentNew) {
            Log.e("FragmentCount", "" + getSupportFragmentManager().getBackStackEntryCount());
            if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Horoscope")) {
                mPsychicBar.setVisibility(View.VISIBLE);
                txt_back_title.setText("Horoscope");
                settingButtonHide(true);
                setBottomNavVisibility(false);
            } else if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Zodiac")) {
                mPsychicBar.setVisibility(View.GONE);
                txt_back_title.setText("Zodiac");
                settingButtonHide(true);
                setBottomNavVisibility(false);
            } else if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Tarot")) {
                mPsychicBar.setVisibility(View.GONE);
                txt_back_title.setText("Tarot");
                settingButtonHide(true);
                setBottomNavVisibility(false);
            } else if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Karma Rewards")) {
                mPsychicBar.setVisibility(View.GONE);
                txt_back_title.setText("Karma Rewards");
                setBottomNavVisibility(true);
                settingButtonHide(false);
            } else {
                mPsychicBar.setVisibility(View.GONE);
                txt_back_title.setText("All Psychics");
                setBottomNavVisibility(true);
                settingButtonHide(false);
            }
            StaticVarUtils.backscreenIdentifier = "";
            screenName1 = "";
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // popBackStack is asynchronous, so the count logged next usually still includes the
            // entry being popped.
            getSupportFragmentManager().popBackStack();
            Log.e("Fragment Count", "" + getSupportFragmentManager().getBackStackEntryCount());
        }

    }

    /**
     * Handles back for most screens: clears the settings flag, refetches the account and shows the
     * bottom bar, then tries fragment lookups by tag; several return early after their own pop,
     * the rest fall through to a final single pop.
     */
    private void updateTitleAndDrawer() {
        if (isSettingClicked) {
            isSettingClicked = false;
            hideProgress();
        }
        // The refetch redraws the progress area once the response arrives.
        getMyAccountDetail();
        StaticVarUtils.isBottomNavPopUp = false;
        btn_back_base.setVisibility(View.GONE);
        txt_back_title.setVisibility(View.GONE);
        mPsychicBar.setVisibility(View.GONE);
        setBottomNavVisibility(true);


        // When the title already names a tab root, the empty branch means nothing is popped; back
        // only resets the header and bar.
        if (tv_title.getText().toString().equalsIgnoreCase("For You") || tv_title.getText().toString().equalsIgnoreCase("My Readings") || tv_title.getText().toString().equalsIgnoreCase("Karma Rewards") || tv_title.getText().toString().equalsIgnoreCase("All Psychics")) {
        } else {
            // A tarot fragment under the FOR YOU tag with count 3 or 4 handles the back itself and
            // returns with the bar hidden and no pop.
            Fragment aff = getSupportFragmentManager().findFragmentByTag(BACK_STACK_FOR_YOU);
            if (aff instanceof TarotSuffleFragment) {
                TarotSuffleFragment mTarotSuffle = (TarotSuffleFragment) aff;
                if (((TarotSuffleFragment) aff).count == 3) {
                    btn_back_base.setVisibility(View.VISIBLE);
                    mTarotSuffle.onBack();
                    setBottomNavVisibility(false);
                    return;
                } else if (((TarotSuffleFragment) aff).count == 4) {
                    mTarotSuffle.ThreeCardBack();
                    btn_back_base.setVisibility(View.VISIBLE);
                    hideProgress();
                    setBottomNavVisibility(false);
                    return;
                }
            }
            // Settings opened over the psychics tab: the title is restored from screenName1, then
            // one entry is popped and the method returns.
            aff = getSupportFragmentManager().findFragmentByTag(BACK_STACK_PSYCICS);
            if (aff instanceof AccountSettingsFragmentNew) {
                if (screenName1.equalsIgnoreCase("Testimonial")) {
                    tv_title.setText(getString(R.string.title_testimonial_search));
                    setBackVisivility(true);
                    settingButtonHide(false);
                } else if (screenName1.equalsIgnoreCase("addfund")) {
                    setBackVisivility(false);
                    settingButtonHide(false);
                    tv_title.setText(getString(R.string.title_AddFunds));
                } else {
                    tv_title.setText("All Psychics");
                    btn_back_base.setVisibility(View.GONE);
                    settingButtonHide(false);
                }

                getSupportFragmentManager().popBackStack();
                return;
            }

            // The notification landing page restores the title from screenName1 in the same way,
            // plus PurchaseDetails (bar hidden) and empty (All Psychics) cases, then pops once and
            // returns.
            aff = getSupportFragmentManager().findFragmentByTag(BACK_STACK_SETTING);
            if (aff instanceof NotificationLandingPageFragment) {
                if (screenName1.equalsIgnoreCase("Testimonial")) {
                    tv_title.setText(getString(R.string.title_testimonial_search));
                    setBackVisivility(true);
                    settingButtonHide(false);
                } else if (screenName1.equalsIgnoreCase("addfund")) {
                    setBackVisivility(false);
                    settingButtonHide(false);
                    tv_title.setText(getString(R.string.title_AddFunds));
                } else if (screenName1.equalsIgnoreCase("PurchaseDetails")) {
                    setBackVisivility(true);
                    settingButtonHide(false);
                    tv_title.setText(getString(R.string.title_AddFunds));
                    setBottomNavVisibility(false);
                } else if (screenName1.equalsIgnoreCase("")) {
                    tv_title.setText("All Psychics");
                    btn_back_base.setVisibility(View.GONE);
                    btn_landing.setVisibility(View.VISIBLE);
                    settingButtonHide(false);
                } else if (!screenName1.equalsIgnoreCase("")) {
                    btn_back_base.setVisibility(View.GONE);
                    btn_landing.setVisibility(View.VISIBLE);
                    settingButtonHide(false);
                }
                getSupportFragmentManager().popBackStack();
                return;
            }
            aff = getSupportFragmentManager().findFragmentByTag(BACK_STACK_SETTING);
            // The identifier and screenName1 are cleared only in the Karma Rewards and default
            // branches, so Horoscope, Zodiac and Tarot identifiers stay set after this pop.
            if (aff instanceof AccountSettingsFragmentNew) {
                Log.e("FragmentCount", "" + getSupportFragmentManager().getBackStackEntryCount());
                if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Horoscope")) {
                    txt_back_title.setText("Horoscope");
                    settingButtonHide(true);
                    setBottomNavVisibility(false);
                } else if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Zodiac")) {
                    txt_back_title.setText("Zodiac");
                    settingButtonHide(true);
                    setBottomNavVisibility(false);
                } else if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Tarot")) {
                    txt_back_title.setText("Tarot");
                    settingButtonHide(true);
                    setBottomNavVisibility(false);
                } else if (StaticVarUtils.backscreenIdentifier.equalsIgnoreCase("Karma Rewards")) {
                    StaticVarUtils.backscreenIdentifier = "";
                    screenName1 = "";
                    txt_back_title.setText("Karma Rewards");
                    setBottomNavVisibility(true);
                    settingButtonHide(false);
                } else {
                    StaticVarUtils.backscreenIdentifier = "";
                    screenName1 = "";
                    txt_back_title.setText("All Psychics");
                    setBottomNavVisibility(true);
                    settingButtonHide(false);
                }

                getSupportFragmentManager().popBackStack();
                return;
            }

            // From here on no lookup returns, so several can match and the last title set wins
            // before the final pop.
            aff = getSupportFragmentManager().findFragmentByTag(BACK_STACK_TESTIMONIAL);
            if (aff instanceof PsychicsTestimonialSearchFragment) {
                tv_title.setText("All Psychics");
                btn_back_base.setVisibility(View.GONE);
                btn_landing.setVisibility(View.VISIBLE);
                settingButtonHide(false);
            }

            // Any For You fragment resets the title to "For You" and hides the icons; the zodiac
            // fragment also reinitialises its player.
            aff = getSupportFragmentManager().findFragmentByTag(BACK_STACK_FOR_YOU);
            if (aff instanceof TarotSuffleFragment) {
                tv_title.setText("For You");
                settingButtonHide(true);
                // Analytics failures from the tarot fragment are ignored so back still completes.
                try {
                    ((TarotSuffleFragment) aff).Navigation_Button_Tapped();
                } catch (Exception e) {
                }
            } else if (aff instanceof HoroscopesSigninFragment) {
                tv_title.setText("For You");
                settingButtonHide(true);
            } else if (aff instanceof ZodiacSignFragment) {
                tv_title.setText("For You");
                ((ZodiacSignFragment) aff).reInitPlayer();
                settingButtonHide(true);
            } else if (aff instanceof HoroscopesSigninFragment) {
                tv_title.setText("For You");
                settingButtonHide(true);
            } else if (aff instanceof DailyHoroscopeFragment) {
                tv_title.setText("For You");
                settingButtonHide(true);
            } else if (aff instanceof WeeklyLoveHoroscopeFragment) {
                tv_title.setText("For You");
                settingButtonHide(true);
            } else if (aff instanceof MonthlyHoroscopeFragment) {
                tv_title.setText("For You");
                settingButtonHide(true);
            } else if (aff instanceof LoveHoroscopeFragment) {
                tv_title.setText("For You");
                settingButtonHide(true);
            } else if (aff instanceof YearlyHoroscopefragment) {
                tv_title.setText("For You");
                settingButtonHide(true);
            }

            // Fragments under the readings tag bring back "My Readings", or the add-funds title
            // when screenName1 is "addfund".
            aff = getSupportFragmentManager().findFragmentByTag(BACK_STACK_READINGS);
            if (aff instanceof AccountSettingsFragmentNew) {
                if (screenName1.equalsIgnoreCase("addfund")) {
                    tv_title.setText(getString(R.string.title_AddFunds));
                    settingButtonHide(false);
                } else {
                    tv_title.setText("My Readings");
                    settingButtonHide(false);
                }
            } else if (aff instanceof MyReadingSignUpFragment) {
                tv_title.setText("My Readings");
                settingButtonHide(false);
            } else if (aff instanceof NotificationLandingPageFragment) {
                tv_title.setText("My Readings");
                settingButtonHide(false);
            }

            aff = getSupportFragmentManager().findFragmentByTag(BACK_STACK_CONFIRM_ADD_FUNDS);
            if (aff instanceof PurchaseDetailsFragment) {
                // Leaving purchase details logs a back-arrow event for that screen.
                new MixpanelGlobalEvents(BottomBarHolderActivity.this).Navigation_Button_Tapped(MixPanelDataFields.ScreenTitle.AddFundsPurchase_details.toString(), MixPanelDataFields.ButtonType.BackArrow.toString());
            }

            // The final pop also needs more than one entry, so the first page is never popped
            // here; the icons are shown after it.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
                Log.e("Fragment Count", "" + getSupportFragmentManager().getBackStackEntryCount());
                settingButtonHide(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // isSettingClicked is read before updateTitleAndDrawer clears it; after settings only the
        // header is updated and the bar selection stays.
        if (isSettingClicked) {
            updateTitleAndDrawer();
        } else {
            updateTitleAndDrawer();
            if (!screenName1.equalsIgnoreCase("PurchaseDetails")) {
                backcurrentPosition();
            }
        }
    }

    @Override
    protected void onResume() {
        // Signed-in customers (group non-zero) get a fresh account fetch 200 ms after each resume;
        // the try covers scheduling, and the runnable runs later outside it.
        super.onResume();
        try {
            Log.e("FragmentCount", "BottomBar");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sharedPreference != null) {
                        if (sharedPreference.getCustGroup() != 0) {
                            getMyAccountDetail();
                        }
                    }
                }
            }, 200);
        } catch (Exception e) {
            if (BottomBarHolderActivity.this.getApplicationContext() != null) {
                LogManager.e(BottomBarHolderActivity.this.getApplicationContext(), "", "eventTitle: BottomBarHolderActivity onResume() " + e.toString());
            }
        }


    }

    /**
     * true hides both the settings and notification icons, false shows both.
     */
    public void settingButtonHide(boolean isScreen) {
        if (isScreen) {
            mImgSetting.setVisibility(View.GONE);
            btn_landing.setVisibility(View.GONE);
        } else {
            btn_landing.setVisibility(View.VISIBLE);
            mImgSetting.setVisibility(View.VISIBLE);
        }
    }

    public void setViewSelected(String title) {
        // Builds a new BottomNavigationBar on each call, selects the item by title and clears
        // isFromBackStack so the next menu callback records its position again.
        mBottomNav = new BottomNavigationBar(this, mNavigationPageList, this);
        mBottomNav.setSelectedView(title);
        isFromBackStack = false;
    }

    public void setBottomNavVisibility(boolean isVisible) {
        if (isVisible) {
            layout_bottom_view.setVisibility(View.VISIBLE);
        } else {
            layout_bottom_view.setVisibility(View.GONE);

        }
    }

    public void setBackVisivility(boolean isVisible) {
        if (isVisible) {
            btn_back_base.setVisibility(View.VISIBLE);
        } else {
            btn_back_base.setVisibility(View.GONE);
        }
    }

    // Clears the whole fragment back stack
    void clearFragmentStack() {
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry, including the first page,
        // and the pop is queued rather than run at once.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Changes the area only while the back arrow is gone: group 0 shows the sign-in link; any
     * other group computes the progress and shows the profile text; a missing preference store
     * also shows sign-in. With the back arrow visible the whole area is hidden.
     */
    public void hearderStatus() {
        if (btn_back_base.getVisibility() == View.GONE) {
            if (sharedPreference != null) {
                if (sharedPreference.getCustGroup() == 0) {
                    tv_complete_profile.setVisibility(View.GONE);
                    tv_progress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    tv_signin.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                } else if (sharedPreference.getCustGroup() == 16) {
                    setProfileProgress();
                    tv_complete_profile.setVisibility(View.VISIBLE);
                    tv_signin.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                } else {
                    setProfileProgress();
                    tv_complete_profile.setVisibility(View.VISIBLE);
                    tv_signin.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
            } else {
                tv_complete_profile.setVisibility(View.GONE);
                tv_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tv_signin.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }
        } else {
            hideProgress();
        }
    }

    /**
     * Starts from 100, removes 30 when neither PayPal nor a card is saved and 15 when no callback
     * numbers remain or the list is null; e.g. no payment and no numbers gives 55. With no
     * response yet it returns early and the display is not touched.
     */
    private void setProfileProgress() {
        progress = 100;
        if (!sharedPreference.getIsPaypal() && !sharedPreference.getIsCard()) {
            progress = progress - 30;
        }
        if (response == null) {
            return;
        }

        if (response.callbackNumberList != null) {
            // Drop placeholder callback numbers before counting
            for (int i = 0; i < response.callbackNumberList.size(); i++) {
                if (response.callbackNumberList.get(i).phoneNumber.equalsIgnoreCase("9999999999")) {
                    response.callbackNumberList.remove(i);
                }
            }
            if (response.callbackNumberList.size() == 0) {
                progress = progress - 15;
            }
        } else {
            progress = progress - 15;
        }

        // The display is applied 10 ms later and checks the back arrow again, hiding the area if
        // it became visible in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (btn_back_base.getVisibility() == View.VISIBLE) {
                    hideProgress();
                } else {
                    // At 100 percent a greeting replaces the bar; a first name longer than 15
                    // characters is cut to its first 14 plus "..", so a 20-character name shows 14
                    // characters, while a 15-character name shows in full.
                    if (progress == 100) {
                        tv_progress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        tv_complete_profile.setTextSize(12.0f);
                        String first_name = sharedPreference.getCustFirstName();
                        if (first_name.length() > 15) {
                            tv_complete_profile.setText("Hi,\n" + first_name.substring(0, 14) + "..");
                        } else {
                            tv_complete_profile.setText("Hi,\n" + first_name);
                        }

                    } else {
                        // Below 100 the bar and text show the value, e.g. 70 and "70%".
                        tv_progress.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                        tv_progress.setText(progress + "%");
                    }
                }
            }
        }, 10);

    }

    void setClickEvents() {
        // On the For You tab a settings tap also sends a For You analytics event before opening
        // settings.
        mImgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSettingClicked = true;
                if (cta_location.equalsIgnoreCase("for you")) {
                    sendMixpanelEventForYouTab("settings", "icon");
                }
                settingButtonEvent(v);
            }
        });

        // Mirrors backEvent's path for when StaticVarUtils.isbackhandling is not set; both
        // isSettingClicked branches call the same method.
        btn_back_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_back_base.getTag() == null) {
                    if (isSettingClicked) {
                        updateTitleAndDrawer();
                    } else {
                        updateTitleAndDrawer();
                    }
                } else if (btn_back_base.getTag().equals("bio")) {
                    if (screenId.equalsIgnoreCase("how") || screenId.equalsIgnoreCase("contact")) {
                        screenId = "";
                        updateTitleAndDrawer();
                    } else {
                        btn_back_base.setTag("");
                        finish();
                    }
                } else {
                    updateTitleAndDrawer();
                }

            }
        });
        // Tapping the back title behaves like the back arrow.
        txt_back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_back_base.getTag() == null) {
                    updateTitleAndDrawer();
                } else if (btn_back_base.getTag().equals("bio")) {
                    if (screenId.equalsIgnoreCase("how") || screenId.equalsIgnoreCase("contact")) {
                        screenId = "";
                        updateTitleAndDrawer();
                    } else {
                        btn_back_base.setTag("");
                        finish();
                    }
                } else {
                    updateTitleAndDrawer();
                }
            }
        });
        // Sends the analytics events, opens LoginActivity with screen_identifire "Login" and
        // finishes this activity, so back from login does not return here.
        tv_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cta_location.equalsIgnoreCase("for you")) {
                    sendMixpanelEventForYouTabSignIn("sign in", "text");
                }

                hitEvent("sign in", false);
                Intent intent = new Intent(BottomBarHolderActivity.this, LoginActivity.class);
                intent.putExtra("screen_identifire", "Login");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Builds parallel key and value lists matched by index; e.g. hitEvent("sign in", false) on the
     * For You tab sends CTA_Tapped with button, sign in, for you, top. notClick adds the progress
     * pair and sends Profile_Progress_Bar_Tapped instead.
     */
    void hitEvent(String content_title, boolean notClick) {
        ArrayList<String> arg_type = new ArrayList<String>();
        ArrayList<String> arg_value = new ArrayList<String>();
        arg_type.add("cta_type");
        arg_type.add("cta_content");
        arg_type.add("cta_location");
        arg_type.add("cta_position");
        arg_value.add("button");
        arg_value.add(content_title);
        arg_value.add(cta_location);
        arg_value.add("top");
        if (notClick) {
            arg_type.add("progress:");
            arg_value.add(progress + "");

            MixPanelEventHandling mixPanedEventHendling = new MixPanelEventHandling();
            mixPanedEventHendling.SetEventForMixPanel("Profile_Progress_Bar_Tapped", arg_type, arg_value);
        } else {
            MixPanelEventHandling mixPanedEventHendling = new MixPanelEventHandling();
            mixPanedEventHendling.SetEventForMixPanel("CTA_Tapped", arg_type, arg_value);
        }
    }

    /**
     * Hides the whole header area, sign-in link included, then requests details for the stored
     * userId; only a non-null success stores the response and redraws the header, so after a
     * failure the area stays hidden.
     */
    public void getMyAccountDetail() {
        hideProgress();

        MyAccountRequestModel mRequestModel = new MyAccountRequestModel(AppPreferences.getTokens(BottomBarHolderActivity.this).userId);
        AccountDetailRequest.send(this, mRequestModel, new Listener<AccountDetailResponse>() {
            @Override
            public void onSuccess(AccountDetailResponse response) {
                if (response != null) {
                    BottomBarHolderActivity.this.setData(response);
                    hearderStatus();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError exception) {
            }
        });
    }

    /**
     * Only stores the response; callers must call hearderStatus to show it.
     */
    void setData(AccountDetailResponse response) {
        this.response = response;
    }

    /**
     * Hides the sign-in link as well as the progress views, so nothing shows until hearderStatus
     * runs again.
     */
    void hideProgress() {
        tv_complete_profile.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tv_progress.setVisibility(View.GONE);
        tv_signin.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }

    /**
     * Sets isFromBackStack so a menu callback from the reselection is not pushed to the history.
     * With two or more entries the last is dropped and the new last is selected; e.g. [0, 2, 3]
     * becomes [0, 2] and Add Funds is selected.
     */
    public void backcurrentPosition() {
        isFromBackStack = true;

        if (mMenuPosList.size() >= 2) {
            if (mMenuPosList.size() > 1) {
                mMenuPosList.remove(mMenuPosList.size() - 1);
            }
            int pos = mMenuPosList.get(mMenuPosList.size() - 1);
            Log.e("pos", "" + pos);
            switch (pos) {
                case 0:
                    mBottomNav.setSelectedView(BACK_STACK_PSYCICS);
                    break;
                case 1:
                    mBottomNav.setSelectedView(BACK_STACK_KARMA_REWARDS);
                    break;
                case 2:
                    mBottomNav.setSelectedView(BACK_STACK_ADD_FUNDS);
                    break;
                case 3:
                    mBottomNav.setSelectedView(BACK_STACK_FOR_YOU);
                    break;
                case 4:
                    mBottomNav.setSelectedView(BACK_STACK_READINGS);
                    break;
                default:
                    mBottomNav.setSelectedView(BACK_STACK_PSYCICS);
                    break;
            }
        } else {
            // With fewer than two entries the psychics item is selected, or Add Funds when leaving
            // purchase details, which also clears screenName1; the stored back position returns to
            // 0 and any single entry is removed.
            Log.e("pos", "" + mMenuPosList);
            if (!screenName1.equalsIgnoreCase("PurchaseDetails")) {
                mBottomNav.setSelectedView(BACK_STACK_PSYCICS);
            } else {
                mBottomNav.setSelectedView(BACK_STACK_ADD_FUNDS);
                screenName1 = "";
            }
            sharedPreference.setMenuBackPosition(0);
            if (mMenuPosList.size() > 0) {
                mMenuPosList.remove(mMenuPosList.size() - 1);
            }
        }
    }

    /**
     * Sends a Button_Tapped event for the For You tab, with nameTap as the tapped item and
     * locationTap as its form, e.g. "settings" and "icon".
     */
    public void sendMixpanelEventForYouTab(String nameTap, String locationTap) {
        new MixpanelGlobalEvents(BottomBarHolderActivity.this).Button_Tapped(null, MixPanelDataFields.ButtonText.for_you.toString(), nameTap, locationTap, MixPanelDataFields.ButtonText.for_you.toString(), null, null);
    }

    /**
     * Sends the same event as sendMixpanelEventForYouTab; the sign-in handler uses it with "sign
     * in" and "text".
     */
    public void sendMixpanelEventForYouTabSignIn(String nameTap, String locationTap) {
        new MixpanelGlobalEvents(BottomBarHolderActivity.this).Button_Tapped(null, MixPanelDataFields.ButtonText.for_you.toString(), nameTap, locationTap, MixPanelDataFields.ButtonText.for_you.toString(), null, null);
    }

    public void showPopup(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.popup_feture_announcement, null, false);
        TextView tv_new_msg = (TextView) popupView.findViewById(R.id.tv_new_msg);
        // The popup is focusable, so it takes touches, and a tap on its message closes it and
        // re-clicks the notification icon.
        final PopupWindow popUp = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popUp.setContentView(popupView);
        tv_new_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp.dismiss();
                mLandingNotification.performClick();
            }
        });
        popUp.showAsDropDown(anchor);
        // Close the announcement automatically after seven seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calling dismiss after a tap has already closed the popup has no effect.
                popUp.dismiss();
            }
        }, 7000);
    }
}
