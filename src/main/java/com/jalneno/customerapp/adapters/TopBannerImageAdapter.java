/*
 * Shows one banner image per pager page and turns a tap on it into in-app navigation.
 * instantiateItem inflates the page, picks the offer image with channelId 12 for that position,
 * loads it with Picasso and attaches a click listener. The listener logs an analytics event and
 * then dispatches on the offer's deeplinkScreen string. Navigation goes through the host activity
 * (fragment replacement, bottom-bar state) or straight into the PsychicsListFragment passed in,
 * whose count, view pager and scroll view it drives. Unknown, null or failing deep links all end
 * in sedDefaultView, which resets the psychic list and scrolls it to the top.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.fragments.DailyHoroscopeFragment;
import com.jalneno.customerapp.fragments.HoroscopesSigninFragment;
import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.TabFragmentForYou;
import com.jalneno.customerapp.fragments.TarotSuffleFragment;
import com.jalneno.customerapp.models.response_model.GetEcBannerResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.HoroscopeTypeEnum;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.Validation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Description: Pager adapter showing the top banners on the psychic list screen; tapping a banner opens its deep-link screen.
 */

public class TopBannerImageAdapter extends PagerAdapter {

    /**
     * Customer id, read again from the AppPreferences tokens on every instantiateItem; the
     * psychicList branch and sedDefaultView test whether it is empty.
     */
    public String custId = "";
    /**
     * Host activity. The constructor casts to BottomBarHolderActivity, so the adapter must be
     * built with one, and click handling also casts it to BaseActivity.
     */
    private BottomBarHolderActivity context;
    /**
     * Shared by all pages: strurl holds the URL set by the latest instantiateItem, and promoCode
     * and DeepLinkScreen are overwritten on each tap.
     */
    private String strurl, promoCode, DeepLinkScreen;
    private GetEcBannerResponseModel responseModel;
    private LayoutInflater inflater;
    private SharedPreference sharedPreference;
    private PsychicsListFragment psychicsListFragment;

