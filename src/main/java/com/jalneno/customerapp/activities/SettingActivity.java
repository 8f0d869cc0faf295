/*
 * Shows the account settings screen as one fragment in this activity's frame and decides what back
 * does. A shared static flag for a backgrounded app picks the path. When it is set, the flag is
 * cleared and the task is rebuilt from BaseActivity. Otherwise, several static navigation markers
 * are reset and the activity finishes.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.AccountSettingsFragmentNew;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jaeger.library.StatusBarUtil;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        StatusBarUtil.setTranslucent(this, 0);

        // This runs after setContentView so that R.id.frameLayout exists when the transaction
        // looks it up.
        moveFragment();
    }

    @Override
    public void onBackPressed() {

        if(StaticVarUtils.isBackgroundApp)
        {
            StaticVarUtils.isBackgroundApp = false;
            Intent intent1 = new Intent(SettingActivity.this,BaseActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
            // finishAffinity closes this activity and the ones beneath it with the same affinity,
            // so back cannot land on an old screen.
            finishAffinity();
            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
        }
        else
        {
            StaticVarUtils.backscreenIdentifier = "";
            BottomBarHolderActivity.screenName1 = "";
            StaticVarUtils.BioPsychicAlert = false;
            finish();
        }
        Log.e("FragmentCount","settting back");
        super.onBackPressed();
    }

    private void moveFragment() {
        AccountSettingsFragmentNew homeFragment = new AccountSettingsFragmentNew();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, homeFragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even after state was saved, though
        // the change may then be missing from that saved state.
        transaction.commitAllowingStateLoss();
    }
}
