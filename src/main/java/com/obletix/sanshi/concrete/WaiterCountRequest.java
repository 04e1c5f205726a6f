/*
 * Requests a count from the waiter-controller/ca endpoint and turns the response body into an
 * Integer for the listener. The base request receives type 2 and null for its two middle
 * arguments.
 */
package com.obletix.sanshi.concrete;

import com.obletix.sanshi.request.CacheableRequest;
import com.obletix.sanshi.request.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Class: WaiterCountRequest
 * 待客人数请求
 */
public class WaiterCountRequest extends CacheableRequest {

  public static final int TYPE = 2;

  @Override
  protected Object parseBody(JSONObject object) throws JSONException {
    return parseCount(object);
  }

  public WaiterCountRequest(ResponseListener<? super Integer>
      listener) {
    super(TYPE, null, null, listener);
  }

  /**
   * JSONObject.getInt throws JSONException when "count" is missing or not numeric. The exception
   * propagates out of parseBody instead of yielding a default.
   */
  protected Integer parseCount(JSONObject body) throws JSONException {
    return body.getInt("count");
  }

  @Override
  protected String getApi() {
    return "waiter-controller/ca";
  }
}
