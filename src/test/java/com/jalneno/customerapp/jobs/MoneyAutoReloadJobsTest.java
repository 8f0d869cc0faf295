package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddCreditCardActivity;
import com.jalneno.customerapp.activities.AddFundActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.ConfirmAddFundActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.NewConfirmAddFund;
import com.jalneno.customerapp.activities.PaypalActivity;
import com.jalneno.customerapp.activities.PurchaseDetailsActivity;
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.fragments.AddFundSignUpFragment;
import com.jalneno.customerapp.fragments.LoginFragment;
import com.jalneno.customerapp.fragments.MyReadingSignUpFragment;
import com.jalneno.customerapp.fragments.NewKarmaSignUpFragment;
import com.jalneno.customerapp.fragments.BuyReadingFragment;
import com.jalneno.customerapp.fragments.PaymentTab;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.AddCreditCardRequestModel;
import com.jalneno.customerapp.models.response_model.AddCreditCardResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddCreditCardRequest;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;
import com.jalneno.customerapp.utils.InsufficientFund;
import com.jalneno.customerapp.utils.StaticVarUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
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
