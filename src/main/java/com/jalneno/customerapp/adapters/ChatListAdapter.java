/*
 * Binds chat history entries to list rows, one row per ChatHistoryData item. getView reads each
 * item's body, creation and end dates, requestType, startDateMessageType, endDateMessageType and
 * participantType. The body fills a message bubble, the type fields pick which status banners show
 * above and below it and their wording, and the participant picks the bubble side and drawable.
 * Dates arrive as "/Date(millis-0000)/" strings and are parsed by stringToDateTime and
 * ConvertJsonDate. stringToDate and stringToTime supply the current time when a parsed string
 * comes out empty, and one direct-message case calls back into the owning ChatFragment.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.models.response_model.CustomerChatHistoryResponse;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChatListAdapter extends BaseAdapter {
    private Context mContext;
    private String extId;
    private ChatFragment chatFragment;
    private LayoutInflater inflater;
    /**
     * The adapter shows the caller's list object itself, not a copy, so changes the caller makes
     * to it appear once the list is redrawn.
     */
    public List<CustomerChatHistoryResponse.ChatHistoryData> list;


    public ChatListAdapter(Context cxt, String extId, ChatFragment chatFragment,
                           List<CustomerChatHistoryResponse.ChatHistoryData> listCart) {

        this.mContext = cxt;
        this.extId = extId;
        this.chatFragment = chatFragment;
        this.list = listCart;

        // Obtained once from the context's system service and reused for every row this adapter
        // inflates.
        inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index, not the ChatHistoryData entry, so code that needs the data must
        // read list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the visibility, text, gravity and typeface set for an
        // earlier item, so each property touched below for one case has to be reset for the
        // others; that is why both banners are hidden and the typeface is reset before any case is
        // tested.
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_chat_items, null);

        final LinearLayout ll_top = (LinearLayout) vi.findViewById(R.id.ll_top);
        final LinearLayout ll_chat_item = (LinearLayout) vi.findViewById(R.id.ll_chat_item);
        final LinearLayout ll_chat_text = (LinearLayout) vi.findViewById(R.id.ll_chat_text);
        final View left_chat = vi.findViewById(R.id.v_left_chat);
        final ImageView right_chat = (ImageView) vi.findViewById(R.id.v_right_chat);
        final TextView start_tv = (TextView) vi.findViewById(R.id.start_tv);
        final TextView end_tv = (TextView) vi.findViewById(R.id.end_tv);

        start_tv.setVisibility(View.GONE);
        end_tv.setVisibility(View.GONE);
        final CustomFontTextView sender_msg = vi.findViewById(R.id.txt_message_send);
       final TextView sender_time = vi.findViewById(R.id.txt_datetime_sender);
        // Both dates are parsed for every row, even when no banner uses them, so both fields must
        // hold the "/Date(digits-0000)/" form; anything else left after stripping makes
        // Long.valueOf throw.
        String startDateCover = stringToDateTime(list.get(position).dateCreated);
        String endDateCover = stringToDateTime(list.get(position).chatEndDate);


        start_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        //if message type in text then send to view
        //else hidden this view

        if (!Validation.isEmptyString(list.get(position).body.trim())) {
            sender_msg.setText(list.get(position).body.trim());
            ll_chat_item.setVisibility(View.VISIBLE);
        } else {
            ll_chat_item.setVisibility(View.GONE);
        }

