/*
 * Creates a named patient group. The name field has a clear button that is visible only while the
 * text is non-empty. Members sit in a four-column GroupMembersAdapter grid. When the adapter
 * reports a selection request, AddGroupMemberActivity opens with the current patients, and its
 * result replaces the grid's items. The add button trims the name, refuses an empty one and sends
 * it with the members through createGroup. On success a local ACTION_REFRESH_PATIENT_GROUP
 * broadcast lets PatientGroupFragment reload before this screen returns RESULT_OK.
 */
package com.obletix.sanshi.concrete.patient.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.GroupMembersAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.patient.PatientGroupFragment;
import com.obletix.sanshi.request.GroupCreateRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

@InitTitle(b = R.string.add_group)
public class AddGroupActivity
        extends LoadingActivity
        implements
        TextWatcher,
        View.OnClickListener,
        GroupMembersAdapter.SelectListener,
        GroupMembersAdapter.DeleteListener,
        ResponseListener<Object> {

    protected EditText nameEditText;
    private View clearButton;

    private GroupMembersAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.add_group_layout);
        findViewById(R.id.common_add).setOnClickListener(this);

        clearButton = findViewById(R.id.common_delete);
        clearButton.setOnClickListener(this);
        // Starts hidden because the name field starts empty; afterTextChanged keeps it in step
        // from then on.
        clearButton.setVisibility(View.INVISIBLE);

        nameEditText = (EditText) findViewById(R.id.common_edit_text_view);
        nameEditText.addTextChangedListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Built through the overridable factory, so a subclass can supply its own adapter before
        // the listeners are attached.
        adapter = createAdapter();
        adapter.setSelectListener(this);
        adapter.setDeleteListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_add:
                String name = nameEditText.getText() == null ? "" : nameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    displayToast(R.string.require_group_name);
                } else {
                    createGroup(name, adapter.getPatients());
                }
                break;
            case R.id.common_delete:
                // Clearing the text fires afterTextChanged, which hides the clear button again.
                nameEditText.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, so the grid keeps its current members.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_MEMBERS:
                    // The "id" key matches what AddGroupMemberActivity writes, and that screen
                    // always attaches an intent with RESULT_OK. A missing extra becomes an empty
                    // list, which empties the grid.
                    ArrayList<Patient> patients = data.getParcelableArrayListExtra("id");
                    if (patients == null) {
                        patients = new ArrayList<>(0);
                    }
                    adapter.setItems(patients);
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length matters: one or more characters show the button, and zero hides it.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSelectionChanged(ArrayList<Patient> patients) {
        // Passes the current members so the picker opens with them already selected. The request
        // code routes its answer back to onActivityResult.
        Intent intent = AddGroupMemberActivity.createIntent(this, patients);
        startActivityForResult(intent, REQUEST_ADD_MEMBERS);
    }

    @Override
    public void onPatientDelete(Patient patient) {
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        // Drops results that arrive after the screen has begun closing, so no broadcast, toast or
        // second finish happens then.
        if (isFinishing()) {
            return;
        }
        switch (requestCode) {
            case 22:
                Intent intent = new Intent();
                // Sent before finishing so the group list refreshes with the new group.
                intent.setAction(PatientGroupFragment.ACTION_REFRESH_PATIENT_GROUP);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                displayToast("创建分组成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Protected access so subclasses can reach the member grid built by createAdapter.
     */
    protected GroupMembersAdapter getAdapter() {
        return adapter;
    }

    protected GroupMembersAdapter createAdapter() {
        return new GroupMembersAdapter();
    }

    protected void createGroup(String name, List<Patient> patients) {
        new GroupCreateRequest(name, patients, this, this, this).startRequest();
    }

    /**
     * Request code for the member picker. Any value works as long as onActivityResult checks the
     * same one.
     */
    public static final int REQUEST_ADD_MEMBERS = 1001;
}
