/*
 * Wraps the staggered grid's layout pass so an IndexOutOfBoundsException thrown there is logged
 * and does not crash the app.
 */
package com.jalneno.customerapp.customs;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid (callers pass span count and orientation) that survives the "Inconsistency
 * detected" IndexOutOfBoundsException RecyclerView throws when the adapter's list changes without a
 * matching notify call; the layout pass is skipped and the next one catches up.
 */
public class WrapContentLinearLayoutManager extends StaggeredGridLayoutManager {

    public WrapContentLinearLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates. The message is logged under the WrapContentLayoutMgr tag.
            Log.e("WrapContentLayoutMgr", "layout skipped: " + e.getMessage());
        }
    }
}
