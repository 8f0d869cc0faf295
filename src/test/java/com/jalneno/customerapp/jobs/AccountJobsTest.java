package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static com.jalneno.customerapp.testing.Session.awaitTimed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.jalneno.customerapp.GoogleSignInHelper.GoogleAuthUser;
import com.jalneno.customerapp.activities.WeChatActivity;
import com.jalneno.customerapp.activities.ConfirmationNcActivity;
import com.jalneno.customerapp.activities.FbBirthdayDateActivityNc;
import com.jalneno.customerapp.activities.GoogleBirthDateActivityNC;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.fragments.ConfirmationCallBusyFragmentNC;
import com.jalneno.customerapp.fragments.LoginFragment;
import com.jalneno.customerapp.fragments.PaymentFragmentNC;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.FBAuthenticationRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.utils.FaceBookData;
import com.jalneno.customerapp.utils.GoogleData;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import java.util.concurrent.atomic.AtomicReference;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.testing.InstalledApp;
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


import standin.BackendStandIn;
import zendesk.support.guide.HelpCenterActivity;

/** Account jobs J20-J31, driven through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void signedApp() {
        InstalledApp.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(Dialog d) {
        return ReadingsJobsTest.text(d.getWindow().getDecorView());
    }

    /** The words a user sees in the view: its shown, non-empty texts in order. */
    private static String seen(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(seen(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The loading overlay is gone: the window takes touch again (the overlay blocks it until the answers are in). */
    private static boolean touchable(android.app.Activity a) {
        return (a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private static boolean requested(String what) {
        return BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains(what));
    }

    private static long requestCount(String what) {
        return BackendStandIn.REQUESTS.stream().filter(r -> r.contains(what)).count();
    }

    /** A psychic as the app's list request returns it (the callers pass this as JSON). */
    private static PsychicListResponseModel.ResultsBean psychic(int extId) {
        PsychicListRequestModel.SearchOptionsBean options = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        PsychicListResponseModel list = Session.answer(l -> GetPsychicsListRequest.getInstance().send(RuntimeEnvironment.getApplication(),
                new PsychicListRequestModel("", "", "", "", options, 1, 0, 0, 0, 20, ""), l));
        return list.results.stream().filter(p -> p.extId == extId).findFirst().get();
    }

    /** The app's home; its list has loaded, and with it the version answer and the psychic offered for sign-up. */
    /** The home screens open in this task; signing out clears the task (FLAG_ACTIVITY_CLEAR_TASK), which closes them. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<BaseActivity>> HOMES = new java.util.ArrayList<>();

    private static BaseActivity home() {
        // counted from this start on (a test may open home more than once): its own list answer is in once the list asks the psychics' status
        long lists = BackendStandIn.REQUESTS.stream().filter(r -> r.endsWith(" /psychics")).count();
        long statuses = requestCount(" /psychicstatus");
        org.robolectric.android.controller.ActivityController<BaseActivity> opened = Robolectric.buildActivity(BaseActivity.class).setup();
        HOMES.add(opened);
        BaseActivity base = opened.get();
        awaitTimed(() -> requested(" /chat/version") && BackendStandIn.REQUESTS.stream().filter(r -> r.endsWith(" /psychics")).count() >= lists + 2
                && requestCount(" /psychicstatus") > statuses);
        Session.awaitAnswers();
        return base;
    }

    /** Home, then its settings gear. */
    private static SettingActivity settings() {
        BaseActivity base = home();
        tap(base.findViewById(R.id.btn_setting));
        return ReadingsJobsTest.next(base, SettingActivity.class);
    }

    /**
     * A guest taps a button on the psychic's profile, signs up and pays with a first card: the confirmation opens.
     * Signing out in settings (once it shows the balance) first makes a guest of the customer before.
     */
    private static ConfirmationNcActivity confirmation(String extId, int button, String email) {
        if (!AppPreferences.getTokens(RuntimeEnvironment.getApplication()).userId.isEmpty()) {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            awaitTimed(() -> ((TextView) settings.findViewById(R.id.header_tv_balance)).getText().toString().startsWith("$"));
            tap(settings.findViewById(R.id.btn_signin));
            ReadingsJobsTest.started(settings, BaseActivity.class);
        }
        PsychicsBioActivity bio = ReadingsJobsTest.bio(extId);
        tap(bio.findViewById(button));
        SetupAccountActivityNC setup = ReadingsJobsTest.next(bio, SetupAccountActivityNC.class);
        tap(setup.findViewById(R.id.lay_email_signUp_btn));
        signUp(setup, email);
        payFirstCard(setup);
        return ReadingsJobsTest.next(setup, ConfirmationNcActivity.class);
    }

    /** Account setup's e-mail sign-up with an adult birth date: the payment step follows. */
    /** The dollars an offer's words give free ("... $5 free ..."). */
    static double freeDollars(View offer) {
        return Double.parseDouble(ReadingsJobsTest.text(offer).replaceAll("(?s).*\\$(\\d+) free.*", "$1"));
    }

    static void signUp(SetupAccountActivityNC setup, String email) {
        ((EditText) setup.findViewById(R.id.et_email)).setText(email);
        ((EditText) setup.findViewById(R.id.et_password)).setText("Secret#123");
        pickBirthDate(setup, 1990);
        tap(setup.findViewById(R.id.btn_login));
        // the payment step is on the screen (laid out), not only added
        awaitTimed(() -> setup.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentFragmentNC
                && f.getView() != null && f.getView().isShown() && f.getView().getHeight() > 0));
    }

    /** Fills account setup's payment step with a card, in the fields' order on the screen, and completes the purchase. */
    static void payFirstCard(SetupAccountActivityNC setup) {
        payFirstCard(setup, false);
    }

    /** The same with the expiry picked last when expiryLast: Complete Purchase stays off until it is picked. */
    private static void payFirstCard(SetupAccountActivityNC setup, boolean expiryLast) {
        View pay = setup.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PaymentFragmentNC).findFirst().get().getView();
        ((EditText) pay.findViewById(R.id.edt_card_name)).setText("Ann Lee");
        ((EditText) pay.findViewById(R.id.edt_ccn)).setText("4111111111111111");
        if (!expiryLast) pickExpiry(pay);
        ((EditText) pay.findViewById(R.id.edt_cvv)).setText("123");
        ((EditText) pay.findViewById(R.id.edt_BillingAddress)).setText("90210");
        if (expiryLast) {
            assertFalse(pay.findViewById(R.id.btn_complete_purchase).isEnabled());
            pickExpiry(pay);
        }
        tap(pay.findViewById(R.id.btn_complete_purchase));
    }

    private static void pickExpiry(View pay) {
        tap(pay.findViewById(R.id.edt_expDate)); // the month and year picker, three years on
        idle();
        androidx.appcompat.app.AlertDialog expiry = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        pickers(expiry.getWindow().getDecorView(), wheels);
        wheels.get(1).setValue(java.time.LocalDate.now().getYear() + 3);
        tap(expiry.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    private static void pickers(View v, java.util.List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            pickers(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Picks a birth date in the date picker the screen opened from its birthday field. */
    private static void pickBirthDate(android.app.Activity a, int year) {
        tap(a.findViewById(R.id.et_birthday));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, 4, 17);
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    @Test
    public void j20_newCustomerConfirmationAndBusyFallbacks() {
        BackendStandIn.setPaymentsAccepted(true);
        // A guest taps a button (on a profile or on the home list), signs up and pays with a first card in the payment
        // step's order (name, number, expiry, CVV, ZIP): the confirmation opens. Signing out in settings first makes a
        // guest of the customer before.
        java.util.function.BiFunction<android.app.Activity, View, ConfirmationNcActivity> signUpFrom = (from, button) -> {
            tap(button);
            SetupAccountActivityNC setup = ReadingsJobsTest.next(from, SetupAccountActivityNC.class);
            tap(setup.findViewById(R.id.lay_email_signUp_btn));
            signUp(setup, "nc" + System.nanoTime() + "@example.com");
            payFirstCard(setup);
            return ReadingsJobsTest.next(setup, ConfirmationNcActivity.class);
        };
        Runnable signOut = () -> {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            awaitTimed(() -> ((TextView) settings.findViewById(R.id.header_tv_balance)).getText().toString().startsWith("$"));
            tap(settings.findViewById(R.id.btn_signin));
            assertTrue((ReadingsJobsTest.started(settings, BaseActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            HOMES.forEach(h -> h.pause().stop().destroy());
            HOMES.clear();
        };
        // From the app's start (its version answer turns on the web chat), chat with a free psychic: "start now" opens the web chat.
        home();
        PsychicsBioActivity aurora = ReadingsJobsTest.bio("1001");
        ConfirmationNcActivity chat = signUpFrom.apply(aurora, aurora.findViewById(R.id.btn_bio_chat));
        assertEquals("Start Chat Now|", seen(chat.findViewById(R.id.start_buy_now)));
        tap(chat.findViewById(R.id.start_buy_now));
        ReadingsJobsTest.started(chat, WeChatActivity.class);

        // Call a free psychic from the home list's phone button: the callback number is saved, then the reader line to dial shows.
        signOut.run();
        BaseActivity list = home();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ConfirmationNcActivity call = signUpFrom.apply(list, ReadingsJobsTest.phoneOfCell(list, "Aurora"));
        ((EditText) call.findViewById(R.id.edt_phone)).setText("5551234567");
        assertEquals("Done|", seen(call.findViewById(R.id.btn_done)));
        tap(call.findViewById(R.id.btn_done));
        awaitTimed(() -> "+15551001".contentEquals(((TextView) call.findViewById(R.id.tv_mob_no)).getText()));
        assertTrue(requested("/updateCallbackNumber"));

        // Call a psychic on another call from the list: the busy screen takes the callback number.
        signOut.run();
        BaseActivity list2 = home();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ConfirmationNcActivity busy = signUpFrom.apply(list2, ReadingsJobsTest.phoneOfCell(list2, "Basil"));
        // (with the promo code of the home list's offer banner, which the app picks at random on a start, the app takes
        // its deep-link flow: the call screen comes first, and its Done asks for the callback that opens the busy screen)
        awaitTimed(() -> !busy.getSupportFragmentManager().getFragments().isEmpty());
        ((EditText) busy.findViewById(R.id.edt_phone)).setText("5551234567");
        assertEquals("Done|", seen(busy.findViewById(R.id.btn_done)));
        tap(busy.findViewById(R.id.btn_done));
        awaitTimed(() -> busy.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConfirmationCallBusyFragmentNC)
                && ((TextView) busy.findViewById(R.id.tv_pname_phone)).getText().toString().contains("555-123-4567"));

        // Chat with a psychic gone offline: the psychics free to chat are offered instead.
        signOut.run();
        PsychicsBioActivity dorian = ReadingsJobsTest.bio("1004");
        ConfirmationNcActivity chatBusy = signUpFrom.apply(dorian, dorian.findViewById(R.id.btn_bio_chat));
        RecyclerView others = chatBusy.findViewById(R.id.online_psychicsList);
        awaitTimed(() -> others.getAdapter() != null && others.getAdapter().getItemCount() > 0);
        assertEquals("Dorian is currently unavailable.", ((TextView) chatBusy.findViewById(R.id.tv_psychic_unavailable)).getText().toString());
    }

    @Test
    public void j22_socialSignInAndBirthDateSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.loginContainer);
        // An unknown Facebook account is offered sign-up.
        fragment.onFbLogin(new FBAuthenticationRequestModel("fb-token", "fay@example.com", "fb-1", true));
        Session.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(login.getString(R.string.fb_er_title)));
        ShadowDialog.getLatestDialog().dismiss();

        // A known Google account signs in and home opens.
        BackendStandIn.createAccount("gus@example.com", "Secret#123", "Gus", 10);
        GoogleAuthUser user = new GoogleAuthUser();
        user.id = "g-1";
        user.email = "gus@example.com";
        user.name = "Gus Gray";
        user.identityToken = "id-token";
        fragment.getGoogleUserdata(user);
        awaitTimed(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(BaseActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Gus", new SharedPreference(login).getCustFirstName());

        // Facebook sign-up: an under-age birth date is refused, an adult one creates the account and signs in.
        String aurora = new Gson().toJson(psychic(1001));
        Intent fbIntent = new Intent().putExtra("fbdatainfo", new FaceBookData("fb-token", "fb-1", "fay@example.com", "Fay", "Fox", "", true, 2))
                .putExtra("psychic_details", aurora);
        FbBirthdayDateActivityNc fb = Robolectric.buildActivity(FbBirthdayDateActivityNc.class, fbIntent).setup().get();
        pickBirthDate(fb, 2015);
        assertFalse(fb.findViewById(R.id.btn_done).isEnabled());
        assertEquals(fb.getString(R.string.nc3_invalid_dob), ((TextView) fb.findViewById(R.id.txt_error_dob)).getText().toString());
        pickBirthDate(fb, 1990);
        tap(fb.findViewById(R.id.btn_done));
        Session.await(() -> shadowOf(fb).peekNextStartedActivity() != null);
        assertEquals(SetupAccountActivityNC.class.getName(), shadowOf(fb).getNextStartedActivity().getComponent().getClassName());
        assertEquals("fay@example.com", new SharedPreference(fb).getNcEmail());
        assertEquals("05/17/1990", com.jalneno.customerapp.utils.OneSignalInstallation.ConvertJsonDate(new SharedPreference(fb).getBirthDate()));

        // Google sign-up the same way, through the Google sign-in first.
        Intent googleIntent = new Intent().putExtra("googledatainfo", new GoogleData("g-2", "gia@example.com", "Gia Green", "Gia", "Green", "", "", "id-token", "code", true, 2))
                .putExtra("psychic_details", aurora);
        GoogleBirthDateActivityNC google = Robolectric.buildActivity(GoogleBirthDateActivityNC.class, googleIntent).setup().get();
        pickBirthDate(google, 1985);
        tap(google.findViewById(R.id.btn_done));
        Session.await(() -> shadowOf(google).peekNextStartedActivity() != null);
        assertEquals(SetupAccountActivityNC.class.getName(), shadowOf(google).getNextStartedActivity().getComponent().getClassName());
        assertEquals("gia@example.com", new SharedPreference(google).getNcEmail());
    }

    @Test
    public void j23_createAccountAndAddFirstCard() {
        // A guest taps My Readings, then "Create account".
        BaseActivity base = home();
        // (the home list's offer, which the app picks at random on a start, may be "Get $5 free": its code, FREE5, goes
        // with the sign-up, and its dollars come on top of what the payment step promises)
        View five = base.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.ll_nc_banner_two);
        double free = five.isShown() ? freeDollars(five) : 0;
        tap(((ViewGroup) base.findViewById(R.id.layout_bottom_view)).getChildAt(4));
        idle();
        tap(base.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.txt_createaccount));
        SetupAccountActivityNC a = ReadingsJobsTest.next(base, SetupAccountActivityNC.class);
        tap(a.findViewById(R.id.lay_email_signUp_btn));
        EditText email = a.findViewById(R.id.et_email);
        EditText password = a.findViewById(R.id.et_password);
        View create = a.findViewById(R.id.btn_login);
        // A bad email and an emptied password show the code's messages and keep the button off.
        email.setText("ann@");
        assertEquals(a.getString(R.string.nc3_invalid_email), ((TextView) a.findViewById(R.id.txt_error_email)).getText().toString());
        password.setText("S");
        password.setText("");
        assertEquals(a.getString(R.string.nc3_invalid_password), ((TextView) a.findViewById(R.id.txt_error_pwd)).getText().toString());
        pickBirthDate(a, 1990);
        assertFalse(create.isEnabled());

        // A good sign-up creates the account at the stand-in, signs in and moves on to the payment step, which promises the credit.
        signUp(a, "ann@example.com");
        int custId = Integer.parseInt(AppPreferences.getTokens(a).userId);
        assertEquals(0.0, BackendStandIn.balance(custId), 0.001); // the stand-in holds the new account
        TextView promise = a.findViewById(R.id.tv_dis_real_price);
        awaitTimed(() -> promise.isShown() && promise.getHeight() > 0 && promise.getText().toString().startsWith("You get $"));
        double promised = Double.parseDouble(promise.getText().toString().substring("You get $".length()).trim());

        // The first card, its expiry picked last (Complete Purchase turns on with it), declined by default: the card is refused with the stand-in's reason.
        payFirstCard(a, true);
        Session.await(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains("The payment was declined."));
        ShadowDialog.getLatestDialog().dismiss();
        // Accepted: the call confirmation opens, and the account holds what the payment step promised (and the home's $5 free).
        BackendStandIn.setPaymentsAccepted(true);
        tap(a.findViewById(R.id.btn_complete_purchase));
        ReadingsJobsTest.next(a, ConfirmationNcActivity.class);
        assertEquals(promised + free, BackendStandIn.balance(custId), 0.001);
    }

    @Test
    public void j27_notificationSettings() {
        Session.signIn("ned@example.com", "Secret#123", 10);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(a.findViewById(R.id.lay_myalert_setting));
        // Push: turning tarot off is saved, and the settings read back from the server show it.
        tap(a.findViewById(R.id.push_notification_setting));
        idle();
        // the user waits for the saved settings (the overlay goes once they are in), so the update sends the text alerts back as saved
        Session.await(() -> requested(" /customerpreference/alert/") && touchable(a));
        CompoundButton tarot = a.findViewById(R.id.swt_Tarot);
        boolean tarotWas = tarot.isChecked();
        tap(tarot);
        Session.await(() -> requested("/chat/customerpreference/alert/add") && requestCount(" /customerpreference/alert/") >= 2);
        assertEquals(!tarotWas, tarot.isChecked());
        // Tarot's info icon opens a tooltip whose sentence reads across the screen, and a touch closes it:
        tap(a.findViewById(R.id.img_info_Tarot));
        idle();
        ViewGroup tips = a.findViewById(R.id.tooltip_container_main);
        TextView tip = (TextView) ((ViewGroup) tips.getChildAt(0)).getChildAt(0);
        assertEquals("Get a notification with your daily tarot card.", tip.getText().toString());
        // its box is as wide as the sentence needs, up to the screen's width, so it breaks only where the screen ends
        float sentence = tip.getPaint().measureText(tip.getText().toString()) + tip.getTotalPaddingLeft() + tip.getTotalPaddingRight();
        assertTrue(tip.getWidth() >= Math.min(sentence, tips.getWidth()) && tip.getLineCount() <= 2);
        tap((View) tip.getParent());
        assertEquals(0, tips.getChildCount());
        // Dragged until Callbacks is the top row shown, its arrow's box has no room above it: it shows whole, just below the arrow.
        View callbacks = a.findViewById(R.id.img_info_Callbacks);
        Rect list = new Rect(), row = new Rect();
        tips.getGlobalVisibleRect(list);
        ((View) callbacks.getParent()).getGlobalVisibleRect(row);
        // the list starts to scroll once the finger has moved past the touch slop
        float from = list.bottom - 1, start = from - ViewConfiguration.get(a).getScaledTouchSlop() - 1, to = start - (row.top - list.top);
        View window = tips.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.centerX(), from, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, list.centerX(), start, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, i * 30, MotionEvent.ACTION_MOVE, list.centerX(), start + (to - start) * i / 10, 0));
        }
        // the finger rests before it lifts, so the list doesn't fling on
        window.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_MOVE, list.centerX(), to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 710, MotionEvent.ACTION_UP, list.centerX(), to, 0));
        idle();
        ((View) callbacks.getParent()).getGlobalVisibleRect(row);
        assertTrue(row.top <= list.top + 1);
        tap(callbacks);
        idle();
        View box = tips.getChildAt(0);
        Rect arrow = new Rect(), seenBox = new Rect();
        callbacks.getGlobalVisibleRect(arrow);
        assertTrue(box.getGlobalVisibleRect(seenBox) && seenBox.width() == box.getWidth() && seenBox.height() == box.getHeight());
        assertEquals(arrow.bottom, seenBox.top);
        assertEquals(a.getString(R.string.img_info_callback_text), ((TextView) ((ViewGroup) box).getChildAt(0)).getText().toString());
        tap(box);

        // Email: subscribing to the special offers is saved, and "unsubscribe from all" turns off.
        tap(a.findViewById(R.id.email_alert_setting));
        idle();
        Session.await(() -> requested("/myalertsinfo") && touchable(a));
        CompoundButton offers = a.findViewById(R.id.swt_discont_spec_offe);
        CompoundButton none = a.findViewById(R.id.swt_unsub_from_all);
        assertEquals("Daily horoscope newsletter|Discounts and special offers|Unsubscribe from all emails|", seen(a.findViewById(R.id.EmailcontentContainer)));
        Session.await(() -> none.isChecked() && !offers.isChecked()); // a new account has no subscriptions
        tap(offers);
        Session.await(() -> requested("/subscription/update"));
        Session.awaitAnswers();
        assertTrue(offers.isChecked() && !none.isChecked());

        // Text: the panel names the number they go to (added there) and the alerts; turning off the
        // appointment reminders is saved, and the all-alerts line then offers to turn them all on.
        tap(a.findViewById(R.id.text_alert_setting));
        idle();
        long updates = requestCount("/chat/customerpreference/alert/add");
        Session.await(() -> requestCount(" /customerpreference/alert/") >= 3 && touchable(a) && a.findViewById(R.id.et_phone).isShown());
        ((EditText) a.findViewById(R.id.et_phone)).setText("5551234567");
        tap(a.findViewById(R.id.tvphoneSave));
        View panel = a.findViewById(R.id.TextcontentContainer);
        Session.await(() -> seen(panel).startsWith("Text alerts go to|")
                && seen(panel).contains("|+1 (555) 123-4567|All text alerts are on|Appointment reminders|"));
        tap(a.findViewById(R.id.swt_appointment_reminder));
        Session.await(() -> requestCount("/chat/customerpreference/alert/add") > updates);
        Session.await(() -> seen(panel).contains("|Turn on all text alerts|Appointment reminders|"));
        assertFalse(((CompoundButton) a.findViewById(R.id.swt_appointment_reminder)).isChecked());

        // Opened again, the push settings show the saved tarot value.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(again.findViewById(R.id.lay_myalert_setting));
        tap(again.findViewById(R.id.push_notification_setting));
        idle();
        Session.await(() -> ((CompoundButton) again.findViewById(R.id.swt_Tarot)).isChecked() == !tarotWas);
    }

    @Test
    public void j28_psychicMessageNotificationSettings() {
        int custId = Session.signIn("pia@example.com", "Secret#123", 10);
        BackendStandIn.addReading(custId, 1001, 10);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(a.findViewById(R.id.lay_psychic_notification));
        idle();
        RecyclerView psychics = a.findViewById(R.id.recycler_view_item);
        // The psychic read with is listed, with notifications allowed; switching them off is saved.
        Session.await(() -> psychics.getAdapter() != null && psychics.getAdapter().getItemCount() == 1);
        View panel = a.findViewById(R.id.PsyNotificationcontentContainer);
        assertEquals("Allow notes from all psychics|Aurora|Email me when a psychic sends a note|Participating Psychics|Learn More|", seen(panel));
        CompoundButton aurora = ReadingsJobsTest.row(psychics, 0).findViewById(R.id.swt_psychic);
        assertTrue(aurora.isChecked());
        tap(aurora);
        Session.await(() -> requested("/customers/psychicnotifications/alerts/update"));
        // Opened again, her switch shows off; turning off all psychics hides the list.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(again.findViewById(R.id.lay_psychic_notification));
        idle();
        RecyclerView list = again.findViewById(R.id.recycler_view_item);
        Session.await(() -> requestCount(" /customers/psychicnotifications/alerts?") >= 2 && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertFalse(((CompoundButton) ReadingsJobsTest.row(list, 0).findViewById(R.id.swt_psychic)).isChecked());
        tap(again.findViewById(R.id.swt_allow_all_psy));
        Session.await(() -> list.getVisibility() == View.GONE);
        assertEquals("Allow notes from all psychics|Email me when a psychic sends a note|", seen(again.findViewById(R.id.PsyNotificationcontentContainer)));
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
        tap(login);
        Session.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("The email or password you entered is incorrect."));
        ShadowDialog.getLatestDialog().dismiss();

        // The right one signs in: after push registration and the details, home opens for this customer.
        password.setText("Secret#123");
        tap(login);
        awaitTimed(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        SharedPreference prefs = new SharedPreference(a);
        assertEquals("Ann", prefs.getCustFirstName());
    }

    @Test
    public void j24_signUpExitOfferSendsFreeMinutesFeedback() {
        // A guest taps the list's "Create account", then goes back from account setup: the exit offer opens.
        BaseActivity base = home();
        awaitTimed(() -> { // the link answers once the app has picked the psychic it offers
            tap(base.findViewById(R.id.txt_createaccount));
            return shadowOf(base).peekNextStartedActivity() != null;
        });
        SetupAccountActivityNC setup = ReadingsJobsTest.next(base, SetupAccountActivityNC.class);
        tap(setup.findViewById(R.id.imgbtn_back));
        assertTrue(setup.isFinishing());
        InterrupterStartScreen offer = ReadingsJobsTest.next(setup, InterrupterStartScreen.class);
        tap(offer.findViewById(R.id.btn_how_it));
        assertEquals(HowItWorksFragment.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        tap(offer.findViewById(R.id.btn_free_min));
        Intent next = shadowOf(offer).getNextStartedActivity();
        assertEquals(InterrupterFeedbackScreen.class.getName(), next.getComponent().getClassName());

        InterrupterFeedbackScreen a = Robolectric.buildActivity(InterrupterFeedbackScreen.class, next).setup().get();
        EditText email = a.findViewById(R.id.et_feedback_email);
        email.setText("not-an-email");
        tap(a.findViewById(R.id.btn_feedback_submit));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_feedback_error).getVisibility());
        email.setText("eve@example.com");
        tap(a.findViewById(R.id.btn_feedback_submit));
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
        tap(a.findViewById(R.id.btn_signin));
        Session.await(() -> BackendStandIn.REQUESTS.stream().anyMatch(r -> r.startsWith("DELETE") && r.contains("/auth/logout")));
        Session.await(() -> AppPreferences.getTokens(a).userId.isEmpty());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void j26_settingsShowPersonalInfo() {
        Session.signIn("cat@example.com", "Secret#123", 10);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(a.findViewById(R.id.lay_pi));
        Session.await(() -> {
            TextView email = a.findViewById(R.id.tvEmail);
            return email != null && "cat@example.com".contentEquals(email.getText());
        });
        // Each value under its label.
        String info = seen(a.findViewById(R.id.PIcontentContainer));
        assertTrue(info, info.startsWith("Sign|Libra|First name|Test|Email|cat@example.com|")
                && info.contains("|Password|••••••••|") && info.contains("|Mailing address|Address|") && info.contains("|Phone numbers|Add Number|"));

        // Change the password (its Edit opens the fields): the app sends md5 digests; afterwards the new password signs in.
        tap(a.findViewById(R.id.right_text_view));
        idle();
        ((EditText) a.findViewById(R.id.et_old_password)).setText("Secret#123");
        ((EditText) a.findViewById(R.id.et_new_password)).setText("Newpass#456");
        ((EditText) a.findViewById(R.id.et_cnew_password)).setText("Newpass#456");
        idle(); // the new password's strength shows under its field
        assertEquals("Good|", seen(a.findViewById(R.id.layPwdType)));
        tap(a.findViewById(R.id.tvPwdSave));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnReopenId));
        Session.await(() -> requested(" /account/") && ((EditText) a.findViewById(R.id.et_old_password)).getText().length() == 0
                && a.findViewById(R.id.swipe_layout).isShown() && !a.findViewById(R.id.layPasswordBlock).isShown());
        // the digests go in the body only: an address is kept in server and proxy logs
        assertFalse(requested("Password="));
        AtomicReference<Object> result = new AtomicReference<>();
        com.jalneno.customerapp.requests.AuthenticationRequest.getAuthenticationResponse(a, "cat@example.com", "Newpass#456",
                new Listener<com.jalneno.customerapp.models.AuthResponseModel>() {
                    @Override
                    public void onSuccess(com.jalneno.customerapp.models.AuthResponseModel response) {
                        result.set(response);
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError error) {
                        result.set(error);
                    }
                });
        Session.await(() -> result.get() != null);
        assertTrue(result.get() instanceof com.jalneno.customerapp.models.AuthResponseModel);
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
        // Settings' "Contact us" (the request types came with home's version answer).
        SettingActivity settings = settings();
        // the user reads the screen once the account has come in (the balance in its header) and it takes touches
        awaitTimed(() -> ((TextView) settings.findViewById(R.id.header_tv_balance)).getText().toString().startsWith("$") && touchable(settings));
        tap(settings.findViewById(R.id.layout_contactus));
        ContactusFragment a = ReadingsJobsTest.next(settings, ContactusFragment.class);
        View submit = a.findViewById(R.id.btn_contactus_submit);
        ((EditText) a.findViewById(R.id.et_contactus_email)).setText("dan@example.com");
        ((EditText) a.findViewById(R.id.et_contactus_feedback_text)).setText("Please delete my account.");
        assertFalse(submit.isEnabled());
        Spinner type = a.findViewById(R.id.dropdown_contactus);
        type.setSelection(3);
        idle();
        assertTrue(submit.isEnabled());
        tap(submit);
        Session.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("DeleteMyAccount", false));
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains("/customer/contactusfeedbackemail/send")));

        // The thank-you screen then shows the delete-account instructions and the number, which offers the call.
        ContactUsActivity thanks = Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
        assertEquals(thanks.getString(R.string.contactus_delete_account) + "|+1 (555) 010-0100|All Psychics|", seen(thanks.findViewById(android.R.id.content)));
        tap(thanks.findViewById(R.id.tvCustomerCareNumber));
        assertEquals("+1 (555) 010-0100|Cancel|Call|", seen(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();
        tap(thanks.findViewById(R.id.btn_close_activity));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void j31_tutorialsShowTheHelpArticle() {
        Session.signIn();
        SettingActivity settings = settings();
        assertTrue(seen(settings.getWindow().getDecorView()).contains("|Version 1.0.416|"));
        tap(settings.findViewById(R.id.layout_tutorial));
        TutorialsSettingsFragment a = ReadingsJobsTest.next(settings, TutorialsSettingsFragment.class);
        WebView web = a.findViewById(R.id.web_body);
        Session.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("California Psychics App Tutorial|", seen(a.getWindow().getDecorView()));
        // The article takes the height left under its header. Its frame stays 0x0 here whatever the layout: WebView
        // hands setFrame to its engine, and Robolectric's engine is a stand-in that does nothing; so its size is the
        // one the layout measured for it.
        View page = (View) web.getParent();
        View header = ((ViewGroup) page).getChildAt(0);
        assertTrue(web.isShown() && page.getHeight() > 0 && header.getHeight() > 0);
        assertEquals(page.getWidth(), web.getMeasuredWidth());
        assertEquals(page.getHeight() - header.getHeight(), web.getMeasuredHeight());
        String article = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(article, article.contains("How it works, told by a psychic.") && !article.contains("assword"));

        // Help & FAQ opens the help center.
        tap(settings.findViewById(R.id.layout_help));
        ReadingsJobsTest.started(settings, HelpCenterActivity.class);
    }
}
