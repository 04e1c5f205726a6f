/*
 * Saves edited patient information. The constructor stores contact details and body measurements
 * as strings plus an int sex code. getParams sends them as query parameters to the
 * patient-info-save endpoint, and parseBody discards the response, so success listeners receive
 * null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：患者信息更改
 * </pre>
 */
public class PatientInfoSaveRequest extends CacheableRequest {

    public static final int requestType = 37;


    private String phone;
    //患者id
    private int patientId;
    private String name;
    private String birthday;
    /**
     * 腰围
     */
    private String waistCircumference;
    /**
     * 体质指数
     */
    private String bmi;
    /**
     * 期望体重
     */
    private String expectWeight;
    /**
     * Height, weight and the other measurements are kept as strings and sent unchanged, so any
     * number formatting is up to the caller.
     */
    private String height;
    private String weight;
    /**
     * 性别
     */
    private int sex;
    /**
     * 备注
     */
    private String remark;

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseVoid(object);
    }

    public PatientInfoSaveRequest(int patientId, String phone, String name, String birthday, String waistCircumference, String bmi, String expectWeight, String height, String weight, int sex, String remark, ErrorListener errorListener, ResponseListener<? super Void> responseListener) {
        // Delegates with a null LoadListener.
        this(patientId, phone, name, birthday, waistCircumference, bmi, expectWeight, height, weight, sex, remark, errorListener, null, responseListener);
    }

    public PatientInfoSaveRequest(int patientId, String phone, String name, String birthday, String waistCircumference, String bmi, String expectWeight, String height, String weight, int sex, String remark, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        // Each argument is stored in its matching field, and the listeners go to CacheableRequest.
        super(requestType, errorListener, loadListener, responseListener);
        this.phone = phone;
        this.patientId = patientId;
        this.name = name;
        this.birthday = birthday;
        this.waistCircumference = waistCircumference;
        this.bmi = bmi;
        this.expectWeight = expectWeight;
        this.height = height;
        this.weight = weight;
        this.sex = sex;
        this.remark = remark;

    }

    protected Void parseVoid(JSONObject jsonObject) throws JSONException {
        // Returns null whatever the response holds.
        return null;
    }

    @Override
    protected String getApi() {
        return "third/workbench/patient-info-save";
    }


    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(11);
        }
        // String values are added as given, null ones included. Only patientId and sex are ints
        // converted with String.valueOf, so a sex of 1 is sent as "1". The parameters follow any
        // the parent already supplied.
        params.add(new NameValueParams("phone", phone));
        params.add(new NameValueParams("name", name));
        params.add(new NameValueParams("birthday", birthday));
        params.add(new NameValueParams("waistCircumference", waistCircumference));
        params.add(new NameValueParams("bmi", bmi));
        params.add(new NameValueParams("expectWeight", expectWeight));
        params.add(new NameValueParams("height", height));
        params.add(new NameValueParams("weight", weight));
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        params.add(new NameValueParams("sex", String.valueOf(sex)));
        return params;
    }

}
