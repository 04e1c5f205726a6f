/*
 * Shows a searchable single-choice list that an adapter loads from the request returned by
 * createDataSource, so subclasses can change the source. Tapping a row calls onDoctorSelected,
 * which remembers the doctor and shows its avatar and name in a selection bar. The next button
 * hands that doctor to the listener set with setSelectListener, and it does nothing until both a
 * listener and a selection exist.
 */
package com.obletix.sanshi.concrete.workbench.transfer.launch;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.DoctorListAdapter;
import com.obletix.sanshi.adapter.SingleChoiceDoctorList2Adapter;
import com.obletix.sanshi.adapter.SingleChoiceDoctorListAdapter;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.DoctorSearchRequest;
import com.obletix.sanshi.widget.DividerDecoration;

/**
 * Function: 发起转诊时选择转诊医生
 *
 */
public class SingleDoctorSelectFragment extends BaseFragment implements View.OnClickListener, DoctorListAdapter.OnDoctorSelectedListener {
    private LinearLayout selectedLayout;
    private ImageView avatarView;
    private TextView nameView;
    /**
     * Used by the divider, the layout manager and the adapter. It is set either by the constructor
     * or when the view is built.
     */
    private Context context;
    private DoctorSelectListener listener;
    /**
     * Stays null until a row is tapped, which keeps the next button inert. A new search does not
     * clear it.
     */
    private BaseDoctor selectedDoctor;
    private EditText searchEdit;

    private SingleChoiceDoctorListAdapter adapter;

    public SingleDoctorSelectFragment(Context context) {
        this.context = context;
    }

    public SingleDoctorSelectFragment() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the framework restores has no context passed in, so it takes its activity.
        if (context == null) context = getActivity();
        View view = inflater.inflate(R.layout.fragment_single_doctor_select, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.common_list_view);

        selectedLayout = (LinearLayout) view.findViewById(R.id.ll_selected);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.tv_name);

        searchEdit = (EditText) view.findViewById(R.id.common_edit_text_view);
        searchEdit.setHint("请输入医生姓名进行搜索");
        view.findViewById(R.id.common_search).setOnClickListener(this);
        view.findViewById(R.id.btnNext).setOnClickListener(this);

        recyclerView.addItemDecoration(new DividerDecoration(context,
                1,
                R.color.common_line_color,
                R.dimen.dim_0_5dp));
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        // With no item animator, a change to the checked row is redrawn in place without a change
        // animation.
        recyclerView.setItemAnimator(null);
        // createDataSource is called once here, so an override in a subclass decides which request
        // this adapter is built with.
        adapter = new SingleChoiceDoctorList2Adapter(context, createDataSource());
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        // The first load runs as soon as the view is built, before any keyword is typed.
        adapter.loadData();

        view.findViewById(R.id.search_bar).setBackgroundColor(getResources().getColor(R.color.back_ground_color));
        //禁止软键盘显示
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        return view;
    }

    public DoctorSearchRequest createDataSource() {
        return new DoctorSearchRequest();
    }

    @Override
    public void onDoctorSelected(BaseDoctor doctor) {
        selectedDoctor = doctor;

        selectedLayout.setVisibility(View.VISIBLE);
        // A default avatar drawable is passed for display in place of the doctor's own image.
        ImageLoader2.getInstance().displayImage(doctor.getAvatar(), R.drawable.rc_ext_realtime_default_avatar, avatarView);
        nameView.setText(doctor.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_search:
                String keyword = searchEdit.getText().toString();
                // An empty search box does nothing: the current list stays and the keyboard stays
                // open.
                if (!TextUtils.isEmpty(keyword)) {
                    adapter.loadDoctors(keyword);
                    //禁止软键盘显示
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.btnNext:
                // Guards against a tap before setSelectListener has been called or before any row
                // has been chosen.
                if (listener != null&&selectedDoctor!=null) {
                    listener.onDoctorChosen(selectedDoctor);
                }
                break;
        }
    }

    public void setSelectListener(DoctorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host activity, which stores the doctor and moves to the confirm step.
     */
    public interface DoctorSelectListener {
        void onDoctorChosen(BaseDoctor doctor);
    }
}
