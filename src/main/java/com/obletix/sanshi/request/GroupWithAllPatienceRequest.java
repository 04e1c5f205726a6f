/*
 * The same list request as PatientGroupListRequest2, aimed at another path; %1$s prints the user
 * id as text, so 6 gives group-with-all-patience/6.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;

import java.util.Locale;

public class GroupWithAllPatienceRequest extends PatientGroupListRequest2 {

    @Override
    protected String getApi() {
        //noinspection ConstantConditions
        return String.format(Locale.CHINA, "patient-group-manage/waiter/group-with-all-patience/%1$s",
                AppManager.getInstance().getUserId());
    }

}
