/*
 * Fetches the outpatient dates on offer for one department in one month. getApi builds the path
 * from the department id and the year-month. toJsonArray pulls the futureDays array out of the
 * response object, and parseList turns each entry's string into an OutpatientDate. parseBody
 * routes the body to parseList, and the class is marked @CacheLoad.
 */
package com.obletix.sanshi.request;

import org.threeten.bp.YearMonth;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.OutpatientDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：满足就诊时间要求的月时间请求
 * </pre>
 */
@CacheLoad
public class OutpatientDateRequest extends JsonArrayRequest {

    public static final int requestType = 101;

    /**
     * 选中的科室ID
     */
    private int departmentId;

    /**
     * 当前的月份信息
     */
    private YearMonth yearMonth;

    @Override
    @Deprecated
    protected Object parseItem(JSONObject object) throws JSONException {
        return parseOutpatientDate(object);
    }

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseList(body);
    }

    public OutpatientDateRequest(int departmentId, YearMonth yearMonth, ResponseListener<? super List<OutpatientDate>> listener) {
        // Short form with no error listener and no load listener.
        this(departmentId, yearMonth, null, null, listener);
    }

    public OutpatientDateRequest(int departmentId, YearMonth yearMonth, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super List<OutpatientDate>> listener) {
        super(requestType, errorListener, loadListener, listener);
        this.departmentId = departmentId;
        this.yearMonth = yearMonth;
    }

    /**
     * 解析可预约就诊日期
     *
     * @param jsonObject 可预约就诊日期的JSON对象
     * @return 可预约就诊日期的详细信息
     * @throws JSONException 如果解析时JSON出错
     */
    @Deprecated
    protected OutpatientDate parseOutpatientDate(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    protected List<OutpatientDate> parseList(String body) throws JSONException {
        JSONArray jsonArray = toJsonArray(body);
        int size = jsonArray.length();
        // The list is presized to the array length. A missing or empty futureDays therefore gives
        // an empty list, never null.
        List<OutpatientDate> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++)
            result.add(new OutpatientDate(jsonArray.optString(i)));
        return result;
    }

    @Override
    protected JSONArray toJsonArray(String body) throws JSONException {
        JSONObject responseJson = new JSONObject(body);
        JSONArray futureDays = responseJson.optJSONArray("futureDays");
        // A missing or non-array futureDays becomes an empty array rather than null, so parseList
        // needs no null check.
        return futureDays == null ? new JSONArray() : futureDays;
    }

    @Override
    protected String getApi() {
        // The month is written as a four-digit zero-padded year, a dash and a two-digit month.
        // Department 5 gives visitTime/5/month/ followed by that year-month string.
        return String.format(Locale.CHINA, "visitTime/%d/month/%s", departmentId, String.format(Locale.CHINA, "%04d-%02d", yearMonth.getYear(), yearMonth.getMonthValue()));
    }
}
