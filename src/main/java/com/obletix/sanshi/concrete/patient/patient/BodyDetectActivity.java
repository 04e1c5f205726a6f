/*
 * Lists a record's body-composition entries through BodyDetectAdapter. The header's right button
 * opens the comparison list, and tapping an entry opens BodyDetectDetailActivity for that entry.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.BaseNameAdapter;
import com.obletix.sanshi.adapter.BodyDetectAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.BodyDetect;
import com.obletix.sanshi.concrete.patient.patient.compare.list.BodyDetectCompareListActivity;
import com.obletix.sanshi.request.BodyDetectListRequest;

// 人体成分清单
@InitTitle(b = R.string.patient_info_16, d = R.string.hint_referral41)
public class BodyDetectActivity extends BaseDataListActivity implements BaseRecycleAdapter.DataChangeListener {

    public static Intent newIntent(Context context, int recordId) {

        Intent intent = newIntent(recordId);
        intent.setClass(context, BodyDetectActivity.class);
        return intent;
    }

    @Override
    protected BaseNameAdapter createAdapter() {

        // The request is keyed by the record id that BaseDataListActivity checked.
        BodyDetectListRequest request = new BodyDetectListRequest(getRecordId());
        BodyDetectAdapter adapter = new BodyDetectAdapter(this, request);
        adapter.addListener(this);
        return adapter;
    }

    @Override
    protected void onHeaderRightClick() {
        startActivity(BodyDetectCompareListActivity.createBodyDetectCompareListIntent(this, getRecordId()));
    }

    /**
     * Item taps come in as Object and must be BodyDetect entries.
     */
    @Override
    public void onItemClick(Object o) {

        openDetail((BodyDetect) o);
    }

    public void openDetail(BodyDetect bodyDetect) {
        // The record id goes in as patientId and the entry's id as detailId. Both must be
        // positive, or the detail screen closes itself.
        startActivity(BodyDetectDetailActivity.newIntent(this, getRecordId(), bodyDetect.getId()));
    }
}
