package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.OutpatientDate;

import java.util.List;

/**
 * Same month request as its parent. The extra date is only held for the caller and plays no part
 * in the path or the parsing.
 */
public class DayOutpatientDateRequest extends OutpatientDateRequest {

    private org.a.a.g date;

    public DayOutpatientDateRequest(org.a.a.g date, int departmentId, org.a.a.q yearMonth, ResponseListener<? super List<OutpatientDate>> listener) {
        super(departmentId, yearMonth, listener);
        this.date = date;
    }

    public org.a.a.g getDate() {
        return date;
    }
}
