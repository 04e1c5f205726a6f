/*
 * Lists a patient's visit records by date on top of BaseDataListActivity. Tapping a record opens
 * its detail screen, and the title bar's right button opens the visit comparison list. The id from
 * getRecordId() feeds the list request, the detail screen and the comparison list.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.BaseNameAdapter;
import com.obletix.sanshi.adapter.RecordAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Record;
import com.obletix.sanshi.concrete.patient.patient.compare.list.VisitCompareListActivity;
import com.obletix.sanshi.request.RecordDateListRequest;

@InitTitle(b = R.string.patient_info_17, d = R.string.common_compare)
public class VisitRecordActivity extends BaseDataListActivity implements BaseRecycleAdapter.DataChangeListener {

    @Override
    public void onItemClick(Object item) {
        openRecordDetail((Record) item);
    }
    public static Intent newIntent(Context context, int patientId) {
        // The base class builds the extras; setClass then points the intent at this activity.
        Intent newIntent = newIntent(patientId);
        newIntent.setClass(context, VisitRecordActivity.class);
        return newIntent;
    }

    @Override
    protected BaseNameAdapter createAdapter() {
        RecordDateListRequest recordListRequest = new RecordDateListRequest(getRecordId());
        RecordAdapter adapter = new RecordAdapter(this, recordListRequest);
        // Registering as listener is what routes row taps to onItemClick and then
        // openRecordDetail.
        adapter.addListener(this);
        return adapter;
    }

    @Override
    protected void onHeaderRightClick() {
        startActivity(VisitCompareListActivity.createVisitCompareListIntent(this, getRecordId()));
    }

    public void openRecordDetail(Record record){
        // The detail screen gets both the tapped record's id and the id from getRecordId().
        startActivity(RecordDetailActivity.createIntent(this, record.getId(), getRecordId()));
    }
}
