/*
 * Builds the compare-list entries for biochemistry records of one patient. Each item from the date
 * list gets its time and a name taken from the Biochemistry view of the same JSON.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.bean.Biochemistry;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class BiochemistryItemRequest extends CompareItemListRequest {


    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseCompareItem(jsonObject);
    }

    public BiochemistryItemRequest(int patientId) {
        super(patientId);
    }

    @Override
    protected BaseCompareItem parseCompareItem(JSONObject jsonObject) throws JSONException {
        // The same JSON object is read twice, once as a Biochemistry and once by the base parser.
        // The Biochemistry values then overwrite time and name on the base item.
        Biochemistry biochemistry = new Biochemistry(jsonObject);
        BaseCompareItem item = super.parseCompareItem(jsonObject);
        item.setTime(biochemistry.getTime());
        // For example, a record named "A" is listed as "A 生化指标数据".
        item.setName(biochemistry.getName() + " 生化指标数据");
        return item;
    }

    @Override
    protected String getApi() {
        return "bio/date-list";
    }
}
