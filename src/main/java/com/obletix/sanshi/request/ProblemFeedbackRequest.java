/*
 * Posts a problem feedback entry filed by the current user and yields no result object. The fields
 * set by the constructor are read when ParamBodyRequest first builds and caches the body after
 * startRequest.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemFeedbackRequest extends ParamBodyRequest {


	public static final int REQUEST_CODE = 100;

	/**
	 * Values of zero or below mean no appointer and leave the key out of the body.
	 */
	int appointerId;

	/**
	 * 反馈对象
	 */
	String feedbackObject;

	/**
	 * 反馈类型
	 */
	String feedbackType;
	/**
	 * 问题描述
	 */
	String problemDesc;


	public ProblemFeedbackRequest(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener, int appointerId, String feedbackObject, String feedbackType, String problemDesc) {
		super(REQUEST_CODE, errorListener, loadListener, responseListener);
		this.appointerId = appointerId;
		this.feedbackObject = feedbackObject;
		this.feedbackType = feedbackType;
		this.problemDesc = problemDesc;
	}

	@Override
	@NonNull
	protected String getParamBody() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (appointerId > 0)
			jsonObject.put("appointerid", appointerId);
		jsonObject.put("feedbackObject", feedbackObject);
		jsonObject.put("feedbackType", feedbackType);
		jsonObject.put("problemDesc", problemDesc);
		// The sender id comes from AppManager at body build time, not from the constructor.
		jsonObject.put("waiterId", AppManager.getInstance().getUserId());
		return jsonObject.toString();
	}


	@Override
	protected String getApi() {
		return "problem-feedback";
	}

	@Override
	protected Object parseBody(JSONObject jsonObject) throws JSONException {
		return parseVoid(jsonObject);
	}

	protected Void parseVoid(JSONObject jsonObject) throws JSONException {
		// The response body is ignored; listeners receive null.
		return null;
	}
}
