/*
 * Lists questionnaires in a vertical RecyclerView with a search box. initView creates one
 * QuestionnaireRequest, keeps it in requester and starts it. Each type-140 result builds a fresh
 * adapter from the returned list and installs it, with this activity registered as the adapter's
 * listener. A search click sets or clears the request's search text and restarts the same request,
 * and tapping a row opens its URL in ArticleWebActivity.
 */
package com.obletix.sanshi.concrete.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.QuestionnaireListAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.QuestionnaireBean;
import com.obletix.sanshi.concrete.discovery.article.ArticleWebActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.QuestionnaireRequest;
import com.obletix.sanshi.request.ResponseListener;

import java.util.List;

@InitTitle(title = R.string.questionnaire)
public class QuestionnaireManageActivity extends LoadingActivity implements View.OnClickListener,
        BaseRecycleAdapter.DataChangeListener, ResponseListener<Object> {

    private RecyclerView recyclerView;
    private QuestionnaireListAdapter adapter;
    private EditText searchEdit;
    /**
     * Created once in initView and reused by every search, so the search text persists between
     * requests.
     */
    private QuestionnaireRequest requester;

    @Override
    public void onItemClick(Object bean) {
        openQuestionnaire((QuestionnaireBean) bean);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_questionaire_manage);

        recyclerView = (RecyclerView) findViewById(R.id.common_list_view);
        searchEdit = (EditText) findViewById(R.id.common_text_view);
        findViewById(R.id.common_search).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The first load runs with no search text set.
        requester = new QuestionnaireRequest(this, this, this);
        requester.startRequest();
    }

    @Override
    public void onParseSuccess(Object data, int requestType, ParseResult parseResult) {
        switch (requestType) {
            case 140:
                // Each result replaces the adapter, so a search result fully replaces the list
                // shown before it. The unchecked cast assumes the data is a List of
                // QuestionnaireBean.
                adapter = createAdapter((List<QuestionnaireBean>) data);
                adapter.addListener(this);
                recyclerView.setAdapter(adapter);
                break;
        }
    }

    /**
     * 打开问卷详情
     * @param bean 问卷实体bean
     */
    public void openQuestionnaire(QuestionnaireBean bean) {
        // The questionnaire name is used as both title and content, and the image URL is empty. A
        // message sent from that page therefore carries the name as its title and its summary.
        Intent intent = ArticleWebActivity.createIntent(this, bean.getName(), bean.getName(), "", bean.getUrl());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_search:
                String str = searchEdit.getText().toString();
                // Empty text clears the search with null, so pressing search on an empty box
                // reloads without a search term.
                if (!TextUtils.isEmpty(str))
                    requester.setSearch(str);
                else requester.setSearch(null);
                requester.startRequest();
                break;
        }
    }

    /**
     * Protected factory, so a subclass can supply a different adapter. The listener is still
     * attached in onParseSuccess.
     */
    protected QuestionnaireListAdapter createAdapter(List<QuestionnaireBean> data) {
        return new QuestionnaireListAdapter(data, this);
    }
}
