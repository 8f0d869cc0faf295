/*
 * Displays the karma rewards banner layout and does nothing else; it reads no input.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;

public class KarmaRewardsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psychiclist_banner_karma_rewards);
    }
}
