/*
 * Wraps one outpatient date. The constructor parses ISO year-month-day text with LocalDate.parse,
 * which throws on any other format.
 */
package com.obletix.sanshi.bean;

import org.threeten.bp.LocalDate;

/**
 * 有出诊安排的日期 ("futureDays" 中的一项, 形如 2017-06-21)
 */
public class OutpatientDate {

    private LocalDate localDate;

    public OutpatientDate(String date) {
        localDate = LocalDate.parse(date);
    }

    public LocalDate getLocalDate() {
        return localDate;
    }
}
