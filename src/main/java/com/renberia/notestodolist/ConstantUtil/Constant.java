/*
 * Holds the fixed strings, request codes and enums that the rest of the app reads directly: key
 * names, user-facing texts, database column and table names, server paths, date patterns and
 * operation selectors. Nested static classes only group related values, and nothing here runs
 * logic. BASE_URL and formatForMonthlyOverview are the only values built from other fields, and
 * that happens once when the class is initialised.
 */
package com.renberia.notestodolist.ConstantUtil;

public class Constant {

    /**
     * Each of these two values spells its own field name, so the text itself is the key, not a
     * default setting.
     */
    public static String PASSWORD = "PASSWORD";
    public static String PASSWORDENABLE = "PASSWORDENABLE";
    /**
     * Unlike the other top-level values this is a mutable int, not a String. Because it is not
     * final, any caller can reassign it for the whole process.
     */
    public static int VOICE_BUTTON_POSITION = 0;
    public static String RINGTONEPATH = "RINGTONEPATH";
    /**
     * These two values are lower-case and spelled "scandata", so they do not match their field
     * names; always use the constant rather than retyping the text.
     */
    public static String SCANNDATA_REMINDER = "scandata_reminder";
    public static String SCANNDATA_NOTES = "scandata_notes";

    /**
     * BACKUP_VALUE below is a value rather than a key name, unlike its neighbours.
     */
    public static class SHARED_KEYS {
        public static String BACK_UP = "BACK_UP";
        public static String USER_ID = "USER_ID";
        public static String LOGIN = "LOGIN";
        /**
         * This is the text "false", not a boolean, so compare it with equals or use
         * Boolean.parseBoolean, which turns it into false.
         */
        public static String BACKUP_VALUE = "false";
        public static String REMINDER4U = "REMINDER4U";
        public static String HOURLY_INTERVAL = "HOURLY_INTERVAL";
    }


    /**
     * Holds only a key name whose value repeats the field name, not a device identifier itself.
     */
    public static class Credentials {
          public static String ADMOB_TEST_DEVICE_ID = "ADMOB_TEST_DEVICE_ID";
    }

    /**
     * Each value repeats its field name, and code that writes a key and code that reads it must
     * use the same constant for the lookup to match.
     */
    public static class INTENT_KEYS {
        public static String ALARM_RESETING = "ALARM_RESETING";
        public static String UPLOADING_ALARM = "UPLOADING_ALARM";
        public static String ALARM_ID = "ALARM_ID";
        public static String ALARM_TITLE = "ALARM_TITLE";
        public static String ALARM_TAGLINE = "ALARM_TAGLINE";
        public static String ALARM_TIME = "ALARM_TIME";
        public static String ALARM_IMAGE = "ALARM_IMAGE";
        public static String JSON_DATA = "JSON_DATA";
        public static String DETAIL_DATA = "DETAIL_DATA";
        public static String DETAIL_PERMISSION = "DETAIL_PERMISSION";
        public static String SERVER_URL = "SERVER_URL";
        public static String TYPE = "TYPE";
        public static String LOAD_MORE_DATA = "LOAD_MORE_DATA";
    }

    /**
     * Display labels; changing the text changes what the user sees and any code that compares
     * against these strings.
     */
    public static class MENU_TEXT {
        public static String NOTES = "Your Notes";
        public static String REMINDER_DETAIL = "List of Reminders";
        public static String IMPORTANT_NOTES = "Important Notes";
        public static String OVERVIEW = "Monthly Overview";
        public static String SETTING = "Settings";

    }

    /**
     * Joining REMINDER_EXCEL_FILE and FILE_EXTENSION gives "Reminder4u_Report_File.xls", and
     * SHEET_NAME names the sheet inside it.
     */
    public static class FILENAME {
        public static String REMINDER_FOLDER = "Reminder4u";
        public static String REMINDER_EXCEL_FILE = "Reminder4u_Report_File";
        public static String FILE_EXTENSION = ".xls";
        public static String SHEET_NAME = "Report";
    }

    /**
     * User-visible message texts, several of which share the "Empty" or "Select" prefix used for a
     * missing input.
     */
    public static class TOAST_MESSAGES {
        public static String EMPTY_TITLE = "Empty Title";
        public static String EMPTY_TAGLINE = "Empty Tagline";
        public static String EMPTY_DESCRIPTION = "Empty Description";
        public static String EMPTY_DATE = "Select Date";
        public static String EMPTY_TIME = "Select Time";
        public static String EMPTY_LIST_TYPE = "Select List Type";
        public static String EMPTY_LIST = "Empty List";
        public static String EMPTY_LIST_DESCRIPTION = "Write your To Do";
        public static String UPDATE_DATE = "Updated Data Successfully";
        public static String NO_DATA = "There is no data available";
        public static String EMPTY_MILES = "Empty Miles";
        public static String EMPTY_DURATION = "Empty Duration";
        public static String EMPTY_CURRENT_LOCATION = "Select Current Location";
        public static String EMPTY_DESTINATION_LOCATION = "Select Destination Location";
        public static String EMPTY_OBJECTIVE = "Select Objective";
        public static String EMPTY_REMINDER_TYPE = "Select Reminder Type";
        public static String REQUIRE_PERMISSION = "Require to accept permission";
        public static String DATA_LOADED_SUCCESSFULLY = "Data loaded Successfully !";
        public static String FILED_CREATED_SUCCESSFULLY = "File created Successfully !";
        public static String FILE_NOT_CREATED = "File could not be created !";

