/*
 * Uploads a local picture as a multipart file field to third/user/upload-pic for the current user
 * and parses the reply into a FileTask. The image is decoded and re-encoded to bytes when
 * addParams runs. The part is named from an upper-case MD5 of the path plus .jpg. A subclass can
 * choose a different request id through the constructor that takes one.
 */
package com.obletix.sanshi.request;

import android.graphics.Bitmap;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.FileTask;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.DensityUtil;
import com.obletix.sanshi.util.Md5Util;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureUploadRequest extends ParamListRequest<FileTask> {

    private final String filePath;

    @Override
    protected FileTask parseBody(JSONObject jsonObject) throws JSONException {
        return parseFileTask(jsonObject);
    }

    public PictureUploadRequest(int typeId, String filePath,ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super FileTask> responseListener) {
        super(typeId, errorListener, loadListener, responseListener);
        this.filePath = filePath;
    }

    public PictureUploadRequest(String filePath,ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super FileTask> responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);
        this.filePath = filePath;
    }

    public static final int TYPE_ID = 30;

    @Override
    protected void addParams(List list) {
        String s = filePath.replaceAll("file://", "");
        Bitmap bitmap = DensityUtil.decodeBitmap(s);
        byte[] bytes;
        // A picture that cannot be decoded is still uploaded, as an empty byte array.
        if (bitmap == null) {
            bytes = new byte[0];
        } else {
            bytes = DensityUtil.toBytes(bitmap);
        }
        list.add(new NameValueParams("file",
                new ByteArrayBody(bytes, Md5Util.md5Upper(filePath).concat(".jpg"))));
        new WeakReference<Bitmap>(bitmap);
    }

    @Override
    protected String getApi() {
        return "third/user/upload-pic".concat("?").concat("userId=")
                .concat(String.valueOf(AppManager.getInstance().getUserId()));
    }

    protected FileTask parseFileTask(JSONObject jsonObject)
            throws JSONException {
        return new FileTask(jsonObject);
    }

    public String getFilePath() {
        return filePath;
    }

}
