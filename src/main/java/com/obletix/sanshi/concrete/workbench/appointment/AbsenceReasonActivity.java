/*
 * Collects a typed reason for one record id and hands it to the subclass through submitReason,
 * which does the sending. initView reads the id and closes the screen straight away if the id is
 * invalid. The send button trims the input and refuses empty text.
 */
package com.obletix.sanshi.concrete.workbench.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.request.ResponseListener;

@InitTitle(b = R.string.title_referral10)
public abstract class AbsenceReasonActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
	private EditText reasonInput;
	private int referralId;

	public static Intent createIntent(Context context, int referralId) {
		Intent intent = new Intent(context, AbsenceReasonActivity.class);
		intent.putExtra("id", referralId);
		return intent;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// The id comes from the "id" extra, which is 0 when missing; zero or negative shows a
		// toast and finishes before any layout is set.
		referralId = getIntent().getIntExtra("id", 0);
		if (referralId <= 0) {
			displayToast(R.string.require_id);
			finish();
			return;
		}
		setContentView(R.layout.add_reason_layout);
		findViewById(R.id.common_send).setOnClickListener(this);
		reasonInput = (EditText) findViewById(R.id.common_edit_text_view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_send: {
				// Trimming means input made only of spaces counts as empty and only shows a hint.
				String input = reasonInput.getText() == null ? "" : reasonInput.getText().toString().trim();
				if (TextUtils.isEmpty(input)) {
					displayToast("请输入未复诊原因");
					break;
				}
				// Reaches the subclass only with the positive id and non-empty trimmed text.
				submitReason(referralId, input);
			}
			break;
		}
	}

	/**
	 * 提交未复诊原因
	 *
	 * @param appointmentId 编号
	 * @param reason        未复诊原因
	 */
	protected abstract void submitReason(int appointmentId, String reason);
}
