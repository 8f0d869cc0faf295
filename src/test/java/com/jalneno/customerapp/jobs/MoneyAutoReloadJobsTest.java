package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddFundActivity;
import com.jalneno.customerapp.activities.ConfirmAddFundActivity;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/**
 * Money job J37 (auto-reload), in a class of its own: the screens it runs through keep
 * state in static fields that MoneyJobsTest's other screens leave behind in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyAutoReloadJobsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void j37_setAutoReload() {
        int custId = Session.signIn("deposit@example.com", "Secret#123", 0);
        MoneyJobsTest.addCard(custId);
        BackendStandIn.setPaymentsAccepted(true);
        // The screen keeps its one-time deposit part hidden (AddFundActivity makes it INVISIBLE in auto-reload mode).
        AddFundActivity reload = Robolectric.buildActivity(AddFundActivity.class, new Intent().putExtra("isAutoReload", true)).setup().get();
        Session.await(() -> BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains("/recurring/payment?")));
        MoneyJobsTest.settle();
        tap(reload.findViewById(R.id.lay_bonus_input));
        ((EditText) reload.findViewById(R.id.edt_bonus)).setText("35");
        tap(reload.findViewById(R.id.btn_save_reload_amount));
        ConfirmAddFundActivity autoReload = Robolectric.buildActivity(ConfirmAddFundActivity.class, MoneyJobsTest.awaitNextActivity(reload)).setup().get();
        Session.await(() -> MoneyJobsTest.touchable(autoReload));
        tap(autoReload.findViewById(R.id.btn_confirm));
        Session.await(() -> BackendStandIn.REQUESTS.contains("POST www.readings.example /chat/recurring/payment"));
        View tab = MoneyJobsTest.paymentSettings().getWindow().getDecorView();
        TextView enabled = tab.findViewById(R.id.txt_notEnable);
        Session.await(() -> enabled.getText().toString().equals("Enabled"));
        assertEquals("at $35.00", ((TextView) tab.findViewById(R.id.txt_autoReload_balance)).getText().toString());
    }
}
