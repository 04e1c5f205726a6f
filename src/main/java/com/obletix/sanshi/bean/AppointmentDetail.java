/*
 * Builds a read-only view of one appointment from a JSON object, filling every parsed field in the
 * constructor with an empty-string or zero default. Comma-separated strings for two image groups
 * and for the appointment time are split into lists with blank pieces dropped, and the time pieces
 * are wrapped as TimeRange objects. Three status getters turn the status code into a Chinese
 * label. They share one cached field, so whichever of them runs first fixes the label that all
 * three return afterwards.
 */
package com.obletix.sanshi.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会诊详情对象
 */

public class AppointmentDetail implements FeedBackDetail, NameID {

    public static final String ROLE_VIP = "VIP";
    public static final String ROLE_NOT_VIP = "NOT_VIP";

    private int appointerId;
    private int id;
    private String appointerRole;
    private String appointerGender;
    private String name;
    private String cooperation;
    private String status;
    /**
     * Lazily filled label cache shared by getStatusName, getStatusName2 and getVisitStatusName;
     * null means no label has been computed yet.
     */
    private String statusName;
    private String number;
    private String appointerHeadUrl;
    private String roleType;
    private String beAppointerHospital;
    private String beAppointerPhone;
    private String beAppointerOccupation;
    private String appointTime;
    private String appointerPhone;
    private String treatmentTime;
    private String remark;
    private String isOnTime;
    private String instruction;
    private String type;
    private String summary;
    private String noticeInd;
    /**
     * The constructor always creates these three lists, so they are never null and at most empty.
     */
    private List<TimeRange> timeRanges;
    private List<String> biochemistryImgs1;
    private List<String> humanAnalysisImgs1;

