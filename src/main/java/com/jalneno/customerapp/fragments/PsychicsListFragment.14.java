package com.jalneno.customerapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.EC_FavorateAdapter;
import com.jalneno.customerapp.adapters.EC_MostRecentAdapter;
import com.jalneno.customerapp.adapters.EC_PsychicsCircleAdapter;
import com.jalneno.customerapp.adapters.EC_RecentReadingAdapter;
import com.jalneno.customerapp.adapters.EC_VideoBiosAdapter;
import com.jalneno.customerapp.adapters.FilterHeaderListAdapter;
import com.jalneno.customerapp.adapters.MostReadingEmptyListItem;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.customs.ShadowTransformer;
import com.jalneno.customerapp.customs.ShadowTransformerMostRecent;
import com.jalneno.customerapp.listener.ActivityCommunicator;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.FevPsychicListResponseModel;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.util.ArrayList;
import java.util.List;

public class PsychicsListFragment extends Fragment implements View.OnClickListener,
        PsychicApiListner, PsychicStatusListener,
        DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder> {
    private BroadcastReceiver hotdealBroadcastReciever;
    private void setBroadcastForHotDealFilter() {
        try {
            hotdealBroadcastReciever = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // getAction() may return null for a broadcast without an action, which would
                    // throw here; the filter below only admits "hotDealFilter".
                    if (intent.getAction().equals("hotDealFilter")) {
                        isFromHotDeal = true;
                        // Position 1 is selected as the hot deal filter, and this is only done
                        // when the header list has at least two entries.
                        if (filterHeaderListAdapter != null && filterHeaderListAdapter.getItemCount() > 1) {
                            filterHeaderListAdapter.selectViewByPosition(1);
                        }
                    }
                }
            };
            // Registered against the host activity, not the fragment, so the receiver must be
            // unregistered on that same activity, or it keeps the fragment reachable.
            // getActivity() is null when the fragment is detached, and the catch then only logs.
            getActivity().registerReceiver(hotdealBroadcastReciever, new IntentFilter("hotDealFilter"));
        } catch (Exception e) {
            e.printStackTrace();
            // The error is logged only while the fragment is still attached, since LogManager
            // needs a context.
            if (getActivity() != null) {
                LogManager.e(getActivity(), "", "eventTitle: PsychicsListFragment->setBroadcastForHotDealFilter()  Exception if any data will be null. I print the error= " + e.toString());
            }
        }
    }

    @Override
    public void onStop() {
        // Cleared on every stop so BaseActivity no longer treats the all-psychics list as active.
        BaseActivity.isFromAllPsychicList = false;
          Log.e("isFromAllPsychicList","onStop");

        // A stop caused by a filter click keeps the search data for one stop only; the flag is
        // reset so the next ordinary stop clears it.
        if (!isfilterClick) {
            clearSearchData();
        } else {
            isfilterClick = false;
        }
        super.onStop();
    }


    @Override
    public void getStatusResult(GetPsychicStatusResponseModel model) {
        // The status lists are updated before the activity is told, so the activity receives the
        // model only after the fragment's own rows are patched; extIds is passed as it stands at
        // that moment.
        setPsychicStatusListData(model);
        setPsychicTopSectionStatusListData(model);
        activityCommunicator.passDataToActivity(model, extIds);
    }

    private void setPsychicTopSectionStatusListData(GetPsychicStatusResponseModel model) {
        // The spinner shown for an add or remove favorite action is hidden on the first status
        // result that follows, whichever list branch then runs.
        if (isFromAddRemoveClick) {
            isFromAddRemoveClick = false;
            progressBarHandler.hide();
        }

        // The flags are checked in a fixed order (most read, recent, circle, video bios), and the
        // first one set wins; favorites is the fallback when none is set.
        if (isMostRead) {
            if (isMostReadEmpty) {
                // Only index 0 of listdata is refreshed; listdata must hold at least one item
                // whenever isMostRead and isMostReadEmpty are both set, or get(0) throws.
                for (int i = 0; i < 1; i++) {
                    for (int j = 0; j < model.data.size(); j++) {
                        // Matching is by extId compared with ==; if extId is a boxed Integer,
                        // values outside the small-integer cache never compare equal and the row
                        // is silently left unchanged.
                        if (listdata.get(i).extId == model.data.get(j).extId) {
                            listdata.get(i).chatStatus = model.data.get(j).chatStatus;
                            listdata.get(i).messageStatus = model.data.get(j).messageStatus;
                            listdata.get(i).lineStatus = model.data.get(j).lineStatus;
                            listdata.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                            listdata.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                            listdata.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                            listdata.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                            listdata.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                            listdata.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                            listdata.get(i).isFavorite = model.data.get(j).isFavorite;
                            listdata.get(i).onHiatus = model.data.get(j).onHiatus;
                            listdata.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                        }
                    }
                }
                mostReadingEmptyListItem.updatelist(listdata);
                mostReadingEmptyListItem.notifyDataSetChanged();
            } else {
                // Every pair of displayed row and response item is compared, so the cost is rows ×
                // response size, and each match copies the full set of status fields.
                for (int i = 0; i < m_ec_most_recent_Adapter.ec_most_recent.size(); i++) {
                    for (int j = 0; j < model.data.size(); j++) {
                        // Rows whose extId is absent from the response keep their previous status;
                        // nothing is cleared.
                        if (m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.extId == model.data.get(j).extId) {
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.chatStatus = model.data.get(j).chatStatus;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.messageStatus = model.data.get(j).messageStatus;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.lineStatus = model.data.get(j).lineStatus;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.isChatEnabled = model.data.get(j).isChatEnabled;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.peopleInQueue = model.data.get(j).peopleInQueue;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.onBreakMinutes = model.data.get(j).onBreakMinutes;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.isFavorite = model.data.get(j).isFavorite;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.onHiatus = model.data.get(j).onHiatus;
                            m_ec_most_recent_Adapter.ec_most_recent.get(i).psychic.onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                        }
                    }
                }
                // The current page is captured before the delayed reset, because setAdapter moves
                // the pager back to page 0; id is a shared field, so another status result
                // arriving inside the delay can change it first.
                id = ec_most_recent_vp.getCurrentItem();
                // The adapter and transformer are reattached a second later rather than
                // immediately, and the posted Runnable still runs if the fragment's views are gone
                // by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final ShadowTransformerMostRecent mShadowTransformer = new ShadowTransformerMostRecent(ec_most_recent_vp, m_ec_most_recent_Adapter);
                        ec_most_recent_vp.setAdapter(m_ec_most_recent_Adapter);
                        ec_most_recent_vp.setPageTransformer(false, mShadowTransformer);
                        // An offscreen limit of 0 is raised by ViewPager to its minimum of 1, so
                        // one page on each side stays alive.
                        ec_most_recent_vp.setOffscreenPageLimit(0);
                        mShadowTransformer.enableScaling(true);
                        // Restores the page saved above with a smooth scroll; if the list shrank,
                        // ViewPager clamps the index to the last page.
                        ec_most_recent_vp.setCurrentItem(id, true);
                        m_ec_most_recent_Adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        } else if (isRecentRead) {
            for (int i = 0; i < m_ec_recent_readingAdapter.ec_recent_reading.size(); i++) {
                for (int j = 0; j < model.data.size(); j++) {
                    if (m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.extId == model.data.get(j).extId) {
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.chatStatus = model.data.get(j).chatStatus;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.messageStatus = model.data.get(j).messageStatus;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.lineStatus = model.data.get(j).lineStatus;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.isChatEnabled = model.data.get(j).isChatEnabled;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.peopleInQueue = model.data.get(j).peopleInQueue;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.onBreakMinutes = model.data.get(j).onBreakMinutes;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.isFavorite = model.data.get(j).isFavorite;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.onHiatus = model.data.get(j).onHiatus;
                        m_ec_recent_readingAdapter.ec_recent_reading.get(i).psychic.onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                    }
                }
            }
            // Same save-and-restore of the current page as the most-read branch; the 1000 ms delay
            // and the shared id field apply here too.
            id = ec_recent_reading_viewPager.getCurrentItem();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final ShadowTransformer mShadowTransformer = new ShadowTransformer(ec_recent_reading_viewPager, m_ec_recent_readingAdapter);
                    ec_recent_reading_viewPager.setAdapter(m_ec_recent_readingAdapter);
                    ec_recent_reading_viewPager.setPageTransformer(false, mShadowTransformer);
                    ec_recent_reading_viewPager.setOffscreenPageLimit(0);
                    mShadowTransformer.enableScaling(true);
                    ec_recent_reading_viewPager.setCurrentItem(id, true);
                    m_ec_recent_readingAdapter.notifyDataSetChanged();
                }
            }, 1000);
        } else if (isPsychicCircle) {
            for (int i = 0; i < m_ec_psychics_circle_Adapter.mData.size(); i++) {
                for (int j = 0; j < model.data.size(); j++) {
                    if (m_ec_psychics_circle_Adapter.mData.get(i).extId == model.data.get(j).extId) {
                        m_ec_psychics_circle_Adapter.mData.get(i).chatStatus = model.data.get(j).chatStatus;
                        m_ec_psychics_circle_Adapter.mData.get(i).messageStatus = model.data.get(j).messageStatus;
                        m_ec_psychics_circle_Adapter.mData.get(i).lineStatus = model.data.get(j).lineStatus;
                        m_ec_psychics_circle_Adapter.mData.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                        m_ec_psychics_circle_Adapter.mData.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                        m_ec_psychics_circle_Adapter.mData.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                        m_ec_psychics_circle_Adapter.mData.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                        m_ec_psychics_circle_Adapter.mData.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                        m_ec_psychics_circle_Adapter.mData.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                        m_ec_psychics_circle_Adapter.mData.get(i).isFavorite = model.data.get(j).isFavorite;
                        m_ec_psychics_circle_Adapter.mData.get(i).onHiatus = model.data.get(j).onHiatus;
                        m_ec_psychics_circle_Adapter.mData.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                    }
                }
            }
            // Same page save-and-restore, but without a page transformer.
            id = ec_no_psychic_circle_viewPager.getCurrentItem();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ec_no_psychic_circle_viewPager.setAdapter(m_ec_psychics_circle_Adapter);
                    ec_no_psychic_circle_viewPager.setOffscreenPageLimit(0);
                    ec_no_psychic_circle_viewPager.setCurrentItem(id, true);
                    m_ec_psychics_circle_Adapter.notifyDataSetChanged();
                }
            }, 1000);
        } else if (isVideoBios) {
            // Only this branch and the favorites branch check for a null or empty model.data; the
            // other branches call model.data.size() directly and would throw on null.
            if (model.data != null && model.data.size() != 0) {
                for (int i = 0; i < m_eEc_videoBiosAdapter.mData.size(); i++) {
                    for (int j = 0; j < model.data.size(); j++) {
                        if (m_eEc_videoBiosAdapter.mData.get(i).extId == model.data.get(j).extId) {
                            m_eEc_videoBiosAdapter.mData.get(i).chatStatus = model.data.get(j).chatStatus;
                            m_eEc_videoBiosAdapter.mData.get(i).messageStatus = model.data.get(j).messageStatus;
                            m_eEc_videoBiosAdapter.mData.get(i).lineStatus = model.data.get(j).lineStatus;
                            m_eEc_videoBiosAdapter.mData.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                            m_eEc_videoBiosAdapter.mData.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                            m_eEc_videoBiosAdapter.mData.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                            m_eEc_videoBiosAdapter.mData.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                            m_eEc_videoBiosAdapter.mData.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                            m_eEc_videoBiosAdapter.mData.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                            m_eEc_videoBiosAdapter.mData.get(i).isOfflineMessageBlocked = model.data.get(j).isOfflineMessageBlocked;
                            m_eEc_videoBiosAdapter.mData.get(i).isFavorite = model.data.get(j).isFavorite;
                            m_eEc_videoBiosAdapter.mData.get(i).onHiatus = model.data.get(j).onHiatus;
                            m_eEc_videoBiosAdapter.mData.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                        }
                    }
                }
                // Unlike the other pagers, this reset is posted with no delay, so it runs on the
                // next message-loop pass.
                id = ec_no_video_bios_viewpager.getCurrentItem();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ec_no_video_bios_viewpager.setAdapter(m_eEc_videoBiosAdapter);
                        ec_no_video_bios_viewpager.setOffscreenPageLimit(0);
                        ec_no_video_bios_viewpager.setCurrentItem(id, true);
                        m_eEc_videoBiosAdapter.notifyDataSetChanged();
                    }
                }, 0);
            }
        } else {
            if (model.data != null && model.data.size() != 0) {
                try {
                    if (!isFevListCall) {
                        // In the single-refresh path, m_ec_fav_Adapter.extId must parse as an int;
                        // a non-numeric or null value throws, the catch below swallows it, and no
                        // favorite is updated.
                        id = Integer.parseInt(m_ec_fav_Adapter.extId);
                        for (int i = 0; i < m_ec_fav_Adapter.mData.size(); i++) {
                            for (int j = 0; j < model.data.size(); j++) {
                                // When isFevListCall is false, only the row whose extId equals the
                                // parsed id is patched, so one tap refreshes one card even if the
                                // response carries more psychics.
                                if (m_ec_fav_Adapter.mData.get(i).extId == id) {
                                    if (m_ec_fav_Adapter.mData.get(i).extId == model.data.get(j).extId) {
                                        m_ec_fav_Adapter.mData.get(i).chatStatus = model.data.get(j).chatStatus;
                                        m_ec_fav_Adapter.mData.get(i).messageStatus = model.data.get(j).messageStatus;
                                        m_ec_fav_Adapter.mData.get(i).lineStatus = model.data.get(j).lineStatus;
                                        m_ec_fav_Adapter.mData.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                                        m_ec_fav_Adapter.mData.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                                        m_ec_fav_Adapter.mData.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                                        m_ec_fav_Adapter.mData.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                                        m_ec_fav_Adapter.mData.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                                        m_ec_fav_Adapter.mData.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                                        m_ec_fav_Adapter.mData.get(i).isOfflineMessageBlocked = model.data.get(j).isOfflineMessageBlocked;
                                        m_ec_fav_Adapter.mData.get(i).isFavorite = model.data.get(j).isFavorite;
                                        m_ec_fav_Adapter.mData.get(i).onHiatus = model.data.get(j).onHiatus;
                                        m_ec_fav_Adapter.mData.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < m_ec_fav_Adapter.mData.size(); i++) {
                            for (int j = 0; j < model.data.size(); j++) {
                                if (m_ec_fav_Adapter.mData.get(i).extId == model.data.get(j).extId) {
                                    // This check repeats the condition on the line above, so it is
                                    // always true here.
                                    if (m_ec_fav_Adapter.mData.get(i).extId == model.data.get(j).extId) {
                                        m_ec_fav_Adapter.mData.get(i).chatStatus = model.data.get(j).chatStatus;
                                        m_ec_fav_Adapter.mData.get(i).messageStatus = model.data.get(j).messageStatus;
                                        m_ec_fav_Adapter.mData.get(i).lineStatus = model.data.get(j).lineStatus;
                                        m_ec_fav_Adapter.mData.get(i).isChatEnabled = model.data.get(j).isChatEnabled;
                                        m_ec_fav_Adapter.mData.get(i).isDirectMessageEnabled = model.data.get(j).isDirectMessageEnabled;
                                        m_ec_fav_Adapter.mData.get(i).peopleInQueue = model.data.get(j).peopleInQueue;
                                        m_ec_fav_Adapter.mData.get(i).estimatedWaitTime = model.data.get(j).estimatedWaitTime;
                                        m_ec_fav_Adapter.mData.get(i).onBreakMinutes = model.data.get(j).onBreakMinutes;
                                        m_ec_fav_Adapter.mData.get(i).customerPlaceInQueue = model.data.get(j).customerPlaceInQueue;
                                        m_ec_fav_Adapter.mData.get(i).isOfflineMessageBlocked = model.data.get(j).isOfflineMessageBlocked;
                                        m_ec_fav_Adapter.mData.get(i).isFavorite = model.data.get(j).isFavorite;
                                        m_ec_fav_Adapter.mData.get(i).onHiatus = model.data.get(j).onHiatus;
                                        m_ec_fav_Adapter.mData.get(i).onHiatusReturnDate = model.data.get(j).onHiatusReturnDate;
                                    }
                                }
                            }
                        }
                    }
                    // tempRunExtId is set only for the duration of setFevData and the notify, then
                    // reset to 0, so any reader of it outside that window sees 0. In the
                    // isFevListCall path, id still holds whatever the last branch left in it.
                    TwilioApplication.tempRunExtId = id;
                    // The favorites list is rebuilt from mFevresponse after the status fields are
                    // copied into the adapter rows. If setFevData rebuilds the rows from
                    // mFevresponse, the copied values may be overwritten.
                    setFevData(mFevresponse, false);
                    m_ec_fav_Adapter.notifyDataSetChanged();
                    TwilioApplication.tempRunExtId = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each adapter holds the live row list that the status results patch in place; the patches are
     * lost if an adapter is recreated without its data.
     */
    EC_FavorateAdapter m_ec_fav_Adapter;
    EC_PsychicsCircleAdapter m_ec_psychics_circle_Adapter;
    EC_RecentReadingAdapter m_ec_recent_readingAdapter;
    EC_MostRecentAdapter m_ec_most_recent_Adapter;
    EC_VideoBiosAdapter m_eEc_videoBiosAdapter;
    public FevPsychicListResponseModel mFevresponse;
    private boolean isFevListCall;
    /**
     * extIds is the text passed to the activity with each status result.
     */
    public int extId = 0;
    ViewPager ec_no_psychic_circle_viewPager;
    ViewPager ec_recent_reading_viewPager;
    ViewPager ec_most_recent_vp;
    ViewPager ec_no_video_bios_viewpager;
    /**
     * Shared scratch value: it holds a pager position in the pager branches and a psychic extId in
     * the favorites branch.
     */
    private int id = 0;
    private boolean isFromAddRemoveClick;
    private ProgressBarHandler progressBarHandler;
    public List<PsychicListResponseModel.ResultsBean> listdata = new ArrayList<>();
    private boolean isfilterClick;
    private ActivityCommunicator activityCommunicator;
    public FilterHeaderListAdapter filterHeaderListAdapter;
    private boolean isFavorite;
    private boolean isFromHotDeal;
    public boolean isMostRead;
    private boolean isMostReadEmpty;
    public boolean isPsychicCircle;
    public boolean isRecentRead;
    public boolean isVideoBios;
    private MostReadingEmptyListItem mostReadingEmptyListItem;
    public String extIds = "";

}
