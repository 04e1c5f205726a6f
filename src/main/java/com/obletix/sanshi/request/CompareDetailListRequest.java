/*
 * Fetches comparison columns for a set of item ids of one patient. The response array is parsed
 * into a list headed by an optional header row from createHeader, followed by one parsed element
 * per array entry. The ids are sent as one parameter joined by ListJoiner, together with the
 * patient id. The list is built raw, so parseItem results and the header share a List<Columns>
 * with no compile-time type check.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.Id;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.CompareColumnsSource;
import com.obletix.sanshi.util.ListJoiner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class CompareDetailListRequest<T, Columns extends CompareColumnsSource<T>> extends JsonArrayRequest {
    public static final int TYPE_COMPARE_DETAIL = 73;

    private List<? extends Id> ids;
    private int patientId;

    public CompareDetailListRequest(List<? extends Id> ids, int patientId,
                                    ErrorListener errorListener, LoadListener loadListener,
                                    ResponseListener<? super List<Columns>> responseListener) {
        super(TYPE_COMPARE_DETAIL, errorListener, loadListener, responseListener);
        this.ids = ids;
        this.patientId = patientId;
    }

    @Override
    protected Object parseBody(String data) throws JSONException {
        return parseList(data);
    }

    @Override
    protected List<Columns> parseList(String data) throws JSONException {
        final JSONArray array = new JSONArray(data);
        final int len = array.length();
        // Capacity len + 1 leaves room for the header. The raw type lets parseItem's Object
        // results in; an element that is not a Columns only fails when a caller reads it as one.
        List list = new ArrayList<>(len + 1);

        Columns header = createHeader();
        // A null header means no header row: three array entries with a header give four elements,
        // without one three.
        if (header != null) {
            list.add(header);
        }
        for (int i = 0; i < len; i++) {
            // optJSONObject returns null for an entry that is not an object, and parseItem then
            // receives null.
            list.add(parseItem(array.optJSONObject(i)));
        }
        return list;
    }

    @Override
    protected JSONArray toJsonArray(String data) throws JSONException {
        return super.toJsonArray(data);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(2);
        }
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        // All ids travel in this single "ids" value rather than as repeated parameters.
        params.add(new NameValueParams("ids", ListJoiner.joinIds(ids)));
        return params;
    }

    public List<? extends Id> getIds() {
        return ids;
    }

    /**
     * May return null to leave out the header row.
     */
    protected abstract Columns createHeader();
}
