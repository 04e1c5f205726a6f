/*
 * Searches patients by name and lists the matches. A search starts from the search button or the
 * Enter key and trims the text. If the text is non-empty, it hides the keyboard and fires a
 * PatientSearchRequest2 with the activity as listener. onParseSuccess then puts the returned
 * patients into a SearchPatientAdapter, and tapping one opens PatientMainActivity for its id.
 */
package com.obletix.sanshi.concrete.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.SearchPatientAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientSearchRequest2;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

@InitTitle(b = R.string.common_search)
public class SearchPatientActivity
        extends LoadingActivity
        implements View.OnClickListener, View.OnKeyListener, SearchPatientAdapter.PatientClickListener, ResponseListener<Object> {

    private EditText searchEditText;
    private SearchPatientAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.search_patient_layout);

        findViewById(R.id.common_search).setOnClickListener(this);
        searchEditText = (EditText) findViewById(R.id.common_edit_text_view);
        searchEditText.setOnKeyListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(
                new DividerDecoration(this, 1, R.color.common_line_color, R.dimen.dim_0_5dp));
        adapter = new SearchPatientAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        // Only request code 23 is handled; responses with any other code are ignored.
        switch (requestCode) {
            case 23:
                @SuppressWarnings("unchecked")
                List<Patient> patients = (List<Patient>) data;
                // A null result becomes an empty list, so the adapter is still handed a list.
                if (patients == null) {
                    patients = new ArrayList<>(0);
                }
                // Both branches set the items, so an empty result clears the previous matches;
                // only the empty case adds a toast.
                if (patients.size() <= 0) {
                    displayToast("什么都找不到哦~");
                    adapter.setItems(patients);
                } else {
                    adapter.setItems(patients);
                }
                break;
        }
    }

    @Override
    public void onPatientClick(Patient patient) {
        Intent intent = PatientMainActivity.createIntent(this, patient.getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_search:
                search(v);
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts on Enter only from the search box. The search runs on key down, and returning true
        // for both down and up keeps the Enter from reaching the EditText.
        if (v.getId() == R.id.common_edit_text_view && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                search(v);
            }
            return true;
        }
        return false;
    }

    private void search(View v) {
        // Null text counts as empty, and trimming turns input of only spaces into empty too, so
        // both get the prompt instead of a request.
        String name = searchEditText.getText() == null ? "" : searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            displayToast("请输入患者姓名");
        } else {
            // The view passed in is whichever one started the search: the button or the edit text.
            hideSoftInput(v);
            new PatientSearchRequest2(name, this, this, this).startRequest();
        }
    }
}
