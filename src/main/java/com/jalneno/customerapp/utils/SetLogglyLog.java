/*
 * Keeps one shared instance, created lazily with double-checked locking on a volatile field; the
 * public constructor throws once that instance exists, so later access goes through getInstance().
 */
package com.jalneno.customerapp.utils;

public class SetLogglyLog {

    public SetLogglyLog() {

        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }
    private static final String TAG_LOG = "And_Chat_App_ChatHistoryApi";
    private static volatile SetLogglyLog mSingleInstance;

    public static SetLogglyLog getInstance() {
        if (mSingleInstance == null) {
            synchronized (SetLogglyLog.class) {
                if (mSingleInstance == null)
                    mSingleInstance = new SetLogglyLog();
            }
        }
        return mSingleInstance;
    }
}
