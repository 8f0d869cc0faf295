/*
 * Parcelable carrier for Google sign-in details (id, email, full and split names, photo URL,
 * birthday, identity token and authorization code) plus a boolean flag and an int, so they can
 * travel between Android components.
 */
package com.jalneno.customerapp.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleData implements Parcelable {
    public String id,
            email,
            name,
            fName,
            lName,
            photoUrl,birthdayDate,
            identityToken,
    authorizationCode;
    public int newNcFlow;
    public boolean isgoogleData;

    public GoogleData(String id, String email, String name, String fName,String lName, String photoUrl, String birthdayDate,String identityToken,String authorizationCode, boolean isgoogleData, int newNcFlow) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.fName = fName;
        this.lName = lName;
        this.photoUrl = photoUrl;
        this.birthdayDate = birthdayDate;
        this.identityToken = identityToken;
        this.authorizationCode = authorizationCode;
        this.isgoogleData = isgoogleData;
        this.newNcFlow = newNcFlow;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: nine strings, then the flag
     * byte, then newNcFlow. A new field must go at the same position in both methods, or every
     * later value is read from the wrong slot.
     */
    private GoogleData(Parcel in) {
        id = in.readString();
        email = in.readString();
        name = in.readString();
        fName = in.readString();
        lName = in.readString();
        photoUrl = in.readString();
        birthdayDate = in.readString();
        identityToken = in.readString();
        authorizationCode = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        isgoogleData = in.readByte() != 0;
        newNcFlow = in.readInt();
    }

    public static final Creator<GoogleData> CREATOR = new Creator<GoogleData>() {
        @Override
        public GoogleData createFromParcel(Parcel in) {
            return new GoogleData(in);
        }

        @Override
        public GoogleData[] newArray(int size) {
            return new GoogleData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(email);
        parcel.writeString(name);
        parcel.writeString(fName);
        parcel.writeString(lName);
        parcel.writeString(photoUrl);
        parcel.writeString(birthdayDate);
        parcel.writeString(identityToken);
        parcel.writeString(authorizationCode);
        parcel.writeByte((byte) (isgoogleData ? 1 : 0));
        parcel.writeInt(newNcFlow);
    }
}
