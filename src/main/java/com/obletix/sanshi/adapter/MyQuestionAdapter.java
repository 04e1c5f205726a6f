/*
 * Lists the questions passed in as rows showing the question text, its answer count, its creation
 * time and a fixed label on an action view. The list goes to BaseRecycleAdapter and is also kept
 * here. bindItem gives each row its own click listener that reports the bound question to the
 * inherited listener. onClick opens ReplyAskActivity for the question tagged on the action view.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.QuestionCommunityBean;
import com.obletix.sanshi.concrete.workbench.ask_answer.ReplyAskActivity;

import java.util.List;
import java.util.Locale;

public class MyQuestionAdapter extends BaseRecycleAdapter<QuestionCommunityBean, MyQuestionAdapter.QuestionHolder>
        implements View.OnClickListener{

    private List<QuestionCommunityBean> questions;
    private Context context;

    /**
     * The same list reference goes to the base class and to this class's field, so both see later
     * changes to it.
     */
    public MyQuestionAdapter(Context context, List<QuestionCommunityBean> questions) {
        super(questions);
        this.questions = questions;
        this.context = context;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new QuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_my_question, parent, false));
    }

    @Override
    public void bindItem(QuestionHolder holder, int position, final QuestionCommunityBean question) {
        holder.questionView.setText(question.getQuestion());
        // Shows the answer count followed by a fixed suffix, so a count of 3 prints as "3个回答".
        holder.countView.setText(String.format(Locale.CHINA, "%d个回答", question.getAnswerCount()));
        holder.dateView.setText(question.getCreateTime());
        // The question is tagged on the action view so onClick can recover it from the clicked
        // view alone.
        holder.actionButton.setTag(question);
        holder.actionButton.setText("查看回答");

        // A new listener is created on every bind. It captures this bind's question, which is why
        // the parameter is final, so a recycled row always reports the question it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(question);
                }
            }
        });
    }

    /**
     * Reacts only to a view whose id is R.id.new_answer. It reads the question from that view's
     * tag and starts ReplyAskActivity with it, using this adapter's context.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.new_answer:
                QuestionCommunityBean askWrapper = (QuestionCommunityBean) v.getTag();
                context.startActivity(ReplyAskActivity.createIntent(context, askWrapper, false));
                break;
        }
    }

    static class QuestionHolder extends BaseHolder{

        /**
         * Holds the same view that was passed to the superclass constructor.
         */
        View itemView;

        TextView questionView;
        TextView countView;
        TextView dateView;
        TextView actionButton;

        public QuestionHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            questionView = (TextView)itemView.findViewById(R.id.tv_description);
            countView = (TextView)itemView.findViewById(R.id.common_count);
            dateView = (TextView)itemView.findViewById(R.id.tvDate);

            actionButton = (TextView)itemView.findViewById(R.id.new_answer);
        }
    }
}
