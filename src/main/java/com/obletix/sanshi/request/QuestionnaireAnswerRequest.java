/*
 * Submits a list of questionnaire answers for the current user to the v2 API and yields no result
 * object. getUrl joins the server URL, "/api/", getVersion and getApi, and the body wraps every
 * answer's own JSON in one array.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.ApiPaths;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.AnswerBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交问卷答案
 */

public class QuestionnaireAnswerRequest extends ParamBodyRequest {
	
	public static final int REQUEST_CODE = 32;
	
	/**
	 * 答案列表
	 */
	private List<AnswerBean> answers;
	
	public QuestionnaireAnswerRequest(List<AnswerBean> answers, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
		super(REQUEST_CODE, errorListener, loadListener, responseListener);
		this.answers = answers;
	}
	
	@Override
	@NonNull
	protected String getParamBody() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		// Each answer serialises itself through toJsonObj; an empty list still sends an empty
		// "questionaireAnswers" array.
		for (AnswerBean answerBean : answers) {
			jsonArray.put(answerBean.toJsonObj());
		}
		jsonObject.put("questionaireAnswers",jsonArray);
		return jsonObject.toString();
	}
	
	
	@Override
	protected Object parseBody(JSONObject jsonObject) throws JSONException {
		return parseVoid(jsonObject);
	}
	
	@Override
	protected String getApi() {
		// The user id is part of the path; for user 7 the URL ends in api/v2/into-questionnaire/7.
		return "into-questionnaire".concat("/").concat(String.valueOf(AppManager.getInstance().getUserId()));
	}
	
	@Override
	protected String getUrl() {
		return ApiPaths.getServerUrl().concat("/").concat("api/").concat(getVersion()).concat(getApi());
	}
	
	@Override
	protected String getVersion() {
		// The trailing slash lets getUrl concatenate the API path directly after the version.
		return "v2".concat("/");
	}
	
	protected Void parseVoid(JSONObject jsonObject) throws JSONException {
		return null;
	}
}
