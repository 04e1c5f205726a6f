/*
 * Shows a patient's header card with avatar, name, gender, age, time, remark and period, and
 * offers two actions: opening the patient details and starting a private chat. The id comes from
 * the "id" extra, and ids of zero or below close the screen. Each onResume sends a PatientRequest,
 * so the header is refreshed whenever the screen comes back. onParseSuccess fills the views and
 * keeps the name for the chat.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientRequest;
import com.obletix.sanshi.request.ResponseListener;

import io.rong.imkit.RongIM;

import java.util.Locale;

@InitTitle
public class NewPatientMainActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
	private String patientName;
	private int patientId;

	private View headView;
	private ImageView avatarView;
	private TextView nameView;
	private TextView genderView;
	private TextView ageView;
	private TextView timeView;
	private TextView remarkView;
	private TextView periodView;

	public static Intent createIntent(Context context, int patientId) {
		Intent intent = new Intent(context, NewPatientMainActivity.class);
		intent.putExtra("id", patientId);

		return intent;
	}

	@Override protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		patientId = getIntent().getIntExtra("id", 0);

		if (patientId <= 0) {
			displayToast(R.string.require_id);
			finish();
		} else {
			setContentView(R.layout.new_patient_main_layout);

			findViewById(R.id.common_send).setOnClickListener(this);
			headView = findViewById(R.id.common_head);
			headView.setOnClickListener(this);
			avatarView = (ImageView) headView.findViewById(R.id.avatar);
			nameView = (TextView) headView.findViewById(R.id.name);
			genderView = (TextView) headView.findViewById(R.id.common_gender);
			ageView = (TextView) headView.findViewById(R.id.common_age);
			timeView = (TextView) headView.findViewById(R.id.time_id);
			remarkView = (TextView) headView.findViewById(R.id.common_remark);
			// The period text goes into the menu_id0 view, while the separate common_period view
			// is hidden below.
			periodView = (TextView) findViewById(R.id.menu_id0);

			findViewById(R.id.common_period).setVisibility(View.GONE);
		}
	}

	@Override protected void onResume() {
		super.onResume();

		// Runs on every return to the screen, so edits made in the details screen show up here.
		new PatientRequest(patientId, this, this).startRequest();
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_head:
				// The role is read from the app-wide session store at click time.
				int type = AppManager.getInstance().getSessionStore().getRole();

				// only user types 2 and 7 may open the patient details
				if (type == 2 || type == 7) {
					startActivity(PatientDetailActivity.createIntent(this, patientId));
				}

				break;
			case R.id.common_send:
				// Opens a private chat with the patient id as target and the loaded name as title;
				// before the first response the name is still null.
				RongIM.getInstance().startPrivateChat(v.getContext(), String.valueOf(patientId), patientName);
				break;
		}
	}

	@Override public void onParseSuccess(Object response, int requestId, ParseResult result) {
		switch (requestId) {
			case 10:
				Patient patient = (Patient) response;
				ImageLoader2.getInstance().loadImage(patient.getHeadIcon(), R.drawable.rc_ext_realtime_default_avatar, avatarView);
				// A null name becomes empty text, so after loading neither the name view nor the
				// chat title gets null.
				patientName = patient.getName() == null ? "" : patient.getName();
				nameView.setText(patientName);
				remarkView.setText(patient.getRemark() == null ? "" : patient.getRemark());
				// Gender 1 gets the male icon; every other value gets the female one.
				genderView.setCompoundDrawablesWithIntrinsicBounds(patient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
				ageView.setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));
				timeView.setText(patient.getTime() == null ? "" : patient.getTime());
				periodView.setText(patient.getIntervenePeriod());

				break;
		}
	}
}
