/*
 * Calls the patient-moments praise-comment endpoint with the current user, the moment id, a remark
 * and an optional comment id as query parameters, and parses the reply into a PatientTimeLine.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.PatientTimeLine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseCommentRequest extends CacheableRequest<PatientTimeLine> {

    public static final int REQUEST_TYPE = 47;

    private int commentId;

    private int friendId;

    private String remark;

    public PraiseCommentRequest(int friendId, int commentId, String remark, ErrorListener errorListener,
                                LoadListener loadListener, ResponseListener<? super PatientTimeLine> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.friendId = friendId;
        this.commentId = commentId;
        this.remark = remark;
    }

    protected PatientTimeLine parseObject(JSONObject object) throws JSONException {
        return new PatientTimeLine(object);
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list = super.getParams();
        if (list == null) {
            list = new ArrayList<>(commentId + 3 > 0 ? 1 : 0);
        }
        // Every value is sent as text: ints go through String.valueOf, e.g. friendId 14 gives
        // fId=14, and remark is passed as given.
        list.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        list.add(new NameValueParams("fId", String.valueOf(friendId)));
        list.add(new NameValueParams("remark", remark));
        // Only a positive commentId is sent, so 0 or a negative id omits the key; with commentId 3
        // the parameters are userId, fId, remark and commentId=3.
        if (commentId > 0) {
            list.add(new NameValueParams("commentId", String.valueOf(commentId)));
        }
        return list;
    }

    @Override
    protected String getApi() {
        return "third/patient-moments/praise-comment";
    }
}
