/*
 * Lists the dates on which a patient's visit records exist, as comparison items for picking what
 * to compare. Each item is built by the parent, then gets its time and name from a Record parsed
 * from the same JSON.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.bean.Record;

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
        // The parent builds the item first; the two setters then replace its time and name.
        BaseCompareItem item = super.parseCompareItem(object);
        // The visit list's endpoint: its date is read as the visit list reads it (interveneDate).
        Record record = new Record(object);
        item.setTime(record.getTime());
        // Appends a fixed label, so a record named "A" shows as "A 回访记录".
        item.setName(record.getName() + " 回访记录");
        return item;
    }

    @Override
    protected String getApi() {
        return "intervene/review/date";
    }
}
