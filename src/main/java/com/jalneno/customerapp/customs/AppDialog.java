/*
 * Builds and shows modal alert dialogs for an activity in three forms: a button-list dialog built
 * at construction, a two-button dialog kept in settingsDialog, and a two-button dialog with an
 * optional timer that is kept only locally. The list form is built by the full constructor through
 * createDialog and is then driven by show, dismiss and getDailog. The two-button forms inflate
 * dlg_dismiss and show themselves at once. Cancel presses under certain titles log an event
 * through the shared bundle, and the optional countdown rewrites the message each second and
 * closes the dialog when it runs out.
 */
package com.jalneno.customerapp.customs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.AlertListAdapter;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.utils.ExpDateValidator;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.util.List;

public class AppDialog {

    /**
     * Created in showAlertDialog and used only by that dialog's cancel button when a card-expiry
     * marker is pending.
     */
    private ExpDateValidator expDateValidator;
    /**
     * Set to true by the cancel button of showAlertDialogWithCancel just before it runs the ok
     * callback; once set, it stays true for the life of this object.
     */
    public boolean isCancelClicked = false;

    /**
     * Called with a position from the list adapter when a button in the list dialog is tapped.
     */
    public interface OnButtonItemClick {
        void onButtonClick(int position);
    }

    String mTitle = "";
    /**
     * Holds the dialog built by createDialog or by the latest showAlertDialog call; it is null
     * until one of them runs, and show and dismiss do nothing before then.
     */
    Dialog settingsDialog;
    List<String> buttons;
    OnButtonItemClick callBack;
    Activity activity;
    String mBody;
    /**
     * Created by both constructors and used for cancel logging.
     */
    public Bundle bundle;

    /**
     * Title and body views of the list dialog, filled in by createDialog; they stay null when the
     * short constructor is used.
     */
    public TextView title, body;

    /**
     * Stores the content and callback and builds the list dialog at once when an activity is
     * given; the dialog is not shown until show is called, and callBack must be non-null before
     * any button is tapped.
     */
    public AppDialog(Activity activity, List<String> buttons, String mTitle, String mBody, OnButtonItemClick callBack) {
        bundle = new Bundle();
        this.activity = activity;
        this.buttons = buttons;
        this.mTitle = mTitle;
        this.mBody = mBody;
        this.callBack = callBack;

        if (activity != null) {
            createDialog();
        }

    }

    /**
     * Leaves settingsDialog null, so this form is meant for showAlertDialog or
     * showAlertDialogWithCancel.
     */
    public AppDialog(Activity activity) {
        bundle = new Bundle();
        this.activity = activity;
    }


