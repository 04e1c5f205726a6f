/*
 * Pages through follow-up dates for one patient, turning each returned item into a Record.
 * getParams adds the patient and current user ids to whatever paging parameters PagedRequest
 * gives.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Record;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 随访日期列表请求
 */
@CacheLoad
public class RecordDateListRequest extends PagedRequest<Record> {
	public static final int REQUEST_CODE = 20;
	private int patientId;

	public RecordDateListRequest(int patientId) {
		this.patientId = patientId;
	}

	@Override
	protected Record parseItem(JSONObject jsonObject) throws JSONException {
		return parseRecord(jsonObject);
	}

	protected Record parseRecord(JSONObject jsonObject) throws JSONException {
		return new Record(jsonObject);
	}

	@Nullable
	@Override
	protected List<NameValueParams> getParams() {
		List<NameValueParams> nameValueParamses = super.getParams();
		// A null base list is replaced by a new one sized for the two ids added here.
		if (nameValueParamses == null) {
			nameValueParamses = new ArrayList<>(2);
		}
		nameValueParamses.add(new NameValueParams("patientId", String.valueOf(patientId)));
		// The user id is read from AppManager each time the parameters are built, not fixed at
		// construction.
		nameValueParamses.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
		return nameValueParamses;
	}

	@Override
	protected String getApi() {
		return "intervene/review/date";
	}
}
