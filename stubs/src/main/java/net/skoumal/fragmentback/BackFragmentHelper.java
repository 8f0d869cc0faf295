// Stand-in for BackFragmentHelper of fragment-back (net.skoumal.fragmentback), which no registry
// here serves. Only the member the app calls.
package net.skoumal.fragmentback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BackFragmentHelper {

    /**
     * Asks the visible BackFragments of the activity (child fragments included), highest priority
     * first, to handle the back press, until one consumes it.
     *
     * @return true when a fragment consumed it, so the activity should not go back itself
     */
    public static boolean fireOnBackPressedEvent(FragmentActivity activity) {
        List<BackFragment> backFragments = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), backFragments);
        Collections.sort(backFragments, new Comparator<BackFragment>() {
            @Override
            public int compare(BackFragment a, BackFragment b) {
                return Integer.compare(b.getBackPriority(), a.getBackPriority());
            }
        });
        for (BackFragment backFragment : backFragments) {
            if (backFragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    private static void collect(FragmentManager fragmentManager, List<BackFragment> out) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            collect(fragment.getChildFragmentManager(), out);
            if (fragment instanceof BackFragment) {
                out.add((BackFragment) fragment);
            }
        }
    }
}
