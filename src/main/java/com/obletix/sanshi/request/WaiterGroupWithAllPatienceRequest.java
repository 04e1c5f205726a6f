/*
 * Reuses PatientSearchRequest except for its path, which is the same as
 * GroupWithAllPatienceRequest's: the user id printed as text, so 6 gives
 * group-with-all-patience/6.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;

import java.util.Locale;

public class WaiterGroupWithAllPatienceRequest extends PatientSearchRequest {
    @Override
    protected String getApi() {
        //noinspection ConstantConditions
        return String.format(Locale.CHINA, "patient-group-manage/waiter/group-with-all-patience/%1$s",
                AppManager.getInstance().getUserId());
    }
}
