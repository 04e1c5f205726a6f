/*
 * Same delete call as PatientGroupRequest using the group's own id, but keeps the PatientGroup
 * object for getGroup; group must be non-null, as its id is read in the constructor.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.PatientGroup;

public class PatientGroupEditRequest extends PatientGroupRequest {

    private PatientGroup group;

    public PatientGroupEditRequest(PatientGroup group, ErrorListener errorListener, LoadListener loadListener,
                                   ResponseListener<? super Void> responseListener) {
        super(group.getId(), errorListener, loadListener, responseListener);
        this.group = group;
    }

    public PatientGroup getGroup() {
        return group;
    }
}
