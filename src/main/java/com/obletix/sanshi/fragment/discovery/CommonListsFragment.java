/*
 * Shows a searchable list of one content kind and opens a web detail page for a tapped item. The
 * kind comes from the "type" argument. createContentView reads the arguments, builds the matching
 * request through createDataSource, hands it to a CommonListsAdapter and starts the first load.
 * The search button and a local "refresh_tab" broadcast both reload through refreshList, which
 * passes the current keyword to the adapter. showDetail turns the same type into a detail URL, and
 * getItems exposes the adapter's checked items when the list runs in selectable mode.
 */
package com.obletix.sanshi.fragment.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.adapter.CommonListsAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.CommonListsBean;
import com.obletix.sanshi.bean.Target;
import com.obletix.sanshi.concrete.discovery.article.ArticleWebActivity;
import com.obletix.sanshi.concrete.discovery.article.ChatArticleWebActivity;
import com.obletix.sanshi.request.CommonListsRequest;
import com.obletix.sanshi.request.EducationMineRequest;
import com.obletix.sanshi.request.EducationSystemRequest;
import com.obletix.sanshi.request.FoodArticleRequest;
import com.obletix.sanshi.request.FoodPictureRequest;
import com.obletix.sanshi.request.ArticleSearchRequest2;
import com.obletix.sanshi.request.VideoSearchRequest;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通用列表页.
 */
