/*
 * Serves a fixed list of strings through ListRequest2 with no network call. loadData returns the
 * list given at construction, or an empty list if that was null.
 */
package com.obletix.sanshi.request;

import java.util.ArrayList;
import java.util.List;

public class StringListRequest extends ListRequest2<String> {

    private List<String> names;

    public StringListRequest(List<String> names) {
        super();
        // The caller's list is held, not copied, so later changes to it show up in loadData.
        this.names = names == null ? new ArrayList<String>(0) : names;
    }

    @Override
    protected List<String> loadData() {
        return getNames();
    }

    protected List<String> getNames() {
        return names;
    }
}
