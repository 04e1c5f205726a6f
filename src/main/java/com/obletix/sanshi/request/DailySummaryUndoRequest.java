/*
 * Patient list for the daily-summary/undo endpoint, inheriting PatientListRequest's userId
 * parameter and Patient parsing.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;

@CacheLoad
public class DailySummaryUndoRequest extends PatientListRequest {

    @Override
    protected String getApi() {
        return "intervene/daily-summary/undo";
    }
}
