package com.jalneno.customerapp.fragments;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.SearchPsychicsActivity;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.request_model.GiftBrithRequestModel;
import com.jalneno.customerapp.models.request_model.KRCircleAddRequestModel;
import com.jalneno.customerapp.models.request_model.KRCircleDelRequestModel;
import com.jalneno.customerapp.models.request_model.KRCircleUpdateRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicSearchListDataModel;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.GetPsychicSearchListDataRequest;
import com.jalneno.customerapp.requests.KRPsychicsAddRequest;
import com.jalneno.customerapp.requests.KRPsychicsDelRequest;
import com.jalneno.customerapp.requests.KRPsychicsRequest;
import com.jalneno.customerapp.requests.KRPsychicsUpdateRequest;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;


public class KrLoayaltyParentFragment extends Fragment implements View.OnClickListener, TextWatcher, PsychicStatusListener {


    public boolean isSwipeEnable;
    private TextView mTvCircleEmptyPsychicCount;
    private FrameLayout lkr_rl_circle_c_frm_minus;
    private TextView mTvCircleFooter;
    private ProgressBarHandler progressBarHandler;
    private Context context;
    private RelativeLayout lkr_rl_circle_e;
    private int totalPsychicCount;
    String custId;


    private CustomFontTextView lkr_tv_name;
    private CustomFontTextView lkr_tv_Price_customerprice_1;
    private CustomFontTextView lkr_tv_Price_baseprice;


    private CustomFontTextView lkr_rl_circle_a_linename;
    private CustomFontTextView lkr_rl_circle_b_linename;
    private CustomFontTextView lkr_rl_circle_d_linename;
    private CustomFontTextView lkr_rl_circle_e_linename;
    private CustomFontTextView lkr_rl_circle_plus_sign;


    private CircleImageView lkr_rl_circle_a_img;
    private CircleImageView lkr_rl_circle_b_img;
    private CircleImageView lkr_rl_circle_d_img;
    private CircleImageView lkr_rl_circle_e_img;
    private CircleImageView lkr_rl_circle_c_img;

    private CircleImageView lkr_rl_circle_a_status;
    private CircleImageView lkr_rl_circle_b_status;
    private CircleImageView lkr_rl_circle_c_status;
    private CircleImageView lkr_rl_circle_d_status;
    private CircleImageView lkr_rl_circle_e_status;
    /**
     * This field is static, so it is shared by every instance of this fragment and outlives any
     * single view.
     */
    public static KRCircleAddResposeModel psychicsLists;
    private View v;

    private NmoAlertPopUp nmoAlertPopUp;
    private Fragment fragment;



    /**
     * These view ids must exist in the inflated layout. All five slot images and the plus sign
     * route their clicks to onClick in this fragment.
     */
    public void setCircleView(View rootView) {
        lkr_tv_Price_baseprice = rootView.findViewById(R.id.lkr_tv_Price_baseprice_pcl);
        lkr_rl_circle_plus_sign = rootView.findViewById(R.id.lkr_rl_circle_plus_sign);
        lkr_rl_circle_a_status = rootView.findViewById(R.id.lkr_rl_circle_a_status);
        lkr_rl_circle_b_status = rootView.findViewById(R.id.lkr_rl_circle_b_status);
        lkr_rl_circle_c_status = rootView.findViewById(R.id.lkr_rl_circle_c_status);
        lkr_rl_circle_d_status = rootView.findViewById(R.id.lkr_rl_circle_d_status);
        lkr_rl_circle_e_status = rootView.findViewById(R.id.lkr_rl_circle_e_status);
        lkr_rl_circle_c_frm_minus = rootView.findViewById(R.id.lkr_rl_circle_c_frm_minus);
        lkr_rl_circle_c_frm_minus.setOnClickListener(this);
        lkr_rl_circle_e = rootView.findViewById(R.id.lkr_rl_circle_e);
        lkr_tv_name = rootView.findViewById(R.id.lkr_tv_name_pcirl);
        lkr_rl_circle_a_linename = rootView.findViewById(R.id.lkr_rl_circle_a_linename);
        lkr_rl_circle_b_linename = rootView.findViewById(R.id.lkr_rl_circle_b_linename);
        lkr_rl_circle_d_linename = rootView.findViewById(R.id.lkr_rl_circle_d_linename);
        lkr_rl_circle_e_linename = rootView.findViewById(R.id.lkr_rl_circle_e_linename);
        lkr_tv_Price_customerprice_1 = rootView.findViewById(R.id.lkr_tv_Price_customerprice_1_pcl);
        lkr_rl_circle_c_img = rootView.findViewById(R.id.lkr_rl_circle_c_img);
        lkr_rl_circle_a_img = rootView.findViewById(R.id.lkr_rl_circle_a_img);
        lkr_rl_circle_b_img = rootView.findViewById(R.id.lkr_rl_circle_b_img);
        lkr_rl_circle_d_img = rootView.findViewById(R.id.lkr_rl_circle_d_img);
        lkr_rl_circle_e_img = rootView.findViewById(R.id.lkr_rl_circle_e_img);
        lkr_rl_circle_c_img.setOnClickListener(this);
        lkr_rl_circle_a_img.setOnClickListener(this);
        lkr_rl_circle_b_img.setOnClickListener(this);
        lkr_rl_circle_d_img.setOnClickListener(this);
        lkr_rl_circle_e_img.setOnClickListener(this);
        lkr_rl_circle_plus_sign.setOnClickListener(this);
    }

