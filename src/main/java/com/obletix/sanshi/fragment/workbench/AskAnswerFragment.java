/*
 * Shows community questions as a vertical list, sorted hot or new by the "type" argument.
 * createContentView builds one CommunityQuestionListRequest, hands it to an AskQuestionAdapter and
 * triggers the first load. An item tap opens the question detail. updateFilter changes search,
 * role and category on that same request object and refreshes it.
 */
package com.obletix.sanshi.fragment.workbench;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.adapter.AskQuestionAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.QuestionCommunityBean;
import com.obletix.sanshi.concrete.workbench.ask_answer.QuestionDetailActivity;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.request.CommunityQuestionListRequest;

/**
 * 问答列表
 */
public class AskAnswerFragment extends LoadingFragment implements BaseRecycleAdapter.DataChangeListener {

    // 区别搜索类型
    private int type;

    /**
     * Shared by the adapter and updateFilter, and stays null until the view is created.
     */
    CommunityQuestionListRequest questionRequest;

    private AskQuestionAdapter questionAdapter;

    public static final int TYPE_HOT = 0;
    public static final int TYPE_NEW = 1;

    /**
     * type selects the sort order; any value other than TYPE_NEW falls back to HOT. It is kept in
     * the arguments.
     */
    public AskAnswerFragment(int type) {
        // Keeping type in the arguments lets an instance re-created through the no-argument
        // constructor read it back at view creation.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Fragment re-creation by the framework needs a public no-argument constructor.
     */
    public AskAnswerFragment() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView mRecyclerView = new RecyclerView(getActivity());
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(null);

        // Read each time the view is built, so the sort survives re-creation of the view.
        type = getArguments().getInt("type");
        if (type == TYPE_NEW){
            // The two branches differ only in the sort value, and the other arguments are
            // identical.
            questionRequest= new CommunityQuestionListRequest("","NEW",0,"ALL");
        }else {
            questionRequest = new CommunityQuestionListRequest("","HOT",0,"ALL");
        }
        questionAdapter = new AskQuestionAdapter(getActivity(), questionRequest);
        questionAdapter.addListener(this);
        mRecyclerView.setAdapter(questionAdapter);
        // The first load is started here, once the listener and adapter are attached.
        questionAdapter.refresh();
        return mRecyclerView;
    }

    @Override
    public void onItemClick(Object obj) {
        // 提问列表
        QuestionCommunityBean questionCommunityBean = (QuestionCommunityBean) obj;
        openQuestionDetail(questionCommunityBean);
    }

    /**
     * 提问详情
     */
    public void openQuestionDetail(QuestionCommunityBean questionCommunityBean) {
        Context context = getContext();
        context.startActivity(QuestionDetailActivity.createIntent(context, questionCommunityBean));
    }

    /**
     * 根据分类更新搜索
     */
    public void updateFilter(String search, int role, String category) {
        // The request the adapter holds is changed in place and refreshed through the request
        // itself. It must be called only after createContentView has created the request.
        questionRequest.setSearch(search);
        questionRequest.setRole(role);
        questionRequest.setCategory(category);
        questionRequest.refresh();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Reloads through the adapter with the current request settings, unlike updateFilter,
        // which refreshes the request directly.
        questionAdapter.refresh();
    }
}
