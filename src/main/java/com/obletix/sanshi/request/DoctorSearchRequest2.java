/*
 * Doctor list request narrowed by a search string. getParams appends "search" to the base
 * parameters, and setSearch both stores a new term and starts a request at once.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import android.support.annotation.Nullable;

public class DoctorSearchRequest2 extends DoctorListRequest {
    private String search;

    public DoctorSearchRequest2(String search) {
        this(search, null, null, null);
    }

    public DoctorSearchRequest2(String search, ErrorListener errorListener,
                                LoadListener loadListener, ResponseListener<? super List<BaseDoctor>> l) {
        super(errorListener, loadListener, l);
        this.search = search;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }

        NameValueParams nameValueParams = new NameValueParams("search", search);
        params.add(nameValueParams);

        return params;
    }

    /**
     * Unlike a plain setter, each call triggers startRequest right after storing the term, so the
     * new term is in place before the request is built.
     */
    @Override
    public void setSearch(String search) {
        this.search = search;
        startRequest();
    }
}
