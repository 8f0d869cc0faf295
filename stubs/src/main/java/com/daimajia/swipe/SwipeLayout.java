// Stand-in for SwipeLayout of AndroidSwipeLayout (com.daimajia.swipelayout:library). The served
// 1.2.0 is built on the support library and can't run under AndroidX. Only the members the app
// (and the stand-in item manager) call; no layout attributes: the last child is the surface, the
// first child (when there are two or more) is the bottom view revealed at the right edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which can show bottom views at the left, right, top or bottom edge, this
 * stub takes the first child as the only bottom view and reveals it at the right edge, with the
 * last child as the surface.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown,
        PullOut
    }

    private static final int FLING_SPEED = 1000;

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private ViewDragHelper dragHelper;
    private GestureDetector gestureDetector;
    private DoubleClickListener doubleClickListener;
    private ShowMode showMode = ShowMode.PullOut;
    private int naturalLeft;
    private int dragOffset;
    private int eventCounter;

    public SwipeLayout(Context context) {
        super(context);
        init();
    }

    /**
     * The stub reads no SwipeLayout attributes from attrs, while the library sets the drag edge
     * and show mode from them.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    View surface = getSurfaceView();
                    boolean onSurface = surface != null && e.getX() >= surface.getLeft() && e.getX() < surface.getRight()
                            && e.getY() >= surface.getTop() && e.getY() < surface.getBottom();
                    doubleClickListener.onDoubleClick(SwipeLayout.this, onSurface);
                }
                return true;
            }
        });
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView() && getBottomView() != null;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return bottomWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(naturalLeft - bottomWidth(), Math.min(naturalLeft, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (showMode == ShowMode.PullOut && getBottomView() != null) {
                    getBottomView().offsetLeftAndRight(dx);
                }
                dragOffset = left - naturalLeft;
                dispatchSwipeEvent(dx < 0);
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    l.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                boolean open = xvel < -FLING_SPEED || (xvel <= FLING_SPEED && -dragOffset > bottomWidth() / 2);
                if (dragHelper.settleCapturedViewAt(open ? naturalLeft - bottomWidth() : naturalLeft, releasedChild.getTop())) {
                    ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
                }
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void open() {
        open(true);
    }

    public void close() {
        close(true);
    }

    /** Shows the whole bottom view, animated when smooth. */
    public void open(boolean smooth) {
        moveTo(-bottomWidth(), smooth);
    }

    /** Hides the bottom view under the surface again, animated when smooth. */
    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    private void moveTo(int offset, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null || offset == dragOffset) {
            return;
        }
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(surface, naturalLeft + offset, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            int dx = offset - dragOffset;
            surface.offsetLeftAndRight(dx);
            if (showMode == ShowMode.PullOut && getBottomView() != null) {
                getBottomView().offsetLeftAndRight(dx);
            }
            dragOffset = offset;
            dispatchSwipeEvent(dx < 0);
            invalidate();
        }
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int bottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    private void dispatchSwipeEvent(boolean opening) {
        if (swipeListeners.isEmpty()) {
            return;
        }
        List<SwipeListener> listeners = new ArrayList<>(swipeListeners);
        eventCounter++;
        if (eventCounter == 1) {
            for (SwipeListener l : listeners) {
                if (opening) {
                    l.onStartOpen(this);
                } else {
                    l.onStartClose(this);
                }
            }
        }
        for (SwipeListener l : listeners) {
            l.onUpdate(this, dragOffset, 0);
        }
        if (dragOffset == 0) {
            eventCounter = 0;
            for (SwipeListener l : listeners) {
                l.onClose(this);
            }
        } else if (dragOffset == -bottomWidth()) {
            eventCounter = 0;
            for (SwipeListener l : listeners) {
                l.onOpen(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        if (surface == null) {
            return;
        }
        naturalLeft = surface.getLeft();
        dragOffset = Math.max(-bottomWidth(), dragOffset);
        surface.offsetLeftAndRight(dragOffset);
        if (bottomView != null) {
            int x = showMode == ShowMode.PullOut ? surface.getRight() : getWidth() - getPaddingRight() - bottomView.getWidth();
            bottomView.offsetLeftAndRight(x - bottomView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getBottomView() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    public interface SwipeListener {

        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface DoubleClickListener {

        void onDoubleClick(SwipeLayout layout, boolean surface);
    }
}
