/*
 * Hides the settings-menu dot for an activity by observing a view model scoped to that activity.
 * Any value the view model emits sets the dot view to GONE. The observer is bound to the
 * activity's lifecycle. The shared instance is created lazily, and direct construction throws
 * after the first instance.
 */
package com.jalneno.customerapp.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.customs.VersionDotHideVM;

public class SettingDotIconHide {

    public SettingDotIconHide() {
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    private static volatile SettingDotIconHide mSingleInstance;

    public static SettingDotIconHide getInstance() {
        if (mSingleInstance == null) {
            synchronized (SettingDotIconHide.class) {
                if (mSingleInstance == null)
                    mSingleInstance = new SettingDotIconHide();
            }
        }
        return mSingleInstance;
    }

    /*Hide dot icon from setting menu in common*/
    public void HideFromActivity(BaseActivity mActivity){
        try {
            ImageView mImgSettingdot = mActivity.findViewById(R.id.setting_dot);
            VersionDotHideVM mVersionDotHideVM = ViewModelProviders.of(mActivity).get(VersionDotHideVM.class);
            // The emitted Boolean is ignored, so both true and false hide the dot. Any exception
            // thrown while finding the view or view model or registering the observer is printed,
            // and no observer is left in place.
            mVersionDotHideVM.getBoolVar().observe(mActivity, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {

                    mImgSettingdot.setVisibility(View.GONE);
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
