/*
 * Callback contract; isForOther marks a reading for someone other than the user.
 */
package com.jalneno.customerapp.listener;

/**
 * Asks the host activity to show the horoscope page at a position for a type and sign.
 */
public interface OnSetFragment {
    void setFragment(int position, String type, String name, boolean isForOther);
}
