/*
 * Requests daily photo data for the record id from the arguments, using a fixed month string. When
 * the response for action 188 is parsed, the list is set up, the parsed bean is appended to
 * photos, and a new DailyTestAdapter is attached over that list. photos is never cleared, so each
 * successful response adds another entry.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.DailyTestAdapter;
import com.obletix.sanshi.bean.DailyPhotoBean;
import com.obletix.sanshi.request.DailyPhotoRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.fragment.LoadingFragment;

import java.util.ArrayList;
import java.util.List;

public class DailyTestPhotoFragment extends LoadingFragment implements ResponseListener<Object> {

    private RecyclerView recyclerView;
    private DailyTestAdapter adapter;
    private DailyPhotoBean photoBean;
    private View rootView;
    private int recordId;

    /**
     * Accumulates every parsed bean across responses; the adapter is built over this list.
     */
    private List<DailyPhotoBean> photos = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.daily_text_layout, container, false);
        Bundle args = getArguments();
        if (args != null) {
            recordId = args.getInt("id");

            // The month is a fixed literal, two arguments are null, and only a response listener
            // is given.
            new DailyPhotoRequest(recordId, "2018-10",null,null, this).startRequest();
        } else {
            showToastRes(R.string.require_id);
            getActivity().finish();
            return null;
        }
        return rootView;
    }

    @Override
    public void onParseSuccess(Object result, int action, ParseResult parseResult) {
        switch (action) {
            // Only action 188 is handled; any other action leaves the list unset.
            case 188:
                photoBean = (DailyPhotoBean) result;
                // The RecyclerView is set up here on each success, with a fresh layout manager and
                // adapter every time.
                recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(manager);
                recyclerView.setItemAnimator(null);
                // The parsed photoBean is the list's entry.
                photos.add(photoBean);
                adapter = new DailyTestAdapter(photos);
                recyclerView.setAdapter(adapter);
                break;
        }
    }
}
