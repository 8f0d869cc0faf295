/*
 * Shows the outcome of a karma points redemption, passed in as intent extras: dollars added,
 * points redeemed, the new points balance and the new account balance. init binds the views and
 * listeners, then setupView fills in the texts. The okay button, the toolbar back icon and the
 * back key each just close the screen.
 */
package com.jalneno.customerapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.AddKarmaRewardsFragment;
import com.jaeger.library.StatusBarUtil;

public class KarmaConfirmationActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView mDollarAddedTv, mKarmaRedmeedTv, mNewKarmaBalance, mNewAccountBalance;
    private Button mOkayBtn;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karma_confirmation);
        StatusBarUtil.setTranslucent(this, 0);
        init();
    }

    private void init() {
        mDollarAddedTv = (TextView) findViewById(R.id.tv_dollar_added);
        mKarmaRedmeedTv = (TextView) findViewById(R.id.tv_karma_point_redeemed);
        mNewKarmaBalance = (TextView) findViewById(R.id.tv_new_karma_balance);
        mNewAccountBalance = (TextView) findViewById(R.id.tv_new_account_balance);
        mOkayBtn = (Button) findViewById(R.id.btn_okay);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((ImageView) toolbar.findViewById(R.id.imgbtn_back)).setOnClickListener(this);
        mOkayBtn.setOnClickListener(this);
        setupView();

    }

    private void setupView() {
        // getExtras() must return a bundle, so the activity must be started with these extras; the
        // keys are constants of AddKarmaRewardsFragment.
        Bundle bundleExtra = getIntent().getExtras();
        String dollarAdded = bundleExtra.getString(AddKarmaRewardsFragment.TAG_DOLLAR_ADDED);
        // The points balance is an int that defaults to 0, while the other three values arrive as
        // strings and are shown as sent.
        int newKarmaBalance = bundleExtra.getInt(AddKarmaRewardsFragment.TAG_NEW_KARMA_BALANCE, 0);
        String karmaRedeemed = bundleExtra.getString(AddKarmaRewardsFragment.TAG_KARMA_POINT_REDEEMED);
        String newAccountDetails = bundleExtra.getString(AddKarmaRewardsFragment.TAG_NEW_ACCOUNT_DETAILS);

        // Signs are added here: a sent "10" becomes "+ $10", and a redeemed "500" becomes "- 500 "
        // followed by the localized points word.
        mDollarAddedTv.setText("+ $" + dollarAdded);
        mNewKarmaBalance.setText(newKarmaBalance + " " + getString(R.string.points));
        mKarmaRedmeedTv.setText("- " + karmaRedeemed + " " + getString(R.string.points));
        mNewAccountBalance.setText("$" + newAccountDetails);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_okay:
                finish();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, the same as the two buttons.
        finish();
    }
}
