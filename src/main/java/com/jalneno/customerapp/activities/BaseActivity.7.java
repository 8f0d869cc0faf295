package com.jalneno.customerapp.activities;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.HoroscopesSigninFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.TabFragmentForYou;
import com.jalneno.customerapp.fragments.TarotSuffleFragment;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.OnChangeFragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.OnSetFragmentItem;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import java.util.ArrayList;

public class BaseActivity extends BottomBarHolderActivity
        implements View.OnClickListener, OnChangeFragment, OnSetFragmentItem, OnSetFragment, ActivityCommunicator {
    Context context;
    ImageView mPsychicBarCallButton;
    protected static boolean bool_filterby;
    protected Bundle bundle;
    public static boolean horosNoti;
    public boolean isKrSignUp;
    private Fragment fragment;
    protected PsychicsListFragment psychicsListFragment;
    protected SharedPreference sharedPreference;
    BroadcastReceiver broadcast_addPayment;
    private Gson gson;
    private PsychicListResponseModel.ResultsBean mPsychicDetailsForAccount;
    private String mixPanelNotificationType;
    protected ArrayList<String> toolfilterData = new ArrayList<>();
    protected ArrayList<String> filterData = new ArrayList<>();
    protected ArrayList<String> abilityFilterData = new ArrayList<>();
    protected ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    protected ArrayList<String> stylefilterData = new ArrayList<>();
    protected ArrayList<String> tutorialList = new ArrayList<>();

    /**
     * Logs a bottom-banner button tap to Mixpanel. Type and position are fixed; only the location
     * and the button text vary.
     */
    private void CTATapped(String CTALocation, String CTAText) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        bundle.putString("cta_type", "button");
        bundle.putString("cta_content", CTAText);
        bundle.putString("cta_position", "bottom banner");
        bundle.putString("cta_location", CTALocation);
        Logs.newMixpanelEvent(getApplicationContext(), bundle);
    }

    // Routes a notification deep link to the screen it points at.
    private void onMixPanelNotification(String deepLink) {
        sharedPreference.setIsOptipush(false);
        mPsychicBar.setVisibility(View.GONE);
        TwilioApplication.EmailDeeplink = "";

        // Matching is exact on the whole string, so a link with a trailing slash, query or
        // different case falls through to default. Before routing, the Optipush flag, the psychic
        // bar and any pending email deep link are all reset, whatever case is taken.
        switch (deepLink) {
            case "http://chatapp.example/hot-deals":
                moveHotDeal();
                break;
            case "http://chatapp.example/buypackage_screen_link":
                // A buy-package link with no stored user id sends the user to login with a flag so
                // the purchase can resume there, and this activity finishes. Signed-in users go
                // straight to adding funds.
                if (Validation.isEmptyString(AppPreferences.getTokens(getApplicationContext()).userId)) {
                    // Cleared before finish() so the same notification is not routed again by this
                    // activity.
                    mixPanelNotificationType = null;
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("isfrombuyPackageDeeplink", true);
                    startActivity(intent);
                    finish();
                } else {
                    moveAddFundFragment();
                }
                break;
            case "http://chatapp.example/horoscope_screen_link":
                moveHoroscopepage(true);
                break;
            case "http://chatapp.example/tarot_screen_link":
                moveTarot(false);
                break;
            case "http://chatapp.example/filter_topic_destinylifepath":
                moveFilterPage("Topic", "Destiny & life path");
                break;
            case "http://chatapp.example/filter_topic_loverelationships":
                moveFilterPage("Topic", "Love & relationships");
                break;
            case "http://chatapp.example/filter_topic_careerwork":
                moveFilterPage("Topic", "Career & work");
                break;
            case "http://chatapp.example/filter_ability_medium":
                moveFilterPage("Ability", "Medium");
                break;
            case "http://chatapp.example/filter_ability_empath":
                moveFilterPage("Ability", "Empath");
                break;
            case "http://chatapp.example/filter_ability_dreamanalyst":
                moveFilterPage("Ability", "Dream analyst");
                break;
            case "http://chatapp.example/filter_style_inspirational":
                moveFilterPage("Style", "Inspirational");
                break;
            case "http://chatapp.example/filter_style_straightforward":
                moveFilterPage("Style", "Straightforward");
                break;
            case "http://chatapp.example/filter_style_compassionate":
                moveFilterPage("Style", "Compassionate");
                break;
            case "http://chatapp.example/filter_tool_tarot":
                moveFilterPage("Tool", "Tarot");
                break;
            case "http://chatapp.example/filter_tool_astrology":
                moveFilterPage("Tool", "Astrology");
                break;
            case "http://chatapp.example/filter_tool_numerology":
                moveFilterPage("Tool", "Numerology");
                break;
            default:
                // Only the promo-code link is matched by substring, because its query carries a
                // variable code. The whole link is forwarded so the account setup screen can read
                // the code. Any other unknown link does nothing beyond the resets above.
                if (deepLink.contains("http://chatapp.example/ncpromocode_screen_link?promocode=")) {
                    mixPanelNotificationType = null;
                    Intent intent = new Intent(getApplicationContext(), SetupAccountActivityNC.class);
                    intent.putExtra("dynamic_link", deepLink);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }


    /**
     * Builds the chat screen's extras from the first psychic in the response. It expects at least
     * one result with at least one image, or the get(0) calls throw.
     */
    private void moveChatScreen(PsychicListResponseModel response) {
        StaticVarUtils.logglyScreenIdentifier = "BaseActivity -> HoroscopeBanner";
        Intent intent = new Intent(context, ChatActivity.class);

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
        // The cast assumes images is an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("images",
                (ArrayList<String>) response.results.get(0).images);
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
        context.startActivity(intent);
    }

    /**
     * Resets the hot-deal and featured state and the list filters before showing the For You tab.
     * horosNoti is static, so the flag passed here stays visible to every instance until it is set
     * again.
     */
    public void moveHoroscopepage(boolean fromHoroNotification) {
        getPsychicList(true);
        bundle = new Bundle();
        horosNoti = fromHoroNotification;
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();
        // The psychic bar is shown only outside customer groups 0 and 16. In those groups it keeps
        // whatever visibility it already had, and a notification route has already hidden it.
        if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
            mPsychicBar.setVisibility(View.VISIBLE);
        }
        screenName = "horos";
        replaceFragment(new TabFragmentForYou(), "FOR YOU");
        setViewSelected("FOR YOU");
        setBottomNavVisibility(true);

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Opens tarot inside the For You tab. The flag tells the shuffle screen whether it was reached
     * from the tarot tutorial; notification links pass false.
     */
    private void moveTarot(boolean istarotTutorial) {
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null)
            psychicsListFragment.clearFilterData();
        screenName = "tarot";
        TarotSuffleFragment tarotSuffleFragment = new TarotSuffleFragment();
        tarotSuffleFragment.isFromTarotTutorial = istarotTutorial;
        replaceFragment(tarotSuffleFragment, "FOR YOU");
        setViewSelected("FOR YOU");
        setBottomNavVisibility(true);

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Opens the daily horoscope for the given sign and always shows the psychic bar, with no
     * customer-group check. The sign is upper-cased first, for example "leo" becomes "LEO".
     */
    private void SpecificHoroscope(String signName) {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        mPsychicBar.setVisibility(View.VISIBLE);
        setFragment(1, getResources().getString(R.string.Daily_horoscope), signName.toUpperCase(), false);
        clearPushCredential();
        mixPanelNotificationType = null;
    }

    private void WeeklyHoroscopepage() {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();

        // Customers in groups 0 or 16 get the horoscope sign-in screen, with the bottom bar
        // hidden. The "horoscope" value tells it which page to open afterwards. Other groups see
        // the weekly reading for their stored sign.
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            bundle.putString("horoscope", "WeeklyHoroscopepage");
            setViewSelected("FOR YOU");
            fragment = new HoroscopesSigninFragment();
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        } else {
            mPsychicBar.setVisibility(View.VISIBLE);
            setFragment(1, getResources().getString(R.string.Weekly_horoscope), sharedPreference.getHoroSign().toUpperCase(), false);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    private void MonthlyHoroscopepage() {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();

        // Same group split as the weekly page. "MonthlyHoroscopepage" marks the page to return to
        // after sign-in.
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            bundle.putString("horoscope", "MonthlyHoroscopepage");
            setViewSelected("FOR YOU");
            fragment = new HoroscopesSigninFragment();
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        } else {
            mPsychicBar.setVisibility(View.VISIBLE);
            setFragment(1, getResources().getString(R.string.Monthly_horoscope), sharedPreference.getHoroSign().toUpperCase(), false);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    private void LoveHoroscopepage() {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();

        // Same group split as the weekly page. "LoveHoroscopepage" marks the page to return to
        // after sign-in.
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            bundle.putString("horoscope", "LoveHoroscopepage");
            setViewSelected("FOR YOU");
            fragment = new HoroscopesSigninFragment();
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        } else {
            mPsychicBar.setVisibility(View.VISIBLE);
            setFragment(1, getResources().getString(R.string.love_horoscope), sharedPreference.getHoroSign().toUpperCase(), false);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    private void YearlyHoroscopepage() {
        getPsychicList(true);
        bundle = new Bundle();
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        if (psychicsListFragment != null) psychicsListFragment.clearFilterData();

        // Same group split as the weekly page. "YearlyHoroscopepage" marks the page to return to
        // after sign-in.
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            bundle.putString("horoscope", "YearlyHoroscopepage");
            setViewSelected("FOR YOU");
            fragment = new HoroscopesSigninFragment();
            replaceFragment(fragment, "FOR YOU", bundle);
            setBottomNavVisibility(false);
        } else {
            mPsychicBar.setVisibility(View.VISIBLE);
            setFragment(1, getResources().getString(R.string.Yearly_horoscope), sharedPreference.getHoroSign().toUpperCase(), false);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    private void moveFilterPage(String identifier, String filter) {
        // Records that the list is being filtered from a deep link before the new list fragment is
        // built.
        sharedPreference.setDepplinkFilterValue(true);
        // Fresh lists are assigned rather than reusing the old ones, so any list handed out
        // earlier through a bundle keeps its contents. Only the single category named by
        // identifier gets one entry; the other four stay empty.
        toolfilterData = new ArrayList<>();
        filterData = new ArrayList<>();
        abilityFilterData = new ArrayList<>();
        pricefilterData = new ArrayList<>();
        stylefilterData = new ArrayList<>();
        bool_filterby = true;

        filterData.clear();
        abilityFilterData.clear();
        toolfilterData.clear();
        pricefilterData.clear();
        stylefilterData.clear();
        // Identifier matching ignores case. An identifier outside Topic, Ability, Tool and Style
        // leaves all lists empty, and the list still opens.
        if (identifier.equalsIgnoreCase("Topic")) {
            filterData.add(filter);
        } else if (identifier.equalsIgnoreCase("Ability")) {
            abilityFilterData.add(filter);
        } else if (identifier.equalsIgnoreCase("Tool")) {
            toolfilterData.add(filter);
        } else if (identifier.equalsIgnoreCase("Style")) {
            stylefilterData.add(filter);
        }

        if (bool_filterby) {
            PsychicsListFragment psychicsListFragment = new PsychicsListFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("filterdata", filterData);
            bundle.putStringArrayList("abfilterdata", abilityFilterData);
            bundle.putStringArrayList("toolfilterdata", toolfilterData);
            // The price filter holds FilterByPriceBeen objects, not strings, so it goes in as a
            // Serializable; the receiver has to read it back the same way.
            bundle.putSerializable("pricefilterdata", pricefilterData);
            bundle.putStringArrayList("stylefilterdata", stylefilterData);
            // The "itendifier" key is spelled this way here, and the reader must use the same
            // spelling to find it.
            bundle.putString("itendifier", identifier);
            bundle.putBoolean("filterby", bool_filterby);
            // The same bundle replaces the activity's intent extras as well as becoming the
            // fragment arguments, so a later read of getIntent() sees this deep-link filter
            // instead of whatever launched the activity.
            getIntent().replaceExtras(bundle);
            psychicsListFragment.setArguments(bundle);

            replaceFragment(psychicsListFragment, "All Psycics List", bundle);
            setBottomNavVisibility(true);
        } else {
            psychicsListFragment = PsychicsListFragment.newInstance(false);
            setViewSelected("All Psycics List");
            setBottomNavVisibility(true);
        }

        clearPushCredential();
        mixPanelNotificationType = null;
    }

    private void moveHotDeal() {
        // Three outcomes. A signed-in user outside group 16 gets the hot-deal list. A signed-out
        // user in group 0 is sent to login. Every other mix, such as signed out in group 16, only
        // clears the notification type.
        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)
                && sharedPreference.getCustGroup() != 16) {
            getRecentChatCount();
            sharedPreference.setFeaturedOptionActive(true);
            StaticVarUtils.isHotDeal = true;

            setViewSelected("All Psycics List");
            setBottomNavVisibility(true);
            clearPushCredential();

            // The broadcast is scoped to this app's package, so only this app's receivers for
            // "hotDealFilter" get it.
            Intent hotDealIntent = new Intent("hotDealFilter");
            if (getApplicationContext() != null) {
                hotDealIntent.setPackage(getApplicationContext().getPackageName());
                sendBroadcast(hotDealIntent);
            }
        } else if (Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)
                && sharedPreference.getCustGroup() == 0) {
            Intent hotDealIntent = new Intent(BaseActivity.this, LoginActivity.class);
            hotDealIntent.putExtra("isHotDeal", true);
            startActivity(hotDealIntent);
            finish();
        }

        mixPanelNotificationType = null;
    }

    private void moveNewPsychicsTap() {
        getRecentChatCount();
        sharedPreference.setFeaturedOptionActive(true);
        StaticVarUtils.isHotDeal = false;

        PsychicsListFragment psychicsListFragment = new PsychicsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromNewPsychics", true);

        // Tab position 0 is used when a user id is stored and 1 when it is not, for example 1
        // right after sign-out.
        if (!Validation.isEmptyString(AppPreferences.getTokens(BaseActivity.this).userId)) {
            bundle.putInt("NewPsychicsTapPosition", 0);
        } else {
            bundle.putInt("NewPsychicsTapPosition", 1);
        }
        psychicsListFragment.setArguments(bundle);

        replaceFragment(psychicsListFragment, "All Psycics List", bundle);
        setBottomNavVisibility(true);
        clearPushCredential();
        mixPanelNotificationType = null;
    }

    /**
     * Sends the chosen psychic to new-customer account setup as JSON, clearing activities above
     * it. isKrSignUp is read into the intent first and only reset afterwards, so the flag applies
     * to this one launch only.
     */
    public void getPsychic() {
        String result_JSON = gson.toJson(mPsychicDetailsForAccount);
        Intent intent = new Intent(context, SetupAccountActivityNC.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("psychic_details", result_JSON);
        intent.putExtra("isNewNcFlow", 2);
        intent.putExtra("nc_confirmation_type", 1);
        intent.putExtra("promoCode", TwilioApplication.promoCode);
        intent.putExtra("isKrSignUp", isKrSignUp);
        intent.putExtra("screen_identifire", "createAcc");
        StaticVarUtils.isSelected = false;
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        isKrSignUp = false;
    }

    /**
     * Rebuilds the tutorial sequence shown after login. The list order is the order the tutorials
     * are shown in.
     */
    private void setLoginTutorialDataArrayList() {
        if (!tutorialList.isEmpty()) {
            tutorialList.clear();
        }
        tutorialList.add("UpdateAppPrompt");
        tutorialList.add("LoyaltyNonKRTutorial");
        tutorialList.add("NavigationTutorial");
        tutorialList.add("PsychicAlerts");
        tutorialList.add("KarmaRewards");
    }

    /**
     * The create-account sequence omits the loyalty tutorial and shows KarmaRewards before
     * PsychicAlerts, the reverse of the login order.
     */
    private void setCreateAccountTutorialDataArrayList() {
        if (!tutorialList.isEmpty()) {
            tutorialList.clear();
        }
        tutorialList.add("UpdateAppPrompt");
        tutorialList.add("NavigationTutorial");
        tutorialList.add("KarmaRewards");
        tutorialList.add("PsychicAlerts");
    }

    private void setBroadcastAddPayment(String broadcast) {
        // Each call replaces the stored receiver reference. Any receiver registered earlier is not
        // unregistered here, so only the latest one can be unregistered through this field.
        broadcast_addPayment = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Resumes a pending horoscope callback once the payment broadcast arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The callback_from_horos identifier is compared ignoring case. With any
                        // other identifier, or none, the broadcast does nothing.
                        if (StaticVarUtils.callHandlerIdentifier != null &&
                                StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("callback_from_horos")) {
                            mPsychicBarCallButton.performClick();
                        }
                    }
                }, 200);
            }
        };
        registerReceiver(broadcast_addPayment, new IntentFilter(broadcast));
    }
}
