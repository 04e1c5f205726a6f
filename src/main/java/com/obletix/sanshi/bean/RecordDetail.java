/*
 * Builds a read-only follow-up record from a JSON object. The constructor copies each key into a
 * field once, and the getters only return those values. Every key is optional, so a missing key
 * yields 0 or an empty string rather than an error.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordDetail implements Id {
    private int id;//			int			     非			随访记录主键ID
    private int weight;//		int			   非			体重
    private String ketone;//		String		    非			酮体
    private int waistline;//		int			     非			腰围
    private double diastolic;//		double		    非			舒张压
    private double systolic;//		double		    非			收缩压
    private int bloodGlucose;//		int			 非			血糖

    /**
     * This one is read as an int, while diastolic and systolic keep fractional values as doubles.
     */
    private int bloodPressure;
    private String content;//		String		  非		    干预内容
    private long interveneDate;//	long			 非		    干预时间
    private int waiterId;//		int			  非			医生id
    private int intervenePeriod;//		int			   非		    干预时期
    private String patientPhone;//		String		  非

    /**
     * Only opt readers are used, so these lines never raise the declared JSONException. A number
     * with a fraction sent for an int field is truncated, so a weight of 65.8 becomes 65.
     */
    public RecordDetail(JSONObject object) throws JSONException {
        id = object.optInt("id", 0);
        weight = object.optInt("weight", 0);
        ketone = object.optString("ketone", "");
        waistline = object.optInt("waistline", 0);
        diastolic = object.optDouble("diastolic", 0);
        systolic = object.optDouble("systolic", 0);
        bloodGlucose = object.optInt("bloodGlucose", 0);
        bloodPressure = object.optInt("bloodPressure", 0);
        content = object.optString("content", "");
        // Kept as a long so large numeric values such as millisecond timestamps fit; it is 0 when
        // the key is absent.
        interveneDate = object.optLong("interveneDate", 0);
        waiterId = object.optInt("waiterId", 0);
        intervenePeriod = object.optInt("intervenePeriod", 0);
        patientPhone = object.optString("patientPhone", "");
    }

    @Override
    public int getId() {
        return id;
    }

    public int getWeight() {
        return weight;
    }

    public String getKetone() {
        return ketone;
    }

    public int getWaistline() {
        return waistline;
    }

    public double getDiastolic() {
        return diastolic;
    }

    public double getSystolic() {
        return systolic;
    }

    public int getBloodGlucose() {
        return bloodGlucose;
    }

    public int getBloodPressure() {
        return bloodPressure;
    }

    public String getContent() {
        return content;
    }

    public long getInterveneDate() {
        return interveneDate;
    }

    public int getWaiterId() {
        return waiterId;
    }

    public int getIntervenePeriod() {
        return intervenePeriod;
    }

    public String getPatientPhone() {
        return patientPhone;
    }
}
