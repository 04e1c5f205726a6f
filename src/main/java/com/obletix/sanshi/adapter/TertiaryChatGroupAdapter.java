/*
 * Subclasses ChatGroupAdapter unchanged, with a constructor that only forwards its two arguments.
 */
package com.obletix.sanshi.adapter;

import android.widget.ExpandableListView;

import com.obletix.sanshi.request.GroupGroupListRequest;

/**
 * 三级群组分组适配器
 */

public class TertiaryChatGroupAdapter extends ChatGroupAdapter {

    public TertiaryChatGroupAdapter(GroupGroupListRequest parser, ExpandableListView listView) {
        super(parser, listView);
    }

}
