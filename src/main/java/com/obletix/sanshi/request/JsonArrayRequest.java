/*
 * Base for requests whose response is a JSON array, turning each element into a T through
 * parseItem. A string body is parsed as an array, while a body already parsed as an object falls
 * back to parseObjectAsList.
 */
package com.obletix.sanshi.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *          JSONArray形式的请求解析基类
 *         </br>
 * @param <T> 列表中每一项的数据类型
 */
public abstract class JsonArrayRequest<T> extends CacheableRequest<List<T>> {
    public JsonArrayRequest(int type, ErrorListener errorListener,
                            LoadListener loadListener, ResponseListener responseListener) {
        super(type, errorListener, loadListener, responseListener);
    }

    protected abstract T parseItem(JSONObject item) throws JSONException;

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseList(body);
    }

    /**
     * 将response body json字符串解析成实体类对象的List
     * @param body response body json字符串
     * @return 返回数据实体对象集合List
     * @throws JSONException JSON解析异常
     */
    protected List<T> parseList(String body) throws JSONException {
        // Malformed or non-array text throws JSONException here; an empty array yields an empty
        // list.
        final JSONArray items = toJsonArray(body);
        final int count = items.length();
        final List<T> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // A non-object element reaches parseItem as null.
            result.add(parseItem(items.optJSONObject(i)));
        }
        return result;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseObjectAsList(body);
    }

    /**
     * By default an object body yields an empty list; override this to read a list nested inside
     * an object.
     */
    protected List<T> parseObjectAsList(JSONObject body) throws JSONException {
        return new ArrayList<>(0);
    }

    /**
     * Subclasses can override this to pull the array from a wrapped body before parseList iterates
     * it.
     */
    protected JSONArray toJsonArray(String body) throws JSONException {
        return new JSONArray(body);
    }
}
