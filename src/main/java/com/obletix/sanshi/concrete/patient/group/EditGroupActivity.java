/*
 * Edits an existing patient group using the form of AddGroupActivity. The name field and the
 * member list are pre-filled from the launching intent. Saving sends an update keyed by the group
 * id. On a success with code 36 it shows a toast, returns RESULT_OK with the id, and closes.
 */
package com.obletix.sanshi.concrete.patient.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.GroupMembersAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientGroupMembersRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 编辑某一个群组
 */

@InitTitle(b = R.string.edit_group)
public class EditGroupActivity extends AddGroupActivity {

    private int groupId;

    public static Intent newIntent(Context context, int groupId, String name, ArrayList<Patient> patients) {
        Intent intent = new Intent(context, EditGroupActivity.class);
        intent.putParcelableArrayListExtra("patientId", patients);
        intent.putExtra("name", name);
        intent.putExtra("id", groupId);
        return intent;
    }

    @Override
    protected GroupMembersAdapter createAdapter() {
        // Besides building the adapter, this reads the group id and fills the name field.
        // nameEditText must therefore already exist when the parent calls this method.
        groupId = getIntent().getIntExtra("id", 0);
        String name = getIntent().getStringExtra("name");
        nameEditText.setText(name == null ? "" : name);
        // Puts the cursor after the pre-filled text. For example, "abc" gives a selection at 3. An
        // empty name is skipped.
        if (!TextUtils.isEmpty(nameEditText.getText()))
            nameEditText.setSelection(nameEditText.getText().length());
        ArrayList<Patient> patients = getIntent().getParcelableArrayListExtra("patientId");
        // If the members extra is missing, the adapter starts from an empty list instead of null.
        if (patients == null)
            patients = new ArrayList<>(0);
        return new GroupMembersAdapter(patients);
    }

    @Override
    protected void createGroup(String name, List<Patient> patients) {
        new PatientGroupMembersRequest(groupId, name, patients, this, this, this)
                .startRequest();
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult parseResult) {
        switch (requestCode) {
            case 36:
                displayToast("更新成功");
                // The result carries the edited group's id back to the caller.
                setResult(RESULT_OK, new Intent().putExtra("id", groupId));
                finish();
                break;
            default :
                super.onParseSuccess(data, requestCode, parseResult);
                break;
        }
    }

    /**
     * Stays 0 until createAdapter has run.
     */
    public int getGroupId() {
        return groupId;
    }

}
