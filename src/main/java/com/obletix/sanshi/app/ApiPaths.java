/*
 * Holds the relative REST endpoint paths and builds absolute URLs from a server host kept in app
 * settings. getServerHost reads the value stored under SERVER_PATH_KEY, getServerUrl puts
 * HTTP_PREFIX in front of it, and getApiBaseUrl appends PATH_SEPARATOR and API_BASE_PATH, then
 * keeps the result in cachedApiBaseUrl. Because of that cache, the SERVER_PATH setting must be
 * stored before the first getApiBaseUrl call; later changes to the setting reach getServerUrl but
 * not the base URL. Paths holding %d, %1$d or %s are java.util.Formatter patterns and need
 * String.format arguments before use.
 */
package com.obletix.sanshi.app;

import com.obletix.sanshi.util.AppSettings;

/**
 * The API relative path constants.
 */
public final class ApiPaths {

    public static String getServerUrl() {
        return HTTP_PREFIX.concat(getServerHost());
    }

    /**
     * Reads the setting anew on every call, with no caching, and passes AppManager.getInstance()
     * as the first argument to AppSettings.getString.
     */
    public static String getServerHost() {
        return AppSettings.getString(AppManager.getInstance(), SERVER_PATH_KEY);
    }

    /**
     * Builds the API base URL once and caches it.
     */
    public static String getApiBaseUrl() {
        // Only the first call, or a call after cachedApiBaseUrl has been set back to null,
        // rebuilds the string. Every other call returns the stored value unchanged.
        String baseUrl;
        if (cachedApiBaseUrl == null) {
            baseUrl = getServerUrl().concat(PATH_SEPARATOR).concat(API_BASE_PATH);
            cachedApiBaseUrl = baseUrl;
        } else {
            baseUrl = cachedApiBaseUrl;
        }
        return baseUrl;
    }

    /**
     * The version segment is written into this literal, so changing API_VERSION_V1 does not change
     * the base URL built from it.
     */
    public static final String API_BASE_PATH = "api/v1/";
    public static final String API_VERSION_V1 = "v1";
    public static final String API_VERSION_V2 = "v2";
    /**
     * Public and not final; it stays null until the first getApiBaseUrl call fills it, and
     * assigning null to it forces the next call to rebuild.
     */
    public static String cachedApiBaseUrl;

    public static final String WAITER_CONTROLLER_PATH = "waiter-controller";
    public static final String MOMENTS_PATH = "moments";
    public static final String INTO_QUESTIONNAIRE_PATH = "into-questionnaire";
    public static final String FOOD_PICTURE_PATH = "food/picture";
    public static final String SPORTS_ARTICLE_PATH = "sports/article";
    public static final String SPORTS_VIDEO_PATH = "sports/video";

    public static final String WORKBENCH_IS_REGISTER_PATH = "third/workbench/is-register";
    public static final String WORKBENCH_REGISTER_PATH = "third/workbench/register";
    public static final String WORKBENCH_BIND_PATH = "third/workbench/bind";
    public static final String WORKBENCH_PHONE_TO_GROUP_PATH = "third/workbench/phone-to-group";
    public static final String WORKBENCH_PATIENT_INFO_SAVE_PATH = "third/workbench/patient-info-save";

    public static final String EDUCATION_MINE_PATH = "education/mine";
    /**
     * %1$d takes the first argument as an integer, so String.format(EDUCATION_MINE_DETAIL_PATH,
     * 12) gives "education/mine/12". Passing a String instead throws
     * IllegalFormatConversionException.
     */
    public static final String EDUCATION_MINE_DETAIL_PATH = "education/mine/%1$d";
    public static final String EDUCATION_SYSTEM_PATH = "education/system";

