/*
 * Shows the hot deal list inside BaseActivity for a logged-in customer whose group is not 16, and
 * sends a logged-out customer with group 0 to login with an isHotDeal flag. clearPushCredential
 * runs at the end in every case.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;

import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.StaticVarUtils;

public class HotDealActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreference=new SharedPreference(this);
        if (!AppPreferences.getTokens(this).userId.equals("") && sharedPreference.getCustGroup() != 16) {
            getRecentChatCount();
            sharedPreference.setFeaturedOptionActive(true);
            StaticVarUtils.isHotDeal = true;
            setViewSelected("All Psycics List");
            setBottomNavVisibility( true);
            clearPushCredential();
        } else if (AppPreferences.getTokens(this).userId.equals("") && sharedPreference.getCustGroup() == 0) {
            Intent activity = new Intent(this, LoginActivity.class);
            activity.putExtra("isHotDeal",true);
            startActivity(activity);
            finish();
        }
        clearPushCredential();
    }
}
