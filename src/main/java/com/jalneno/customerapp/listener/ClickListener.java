/*
 * Callback contract for row taps; both methods get the tapped view and its index, so handlers need
 * no lookup.
 */
package com.jalneno.customerapp.listener;

import android.view.View;

/**
 * Item click and long click of a list row, with the row position.
 */
public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