    public static final String PATIENT_REMARK_MODIFY_PATH = "third/patient/remark-modify";
    public static final String PATIENT_MONTH_WEIGHT_DATA_PATH = "third/patient/month-weight-data";
    public static final String PATIENT_FIT_DATA_LIST_PATH = "third/patient/fitDataList";
    public static final String PATIENT_MONTH_ALARM_CLOCK_PATH = "third/patient/month-alarm-clock";
    public static final String PATIENT_MONTH_RECORDING_PATH = "third/patient/monthRecording";
    public static final String PATIENT_HEAT_DIFFERENCE_PATH = "third/patient/heatDifferenceAnalysis";
    public static final String PATIENT_FIT_IMG_LIST_PATH = "third/patient/fitImgList";

    public static final String PATIENT_GROUP_PATH = "patient-group-manage/group";
    /**
     * This and PATIENT_GROUP_BY_NAME_PATH share one prefix. This one needs an integral argument,
     * while %1$s in the other accepts any object through its toString.
     */
    public static final String PATIENT_GROUP_DETAIL_PATH = "patient-group-manage/group/%1$d";
    public static final String PATIENT_GROUP_MEMBERS_PATH = "patient-group-manage/group/members/%1$d";
    public static final String PATIENT_GROUP_BY_NAME_PATH = "patient-group-manage/group/%1$s";

    public static final String INTERVENE_REVIEW_DATE_PATH = "intervene/review/date";
    public static final String INTERVENE_REVIEW_DETAILS_PATH = "intervene/review/details";
    public static final String INTERVENE_REVIEW_DETAIL_PATH = "intervene/review/details/%d";

    public static final String CHARGE_PATH = "charge";
    public static final String PATIENT_CONTROLLER_PATH = "patient-controller";
    /**
     * An alias whose value equals MOMENTS_PATH. As a compile-time constant, it is inlined into the
     * code that uses it.
     */
    public static final String MOMENTS_ROOT_PATH = MOMENTS_PATH;
    public static final String REFERRAL_DETAIL_PATH = "referral/%d";

    /**
     * Two arguments in order: the integer fills the segment after "waiter/" and the string fills
     * the one after "date/". For example, (5, "X") gives "work-schedule/waiter/5/date/X".
     */
    public static final String WORK_SCHEDULE_WAITER_DATE_PATH = "work-schedule/waiter/%d/date/%s";

    /**
     * Holds the same text as HTTP_PREFIX; getServerUrl reads HTTP_PREFIX.
     */
    public static final String HTTP_PREFIX_ALT = "http://";
    public static final String APPOINTMENTS_VIDEO_VOICE_SERVING_PATH = "appointments/video-voice/serving/%d";
    public static final String PROBLEM_FEEDBACK_PATH = "problem-feedback";
    public static final String THIRD_USER_CHANGE_PASSWORD_PATH = "third/user/change-password";

    public static final String FURTHER_DIA_ARRANGE_DETAIL_PATH = "further-dia/arrange/%d";
    public static final String FURTHER_DIA_FEEDBACK_PATH = "further-dia/feedback/%d";
    public static final String WAITER_GROUP_USER_PATH = "waiter/group/user/%1$d";
    public static final String APPOINTMENTS_VISIT_PATH = "appointments/visit";
    /**
     * An alias with the same value as WAITER_CONTROLLER_PATH.
     */
    public static final String WAITER_CONTROLLER_ALT_PATH = WAITER_CONTROLLER_PATH;

    /**
     * The first %d fills the segment after "waiter/" and the second the one after "feedback/". For
     * example, (3, 9) gives "problem-feedback/waiter/3/feedback/9".
     */
    public static final String PROBLEM_FEEDBACK_WAITER_REPLY_PATH = "problem-feedback/waiter/%d/feedback/%d";
    public static final String INIT_PATH = "init";

    public static final String APPOINTMENTS_STATISTICS_BY_DATE_PATH = "appointments/statistics/%s";

    public static final String FURTHER_DIA_ROOT_PATH = "further-dia";

    public static final String REFERRAL_IN_PATH = "referral/in";

