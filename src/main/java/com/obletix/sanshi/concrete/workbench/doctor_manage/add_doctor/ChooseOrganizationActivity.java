/*
 * Shows a list of organizations loaded through an OrganizationRequest and returns the tapped one
 * to the calling activity. Tapping an item puts its name and id into the result intent under the
 * two public extra keys, sets RESULT_OK and finishes, so the caller reads them in its
 * onActivityResult.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.ChooseOrganizationAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.OrganizationBean;
import com.obletix.sanshi.request.OrganizationRequest;
import com.obletix.sanshi.util.GrayLineItemDecoration;

@InitTitle(b = R.string.choose_hospital)
public class ChooseOrganizationActivity extends CustomTitleBarActivity
        implements BaseRecycleAdapter.DataChangeListener {

    /**
     * Callers read the result with these keys, so they must match what returnOrganization writes.
     */
    public static final String EXTRA_ORGANIZATION_NAME = "organization_name";
    public static final String EXTRA_ORGANIZATION_ID = "organization_id";

    @Override
    public void onItemClick(Object object) {
        // Adapter items are cast directly, so every item the adapter reports must be an
        // OrganizationBean.
        returnOrganization((OrganizationBean) object);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_choose_hospital);

        RecyclerView organizationList = (RecyclerView) findViewById(R.id.common_list_view);

        ChooseOrganizationAdapter adapter =
                new ChooseOrganizationAdapter(this, new OrganizationRequest());
        organizationList.setAdapter(adapter);
        organizationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        organizationList.addItemDecoration(new GrayLineItemDecoration(this));
        adapter.addListener(this);
        adapter.refresh();
    }

    /**
     * Name and id are read from the bean as they are, with no empty check, and the activity closes
     * right after the result is set.
     */
    public void returnOrganization(OrganizationBean organizationBean) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ORGANIZATION_NAME, organizationBean.getSubsidiaryorgan())
                .putExtra(EXTRA_ORGANIZATION_ID, organizationBean.getSubsidiaryorganId());
        setResult(RESULT_OK, intent);
        finish();
    }

}
