/*
 * Posts a reply to a problem feedback entry and yields no result object. The body comes from
 * getParamBody and is cached by ParamBodyRequest until the next startRequest.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackReplyRequest extends ParamBodyRequest {
	
	public static final int REQUEST_CODE = 101;
	
	private int feedbackId;
	private String reply;
	
	
	public FeedbackReplyRequest(int feedbackId, String reply, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
		super(REQUEST_CODE, errorListener, loadListener, responseListener);
		this.feedbackId = feedbackId;
		this.reply = reply;
	}
	
	@Override
	@NonNull
	protected String getParamBody() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("feedbackId",feedbackId);
		// The replier is always the logged-in user from AppManager, not a constructor argument.
		jsonObject.put("replierId", AppManager.getInstance().getUserId());
		jsonObject.put("reply", reply);
		return jsonObject.toString();
	}
	
	@Override
	protected String getApi() {
		return "problem-feedback/reply";
	}
	
	@Override
	protected Object parseBody(JSONObject jsonObject) throws JSONException {
		return parseVoid(jsonObject);
	}
	
	protected Void parseVoid(JSONObject jsonObject) throws JSONException {
		// The response body is not read; listeners receive null.
		return null;
	}
}