    public static final String FURTHER_DIA_ARRANGE_PATIENTS_PATH = "further-dia/arrange/patients";
    public static final String THIRD_PATIENT_MOMENTS_PATH = "third/patient-moments";
    public static final String APPOINTMENTS_STATISTICS_PATH = "appointments/statistics";
    public static final String REFERRAL_OUT_PATH = "referral/out";

    /**
     * %s takes any object, so the segment is whatever the argument's toString returns.
     */
    public static final String APPOINTMENTS_LIST_PATH = "appointments/list/%s";
    public static final String WAITER_CONTROLLER_DOCTOR_PATH = "waiter-controller/doctor";
    public static final String WAITER_CONTROLLER_DIETICIAN_PATH = "waiter-controller/dietician";
    public static final String MICRO_CLASS_ROOT_PATH = "micro-class";

    public static final String WAITER_GROUP_WITH_PATIENCE_PATH = "patient-group-manage/waiter/group-with-patience/%1$s";

    public static final String DOCTOR_PATH = "doctor";
    public static final String HTTPS_PREFIX = "https://";
    public static final String THIRD_USER_CHECK_IN_PATH = "third/user/check-in";
    public static final String AUTO_REPLY_DETAIL_PATH = "auto-reply-content/%d";

    public static final String DAILY_SUMMARY_PATH = "intervene/daily-summary";

    public static final String WAITER_CONTROLLER_ROOT_PATH = "waiter-controller";
    public static final String DAILY_SUMMARY_DONE_PATH = "intervene/daily-summary/done";

    public static final String MOMENTS_MINE_PATH = "moments/mine";
    public static final String WAITER_CONTROLLER_CA_PATH = "waiter-controller/ca";
    public static final String MICRO_CLASS_PATH = "micro-class";

    public static final String FOOD_AND_SPORTS_ARTICLES_PATH = "food-and-sports/articles";
    public static final String FOOD_ARTICLE_PATH = "food/article";
    public static final String DAILY_SUMMARY_UNDO_PATH = "intervene/daily-summary/undo";
    public static final String THIRD_PATIENT_NEW_PATH = "third/patient/new";
    /**
     * Inserted by getApiBaseUrl between the server URL and API_BASE_PATH.
     */
    public static final String PATH_SEPARATOR = "/";
    public static final String APPOINTMENTS_CLINIC_NEW_PATH = "appointments/clinic/new/%d";
    public static final String QUESTIONNAIRE_PATH = "questionnaire";
    public static final String MOMENTS_PRAISE_ROOT_PATH = "moments/praise";
    /**
     * The settings key that getServerHost reads the host from.
     */
    public static final String SERVER_PATH_KEY = "SERVER_PATH";

    public static final String WAITER_CONTROLLER_CONTACTS_PATH = "waiter-controller/contacts/%d";
    public static final String REFERRAL_ROOT_PATH = "referral";
    public static final String MICRO_CLASS_MEMBERS_PATH = "micro-class/members/%d";
    /**
     * Two positional integers: the first goes after "class/" and the second after "waiter/".
     */
    public static final String MICRO_CLASS_WAITER_PATH = "micro-class/class/%d/waiter/%d";
    public static final String APPOINTMENTS_DETAIL_PATH = "appointments/%d";
    public static final String WAITER_GROUP_WITH_ALL_PATIENCE_PATH = "patient-group-manage/waiter/group-with-all-patience/%1$s";
    public static final String APPOINTMENTS_CLINIC_FEEDBACK_PATH = "appointments/clinic/feedback/%d";
    public static final String FURTHER_DIA_PATIENT_PATH = "further-dia/patient";
    public static final String APPOINTMENTS_VISIT_FEEDBACK_PATH = "appointments/visit/feedback/%d";
    public static final String APPOINTMENTS_VIDEO_VOICE_FEEDBACK_PATH = "appointments/video-voice/feedback/%d";
    public static final String VISIT_TIME_DETAIL_PATH = "visitTime/%d";
    public static final String PHRASE_DETAIL_PATH = "phrase/%d";

