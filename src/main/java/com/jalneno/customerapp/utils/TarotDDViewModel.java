/*
 * Shares the chosen tarot drop-down text between observers through LiveData, held in a ViewModel
 * so it outlives configuration changes.
 */
package com.jalneno.customerapp.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the text of the tarot drop-down selection for observers. It starts with no value, so
 * observers get nothing until setText is called.
 */
public class TarotDDViewModel extends ViewModel {
    private MutableLiveData<String> mutableLiveData = new MutableLiveData<>();

    /**
     * setValue must run on the main thread.
     */
    public void setText(String text) {
        mutableLiveData.setValue(text);
    }

    /**
     * Hands out the mutable holder under the read-only LiveData type, so callers get no setter
     * through it.
     */
    public LiveData<String> getText() {
        return mutableLiveData;
    }
}
