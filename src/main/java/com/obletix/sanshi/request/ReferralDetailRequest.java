/*
 * Fetches one referral's detail from "further-dia/{referralId}" and parses the body into
 * ToReferralDetail, replacing FeedbackDetailRequest's parsing. The id lives in this class's own
 * field, and the parent receives only the listeners. The query adds the logged-in user's id as
 * "userId" to the parent's parameters.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.ToReferralDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

/**
 * 转诊详情
 */
@CacheLoad
public class ReferralDetailRequest extends FeedbackDetailRequest {

    @Override
    protected ToReferralDetail parseBody(JSONObject body) throws JSONException {
        return new ToReferralDetail(body);
    }

    private int referralId;

    public ReferralDetailRequest(int referralId, ErrorListener errorListener,
                              ResponseListener<? super ToReferralDetail> responseListener) {
        // Delegates without a load listener; the other two listeners pass through unchanged.
        this(referralId, errorListener, null, responseListener);
    }
    public ReferralDetailRequest(int referralId, ErrorListener errorListener,
                                 LoadListener loadListener, ResponseListener responseListener) {
        super(errorListener, loadListener, responseListener);
        this.referralId = referralId;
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

    @Override
    protected String getApi() {
        // The id is formatted as a plain decimal; for example, 42 gives "further-dia/42".
        return String.format(Locale.CHINA, "further-dia/%d", referralId);
    }
}
