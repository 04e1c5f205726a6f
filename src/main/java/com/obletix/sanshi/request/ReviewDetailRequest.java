/*
 * Loads the follow-up review detail for one review and patient and parses it into a RecordDetail.
 * The review id goes into the path through getApi, while getParams adds the patient id and current
 * user id as query parameters to whatever CacheableRequest supplies.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.RecordDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复查详情
 */
@CacheLoad
public class ReviewDetailRequest extends CacheableRequest {
	/**
	 * 请求码
	 */
	public static final int REQUEST_CODE = 21;
	
	private int reviewId;
	private int patientId;
	
	public ReviewDetailRequest(int reviewId, int patientId, ResponseListener<? super RecordDetail> responseListener) {
		// The short constructor leaves the error and load listeners null.
		this(reviewId, patientId, null, null, responseListener);
	}
	
	public ReviewDetailRequest(int reviewId, int patientId, ErrorListener errorListener, LoadListener loadListener,
	                           ResponseListener<? super RecordDetail> responseListener) {
		super(REQUEST_CODE, errorListener, loadListener, responseListener);
		this.reviewId = reviewId;
		this.patientId = patientId;
	}
	
	@Override
	protected Object parseBody(JSONObject jsonObject) throws JSONException {
		return parseDetail(jsonObject);
	}
	
	protected RecordDetail parseDetail(JSONObject jsonObject) throws JSONException {
		return new RecordDetail(jsonObject);
	}
	
	@Nullable
	@Override
	protected List<NameValueParams> getParams() {
		List<NameValueParams> nameValueParamses = super.getParams();
		if (nameValueParamses == null) {
			// A null base list is replaced by one sized for the two ids added below.
			nameValueParamses = new ArrayList<>(2);
		}
		nameValueParamses.add(new NameValueParams("patientId", String.valueOf(patientId)));
		nameValueParamses.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
		return nameValueParamses;
	}
	
	@Override
	protected String getApi() {
		// Locale.CHINA fixes how %d is formatted; for review 42 the path is
		// intervene/review/details/42.
		return String.format(Locale.CHINA, "intervene/review/details/%d", reviewId);
	}
}
