/*
 * Posts an answer to a community question as a JSON body and turns the reply into the integer
 * under "count". ParamBodyRequest builds the body once through getParamBody and caches it until
 * startRequest, then parseBody hands the response object to parseCount.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交回答
 */
public class AnswerSubmitRequest extends ParamBodyRequest {

	public static final int REQUEST_CODE = 91;
	private String answer;

	private int answererId;
	private List<String> images;

	private int questionId;


	public AnswerSubmitRequest(ResponseListener responseListener, ErrorListener errorListener, LoadListener loadListener, String answer, int answererId, List<String> images, int questionId) {
		// The base constructor takes the listeners in a different order than this constructor's
		// parameters, so they are re-sorted here.
		super(REQUEST_CODE, errorListener, loadListener, responseListener);
		this.answer = answer;
		this.answererId = answererId;
		this.images = images;
		this.questionId = questionId;
	}

	@Override
	@NonNull
	protected String getParamBody() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("answer", answer);
		jsonObject.put("answererId", answererId);
		// A null image list leaves the "images" key out; otherwise the entries are sent as one
		// string joined by StringUtils.joinStrings with a comma.
		if (images != null) {
			jsonObject.put("images", StringUtils.joinStrings(images, ","));
		}
		jsonObject.put("questionId", questionId);
		return jsonObject.toString();
	}



	@Override
	protected String getApi() {
		return "community/answers";
	}

	@Override
	protected Object parseBody(JSONObject jsonObject) throws JSONException {
		return parseCount(jsonObject);
	}

	/**
	 * 解析返回的数量
	 *
	 * @param jsonObject JSON
	 */
	protected Integer parseCount(JSONObject jsonObject) throws JSONException {
		return jsonObject.getInt("count");
	}
}
