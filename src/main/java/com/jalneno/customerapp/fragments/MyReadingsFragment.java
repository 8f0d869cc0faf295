/*
 * Shows the readings screen as a three-page pager (Upcoming, Past, Chat History) under styled
 * tabs, and picks the first page from the arguments or the static position. The Chat History tab
 * shows a dot only while the host BaseActivity's img_dot is visible; a local "Notify" broadcast
 * reruns onResume, which refreshes that dot after a delay. A broadcast with the action
 * "swipeEnableDisable", received through the activity, turns paging and tab taps on or off. Each
 * time the view is created it fetches server settings into SharedPreference and, gated by the
 * stored date of the last popup, asks for star-rating feedback and may open the rating screen.
 * Both receivers are unregistered in onDestroy.
 */
package com.jalneno.customerapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddMultiPsychicRatingActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.models.response_model.StarRatingFeedbackResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetVersionRequest;
import com.jalneno.customerapp.requests.StarRatingFeedbackRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CustomViewPager;
import com.jalneno.customerapp.utils.DateUtils;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyReadingsFragment extends Fragment {

    TabLayout mTabLayout;
    public CustomViewPager mViewPager;
    private BroadcastReceiver broadcast_reciever;
    public Adapter mAdapter;
    /**
     * Static, so it outlives any one instance; init falls back to it only when the fragment has no
     * arguments.
     */
    public static int position = 0;
    private ProgressBarHandler progressBarHandler;
    /**
     * Both come from the arguments. The bubble count is consulted only when isHeaderClick is true.
     */
    private int chatBubbltCount;
    private boolean isHeaderClick;

    public static MyReadingsFragment newInstance() {
        return new MyReadingsFragment();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_readings, container, false);
        progressBarHandler = new ProgressBarHandler(getActivity());
        BottomBarHolderActivity.screenName1 = "myreading";
        init(view);
        // Any local "Notify" broadcast reruns onResume, which refreshes the chat dot. It is
        // unregistered in onDestroy, and first here so a recreated view does not register it twice.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(listener);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(listener, new IntentFilter(BaseActivity.actionForReciver));
        // Both requests run on every view creation, including when the view is recreated.
        getVersion();
        getStarRatingFeedback();
        return view;
    }

    private void init(View view) {
        ((TextView) (getActivity().findViewById(R.id.tv_title))).setText("My Readings");

        int pastFragment;
        // the tab to open comes from the arguments, otherwise from the last stored position
        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, which opens Upcoming.
            pastFragment = getArguments().getInt("pastFragment");
        } else {
            pastFragment = MyReadingsFragment.position;
        }
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (CustomViewPager) view.findViewById(R.id.view_pager);

        // The order of addFragment calls fixes the page indices 0, 1 and 2. Index 2 is assumed to
        // be Chat History by the dot logic in init and in refressTab, so reordering these calls
        // breaks the dot.
        mAdapter = new Adapter(getChildFragmentManager());
        mAdapter.addFragment(new UpcomingFragment(), "Upcoming");
        mAdapter.addFragment(new PastFragment(), "Past");
        mAdapter.addFragment(new ChatHistoryFragment(), "Chat History");
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps one page on each side of the current one alive. From the middle page, both other
        // pages stay alive.
        mViewPager.setOffscreenPageLimit(1);

        if (getArguments() != null) {
            isHeaderClick = getArguments().getBoolean("isHeaderClick", false);
            chatBubbltCount = getArguments().getInt("chatBubbltCount", 0);
        }

        // A header click ignores pastFragment. For example, a bubble count of 3 opens Chat History
        // (2), while 0 opens Upcoming.
        if (isHeaderClick) {
            if (chatBubbltCount > 0)
                mViewPager.setCurrentItem(2);
            else
                mViewPager.setCurrentItem(0);
        } else {
            // Any value other than 1 or 2 falls back to Upcoming.
            if (pastFragment == 1) {
                mViewPager.setCurrentItem(1);
            } else if (pastFragment == 2) {
                mViewPager.setCurrentItem(2);
            } else {
                mViewPager.setCurrentItem(0);
            }
        }

        // Runs after setCurrentItem, so isSelected already reflects the page chosen above.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_item, null);
            tab.setCustomView(tv);
            // the selected tab gets the highlighted style
            if (tab.isSelected()) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_filter_statusbar));
                setCustomFont(tv, true);
                // The tab selected at start uses 16sp. Tabs selected later by the listener use
                // 14sp.
                tv.setTextSize(16);
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.swipe_bg));
                setCustomFont(tv, false);
                tv.setTextSize(12);
            }

            if (i == 2) {
                if (((BaseActivity) getActivity()).img_dot.getVisibility() == View.VISIBLE) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dot, 0, 0, 0);
                } else {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }

        // Added after the initial page is set and styled, so the setCurrentItem calls above do not
        // reach this listener.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                if (tv != null) {
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_filter_statusbar));
                    setCustomFont(tv, true);
                    tv.setTextSize(14);
                    // Shares the newly chosen tab index through BottomBarHolderActivity.
                    BottomBarHolderActivity.position2 = tab.getPosition();

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                if (tv != null) {
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.swipe_bg));
                    setCustomFont(tv, false);
                    tv.setTextSize(12);
                }

                // The Chat History tab is found by its text here, so this check depends on the
                // title passed to addFragment.
                if (tv.getText().toString().equalsIgnoreCase("Chat History")) {
                    if (((BaseActivity) getActivity()).img_dot.getVisibility() == View.VISIBLE) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dot, 0, 0, 0);
                    } else {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // init re-registers the swipe receiver; setBroadcastFinishActivity drops any earlier one
        // first.
        setBroadcastFinishActivity();
        BottomBarHolderActivity.BACK_STACK_SETTING = "Reading Fragment";
    }

    /**
     * Assumes the TabLayout's first child is the strip that holds the tab views. Any exception is
     * printed and swallowed, so paging may already be changed when a tab loop fails.
     */
    private void enableSwipe() {
        try {
            mViewPager.setPagingEnabled(true);

            ViewGroup slidingTabStrip = (ViewGroup) mTabLayout.getChildAt(0);

            for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                ViewGroup tab = (ViewGroup) slidingTabStrip.getChildAt(i);
                tab.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableSwipe() {

        try {
            mViewPager.setPagingEnabled(false);

            ViewGroup slidingTabStrip = (ViewGroup) mTabLayout.getChildAt(0);

            for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                ViewGroup tab = (ViewGroup) slidingTabStrip.getChildAt(i);
                tab.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setBroadcastFinishActivity() {
        // Unregisters the earlier receiver before replacing it, so a repeated init does not leave
        // two receivers registered.
        if (broadcast_reciever != null) {
            getActivity().unregisterReceiver(broadcast_reciever);
        }
        broadcast_reciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    // A missing "enable" extra reads as false, which disables swiping.
                    boolean enable = intent.getBooleanExtra("enable", false);

                    if (action.equals("swipeEnableDisable")) {
                        if (enable) {
                            enableSwipe();
                        } else{
                            disableSwipe();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Registered on the activity context rather than LocalBroadcastManager, so it is
        // unregistered on the activity in onDestroy.
        getActivity().registerReceiver(broadcast_reciever, new IntentFilter("swipeEnableDisable"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One try covers all the steps. If an unregister call throws, hiding the progress bar is
        // skipped.
        try {
            if (listener != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(listener);
            }
            if (broadcast_reciever != null) {
                getActivity().unregisterReceiver(broadcast_reciever);
            }
            progressBarHandler.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A field initializer, so it is already set when onCreateView registers it.
     */
    private BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls the lifecycle method directly, which also runs super.onResume again.
            onResume();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // A broadcast can arrive when there is no view, and then mTabLayout has no tabs to
        // refresh.
        if (getView() == null) {
            return;
        }
        // The tab refresh runs one second after this method, while getRecentChatCount below is
        // called at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refressTab();
            }
        }, 1000);
        ((BaseActivity) getActivity()).getRecentChatCount();


    }

    void refressTab() {

        if ((BaseActivity) getActivity() != null) {
            // Reads the custom view that init put on tab 2 and sets that same view on the tab
            // again.
            TextView tv = (TextView) mTabLayout.getTabAt(2).getCustomView();
            mTabLayout.getTabAt(2).setCustomView(tv);
            if (((BaseActivity) getActivity()).img_dot.getVisibility() == View.VISIBLE) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dot, 0, 0, 0);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Holds fragment instances and titles in parallel lists. getItem returns the stored instance
     * for a position rather than creating a new one.
     */
    private class Adapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragments = new ArrayList<>();
        private ArrayList<String> mTitles = new ArrayList<>();

        Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                // Any exception from restoring saved pager state is discarded.
                super.restoreState(state, loader);
            } catch (Exception e) {

            }
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * Appends to both lists together so that titles and fragments stay aligned by index.
         */
        void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mTitles.add(title);
        }
    }

    /**
     * true selects the semibold font and false the regular one. The typeface is loaded from assets
     * on every call.
     */
    private void setCustomFont(TextView tv, boolean t) {
        if (t) {
            tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Semibold.ttf"));
        } else {
            tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf"));

        }
    }


    /**
     * Fetches the server settings and stores them in the shared preferences.
     */
    private void getVersion() {
        GetVersionRequest.getInstance().send(getContext(), new Listener<GetVersionModel>() {
            @Override
            public void onSuccess(GetVersionModel obj) {

                SharedPreference mSharedPreference = new SharedPreference(getContext());
                mSharedPreference.setDirectMessageBillableMinutes(obj.directMessageBillableMinutes);
                mSharedPreference.setIsMyNotesButtonEnabled(obj.myNotesEnabled);
                mSharedPreference.setAutoSaveSecond(obj.myNotesAutoSaveSeconds);
            }

            // A failure is ignored, so the stored values stay as they were.
            @Override
            public void onFailure(int errorCode, VolleyError error) {


            }
        });
    }

    public void getStarRatingFeedback() {
        Date date = new Date();
        // Today's date as year-month-day; it is stored as the popup date when the check passes.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dt = df.format(date);


        SharedPreference sharedPreference = new SharedPreference(getActivity());
        String countDays = "0";

        long dateDiff = 0;

        // An empty stored date gives a difference of 1, so the first run goes on to the request.
        if (!sharedPreference.getAppRecentReadingPopupDate().equalsIgnoreCase("")) {
            DateUtils dateUtils = new DateUtils();
            String diff = dateUtils.dateDiffFromCurrentDate(sharedPreference.getAppRecentReadingPopupDate());
            // If the difference text is "3d", stripping "d" gives "3", so 3 days passes the check.
            // Text without "d" leaves countDays at "0", and the method returns. Text that is still
            // not a number after stripping makes parseLong throw.
            if (diff.contains("d"))
                countDays = diff.replace("d", "");
            dateDiff = Long.parseLong(countDays);
        } else {
            dateDiff = 1;

        }

        // Zero or negative days ends here, with no request sent and the stored date left
        // unchanged.
        if (dateDiff <= 0) {
            return;
        }
        // Stored before the request is sent, so a failed request still counts as today's check.
        sharedPreference.setAppRecentReadingPopupDate(dt);

        StarRatingFeedbackRequest.getInstance().send(getActivity(), AppPreferences.getTokens(getActivity()).userId, true, new Listener<StarRatingFeedbackResponseModel>() {
            @Override
            public void onSuccess(StarRatingFeedbackResponseModel response) {

                if (response != null) {
                    Log.e("ChatappfeedbackRequest", response.totalReadings + "");
                    // The rating screen opens only when the response reports at least one reading.
                    if (response.totalReadings > 0) {


                        TwilioApplication.isNoSartRatingCount = false;

                        Gson gson = new Gson();
                        // The whole response is passed to the rating activity as a JSON string
                        // extra.
                        String jsondata = gson.toJson(response);

                        // The response arrives asynchronously, so the fragment may be detached by
                        // then.
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), AddMultiPsychicRatingActivity.class);
                            intent.putExtra("StarRatingFeedbackResponseModel", jsondata);
                            // Request code 111 identifies the result when the rating activity
                            // returns to the host.
                            getActivity().startActivityIfNeeded(intent, 111);
                            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // A failure only hides the progress bar. No retry is made, and the popup date was
                // already updated.
                progressBarHandler.hide();


            }
        });
    }

}
