/*
 * Posts a comment on a timeline moment and, when a result arrives, appends the returned comment to
 * that moment's comment list. The request registers itself as its own output listener, so onOutput
 * receives each result and changes the DoctorTimelineBean passed to the constructor. getTimeline
 * hands back that same object, so callers can refresh from it. The optional target comment adds
 * that comment's id and its member id to the body.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.CommentBean;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.bean.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentMomentRequest extends ParamBodyRequest<CommentBean> implements ApiRequest.OutputListener<CommentBean> {
    public static final int REQUEST_CODE = 45;

    private String remark;
    private DoctorTimelineBean timeline;
    @Nullable
    private CommentBean targetComment;

    public CommentMomentRequest(String remark, DoctorTimelineBean timeline, @Nullable CommentBean targetComment,
                                ErrorListener errorListener, LoadListener loadListener,
                                ResponseListener<? super CommentBean> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        // Registering here ties onOutput to this request's own results; onOutput reads timeline,
        // which the constructor assigns right below.
        addOutputListener(this);
        this.remark = remark;
        this.timeline = timeline;
        this.targetComment = targetComment;
    }


    protected CommentBean parseComment(JSONObject jsonIn) throws JSONException {
        return new CommentBean(jsonIn);
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject jsonOut = new JSONObject();
        jsonOut.put("remark", remark);
        jsonOut.put("memberid", AppManager.getInstance().getUserId());
        jsonOut.put("friendsringid", timeline.getId());
        // With no target comment, only remark, memberid and friendsringid are sent; with one, its
        // id and member id are added as commentid and beCommentMemberid.
        if (targetComment != null) {
            jsonOut.put("commentid", targetComment.getId());
            jsonOut.put("beCommentMemberid", targetComment.getMemberid());
        }
        return jsonOut.toString();
    }

    @Override
    protected CommentBean parseBody(JSONObject jsonIn) throws JSONException {
        return parseComment(jsonIn);
    }

    @Override
    protected String getApi() {
        return "moments/comment";
    }

    @Override
    public void onOutput(String url, Result<CommentBean> result, CacheMode cacheMode) {
        CommentBean commentIn = result.getBody();
        // A result without a body leaves the timeline untouched.
        if (commentIn != null) {
            //noinspection ConstantConditions
            timeline.getCommentList().add(commentIn);
        }
    }

    public DoctorTimelineBean getTimeline() {
        return timeline;
    }
}
