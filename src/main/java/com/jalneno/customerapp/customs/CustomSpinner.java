package com.jalneno.customerapp.customs;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports selecting the item that is already selected and sizes itself to the
 * selected item.
 */
public class CustomSpinner extends AppCompatSpinner {

    /**
     * Told when the drop-down opens and when it closes again.
     */
    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    private OnSpinnerEventsListener mListener;
    private boolean mOpenInitiated = false;
    private final Rect mTempRect = new Rect();
    private final ViewGroup.LayoutParams mDefaultLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomSpinner(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;
    }

    @Override
    public boolean performClick() {
        // A click opens the drop-down.
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The drop-down (dialog or popup window) takes the focus while open, so getting it back
        // after an open means it has closed.
        if (mOpenInitiated && hasFocus) {
            mOpenInitiated = false;
            if (mListener != null) {
                mListener.onSpinnerClosed(this);
            }
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Must be read before super.setSelection, which updates the current position.
        boolean sameSelected= position == getSelectedItemPosition();
        super.setSelection(position, animate);
        // The base Spinner skips onItemSelected when the position does not change, so it is called
        // here by hand.
        if (sameSelected && getOnItemSelectedListener() != null) {
            // reselection logic, if the same item is selected, onItemSelected will not invoked  so we need to do action manually
            // Spinner does not support multiple selection
            getOnItemSelectedListener().onItemSelected(this,getSelectedView(), position,getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // reselection logic, if the same item is selected, onItemSelected will not invoked  so we need to do action manually
            // Spinner does not support multiple selection
            getOnItemSelectedListener().onItemSelected(this,getSelectedView(), position,getSelectedItemId());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        SpinnerAdapter adapter = getAdapter();
        // Only for wrap-content widths; exact widths keep the size the superclass measured.
        if (adapter != null && getSelectedItemPosition() >= 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Measures only the selected row, so the width follows the current item rather than
            // the widest one.
            View view = adapter.getView(getSelectedItemPosition(), null, this);
            if (view.getLayoutParams() == null) {
                // Without layout params, measure() may fail on a freshly inflated view.
                view.setLayoutParams(mDefaultLayoutParams);
            }
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int width = view.getMeasuredWidth();
            if (getBackground() != null) {
                getBackground().getPadding(mTempRect);
                // Adds the background padding, e.g. 120 px for the view plus 8 px left and 8 px
                // right gives 136 px.
                width += (mTempRect.left + mTempRect.right);
            }
            // Capped at the size the parent allows; the height stays as the superclass measured
            // it.
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            int height = getMeasuredHeight();
            setMeasuredDimension(width, height);
        }
    }
}
