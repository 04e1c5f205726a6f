/*
 * Shows one patient's profile details and lets the user edit the patient's remark name. initView
 * checks the id, inflates the layout and starts a detail request and a patient request.
 * onParseSuccess fills the avatar and name from a Patient result (code 10) and every other field
 * from a PatientDetail result (code 11). Tapping the remark row opens EditRemarkActivity for a
 * result, and onActivityResult writes the returned remark back into the same row.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.PatientDetail;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientDetailRequest;
import com.obletix.sanshi.request.PatientRequest;
import com.obletix.sanshi.request.ResponseListener;

import java.util.Locale;

@InitTitle(title = R.string.patient_info)
public class PatientDetailActivity extends LoadingActivity
		implements View.OnClickListener, ResponseListener<Object> {
	/**
	 * Request code for the remark editor; onActivityResult reacts to no other request code.
	 */
	public static final int					REQUEST_REMARK				= 102;
	private int						patientId;
	/**
	 * Held as a field because both the code 11 result and the remark editor's result write into
	 * it.
	 */
	private TextView remarkView;

	/**
	 * The id goes under the "id" extra that initView reads back.
	 */
	public static Intent createIntent(Context c, int patientId) {
		Intent intent = new Intent(c, PatientDetailActivity.class);
		intent.putExtra("id", patientId);
		return intent;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// A missing extra yields 0, so an absent id and a non-positive id both fail the check.
		// Finishing and returning before setContentView means no views are bound and no requests
		// start.
		patientId = getIntent().getIntExtra("id", 0);
		if(patientId <= 0) {
			displayToast(R.string.require_id);
			finish();
			return;
		}
		setContentView(R.layout.patient_detail_layout);
		remarkView = (TextView) findViewById(R.id.common_remark);
		remarkView.setOnClickListener(this);

		new PatientDetailRequest(patientId, this, this).startRequest();
		new PatientRequest(patientId, this).startRequest();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.common_remark:
				startActivityForResult(EditRemarkActivity.createIntent(v.getContext(), patientId), REQUEST_REMARK);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_REMARK:
					// A null intent or a missing extra becomes an empty string. An empty remark
					// leaves the row's current text unchanged rather than resetting it to the
					// not-set label.
					String remark = (data != null && data.getStringExtra("remark") != null)
							? data.getStringExtra("remark") : "";
					if(!TextUtils.isEmpty(remark)) {
						remarkView.setText(String.format(Locale.CHINA, "备注名: %1$s", remark));
					}
					break;
			}
		}
	}

	@Override
	public void onParseSuccess(Object result, int requestCode, ParseResult origin) {
		switch (requestCode) {
			case 10:
				// A null head icon and a null name are replaced by empty strings, and a default
				// avatar drawable is passed along to the image loader.
				Patient patient = (Patient) result;
				ImageLoader2.getInstance().displayImage(patient.getHeadIcon() == null ? "" : patient.getHeadIcon(),
						R.drawable.rc_ext_realtime_default_avatar, (ImageView) findViewById(R.id.avatar));
				((TextView) findViewById(R.id.name)).setText(patient.getName() == null ? "" : patient.getName());
				break;
			case 11:
				// Null text fields become empty strings and numeric fields are shown through
				// String.valueOf. Gender code 1 shows the male label, and every other value, 0
				// included, shows the female label.
				PatientDetail detail = (PatientDetail) result;
				// An empty or null remark shows the not-set label, so this row always has the
				// remark prefix followed by a value.
				remarkView.setText(String.format(Locale.CHINA, "备注名: %1$s",
						TextUtils.isEmpty(detail.getRemark()) ? "未设置" : detail.getRemark()));
				((TextView) findViewById(R.id.phone)).setText(detail.getPhone() == null ? "" : detail.getPhone());
				((TextView) findViewById(R.id.common_birthday)).setText(detail.getBirthday() == null ?
						"" : detail.getBirthday());
				((TextView) findViewById(R.id.common_gender)).setText(detail.getGender() == 1 ? "男" : "女");
				((TextView) findViewById(R.id.common_height)).setText(String.valueOf(detail.getHeight()));
				((TextView) findViewById(R.id.common_weight)).setText(String.valueOf(detail.getWeight()));
				((TextView) findViewById(R.id.common_weight_expect)).setText(String.valueOf(detail.getExpectWeight()));
				((TextView) findViewById(R.id.common_weight_standard)).setText(String.valueOf(detail.getStandardWeight()));
				((TextView) findViewById(R.id.waistline)).setText(String.valueOf(detail.getWaistline()));
				((TextView) findViewById(R.id.hi_line)).setText(String.valueOf(detail.getHiLine()));
				((TextView) findViewById(R.id.start_time)).setText(detail.getStartTime() == null ?
						"" : detail.getStartTime());
				break;
		}
	}
}
