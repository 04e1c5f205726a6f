/*
 * Shared constants: bundle and extra key names, validation and text-matching regexes, numeric IDs
 * paired by name with display labels, request codes and zero values. Two fields, currentMode and
 * PATTERN_DURATIONS, are not final and can be changed at run time by any code.
 */
package com.obletix.sanshi.app;

/**
 * Application constants class.
 */
public final class AppConstants {
    public static final String END_KEY = "end";
    /**
     * Same value as MAX_QUANTITY_MILLION, one million.
     */
    public static final int MAX_AMOUNT_MILLION = 1000000;
    public static final int MODE_SINGLE = 1;
    public static final String DESC_KEY = "desc";
    public static final String AMOUNT_KEY = "amount";
    public static final String BUNDLE_KEY = "bundle";
    public static final String AVATAR_KEY = "avatar";
    public static final String PATIENT_ID_KEY = "patientId";
    /**
     * Anchored at both ends, it needs exactly 11 digits with a leading 1. A 10- or 12-digit string
     * fails, and so does one starting with 2.
     */
    public static final String PHONE_REGEX = "^1[0-9][0-9]{9}$";
    public static final String REFRESH_TAB_ACTION = "refresh_the_tab";
    public static final String PHASE_MAINTENANCE_LABEL = "维持期";
    public static final String REMARK_KEY = "remark";
    public static final int PHASE_MAINTENANCE_ID = 2;
    public static final String LEFT_KEY = "left";
    public static final int CHOICE_THREE = 3;
    public static final String SEARCH_KEY = "search";
    public static final double ZERO_DOUBLE = 0.0D;
    public static final String TITLE_KEY = "title";
    public static final String SHOW_KEY = "show";
    public static final String MAX_KEY = "max";
    public static final String DRAWABLE_URI_PREFIX = "drawable://";
    public static final String DATABASE_TYPE_SQL = "SQL";
    public static final String NUMBER_KEY = "number";
    /**
     * (?i:a) makes the tag and attribute names case-insensitive. Group 1 captures the href value
     * without its quotes, and group 2 lazily captures the link text, so <A HREF='x'>y</a> gives
     * "x" and "y".
     */
    public static final String HTML_LINK_REGEX = "<(?i:a)\\s+(?i:href)\\s*=\\s*[\"']*([^>\"']+)[\"']*>(.*?)</(?i:a)>";
    public static final String CODE_KEY = "code";
    public static final String LIST_KEY = "list";
    public static final String NAME_KEY = "name";
    public static final int MODE_MULTI = 2;
    public static final float ZERO_FLOAT = 0.0F;
    public static final int VALUE_ZERO = 0;
    public static final String ALL_KEY = "all";
    public static final String UMENG_CHANNEL_KEY = "UMENG_CHANNEL";
    public static final int CHOICE_ONE = 1;
    public static final String SUB_TITLE_KEY = "sub_title";
    public static final int CHOICE_FOUR = 4;
    public static final String STATUS_KEY = "status";
    public static final String TIME_KEY = "time";
    public static final String FINISH_ALL_ACTIVITIES_ACTION = "finish_all_activity_mmb";
    public static final String URL_REGEX = "(?:(?:https?|ftp|file)://|www\\.|ftp\\.)[-a-zA-Z0-9+&@#/%=~_|$?!:,.]*[a-zA-Z0-9+&@#/%=~_|$]";
    /**
     * The five PHASE_*_ID constants hold the distinct values 0 to 4, and each has a PHASE_*_LABEL
     * string with a matching name.
     */
    public static final int PHASE_NOT_STARTED_ID = 0;
    public static final long ZERO_LONG = 0L;
    public static final int CHOICE_FIVE = 5;
    public static final String MIN_KEY = "min";
    public static final int REQUEST_CODE_199 = 199;
    public static final String TEMP_FILE_SUFFIX = ".tmp";
    public static final String CONTENT_KEY = "content";
    public static final int CHOICE_TWO = 2;
    public static final String POSITION_KEY = "position";
    public static final String FILE_URI_PREFIX = "file://";
    public static final int PHASE_STOP_ID = 4;
    public static final String WECHAT_APP_SECRET_KEY = "WE_CHAT_APP_SECRET";
    public static final String PHONE_ICON_NAME = "ic_phone";
    /**
     * Only 6 to 20 ASCII letters or digits match; any other character, including a space, fails.
     */
    public static final String PASSWORD_REGEX = "^[a-zA-Z0-9]{6,20}$";
    /**
     * Not final, and its elements can be written, so the four values 100, 400, 100, 400 can be
     * changed at run time.
     */
    public static long[] PATTERN_DURATIONS = new long[]{100L, 400L, 100L, 400L};
    public static final String VIEW_IMAGE_TAG = "view_image_tag";
    public static final String DOCTOR_ID_KEY = "doctorId";
    public static final String RESULT_KEY = "result";
    public static final String PHASE_REDUCTION_LABEL = "减重期";
    public static final int INT_ZERO = 0;
    public static final String MEAL_MORNING = "MORNING";
    public static final String RECORD_ID_KEY = "id";
    public static final int CODE_NINE = 9;
    /**
     * Same string as RECORD_ID_KEY, so values stored under either constant share one key and
     * overwrite each other.
     */
    public static final String ID_KEY = "id";
    public static final String POSITION_FURTHER_KEY = "position_further";
    public static final int CHOICE_SEVEN = 7;
    public static final String EMPTY_STRING = "";
    public static final String CHARSET_UTF8_NAME = "UTF-8";
    public static final String URL_KEY = "URL";
    public static final String REQUEST_CODE_KEY = "request_code";
    public static final String WECHAT_APP_ID_KEY = "WE_CHAT_APP_ID";
    public static final String SPORN_KEY = "sporn";
    public static final int REQUEST_CODE_201 = 201;
    public static final String RIGHT_KEY = "right";
    public static final String PASSWORD_KEY = "password";
    public static final String HTTP_URI_PREFIX = "http://";
    public static final String PHASE_STOP_LABEL = "停止干预";
    /**
     * Not anchored: with Matcher.find it can match an address inside longer text, and with matches
     * the whole string must fit. The final part allows 2 to 6 letters.
     */
    public static final String EMAIL_REGEX = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}";
    public static final String MEAL_AFTERNOON = "AFTERNOON";
    public static final String MEAL_EVENING = "EVENING";
    public static final int VALUE_ONE = 1;
    public static final String DEBUG_MODEL_KEY = "DEBUG_MODEL";
    public static final int CHOICE_EIGHT = 8;
    public static final int MAX_QUANTITY_MILLION = 1000000;
    public static final int CHOICE_NINE = 9;
    public static final String UUID_KEY = "uuid";
    public static final String START_KEY = "start";
    public static final int CODE_101 = 101;
    public static final int CODE_100 = 100;
    public static final String IMAGE_FETCH_TAG = "image_fetch_tag";
    public static final int PHASE_REDUCTION_ID = 1;
    /**
     * Mutable shared state that starts at 0, the same value as MODE_NONE; MODE_SINGLE is 1 and
     * MODE_MULTI is 2.
     */
    public static int currentMode = 0;
    public static final int MODE_NONE = 0;
    public static final int TIMEOUT_SECONDS = 15;
    public static final int CHOICE_SIX = 6;
    public static final String TYPE_KEY = "type";
    public static final int RETRY_NONE = 0;
    public static final String QUANTITY_KEY = "quantity";
    public static final String MEAL_NOON = "NOON";
    public static final int PHASE_TRANSITION_ID = 3;
    public static final String PHASE_NOT_STARTED_LABEL = "未开始";
    public static final String PHASE_TRANSITION_LABEL = "过渡期";
}
