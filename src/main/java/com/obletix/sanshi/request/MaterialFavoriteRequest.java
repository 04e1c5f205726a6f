/*
 * Asks the "education/mine" API whether a material is a favorite of the current user. It posts a
 * JSON body with the material id and user id, and returns the response's "isFavorite" flag as a
 * Boolean.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialFavoriteRequest extends ParamBodyRequest {

    /**
     * Passed to the superclass as this request's code.
     */
    public final static int requestCode = 12;

    @Override
    protected Object parseBody(JSONObject jsonObject) throws JSONException {
        return parseFavorite(jsonObject);
    }


    /**
     * JSON key names used when building the body.
     */
    private final String materialBaseIdKey = "materialBaseId";
    private final String userIdKey = "userId";

    /**
     * Sent as the "materialBaseId" field of the body.
     */
    private int materialBaseId;


    public MaterialFavoriteRequest(int materialBaseId,
                                   ErrorListener errorListener,
                                   LoadListener loadListener,
                                   ResponseListener responseListener) {
        // jsonObject { "userId": 123, "materialBaseId": 23 }
        super(requestCode, errorListener, loadListener, responseListener);
        this.materialBaseId = materialBaseId;
    }

    public MaterialFavoriteRequest(int materialBaseId,
                                   ErrorListener errorListener,
                                   ResponseListener<? super Boolean> responseListener) {
        // Delegates with no load listener.
        this(materialBaseId, errorListener, null, responseListener);
    }

    protected Boolean parseFavorite(JSONObject jsonObject) throws JSONException {
        // jsonObject = { "isFavorite": true }
        return jsonObject.optBoolean("isFavorite", false);
    }


    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        // The body is rebuilt on each send. The user id is taken from AppManager at that moment,
        // not at construction.
        JSONObject body = new JSONObject();
        body.put(materialBaseIdKey, materialBaseId);
        int userId = AppManager.getInstance().getUserId();
        body.put(userIdKey, userId);
        return body.toString();
    }

    @Override
    protected String getApi() {
        return "education/mine";
    }
}
