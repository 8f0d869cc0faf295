/*
 * Draws a pill-shaped panel with one ImageView per configured reaction and a floating label, and
 * turns a press-and-slide over them into a single chosen index. onMeasure asks for room above the
 * row for the label and the grown icon. onLayout fits the icons to the width it gets and stores
 * that size in iconSize, which indexAt and setHovered then use. Hover effects come from scale
 * animations and from translating the label, which is always laid out at the top-left corner.
 */
package com.jalneno.customerapp.PNReactionAnimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Slide-to-react picker: a row of reaction icons on a rounded panel. While the finger is down the
 * icon under it grows (the others shrink a little) and its label is shown above it; lifting the
 * finger reports that icon's index to the listener, or -1 when the finger is not on an icon. If the
 * listener returns true the picker hides itself; otherwise it stays for another try.
 */
public class ReactionViewGroup extends ViewGroup {

    public interface ReactionSelectedListener {
        /**
         * @return true when the choice is final and the picker can go away
         */
        boolean onReactionSelected(int position);
    }

    private static final float HOVER_SCALE = 1.4f;
    private static final float OTHER_SCALE = 0.9f;

    private final ReactionsConfigBuilder.ReactionsConfig config;
    private final ImageView[] icons;
    private final TextView label;
    private final Paint panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF panel = new RectF();
    private int iconSize;
    /**
     * The index under the finger, or -1 for none. setHovered compares against it so that repeated
     * move events do not restart the animations.
     */
    private int hovered = -1;
    private ReactionSelectedListener listener;

    public ReactionViewGroup(Context context, ReactionsConfigBuilder.ReactionsConfig config) {
        super(context);
        this.config = config;
        // A ViewGroup skips onDraw unless this is cleared, and the panel is drawn there.
        setWillNotDraw(false);
        icons = new ImageView[config.reactions.length];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = new ImageView(context);
            icons[i].setImageDrawable(config.reactions[i]);
            icons[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(icons[i]);
        }
        label = new TextView(context);
        label.setTextSize(config.textSize);
        label.setTextColor(config.textColor);
        label.setBackground(config.textBackground);
        label.setPadding(config.textHorizontalPadding, config.textVerticalPadding, config.textHorizontalPadding, config.textVerticalPadding);
        label.setVisibility(INVISIBLE);
        addView(label);
        panelPaint.setColor(Color.WHITE);
        // Must follow setColor, which also sets alpha and would reset it to the opaque alpha of
        // white.
        panelPaint.setAlpha(config.popupAlpha);
    }

    public void setReactionSelectedListener(ReactionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = config.reactionSize;
        int sizeSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (ImageView icon : icons) {
            icon.measure(sizeSpec, sizeSpec);
        }
        label.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int n = icons.length;
        // For example, 5 icons of 120 px with a horizontal margin of 10 and a popup margin of 20
        // ask for 600 + 60 + 40 = 700 px.
        int width = n * size + (n + 1) * config.horizontalMargin + 2 * config.popupMargin;
        int height = rowTop(size) + size + Math.max(0, config.verticalMargin) + config.popupMargin;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Room above the row for the label and for the grown icon.
     */
    private int rowTop(int size) {
        // A negative vertical margin adds nothing here. The label height is whatever the label
        // last measured, which may be for empty text.
        return config.popupMargin + label.getMeasuredHeight() + (int) (size * (HOVER_SCALE - 1)) + Math.max(0, config.verticalMargin);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int n = icons.length;
        int margin = config.horizontalMargin;
        // Icons shrink when the row would not fit the width given.
        iconSize = n == 0 ? 0 : Math.max(0, Math.min(config.reactionSize, (width - 2 * config.popupMargin - (n + 1) * margin) / n));
        int panelWidth = n * iconSize + (n + 1) * margin;
        int panelLeft = (width - panelWidth) / 2;
        int top = rowTop(iconSize);
        panel.set(panelLeft, top - config.verticalMargin, panelLeft + panelWidth, top + iconSize + config.verticalMargin);
        for (int i = 0; i < n; i++) {
            // In that example the panel is 460 wide and starts at 20, so the icons start at x =
            // 30, 120, 210, 300 and 390.
            int x = panelLeft + margin + i * (iconSize + margin);
            icons[i].layout(x, top, x + iconSize, top + iconSize);
            // Icons grow upwards from their bottom centre.
            icons[i].setPivotX(iconSize / 2f);
            icons[i].setPivotY(iconSize);
        }
        label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A vertical margin of minus half the icon size or less leaves no height, and then no
        // panel is drawn.
        if (panel.height() > 0) {
            canvas.drawRoundRect(panel, panel.height() / 2, panel.height() / 2, panelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent or a bottom sheet from taking the slide.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true for the down event is what makes the later move and up events
                // arrive here.
                setHovered(indexAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setHovered(indexAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
                // Read before the hover is cleared. A finger that has left every slot reports -1.
                int selected = indexAt(event.getX(), event.getY());
                setHovered(-1);
                // Without a listener the pick is dropped and the picker stays shown.
                if (listener != null && listener.onReactionSelected(selected)) {
                    setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setHovered(-1);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The icon whose slot (the icon plus half the margin on each side) is under x, with y within one
     * icon height above or below the row; -1 otherwise.
     */
    private int indexAt(float x, float y) {
        for (int i = 0; i < icons.length; i++) {
            View icon = icons[i];
            float half = config.horizontalMargin / 2f;
            // The extra icon height above the row covers the grown icon. With 80 px icons and a
            // margin of 10, icon 0 at 30..110 accepts x from 25 to 115.
            if (x >= icon.getLeft() - half && x < icon.getRight() + half
                    && y >= icon.getTop() - iconSize && y < icon.getBottom() + iconSize) {
                return i;
            }
        }
        return -1;
    }

    private void setHovered(int index) {
        if (index == hovered) {
            return;
        }
        hovered = index;
        for (int i = 0; i < icons.length; i++) {
            // With no hover every icon returns to 1. Otherwise the hovered icon grows to 1.4 and
            // the rest shrink to 0.9, about the bottom-centre pivots.
            float scale = index == -1 ? 1f : i == index ? HOVER_SCALE : OTHER_SCALE;
            icons[i].animate().scaleX(scale).scaleY(scale).setDuration(100);
        }
        if (index == -1) {
            label.setVisibility(INVISIBLE);
            return;
        }
        // A missing provider still shows the label, with empty text.
        label.setText(config.reactionTextProvider == null ? "" : config.reactionTextProvider.getReactionText(index));
        // Measured and laid out again because the label's size follows the new text. Placement is
        // done by translation, not by layout.
        label.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
        // Centred over the icon, kept inside the view, just above the grown icon.
        ImageView icon = icons[index];
        float x = (icon.getLeft() + icon.getRight()) / 2f - label.getMeasuredWidth() / 2f;
        // Clamped to the view: a 60 px label over an icon centred at 20 would start at -10, so it
        // is moved to 0.
        label.setTranslationX(Math.max(0, Math.min(x, getWidth() - label.getMeasuredWidth())));
        // Puts the label's bottom at the top edge of an icon grown by HOVER_SCALE from its bottom.
        label.setTranslationY(icon.getBottom() - iconSize * HOVER_SCALE - label.getMeasuredHeight());
        label.setVisibility(VISIBLE);
    }
}
