/*
 * Submits the current user's praise on a moments post and yields the server's "isPraised" flag as
 * a Boolean. ParamBodyRequest caches the body built from the post id and user id until
 * startRequest, and parseBody delegates to parseBoolean.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评论点赞状态
 */

public class PraiseRequest extends ParamBodyRequest {
	
	/**
	 * 请求码
	 */
	public static final int REQUEST_CODE = 17;
	private int friendsRingId;
	
	public PraiseRequest(int friendsRingId, ErrorListener errorListener,
	                     ResponseListener<? super Boolean> responseListener) {
		// This shorter constructor passes no load listener.
		this(friendsRingId, errorListener, null, responseListener);
	}
	
	
	public PraiseRequest(int friendsRingId, ErrorListener errorListener, LoadListener loadListener,
	                     ResponseListener responseListener) {
		super(REQUEST_CODE, errorListener, loadListener, responseListener);
		this.friendsRingId = friendsRingId;
	}
	
	
	protected Boolean parseBoolean(JSONObject jsonObject) throws JSONException {
		// optBoolean gives false when the key is missing or not a boolean, so a reply without it
		// reads as not praised.
		return jsonObject.optBoolean("isPraised");
	}
	
	@Override
	protected String getApi() {
		return "moments/praise/";
	}
	
	@Override
	@NonNull
	protected String getParamBody() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("friendsringid", friendsRingId);
		jsonObject.put("memberid", AppManager.getInstance().getUserId());
		return jsonObject.toString();
	}
	
	@Override
	protected Object parseBody(JSONObject jsonObject) throws JSONException {
		return parseBoolean(jsonObject);
	}
}
