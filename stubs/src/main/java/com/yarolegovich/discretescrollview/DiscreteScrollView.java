// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here
// serves. A RecyclerView with a horizontal LinearLayoutManager that keeps the current item in the
// centre and snaps to it; only the members the app calls are kept.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiscreteScrollView extends RecyclerView {

    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionTimeMillis = 300;
    private int offscreenItems = 0;
    private int currentPosition = NO_POSITION;
    private int pendingPosition = NO_POSITION;
    private boolean scrolling;

    public DiscreteScrollView(Context context) {
        super(context);
        init();
    }

    // Layout attributes are ignored here, unlike the library, which reads dsv_orientation from
    // XML; this stub scrolls horizontally only.
    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        layoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(State state, int[] extraLayoutSpace) {
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                int extra = child == null ? 0 : offscreenItems * child.getWidth();
                extraLayoutSpace[0] = extra;
                extraLayoutSpace[1] = extra;
            }
        };
        // Nothing here stops a later setLayoutManager call, unlike the library, which throws when
        // one is made; such a call would leave the layoutManager field on the old manager.
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setSlideOnFling(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE && !scrolling) {
                    scrolling = true;
                    ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null) {
                        for (ScrollStateChangeListener l : new ArrayList<>(scrollStateChangeListeners)) {
                            l.onScrollStart(holder, currentPosition);
                        }
                    }
                } else if (newState == SCROLL_STATE_IDLE && scrolling) {
                    scrolling = false;
                    int pos = centeredPosition();
                    ViewHolder holder = findViewHolderForAdapterPosition(pos);
                    if (holder != null) {
                        for (ScrollStateChangeListener l : new ArrayList<>(scrollStateChangeListeners)) {
                            l.onScrollEnd(holder, pos);
                        }
                    }
                    notifyIfCurrentChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
                if (scrolling) {
                    notifyScroll();
                }
            }
        });
    }

    /** true: a fling may move over several items; false: a fling moves one item at most. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /** Time a smooth scroll takes to move by one item. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    /** Number of items laid out beyond the visible ones on each side. */
    public void setOffscreenItems(int items) {
        offscreenItems = items;
        requestLayout();
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> scrollStateChangeListener) {
        scrollStateChangeListeners.add(scrollStateChangeListener);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> onItemChangedListener) {
        onItemChangedListeners.add(onItemChangedListener);
    }

    /** Jumps so that the item at position is the centred one. */
    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /** Scrolls until the item at position is centred. */
    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                View child = DiscreteScrollView.this.getChildCount() > 0 ? DiscreteScrollView.this.getChildAt(0) : null;
                int itemSize = child != null && child.getWidth() > 0 ? child.getWidth() : Math.max(1, getWidth());
                return Math.max(1, (int) ((long) transitionTimeMillis * Math.abs(dx) / itemSize));
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Side padding of half the free space lets the first and last items reach the centre.
            int pad = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            if (pad != getPaddingLeft() || pad != getPaddingRight()) {
                // keep the item asked for, else the one that sat at the start of the padding
                int pos = pendingPosition;
                int best = Integer.MAX_VALUE;
                for (int i = 0; i < getChildCount(); i++) {
                    int d = Math.abs(getChildAt(i).getLeft() - getPaddingLeft());
                    if (pendingPosition == NO_POSITION && d < best) {
                        best = d;
                        pos = getChildAdapterPosition(getChildAt(i));
                    }
                }
                // This stub overwrites the left and right padding with its own value, so side
                // padding set by the app is lost; the library centres items in its own layout
                // manager instead.
                setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
                if (pos != NO_POSITION) {
                    layoutManager.scrollToPositionWithOffset(pos, 0);
                }
                // lay out again at once with the new padding (a layout request from inside
                // onLayout may be dropped)
                super.onLayout(changed, l, t, r, b);
            }
        }
        pendingPosition = NO_POSITION;
        applyItemTransformation();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            notifyIfCurrentChanged();
        }
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    /** Signed distance of child's centre from the view's centre, in child widths. */
    private float offsetOf(View child) {
        return ((child.getLeft() + child.getRight()) / 2f - centerX()) / Math.max(1, child.getWidth());
    }

    private int centeredPosition() {
        int pos = NO_POSITION;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            float d = Math.abs(offsetOf(getChildAt(i)));
            if (d < best) {
                best = d;
                pos = getChildAdapterPosition(getChildAt(i));
            }
        }
        return pos;
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, offsetOf(child))));
        }
    }

    private void notifyScroll() {
        View current = layoutManager.findViewByPosition(currentPosition);
        if (current == null || getAdapter() == null) {
            return;
        }
        float offset = offsetOf(current);
        int newPosition = currentPosition + (offset < 0 ? 1 : -1);
        if (offset == 0 || newPosition < 0 || newPosition >= getAdapter().getItemCount()) {
            return;
        }
        float scrollPosition = Math.max(-1f, Math.min(1f, offset));
        ViewHolder currentHolder = findViewHolderForAdapterPosition(currentPosition);
        ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
        for (ScrollStateChangeListener l : new ArrayList<>(scrollStateChangeListeners)) {
            l.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newHolder);
        }
    }

    private void notifyIfCurrentChanged() {
        int pos = centeredPosition();
        if (pos == NO_POSITION || pos == currentPosition) {
            return;
        }
        currentPosition = pos;
        ViewHolder holder = findViewHolderForAdapterPosition(pos);
        for (OnItemChangedListener l : new ArrayList<>(onItemChangedListeners)) {
            l.onCurrentItemChanged(holder, pos);
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {

        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
