/*
 * Loads a patient's comparison history from a JSON file under the object cache directory rather
 * than over the network, returning CompareHistory objects. The path is the cache directory, then
 * the patient id, then the file name, which is one of the constants or any name passed in. The
 * constructor makes sure the patient's directory exists. Text that does not parse as a JSON array
 * yields an empty list.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.CompareHistory;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CompareHistoryCache extends ListRequest2 {
    public static final String BODY_DETECT_HISTORY = "body_detect_history";
    public static final String BIOCHEMISTRY_HISTORY = "biochemistry_history";
    public static final String VISIT_RECORD_HISTORY = "visit_record_history";

    private final String fileName;
    private final int patientId;

    public CompareHistoryCache(int patientId, String fileName) {
        this.fileName = fileName;
        this.patientId = patientId;
        // Plain concat with no separator: if the cache dir is "a/" and patientId is 5, the
        // directory is "a/5". readHistory builds its path the same way, so the two must change
        // together.
        File fileDir = new File(AppUtils.getObjectCacheDir().concat(String.valueOf(patientId)));
        if (!fileDir.exists()) {
            // mkdirs also creates any missing parent directories.
            fileDir.mkdirs();
        }
    }

    @Override
    protected Object loadData() {
        return readHistory();
    }

    protected List<CompareHistory> readHistory() {
        final String json = FileUtil.readFile(
                AppUtils.getObjectCacheDir().concat(String.valueOf(patientId)).concat(fileName));
        List<CompareHistory> histories = new ArrayList<>();
        try {
            // If the text is not a JSON array this constructor throws before anything is added,
            // and an empty list is returned.
            JSONArray array = new JSONArray(json);
            final int len = array.length();
            for (int i = 0; i < len; i++) {
                // optJSONObject returns null for an entry that is not an object, and that null is
                // handed to CompareHistory.
                histories.add(new CompareHistory(array.optJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return histories;
    }
}
