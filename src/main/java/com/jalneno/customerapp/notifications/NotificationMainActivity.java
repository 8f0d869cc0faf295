package com.jalneno.customerapp.notifications;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.databinding.ActivityNotificationMainBinding;
import com.jalneno.customerapp.notifications.adaptor.NotificationPagerAdapror;
import com.jalneno.customerapp.notifications.viewmodels.MainNotificationModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;

public class NotificationMainActivity extends AppCompatActivity {

    public ActivityNotificationMainBinding binding;
    public SharedPreference sharedPreference;
    private NotificationPagerAdapror notificationPagerAdapror;
    public boolean tab_selected;

    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreference = new SharedPreference(getApplicationContext());
        bindView();
        StatusBarUtil.setTranslucent(this, 0);
        notificationPagerAdapror = new NotificationPagerAdapror(this, getSupportFragmentManager());
        binding.viewPager.setAdapter(notificationPagerAdapror);
        binding.tabs.setupWithViewPager(binding.viewPager);
        initTablayout(false,false);
    }
    /**
     * Redraws both tab labels and, on tab 0 only, the unread dot and muted label. Each call adds
     * one more selection listener, so calling it again leaves several listeners that each restyle
     * the same tab.
     */
    public void initTablayout(boolean notificationbadge,boolean isMuteTab) {
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            View relativeLayout = tab.getCustomView();
            // Reuses a custom view already set on the tab, so repeat calls update the existing
            // views and do not inflate new ones.
            if (relativeLayout == null) {
                relativeLayout = LayoutInflater.from(this)
                        .inflate(R.layout.custom_tab_notification_item, null);
            }
            TextView tabTextView = relativeLayout.findViewById(R.id.text1);
            TextView tabMutedTextView = relativeLayout.findViewById(R.id.tv_muted);
            ImageView iv_dot = relativeLayout.findViewById(R.id.iv_psyhcic_dot);
            tab.setCustomView(relativeLayout);
            if (i == 0) {
                tabTextView.setText(getResources().getString(R.string.psychic));
                if(notificationbadge) {
                    // Keeps the stored unread flag in step with the dot, so every call with false
                    // clears the flag as well as hiding the dot.
                    sharedPreference.setIsUnreadNotification(true);
                    iv_dot.setVisibility(View.VISIBLE);
                }
                else{
                    sharedPreference.setIsUnreadNotification(false);
                    iv_dot.setVisibility(View.GONE);
                }

                if(isMuteTab) {
                    tabMutedTextView.setVisibility(View.VISIBLE);
                }
                else {
                    tabMutedTextView.setVisibility(View.GONE);
                }

            } else {
                tabTextView.setText(getResources().getString(R.string.other));
                iv_dot.setVisibility(View.GONE);
                tabMutedTextView.setVisibility(View.GONE);

            }

            // Only the tab that is already selected gets the bold 13sp style here; the listener
            // below restyles tabs on later selection changes.
            if (tab.isSelected()) {
                tabTextView.setTextColor(ContextCompat.getColor(this, R.color.color_filter_statusbar));
                setCustomFont(tabTextView, true);
                tabTextView.setTextSize(13);
            } else {
                tabTextView.setTextColor(ContextCompat.getColor(this, R.color.swipe_bg));
                setCustomFont(tabTextView, false);
                tabTextView.setTextSize(11);
            }
        }
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View relativeLayout = tab.getCustomView();
                if (relativeLayout != null) {

                    TextView tab_text = relativeLayout.findViewById(R.id.text1);
                    tab_text.setTextColor(ContextCompat.getColor(NotificationMainActivity.this, R.color.color_filter_statusbar));
                    setCustomFont(tab_text, true);
                    tab_text.setTextSize(13);
                 // Stores the selected tab index in a static field, so it keeps its value after
                 // this activity is gone.
                 BottomBarHolderActivity  .position2 = tab.getPosition();
                String tabTextName = tab_text.getText().toString();
                    if (!Validation.isEmptyString(tabTextName)) {
                        // Both branches set tab_selected to true whenever the label is not empty,
                        // whatever the label says; onTabUnselected resets it to false.
                        if (!tabTextName.equalsIgnoreCase("Other") && !tab_selected) {
                            tab_selected = true;
                        }
                        else if (tabTextName.equalsIgnoreCase("other") && !tab_selected)
                            tab_selected = true;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View relativeLayout = tab.getCustomView();
                if (relativeLayout != null) {
                    tab_selected = false;
                    TextView tab_text = relativeLayout.findViewById(R.id.text1);
                    tab_text.setTextColor(ContextCompat.getColor(NotificationMainActivity.this, R.color.swipe_bg));
                    setCustomFont(tab_text, false);
                    tab_text.setTextSize(11);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    private void bindView() {
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_notification_main);
        binding.setLifecycleOwner(this);
        MainNotificationModel mainNotificationModel =
                ViewModelProviders.of(this).get(MainNotificationModel.class);
        binding.setMainNotificationModel(mainNotificationModel);
        binding.imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * Loads the typeface from assets again on every call, once for each tab on each style change.
     */
    private void setCustomFont(TextView textview, boolean isBold) {
        Typeface tf;
        if (isBold) {
            tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf");
            textview.setTypeface(tf);
        } else {
            tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
            textview.setTypeface(tf);
        }
    }
    @Override
    public void onBackPressed() {
        // Back presses within 1000 ms of the last accepted one are ignored, which also covers
        // double taps on the back button.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // When this screen was opened from the tutorial's "got it" flow, back clears the flag and
        // starts a fresh task at BaseActivity. This is needed because the tutorial cleared the
        // task when it launched this screen.
        if(sharedPreference.getPsychicEmptyLearnMore()){
            sharedPreference.setPsychicEmptyLearnMore(false);
            Intent intent = new Intent(this, BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    // A visible fragment with more than one child back stack entry pops one entry
                    // and stops. Otherwise the normal back handling runs, once for each visible
                    // fragment that has no deeper stack.
                    if (childFragmentManager.getBackStackEntryCount() > 1) {
                        childFragmentManager.popBackStack();
                        return;
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }
    /**
     * Hiding the tabs starts a fake drag, which blocks swiping the pager while the tab bar is
     * gone. Showing them ends the drag only if one is active, because endFakeDrag throws when no
     * fake drag is running. Any exception is swallowed.
     */
    public void hideTab(boolean isHide) {
        try {
            if (isHide) {
                binding.viewPager.beginFakeDrag();
                binding.flTab.setVisibility(View.GONE);
            } else {
                if (binding.viewPager.isFakeDragging()) {
                    binding.viewPager.endFakeDrag();
                }
                binding.flTab.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }
}
