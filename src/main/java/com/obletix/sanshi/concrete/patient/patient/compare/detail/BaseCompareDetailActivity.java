/*
 * Base screen that fetches a comparison of selected records and shows it as columns in a
 * ScrollablePanelView. Subclasses build the intent through the static newIntent and set their own
 * class. initView reads the "list" and "id" extras, wires two buttons and starts the request
 * returned by createPresenter. A parsed result with what 73 is converted, one getColumnsData list
 * per element, and passed to showColumns, where subclasses set a panel adapter. panel,
 * compareItems and patientId are set in initView and read by subclasses through getters.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.request.CompareDetailListRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import ninja.poepoe.library.ScrollablePanelView;

public abstract class BaseCompareDetailActivity<T, C extends CompareColumnsSource<T>, P extends
        CompareDetailListRequest<T,
                C>> extends LoadingActivity
        implements View.OnClickListener, ResponseListener<Object> {

    /**
     * Assigned before the request starts, so showColumns can rely on getPanel.
     */
    private ScrollablePanelView panel;
	/**
	 * Never null after initView; an absent extra becomes an empty list.
	 */
	private ArrayList<BaseCompareItem> compareItems;

    private int patientId;

    /**
     * The returned intent has no target class; callers must call setClass. Keys must match those
     * initView reads.
     */
    public static Intent newIntent(int patientId, ArrayList<BaseCompareItem> compareItems) {
        Intent intent = new Intent();
        intent.putExtra("list", compareItems);
        intent.putExtra("id", patientId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Defaults to 0 when absent; no check is made here.
        patientId = getIntent().getIntExtra("id", 0);
        setContentView(R.layout.compare_detail_layout);
        findViewById(R.id.file_page).setOnClickListener(this);
        findViewById(R.id.next_compare).setOnClickListener(this);
        panel = (ScrollablePanelView) findViewById(R.id.scrollable_panel);
		compareItems = (ArrayList<BaseCompareItem>) getIntent().getSerializableExtra("list");
        if (compareItems == null) {
            compareItems = new ArrayList(0);
        }
		// The request is started at once and is not kept in a field.
		P presenter = createPresenter(compareItems);
		presenter.startRequest();
    }

	public abstract P createPresenter(ArrayList<BaseCompareItem> compareItems);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_page:
                // There is no break, so after opening the patient list control falls through to
                // finish; both buttons close this screen.
                openPatientList();// 到患者档案页面
            case R.id.next_compare:// 到下一次对比activity
                finish();
                break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int what, ParseResult result) {
        switch (what) {
            // Only results with what 73 are handled; others are ignored.
            case 73:
                List<C> compareList = (List<C>) data;
					if (compareList == null) {
						compareList = new ArrayList<>(0);
					}
					// Each inner list is one column, in response order; three elements give three
					// columns, and null data gives an empty list.
					List<List<T>> list = new ArrayList<>(compareList.size());
					for (C item : compareList) {
						list.add(item.getColumnsData());
					}
					showColumns(list);
                break;
        }
    }

	protected abstract void showColumns(List<List<T>> list);

    protected abstract void openPatientList();

    public ScrollablePanelView getPanel() {
        return panel;
    }

	public ArrayList<BaseCompareItem> getCompareItems() {
		return compareItems;
	}

    public int getPatientId() {
        return patientId;
    }
}
