package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.BaseCompareItem;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitRecordDateRequest extends CompareItemListRequest {

    @Override
    protected Object parseItem(JSONObject item) throws JSONException {
        return parseCompareItem(item);
    }

    public VisitRecordDateRequest(int patientId) {
        super(patientId);
    }

    @Override
    protected BaseCompareItem parseCompareItem(JSONObject object) throws JSONException {
        BaseCompareItem item = super.parseCompareItem(object);
        item.setName(item.getName() + " 回访记录");
        return item;
    }

    @Override
    protected String getApi() {
        return "intervene/review/date";
    }
}