    /**
     * Acts only on a dialog that is currently showing, calling dismiss and then cancel.
     */
    public void dismiss() {
        if (settingsDialog != null) {
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
                settingsDialog.cancel();
            }
        }
    }


    public void show() {
        if (settingsDialog != null) {
            settingsDialog.show();
        }
    }

    /**
     * A null or finishing activity skips the whole build and leaves settingsDialog as it was.
     */
    private void createDialog() {
        if (activity != null && !activity.isFinishing()) {
            settingsDialog = new Dialog(activity);
            // Neither back press nor an outside touch can close this dialog, so only a list button
            // does.
            settingsDialog.setCancelable(false);
            settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The no-title feature must be requested before setContentView, which follows.
            settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            settingsDialog.setContentView(activity.getLayoutInflater().inflate(R.layout.alert_dialog, null));
            ListView listView = (ListView) settingsDialog.findViewById(R.id.list_alert);
            title = (TextView) settingsDialog.findViewById(R.id.alert_title);
            body = (TextView) settingsDialog.findViewById(R.id.alert_body);


            settingsDialog.setCanceledOnTouchOutside(false);


            if (!TextUtils.isEmpty(mTitle)) {
                title.setVisibility(View.VISIBLE);
                title.setText(mTitle);
            } else {
                title.setVisibility(View.GONE);
                title.setText("");
            }

            if (Validation.isEmptyString(mBody))
                body.setVisibility(View.GONE);
            else {

                body.setVisibility(View.VISIBLE);
                if (!Validation.isEmptyString(mTitle)) {
                    // A body under the title Send Message? (in any letter case) ends up rendered
                    // as HTML, so tags in mBody take effect; any other body is shown as plain
                    // text.
                    if (mTitle.equalsIgnoreCase("Send Message?")) {
                        String alertText = "<b>" + mBody + "</b>";
                        body.setText(alertText);
                        body.setText(Html.fromHtml(mBody));
                    } else
                        body.setText(mBody);


                } else
                    body.setText(mBody);


            }
            // Each list button runs the caller's callback first and then dismisses the dialog, so
            // the callback runs while the dialog is still on screen.
            listView.setAdapter(new AlertListAdapter(activity, buttons, new OnButtonItemClick() {
                @Override
                public void onButtonClick(int position) {
                    callBack.onButtonClick(position);
                    if (settingsDialog != null) {
                        settingsDialog.dismiss();
                    }
                }
            }));
        }
    }

    /**
     * Builds a fresh two-button dialog on each call and shows it at once; it is never stored in
     * settingsDialog, so dismiss and getDailog cannot reach it. An empty button text hides that
     * button.
     */
    public void showAlertDialogWithCancel(final String title, final String text, final String yesBtnTxt, final String cancelBtnTxt,
                                          final ChatFragment.OnAlertOkClick onAlertOkClick, final ChatFragment.OnAlertOkClick onCancelClick,
                                          boolean shouldTimerVisible, final ChatFragment.OnTimerFinish onTimerFinish) {

        if (activity != null && !activity.isFinishing()) {

            final Dialog alertDialog;
            alertDialog = new Dialog(activity, android.R.style.Theme_Dialog);

            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.dlg_dismiss);
            alertDialog.setCanceledOnTouchOutside(true);

            CustomFontTextView dialog_title = alertDialog.findViewById(R.id.dialog_title);
            if (!TextUtils.isEmpty(title)) {
                dialog_title.setText(title);
                dialog_title.setVisibility(View.VISIBLE);
            } else
                dialog_title.setVisibility(View.GONE);


            CustomFontTextView text_data = alertDialog.findViewById(R.id.text_data);
            // String concatenation turns a null text into the word null.
            text_data.setText("" + text);

            Button btn_yes = alertDialog.findViewById(R.id.btnReopenId);
            Button btn_no = alertDialog.findViewById(R.id.btnCancelId);

            if (TextUtils.isEmpty(yesBtnTxt)) {
                btn_yes.setVisibility(View.GONE);
            } else {
                btn_yes.setVisibility(View.VISIBLE);
                btn_yes.setText(yesBtnTxt);
            }

            if (TextUtils.isEmpty(cancelBtnTxt)) {
                btn_no.setVisibility(View.GONE);
            } else {
                btn_no.setVisibility(View.VISIBLE);
                btn_no.setText(cancelBtnTxt);
            }

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ok callback runs before the dialog is cancelled.
                    onAlertOkClick.onClick();

                    alertDialog.cancel();
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only these exact titles, with a space before the question mark, log a cancel
                    // event; the shared bundle keeps just the latest eventMessage value.
                    if (!TextUtils.isEmpty(title) && title.equals("Send Message ?")) {
                        bundle.putString("eventMessage", "message_cancel");
                        Logs.logEvent(activity, bundle);
                    }

                    if (!TextUtils.isEmpty(title) && title.equals("Chat Now ?")) {
                        bundle.putString("eventMessage", "chat_cancel");
                        Logs.logEvent(activity, bundle);
                    }

                    // The flag is set before the callback runs, so the callback already sees true;
                    // with a null callback the flag is left unchanged.
                    if (onAlertOkClick != null) {
                        isCancelClicked = true;
                        onAlertOkClick.onClick();
                    }

                    if (alertDialog != null) {
                        alertDialog.cancel();
                    }

                }
            });

            // This later call overrides the earlier true, so a touch outside does not close the
            // dialog.
            alertDialog.setCanceledOnTouchOutside(false);
            // A full-width, content-height window with a transparent background, so only the
            // layout's own drawing shows.
            alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            if (shouldTimerVisible) {

                // 90000 ms gives a 90 second countdown; a message containing ended gets 15000 ms
                // instead and keeps its text unchanged on each tick.
                long timerDuration = 90000;
                if (text.contains("ended")) {
                    timerDuration = 15000;
                }
                final CountDownTimer countDownTimer = new CountDownTimer(timerDuration, 1000) {
                    public void onTick(long millisUntilFinished) {
                        if (!text.contains("ended")) {
                            // Integer division gives whole seconds: 45300 ms left shows as 45.
                            text_data.setText(text + "\n" + "You have " + millisUntilFinished / 1000 + " seconds to confirm");
                        }
                    }

                    public void onFinish() {
                        onTimerFinish.onFinish();
                        // The timer is cancelled when the dialog is dismissed; the destroyed
                        // check avoids dismissing against a dead window.
                        if (alertDialog != null & !activity.isDestroyed()) {
                            alertDialog.dismiss();
                        }


                    }
                }.start();
                // Any dismissal, including the cancel from either button, stops the timer, so no
                // later tick writes to a closed dialog.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        countDownTimer.cancel();
                    }
                });
            }

            alertDialog.show();

        }
    }

    /**
     * Works like showAlertDialogWithCancel, but keeps the new dialog in settingsDialog, replacing
     * any earlier one, and takes a single optional callback for the send button.
     */
    public void showAlertDialog(final String title, final String text, String send_message, String cancel, final ChatFragment.OnAlertOkClick sendOnClick, boolean shouldTimerVisible) {

        if (activity != null && !activity.isFinishing()) {

            // Created before the buttons are wired, so the cancel handler can run the card-expiry
            // check.
            expDateValidator = new ExpDateValidator(activity);

            settingsDialog = new Dialog(activity, android.R.style.Theme_Dialog);

            settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            settingsDialog.setContentView(R.layout.dlg_dismiss);
            settingsDialog.setCanceledOnTouchOutside(true);

            CustomFontTextView dialog_title = settingsDialog.findViewById(R.id.dialog_title);
            if (!TextUtils.isEmpty(title)) {
                dialog_title.setVisibility(View.VISIBLE);
                dialog_title.setText(title);
            } else {
                dialog_title.setVisibility(View.GONE);
                dialog_title.setText("");
            }


            CustomFontTextView text_data = settingsDialog.findViewById(R.id.text_data);
            text_data.setText("" + text);

            Button btn_send = settingsDialog.findViewById(R.id.btnReopenId);
            Button btn_cancel = settingsDialog.findViewById(R.id.btnCancelId);

            if (TextUtils.isEmpty(send_message)) {
                btn_send.setVisibility(View.GONE);
            } else {
                btn_send.setVisibility(View.VISIBLE);
                btn_send.setText(send_message);
            }

            if (TextUtils.isEmpty(cancel)) {
                btn_cancel.setVisibility(View.GONE);
            } else {
                btn_cancel.setVisibility(View.VISIBLE);
                btn_cancel.setText(cancel);
            }

            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (sendOnClick != null) {
                        sendOnClick.onClick();
                    }


                    if (settingsDialog != null) {
                        settingsDialog.cancel();


                    }

                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!TextUtils.isEmpty(title) && title.equals("Send Message ?")) {
                        bundle.putString("eventMessage", "message_cancel");
                        Logs.logEvent(activity, bundle);
                    }


                    if (!TextUtils.isEmpty(title) && title.equals("Chat Now ?")) {
                        bundle.putString("eventMessage", "chat_cancel");
                        Logs.logEvent(activity, bundle);
                    }


                    // The dialog is cancelled first, so the card-expiry follow-up below runs after
                    // it has closed.
                    if (settingsDialog != null) {
                        settingsDialog.cancel();
                    }


                    // When StaticVarUtils.isCancelClick names one of these five screens,
                    // cancelling runs a card-expiry check and logs a Mixpanel event tagged with
                    // that screen, then clears the marker so the event fires once.
                    if (!Validation.isEmptyString(StaticVarUtils.isCancelClick)) {
                        if (StaticVarUtils.isCancelClick.equalsIgnoreCase("add funds")
                                ||StaticVarUtils.isCancelClick.equalsIgnoreCase("settings")
                                ||StaticVarUtils.isCancelClick.equalsIgnoreCase("chat")
                                ||StaticVarUtils.isCancelClick.equalsIgnoreCase("call")
                                || StaticVarUtils.isCancelClick.equalsIgnoreCase("appointment")) {

                            expDateValidator.isExpCardDateValid();

                            // A local bundle, separate from the shared field, so the expiry event
                            // carries only its own keys.
                            Bundle bundle = new Bundle();
                            bundle.putString("eventMessage", "Credit_Card_Expired_Pop_Up");
                            bundle.putString("cta_action", "cancel");
                            bundle.putString("location", StaticVarUtils.isCancelClick);
                            Logs.newMixpanelEvent(activity, bundle);
                            StaticVarUtils.isCancelClick = "";


                        }
                    }

                }
            });

            settingsDialog.setCanceledOnTouchOutside(false);

            // Keeps the soft keyboard hidden while this dialog is up.
            settingsDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            settingsDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            if (shouldTimerVisible) {

                // 30000 ms gives a 30 second countdown, or 15000 ms for a message containing
                // ended.
                long timerDuration = 30000;
                if (text.contains("ended")) {
                    timerDuration = 15000;
                }
                new CountDownTimer(timerDuration, 1000) {
                    public void onTick(long millisUntilFinished) {
                        if (!text.contains("ended")) {
                            text_data.setText(text + "\n" + "You have " + millisUntilFinished / 1000 + " seconds to confirm");
                        }
                    }

                    // At timeout, the dialog then held in settingsDialog is dismissed unless the
                    // activity has already been destroyed.
                    public void onFinish() {

                        if (settingsDialog != null & !activity.isDestroyed()) {
                            settingsDialog.dismiss();
                        }
                    }
                }.start();
            }

            settingsDialog.show();

        }
    }


    /**
     * Returns the stored dialog, which is null until createDialog or showAlertDialog has built
     * one.
     */
    public Dialog getDailog() {
        if (settingsDialog != null)
            return this.settingsDialog;
        else
            return null;
    }
}
