/*
 * Shared base for the incoming and outgoing referral lists. PagedRequest handles paging, this
 * class turns each item into a Transfer and appends the logged-in user's id as "userId", and the
 * subclasses supply only their path.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Transfer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转出、转入列表
 */
public abstract class TransferListRequest extends PagedRequest<Transfer> {

    @Override
    protected Transfer parseItem(JSONObject item) throws JSONException {
        return new Transfer(item);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }

        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));

        return params;
    }

}
