/*
 * Hosts a stack of child fragments in all_psychic_list_container. It starts with
 * PsyTabListFragment and grows through changeFragment, and each addition goes onto the child back
 * stack under a tag. Fragments are added rather than replaced, so the child manager's getFragments
 * lists every fragment still in the stack. The back stack listener uses that count to tell which
 * screen is on top and fetches that screen's data again.
 */
package com.jalneno.customerapp.notifications.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.databinding.FragmentPsychicNotificationBinding;

import java.util.List;

public class NotificationMainFragment extends Fragment implements View.OnClickListener {
    public FragmentPsychicNotificationBinding binding;
    /**
     * Names for child back stack entries, passed as the tag argument of changeFragment.
     */
    public final String TAG_ALL_PSCHIC_NOTIFICATION = "All_psychic_notification_list";
    public final String TAG_PSCHIC_NOTIFICATION_MESSAGE_list = "psychic_notification_MSG_list";
    public final String TAG_PSCHIC_NOTIFICATION_MESSAGE_DETAILS = "psychic_notification_MSG_details";

    public NotificationMainFragment() {
        // Required empty public constructor
    }

    public static NotificationMainFragment newInstance(String param1, String param2) {
        NotificationMainFragment fragment = new NotificationMainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_psychic_notification, container, false);
        // The container is filled only when it is empty; after the child manager restores its
        // fragments, adding the first screen again would stack a duplicate on top.
        if (getChildFragmentManager().findFragmentById(R.id.all_psychic_list_container) == null) {
            initView();
        }
        setupChildFragmentPopListener();
        return binding.getRoot();
    }

    private void initView() {

        changeFragment(new PsyTabListFragment(), TAG_ALL_PSCHIC_NOTIFICATION);


    }

    public void changeFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // add leaves the fragment below in place underneath, which the back stack listener relies
        // on when it counts fragments.
        fragmentTransaction.add(R.id.all_psychic_list_container, fragment);
        // Pressing back pops this transaction and removes the added fragment, which fires the back
        // stack listener below.
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    // Refreshes the visible child fragment's data whenever the back stack changes
    private void setupChildFragmentPopListener() {

        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment frg = fragments.get(i);
                     // Example: with one fragment that is the tab list, callListApi runs; with
                     // exactly two fragments whose second is a PsychicNotificationList, that one's
                     // callApi runs. With three or more fragments, neither branch matches.
                     if (fragments.size() == 1 && frg instanceof PsyTabListFragment) {
                        PsyTabListFragment psyTabListFragment = (PsyTabListFragment) frg;
                        psyTabListFragment.callListApi();

                    } else if (i == 1 && fragments.size() == 2 && frg instanceof PsychicNotificationList) {
                        PsychicNotificationList getPsychicListMessageNotificationDetails = (PsychicNotificationList) frg;
                        getPsychicListMessageNotificationDetails.callApi();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

}
