/*
 * Lists patients in an expandable list so the user can pick one recipient. The list is filled by a
 * ClearingPatientAdapter that starts empty and loads through a PatientGroupWithAllRequest with one
 * refresh call in initView. The header's choose text returns the first selected Patient to the
 * caller and closes the screen.
 */
package com.obletix.sanshi.concrete.discovery.article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.ClearingPatientAdapter;
import com.obletix.sanshi.adapter.PatientSelectAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.request.PatientGroupWithAllRequest;

import java.util.List;

@InitTitle(b = R.string.select_patient)
public class SendPatientListActivity extends CustomTitleBarActivity implements View.OnClickListener {
    /**
     * Used by the click handler through getSelectedPatients.
     */
    private PatientSelectAdapter patientAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.send_patient_list_layout);
        // The header's right text is restyled as a transparent blue "choose" button.
        TextView saveTv = (TextView) findViewById(R.id.common_header_right_text);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setBackgroundColor(Color.TRANSPARENT);
        saveTv.setTextColor(ContextCompat.getColor(this, R.color.blue_color1));
        saveTv.setOnClickListener(this);
        saveTv.setText(R.string.common_choose);
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.common_expand);
        // Starts from an empty SparseArray; the data comes from the request on refresh.
        patientAdapter = new ClearingPatientAdapter(new SparseArray<>(0),
                new PatientGroupWithAllRequest(), listView);
        // Loads the list once, when the screen opens.
        patientAdapter.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                //只选第一个用户
                Patient pickedPatient = null;
                // Only index 0 is used, so any further selected patients are ignored.
                List<Patient> patientList = patientAdapter.getSelectedPatients();
                if (patientList.size() > 0) {
                    pickedPatient = patientList.get(0);
                }
                // With nothing selected, the tap does nothing and the screen stays open.
                if (pickedPatient != null) {
                    // The whole Patient goes under the "patientId" key, which
                    // KnowledgeLibDetailActivity reads back as a parcelable.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("patientId", pickedPatient));
                    finish();
                }
                break;
        }
    }
}
