/*
 * Parses one intervention summary from JSON into read-only fields. Unlike RecordDetail, most
 * measurements, such as weight, waistline and both blood pressures, are kept as strings, so they
 * reach the getters in text form. Only id and patientId are ints, interveneDate is a long and
 * hasProblem is a boolean.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 干预详细内容
 */
public class SummaryDetail {
    private int id;//	id
    private String bloodGlucose;//	bloodGlucose	    血糖
    private String bloodPressure;//	bloodPressure	    血压
    private String content;//	content			    干预内容
    private String diastolic;//	diastolic			舒张压
    /**
     * Defaults to false when missing. problemDesc and problemTo carry the details and are empty
     * when absent.
     */
    private boolean hasProblem;//	hasProblem			干预是否有问题
    /**
     * A numeric timestamp that is 0 when the key is missing.
     */
    private long interveneDate;//	interveneDate	    干预时间（时间戳）
    private String ketone;//	ketone			    酮体
    private String method;//	method			    干预方式
    private String nextTime;//	nextTime			下次干预
    private int patientId;//	patientId			患者id
    private String problemDesc;//	problemDesc			问题类型描述
    private String problemTo;//	problemTo			处理意见
    private String remark;//	remark			    备注
    private String summarize;//	summarize			方向
    private String systolic;//	systolic		    收缩压
    private String type;//	type			    干预类型
    private String waistline;//	waistline			腰围
    /**
     * Read as text here, while RecordDetail reads its waiterId as an int.
     */
    private String waiterId;//	waiterId			当前医生ID
    private String weight;//	weight			    体重

    /**
     * Every key is optional: strings default to empty, numbers to 0 and hasProblem to false. A
     * numeric JSON value read with optString arrives as text, so a systolic of 120 becomes "120"
     * and 5.5 keeps its decimal as "5.5".
     */
    public SummaryDetail(JSONObject jo) throws JSONException {
        id = jo.optInt("id", 0);
        bloodGlucose = jo.optString("bloodGlucose", "");
        bloodPressure = jo.optString("bloodPressure", "");
        content = jo.optString("content", "");
        diastolic = jo.optString("diastolic", "");
        hasProblem = jo.optBoolean("hasProblem", false);
        interveneDate = jo.optLong("interveneDate", 0);
        ketone = jo.optString("ketone", "");
        method = jo.optString("method", "");
        nextTime = jo.optString("nextTime", "");
        patientId = jo.optInt("patientId", 0);
        problemDesc = jo.optString("problemDesc", "");
        problemTo = jo.optString("problemTo", "");
        remark = jo.optString("remark", "");
        summarize = jo.optString("summarize", "");
        systolic = jo.optString("systolic", "");
        type = jo.optString("type", "");
        waistline = jo.optString("waistline", "");
        waiterId = jo.optString("waiterId", "");
        weight = jo.optString("weight", "");
    }

    public int getId() {
        return id;
    }

    public String getBloodGlucose() {
        return bloodGlucose;
    }

    public String getBloodPressure() {
        return bloodPressure;
    }

    public String getContent() {
        return content;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public boolean isHasProblem() {
        return hasProblem;
    }

    public long getInterveneDate() {
        return interveneDate;
    }

    public String getKetone() {
        return ketone;
    }

    public String getMethod() {
        return method;
    }

    public String getNextTime() {
        return nextTime;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public String getProblemTo() {
        return problemTo;
    }

    public String getRemark() {
        return remark;
    }

    public String getSummarize() {
        return summarize;
    }

    public String getSystolic() {
        return systolic;
    }

    public String getType() {
        return type;
    }

    public String getWaistline() {
        return waistline;
    }

    public String getWaiterId() {
        return waiterId;
    }

    public String getWeight() {
        return weight;
    }
}
