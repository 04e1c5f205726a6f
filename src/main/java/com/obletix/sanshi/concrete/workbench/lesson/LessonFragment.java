/*
 * Shows one page of micro lessons as a list. The arguments set in the constructor are read back in
 * onCreate, and createAdapter builds the list request and adapter from them. Item clicks come back
 * through the listener registered there and open a detail screen. setFilter and refresh act on the
 * request and adapter built in createAdapter, so they work only after it has run.
 */
package com.obletix.sanshi.concrete.workbench.lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.adapter.LessonAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.LessonBean;
import com.obletix.sanshi.concrete.workbench.lesson.lesson_detail.BaseLessonDetailActivity;
import com.obletix.sanshi.concrete.workbench.lesson.lesson_detail.NutPrivateLessonDetailActivity;
import com.obletix.sanshi.fragment.BaseListFragment;
import com.obletix.sanshi.request.MicroLessonListRequest;

public class LessonFragment extends BaseListFragment implements BaseRecycleAdapter.DataChangeListener {
    private LessonAdapter adapter;
    private String filter;
    private int status;
    private int mode;//personal/platform

    /**
     * filter and status feed the list request and mode picks the adapter layout and the detail
     * screen; all three are fixed here, kept in the arguments, and only filter changes later.
     */
    public LessonFragment(String filter, int status, int mode) {
        Bundle args = new Bundle();
        args.putString("filter", filter);
        args.putInt("status", status);
        args.putInt("mode", mode);
        setArguments(args);
    }

    /**
     * Every value is read from the arguments in onCreate, so a fragment rebuilt through this empty
     * constructor gets the same filter, status and mode back.
     */
    public LessonFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = getArguments().getString("filter");
        status = getArguments().getInt("status");
        mode = getArguments().getInt("mode");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createContentView(inflater, container, savedInstanceState);
    }

    private MicroLessonListRequest dataSource;

    @Override
    protected PageAdapter createAdapter() {
        dataSource = new MicroLessonListRequest(filter, status);
        adapter = new LessonAdapter(getContext(), dataSource, mode);
        adapter.addListener(this);
        return adapter;
    }

    /**
     * Changes the lesson type on the existing request and reloads the list, so the page keeps its
     * adapter instead of building a new one.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        dataSource.setLessonType(filter);
        adapter.refresh();
    }

    @Override
    public void onItemClick(Object item) {
        LessonBean bean = (LessonBean) item;
        // Only a private lesson opened from the mode-mine page goes to the private detail screen,
        // by id. Every other item opens the general detail screen with the whole bean.
        if (mode == MicroLessonMainActivity.MODE_MINE && bean.getType().equals(MicroLessonMainActivity.TYPE_SECRET)) {
            getContext().startActivity(NutPrivateLessonDetailActivity.createIntentById(getContext(), bean.getId()));
        } else {
            getContext().startActivity(BaseLessonDetailActivity.createIntent(getContext(), bean));
        }
    }

    public void refresh() {
        adapter.refresh();
    }
}
