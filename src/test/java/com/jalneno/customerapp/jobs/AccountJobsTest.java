package com.jalneno.customerapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.activities.ContactUsActivity;
import com.jalneno.customerapp.activities.DoNotSellActivity;
import com.jalneno.customerapp.activities.InterrupterFeedbackScreen;
import com.jalneno.customerapp.activities.InterrupterStartScreen;
import com.jalneno.customerapp.fragments.HowItWorksFragment;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.fragments.ContactusFragment;
import com.jalneno.customerapp.fragments.TutorialsSettingsFragment;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.GetVersionRequest;
import java.util.concurrent.atomic.AtomicReference;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** Account jobs J20-J31, driven through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void signedApp() {
        // An installed app always has a signing certificate (LoginFragment logs its hash).
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like Session.await, but also lets the clock run, for the screens' postDelayed steps. */
    private static void awaitTimed(BooleanSupplier condition) {
        Session.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    private static String dialogText(Dialog d) {
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    @Test
    public void j21_signInWithEmailAndPassword() {
        BackendStandIn.createAccount("ann@example.com", "Secret#123", "Ann", 20);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        EditText email = a.findViewById(R.id.et_email);
        EditText password = a.findViewById(R.id.et_password);
        View login = a.findViewById(R.id.btn_login);

        // An empty password keeps the button off and "done" shows the code's message.
        email.setText("ann@example.com");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(login.isEnabled());
        TextView passwordError = a.findViewById(R.id.tv_password_error);
        assertEquals(View.VISIBLE, passwordError.getVisibility());
        assertEquals(a.getString(R.string.invalid_password), passwordError.getText().toString());

        // A wrong password shows the stand-in's message in a dialog.
        password.setText("Wrong#123");
        assertTrue(login.isEnabled());
        login.performClick();
        Session.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("The email or password you entered is incorrect."));
        ShadowDialog.getLatestDialog().dismiss();

        // The right one signs in: after push registration and the details, home opens for this customer.
        password.setText("Secret#123");
        login.performClick();
        awaitTimed(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        SharedPreference prefs = new SharedPreference(a);
        assertEquals("Ann", prefs.getCustFirstName());
    }

    @Test
    public void j24_signUpExitOfferSendsFreeMinutesFeedback() {
        InterrupterStartScreen offer = Robolectric.buildActivity(InterrupterStartScreen.class).setup().get();
        offer.findViewById(R.id.btn_how_it).performClick();
        assertEquals(HowItWorksFragment.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        offer.findViewById(R.id.btn_free_min).performClick();
        Intent next = shadowOf(offer).getNextStartedActivity();
        assertEquals(InterrupterFeedbackScreen.class.getName(), next.getComponent().getClassName());

        InterrupterFeedbackScreen a = Robolectric.buildActivity(InterrupterFeedbackScreen.class, next).setup().get();
        EditText email = a.findViewById(R.id.et_feedback_email);
        email.setText("not-an-email");
        a.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_feedback_error).getVisibility());
        email.setText("eve@example.com");
        a.findViewById(R.id.btn_feedback_submit).performClick();
        Session.await(() -> a.findViewById(R.id.tv_feedback_thanks).getVisibility() == View.VISIBLE);
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains("/chat/ncinterrupterdealemail/send")));
    }

    @Test
    public void j25_sessionExpiryRefreshesThenSignOut() {
        Session.signIn("bob@example.com", "Secret#123", 10);
        String oldBearer = AppPreferences.getTokens(RuntimeEnvironment.getApplication()).bearerToken;
        BackendStandIn.expireAccessTokens();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The settings screen's first request gets 401; the app refreshes the tokens and repeats it.
        Session.await(() -> BackendStandIn.REQUESTS.stream().filter(r -> r.contains("/personalinfo")).count() == 2);
        assertFalse(oldBearer.equals(AppPreferences.getTokens(a).bearerToken));

        // Sign out: the server drops the session, the tokens are wiped and home opens.
        a.findViewById(R.id.btn_signin).performClick();
        System.out.println("J25 " + BackendStandIn.REQUESTS);
        Session.await(() -> BackendStandIn.REQUESTS.stream().anyMatch(r -> r.startsWith("DELETE") && r.contains("/auth/logout")));
        Session.await(() -> AppPreferences.getTokens(a).userId.isEmpty());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void j26_settingsShowPersonalInfo() {
        Session.signIn("cat@example.com", "Secret#123", 10);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.lay_pi).performClick();
        Session.await(() -> {
            TextView email = a.findViewById(R.id.tvEmail);
            return email != null && "cat@example.com".contentEquals(email.getText());
        });
    }

    @Test
    public void j29_optOutOfDataSale() {
        DoNotSellActivity a = Robolectric.buildActivity(DoNotSellActivity.class).setup().get();
        CompoundButton optOut = a.findViewById(R.id.mySwitch);
        optOut.setChecked(true);
        idle();
        assertTrue(new SharedPreference(a).getOptInOut());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_lbl_opt).getVisibility());
        optOut.setChecked(false);
        assertFalse(new SharedPreference(a).getOptInOut());
    }

    @Test
    public void j30_contactSupport() {
        Session.signIn("dan@example.com", "Secret#123", 10);
        SharedPreference prefs = new SharedPreference(RuntimeEnvironment.getApplication());
        // The request types come with the version answer (stored as the home list does).
        AtomicReference<GetVersionModel> version = new AtomicReference<>();
        GetVersionRequest.getInstance().send(RuntimeEnvironment.getApplication(), new Listener<GetVersionModel>() {
            @Override
            public void onSuccess(GetVersionModel response) {
                version.set(response);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
            }
        });
        Session.await(() -> version.get() != null);
        prefs.setContactUsDropDownValue(version.get().contactUsRequestType);

        ContactusFragment a = Robolectric.buildActivity(ContactusFragment.class).setup().get();
        View submit = a.findViewById(R.id.btn_contactus_submit);
        ((EditText) a.findViewById(R.id.et_contactus_email)).setText("dan@example.com");
        ((EditText) a.findViewById(R.id.et_contactus_feedback_text)).setText("Please delete my account.");
        assertFalse(submit.isEnabled());
        Spinner type = a.findViewById(R.id.dropdown_contactus);
        type.setSelection(3);
        idle();
        assertTrue(submit.isEnabled());
        submit.performClick();
        Session.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("DeleteMyAccount", false));
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains("/customer/contactusfeedbackemail/send")));

        // The thank-you screen then shows the delete-account instructions.
        ContactUsActivity thanks = Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.ll_delete_Acc).getVisibility());
    }

    @Test
    public void j31_tutorialsShowTheHelpArticle() {
        Session.signIn();
        TutorialsSettingsFragment a = Robolectric.buildActivity(TutorialsSettingsFragment.class).setup().get();
        WebView web = a.findViewById(R.id.web_body);
        Session.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Settings, Account, Password."));
    }
}