        public static String UPLOAD_DATA_SUCCESSFULLY = "Backup getting Successfully !";
        public static String WRONG_TIME = "You can't set the reminder for past";
        public static String CREATE_ACCOUNT = "First register you account";
        public static String EMPTY_FIRST_NAME = "First name must be filled";
        public static String EMPTY_SECOND_NAME = "Last name must be filled";
        public static String EMPTY_CODE = "Code must be filled";
        public static String INVALID_CODE = "Invalid Verification Code";
        public static String EMPTY_MOBILE = "Mobile no must be filled";

    }





    /**
     * Mixes column names, the table name, a TAG and stored text values. TABLE_NAME and TAG are
     * both "REMINDER_DATA", and COMPLETE_STATUS and INCOMPLETE_STATUS are status texts distinct
     * from the column name COMPLETED.
     */
    public static class REMINDER_DATA {

        public static String ID_COLUMN = "id";
        public static String TITLE_COLUMN = "title";
        public static String TAGLINE_COLUMN = "tagline";
        public static String DESCRIPTION_COLUMN = "description";
        public static String REMINDER = "reminder";
        public static String PERSON_ID = "person_id";
        public static String DATE_CREATED = "date_created";
        /**
         * Some values here contain spaces ("creation time", "reminder type", "objective type"), so
         * any SQL that uses them as identifiers must quote them.
         */
        public static String TIME_CREATED = "creation time";
        public static String TYPE = "type";
        public static String FROM_DATE = "from_date";
        public static String TO_DATE = "to_date";
        public static String TABLE_NAME = "REMINDER_DATA";
        public static String COMPLETE_STATUS = "Complete";
        public static String INCOMPLETE_STATUS = "InComplete";
        public static String TAG = "REMINDER_DATA";
        public static String COMPLETED = "completed";
        public static String REMINDER_TYPE = "reminder type";
        public static String OBJECTIVE_TYPE = "objective type";
        public static String LOCATION = "location";
        public static String LOCATION_NOT_AVAILABLE = "Location not available";
        public static String MILES_NOT_AVAILABLE = "Miles not available";
        public static String DURATION_NOT_AVAILABLE = "Duration not available";
        /**
         * The value is "mile", while ReminderData's JSON key for the same data is "miles".
         */
        public static String MILES = "mile";
        public static String DURATION = "duration";
        /**
         * FAVOURITE is lower-case "favourite", while IS_FAVOURITE and NOT_FAVOURITE are the
         * upper-case marker values, so matching is case-sensitive.
         */
        public static String FAVOURITE="favourite";
        public static String IS_FAVOURITE = "FAVOURITE";
        public static String NOT_FAVOURITE = "NOT_FAVOURITE";
    }

    /**
     * Unlike most constants here these are final ints, distinct from 1 to 8, so they are
     * compile-time constants that can serve as case labels and a result handler can tell each
     * request apart by value.
     */
    public static class REQUEST_CODES {
        public static final int PLACE_PICKER_REQUEST_CURRENT = 1;
        public static final int PLACE_PICKER_REQUEST_DESTINATION = 2;
        public static final int REQUEST_CODE_FOR_EDITING = 3;
        public static final int PERMISSION_REQUEST_CODE = 4;
        public static final int SCANNER_NOTES_REQUEST = 5;
        public static final int SCANNER_REMINDER_REQUEST = 6;
        public static final int REQUEST_CODE_PICK_AUDIO = 7;
        public static final int REQ_CODE_SPEECH_INPUT = 8;
    }

    public static class SERVER_DATA {
        /**
         * BASE_URL copies this value when the class initialises. Reassigning SERVER_URL afterwards
         * leaves BASE_URL with the old prefix.
         */
        public static String SERVER_URL ="http://your_server_url";
        /**
         * Endpoint names below are relative; appending REGISTER_USER gives SERVER_URL followed by
         * "/reminder4u/user_registration.php".
         */
        public static String BASE_URL = SERVER_URL + "/reminder4u/";
        public static String GET_USER_INFORMATION_URL = "user_reminders.php";
        public static String REGISTER_USER = "user_registration.php";

