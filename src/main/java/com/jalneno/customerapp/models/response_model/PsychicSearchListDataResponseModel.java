/*
 * Wraps a list of psychic search entries, each an id and a name, so the list can pass through an
 * Android Parcel. The outer writeToParcel writes every entry through its own writeToParcel by way
 * of writeTypedList. The constructor rebuilds the entries in the same order through
 * SearchData.CREATOR.
 */
package com.jalneno.customerapp.models.response_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PsychicSearchListDataResponseModel implements Parcelable{
    public List<SearchData> data = null;

    protected PsychicSearchListDataResponseModel(Parcel in) {
        // A null list written by writeTypedList comes back as null rather than as an empty list.
        data = in.createTypedArrayList(SearchData.CREATOR);
    }

    public static final Creator<PsychicSearchListDataResponseModel> CREATOR = new Creator<PsychicSearchListDataResponseModel>() {
        @Override
        public PsychicSearchListDataResponseModel createFromParcel(Parcel in) {
            return new PsychicSearchListDataResponseModel(in);
        }

        @Override
        public PsychicSearchListDataResponseModel[] newArray(int size) {
            return new PsychicSearchListDataResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    public static class SearchData implements Parcelable{

        public int psychicExtID;
        public String psychicName;

        /**
         * Reads the id and then the name, the same order writeToParcel writes them.
         */
        protected SearchData(Parcel in) {
            psychicExtID = in.readInt();
            psychicName = in.readString();
        }

        public static final Creator<SearchData> CREATOR = new Creator<SearchData>() {
            @Override
            public SearchData createFromParcel(Parcel in) {
                return new SearchData(in);
            }

            @Override
            public SearchData[] newArray(int size) {
                return new SearchData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(psychicExtID);
            dest.writeString(psychicName);
        }
    }
}
