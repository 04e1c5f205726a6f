/*
 * Lists a patient's photos one month at a time. The month lives only in dateText, which starts at
 * DateHelper's current month. The arrows replace it with the previous or next month and ask the
 * adapter to load that month. DailyPhotoAdapter owns the swipe-refresh layout and the list
 * request, so it performs the loading. Clicking a photo entry opens ImageViewerActivity with that
 * entry's images.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ImageViewerActivity;
import com.obletix.sanshi.adapter.DailyPhotoAdapter;
import com.obletix.sanshi.bean.DailyPhotoBean;
import com.obletix.sanshi.request.PatientFitImgListRequest;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.util.DateHelper;
import com.obletix.sanshi.widget.DividerDecoration;

import java.util.ArrayList;

public class DailyPhotoFragment extends LoadingFragment implements View.OnClickListener, DailyPhotoAdapter.PhotoClickListener {

    /**
     * Computes month strings; the month currently shown is kept in dateText, not here.
     */
    private DateHelper dateNavigator = new DateHelper();

    private RecyclerView recyclerView;
    private TextView dateText;
    private DailyPhotoAdapter adapter;
    private int recordId;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.daily_photo_layout, container, false);
        Bundle args = getArguments();
        // Without arguments, the fragment shows a toast, finishes the host activity and returns no
        // view.
        if (args != null) {
            recordId = args.getInt("id");
            dateText = (TextView) rootView.findViewById(R.id.date_id);
            dateText.setText(dateNavigator.getCurrentMonth());
            rootView.findViewById(R.id.pre_month_id).setOnClickListener(this);
            rootView.findViewById(R.id.next_month_id).setOnClickListener(this);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
            // Item animations are turned off for this list.
            recyclerView.setItemAnimator(null);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Entries are separated by a 10dp gap in the background color.
            recyclerView.addItemDecoration(new DividerDecoration(getContext(), 1, R.color.back_ground_color, R.dimen.dim_10dp));
            // The request carries the record id as text and the starting month; later months are
            // loaded through loadPhotos.
            PatientFitImgListRequest listRequest = new PatientFitImgListRequest(String.valueOf(recordId), dateText.getText().toString());
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.common_swipe_refresh_daily_layout);
            // The adapter gets the refresh layout and the request so it can drive loading;
            // refresh() starts the first load.
            adapter = new DailyPhotoAdapter(refreshLayout, listRequest);
            adapter.addListener(this);
            recyclerView.setAdapter(adapter);
            adapter.refresh();
        } else {
            showToastRes(R.string.require_id);
            getActivity().finish();
            return null;
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.pre_month_id:
                    // The text is updated first and then read back, so loadPhotos receives the new
                    // month.
                    dateText.setText(dateNavigator.getPreviousMonth(dateText.getText().toString()));
                    adapter.loadPhotos(dateText.getText().toString());
                    break;
                case R.id.next_month_id:
                    dateText.setText(dateNavigator.getNextMonth(dateText.getText().toString()));
                    adapter.loadPhotos(dateText.getText().toString());
                    break;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhotoClick(DailyPhotoBean data, String date) {
        // Passes the date supplied by the adapter and the entry's image list, given as a raw
        // ArrayList, to the viewer.
        startActivity(ImageViewerActivity.getIntent(getActivity(), date, (ArrayList) data.getPng()));
    }
}
