/*
 * Numbered index grid in which each cell shows an item's index and is styled as answered or not
 * answered. setIndexBeans supplies the list and markAnswered flips one entry, and both refresh
 * every row. On bind, the answered flag and the adapter position are stored as tags on the text
 * view. onClick reads them back, so only answered cells reach the OnIndexClickListener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.IndexBean;

import java.util.List;

/**
 * 索引列表
 */
public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.IndexHolder> implements View.OnClickListener {

    private Context context;
    private List<IndexBean> indexBeans;
    private LayoutInflater inflater;
    public OnIndexClickListener listener;

    public IndexAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public IndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(IndexHolder holder, int position) {
        bindHolder(holder, position);
    }

    public IndexHolder createHolder(ViewGroup parent, int viewType) {
        return new IndexHolder(inflater.inflate(R.layout.layout_index_item, parent, false));
    }

    public void bindHolder(IndexHolder holder, int position) {
        IndexBean bean = indexBeans.get(position);
        holder.textView.setText(String.valueOf(bean.getIndex()));
        // Answered cells get white text on a blue rounded background; the others get the hint
        // colour and a gray outline.
        holder.textView.setTextColor(bean.isAnswered() ? ContextCompat.getColor(context, android.R.color.white) : context.getResources().getColor(R.color.common_hint_color));
        holder.textView.setBackgroundResource(bean.isAnswered() ? R.drawable.bg_square_blue_corner : R.drawable.bg_square_stroke_gray_corner);
        holder.textView.setTag(R.id.common_id, bean.isAnswered());
        // The position is read from the holder at bind time; because markAnswered and
        // setIndexBeans refresh every row, this tag is rewritten whenever the data changes.
        holder.textView.setTag(R.id.common_position, holder.getAdapterPosition());
        holder.textView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return indexBeans == null ? 0 : indexBeans.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_text_view:
                boolean answered = (boolean) v.getTag(R.id.common_id);
                int position = (int) v.getTag(R.id.common_position);
                // Unanswered cells ignore taps, so the listener is reached only for indexes that
                // are already answered.
                if (answered) {
                    listener.onIndexClick(position);
                }
                break;
        }
    }

    /**
     * The list is kept by reference, so markAnswered also changes the caller's beans.
     */
    public void setIndexBeans(List<IndexBean> indexBeans) {
        this.indexBeans = indexBeans;
        notifyDataSetChanged();
    }

    /**
     * pos must be inside the current list; the whole list is refreshed even though only one row
     * changes.
     */
    public void markAnswered(int pos) {
        IndexBean bean = indexBeans.get(pos);
        bean.setAnswered(true);
        notifyDataSetChanged();
    }

    public void setListener(OnIndexClickListener listener) {
        this.listener = listener;
    }

    static class IndexHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public IndexHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.common_text_view);
        }
    }

    public interface OnIndexClickListener {
        void onIndexClick(int position);
    }
}
