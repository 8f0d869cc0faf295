/*
 * Shows a confirmation dialog for removing a psychic from the user's circle. Construction only
 * stores the activity, the circle id and the parent fragment. onCreate runs when the dialog is
 * first shown; it sets up the window, binds OK and Cancel, and fills the views. The picture and
 * name come from the first entry of the fragment's static psychic list, not from circleId. OK asks
 * the fragment to remove the psychic with circleId and then closes the dialog; Cancel only closes
 * it.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.KrLoayaltyParentFragment;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class KRLCustomCircleDialogClass extends Dialog implements
        android.view.View.OnClickListener, AdapterView.OnItemSelectedListener {
    public OnButtonClick callback;
    CustomFontTextView current_acco_bal_val, lkr_tv_Price,
            lkr_tv_name,
            tv_new_customer_kerma_pts, tv_reedem_dollor_bal, psyName;
    CustomFontTextView lkr_txt_call_rate;
    EditText mEtPhoneNumber;
    CustomFontTextView mBtnOk, mBtnCancel;
    private CircleImageView lkr_dialog_circular_iv_psychic;
    Spinner mSpinner;
    String mPhoneCountry = "";
    String buttonAction = "";
    public Activity c;
    public Dialog d;
    CallHandler callHandler;
    public KrLoayaltyParentFragment fragment;
    private int kermaPoint;
    private double freeMinute;
    private double balanceKR;
    private double totalBalance;
    private PaySettingResponseModel response;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private NmoAlertPopUp nmoAlertPopUp;
    private SharedPreference sharedPreference;
    private int circleId;


    /**
     * kerma must be non-null because OK calls into it; sms is stored as buttonAction, and circleId
     * is what OK sends back to the fragment.
     */
    public KRLCustomCircleDialogClass(Activity a, int circleId, String sms, KrLoayaltyParentFragment kerma) {
        super(a,R.style.krl_Dialog);
        this.circleId = circleId;
        this.buttonAction = sms;
        this.c = a;


        customerGetDetailAPI = new CustomerGetDetailAPI(c);
        this.fragment = kerma;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.krl_dialog_circle);
        // Touching outside does not close the dialog; the buttons or the back key do.
        setCanceledOnTouchOutside(false);
        // Preferences and the pop-up are created here rather than in the constructor, so they stay
        // null until the dialog is shown.
        sharedPreference = new SharedPreference(c);
        nmoAlertPopUp = new NmoAlertPopUp(c);

        mBtnOk = (CustomFontTextView) findViewById(R.id.btn_ok);
        mBtnCancel = (CustomFontTextView) findViewById(R.id.btn_cancel);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Builds an adapter over the app-wide country list with the standard spinner item and
        // dropdown layouts.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(c,
                android.R.layout.simple_spinner_item,
                TwilioApplication.countriesList);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        initView();
    }


    public void initView() {
        current_acco_bal_val = (CustomFontTextView) findViewById(R.id.current_acco_bal_val);


        lkr_tv_Price = (CustomFontTextView) findViewById(R.id.lkr_tv_Price);
        lkr_tv_name = (CustomFontTextView) findViewById(R.id.lkr_tv_name);


        tv_new_customer_kerma_pts = (CustomFontTextView) findViewById(R.id.tv_new_customer_kerma_pts);
        tv_reedem_dollor_bal = (CustomFontTextView) findViewById(R.id.tv_reedem_dollor_bal);
        psyName = (CustomFontTextView) findViewById(R.id.psyName);

        lkr_txt_call_rate = (CustomFontTextView) findViewById(R.id.lkr_txt_call_rate);
        lkr_dialog_circular_iv_psychic = (CircleImageView) findViewById(R.id.lkr_dialog_circular_iv_psychic);


        // Requires the static list to be non-null with at least one circle entry. The image URL is
        // entry 5 of its images list, so fewer than six images throws IndexOutOfBoundsException.
        if(KrLoayaltyParentFragment.psychicsLists!=null && KrLoayaltyParentFragment.psychicsLists.psychicCircle.size() > 0){
            // Picasso shows the blank psychic image while loading and on error; fit with
            // centerCrop scales the picture to the image view's size.
            Picasso.with(c)
                    .load(KrLoayaltyParentFragment.psychicsLists.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.psychicimg_blank)
                    .error(R.drawable.psychicimg_blank).centerCrop().noFade()
                    .fit()
                    .into(lkr_dialog_circular_iv_psychic);

            // The newline breaks the question onto two lines in the dialog.
            psyName.setText("Are you sure you want\n to remove " + KrLoayaltyParentFragment.psychicsLists.psychicCircle.get(0).psychic.lineName + "?");
        }
    }





    @Override
    public void onClick(View v) {
        // Removal is requested before dismiss, so the fragment gets the circle id while the dialog
        // is still open; the log line records that id.
        switch (v.getId()) {
            case R.id.btn_ok:
               removePsychics();
                Log.d("***circleid",""+circleId);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void removePsychics() {
        // Passes the fragment's root view, which Fragment.getView returns as null when the
        // fragment has no view.
        fragment.removePsychics(fragment.getView(), circleId);
    }

    /**
     * Spinner selection callbacks do nothing in this dialog.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Callback shape carrying an action code, a property id and a phone country; the public
     * callback field holds one.
     */
    public interface OnButtonClick {
        void onButtonClick(int action, String propertyID, String mPhoneCountry);
    }


}
