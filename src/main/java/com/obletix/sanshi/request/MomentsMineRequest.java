/*
 * Pages through the moments posted by one user from moments/mine. It adds that user's id to
 * whatever parameters the paged superclass supplies and builds a DoctorTimelineBean from each JSON
 * item.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

/**
 * <p>我的动态请求, 已支持缓存</p>
 */
@CacheLoad
public class MomentsMineRequest extends PagedRequest<DoctorTimelineBean> {

    /**
     * Set once in the constructor and sent as the userId parameter on every page.
     */
    private int userId;

    public MomentsMineRequest(int userId) {
        super();
        this.userId = userId;
    }

    /**
     * @param jsonObject 每个结果的json数据
     * @throws JSONException 数据格式异常
     */
    @Override
    protected DoctorTimelineBean parseItem(JSONObject jsonObject) throws JSONException {
        return parseTimeline(jsonObject);
    }

    @Override
    protected String getApi() {
        return "moments/mine";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        // Guards against a null list from the superclass before userId is appended.
        if (params == null) {
            params = new ArrayList<NameValueParams>(1);
        }
        params.add(new NameValueParams("userId", String.valueOf(userId)));
        return params;
    }

    protected DoctorTimelineBean parseTimeline(JSONObject item) throws JSONException {
        // Item parsing is left to the DoctorTimelineBean constructor.
        return new DoctorTimelineBean(item);
    }
}
