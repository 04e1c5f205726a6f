/*
 * Sends the current user id with a phone number and maps the returned JSON to a NewDoctorBean
 * through Gson. The body is built once per startRequest by ParamBodyRequest, so the user id read
 * here is the one at that time.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NewDoctorBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorRequest extends ParamBodyRequest {

	public static final int REQUEST_CODE = 120;

	/**
	 * 手机号
	 */
	private String phone;


	public DoctorRequest(String phone, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super NewDoctorBean> responseListener) {
		super(REQUEST_CODE, errorListener, loadListener, responseListener);
		this.phone = phone;
	}


	@Override
	@NonNull
	protected String getParamBody() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", AppManager.getInstance().getUserId());
		jsonObject.put("phone", phone);
		return jsonObject.toString();
	}

	@Override
	protected String getApi() {
		return "doctor";
	}

	@Override
	protected Object parseBody(JSONObject jsonObject) throws JSONException {
		return parseDoctor(jsonObject);
	}


	protected NewDoctorBean parseDoctor(JSONObject jsonObject) throws JSONException {
		// The org.json object is turned back into text so Gson can bind it to the bean's fields by
		// name.
		return new Gson().fromJson(jsonObject.toString(), NewDoctorBean.class);
	}
}
