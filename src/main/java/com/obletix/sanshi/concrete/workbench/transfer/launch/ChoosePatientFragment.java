/*
 * Patient picker for the first transfer step that takes its list from a waiter-group request and
 * reports item clicks and deletions as local broadcasts rather than as direct calls.
 */
package com.obletix.sanshi.concrete.workbench.transfer.launch;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obletix.sanshi.concrete.base.SinglePatientSelectSearchFragment;
import com.obletix.sanshi.fragment.ItemActionListener;
import com.obletix.sanshi.request.PatientGroupListRequest2;
import com.obletix.sanshi.request.WaiterGroupWithAllPatienceRequest;

/**
 * Function: 选择转诊患者
 *
 */
public class ChoosePatientFragment extends SinglePatientSelectSearchFragment implements ItemActionListener{
    @Override
    public void onItemClick(int position) {
        // Both handlers post the same "add_doctor_change_page" action, so a receiver tells them
        // apart by page_action, which is 1 on click and -1 on delete, with the item position in
        // current_page.
        Intent intent = new Intent("add_doctor_change_page");
        intent.putExtra("current_page", position);
        intent.putExtra("page_action", 1);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onItemDelete(int position) {
        Intent intent = new Intent("add_doctor_change_page");
        intent.putExtra("current_page", position);
        intent.putExtra("page_action", -1);  //移除
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    protected PatientGroupListRequest2 createDataSource() {
        return new WaiterGroupWithAllPatienceRequest();
    }
}
