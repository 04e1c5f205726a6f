/*
 * Prepends one CompareHistory entry to a per-user JSON array file and writes the whole array back.
 * The constructor makes sure the user's cache directory exists. run() then reads the file, parses
 * each stored entry, puts the new entry in front and rewrites the file, so the file is ordered
 * newest first. The public constants name the history files a caller can pass in.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.bean.CompareHistory;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareHistorySaver implements Runnable {
    public static final String BODY_DETECT_HISTORY = "body_detect_history";
    public static final String BIOCHEMISTRY_HISTORY = "biochemistry_history";
    public static final String VISIT_RECORD_HISTORY = "visit_record_history";

    private final String fileName;
    private final int userId;
    private CompareHistory history;

    public CompareHistorySaver(int userId, String fileName, CompareHistory history) {
        this.fileName = fileName;
        this.userId = userId;
        this.history = history;

        // Created up front so the write in run() has its parent directory; the mkdirs result is
        // not used.
        File file = new File(AppUtils.getObjectCacheDir().concat(String.valueOf(userId)));
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void run() {
        String parent = AppUtils.getObjectCacheDir().concat(String.valueOf(userId));
        // Paths are built by plain concatenation of the cache dir, the user id and the file name,
        // so any separator must come from those strings.
        String filePath = parent.concat(fileName);

        String json = FileUtil.readString(filePath);

        // the new entry goes first, followed by the previously saved ones
        List<CompareHistory> histories = new ArrayList<>();
        histories.add(history);

        try {
            JSONArray array;
            // A missing or empty file gives an empty array, so the first save writes a one-element
            // array.
            if (TextUtils.isEmpty(json)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(json);
            }
            int length = array.length();
            for(int i=0; i<length; i++) {
                JSONObject obj = array.optJSONObject(i);
                histories.add(new CompareHistory(obj));
            }

            JSONArray newJson = new JSONArray();
            // Inside this loop history is the loop variable, not the field.
            for (CompareHistory history : histories) {
                newJson.put(history.toJsonObj());
            }

            json = newJson.toString();
            FileUtil.writeString(json, filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
