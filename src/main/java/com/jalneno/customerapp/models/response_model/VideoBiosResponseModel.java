/*
 * Holds one page of psychic listings as public fields: counts of available, on-call and offline
 * psychics, filter counts, a sort value, paging data, and a results list of ResultsBean entries.
 * The outer class implements Parcelable so it can be written to and read back from an Android
 * Parcel, while ResultsBean implements Serializable instead. Only the scalar header fields go into
 * a parcel. writeToParcel and the Parcel constructor handle the same eighteen values in the same
 * order, and CREATOR rebuilds the object by calling that constructor.
 */
package com.jalneno.customerapp.models.response_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class VideoBiosResponseModel implements Parcelable {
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
     * Not written to the parcel, so a copy rebuilt by createFromParcel has this field null and
     * must be checked before use.
     */
    public List<ResultsBean> results;

    /**
     * Static nested, so entries exist without an outer object. Serializable requires every field
     * value to be serializable too, so the runtime type of the images list decides whether
     * serialization succeeds.
     */
    public static class ResultsBean implements Serializable {
        public int groupId;
        public int extId;
        public float basePrice;
        public String lineName;
        public int peopleInQueue;
        public int estimatedWaitTime;
        public int customerPlaceInQueue;
        public boolean isElitePsychic;
        public boolean isVIPPsychic;
        public boolean isChatEnabled;
        public String chatStatus;
        public String lineStatus;
        public boolean isFavorite;
        public boolean isNewPsychic;
        public float customerPrice;
        public String mobileNumber;
        public String cellPhoneCountry;
        public String alternateNames;
        public boolean isStaffPick;
        public int totalReadings;
        public int totalAppointment;
        public String tools;
        public String psychicVideoURL;
        public String prtAppEnabled;
        public String specialities;
        public String style;
        public String usp;
        public String skills;
        public int onBreakMinutes;
        public float overallScore;
        public boolean isCustomerPick;
        public boolean gender;
        public int responses;
        public boolean isChatOnly;
        public boolean isRankedPsychic;
        public int serviceStartYear;
        public List<String> images;
        public String lastPictureUpdateDateTime;
        public boolean isDeactivated;
        public boolean isDirectMessageEnabled;
        public String messageStatus;
        public boolean isQueueFull;
        public boolean isQueueEmpty;
        public String lineStatusDisplay;
        public String chatStatusDisplay;
        public String messageStatusDisplay;
        public boolean optOutChatNotifications;
        public boolean onHiatus;
        public String onHiatusReturnDate;
        public boolean isRisingStar;
        /**
         * These explicit false defaults match Java's own, so the two flags are true only when
         * something sets them.
         */
        public boolean isOfflineMessageBlocked = false;
        public boolean isTestPsychic = false;
        public boolean isPsychicAvailable;
        public String ucpTopicNames;

        /**
         * The getters below return fields unchanged with no copying; getImages hands back the
         * stored list itself, so changes made through it change this entry.
         */
        public float getBasePrice() {
            return basePrice;
        }

        public String getChatStatus() {
            return chatStatus;
        }

        public int getCustomerPlaceInQueue() {
            return customerPlaceInQueue;
        }

        public float getCustomerPrice() {
            return customerPrice;
        }

        public int getEstimatedWaitTime() {
            return estimatedWaitTime;
        }

        public int getExtId() {
            return extId;
        }

        public int getGroupId() {
            return groupId;
        }

        public List<String> getImages() {
            return images;
        }

        public String getLineName() {
            return lineName;
        }

        public String getLineStatus() {
            return lineStatus;
        }

        public String getMessageStatus() {
            return messageStatus;
        }

        public String getMessageStatusDisplay() {
            return messageStatusDisplay;
        }

        public int getOnBreakMinutes() {
            return onBreakMinutes;
        }

        public String getOnHiatusReturnDate() {
            return onHiatusReturnDate;
        }

        public float getOverallScore() {
            return overallScore;
        }

        public int getPeopleInQueue() {
            return peopleInQueue;
        }

        public String getPsychicVideoURL() {
            return psychicVideoURL;
        }

        public int getResponses() {
            return responses;
        }

        public int getServiceStartYear() {
            return serviceStartYear;
        }

        public String getSkills() {
            return skills;
        }

        public String getSpecialities() {
            return specialities;
        }

        public String getStyle() {
            return style;
        }

        public String getTools() {
            return tools;
        }

        public int getTotalReadings() {
            return totalReadings;
        }

        public String getUsp() {
            return usp;
        }

        /**
         * Boolean getters keep the isIs prefix built from the field names; renaming one changes
         * the name every caller must use.
         */
        public boolean isIsChatEnabled() {
            return isChatEnabled;
        }

        public boolean isIsChatOnly() {
            return isChatOnly;
        }

        public boolean isIsCustomerPick() {
            return isCustomerPick;
        }

        public boolean isIsDirectMessageEnabled() {
            return isDirectMessageEnabled;
        }

        public boolean isIsElitePsychic() {
            return isElitePsychic;
        }

        public boolean isIsFavorite() {
            return isFavorite;
        }

        public boolean isIsNewPsychic() {
            return isNewPsychic;
        }

        public boolean isIsOfflineMessageBlocked() {
            return isOfflineMessageBlocked;
        }

        public boolean isIsQueueEmpty() {
            return isQueueEmpty;
        }

        public boolean isIsQueueFull() {
            return isQueueFull;
        }

        public boolean isIsRisingStar() {
            return isRisingStar;
        }

        public boolean isIsStaffPick() {
            return isStaffPick;
        }

        public boolean isOnHiatus() {
            return onHiatus;
        }
    }

    /**
     * Rebuilds the header fields from a parcel. Each read must match writeToParcel's write at the
     * same position, because a Parcel has no field names and one step out of order shifts every
     * later value. Declaring this constructor also removes Java's implicit no-argument one.
     */
    protected VideoBiosResponseModel(Parcel in) {
        totalPsychicsAvailable = in.readInt();
        totalPsychicsOnCall = in.readInt();
        filterPsychicsAvailable = in.readInt();
        filterPsychicsOnCall = in.readInt();
        // Booleans travel as a single byte: any non-zero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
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
     * Writes the eighteen header values in the fixed order the Parcel constructor reads them, so
     * adding a field means adding it at the same position in both methods. The flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPsychicsAvailable);
        dest.writeInt(totalPsychicsOnCall);
        dest.writeInt(filterPsychicsAvailable);
        dest.writeInt(filterPsychicsOnCall);
        // true is written as 1 and false as 0; the constructor's != 0 test turns the byte back
        // into a boolean.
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
     * Returns 0 because the parcel holds only ints and bytes, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild parcelled objects.
     * createFromParcel delegates to the protected constructor, which reads the values in
     * writeToParcel's order.
     */
    public static final Creator<VideoBiosResponseModel> CREATOR = new Creator<VideoBiosResponseModel>() {
        @Override
        public VideoBiosResponseModel createFromParcel(Parcel in) {
            return new VideoBiosResponseModel(in);
        }

        @Override
        public VideoBiosResponseModel[] newArray(int size) {
            return new VideoBiosResponseModel[size];
        }
    };
}
