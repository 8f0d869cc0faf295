/*
 * Callback contract reporting only a yes or no outcome, with no error detail.
 */
package com.jalneno.customerapp.listener;

/**
 * Tells the caller whether the promo code request succeeded.
 */
public interface OnBackFromBase {
    void isSuccess(boolean isSuccess);
}
