/*
 * Comment list for a moment's detail screen, wrapped by HeaderFooterAdapter with an optional
 * header view and footer view around the comment rows. Clicks are reported through a
 * CommentActionListener set with addListener. bindItem wires a row tap to onCommentClick and a
 * name tap to onAvatarClick with the commenter's member id.
 */
package com.obletix.sanshi.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.HeaderFooterAdapter;
import com.obletix.sanshi.bean.CommentBean;

import java.util.List;

public class MomentDetailAdapter extends HeaderFooterAdapter<CommentBean, MomentDetailAdapter.CommentViewHolder> {


    public MomentDetailAdapter(@Nullable View headerView) {
        // Starts with no comments and no footer; setComments fills the list later.
        this(headerView, null, null);
    }

    public MomentDetailAdapter(@Nullable View headerView,
                               @Nullable List<CommentBean> items,
                               @Nullable View footerView) {
        super(headerView, items, footerView);
    }


    @Override
    public CommentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_moment_detail_item,
                        parent, false));
    }

    @Override
    public void bindItem(CommentViewHolder holder, final CommentBean comment, int position) {
        // A colon is appended after the name, so getName must be non-null.
        holder.nameView.setText(comment.getName().concat("："));
        holder.contentView.setText(comment.getRemark());
        // Listeners are attached at bind time, so rows bound before addListener is called get no
        // click handling until they are rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCommentClick(comment);
                }
            });
            // The name view handles its own taps, so tapping the name reports onAvatarClick
            // without also triggering onCommentClick.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAvatarClick(comment.getMemberid());
                }
            });
        }

    }

    public void setComments(List<CommentBean> comments) {
        setItems(comments);
    }

    static class CommentViewHolder extends BaseHolder {
        private TextView nameView;
        private TextView contentView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            contentView = (TextView) itemView.findViewById(R.id.content);
        }
    }

    public interface CommentActionListener {
        void onCommentClick(CommentBean comment);
        void onAvatarClick(int commentUserId);
    }

    /**
     * addListener replaces this field rather than adding to it, so only one listener is active at
     * a time.
     */
    public CommentActionListener listener;

    public void addListener(CommentActionListener commentListener) {
        this.listener = commentListener;
    }
}
