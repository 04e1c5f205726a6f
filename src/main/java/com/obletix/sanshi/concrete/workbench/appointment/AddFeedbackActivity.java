/*
 * Feedback form with remark and summary fields plus two image-picking fragments, for one record
 * id. Sending does not read the text here; it calls startPicUpload in MultiUploadPicActivity. That
 * upload relies on createImgFragmentTarget to map each image container to its target. Subclasses
 * read the id through getFeedbackId and the two inputs through the protected fields.
 */
package com.obletix.sanshi.concrete.workbench.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.MultiUploadPicActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ImgFragmentTarget;
import com.obletix.sanshi.fragment.ImgAddFragment;

@InitTitle(b = R.string.title_referral9)
public abstract class AddFeedbackActivity extends MultiUploadPicActivity implements View.OnClickListener {
	private int feedbackId;
	protected EditText remarkInput;
	protected EditText summaryInput;


	public static Intent createIntent(Context context, int feedbackId) {
		Intent intent = new Intent(context, AddFeedbackActivity.class);
		intent.putExtra("id", feedbackId);
		return intent;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Same rule as the reason form: a missing or non-positive "id" extra finishes the screen
		// before the layout is set.
		feedbackId = getIntent().getIntExtra("id", 0);
		if (feedbackId <= 0) {
			displayToast(R.string.require_id);
			finish();
			return;
		}
		setContentView(R.layout.add_feedback_layout);
		findViewById(R.id.common_send).setOnClickListener(this);
		remarkInput = (EditText) findViewById(R.id.common_remark);
		summaryInput = (EditText) findViewById(R.id.summary_id);

		// Only on first creation, because restored fragments would otherwise be duplicated; each
		// starts with an empty image array and has its own tag.
		if (savedInstanceState == null) {
			ImgAddFragment upperFragment = ImgAddFragment.newInstance(new String[0]);
			ImgAddFragment bottomFragment = ImgAddFragment.newInstance(new String[0]);
			getSupportFragmentManager().beginTransaction().add(R.id.common_image_layout1, upperFragment, "upper").commit();
			getSupportFragmentManager().beginTransaction().add(R.id.common_image_layout2, bottomFragment, "bottom").commit();
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_send:
				// Only starts the upload; anything after it is left to the base class and
				// subclasses.
				startPicUpload();
				break;
		}

	}

	@Override
	protected SparseArray<ImgFragmentTarget> createImgFragmentTarget() {

		// Keyed by container view id, the same ids that initView fills with fragments, so each
		// container has exactly one target with its own name key.
		SparseArray<ImgFragmentTarget> fragmentTargets = new SparseArray<>(2);
		fragmentTargets.put(R.id.common_image_layout1, new ImgFragmentTarget(R.id.common_image_layout1, "img_upper_container", 5));
		fragmentTargets.put(R.id.common_image_layout2, new ImgFragmentTarget(R.id.common_image_layout2, "img_bottom_container", 5));
		return fragmentTargets;
	}

	public int getFeedbackId() {
		return feedbackId;
	}
}
