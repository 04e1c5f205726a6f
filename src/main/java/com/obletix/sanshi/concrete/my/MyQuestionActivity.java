/*
 * Lists the questions loaded for this screen and opens a question's detail when one is tapped.
 * initView sets a vertical layout manager and starts a QuestionCommunityRequest. The adapter is
 * only built when a reply of type 77 arrives, so the list stays empty until then. Item taps reach
 * onItemClick through the adapter listener registered at that point.
 */
package com.obletix.sanshi.concrete.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.MyQuestionAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.QuestionCommunityBean;
import com.obletix.sanshi.concrete.workbench.ask_answer.QuestionDetailActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.QuestionCommunityRequest;
import com.obletix.sanshi.request.ResponseListener;

import java.util.List;

@InitTitle(title = R.string.my_questions)
public class MyQuestionActivity extends LoadingActivity implements BaseRecycleAdapter.DataChangeListener, ResponseListener<Object> {
    private RecyclerView questionList;
    private MyQuestionAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        questionList = (RecyclerView) findViewById(R.id.common_list_view);
        questionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        QuestionCommunityRequest communityRequest = new QuestionCommunityRequest(this, this, this);
        communityRequest.startRequest();
    }

    /*
    * 打开具体的问题
    * */
    public void openQuestionDetail(QuestionCommunityBean question) {
        startActivity(QuestionDetailActivity.createIntent(this, question));
    }

    @Override
    public void onItemClick(Object o) {
        // The cast assumes the adapter reports QuestionCommunityBean items; anything else throws
        // ClassCastException.
        openQuestionDetail((QuestionCommunityBean) o);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onParseSuccess(Object o, int requestType, ParseResult result) {
        switch (requestType) {
            case 77:
               // The unchecked cast is not verified at runtime; a list of another element type
               // fails only later, when its items are read as QuestionCommunityBean.
               List<QuestionCommunityBean> data= (List<QuestionCommunityBean>) o;
                // A new adapter is created on each such reply and replaces any earlier one on the
                // RecyclerView.
                adapter = new MyQuestionAdapter(this,data);
                adapter.addListener(this);
                questionList.setAdapter(adapter);
                break;
        }
    }
}
