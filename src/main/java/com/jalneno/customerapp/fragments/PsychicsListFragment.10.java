package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.adapters.EC_MostRecentAdapter;
import com.jalneno.customerapp.adapters.EC_RecentReadingAdapter;
import com.jalneno.customerapp.adapters.MostReadingEmptyListItem;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.customs.ShadowTransformer;
import com.jalneno.customerapp.customs.ShadowTransformerMostRecent;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.MostRecentRequestModel;
import com.jalneno.customerapp.models.request_model.PastReadingRequestModel;
import com.jalneno.customerapp.models.response_model.GetEcBannerResponseModel;
import com.jalneno.customerapp.models.response_model.GetNcECBannerResponsePsyListBottom;
import com.jalneno.customerapp.models.response_model.MostRecentResponseModel;
import com.jalneno.customerapp.models.response_model.PastReadingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetEcBannerRequest;
import com.jalneno.customerapp.requests.GetNcECBannerRequestPsyListBottom;
import com.jalneno.customerapp.requests.MostRecentReadRequest;
import com.jalneno.customerapp.requests.PastReadingRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.util.ArrayList;
import java.util.List;

/**
 * Psychic list screen that loads the customer's most recent readings, past readings and banners,
 * and shows each in its own pager or empty state. It listens for scroll and item changes on the
 * header carousel and for psychic status results.
 */
