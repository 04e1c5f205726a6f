/*
 * Reuses the single-patient picker but loads it from GroupWithAllPatienceRequest instead of
 * PatientSearchRequest. The swap happens through the createDataSource hook, which the parent calls
 * while building its view.
 */
package com.obletix.sanshi.concrete.base;

import com.obletix.sanshi.request.GroupWithAllPatienceRequest;
import com.obletix.sanshi.request.PatientGroupListRequest2;

public class SinglePatientAllSelectFragment extends SinglePatientSelectFragment {


  @Override
  protected PatientGroupListRequest2 createDataSource() {
    return new GroupWithAllPatienceRequest();
  }
}
