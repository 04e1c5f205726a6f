/*
 * Second step of the referral flow, where the user sets the time ranges for the chosen patients.
 * The patients arrive as a parcelable list under "patientId", and each becomes a clickable row
 * that opens that patient's main screen. The time list starts with one default range. Tapping a
 * range opens a `SelectTimeRangeFragment2` dialog, whose `onOldTimeRangeSet` callback replaces
 * that range in the adapter. The next button passes the ranges to the `onNextStep` hook, which
 * does nothing here.
 */
package com.obletix.sanshi.concrete.workbench.referral.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.EditTimeRangeAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.TimeRange2;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.concrete.workbench.referral.SelectTimeRangeFragment2;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.widget.NavigationStepLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDateTime;

/**请求其他医生会诊*/
public class AddTimeActivity extends LoadingActivity implements View.OnClickListener,
        EditTimeRangeAdapter.ItemListener, SelectTimeRangeFragment2.OnOldTimeRangeSetListener {

    public static Intent newIntent(Context context, ArrayList<Patient> patients) {
        Intent intent = new Intent(context, AddTimeActivity.class);
        // The list is read back with `getParcelableArrayListExtra` under the same key, so the
        // entries must be parcelable and the key must match.
        intent.putExtra("patientId", patients);
        return intent;
    }

    private String timeLabel = "time";

    private EditTimeRangeAdapter timeAdapter;
    private List<Patient> patients;

    @Override
    protected void initView(Bundle saveInstance) {
        super.initView(saveInstance);
        patients = getIntent().getParcelableArrayListExtra("patientId");
        // A missing or empty list closes the screen before the layout is built, so `timeAdapter`
        // is never created.
        if (patients == null || patients.isEmpty()) {
            displayToast(R.string.require_id);
            finish();
        } else {
            setContentView(R.layout.add_assist_referral_layout4);
            addNavigationStep((FrameLayout) findViewById(R.id.common_frame_layout));
            findViewById(R.id.common_next).setOnClickListener(this);

            LinearLayout patientLayout = (LinearLayout) findViewById(R.id.patient_container_layout);
            // Each patient row is added at full width and wrapped height (-1, -2).
            for (Patient patient : patients) { patientLayout.addView(createPatientItemView(patient), -1, -2); }

            RecyclerView timeView = (RecyclerView) findViewById(R.id.recycle_view);
            timeView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            timeAdapter = new EditTimeRangeAdapter();
            timeAdapter.setItemListener(this);
            // The default range runs from 09:00:00.000 today to three hours later. For example,
            // opening the screen at 15:20 gives 09:00–12:00 of that same day, even though that
            // time has passed.
            LocalDateTime currentTime = LocalDateTime.now().withHour(9).withMinute(0).withSecond(0).withNano(0);
            timeAdapter.addItem(new TimeRange2(currentTime, currentTime.plusHours(3L)));
            timeView.setAdapter(timeAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_next: {
                // The cast requires `getItems()` to return an `ArrayList`; the next step runs only
                // when at least one range exists.
                ArrayList<TimeRange2> items = (ArrayList<TimeRange2>) timeAdapter.getItems();
                if (items.size() >= 1) {
                    onNextStep(items);
                }
            }
            break;
            case R.id.patient_item_layout: {
                // All patient rows share one view id, so the patient tag set in
                // `createPatientItemView` tells them apart.
                Patient patient = (Patient) v.getTag(R.id.common_data);
                if (patient != null) {
                    startActivity(PatientMainActivity.createIntent(this, patient.getId()));
                }
            }
            break;
        }
    }

    protected void onNextStep(ArrayList<TimeRange2> items) {
    }

    protected void addNavigationStep(FrameLayout rootLayout) {
        NavigationStepLayout stepLayout = new NavigationStepLayout(this);
        stepLayout.setId(R.id.common_navigation_id);
        rootLayout.addView(stepLayout, -1, -2);
        // Step index 1 highlights the middle label of the same three used in the other steps.
        stepLayout.updateSteps(1, getString(R.string.hint_referral37), getString(R.string.hint_referral38),
                getString(R.string.hint_referral39));
    }

    @Override
    public void onTimeClick(TimeRange2 range, int position) {
        // The dialog is built from the clicked range, and its result comes back through
        // `onOldTimeRangeSet`.
        enqueueDialogFragment(SelectTimeRangeFragment2.createFromTimeRange(range));
    }

    @Override
    public void onOldTimeRangeSet(TimeRange2 old, LocalDateTime start, LocalDateTime end) {
        // `indexOf` relies on `TimeRange2.equals`; if the returned old range matches no item (-1),
        // the edit is dropped. Otherwise a new range replaces it at the same position.
        int index = timeAdapter.getItems().indexOf(old);
        if (index >= 0) {
            timeAdapter.getItems().set(index, new TimeRange2(start, end));
            timeAdapter.notifyDataSetChanged();
        }
    }

    protected View createPatientItemView(Patient patient) {
        // The row is inflated without a parent; the `addView` call in `initView` supplies its
        // width and height.
        View itemView = getLayoutInflater().inflate(R.layout.patient_item_layout, null);
        itemView.setId(R.id.patient_item_layout);
        itemView.setTag(R.id.common_data, patient);
        itemView.setOnClickListener(this);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.avatar);
        // The default avatar is used as the placeholder; null name, remark and time show as empty
        // text. Gender code 1 selects the male icon and any other value selects the female one.
        // Age is formatted with the CHINA locale, e.g. 28 becomes "28岁".
        ImageLoader2.getInstance().loadImage(patient.getHeadIcon(), R.drawable.rc_ext_realtime_default_avatar, imageView);
        ((TextView) itemView.findViewById(R.id.name)).setText(patient.getName() == null ? "" : patient.getName());
        ((TextView) itemView.findViewById(R.id.common_period)).setText(AppHelper.getStageName(patient.getPeriodCode()));
        ((TextView) itemView.findViewById(R.id.common_remark)).setText(patient.getRemark() == null ? "" : patient.getRemark());
        ((TextView) itemView.findViewById(R.id.common_gender)).setCompoundDrawablesWithIntrinsicBounds(
                patient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
        ((TextView) itemView.findViewById(R.id.common_age)).setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));
        ((TextView) itemView.findViewById(R.id.time_id)).setText(patient.getTime() == null ? "" : patient.getTime());
        return itemView;
    }

    /**
     * Returns the list read from the intent; it is null before `initView` runs.
     */
    public List<Patient> getPatients() {
        return patients;
    }
}
