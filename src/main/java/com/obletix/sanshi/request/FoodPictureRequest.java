/*
 * Lists food pictures from food/picture, turning each JSON item into a CommonListsBean. An
 * optional search term given to the constructor filters the list.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.bean.CommonListsBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

public class FoodPictureRequest extends CommonListsRequest {
    public static final int TYPE_ID = 8;
    private String search3;

    public FoodPictureRequest(String searchStr) {
        super();
        search3 = searchStr;
    }

    @Override
    protected CommonListsBean parseItem(JSONObject jsonObject) throws JSONException {
        // Each item is routed through parseObject, so a subclass that overrides only parseObject
        // also changes how list items are built.
        return parseObject(jsonObject);
    }

    @Override
    protected CommonListsBean parseObject(JSONObject jsonObject)
            throws JSONException {
        return new CommonListsBean(jsonObject);
    }

    @Override
    protected String getApi() {
        return "food/picture";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            // The list is made only when the superclass returns null, so there is something to add
            // to.
            params = new ArrayList<NameValueParams>(1);
        }
        // The search parameter is added only for non-empty text; otherwise every picture is
        // requested.
        if (!TextUtils.isEmpty(search3)) {
            params.add(new NameValueParams("search", search3));
        }
        return params;
    }
}
