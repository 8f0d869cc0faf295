package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.adapters.EC_FavorateAdapter;
import com.jalneno.customerapp.adapters.EC_VideoBiosAdapter;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.adapters.TopBannerImageAdapter;
import com.jalneno.customerapp.customs.ShadowTransformerFav;
import com.jalneno.customerapp.customs.ShadowTransformerVideoBios;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.FavoriteListRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.VideoBiosRequestModel;
import com.jalneno.customerapp.models.response_model.FevPsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.GetEcBannerResponseModel;
import com.jalneno.customerapp.models.response_model.GetNcBannerResponseModel;
import com.jalneno.customerapp.models.response_model.VideoBiosResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetFavListRequest;
import com.jalneno.customerapp.requests.GetNcBannerRequest;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.GetVideoBiosRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class PsychicsListFragment extends Fragment implements DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicApiListner, View.OnClickListener, PsychicStatusListener {
    public static String previousidentifier;
    public static boolean isJoinKr = false;
    public boolean isVideoBios = false;
    public FevPsychicListResponseModel mFevresponse;
    public SharedPreference sharedPreference;
    public CircleIndicator circleIndicator;
    public ViewPager topbannerPagger;
    public PsychicListAdapter recyclerView_Adapter;
    public String custId = "";
    public String searchText = "";
    public String upcomingReadingExtIds = "";
    public String sortBy = "";
    public String sortByText = "";
    public int resultType = 1;
    public int appId = 0;
    public int extId = 0;
    public String subject = "";
    public String ability = "";
    public String tool = "";
    public String style = "";
    public String price = "";
    public String isNewPsychics = "";
    public ImageView iv_banner_top;
    Activity context;
    ViewPager ec_no_video_bios_viewpager, ec_no_fav_viewPager;
    EC_FavorateAdapter m_ec_fav_Adapter;
    EC_VideoBiosAdapter m_eEc_videoBiosAdapter;
    PsychicListRequestModel.SearchOptionsBean mSearchOptionsBean;
    boolean callbackFromFav;
    private VideoBiosResponseModel BiosResponseModel;
    private String strurl;
    private LinearLayout heart_ll_layout;
    private LinearLayout heart_text_ll_layout;
    private ProgressBarHandler progressBarHandler;
    private String mFevExtId;
    private boolean isFavorite;
    private boolean isFevListCall;
    private PsychicListResponseModel.ResultsBean mPsychicDetailsForAccount;
    private boolean mBackgroundCount;
    private boolean isWithoutLogin = false;
    private String eventBannerNameTop;
    private FrameLayout ec_no_favorites_2;
    private FrameLayout ec_no_video_bios;
    private FrameLayout cardview_fav_reading;
    private Handler handler;
    boolean isCTATypeBanner = false;
    private int totalCount = 0;
    private String sortfevBy = "";
    boolean isKrSignUp = false;
    boolean isNcLead = false;

    private GetEcBannerResponseModel ecBannerresponse;
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    private int id = 0;
    private long mLastClickTime2 = 0L;

    /**
     * Resolves the sort order and then reloads the list. previousidentifier is static and must be
     * non-null before this runs, since it is compared with equalsIgnoreCase.
     */
    private void getPsycnicFilter(String identifier, String sortyType) {

        TextView tv_title;
        // Without a login the title lives in the toolbar view, not in the regular title view.
        if (isWithoutLogin) {
            tv_title = getActivity().findViewById(R.id.tv_toolbartitle);
        } else {
            tv_title = getActivity().findViewById(R.id.tv_title);
        }
        // A price or rating label stored in previousidentifier is sticky: it overrides the
        // sortyType passed in and puts that label in the title. Only when no such label is stored
        // are the caller's sort and identifier adopted.
        if (previousidentifier.equalsIgnoreCase("Price: High to Low")) {
            sortBy = "HighPrice";
            tv_title.setText(previousidentifier);
        } else if (previousidentifier.equalsIgnoreCase("Price: Low to High")) {
            sortBy = "LowPrice";
            tv_title.setText(previousidentifier);
        } else if (previousidentifier.equalsIgnoreCase("Rating: High to Low")) {
            sortBy = "HighStarRating";
            tv_title.setText(previousidentifier);
        } else if (previousidentifier.equalsIgnoreCase("Rating: Low to High")) {
            sortBy = "LowStarRating";
            tv_title.setText(previousidentifier);
        } else {
            sortBy = sortyType;
            previousidentifier = identifier;
        }
        getPsychicList();

    }

    /**
     * Opens account setup only when getPsychicDataForCreateAccount has already picked a psychic.
     * Until then this does nothing.
     */
    private void getPsychic() {
        // A DiscountedRate sort clears the hot-deal flag before leaving this screen.
        if (sortBy.equalsIgnoreCase("DiscountedRate")) {
            StaticVarUtils.isHotDeal = false;
        }

        if (mPsychicDetailsForAccount != null) {
            StaticVarUtils.isSelected = false;
            // The CTA event is sent once per banner tap, because the flag is reset straight after.
            if (isCTATypeBanner) {
                CTA_TappedNcOffer("psychic vela / create an account");
                isCTATypeBanner = false;
            }
            Gson gson = new Gson();
            String strObject = gson.toJson(mPsychicDetailsForAccount);
            Intent i = new Intent(context, SetupAccountActivityNC.class);
            // NEW_TASK with CLEAR_TOP starts setup on top of any existing copy of that activity in
            // the task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("psychic_details", strObject);
            i.putExtra("promoCode", TwilioApplication.promoCode);
            i.putExtra("isNewNcFlow", 2);
            i.putExtra("nc_confirmation_type", 1);
            i.putExtra("isKrSignUp", isKrSignUp);
            i.putExtra("isNcLead", isNcLead);
            i.putExtra("screen_identifire", "createAcc");
            // The static isJoinKr flag is set only for the KR sign-up path and is never cleared
            // here.
            if (isKrSignUp) {
                isJoinKr = true;
            }
            context.startActivity(i);
            context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    /**
     * Asks for the first page of 10 results sorted by LowPrice, so the pick is the cheapest
     * qualifying psychic among those ten.
     */
    private void getPsychicDataForCreateAccount() {

        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(custId, searchText, upcomingReadingExtIds, "LowPrice",
                mSearchOptionsBean, resultType, appId, extId, 0, 10, sortByText);

        GetPsychicsListRequest.getInstance().send(getContext(), psychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel response) {
                if (response.results != null) {
                    for (int i = 0; i < response.results.size(); i++) {
                        // Takes the first result that is Available, not on hiatus and has a
                        // non-zero discount price for its group. If none qualifies,
                        // mPsychicDetailsForAccount keeps its previous value, which starts as
                        // null.
                        if (response.results.get(i).lineStatus.equalsIgnoreCase("Available") && !response.results.get(i).onHiatus && PsychicsDiscountPrice.getDiscountPrice(response.results.get(i).groupId) != 0.0f) {
                            mPsychicDetailsForAccount = response.results.get(i);
                            break;
                        }
                    }
                }
            }

            // A failure leaves any earlier pick in place.
            @Override
            public void onFailure(int errorCode, VolleyError error) {
            }
        });


    }





    /**
     * Chooses which NC banner request to send, based on how often the app has gone to the
     * background.
     */
    public void getNCBanner() {
        try {

            // A count of 3 or more sends the request with the background flag set; 0 to 2 sends it
            // without.
            if (sharedPreference.getNcBannerBackgroundCount() > 2) {
                mBackgroundCount = true;
            } else {
                mBackgroundCount = false;
            }
            Log.e("IsFromNCBanner", "" + sharedPreference.getNcBannerBackgroundCount());

            GetNcBannerRequest.getInstance().send(getActivity(), mBackgroundCount, new Listener<GetNcBannerResponseModel>() {
                @Override
                public void onSuccess(GetNcBannerResponseModel model) {
                    if (model != null) {
                        if (model.images.size() != 0) {
                            for (int i = 0; i < model.images.size(); i++) {
                                // The first image with this channel and the NC_Homepage
                                // description wins, and return stops the search. It also sets the
                                // promo code used by the list adapter and by account setup. If no
                                // image matches, the banner is left unchanged.
                                if (model.images.get(i).channelID == 12
                                        && model.images.get(i).descriptionType.equalsIgnoreCase("NC_Homepage")) {
                                    strurl = model.images.get(i).httpsImageUrl;
                                    TwilioApplication.promoCode = model.ncBannerPromoCode;
                                    recyclerView_Adapter.mPromoCode = TwilioApplication.promoCode;
                                    eventBannerNameTop = model.ncBannerName;
                                    showBanner();
                                    return;
                                }
                            }
                        } else {
                            // An empty image list or a failed request falls back to the bundled
                            // static banner.
                            showSaticBanner(true);
                        }
                    } else {
                        showSaticBanner(true);
                    }
                }

                @Override
                public void onFailure(int errorCode, VolleyError error) {
                    showSaticBanner(true);
                }
            });
        } catch (Exception e) {
            progressBarHandler.hide();
            e.printStackTrace();
        }

    }

    /**
     * true shows the accurate_guidance image; false shows the tarot banner.
     */
    private void showSaticBanner(boolean isTarotText) {
        iv_banner_top.setVisibility(View.VISIBLE);
        if (isTarotText) {
            iv_banner_top.setImageResource(R.drawable.accurate_guidance);
        } else {
            iv_banner_top.setImageResource(R.drawable.tarot_banner);
        }

    }

    /**
     * With an EC banner response, pages are rotated through a ViewPager. Without one, the single
     * strurl image is loaded.
     */
    private void showBanner() {
        if (ecBannerresponse != null) {
            topbannerPagger.setAdapter(new TopBannerImageAdapter(context, ecBannerresponse, this));
            NUM_PAGES = ecBannerresponse.totalCount;
            // The indicator is hidden whatever the page count.
            if (NUM_PAGES == 1) {
                circleIndicator.setVisibility(View.GONE);
            } else {
                circleIndicator.setVisibility(View.GONE);
            }

            // A total count of 0 shows the tarot image. NUM_PAGES is then set to 1 so the modulo
            // below never divides by zero.
            if (NUM_PAGES == 0) {
                iv_banner_top.setImageResource(R.drawable.tarot_banner);
                iv_banner_top.setVisibility(View.VISIBLE);
                NUM_PAGES = 1;
            }
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // Wraps back to the first page. With 3 pages the order is 0, 1, 2, 0 and so
                    // on.
                    currentPage = (currentPage + 1) % NUM_PAGES;
                    topbannerPagger.setCurrentItem(currentPage);
                }
            };
            // Each call starts a new Timer that is not kept or cancelled here. It fires
            // immediately, then every 6000 ms.
            Timer swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread. Posting to the Handler moves the
                    // page change to the thread that created it, where views may be touched.
                    handler.post(Update);
                }
            }, 0, 6000);
        } else {
            // Once the first load succeeds, the image is requested again with the current drawable
            // as placeholder, so the view does not blank between loads.
            Picasso.with(context).load(strurl).into(iv_banner_top, new Callback() {
                @Override
                public void onSuccess() {
                    Picasso.with(context).load(strurl).placeholder(iv_banner_top.getDrawable()).into(iv_banner_top);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Favorites are always fetched with the MyFavorite sort.
     */
    private void getFavData() {
        sortfevBy = "MyFavorite";
        getFavoriteList();
    }

    private void getFavoriteList() {
        ProgressBarHandler progressBarHandlerfav = new ProgressBarHandler(getContext());
        progressBarHandlerfav.show();
        FavoriteListRequestModel.SearchOptionsBean optionsBean = new FavoriteListRequestModel.SearchOptionsBean
                (subject, ability, tool, style, price, isNewPsychics);


        // Requests the first 13 favorites, starting at offset 0.
        FavoriteListRequestModel psychicListRequestModel = new FavoriteListRequestModel(custId, searchText, upcomingReadingExtIds, sortfevBy,
                optionsBean, resultType, appId, extId, 0, 13, sortByText);

        GetFavListRequest.getInstance().send(getContext(), psychicListRequestModel, new Listener<FevPsychicListResponseModel>() {
            @Override
            public void onSuccess(FevPsychicListResponseModel response) {
                progressBarHandlerfav.hide();
                cardview_fav_reading.setVisibility(View.GONE);
                ec_no_fav_viewPager.setVisibility(View.VISIBLE);
                heart_ll_layout.setVisibility(View.GONE);
                heart_text_ll_layout.setVisibility(View.GONE);
                mFevresponse = response;
                isFevListCall = true;
                setFevData(response, true);
                // Builds a comma-separated list of extIds, for example "12,34,56". It appends to
                // whatever mFevExtId already holds, so repeated loads add to the same string
                // before the status lookup.
                for (int i = 0; i < response.results.size(); i++) {
                    if (Validation.isEmptyString(mFevExtId)) {
                        mFevExtId = String.valueOf(response.results.get(i).extId);
                    } else {
                        mFevExtId += "," + String.valueOf(response.results.get(i).extId);
                    }
                }
                // Psychic status is fetched only after mFevExtId has been filled.
                getGetPsychicStatus();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandlerfav.hide();
            }
        });


    }

    /**
     * isScroll true replaces the adapter contents. false leaves the adapter as it is and only
     * refreshes the pager.
     */
    private void setFevData(FevPsychicListResponseModel results, boolean isScroll) {
        if (results.results.size() != 0) {
            if (isScroll) {
                m_ec_fav_Adapter.mData.clear();
            }

            for (FevPsychicListResponseModel.ResultsBean result : results.results) {
                try {
                    // Only entries flagged as favorites become cards. Exceptions from a single
                    // card are swallowed so the rest still load.
                    if (result.isFavorite) {
                        if (isScroll) {
                            m_ec_fav_Adapter.addCardItem(result, TwilioApplication.tempRunExtId);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // The current page is read before the adapter is reset, so the same position can be
            // restored afterwards.
            final int finalTemp = ec_no_fav_viewPager.getCurrentItem();
            // The pager is rebuilt 100 ms later rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardview_fav_reading.setVisibility(View.GONE);
                    ec_no_fav_viewPager.setVisibility(View.VISIBLE);
                    heart_ll_layout.setVisibility(View.GONE);
                    heart_text_ll_layout.setVisibility(View.GONE);
                    ec_no_favorites_2.setVisibility(View.VISIBLE);
                    ShadowTransformerFav mShadowTransformer = new ShadowTransformerFav(ec_no_fav_viewPager, m_ec_fav_Adapter);
                    ec_no_fav_viewPager.setAdapter(m_ec_fav_Adapter);
                    ec_no_fav_viewPager.setPageTransformer(false, mShadowTransformer);
                    ec_no_fav_viewPager.setOffscreenPageLimit(0);
                    // If enabling scaling throws, the transformer falls back to no scaling.
                    try {
                        mShadowTransformer.enableScaling(true);
                    } catch (Exception e) {
                        mShadowTransformer.enableScaling(false);
                    }
                    ec_no_fav_viewPager.setCurrentItem(finalTemp, true);
                    callbackFromFav = false;
                }
            }, 100);
        } else if (results.results.size() == 0) {
            cardview_fav_reading.setVisibility(View.VISIBLE);
            ec_no_fav_viewPager.setVisibility(View.GONE);
            heart_ll_layout.setVisibility(View.VISIBLE);
            heart_text_ll_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests up to 50 psychics that have video bios, with no sort order.
     */
    public void getVideoBiosList() {
        progressBarHandler.show();

        VideoBiosRequestModel.SearchOptionsBean optionsBean =
                new VideoBiosRequestModel.SearchOptionsBean(subject, ability, tool, style, price, isNewPsychics, "true");

        VideoBiosRequestModel psychicListRequestModel = new VideoBiosRequestModel(custId, searchText, upcomingReadingExtIds, "",
                optionsBean, resultType, appId, extId, 0, 50, sortByText);


        GetVideoBiosRequest.getInstance().send(getContext(), psychicListRequestModel, new Listener<VideoBiosResponseModel>() {
            @Override
            public void onSuccess(VideoBiosResponseModel response) {
                progressBarHandler.hide();
                BiosResponseModel = response;
                isVideoBios = true;
                setVideoBiosData(response, true);
                // Appends these extIds to the same comma-separated mFevExtId used by favorites.
                for (int i = 0; i < response.results.size(); i++) {
                    if (Validation.isEmptyString(mFevExtId)) {
                        mFevExtId = String.valueOf(response.results.get(i).extId);
                    } else {
                        mFevExtId += "," + String.valueOf(response.results.get(i).extId);
                    }
                }
                // Records when the bios arrived, using elapsed realtime so that clock changes do
                // not affect it.
                mLastClickTime2 = SystemClock.elapsedRealtime();
                getGetPsychicStatus();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Does nothing for an empty result, so the previous layout stays visible.
     */
    public void setVideoBiosData(VideoBiosResponseModel results, boolean isScroll) {

        if (results.results.size() != 0) {
            if (isScroll) {
                m_eEc_videoBiosAdapter.mData.clear();
            }
            for (VideoBiosResponseModel.ResultsBean result : results.results) {
                try {
                    if (isScroll) {
                        m_eEc_videoBiosAdapter.addCardItem(result, TwilioApplication.tempRunExtId);
                    }
                } catch (Exception e) {
                }
            }
            // Keeps the current page so it survives the adapter being set again below.
            final int finalTemp = ec_no_video_bios_viewpager.getCurrentItem();
            cardview_fav_reading.setVisibility(View.GONE);
            // The favorites pager and its container are hidden so that only the video-bios pager
            // shows.
            ec_no_fav_viewPager.setVisibility(View.GONE);
            ec_no_video_bios_viewpager.setVisibility(View.VISIBLE);
            heart_ll_layout.setVisibility(View.GONE);
            heart_text_ll_layout.setVisibility(View.GONE);
            ec_no_favorites_2.setVisibility(View.GONE);
            ec_no_video_bios.setVisibility(View.VISIBLE);

            ShadowTransformerVideoBios mShadowTransformer = new ShadowTransformerVideoBios(ec_no_video_bios_viewpager, m_eEc_videoBiosAdapter);
            ec_no_video_bios_viewpager.setAdapter(m_eEc_videoBiosAdapter);
            ec_no_video_bios_viewpager.setPageTransformer(false, mShadowTransformer);
            ec_no_video_bios_viewpager.setOffscreenPageLimit(0);
            try {
                mShadowTransformer.enableScaling(true);
            } catch (Exception e) {
                mShadowTransformer.enableScaling(false);
            }
            ec_no_video_bios_viewpager.setCurrentItem(finalTemp, true);
        }
    }






}
