/*
 * Lists the account's callback phone numbers in a swipeable RecyclerView, drawing position 0 as
 * the primary row and every later position as a non-primary row, each with a hidden inline edit
 * block holding a country-code spinner and a number field. Which row is in edit mode lives in the
 * static isClick and posClick, so click handlers only record the row and ask the owning
 * MyAccountTab to refresh, and the edit block appears when that row is bound again. Saving
 * validates the typed number and hands it to MyAccountTab.addPhoneNumber after setting the tab's
 * setPrimaryNumber and phoneCountryCode fields. Removing goes through a confirmation dialog, then
 * a remove request, then a reload of the account detail. scrollPhoneView must be called before
 * rows are swiped or bound in edit mode, because clickListener is invoked without a null check.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.MyAccountTab;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.request_model.RemovePhoneRequestModel;
import com.jalneno.customerapp.models.response_model.AccountDetailResponse;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.RemovePhoneRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.Validation;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the swipe library's RecyclerSwipeAdapter so each row's SwipeLayout, found through
 * getSwipeLayoutResourceId, can be tracked per position by mItemManger.
 */
public class PhoneNumberListViewAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder; only
     * position 0 gets VIEW_TYPE_ITEM_PRIMARY.
     */
    private final int VIEW_TYPE_ITEM_PRIMARY = 0;
    private final int VIEW_TYPE_ITEM_NON_PRIMARY = 1;
    private Context context;
    /**
     * Owning tab: the adapter writes its setPrimaryNumber, phoneCountryCode and
     * isSetMixPanelProperty fields and uses its appDialog and progressBarHandler.
     */
    private MyAccountTab myAccountTab;
    /**
     * Index of the row whose Remove button was tapped last; mShowDialog's OK callback reads it to
     * pick the number to remove, so it must be set before that dialog is shown.
     */
    private int pos = 0;
    private List<AccountDetailResponse.CallbackNumberList> callbackNumberList;
    /**
     * Swipe-state manager for this adapter; onBindViewHolder hands it each row's item view and
     * position through bindView so the library can track each row's swipe state by position.
     */
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);
    /**
     * Set by scrollPhoneView. onClick(null, 0) fires when a row's swipe opens, and
     * onLongClick(null, 0) fires when a row binds in edit mode, both without a null check.
     */
    public ClickListener clickListener;
    /**
     * Static, so shared by every instance of this adapter: true while the row at posClick shows
     * its edit block. Edit and right-text clicks set both fields; save clears isClick and resets
     * posClick to 0, which matches no row because onBindViewHolder checks isClick first.
     */
    public static boolean isClick = false;
    public static int posClick;

    /**
     * Keeps the given list itself rather than a copy, so getItemCount and binds see whatever the
     * caller's list holds at that time.
     */
    public PhoneNumberListViewAdapter(List<AccountDetailResponse.CallbackNumberList> callbackNumberList, Context context, MyAccountTab myAccountTab) {
        this.callbackNumberList = callbackNumberList;
        this.context = context;
        this.myAccountTab = myAccountTab;
    }


    /**
     * Binds one row by holder type. Both branches fill the display text, wire swipe callbacks,
     * switch to the edit block when this position is the recorded edit row, load the spinner and
     * number field through getCuntriesDetail, register with mItemManger, and attach handlers that
     * capture position for later clicks.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PrimaryItemHolder) {
            final PrimaryItemHolder primaryItemHolder = (PrimaryItemHolder) holder;
            AccountDetailResponse.CallbackNumberList model = callbackNumberList.get(position);
            // When the stored number is the literal 9999999999, the primary label is hidden and
            // mTvPhone is left untouched. Otherwise the label shows with the formatted number:
            // calling code 1 and 5551234567 give "+1 (555) 123-4567".
            if (model.phoneNumber.equalsIgnoreCase("9999999999"))
                primaryItemHolder.mTvprimary.setVisibility(View.GONE);
            else {
                primaryItemHolder.mTvprimary.setVisibility(View.VISIBLE);
                primaryItemHolder.mTvPhone.setText(phoneNumberFormat(model.countryCallingCode, model.phoneNumber));
            }
            primaryItemHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // The primary row notifies on onOpen, after the swipe finishes; the
                    // non-primary row notifies earlier, on onStartOpen.
                    clickListener.onClick(null, 0);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });

            // Edit mode for this row hides the display part and shows the edit block, then runs
            // the listener's onLongClick on every such bind.
            if (isClick && posClick == position) {
                primaryItemHolder.dragItem.setVisibility(View.GONE);
                primaryItemHolder.mLayEditPhoneNumberBlock.setVisibility(View.VISIBLE);
                clickListener.onLongClick(null, 0);
            }
            // Fills the spinner with every country and selects this row's stored code. The stored
            // number goes into the field, or an empty string for the literal 9999999999.
            getCuntriesDetail(primaryItemHolder.mSpinnerPhone, primaryItemHolder.mTvPhoneCountry, primaryItemHolder.mLayPhoneCountryCodeBlock, primaryItemHolder.mEdtPhoneNumber,
                    callbackNumberList.get(position).countryCallingCode, callbackNumberList.get(position).countryCode,
                    callbackNumberList.get(position).phoneNumber);
            mItemManger.bindView(primaryItemHolder.itemView, position);
            primaryItemHolder.mLayPhoneCountryCodeBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the country block gives it the pressed background and resets the
                    // number field, so at most one of the two looks active; the focus and touch
                    // handlers below do the reverse.
                    primaryItemHolder.mLayPhoneCountryCodeBlock.setBackground(ContextCompat.getDrawable(context, R.drawable.list_selector_pressed));
                    primaryItemHolder.mEdtPhoneNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.white_bg));
                }
            });
            primaryItemHolder.rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only records the row and asks the tab to refresh; the layout change happens
                    // in the isClick branch above when this row is bound again.
                    isClick = true;
                    posClick = position;
                    myAccountTab.phoneViewHideShow();
                    myAccountTab.setListdata();
                }
            });
            primaryItemHolder.mEdtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus restores the plain background and gaining it shows the pressed
                    // one; in both cases the country block is reset to plain.
                    if (!hasFocus) {
                        primaryItemHolder.mEdtPhoneNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.white_bg));
                    } else {
                        primaryItemHolder.mEdtPhoneNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.list_selector_pressed));
                    }
                    primaryItemHolder.mLayPhoneCountryCodeBlock.setBackground(ContextCompat.getDrawable(context, R.drawable.white_bg));
                }
            });
            primaryItemHolder.mEdtPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    primaryItemHolder.mLayPhoneCountryCodeBlock.setBackground(ContextCompat.getDrawable(context, R.drawable.white_bg));
                    primaryItemHolder.mEdtPhoneNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.list_selector_pressed));
                    // Returning false leaves the touch unconsumed, so the EditText still gets its
                    // focus and cursor handling.
                    return false;
                }
            });
            primaryItemHolder.mTvSaveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit mode is left before validation, so the edit block closes even when the
                    // number is then rejected with an alert.
                    isClick = false;
                    posClick = 0;
                    primaryItemHolder.dragItem.setVisibility(View.VISIBLE);
                    primaryItemHolder.mLayEditPhoneNumberBlock.setVisibility(View.GONE);
                    String number = primaryItemHolder.mEdtPhoneNumber.getText().toString();
                    if (!Validation.isEmptyString(number)) {
                        // 1 marks the save as coming from the primary row; the non-primary save
                        // sets 0.
                        myAccountTab.setPrimaryNumber = 1;
                        // Spinner positions match indices in TwilioApplication.countryList because
                        // getCuntriesDetail builds the labels in that order.
                        // getSelectedItemPosition gives -1 when nothing is selected, and
                        // phoneCountryCode then keeps its earlier value, which
                        // selectPhoneCountryCode may have set from another row.
                        int selected = primaryItemHolder.mSpinnerPhone.getSelectedItemPosition();
                        if (selected >= 0)
                            myAccountTab.phoneCountryCode = TwilioApplication.countryList.get(selected).countryCode;
                        // The validation rule follows the country code stored on the row, not the
                        // spinner: "US" or "USA" in any case uses ismobilenoValid, and anything
                        // else uses isNonUsMobileNoValid. A failure or an empty number shows an
                        // alert with an empty cancel text, so its OK removes nothing.
                        if (!callbackNumberList.get(position).countryCode.equalsIgnoreCase("USA") && !callbackNumberList.get(position).countryCode.equalsIgnoreCase("US")) {
                            if (Validation.isNonUsMobileNoValid(number)) {
                                myAccountTab.addPhoneNumber(number);
                            } else
                                mShowDialog(context.getString(R.string.profile_address_alert_title), context.getString(R.string.profile_phone_alert_invalid), context.getResources().getString(R.string.Ass_popup_btn_text), "");
                        } else {
                            if (Validation.ismobilenoValid(number)) {
                                myAccountTab.addPhoneNumber(number);
                            } else
                                mShowDialog(context.getString(R.string.profile_address_alert_title), context.getString(R.string.profile_phone_alert_invalid), context.getResources().getString(R.string.Ass_popup_btn_text), "");
                        }
                    } else
                        mShowDialog(context.getString(R.string.profile_pwd_failed), context.getString(R.string.profile_phone_alert_empty), context.getResources().getString(R.string.Ass_popup_btn_text), "");
                }
            });
        } else if (holder instanceof NonPrimaryItemHolder) {
            final NonPrimaryItemHolder nonPrimaryItemHolder = (NonPrimaryItemHolder) holder;
            AccountDetailResponse.CallbackNumberList model = callbackNumberList.get(position);
            // The literal 9999999999 leaves mTvPhone unchanged; other numbers are formatted as in
            // the primary row.
            if (!model.phoneNumber.equalsIgnoreCase("9999999999"))
                nonPrimaryItemHolder.mTvPhone.setText(phoneNumberFormat(model.countryCallingCode, model.phoneNumber));

            // Non-primary rows set LayDown explicitly; the primary row keeps the show mode its
            // layout gives.
            nonPrimaryItemHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            nonPrimaryItemHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    clickListener.onClick(null, 0);
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            // Same edit-mode switch as the primary row, including the onLongClick call on every
            // such bind.
            if (isClick && posClick == position) {
                nonPrimaryItemHolder.dragItem.setVisibility(View.GONE);
                nonPrimaryItemHolder.mLayEditPhoneNumberBlock.setVisibility(View.VISIBLE);
                clickListener.onLongClick(null, 0);

            }
            getCuntriesDetail(nonPrimaryItemHolder.mSpinnerPhone, nonPrimaryItemHolder.mTvPhoneCountry, nonPrimaryItemHolder.mLayPhoneCountryCodeBlock, nonPrimaryItemHolder.mEdtPhoneNumber,
                    callbackNumberList.get(position).countryCallingCode, callbackNumberList.get(position).countryCode,
                    callbackNumberList.get(position).phoneNumber);
            mItemManger.bindView(nonPrimaryItemHolder.itemView, position);
            nonPrimaryItemHolder.mTvMp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Make-primary sends the row's stored code and number straight to
                    // addPhoneNumber with setPrimaryNumber 1 and no validation, unlike the save
                    // buttons.
                    myAccountTab.setPrimaryNumber = 1;
                    myAccountTab.phoneCountryCode = callbackNumberList.get(position).countryCode;
                    myAccountTab.addPhoneNumber(callbackNumberList.get(position).phoneNumber);
                }
            });
            nonPrimaryItemHolder.mTvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's OK callback reads pos later. The non-empty cancel text is what
                    // marks this dialog as a removal, and its title is the formatted number.
                    pos = position;
                    mShowDialog(phoneNumberFormat(callbackNumberList.get(position).countryCallingCode, callbackNumberList.get(position).phoneNumber),
                            context.getString(R.string.profile_tv_phone_alert_body), context.getResources().getString(R.string.profile_tv_phone_remove), context.getResources().getString(R.string.profile_pwd_change_btn_negative));
                }
            });
            nonPrimaryItemHolder.mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the primary row's edit click, except that setListdata is called
                    // before phoneViewHideShow.
                    isClick = true;
                    posClick = position;
                    myAccountTab.setListdata();
                    myAccountTab.phoneViewHideShow();

                }
            });

            nonPrimaryItemHolder.mTvSaveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClick = false;
                    posClick = 0;
                    nonPrimaryItemHolder.dragItem.setVisibility(View.VISIBLE);
                    nonPrimaryItemHolder.mLayEditPhoneNumberBlock.setVisibility(View.GONE);
                    // Notifies all rows before validating; with isClick already false, no row
                    // rebinds into edit mode.
                    myAccountTab.phoneNumberListViewAdapter.notifyDataSetChanged();

                    String number = nonPrimaryItemHolder.mEdtPhoneNumber.getText().toString();
                    if (!Validation.isEmptyString(number)) {
                        // 0 marks a non-primary save; the rest matches the primary save path.
                        myAccountTab.setPrimaryNumber = 0;
                        int selected = nonPrimaryItemHolder.mSpinnerPhone.getSelectedItemPosition();
                        if (selected >= 0)
                            myAccountTab.phoneCountryCode = TwilioApplication.countryList.get(selected).countryCode;
                        if (!callbackNumberList.get(position).countryCode.equalsIgnoreCase("USA") && !callbackNumberList.get(position).countryCode.equalsIgnoreCase("US")) {
                            if (Validation.isNonUsMobileNoValid(number)) {
                                myAccountTab.addPhoneNumber(number);
                            } else
                                mShowDialog(context.getString(R.string.profile_address_alert_title), context.getString(R.string.profile_phone_alert_invalid), context.getResources().getString(R.string.Ass_popup_btn_text), "");
                        } else {
                            if (Validation.ismobilenoValid(number)) {
                                myAccountTab.addPhoneNumber(number);
                            } else
                                mShowDialog(context.getString(R.string.profile_address_alert_title), context.getString(R.string.profile_phone_alert_invalid), context.getResources().getString(R.string.Ass_popup_btn_text), "");
                        }
                    } else
                        mShowDialog(context.getString(R.string.profile_pwd_failed), context.getString(R.string.profile_phone_alert_empty), context.getResources().getString(R.string.Ass_popup_btn_text), "");

                }
            });

            // Same background toggling as the primary row's country block, focus and touch
            // handlers, applied to this holder's views.
            nonPrimaryItemHolder.mLayPhoneCountryCodeBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nonPrimaryItemHolder.mLayPhoneCountryCodeBlock.setBackground(ContextCompat.getDrawable(context, R.drawable.list_selector_pressed));
                    nonPrimaryItemHolder.mEdtPhoneNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.white_bg));
                }
            });
            nonPrimaryItemHolder.mEdtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        nonPrimaryItemHolder.mEdtPhoneNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.white_bg));
                    } else {
                        nonPrimaryItemHolder.mEdtPhoneNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.list_selector_pressed));
                    }
                    nonPrimaryItemHolder.mLayPhoneCountryCodeBlock.setBackground(ContextCompat.getDrawable(context, R.drawable.white_bg));
                }
            });
            nonPrimaryItemHolder.mEdtPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    nonPrimaryItemHolder.mLayPhoneCountryCodeBlock.setBackground(ContextCompat.getDrawable(context, R.drawable.white_bg));
                    nonPrimaryItemHolder.mEdtPhoneNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.list_selector_pressed));
                    return false;
                }
            });
        }
    }

    // Formats as "+<code> (XXX) XXX-XXXX"; numbers of up to 5 digits go unsplit into the parentheses
    private String phoneNumberFormat(int countryCallingCode, String phoneNumber) {
        String callingCode = "+" + countryCallingCode;
        String finalPhone = "";
        String areaCode = phoneNumber;
        String secondPart = "";
        String thirdPart = "";
        try {
            // Only numbers longer than five characters are split 3, 3 and the rest, with the rest
            // untruncated: "123456" gives "(123) 456-" and "55512345678" gives "(555) 123-45678".
            // Characters are not checked or stripped.
            if (phoneNumber.length() != 0 && phoneNumber != null && phoneNumber.length() > 5) {
                areaCode = phoneNumber.substring(0, 3);
                secondPart = phoneNumber.substring(3, 6);
                thirdPart = phoneNumber.substring(6);
            }
            finalPhone = callingCode + " (" + areaCode + ") " + secondPart + "-" + thirdPart;
            return finalPhone;
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Holder for the primary layout: the display part (dragItem, the primary label, mTvPhone, and
     * rightTextView, which opens editing) plus the edit block. Its edit-block ids match
     * NonPrimaryItemHolder's, which lets getCuntriesDetail fill either holder.
     */
    public class PrimaryItemHolder extends RecyclerView.ViewHolder {
        TextView mTvPhone, rightTextView, mTvprimary;
        LinearLayout dragItem;
        SwipeLayout swipeLayout;

        //Edit Phone

        LinearLayout mLayEditPhoneNumberBlock;
        RelativeLayout mLayPhoneCountryCodeBlock;
        TextView mTvPhoneCountry, mTvSaveBtn;
        EditText mEdtPhoneNumber;
        Spinner mSpinnerPhone;

        PrimaryItemHolder(View itemView) {
            super(itemView);
            dragItem = itemView.findViewById(R.id.drag_item);
            mTvprimary = itemView.findViewById(R.id.txt_primary);
            swipeLayout = itemView.findViewById(R.id.swipe_layout_phone);
            rightTextView = itemView.findViewById(R.id.right_text_view);
            mTvPhone = itemView.findViewById(R.id.tvphone);

            //Edit Phone
            mLayEditPhoneNumberBlock = itemView.findViewById(R.id.layAddNumberPhoneBlock);
            mLayPhoneCountryCodeBlock = itemView.findViewById(R.id.lay_ccode);
            mTvPhoneCountry = itemView.findViewById(R.id.tv_phone);
            mSpinnerPhone = itemView.findViewById(R.id.spinner_phone);
            mEdtPhoneNumber = itemView.findViewById(R.id.et_phone);
            mTvSaveBtn = itemView.findViewById(R.id.tvphoneSave);

        }
    }

    /**
     * Holder for the non-primary layout, whose display part offers edit, remove and make-primary
     * actions; here dragItem is a RelativeLayout rather than a LinearLayout.
     */
    public class NonPrimaryItemHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView mTvPhone, mTvEdit, mTvRemove, mTvMp;
        LinearLayout right_lay_view;
        RelativeLayout dragItem;

        //Edit Phone

        LinearLayout mLayEditPhoneNumberBlock;
        RelativeLayout mLayPhoneCountryCodeBlock;
        TextView mTvPhoneCountry, mTvSaveBtn;
        EditText mEdtPhoneNumber;
        Spinner mSpinnerPhone;

        NonPrimaryItemHolder(View itemView) {
            super(itemView);
            dragItem = itemView.findViewById(R.id.drag_item);
            right_lay_view = itemView.findViewById(R.id.right_lay_view);
            swipeLayout = itemView.findViewById(R.id.swipe_layout_phone);
            mTvMp = itemView.findViewById(R.id.tv_make_primary);
            mTvEdit = itemView.findViewById(R.id.tv_edit);
            mTvRemove = itemView.findViewById(R.id.tv_remove);
            mTvPhone = itemView.findViewById(R.id.tvphone);

            //Edit Phone
            mLayEditPhoneNumberBlock = itemView.findViewById(R.id.layAddNumberPhoneBlock);
            mLayPhoneCountryCodeBlock = itemView.findViewById(R.id.lay_ccode);
            mTvPhoneCountry = itemView.findViewById(R.id.tv_phone);
            mSpinnerPhone = itemView.findViewById(R.id.spinner_phone);
            mEdtPhoneNumber = itemView.findViewById(R.id.et_phone);
            mTvSaveBtn = itemView.findViewById(R.id.tvphoneSave);

        }
    }

    /**
     * Inflates the layout for the view type without attaching it to parent, as RecyclerView
     * requires. getItemViewType only returns the two types handled here, so the final null is not
     * reached from this adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM_PRIMARY) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.phone_number_listview_item, parent, false);
            return new PrimaryItemHolder(itemView);
        } else if (viewType == VIEW_TYPE_ITEM_NON_PRIMARY) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.non_primary_phone_number_listview_tems, parent, false);
            return new NonPrimaryItemHolder(itemView);

        }
        return null;
    }

    /**
     * Counts the list as it stands now, since the adapter holds the caller's list.
     */
    @Override
    public int getItemCount() {
        return callbackNumberList.size();
    }

    /**
     * Only position 0 is primary, so the order of the list decides which number is drawn as
     * primary; an empty list creates no rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_ITEM_PRIMARY;
        } else {
            return VIEW_TYPE_ITEM_NON_PRIMARY;
        }
    }

    /**
     * Sends the remove request for the given number under the user id from the stored tokens,
     * showing the tab's progress bar meanwhile. On success it clears the tab's
     * isSetMixPanelProperty flag and reloads the account detail through getMyAccountDetail. On
     * failure it only hides the progress bar, with no message to the user.
     */
    public void removePhoneNumber(final String yourNumber) {
        myAccountTab.progressBarHandler.show();
        RemovePhoneRequestModel removePhoneRequestModel = new RemovePhoneRequestModel();
        removePhoneRequestModel.custId = AppPreferences.getTokens(context).userId;
        removePhoneRequestModel.phoneNumber = yourNumber;

        RemovePhoneRequest.getInstance().send(context, removePhoneRequestModel, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                myAccountTab.isSetMixPanelProperty = false;
                myAccountTab.progressBarHandler.hide();
                myAccountTab.getMyAccountDetail();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                myAccountTab.progressBarHandler.hide();
            }
        });
    }

    /**
     * Both layouts use the same swipe_layout_phone id, so one value serves every position.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout_phone;
    }

    /**
     * Every alert in this adapter goes through here. The OK callback reads pos when OK is tapped,
     * not when the dialog opens, so it removes the row whose Remove button was tapped last.
     */
    private void mShowDialog(String title, String msg, String okText, String cancelText) {
        myAccountTab.appDialog.showAlertDialog(title, msg, okText, cancelText, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                // Only the removal dialog, which has a cancel button, removes the number at pos
                // on OK; the invalid-number and empty-number alerts just close.
                if (!Validation.isEmptyString(cancelText))
                    removePhoneNumber(callbackNumberList.get(pos).phoneNumber);
            }
        }, false);
    }

    /**
     * Builds one label per TwilioApplication.countryList entry as "(+callingCode) countryCode",
     * e.g. "(+1) US", so spinner position equals list index. It then selects the label built the
     * same way from the row's stored values, fills the number field and wires selection handling.
     * Any exception skips the remaining steps, including selectPhoneCountryCode, and is only
     * logged.
     */
    private void getCuntriesDetail(Spinner mSpinnerPhoneCode, TextView mTvPhoneCountry, RelativeLayout mLayPhoneCountryCodeBlock, EditText mEdtPhoneNumber,
                                   int countryCode, String countryName, String phoneNumber) {
        try {
            ArrayList<String> list = new ArrayList<String>();
            for (GetCountryCodeResponseModel.ResultsBean postList : TwilioApplication.countryList) {
                list.add("(" + "+" + postList.countryCallingCode + ")" + " " + postList.countryCode);
            }
            String strCountry[] = MyAccountTab.GetStringArray(list);
            MyAccountTab.CustomAdapter clientTypeAdapter = new MyAccountTab.CustomAdapter<String>(context,
                    android.R.layout.simple_spinner_dropdown_item, strCountry);
            mSpinnerPhoneCode.setAdapter(clientTypeAdapter);
            String comapareValue = "(" + "+" + countryCode + ")" + " " + countryName;
            if (comapareValue != null) {
                int spinnerPosition = clientTypeAdapter.getPosition(comapareValue);
                mSpinnerPhoneCode.setSelection(spinnerPosition);
            }
            if (!phoneNumber.equalsIgnoreCase("9999999999"))
                mEdtPhoneNumber.setText(phoneNumber);
            else
                mEdtPhoneNumber.setText("");
            selectPhoneCountryCode(mSpinnerPhoneCode, mTvPhoneCountry, mLayPhoneCountryCodeBlock, mEdtPhoneNumber);
        } catch (Exception e) {
            Log.d("json exception", "error");
        }
    }

    /**
     * On each selection the country text shows "+" and the calling code, the country block takes
     * the pressed background and the number field takes the plain one.
     */
    private void selectPhoneCountryCode(Spinner mSpinnerPhoneCode, TextView mTvPhoneCountry, RelativeLayout mLayPhoneCountryCodeBlock,
                                        EditText mEdtPhoneNumber) {
        mSpinnerPhoneCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String code = "+" + TwilioApplication.countryList.get(position).countryCallingCode;
                mTvPhoneCountry.setText(code);
                mLayPhoneCountryCodeBlock.setBackground(ContextCompat.getDrawable(context, R.drawable.list_selector_pressed));
                mEdtPhoneNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.white_bg));
                // Shared by every row; each save button sets it again from its own row's spinner.
                myAccountTab.phoneCountryCode = TwilioApplication.countryList.get(position).countryCode;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Must be called before any row swipes open or binds in edit mode, since those paths call
     * clickListener directly.
     */
    public void scrollPhoneView(ClickListener listener) {
        clickListener = listener;
    }
}