    /**
     * Only stores references; nothing is loaded until the pager asks for pages.
     */
    public TopBannerImageAdapter(Activity activity, GetEcBannerResponseModel responseModel_, PsychicsListFragment psychicsListFragment_) {
        context = (BottomBarHolderActivity) activity;
        responseModel = responseModel_;
        psychicsListFragment = psychicsListFragment_;
        inflater = LayoutInflater.from(activity);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the layout returned by instantiateItem, so removing it as a View
        // undoes the addView made there.
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        // The page count comes from the response's totalCount rather than the size of custOffers,
        // and each position is used as an index into custOffers.
        return responseModel.totalCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.top_banner_image_slideing, container, false);
        // A new SharedPreference is created for each page; the click handler reads the customer
        // group from it.
        sharedPreference = new SharedPreference(context);
        custId = AppPreferences.getTokens(context).userId;
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_banner);
        // With no offers the page is still inflated and added, just without a loaded image.
        if (responseModel != null && responseModel.custOffers != null && responseModel.custOffers.size() != 0) {
            if (responseModel.custOffers.get(position).offerImages != null) {
                for (int i = 0; i < responseModel.custOffers.get(position).offerImages.size(); i++) {
                    // Only the first image with channelId 12 is used, since the loop breaks after
                    // it; a page without one gets no Picasso load.
                    if (responseModel.custOffers.get(position).offerImages.get(i).channelId == 12) {
                        strurl = responseModel.custOffers.get(position).offerImages.get(i).imageFileName;
                        final String pageUrl = strurl;
                        // The first load fills the view; on success the same URL is loaded again
                        // with the current drawable as placeholder, so the image stays shown while
                        // that request runs. Load errors are ignored.
                        Picasso.with(context).load(strurl)
                                .into(imageView, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Picasso.with(context).load(pageUrl)
                                                .placeholder(imageView.getDrawable())
                                                .into(imageView);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                        break;
                    }
                }
            }
        }
        // The layout is inserted at index 0 of the container, and the same layout is returned
        // below as the page key.
        container.addView(imageLayout, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged before any navigation, with the file name taken from strurl
                // and the top-slot banner position.
                new MixpanelGlobalEvents(context).Banner_Clicked(null, MixPanelDataFields.ScreenTitle.AllPsychicList.toString(), MixPanelDataFields.getFileName(strurl),
                        MixPanelDataFields.getKr(sharedPreference), MixPanelDataFields.BannerPosition.TopSlot.toString());

                // Any exception during dispatch, for example a position with no matching offer,
                // falls back to sedDefaultView.
                try {
                    DeepLinkScreen = responseModel.custOffers.get(position).deeplinkScreen;
                    promoCode = responseModel.custOffers.get(position).promoCode;
                    if (DeepLinkScreen != null) {
                        // Deep-link names are matched ignoring case, so "HOROSCOPE" takes the
                        // horoscope branch.
                        if (DeepLinkScreen.equalsIgnoreCase("addFundsBuypackage")) {
                            // Both branches pass promoCode on, so a null code reaches
                            // moveAddFundFragmentBanner unchanged.
                            if (promoCode != null) {
                                ((BaseActivity) context).moveAddFundFragmentBanner(promoCode);
                            } else {
                                ((BaseActivity) context).moveAddFundFragmentBanner(promoCode);
                            }
                        } else if (DeepLinkScreen.equalsIgnoreCase("horoscope")) {
                            // The For You tab fragment is set first, then HoroscopFrag replaces
                            // the content with the horoscope screen.
                            TabFragmentForYou fragment = new TabFragmentForYou();
                            ((BaseActivity) context).setFragmentItem(fragment);
                            HoroscopFrag();
                        } else if (DeepLinkScreen.equalsIgnoreCase("karmaRewards")) {
                            // Only groups 18, 16 and 17 navigate here; for any other group the tap
                            // does nothing.
                            if (sharedPreference.getCustGroup() == 18) {
                                ((BaseActivity) context).moveKarmaDashboardScreen();
                            } else if (sharedPreference.getCustGroup() == 16 || sharedPreference.getCustGroup() == 17) {
                                ((BaseActivity) context).moveNewKarmaScreen();
                            }
                        } else if (DeepLinkScreen.equalsIgnoreCase("psychicList")) {
                            // Same steps as sedDefaultView: reset count to 0, rebuild the pager
                            // with 1, then scroll to the top.
                            psychicsListFragment.count = 0;
                            if (Validation.isEmptyString(custId)) {
                                psychicsListFragment.initViewPager(1);
                                psychicsListFragment.mNestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                            } else {
                                psychicsListFragment.initViewPager(1);
                                psychicsListFragment.mNestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                            psychicsListFragment.mNestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                        } else if (DeepLinkScreen.equalsIgnoreCase("tarot")) {
                            TabFragmentForYou fragment = new TabFragmentForYou();
                            ((BaseActivity) context).setFragmentItem(fragment);
                            // After the tab is set, the tarot shuffle screen replaces the content
                            // under the "FOR YOU" tag.
                            Fragment mFrag = TarotSuffleFragment.newInstance();
                            context.replaceFragment(mFrag, "FOR YOU");
                        } else if (DeepLinkScreen.equalsIgnoreCase("HotDeals")) {
                            // Groups 0 and 16 get no action for this link.
                            if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                                psychicsListFragment.count = 0;
                                psychicsListFragment.initViewPager(1);
                                // The Handler is created on the click thread, so one second after
                                // the pager is rebuilt the app bar is collapsed on that same
                                // thread.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        psychicsListFragment.appBarLayout.setExpanded(false);
                                    }
                                }, 1000);
                                psychicsListFragment.mNestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        } else if (DeepLinkScreen.equalsIgnoreCase("MyReadings")) {
                            if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                                // The static position is set before the Reading Fragment tab is
                                // selected and the bottom navigation shown.
                                MyReadingsFragment.position = 1;
                                context.setViewSelected("Reading Fragment");
                                context.setBottomNavVisibility(true);
                            }
                        } else {
                            sedDefaultView();
                        }

                    } else {
                        sedDefaultView();
                    }
                } catch (Exception e) {
                    sedDefaultView();
                }


            }
        });
        return imageLayout;

    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, so a view matches only the object it was
        // returned as.
        return view.equals(object);
    }

    /**
     * Calls getPsychicList(true) on the activity first, then branches on customer group: groups 0
     * and 16 get HoroscopesSigninFragment with a logged "horoscope" event, others get
     * DailyHoroscopeFragment after the psychic bar is shown. Both paths end by showing back and
     * hiding the settings button.
     */
    void HoroscopFrag() {
        Bundle bundle = new Bundle();
        ((BaseActivity) context).getPsychicList(true);
        SharedPreference prefs = new SharedPreference(context);
        if (prefs.getCustGroup() == 0 || prefs.getCustGroup() == 16) {
            bundle.putString("horoscope", "DailyHoroscope");
            Logs.logEvent(context, bundle);
            Fragment fragment = new HoroscopesSigninFragment();
            fragment.setArguments(bundle);
            context.replaceFragment(fragment, "FOR YOU");
        } else {
            ((BaseActivity) context).mPsychicBar.setVisibility(View.VISIBLE);
            Fragment fragment = new DailyHoroscopeFragment();
            // With a stored sign the bundle carries the upper-cased sign, the daily type values
            // and the horosNoti flag; without one the fragment still receives the bundle set just
            // below.
            if (prefs.getHoroSign() != null) {
                bundle.putString("position", prefs.getHoroSign().toUpperCase());
                bundle.putString("horoscope_type", context.getResources().getString(R.string.Daily_horoscope));
                bundle.putString("horoDataType", String.valueOf(HoroscopeTypeEnum.Today));
                bundle.putBoolean("isOptipush", BaseActivity.horosNoti);
                fragment.setArguments(bundle);
            }
            fragment.setArguments(bundle);
            context.replaceFragment(fragment, "FOR YOU");
        }
        context.setBackVisivility(true);
        context.settingButtonHide(true);
    }

    /**
     * Opens AddFundFragment with the promoCode from the latest tap and ispromo_banner true,
     * replacing the current fragment with a null tag.
     */
    public void moveAddFundFragment() {
        Fragment fragment = new AddFundFragment();
        Bundle bundle = new Bundle();
        bundle.putString("promocode", promoCode);
        bundle.putBoolean("ispromo_banner", true);
        fragment.setArguments(bundle);
        context.replaceFragment(fragment, null);
    }

    /**
     * Fallback for every unmatched, null or failing deep link; both custId branches run the same
     * rebuild, and the list ends scrolled to the top.
     */
    void sedDefaultView() {
        psychicsListFragment.count = 0;
        if (Validation.isEmptyString(custId)) {
            psychicsListFragment.initViewPager(1);
            psychicsListFragment.mNestedScrollView.fullScroll(ScrollView.FOCUS_UP);
        } else {
            psychicsListFragment.initViewPager(1);
            psychicsListFragment.mNestedScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        psychicsListFragment.mNestedScrollView.fullScroll(ScrollView.FOCUS_UP);
    }


}
