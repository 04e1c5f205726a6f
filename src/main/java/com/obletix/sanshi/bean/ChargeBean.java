/*
 * Plain mutable holder for a private coach's video and voice call charges and that coach's user
 * id. All three fields default to 0 until set, and the setters store values without any checks.
 */
package com.obletix.sanshi.bean;

/**
 * 收费标准dto类
 */
public class ChargeBean {
    /**
     * 视频收费标准
     */
    private int videoCharge;
    /**
     *语音收费标准
     */
    private int voiceCharge;

    /**
     * 用户ID(私教ID)
     */
    private int waiterId;

    public int getVideoCharge() {
        return videoCharge;
    }

    public void setVideoCharge(int videoCharge) {
        this.videoCharge = videoCharge;
    }

    public int getVoiceCharge() {
        return voiceCharge;
    }

    public void setVoiceCharge(int voiceCharge) {
        this.voiceCharge = voiceCharge;
    }

    public int getWaiterId() {
        return waiterId;
    }

    public void setWaiterId(int waiterId) {
        this.waiterId = waiterId;
    }
}
