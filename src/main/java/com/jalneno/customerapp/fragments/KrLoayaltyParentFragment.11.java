package com.jalneno.customerapp.fragments;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ImageCropAndCaptureActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.request_model.AddCustomerPhotoRequestModel;
import com.jalneno.customerapp.models.response_model.AddCustomerPhotoResponseModel;
import com.jalneno.customerapp.models.response_model.CongratulationsBannerResponseModel;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddCustomerPhotoRequest;
import com.jalneno.customerapp.requests.CongratulationsBannerRequest;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.PermissionUtills;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {


    public static KRCircleAddResposeModel psychicsLists;

    Bitmap bm;
    private ImageView mImgSign;
    public CallHandler callHandler;
    private View v;
    private ProgressBarHandler progressBarHandler;
    private  PermissionUtills permissionUtills;
    private Context context;
    private boolean isFromCamera;
    private Uri output = null;
    private Uri selectedImage;
    private BroadcastReceiver broadcast_reciever2,broadcast_recieverUpdate;
    private LinearLayout mLayWelcome;
    private boolean loginBannerShown = false;
    private SharedPreference sharedPreference;
    private CallGetStatusApi callGetStatusApi;
    public boolean isSamePsyExtnId;
    public boolean isCallBackButton = false;
    String cust_pic,custId;
    private List<KRCircleAddResposeModel.CustPsychicCircle> mArray;
    private CustomFontTextView lkr_rl_circle_plus_sign;
    private int totalPsychicCount;
    private boolean isShowNewYearMessage;
    public boolean isFreeReadingCollapse = true;
    private boolean isFromSearch = false;
    private boolean isDefaultIcon = false;

    // Image String
    String imageString;

    /**
     * Uploads the Base64 JPEG in imageString as the customer photo; the progress bar shown here is
     * hidden on failure, on a failed image load, or once Glide has loaded the returned URL.
     */
    private void AddCustomerPhoto() {
        progressBarHandler.show();
        custId = AppPreferences.getTokens(getActivity()).userId;
        // Size is sent as 100 by 100 while the encoded bitmap is scaled to 120 by 120 in the
        // PhotoUri receiver.
        AddCustomerPhotoRequestModel requestModel = new AddCustomerPhotoRequestModel(custId,imageString,"Standard",false,100,100);

        AddCustomerPhotoRequest.getInstance().send(getActivity(), requestModel, new Listener<AddCustomerPhotoResponseModel>() {
            @Override
            public void onSuccess(AddCustomerPhotoResponseModel response) {
                // A response with isSuccess false leaves the progress bar showing until onPause
                // hides it.
                if (response.isSuccess){

                    cust_pic = response.photoUrl;


                    // When the uploaded photo is the default icon no image is loaded, so the
                    // progress bar is hidden here and the flag is reset for the next upload.
                    if (isDefaultIcon) {
                        isDefaultIcon = false;
                        progressBarHandler.hide();
                    } else {
                        // Memory cache is skipped so a new photo stored at the same URL is not
                        // served from an older in-memory copy.
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(true);

                        Glide.with(getActivity())
                                .load(cust_pic)
                                .apply(options)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        progressBarHandler.hide();
                                        // Returning false lets Glide go on with its usual
                                        // handling, setting the error or the image on mImgSign.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBarHandler.hide();
                                        return false;
                                    }
                                })
                                .into(mImgSign);

                    }

                }
            }

            @Override
            public void onFailure(int status, VolleyError error) {
                progressBarHandler.hide();
            }

        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    /**
     * Replaces whatever is in container with fragment inside this fragment's own child manager and
     * keeps it on the back stack, so Back returns to the previous child.
     */
    private void setupFragmentScreen(int container, Fragment fragment) {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera capture started in pickFromCamera; output was set there to
        // the file the camera app writes, so on success the crop screen is opened on that same
        // file instead of reading data.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            if (!Validation.isEmptyString(output.toString())) {

                Intent intent = new Intent(getActivity(), ImageCropAndCaptureActivity.class);
                intent.putExtra("isFromCamera", isFromCamera);
                intent.putExtra("CameraUri", output.toString());
                startActivity(intent);
            }

        } else if (requestCode == 12223) {
            isFromSearch = true;
            if (resultCode == Activity.RESULT_OK && data != null) {
                PsychicSearchListDataResponseModel.SearchData searchModel = data.getParcelableExtra("key_psychics");
                if (searchModel != null) {
                    hideKeyBoard();
                }
                // With no circle loaded yet, the picked psychic is looked up and added directly by
                // its extId.
                if (mArray == null) {
                    getPsychicAddList(String.valueOf(searchModel.psychicExtID),v);
                } else if (mArray.size() > 0) {
                    // Scan the circle for the picked psychic; on a match the found entry is
                    // swapped with the first entry using their circleIds, and the loop stops so
                    // isSamePsyExtnId stays true.
                    for (int i = 0; i < mArray.size(); i++) {
                        // extId is compared with == here, so this matches by value only while
                        // extId is a primitive number.
                        if (mArray.get(i).extId == searchModel.psychicExtID) {
                            isSamePsyExtnId = true;
                            // The swap uses indices of psychicsLists.psychicCircle while the loop
                            // walks mArray, so the two lists are expected to be in the same order.
                            swipePsy(lkr_rl_circle_plus_sign, psychicsLists.psychicCircle.get(0).circleId,psychicsLists.psychicCircle.get(i).circleId);
                            break;
                        } else {
                            isSamePsyExtnId = false;
                        }
                    }
                    // Only when no entry matched is the psychic added to the circle as new.
                    if (!isSamePsyExtnId) {
                        getPsychicAddList(String.valueOf(searchModel.psychicExtID),v);
                    }
                } else {
                    getPsychicAddList(String.valueOf(searchModel.psychicExtID),v);
                }

            }

        }

    }

    /**
     * Listens for the "PhotoUri" broadcast carrying the chosen image, shrinks it to 120 by 120,
     * encodes it as Base64 JPEG and uploads it.
     */
    private void setBroadcastGetAction() {

        broadcast_reciever2 = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("PhotoUri")) {
                    // The Uri extra is read as a string, so a broadcast without it fails in
                    // Uri.parse and is swallowed by the catch below.
                    selectedImage = Uri.parse(intent.getExtras().getString("Uri"));
                    Log.e("PhotoUri", selectedImage.toString());
                    try {

                        if (!Validation.isEmptyString(selectedImage.toString())) {

                            Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage));
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            // Scaling is forced to a square, so non-square photos are stretched
                            // rather than cropped.
                            bm = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] b = baos.toByteArray();

                            // NO_WRAP keeps the Base64 text on one line with no line breaks.
                            imageString = Base64.encodeToString(b, Base64.NO_WRAP);

                            AddCustomerPhoto();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(getActivity(), broadcast_reciever2, new IntentFilter("PhotoUri"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Listens for "UpdateData"; a pending call-back request is answered once, then the customer
     * details are reloaded.
     */
    private void setBroadcastUpdateData() {
        broadcast_recieverUpdate = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("UpdateData")) {
                    if( isCallBackButton && callHandler != null){
                        callHandler.onActivityResult();
                        // Cleared after the first callback so later broadcasts do not call
                        // callHandler again.
                        isCallBackButton = false;
                    }

                    try {
                        // Customer details are reloaded one second after the broadcast rather than
                        // at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCustDeatil();
                            }
                        }, 1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        ContextCompat.registerReceiver(getActivity(), broadcast_recieverUpdate, new IntentFilter("UpdateData"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * This method is used to initiate gallery view
     */
    private void pickFromGallery() {

        // The crop screen is opened only once both storage permissions are granted; otherwise they
        // are requested with code 101.
        if (!checkPermission()) {
            requestPermission();
        } else {
            Intent intent = new Intent(getActivity(), ImageCropAndCaptureActivity.class);
            intent.putExtra("isFromCamera", isFromCamera);
            // An empty CameraUri tells the crop screen there is no camera file, as opposed to the
            // camera path in onActivityResult.
            intent.putExtra("CameraUri", "");
            startActivity(intent);
        }
    }

    /**
     * This method is used to initiate camera view
     */
    private void pickFromCamera() {

        // Devices with no camera of any kind get a message instead of a capture attempt.
        if (checkCameraHardware(getActivity())) {
            if (!checkCameraPermission()) {
                requestCameraPermission();
            } else {
                Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture is written to a fixed file in the public Downloads folder, so each
                // capture overwrites the previous one.
                output = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/" + "CropImage.jpg"));
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                // Request code 1 is what onActivityResult checks for the camera result.
                startActivityForResult(photoIntent, 1);
            }
        } else {
            showAlertDialog("Message", getString(R.string.cam_alert_btn_label), getString(R.string.Ass_popup_btn_text), "", new ChatFragment.OnAlertOkClick() {
                @Override
                public void onClick() {

                }
            });
        }
    }

    /**
     * This Method is used to check camera hardware
     *
     * @param context
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
            return true;
        else
            return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isFreeReadingCollapse = true;
        // Any open permission popup is dismissed when the fragment stops.
        permissionUtills.onCancelPopUp();
    }

    /**
     * This method is used to check camera permission
     */
    private boolean checkCameraPermission() {
        int cameraResult = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA);
        int externalStorageWritePermission = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        int externalStorageReadPermission = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return cameraResult == PackageManager.PERMISSION_GRANTED
                && externalStorageWritePermission == PackageManager.PERMISSION_GRANTED
                && externalStorageReadPermission == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * This method is used to request camera permission
     */
    private void requestCameraPermission() {

        // The permission order here must match the indices read in onRequestPermissionsResult for
        // code 100: camera, write, read.
        requestPermissions(new String[]{
                        android.Manifest.permission.CAMERA,
                        WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE

                },
                100);
    }

    /**
     * This method is used to if read and write storage permission is granted or not
     */
    private boolean checkPermission() {
        int writePermission = ContextCompat.checkSelfPermission(getActivity(),
                WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED
                && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This method is signature for requesting permission(read & write store)
     */
    private void requestPermission() {

        // The order here must match the indices read for code 101: write, then read.
        requestPermissions(new String[]{
                        WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                },
                101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100:
                // Only a non-empty result is read; this then reads three indices, so a result of
                // one or two entries would throw.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    // With all three granted the camera flow is restarted; otherwise the rationale
                    // is shown only when the system says it should be shown for every one of them.
                    if (writeAccepted && cameraAccepted && readAccepted) {
                        // Permission accepted so do something.
                        pickFromCamera();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)
                                && shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)
                                && shouldShowRequestPermissionRationale(
                                android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            permissionUtills.showAlertDialog(
                                    getString(R.string.permission_title_rationale),
                                    getString(R.string.permission_read_storage_rationale),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestCameraPermission();
                                        }
                                    }, getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, getString(R.string.label_cancel));

                        }
                    }
                }
                break;
            case 101:
                // Reads two indices, in the order given by requestPermission.
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted && readAccepted) {
                        // Permission accepted so do something.
                        pickFromGallery();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)
                                && shouldShowRequestPermissionRationale(
                                android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            permissionUtills.showAlertDialog(
                                    getString(R.string.permission_title_rationale),
                                    getString(R.string.permission_read_storage_rationale),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermission();
                                        }
                                    }, getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }, getString(R.string.label_cancel));

                        }
                    }
                }
                break;
        }
    }

    /**
     * Logs which analytics event fits the first psychic in the circle: chat when chat is available
     * and offline messages are not blocked, otherwise a direct message when messaging is
     * available.
     */
    private void setChatButtonEvent(){
        // totalPsychicCount must be above zero before entry 0 is read; if it is kept out of step
        // with the list, get(0) can throw.
        if(totalPsychicCount > 0 && psychicsLists.psychicCircle.get(0).psychic.isChatEnabled) {
            if (psychicsLists.psychicCircle.get(0).psychic.chatStatus.equals("Available") &&
                    !psychicsLists.psychicCircle.get(0).psychic.isOfflineMessageBlocked &&
                    (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline") ||
                            psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("available"))){
                Bundle params = new Bundle();
                params.putString("eventMessage", "krPsychicCircle_chat");
                Logs.logEvent(getActivity(), params);
            } else if (psychicsLists.psychicCircle.get(0).psychic.messageStatus.equals("Available")){
                Bundle params = new Bundle();
                params.putString("eventMessage", "krPsychicCircle_directMessage");
                Logs.logEvent(getActivity(), params);

            }
        }
    }
    /**
     * Logs a talk event when the first psychic's line is "Available", otherwise a callback event,
     * and only when the customer holds no place in that psychic's queue.
     */
    private void setCallButtonEvent(){
        if (totalPsychicCount > 0 && psychicsLists.psychicCircle.get(0).psychic.customerPlaceInQueue == 0) {
            // This check is case-sensitive, while setChatButtonEvent compares lineStatus ignoring
            // case.
            if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equals("Available")) {
                Bundle params = new Bundle();
                params.putString("eventMessage", "krPsychicCircle_talk");
                Logs.logEvent(getActivity(), params);
            }else {
                Bundle params = new Bundle();
                params.putString("eventMessage", "krPsychicCircle_callback");
                Logs.logEvent(getActivity(), params);
            }
        }
    }

    /**
     * Wraps AppDialog so the caller's click handler runs on OK; the last argument is passed as
     * false.
     */
    private void showAlertDialog(String title, String body, String okBtnText, String cancelBtnText, final ChatFragment.OnAlertOkClick onAlertOkClick) {
        new AppDialog(getActivity()).showAlertDialog(title, body, okBtnText, cancelBtnText, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                onAlertOkClick.onClick();
            }
        }, false);
    }

    /*
    Congratulations banner api call
     */
    public void getCongratulationsBanner() {
        custId = AppPreferences.getTokens(getActivity()).userId;
        CongratulationsBannerRequest.getInstance().send(context, custId, getString(R.string.AppAndroidSourcePlatform), new Listener<CongratulationsBannerResponseModel>() {
            @Override
            public void onSuccess(CongratulationsBannerResponseModel response) {
                // The New Year flag is only ever set to true here and is never cleared by a later
                // response.
                if (response.showKRNewYearMsgBanner) {
                    isShowNewYearMessage = true;
                }
                // The welcome banner is shown only when the call succeeds and the server says the
                // message has not yet been displayed; showing it also marks the user as
                // enlightened in preferences.
                if (response.isSuccess && !response.isCongratulationMsgDisplay) {
                    mLayWelcome.setVisibility(View.VISIBLE);
                    loginBannerShown = true;
                    sharedPreference.setIsEnlightenedUser(true);
                } else {
                    loginBannerShown = false;
                    mLayWelcome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int status, VolleyError error) {

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any progress bar left up by an unfinished upload when the fragment leaves the
        // foreground.
        if(progressBarHandler != null)progressBarHandler.hide();
    }

    public void callStatusAPI(String statusData) {
        callGetStatusApi.getStatus(getActivity(), statusData);
    }

    /**
     * Sends the raw status to other screens as JSON under "KRStatusData", then copies each
     * psychic's live status fields onto the matching circle entry by extId.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel response) {
        if(response !=null){
            Intent intent = new Intent("KRStatusData");
            intent.putExtra("psychic_status", new Gson().toJson(response));
            getActivity().sendBroadcast(intent);

            // With an empty circle nothing is merged and setPsychicStatus is not called.
            if(psychicsLists.psychicCircle.size()> 0) {
                for (int i = 0; i < response.data.size(); i++) {
                    for (int j = 0; j < psychicsLists.psychicCircle.size(); j++) {
                        if (psychicsLists.psychicCircle.get(j).extId == response.data.get(i).extId) {
                            psychicsLists.psychicCircle.get(j).psychic.chatStatus = response.data.get(i).chatStatus;
                            psychicsLists.psychicCircle.get(j).psychic.messageStatus = response.data.get(i).messageStatus;
                            psychicsLists.psychicCircle.get(j).psychic.lineStatus = response.data.get(i).lineStatus;
                            psychicsLists.psychicCircle.get(j).psychic.isChatEnabled = response.data.get(i).isChatEnabled;
                            psychicsLists.psychicCircle.get(j).psychic.isDirectMessageEnabled = response.data.get(i).isDirectMessageEnabled;
                            psychicsLists.psychicCircle.get(j).psychic.estimatedWaitTime = response.data.get(i).estimatedWaitTime;
                            psychicsLists.psychicCircle.get(j).psychic.onBreakMinutes = response.data.get(i).onBreakMinutes;
                            psychicsLists.psychicCircle.get(j).psychic.customerPlaceInQueue = response.data.get(i).customerPlaceInQueue;
                            psychicsLists.psychicCircle.get(j).psychic.isOfflineMessageBlocked = response.data.get(i).isOfflineMessageBlocked;
                            psychicsLists.psychicCircle.get(j).psychic.isFavorite = response.data.get(i).isFavorite;
                            // Each status entry updates at most one circle entry, the first with
                            // the same extId.
                            break;
                        }
                    }
                    // The circle view is refreshed once for every status entry, after that entry
                    // is merged.
                    setPsychicStatus();
                }
            }

        }
    }
}
