/*
 * Parses one follow-up detail record from a single JSON object. Plain fields are copied with
 * defaults, the patient is built from the same object, and three comma-separated strings are split
 * into lists. Blank pieces are dropped, so an absent or empty string yields an empty list rather
 * than a list holding one empty entry.
 */
package com.obletix.sanshi.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待随访详细信息
 */

public class ToReferralDetail implements FeedBackDetail {
    private int id;
    private String confirmTime;
    private String isOnTime;
    private Patient patient;
    private String furtherDiaNum;
    private String furtherDiaTime;
    private String status;
    private String summary;
    private String type;
    private String remark;
    private String instruction;
    private String noticeInd;

    private List<String> biochemistryImgs;
    private List<String> humanAnalysisImgs;
    private List<String> timeRanges;

    public ToReferralDetail(JSONObject jsonObject) throws JSONException {
        id = jsonObject.optInt("id", 0);
        confirmTime = jsonObject.optString("confirmTime", "");
        isOnTime = jsonObject.optString("isOnTime", "");
        // Patient reads from the whole top-level object, not from a nested one.
        patient = new Patient(jsonObject);
        furtherDiaNum = jsonObject.optString("furtherDiaNum", "");
        furtherDiaTime = jsonObject.optString("furtherDiaTime", "");
        status = jsonObject.optString("status", "");
        summary = jsonObject.optString("summary", "");
        type = jsonObject.optString("type", "");
        remark = jsonObject.optString("remark", "");
        instruction = jsonObject.optString("instruction", "");
        // A missing noticeInd reads as "OFF", unlike the other strings, which default to empty.
        noticeInd = jsonObject.optString("noticeInd", "OFF");

        // 检测单
        String d[] = jsonObject.optString("biochemistryImgs", "").split(",");
        // Sized to the piece count, which is an upper bound because blank pieces are skipped.
        biochemistryImgs = new ArrayList<>(d.length);
        for (int i = 0; i < d.length; i++) {
            if (!TextUtils.isEmpty(d[i]))
            biochemistryImgs.add(d[i]);
        }
        // 测试单
        d = jsonObject.optString("humanAnalysisImgs", "").split(",");
        humanAnalysisImgs = new ArrayList<>(d.length);
        for (int i = 0; i < d.length; i++) {
            if (!TextUtils.isEmpty(d[i]))
            humanAnalysisImgs.add(d[i]);
        }

        // furtherDiaTime has already been defaulted to empty, so this split never sees null; the
        // raw string stays available through getFurtherDiaTime.
        d = furtherDiaTime.split(",");
        timeRanges = new ArrayList<>(d.length);
        for (int i = 0; i < d.length; i++) {
            if (!TextUtils.isEmpty(d[i]))
            timeRanges.add(d[i]);
        }
    }

    public List<String> getTimeRanges() {
        return timeRanges;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    /**
     * Returns instruction, the same value as getInstruction; summary is not used here.
     */
    public String getPeriodSummary() {
        return instruction;
    }

    public Patient getPatient() {
        return patient;
    }

    public String getIsOnTime() {
        return isOnTime;
    }

    public int getId() {
        return id;
    }

    @Override
    public List<String> getBiochemistryImgs() {
        return biochemistryImgs;
    }

    @Override
    public List<String> getHumanAnalysisImgs() {
        return humanAnalysisImgs;
    }

    public String getFurtherDiaNum() {
        return furtherDiaNum;
    }

    public String getFurtherDiaTime() {
        return furtherDiaTime;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public String getInstruction() {
        return instruction;
    }

    public String getNoticeInd() {
        return noticeInd;
    }
}