    public static final String DOCTOR_ORGANIZATION_PATH = "doctor/organization";
    public static final String APPOINTMENTS_VISIT_SERVING_PATH = "appointments/visit/serving/%d";
    public static final String WAITER_CONTROLLER_DETAIL_PATH = "waiter-controller/%d";
    public static final String THIRD_USER_UPLOAD_PIC_PATH = "third/user/upload-pic";
    public static final String COLLABORATION_DETAIL_ALT_PATH = "collaboration/%d";
    public static final String COLLABORATION_STAT_PATH = "collaboration/stat";
    public static final String THIRD_USER_SMS_CODE_PATH = "third/user/sms-code";
    public static final String AUTO_REPLY_WAITER_PATH = "auto-reply-content/waiter/%d";
    public static final String DOCTOR_DETAIL_PATH = "doctor/%d";
    public static final String WAITER_CONTROLLER_TOKEN_PATH = "waiter-controller/token/%d";
    public static final String THIRD_PATIENT_BIOCHEMICAL_CRITERION_PATH = "third/patient/biochemical-criterion";
    public static final String WAITER_GROUP_USER_ALT_PATH = "waiter/group/user/%1$d";
    public static final String THIRD_USER_UPDATE_INFO_PATH = "third/user/update-info";
    public static final String BIO_PATH = "bio";

    public static final String APPOINTMENTS_VISIT_NEW_PATH = "appointments/visit/new/%d";
    /**
     * The trailing slash lets an ID be appended by plain concatenation, so adding 4 gives
     * "moments/comment/4". MOMENTS_COMMENT_PATH has the same text without the slash.
     */
    public static final String MOMENTS_COMMENT_SLASH_PATH = "moments/comment/";
    public static final String AUTO_REPLY_PATH = "auto-reply-content";
    public static final String MOMENTS_DETAIL_PATH = "moments/%1$d";
    public static final String COLLABORATION_DETAILS_PATH = "collaboration/details/%d";
    public static final String APPOINTMENTS_VIDEO_VOICE_NEW_PATH = "appointments/video-voice/new/%d";
    public static final String THIRD_PATIENT_SEARCH_PATH = "third/patient/search";
    public static final String FOOD_AND_SPORTS_PATH = "food-and-sports";
    public static final String THIRD_USER_LOGIN_PATH = "third/user/login";
    public static final String THIRD_USER_UPLOAD_PIC_ALT_PATH = "third/user/upload-pic";
    public static final String VISIT_TIME_PATH = "visitTime";
    /**
     * The integer comes first and the string second; for example, (2, "X") gives
     * "visitTime/2/month/X".
     */
    public static final String VISIT_TIME_MONTH_PATH = "visitTime/%d/month/%s";
    public static final String THIRD_PATIENT_PROFILE_PATH = "third/patient/profile";
    public static final String COLLABORATION_DETAIL_PATH = "collaboration/%d";
    public static final String THIRD_PATIENT_INFO_PATH = "third/patient/patient-info";
    public static final String PHRASE_TYPE_PATH = "phrase/type";
    public static final String COLLABORATION_PATH = "collaboration";
    public static final String BCT_DETAIL_PATH = "bct/%d";
    public static final String REFERRAL_ROOT_ALT_PATH = "referral";
    public static final String BIO_DETAIL_PATH = "bio/%d";
    public static final String BCT_PATH = "bct";
    public static final String BIO_DATE_LIST_PATH = "bio/date-list";
    public static final String BCT_DATE_LIST_PATH = "bct/date-list";
    /**
     * getServerUrl reads this even though it is declared later. A method body may refer to a
     * static field declared further down, and this constant is inlined at compile time.
     */
    public static final String HTTP_PREFIX = "http://";
    public static final String DAILY_SUMMARY_ALT_PATH = "intervene/daily-summary";

