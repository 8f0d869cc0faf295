/*
 * Holds one page of a psychic listing and can be passed between Android components as a
 * Parcelable. It carries availability and filter counters, paging state, a sort value and the
 * page's result entries. The constructor that reads a Parcel and writeToParcel must handle the
 * same fields in the same order, and that order differs from the declaration order. CREATOR hands
 * each incoming Parcel to that constructor. Each entry is a plain Serializable record of status,
 * pricing, queue and profile fields.
 */
package com.jalneno.customerapp.models.response_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * The Parcel write and read cover the scalar counters followed by the results list, whose entries
 * travel as Serializable values.
 */
public class FevPsychicListResponseModel implements Parcelable {

    public int totalPsychicsAvailable;
    public int totalPsychicsOnCall;
    public int filterPsychicsAvailable;
    public int filterPsychicsOnCall;
    public boolean hasNextPage;
    public boolean hasPrevPage;
    public int totalCount;
    public int totalPages;
    public int totalPastItemCount;
    public int currentPageCount;
    public int currentPageSize;
    public int currentPageIndex;
    public int sort;
    public int discountPsychicsCount;
    public int vipPsychicsCount;
    public int totalPsychicsOffline;
    public int filterPsychicsOffline;
    public boolean custHasFavPsychics;
    public List<ResultsBean> results;

    /**
     * Reads values in exactly the order writeToParcel wrote them. Parcel data has no field names,
     * so adding, removing or reordering a field on one side without the other shifts every later
     * value. Booleans come back from single bytes, and any nonzero byte means true.
     */
    protected FevPsychicListResponseModel(Parcel in) {
        totalPsychicsAvailable = in.readInt();
        totalPsychicsOnCall = in.readInt();
        filterPsychicsAvailable = in.readInt();
        filterPsychicsOnCall = in.readInt();
        custHasFavPsychics = in.readByte() != 0;
        sort = in.readInt();
        discountPsychicsCount = in.readInt();
        vipPsychicsCount = in.readInt();
        totalPsychicsOffline = in.readInt();
        filterPsychicsOffline = in.readInt();
        currentPageSize = in.readInt();
        currentPageCount = in.readInt();
        currentPageIndex = in.readInt();
        hasPrevPage = in.readByte() != 0;
        hasNextPage = in.readByte() != 0;
        totalCount = in.readInt();
        totalPages = in.readInt();
        totalPastItemCount = in.readInt();
        // Uses the ResultsBean class loader so the Serializable entries can be resolved when read
        // back. A null list written by writeList comes back as null here.
        results = in.readArrayList(ResultsBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: the platform uses it to rebuild instances and typed
     * arrays when unmarshalling.
     */
    public static final Creator<FevPsychicListResponseModel> CREATOR = new Creator<FevPsychicListResponseModel>() {
        @Override
        public FevPsychicListResponseModel createFromParcel(Parcel in) {
            return new FevPsychicListResponseModel(in);
        }

        @Override
        public FevPsychicListResponseModel[] newArray(int size) {
            return new FevPsychicListResponseModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them; flags is not consulted.
     * Each boolean goes out as one byte, 1 for true and 0 for false, so hasPrevPage true followed
     * by hasNextPage false writes 1 then 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPsychicsAvailable);
        dest.writeInt(totalPsychicsOnCall);
        dest.writeInt(filterPsychicsAvailable);
        dest.writeInt(filterPsychicsOnCall);
        dest.writeByte((byte) (custHasFavPsychics ? 1 : 0));
        dest.writeInt(sort);
        dest.writeInt(discountPsychicsCount);
        dest.writeInt(vipPsychicsCount);
        dest.writeInt(totalPsychicsOffline);
        dest.writeInt(filterPsychicsOffline);
        dest.writeInt(currentPageSize);
        dest.writeInt(currentPageCount);
        dest.writeInt(currentPageIndex);
        dest.writeByte((byte) (hasPrevPage ? 1 : 0));
        dest.writeByte((byte) (hasNextPage ? 1 : 0));
        dest.writeInt(totalCount);
        dest.writeInt(totalPages);
        dest.writeInt(totalPastItemCount);
        // Written last to match the read order; entries must stay Serializable for this write to
        // succeed.
        dest.writeList(results);
    }

    /**
     * Serializable rather than Parcelable, so its fields travel by Java serialization inside the
     * parent Parcel. A field added here is carried without touching the parent's read or write
     * code.
     */
    public static class ResultsBean implements Serializable {

        public boolean isPsychicAvailable;
        public boolean isDeactivated;
        public boolean isElitePsychic;
        public boolean isStaffPick;
        public boolean isNewPsychic;
        public boolean isRisingStar;
        public boolean isVIPPsychic;
        public boolean isRankedPsychic;
        public boolean isFavorite;
        public int extId;
        public String ucpTopicNames;
        public float basePrice;
        public float customerPrice;
        public String lastPictureUpdateDateTime;
        public boolean isChatEnabled;
        public String chatStatus;
        public String chatStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public int estimatedWaitTime;
        public int customerPlaceInQueue;
        public String lineName;
        public String lineStatus;
        public String lineStatusDisplay;
        public List<String> images;
        public boolean optOutChatNotifications;
        public String cellPhoneCountry;
        public boolean isQueueFull;
        public int totalReadings;
        public boolean isQueueEmpty;
        public int onBreakMinutes;
        public boolean onHiatus;
        public String onHiatusReturnDate;
        public int peopleInQueue;
        public String mobileNumber;
        public int serviceStartYear;
        public int totalAppointment;
        public String prtAppEnabled;
        public int groupId;
        public float overallScore;
        public String style;
        public String skills;
        public String tools;
        public String specialities;
        public String usp;
        public String alternateNames;
        public String psychicVideoURL;
        public boolean isCustomerPick;
        /**
         * The test and offline-message flags default to false when nothing sets them.
         */
        public boolean isTestPsychic=false;
        public boolean isOfflineMessageBlocked=false;
        public boolean isChatOnly;
        public boolean isDirectMessageEnabled;
        public boolean gender;
        public int responses;
    }
}
