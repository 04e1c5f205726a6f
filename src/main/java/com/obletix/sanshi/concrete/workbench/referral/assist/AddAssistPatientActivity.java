/*
 * First step of arranging an assisted follow-up. It lists the patients of the referral whose id
 * comes in the intent, using ReferralPatientAdapter backed by ReferralPatientListRequest. The
 * adapter calls back into this activity in three ways. onPatientSelected shows the picked
 * patient's avatar and name and stores the adapter's checked SparseArray as a tag on selectedView.
 * onSelect rewrites the count line. onItemClick opens the patient's main page. Pressing next reads
 * that tag back and opens AddAssistTimeActivity for the first checked entry.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.ReferralPatientAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.ReferralPatient;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.listener.ItemSelectListener;
import com.obletix.sanshi.request.ReferralPatientListRequest;
import com.obletix.sanshi.widget.NavigationStepLayout;

import java.util.Locale;

@InitTitle(b = R.string.title_add_referral2)
public class AddAssistPatientActivity extends LoadingActivity implements View.OnClickListener,
        ReferralPatientAdapter.PatientSelectListener, BaseRecycleAdapter.DataChangeListener, ItemSelectListener {

    private TextView countView;
    private TextView selectedView;
    private ImageView avatarView;
    /**
     * Read once from the "id" extra and used both for the list request and when moving to the next
     * step.
     */
    private int referralId;

    @Override
    public void onItemClick(Object obj) {
        openPatientMain((ReferralPatient) obj);
    }

    public static Intent createIntent(Context context, int referralId) {
        Intent intent = new Intent(context, AddAssistPatientActivity.class);
        intent.putExtra("id", referralId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing extra reads as 0, so an absent id and a non-positive one both end the screen.
        // The return stops initView before any layout or view is touched.
        referralId = getIntent().getIntExtra("id", 0);
        if (referralId <= 0) {
            displayToast(R.string.require_id);
            finish();
            return;
        }

        setContentView(R.layout.add_assist_referral_layout2);
        findViewById(R.id.common_next).setOnClickListener(this);

        ((NavigationStepLayout) findViewById(R.id.common_navigation_id)).updateSteps(0,
                getString(R.string.hint_referral37),
                getString(R.string.hint_referral38),
                getString(R.string.hint_referral39));

        countView = (TextView) findViewById(R.id.common_count);
        selectedView = (TextView) findViewById(R.id.common_selected);
        avatarView = (ImageView) findViewById(R.id.avatar);
        avatarView.setVisibility(View.VISIBLE);

        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setItemAnimator(null);
        ReferralPatientAdapter adapter = new ReferralPatientAdapter(this, new ReferralPatientListRequest(referralId));
        adapter.setSelectListener(this);
        adapter.setListener(this);
        // The activity registers itself for every callback interface it implements. loadData is
        // called only after the adapter is attached to the RecyclerView.
        adapter.addListener(this);
        recycleView.setAdapter(adapter);
        adapter.loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_next: {
                SparseArray<ReferralPatient> array;
                // The tag is only set once onPatientSelected has run. Before that, the fallback
                // empty array makes next do nothing.
                if (selectedView.getTag(R.id.common_data) instanceof SparseArray) {
                    array = (SparseArray<ReferralPatient>) selectedView.getTag(R.id.common_data);
                } else {
                    array = new SparseArray<>();
                }
                if (array.size() > 0) {
                    // Only index 0 is used, and SparseArray keeps keys sorted ascending. With
                    // checked keys {3, 7}, the patient at key 3 moves on.
                    ReferralPatient patient = array.get(array.keyAt(0));
                    // This screen's referralId fills the doctorId parameter of
                    // AddAssistTimeActivity.createIntent, and the patient's own referral id fills
                    // its referralId parameter. Both must be positive or that screen closes.
                    startActivity(AddAssistTimeActivity.createIntent(this, patient.getPatient(), referralId,
                            patient.getReferralId()));
                }
                break;
            }
        }
    }

    @Override
    public void onSelect(int size) {
        // Uses the size reported by the adapter, so size 2 shows the label followed by " 2".
        countView.setText(String.format(Locale.CHINA, "需要安排复诊的患者 %d", size));
    }

    @Override
    public void onPatientSelected(ReferralPatient patient, SparseArray<ReferralPatient> checked) {
        Patient info = patient.getPatient();

        ImageLoader2.getInstance().displayImage(info.getHeadIcon(), R.drawable.place_holder, avatarView);
        // A null name shows as empty text.
        selectedView.setText(info.getName() == null ? "" : info.getName());

        // Each selection replaces the tag with the latest checked set, so next always reads the
        // most recent one.
        selectedView.setTag(R.id.common_data, checked);
    }

    public void openPatientMain(ReferralPatient obj) {
        startActivity(PatientMainActivity.createIntent(this, obj.getId()));
    }
}
