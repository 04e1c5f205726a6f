/*
 * Lists the doctors loaded through DoctorFriendsRequest in a vertical RecyclerView with divider
 * lines. Tapping a row opens the manager TimeActivity for that doctor, passing the doctor's id and
 * name.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.TimeDoctorAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.request.DoctorFriendsRequest;
import com.obletix.sanshi.widget.DividerDecoration;

@InitTitle(b = R.string.schedule_hint0)
public class DoctorListActivity extends CustomTitleBarActivity implements BaseRecycleAdapter.DataChangeListener {

    @Override
    public void onItemClick(Object item) {
        openTimeActivity((BaseDoctor) item);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.doctor_list_layout2);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL,
                R.color.common_line_color, R.dimen.dim_0_5dp));
        // With no item animator, rows are not animated when the adapter's data changes.
        recyclerView.setItemAnimator(null);
        TimeDoctorAdapter adapter = new TimeDoctorAdapter(this, new DoctorFriendsRequest());
        // Registered before loadData so the listener is in place before any data arrives.
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        adapter.loadData();
    }

    public void openTimeActivity(BaseDoctor doctor) {
        // TimeActivity finishes at once if the id is 0 or below, so the doctor's id must be
        // positive.
        startActivity(TimeActivity.createIntent(this, doctor.getId(), doctor.getName()));
    }

}
