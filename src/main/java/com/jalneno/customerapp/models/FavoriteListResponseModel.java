/*
 * Carries one page of a favorites listing: result entries, total and filtered counts of available,
 * on-call and offline entries, a sort code and paging state. It is Parcelable, but the Parcel
 * round trip copies only the scalar counters and flags. The results list is never written, so an
 * instance rebuilt through CREATOR has results null. writeToParcel and the Parcel constructor
 * share one fixed field order.
 */
package com.jalneno.customerapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FavoriteListResponseModel implements Parcelable {
    /**
     * Skipped by writeToParcel and by the Parcel constructor, so it is null after
     * createFromParcel.
     */
    public List<ResultsBean> results;
    public int totalPsychicsAvailable;
    public int totalPsychicsOnCall;
    public int filterPsychicsAvailable;
    public int filterPsychicsOnCall;
    public boolean custHasFavPsychics;
    public int sort;
    public int discountPsychicsCount;
    public int vipPsychicsCount;
    public int totalPsychicsOffline;
    public int filterPsychicsOffline;
    public int currentPageSize;
    public int currentPageCount;
    public int currentPageIndex;
    public boolean hasPrevPage;
    public boolean hasNextPage;
    public int totalCount;
    public int totalPages;
    public int totalPastItemCount;

    /**
     * Parcelable factory. createFromParcel delegates to the protected Parcel constructor, and
     * newArray only allocates an empty typed array.
     */
    public static final Creator<FavoriteListResponseModel> CREATOR = new Creator<FavoriteListResponseModel>() {
        @Override
        public FavoriteListResponseModel createFromParcel(Parcel in) {
            return new FavoriteListResponseModel(in);
        }

        @Override
        public FavoriteListResponseModel[] newArray(int size) {
            return new FavoriteListResponseModel[size];
        }
    };

    /**
     * Reads 15 ints and 3 booleans in exactly the order writeToParcel writes them. Changing one
     * side alone shifts every later read; for example, swapping sort and discountPsychicsCount
     * here would give each field the other's value.
     */
    protected FavoriteListResponseModel(Parcel in) {
        totalPsychicsAvailable = in.readInt();
        totalPsychicsOnCall = in.readInt();
        filterPsychicsAvailable = in.readInt();
        filterPsychicsOnCall = in.readInt();
        // Booleans travel as a single byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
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
    }

    /**
     * The flags argument is ignored. Any field added here must be read at the same position in the
     * Parcel constructor.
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
    }

    @Override
    public int describeContents() {
        // Zero because only ints and bytes are written, with no file descriptors.
        return 0;
    }

    /**
     * One listed entry with badges, availability and queue figures, prices, status strings and an
     * image list. It has no Parcel support of its own.
     */
    public static class ResultsBean {
        public boolean isFavorite;
        public boolean isCustomerPick;
        public boolean isElitePsychic;
        public boolean isNewPsychic;
        public boolean isRankedPsychic;
        public boolean isStaffPick;
        public boolean isRisingStar;
        public boolean isVIPPsychic;
        public boolean isPsychicAvailable;
        public boolean isDeactivated;
        public boolean isChatEnabled;
        public boolean isDirectMessageEnabled;
        public int totalReadings;
        public int totalAppointment;
        public int serviceStartYear;
        public int groupId;
        public int extId;
        public int responses;
        public float basePrice;
        public float customerPrice;
        public float overallScore;
        public int estimatedWaitTime;
        public int peopleInQueue;
        public int customerPlaceInQueue;
        public int onBreakMinutes;
        public String lastPictureUpdateDateTime;
        public String tools;
        public String specialities;
        public String skills;
        public String style;
        public String cellPhoneCountry;
        public String mobileNumber;
        public String prtAppEnabled;
        public String ucpTopicNames;
        public String alternateNames;
        public String usp;
        public String lineStatus;
        public String lineStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public String chatStatus;
        public String chatStatusDisplay;
        public String lineName;
        public String psychicVideoURL;
        /**
         * Not initialized here, so it is null until assigned.
         */
        public List<String> images;
        public boolean optOutChatNotifications;
        public boolean isOfflineMessageBlocked = false;
        public boolean isQueueEmpty;
        public boolean isQueueFull;
    }
}
