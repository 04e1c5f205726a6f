/*
 * Member picker started for a result: it receives the members already chosen, shows candidates in
 * an expandable list loaded by a GroupMemberListRequest, and mirrors the current selection as a
 * row of avatars. The adapter owns the selection and reports changes through onSelectionChanged.
 * The confirm header text returns adapter.getSelectedMembers() under the "id" extra with
 * RESULT_OK. The search button narrows the list by asking the same request to search by keyword.
 */
package com.obletix.sanshi.concrete.patient.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.SelectMemberAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.TeamMember;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.GroupMemberListRequest;

import java.util.ArrayList;

@InitTitle(title = R.string.add_team_member, rightText = R.string.common_confirm)
public class AddTeamMemberActivity extends CustomTitleBarActivity implements View.OnClickListener, SelectMemberAdapter.SelectionListener {

    private SelectMemberAdapter adapter;
    private EditText searchInput;
    private LinearLayout avatarContainer;

    /**
     * Uses the "id" extra key that initView reads back and that the confirm action writes its
     * result under.
     */
    public static Intent createIntent(Context context, ArrayList<TeamMember> members) {
        Intent intent = new Intent(context, AddTeamMemberActivity.class);
        intent.putParcelableArrayListExtra("id", members);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.add_all_mem_layout);
        findViewById(R.id.common_header_right_text).setOnClickListener(this);
        findViewById(R.id.common_search).setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.common_edit_text_view);
        avatarContainer = (LinearLayout) findViewById(R.id.container_id);
        searchInput.setHint("请输入姓名进行查找");

        ArrayList<TeamMember> selectedTeamMemberIds = getIntent().getParcelableArrayListExtra("id");
        if (selectedTeamMemberIds == null) {
            selectedTeamMemberIds = new ArrayList<>(0);
        }
        // Keys preselected members by getId(). If two entries share an id, the later one replaces
        // the earlier: for example, [A(7), B(7)] leaves only B under key 7.
        SparseArray<TeamMember> selectedTeamMembers = new SparseArray<>(selectedTeamMemberIds.size());
        for (TeamMember m : selectedTeamMemberIds) {
            selectedTeamMembers.put(m.getId(), m);
        }
        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.common_expand);
        adapter = new SelectMemberAdapter(selectedTeamMembers, new GroupMemberListRequest(), expandableListView);
        adapter.setListener(this);
        // Starts the first load through the adapter, which holds both the request and the list
        // view.
        adapter.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_right_text:
                // 确定
                Intent data = new Intent();
                data.putParcelableArrayListExtra("id", adapter.getSelectedMembers());
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.common_search:
                // 搜索
                String keyword = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    displayToast("请输入内容");
                    break;
                }
                // The cast holds because initView built the adapter with a GroupMemberListRequest.
                GroupMemberListRequest request = (GroupMemberListRequest) adapter.getParserRequest();
                request.search(keyword);
                break;
        }
    }

    @Override
    public void onSelectionChanged(SparseArray<TeamMember> patients) {
        // Rebuilds the avatar row from scratch on each change, so members that were removed
        // disappear.
        avatarContainer.removeAllViews();
        for (int i = 0; i < patients.size(); i++) {
            TeamMember patient = patients.get(patients.keyAt(i));
            // Null entries in the array are skipped.
            if (patient == null) {
                continue;
            }
            // Each avatar is a getApp().toPx(40) square with a getApp().toPx(5) margin on every
            // side, center-cropped to fill.
            int margin = getApp().toPx(5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getApp().toPx(40), getApp().toPx(40));
            params.setMargins(margin, margin, margin, margin);
            ImageView avatarImage = new ImageView(this);
            avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatarContainer.addView(avatarImage, params);
            ImageLoader2.getInstance().displayImage(patient.getAvatar(), R.drawable.place_holder, avatarImage);
        }
    }
}
