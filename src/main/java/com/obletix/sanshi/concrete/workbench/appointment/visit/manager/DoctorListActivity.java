/*
 * Lets the user pick one doctor from a list and go on to book a visit with that doctor. The
 * adapter loads doctors through DoctorListRequest and reports a choice to onDoctorSelected, which
 * shows the avatar and name and stores the doctor as a tag on the next button. The next button
 * reads that tag and starts AddDoctorVisitActivity for a result. When RESULT_OK comes back, this
 * screen also returns RESULT_OK and closes. The search area opens a SearchDoctorFragment dialog.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.DoctorListAdapter;
import com.obletix.sanshi.adapter.SingleChoiceDoctorListAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.DoctorListRequest;
import com.obletix.sanshi.widget.DividerDecoration;

@InitTitle(b = R.string.appointment_hint23)
public class DoctorListActivity extends CustomTitleBarActivity
        implements View.OnClickListener, DoctorListAdapter.OnDoctorSelectedListener {
    private View nextButton;
    private ImageView avatarView;
    private TextView nameView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.doctor_list_layout);
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        nextButton = findViewById(R.id.common_next);
        nextButton.setOnClickListener(this);
        findViewById(R.id.search_layout).setOnClickListener(this);

        RecyclerView doctorList = (RecyclerView) findViewById(R.id.recycle_view);
        doctorList.addItemDecoration(new DividerDecoration(this, 1,
                R.color.common_line_color, R.dimen.dim_0_5dp));
        doctorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        doctorList.setItemAnimator(null);
        SingleChoiceDoctorListAdapter adapter = new SingleChoiceDoctorListAdapter(this, new DoctorListRequest());
        adapter.addListener(this);
        doctorList.setAdapter(adapter);
        // Loading starts only after the listener is added and the adapter is attached to the list.
        adapter.loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                enqueueDialogFragment(new SearchDoctorFragment());
                break;
            case R.id.common_next:
                // The tag is set only by onDoctorSelected, so before any choice the click does
                // nothing.
                BaseDoctor doctor = (BaseDoctor) v.getTag(R.id.common_data);
                if (doctor != null)
                    startActivityForResult(AddDoctorVisitActivity.createIntent(this, doctor.getId()), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_OK up tells the opener that the booking is done; any other result leaves
        // the list open for another choice.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDoctorSelected(BaseDoctor doctor) {
        // Each selection replaces the tag, so the next button always books the latest choice.
        nextButton.setTag(R.id.common_data, doctor);
        ImageLoader2.getInstance().displayImage(doctor.getAvatar(), R.drawable.place_holder, avatarView);
        nameView.setText(doctor.getName() == null ? "" : doctor.getName());
    }
}
