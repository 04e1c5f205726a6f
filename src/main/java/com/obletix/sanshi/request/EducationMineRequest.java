/*
 * Lists education items for the user id from AppManager and builds each item with the
 * CommonListsBean JSON constructor.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.CommonListsBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EducationMineRequest extends CommonListsRequest {
    public static final int REQUEST_CODE = 12;
    public EducationMineRequest(String search) {
        // Stores the keyword in the search field inherited from CommonListsRequest.
        this.search = search;
    }

    @Override
    protected String getApi() {
        // User id 5 gives education/mine/5; %1$d refers to the first argument explicitly.
        return String.format(Locale.CHINA, "education/mine/%1$d", AppManager.getInstance().getUserId());
    }

    @Override
    protected CommonListsBean parseItem(JSONObject jsonIn) throws JSONException {
        return parseObject(jsonIn);
    }

    @Override
    protected CommonListsBean parseObject(JSONObject jsonIn) throws JSONException {
        return new CommonListsBean(jsonIn);
    }
}
