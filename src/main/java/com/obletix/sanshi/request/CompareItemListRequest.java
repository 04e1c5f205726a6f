/*
 * Pages through a patient's comparable items. Each JSON object becomes a BaseCompareItem whose
 * time comes from the "date" field and whose name is that time formatted as a date. The query adds
 * the patient id and the logged-in user's id to whatever parameters the parent provides. The class
 * is abstract, so only its concrete subclasses are instantiated.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public abstract class CompareItemListRequest extends PagedRequest {
    public static final int TYPE_COMPARE_ITEMS = 71;
    private int patientId;

    public CompareItemListRequest(int patientId) {
        this.patientId = patientId;
    }

    @Override
    protected Object parseItem(JSONObject object) throws JSONException {
        return parseCompareItem(object);
    }

    protected BaseCompareItem parseCompareItem(JSONObject object) throws JSONException {
        // A missing "date" reads as 0, so the name becomes the epoch date.
        final long time = object.optLong("date", 0);
        BaseCompareItem item = new BaseCompareItem(object);
        item.setTime(time);
        // The "<" flags reuse the same long as milliseconds, giving year-month-day with
        // zero-padded month and day in the default time zone.
        item.setName(String.format(Locale.CHINA, "%tY-%<tm-%<td", time));
        return item;
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            // Keeps the parent's parameters; a null from the parent is replaced with a fresh list.
            params = new ArrayList<>(2);
        }
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        AppManager app = AppManager.getInstance();
        // The user id is read from AppManager each time params are built.
        params.add(new NameValueParams("userId", String.valueOf(app.getUserId())));
        return params;
    }
}
