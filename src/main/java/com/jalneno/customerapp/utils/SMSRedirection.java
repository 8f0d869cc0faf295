/*
 * A lazily created shared helper that opens the messaging screen with line data as intent extras,
 * and decides whether a message button shows from line and psychic status, text and chat flags and
 * the stored customer group.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.SendMessageActivity;
import com.jalneno.customerapp.preferences.SharedPreference;

import java.util.List;

public class SMSRedirection {
    public SMSRedirection() {

        // Once an instance exists, any further direct construction fails, so later callers must
        // use getInstance().
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    private static volatile SMSRedirection mSingleInstance;

    public static SMSRedirection getInstance() {
        if (mSingleInstance == null) {
            synchronized (SMSRedirection.class) {
                if (mSingleInstance == null)
                    mSingleInstance = new SMSRedirection();
            }
        }
        return mSingleInstance;
    }

    public void moveNext(Activity mContext, List<String> extid,String ExtIds, String LineName, String chatStatus) {

        StaticVarUtils.isBottomNavPopUp = false;
        Intent intent = new Intent(mContext, SendMessageActivity.class);
        intent.putExtra("extIds", ExtIds);
        intent.putExtra("lineName", LineName);
        // The images extra is added only when the list holds at least three entries, and it takes
        // the third.
        if (extid != null && extid.size() > 2) {
            intent.putExtra("images", extid.get(2));
        }
        intent.putExtra("chatStatus",chatStatus);

        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }



    public boolean isMessageButtonVisible(Activity mActivity, boolean Text_Enable, String psychicstatus, String lineStatus, boolean Show_Chat_Only_If_Online, String Chat_Enable) {
        boolean isDisplay = false;
        if (mActivity != null) {
            String status = "";
            SharedPreference mPreference = new SharedPreference(mActivity);

            // Busy beats online and online beats offline, and either status string can set a case;
            // for example, line OnBreak with psychic Available gives busy. Unmatched values leave
            // status empty.
            if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || psychicstatus.equalsIgnoreCase("OnCall") || psychicstatus.equalsIgnoreCase("OnBreak")) {
                status = "busy";
            } else if (lineStatus.equalsIgnoreCase("Available") || psychicstatus.equalsIgnoreCase("Available")) {
                status = "online";
            } else if (lineStatus.equalsIgnoreCase("offline") || psychicstatus.equalsIgnoreCase("offline")) {
                status = "offline";
            }
            //Chat_Enable tells whether chat is available or not
            if (Text_Enable && status.equalsIgnoreCase("offline") && Chat_Enable.equalsIgnoreCase("available")) {

                isDisplay = mPreference.getCustGroup() != 0 && mPreference.getCustGroup() != 16;
            } else if (Show_Chat_Only_If_Online && status.equalsIgnoreCase("online") && psychicstatus.equalsIgnoreCase("available")) {
                isDisplay = false;
            } else {
                // With Text_Enable false this is always false. For example, busy status,
                // Text_Enable true, Chat_Enable available and group 5 gives true. Groups 0 and 16
                // never show the button in any branch.
                isDisplay = mPreference.getCustGroup() != 0 && mPreference.getCustGroup() != 16 && (Text_Enable ? Chat_Enable.equalsIgnoreCase("available") : false);
            }


        }
        return isDisplay;
    }
}
