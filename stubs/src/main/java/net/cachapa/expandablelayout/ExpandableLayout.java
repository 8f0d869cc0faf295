// Stand-in for ExpandableLayout (net.cachapa.expandablelayout:expandablelayout), which no registry
// here serves. Only the members the app calls; no layout attributes: it starts
// collapsed, as the library does by default. Vertical only.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/** Shows its content by animating its height from 0 to the content's height, and back. */
public class ExpandableLayout extends FrameLayout {

    private static final int DURATION = 300;

    private boolean expanded;
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * XML attributes are ignored, unlike the library, which reads el_expanded, el_duration and
     * el_orientation; this stub always starts collapsed with a fixed 300 ms vertical animation.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** true when expanded or expanding. */
    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        if (animator != null) {
            animator.cancel();
        }
        if (expand) {
            setVisibility(VISIBLE);
        }
        animator = ValueAnimator.ofFloat(expansion, expand ? 1f : 0f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        if (value == 0f && !expanded) {
            setVisibility(GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
