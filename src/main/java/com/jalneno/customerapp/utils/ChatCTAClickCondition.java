/*
 * A lazily created singleton that decides from two status strings whether real-time chat should be
 * offered.
 */
package com.jalneno.customerapp.utils;

public class ChatCTAClickCondition {
    /**
     * volatile together with the synchronized double check in getInstance makes sure that only one
     * instance is built across threads.
     */
    private volatile static ChatCTAClickCondition mSingleInstance;

    /**
     * The constructor is public, but it throws once the instance exists, so new works at most
     * before the first getInstance.
     */
    public ChatCTAClickCondition() {

        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }

    }

    public static ChatCTAClickCondition getInstance( ) {

        if (mSingleInstance == null) {
            synchronized (ChatCTAClickCondition.class) {
                if (mSingleInstance == null) {
                    mSingleInstance = new ChatCTAClickCondition();
                }
            }
        }
        return mSingleInstance;
    }

    /**
     * Returns true only when the status is "Available" and the live status is "offline" or
     * "Available", ignoring case. For example, ("available", "OFFLINE") gives true and
     * ("Available", "Busy") gives false. Any string that Validation.isEmptyString flags also gives
     * false.
     */
    public boolean isRealTimeChatEnable(String psychicStatus, String psychicLiveStatus) {
        if (!(Validation.isEmptyString(psychicStatus)) && !(Validation.isEmptyString(psychicLiveStatus)) ) {
            if (psychicStatus.equalsIgnoreCase("Available")) {
                if (psychicLiveStatus.equalsIgnoreCase("offline") ||
                        psychicLiveStatus.equalsIgnoreCase("Available"))
                return true;
            }
        }
        return false;
    }
}
