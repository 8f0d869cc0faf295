/*
 * Carries one page of past readings: paging counters on the outer class and a list of Result
 * entries, each holding the Psychic it was with. Result and Psychic implement Parcelable, so a
 * single entry can be passed between Android components. writeToParcel flattens the fields into a
 * Parcel, and the protected Parcel constructor, reached through CREATOR, reads them back. Result
 * writes its Psychic with writeParcelable, so unmarshalling a Result makes a nested call to
 * Psychic's Parcel constructor. The outer page class is not Parcelable and has no behaviour.
 */
package com.jalneno.customerapp.models.response_model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

public class PastReadingResponseModel {
    /**
     * Starts as null rather than an empty list, so code that reads it before it is filled must
     * check for null.
     */
    public List<Result> results = null;
    public int totalPastItemCount;
    public int totalPages;
    public int currentPageIndex;
    public int currentPageSize;
    public int currentPageCount;
    public int totalCount;
    public boolean hasPrevPage;
    public boolean hasNextPage;
    public int pastReadingPromptType;
    public int testimonialEligibleReadingMins;

    /**
     * One reading entry whose parcel layout is positional. writeToParcel and the Parcel
     * constructor must list the same fields in the same order, with matching write and read
     * methods, or every later field is read from the wrong bytes.
     */
    public static class Result implements Parcelable {
        public int id;
        public String date;
        public String type;
        public Psychic psychic;
        public String phoneNumber;
        public int durationInMinutes;
        public String callDirection;
        public String readingHistory;
        public int testimonialId;
        public int custFeedback;
        public boolean prtApp;
        /**
         * Not written by writeToParcel, so a Result recreated from a Parcel always has this as
         * false.
         */
        public boolean ishowPromot;
        public String commitedFromDate;
        public String commitedToDate;
        public String commitedFromDateString;
        public String commitedToDateString;
        public int customerAppointmentID;
        public String channelSid;
        public String testimonialDateTime;
        public boolean archive;
        public float starRating;
        public float dollarsUsed;
        public int sortOrder;
        public int estimatedWaitTime;
        public int readingNoteStatus;

        /**
         * Android looks up this static field by the name CREATOR to rebuild Result objects.
         * createFromParcel delegates to the protected constructor, and newArray supplies typed
         * arrays when an array of results is unmarshalled.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {

            @Override
            public Result createFromParcel(Parcel in) {
                return new Result(in);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero tells Android the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Most Result fields use the bare typed writers (writeInt, writeString, writeFloat),
            // which store no type tag, so the reader must use the matching typed readers at the
            // same positions.
            parcel.writeInt(id);
            parcel.writeString(date);
            parcel.writeString(type);
            // writeParcelable records the Psychic's class name before its fields, so the reader
            // can locate CREATOR. A null psychic is written as a null marker and read back as
            // null. The flags argument is passed through unchanged.
            parcel.writeParcelable(psychic, i);
            parcel.writeString(phoneNumber);
            parcel.writeInt(durationInMinutes);
            parcel.writeString(callDirection);
            parcel.writeString(readingHistory);
            parcel.writeInt(testimonialId);
            parcel.writeInt(custFeedback);
            // writeValue stores a type tag before the value, unlike the bare writeInt calls around
            // it. The reader must call readValue at this same position to consume both the tag and
            // the value.
            parcel.writeValue(prtApp);
            parcel.writeString(commitedFromDate);
            parcel.writeString(commitedToDate);
            parcel.writeString(commitedFromDateString);
            parcel.writeString(commitedToDateString);
            parcel.writeInt(customerAppointmentID);
            parcel.writeString(channelSid);
            parcel.writeString(testimonialDateTime);
            parcel.writeValue(archive);
            parcel.writeFloat(starRating);
            parcel.writeFloat(dollarsUsed);
            parcel.writeInt(sortOrder);
            parcel.writeInt(estimatedWaitTime);
            parcel.writeInt(readingNoteStatus);
        }

        /**
         * Leaves every field at its default value. This sits alongside the Parcel constructor so
         * that an empty Result can still be created and filled field by field.
         */
        public Result() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. Because it is protected,
         * code outside the package and subclasses can reach it only through CREATOR.
         */
        protected Result(Parcel in) {
            this.id = in.readInt();
            this.date = in.readString();
            this.type = in.readString();
            // Passes Psychic's class loader so readParcelable can resolve the Psychic class named
            // in the parcel and its CREATOR.
            this.psychic = in.readParcelable(Psychic.class.getClassLoader());
            this.phoneNumber = in.readString();
            this.durationInMinutes = in.readInt();
            this.callDirection = in.readString();
            this.readingHistory = in.readString();
            this.testimonialId = in.readInt();
            this.custFeedback = in.readInt();
            // boolean.class is a primitive type whose getClassLoader returns null, so readValue
            // falls back to its default loader. It returns a Boolean, which the cast then unboxes.
            this.prtApp = (boolean) in.readValue(boolean.class.getClassLoader());
            this.commitedFromDate = in.readString();
            this.commitedToDate = in.readString();
            this.commitedFromDateString = in.readString();
            this.commitedToDateString = in.readString();
            this.customerAppointmentID = in.readInt();
            this.channelSid = in.readString();
            this.testimonialDateTime = in.readString();
            this.archive = (boolean) in.readValue(boolean.class.getClassLoader());
            this.starRating = in.readFloat();
            this.dollarsUsed = in.readFloat();
            this.sortOrder = in.readInt();
            this.estimatedWaitTime = in.readInt();
            this.readingNoteStatus = in.readInt();
        }

    }

