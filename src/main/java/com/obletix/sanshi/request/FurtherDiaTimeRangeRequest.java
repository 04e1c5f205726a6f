/*
 * Request marked @CacheLoad for the time slots of one further diagnosis at further-dia/{id}, built
 * with DIA_TYPE and sent with the current user id. parseBody hands the body to parseList, which
 * reads it as a ToReferralDetail and turns its time range strings into TimeRange2 objects with a
 * regex. parseItem instead builds a TimeRange2 directly from a JSON object. Strings that don't
 * match the pattern are dropped.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.TimeRange2;
import com.obletix.sanshi.bean.ToReferralDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.threeten.bp.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class FurtherDiaTimeRangeRequest extends JsonArrayRequest {

    public static final int DIA_TYPE = 27;

    private int diagnosisId;

    private Pattern timeRangePattern;

    @Override
    protected Object parseItem(JSONObject data) throws JSONException {
        return parseTimeRange(data);
    }

    @Override
    protected Object parseBody(String data) throws JSONException {
        return parseList(data);
    }

    public FurtherDiaTimeRangeRequest(int diagnosisId) {
        this(diagnosisId, null, null, null);
    }

    public FurtherDiaTimeRangeRequest(int diagnosisId,
                                      ErrorListener errorListener,
                                      LoadListener loadListener,
                                      ResponseListener responseListener) {
        super(DIA_TYPE, errorListener, loadListener, responseListener);
        this.diagnosisId = diagnosisId;
        // Compiled once per request and reused for every string that parseList reads.
        this.timeRangePattern = Pattern.compile("(\\d+)-(\\d+)-(\\d+)\\s+(\\d+):(\\d+)-(\\d+):(\\d+)");
    }

    protected TimeRange2 parseTimeRange(JSONObject data) throws JSONException {
        return new TimeRange2(data);
    }

    @Override
    protected List<TimeRange2> parseList(String data) throws JSONException {
        ToReferralDetail furtherDiagnosisDetail = new ToReferralDetail(new JSONObject(data));
        List<String> membersList = furtherDiagnosisDetail.getTimeRanges();
        List<TimeRange2> result = new ArrayList<>(membersList.size());
        for (String time : membersList) {
            // Format: yyyy-MM-dd HH:mm-HH:mm
            Matcher matcher = timeRangePattern.matcher(time);
            // find looks for the pattern anywhere in the string, so text around the range is
            // tolerated; only the first match counts, and a string with no match adds nothing.
            if (matcher.find()) {
                // A digit run too long for an int makes parseInt throw NumberFormatException.
                int year = Integer.parseInt(matcher.group(1));
                int month = Integer.parseInt(matcher.group(2));
                int day = Integer.parseInt(matcher.group(3));
                int startHour = Integer.parseInt(matcher.group(4));
                int startMinute = Integer.parseInt(matcher.group(5));
                int endHour = Integer.parseInt(matcher.group(6));
                int endMinute = Integer.parseInt(matcher.group(7));
                // Both ends share one date. Groups 8 and 30 with 9 and 0 give a slot from 08:30 to
                // 09:00. An end earlier than the start is kept as it is, and a field out of range,
                // such as month 13, makes LocalDateTime.of throw.
                LocalDateTime start = LocalDateTime.of(year, month, day, startHour, startMinute, 0);
                LocalDateTime end = LocalDateTime.of(year, month, day, endHour, endMinute, 0);
                TimeRange2 timeRange = new TimeRange2(start, end);
                result.add(timeRange);
            }
        }
        return result;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> nameValueParams = super.getParams();
        // As in AppointmentRequest, a null parent list is replaced before userId is added.
        if (nameValueParams == null) {
            nameValueParams = new ArrayList<>(1);
        }
        nameValueParams.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return nameValueParams;
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "further-dia/%d", diagnosisId);
    }
}
