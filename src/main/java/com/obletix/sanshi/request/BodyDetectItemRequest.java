/*
 * Builds compare-list entries for body-composition records of one patient from the "bct/date-list"
 * API. Each entry gets its time from a BodyDetect view of the same JSON.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.bean.BodyDetect;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyDetectItemRequest extends CompareItemListRequest {
    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseCompareItem(jsonObject);
    }

    public BodyDetectItemRequest(int patientId) {
        super(patientId);
    }

    @Override
    protected BaseCompareItem parseCompareItem(JSONObject jsonObject) throws JSONException {
        // Time comes from BodyDetect. The name keeps the base item's own name and gets a suffix,
        // so "A" becomes "A 人体成分分析数据".
        BodyDetect bodyDetect = new BodyDetect(jsonObject);
        BaseCompareItem item = super.parseCompareItem(jsonObject);
        item.setTime(bodyDetect.getTime());
        item.setName(item.getName() + " 人体成分分析数据");
        return item;
    }

    @Override
    protected String getApi() {
        return "bct/date-list";
    }
}
