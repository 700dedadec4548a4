package com.renberia.notestodolist.UtilityUtil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.Toast;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvevex.datepicker.DatePickerDialog;
import com.renberia.notestodolist.ArrayUtil.ObjectiveItem;
import com.renberia.notestodolist.ArrayUtil.ToDoList;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.DataUtil.ReminderData;
import com.renberia.notestodolist.InterfaceUtil.DateAndTime;
import com.renberia.notestodolist.InterfaceUtil.DistanceAndDuration;
import com.renberia.notestodolist.InterfaceUtil.FragmentCallback;
import com.renberia.notestodolist.InterfaceUtil.SettingFragment;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.MyReceiver;
import com.renberia.notestodolist.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
    /**
     * These static references live as long as the process and stay null until their setters run.
     */
    static Management management;
    private static SettingFragment settingFragment;
    private static FragmentCallback fragmentCallback;
    /**
     * All getters and setters below share this one preferences file, so ringtone and password keys
     * must not collide.
     */
    private final static String PREFS_NAME = "RINGTONE_PREFERENCES";
    private final static String DATEPICKER_TAG = "DatePicker";

    public static boolean setRingtonePreferences(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit() writes synchronously and reports success, so callers can check the result.
        return editor.commit();
    }

    public static String getRingtonePreferences(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string.
        return settings.getString(key, "");
    }

    public static boolean setpasswordpreferences(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getpasswordpreferences(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    public static boolean setPasswordEnable(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getPasswordEnable(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields false.
        return settings.getBoolean(key, false);
    }

    public static SettingFragment getSettingFragment() {
        return settingFragment;
    }

    public static void setSettingFragment(SettingFragment settingFragment) {
        Utility.settingFragment = settingFragment;
    }

    public static FragmentCallback getFragmentCallback() {
        return fragmentCallback;
    }

    public static void setFragmentCallback(FragmentCallback fragmentCallback) {
        Utility.fragmentCallback = fragmentCallback;
    }

    /**
     * this method takes object list (arraylist,array etc.) as a parameter and converts it to json string from object
     *
     * @param object
     * @return
     */
    public static String convertObjectIntoJson(Object object) {
        // Gson serializes the object's fields by reflection; convertJsonIntoArray and
        // convertJsonIntoData read this output back.
        return new Gson().toJson(object);
    }

    public static Management getManagement() {
        return management;
    }

    public static void setManagement(Management management) {
        Utility.management = management;
    }

    //Just for showing a toast
    public static void Toaster(Context mActivity, String message, int length) {
        Toast.makeText(mActivity, message, length).show();
    }

    /**
     * used by the app to log the output for debugging
     *
     * @param tag
     * @param message
     */
    public static void Logger(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * used to get the distance and duration between two places
     *
     * @param distanceAndDuration
     * @param origin
     * @param destination
     */
    public static void getDistanceAndDuration(final DistanceAndDuration distanceAndDuration, LatLng origin, LatLng destination) {
        GoogleDirection.withServerKey(Constant.SERVER_DATA.GOOGLE_MAP_API_KEYS)
                .from(origin)
                .to(destination)
                .transportMode("driving")
                .alternativeRoute(false)
                .execute(new DirectionCallback() {
                    // The callback fires only for an OK status and a non-null listener. Failures
                    // are only printed, so callers get no call at all in that case.
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if (direction.isOK()) {
                            if (distanceAndDuration != null) {
                                // Only the first route and its first leg are read;
                                // alternativeRoute(false) asks for a single route.
                                String distance = direction.getRouteList().get(0).getLegList().get(0).getDistance().getText().toString();
                                String duration = direction.getRouteList().get(0).getLegList().get(0).getDuration().getText().toString();
                                distanceAndDuration.onSuccess(distance, duration);
                            }
                        }
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        t.printStackTrace();
                    }

                });
    }


    /**
     * used to show the date picker so that we can set the date for our task
     *
     * @param context
     * @param dateAndTime
     * @param fragmentManager
     */
    public static void showDatePicker(final Context context, final DateAndTime dateAndTime, FragmentManager fragmentManager) {
        Calendar cal = Calendar.getInstance();
        // The picker opens on today's date.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String dateToDisplay = null;
                        try {
                            // monthOfYear is zero-based as in Calendar, so 1 is added. Picking the
                            // third month gives "year-3-day". If onlyShowDate cannot read this
                            // hyphenated text, dateToDisplay stays null and null is handed to
                            // onGetDate.
                            dateToDisplay = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.onlyShowDate).format(new SimpleDateFormat(Constant.DATE_TIME_FORMAT.onlyShowDate).parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (dateAndTime != null) {
                            dateAndTime.onGetDate(dateToDisplay);
                            // These are the picker's raw values; the month is still zero-based
                            // here.
                            dateAndTime.ondateSet(year, monthOfYear, dayOfMonth);
                        }
                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setVibrate(false);
        // Both the normal and dark accent use colorPrimaryDark.
        datePickerDialog.setColor(context.getResources().getColor(com.renberia.notestodolist.R.color.colorPrimaryDark));
        datePickerDialog.setDarkColor(context.getResources().getColor(com.renberia.notestodolist.R.color.colorPrimaryDark));
        datePickerDialog.setYearRange(1980, 2100);
        // With false, tapping a day does not dismiss the dialog; the choice is made on confirm.
        datePickerDialog.setCloseOnSingleTapDay(false);
        datePickerDialog.show(fragmentManager, DATEPICKER_TAG);
    }

    /**
     * used to show the time picker so that we can set the time for our task
     *
     * @param dateAndTime
     * @param fragmentManager
     */
    public static void showTimePiker(final DateAndTime dateAndTime, android.app.FragmentManager fragmentManager) {
        Calendar mcurrentTime = Calendar.getInstance();

        com.android.datetimepicker.time.TimePickerDialog timePickerDialog = com.android.datetimepicker.time.TimePickerDialog.newInstance(
                new com.android.datetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                        String selectedHour = null;
                        try {
                            // The text is built without zero padding, so 9:05 arrives as "9:5". It
                            // is read with onlyTime and written with time. On ParseException
                            // selectedHour stays null and null goes to onGetTime.
                            selectedHour = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.time).format(new SimpleDateFormat(Constant.DATE_TIME_FORMAT.onlyTime).parse(hourOfDay + ":" + minute));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (dateAndTime != null) {
                            dateAndTime.onGetTime(selectedHour);
                            dateAndTime.onSetTime(hourOfDay, minute);
                        }
                    }
                },
                mcurrentTime.get(Calendar.HOUR_OF_DAY),
                mcurrentTime.get(Calendar.MINUTE),
                false);

        timePickerDialog.setThemeDark(true);
        timePickerDialog.show(fragmentManager, "timePicker");
    }

    /**
     * this method takes a date string and checks whether the date is before the current date
     *
     * @param dateString
     * @return
     */
    public static boolean checkDateIsBeforeOrNot(String dateString) {

        Utility.Logger("Valid", dateString);
        Date currentDateTime = null;
        Date parseDateTime = null;
        currentDateTime = new Date();


        // A new SimpleDateFormat is built on every call. SimpleDateFormat is not thread-safe, so
        // these should not be moved into shared static fields.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.dateTimeFormatForDiff);

        try {
            parseDateTime = simpleDateFormat.parse(dateString);

        } catch (ParseException e) {
            e.printStackTrace();

        }

        // The comparison is strict against the time of the call, so an instant equal to now counts
        // as not before.
        if (parseDateTime.before(currentDateTime)) {
            return true;
        }
        return false;
    }

    /**
     * Logs a long text in chunks of 2000 characters so that the whole output is visible
     * used by developer
     *
     * @param fieldName
     * @param extraData
     */
    public static void extraData(String fieldName, String extraData) {
        int maxLogSize = 2000;
        // Runs length / 2000 + 1 times. For 4500 characters the chunks are 0-2000, 2000-4000 and
        // 4000-4500. For exactly 4000 characters the last pass logs an empty string, and an empty
        // input logs one empty line.
        for (int i = 0; i <= extraData.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            // Clamps the last chunk so substring never runs past the end of the text.
            end = end > extraData.length() ? extraData.length() : end;
            Log.e(fieldName, extraData.substring(start, end));
        }

    }

    /**
     * checks the supplied date to see if it is today
     *
     * @param date
     * @return
     */
    public static boolean isToday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return isSameDay(cal, Calendar.getInstance());
    }

    /**
     * checks the supplied date to see if it is a future day
     *
     * @param futureDate
     * @return
     */
    public static boolean isFutureDay(Date futureDate) {
        // "today" is the current date text parsed back with the same pattern, so fields the
        // pattern omits are reset. after() is strict, so an equal instant is not a future day.
        Date today = Utility.convertStringIntoDate(Utility.currentDate(false), false, false);

        if (futureDate.after(today)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * checks if two dates are on the same day
     *
     * @param cal1
     * @param cal2
     * @return
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Null inputs are rejected with IllegalArgumentException instead of a
        // NullPointerException.
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Both calendars come from Calendar.getInstance, so they share the default time zone and
        // calendar system. Era, year and day of year together identify the day.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * it's a function to get city name by coordinates
     *
     * @param context
     * @param latitude
     * @param longitude
     * @param isSubLocality
     * @return
     */
    public static String getCityNameByCoordinates(Context context, double latitude, double longitude, boolean isSubLocality) {
        String city = null;
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses = null;
        try {
            // At most one address is asked for. On IOException the list stays null and the method
            // returns null. getFromLocation is a blocking call.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0) {
            if (isSubLocality) {
                // Address getters can return null, and string concatenation turns that into the
                // text "null". A result such as "null,London" is therefore possible.
                city = addresses.get(0).getSubLocality() + "," + addresses.get(0).getLocality();
            } else {
                city = addresses.get(0).getLocality() + "," + addresses.get(0).getCountryCode();
            }
        }
        return city;
    }

    /**
     * Converts an input date to a string
     *
     * @param date as the date to convert to string
     * @return the date as a string
     */
    public static String dateToString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.dateFormatForApi);
        return simpleDateFormat.format(date);
    }

    public static String capitalize(String str) {
        StringBuffer s = new StringBuffer();
        // CASE_INSENSITIVE lets [a-z] also match capitals, and any run of ASCII letters counts as
        // a word. "hELLO o'neil-x2y" becomes "Hello O'Neil-X2Y". Digits, apostrophes and non-ASCII
        // letters all start a new word.
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            m.appendReplacement(s, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(s).toString();
    }

    public static String convertDayToShort(String date) {

        Date parsedDate = null;
        try {
            parsedDate = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.dayInThreeFormat).format(parsedDate);
    }

    public static String gettingTimeFromDate(String dateString) {
        Date date = null;
        try {
            // The input must be in dateFormatForApi; the same holds for the other gettingXFromDate
            // methods that take a string.
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.dateFormatForApi).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.time).format(date);
    }

    public static String gettingDateFromDate(String dateString) {
        Date date = null;
        try {
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.dateFormatForApi).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).format(date);
    }

    public static String gettingDayFromDate(String dateString) {
        Date date = null;
        try {
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.dateFormatForApi).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).format(date);
    }

    public static String gettingSingleDateFromDate() {
        Date date = null;
        try {
            // Today's day number is read from the date text parsed back, so it follows the
            // device's default time zone.
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).parse(Utility.currentDate(false));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.singleDate).format(date);
    }

    public static String gettingMonthFromDate(String dateString) {
        Date date = null;
        try {
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.dateFormatForApi).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.month).format(date);
    }

    /**
     * checks whether the location provider is available or not
     *
     * @param context
     * @return
     */
    public static boolean isLocationProviderAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // If the GPS check throws, both flags stay false. If only the network check throws, the
        // GPS result is kept.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            network_enabled = false;
        }

        if (gps_enabled || network_enabled) {
            return true;
        } else {
            return false;
        }
    }

    public static void shareApp(Context context) {

        String appURI = "https://play.google.com/store/apps/details?id=";

        String strAppLink = "";
        String appPackageName = context.getPackageName();

        // create the send intent
        strAppLink = appURI + appPackageName;
        String msg = "Check out Reminder4u app at: " + strAppLink;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                msg
        );
        shareIntent.setType("text/plain");
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which
        // is not set here, so an Activity context is expected.
        context.startActivity(shareIntent);
    }

    public static boolean checkConnection(Context context) {
        boolean connected = false;

        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only Wi-Fi and mobile count. A connected network of any other type still yields false.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                connected = true;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                connected = true;
            }
        }

        return connected;
    }

    /**
     * checks whether a string is empty or not
     *
     * @param str
     * @return
     */
    public static boolean isEmptyString(String str) {
        // The literal text "null", after trimming, counts as empty, as does whitespace-only text.
        // "  null " returns true.
        if (str == null || str.trim().equals("null") || str.trim().length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method is used to get the current date
     * if 'true' will return the current date in the display format
     * if 'false' will return the current date in the plain date format
     *
     * @param needFormat
     * @return
     */
    public static String currentDate(boolean needFormat) {
        if (needFormat) {
            // true gives the display pattern onlyShowDate; false gives the plain date pattern that
            // convertStringIntoDate reads back when both its flags are false.
            SimpleDateFormat format = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.onlyShowDate);
            return format.format(new Date());
        } else {
            SimpleDateFormat format = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date);
            return format.format(new Date());
        }
    }

    /**
     * This method is used to get the current time
     *
     * @return
     */
    public static String currentTime() {
        SimpleDateFormat format = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.time);
        String currentTime = format.format(new Date());

        return currentTime;
    }

    /**
     * Get a calendar set to the current date
     *
     * @return
     */
    public static Calendar getCalendarInstance() {
        Calendar calendar = Calendar.getInstance();
        // The calendar is set from today's date text parsed back, so fields the date pattern omits
        // are reset, not carried over from now.
        calendar.setTime(Utility.convertStringIntoDate(currentDate(false), false, false));
        return calendar;
    }

    /**
     * This method is used to extract time from the current date
     *
     * @return
     */
    public static String todayTime() {
        Date date = null;
        try {
            // Time is read from today's date text parsed back, not from new Date(). Any time
            // fields the date pattern lacks come out as their defaults.
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).parse(currentDate(false));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.time).format(date);
    }

    /**
     * This method is used to extract the name of the current day from the current date
     *
     * @return
     */
    public static String currentDay() {
        Date date = null;
        try {
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).parse(currentDate(false));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.day).format(date);
    }

    /**
     * This method is used to extract the name of the current month from the current date
     *
     * @return
     */
    public static String currentMonth() {
        Date date = null;
        try {
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).parse(currentDate(false));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.monthInFullFormat).format(date);
    }

    /**
     * This method is used to extract AM or PM from the current date
     *
     * @return
     */
    public static String amORpm() {
        Date date = null;
        try {
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).parse(Utility.currentDate(false));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.amORPm).format(date);
    }

    /**
     * This method is used to extract the current year from the current date
     *
     * @return
     */
    public static String currentYear() {
        Date date = null;
        try {
            date = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).parse(currentDate(false));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(Constant.DATE_TIME_FORMAT.year).format(date);
    }

    /**
     * Converts string to date
     *
     * @param date the string to convert
     * @param serverFormat parse with the api format
     * @param invoiceFormat parse with the display format
     * @return the parsed date, or null if it could not be parsed
     */
    public static Date convertStringIntoDate(String date, boolean serverFormat, boolean invoiceFormat) {
        SimpleDateFormat simpleDateFormat;
        Date mDate = null;
        try {
            // serverFormat takes precedence over invoiceFormat; with both false the plain date
            // pattern is used. On ParseException the stack trace is printed and null is returned.
            if (serverFormat) {
                simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.dateFormatForApi);
                mDate = simpleDateFormat.parse(date);
            } else if (invoiceFormat) {
                // for display date format
                simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.onlyShowDate);
                mDate = simpleDateFormat.parse(date);
            } else {
                simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date);
                mDate = simpleDateFormat.parse(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mDate;
    }

    /**
     * Converts date to string using the format of the first flag that is set
     *
     * @param date
     * @param split
     * @param andMonth
     * @param today
     * @param andSingleMonth
     * @return the string representation of the date, or null if no flag is set
     */
    public static String convertDateIntoString(Date date, boolean split, boolean today, boolean andMonth, boolean andSingleMonth) {

        SimpleDateFormat simpleDateFormat = null;

        // The first true flag wins, checked in the signature's order: split, today, andMonth,
        // andSingleMonth. With no flag set the method returns null.
        if (split) {
            simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.month + "," + Constant.DATE_TIME_FORMAT.singleDate);
            return simpleDateFormat.format(date);
        } else if (today) {
            // The today flag yields only the year.
            simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.year);
            return simpleDateFormat.format(date);
        } else if (andMonth) {
            simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date);
            return simpleDateFormat.format(date);
        } else if (andSingleMonth) {
            // Four comma-separated fields: year, singleDate, full month name, month number.
            // Callers that split on commas rely on this order.
            simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.year + "," + Constant.DATE_TIME_FORMAT.singleDate + "," + Constant.DATE_TIME_FORMAT.monthInFullFormat + "," + Constant.DATE_TIME_FORMAT.monthInNumberFormat);
            return simpleDateFormat.format(date);
        }

        return null;
    }

    /**
     * Converts a date string in the api format to the display format
     *
     * @param date
     * @param invoiceFormat
     * @return the formatted date, or null
     */
    public static String convertDateIntoSpecificFormat(String date, boolean invoiceFormat) {

        SimpleDateFormat simpleDateFormat;
        Date mDate = null;
        SimpleDateFormat originalFormatForApi = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.dateFormatForApi);
        String dateToDisplay = null;
        try {
            mDate = originalFormatForApi.parse(date);
            // When invoiceFormat is false the result is null, even if the parse succeeded.
            if (invoiceFormat) {
                // for display date format
                simpleDateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.onlyShowDate);
                dateToDisplay = simpleDateFormat.format(mDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return dateToDisplay;
    }

    /**
     * Gets the last day of month
     *
     * @param currentMonth date of the current month
     * @return the last day of month as an int
     */
    public int getLastDayOfMonth(String currentMonth) {
        // Unlike the rest of the class this is an instance method, so a Utility object is needed.
        // If parsing fails, cal keeps the current time and the current month's length is returned.
        DateFormat dateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.formatForMonthlyOverview);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(currentMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.onlyShowDate);
        // getActualMaximum follows the calendar: 28 or 29 for February depending on leap year,
        // otherwise 30 or 31.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gets the first day of month
     *
     * @param currentMonth date of the current month
     * @return the first day of month as an int
     */
    public int getFirstDayOfMonth(String currentMonth) {

        DateFormat dateFormat = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.formatForMonthlyOverview);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(currentMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a Gregorian calendar this is always 1. On a parse failure the current month is used.
        return cal.getActualMinimum(Calendar.DAY_OF_MONTH);
    }

    /**
     * This method is used to get the good morning/afternoon/night message for the hour of a date
     *
     * @return
     */
    public static String gettingDayGreeting(String date) {
        Date parsedDate = null;
        Calendar calendar = Calendar.getInstance();
        String greeting = null;
        try {
            parsedDate = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.date).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(parsedDate);
        // The hour comes only from what the date pattern parses. Fields the pattern lacks default
        // to zero, which falls in the night band.
        int time = calendar.get(Calendar.HOUR_OF_DAY);
        // The bands are hours 0-3 night, 4-12 morning, 13-17 afternoon and 18-23 night.
        if (time >= 0 && time < 4) {
            greeting = Constant.DAY_GREETING.GOOD_NIGHT;
        } else if (time >= 4 && time < 13) {
            greeting = Constant.DAY_GREETING.GOOD_MORNING;
        } else if (time >= 13 && time < 18) {
            greeting = Constant.DAY_GREETING.GOOD_AFTER_NOON;

        } else if (time >= 18 && time < 24) {
            greeting = Constant.DAY_GREETING.GOOD_NIGHT;
        }
        return greeting;
    }


    /**
     * The occasion keys and icons here must stay in step with occasionArraylist. The HashMap keeps
     * no order, and a repeated key would overwrite the earlier icon.
     */
    public static HashMap<String, Integer> listOfOccasions() {
        HashMap<String, Integer> occasionList = new HashMap<>();
        occasionList.put(Constant.OCCASIONS.MEDICINE, R.drawable.medicine_icon);
        occasionList.put(Constant.OCCASIONS.DOCTOR_APPOINTMENT, R.drawable.doctor_icon);
        occasionList.put(Constant.OCCASIONS.SHOPPING, R.drawable.shopping_icon);
        occasionList.put(Constant.OCCASIONS.CALL, R.drawable.call_icon);
        occasionList.put(Constant.OCCASIONS.GREETING, R.drawable.greeting_icon);
        occasionList.put(Constant.OCCASIONS.DINNER, R.drawable.dinner_icon);
        occasionList.put(Constant.OCCASIONS.LUNCH, R.drawable.lunch_icon);
        occasionList.put(Constant.OCCASIONS.MEETING, R.drawable.meeting_icon);
        occasionList.put(Constant.OCCASIONS.BIRTHDAY, R.drawable.birthday_icon);
        occasionList.put(Constant.OCCASIONS.SPORTS, R.drawable.basketball_icon);
        occasionList.put(Constant.OCCASIONS.GAMES, R.drawable.game_icon);
        occasionList.put(Constant.OCCASIONS.SOFTWARE, R.drawable.software_icon);
        return occasionList;
    }

    /**
     * The list keeps insertion order, so this order is the order shown to the user.
     */
    public static ArrayList<ObjectiveItem> occasionArraylist() {
        ArrayList<ObjectiveItem> objectiveItems = new ArrayList<ObjectiveItem>();
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.MEDICINE, R.drawable.medicine_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.DOCTOR_APPOINTMENT, R.drawable.doctor_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.SHOPPING, R.drawable.shopping_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.CALL, R.drawable.call_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.GREETING, R.drawable.greeting_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.DINNER, R.drawable.dinner_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.LUNCH, R.drawable.lunch_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.MEETING, R.drawable.meeting_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.BIRTHDAY, R.drawable.birthday_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.SPORTS, R.drawable.basketball_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.GAMES, R.drawable.game_icon));
        objectiveItems.add(new ObjectiveItem(Constant.OCCASIONS.SOFTWARE, R.drawable.software_icon));

        return objectiveItems;
    }


    public static ArrayList<ToDoList> convertJsonIntoArray(String jsonString) {
        Type ListOfData = new TypeToken<List<ToDoList>>() {
        }.getType();
        // Gson builds an ArrayList for a List type, which is what makes this return work. A
        // null or empty string yields null, not an empty list.
        return new Gson().fromJson(jsonString, ListOfData);
    }

    /**
     * The first item's text of a stored item list, or "" for a list emptied in an edit.
     */
    public static String firstItemDescription(String jsonString) {
        ArrayList<ToDoList> items = convertJsonIntoArray(jsonString);
        return items.isEmpty() ? "" : items.get(0).getDescription();
    }


    public static ArrayList<ReminderData> convertJsonIntoData(String jsonString) {
        Type ListOfData = new TypeToken<List<ReminderData>>() {
        }.getType();
        return new Gson().fromJson(jsonString, ListOfData);
    }

    /**
     * This method is used to set the Alarm
     *
     * @param context
     * @param id
     * @param dateAndTime
     */
    public static void setAlarm(Context context, String id, String dateAndTime) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, MyReceiver.class);
        myIntent.putExtra(Constant.INTENT_KEYS.ALARM_ID, id);


        // The id doubles as the PendingIntent request code, so it must be a decimal int string or
        // Integer.parseInt throws NumberFormatException. With flags 0, a second call with the same
        // id and receiver gets back the existing PendingIntent, and its extras are not replaced.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(id), myIntent, 0);

        Utility.Logger("MilliSecond", String.valueOf((getUtcTimeInMillis(dateAndTime))));


        // AlarmManager cancels any earlier alarm for an equal PendingIntent, so setting the same
        // id again moves that reminder instead of adding a second one. RTC_WAKEUP wakes the device
        // at that wall-clock instant.
        alarmManager.set(AlarmManager.RTC_WAKEUP, getUtcTimeInMillis(dateAndTime), pendingIntent);

    }

    /**
     * The text must match onlyShowDate and time joined by exactly one space. It is read in the
     * device's default time zone, and the result is epoch milliseconds.
     */
    public static long getUtcTimeInMillis(String timeText) {
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.DATE_TIME_FORMAT.onlyShowDate + " " + Constant.DATE_TIME_FORMAT.time);
        Date date = null;
        try {
            date = sdf.parse(timeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // The Calendar round-trip leaves the instant unchanged; getTimeInMillis returns the same
        // value as the parsed Date.
        return calendar.getTimeInMillis();
    }

    /**
     * Builds a ReminderData holding the created date, the second date and the reminder
     *
     * @param dateCreated
     * @param secondDate
     * @param reminder
     * @return
     */
    public static ReminderData getReminderData(String dateCreated, String secondDate, String reminder) {
        ReminderData reminderData = new ReminderData();
        reminderData.setDateCreated(dateCreated);
        reminderData.setSecondDate(secondDate);
        reminderData.setReminder(reminder);
        return reminderData;
    }

    /**
     * Builds a ReminderData holding only the reminder value
     *
     * @param reminder
     * @return
     */
    public static ReminderData getSpecificReminder(String reminder) {
        ReminderData reminderData = new ReminderData();
        reminderData.setReminder(reminder);
        return reminderData;
    }

    /**
     * Builds a ReminderData holding only the favourites value
     *
     * @param favourite
     * @return
     */
    public static ReminderData getFavouriteReminder(String favourite) {
        ReminderData reminderData = new ReminderData();
        reminderData.setFavourites(favourite);
        return reminderData;
    }

    /**
     * Builds a ReminderData holding the id and the reminder value
     *
     * @param id
     * @param reminder
     * @return
     */
    public static ReminderData deleteSingleData(String id, String reminder) {
        ReminderData reminderData = new ReminderData();
        reminderData.setId(id);
        reminderData.setReminder(reminder);
        return reminderData;
    }

    /**
     * Builds a whole ReminderData row with the incomplete status
     *
     * @param id
     * @param title
     * @param tagline
     * @param description
     * @param reminder
     * @param fromDate
     * @param toDate
     * @param dateCreated
     * @param type
     * @param location
     * @param miles
     * @param duration
     * @param favourite
     * @return
     */
    public static ReminderData updateSingleData(String id, String title, String tagline, String description, String reminder, String fromDate, String toDate, String dateCreated, String type, String location, String miles, String duration, String favourite) {
        // The status is always INCOMPLETE_STATUS here. Both overloads take only String arguments,
        // so an argument in the wrong position still compiles.
        return updateSingleData(id, title, tagline, description, Constant.REMINDER_DATA.INCOMPLETE_STATUS, reminder, fromDate, toDate, dateCreated, type, location, miles, duration, favourite);
    }

    /**
     * Builds a whole ReminderData row with the given status
     *
     * @param id
     * @param title
     * @param tagline
     * @param description
     * @param completed
     * @param reminder
     * @param fromDate
     * @param toDate
     * @param dateCreated
     * @param type
     * @param location
     * @param miles
     * @param duration
     * @param favourite
     * @return
     */
    public static ReminderData updateSingleData(String id, String title, String tagline, String description, String completed, String reminder, String fromDate, String toDate, String dateCreated, String type, String location, String miles, String duration, String favourite) {
        // Arguments are passed through in constructor order, with the status in fifth place.
        return new ReminderData(id, title, tagline, description, completed, reminder, fromDate, toDate, dateCreated, type, location, miles, duration, favourite);
    }


    /**
     * Builds a ReminderData holding only the title
     *
     * @param title
     * @return
     */
    public static ReminderData getSearchResult(String title) {
        ReminderData reminderData = new ReminderData();
        reminderData.setTitle(title);
        return reminderData;
    }

    /**
     * Builds a ReminderData holding only the id
     *
     * @param id
     * @return
     */
    public static ReminderData getSingleRowData(String id) {
        ReminderData reminderData = new ReminderData();
        reminderData.setId(id);
        return reminderData;
    }
}