public class CommonListsFragment extends LoadingFragment implements View.OnClickListener,
        BaseRecycleAdapter.DataChangeListener {

    /**
     * Argument key holding one of the TYPE_ constants; that value decides both the request built
     * in createDataSource and the URL built in showDetail.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Argument key for whether the adapter lets rows be checked; getItems returns the checked
     * rows.
     */
    public static final String EXTRA_SELECTABLE = "selectable";

    /**
     * Without arguments the type stays 0, so createDataSource falls to its default
     * FoodArticleRequest and showDetail does nothing on a tap.
     */
    public static final int TYPE_FOOD = 1;

    public static final int TYPE_SPORT = 2;

    public static final int TYPE_EDUCATION = 3;

    public static final int TYPE_NOTE = 4;

    public static final int TYPE_EXERCISE_ARTICLE = 5;

    public static final int TYPE_EXERCISE_VIDEO = 6;

    /**
     * Local broadcast action that reloads the list, but only for TYPE_EDUCATION and TYPE_NOTE
     * lists.
     */
    public static final String ACTION_REFRESH_TAB = "refresh_tab";

    private EditText searchEditText;

    private RecyclerView recyclerView;

    private CommonListsAdapter adapter;

    private int type;

    /**
     * Last trimmed search text; it is null until the search button is first pressed, and that null
     * reaches both the request constructor and the first search.
     */
    private String keyword;

    private boolean selectable = false;

    @Override
    public void onItemClick(Object object) {
        showDetail((CommonListsBean) object);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_common_lists, container, false);
        // Arguments are read before the adapter is built because createDataSource and the adapter
        // constructor both need type and selectable.
        Bundle bd = getArguments();
        if (bd != null) {
            type = bd.getInt(EXTRA_TYPE);
            selectable = bd.getBoolean(EXTRA_SELECTABLE);
        }
        searchEditText = (EditText) contentView.findViewById(R.id.common_edit_text_view);
        contentView.findViewById(R.id.common_search).setOnClickListener(this);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // With no item animator, reloaded rows appear without change animations.
        recyclerView.setItemAnimator(null);
        adapter = new CommonListsAdapter(getActivity(), createDataSource(), type, selectable);
        recyclerView.setAdapter(adapter);
        adapter.addListener(this);
        // The initial load runs with the keyword still null.
        refreshList();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH_TAB);
        // Registered together with the view and unregistered in onDestroyView, so refreshes arrive
        // only while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_search:
                // An empty box is not rejected here; the trimmed empty string is passed on and the
                // search runs with it.
                keyword = searchEditText.getText().toString().trim();
                refreshList();
                break;
            default:
                break;
        }
    }

    public void showDetail(CommonListsBean item) {
        // If the host activity implements Target, every branch launches ChatArticleWebActivity
        // instead, which also receives target.getTarget().
        Target target = null;
        if (getActivity() instanceof Target) {
            target = (Target) getActivity();
        }
        switch (type) {
            case TYPE_FOOD:
            case TYPE_SPORT:
                // Food and sport items carry their own URL; the other types build one from the
                // configured webDomain.
                String url = item.getUrl();
                if (target == null) {
                    startActivity(ArticleWebActivity.createIntent(getContext(), item.getTitle(),
                            item.getContent(), item.getMaterialResourceUrl(), url));
                } else {
                    startActivity(ChatArticleWebActivity.createIntent(getContext(), item.getTitle(),
                            item.getContent(), item.getMaterialResourceUrl(), url, target.getTarget()));
                }
                break;
            case TYPE_EDUCATION:
            case TYPE_NOTE:
                // The hash route embeds the item id; for example, id 42 gives
                // "/#/patient-note?noteId=42", which UrlUtils.joinPaths appends to webDomain.
                url = UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/patient-note?noteId=%1$d", item.getId()));
                if (target == null) {
                    startActivity(ArticleWebActivity.createIntent(getContext(), item.getTitle(),
                            item.getContent(), item.getMaterialResourceUrl(), url));
                } else {
                    startActivity(ChatArticleWebActivity.createIntent(getContext(), item.getTitle(),
                            item.getContent(), item.getMaterialResourceUrl(), url, target.getTarget()));
                }
                break;
            case TYPE_EXERCISE_ARTICLE:
                url = UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/exercise-article?articleId=%1$d", item.getId()));
                if (target == null) {
                    startActivity(ArticleWebActivity.createIntent(getContext(), item.getTitle(),
                            item.getContent(), item.getMaterialResourceUrl(), url));
                } else {
                    startActivity(ChatArticleWebActivity.createIntent(getContext(), item.getTitle(),
                            item.getContent(), item.getMaterialResourceUrl(), url, target.getTarget()));
                }
                break;
            case TYPE_EXERCISE_VIDEO:
                url = UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/exercise-video?videoId=%1$d", item.getId()));
                if (target == null) {
                    startActivity(ArticleWebActivity.createIntent(getContext(), item.getTitle(),
                            item.getContent(), item.getMaterialResourceUrl(), url));
                } else {
                    startActivity(ChatArticleWebActivity.createIntent(getContext(), item.getTitle(),
                            item.getContent(), item.getMaterialResourceUrl(), url, target.getTarget()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns a fresh empty list until the adapter exists; after that it returns the adapter's
     * checked items.
     */
    public List<CommonListsBean> getItems() {
        List<CommonListsBean> items = new ArrayList<>();
        if (adapter != null) {
            items = adapter.getCheckedItems();
        }
        return items;
    }

    private CommonListsRequest createDataSource() {
        CommonListsRequest dataSource;
        // Maps each TYPE_ constant to its request class. The keyword passed here is the one
        // current at view creation; later searches go through adapter.search.
        switch (type) {
            case TYPE_FOOD:
                dataSource = new FoodArticleRequest(keyword);
                break;
            case TYPE_SPORT:
                dataSource = new FoodPictureRequest(keyword);
                break;
            case TYPE_EDUCATION:
                dataSource = new EducationMineRequest(keyword);
                break;
            case TYPE_NOTE:
                dataSource = new EducationSystemRequest(keyword);
                break;
            case TYPE_EXERCISE_ARTICLE:
                dataSource = new ArticleSearchRequest2(keyword);
                break;
            case TYPE_EXERCISE_VIDEO:
                dataSource = new VideoSearchRequest(keyword);
                break;
            default:
                dataSource = new FoodArticleRequest(keyword);
                break;
        }
        return dataSource;
    }

    private void refreshList() {
        // Does nothing until createContentView has created the adapter.
        if (adapter != null) {
            adapter.search(keyword);
        }
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lists of other types ignore the broadcast.
            if(type==TYPE_NOTE||type==TYPE_EDUCATION)
            refreshList();
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in createContentView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }
}
