/*
 * Patient-management home: an expandable list of patient groups, a header with search, new-patient
 * and group shortcuts, and three tabs that open other screens. A PatientListAdapter built in
 * onViewCreated loads groups through PatientGroupListRequest2. A local broadcast receiver is
 * registered when the content view is built and unregistered in onDestroyView. Whenever
 * ACTION_REFRESH_PATIENT_GROUP is sent, as AddGroupActivity does after creating a group, the
 * receiver calls the adapter's refresh. Tapping a child row opens that patient's main screen.
 */
package com.obletix.sanshi.concrete.patient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.PatientListAdapter;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.patient.group.GroupChatListActivity;
import com.obletix.sanshi.concrete.patient.group.GroupListActivity;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.concrete.patient.team.TeamMainActivity;
import com.obletix.sanshi.concrete.workbench.AddNewPatientActivity;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.request.PatientGroupListRequest2;

public class PatientGroupFragment
        extends BaseFragment
        implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    private ExpandableListView groupListView;
    private PatientListAdapter adapter;

    /**
     * Reuses the fragment's adapter, so a broadcast reloads the same list instead of rebuilding
     * it.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.refresh();
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.patient_fragmengt, null);
        View listHeaderView = inflater.inflate(R.layout.patient_group_header_layout, null);
        TextView title = (TextView) contentView.findViewById(R.id.common_header_title);
        title.setText(R.string.patient_manage);
        groupListView = (ExpandableListView) contentView.findViewById(R.id.group_id_expand);
        // Adding the header as a non-selectable list row lets it scroll with the groups. Its own
        // child views get click listeners separately.
        groupListView.addHeaderView(listHeaderView, null, false);
        groupListView.setOnChildClickListener(this);
        contentView.findViewById(R.id.tab_id1).setOnClickListener(this);
        contentView.findViewById(R.id.tab_id2).setOnClickListener(this);
        contentView.findViewById(R.id.tab_id3).setOnClickListener(this);
        listHeaderView.findViewById(R.id.search_layout).setOnClickListener(this);
        listHeaderView.findViewById(R.id.new_patient).setOnClickListener(this);

        // The add-patient tab is shown only for roles 2 and 7
        int role = AppManager.getInstance().getSessionStore().getRole();
        if (!(role == 2 || role == 7)) {
            contentView.findViewById(R.id.tab_id1).setVisibility(View.GONE);
        }

        listHeaderView.findViewById(R.id.group_id).setOnClickListener(this);

        // Registering here and removing in onDestroyView ties the receiver to the view's lifetime.
        // Registering again without that removal would leave a second receiver calling refresh.
        IntentFilter filter = new IntentFilter(ACTION_REFRESH_PATIENT_GROUP);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, filter);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 第一次进入，加载所有分组和病人
        adapter = new PatientListAdapter(new PatientGroupListRequest2(), groupListView);
        adapter.refresh();
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one target screen. Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.tab_id1:
                startActivity(new Intent(v.getContext(), AddNewPatientActivity.class));
                break;
            case R.id.tab_id2:
                startActivity(new Intent(v.getContext(), GroupChatListActivity.class));
                break;
            case R.id.tab_id3:
                startActivity(new Intent(v.getContext(), TeamMainActivity.class));
                break;
            case R.id.new_patient:
                startActivity(new Intent(v.getContext(), NewPatientsActivity.class));
                break;
            case R.id.search_layout:
                startActivity(new Intent(v.getContext(), SearchPatientActivity.class));
                break;
            case R.id.group_id:
                startActivity(new Intent(v.getContext(), GroupListActivity.class));
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child at these positions is cast to Patient, so the adapter's children must be
        // Patient objects.
        Patient patient = (Patient) adapter.getChild(groupPosition, childPosition);
        Intent intent = PatientMainActivity.createIntent(parent.getContext(), patient.getId());
        startActivity(intent);
        // Returning false reports the click as not consumed to the list view. The patient screen
        // has already been started by then.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made while building the content view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Action string shared with senders such as AddGroupActivity. The two must stay equal for
     * refreshes to arrive.
     */
    public static final String ACTION_REFRESH_PATIENT_GROUP = "refresh_patient_group";

}
