// Stand-in for SwipeLayout by ArmanSar (JitPack com.github.ArmanSar:SwipeLayout), which no registry
// here serves. Only the members the app calls; no layout attributes: the last child is the dragged
// item, the first child (when there are two or more) is the item revealed on its right.
package mobile.sarproj.com.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Swiping the dragged item to the left opens it: far enough to show the right item, or (past half
 * the width or by a fast fling) all the way, which is reported as a continuous swipe.
 */
public class SwipeLayout extends FrameLayout {

    public static final int LEFT = 1;
    public static final int RIGHT = LEFT << 1;
    private static final int AUTO_OPEN_SPEED = 1000;

    private ViewDragHelper dragHelper;
    private SwipeActionsListener actionsListener;
    private int draggingState = ViewDragHelper.STATE_IDLE;
    private int naturalLeft;
    private int dragOffset;

    public SwipeLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Layout attributes are ignored, unlike the library, which takes the dragged and revealed
     * items and the swipe direction from XML; here only the child order decides, and only a
     * leftward swipe opens.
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
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == draggedView();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(naturalLeft - getWidth(), Math.min(naturalLeft, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dragOffset = left - naturalLeft;
            }

            @Override
            public void onViewReleased(View releasedChild, float xVel, float yVel) {
                int dragged = -dragOffset;
                int rightWidth = rightItemWidth();
                int target = 0;
                if (xVel > AUTO_OPEN_SPEED) {
                    target = 0;
                } else if (dragged > getWidth() / 2 || (xVel < -AUTO_OPEN_SPEED && (rightWidth == 0 || dragged > rightWidth))) {
                    target = getWidth();
                } else if (rightWidth > 0 && (dragged > rightWidth / 2 || xVel < -AUTO_OPEN_SPEED)) {
                    target = rightWidth;
                }
                if (dragHelper.settleCapturedViewAt(naturalLeft - target, releasedChild.getTop())) {
                    ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && draggingState != ViewDragHelper.STATE_IDLE) {
                    updateState();
                }
                draggingState = state;
            }
        });
    }

    public void setOnActionsListener(SwipeActionsListener listener) {
        actionsListener = listener;
    }

    /** Slides the dragged item back to its closed place. */
    public void close() {
        View dragged = draggedView();
        if (dragged != null && dragHelper.smoothSlideViewTo(dragged, naturalLeft, dragged.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private View draggedView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int rightItemWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void updateState() {
        if (actionsListener == null) {
            return;
        }
        if (dragOffset == 0) {
            actionsListener.onClose();
        } else {
            actionsListener.onOpen(LEFT, -dragOffset >= getWidth());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View dragged = draggedView();
        if (dragged != null) {
            naturalLeft = dragged.getLeft();
            dragged.offsetLeftAndRight(dragOffset);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedView() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    public interface SwipeActionsListener {

        void onOpen(int direction, boolean isContinuous);

        void onClose();
    }
}
