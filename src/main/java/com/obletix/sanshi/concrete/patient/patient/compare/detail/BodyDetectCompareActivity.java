/*
 * Body-detection comparison screen. createPresenter returns a BodyDetectCompareRequest built from
 * the selected items and the patient id. showColumns renders the columns through
 * CompareTableAdapter, and the patient-file button opens BiochemistryListActivity. Raw types are
 * used, so generic types are not checked.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.detail;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.CompareTableAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.concrete.patient.patient.BiochemistryListActivity;
import com.obletix.sanshi.request.BodyDetectCompareRequest;
import com.obletix.sanshi.request.CompareDetailListRequest;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

@InitTitle(b = R.string.hint_referral50)
public class BodyDetectCompareActivity extends BaseCompareDetailActivity implements ResponseListener {
    @Override
    public CompareDetailListRequest createPresenter(ArrayList compareItems) {
        return createRequest(compareItems);
    }

    public static Intent newIntent(Context context, int patientId, ArrayList<BaseCompareItem> compareItems) {
        // The base static newIntent fills in the extras; setClass makes this activity the target.
        Intent newIntent = newIntent(patientId, compareItems);
        newIntent.setClass(context, BodyDetectCompareActivity.class);
        return newIntent;
    }

    public BodyDetectCompareRequest createRequest(ArrayList<BaseCompareItem> compareItems) {
        // This activity is passed three times as constructor arguments.
        return new BodyDetectCompareRequest(compareItems, getPatientId(), this, this, this);
    }

    @Override
    protected void showColumns(List list) {
        // A table adapter is used here, unlike the text adapter in the other two comparison
        // screens.
        CompareTableAdapter adapter = new CompareTableAdapter(list);
        getPanel().setAdapter(adapter);
    }

    @Override
    protected void openPatientList() {
        Intent intent = BiochemistryListActivity.newIntent(this, getPatientId());
        // CLEAR_TOP clears the activities above an existing BiochemistryListActivity in the task;
        // the base onClick finishes this screen afterwards.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
    }
}
