/*
 * Fetches one page of today's appointment statistics for a user and maps each item onto
 * AppointmentTodayBean with Gson. The user id is sent in both the path and the query, and the
 * status filter is sent only when it is given.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obletix.sanshi.bean.AppointmentTodayBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayAppointmentStatisticsRequest extends PagedRequest<AppointmentTodayBean> {
    private int userId;
    private String status;

    @Override
    protected AppointmentTodayBean parseItem(JSONObject item) throws JSONException {
        return parseDetail(item);
    }

    public TodayAppointmentStatisticsRequest(int userId, String status) {
        this.userId = userId;
        this.status = status;
    }

    @Override
    @Nullable
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        // Starts from the parent's parameters, presumably paging values, when there are any.
        if (params == null) {
            params = new ArrayList<>(2);
        }
        // TextUtils.isEmpty covers both null and "", so either one leaves the status key out; for
        // example, a null status sends only userId.
        if (!TextUtils.isEmpty(status)) {
            params.add(new NameValueParams("status", status));
        }
        params.add(new NameValueParams("userId", String.valueOf(userId)));
        return params;
    }


    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "appointments/statistics/today/%d", userId);
    }

    protected AppointmentTodayBean parseDetail(JSONObject object) throws JSONException {
        // A new Gson instance per item; keys missing from the JSON leave bean fields at their
        // defaults.
        return new Gson().fromJson(object.toString(), AppointmentTodayBean.class);
    }
}
