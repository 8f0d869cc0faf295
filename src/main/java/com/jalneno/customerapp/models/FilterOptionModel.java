/*
 * Describes one filter option as an icon resource id, a display label and a filter name, and can
 * travel in a Parcel. Its getters swap in defaults for unset values and store them back into the
 * fields.
 */
package com.jalneno.customerapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalneno.customerapp.R;

public class FilterOptionModel implements Parcelable {

    private int filterIcon;
    private String displayName;
    private String filterName;

    /**
     * Reads the icon, display name and filter name in the order writeToParcel writes them, so the
     * two must change together.
     */
    public FilterOptionModel(Parcel in) {
        filterIcon = in.readInt();
        displayName = in.readString();
        filterName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(filterIcon);
        dest.writeString(displayName);
        dest.writeString(filterName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterOptionModel> CREATOR = new Creator<FilterOptionModel>() {
        @Override
        public FilterOptionModel createFromParcel(Parcel in) {
            return new FilterOptionModel(in);
        }

        @Override
        public FilterOptionModel[] newArray(int size) {
            return new FilterOptionModel[size];
        }
    };

    public FilterOptionModel(int filterIcon, String displayName, String filterName) {
        this.filterIcon = filterIcon;
        this.displayName = displayName;
        this.filterName = filterName;
    }

    public int getFilterIcon() {
        // An icon id of 0 becomes the launcher mipmap and is kept in the field, so later calls and
        // writeToParcel use that id.
        if (filterIcon == 0) {
            filterIcon = R.mipmap.ic_launcher;
        }
        return filterIcon;
    }

    public String getFilterName() {
        // Null becomes an empty string and is stored back. getDisplayName does the same, so
        // neither getter returns null.
        if (filterName == null) {
            filterName = "";
        }
        return filterName;
    }

    public String getDisplayName() {
        if (displayName == null) {
            displayName = "";
        }
        return displayName;
    }

}
