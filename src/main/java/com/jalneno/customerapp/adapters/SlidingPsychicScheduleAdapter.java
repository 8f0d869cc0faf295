/*
 * Builds one ViewPager page per day of a psychic's schedule. Each page shows that day's call
 * availability, a spinner of open appointment times and up to two booked appointments with cancel
 * buttons. When the user touches the spinner and picks a time, a new customer is sent to account
 * setup; anyone else gets a customer-detail check and then a booking request, which opens the
 * confirmation screen or shows a dialog chosen by the server's error code. Cancel buttons ask for
 * confirmation, send a cancellation and, on a "true" reply, let the owning PsychicBioFragment
 * reload appointments. The view fields are overwritten by each instantiateItem call, so they point
 * at the page built last, while each page's listeners capture their own position.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AppointmentConfirmActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomSpinner;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.PsychicBioFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.AddAppointementRequestModel;
import com.jalneno.customerapp.models.request_model.cancelCustomerAppointmentForUpcomingPsychicRequestModel;
import com.jalneno.customerapp.models.response_model.AddAppointmentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicAppointmentResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddAppointementRequest;
import com.jalneno.customerapp.requests.cancelCustomerCallbackForUpcomingPsychicRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AutoReloadExceedLimitPopUp;
import com.jalneno.customerapp.utils.CustomDialogClass;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.DateUtils;
import com.jalneno.customerapp.utils.GetPackageType;
import com.jalneno.customerapp.utils.InsufficientFund;
import com.jalneno.customerapp.utils.IntEnum;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SlidingPsychicScheduleAdapter extends PagerAdapter {

    /**
     * Each entry is one page; its date, forCalls, forAppointments and forBookedAppointments drive
     * that page. The constructor replaces this initializer with the caller's list reference.
     */
    private List<PsychicAppointmentResponseModel.PsychicSchedule> psychicSchedules = new ArrayList<>();
    private Context context;
    private SimpleDateFormat sdf;
    /**
     * Calendar set to the moment of construction. In the code here it is only ever advanced, by
     * the date-label loop in instantiateItem, and is never reset.
     */
    private Calendar c;
    /**
     * These hold the views of the page built last; every instantiateItem call reassigns them.
     */
    private TextView tv_currentDate, tv_apoinmentDatefirst, tv_appointmenttime1, cancel_appointemnt1, tv_appointmenttime2, cancel_appointemnt2, tv_appointment_alert;
    private TextView tv_appointmentleft;
    /**
     * Written by getCalendar, which returns it; it keeps its previous value if no case matches.
     */
    private int dayNum;
    private String day;
    private String month;
    private String year;
    private RelativeLayout layout_bookedappointemnt2, layoutBookedappointemnt1;
    /**
     * AppointmentDate is the raw JSON start string of the slot last picked in the spinner. It is
     * saved to preferences and passed on to AddApoinment.
     */
    private String AppointmentDate, psyName, psyExtnId;
    private boolean isFav;
    private float psyRate;
    private String psychic_favorite;
    /**
     * Set true by any touch on the spinner and cleared once a selection has been handled.
     * Selections that happen without a touch, such as the one from setSelection(0), therefore
     * never book.
     */
    private boolean isSpinnerClickable;
    RelativeLayout layoutBookappointment;
    CustomSpinner spinnerBookappointment;
    private AddAppointementRequestModel addAppointementRequestModel;
    private PsychicBioFragment mPsychicBioFragment;
    private View viewEndlessBios;
    /**
     * Assigned only in ncUser and passed to the phone-number dialog when a booking needs a mobile
     * number.
     */
    private String PsylineStatus;
    private SharedPreference sharedPreference;
    private PsychicBioResponseModel psychicBioResponseModel;
    /**
     * Filled once, at construction, by getCurrentDate.
     */
    String currentDateTime;
    private PsychicPriceEvents psychicPriceEvents;
    public MixPanelEventHandling mixPanelEventHandling;
    private ProgressBarHandler progressBarHandler;
    private NmoAlertPopUp nmoAlertPopUp;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private String timezoneID;
    /**
     * AddApoinment parses this with Integer.parseInt, so it must hold a decimal integer or a
     * NumberFormatException is thrown. It is also forwarded to the confirmation screen.
     */
    String extIds;

    public SlidingPsychicScheduleAdapter(PsychicBioFragment psychicBioFragment, Context context, List<PsychicAppointmentResponseModel.PsychicSchedule> psychicSchedules,
                                         PsychicBioResponseModel psychicBioResponseModel, String aExtId) {
        this.context = context;
        this.psychicSchedules = psychicSchedules;
        mPsychicBioFragment = psychicBioFragment;
        c = Calendar.getInstance();
        // getCalendar reads c's own day of week and returns the number Calendar already uses for
        // that day. So this sets DAY_OF_WEEK to the value it already holds, and c must exist
        // before the call.
        c.set(Calendar.DAY_OF_WEEK, getCalendar());
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        progressBarHandler = new ProgressBarHandler(context);
        this.psychicBioResponseModel = psychicBioResponseModel;
        sharedPreference = new SharedPreference(context);
        psychicPriceEvents = new PsychicPriceEvents(context);
        mixPanelEventHandling = new MixPanelEventHandling();
        // Both helpers receive the context cast to Activity; a context that is not an Activity
        // throws ClassCastException here.
        nmoAlertPopUp = new NmoAlertPopUp((Activity) context);
        customerGetDetailAPI = new CustomerGetDetailAPI((Activity) context);
        extIds=aExtId;
        getCurrentDate();
    }

    @Override
    public int getCount() {
        // One page per schedule entry, so the pager asks only for positions 0 to size - 1.
        return psychicSchedules.size();

    }

    /**
     * Reading ID of the booked appointment most recently confirmed for cancellation.
     */
    int appointmentId;
    /**
     * elapsedRealtime of the last touch that passed the debounce; starting at 0 lets the first
     * touch through.
     */
    long mLastClickTime = 0;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the finished page is added to the container explicitly at
        // the end of this method.
        View itemView = mLayoutInflater.inflate(R.layout.slider_psychic_schedule_update, container, false);

        // From here on, the adapter-wide view fields refer to this page's views.
        tv_currentDate = itemView.findViewById(R.id.tv_currentDate);
        tv_apoinmentDatefirst = itemView.findViewById(R.id.tv_apoinmentDatefirst);
        tv_appointmentleft = itemView.findViewById(R.id.tv_appointmentleft);
        layoutBookappointment = itemView.findViewById(R.id.linearlayout_bookappointment);
        tv_appointment_alert = itemView.findViewById(R.id.tv_appointment_alert);
        spinnerBookappointment = itemView.findViewById(R.id.spinner_bookappointment);

        layoutBookedappointemnt1 = itemView.findViewById(R.id.layout_bookedappointemnt1);
        tv_appointmenttime1 = itemView.findViewById(R.id.tv_appointmenttime1);
        cancel_appointemnt1 = itemView.findViewById(R.id.cancel_appointemnt1);

        layout_bookedappointemnt2 = itemView.findViewById(R.id.layout_bookedappointemnt2);
        tv_appointmenttime2 = itemView.findViewById(R.id.tv_appointmenttime2);
        cancel_appointemnt2 = itemView.findViewById(R.id.cancel_appointemnt2);

        viewEndlessBios = itemView.findViewById(R.id.schedule_bios_endliness_two);

        spinnerBookappointment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This is set before the debounce check, so even a touch that arrives within a
                // second of the previous one still lets the following selection book.
                isSpinnerClickable = true;
                // A touch within 1000 ms of the last counted one skips the analytics event. For
                // example, touches at 5000 and 5600 ms log one event, and a third touch at 6100 ms
                // logs again.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return false;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // A null video URL counts as no video; any non-null URL, even an empty one, counts
                // as having one.
                boolean hasVideo = psychicBioResponseModel.psychicVideoURL == null ? false : true;
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);
                mixpanelGlobalEvents.Button_Tapped(psychicBioResponseModel, MixPanelDataFields.ScreenName.PsychicBio.toString(),
                        MixPanelDataFields.ButtonText.makeappointment.toString(), MixPanelDataFields.ButtonType.dropdown.toString(),
                        MixPanelDataFields.ScreenName.PsychicBio.toString(),
                        "", "" + hasVideo);
                // Returning false leaves the touch to the spinner, so its dropdown still opens.
                return false;
            }
        });

        spinnerBookappointment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int i, long id) {
                // Index 0 is the prompt item that setAppointmentData puts first, so i - 1 maps
                // back into forAppointments. For example, i = 2 picks forAppointments.get(1).
                if (i != 0 && isSpinnerClickable) {
                    AppointmentDate = psychicSchedules.get(position).forAppointments.get(i - 1).start;
                    sharedPreference.setAppointmentDate(AppointmentDate);
                    // The picked slot's start and page position are stored in preferences before
                    // any network call is made.
                    sharedPreference.setAppointmentPosition(position);

                    Bundle mixpanelBundle = new Bundle();
                    mixpanelBundle.putString("eventMessage", "Appt_CTA_Clicked");
                    mixpanelBundle.putString("CTA_type", "button");
                    mixpanelBundle.putString("CTA_text", "Make Appointments");
                    mixpanelBundle.putString("psychic_name", psychicBioResponseModel.lineName);
                    mixpanelBundle.putString("psychic_id", psychicBioResponseModel.extId);
                    // The rate comes from the price helper, using the psychic's group, base price
                    // and customer price.
                    mixpanelBundle.putString("psychic_rate", psychicPriceEvents.getPrice(
                            psychicBioResponseModel.groupId, psychicBioResponseModel.basePrice, psychicBioResponseModel.customerPrice));
                    if (psychicBioResponseModel.isFavorite)
                        mixpanelBundle.putString("psychic_favorite", "Yes");
                    else
                        mixpanelBundle.putString("psychic_favorite", "No");


                    // Customer groups 0 and 16 are logged as new customers and sent to account
                    // setup instead of booking here.
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                        mixpanelBundle.putString("funding_status", "new customer");
                        Logs.newMixpanelEvent(context, mixpanelBundle);
                        ncUser(psychicBioResponseModel);
                    } else {
                        // If the app already knows the user is NMO, the alert is shown without
                        // asking the server.
                        if (TwilioApplication.isNmo) {
                            nmoAlertPopUp.alertShow();

                        } else
                            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                @Override
                                public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                    // An NMO flag in the fresh customer detail also stops the
                                    // booking, after showing the alert.
                                    if (paySettingResponseModel.nmo) {
                                        nmoAlertPopUp.alertShow();
                                        return;
                                    }

                                    // With no stored user ID nothing further happens: no analytics
                                    // event is sent and no booking is made.
                                    if (!Validation.isEmptyString(AppPreferences.getTokens(context).userId)) {
                                        // The funding status compares the available funds with the
                                        // psychic's customer price.
                                        if (Logs.isFundAvailable(context, psychicBioResponseModel.customerPrice))
                                            mixpanelBundle.putString("funding_status", "funding sufficient");
                                        else
                                            mixpanelBundle.putString("funding_status", "funding insufficient");

                                        Logs.newMixpanelEvent(context, mixpanelBundle);

                                        // Any value other than 1 means there is no mobile number
                                        // on file. The dialog then collects a country code and
                                        // number and books with them; otherwise the stored country
                                        // and phone are used.
                                        if (sharedPreference.getIsMobileAvailable() != 1) {
                                            CustomDialogClass cdd = new CustomDialogClass((Activity) context, PsylineStatus, new CustomDialogClass.OnButtonClick() {
                                                @Override
                                                public void onButtonClick(int index, String Code, String number) {
                                                    AddApoinment(AppointmentDate, position, Code, number);
                                                }
                                            });
                                            cdd.show();
                                        } else {
                                            AddApoinment(AppointmentDate, position, sharedPreference.getCustCountry(), sharedPreference.getCustomerPhoneNumber());
                                        }
                                    }
                                }

                                @Override
                                public void isNmoUser(boolean isNmoUser) {

                                }
                            });


                    }
                    // This is cleared right after dispatch, before any network callback runs, so
                    // later programmatic selections are ignored until the next touch.
                    isSpinnerClickable = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (position < psychicSchedules.size()) {
            String dateStr = psychicSchedules.get(position).date;
            // The schedule's JSON date is reformatted with DateUtils; an empty result blanks the
            // label.
            dateStr = DateUtils.ConvertJsonDateIntoGivenFromat(dateStr, DateUtils.DATE_FORMAT_DDD_MMM_DD);
            if (!TextUtils.isEmpty(dateStr)) {
                tv_currentDate.setText(dateStr);
            } else {
                tv_currentDate.setText("");
            }
        } else {
            // For a position past the list, each pass shows c's date and then moves c one day
            // forward. Position 3 with c on today shows today + 2 and leaves c on today + 3, and
            // because c is never reset, the shift carries over to later calls.
            for (int i = 0; i < position; i++) {
                String dateStr7 = DateUtils.changeDateFormat("yyyy-MM-dd", DateUtils.DATE_FORMAT_DDD_MMM_DD,
                        DateUtils.getDate("yyyy-MM-dd", c.getTime()));
                if (!TextUtils.isEmpty(dateStr7)) {
                    tv_currentDate.setText(dateStr7);
                } else {
                    tv_currentDate.setText("");
                }
                c.add(Calendar.DAY_OF_WEEK, 1);
            }
        }

        // The availability text is filled first, then the spinner and booked rows, all from the
        // same schedule entry.
        setAppointmentDate(position);
        setAppointmentData(position);

        // The position is stored on the page's root view as its tag.
        itemView.setTag(position);
        // The root view is both added to the container and returned as the page key that
        // isViewFromObject compares.
        container.addView(itemView);
        return itemView;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only when the view is the very object instantiateItem returned.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page's root view is removed here; the view fields may still refer to it if it
        // was the page built last.
        container.removeView((View) object);
    }

    /**
     * Turns a wrapped JSON date into local "yyyy-MM-dd HH:mm" text, the form AddApoinment sends as
     * the appointment time.
     */
    public static String ConvertJsonFullDate(String date) {
        Calendar calendar = Calendar.getInstance();
        // This strips the /Date( wrapper and a -0000 suffix, so /Date(0-0000)/ becomes 0. Any
        // other leftover text, such as a different offset, makes Long.valueOf throw
        // NumberFormatException, and a null date throws NullPointerException.
        date = date.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // The milliseconds are shown in the device's default time zone, so the same input gives
        // different text on devices in different zones.
        calendar.setTimeInMillis(Long.valueOf(date));
        return String.valueOf(simpleDateFormat.format(calendar.getTime()));
    }

    public String ConvertJsonDatetoTime(String date) {
        Calendar calendar = Calendar.getInstance();
        date = date.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        // 12-hour clock with an AM/PM marker; 0 ms viewed in UTC gives 12:00 AM in an English
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        calendar.setTimeInMillis(Long.valueOf(date));
        return String.valueOf(simpleDateFormat.format(calendar.getTime()));
    }

    public String ConvertJsonDatetoDay(String date) {
        Calendar calendar = Calendar.getInstance();
        date = date.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        // Full weekday name in the default locale; 0 ms viewed in UTC gives Thursday in English.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        calendar.setTimeInMillis(Long.valueOf(date));
        return String.valueOf(simpleDateFormat.format(calendar.getTime()));
    }


    public String ConvertJsonDate(String date) {
        Calendar calendar = Calendar.getInstance();
        date = date.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        // Two-digit day of the month, such as 01 for 0 ms in UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
        calendar.setTimeInMillis(Long.valueOf(date));
        return String.valueOf(simpleDateFormat.format(calendar.getTime()));
    }


    /**
     * Fills the availability label from forCalls. forCalls is used without a null check, so it
     * must be non-null.
     */
    private void setAppointmentDate(int pos) {
        StringBuilder appointmentDates = new StringBuilder();
        Log.e("Sizesss","Size="+psychicSchedules.get(pos).forCalls.size());
        for (int i = 0; i < psychicSchedules.get(pos).forCalls.size(); i++) {
            // Each slot adds exactly one line: "start - end" when both ends format to non-empty
            // text, otherwise "Not available". So the line count always equals forCalls.size().
            if (!Validation.isEmptyString(ConvertJsonDatetoTime(psychicSchedules.get(pos).forCalls.get(i).start))
                    && !Validation.isEmptyString(ConvertJsonDatetoTime(psychicSchedules.get(pos).forCalls.get(i).end))) {
                appointmentDates.append(ConvertJsonDatetoTime(psychicSchedules.get(pos).forCalls.get(i).start) +
                        " - " + ConvertJsonDatetoTime(psychicSchedules.get(pos).forCalls.get(i).end));
                appointmentDates.append("\n");
            } else {
                appointmentDates.append("Not available\n");
            }
        }
        String dateCall = appointmentDates.toString();
        tv_apoinmentDatefirst.setText(dateCall);
        // The text is empty only when forCalls is empty, and then the label reads Not available.
        // Otherwise trim drops the final newline; for example, two slots give the header, a blank
        // line and two time lines.
        if (!Validation.isEmptyString(dateCall)) {
            tv_apoinmentDatefirst.setText("Online Availability:" + "\n" + "\n"+dateCall.trim());
        } else {
            tv_apoinmentDatefirst.setText("Not available");
        }
    }

    /**
     * Returns the current day of the week (Sunday = 1 ... Saturday = 7).
     */
    public int getCalendar() {
        // Each case returns the same number Calendar uses for the matched constant; for example,
        // Calendar.MONDAY is 2 and yields 2.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                dayNum = 2;
                break;

            case Calendar.TUESDAY:
                dayNum = 3;
                break;

            case Calendar.WEDNESDAY:
                dayNum = 4;
                break;

            case Calendar.THURSDAY:
                dayNum = 5;
                break;

            case Calendar.FRIDAY:
                dayNum = 6;
                break;

            case Calendar.SATURDAY:
                dayNum = 7;
                break;

            case Calendar.SUNDAY:
                dayNum = 1;
                break;
            // DAY_OF_WEEK is always between 1 and 7, so in practice one of the cases above always
            // matches.
            default:
        }
        return dayNum;

    }

    /**
     * Builds the booking spinner and the booked-appointment rows for one page. forAppointments
     * must be non-null, while a null forBookedAppointments just leaves both booked rows untouched.
     */
    public void setAppointmentData(int pos) {
        // append adds the count after the label text from the layout. Each page is freshly
        // inflated, so the count appears once per page.
        tv_appointmentleft.append(" " + String.valueOf(psychicSchedules.get(pos).forAppointments.size()));
        // With no open slots, both the spinner area and the alert are hidden.
        if (psychicSchedules.get(pos).forAppointments.size() == 0) {
            tv_appointment_alert.setVisibility(View.GONE);
            layoutBookappointment.setVisibility(View.GONE);
        } else {
            tv_appointment_alert.setVisibility(View.GONE);
            layoutBookappointment.setVisibility(View.VISIBLE);
            List<String> dates = new ArrayList<>();
            // The prompt goes first, which is why onItemSelected ignores index 0 and subtracts one
            // from the others.
            dates.add(context.getString(R.string.NSS_tv_MakeAppointment));
            for (int i = 0; i < psychicSchedules.get(pos).forAppointments.size(); i++) {
                // Slots whose start formats to empty text are left out of the spinner.
                if (!Validation.isEmptyString(ConvertJsonDatetoTime(psychicSchedules.get(pos).forAppointments.get(i).start))) {
                    dates.add(ConvertJsonDatetoTime(psychicSchedules.get(pos).forAppointments.get(i).start));
                }
            }
            // item_spinner_appointment draws the closed spinner, and spin_item draws each dropdown
            // row.
            ArrayAdapter<String> datesAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_appointment, dates);
            datesAdapter.setDropDownViewResource(R.layout.spin_item);
            spinnerBookappointment.setAdapter(datesAdapter);
        }

        if (psychicSchedules.get(pos).forBookedAppointments != null) {
            if (psychicSchedules.get(pos).forBookedAppointments.size() > 0) {
                // With exactly two bookings, both rows and the per-day limit alert are shown, and
                // the booking spinner is hidden even if open slots exist.
                if (psychicSchedules.get(pos).forBookedAppointments.size() == 2) {
                    layoutBookedappointemnt1.setVisibility(View.VISIBLE);
                    layout_bookedappointemnt2.setVisibility(View.VISIBLE);
                    viewEndlessBios.setVisibility(View.VISIBLE);
                    tv_appointmenttime1.append(" " + ConvertJsonDatetoTime(psychicSchedules.get(pos).forBookedAppointments.get(0).start));
                    tv_appointmenttime2.append(" " + ConvertJsonDatetoTime(psychicSchedules.get(pos).forBookedAppointments.get(1).start));
                    tv_appointment_alert.setVisibility(View.VISIBLE);
                    layoutBookappointment.setVisibility(View.GONE);
                    tv_appointment_alert.setText(context.getString(R.string.NSS_tv_Limit_perday));
                } else {
                    layoutBookedappointemnt1.setVisibility(View.VISIBLE);
                    viewEndlessBios.setVisibility(View.VISIBLE);
                    tv_appointmenttime1.append(" " + ConvertJsonDatetoTime(psychicSchedules.get(pos).forBookedAppointments.get(0).start));
                }
            }
            // Both cancel listeners are attached whenever the list is non-null, even when it is
            // empty. They read the booking at tap time, using this page's pos.
            cancel_appointemnt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AppDialog((Activity) context).showAlertDialog("", "Are you sure you want to cancel your appointment?", "OK", "Cancel", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                            appointmentId = psychicSchedules.get(pos).forBookedAppointments.get(0).readingID;
                            // The second argument, 0 or 1, tells which booked row was cancelled.
                            cancelAppointment(appointmentId, 0, pos);
                        }
                    }, false);

                }
            });

            cancel_appointemnt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AppDialog((Activity) context).showAlertDialog("", "Are you sure you want to cancel your appointment?", "OK", "Cancel", new ChatFragment.OnAlertOkClick() {
                        @Override
                        public void onClick() {
                            appointmentId = psychicSchedules.get(pos).forBookedAppointments.get(1).readingID;
                            cancelAppointment(appointmentId, 1, pos);
                        }
                    }, false);
                }
            });
        }
    }

    /**
     * Sends a booking for the picked slot, then either opens the confirmation screen or shows the
     * dialog matching the server's error code. The progress indicator shown here is hidden in both
     * callbacks.
     */
    public void AddApoinment(String date, final int position, String countryCode, String phno) {
        progressBarHandler.show();
        // The device's zone ID travels with the local time text below, so the two describe the
        // same instant.
        String timeZoneId = TimeZone.getDefault().getID();
        addAppointementRequestModel = new AddAppointementRequestModel();
        addAppointementRequestModel.CustId = AppPreferences.getTokens(context).userId;
        addAppointementRequestModel.ExtId = Integer.parseInt(extIds);
        addAppointementRequestModel.PhoneNumber = phno;
        addAppointementRequestModel.CountryCode = countryCode;
        // date is the raw JSON slot start, converted to device-local "yyyy-MM-dd HH:mm" text.
        addAppointementRequestModel.AppointmentTime = ConvertJsonFullDate(date);
        addAppointementRequestModel.TimeZoneId = timeZoneId;
        // Every booking made here uses outbound dialing, a duration of 20, the "chat" sale
        // location and an empty client ID.
        addAppointementRequestModel.OutDial = true;
        addAppointementRequestModel.Duration = 20;
        addAppointementRequestModel.SaleLocation = "chat";
        addAppointementRequestModel.ClientID = "";
        AddAppointementRequest.getInstance().send(context, addAppointementRequestModel, new Listener<AddAppointmentResponseModel>() {
            @Override
            public void onSuccess(AddAppointmentResponseModel response) {
                progressBarHandler.hide();
                if (response.success) {
                    // The slot and position saved when the slot was picked are cleared once the
                    // booking succeeds.
                    sharedPreference.setAppointmentDate("");
                    sharedPreference.setAppointmentPosition(0);
                    // The booked page is recorded in the fragment's static pageIndex.
                    PsychicBioFragment.pageIndex = position;
                    Intent appointentintent = new Intent(context, AppointmentConfirmActivity.class);
                    // The psychic model is passed as a JSON string, together with the raw slot
                    // date, the new appointment ID and the extension IDs.
                    appointentintent.putExtra("psychic_details", new Gson().toJson(psychicBioResponseModel));
                    appointentintent.putExtra("appointmentDate", date);
                    appointentintent.putExtra("appointmentId", response.appointmentId);
                    appointentintent.putExtra("extIds",extIds);
                    context.startActivity(appointentintent);
                    psyName = psychicBioResponseModel.lineName;
                    psyExtnId = psychicBioResponseModel.extId;
                    isFav = psychicBioResponseModel.isFavorite;
                    psyRate = psychicBioResponseModel.overallScore;

                    if (isFav)
                        psychic_favorite = "Yes";
                    else
                        psychic_favorite = "No";

                    // autoReloadTransactionResult and its offerName are used without null checks,
                    // so a successful response must carry them. A purchase event is sent only when
                    // the offer name is AUTO CHARGE, in any letter case.
                    if (response.autoReloadTransactionResult.offerName.equalsIgnoreCase("AUTO CHARGE")) {
                        TwilioApplication.get().getKountSessionId();
                        FirebasePurchaseEventDetails purchaseEventDetails = new FirebasePurchaseEventDetails();
                        purchaseEventDetails.setUser_type("ec");
                        purchaseEventDetails.setCurrency(IntEnum.Currency);
                        purchaseEventDetails.setFunds_type(IntEnum.Funds_Type_READING);
                        purchaseEventDetails.setItem_category(IntEnum.Funds_Type_READING);
                        purchaseEventDetails.setItem_id(IntEnum.Item_Id_Reading);
                        purchaseEventDetails.setItem_name(IntEnum.Item_Name_Reading);
                        purchaseEventDetails.setItem_variant(IntEnum.Item_Variant);
                        purchaseEventDetails.setPayment_cta(IntEnum.Payment_CTA_Add_Fund);
                        // String.format with no locale uses the device locale, so the decimal
                        // separator can differ between devices.
                        purchaseEventDetails.setAdded_amount("" + String.format("%.2f", response.autoReloadTransactionResult.amount));
                        purchaseEventDetails.setTransaction_id(String.valueOf(response.autoReloadTransactionResult.transactionId));
                        // The stored balance must parse as a double. With a balance of "10.5" and
                        // a reload of 25, the new amount is "35.50".
                        purchaseEventDetails.setNew_amount("" + String.format("%.2f", Double.parseDouble(sharedPreference.getAccountBalance()) + response.autoReloadTransactionResult.amount));
                        purchaseEventDetails.setPayment_frequency("auto-reload");
                        purchaseEventDetails.setPlatform_type(IntEnum.platform_type);
                        purchaseEventDetails.setPayment_processor(IntEnum.payment_processor);
                        purchaseEventDetails.setLogged_in(IntEnum.Loged_IN);
                        purchaseEventDetails.setPrice("" + String.format("%.2f", response.autoReloadTransactionResult.amount));
                        // Payment ID 1 maps to credit card, 2 to PayPal, and any other value to an
                        // empty string.
                        purchaseEventDetails.setPayment_type(sharedPreference.getPaymentID() == 1 ? "credit card" : sharedPreference.getPaymentID() == 2 ? "PayPal" : "");
                        purchaseEventDetails.setPackage_typ(new GetPackageType().getPackagename(""));
                        purchaseEventDetails.setQuantity(IntEnum.Quantity);
                        purchaseEventDetails.setCoupon("");
                        Logs.purchaseEvent(context, "USD", response.autoReloadTransactionResult.transactionId, response.autoReloadTransactionResult.amount, "add_funds",
                                AppPreferences.getTokens(context).userId, "", purchaseEventDetails);
                    }
                } else {
                    // Each known error code gets its own dialog; any other code gets the generic
                    // error dialog.
                    switch (response.errorCode) {
                        case 102:
                        case 103:
                            // Codes 102 and 103 open the insufficient-funds dialog with this slot
                            // and page.
                            new InsufficientFund((Activity) context, psychicBioResponseModel, true, date, position).setOnDialogButtonClickListener(new InsufficientFund.OnDialogButtonClickListener() {
                                @Override
                                public void onDialogCancelButtonClick() {
                                    // setSelection(0) does not book again, because index 0 is the
                                    // prompt and isSpinnerClickable is false unless the spinner
                                    // was touched meanwhile. notifyDataSetChanged then rebuilds
                                    // every page.
                                    spinnerBookappointment.setSelection(0);
                                    notifyDataSetChanged();
                                }
                            });
                            break;
                        case 108:
                            // Code 108 passes false and code 110 passes true to the same
                            // exceed-limit popup.
                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp((Activity) context, false);

                            break;
                        case 110:
                            AutoReloadExceedLimitPopUp.getInstance().ExceedLimitPopUp((Activity) context, true);
                            break;
                        case 209:
                        case 217:
                            nmoAlertPopUp.alertShow();

                            break;

                        case 203:

                            setErrorDialog("Message", "You do not have enough minutes to make this appointment.");

                            break;
                        case 204:
                            setErrorDialog("Message", "You have too many scheduled appointments. Please call Customer Care at 1-800-555-0100");
                            break;
                        case 205:
                            setErrorDialog("Message", "There is a maximum of 2 appointments per psychic per day");
                            break;
                        case 206:
                            setErrorDialog("Message", "There is a maximum of 3 appointments per day");
                            break;
                        case 207:
                            // properties and values are parallel lists: the value at each index
                            // belongs to the property at the same index.
                            List<String> properties = new ArrayList<>();
                            properties.add("reading_type");
                            properties.add("reading_status");
                            properties.add("source_type");
                            List<String> values = new ArrayList<>();
                            values.add("appt");
                            // The reading_status value depends only on whether a user ID is
                            // stored.
                            if (!Validation.isEmptyString(AppPreferences.getTokens(context).userId))
                                values.add("psychic booked");
                            else
                                values.add(" psychic logged off");
                            values.add("app android");
                            new MixPanelEventHandling().SetEventForMixPanel("New_Psychic_Recommended", properties, values);
                            setErrorDialog("Message", "You already have an appointment with a different psychic for this time slot.");
                            break;
                        case 216:
                            setErrorDialog("Message", "Please choose another slot or call Customer Care at 1-800-555-0100");
                            break;

                        default:
                            setErrorDialog(context.getString(R.string.normal_er_title), context.getString(R.string.normal_er_body));
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
                // A network failure always shows the generic error dialog after hiding the
                // progress indicator.
                setErrorDialog(context.getString(R.string.normal_er_title), context.getString(R.string.normal_er_body));
            }
        });
    }

    /**
     * Shows a one-button "Okay" dialog; the button handler does nothing.
     */
    private void setErrorDialog(String title, String message) {
        List<String> buttonText = new ArrayList<>();
        buttonText.add("Okay");
        AppDialog appDialog = new AppDialog((Activity) context, buttonText, title, message, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int index) {

            }
        });
        appDialog.show();
    }

    /**
     * Opens account setup in appointment mode, passing the psychic as JSON. Any exception is
     * printed and swallowed, so a failure leaves the user on the current screen.
     */
    private void ncUser(PsychicBioResponseModel psychicBioResponseModel) {
        try {
            // This is the only place PsylineStatus is assigned.
            PsylineStatus = psychicBioResponseModel.lineStatus;
            Intent intent = new Intent(context, SetupAccountActivityNC.class);
            intent.putExtra("psychic_details", new Gson().toJson(psychicBioResponseModel));
            intent.putExtra("isAddAppoinment", true);
            intent.putExtra("isNewNcFlow", 2);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cancellation request for one booked appointment; the progress indicator shown
     * here is hidden on every path in cancelForAppoinment.
     */
    public void cancelAppointment(int appointmentId, final int apttype, int appoviewpos) {
        progressBarHandler.show();
        String custId = AppPreferences.getTokens(context).userId;
        // For custId "42" and appointmentId 7, the path ends in /42/appointments/7.
        String url = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + custId + "/appointments" +
                "/" + appointmentId;

        // The request body repeats the same customer and appointment IDs that are in the URL.
        cancelCustomerAppointmentForUpcomingPsychicRequestModel phoneCall = new cancelCustomerAppointmentForUpcomingPsychicRequestModel(custId, appointmentId);
        cancelForAppoinment(url, phoneCall, apttype, appoviewpos);
    }

    private void cancelForAppoinment(String url, cancelCustomerAppointmentForUpcomingPsychicRequestModel
            phoneCall, final int apttype, final int pagerpos) {
        cancelCustomerCallbackForUpcomingPsychicRequest.getInstance().sendAppointment(context, url, phoneCall, new Listener<String>() {
            @Override
            public void onSuccess(String booleanResponse) {
                try {
                    // Only a literal "true" body, in any letter case, counts as cancelled. Any
                    // other body, or an exception in this block, just hides the progress
                    // indicator.
                    if (booleanResponse.equalsIgnoreCase("true")) {
                        progressBarHandler.hide();
                        // The confirmation dialog uses the fragment's current activity rather than
                        // the adapter's context.
                        new AppDialog(mPsychicBioFragment.getActivity()).showAlertDialog("Cancelled Appointment", "Your appointment with " + psychicBioResponseModel.lineName + " has been cancelled at your request.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                            @Override
                            public void onClick() {
                                new Bundle();
                                // Tapping OK asks the fragment to reload appointments, and that
                                // reload replaces this page's data.
                                mPsychicBioFragment.getPsychicAppointment(false);
                            }
                        }, false);
                        // pageIndex is set as soon as the dialog is shown, so it already holds
                        // this page when the reload runs after OK.
                        PsychicBioFragment.pageIndex = pagerpos;
                    } else {
                        progressBarHandler.hide();
                    }
                } catch (Exception e) {
                    // An exception while handling the reply only hides the progress indicator; no
                    // message is shown.
                    progressBarHandler.hide();
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // A failed cancellation also only hides the progress indicator, with no message.
                progressBarHandler.hide();
            }
        });
    }


    public void getCurrentDate() {
        // This local formatter hides the sdf field. The English locale keeps the digits ASCII, and
        // the time is device-local.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        Date resultdate = new Date();
        currentDateTime = sdf.format(resultdate);
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it is given, so pages are
        // always rebuilt from psychicSchedules.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    // Forces all pages to be recreated on notifyDataSetChanged().
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
