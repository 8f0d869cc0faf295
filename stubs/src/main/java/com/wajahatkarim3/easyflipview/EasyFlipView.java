// Stand-in for EasyFlipView (com.wajahatkarim3:EasyFlipView), which no registry here serves. Only
// the members the app calls. Like the library, it holds two children: the first is the back side,
// the second the front side, shown first.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Turns its card over around the vertical axis: the shown side rotates away, the other one in. */
public class EasyFlipView extends FrameLayout {

    public enum FlipState {
        FRONT_SIDE,
        BACK_SIDE
    }

    private FlipState flipState = FlipState.FRONT_SIDE;
    private int flipDuration = 400;
    private boolean flipEnabled = true;
    private boolean flipping;
    private OnFlipAnimationListener onFlipListener;

    public EasyFlipView(Context context) {
        super(context);
    }

    /**
     * Layout attributes are ignored here, unlike the library, which reads settings such as
     * flipDuration, flipEnabled and flipOnTouch from XML; a tap on the card never flips it in this
     * stub.
     */
    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() == 2) {
            throw new IllegalStateException("EasyFlipView can host only two direct children!");
        }
        super.addView(child, index, params);
        showCurrentSide();
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        onFlipListener = listener;
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }

    /** Flips to the other side; the listener is told once the flip has finished. */
    public void flipTheView() {
        if (!flipEnabled || flipping || getChildCount() < 2) {
            return;
        }
        flipping = true;
        final View out = flipState == FlipState.FRONT_SIDE ? getChildAt(1) : getChildAt(0);
        final View in = flipState == FlipState.FRONT_SIDE ? getChildAt(0) : getChildAt(1);
        float cameraDistance = 8000 * getResources().getDisplayMetrics().density;
        out.setCameraDistance(cameraDistance);
        in.setCameraDistance(cameraDistance);
        out.animate().rotationY(90f).setDuration(flipDuration / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                out.setVisibility(INVISIBLE);
                out.setRotationY(0f);
                in.setRotationY(-90f);
                in.setVisibility(VISIBLE);
                in.animate().rotationY(0f).setDuration(flipDuration / 2).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        flipping = false;
                        flipState = flipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
                        if (onFlipListener != null) {
                            onFlipListener.onViewFlipCompleted(EasyFlipView.this, flipState);
                        }
                    }
                }).start();
            }
        }).start();
    }

    private void showCurrentSide() {
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(1).setVisibility(flipState == FlipState.FRONT_SIDE ? VISIBLE : INVISIBLE);
        getChildAt(0).setVisibility(flipState == FlipState.BACK_SIDE ? VISIBLE : INVISIBLE);
    }

    public interface OnFlipAnimationListener {

        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }
}
