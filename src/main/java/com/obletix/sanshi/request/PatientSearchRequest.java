/*
 * Loads the patient group list and filters it by name on the client. search stores a keyword and
 * restarts the request. onOutput then removes from every group each patient whose name does not
 * contain the keyword, before passing the result on.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.PatientGroup;
import com.obletix.sanshi.bean.Result;

import java.util.Iterator;
import java.util.List;

/**
 * 患者搜索列表请求
 */
public class PatientSearchRequest extends PatientGroupListRequest2 {

    private String keyword = "";

    @Override
    public void onOutput(String url, Result<List<PatientGroup>> result, CacheMode cacheMode) {
        List<PatientGroup> patientGroup = result.getBody();
        if (patientGroup != null) {
            for (PatientGroup group : patientGroup) {
                Iterator<Patient> iterator = group.getChildList().iterator();
                while (iterator.hasNext()) {
                    Patient item = iterator.next();
                    // Null entries are kept. With the default empty keyword every name matches, so
                    // nothing is removed.
                    if (item != null && !item.getName().contains(keyword)) {
                        iterator.remove();
                    }
                }
            }
        }
        super.onOutput(url, result, cacheMode);
    }

    public void search(String key) {
        keyword = key;
        startRequest();
    }
}
