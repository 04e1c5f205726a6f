/*
 * Sends a request whose body text comes from getParamBody, sharing one body string between the
 * HTTP call and getEssentialUrlForOverride. Subclasses override getParamBody; the default is an
 * empty body.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.util.download.HttpGetter;

import org.json.JSONException;

/**
 * 请求体只生成一次并缓存，startRequest()时清空
 *
 * @param <T> 封装后返回的数据类型
 */
public abstract class ParamBodyRequest<T> extends ParseResult<T> {

	public ParamBodyRequest(int requestCode, ErrorListener errorListener, LoadListener loadListener,
	                        ResponseListener<? super T> responseListener) {
		super(requestCode, errorListener, loadListener, responseListener);
	}

	@Override
	protected HttpResponse getHttpResponse() {
		try {
			// A JSONException while building the body becomes an unchecked RuntimeException with
			// the cause attached.
			return HttpGetter.bodyRequest(getUrl(), getRequestHeader(), paramBody == null ? (paramBody = getParamBody()) : paramBody);
		} catch (JSONException e) {
			throw new RuntimeException("解析错误", e);
		}
	}

	@Override
	public String getEssentialUrlForOverride() {
		if (paramBody == null)
			try {
				paramBody = getParamBody();
			} catch (JSONException e) {
				e.printStackTrace();
				// On failure the empty string is cached, so the key becomes the bare URL and a
				// send before the next startRequest uses an empty body.
				paramBody = "";
			}
		return getUrl().concat(paramBody);
	}

	/**
	 * 生成请求体
	 *
	 * @return 请求体字符串
	 * @throws JSONException
	 */
	@NonNull
	protected String getParamBody() throws JSONException {
		return "";
	}

	private String paramBody;

	@Override
	public void startRequest() {
		paramBody = null;
		super.startRequest();
	}
}
