/*
 * Posts a JSON body built from a SummaryTarget and an instruction to a path keyed by the target's
 * referral id. The body carries the instruction, the notice flag as "ON" or "OFF", and the
 * target's times joined with commas by ListJoiner.joinNames. Parsing returns null whatever the
 * server sends, so only success or the error reaches the caller through the Void listener.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.SummaryTarget;
import com.obletix.sanshi.util.ListJoiner;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ArrangeFurtherDiaRequest extends SimpleBodyRequest {
    public static final int TYPE_ARRANGE = 84;

    private SummaryTarget target;
    private String instruction;

    public ArrangeFurtherDiaRequest(SummaryTarget target, String instruction,
                                    ErrorListener errorListener, LoadListener loadListener,
                                    ResponseListener<? super Void> responseListener) {
        super(TYPE_ARRANGE, errorListener, loadListener, responseListener);
        this.target = target;
        this.instruction = instruction;
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    protected Void parseObject(JSONObject object) throws JSONException {
        return null;
    }

    @android.support.annotation.NonNull
    @Override
    protected String getParamBody() throws JSONException {
        final JSONObject obj = new JSONObject();
        obj.put("instruction", instruction);
        // Maps the boolean to the literal strings "ON" and "OFF".
        obj.put("noticeInd", target.isNotice() ? "ON" : "OFF");
        // target must be non-null here and in getApi, or building the request throws a
        // NullPointerException.
        obj.put("furtherDiaTime", ListJoiner.joinNames(target.getTimes(), ","));
        return obj.toString();
    }

    @Override
    protected String getApi() {
        // For referral id 7 this gives "further-dia/arrange/7".
        return String.format(Locale.CHINA, "further-dia/arrange/%d", target.getReferralId());
    }
}
