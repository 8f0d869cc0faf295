/*
 * Drives the app's money flows through Robolectric-built screens: adding, editing and removing
 * cards, linking and unlinking PayPal, buying packages with promo codes, buying readings, paying,
 * topping up, and the guest landing pages. Each test signs in through Session, opens an activity
 * directly or navigates from BaseActivity, acts with tap and setText, and then checks both what a
 * user would see (through reads and labelOf) and the requests and balances that BackendStandIn
 * records. The helpers at the bottom wait on the main looper with Session.await or awaitTimed
 * before touching views, because loads, dialogs and slide animations only finish as the looper
 * runs. Tests that expect a payment to go through call BackendStandIn.setPaymentsAccepted(true)
 * first; the refusal test leaves it unset.
 */
package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static com.jalneno.customerapp.testing.Session.awaitTimed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.BraintreeFragment;
import com.google.android.material.tabs.TabLayout;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddCreditCardActivity;
import com.jalneno.customerapp.activities.AddFundActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.NewConfirmAddFund;
import com.jalneno.customerapp.activities.PaypalActivity;
import com.jalneno.customerapp.activities.PurchaseDetailsActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.fragments.PurchaseDetailsFragment;
import com.jalneno.customerapp.fragments.AddFundSignUpFragment;
import com.jalneno.customerapp.fragments.LoginFragment;
import com.jalneno.customerapp.fragments.MyReadingSignUpFragment;
import com.jalneno.customerapp.fragments.NewKarmaSignUpFragment;
import com.jalneno.customerapp.fragments.BuyReadingFragment;
import com.jalneno.customerapp.models.request_model.AddCreditCardRequestModel;
import com.jalneno.customerapp.models.response_model.AddCreditCardResponse;
import com.jalneno.customerapp.requests.AddCreditCardRequest;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

