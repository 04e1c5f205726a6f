/*
 * Lists system education items. It adds an optional search keyword and the user id from AppManager
 * to whatever parameters the parent supplies, or to a new list when the parent gives null.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

public class EducationSystemRequest extends CommonListsRequest {
    public static final int REQUEST_CODE = 11;

    private String keyword;

    public EducationSystemRequest(String keyword) {
        this.keyword = keyword;
    }
    @Override
    protected String getApi() {
        return "education/system";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }
        // A null or empty keyword is skipped, and userId is always appended after it. With keyword
        // diet and user 9, the added pairs are search=diet, then userId=9.
        if (!TextUtils.isEmpty(keyword)) {
            params.add(new NameValueParams("search", keyword));
        }

        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return params;
    }
}
