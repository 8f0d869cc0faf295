/*
 * Callback contract; the caller builds the fragment and the host activity decides how to show it.
 */
package com.jalneno.customerapp.listener;

import androidx.fragment.app.Fragment;

/**
 * Asks the host activity to show a fragment.
 */
public interface OnSetFragmentItem {
    void setFragmentItem(Fragment fragment);
}
