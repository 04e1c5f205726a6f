/*
 * Shows question beans from a paged request as rows with a category, the question text, an answer
 * count, the creation time, an avatar and a title. Each row has two click targets. The whole row
 * reports its bean to the inherited listener, while the answer button starts ReplyAskActivity for
 * that question through this adapter's onClick. bindItem casts the generic data and forwards it to
 * bindQuestion, and QuestionHolder looks the views up once per row.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.QuestionCommunityBean;
import com.obletix.sanshi.concrete.workbench.ask_answer.ReplyAskActivity;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.PagedRequest;

import java.util.Locale;

public class AskQuestionAdapter extends PageAdapter implements View.OnClickListener {
    /**
     * Used by onClick to build the reply intent and start the activity.
     */
    private Context context;

    public AskQuestionAdapter(@android.support.annotation.NonNull Context context, PagedRequest request) {
        super(context, request);
        this.context = context;
    }

    @Override
    public QuestionHolder createItemHolder(ViewGroup parent, int type) {
        return new QuestionHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_community_question, parent, false));
    }

    public void bindQuestion(QuestionHolder holder, final QuestionCommunityBean bean, int position) {
        // The type view is passed into the bean's setCategory instead of the adapter setting its
        // text here.
        bean.setCategory(holder.typeView);
        holder.descriptionView.setText(bean.getQuestion());
        holder.answerCountView.setText(String.format(Locale.CHINA, "%d个回答",
                bean.getAnswerCount()));
        holder.dateView.setText(bean.getCreateTime());
        ImageLoader2.getInstance().loadImage(bean.getHeadUrl(), R.drawable.rc_ext_realtime_default_avatar,
                holder.avatarView);
        holder.nameView.setText(bean.getTitle());

        // The button's tag holds the bean for onClick; this adapter is the single listener for
        // every answer button, and onClick tells the buttons apart by view id.
        holder.answerButton.setTag(bean);
        holder.answerButton.setOnClickListener(this);
        // A new anonymous listener is made on each bind and captures this bind's bean, which is
        // why the parameter is final, so the row always reports the item it now shows. The null
        // check skips clicks while no listener is set.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the answer button's id is handled; any other view routed here does nothing.
        switch (v.getId()) {
            case R.id.new_answer:
                QuestionCommunityBean bean = (QuestionCommunityBean) v.getTag();
                context.startActivity(ReplyAskActivity.createIntent(context, bean, false));
                break;
        }
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindQuestion((QuestionHolder) holder, (QuestionCommunityBean) data, position);
    }

    static class QuestionHolder extends BaseHolder {
        View rootView;
        TextView typeView;
        TextView descriptionView;
        TextView answerCountView;
        TextView dateView;
        ImageView avatarView;
        TextView nameView;
        TextView answerButton;

        public QuestionHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            typeView = (TextView) itemView.findViewById(R.id.question_type);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            answerCountView = (TextView) itemView.findViewById(R.id.tv_answer_count);
            dateView = (TextView) itemView.findViewById(R.id.tvDate);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            answerButton = (TextView) itemView.findViewById(R.id.new_answer);
        }
    }
}
