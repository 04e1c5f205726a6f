/*
 * Relative hash-route pages, each starting with "/#/" and carrying query parameters as Formatter
 * patterns. For example, String.format(SCORE_PAGE_URL, 42) gives "/#/score?userId=42".
 * String.format does no URL encoding, so string arguments containing "&", "=" or spaces go into
 * the query unchanged.
 */
package com.obletix.sanshi.app;

public class WebPagePaths {

    public static final String SCORE_PAGE_URL = "/#/score?userId=%1$d";
    public static final String ORDER_LIST_PAGE_URL = "/#/order-list?userId=%1$d";
    public static final String REPORT_PAGE_URL = "/#/report?userId=%1$d";
    public static final String ADDRESS_LIST_PAGE_URL = "/#/address-list?userId=%1$d";
    public static final String ADDRESS_CHOOSE_PAGE_URL = "/#/address-list?userId=%1$d&type=choose";
    /**
     * Uses plain %d and %s, taken in order, so a call such as (5, "X") gives
     * "/#/address-edit?userId=5&operationType=X".
     */
    public static final String ADDRESS_EDIT_PAGE_URL = "/#/address-edit?userId=%d&operationType=%s";
    public static final String INVITE_PAGE_URL = "/#/invite?userId=%1$d&inviteCode=%2$s";
    /**
     * Unlike the other userId routes, userId here is %1$s and accepts any object, while patientId
     * must be an integer for %2$d.
     */
    public static final String LOSS_PAGE_URL = "/#/loss?userId=%1$s&patientId=%2$d";
    public static final String BIO_LIST_PAGE_URL = "/#/bio-list?patientId=%1$d";
    public static final String BIO_DETAIL_PAGE_URL = "/#/bio-detail?patientId=%1$d&date=%2$s";
    public static final String EXERCISE_VIDEO_PAGE_URL = "/#/exercise-video?videoId=%1$d";
    public static final String EXERCISE_ARTICLE_PAGE_URL = "/#/exercise-article?articleId=%1$d";
    public static final String FOOD_PAGE_URL = "/#/food?foodId=%1$d";
    public static final String PATIENT_NOTE_PAGE_URL = "/#/patient-note?noteId=%1$d";
    public static final String KNOWLEDGE_PAGE_URL = "/#/knowledge?questionId=%1$d&category=%2$s";
    public static final String SIGN_RECORD_PAGE_URL = "/#/sign-record?userId=%1$d&waiterId=%2$d";
    public static final String ACTIVITY_LIST_PAGE_URL = "/#/activity-list?userId=%1$d&type=GENERAL";
    public static final String SHARE_CLASS_PAGE_URL = "/#/share-class?classId=%d&waiterId=%d";
    public static final String MY_APPLY_LIST_PAGE_URL = "/#/my-apply-list?waiterId=%d";
    public static final String ACADEMIC_ACTIVITY_LIST_PAGE_URL = "/#/activity-list?userId=%d&type=ACDEMIC";
    public static final String MALL_PAGE_URL = "/#/mall?userId=%1$d";
}
