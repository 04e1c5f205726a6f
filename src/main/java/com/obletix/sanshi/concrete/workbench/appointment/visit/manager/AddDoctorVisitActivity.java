/*
 * Shows a doctor's profile for the id in the "id" extra and lets the user submit a text that
 * creates an appointment visit for that id. initView checks the id, inflates the layout and at
 * once starts DoctorProfileRequest, whose parsed bean fills the doctor item view. The commit
 * button sends an AppointmentVisitRequest with the trimmed text. On success it sets RESULT_OK,
 * finishes and broadcasts "appointment_refresh_tag" locally so receivers can reload. Both
 * responses arrive at onParseSuccess and are told apart by request code.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DoctorProfileBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.AppointmentVisitRequest;
import com.obletix.sanshi.request.DoctorProfileRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

@InitTitle(b = R.string.appointment_hint23)
public class AddDoctorVisitActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    /**
     * Container whose child views (avatar, name, phone, hospital) are filled from the profile
     * response.
     */
    private View doctorItemView;
    private EditText contentEdit;

    /**
     * The same value feeds both DoctorProfileRequest and AppointmentVisitRequest;
     * DoctorListActivity launches this screen with the selected doctor's id.
     */
    private int appointmentId;

    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, AddDoctorVisitActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        appointmentId = getIntent().getIntExtra("id", 0);
        if (appointmentId <= 0) {
            displayToast(R.string.require_id);
            finish();
            return;
        }

        setContentView(R.layout.add_doctor_visit_layout);
        findViewById(R.id.common_commit).setOnClickListener(this);
        doctorItemView = findViewById(R.id.doctor_item_layout);
        contentEdit = (EditText) findViewById(R.id.common_edit_text_view);
        // The profile is fetched only after the views are found, because the response handler
        // writes into doctorItemView.
        new DoctorProfileRequest(appointmentId, this, this, this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_commit: {
                String content;
                if (contentEdit.getText() == null)
                    content = "";
                else
                    content = contentEdit.getText().toString().trim();
                // Content of only whitespace trims to empty and is rejected with a toast, so no
                // request is sent.
                if (TextUtils.isEmpty(content))
                    displayToast(R.string.require_content);
                else
                    new AppointmentVisitRequest(appointmentId, content, this, this, this).startRequest();
            }
            break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        switch (requestCode) {
            // The code 90 response is cast to DoctorProfileBean. A null name or hospital becomes
            // an empty string, and the phone goes through String.valueOf.
            case 90: {
                DoctorProfileBean bean = (DoctorProfileBean) data;
                ImageLoader2.getInstance().displayImage(bean.getHeadUrl(), R.drawable.place_holder, (ImageView) doctorItemView.findViewById(R.id.doctor_avatar));
                ((TextView) doctorItemView.findViewById(R.id.doctor_name)).setText(bean.getName() == null ? "" : bean.getName());
                ((TextView) doctorItemView.findViewById(R.id.phone)).setText(String.valueOf(bean.getPhone()));
                ((TextView) doctorItemView.findViewById(R.id.hospital)).setText(bean.getSubsidiaryorgan() == null ? "" : bean.getSubsidiaryorgan());
            }
            break;
            // Code 71 closes the screen. The broadcast still goes out after finish, since finish
            // does not stop the rest of this method.
            case 71:
                displayToast("预约成功，请按时拜访");
                setResult(RESULT_OK);
                finish();
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
        }
    }
}
