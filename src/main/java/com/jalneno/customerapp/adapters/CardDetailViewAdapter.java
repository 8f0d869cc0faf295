/*
 * Feeds a RecyclerView with swipeable rows of saved credit cards for the PaymentTab fragment, and
 * routes each row's actions back to that fragment. The constructor sorts the caller's list in
 * place. Each bind masks the card number, colours the row from the status text that
 * CreditCardExpiration returns and the tab's current paymentMethodID, and wires the tap and swipe
 * buttons. Edit opens AddCreditCardActivity through the fragment with request code 50005. Make
 * default and remove confirm through AppDialog, send a request while the progress bar shows, and
 * on success ask the tab to reload. The progress bar is created only in onCreateViewHolder, so
 * requests rely on a row having been inflated first.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddCreditCardActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.PaymentTab;
import com.jalneno.customerapp.models.request_model.MkDefCreditCardRequestModel;
import com.jalneno.customerapp.models.response_model.MkDefCreditCardResponsetModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.MkDefCreditCardRequest;
import com.jalneno.customerapp.requests.RemoveCreditCardRequest;
import com.jalneno.customerapp.utils.CreditCardExpiration;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardDetailViewAdapter extends RecyclerSwipeAdapter<CardDetailViewAdapter.SimpleViewHolder> {

    /**
     * Backing list, shared with the caller rather than copied. The constructor sorts it in place,
     * swap refills it in place, and a confirmed delete shrinks it before the server answers.
     */
    private List<PaySettingResponseModel.CardsResultsBean> mDataset;
    private Context mContext;
    /**
     * Holder most recently passed to onBindViewHolder. swipeClose acts on this one row only, which
     * with recycling is whichever row was bound last.
     */
    private SimpleViewHolder viewHolder;
    private PaymentTab paymentTab;
    private CreditCardExpiration creditCardExpiration;
    private ProgressBarHandler progressBarHandler;
    private int paymentType;
    private int paymentMethodID;
    /**
     * Reassigned on every onCreateViewHolder call, so it holds the card layout of the last row
     * inflated.
     */
    private LinearLayout cardLayout;
    /**
     * Sent unchanged as the ReloadCCId extra whenever a card is opened for editing.
     */
    private int CCId;
    /**
     * Built once in the constructor from the adapter's Context and used by mShowDialog and
     * showExpiredCCPopUp; the other prompts build a fresh AppDialog from the fragment's Activity.
     */
    public AppDialog appDialog;
    public MixPanelEventHandling mixPanelEventHandling;


    /**
     * The swipe library looks up this id inside each row to find its SwipeLayout; every position
     * returns the same id from card_list_row.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Tracks open and closed swipe state per position; bindView in onBindViewHolder hooks each
     * recycled row into it.
     */
    private SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    /**
     * Static, so one value is shared by every adapter instance. The default button sets it to 1,
     * and mkDefaultCreditCrad sends it as the request's paymentMethod.
     */
    public static int paymentMethod = 1;

    /**
     * Caches the row's views once per inflated row. The text colours of card_no and card_type are
     * captured here, before any bind changes them, so a recycled row painted in the warning colour
     * can be restored to its layout colours.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SwipeLayout mSwipeLayoutAdapter;
        public CustomFontTextView card_no;
        public CustomFontTextView card_default;
        private ConstraintLayout cl_layout;
        private Button default_btn;
        private Button edit_btn;
        private Button remove_btn;
        private CustomFontTextView card_type;
        private ColorStateList cardNoColors;
        private ColorStateList cardTypeColors;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mSwipeLayoutAdapter = (SwipeLayout) itemView.findViewById(R.id.swipe);
            card_no = (CustomFontTextView) itemView.findViewById(R.id.card_no_lrn);
            card_default = (CustomFontTextView) itemView.findViewById(R.id.card_default_txt_lrn);
            cl_layout = (ConstraintLayout) itemView.findViewById(R.id.cl_layout);
            default_btn = (Button) itemView.findViewById(R.id.dflt_card_frm_list_btn);
            edit_btn = (Button) itemView.findViewById(R.id.edit_card_frm_list_btn);
            remove_btn = (Button) itemView.findViewById(R.id.rm_card_frm_list_btn);
            card_type = itemView.findViewById(R.id.card_type_clr);
            cardNoColors = card_no.getTextColors();
            cardTypeColors = card_type.getTextColors();
        }
    }

    /**
     * The Context must be an Activity, since the shared AppDialog is built from a cast of it; any
     * other Context throws ClassCastException here.
     */
    public CardDetailViewAdapter(PaymentTab paymentTab, Context mContext, List<PaySettingResponseModel.CardsResultsBean> mDataset, int paymentType, int CCId, int paymentMethodID) {
        this.mContext = mContext;
        this.mDataset = mDataset;
        this.paymentMethodID = paymentMethodID;
        this.paymentTab = paymentTab;
        this.paymentType = paymentType;
        this.CCId = CCId;
        appDialog = new AppDialog((Activity) mContext);
        // Sorts the caller's list itself, so the caller sees the new order too; a null list throws
        // here before any row is shown.
        Collections.sort(mDataset, PaySettingResponseModel.beanComparator);
        mixPanelEventHandling = new MixPanelEventHandling();
        creditCardExpiration = new CreditCardExpiration();

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new ProgressBarHandler is made for each inflated row and replaces the previous one;
        // the request methods use whichever was made last.
        progressBarHandler = new ProgressBarHandler(paymentTab.getActivity());

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_row, parent, false);
        cardLayout = (LinearLayout) v.findViewById(R.id.card_detail_layout);

        SimpleViewHolder viewHolder = new SimpleViewHolder(v);
        return viewHolder;
    }

    /**
     * Sets every colour and text on each call because holders are recycled; otherwise a row left
     * red by an expired card would keep that colour when reused for a valid one.
     */
    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        String cardNumber = mDataset.get(position).cardNumber;
        String expirationDate = creditCardExpiration.getCardExpirationText(position, mDataset);

        this.viewHolder = viewHolder;

        // Only the first row gets this highlight, and only when it is the primary card and the
        // tab's current method is 1. The branches below overwrite the background for Expired and
        // for the plain case, so color_card survives only when that first primary card is
        // Declined.
        if (position == 0 && mDataset.get(position).isPrimary && paymentTab.responses.paymentMethodID == 1) {
            viewHolder.cl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_card));

        } else {
            viewHolder.cl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_bg));

        }
        // For the primary card while method 1 is active, the status text is compared
        // case-insensitively with Expired and Declined. A null status skips both checks and takes
        // the plain branch.
        if (mDataset.get(position).isPrimary && paymentTab.responses.paymentMethodID == 1) {

            if (expirationDate != null && expirationDate.equalsIgnoreCase("Expired")) {
                cardNumberEncrypted(viewHolder.card_no, cardNumber);
                viewHolder.card_no.setTextColor(mContext.getResources().getColor(R.color.tv_sunset));
                viewHolder.card_default.setText(expirationDate);
                viewHolder.card_default.setTextColor(mContext.getResources().getColor(R.color.tv_sunset));
                viewHolder.card_type.setTextColor(mContext.getResources().getColor(R.color.tv_sunset));
                viewHolder.cl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.card_row_bg));
            } else if (expirationDate != null && expirationDate.equalsIgnoreCase("Declined")) {
                cardNumberEncrypted(viewHolder.card_no, cardNumber);
                viewHolder.card_no.setTextColor(mContext.getResources().getColor(R.color.tv_sunset));
                viewHolder.card_default.setText(expirationDate);
                viewHolder.card_type.setTextColor(mContext.getResources().getColor(R.color.tv_sunset));
                viewHolder.card_default.setTextColor(mContext.getResources().getColor(R.color.tv_sunset));
            } else {
                viewHolder.card_default.setTextColor(Color.parseColor("#0099A8"));
                viewHolder.card_default.setText(expirationDate);
                cardNumberEncrypted(viewHolder.card_no, cardNumber);
                viewHolder.card_no.setTextColor(viewHolder.cardNoColors);
                viewHolder.card_type.setTextColor(viewHolder.cardTypeColors);
                viewHolder.cl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_bg));

            }
        } else {
            // Non-primary cards, or any card while another method is active, treat only Expired
            // specially. A Declined status here gets the normal colours, but its text is still
            // shown below.
            if (expirationDate != null && expirationDate.equalsIgnoreCase("Expired")) {
                viewHolder.card_default.setTextColor(mContext.getResources().getColor(R.color.tv_sunset));
                viewHolder.card_no.setTextColor(mContext.getResources().getColor(R.color.tv_sunset));
                viewHolder.card_type.setTextColor(mContext.getResources().getColor(R.color.tv_sunset));
                viewHolder.cl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.card_row_bg));
            } else {
                viewHolder.card_default.setTextColor(Color.parseColor("#0099A8"));
                viewHolder.card_no.setTextColor(viewHolder.cardNoColors);
                viewHolder.card_type.setTextColor(viewHolder.cardTypeColors);
                viewHolder.cl_layout.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_bg));
            }
            viewHolder.card_default.setText(expirationDate);
            cardNumberEncrypted(viewHolder.card_no, cardNumber);
        }
        viewHolder.mSwipeLayoutAdapter.setShowMode(SwipeLayout.ShowMode.LayDown);
        setCardImage(viewHolder, position);

        // Runs on every bind so the swipe manager matches the recycled row to its new position.
        mItemManger.bindView(viewHolder.itemView, position);
        // setOnClickListener keeps one listener per view, so rebinding replaces the handlers and p
        // becomes this bind's position.
        setEventHandler(viewHolder, position);


        // With PayPal enabled and method 2 active, the status line is blanked for every card
        // except one reading Expired.
        if (paymentTab.responses.payPal && paymentTab.responses.paymentMethodID == 2) {
            if (expirationDate != null && expirationDate.equalsIgnoreCase("Expired")) {
                viewHolder.card_default.setText(expirationDate);
            } else viewHolder.card_default.setText("");

        }
        // A model flagged isClose forces its row shut when bound.
        if (mDataset.get(position).isClose)
            viewHolder.mSwipeLayoutAdapter.close();
        // Any drag of the row dismisses the tab's tooltip, and releasing it closes the tab's own
        // swipeLayout rather than this row.
        viewHolder.mSwipeLayoutAdapter.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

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
                paymentTab.tooltipDismiss();
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                paymentTab.swipeLayout.close();
            }
        });


    }

    // Shows only the trailing digits of the card number
    private void cardNumberEncrypted(CustomFontTextView cardNumber, String ccNumber) {
        // Example: the 16-digit 1234567812345678 becomes ed_ccnNumber + "5678" + ed_ccnNumber_end,
        // while a 15-digit number keeps its last 3. Any other length keeps the last 4, so a number
        // under 4 characters makes substring throw, and a null number throws NullPointerException.
        if (ccNumber.length() == 15) {
            cardNumber.setText(mContext.getResources().getString(R.string.ed_ccnNumber) + ccNumber.substring(ccNumber.length() - 3) + mContext.getResources().getString(R.string.ed_ccnNumber_end));
        } else
            cardNumber.setText(mContext.getResources().getString(R.string.ed_ccnNumber) + ccNumber.substring(ccNumber.length() - 4) + mContext.getResources().getString(R.string.ed_ccnNumber_end));
    }

    /**
     * Sets a text label, not an image. The four known types match case-insensitively and are shown
     * with fixed spelling, so "visa" becomes "Visa". Any other type, or a null one, leaves the
     * label's current text unchanged.
     */
    public void setCardImage(SimpleViewHolder viewHolder, int position) {
        if (mDataset != null && mDataset.get(position).creditCardType!=null ) {
            if (mDataset.get(position).creditCardType.equalsIgnoreCase("Discover")) {
                viewHolder.card_type.setText("Discover");
            } else if (mDataset.get(position).creditCardType.equalsIgnoreCase("Visa")) {
                viewHolder.card_type.setText("Visa");
            } else if (mDataset.get(position).creditCardType.equalsIgnoreCase("MasterCard")) {
                viewHolder.card_type.setText("MasterCard");
            } else if (mDataset.get(position).creditCardType.equalsIgnoreCase("Amex")) {
                viewHolder.card_type.setText("Amex");
            }
        }

        // Asks for a new layout pass so the label is re-measured after its text may have changed.
        viewHolder.card_type.requestLayout();

    }

    /**
     * When a list already exists, its contents are replaced in place, so the caller holding that
     * same list sees the new cards. Nothing is sorted or notified here, so the view updates only
     * once the caller notifies the adapter.
     */
    public void swap(List datasetNew) {

        if (mDataset != null) {
            mDataset.clear();
            mDataset.addAll(datasetNew);
        } else {
            mDataset = datasetNew;
        }
    }

    /**
     * Closes only the row stored by the last onBindViewHolder, and throws NullPointerException if
     * no row has been bound yet.
     */
    public void swipeClose() {
        viewHolder.mSwipeLayoutAdapter.close();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * p is the position at bind time. The row tap and the remove flow use it, while the default
     * and edit buttons read getAdapterPosition at click time, which follows later inserts and
     * removals.
     */
    public void setEventHandler(SimpleViewHolder viewHolder, int p) {

        // Tapping the card body opens the editor with the same extras as the edit button; the
        // result returns to the fragment under request code 50005.
        viewHolder.itemView.findViewById(R.id.card_detail_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentTab.tooltipDismiss();
                Intent intent = new Intent(mContext, AddCreditCardActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("ccId", mDataset.get(p).ccId);
                intent.putExtra("isPrimary", mDataset.get(p).isPrimary);
                intent.putExtra("cardNumber", mDataset.get(p).cardNumber);
                intent.putExtra("expirationMonth", mDataset.get(p).expirationMonth);
                intent.putExtra("expirationYear", mDataset.get(p).expirationYear);
                intent.putExtra("billingStreet", mDataset.get(p).billingStreet);
                intent.putExtra("billingCity", mDataset.get(p).billingCity);
                intent.putExtra("billingState", mDataset.get(p).billingState);
                intent.putExtra("billingZip", mDataset.get(p).billingZip);
                intent.putExtra("creditCardType", mDataset.get(p).creditCardType);
                intent.putExtra("paymentMethodID", paymentMethodID);
                intent.putExtra("ReloadCCId", CCId);
                paymentTab.startActivityForResult(intent, 50005);
            }
        });
        viewHolder.default_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentTab.tooltipDismiss();
                viewHolder.mSwipeLayoutAdapter.close();
                // Set before the dialog, so the confirmed request sends method 1 whatever value
                // was stored earlier.
                paymentMethod = 1;

                // A card counts as already default only while the tab's method is 1. Otherwise
                // even a primary card can be made default, and its ccId goes to mShowDialog for
                // confirmation.
                if (mDataset.get(p).isPrimary && paymentTab.responses.paymentMethodID == 1) {
                    AppDialog appDialog = new AppDialog(paymentTab.getActivity());
                    appDialog.showAlertDialog("Make Default", "This card is already default card.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                        }
                    }, false);
                } else {
                    mShowDialog("Make Default", "Make this card as Default Card.", "Make Default", "Cancel", mDataset.get(viewHolder.getAdapterPosition()).ccId);
                }
            }
        });
        viewHolder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentTab.tooltipDismiss();
                viewHolder.mSwipeLayoutAdapter.close();
                Intent intent = new Intent(v.getContext(), AddCreditCardActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("ccId", mDataset.get(viewHolder.getAdapterPosition()).ccId);
                intent.putExtra("isPrimary", mDataset.get(viewHolder.getAdapterPosition()).isPrimary);
                intent.putExtra("cardNumber", mDataset.get(viewHolder.getAdapterPosition()).cardNumber);
                intent.putExtra("expirationMonth", mDataset.get(viewHolder.getAdapterPosition()).expirationMonth);
                intent.putExtra("expirationYear", mDataset.get(viewHolder.getAdapterPosition()).expirationYear);
                intent.putExtra("billingStreet", mDataset.get(viewHolder.getAdapterPosition()).billingStreet);
                intent.putExtra("billingCity", mDataset.get(viewHolder.getAdapterPosition()).billingCity);
                intent.putExtra("billingState", mDataset.get(viewHolder.getAdapterPosition()).billingState);
                intent.putExtra("billingZip", mDataset.get(viewHolder.getAdapterPosition()).billingZip);
                intent.putExtra("creditCardType", mDataset.get(viewHolder.getAdapterPosition()).creditCardType);
                intent.putExtra("paymentMethodID", paymentMethodID);
                intent.putExtra("ReloadCCId", CCId);
                paymentTab.startActivityForResult(intent, 50005);
            }
        });

        // Checked in order: the default card under method 1 cannot be removed; a card used by
        // enabled auto-reload must be replaced first; any other card asks for confirmation before
        // deletion.
        viewHolder.remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    paymentTab.tooltipDismiss();
                    viewHolder.mSwipeLayoutAdapter.close();
                    if (mDataset.get(p).isPrimary && paymentTab.responses.paymentMethodID == 1) {
                        AppDialog appDialog = new AppDialog(paymentTab.getActivity());
                        appDialog.showAlertDialog("Default Payment Method", "You cannot delete a default payment method. You must first set another default payment method.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {
                            }
                        }, false);

                    } else if (paymentTab.responses.recurringPaymentInfo != null && paymentTab.responses.recurringPaymentInfo.isEnabled && paymentTab.responses.recurringPaymentInfo.ccId == mDataset.get(p).ccId) {
                        // Button indexes follow this list's order, so index 1 is "Add new" and
                        // calls paymentTab.move(). The other two indexes do nothing in this
                        // callback.
                        List<String> mList = new ArrayList<>();
                        mList.add("Choose from existing");
                        mList.add("Add new");
                        mList.add("Cancel");
                        AppDialog appDialog = new AppDialog(paymentTab.getActivity(), mList, "Payment Methods", "You must choose another credit card for Auto-reload first.", new AppDialog.OnButtonItemClick() {
                            @Override
                            public void onButtonClick(int index) {
                                if (index == 1) {
                                    paymentTab.move();
                                }
                            }
                        });
                        appDialog.show();
                    } else {
                            AppDialog appDialog = new AppDialog(paymentTab.getActivity());
                        appDialog.showAlertDialog("Delete Payment Method?", "Are you sure you want to remove this payment method from your account?", "YES", "NO", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {
                                try {
                                    // ccId is read as an argument before the local removal below;
                                    // reading it afterwards would give the id of the card that
                                    // moved into position p.
                                    removeCreditCrad(view, p, mDataset.get(p).ccId);
                                    // The row leaves the list right away, before the server
                                    // answers. remove matches by equals and drops the first equal
                                    // card, and a failed request does not put it back.
                                    if (mDataset.remove(mDataset.get(p))) {
                                        notifyItemRemoved(p);
                                        notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, false);
                    }

                } catch (Exception ex) {
                    Log.e("CardDetailViewAdapter", "onClick() error: " + ex.getMessage());
                }
            }
        });



    }

    /**
     * The static isCancelClick is set to "settings" so the logged event records where the popup
     * came from. Only the Update Now callback logs the Mixpanel event and clears the value, so
     * after Cancel it keeps "settings" for whoever reads it next.
     */
    public void showExpiredCCPopUp(int position){
        StaticVarUtils.isCancelClick = "settings";
        appDialog.showAlertDialog("", "Your credit card " + cardExNumberEncrypted(mDataset.get(position).cardNumber)+ " has expired. Please update your payment method.", "Update Now", "Cancel", new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                paymentTab.expDateValidator.isExpCardDateValid();
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "Credit_Card_Expired_Pop_Up");
                bundle.putString("cta_action", "update now");
                bundle.putString("location", StaticVarUtils.isCancelClick);
                Logs.newMixpanelEvent(paymentTab.getActivity(),bundle);
                StaticVarUtils.isCancelClick = "";
            }
        }, false);
    }

    /**
     * Uses the same trailing-digit rule as cardNumberEncrypted, but with the ed_ccnNumber_deactive
     * prefix, no suffix, and resources from the fragment's Activity. A detached fragment gets an
     * empty string.
     */
    private String cardExNumberEncrypted(String ccNumber){
        String cardNumber;
        Activity activity = paymentTab.getActivity();
        if (activity != null) {
            if (ccNumber.length() == 15) {
                cardNumber = activity.getResources().getString(R.string.ed_ccnNumber_deactive) + ccNumber.substring(ccNumber.length() - 3);
            } else
                cardNumber = activity.getResources().getString(R.string.ed_ccnNumber_deactive) + ccNumber.substring(ccNumber.length() - 4);
            return cardNumber;
        }
        return "";
    }

    /**
     * Relies on progressBarHandler from onCreateViewHolder. The empty catch swallows any exception
     * thrown while building or sending the request, a missing handler included, and nothing is
     * reported.
     */
    public void mkDefaultCreditCrad(int ccId) {
        try {
            progressBarHandler.show();
            MkDefCreditCardRequestModel mkDefCreditCardRequestModel = new MkDefCreditCardRequestModel();
            mkDefCreditCardRequestModel.ccId = ccId;
            // The static value, set to 1 by the default button before confirmation.
            mkDefCreditCardRequestModel.paymentMethod = paymentMethod;
            mkDefCreditCardRequestModel.custId = AppPreferences.getTokens(mContext).userId;
            MkDefCreditCardRequest.getInstance().send(mContext, mkDefCreditCardRequestModel, new Listener<MkDefCreditCardResponsetModel>() {
                @Override
                public void onSuccess(MkDefCreditCardResponsetModel response) {
                    progressBarHandler.hide();
                    // The list reloads only when the response is non-null and reports success; a
                    // failure just hides the progress bar.
                    if (response != null && response.isSuccess) {
                        paymentTab.refreshList();
                    }
                }

                @Override
                public void onFailure(int errorCode, VolleyError error) {
                    progressBarHandler.hide();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Has no try block, unlike mkDefaultCreditCrad, so its exceptions reach the confirm callback's
     * catch. On success it clears the tab's isPaymentSetMixPanelProperty flag and reloads account
     * details with getMyAccountDetail; on failure it only hides the progress bar.
     */
    private void removeCreditCrad(View view, int p, int ccId) {
        progressBarHandler.show();
        RemoveCreditCardRequest.getInstance().send(view.getContext(), AppPreferences.getTokens(view.getContext()).userId, ccId, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                paymentTab.isPaymentSetMixPanelProperty = false;
                paymentTab.getMyAccountDetail();
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });

    }

    /**
     * Shows the shared appDialog; confirming runs mkDefaultCreditCrad with the given ccId through
     * the OnAlertOkClick callback, and nothing else is wired here.
     */
    public void mShowDialog(String header, String msg, String buttonTitle1, String buttonTitle2, int id) {

        appDialog.showAlertDialog(header, msg, buttonTitle1, buttonTitle2, new ChatFragment.OnAlertOkClick() {
            @Override
            public void onClick() {
                mkDefaultCreditCrad(id);
            }
        }, false);

    }

}