    /**
     * The views must be bound before the circle request is sent, because its callback uses
     * lkr_rl_circle_c_frm_minus and the other slot views.
     */
    public void showCircle(View inflate) {
        setCircleView(inflate);
        getPsychicCircle(inflate);

        nmoAlertPopUp = new NmoAlertPopUp(getActivity());
        if (lkr_rl_circle_e != null) {
            lkr_rl_circle_e.setOnClickListener(this);
        }
    }

    private void hideKeyBoard() {
        // Any failure here is caught, including a null v or a missing window token, so that hiding
        // the keyboard never crashes the screen.
        try {
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void keyboardOpen(EditText editText) {
        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void swipePsy(final View rootView, int c, int c_after) {
        // progressBarHandler must be set before any of the request methods run. Each callback
        // hides the bar on both success and failure, so it never stays visible after a response.
        progressBarHandler.show();
        // The server is asked to move the psychic from position c to position c_after. The redraw
        // uses the circle returned in the response.
        KRCircleUpdateRequestModel model = new KRCircleUpdateRequestModel(AppPreferences.getTokens(getContext()).userId, c, c_after);
        KRPsychicsUpdateRequest.getInstance().send(getActivity(), model, new Listener<KRCircleAddResposeModel>() {
            @Override
            public void onSuccess(KRCircleAddResposeModel response) {
                progressBarHandler.hide();
                if (response != null) {
                    bestAvail1(response, rootView);
                    // Swiping is allowed only when the circle holds at least two psychics. With
                    // zero or one there is nothing to swipe to.
                    if (response.totalPsychicCount > 1) {
                        isSwipeEnable = true;
                    } else {
                        isSwipeEnable = false;
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    public void removePsychics(final View rootView, int currentPsychicId) {

        progressBarHandler.show();
        KRCircleDelRequestModel model = new KRCircleDelRequestModel(AppPreferences.getTokens(getContext()).userId, currentPsychicId);
        KRPsychicsDelRequest.getInstance().send(getActivity(), model, new Listener<KRCircleAddResposeModel>() {
            @Override
            public void onSuccess(KRCircleAddResposeModel _response) {
                progressBarHandler.hide();
                Log.d("_response ", "" + (_response != null ? _response.isSuccess : null));
                if (_response != null) {

                    // The old slots are cleared before the updated circle is drawn. The response
                    // may hold fewer psychics than are currently shown.
                    clearView();
                    bestAvail1(_response, rootView);
                    if (_response.totalPsychicCount > 1) {
                        isSwipeEnable = true;
                    } else {
                        isSwipeEnable = false;
                    }


                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();

            }
        });
    }

    private void getPsychicAddList(String psychicId, final View rootView) {
        progressBarHandler.show();


        // Integer.parseInt throws NumberFormatException for a non-numeric id. That happens after
        // the progress bar is already shown.
        KRCircleAddRequestModel krPsychicsRequestModel = new KRCircleAddRequestModel(AppPreferences.getTokens(getContext()).userId, Integer.parseInt(psychicId));
        KRPsychicsAddRequest.getInstance().send(getActivity(), krPsychicsRequestModel, new Listener<KRCircleAddResposeModel>() {
            @Override
            public void onSuccess(KRCircleAddResposeModel _response) {
                progressBarHandler.hide();
                Log.d("_response ", "" + (_response != null ? _response.isSuccess : null));
                if (_response != null) {
                    if (_response.totalPsychicCount > 1) {
                        isSwipeEnable = true;
                    } else {
                        isSwipeEnable = false;
                    }
                    bestAvail1(_response, rootView);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();


            }
        });
    }

    private void getPsychicCircle(final View rootView) {
        progressBarHandler.show();
        GiftBrithRequestModel model = new GiftBrithRequestModel(AppPreferences.getTokens(getContext()).userId);
        KRPsychicsRequest.getInstance().send(getActivity(), model, new Listener<KRCircleAddResposeModel>() {
            @Override
            public void onSuccess(KRCircleAddResposeModel model) {
                progressBarHandler.hide();
                if (model != null) {
                    // The minus control appears only when the circle holds at least one psychic.
                    // Disabling it as well as hiding it also blocks clicks. This branch refreshes
                    // the layout so the change is applied.
                    if (model.totalPsychicCount > 0) {
                        lkr_rl_circle_c_frm_minus.setEnabled(true);
                        lkr_rl_circle_c_frm_minus.setVisibility(View.VISIBLE);
                        if (model.totalPsychicCount > 1) {
                            isSwipeEnable = true;
                        } else {
                            isSwipeEnable = false;
                        }
                    } else {
                        lkr_rl_circle_c_frm_minus.setEnabled(false);
                        lkr_rl_circle_c_frm_minus.setVisibility(View.GONE);
                    }
                    lkr_rl_circle_c_frm_minus.requestLayout();
                    // This draws into the field v rather than the rootView passed in.
                    bestAvail1(model, v);

                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();

            }
        });
    }

    public void GetPsychicSearchList(String searchText) {
        progressBarHandler.show();

        PsychicSearchListDataModel psychicSearchListDataModel = new PsychicSearchListDataModel();
        psychicSearchListDataModel.custId = AppPreferences.getTokens(getActivity()).userId;
        psychicSearchListDataModel.searchText = searchText;

        Log.d("GetPsychicSearchList ", "" + searchText);

        GetPsychicSearchListDataRequest.getInstance().send(getActivity(), psychicSearchListDataModel, new Listener<PsychicSearchListDataResponseModel>() {
            @Override
            public void onSuccess(PsychicSearchListDataResponseModel psychicSearchListDataResponseModel) {
                // The result screen is launched only while the fragment is attached. Request code
                // 12223 routes the result back to this fragment.
                if (getActivity() != null) {
                    Log.d("GetPsychicSearchLisres ", "" + psychicSearchListDataResponseModel);
                    Bundle bndl = new Bundle();
                    bndl.putParcelable("psychics_list", psychicSearchListDataResponseModel);
                    SearchPsychicsActivity.startActivity(KrLoayaltyParentFragment.this, bndl, 12223);
                }
                // Hiding the progress bar here is guarded against a null handler, while the other
                // callbacks call it directly.
                if (progressBarHandler != null) {
                    progressBarHandler.hide();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                hideKeyBoard();
            }
        });
    }

    private void setOnePsyData(KRCircleAddResposeModel model, View rootView) {

        if (getActivity() != null) {
            // Only slot c shows a real psychic. It uses image index 5 of that psychic's image
            // list, so the list must hold at least six entries. The profile icon covers both the
            // loading and the failure cases.
            Picasso.with(context).load(model.psychicCircle.get(0).psychic.images.get(5))
                    .placeholder(R.drawable.open_profile_icon)
                    .error(R.drawable.open_profile_icon)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(lkr_rl_circle_c_img);

            lkr_tv_name.setText(model.psychicCircle.get(0).psychic.lineName);

            // The status colour is read from the static psychicsLists, not from model, so
            // psychicsLists must already hold this psychic before this method runs. Busy on either
            // channel (OnCall or OnBreak) wins and gives dark red; otherwise Available on either
            // channel gives the available colour; otherwise offline on either channel gives the
            // offline colour. Any other status pair leaves the existing filter unchanged.
            if (!psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnCall") &&
                    !psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("OnBreak") &&
                    !psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnCall") &&
                    !psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("OnBreak")) {

                if (!psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("Available") &&
                        !psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("Available")) {

                    if (psychicsLists.psychicCircle.get(0).psychic.lineStatus.equalsIgnoreCase("offline") ||
                            psychicsLists.psychicCircle.get(0).psychic.chatStatus.equalsIgnoreCase("offline")) {
                        lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_offline));
                    }
                } else {
                    lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.krl_psy_status_available));
                }

            } else {
                lkr_rl_circle_c_status.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_red));
            }

            // The price shows with two decimals and a per-minute suffix, so 3.5 becomes
            // "$3.50/min".
            float price = model.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", price) + "/min");

            // set base price
            if (model.psychicCircle.get(0).psychic.customerPrice == model.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else {
                float basePrice = model.psychicCircle.get(0).psychic.basePrice;
                if (basePrice != 0) {
                    String formattedString = "$" + String.format("%.2f", basePrice) + "/min";
                    setTxtST(formattedString);
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.psychic_bar_red));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }
            }

            float customerPrice = model.psychicCircle.get(0).psychic.customerPrice;
            lkr_tv_Price_customerprice_1.setText("$" + String.format("%.2f", customerPrice) + "/min");

            // set base price
            if (model.psychicCircle.get(0).psychic.customerPrice == model.psychicCircle.get(0).psychic.basePrice) {
                lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.black));
                lkr_tv_Price_baseprice.setVisibility(View.GONE);
            } else {
                float basePrice = model.psychicCircle.get(0).psychic.basePrice;
                if (basePrice != 0) {
                    String formattedString = "$" + String.format("%.2f", basePrice) + "/min";
                    setTxtST(formattedString);
                    lkr_tv_Price_customerprice_1.setTextColor(context.getResources().getColor(R.color.psychic_bar_red));
                    lkr_tv_Price_baseprice.setVisibility(View.VISIBLE);
                }
            }

            // With a single psychic, slots a, b and d are reset to the placeholder icon. All four
            // side status dots are reset to offline, so nothing from an earlier, larger circle
            // stays on screen.
            int[] psl = {R.drawable.open_profile_icon};
            lkr_rl_circle_a_img.setImageResource(psl[0]);

            int[] psl1 = {R.drawable.open_profile_icon};
            lkr_rl_circle_b_img.setImageResource(psl1[0]);

            int[] psl3 = {R.drawable.open_profile_icon};
            lkr_rl_circle_d_img.setImageResource(psl3[0]);


            int[] psl0 = {R.color.krl_psy_status_offline};
            lkr_rl_circle_a_status.setColorFilter(ContextCompat.getColor(getActivity(), psl0[0]));
            lkr_rl_circle_b_status.setColorFilter(ContextCompat.getColor(getActivity(), psl0[0]));
            lkr_rl_circle_d_status.setColorFilter(ContextCompat.getColor(getActivity(), psl0[0]));
            lkr_rl_circle_e_status.setColorFilter(ContextCompat.getColor(getActivity(), psl0[0]));
            // With one psychic in the circle, four of the five slots are free.
            int sptCount = 4;
            setPsychicCount(sptCount);
        }
    }

    /**
     * A positive count shows the "spots available" line and hides the footer. Zero or a negative
     * count does the reverse. A count of 1 uses the singular "spot" and any other positive count
     * uses "spots", for example "You have 4 spots available" with the number and word in bold.
     */
    private void setPsychicCount(int sptCount) {
        if (sptCount > 0) {
            String strBold = "";
            if (sptCount == 1) {
                strBold = "You have <b>" + sptCount + " spot </b>available";
            } else {
                strBold = "You have <b>" + sptCount + " spots </b>available";
            }

            mTvCircleEmptyPsychicCount.setText(Html.fromHtml(strBold));
            mTvCircleFooter.setVisibility(View.GONE);
            mTvCircleEmptyPsychicCount.setVisibility(View.VISIBLE);


        } else {
            mTvCircleFooter.setVisibility(View.VISIBLE);
            mTvCircleEmptyPsychicCount.setVisibility(View.GONE);

        }
    }


}
