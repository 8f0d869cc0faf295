/*
 * Callback contract; the location array lets the handler place a popup next to the pressed row.
 */
package com.jalneno.customerapp.listener;

import android.view.View;

/**
 * Long click of a list row, with the row position and the on-screen location of the view (may be null).
 */
public interface LongClickListener {
    void onLongClick(View view, int position, int[] location);
}
