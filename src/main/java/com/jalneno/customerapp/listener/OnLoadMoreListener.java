/*
 * Callback contract with no arguments; the implementer tracks which page comes next.
 */
package com.jalneno.customerapp.listener;

/**
 * Called when the list is scrolled to its end and the next page should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