    /**
     * Every optInt or optString call supplies a default, so absent keys become 0 or "" instead of
     * throwing. Every String field read here is therefore non-null after construction.
     */
    public AppointmentDetail(JSONObject json) throws JSONException {
        id = json.optInt("id", 0);
        number = json.optString("num", "");
        name = json.optString("appointerName", "");
        status = json.optString("status", "");
        appointTime = json.optString("appointTime", "");
        appointerGender = json.optString("appointerGender", "");
        appointerHeadUrl = json.optString("appointerHeadUrl", "");
        appointerId = json.optInt("appointerId", 0);
        appointerPhone = json.optString("appointerPhone", "");
        appointerRole = json.optString("appointerRole", "");
        beAppointerHospital = json.optString("beAppointerHospital", "");
        beAppointerOccupation = json.optString("beAppointerOccupation", "");
        beAppointerPhone = json.optString("beAppointerPhone", "");
        cooperation = json.optString("cooperation", "");
        instruction = json.optString("instruction", "");
        isOnTime = json.optString("isOnTime", "");
        noticeInd = json.optString("noticeInd", "");
        remark = json.optString("remark", "");
        roleType = json.optString("roleType", "");
        summary = json.optString("summary", "");
        treatmentTime = json.optString("treatmentTime", "");
        type = json.optString("type", "");
        // The image field arrives as one comma-joined string. For example, "a.jpg,,b.jpg" splits
        // into three pieces, and the empty middle one is skipped, giving [a.jpg, b.jpg]. An absent
        // key gives "", which splits to a single empty piece and so to an empty list.
        String biochemistry = json.optString("biochemistryImgs", "");
        String[] biochemistryUrls = biochemistry.split(",");
        biochemistryImgs1 = new ArrayList<>(biochemistryUrls.length);
        for (int i = 0; i < biochemistryUrls.length; i++) {
            if (!TextUtils.isEmpty(biochemistryUrls[i])) {
                biochemistryImgs1.add(biochemistryUrls[i]);
            }
        }
        // The same local variable is reused for the second image string, and it is parsed exactly
        // like the first.
        biochemistry = json.optString("humanAnalysisImgs", "");
        String[] humanAnalysisUrls = biochemistry.split(",");
        humanAnalysisImgs1 = new ArrayList<>(humanAnalysisUrls.length);
        for (int i = 0; i < humanAnalysisUrls.length; i++) {
            if (!TextUtils.isEmpty(humanAnalysisUrls[i])) {
                humanAnalysisImgs1.add(humanAnalysisUrls[i]);
            }
        }
        // appointTime was assigned above, so this split must stay after that line. Each non-empty
        // piece becomes one TimeRange, in order.
        String[] time = appointTime.split(",");
        timeRanges = new ArrayList<>(time.length);
        for (int i = 0; i < time.length; i++) {
            if (!TextUtils.isEmpty(time[i])) {
                timeRanges.add(new TimeRange(time[i]));
            }
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public List<TimeRange> getTimeRanges() {
        return timeRanges;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public String getAppointerGender() {
        return appointerGender;
    }

    public String getAppointerHeadUrl() {
        return appointerHeadUrl;
    }

    public int getAppointerId() {
        return appointerId;
    }

    public String getAppointerPhone() {
        return appointerPhone;
    }

    public String getAppointerRole() {
        return appointerRole;
    }

    public String getBeAppointerHospital() {
        return beAppointerHospital;
    }

    public String getBeAppointerOccupation() {
        return beAppointerOccupation;
    }

    public String getBeAppointerPhone() {
        return beAppointerPhone;
    }

    @Override
    public List<String> getBiochemistryImgs() {
        return biochemistryImgs1;
    }

    public String getCooperation() {
        return cooperation;
    }

    @Override
    public List<String> getHumanAnalysisImgs() {
        return humanAnalysisImgs1;
    }

    @Override
    public String getInstruction() {
        return instruction;
    }

    public String getIsOnTime() {
        return isOnTime;
    }

    public String getNoticeInd() {
        return noticeInd;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    public String getRoleType() {
        return roleType;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    public String getType() {
        return type;
    }

    /**
     * Maps NEW, PRE_SERVING, PRE_FEEDBACK and DONE to labels and any other code to "". The result,
     * including "", is cached, so later calls skip the switch.
     */
    public String getStatusName() {
        if (statusName != null) {
            return statusName;
        }
        switch (status) {
            case "NEW":
                statusName = "待处理";
                break;
            case "PRE_SERVING":
                statusName = "待服务";
                break;
            case "PRE_FEEDBACK":
                statusName = "待反馈";
                break;
            case "DONE":
                statusName = "已完成";
                break;
            default:
                statusName = "";
                break;
        }
        return statusName;
    }

    /**
     * Uses the same codes as getStatusName but gives different labels for PRE_SERVING and
     * PRE_FEEDBACK. It returns the cached value if either other getter ran first. For example,
     * calling getStatusName and then this on a PRE_SERVING record returns getStatusName's label.
     */
    public String getStatusName2() {
        if (statusName != null) {
            return statusName;
        }
        switch (status) {
            case "NEW":
                statusName = "待处理";
                break;
            case "PRE_SERVING":
                statusName = "待确认";
                break;
            case "PRE_FEEDBACK":
                statusName = "待拜访";
                break;
            case "DONE":
                statusName = "已完成";
                break;
            default:
                statusName = "";
                break;
        }
        return statusName;
    }

    /**
     * Differs from getStatusName in the PRE_SERVING and DONE labels. It also reads and writes the
     * shared statusName cache, so the call order among the three getters decides the label.
     */
    public String getVisitStatusName() {
        if (statusName != null) {
            return statusName;
        }
        switch (status) {
            case "NEW":
                statusName = "待处理";
                break;
            case "PRE_SERVING":
                statusName = "待拜访";
                break;
            case "PRE_FEEDBACK":
                statusName = "待反馈";
                break;
            case "DONE":
                statusName = "已拜访";
                break;
            default:
                statusName = "";
                break;
        }
        return statusName;
    }

}
