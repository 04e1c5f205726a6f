/*
 * Shows a vertical list of doctor feedback items for one reply status and opens the detail screen
 * for a tapped item. createContentView builds the list in code, sets up a
 * DoctorFeedbackListRequest with the stored status, hands it to FeedbackItemAdapter and loads it
 * at once. refreshList reloads the list later, and the adapter reports taps back through
 * onItemClick.
 */
package com.obletix.sanshi.concrete.workbench.feedback.doctor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.adapter.FeedbackItemAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.FeedbackBean;
import com.obletix.sanshi.request.DoctorFeedbackListRequest;
import com.obletix.sanshi.fragment.LoadingFragment;

/**
 * This is one tab of the doctor feedback list, filtered by reply status. The filter is passed to
 * the constructor, which keeps it in the arguments, and the TYPE_ constants are the values used.
 */
@SuppressLint("ValidFragment")
public class FeedbackFragment extends LoadingFragment implements BaseRecycleAdapter.DataChangeListener {
    public static final String TYPE_ALL = "ALL";
    public static final String TYPE_NO_REPLY = "NO_REPLY";
    public static final String TYPE_HAS_REPLY = "HAS_REPLY";

    /**
     * Reply status read from the arguments. It is trimmed before being set on the request.
     */
    private String type;
    /**
     * Null until createContentView runs, which is why refreshList checks it.
     */
    private FeedbackItemAdapter adapter;

    public FeedbackFragment() {
    }

    /**
     * The status goes into the arguments so that it survives when the fragment is recreated from
     * saved state.
     */
    public FeedbackFragment(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        RecyclerView view = new RecyclerView(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Item animations are turned off, so a refresh redraws the list without animating.
        view.setItemAnimator(null);

        // Needs arguments that hold a "type" string, as the one-argument constructor sets.
        type = getArguments().getString("type");
        // The request is built with "ALL", and the tab's filter is applied through setReplyStatus.
        // For example, the not-replied tab sets "NO_REPLY".
        DoctorFeedbackListRequest request = new DoctorFeedbackListRequest("ALL");
        request.setReplyStatus(type.trim());
        adapter = new FeedbackItemAdapter(getContext(), request);
        view.setAdapter(adapter);
        adapter.refresh();

        adapter.addListener(this);

        return view;
    }

    /**
     * Called by FeedbackOfDoctorActivity on a refresh broadcast. Before the view exists there is
     * no adapter, and the call does nothing.
     */
    public void refreshList() {
        if (adapter != null)
            adapter.refresh();
    }

    @Override
    public void onItemClick(Object obj) {
        // Items are FeedbackBean objects, and their id is what the detail screen loads.
        FeedbackBean bean = (FeedbackBean) obj;
        startActivity(DocFeedbackDetailActivity.newIntent(getContext(), bean.getId()));
    }
}