//        time of msg sent by sender
        String localTime = ConvertJsonDate(list.get(position).dateCreated);
        if (!Validation.isEmptyString(localTime)) {
            sender_time.setText(localTime.toUpperCase());
        } else {
            sender_time.setText(stringToTime().toUpperCase());
        }


        // Live chat start banner, shown only when requestType is "RealTime" and the start marker
        // is "realTimeStart", both compared case-insensitively.
        if (list.get(position).requestType.equalsIgnoreCase("RealTime") &&
                list.get(position).startDateMessageType.equalsIgnoreCase("realTimeStart")) {
            start_tv.setVisibility(View.VISIBLE);

            if (!Validation.isEmptyString(startDateCover)) {
                start_tv.setText("Live Chat started " + startDateCover);
            } else {
                start_tv.setText("Live Chat started " + stringToDate());
            }


        }


        // The first branch covers rows carrying both the start and end markers, the else-if covers
        // the end marker alone, and both give the same centred "ended" text; a RealTime row with
        // neither keeps end_tv hidden from the reset above.
        if (list.get(position).requestType.equalsIgnoreCase("RealTime") &&
                list.get(position).endDateMessageType.equalsIgnoreCase("realTimeEnd") &&
                list.get(position).startDateMessageType.equalsIgnoreCase("realTimeStart")) {

            end_tv.setVisibility(View.VISIBLE);

            if (!Validation.isEmptyString(endDateCover)) {
                end_tv.setText("Live Chat ended " + endDateCover);

            } else {
                end_tv.setText("Live Chat ended " + stringToDate());
            }

            end_tv.setGravity(Gravity.CENTER);

        }
        //  for end chat
         else if (list.get(position).requestType.equalsIgnoreCase("RealTime") &&
                list.get(position).endDateMessageType.equalsIgnoreCase("realTimeEnd") ) {

            end_tv.setVisibility(View.VISIBLE);

            if (!Validation.isEmptyString(endDateCover)) {
                end_tv.setText("Live Chat ended " + endDateCover);

            } else {
                end_tv.setText("Live Chat ended " + stringToDate());
            }

            end_tv.setGravity(Gravity.CENTER);

        }



        else if (list.get(position).requestType.equalsIgnoreCase("RealTime") &&
                list.get(position).startDateMessageType.equalsIgnoreCase("")) {

        }

        // The DirectMessage checks below are separate ifs, but each compares startDateMessageType
        // with a different value, so at most one applies to a row; the bold typeface replaces the
        // normal style set earlier.
        if (list.get(position).requestType.equalsIgnoreCase("DirectMessage") &&
                list.get(position).startDateMessageType.equalsIgnoreCase("directMessageSent")) {
            start_tv.setTypeface(Typeface.DEFAULT_BOLD);
            start_tv.setVisibility(View.VISIBLE);
            end_tv.setVisibility(View.GONE);

            if (!Validation.isEmptyString(startDateCover)) {
                start_tv.setText("You sent a message on " + startDateCover);
            } else {
                start_tv.setText("You sent a message on " + stringToDate());
            }




        }



        // A reply from the other side shows only the start banner, reworded, and keeps end_tv
        // hidden.
        if (list.get(position).requestType.equalsIgnoreCase("DirectMessage") &&
                list.get(position).startDateMessageType.equalsIgnoreCase("directMessageReceived")) {
            start_tv.setTypeface(Typeface.DEFAULT_BOLD);
            start_tv.setVisibility(View.VISIBLE);
            end_tv.setVisibility(View.GONE);

            if (!Validation.isEmptyString(startDateCover)) {
                start_tv.setText("Reply sent on " + startDateCover);
            } else {

                start_tv.setText("Reply sent on " + stringToDate());
            }




        }



        // A cancelled message shows both banners, the send time on top and the cancel time centred
        // and bold below.
        if (list.get(position).requestType.equalsIgnoreCase("DirectMessage") &&
                list.get(position).startDateMessageType.equalsIgnoreCase("directMessageCanceled")
                ) {

            start_tv.setTypeface(Typeface.DEFAULT_BOLD);
            start_tv.setVisibility(View.VISIBLE);
            end_tv.setVisibility(View.VISIBLE);

            if (!Validation.isEmptyString(startDateCover)) {
                start_tv.setText("You sent a message on " + startDateCover);
            } else {
                start_tv.setText("You sent a message on " + stringToDate());
            }




            if (!Validation.isEmptyString(endDateCover)) {
                end_tv.setText("You CANCELED this message on " + endDateCover);
            } else {
                start_tv.setText("You CANCELED this message on " + stringToDate());
            }


            end_tv.setGravity(Gravity.CENTER);
            end_tv.setTypeface(null, Typeface.BOLD);

        }


        // A message superseded by a live chat shows a fixed reimbursement note aligned to the end
        // instead of a date.
        if (list.get(position).requestType.equalsIgnoreCase("DirectMessage") &&
                list.get(position).startDateMessageType.equalsIgnoreCase("isLiveChatStarts")
          ) {

            start_tv.setTypeface(Typeface.DEFAULT_BOLD);
            start_tv.setVisibility(View.VISIBLE);
            end_tv.setVisibility(View.VISIBLE);

            if (!Validation.isEmptyString(startDateCover)) {
                start_tv.setText("You sent a message on " + startDateCover);
            } else {
                start_tv.setText("You sent a message on " + stringToDate());
            }

            end_tv.setText("Message canceled because chat was initiated.\n You have been reimbursed.");
            end_tv.setGravity(Gravity.END);

        }


        // The reimbursement line reuses the start date rather than endDateCover; when that date is
        // empty, both banners take the current time.
        if (list.get(position).requestType.equalsIgnoreCase("DirectMessage") &&
                list.get(position).startDateMessageType.equalsIgnoreCase("advisorServicesCanceled")) {

            start_tv.setTypeface(Typeface.DEFAULT_BOLD);
            start_tv.setVisibility(View.VISIBLE);
            end_tv.setVisibility(View.VISIBLE);

            if (!Validation.isEmptyString(startDateCover)) {
                start_tv.setText("You sent a message on " + startDateCover);
                end_tv.setText(StaticVarUtils.mLineName
                        + " is unable to answer offline messages. You have been reimbursed on " + startDateCover);
            } else {
                start_tv.setText("You sent a message on " + stringToDate());
                end_tv.setText(StaticVarUtils.mLineName
                        + " is unable to answer offline messages. You have been reimbursed on " + stringToDate());
            }

            end_tv.setTypeface(null, Typeface.BOLD);

            // This runs on every bind of such a row, including rebinding on scroll, whenever the
            // fragment's mChatStatus is anything other than "Available" ignoring case.
            if (!chatFragment.mChatStatus.equalsIgnoreCase("Available")) {
                chatFragment.offlineDmCondition();
            }
        }


        // Only "Psychic" rows go on the left with the left bubble and tail; every other
        // participant is drawn on the right.
        if (list.get(position).participantType.equalsIgnoreCase("Psychic")) {
            ll_top.setGravity(Gravity.START);
            ll_chat_item.setGravity(Gravity.START);
            ll_chat_text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_chat_bubble_left));
            left_chat.setVisibility(View.VISIBLE);
            right_chat.setVisibility(View.INVISIBLE);
        } else {   // for sender side
            ll_top.setGravity(Gravity.END);
            ll_chat_item.setGravity(Gravity.END);
            sender_time.setGravity(Gravity.END);
            right_chat.setVisibility(View.VISIBLE);
            left_chat.setVisibility(View.INVISIBLE);
            // Cancelled and superseded direct messages get the grey right bubble and tail; all
            // other right-side rows get the normal ones.
            if (list.get(position).requestType.equalsIgnoreCase("DirectMessage")

                    &&

                    (list.get(position).startDateMessageType.equalsIgnoreCase("directMessageCanceled")
                            ||
                            list.get(position).startDateMessageType.equalsIgnoreCase("isLiveChatStarts")
                    )

            ) {
                ll_chat_text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_chat_bubble_right_grey));
                right_chat.setBackground(ContextCompat.getDrawable(mContext, R.drawable.trail_right_grey));
            } else {
                ll_chat_text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_chat_bubble_right));
                right_chat.setBackground(ContextCompat.getDrawable(mContext, R.drawable.trail_right));

            }
        }

        // Posted to the current thread's queue so it runs after the row has been laid out; called
        // inline, a freshly inflated TextView would still report width 0. A single line narrower
        // than 450 px puts the time beside the text: width 300 on one line gives HORIZONTAL, while
        // width 500 or two lines give VERTICAL.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int width = sender_msg.getWidth();
                if (sender_msg.getLineCount() == 1 && width < 450) {
                    ll_chat_text.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    ll_chat_text.setOrientation(LinearLayout.VERTICAL);
                }
            }
        });

        return vi;
    }



    /**
     * Formats the current date and time; the replace calls turn a lowercase "am" or "pm" from the
     * locale into "AM"/"PM".
     */
    private String stringToDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy 'at' h:m a",Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        String reportDate = sdf.format(calendar.getTime()).replace("am","AM").replace("pm","PM");
        return reportDate;
    }

    /**
     * Stripping "/Date(", "-0000" and ")/" turns "/Date(1234-0000)/" into "1234", which is read as
     * epoch milliseconds and formatted in the device time zone as "M/d/yy at h:mm a"; any other
     * offset suffix is left in place and Long.valueOf then throws.
     */
    private String stringToDateTime(String str) {
        Calendar c = Calendar.getInstance();
        str =  str.replace("/Date(", "").replace("-0000", "").replace(")/", "");

        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy 'at 'h:mm a",Locale.getDefault());
        c.setTimeInMillis(Long.valueOf(str));
        String reportDate = sdf.format(c.getTime()).replace("am","AM").replace("pm","PM");
        return reportDate;
    }

    /**
     * Current time only, in "h:mm a", used when a message's own time cannot be shown.
     */
    private String stringToTime() {
        SimpleDateFormat time = new SimpleDateFormat("h:mm a",Locale.getDefault());
        Calendar c = Calendar.getInstance();
        String reportTime = time.format(c.getTime()).replace("am","AM").replace("pm","PM");
        return reportTime;
    }

    /**
     * Same stripping and millisecond parsing as stringToDateTime, but formats only the time of
     * day.
     */
    public String ConvertJsonDate(String startDate){
        Calendar c = Calendar.getInstance();
        startDate =  startDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a",Locale.getDefault());
        c.setTimeInMillis(Long.valueOf(startDate));
        String reportDate = sdf.format(c.getTime()).replace("am","AM").replace("pm","PM");
        return reportDate;
    }

}
