/*
 * Runs the auto-reload money job for a signed-in account with a saved card: home, settings, the
 * payment row, the reload amount screen and its confirmation, then payment settings reopened to
 * show the feature on. It uses MoneyJobsTest's card, reading and navigation helpers and
 * ReadingsJobsTest.next to move between activities. It waits on BackendStandIn.REQUESTS or on
 * screen text rather than on fixed delays. The expected bonus percentage is read from the same
 * data file that BackendStandIn serves, so the test follows that data instead of a copied number.
 */
package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddFundActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ConfirmAddFundActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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
    public void j37_setAutoReload() throws IOException {
        int custId = Session.signIn("deposit@example.com", "Secret#123", 0);
        MoneyJobsTest.addCard(custId);
        // Set before any screen opens, so it already holds when the confirm step sends its payment
        // request.
        BackendStandIn.setPaymentsAccepted(true);
        // Home, the settings gear, then Payment: auto reload is off; its change row opens the amount screen.
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The leading space ties the match to the start of the path field in each "METHOD host
        // path" entry; the home screen must make this call before the gear is tapped.
        Session.awaitTimed(() -> BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains(" /chat/version")));
        tap(base.findViewById(R.id.btn_setting));
        SettingActivity settings = ReadingsJobsTest.next(base, SettingActivity.class);
        tap(settings.findViewById(R.id.lay_payment_setting));
        // Polled because the change row exists only once the payment section has loaded.
        Session.awaitTimed(() -> settings.findViewById(R.id.lay_change) != null && MoneyJobsTest.touchable(settings));
        TextView state = settings.findViewById(R.id.txt_notEnable);
        Session.await(() -> state.getText().toString().equals("Not Enabled"));
        Session.awaitAnswers();
        // Its info icon (the first row: no room above it) opens a tooltip whose text reads whole on the screen; a touch closes it.
        tap(settings.findViewById(R.id.img_info));
        Session.awaitAnswers();
        ViewGroup tips = settings.findViewById(R.id.tooltip_container);
        TextView tip = (TextView) ((ViewGroup) tips.getChildAt(0)).getChildAt(0);
        Rect seen = new Rect();
        // The same whole-on-screen check as elsewhere: the visible rectangle must equal the
        // tooltip text's full size.
        assertTrue(tip.getGlobalVisibleRect(seen) && seen.width() == tip.getWidth() && seen.height() == tip.getHeight());
        assertEquals(settings.getString(R.string.info_auto_realod_setting), tip.getText().toString());
        // Tapping the tooltip's parent is the touch that closes it.
        tap((View) tip.getParent());
        tap(settings.findViewById(R.id.lay_change));
        AddFundActivity reload = ReadingsJobsTest.next(settings, AddFundActivity.class);
        Session.await(() -> BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains("/recurring/payment?")));
        Session.awaitAnswers();
        // the page offers the bonus of the AUTORELOAD offer (stubs/server/psychics.json)
        String percent = null;
        // The last offer with promoCode AUTORELOAD wins; if there is none, percent stays null and
        // Integer.parseInt below throws.
        for (JsonElement o : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendStandIn.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("offers")) {
            if (o.getAsJsonObject().get("promoCode").getAsString().equals("AUTORELOAD")) {
                percent = o.getAsJsonObject().get("discountPercentage").getAsString();
            }
        }
        assertTrue(MoneyJobsTest.reads(reload.findViewById(R.id.txt_bonus_discount_info), "Get a " + percent + " percent bonus every time your account reloads."));
        // an amount too long for a number counts as below the minimum: the page stays and offers no bonus
        tap(reload.findViewById(R.id.lay_bonus_input));
        ((EditText) reload.findViewById(R.id.edt_bonus)).setText("99999999999");
        tap(reload.findViewById(R.id.lay_bonus_input));
        assertTrue(MoneyJobsTest.reads(reload.findViewById(R.id.txt_bonus_amount), reload.getString(R.string.txt_bonus_price_Zero)));
        ((EditText) reload.findViewById(R.id.edt_bonus)).setText("35");
        // Multiplication comes before integer division: with a percentage of 15, 35 * 15 = 525 and
        // 525 / 100 = 5 bonus dollars.
        assertTrue(MoneyJobsTest.reads(reload.findViewById(R.id.txt_bonus_amount), 35 * Integer.parseInt(percent) / 100 + " bonus dollars"));
        tap(reload.findViewById(R.id.btn_save_reload_amount));
        // Save starts ConfirmAddFundActivity, which is built from the awaited intent because
        // Robolectric does not launch it.
        ConfirmAddFundActivity autoReload = Robolectric.buildActivity(ConfirmAddFundActivity.class, MoneyJobsTest.awaitNextActivity(reload)).setup().get();
        Session.await(() -> MoneyJobsTest.touchable(autoReload));
        assertTrue(MoneyJobsTest.reads(autoReload.findViewById(R.id.txt_amount), "$35.00"));
        tap(autoReload.findViewById(R.id.btn_confirm));
        // An exact string match with the host included, so this request would not count if it
        // carried a query string.
        Session.await(() -> BackendStandIn.REQUESTS.contains("POST www.readings.example /chat/recurring/payment"));
        TextView done = autoReload.findViewById(R.id.txt_alertMessage);
        Session.await(() -> MoneyJobsTest.reads(done, "Auto reload is on. When your balance runs low, we'll add $35.00 to your account."));

        // Payment settings, opened again, show it on.
        View tab = MoneyJobsTest.paymentSettings().getWindow().getDecorView();
        TextView enabled = tab.findViewById(R.id.txt_notEnable);
        Session.await(() -> MoneyJobsTest.reads(enabled, "Enabled"));
        assertTrue(MoneyJobsTest.reads(tab.findViewById(R.id.txt_autoReload_balance), "at $35.00"));
    }
}
