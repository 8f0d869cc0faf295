/*
 * Callback contract with no arguments; the host activity works out the new position itself.
 */
package com.jalneno.customerapp.listener;

/**
 * Asks the host activity to update the shown fragment position.
 */
public interface OnChangeFragment {
    void setFragmentPosition();
}
