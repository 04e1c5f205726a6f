/*
 * Shows a searchable knowledge-library list filtered by a numeric type: TYPE_HOT sets a "hot" flag
 * on the request, and four types map to a category string. The request object is built once in
 * createContentView and shared with the adapter. Later reloads through refreshList change its
 * category and search text and restart it, while the hot flag stays as first set. A local
 * broadcast can switch the type at runtime. Taps open a detail screen, using a chat variant when
 * the host activity implements Target.
 */
package com.obletix.sanshi.fragment.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.KnowledgeLisAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.KnowledgeLibBean;
import com.obletix.sanshi.bean.Target;
import com.obletix.sanshi.concrete.discovery.article.ChatKnowledgeLibDetailActivity;
import com.obletix.sanshi.concrete.discovery.article.KnowledgeLibDetailActivity;
import com.obletix.sanshi.request.KnowledgeLibListRequest;
import com.obletix.sanshi.fragment.LoadingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据知识库资料页.
 */
public class KnowledgeLibFragment extends LoadingFragment implements View.OnClickListener,
        BaseRecycleAdapter.DataChangeListener {

    public static final String EXTRA_TYPE = "type";

    /**
     * Intent extra carrying the new type in an ACTION_UPDATE_TYPE broadcast; a missing extra reads
     * as 0, which resolves to the empty category.
     */
    public static final String EXTRA_UPDATE_TYPE = "update_type";

    public static final String ACTION_UPDATE_TYPE = "action_update_type";

    public static final String EXTRA_SELECTABLE = "selectable";

    /**
     * TYPE_DEFAULT, TYPE_HOT and TYPE_OTHER all resolve to an empty category; of these, only
     * TYPE_HOT changes the request, through its "hot" flag.
     */
    public static final int TYPE_DEFAULT = 1;

    public static final int TYPE_HOT = 2;

    public static final int TYPE_OTHER = 3;

    public static final int TYPE_PROFESSIONAL = 4;

    public static final int TYPE_MEDICAL = 5;

    public static final int TYPE_INTERVENTION = 6;

    public static final int TYPE_SCHEME = 7;

    private EditText searchEditText;

    private RecyclerView recyclerView;

    private int type;

    /**
     * Starts true so a fragment that never receives a visibility hint still reloads; it turns
     * false when setUserVisibleHint reports the page as hidden.
     */
    private boolean userVisible = true;

    private KnowledgeLisAdapter adapter;

    private String keyword;

    private boolean selectable = false;

    /**
     * Holds the last value computed by resolveCategory.
     */
    private String category;

    /**
     * The same request instance the adapter was built with; refreshList changes and restarts it
     * rather than creating a new one.
     */
    private KnowledgeLibListRequest dataSource;

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_UPDATE_TYPE.equals(intent.getAction())) {
                // The type changes even when refreshList skips the reload, so a hidden page uses
                // the new category on its next refresh.
                type = intent.getIntExtra(EXTRA_UPDATE_TYPE, 0);
                refreshList();
            }
        }
    };

    @Override
    public void onItemClick(Object object) {
        openDetail((KnowledgeLibBean) object);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_TYPE);
        // Registered here and removed in onDestroyView, so type updates reach the fragment only in
        // that window.
        localBroadcastManager.registerReceiver(updateReceiver, filter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(updateReceiver);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_common_lists, container, false);
        Bundle bd = getArguments();
        if (bd != null) {
            type = bd.getInt(EXTRA_TYPE);
            selectable = bd.getBoolean(EXTRA_SELECTABLE);
        }
        searchEditText = (EditText) contentView.findViewById(R.id.common_edit_text_view);
        contentView.findViewById(R.id.common_search).setOnClickListener(this);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        // The "hot" flag is fixed here from the argument type; a later type change through the
        // broadcast alters only the category.
        dataSource = new KnowledgeLibListRequest(keyword, type == TYPE_HOT ? "hot" : "", resolveCategory());
        adapter = new KnowledgeLisAdapter(getActivity(), dataSource, selectable);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        // The first load runs with a null keyword.
        adapter.refresh();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_search:
                // The trimmed text is stored before the empty check, so a rejected empty search
                // still leaves the keyword empty for later broadcast reloads.
                keyword = searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入正确的关键字");
                    return;
                }
                refreshList();
                break;
            default:
                break;
        }
    }

    public void openDetail(KnowledgeLibBean item) {
        Target target = null;
        if (getActivity() instanceof Target) {
            target = (Target) getActivity();
            // Chat hosts get the item plus target.getTarget(); other hosts open the plain detail
            // screen with the item alone.
            getContext().startActivity(ChatKnowledgeLibDetailActivity.createChatDetailIntent(getActivity(), item,
                    target.getTarget()));
        } else {
            getContext().startActivity(KnowledgeLibDetailActivity.createIntent(getActivity(), item));
        }
    }

    private void refreshList() {
        // Pages not visible to the user skip the reload entirely, including the clearing of items
        // and selection.
        if (userVisible) {
            // Rows and checks from the previous filter are dropped before the request is
            // restarted.
            adapter.clearItems();
            adapter.clearSelection();
            dataSource.setCategory(resolveCategory());
            dataSource.setSearch(keyword);
            dataSource.startRequest();
        }
    }

    private String resolveCategory() {
        // For example, TYPE_MEDICAL (5) gives "MEDICAL"; any type without a case, including 0,
        // gives "".
        switch (type) {
            case TYPE_PROFESSIONAL:
                category = "PROFESSIONAL";
                break;
            case TYPE_MEDICAL:
                category = "MEDICAL";
                break;
            case TYPE_INTERVENTION:
                category = "INTERVENTION";
                break;
            case TYPE_SCHEME:
                category = "SCHEME";
                break;
            default:
                category = "";
                break;
        }
        return category;
    }

    /**
     * Returns an empty list until the adapter exists; after that it returns the adapter's selected
     * items.
     */
    public List<KnowledgeLibBean> getItems() {
        List<KnowledgeLibBean> items = new ArrayList<>();
        if (adapter != null) {
            items = adapter.getSelectedItems();
        }
        return items;
    }
}
