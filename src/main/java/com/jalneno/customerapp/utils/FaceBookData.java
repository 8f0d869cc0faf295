/*
 * Parcelable carrier for Facebook sign-in details (id, email, names, birth date, access token)
 * plus a boolean flag and an int, so they can travel between Android components.
 */
package com.jalneno.customerapp.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceBookData implements Parcelable {

    public String fbId,
            fbEmail,
            fb_fName,
            fb_lName,
            fb_dob,fbAccessToken;
    public int newNcFlow;
    public boolean isfbData;

    public FaceBookData(String fbAccessToken,String fbId, String fbEmail, String fb_fName, String fb_lName, String fb_dob, boolean isfbData, int newNcFlow) {
        this.fbId = fbId;
        this.fbEmail = fbEmail;
        this.fb_fName = fb_fName;
        this.fb_lName = fb_lName;
        this.fb_dob = fb_dob;
        this.isfbData = isfbData;
        this.newNcFlow = newNcFlow;
        this.fbAccessToken = fbAccessToken;
    }

    /**
     * Reads must follow writeToParcel's order exactly: five strings, the flag byte, the int, then
     * the access token last, even though the public constructor takes the token first. Reordering
     * either side shifts every later field.
     */
    private FaceBookData(Parcel in) {
        fbId = in.readString();
        fbEmail = in.readString();
        fb_fName = in.readString();
        fb_lName = in.readString();
        fb_dob = in.readString();
        // The boolean travels as a byte: 1 for true, 0 for false.
        isfbData = in.readByte() != 0;
        newNcFlow = in.readInt();
        fbAccessToken = in.readString();
    }

    public static final Creator<FaceBookData> CREATOR = new Creator<FaceBookData>() {
        @Override
        public FaceBookData createFromParcel(Parcel in) {
            return new FaceBookData(in);
        }

        @Override
        public FaceBookData[] newArray(int size) {
            return new FaceBookData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fbId);
        parcel.writeString(fbEmail);
        parcel.writeString(fb_fName);
        parcel.writeString(fb_lName);
        parcel.writeString(fb_dob);
        parcel.writeByte((byte) (isfbData ? 1 : 0));
        parcel.writeInt(newNcFlow);
        parcel.writeString(fbAccessToken);
    }
}