    public static final String FURTHER_DIA_ASSIST_COUNT_PATH = "further-dia/assist-count";
    public static final String FURTHER_DIA_PATH = "further-dia";
    public static final String FURTHER_DIA_DETAIL_PATH = "further-dia/%d";
    public static final String FURTHER_DIA_NOTICE_PATH = "further-dia/notice/%d";
    public static final String FURTHER_DIA_ARRANGE_PATH = "further-dia/arrange";

    public static final String MOMENTS_COMMENT_PATH = "moments/comment";
    /**
     * Slash-terminated, so an ID can be appended directly; MOMENTS_PRAISE_ROOT_PATH is the form
     * without the slash.
     */
    public static final String MOMENTS_PRAISE_SLASH_PATH = "moments/praise/";
    public static final String THIRD_PATIENT_MOMENTS_PRAISE_COMMENT_PATH = "third/patient-moments/praise-comment";
    public static final String INVITATION_CODE_PATH = "invitation-code/%1$d";
    public static final String QUESTION_PATH = "question";

    public static final String WAITER_GROUP_ICON_PATH = "waiter/group/icon";
    public static final String WAITER_GROUP_CONTACTS_PATH = "waiter/group/contacts/%1$d";
    public static final String WAITER_GROUP_PATH = "waiter/group";
    /**
     * Formatted with %1$s, so a non-numeric argument is accepted here, unlike the %1$d paths in
     * this group.
     */
    public static final String WAITER_GROUP_DETAIL_PATH = "waiter/group/%1$s";
    public static final String WAITER_GROUP_MEMBER_DELETE_PATH = "waiter/group/member-delete";
    public static final String WAITER_GROUP_NAME_PATH = "waiter/group/group-name";
    public static final String WAITER_GROUP_NOTICE_PATH = "waiter/group/group-notice";
    public static final String WAITER_GROUP_MEMBER_PATH = "waiter/group/member";
    public static final String WAITER_GROUP_DELETE_PATH = "waiter/group/group-delete";

    public static final String APP_VERSION_CHECK_UPDATE_PATH = "app/version/checkUpdate";
    public static final String FEEDBACK_PATH = "feeback";

    public static final String COMMUNITY_QUESTIONS_PATH = "community/questions";
    public static final String COMMUNITY_ANSWERS_PATH = "community/answers";
    public static final String COMMUNITY_ANSWER_DETAIL_PATH = "community/answers/%d";
    public static final String COMMUNITY_QUESTIONS_ALT_PATH = "community/questions";
    public static final String WAITER_CONTROLLER_QUESTION_PATH = "waiter-controller/question/%d";

    public static final String APPOINTMENTS_STATISTICS_TODAY_PATH = "appointments/statistics/today/%d";
    public static final String APPOINTMENTS_NOTICE_PATH = "appointments/notice/%d";

    public static final String PROBLEM_FEEDBACK_WAITER_PATH = "problem-feedback/waiter/%d";
    public static final String PROBLEM_FEEDBACK_DOCTOR_PATH = "problem-feedback/doctor/%d";
    /**
     * Same two-argument order as the waiter variant: the first integer goes after "doctor/" and
     * the second after "feedback/".
     */
    public static final String PROBLEM_FEEDBACK_DOCTOR_REPLY_PATH = "problem-feedback/doctor/%d/feedback/%d";
    public static final String PROBLEM_FEEDBACK_REPLY_PATH = "problem-feedback/reply";

    /**
     * For example, (7, "X") gives "visitTime/7/date/X", with the integer first and the string
     * second.
     */
    public static final String VISIT_TIME_DATE_PATH = "visitTime/%d/date/%s";
    public static final String PHRASE_PATH = "phrase";
    public static final String DOCTOR_DOCTORS_PATH = "doctor/doctors";
}
