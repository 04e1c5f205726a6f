/*
 * Shows one review record for a patient. initView requires both the review id and the patient id
 * that createIntent writes into the intent. It then binds load-state layouts to a
 * ReviewDetailRequest and starts the request. The result with code 21 is a RecordDetail whose
 * fields fill the rows menu_id0 through menu_id9.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.RecordDetail;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.ReviewDetailRequest;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.widget.LoadStateBinder;

@InitTitle(title = R.string.patient_info_17)
public class RecordDetailActivity extends CustomTitleBarActivity implements ResponseListener<Object> {
	public static Intent createIntent(Context c, int reviewId, int patientId) {
		Intent intent = new Intent(c, RecordDetailActivity.class);
		intent.putExtra("id", reviewId);
		intent.putExtra("patientId", patientId);
		return intent;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		int reviewId = getIntent().getIntExtra("id", 0);
		int patientId = getIntent().getIntExtra("patientId", 0);
		// Missing extras default to 0, so an absent or non-positive value for either id closes the
		// screen before any layout is set.
		if(reviewId <= 0 || patientId <= 0) {
			displayToast(R.string.require_id);
			finish();
			return;
		}
		setContentView(R.layout.record_detail_layout);
		ReviewDetailRequest request = new ReviewDetailRequest(reviewId, patientId, this);
		// Binding comes before startRequest, so the frame layout is attached to the request from
		// its first state.
		LoadStateBinder.addAllLayouts((ViewGroup) findViewById(R.id.common_frame_layout), request);
		request.startRequest();
	}

	@Override
	public void onParseSuccess(Object result, int requestCode, ParseResult origin) {
		switch (requestCode) {
			case 21:
				// AppHelper maps the intervention period to a stage name. Phone, content and
				// ketone are set as returned, and the numeric fields go through String.valueOf.
				RecordDetail recordDetail = (RecordDetail) result;
				((TextView) findViewById(R.id.menu_id0)).setText(AppHelper.getStageName(recordDetail.getIntervenePeriod()));
				((TextView) findViewById(R.id.menu_id1)).setText(recordDetail.getPatientPhone());
				((TextView) findViewById(R.id.menu_id2)).setText(recordDetail.getContent());
				((TextView) findViewById(R.id.menu_id3)).setText(String.valueOf(recordDetail.getWeight()));
				((TextView) findViewById(R.id.menu_id4)).setText(String.valueOf(recordDetail.getWaistline()));
				((TextView) findViewById(R.id.menu_id5)).setText(recordDetail.getKetone());
				((TextView) findViewById(R.id.menu_id6)).setText(String.valueOf(recordDetail.getBloodGlucose()));
				((TextView) findViewById(R.id.menu_id7)).setText(String.valueOf(recordDetail.getBloodPressure()));
				((TextView) findViewById(R.id.menu_id8)).setText(String.valueOf(recordDetail.getSystolic()));
				((TextView) findViewById(R.id.menu_id9)).setText(String.valueOf(recordDetail.getDiastolic()));
				break;
		}
	}
}
