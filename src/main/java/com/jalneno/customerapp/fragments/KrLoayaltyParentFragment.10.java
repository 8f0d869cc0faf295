package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Fragment for a psychic-circle screen: starts chat, messaging or new-customer setup for the first
 * psychic in the circle, and lets the user change their dashboard image.
 */
public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {

    String imageString;
    /**
     * Static and shared across instances; every path here reads only psychicCircle.get(0), so the
     * list must be non-empty before any handler runs.
     */
    public static KRCircleAddResposeModel psychicsLists;
    /**
     * Only isDefaultIcon gets the false initializer; isFromCamera starts false as a field default.
     */
    private boolean isFromCamera, isDefaultIcon = false;
    private SharedPreference sharedPreference;
    private Context context;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private ImageView mImgSign;
    private NmoAlertPopUp nmoAlertPopUp;

    /**
     * Builds one analytics bundle, then routes by customer group, then by NMO status, then by
     * payment state. Each branch logs the event itself once funding_status is set, so the log
     * always carries it.
     */
    public void chatHandle() {
        final boolean isPaypal = sharedPreference.getIsPaypal();
        final boolean isCard = sharedPreference.getIsCard();
        final int isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        final Bundle ctaClicked = new Bundle();
        // The DM tags are added only for a non-empty status other than "Available"; the favorite
        // tag is added only when the status is empty. The two sets never appear together.
        if (!Validation.isEmptyString(psychicsLists.psychicCircle.get(0).psychic.chatStatus)) {
            if (!psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                ctaClicked.putString("eventMessage", "DM_CTA_Clicked");
                ctaClicked.putString("CTA_text", "message");
            }
        } else {
            if (psychicsLists.psychicCircle.get(0).psychic.isFavorite) {
                ctaClicked.putString("psychic_favorite", "Yes");
            } else {
                ctaClicked.putString("psychic_favorite", "No");
            }
        }
        // The tier is lower-cased only when prefixed, e.g. "Gold" becomes "kr gold"; the check
        // ignores case, so "NON-KR" also maps to "non-kr".
        ctaClicked.putString("user_tier", !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ?
                "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr");
        ctaClicked.putString("cta_type", "button");
        ctaClicked.putString("source_type", "app_android");
        // Groups 0 and 16 go to new-customer setup and skip the payment-detail call entirely.
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            //move to new customer
            final Intent intent = new Intent(getActivity(), SetupAccountActivityNC.class);
            intent.putExtra("psychic_details", new Gson().toJson(psychicsLists.psychicCircle.get(0)));
            // With an empty chat status, nc_confirmation_type is never put, and the receiver sees
            // its own default. "Available" maps to 0, and anything else maps to 2.
            if (!Validation.isEmptyString(psychicsLists.psychicCircle.get(0).psychic.chatStatus)) {
                if (psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {
                    intent.putExtra("nc_confirmation_type", 0);
                } else {
                    intent.putExtra("nc_confirmation_type", 2);
                }
            }
            ctaClicked.putString("funding_status", "new customer");
            Logs.newMixpanelEvent(context, ctaClicked);
            intent.putExtra("extId", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
            // Throws if the images list is empty; the same holds in moveChatScreen.
            intent.putExtra("image", psychicsLists.psychicCircle.get(0).psychic.images.get(0));
            intent.putExtra("extIds", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            // This puts "lineName" a second time with the same value. The later put overwrites the
            // earlier one, so the result is unchanged.
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
            intent.putExtra("tools", psychicsLists.psychicCircle.get(0).psychic.tools);
            intent.putExtra("skills", psychicsLists.psychicCircle.get(0).psychic.skills);
            intent.putExtra("specialities", psychicsLists.psychicCircle.get(0).psychic.specialities);
            intent.putExtra("totalReadings", psychicsLists.psychicCircle.get(0).psychic.totalReadings);
            intent.putExtra("usp", psychicsLists.psychicCircle.get(0).psychic.usp);
            intent.putExtra("basePrice", psychicsLists.psychicCircle.get(0).psychic.basePrice);
            intent.putExtra("style", psychicsLists.psychicCircle.get(0).psychic.style);
            intent.putExtra("serviceStartYear", psychicsLists.psychicCircle.get(0).psychic.serviceStartYear);
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsLists.psychicCircle.get(0).psychic.images);
            intent.putExtra("chatStatus", psychicsLists.psychicCircle.get(0).psychic.chatStatus);
            intent.putExtra("isChatEnabled", psychicsLists.psychicCircle.get(0).psychic.isChatEnabled);
            intent.putExtra("lineStatus", psychicsLists.psychicCircle.get(0).psychic.lineStatus);
            intent.putExtra("customerPrice", psychicsLists.psychicCircle.get(0).psychic.customerPrice);
            intent.putExtra("messageStatusDisplay", psychicsLists.psychicCircle.get(0).psychic.messageStatusDisplay);
            intent.putExtra("peopleInQueue", psychicsLists.psychicCircle.get(0).psychic.peopleInQueue);
            intent.putExtra("estimatedWaitTime", psychicsLists.psychicCircle.get(0).psychic.estimatedWaitTime);
            intent.putExtra("isQueueEmpty", psychicsLists.psychicCircle.get(0).psychic.isQueueEmpty);
            intent.putExtra("isQueueFull", psychicsLists.psychicCircle.get(0).psychic.isQueueFull);
            intent.putExtra("onBreakMinutes", psychicsLists.psychicCircle.get(0).psychic.onBreakMinutes);
            intent.putExtra("customerPlaceInQueue", psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue);
            intent.putExtra("isOfflineMessageBlocked", psychicsLists.psychicCircle.get(0).psychic.isOfflineMessageBlocked);
            intent.putExtra("groupId", psychicsLists.psychicCircle.get(0).psychic.groupId);
            // The flow value 2 is both passed in the intent and persisted, so screens that read
            // either source see the same value.
            intent.putExtra("isNewNcFlow", 2);
            sharedPreference.setIsNewNcFlow(2);
            intent.putExtra("BackHandling", true);
            context.startActivity(intent);

        } else if (TwilioApplication.isNmo) {
            if (Logs.isFundAvailable(context, psychicsLists.psychicCircle.get(0).psychic.customerPrice))
                ctaClicked.putString("funding_status", "funding sufficient");
            else ctaClicked.putString("funding_status", "funding insufficient");
            Logs.newMixpanelEvent(context, ctaClicked);
            nmoAlertPopUp.alertShow();
        } else
        //fetch the customer's payment details first
        {
            // Asynchronous: chatHandle returns before this callback runs. isPaypal, isCard and the
            // employee flag were captured at the start of the call, so preference changes made
            // meanwhile are not seen here.
            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                @Override
                public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                    // The server's nmo flag gives the same popup path as the cached flag.
                    if (paySettingResponseModel.nmo) {
                        if (Logs.isFundAvailable(context, psychicsLists.psychicCircle.get(0).psychic.customerPrice))
                            ctaClicked.putString("funding_status", "funding sufficient");
                        else ctaClicked.putString("funding_status", "funding insufficient");
                        Logs.newMixpanelEvent(context, ctaClicked);
                        nmoAlertPopUp.alertShow();
                    } else {
                        if (Logs.isFundAvailable(context, psychicsLists.psychicCircle.get(0).psychic.customerPrice))
                            ctaClicked.putString("funding_status", "funding sufficient");
                        else ctaClicked.putString("funding_status", "funding insufficient");
                        Logs.newMixpanelEvent(context, ctaClicked);
                        // No card, no PayPal, not an employee account (value 1) and an exact zero
                        // balance send the user to add a payment method. A fractional balance
                        // compares as non-zero.
                        if (!isPaypal && !isCard && (isEmployeeAccount != 1) && paySettingResponseModel.availableDollarBalance == 0) {
                            //move to add card screen
                            final Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                            intent.putExtra("isFisrtPsychic", true);
                            intent.putExtra("isCard", true);
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                            // getActivity() returns null if the fragment has detached by the time
                            // the response arrives.
                            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                        } else if (isCard || isPaypal || (paySettingResponseModel.availableDollarBalance != 0)) {
                            // Web real-time chat takes priority when enabled. Otherwise the SMS
                            // flow is tried, and the in-app chat screen is the fallback.
                            if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(psychicsLists.psychicCircle.get(0).psychic.chatStatus, psychicsLists.psychicCircle.get(0).psychic.lineStatus) && sharedPreference.getisWebChatFlow()) {
                                AppChatFlowType.getInstance().init(context);
                                AppChatFlowType.getInstance().reserveChat(true, String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId),
                                        psychicsLists.psychicCircle.get(0).psychic.lineName,
                                        String.valueOf(psychicsLists.psychicCircle.get(0).psychic.customerPrice),
                                        psychicsLists.psychicCircle.get(0).psychic.basePrice);
                            } else if (!Validation.isEmptyString(psychicsLists.psychicCircle.get(0).psychic.chatStatus)) {
                                if (SMSRedirection.getInstance().isMessageButtonVisible(getActivity(), psychicsLists.psychicCircle.get(0).psychic.isDirectMessageEnabled, psychicsLists.psychicCircle.get(0).psychic.chatStatus, psychicsLists.psychicCircle.get(0).psychic.lineStatus, psychicsLists.psychicCircle.get(0).psychic.isChatEnabled, psychicsLists.psychicCircle.get(0).psychic.messageStatus) && sharedPreference.getisSmsFlow()) {
                                    SMSRedirection.getInstance().moveNext(getActivity(), psychicsLists.psychicCircle.get(0).psychic.images, String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId), psychicsLists.psychicCircle.get(0).psychic.lineName, psychicsLists.psychicCircle.get(0).psychic.chatStatus);
                                } else {
                                    moveChatScreen(0);
                                }
                            }

                        }
                    }
                }

                @Override
                public void isNmoUser(boolean status) {

                }
            });
        }
    }
    /**
     * The position parameter is ignored; index 0 is always used. The Loggly identifier is set
     * before launch so the chat screen logs under this source.
     */
    private void moveChatScreen(final int position) {
        StaticVarUtils.logglyScreenIdentifier = "KR-> psychic circle";
        final Intent intent = new Intent(context, ChatActivity.class);
        // Both "extId" and "extIds" carry the same id, presumably because receivers read different
        // keys.
        intent.putExtra("extId", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
        intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
        intent.putExtra("image", psychicsLists.psychicCircle.get(0).psychic.images.get(0));
        intent.putExtra("extIds", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
        intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
        intent.putExtra("tools", psychicsLists.psychicCircle.get(0).psychic.tools);
        intent.putExtra("skills", psychicsLists.psychicCircle.get(0).psychic.skills);
        intent.putExtra("specialities", psychicsLists.psychicCircle.get(0).psychic.specialities);
        intent.putExtra("totalReadings", psychicsLists.psychicCircle.get(0).psychic.totalReadings);
        intent.putExtra("usp", psychicsLists.psychicCircle.get(0).psychic.usp);
        intent.putExtra("basePrice", psychicsLists.psychicCircle.get(0).psychic.basePrice);
        intent.putExtra("style", psychicsLists.psychicCircle.get(0).psychic.style);
        intent.putExtra("serviceStartYear", psychicsLists.psychicCircle.get(0).psychic.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsLists.psychicCircle.get(0).psychic.images);
        intent.putExtra("chatStatus", psychicsLists.psychicCircle.get(0).psychic.chatStatus);
        intent.putExtra("isChatEnabled", psychicsLists.psychicCircle.get(0).psychic.isChatEnabled);
        intent.putExtra("lineStatus", psychicsLists.psychicCircle.get(0).psychic.lineStatus);
        intent.putExtra("customerPrice", psychicsLists.psychicCircle.get(0).psychic.customerPrice);
        intent.putExtra("messageStatusDisplay", psychicsLists.psychicCircle.get(0).psychic.messageStatusDisplay);
        intent.putExtra("peopleInQueue", psychicsLists.psychicCircle.get(0).psychic.peopleInQueue);
        intent.putExtra("estimatedWaitTime", psychicsLists.psychicCircle.get(0).psychic.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", psychicsLists.psychicCircle.get(0).psychic.isQueueEmpty);
        intent.putExtra("isQueueFull", psychicsLists.psychicCircle.get(0).psychic.isQueueFull);
        intent.putExtra("onBreakMinutes", psychicsLists.psychicCircle.get(0).psychic.onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", psychicsLists.psychicCircle.get(0).psychic.isOfflineMessageBlocked);
        context.startActivity(intent);
    }
    /**
     * Opens the bio screen for the first psychic and flags the source as "my reading". Any
     * exception is printed and swallowed, so a failed launch leaves the user on this screen.
     */
    private void move(final Context context, final int position) {
        try {
            final Intent intent = new Intent(context, PsychicsBioActivity.class);
            intent.putExtra("isSearch", false);
            intent.putExtra("isFromChat", false);
            intent.putExtra("isFromList", false);
            intent.putExtra("isFromMyReading",true);
            intent.putExtra("extIds", String.valueOf(psychicsLists.psychicCircle.get(0).psychic.extId));
            intent.putExtra("lineName", psychicsLists.psychicCircle.get(0).psychic.lineName);
            intent.putExtra("tools", psychicsLists.psychicCircle.get(0).psychic.tools);
            intent.putExtra("skills", psychicsLists.psychicCircle.get(0).psychic.skills);
            intent.putExtra("specialities", psychicsLists.psychicCircle.get(0).psychic.specialities);
            intent.putExtra("totalReadings", psychicsLists.psychicCircle.get(0).psychic.totalReadings);
            intent.putExtra("usp", psychicsLists.psychicCircle.get(0).psychic.usp);
            intent.putExtra("messageStatus", psychicsLists.psychicCircle.get(0).psychic.messageStatus);
            intent.putExtra("basePrice", psychicsLists.psychicCircle.get(0).psychic.basePrice);
            intent.putExtra("style", psychicsLists.psychicCircle.get(0).psychic.style);
            intent.putExtra("serviceStartYear", psychicsLists.psychicCircle.get(0).psychic.serviceStartYear);
            intent.putStringArrayListExtra("images", (ArrayList<String>) psychicsLists.psychicCircle.get(0).psychic.images);
            intent.putExtra("chatStatus", psychicsLists.psychicCircle.get(0).psychic.chatStatus);
            intent.putExtra("isChatEnabled", psychicsLists.psychicCircle.get(0).psychic.isChatEnabled);
            intent.putExtra("isDirectMessageEnabled", psychicsLists.psychicCircle.get(0).psychic.isDirectMessageEnabled);
            intent.putExtra("onHiatus", psychicsLists.psychicCircle.get(0).psychic.onHiatus);
            intent.putExtra("lineStatus", psychicsLists.psychicCircle.get(0).psychic.lineStatus);
            intent.putExtra("customerPrice", psychicsLists.psychicCircle.get(0).psychic.customerPrice);
            intent.putExtra("isFavorite", psychicsLists.psychicCircle.get(0).psychic.isFavorite);
            intent.putExtra("isCustomerPick", psychicsLists.psychicCircle.get(0).psychic.isCustomerPick);
            intent.putExtra("isStaffPick", psychicsLists.psychicCircle.get(0).psychic.isStaffPick);
            intent.putExtra("isRisingStar", psychicsLists.psychicCircle.get(0).psychic.isRisingStar);
            intent.putExtra("isElitePsychic", psychicsLists.psychicCircle.get(0).psychic.isElitePsychic);
            intent.putExtra("isNewPsychic", psychicsLists.psychicCircle.get(0).psychic.isNewPsychic);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Options are matched by their label text, so renaming a label requires changing its
     * comparison too.
     */
    private void selectImage() {
        final CharSequence[] options = {"Choose from photo Library", "Take Photo", "Use Astrological icon", "Cancel"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Change Dashboard Image");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // isFromCamera is recorded before picking so the result handler can tell camera
                // output from a gallery pick.
                if (options[item].equals("Choose from photo Library")) {
                    isFromCamera = false;
                    pickFromGallery();
                } else if (options[item].equals("Take Photo")) {
                    isFromCamera = true;
                    pickFromCamera();
                } else if (options[item].equals("Use Astrological icon")) {
                    isFromCamera = false;
                    // encode the horoscope sign icon as a Base64 JPEG and upload it
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The horoscope sign is upper-cased before lookup. A null sign from
                    // preferences would throw here.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), TwilioApplication.getHoroscopeSignImage(sharedPreference.getHoroSign().toUpperCase()));
                    // Quality 100 gives the largest JPEG, and the Base64 string sent by
                    // AddCustomerPhoto grows with it.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    // Flag 0 is Base64.DEFAULT, which inserts line breaks about every 76
                    // characters.
                    imageString = Base64.encodeToString(byte_arr, 0);
                    mImgSign.setImageBitmap(bitmap);
                    // Marks the image as the built-in sign icon rather than a user photo, and is
                    // set before the upload call runs.
                    isDefaultIcon = true;
                    AddCustomerPhoto();

                } else if (options[item].equals("Cancel")) {
                    isFromCamera = false;
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
}
