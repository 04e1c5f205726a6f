/*
 * Sends a comment on a moment through ParamBodyRequest and parses the reply into a CommentBean;
 * the body names the moment, the text, the commenting user and optionally a comment id.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.CommentBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentCommentRequest extends ParamBodyRequest<CommentBean> {

    public static final int REQUEST_TYPE = 18;

    private int commentId;

    private int friendsRingId;

    private String remark;

    public MomentCommentRequest(int friendsRingId, int commentId, String remark, ErrorListener
        errorListener, ResponseListener<? super CommentBean> responseListener) {
        // Shorter form without a load listener, which is passed on as null.
        this(friendsRingId, commentId, remark, errorListener, null, responseListener);
    }

    public MomentCommentRequest(int friendsRingId, int commentId, String remark, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super CommentBean> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.friendsRingId = friendsRingId;
        this.commentId = commentId;
        this.remark = remark;
    }

    protected CommentBean parseObject(JSONObject object) throws JSONException {
        return new CommentBean(object);
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    protected String getApi() {
        return "moments/comment/";
    }

    @android.support.annotation.NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject json = new JSONObject();
        // Keys are all lower case here, unlike the camelCase keys of the other body requests.
        json.put("friendsringid", friendsRingId);
        json.put("remark", remark);
        // A commentId of 0 or below leaves the commentid key out entirely, e.g. ring 5 with
        // comment 0 sends only friendsringid, remark and memberid.
        if (commentId > 0) {
            json.put("commentid", commentId);
        }
        json.put("memberid", AppManager.getInstance().getUserId());
        return json.toString();
    }
}