    /**
     * A profile and availability snapshot of the psychic attached to a reading. Like Result, its
     * parcel layout is positional, but nearly every primitive here goes through writeValue. Each
     * one therefore costs a type tag plus the value, and must be read back with readValue and a
     * cast.
     */
    public static class Psychic implements Parcelable {
        public int extId;
        public String lineName;
        public int groupId;
        public String usp;
        public float basePrice;
        public boolean isCustomerPick;
        public boolean isStaffPick;
        public boolean isRisingStar;
        public float customerPrice;
        public String lineStatus;
        public String lineStatusDisplay;
        public String chatStatus;
        public String chatStatusDisplay;
        public String messageStatus;
        public String messageStatusDisplay;
        public int onBreakMinutes;
        public int peopleInQueue;
        public int estimatedWaitTime;
        public boolean isPsychicAvailable;
        public boolean isQueueEmpty;
        public boolean isQueueFull;
        public boolean talk;
        /**
         * Written with writeStringList and rebuilt as an ArrayList; a null list stays null after
         * the round trip.
         */
        public List<String> images = null;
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
        public int communicationPlatformID;
        public int groupQualityScore;
        public double rankingScore;
        public int secondSaleCount;
        public int newCustFlatRate;
        public boolean psychicAlertsLock;
        public int psychicAlertID;
        public int psychicAlertType;
        public boolean psychicAlertSent;
        public int totalFreeMinutes;
        public String psychicVideoURL;
        public boolean isDirectMessageEnabled;
        public int customerPlaceInQueue;
        /**
         * These three flags start false when a Psychic is built empty, and the Parcel constructor
         * overwrites them when one is unmarshalled.
         */
        public boolean isNewPsychic = false;
        public boolean isElitePsychic = false;
        public boolean isTestPsychic = false;
        public boolean isNoteExists;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by readParcelable inside Result's Parcel constructor, and by any direct
         * unmarshalling of a Psychic.
         */
        public static final Parcelable.Creator<Psychic> CREATOR = new Parcelable.Creator<Psychic>() {

            @Override
            public Psychic createFromParcel(Parcel in) {
                return new Psychic(in);
            }

            @Override
            public Psychic[] newArray(int size) {
                return new Psychic[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Any exception while writing is caught and logged, and the method then returns
            // normally. The parcel holds only the fields written before the failure.
            try {
                parcel.writeValue(extId);
                parcel.writeString(lineName);
                parcel.writeValue(groupId);
                parcel.writeString(usp);
                parcel.writeValue(basePrice);
                parcel.writeValue(isCustomerPick);
                parcel.writeValue(isStaffPick);
                parcel.writeValue(isRisingStar);
                parcel.writeValue(customerPrice);
                parcel.writeString(lineStatus);
                parcel.writeString(lineStatusDisplay);
                parcel.writeString(chatStatus);
                parcel.writeString(chatStatusDisplay);
                parcel.writeString(messageStatus);
                parcel.writeString(messageStatusDisplay);
                parcel.writeValue(onBreakMinutes);
                parcel.writeValue(peopleInQueue);
                parcel.writeValue(estimatedWaitTime);
                parcel.writeValue(isPsychicAvailable);
                parcel.writeValue(isQueueEmpty);
                parcel.writeValue(isQueueFull);
                parcel.writeValue(talk);
                parcel.writeStringList(images);
                parcel.writeString(tools);
                parcel.writeString(skills);
                parcel.writeString(specialities);
                parcel.writeString(style);
                parcel.writeValue(serviceStartYear);
                parcel.writeValue(totalReadings);
                parcel.writeString(alternateNames);
                parcel.writeString(ucpTopicNames);
                parcel.writeValue(totalAppointment);
                parcel.writeString(prtAppEnabled);
                parcel.writeValue(isRankedPsychic);
                parcel.writeValue(isVIPPsychic);
                parcel.writeValue(isChatEnabled);
                parcel.writeValue(isDeactivated);
                parcel.writeString(cellPhoneCountry);
                parcel.writeString(mobileNumber);
                parcel.writeValue(optOutChatNotifications);
                parcel.writeString(lastPictureUpdateDateTime);
                parcel.writeString(psychicAppEnabled);
                parcel.writeValue(isFavorite);
                parcel.writeValue(onHiatus);
                parcel.writeString(onHiatusReturnDate);
                parcel.writeValue(overallScore);
                parcel.writeValue(responses);
                parcel.writeValue(communicationPlatformID);
                parcel.writeValue(groupQualityScore);
                // A double goes in tagged as a Double, so the matching read casts the returned
                // value to double.
                parcel.writeValue(rankingScore);
                parcel.writeValue(secondSaleCount);
                parcel.writeValue(newCustFlatRate);
                parcel.writeValue(psychicAlertsLock);
                parcel.writeValue(psychicAlertID);
                parcel.writeValue(psychicAlertType);
                parcel.writeValue(psychicAlertSent);
                parcel.writeValue(totalFreeMinutes);
                parcel.writeString(psychicVideoURL);
                parcel.writeValue(isNewPsychic);
                parcel.writeValue(isElitePsychic);
                parcel.writeValue(isTestPsychic);
                // This is the last field written. isDirectMessageEnabled and customerPlaceInQueue
                // are not included, so they come back as false and 0 after unmarshalling.
                parcel.writeValue(isNoteExists);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("writeToParcel", ex.toString());
            }
        }

        public Psychic() {
        }

        /**
         * Mirrors writeToParcel field for field. Each (int), (float) or (boolean) cast unboxes the
         * Integer, Float or Boolean that readValue returns. A value written with a different type
         * at that position would throw ClassCastException here.
         */
        protected Psychic(Parcel in) {
            // If any read throws, the remaining fields keep their defaults and the half-filled
            // object is still returned, with the exception only logged.
            try {
                this.extId = (int) in.readValue(int.class.getClassLoader());
                this.lineName = in.readString();
                this.groupId = (int) in.readValue(int.class.getClassLoader());
                this.usp = in.readString();
                this.basePrice = (float) in.readValue(float.class.getClassLoader());
                this.isCustomerPick = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isStaffPick = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isRisingStar = (boolean) in.readValue(boolean.class.getClassLoader());
                this.customerPrice = (float) in.readValue(float.class.getClassLoader());
                this.lineStatus = in.readString();
                this.lineStatusDisplay = in.readString();
                this.chatStatus = in.readString();
                this.chatStatusDisplay = in.readString();
                this.messageStatus = in.readString();
                this.messageStatusDisplay = in.readString();
                this.onBreakMinutes = (int) in.readValue(int.class.getClassLoader());
                this.peopleInQueue = (int) in.readValue(int.class.getClassLoader());
                this.estimatedWaitTime = (int) in.readValue(int.class.getClassLoader());
                this.isPsychicAvailable = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isQueueEmpty = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isQueueFull = (boolean) in.readValue(boolean.class.getClassLoader());
                this.talk = (boolean) in.readValue(boolean.class.getClassLoader());
                // createStringArrayList returns null when writeStringList was given a null list,
                // and an ArrayList otherwise.
                this.images = in.createStringArrayList();
                this.tools = in.readString();
                this.skills = in.readString();
                this.specialities = in.readString();
                this.style = in.readString();
                this.serviceStartYear = (int) in.readValue(int.class.getClassLoader());
                this.totalReadings = (int) in.readValue(int.class.getClassLoader());
                this.alternateNames = in.readString();
                this.ucpTopicNames = in.readString();
                this.totalAppointment = (int) in.readValue(int.class.getClassLoader());
                this.prtAppEnabled = in.readString();
                this.isRankedPsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isVIPPsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isChatEnabled = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isDeactivated = (boolean) in.readValue(boolean.class.getClassLoader());
                this.cellPhoneCountry = in.readString();
                this.mobileNumber = in.readString();
                this.optOutChatNotifications = (boolean) in.readValue(boolean.class.getClassLoader());
                this.lastPictureUpdateDateTime = in.readString();
                this.psychicAppEnabled = in.readString();
                this.isFavorite = (boolean) in.readValue(boolean.class.getClassLoader());
                this.onHiatus = (boolean) in.readValue(boolean.class.getClassLoader());
                this.onHiatusReturnDate = in.readString();
                // overallScore was written as a Float, so readValue returns a Float and the cast
                // unboxes it. The loader argument plays no part for primitive tags, so passing
                // double's loader has no effect.
                this.overallScore = (float) in.readValue(double.class.getClassLoader());
                this.responses = (int) in.readValue(int.class.getClassLoader());
                this.communicationPlatformID = (int) in.readValue(int.class.getClassLoader());
                this.groupQualityScore = (int) in.readValue(int.class.getClassLoader());
                this.rankingScore = (double) in.readValue(double.class.getClassLoader());
                this.secondSaleCount = (int) in.readValue(int.class.getClassLoader());
                this.newCustFlatRate = (int) in.readValue(int.class.getClassLoader());
                this.psychicAlertsLock = (boolean) in.readValue(boolean.class.getClassLoader());
                this.psychicAlertID = (int) in.readValue(int.class.getClassLoader());
                this.psychicAlertType = (int) in.readValue(int.class.getClassLoader());
                this.psychicAlertSent = (boolean) in.readValue(boolean.class.getClassLoader());
                this.totalFreeMinutes = (int) in.readValue(int.class.getClassLoader());
                this.psychicVideoURL = in.readString();
                this.isNewPsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isElitePsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isTestPsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                this.isNoteExists = (boolean) in.readValue(boolean.class.getClassLoader());
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("writeToParcel", ex.toString());
            }

        }

    }
}
