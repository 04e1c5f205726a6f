/*
 * Uses the same parsing and parameters as PatientGroupListRequest2, but the path ends with the
 * logged-in user's id, read from AppManager whenever getApi is called.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;

import java.util.Locale;

/**
 * 医生的患者分组(含全部患者)
 */
public class PatientGroupWithAllRequest extends PatientGroupListRequest2 {


    @Override
    protected String getApi() {
        return String.format(Locale.CHINA,  "patient-group-manage/waiter/group-with-all-patience/%1$s",
                AppManager.getInstance().getUserId());
    }
}