        public static String GOOGLE_MAP_API_KEYS = "YOUR_GOOGLE_MAPS_API_KEY";
    }


    /**
     * Patterns in the letter syntax of java.text.SimpleDateFormat. Parsing text only works with
     * the same pattern that formatted it.
     */
    public static class DATE_TIME_FORMAT {
        /**
         * 24-hour, as the time picker reports the hour (0..23), so 12:30 stays past noon.
         */
        public static String onlyTime = "H:mm";
        public static String onlyShowDate = "yyyy-MM-dd";
        /**
         * dateFormatForApi uses 24-hour HH, while dateTimeFormatForDiff and time use 12-hour h
         * plus the a marker; a 14:05 time shows as "2:05 PM" under time and "14:05:00" in the
         * seconds field of dateFormatForApi.
         */
        public static String dateFormatForApi = "yyyy-MM-dd HH:mm:ss";
        public static String dateTimeFormatForDiff = "yyyy-MM-dd h:mm a";
        public static String date = "MMM d,yyyy";
        public static String singleDate = "dd";
        public static String monthInNumberFormat = "MM";
        public static String month = "MMM";
        public static String year = "yyyy";
        public static String time = "h:mm a";
        public static String dayInThreeFormat = "EEE";
        public static String yearInTwoFormat = "yy";
        public static String day = "EEEE";
        public static String amORPm = "a";
        public static String monthInFullFormat = "MMMM";
        /**
         * Resolves to "MMMM/yyyy": the full month name, a slash and a four-digit year. It is fixed
         * at class initialisation, so later reassigning monthInFullFormat or year does not change
         * it.
         */
        public static String formatForMonthlyOverview = monthInFullFormat + "/" + year;
    }

    public static class DAY_GREETING {
        public static String GOOD_MORNING = "Good Morning";
        public static String GOOD_NIGHT = "Good Night";
        public static String GOOD_AFTER_NOON = "Good After Noon";

    }

    /**
     * DINNER's value is spelled "Diner"; any comparison must use the constant, not a retyped word.
     */
    public static class OCCASIONS {
        public static String BIRTHDAY = "Birthday";
        public static String MEDICINE = "Medicine";
        public static String DOCTOR_APPOINTMENT = "Doctor Appointment";
        public static String MEETING = "Meeting";
        public static String GAMES = "Games";
        public static String SOFTWARE = "Software";
        public static String SPORTS = "Sports";
        public static String GREETING = "Greeting";
        public static String CALL = "Call";
        public static String SHOPPING = "Shopping";
        public static String LUNCH = "Lunch";
        public static String DINNER = "Diner";
    }

    public static class REMINDER_TYPE {
        public static String STICKY_NOTE = "Sticky Note";
        public static String REMINDER = "Reminder";
        public static String SELECT_REMINDER = "Select Type";

    }

    public static class LIST_TYPE {
        public static String SIMPLE_NOTES = "Note";
        public static String TO_DO_LIST = "To do List";
        public static String SELECT_LIST = "Select List";
    }

    /**
     * NULL is an ordinary enum constant, not Java null, so a WORK_TYPE variable can still be null
     * in addition to NULL.
     */
    public static enum WORK_TYPE {
        NULL,
        DATA_ENTRY,
        PRINTING,
        BACK_UP
    }


    /**
     * Being an enum, a switch over these constants accepts only these names, unlike the String
     * constants above.
     */
    public static enum DATA_OPERATION {
        RETRIEVE,
        INSERT,
        UPDATE,
        DELETE,
        SINGLE_DATA,
        SEARCH,
        DATE_COMPARE,
        FIND_SPECIFIC_REMINDER,
        FIND_SPECIFIC_DATE_DATA,
        GET_LAST_INSERTED_ID,
        FAVOURITES
    }

    public static enum BUTTON_IDENTIFICATION {
        OVERVIEW,
        STAT,
        STICKY,
        MENU,
        FAVOURITES
    }

    /**
     * Short progress and status texts, several ending in ".." to suggest ongoing work.
     */
    public static class IMPORTANT_MESSAGES {
        public static String LOADING_MESSAGE = "Loading..";
        public static String INTERNET_NOT_AVAILABLE = "Internet not available !";
        public static String REGISTRATION = "Register User..";
        public static String UPLOADING_BACKUP = "Taking Backup";
        public static String LOADING_BACKUP = "Loading Backup";
        public static String CREATING_FILE = "Exporting..";
        public static String CONNECTION_ERROR = "Connection Error";
    }


    /**
     * Mixes HTTP method names (POST, GET) with lower-case request labels, which are separate kinds
     * of values.
     */
    public static class CONNECTION_REQUEST_TYPE {
        public static String POST = "POST";
        public static String GET = "GET";
        public static String REGISTER_USER = "register_user";
        public static String SYNC_DATA = "sync_data";
        public static String USER_DATA = "user_data";
    }


}
