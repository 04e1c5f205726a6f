/*
 * Represents one schedule slot as parsed from or sent back to JSON. Raw fields are kept as strings
 * and numbers, and the JSON constructor also derives startTime and endTime from the date and
 * period text. toJsonObj writes only the raw fields back, so the derived times never leave the
 * object, and setPeriod does not update them.
 */
package com.obletix.sanshi.bean;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeSchedule implements Id {
    private int id;
    private int userId;
    private String date;
    private String period;
    private String periodInDay;
    private String project;
    private int patienceNum;
    private boolean isUse;
    private boolean canDelete;

    /**
     * Derived only by the JSON constructor; the other constructors leave both null, so the
     * matching getters return null for such objects.
     */
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    public TimeSchedule(OutpatientTime originTime) {
    }

    public TimeSchedule(int id, int userId, String date, String period,
                        String periodInDay, String project, int patienceNum, boolean isUse, boolean canDelete) {
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.period = period;
        this.periodInDay = periodInDay;
        this.project = project;
        this.patienceNum = patienceNum;
        this.isUse = isUse;
        this.canDelete = canDelete;
    }

    public TimeSchedule(JSONObject jsonObject) throws JSONException {
        id = jsonObject.optInt("id", 0);
        userId = jsonObject.optInt("userId", 0);
        date = jsonObject.optString("date", "");
        period = jsonObject.optString("period", "");
        periodInDay = jsonObject.optString("periodInDay", "");
        project = jsonObject.optString("project", "");
        patienceNum = jsonObject.optInt("patienceNum", 0);
        isUse = jsonObject.optBoolean("isUse", false);
        canDelete = jsonObject.optBoolean("canDelete", false);

        LocalDate day;
        // Only the first yyyy-MM-dd match in "date" is used, and surrounding text is ignored.
        // Without a match the day falls back to LocalDate.now().
        Matcher dateM = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})").matcher(date);
        // A match with an impossible month or day, such as 13, makes LocalDate.of throw a
        // DateTimeException.
        if (dateM.find()) {
            day = LocalDate.of(Integer.parseInt(dateM.group(1)), Integer.parseInt(dateM.group(2)), Integer.parseInt(dateM.group(3)));
        } else {
            day = LocalDate.now();
        }

        // 拆分时间段
        int bh, bm, eh, em;
        // Hours and minutes may have any number of digits; for "08:30-11:00" the slot runs from
        // 08:30 to 11:00 on the parsed day. Out-of-range values such as 25 make LocalTime.of throw
        // a DateTimeException, which this constructor does not catch.
        Matcher periodM = Pattern.compile("(\\d+):(\\d+)-(\\d+):(\\d+)").matcher(period);
        if (periodM.find()) {
            bh = Integer.parseInt(periodM.group(1));
            bm = Integer.parseInt(periodM.group(2));
            eh = Integer.parseInt(periodM.group(3));
            em = Integer.parseInt(periodM.group(4));
            startTime = LocalDateTime.of(day, LocalTime.of(bh, bm));
            endTime = LocalDateTime.of(day, LocalTime.of(eh, em));
        } else {
            // Without a period match, both times become today with hour and minute set to 0 but
            // the current seconds and nanoseconds kept, and the parsed day is ignored.
            startTime = LocalDateTime.now().withHour(0).withMinute(0);
            endTime = LocalDateTime.now().withHour(0).withMinute(0);
        }
    }

    @Override
    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getDate() {
        return date;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriodInDay() {
        return periodInDay;
    }

    public String getProject() {
        return project;
    }

    public int getPatienceNum() {
        return patienceNum;
    }

    public boolean isUse() {
        return isUse;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public LocalDateTime getStartTime() {
        return startTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    // Set Method
    public void setIsUse(boolean isUse) {
        this.isUse = isUse;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setPatienceNum(int patienceNum) {
        this.patienceNum = patienceNum;
    }

    /**
     * Builds a new JSONObject on each call, using the same keys that the JSON constructor reads.
     */
    public JSONObject toJsonObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // An id of 0 or less is left out, so a slot built without an id sends none.
        if (id > 0) {
            jsonObject.put("id", id);
        }
        jsonObject.put("userId", userId);
        jsonObject.put("date", date);
        jsonObject.put("period", period);
        jsonObject.put("periodInDay", periodInDay);
        // A null or blank project is sent as "CLINIC"; any other value is sent as stored, without
        // the trim.
        String pj = project == null ? "" : project.trim();
        pj = TextUtils.isEmpty(pj) ? "CLINIC" : project;
        jsonObject.put("project", pj);
        jsonObject.put("patienceNum", patienceNum);
        jsonObject.put("isUse", isUse);
        jsonObject.put("canDelete", canDelete);

        return jsonObject;
    }
}