/** Money jobs J19, J32-J38 driven through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * Public and annotated so JUnit applies it around every test method; the BackendStandIn calls
     * in each test rely on it being in place.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    // ------------------------------------------------------------------ jobs

    @Test
    public void j32_addCreditCardAndSeeItListed() {
        // The returned customer id is reused to build the exact request paths asserted later.
        int custId = Session.signIn();
        SettingActivity before = paymentSettings();
        tap(before.findViewById(R.id.btn_add_card));
        // Continues on the card screen that the tap started, rather than building a new one.
        AddCreditCardActivity add = ReadingsJobsTest.next(before, AddCreditCardActivity.class);
        // Each field says what it takes: a label over it, the empty number field its hint.
        assertTrue(reads(add.findViewById(R.id.txt_nameValidation), "Name on Card"));
        assertTrue(reads(add.findViewById(R.id.txt_ccnlabel), "Card Number"));
        assertTrue(reads(add.findViewById(R.id.txt_dateValidation), "Expiration Date"));
        assertTrue(reads(add.findViewById(R.id.txt_cvvlabel), "CVV"));
        assertTrue(reads(add.findViewById(R.id.txt_balabel), "Billing Address"));
        EditText number = add.findViewById(R.id.edt_ccn);
        assertEquals("Card Number", number.getHint().toString());
        // A wider-than-tall field shows that the number box is laid out as a line of text, not
        // squeezed to nothing.
        assertTrue(number.getWidth() > number.getHeight());
        // This number differs from the accepted one only in its last digit, and the app shows its
        // invalid-card text for it.
        number.setText("4111111111111112");
        assertEquals(add.getString(R.string.AddCard_invalid_card), text(add, R.id.txt_ccnValidation));
        EditText cvv = add.findViewById(R.id.edt_cvv);
        // The CVV is typed and then cleared, as a user would do, so the check sees a field that
        // has been emptied.
        cvv.setText("1");
        cvv.setText("");
        assertEquals(add.getString(R.string.nc3_invalid_cvv), text(add, R.id.txt_cvvValidation));
        // fillCard overwrites the bad number and CVV with accepted values and waits until the zip
        // has filled the city.
        fillCard(add, "4111111111111111");
        // the header: its title, and "Save"
        assertTrue(add.findViewById(R.id.tv_toolbartitle).getGlobalVisibleRect(new Rect()));
        assertEquals("Add a Card", text(add, R.id.tv_toolbartitle));
        tap(add.findViewById(R.id.btn_Save));
        // The screen finishes only after the save round trip, so waiting here keeps the request
        // check below from racing it.
        Session.await(add::isFinishing);
        // The exact path includes this customer's id, so a save posted for any other customer
        // fails the check.
        assertTrue(BackendStandIn.REQUESTS.contains("POST www.readings.example /chat/customers/" + custId + "/creditcards"));

        // A fresh Settings screen loads the list again, so the new card must come back from the
        // backend and not from the add screen.
        RecyclerView list = paymentSettings().findViewById(R.id.list_card);
        // Exactly one row is expected because this customer had no card before the save.
        Session.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(reads(ReadingsJobsTest.row(list, 0).findViewById(R.id.card_no_lrn), "Card ending in 1111."));
    }

    @Test
    public void j33_choosePayPalAndLinkIt() throws Exception {
        int custId = Session.signIn();
        // Without this the link call is refused, as the refusal test below shows.
        BackendStandIn.setPaymentsAccepted(true);
        // The isCard extra is false here, so the chooser is opened in its non-card mode.
        ChoosePaymentMethodActivity choose = Robolectric.buildActivity(ChoosePaymentMethodActivity.class,
                new Intent().putExtra("isCard", false)).setup().get();
        tap(choose.findViewById(R.id.rl_paypal));
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(PaypalActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent so the PayPal screen receives the same extras the chooser
        // sent.
        PaypalActivity paypal = Robolectric.buildActivity(PaypalActivity.class, next).setup().get();
        // The nonce can only be delivered once the Braintree fragment is attached to the PayPal
        // screen.
        BraintreeFragment braintree = awaitBraintree(paypal);
        handNonce(braintree, "nonce-1", "payer@example.com");
        Session.await(paypal::isFinishing);
        // The PayPal screen sets result code 100 once an account is linked; the refusal test
        // checks that it is not set.
        assertEquals(100, shadowOf(paypal).getResultCode());
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.startsWith("POST www.readings.example /chat/linkpaypal")));

        SettingActivity settings = paymentSettings();
        View linked = settings.findViewById(R.id.account_linked);
        // The linked row must be visible and the loading overlay gone, since taps are ignored
        // while the window is untouchable.
        Session.await(() -> linked.getVisibility() == View.VISIBLE && touchable(settings));
        // The PayPal row: a swipe to the left shows its buttons.
        swipeLeft((View) settings.findViewById(R.id.ac_linked_row).getParent());
        View unlink = settings.findViewById(R.id.unlink_pp);
        // The unlink button only comes on screen once the slide has finished, so this waits with a
        // time limit.
        awaitTimed(() -> unlink.getGlobalVisibleRect(new Rect()));
        tap(unlink);
        // After unlinking, the linked row goes away and the row for linking an account comes back.
        Session.await(() -> linked.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.link_my_ac_row).getVisibility());
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.startsWith("POST www.readings.example /chat/unlinkpaypal")));
    }

    @Test
    public void j34_buyPackageWithPromoCode() {
        Session.signIn();
        AddFundActivity host = Robolectric.buildActivity(AddFundActivity.class, new Intent()).setup().get();
        // packagePage switches to the package tab and waits until its slide-in has ended.
        View root = packagePage(host);
        // The promo field stays hidden until this row is tapped.
        tap(root.findViewById(R.id.lay_have_a_promocode));
        ((EditText) root.findViewById(R.id.promo_code_edit)).setText("WELCOME10");
        tap(root.findViewById(R.id.apply_btn));
        TextView message = root.findViewById(R.id.tv_promocode_error);
        // startsWith is used because the success message continues after the code's name.
        Session.await(() -> message.getText().toString().startsWith("Success! Promo code WELCOME10 applied."));
        // the four package buttons show the code's four packages
        StringBuilder shown = new StringBuilder();
        // Collects the four button texts in order, each followed by a space, hence the trailing
        // space in the expected string.
        for (int id : new int[] {R.id.sb_offer1, R.id.sb_offer2, R.id.sb_offer3, R.id.sb_offer4}) {
            shown.append(((TextView) root.findViewById(id)).getText()).append(' ');
        }
        assertEquals("$35 $60 $110 $160 ", shown.toString());
        assertTrue(reads(message, message.getText().toString()));
        // The third package: the page says what is paid ($100 for $110) and what the $50 balance becomes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the buttons take taps once the page has settled
        tap(root.findViewById(R.id.sb_offer3));
        TextView pay = root.findViewById(R.id.tv_you_pay);
        // The third package costs $100 and adds $110.
        Session.await(() -> reads(pay, "$100.00"));
        // the picked package reads: its text stands out from what lies behind it (its own background, else the page's)
        TextView picked = root.findViewById(R.id.sb_offer3);
        assertTrue(reads(picked, "$110"));
        // getCurrent picks the drawable for the button's present state, so the selected look is
        // what gets measured.
        Drawable behind = picked.getBackground() == null ? null : picked.getBackground().getCurrent();
        // The button's own colour counts only if it is a fully opaque ColorDrawable; otherwise the
        // page root's colour is used, and that root background must be a ColorDrawable for the
        // cast.
        int under = behind instanceof ColorDrawable && Color.alpha(((ColorDrawable) behind).getColor()) == 255 ? ((ColorDrawable) behind).getColor() : ((ColorDrawable) root.getBackground()).getColor();
        // 4.5 is the WCAG contrast ratio for normal-size text.
        assertTrue(ColorUtils.calculateContrast(picked.getCurrentTextColor(), under) >= 4.5);
        assertEquals("You pay", labelOf(pay));
        // New balance is the $50 balance plus the $110 package: 50 + 110 = 160.
        assertTrue(reads(root.findViewById(R.id.tv_total_pay), "$160.00"));
        assertEquals("New balance", labelOf(root.findViewById(R.id.tv_total_pay)));

        tap(root.findViewById(R.id.btn_next));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PurchaseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The promo code travels to the review screen in the "data" bundle under the key "Promo".
        assertEquals("WELCOME10", next.getBundleExtra("data").getString("Promo"));
    }

    @Test
    public void j35_buyReading() {
        // The third argument gives this customer a $5.00 balance, which the assertions below rely
        // on.
        Session.signIn("reader@example.com", "Secret#123", 5);
        AddFundActivity host = Robolectric.buildActivity(AddFundActivity.class, new Intent()).setup().get();
        // find searches nested fragments as well, since the reading page sits inside the Add Funds
        // screen.
        BuyReadingFragment reading = find(host, BuyReadingFragment.class);
        View root = reading.getView();
        View next = root.findViewById(R.id.btn_next);
        TextView subtotal = root.findViewById(R.id.tv_subtotal);
        // 10 minutes at $1.99 = $19.90, less the $5.00 balance
        Session.await(() -> subtotal.getText().toString().equals("$19.90"));
        assertTrue(reads(subtotal, "$19.90"));
        assertEquals("Subtotal", labelOf(subtotal));
        assertTrue(reads(root.findViewById(R.id.txt_balance), "$5.00"));
        assertEquals("Current balance", labelOf(root.findViewById(R.id.txt_balance)));
        // The applied balance shows as a negative amount because it is subtracted from the
        // subtotal.
        assertTrue(reads(root.findViewById(R.id.tv_current_balance), "-$5.00"));
        assertEquals("Balance applied", labelOf(root.findViewById(R.id.tv_current_balance)));
        // Amount due is subtotal less balance: 19.90 − 5.00 = 14.90.
        assertTrue(reads(root.findViewById(R.id.tv_amount_due), "$14.90"));
        assertEquals("Amount due", labelOf(root.findViewById(R.id.tv_amount_due)));
        // The tier picker: $3.99/min makes 10 minutes $39.90, $34.90 due.
        tap(root.findViewById(R.id.tv_tier_value));
        // The picker opens as a dialog, so it is reached through the latest shown dialog and not
        // through the activity.
        Dialog tiers = ShadowDialog.getLatestDialog();
        RecyclerView rows = tiers.findViewById(R.id.recycler_view_dropdown);
        // Five tiers are offered; index 2 below is the third row.
        assertEquals(5, rows.getAdapter().getItemCount());
        View select = ReadingsJobsTest.row(rows, 2);
        // The row's text is used as the failure message, so a failed check shows which tier was
        // there instead.
        assertTrue(ReadingsJobsTest.text(select), ReadingsJobsTest.text(select).contains("3.99"));
        tap(select);
        tap(tiers.findViewById(R.id.tv_apply));
        assertTrue(reads(root.findViewById(R.id.tv_tier_value), "$3.99/min"));
        // Ten minutes at $3.99 gives 39.90, and 39.90 − 5.00 = 34.90 due.
        assertTrue(reads(subtotal, "$39.90"));
        assertTrue(reads(root.findViewById(R.id.tv_amount_due), "$34.90"));
        tap(next);
        Intent purchase = shadowOf(host).getNextStartedActivity();
        assertEquals(PurchaseDetailsActivity.class.getName(), purchase.getComponent().getClassName());
        // The review screen is told that this purchase is a reading and not a package.
        assertTrue(purchase.getBundleExtra("data").getBoolean("isBuyReading"));
    }

    @Test
    public void j36_reviewAndPayShowsConfirmation() {
        // A zero balance makes the amounts on the review page equal the package alone.
        int custId = Session.signIn("payer@example.com", "Secret#123", 0);
        // addCard saves a default card through the app's own request, so the review page has a
        // card to show.
        addCard(custId);
        BackendStandIn.setPaymentsAccepted(true);
        // Home, the Add Funds tab, Buy a Package, Next: the review covers the package page.
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Child index 2 of the bottom bar is the Add Funds tab.
        tap(((ViewGroup) base.findViewById(R.id.layout_bottom_view)).getChildAt(2));
        awaitTimed(() -> base.findViewById(R.id.tab_layout) != null && touchable(base));
        View page = packagePage(base);
        TextView you = page.findViewById(R.id.tv_you_pay);
        // The preferred package asks $50, and it is shown only once the offers have loaded.
        awaitTimed(() -> you.getText().toString().equals("$50.00") && touchable(base));
        tap(page.findViewById(R.id.btn_next));
        // Lets the fragment transaction started by Next run, so the review fragment exists before
        // find looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        View review = find(base, PurchaseDetailsFragment.class).getView();
        TextView due = review.findViewById(R.id.tv_amount_due);
        // The review shows $55 added for the $50 paid; the confirmation screen and the balance
        // check below both agree with this.
        awaitTimed(() -> due.getText().toString().equals("$55.00") && touchable(base));
        assertTrue(reads(due, "$55.00"));
        assertEquals("Total Funds Added", labelOf(due));
        assertTrue(reads(review.findViewById(R.id.card_no), "**** **** **** 1111"));
        // The review is a page of its own over the package page: opaque, over all of it.
        Rect over = new Rect();
        Rect under = new Rect();
        review.getGlobalVisibleRect(over);
        page.getGlobalVisibleRect(under);
        // The review must both cover the package page's whole visible area and have an opaque
        // background, so nothing of the page shows through it.
        assertTrue(over.contains(under) && review.getBackground().getOpacity() == PixelFormat.OPAQUE);
        tap(review.findViewById(R.id.btn_complete_purchase));
        // awaitNextActivity waits through the payment round trip and reports the requests and any
        // dialog if no screen follows.
        Intent confirm = awaitNextActivity(base);
        assertEquals(NewConfirmAddFund.class.getName(), confirm.getComponent().getClassName());
        // The balance started at 0, so 55 shows that exactly the reviewed amount was added.
        assertEquals(55.0, BackendStandIn.balance(custId), 0.001);

        NewConfirmAddFund done = Robolectric.buildActivity(NewConfirmAddFund.class, confirm).setup().get();
        assertTrue(reads(done.findViewById(R.id.tv_creditamt), "$55.00"));
        // trim is applied because this label's text carries spacing around the amount.
        assertEquals("$50.00", text(done, R.id.lebel_rechargeamount_info).trim());
    }

    @Test
    public void j38_guestLandingPagesLeadToSignIn() {
        // No sign-in here, so each tab shows its guest landing page.
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ViewGroup bar = base.findViewById(R.id.layout_bottom_view);
        // Bar children 4, 1 and 2 are visited in turn, with the looper idled after each tap so the
        // fragment swap has run before the check.
        tap(bar.getChildAt(4));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(base) instanceof MyReadingSignUpFragment);
        tap(bar.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(base) instanceof NewKarmaSignUpFragment);
        tap(bar.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(base) instanceof AddFundSignUpFragment);

        TextView signIn = shown(base).getView().findViewById(R.id.txt_signin);
        assertEquals("Create Account", ((TextView) shown(base).getView().findViewById(R.id.txt_createaccount)).getText().toString());
        assertEquals("Sign In", signIn.getText().toString());
        tap(signIn);
        Intent login = shadowOf(base).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra defaults to true here, so the assertion passes only if it was sent and set to
        // false.
        assertFalse(login.getBooleanExtra(LoginFragment.TAG_IS_BOARDING_FIRST, true));
        // The home screen finishes itself after it launches sign-in.
        assertTrue(base.isFinishing());
    }

    @Test
    public void j19_topUpWhenFundsAreShort() {
        // Signing in by phone with a zero balance ensures that booking lacks funds.
        int custId = ReadingsJobsTest.signInWithPhone(0);
        addCard(custId);
        BackendStandIn.setPaymentsAccepted(true);
        // No funds for an appointment with Esme: picking her first free time offers a top-up instead.
        ReadingsJobsTest.pickEsmesFirstTime();
        // Waits until the latest dialog is the one with the list of alert rows, not any earlier
        // dialog.
        awaitTimed(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_alert) != null);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.list_alert);
        TextView button = rows.getChildAt(0).findViewById(R.id.alert_list_button);
        assertEquals("Add $20.00 Now", button.getText().toString());
        tap(button);
        // Waits on the balance itself instead of a fixed time, since the top-up is an async round
        // trip.
        awaitTimed(() -> BackendStandIn.balance(custId) > 0);
        // The top-up offered as "Add $20.00 Now" leaves a balance of 20 after starting from 0.
        assertEquals(20.0, BackendStandIn.balance(custId), 0.01);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void cardEditMakeDefaultAndRemove() {
        int custId = Session.signIn();
        // Keeps the id of the first card, so later checks can tell the two cards' requests apart.
        int first = addCard(custId);
        // Settings, Payment, "Add card": a second card with its billing street; the zip fills the city.
        SettingActivity settings = paymentSettings();
        tap(settings.findViewById(R.id.btn_add_card));
        AddCreditCardActivity add = ReadingsJobsTest.next(settings, AddCreditCardActivity.class);
        fillCard(add, "5555555555554444");
        ((EditText) add.findViewById(R.id.edt_billing_address)).setText("1 Main St");
        // Saving on this path uses btn_add_credit_card, not the btn_Save button tapped in j32.
        tap(add.findViewById(R.id.btn_add_credit_card));
        Session.await(add::isFinishing);

        // Its edit screen, from the list, shows the saved street and city; it is made the default.
        AddCreditCardActivity edit = editCard("4444");
        assertEquals("1 Main St", text(edit, R.id.edt_billing_address));
        // The city was never typed; it was filled from zip 90210 and then saved with the card.
        assertEquals("Los Angeles", text(edit, R.id.edt_city));
        ((Switch) edit.findViewById(R.id.btn_switch)).setChecked(true);
        tap(edit.findViewById(R.id.btn_save_changes));
        Session.await(edit::isFinishing);
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.startsWith("POST ") && r.endsWith("/" + custId + "/makedefaultpayment")));
        // A PUT for a card id other than the first one shows that the edit went to the second
        // card.
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.matches("PUT \\S+ /chat/customers/" + custId + "/creditcards/\\d+") && !r.endsWith("/" + first)));

        AddCreditCardActivity byDefault = editCard("4444");
        tap(byDefault.findViewById(R.id.btn_remove_card));
        // addCard made the first card default, then this edit moved the default to the second
        // card, which therefore cannot be removed.
        assertEquals("You cannot delete a default payment method. You must first set another default payment method.", dialogText());

        AddCreditCardActivity other = editCard("1111");
        tap(other.findViewById(R.id.btn_remove_card));
        // btnReopenId confirms the removal in the dialog that the remove button opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnReopenId));
        Session.await(() -> "Card removed successfully".equals(dialogText()));
        assertTrue(BackendStandIn.REQUESTS.contains("DELETE www.readings.example /customers/" + custId + "/creditcards/" + first));
    }

    @Test
    public void paymentsAreRefusedUnlessTheStandInAccepts() throws Exception {
        int custId = Session.signIn("payer@example.com", "Secret#123", 0);
        addCard(custId);
        // setPaymentsAccepted is never called in this test, so the purchase below is refused.
        PurchaseDetailsActivity pay = openPurchase();
        tap(pay.findViewById(R.id.btn_complete_purchase));
        // The refusal shows the app's alert_message_response text in an AppDialog.
        Session.await(() -> pay.getString(R.string.alert_message_response).equals(dialogText()));
        // No confirmation screen was started, and the balance stays at 0.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(0.0, BackendStandIn.balance(custId), 0.001);

        // Built with an empty intent, since only the refusal dialog is checked here.
        PaypalActivity paypal = Robolectric.buildActivity(PaypalActivity.class, new Intent()).setup().get();
        handNonce(awaitBraintree(paypal), "nonce-2", "payer@example.com");
        // Waits for the dialog that has a cancel button, which is the PayPal refusal, and not an
        // earlier one.
        Session.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("PayPal declined the request.", ((TextView) refused.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Call Customer Care", ((TextView) refused.findViewById(R.id.dialog_call_customecare)).getText().toString());
        TextView cancel = refused.findViewById(R.id.dialog_cancel);
        assertEquals("Cancel", cancel.getText().toString());
        tap(cancel);
        assertTrue(paypal.isFinishing());
        // Cancelling finishes the screen without the result code 100 that a successful link sets.
        assertNotEquals(100, shadowOf(paypal).getResultCode());
    }

    @Test
    public void promoCodeErrorsShowTheCodesMessages() {
        Session.signIn();
        AddFundActivity host = Robolectric.buildActivity(AddFundActivity.class, new Intent()).setup().get();
        View root = packagePage(host);
        tap(root.findViewById(R.id.lay_have_a_promocode));
        TextView message = root.findViewById(R.id.tv_promocode_error);
        // Tapping apply with the field empty shows the first error at once, with no wait and no
        // request.
        tap(root.findViewById(R.id.apply_btn));
        assertEquals(host.getString(R.string.new_ab_label_promocode_error), message.getText().toString());
        ((EditText) root.findViewById(R.id.promo_code_edit)).setText("NOSUCHCODE");
        tap(root.findViewById(R.id.apply_btn));
        // An unknown code needs the backend's answer, so this waits for the second error text.
        Session.await(() -> message.getText().toString().equals(host.getString(R.string.new_ab_label_promocode_error2)));
    }

    @Test
    public void buyReadingNeedsAnAmountDue() {
        // A $50 balance is more than the $19.90 subtotal, so nothing is due.
        Session.signIn("rich@example.com", "Secret#123", 50);
        AddFundActivity host = Robolectric.buildActivity(AddFundActivity.class, new Intent()).setup().get();
        View root = find(host, BuyReadingFragment.class).getView();
        TextView due = root.findViewById(R.id.tv_amount_due);
        // Amount due is 19.90 − 50.00 = −30.10; the Next button stays disabled while it is not
        // positive.
        Session.await(() -> due.getText().toString().equals("-$30.10"));
        assertFalse(root.findViewById(R.id.btn_next).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    /** Settings, Payment: the edit button of the listed card ending in these digits. */
    private static AddCreditCardActivity editCard(String last4) {
        // Expects exactly two cards on file and taps the row whose text contains these digits.
        SettingActivity settings = paymentSettings();
        RecyclerView list = settings.findViewById(R.id.list_card);
        awaitTimed(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = ReadingsJobsTest.row(list, i);
            if (ReadingsJobsTest.text(row).contains(last4)) {
                tap(row);
                return ReadingsJobsTest.next(settings, AddCreditCardActivity.class);
            }
        }
        // Fails the test when neither row shows the digits.
        throw new AssertionError("no card ending " + last4);
    }

    private static Fragment shown(BaseActivity activity) {
        // The home screen's current page is whatever fragment sits in the frameLayout container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** A card on file, added with the app's own request. */
    static int addCard(int custId) {
        // The fields are set by hand to match what fillCard types on screen, with the zip that
        // fills in the city.
        AddCreditCardRequestModel card = new AddCreditCardRequestModel();
        card.custId = String.valueOf(custId);
        card.CreditCardNumber = "4111111111111111";
        card.ExpirationMonth = 3;
        card.ExpirationYear = 2031;
        card.CVV = "123";
        card.BillingZip = "90210";
        card.setAsPrimaryCard = true;
        AddCreditCardResponse response = Session.answer(
                l -> AddCreditCardRequest.getInstance().send(RuntimeEnvironment.getApplication(), card, l));
        // Only status code 4 is taken as success; any other code gives -1, and the assertion below
        // fails.
        int added = response.statusCode == 4 ? response.ccId : -1;
        assertTrue(added > 0);
        return added;
    }

    private static void fillCard(AddCreditCardActivity add, String number) {
        ((EditText) add.findViewById(R.id.edt_ccn)).setText(number);
        ((EditText) add.findViewById(R.id.edt_cvv)).setText("123");
        // The date is set by calling the activity's date callback directly, without opening a
        // picker.
        add.onDateSet(2031, 2, true);
        ((EditText) add.findViewById(R.id.edt_BillingZip)).setText("90210");
        Session.await(() -> !text(add, R.id.edt_city).isEmpty()); // the zip's city is shown, as a user sees it fill in
    }

    /** Settings, then its Payment section. */
    static SettingActivity paymentSettings() {
        // A new Settings screen each call, so the list shows what the backend holds at that
        // moment.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.lay_payment_setting));
        // The card list exists only once the Payment section has opened.
        awaitTimed(() -> settings.findViewById(R.id.list_card) != null);
        return settings;
    }

    /** Add Funds' package page with its first offer, then "Next": the review screen. */
    private static PurchaseDetailsActivity openPurchase() {
        AddFundActivity host = Robolectric.buildActivity(AddFundActivity.class, new Intent()).setup().get();
        View page = packagePage(host);
        // the user waits for the offers: the preferred package and its amount to pay
        TextView pay = page.findViewById(R.id.tv_you_pay);
        // Next is tapped only after the $50 preferred package is showing and the loading overlay
        // is gone, so the tap is not lost.
        awaitTimed(() -> pay.getText().toString().equals("$50.00") && touchable(host));
        tap(page.findViewById(R.id.btn_next));
        return ReadingsJobsTest.next(host, PurchaseDetailsActivity.class);
    }

    /** Add Funds' "Buy a Package" tab (the screen opens on "Buy a Reading"), once it has slid in (the slide runs as frames are drawn). */
    private static View packagePage(FragmentActivity host) {
        // Tab 0 is "Buy a Package"; the screen opens on the other tab.
        tap(((TabLayout) host.findViewById(R.id.tab_layout)).getTabAt(0).view);
        View page = find(host, AddFundFragment.class).getView();
        // An offscreen 320 by 470 canvas; drawing into it runs frames, and the slide-in advances
        // only as frames are drawn.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        int[] at = new int[2];
        awaitTimed(() -> {
            page.getRootView().draw(frame);
            page.getLocationOnScreen(at);
            // An x position of 0 means the page has slid fully into place.
            return at[0] == 0;
        });
        return page;
    }

    /** The screen takes touches: no loading overlay (ProgressBarHandler makes the window untouchable while it shows). */
    static boolean touchable(Activity activity) {
        // Untouchable is read from the window flag that the loading overlay sets, so a set bit
        // means taps would be dropped.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    /** A finger drags across the row from its right edge to its left. */
    private static void swipeLeft(View row) {
        // All events share one down time, and each move is 20 ms after the previous one, as in a
        // real drag.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each step moves left by a width divided by 11; for a width of 330, x goes from 325
            // in steps of 30 to 25 after ten moves.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, row.getWidth() - 5 - i * row.getWidth() / 11f, y, 0));
        }
        // The lift comes at 220 ms, at the x where the last move ended: width/11 − 5.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, row.getWidth() / 11f - 5, y, 0));
    }

    static Intent awaitNextActivity(Activity activity) {
        // getNextStartedActivity hands each intent out only once, so the first one seen is kept in
        // this list across polls.
        List<Intent> seen = new ArrayList<>();
        try {
            Session.await(() -> {
                Intent i = shadowOf(activity).getNextStartedActivity();
                if (i != null) {
                    seen.add(i);
                }
                return !seen.isEmpty();
            });
        } catch (AssertionError e) {
            // On timeout, the error carries every recorded request and any shown dialog text, to
            // show why no screen followed.
            throw new AssertionError("no next screen; requests " + BackendStandIn.REQUESTS + "; dialog " + dialogText(), e);
        }
        return seen.get(0);
    }

    /** The text of the app's latest AppDialog message, or null. */
    private static String dialogText() {
        // A dismissed dialog counts as none, so text left over from a closed message is never
        // returned.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView t = d.findViewById(R.id.text_data);
        return t == null ? null : t.getText().toString();
    }

    /** The text view is shown on the screen (scrolled to, as a user scrolls), with a size, and reads these words. */
    static boolean reads(TextView view, String words) {
        // Scrolls the view fully into its scrolling parent at once, then idles the looper so the
        // layout is settled before measuring.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        // The visible part must be non-empty and at least half the view's height, so a view
        // clipped almost away does not count as read.
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.height() >= view.getHeight() / 2 && seen.height() > 0
                && words.equals(view.getText().toString());
    }

    /** The words of the label that opens a sum's row. */
    static String labelOf(TextView value) {
        // Assumes the label is the first child of the same parent as the value; another layout
        // returns that child's text instead.
        return ((TextView) ((ViewGroup) value.getParent()).getChildAt(0)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return (T) f;
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Polls the activity's own fragments until a BraintreeFragment is attached, and returns the
     * first one found.
     */
    private static BraintreeFragment awaitBraintree(FragmentActivity activity) {
        List<BraintreeFragment> found = new ArrayList<>();
        Session.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof BraintreeFragment) {
                    found.add((BraintreeFragment) f);
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** What Braintree does when the PayPal billing agreement comes back: hands a PayPal account nonce to the listener. */
    private static void handNonce(BraintreeFragment braintree, String nonce, String email) throws Exception {
        // Builds a PayPal account nonce from the JSON form the Braintree library parses, with the
        // given nonce and email.
        PayPalAccountNonce paypal = PayPalAccountNonce.fromJson("{\"paypalAccounts\":[{\"nonce\":\"" + nonce + "\",\"description\":\"" + email
                + "\",\"details\":{\"email\":\"" + email + "\",\"payerInfo\":{\"firstName\":\"Pat\",\"lastName\":\"Payer\"}}}]}");
        // postCallback is private, so reflection calls it to deliver the nonce to the fragment's
        // listener as Braintree itself would.
        Method post = BraintreeFragment.class.getDeclaredMethod("postCallback", PaymentMethodNonce.class);
        post.setAccessible(true);
        post.invoke(braintree, paypal);
        // Idles the looper so the app's handling of the nonce, and any request it starts, runs
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
