/*
 * Sends the current user's charge for either video or voice consultation and yields no result
 * object. As a SimpleBodyRequest, the body is rebuilt on every send, so the user id is read from
 * AppManager each time.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊设置
 */
public class ChargeRequest2 extends SimpleBodyRequest {

	public static final int REQUEST_CODE = 161;

	/**
	 * 是否为视频，true 视频 ， false 语音
	 */
	private boolean isVideo;
	/**
	 * 多少金额
	 */
	private int charge;


	public ChargeRequest2(boolean isVideo, int charge, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
		super(REQUEST_CODE, errorListener, loadListener, responseListener);
		this.isVideo = isVideo;
		this.charge = charge;
	}


	@Override
	@NonNull
	protected String getParamBody() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("waiterId", AppManager.getInstance().getUserId());
		// Only one of the two keys is sent; for example isVideo false with charge 30 gives
		// voiceCharge 30 and no videoCharge key.
		if (isVideo) {
			jsonObject.put("videoCharge", charge);
		} else {
			jsonObject.put("voiceCharge", charge);
		}
		return jsonObject.toString();
	}

	@Override
	protected String getApi() {
		return "charge";
	}

	@Override
	protected Object parseBody(JSONObject jsonObject) throws JSONException {
		return parseVoid(jsonObject);
	}


	protected Void parseVoid(JSONObject jsonObject) throws JSONException {
		return null;
	}
}
