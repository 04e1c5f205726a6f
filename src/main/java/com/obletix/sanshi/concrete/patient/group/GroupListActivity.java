/*
 * Manages patient groups in a RecyclerView that is fed by PatientGroupListRequest. The header "+"
 * icon opens AddGroupActivity, and the edit action opens EditGroupActivity with the group's id,
 * name and members; both are started for a result. Delete sends PatientGroupEditRequest, and this
 * activity listens for its response. The list reloads and a "refresh_patient_group" local
 * broadcast goes out when an add or edit screen returns, or when a delete succeeds (code 35). That
 * broadcast lets other screens refresh their copy of the groups.
 */
package com.obletix.sanshi.concrete.patient.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.GroupAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.PatientGroup;
import com.obletix.sanshi.request.PatientGroupEditRequest;
import com.obletix.sanshi.request.PatientGroupListRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.DividerDecoration;
import com.obletix.sanshi.widget.LoadStateBinder;

import java.util.ArrayList;

@InitTitle(b = R.string.group_manage)
public class GroupListActivity extends LoadingActivity implements View.OnClickListener, GroupAdapter.DeleteListener, GroupAdapter.EditListener, ResponseListener<Object> {

    /**
     * The two request codes share one branch in onActivityResult.
     */
    public static final int EDIT_GROUP_REQUEST = 105;
    public static final int ADD_GROUP_REQUEST = 106;

    private GroupAdapter groupAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.group_manage_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.common_line_color, R.dimen.dim_0_5dp));
        ImageView headerEdit = (ImageView) findViewById(R.id.common_header_right_icon);
        headerEdit.setImageResource(R.drawable.ic_add);
        headerEdit.setVisibility(View.VISIBLE);
        headerEdit.setOnClickListener(this);

        // The same request object drives both the load-state layouts and the adapter's data.
        // Subclasses can supply a different one through createDataSource.
        PatientGroupListRequest request = createDataSource();
        LoadStateBinder.addAllLayouts((ViewGroup) findViewById(R.id.common_frame_layout), request);
        groupAdapter = new GroupAdapter(this, request);
        groupAdapter.setEditListener(this);
        groupAdapter.setDeleteListener(this);
        recyclerView.setAdapter(groupAdapter);
        groupAdapter.loadData();
    }

    /**
     * Hook that subclasses override to change where the group list comes from.
     */
    protected PatientGroupListRequest createDataSource() {
        return new PatientGroupListRequest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_right_icon:
                startActivityForResult(new Intent(this, AddGroupActivity.class), ADD_GROUP_REQUEST);
                break;
            default :
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so a cancelled edit or add also reloads the list and
        // sends the broadcast.
        switch (requestCode) {
            case EDIT_GROUP_REQUEST:
            case ADD_GROUP_REQUEST:
                if (groupAdapter != null)
                    groupAdapter.loadData();
                sendRefreshBroadcast();
                break;
            default :
                break;

        }
    }

    @Override
    public void onGroupEdit(PatientGroup patientGroup) {
        // The group's child list is passed as a raw ArrayList. EditGroupActivity stores it as a
        // parcelable list and reads it back as Patient items, so its elements must be Patient.
        startActivityForResult(EditGroupActivity.newIntent(this, patientGroup.getId(), patientGroup.getName(), (ArrayList) patientGroup.getChildList()), EDIT_GROUP_REQUEST);
    }

    @Override
    public void onGroupDelete(PatientGroup patientGroup) {
        new PatientGroupEditRequest(patientGroup, this, this, this)
                .startRequest();
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult parseResult) {

        switch (requestCode) {
            // 35 is the delete request's success code. The list is reloaded from the server rather
            // than by removing the row locally.
            case 35:
                groupAdapter.loadData();
                displayToast("删除分组成功");
                sendRefreshBroadcast();
                break;
            default :
                break;
        }
    }

    /**
     * Local broadcasts reach only receivers registered inside this app.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("refresh_patient_group");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
