/*
 * Patient home screen. A header shows the patient's avatar, remark, name, gender, age and time,
 * and a set of menu rows each open another screen for the same patient id. initView checks the id,
 * binds the header and menu views, and starts a Patient request and a PatientProfile request.
 * onParseSuccess fills the header from the Patient result (code 10) and the menu subtitles from
 * the profile result (code 12). onClick routes taps by view id, and the chat button reads the name
 * tag that the code 10 handler leaves on the name view.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.PatientProfile;
import com.obletix.sanshi.concrete.patient.LostWeightAlarmActivity;
import com.obletix.sanshi.concrete.workbench.summary.detail.SummaryDetailActivity;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientProfileRequest;
import com.obletix.sanshi.request.PatientRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.util.UrlUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

// 患者主页
@InitTitle(title = R.string.patient_info)
public class PatientMainActivity extends LoadingActivity
		implements View.OnClickListener, ResponseListener<Object> {
	private int						patientId;
	/**
	 * Header container. Every header child view is looked up through it, and tapping it opens
	 * PatientDetailActivity.
	 */
	private View					headView;
	/**
	 * Shows the stage name on the menu_id0 row. Unlike the other menu views, it gets no click
	 * listener.
	 */
	private TextView periodView;
	private TextView lossView;
	private TextView alarmView;
	private TextView fatView;
	private TextView biochemView;
	private TextView bodyView;
	private TextView visitView;
	private TextView timelineView;
	private TextView referralView;
	private TextView summaryView;
	private TextView msgSearchView;
	private TextView dailyView;
	private TextView healthView;

	public static Intent createIntent(Context c, int patientId) {
		Intent intent = new Intent(c, PatientMainActivity.class);
		intent.putExtra("id", patientId);
		return intent;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		patientId = getIntent().getIntExtra("id", 0);
		// getIntExtra returns 0 when the extra is absent, so a missing id and a non-positive id
		// both close the screen before any layout or request exists.
		if(patientId <= 0) {
			displayToast(R.string.require_id);
			finish();
			return;
		}
		setContentView(R.layout.patient_main_layout);

		View sendView = findViewById(R.id.common_send);
		sendView.setOnClickListener(this);

		headView = findViewById(R.id.common_head);
		headView.setOnClickListener(this);


		periodView = (TextView) findViewById(R.id.menu_id0);
		lossView = (TextView) findViewById(R.id.menu_id1);
		alarmView = (TextView) findViewById(R.id.menu_id2);
		fatView = (TextView) findViewById(R.id.menu_id3);
		biochemView = (TextView) findViewById(R.id.menu_id4);
		bodyView = (TextView) findViewById(R.id.menu_id5);
		visitView = (TextView) findViewById(R.id.menu_id6);
		timelineView = (TextView) findViewById(R.id.menu_id7);
		referralView = (TextView) findViewById(R.id.menu_id8);
		summaryView = (TextView) findViewById(R.id.menu_id9);
		msgSearchView = (TextView) findViewById(R.id.menu_id10);
		dailyView = (TextView) findViewById(R.id.menu_id11);
		healthView = (TextView) findViewById(R.id.menu_id12);

		lossView.setOnClickListener(this);
		alarmView.setOnClickListener(this);
		fatView.setOnClickListener(this);
		biochemView.setOnClickListener(this);
		bodyView.setOnClickListener(this);
		visitView.setOnClickListener(this);
		timelineView.setOnClickListener(this);
		referralView.setOnClickListener(this);
		summaryView.setOnClickListener(this);
		msgSearchView.setOnClickListener(this);
		dailyView.setOnClickListener(this);
		healthView.setOnClickListener(this);

		// The two results are told apart by request code in onParseSuccess. They may arrive in
		// either order, because each case writes to its own views.
		new PatientRequest(patientId, this, this).startRequest();
		new PatientProfileRequest(patientId, this, this).startRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_head:
				startActivity(PatientDetailActivity.createIntent(this, patientId));
				break;
			case R.id.common_send:
				// The raw patient name is stored as a tag by the code 10 handler. Until that
				// result arrives, or when the name is null, the chat opens with an empty title.
				// The patient id, as a string, is the chat target id.
				Object name = headView.findViewById(R.id.name).getTag(R.id.name);
				RongIM.getInstance().startPrivateChat(v.getContext(), String.valueOf(patientId),
						name == null ? "" : name.toString());
				break;
			case R.id.menu_id1:
				// Opens a web page under the configured webDomain. For user id 7 and patient id
				// 42, the appended path is /#/loss?userId=7&patientId=42.
				startActivity(BaseWebActivity.getWebIntent(v.getContext(),
						UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
								String.format(Locale.CHINA, "/#/loss?userId=%1$s&patientId=%2$d",
										getApp().getUserId(), patientId))));
				break;
			case R.id.menu_id2:// 清减报警
				startActivity(LostWeightAlarmActivity.createIntent(this, patientId));
				break;
			case R.id.menu_id3:
				startActivity(FatMeasureActivity.createIntent(this, patientId));
				break;
			case R.id.menu_id4:// 查看生化指标
				startActivity(BiochemistryListActivity.newIntent(this, patientId));
				break;
			case R.id.menu_id5:// 查看人体成分分析
				startActivity(BodyDetectActivity.newIntent(this, patientId));
				break;
			case R.id.menu_id6: // 指导随访
				startActivity(VisitRecordActivity.newIntent(this, patientId));
				break;
			case R.id.menu_id7:// 生活方式干预追踪圈
				startActivity(PatientTimeLineActivity.createIntent(this, patientId));
				break;
			case R.id.menu_id8://指导转诊
				startActivity(ReferralRecordActivity.newIntent(this, patientId));
				break;
			case R.id.menu_id9:
				startActivity(SummaryDetailActivity.createIntent(this, patientId));
				break;
			case R.id.menu_id10:
				// The search screen takes the id as a string because it uses it directly as a chat
				// conversation target id.
				startActivity(PatientMsgSearchActivity.createIntent(this, String.valueOf(patientId)));
				break;
			case R.id.menu_id11:
				startActivity(DailyDataActivity.createIntent(this, patientId));
				break;
			case R.id.menu_id12:
				startActivity(HealthRecordActivity.createIntent(this, patientId));
				break;
		}
	}

	@Override
	public void onParseSuccess(Object result, int requestCode, ParseResult origin) {
		switch (requestCode) {
			case 10:
				Patient patient = (Patient) result;
				ImageLoader2.getInstance().displayImage(patient.getHeadIcon(), R.drawable.place_holder, (ImageView) headView.findViewById(R.id.avatar));
				((TextView) headView.findViewById(R.id.common_remark)).setText("备注名：" + (TextUtils.isEmpty(patient.getRemark()) ? "未设置" : patient.getRemark()));
				// 分期
				headView.findViewById(R.id.common_period).setVisibility(View.INVISIBLE);
				// The header's own stage view is hidden with INVISIBLE, which keeps its space in
				// the layout, and the stage name is shown on the first menu row instead.
				periodView.setText(AppHelper.getStageName(patient.getPeriodCode()));

				// Gender code 1 selects the male icon as the left compound drawable, and any other
				// value selects the female icon. Age is printed as a number followed by the age
				// suffix.
				TextView nameView = (TextView) headView.findViewById(R.id.name);
				nameView.setText(patient.getName() == null ? "" : patient.getName());
				// Stores the unmodified name, which may be null, for the chat button; the visible
				// text shows an empty string instead.
				nameView.setTag(R.id.name, patient.getName());
				((TextView) headView.findViewById(R.id.common_gender)).setCompoundDrawablesWithIntrinsicBounds
						(patient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
				((TextView) headView.findViewById(R.id.time_id)).setText(patient.getTime() == null ? "" : patient.getTime());
				((TextView) headView.findViewById(R.id.common_age)).setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));
				// Refreshes the chat SDK's cached user info under this patient's id, so chat
				// screens get the current name and avatar.
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(patient.getId()),
						patient.getName(), Uri.parse(UrlUtils.resolveResourceUrl(patient.getHeadIcon()))));
				break;
			case 12:
				PatientProfile patientProfile = (PatientProfile) result;
				// The newest weight is formatted with %s, so whatever the getter returns is
				// printed as text before the kg suffix. The other subtitles are dates or visit
				// strings, with null shown as empty.
				fatView.setText(String.format(Locale.CHINA, "最新体重: %1$skg", patientProfile.getNewestWeight()));
				biochemView.setText(patientProfile.getBiochemicalIndicatorsDate() == null ? "" :
						patientProfile.getBiochemicalIndicatorsDate());
				bodyView.setText(patientProfile.getAnalysisOfBodyCompositionDate() == null ? "" :
						patientProfile.getAnalysisOfBodyCompositionDate());
				visitView.setText(patientProfile.getReturnVisit() == null ? "" : patientProfile.getReturnVisit());
				referralView.setText(patientProfile.getFurtherDiagnosisDate() == null ? "" : patientProfile
						.getFurtherDiagnosisDate());
				summaryView.setText(patientProfile.getDailySummaryDate() == null ? "" : patientProfile.getDailySummaryDate());
				break;
		}
	}
}
