/*
 * Doctor management screen: loads a doctor list through DoctorListRequest2 and shows it with
 * DoctorListAdapter, filtered by a name typed in the search box. Search reuses the same presenter
 * with a new keyword, three tab views open other screens, and tapping a row opens that doctor's
 * profile. Results arrive in onParseSuccess, which builds a new adapter each time. A local
 * broadcast on REFRESH_ACTION starts another load, and the receiver stays registered from initView
 * until onDestroy.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DoctorListBean;
import com.obletix.sanshi.concrete.chat.profile.DoctorProfileActivity;
import com.obletix.sanshi.concrete.patient.group.GroupChatListActivity;
import com.obletix.sanshi.concrete.patient.team.TeamMainActivity;
import com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor.AddDoctorMainActivity;
import com.obletix.sanshi.request.DoctorListRequest2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.GrayLineItemDecoration;
import com.obletix.sanshi.widget.DividerDecoration;

/**
 * 名医管理界面
 */
@InitTitle(title = R.string.doctor_manage)
public class DoctorManageMainActivity extends LoadingActivity implements View.OnClickListener,
        BaseRecycleAdapter.DataChangeListener, ResponseListener<Object> {

    /**
     * Local broadcast action that makes this screen request the doctor list again while it exists.
     */
    public static final String REFRESH_ACTION = "refresh_doctor_manager_list";
    private RecyclerView listView;
    private EditText searchInput;
    private DoctorListAdapter doctorAdapter;
    private DoctorListRequest2 presenter;

    @Override
    public void onItemClick(Object data) {
        // The adapter only reports DoctorFriendsBean items, so the cast holds for clicks from this
        // list.
        openDoctorProfile((DoctorListBean.DoctorFriendsBean) data);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_doctor_manage_main);
        searchInput = (EditText) findViewById(R.id.common_text_view);
        searchInput.setHint("输入医师姓名进行搜索");
        listView = (RecyclerView) findViewById(R.id.common_list_view);
        listView.setItemAnimator(null);
        listView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL,
                R.color.common_line_color, R.dimen.dim_0_5dp));
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new GrayLineItemDecoration(this));
        //显示医生列表
        presenter = new DoctorListRequest2(this, this, this);
        // This activity is passed as the request's callback, so the result comes back through
        // onParseSuccess.
        presenter.startRequest();
        findViewById(R.id.tab_id1).setOnClickListener(this);
        findViewById(R.id.tab_id2).setOnClickListener(this);//一键联系群
        findViewById(R.id.tab_id3).setOnClickListener(this);//我的团队
        findViewById(R.id.common_search).setOnClickListener(this);
        // Unregistered in onDestroy, so refresh broadcasts are only handled while this activity
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
                new IntentFilter(REFRESH_ACTION));
    }

    /**
     * 点击搜索图标，根据名字搜索
     */
    @Override
    public void onClick(View v) {
        String keyword;
        switch (v.getId()) {
            case R.id.common_search:
                // The keyword is stored on the presenter before the request restarts; an empty box
                // gives an empty keyword string.
                keyword = searchInput.getText().toString();
                presenter.setSearchKeyword(keyword);
                presenter.startRequest();
                hideSoftInput(v);
                break;
            case R.id.tab_id1:
                startActivity(new Intent(DoctorManageMainActivity.this, AddDoctorMainActivity.class));
                break;
            case R.id.tab_id2:
                startActivity(new Intent(DoctorManageMainActivity.this, GroupChatListActivity.class));
                break;
            case R.id.tab_id3:
                startActivity(new Intent(DoctorManageMainActivity.this, TeamMainActivity.class));
                break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        switch (requestCode) {
            // Only responses with this request code are handled; others are ignored. Each one
            // replaces the list's adapter with a new adapter over the new data, which also resets
            // the scroll position.
            case 118:
                doctorAdapter = new DoctorListAdapter(this, (DoctorListBean) data);
                doctorAdapter.setItemClickListener(this);
                listView.setAdapter(doctorAdapter);
                break;
        }
    }

    /**
     * 点击item，打开该医生的资料页
     */
    public void openDoctorProfile(DoctorListBean.DoctorFriendsBean doctor) {
        // The profile screen is opened by doctor id, taken from the clicked row's bean.
        startActivity(DoctorProfileActivity.createDoctorProfileIntent(this, doctor.getId()));
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestDoctorList();
        }
    };

    private void requestDoctorList() {
        // Builds a separate request object, passing this activity in each constructor slot as
        // initView does, rather than restarting the presenter field.
        DoctorListRequest2 request = new DoctorListRequest2(this, this, this);
        request.startRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }
}