public class PsychicsListFragment extends Fragment implements View.OnClickListener,
        DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        PsychicStatusListener, PsychicApiListner {
    ViewPager ec_most_recent_vp, ec_recent_reading_viewPager;
    public boolean isRecentRead, isMostRead;
    private boolean isMostReadEmpty;
    private CardView cardview_most_recent_reading, ec_no_recent_reading_ll;
    private FrameLayout ec_no_favorites_2;
    private ListView mMostReadingEmptyList;
    private MostReadingEmptyListItem mostReadingEmptyListItem;
    private MostRecentRequestModel mostRecentRequestModel;
    private String mHeader;
    EC_MostRecentAdapter m_ec_most_recent_Adapter;
    EC_RecentReadingAdapter m_ec_recent_readingAdapter;
    public PastReadingRequestModel pastReadingRequestModel;
    public String custId = "";
    public int extId = 0;
    public int pageIndex = 0;
    public int pageSize = 13;
    public List<PsychicListResponseModel.ResultsBean> listdata = new ArrayList<>();
    private ProgressBarHandler progressBarHandler;
    private int totalCount = 0;
    private int NUM_PAGES = 0;
    private GetEcBannerResponseModel ecBannerresponse;
    private String eventNameBannerGet;
    private int mBannerId = 0;

    public SharedPreference sharedPreference;
    private String mFevExtId;
    int mRecentTemp;
    int mMostRecentTemp;
    private RelativeLayout recent_text_circle_ll;
    private LinearLayout recent_bt_circle_ll1, recent_text_circle_ll1, recent_bt_circle_ll;

    private void getMostRecentList(boolean showLoader) {
        if (showLoader) {
            progressBarHandler.show();
        } else
            progressBarHandler.hide();

        setParams();
        // The loader is hidden before any branch runs, so every outcome below leaves it hidden.
        MostRecentReadRequest.getInstance().send(getActivity(), custId, mostRecentRequestModel, new Listener<MostRecentResponseModel>() {
            @Override
            public void onSuccess(final MostRecentResponseModel response) {
                progressBarHandler.hide();
                if (response.results.size() == 0) {
                    // With no recent readings but psychic list data already loaded, that list is
                    // shown in place of the recent-reading pager and the fragment is marked as
                    // showing the empty state.
                    if (listdata.size() > 0) {
                        cardview_most_recent_reading.setVisibility(View.GONE);
                        ec_most_recent_vp.setVisibility(View.GONE);
                        recent_text_circle_ll.setVisibility(View.GONE);
                        recent_bt_circle_ll.setVisibility(View.GONE);
                        mMostReadingEmptyList.setVisibility(View.VISIBLE);
                        isMostReadEmpty = true;
                        mostReadingEmptyListItem = new MostReadingEmptyListItem(getActivity(), listdata);
                        mMostReadingEmptyList.setAdapter(mostReadingEmptyListItem);
                        mostReadingEmptyListItem.notifyDataSetChanged();
                    } else if (sharedPreference.getCustGroup() == 16 || response.results.size() == 0) {
                        getMostRecentList(true);
                    } else {
                        isMostReadEmpty = false;
                        cardview_most_recent_reading.setVisibility(View.VISIBLE);
                        mMostReadingEmptyList.setVisibility(View.GONE);
                        ec_most_recent_vp.setVisibility(View.GONE);
                        recent_text_circle_ll.setVisibility(View.GONE);
                        recent_bt_circle_ll.setVisibility(View.GONE);
                    }
                } else {
                    isMostReadEmpty = false;
                    recent_text_circle_ll.setVisibility(View.GONE);
                    recent_bt_circle_ll.setVisibility(View.GONE);
                    cardview_most_recent_reading.setVisibility(View.GONE);
                    ec_most_recent_vp.setVisibility(View.VISIBLE);
                    mMostReadingEmptyList.setVisibility(View.GONE);
                    ec_no_favorites_2.setVisibility(View.GONE);
                    // The old list is emptied before the field is pointed at the new results, so
                    // the adapter never holds both sets at once.
                    m_ec_most_recent_Adapter.ec_most_recent.clear();
                    m_ec_most_recent_Adapter.ec_most_recent = response.results;
                    // Restore the page of the previously selected psychic among the first ten
                    for (int i = 0; i < m_ec_most_recent_Adapter.ec_most_recent.size(); i++) {
                        // Only the first ten readings are searched for the remembered psychic.
                        if(i <10) {
                            if (m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.extId == m_ec_most_recent_Adapter.mMostRecentExtId) {
                                mMostRecentTemp = i;
                                // The remembered id is cleared on a match, so later readings are
                                // compared against 0 rather than the same psychic.
                                m_ec_most_recent_Adapter.mMostRecentExtId = 0;
                            }
                        }
                    }
                    ShadowTransformerMostRecent mostRecentFragmentCardShadowTransformer = new ShadowTransformerMostRecent(ec_most_recent_vp, m_ec_most_recent_Adapter);
                    ec_most_recent_vp.setAdapter(m_ec_most_recent_Adapter);
                    ec_most_recent_vp.setPageTransformer(false, mostRecentFragmentCardShadowTransformer);
                    ec_most_recent_vp.setOffscreenPageLimit(0);
                    mostRecentFragmentCardShadowTransformer.enableScaling(true);
                    // This runs after setAdapter, because setting an adapter sends the pager back
                    // to page 0.
                    ec_most_recent_vp.setCurrentItem(mMostRecentTemp, true);
                    m_ec_most_recent_Adapter.notifyDataSetChanged();
                    // Reset, so the next load opens on the first page unless a remembered psychic
                    // is found again.
                    mMostRecentTemp = 0;
                }
                isMostRead = true;
                // Ids are joined into one comma-separated string, for example readings for
                // psychics 12 and 34 give "12,34". Past readings append to the same string, and
                // neither callback clears it first, so it grows with each load.
                for (int i = 0; i < response.results.size(); i++) {
                    if (Validation.isEmptyString(mFevExtId))
                        mFevExtId = String.valueOf(response.results.get(i).psychic.extId);
                    else
                        mFevExtId = mFevExtId + "," + String.valueOf(response.results.get(i).psychic.extId);
                }
                // Status is only requested once this response's ids have been added.
                getGetPsychicStatus();
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                progressBarHandler.hide();
                // A detached fragment has no context, so the window flag is only cleared while it
                // is attached. This undoes the touch block set when past readings are loaded.
                if (getContext() != null)
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void setHeader(String header) {
        mHeader = header;
    }

    public String getHeader() {
        return mHeader;
    }

    private void getPastReadingList(boolean showLoader) {
        try {
            if (showLoader)
                progressBarHandler.show();
            else
                progressBarHandler.hide();

            setParams();
            if (getActivity() != null) {
                // Tells the host to turn off swiping while past readings load. setPackage limits
                // delivery of the broadcast to this app's own package.
                Intent intent = new Intent("swipeEnableDisable");
                if (FacebookSdk.getApplicationContext() != null)
                    intent.setPackage(FacebookSdk.getApplicationContext().getPackageName());
                intent.putExtra("enable", false);
                getActivity().sendBroadcast(intent);
            }

            if (getActivity() != null) {
                // Blocks all touches on the window while the request runs. The failure callback
                // removes the flag.
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        } catch (Exception e) {
            // A failure while preparing the screen is only logged, and the request is still sent.
            e.printStackTrace();
        }

        PastReadingRequest.getInstance().send("/past", getActivity(), custId, pastReadingRequestModel, new Listener<PastReadingResponseModel>() {
            @Override
            public void onSuccess(PastReadingResponseModel response) {
                try {
                    if (response.results.size() == 0) {
                        ec_no_recent_reading_ll.setVisibility(View.GONE);
                        ec_recent_reading_viewPager.setVisibility(View.GONE);
                        recent_bt_circle_ll1.setVisibility(View.VISIBLE);
                        recent_text_circle_ll1.setVisibility(View.VISIBLE);
                    } else {
                        ec_no_recent_reading_ll.setVisibility(View.GONE);
                        ec_recent_reading_viewPager.setVisibility(View.VISIBLE);
                        recent_bt_circle_ll1.setVisibility(View.GONE);
                        recent_text_circle_ll1.setVisibility(View.GONE);
                        m_ec_recent_readingAdapter.ec_recent_reading.clear();
                        m_ec_recent_readingAdapter.ec_recent_reading = response.results;
                        // The current page is saved before setAdapter resets it, so the user stays
                        // on the same card after a refresh.
                        mRecentTemp = ec_recent_reading_viewPager.getCurrentItem();
                        ShadowTransformer mRecentFragmentCardShadowTransformer = new ShadowTransformer(ec_recent_reading_viewPager, m_ec_recent_readingAdapter);
                        ec_recent_reading_viewPager.setAdapter(m_ec_recent_readingAdapter);
                        ec_recent_reading_viewPager.setPageTransformer(false, mRecentFragmentCardShadowTransformer);
                        ec_recent_reading_viewPager.setOffscreenPageLimit(0);
                        mRecentFragmentCardShadowTransformer.enableScaling(true);
                        ec_recent_reading_viewPager.setCurrentItem(mRecentTemp, true);
                        m_ec_recent_readingAdapter.notifyDataSetChanged();
                    }
                    isRecentRead = true;
                    for (int i = 0; i < response.results.size(); i++) {
                        if (Validation.isEmptyString(mFevExtId))
                            mFevExtId = String.valueOf(response.results.get(i).psychic.extId);
                        else
                            mFevExtId = mFevExtId + "," + String.valueOf(response.results.get(i).psychic.extId);
                    }
                    getGetPsychicStatus();
                    // The loader is hidden only after the status request has been started.
                    progressBarHandler.hide();

                } catch (Exception e) {
                    // Any error while updating views is only logged, so the screen can be left
                    // partly updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                progressBarHandler.hide();
                if (getContext() != null)
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void setParams() {
        // Both request models are rebuilt from the current pageIndex and pageSize on every load.
        // With the defaults they ask for page 0 with 13 items.
        pastReadingRequestModel = new PastReadingRequestModel("Past", pageIndex, pageSize, true, false);
        //Most Recent
        mostRecentRequestModel = new MostRecentRequestModel(pageIndex, pageSize);

    }

    public void getECBanner() {
        // The customer id is read from the stored tokens on every call, so it follows the user who
        // is signed in now.
        custId = AppPreferences.getTokens(getActivity()).userId;
        GetEcBannerRequest.getInstance().send(getActivity(), custId, "", "",null, new Listener<GetEcBannerResponseModel>() {
            @Override
            public void onSuccess(GetEcBannerResponseModel ecBannerresponse) {
                PsychicsListFragment.this.ecBannerresponse = ecBannerresponse;
                // The banner is shown before the page count is checked. A count of 0 then switches
                // to the static banner.
                showBanner();
                NUM_PAGES = ecBannerresponse.totalCount;
                if (NUM_PAGES == 0) {
                    showSaticBanner(false);
                }
            }

            @Override
            public void onFailure(int code, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }
    public void getBannerBottomPsyList() {
        // The last stored banner id is sent with the request. On success the returned id replaces
        // it for the next call.
        mBannerId = sharedPreference.getBannerIdPsyList();
        custId = AppPreferences.getTokens(getActivity()).userId;
        GetNcECBannerRequestPsyListBottom.getInstance().send(getActivity(), custId, mBannerId, new Listener<GetNcECBannerResponsePsyListBottom>() {
            @Override
            public void onSuccess(GetNcECBannerResponsePsyListBottom response) {
                if (response.isSuccess) {
                    // The top banner flag is turned off and the bottom banner flag on, so only the
                    // bottom banner is shown on this list.
                    sharedPreference.setIsShowBanner(false);
                    sharedPreference.setIsBottomShowBanner(true);
                    eventNameBannerGet = response.customerBannerData.bannerName;
                    sharedPreference.setBannerIdPsyList(response.customerBannerData.bannerId);
                    sharedPreference.setPsyListBannerName(response.customerBannerData.bannerName);
                    sharedPreference.setPsyListBannerUrl(response.customerBannerData.bannerUrl);
                    // Runs only after the name, id and url have been saved, so it sees the new
                    // banner's values.
                    setBannerName();
                }

            }

            @Override
            public void onFailure(int code, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }
}
