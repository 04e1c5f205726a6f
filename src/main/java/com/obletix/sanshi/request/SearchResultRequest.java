/*
 * A patient request that also carries the SearchResult it was made for, so the caller can read it
 * back through getSearchResult.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.SearchResult;

public class SearchResultRequest extends PatientRequest {
    private SearchResult searchResult;

    public SearchResultRequest(int requestCode, SearchResult searchResult,
                               ResponseListener<? super Patient> l) {
        super(requestCode, l);
        this.searchResult = searchResult;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }
}
