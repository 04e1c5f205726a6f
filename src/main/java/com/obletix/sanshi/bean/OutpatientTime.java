/*
 * Represents one schedule slot bounded by a start and end time, with a type code, a patient count
 * and an optional TimeSchedule it came from. Identity rests on start and end alone, so hashCode
 * and equals agree for use in sets and maps. Both the hash and the display range string are
 * computed lazily and cached, which holds because start and end are final.
 */
package com.obletix.sanshi.bean;

import java.util.Locale;

import org.threeten.bp.LocalDateTime;

/**
 * 门诊时间实体
 */

public final class OutpatientTime {

    /**
     * Type codes kept in the type field; setType accepts any int without checking it against
     * these.
     */
    public static final int TYPE_OUTPATIENT = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VISIT = 4;

    private final LocalDateTime start;
    private final LocalDateTime end;
    private int type;
    private int patientCount;
    private TimeSchedule dataSource;
    private String timeRange;
    /**
     * Zero means the hash has not been computed yet.
     */
    private int hashCode;

    public OutpatientTime(LocalDateTime start, LocalDateTime end, int type, int patientCount) {
        this.start = start;
        this.end = end;
        this.type = type;
        this.patientCount = patientCount;
    }

    @Override
    public int hashCode() {
        // If the computed hash is itself 0, it is recomputed on every call, with the same result
        // each time.
        if (hashCode == 0) {
            // The two decimal hashes are concatenated before hashing, e.g. a start hash of 12 and
            // an end hash of 345 give the string "12345".
            hashCode = String.format(Locale.CHINA, "%1$d%2$d", start.hashCode(), end.hashCode()).hashCode();
        }
        return hashCode;
    }

    /**
     * Two instances are equal when their start and end match. Type, patient count and data source
     * play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof OutpatientTime) {
            OutpatientTime other = (OutpatientTime) obj;
            // Comparing hashes first rejects most unequal slots cheaply; start and end are still
            // compared because different pairs can share a hash.
            return hashCode() == other.hashCode() && start.equals(other.start) && end.equals(other.end);
        } else {
            return false;
        }
    }

    public LocalDateTime getStart() {
        return start;
    }

    public LocalDateTime getEnd() {
        return end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public TimeSchedule getDataSource() {
        return dataSource;
    }

    public void setDataSource(TimeSchedule dataSource) {
        this.dataSource = dataSource;
    }

    public String getTimeRange() {
        // Built once and reused, e.g. 8:05 to 9:30 gives "08:05 - 09:30"; seconds and the date are
        // left out.
        if (timeRange == null) {
            timeRange = String.format(Locale.CHINA, "%02d:%02d - %02d:%02d",
                    start.getHour(), start.getMinute(), end.getHour(), end.getMinute());
        }
        return timeRange;
    }

}
