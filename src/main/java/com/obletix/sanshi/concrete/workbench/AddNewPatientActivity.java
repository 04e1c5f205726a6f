/*
 * Runs a three-step "new patient" flow of account, basic profile and questionnaire inside one
 * frame, swapping the fragment each time a local broadcast arrives. onCreate registers the
 * receiver and onDestroy removes it. initView builds the step indicator, the question-number grid
 * and the first fragment that the receiver later replaces. The first next-step broadcast stores
 * the patient id, phone and sporn, and the profile broadcast reads them back to open the
 * questionnaire. Question-number taps are sent back out as broadcasts under indexClickAction.
 */
package com.obletix.sanshi.concrete.workbench;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.IndexAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.IndexBean;
import com.obletix.sanshi.fragment.workbench.AccountManageFragment;
import com.obletix.sanshi.fragment.workbench.BasicProfileFragment;
import com.obletix.sanshi.fragment.workbench.InvestigationFragment;
import com.obletix.sanshi.widget.step_view.StepBean;
import com.obletix.sanshi.widget.step_view.StepView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建就诊人
 */
@InitTitle(b = R.string.add_new_patient)
public class AddNewPatientActivity extends LoadingActivity implements View.OnClickListener,IndexAdapter.OnIndexClickListener {
	private StepView stepView;
	/**
	 * Filled in initView in display order, so moveNext walks account, profile and questionnaire in
	 * that order.
	 */
	private List<StepBean> steps = new ArrayList<>(3);
	/**
	 * Taken from the first next-step broadcast, with a missing extra turned into "", and passed on
	 * unchanged to InvestigationFragment.
	 */
	private String icPhone;
	private String sporn;
	private TextView headerRightText;
	private RecyclerView indexList;
	private IndexAdapter indexAdapter;
	/**
	 * True means the grid is shown: onClick sets VISIBLE when this is true, so the first tap makes
	 * the grid visible.
	 */
	private boolean indexHidden = false;
	/**
	 * onIndexClick sends this action and key, and they are public so other receivers can filter on
	 * them.
	 */
	public static final String indexClickAction = "action_index_click";
	public static final String indexClickKey = "key_index_click";
	/**
	 * Patient id for the questionnaire, read from the step view's tag; it stays at its previous
	 * value (initially 0) if no Integer tag is there.
	 */
	private int pendingId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These four actions drive the three-step flow. The receiver stays registered from here
		// until onDestroy, so broadcasts that arrive while this screen is in the background are
		// still applied.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_next_step");
		intentFilter.addAction("action_next_step_profile");
		intentFilter.addAction("action_show_index");
		intentFilter.addAction("action_set_answered");
		LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.activity_add_new_patient);
		stepView = (StepView) findViewById(R.id.step_view);
		indexList = (RecyclerView) findViewById(R.id.rvIndex);
		// Five question numbers per row.
		indexList.setLayoutManager(new GridLayoutManager(this,5));
		indexAdapter = new IndexAdapter(this);
		indexAdapter.setListener(this);
		indexList.setAdapter(indexAdapter);
		headerRightText = (TextView) findViewById(R.id.common_header_right_text);
		headerRightText.setText("题号");
		headerRightText.setOnClickListener(this);

		// Each next-step broadcast calls moveNext once, advancing from the account step to the
		// profile step and then to the questionnaire.
		steps.add(new StepBean(getString(R.string.account_manage), 0));
		steps.add(new StepBean(getString(R.string.basic_profile), -1));
		steps.add(new StepBean(getString(R.string.questionnaire), -1));
		stepView.setStepBeans(steps).setTextSize(12).setCompletedLineColor(ContextCompat.getColor(this, R.color.common_line_color))
				.setUncompletedLineColor(ContextCompat.getColor(this, R.color.common_line_color))
				.setTextColor(ContextCompat.getColor(this, R.color.common_text_color))
				.setHintColor(ContextCompat.getColor(this, R.color.common_hint_color));

		// On recreation the fragment manager restores the current fragment, so adding here again
		// would stack a second account fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.common_frame_layout, new AccountManageFragment()).commit();
		}
	}

	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "action_next_step":
					stepView.moveNext();
					int patientId = intent.getIntExtra("patientId",0);
					// Parks the id on the step view so the later profile broadcast can recover it;
					// a missing extra stores 0.
					stepView.setTag(R.id.common_id,patientId);
					icPhone = intent.getStringExtra("ic_phone") == null ? "" : intent.getStringExtra("ic_phone");
					int id = intent.getIntExtra("patientId", 0);
					sporn = intent.getStringExtra("sporn") == null ? "" : intent.getStringExtra("sporn");
					// The replace removes the account fragment, so the new id and phone reach the
					// profile step only through newInstance.
					getSupportFragmentManager().beginTransaction().replace(R.id.common_frame_layout, BasicProfileFragment.newInstance(id, icPhone)).commit();
					break;
				case "action_next_step_profile":

					stepView.moveNext();

					// The guard leaves pendingId untouched when the tag was never set, for example
					// when the profile broadcast comes first.
					if(stepView.getTag(R.id.common_id) instanceof Integer) {
						pendingId = (Integer) stepView.getTag(R.id.common_id);
					}
					getSupportFragmentManager().beginTransaction().replace(R.id.common_frame_layout, InvestigationFragment.newInstance(pendingId, icPhone, sporn)).commit();

					// The question-number toggle appears only once the questionnaire step has
					// been reached.
					headerRightText.setVisibility(View.VISIBLE);
					break;
				case "action_show_index": {
					// A count n yields beans numbered 1..n, for example 3 gives 1, 2 and 3; 0 or a
					// negative count produces an empty list.
					int indexCount = intent.getIntExtra("key_index", 0);
					List<IndexBean> beans = new ArrayList<>();
					IndexBean indexBean = null;
					for (int i = 0; i < indexCount; i++) {
						indexBean = new IndexBean(i + 1);
						beans.add(indexBean);
					}
					if (indexAdapter != null) {
						indexAdapter.setIndexBeans(beans);
					}

				}
				break;

				case "action_set_answered":
					// -1 is used when the extra is missing, and any negative position is ignored.
					int setAnsweredKey = intent.getIntExtra("key_answered_pos", -1);
					if (indexAdapter != null && setAnsweredKey >= 0) {
						indexAdapter.markAnswered(setAnsweredKey);
					}


					break;
			}

		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_header_right_text:
				indexHidden = !indexHidden;
				indexList.setVisibility(indexHidden ? View.VISIBLE : View.GONE);
				break;
		}
	}

	@Override
	public void onIndexClick(int id) {
		// Forwards the tapped id to any local receiver of indexClickAction.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(indexClickAction).putExtra(indexClickKey, id));
	}
}
