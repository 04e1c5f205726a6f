/*
 * Subclasses ChatGroupAdapter without changes; the constructor only forwards the parser and list
 * view.
 */
package com.obletix.sanshi.adapter;

import android.widget.ExpandableListView;

import com.obletix.sanshi.request.GroupGroupListRequest;

/**
 * 二级群组分组适配器
 */

public class SecondaryChatGroupAdapter extends ChatGroupAdapter {

    public SecondaryChatGroupAdapter(GroupGroupListRequest parser, ExpandableListView listView) {
        super(parser, listView);
    }

}
