/*
 * Loading fragment that turns item clicks and deletions into local broadcasts with action
 * add_doctor_change_page. Each broadcast carries the position as current_page, plus page_action 1
 * for a click or -1 for a delete. onReceiveData is an empty hook that subclasses may override.
 */
package com.obletix.sanshi.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class BaseSinglePageFragment extends LoadingFragment implements ItemActionListener {

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent("add_doctor_change_page");
        intent.putExtra("current_page", position);
        intent.putExtra("page_action", 1);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onItemDelete(int position) {
        Intent intent = new Intent("add_doctor_change_page");
        intent.putExtra("current_page", position);
        intent.putExtra("page_action", -1);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void onReceiveData( Object obj){
        //接收注册的数据
    }
}
