/*
 * Holds one page of most-recent results, each pairing an id, date and read count with a psychic
 * summary. Result and Psychic implement Android's Parcelable so single items can be passed in an
 * Intent or Bundle. Each writeToParcel and its matching protected constructor must handle the same
 * fields in the same order with matching write and read calls, because a Parcel stores values by
 * position, not by name. The outer class is not Parcelable, so the paging fields never travel in a
 * parcel.
 */
package com.jalneno.customerapp.models.response_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MostRecentResponseModel {

    /**
     * Null until assigned, so check it before iterating; the paging fields below place this list
     * within the full set.
     */
    public List<Result> results = null;
    public boolean hasNextPage;
    public boolean hasPrevPage;
    public int currentPageIndex;
    public int currentPageSize;
    public int currentPageCount;
    public int totalPages;
    public int totalCount;
    public int totalPastItemCount;

    /**
     * Static nested class, so it can be created and parcelled without an enclosing
     * MostRecentResponseModel.
     */
    public static class Result implements Parcelable {

        public int id;
        public String date;
        public Psychic psychic;
        public int mostReadCount;

        /**
         * Android finds this public static CREATOR field by name when rebuilding a Result from a
         * Parcel, so it must keep this name and stay public static final.
         */
        public final static Creator<Result> CREATOR = new Creator<Result>() {


            public Result createFromParcel(Parcel in) {
                // Delegates to the protected Parcel constructor, which reads fields in the order
                // writeToParcel wrote them.
                return new Result(in);
            }

            public Result[] newArray(int size) {
                // Returns an array of the requested length with every slot null.
                return (new Result[size]);
            }

        }
                ;

        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Writes id, date, mostReadCount, then psychic, and the Parcel constructor reads the same
         * four in the same order. Adding a field means adding it at the same position in both.
         */
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue boxes the int to an Integer and tags its type, which lets readValue
            // return an Integer for the cast in the constructor.
            dest.writeValue(id);
            dest.writeString(date);
            dest.writeValue(mostReadCount);
            // Writes the psychic's class name before its fields, so readParcelable can find
            // Psychic.CREATOR through the class loader passed to it.
            dest.writeParcelable(psychic, flags);
        }

        /**
         * Leaves every field at its default, so date and psychic stay null and the counts stay
         * zero until assigned.
         */
        public Result() {
        }

        protected Result(Parcel in) {
            // The Integer cast then unboxes into the int field. If the value at this position were
            // not an Integer, for example after the write order changes, the cast throws
            // ClassCastException.
            this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.date = in.readString();
            this.mostReadCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
            // Read last because psychic was written last.
            this.psychic = ((Psychic) in.readParcelable(Psychic.class.getClassLoader()));
        }

    }
    /**
     * Static nested class holding a psychic summary. Its fields are declared both before and after
     * the methods, and writeToParcel and the Parcel constructor cover them in one shared order
     * that differs from declaration order.
     */
    public static class Psychic implements Parcelable {


        public int extId;
        public String lineName;
        public int customerPlaceInQueue;
        public int groupId;
        public float basePrice;
        public boolean isElitePsychic;
        public boolean isCustomerPick;
        public boolean isNewPsychic;
        public float customerPrice;
        public String usp;


        /**
         * Same role as Result.CREATOR; it is also reached through readParcelable inside Result's
         * constructor.
         */
        public final static Creator<Psychic> CREATOR = new Creator<Psychic>() {


            public Psychic createFromParcel(Parcel in) {
                return new Psychic(in);
            }

            public Psychic[] newArray(int size) {
                return (new Psychic[size]);
            }

        }
                ;

        public int describeContents() {
            return 0;
        }

        /**
         * groupId is written before customerPlaceInQueue although it is declared after it, and the
         * constructor follows this written order, not the declaration order.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(extId);
            dest.writeString(lineName);
            dest.writeValue(groupId);
            dest.writeValue(customerPlaceInQueue);
            dest.writeString(usp);
            // Floats go through writeValue as a boxed Float and are read back with a (float) cast.
            dest.writeValue(basePrice);
            dest.writeValue(isCustomerPick);
            dest.writeValue(isStaffPick);
            dest.writeValue(isRisingStar);
            dest.writeValue(customerPrice);
            dest.writeString(lineStatus);
            dest.writeString(lineStatusDisplay);
            dest.writeString(chatStatus);
            dest.writeString(chatStatusDisplay);
            dest.writeString(messageStatus);
            dest.writeString(messageStatusDisplay);
            dest.writeValue(onBreakMinutes);
            dest.writeValue(peopleInQueue);
            dest.writeValue(estimatedWaitTime);
            dest.writeValue(isPsychicAvailable);
            dest.writeValue(isQueueEmpty);
            dest.writeValue(isQueueFull);
            dest.writeValue(talk);
            // Pairs with createStringArrayList in the constructor, which rebuilds the strings in
            // the same order.
            dest.writeStringList(images);
            dest.writeString(tools);
            dest.writeString(skills);
            dest.writeString(specialities);
            dest.writeString(style);
            dest.writeValue(serviceStartYear);
            dest.writeValue(totalReadings);
            dest.writeString(alternateNames);
            dest.writeString(ucpTopicNames);
            dest.writeValue(totalAppointment);
            dest.writeString(prtAppEnabled);
            dest.writeValue(isRankedPsychic);
            dest.writeValue(isVIPPsychic);
            dest.writeValue(isChatEnabled);
            dest.writeValue(isDeactivated);
            dest.writeString(cellPhoneCountry);
            dest.writeString(mobileNumber);
            dest.writeValue(optOutChatNotifications);
            dest.writeString(lastPictureUpdateDateTime);
            dest.writeString(psychicAppEnabled);
            dest.writeValue(isFavorite);
            dest.writeValue(onHiatus);
            dest.writeString(onHiatusReturnDate);
            dest.writeValue(isNewPsychic);
            dest.writeValue(isElitePsychic);
            dest.writeValue(overallScore);
            dest.writeValue(responses);
            dest.writeValue(isDirectMessageEnabled);
            // Last field in the parcel. Fields declared below but never written are reset to
            // their defaults after unparcelling.
            dest.writeValue(isChatOnly);
        }

        /**
         * Leaves strings and images null and numbers and flags at zero or false until assigned.
         */
        public Psychic() {
        }

        /**
         * Mirrors writeToParcel call for call. For example, the sixteenth value read is
         * messageStatusDisplay because it was the sixteenth written, after extId, lineName,
         * groupId, customerPlaceInQueue, usp, the price and pick values, and the other five status
         * strings.
         */
        protected Psychic(Parcel in) {
            this.extId = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.lineName = in.readString();
            this.groupId = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.customerPlaceInQueue = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.usp = in.readString();
            // Casting the Object to float checks that it is a Float and unboxes it, so a value of
            // another boxed type at this position throws ClassCastException.
            this.basePrice = ((float) in.readValue((Float.class.getClassLoader())));
            this.isCustomerPick = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.isStaffPick = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.isRisingStar = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.customerPrice = ((float) in.readValue((Float.class.getClassLoader())));
            this.lineStatus = in.readString();
            this.lineStatusDisplay = in.readString();
            this.chatStatus = in.readString();
            this.chatStatusDisplay = in.readString();
            this.messageStatus = in.readString();
            this.messageStatusDisplay = in.readString();
            this.onBreakMinutes = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.peopleInQueue = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.estimatedWaitTime = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.isPsychicAvailable = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.isQueueEmpty = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.isQueueFull = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.talk = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            // Rebuilds images as a new ArrayList from the list written by writeStringList.
            this.images = in.createStringArrayList();
            this.tools = in.readString();
            this.skills = in.readString();
            this.specialities = in.readString();
            this.style = in.readString();
            this.serviceStartYear = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.totalReadings = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.alternateNames = in.readString();
            this.ucpTopicNames = in.readString();
            this.totalAppointment = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.prtAppEnabled = in.readString();
            this.isRankedPsychic = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.isVIPPsychic = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.isChatEnabled = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.isDeactivated = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.cellPhoneCountry = in.readString();
            this.mobileNumber = in.readString();
            this.optOutChatNotifications = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.lastPictureUpdateDateTime = in.readString();
            this.psychicAppEnabled = in.readString();
            this.isFavorite = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.onHiatus = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.onHiatusReturnDate = in.readString();
            this.isNewPsychic = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.isElitePsychic = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            this.overallScore = ((float) in.readValue((Float.class.getClassLoader())));
            this.responses = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.isDirectMessageEnabled = ((boolean) in.readValue((Boolean.class.getClassLoader())));
            // Matches the final writeValue(isChatOnly), so reading ends where writing stopped.
            this.isChatOnly = ((boolean) in.readValue((Boolean.class.getClassLoader())));
        }

        /**
         * Fields declared after the methods still belong to the parcel. Each is written and read
         * at its place in writeToParcel, not at this spot.
         */
        public String lineStatus;
        public String lineStatusDisplay;
        public String chatStatus;
        public String chatStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public int peopleInQueue;
        public int onBreakMinutes;
        public List<String> images = null;
        public boolean isPsychicAvailable;
        public boolean isQueueFull;
        public boolean isQueueEmpty;
        public boolean talk;
        public String tools;
        public String skills;
        public String specialities;
        public String style;
        public int serviceStartYear;
        public int totalReadings;
        public String alternateNames;
        public String ucpTopicNames;
        public int totalAppointment;
        public String prtAppEnabled;

        public boolean isRankedPsychic;
        public boolean isVIPPsychic;
        public boolean isChatEnabled;
        public boolean isDeactivated;

        public String cellPhoneCountry;
        public String mobileNumber;
        public boolean optOutChatNotifications;
        public String lastPictureUpdateDateTime;
        public String psychicAppEnabled;
        public boolean isFavorite;
        public boolean onHiatus;
        public String onHiatusReturnDate;
        public float overallScore;
        public int responses;
        public boolean isChatOnly;
        public boolean isDirectMessageEnabled;
        public boolean isRisingStar;
        public boolean isStaffPick;
        public int estimatedWaitTime;
    }

}
