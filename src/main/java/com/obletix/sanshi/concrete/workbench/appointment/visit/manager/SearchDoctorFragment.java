/*
 * A doctor-search dialog with a text field, one button and a list. The button reads "cancel" while
 * the field is empty and "search" once it has text. Pressing it with text puts the trimmed query
 * into the DoctorSearchRequest2 that the list adapter was built on; pressing it while the field is
 * empty closes the dialog. Picking a doctor starts AddDoctorVisitActivity from the host activity
 * with request code 0, so the host activity gets the result, not this fragment.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.DoctorListAdapter;
import com.obletix.sanshi.adapter.NoChoiceDoctorListAdapter;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.fragment.BaseQueueDialogFragment;
import com.obletix.sanshi.request.DoctorSearchRequest2;
import com.obletix.sanshi.widget.DividerDecoration;

public class SearchDoctorFragment extends BaseQueueDialogFragment
        implements TextWatcher, View.OnClickListener, DoctorListAdapter.OnDoctorSelectedListener {

    /**
     * This is the same object that is handed to the adapter, so setSearch in onClick changes the
     * query behind the list on screen.
     */
    private DoctorSearchRequest2 doctorSearch;
    private EditText searchEdit;
    private TextView searchButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_doctor_layout, null);
        searchEdit = (EditText) view.findViewById(R.id.common_edit_text_view);
        searchEdit.addTextChangedListener(this);
        searchButton = (TextView) view.findViewById(R.id.common_search);
        searchButton.setOnClickListener(this);
        // The field starts empty, so the button starts as cancel; afterTextChanged keeps the label
        // in step from then on.
        searchButton.setText(R.string.common_cancel);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL,
                R.color.common_line_color, R.dimen.dim_0_5dp));
        // No item animator is set, so list changes are drawn without animation.
        recyclerView.setItemAnimator(null);
        // Starts with an empty query string.
        doctorSearch = new DoctorSearchRequest2("");
        NoChoiceDoctorListAdapter adapter = new NoChoiceDoctorListAdapter(getContext(), doctorSearch);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_search:
                // Text made only of spaces, such as "   ", passes this check but trims to nothing,
                // so the query stays the same and the dialog stays open.
                if (searchEdit.getText().length() > 0) {
                    String content = searchEdit.getText().toString().trim();
                    if (content.length() > 0) {
                        doctorSearch.setSearch(content);
                    }
                } else {
                    // This branch matches the cancel label that an empty field shows.
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces count as text here, so "  " shows the search label even though onClick will not
        // search with it.
        searchButton.setText(s.length() > 0 ? R.string.common_search : R.string.common_cancel);
    }

    @Override
    public void onDoctorSelected(BaseDoctor doctor) {
        // The activity, not the fragment, starts the add-visit screen, so onActivityResult with
        // request code 0 reaches the host activity.
        getActivity().startActivityForResult(AddDoctorVisitActivity.createIntent(getContext(), doctor.getId()), 0);
    }
}
