/*
 * Carries one page of a psychic listing: entries, total and filtered counts of available, on-call
 * and offline psychics, discount and VIP counts, a sort code and paging state. It is Parcelable,
 * but the Parcel round trip keeps only those scalar counters and flags. The results list is never
 * written, so an instance rebuilt through CREATOR has results null. Each entry is Serializable
 * instead, so single entries can be written with Java serialization.
 */
package com.jalneno.customerapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalneno.customerapp.models.response_model.GetTestimonialResponseModel;

import java.io.Serializable;
import java.util.List;

public class PsychicListResponseModel implements Parcelable {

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
     * Not parcelled, so it holds no entries after createFromParcel.
     */
    public List<ResultsBean> results;


    /**
     * Reads 15 ints and 3 booleans in exactly the order writeToParcel writes them. Moving one
     * read, for example putting totalPages before totalCount, swaps those two values on the
     * receiving side.
     */
    protected PsychicListResponseModel(Parcel in) {
        totalPsychicsAvailable = in.readInt();
        totalPsychicsOnCall = in.readInt();
        filterPsychicsAvailable = in.readInt();
        filterPsychicsOnCall = in.readInt();
        // A boolean is one byte, written as 1 or 0, and any nonzero byte reads as true.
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

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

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

    /**
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * empty typed array.
     */
    public static final Creator<PsychicListResponseModel> CREATOR = new Creator<PsychicListResponseModel>() {
        @Override
        public PsychicListResponseModel createFromParcel(Parcel in) {
            return new PsychicListResponseModel(in);
        }

        @Override
        public PsychicListResponseModel[] newArray(int size) {
            return new PsychicListResponseModel[size];
        }
    };

    /**
     * One listed psychic: profile text, queue and status values, prices, badge flags, images and
     * an attached testimonial. Java serialization writes every non-transient field, including
     * testimonial. When testimonial is non-null, its type must be Serializable too, or writeObject
     * throws NotSerializableException.
     */
    public static class ResultsBean implements Serializable {

        public String ucpTopicNames;
        public String skills;
        public String style;
        public String tools;
        public String alternateNames;
        public String specialities;
        public String usp;
        public String chatStatus;
        public int peopleInQueue;
        public int estimatedWaitTime;
        public int customerPlaceInQueue;
        public String chatStatusDisplay;
        public String lineStatus;
        public String lineStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public float customerPrice;
        public float basePrice;
        public int groupId;
        public float overallScore;
        public int chatPlatformID;
        public boolean isRisingStar;
        public boolean isCustomerPick;
        public boolean isVIPPsychic;
        public boolean isNewPsychic;
        public boolean isStaffPick;
        public String lineName;
        public String onHiatusReturnDate;
        public boolean onHiatus;
        public boolean isDeactivated;
        public boolean isChatEnabled;
        public boolean optOutChatNotifications;
        public boolean isDirectMessageEnabled;
        /**
         * An int here, but a String in PsychicBioResponseModel.
         */
        public int responses;
        public String psychicVideoURL;
        public boolean isElitePsychic;
        public String lastPictureUpdateDateTime;
        public boolean isRankedPsychic;
        public int totalReadings;
        public int totalAppointment;
        public int serviceStartYear;
        public String cellPhoneCountry;
        public String mobileNumber;
        /**
         * An int here, while PsychicBioResponseModel holds extId as a String, so converting
         * between them needs parsing or formatting.
         */
        public int extId;
        public String prtAppEnabled;
        public int onBreakMinutes;
        public boolean gender;
        public boolean isFavorite;
        public boolean isQueueFull;
        public boolean isQueueEmpty;
        public boolean isChatOnly;
        public boolean isPsychicAvailable;
        public List<String> images;
        /**
         * Nested testimonial for this entry, null unless assigned.
         */
        public GetTestimonialResponseModel.Results testimonial;
        public boolean isExpandTool;

        public boolean isTestPsychic = false;
        //used to know if psychic/user has a note on respective user/psychic
        public boolean isNoteExists;
        public boolean isOfflineMessageBlocked = false;

    }
}
