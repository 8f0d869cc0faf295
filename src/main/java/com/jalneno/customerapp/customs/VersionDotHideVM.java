/*
 * Holds one Boolean in LiveData that survives configuration changes; setBoolVar uses setValue, so
 * it must be called on the main thread.
 */
package com.jalneno.customerapp.customs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class VersionDotHideVM extends ViewModel {
    private MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();

    public void setBoolVar(Boolean bn) {
        mutableLiveData.setValue(bn);
    }

    public LiveData<Boolean> getBoolVar() {
        return mutableLiveData;
    }
}
