/*
 * Extends the monthly outpatient-date request with one extra LocalDate that callers read back
 * through getDate. The URL and the parsing are the parent's unchanged, so the date only travels
 * along with the request.
 */
package com.obletix.sanshi.request;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import com.obletix.sanshi.bean.OutpatientDate;

import java.util.List;

public class DayOutpatientDateRequest extends OutpatientDateRequest {

    private LocalDate date;

    public DayOutpatientDateRequest(LocalDate date, int departmentId, YearMonth yearMonth, ResponseListener<? super List<OutpatientDate>> listener) {
        super(departmentId, yearMonth, listener);
        this.date = date;
    }

    public LocalDate getDate() {
        return date;
    }
}
