/*
 * Lists a customer's saved payment cards with a masked number, a card-type icon, a status label
 * and a background marking the chosen card. getView reads each card bean together with the
 * account-wide PaySettingResponseModel, whose paymentMethodID, payPal flag and
 * recurringPaymentInfo decide whether the primary label shows and whether a row may be
 * highlighted. Selection is held in static fields shared by every instance: the constructor resets
 * selectedIndex to -1, and setSelectedIndex sets it and redraws. When isCardSelect is true, it
 * forces the highlight even in the payment states that otherwise suppress it.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.utils.CreditCardExpiration;

import java.util.List;

@SuppressWarnings("ALL")
public class CreditCardListAdapter extends BaseAdapter {

    private Context mcontext;
    /**
     * Static, so each new instance replaces the inflater used by all of them.
     */
    private static LayoutInflater inflater;
    private List<PaySettingResponseModel.CardsResultsBean> list;
    private PaySettingResponseModel responseMyDetail;
    private CreditCardExpiration creditCardExpiration;
    /**
     * Holds the first character of a card number for cardCondition.
     */
    String sub;
    /**
     * -1 means no card is chosen; being static, the value survives across instances until the next
     * constructor resets it.
     */
    public static int selectedIndex = 0;
    /**
     * Resource id applied as the background of the chosen row.
     */
    public int selectedColor = R.color.white;
    public static boolean isCardSelect;


    public CreditCardListAdapter(Context cxt, List<PaySettingResponseModel.CardsResultsBean> list,
                                 PaySettingResponseModel responseMyDetail) {

        this.mcontext = cxt;
        inflater = (LayoutInflater) mcontext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.responseMyDetail = responseMyDetail;
        creditCardExpiration = new CreditCardExpiration();

        selectedIndex = -1;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.card_list_items, parent, false);

        TextView card_tv = (TextView) vi.findViewById(R.id.card_no);
        TextView txt_default = (TextView) vi.findViewById(R.id.txt_default);
        ImageView imageCardType = (ImageView) vi.findViewById(R.id.img_paymentIcon);

        String cardNumber = list.get(position).cardNumber;
        cardNumberEncrypted(card_tv, cardNumber);
        String creditCardVerificationType = list.get(position).creditCardType;

        // The label is visible only for the primary card when paymentMethodID is 1; the PayPal
        // branch and the fallback both hide it.
        if (list.get(position).isPrimary && responseMyDetail.paymentMethodID == 1) {
            txt_default.setVisibility(View.VISIBLE);
        } else if (responseMyDetail.payPal && responseMyDetail.paymentMethodID == 2) {
            txt_default.setVisibility(View.GONE);
        } else {
            txt_default.setVisibility(View.GONE);
        }
        // expDate comes from CreditCardExpiration. "Expired" turns the label and number tv_sunset,
        // and "Declined" does too, but only for the primary card under method 1. Any other value
        // gets a blue label and a black number.
        String expDate = creditCardExpiration.getCardExpirationText(position, list);
        cardNumberEncrypted(card_tv, cardNumber);
        if (list.get(position).isPrimary) {
            if (responseMyDetail.paymentMethodID == 1) {
                if (expDate != null && expDate.equalsIgnoreCase("Expired")) {
                    txt_default.setTextColor(mcontext.getResources().getColor(R.color.tv_sunset));
                    txt_default.setText(expDate);
                    card_tv.setTextColor(mcontext.getResources().getColor(R.color.tv_sunset));
                } else if (expDate != null && expDate.equalsIgnoreCase("Declined")) {
                    txt_default.setTextColor(mcontext.getResources().getColor(R.color.tv_sunset));
                    txt_default.setText(expDate);
                    card_tv.setTextColor(mcontext.getResources().getColor(R.color.tv_sunset));
                } else {
                    txt_default.setTextColor(Color.parseColor("#39638D"));
                    txt_default.setText(expDate);
                    card_tv.setTextColor(mcontext.getResources().getColor(R.color.black));
                }
            } else {
                if (expDate != null && expDate.equalsIgnoreCase("Expired")) {
                    txt_default.setTextColor(mcontext.getResources().getColor(R.color.tv_sunset));
                    card_tv.setTextColor(mcontext.getResources().getColor(R.color.tv_sunset));
                } else {
                    txt_default.setTextColor(Color.parseColor("#39638D"));
                    txt_default.setText(expDate);
                    card_tv.setTextColor(mcontext.getResources().getColor(R.color.black));
                }
                txt_default.setText(expDate);
            }

        } else {
            if (expDate != null && expDate.equalsIgnoreCase("Expired")) {
                txt_default.setTextColor(mcontext.getResources().getColor(R.color.tv_sunset));
                card_tv.setTextColor(mcontext.getResources().getColor(R.color.tv_sunset));

            } else {
                txt_default.setTextColor(Color.parseColor("#39638D"));
                txt_default.setText(expDate);
                card_tv.setTextColor(mcontext.getResources().getColor(R.color.black));

            }
            txt_default.setText(expDate);
        }

        // A type string is matched case-insensitively against the card-name string resources, and
        // one that matches none sets no icon; only a null type falls back to guessing from the
        // number.
        if (creditCardVerificationType != null) {
            if (creditCardVerificationType.equalsIgnoreCase(mcontext.getResources().getString(R.string.card_master))) {
                imageCardType.setImageResource(R.drawable.mastercardicon);
            } else if (creditCardVerificationType.equalsIgnoreCase(mcontext.getResources().getString(R.string.card_amex))) {
                imageCardType.setImageResource(R.drawable.amex);
            } else if (creditCardVerificationType.equalsIgnoreCase(mcontext.getResources().getString(R.string.card_visa))) {
                imageCardType.setImageResource(R.drawable.visaicon);
            } else if (creditCardVerificationType.equalsIgnoreCase(mcontext.getResources().getString(R.string.card_discover))) {
                imageCardType.setImageResource(R.drawable.discovericon);
            }
        } else {
            cardCondition(cardNumber, imageCardType);
        }

        // When the recurring payment has no card (ccId 0) and is a PayPal payment, every row gets
        // the plain background whatever selectedIndex holds.
        if (responseMyDetail.payPal && responseMyDetail.paymentMethodID == 2
                && responseMyDetail.recurringPaymentInfo.ccId == 0) {
            vi.setBackgroundResource(R.color.card_list_bg);
        } else if (responseMyDetail.recurringPaymentInfo.ccId == 0
                && responseMyDetail.recurringPaymentInfo.paymentType == 2) {
            vi.setBackgroundResource(R.color.card_list_bg);
        } else {
            if (selectedIndex != -1 && position == selectedIndex) {
                vi.setBackgroundResource(selectedColor);
            } else {
                vi.setBackgroundResource(R.color.card_list_bg);
            }

        }

        // When isCardSelect is set, this repeats the selection check unconditionally, overriding
        // the plain background chosen above.
        if (isCardSelect) {
            if (selectedIndex != -1 && position == selectedIndex) {
                vi.setBackgroundResource(selectedColor);
            } else {
                vi.setBackgroundResource(R.color.card_list_bg);
            }
        }
        return vi;
    }

    /**
     * notifyDataSetChanged redraws every row, so the old highlight is cleared and the new one
     * drawn.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    /**
     * Shows a masked prefix plus the tail of the number: a 15-character number keeps its last 3
     * characters, any other keeps its last 4, so a 16-character number shows substring(12).
     */
    private void cardNumberEncrypted(TextView card_tv, String cardNumber) {

        if (cardNumber.length() == 15) {
            card_tv.setText(mcontext.getResources().getString(R.string.ed_ccnNumber_deactive) +
                    cardNumber.substring(cardNumber.length() - 3));

        } else {
            card_tv.setText(mcontext.getResources().getString(R.string.ed_ccnNumber_deactive) +
                    cardNumber.substring(cardNumber.length() - 4));

        }

    }

    /**
     * Picks the icon from the first digit: 2 or 5 Mastercard, 3 Amex, 4 Visa, 6 Discover. An empty
     * number yields "" and, like any other first character, sets no icon.
     */
    private void cardCondition(String cardNumber, ImageView imageCardType) {

        if (cardNumber.length() == 0) {
            sub = "";
        } else {
            sub = String.valueOf(cardNumber).substring(0, 1);
        }
        if (sub.equals("2")) {
            imageCardType.setImageResource(R.drawable.mastercardicon);
        } else if (sub.equals("3")) {
            imageCardType.setImageResource(R.drawable.amex);
        } else if (sub.equals("4")) {
            imageCardType.setImageResource(R.drawable.visaicon);
        } else if (sub.equals("5")) {
            imageCardType.setImageResource(R.drawable.mastercardicon);
        } else if (sub.equals("6")) {
            imageCardType.setImageResource(R.drawable.discovericon);
        }
    }


}
