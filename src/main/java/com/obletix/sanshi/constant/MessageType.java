/*
 * String codes that name the kinds of pushed messages. Each constant is a public static final
 * String, so its value is compiled into every class that reads it, and changing a value needs
 * those classes to be recompiled. The field names end in Type while the values are upper snake
 * case, and several flows share one code, as the comments with alternatives show.
 */
package com.obletix.sanshi.constant;

/**
 * 消息类型
 * 消息 中台推送类型
 */


public class MessageType {
    public final static String hasReplyType = "HAS_REPLY";//被提问回复
    public final static String hasFeedbackType = "HAS_FEEDBACK";//意见问题反馈流程 || 问题意见反馈流程
    public final static String beToStartingType = "BE_TO_STARTING";//被健康管理师提交到开始盟（健康管理师回复）
    public final static String toDailySumType = "TO_DAILY_SUM";//（回复）被健康管理师提交到健康周期汇总（设备管理负责人回复）
    public final static String patienceIntoType = "PATIENCE_INTO";//被预诊病人进入就诊（退药）
    public final static String appointmentType = "APPOINTMENT";//被患者约诊（退药） || 就诊后开医嘱（医嘱） || 被预约就诊（退药）
    public final static String doctorVisitType = "DOCTOR_VISIT";//就诊后开医嘱（医嘱）
    public final static String furtherDiagnosisType = "FURTHER_DIAGNOSIS";//会诊就诊流程，下一步返回的通知类型
    public final static String referralType = "REFERRAL";//互动类中转诊
    public final static String problemFeedbackType = "PROBLEM_FEEBACK";//互动类中问题/意见反馈
    public final static String travelTimeType = "TRAVEL_TIME";//出行时间
    public final static String problemCommunityType = "PROBLEM_COMMUNITY";//问题理疗管理
    public final static String microClassType = "MICRO_CLASS";//微课堂接口
    public final static String dailySumType = "DAILY_SUM";//日汇总
    public final static String patienceIntoNewType = "PATIENCE_INOT_NEW";//医生去就诊
    public final static String dailyNoticeType = "DAILY_NOTICE";//每日提醒
    /**
     * The NEW, PRE_SERVING and PRE_FEEDBACK codes come in three parallel sets, one each for
     * clinic, video and voice, with the value's prefix naming the channel.
     */
    public final static String clinicNewType = "CLINIC_NEW";
    public final static String videoNewType = "VIDEO_NEW";
    public final static String voiceNewType = "VOICE_NEW";
    public final static String clinicPreServingType = "CLINIC_PRE_SERVING";//义诊预诊患者进入就诊
    public final static String videoPreServingType = "VIDEO_PRE_SERVING";//视频预诊患者进入就诊
    public final static String voicePreServingType = "VOICE_PRE_SERVING";//语音预诊患者进入就诊
    public final static String clinicPreFeedbackType = "CLINIC_PRE_FEEDBACK";//义诊预诊提交流程
    public final static String videoPreFeedbackType = "VIDEO_PRE_FEEDBACK";//视频预诊提交流程
    public final static String voicePreFeedbackType = "VOICE_PRE_FEEDBACK";//语音预诊提交流程
    /**
     * PRE_SERVING, PER_VISIT and PRE_FEEDBACK have no channel prefix, unlike the three
     * channel-specific sets above.
     */
    public final static String preServingType = "PRE_SERVING";//预诊进入就诊
    public final static String perVisitType = "PER_VISIT";//就诊后开医嘱
    public final static String preFeedbackType = "PRE_FEEDBACK";//就诊结束提交流程
    public final static String referralInType = "REFERRAL_IN";//接受转诊
    public final static String referralOutType = "REFERRAL_OUT";//转诊就诊完成


}
