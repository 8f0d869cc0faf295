/*
 * Holds a list of recent-reading entries, each carrying a nested psychic record, and lets both
 * nested types travel through an Android Parcel. PsychicRecentReading writes its own scalar
 * fields, then hands its Psychic to writeParcelable, which calls Psychic.writeToParcel. Reading
 * runs the same path backwards through the two CREATOR objects and their protected constructors.
 * Each constructor must read exactly the sequence its writeToParcel writes, so adding, removing or
 * retyping a field means changing both methods at the same position. The outer class is not
 * Parcelable itself and has no serialization code; it only holds the list.
 */
package com.jalneno.customerapp.models.response_model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PsychicsRecentReadingsResponseModel {

    /**
     * Public and mutable, and null until something assigns it.
     */
    public ArrayList<PsychicRecentReading> psychicNotificationsPsychicList;

    /**
     * Static nested class, so instances need no enclosing
     * PsychicsRecentReadingsResponseModel.
     */
    public static class PsychicRecentReading implements Parcelable
    {

        /**
         * Declaration order has no effect on the parcel layout; the constructor and writeToParcel
         * fix that order, and there pcComId comes before extId.
         */
        public int extId;
        public int pcComId;
        public int latestCallRecId;
        public String latestReadingDateTime;
        public String notificationStatus;
        public boolean clientNotificationsEnabled;
        /**
         * May be null: writeParcelable records a null marker for it and readParcelable then
         * returns null, so a missing psychic survives a round trip.
         */
        public Psychic psychic;

        /**
         * Rebuilds an entry by reading three ints, two strings, the nested Psychic and one flag
         * byte, in the exact order writeToParcel wrote them. Any mismatch in order or kind shifts
         * every later read onto the wrong bytes. Being protected, it is reached from outside the
         * package through CREATOR.
         */
        protected PsychicRecentReading(Parcel in) {
            pcComId = in.readInt();
            extId = in.readInt();
            latestCallRecId = in.readInt();
            latestReadingDateTime = in.readString();
            notificationStatus = in.readString();
            // The class loader lets readParcelable resolve the Psychic class name stored by
            // writeParcelable and find its CREATOR field.
            psychic = in.readParcelable(Psychic.class.getClassLoader());
            // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
            clientNotificationsEnabled = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(pcComId);
            dest.writeInt(extId);
            dest.writeInt(latestCallRecId);
            dest.writeString(latestReadingDateTime);
            dest.writeString(notificationStatus);
            // Stores the Psychic class name followed by whatever Psychic.writeToParcel writes,
            // passing the same flags through.
            dest.writeParcelable(psychic, flags);
            // The boolean goes as a single byte, 1 for true and 0 for false, which the constructor
            // decodes with its != 0 test.
            dest.writeByte((byte) (clientNotificationsEnabled ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // Zero because neither type holds file descriptors, so no special content flags are
            // reported.
            return 0;
        }

        /**
         * Android looks up this static field by name to rebuild instances. createFromParcel
         * forwards to the protected constructor, and newArray builds typed arrays when arrays or
         * lists of entries are read.
         */
        public static final Parcelable.Creator<PsychicRecentReading> CREATOR = new Parcelable.Creator<PsychicRecentReading>() {
            @Override
            public PsychicRecentReading createFromParcel(Parcel in) {
                return new PsychicRecentReading(in);
            }

            @Override
            public PsychicRecentReading[] newArray(int size) {
                return new PsychicRecentReading[size];
            }
        };
    }

    /**
     * Psychic record that can be built empty through the public constructor or rebuilt from a
     * parcel. Most scalars are stored with writeValue, which puts a type tag before each boxed
     * value, so each read has to cast back to the same primitive kind that was written.
     */
    public static class Psychic implements Parcelable
    {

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
         * Starts null. writeStringList stores a null list as a -1 length, and
         * createStringArrayList returns null for it, so null survives a round trip.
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

        /**
         * These three initializers matter for the empty constructor. The parcel constructor
         * overwrites them with the stored values unless an earlier read throws.
         */
        public boolean isNewPsychic = false;

        public boolean isElitePsychic = false;

        public boolean isTestPsychic = false;

        public int customerPlaceInQueue;

        public boolean isNoteExists;

        public boolean isDirectMessageEnabled;

        /**
         * Leaves every field at its Java default or initializer, for callers that fill the public
         * fields directly.
         */
        public Psychic() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them. readValue returns the
         * boxed object stored under its type tag, and each cast unboxes it. The loader argument
         * only matters for Parcelable or Serializable values, not for these boxed primitives. If
         * any read throws, the exception is printed and logged, the remaining reads are skipped,
         * and those fields keep their defaults.
         */
        protected Psychic(Parcel in) {
            try {
                extId = (int) in.readValue(int.class.getClassLoader());
                lineName = in.readString();
                groupId = (int) in.readValue(int.class.getClassLoader());
                usp = in.readString();
                basePrice = (float) in.readValue(float.class.getClassLoader());
                isCustomerPick = (boolean) in.readValue(boolean.class.getClassLoader());
                isStaffPick = (boolean) in.readValue(boolean.class.getClassLoader());
                isRisingStar = (boolean) in.readValue(boolean.class.getClassLoader());
                customerPrice = (float) in.readValue(float.class.getClassLoader());
                lineStatus = in.readString();
                lineStatusDisplay = in.readString();
                chatStatus = in.readString();
                chatStatusDisplay = in.readString();
                messageStatus = in.readString();
                messageStatusDisplay = in.readString();
                onBreakMinutes = (int) in.readValue(int.class.getClassLoader());
                peopleInQueue = (int) in.readValue(int.class.getClassLoader());
                estimatedWaitTime = (int) in.readValue(int.class.getClassLoader());
                isPsychicAvailable = (boolean) in.readValue(boolean.class.getClassLoader());
                isQueueEmpty = (boolean) in.readValue(boolean.class.getClassLoader());
                isQueueFull = (boolean) in.readValue(boolean.class.getClassLoader());
                talk = (boolean) in.readValue(boolean.class.getClassLoader());
                // Paired with writeStringList at the same position in writeToParcel.
                images = in.createStringArrayList();
                tools = in.readString();
                skills = in.readString();
                specialities = in.readString();
                style = in.readString();
                serviceStartYear = (int) in.readValue(int.class.getClassLoader());
                totalReadings = (int) in.readValue(int.class.getClassLoader());
                alternateNames = in.readString();
                ucpTopicNames = in.readString();
                totalAppointment = (int) in.readValue(int.class.getClassLoader());
                prtAppEnabled = in.readString();
                isRankedPsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                isVIPPsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                isChatEnabled = (boolean) in.readValue(boolean.class.getClassLoader());
                isDeactivated = (boolean) in.readValue(boolean.class.getClassLoader());
                cellPhoneCountry = in.readString();
                mobileNumber = in.readString();
                optOutChatNotifications = (boolean) in.readValue(boolean.class.getClassLoader());
                lastPictureUpdateDateTime = in.readString();
                psychicAppEnabled = in.readString();
                isFavorite = (boolean) in.readValue(boolean.class.getClassLoader());
                onHiatus = (boolean) in.readValue(boolean.class.getClassLoader());
                onHiatusReturnDate = in.readString();
                // writeToParcel tagged overallScore as a Float because the field is a float, so
                // the (float) cast unboxes it whatever loader is passed.
                overallScore = (float) in.readValue(double.class.getClassLoader());
                responses = (int) in.readValue(int.class.getClassLoader());
                communicationPlatformID = (int) in.readValue(int.class.getClassLoader());
                groupQualityScore = (int) in.readValue(int.class.getClassLoader());
                // rankingScore is a double, so it was tagged as a Double and must be read back as
                // one.
                rankingScore = (double) in.readValue(double.class.getClassLoader());
                secondSaleCount = (int) in.readValue(int.class.getClassLoader());
                newCustFlatRate = (int) in.readValue(int.class.getClassLoader());
                psychicAlertsLock = (boolean) in.readValue(boolean.class.getClassLoader());
                psychicAlertID = (int) in.readValue(int.class.getClassLoader());
                psychicAlertType = (int) in.readValue(int.class.getClassLoader());
                psychicAlertSent = (boolean) in.readValue(boolean.class.getClassLoader());
                totalFreeMinutes = (int) in.readValue(int.class.getClassLoader());
                psychicVideoURL = in.readString();
                isNewPsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                isElitePsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                isTestPsychic = (boolean) in.readValue(boolean.class.getClassLoader());
                // isNoteExists comes before customerPlaceInQueue both here and in writeToParcel,
                // the reverse of their declaration order; the two methods must keep agreeing.
                isNoteExists = (boolean) in.readValue(boolean.class.getClassLoader());
                customerPlaceInQueue = (int) in.readValue(int.class.getClassLoader());
                isDirectMessageEnabled = (boolean) in.readValue(boolean.class.getClassLoader());
            }catch (Exception e)
            {
                // Reached on any exception from the reads, for example a ClassCastException when a
                // stored tag does not match the cast. Construction still returns an object whose
                // unread fields hold defaults.
                e.printStackTrace();
                Log.e("writeToParcel", e.toString());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes each field in the fixed order the parcel constructor reads. writeValue
            // autoboxes ints, floats, doubles and booleans and tags each one, while strings and
            // the image list use their dedicated calls.
            try {
                dest.writeValue(extId);
                dest.writeString(lineName);
                dest.writeValue(groupId);
                dest.writeString(usp);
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
                // A null images list is written as a -1 length marker.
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
                // overallScore is a float field, so it is boxed and tagged as a Float.
                dest.writeValue(overallScore);
                dest.writeValue(responses);
                dest.writeValue(communicationPlatformID);
                dest.writeValue(groupQualityScore);
                // rankingScore is a double, so it is boxed and tagged as a Double, matching the
                // constructor's cast.
                dest.writeValue(rankingScore);
                dest.writeValue(secondSaleCount);
                dest.writeValue(newCustFlatRate);
                dest.writeValue(psychicAlertsLock);
                dest.writeValue(psychicAlertID);
                dest.writeValue(psychicAlertType);
                dest.writeValue(psychicAlertSent);
                dest.writeValue(totalFreeMinutes);
                dest.writeString(psychicVideoURL);
                dest.writeValue(isNewPsychic);
                dest.writeValue(isElitePsychic);
                dest.writeValue(isTestPsychic);
                dest.writeValue(isNoteExists);
                dest.writeValue(customerPlaceInQueue);
                dest.writeValue(isDirectMessageEnabled);
            }catch (Exception e)
            {
                // If a write throws, it is logged here and the parcel keeps only the values
                // written before the failure.
                e.printStackTrace();
                Log.e("writeToParcel", e.toString());
            }
        }

        /**
         * Used by readParcelable in PsychicRecentReading to rebuild the nested record, as well as
         * by any direct read of a Psychic.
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
    }

}
