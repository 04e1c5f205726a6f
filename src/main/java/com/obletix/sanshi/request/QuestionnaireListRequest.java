/*
 * Fetches the questionnaire list from the v2 API and parses it into QuestionBean objects. Of the
 * two parseBody forms, the string one parses the text as a JSON array into beans, while the JSON
 * object one yields null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.ApiPaths;
import com.obletix.sanshi.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求问卷列表
 */

public class QuestionnaireListRequest extends CacheableRequest {
	
	public static final int REQUEST_CODE = 31;
	
	public QuestionnaireListRequest(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super List<QuestionBean>> responseListener) {
		super(REQUEST_CODE, errorListener, loadListener, responseListener);
	}
	
	@Override
	protected Object parseBody(String sanshiResultString) throws JSONException {
		return parseListFromString(sanshiResultString);
	}
	
	@Override
	protected Object parseBody(JSONObject jsonObject) throws JSONException {
		return parseListFromJson(jsonObject);
	}
	
	@Override
	protected String getApi() {
		return "into-questionnaire";
	}
	
	@Override
	protected String getVersion() {
		return "v2".concat("/");
	}
	
	@Override
	protected String getUrl() {
		// With the v2 version this gives the server URL followed by /api/v2/into-questionnaire.
		return ApiPaths.getServerUrl()
				.concat("/")
				.concat("api/")
				.concat(getVersion())
				.concat(getApi());
	}
	
	/**
	 * 解析JsonArray，使用这个
	 */
	protected List<QuestionBean> parseListFromString(String sanshiResultString) throws JSONException {
		JSONArray jsonArray = new JSONArray(sanshiResultString);
		// Items keep array order and an empty array gives an empty list; an element that is not an
		// object makes getJSONObject throw JSONException.
		int len = jsonArray.length();
		List<QuestionBean> questionBeans = new ArrayList<>();
		for (int i = 0; i < len; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			questionBeans.add(new QuestionBean(jsonObject));
		}
		return questionBeans;
	}
	
	protected List<QuestionBean> parseListFromJson(JSONObject jsonObject) throws JSONException {
		return null;
	}
}
