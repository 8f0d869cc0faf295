/*
 * Pairs each ToolTipApp with the container built for it in two parallel lists whose indexes must
 * stay in step, since onLayout and remove find one entry through the other's index. addTooltip
 * builds and adds a container, every layout pass then moves each container and its pointer, and
 * removal by tap or dismiss takes the entry out of both lists and the view out of this layout.
 */
package com.jalneno.customerapp.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay that holds tooltips. Each added tooltip is its content view plus a
 * ToolTipPointerViewApp triangle, placed against its anchor (above for Gravity.TOP, below for
 * Gravity.BOTTOM), centred on the anchor as far as this layout's width allows, with the pointer
 * over the anchor's centre. A box that doesn't fit inside this layout on the side asked goes to
 * the other side where it fits there, with its pointer turned toward the anchor. Positions are
 * taken at each layout pass from the anchor's place in the window.
 */
public class ToolTipLayoutApp extends FrameLayout {
    /**
     * Same order and length as toolTipViews; entry i belongs to view i.
     */
    private final List<ToolTipApp> toolTips = new ArrayList<>();
    private final List<View> toolTipViews = new ArrayList<>();

    public ToolTipLayoutApp(Context context) {
        super(context);
    }

    public ToolTipLayoutApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolTipLayoutApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTooltip(ToolTipApp toolTip) {
        // The mask keeps only the vertical bits, so a combined gravity such as BOTTOM |
        // CENTER_HORIZONTAL still counts as below.
        boolean below = (toolTip.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        LinearLayout container = new LinearLayout(toolTip.context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The triangle is twice as wide as it is tall, e.g. 30 x 15 px for a pointer size of 30.
        View pointer = new ToolTipPointerViewApp(toolTip.context, toolTip.color, toolTip.gravity);
        LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(toolTip.pointerSize, toolTip.pointerSize / 2);
        // Child order decides which child is the pointer, first when below and second when above;
        // onLayout finds it by comparing with the content view.
        if (below) {
            container.addView(pointer, pointerParams);
            container.addView(toolTip.contentView);
        } else {
            container.addView(toolTip.contentView);
            container.addView(pointer, pointerParams);
        }
        if (toolTip.dismissOnTouch) {
            final View tooltipView = container;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(tooltipView);
                }
            });
        }
        toolTips.add(toolTip);
        toolTipViews.add(container);
        // The content view must already carry layout params, since their width becomes the
        // container's; the height wraps both children.
        addView(container, new LayoutParams(toolTip.contentView.getLayoutParams().width, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Removes every tooltip.
     */
    public void dismiss() {
        for (View view : toolTipViews) {
            removeView(view);
        }
        toolTips.clear();
        toolTipViews.clear();
    }

    private void remove(View view) {
        // After removal the view is no longer in the list, so a second tap finds -1 and does
        // nothing.
        int index = toolTipViews.indexOf(view);
        if (index >= 0) {
            toolTipViews.remove(index);
            toolTips.remove(index);
            removeView(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] origin = new int[2];
        getLocationInWindow(origin);
        int[] anchorLocation = new int[2];
        for (int i = 0; i < toolTips.size(); i++) {
            ToolTipApp toolTip = toolTips.get(i);
            ViewGroup view = (ViewGroup) toolTipViews.get(i);
            toolTip.anchor.getLocationInWindow(anchorLocation);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // The anchor's centre in this layout's coordinates: an anchor at window x 300 and 200
            // wide, with this layout at window x 0, gives 400.
            int anchorCentre = anchorLocation[0] - origin[0] + toolTip.anchor.getWidth() / 2;
            // Keeps the box inside the layout: a 300-wide box in a 500-wide layout with centre 400
            // would start at 250 but is pulled back to 200.
            int x = Math.max(0, Math.min(anchorCentre - width / 2, getWidth() - width));
            int above = anchorLocation[1] - origin[1] - height;
            int below = anchorLocation[1] - origin[1] + toolTip.anchor.getHeight();
            boolean fitsAbove = above >= 0;
            boolean fitsBelow = below + height <= getHeight();
            boolean asksBelow = (toolTip.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            // Asked below, the box goes below unless it fits only above, so it also stays below
            // when it fits nowhere; asked above, it goes below only when it misses above but fits
            // below.
            boolean placeBelow = asksBelow ? fitsBelow || !fitsAbove : !fitsAbove && fitsBelow;
            int y = placeBelow ? below : above;
            view.layout(x, y, x + width, y + height);
            // On the other side than asked, the container's two children swap places and the pointer turns.
            View first = view.getChildAt(0);
            View second = view.getChildAt(1);
            boolean swap = placeBelow != asksBelow;
            // Translation moves only the drawing, not the layout slots: with a 15-tall pointer
            // first and 100-tall content, the pointer drops 100 and the content rises 15; the
            // zeros undo an earlier swap.
            first.setTranslationY(swap ? second.getHeight() : 0);
            second.setTranslationY(swap ? -first.getHeight() : 0);
            // The pointer is moved along the container to sit over the anchor's centre.
            ToolTipPointerViewApp pointer = (ToolTipPointerViewApp) (first == toolTip.contentView ? second : first);
            pointer.setGravity(placeBelow ? Gravity.BOTTOM : Gravity.TOP);
            // With anchor centre 400, box x 200 and a 30-wide pointer, the pointer shifts 185,
            // always kept between 0 and width - pointerSize.
            pointer.setTranslationX(Math.max(0, Math.min(anchorCentre - x - toolTip.pointerSize / 2, width - toolTip.pointerSize)));
        }
    }
}
