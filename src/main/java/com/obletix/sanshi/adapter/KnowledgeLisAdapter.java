/*
 * Paged list of knowledge-library entries, each showing category, question and answer, with a
 * checkbox column when built as selectable. bindItem restores each checkbox from a position-keyed
 * selection map and updates the map as boxes change; getSelectedItems reads the map back. Row
 * clicks go to the listener inherited from PageAdapter.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.KnowledgeLibBean;
import com.obletix.sanshi.request.KnowledgeLibListRequest;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeLisAdapter extends PageAdapter<KnowledgeLibBean, KnowledgeLibListRequest, KnowledgeLisAdapter.KnowledgeViewHolder> {

    private boolean selectable = false;
    /**
     * Checked items keyed by adapter position; a missing key means unchecked.
     */
    private SparseArray<KnowledgeLibBean> selectedItems = new SparseArray<>();

    public KnowledgeLisAdapter(@NonNull Context context, KnowledgeLibListRequest requester, boolean selectable) {
        super(context, requester);
        this.selectable = selectable;
    }

    @Override
    public KnowledgeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new KnowledgeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_knowledge_lib_item, parent, false));
    }

    @Override
    public void bindItem(final KnowledgeViewHolder holder, final KnowledgeLibBean item, int position) {
        // The category name is shown only when the type field is non-empty; otherwise the cell is
        // blanked so a recycled holder doesn't keep the previous row's text.
        holder.typeView.setText(TextUtils.isEmpty(item.getType()) ? "" : item.getCategoryName());
        holder.questionView.setText(TextUtils.isEmpty(item.getQuestion()) ? "" : item.getQuestion());
        holder.answerView.setText(TextUtils.isEmpty(item.getAnswer()) ? "" : item.getAnswer());
        holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }

        if (selectable) {
            // The old listener is detached first; otherwise restoring the checked state on a
            // recycled holder would fire it and store the previous row's item under this row's
            // position.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selectedItems.get(holder.getAdapterPosition()) != null);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedItems.put(holder.getAdapterPosition(), item);
                    } else {
                        selectedItems.remove(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public void clearItems() {
        getItems().clear();
        notifyDataSetChanged();
    }

    public void setKnowledgeItems(List<KnowledgeLibBean> list) {
        // Null input leaves the current rows untouched.
        if (list != null) {
            getItems().clear();
            getItems().addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<KnowledgeLibBean> getSelectedItems() {
        List<KnowledgeLibBean> list = new ArrayList<>();
        // SparseArray iterates keys in ascending order, so the result follows list position. For
        // example, checking row 4 and then row 1 returns row 1's item first.
        for (int i = 0; i < selectedItems.size(); i++) {
            list.add(selectedItems.get(selectedItems.keyAt(i)));
        }
        return list;
    }

    /**
     * Visible checkboxes keep their state until they are rebound, since no refresh is triggered
     * here.
     */
    public void clearSelection() {
        selectedItems.clear();
    }

    static class KnowledgeViewHolder extends BaseHolder {
        TextView typeView;
        TextView questionView;
        TextView answerView;
        CheckBox checkBox;

        public KnowledgeViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            questionView = (TextView) itemView.findViewById(R.id.tvQues);
            answerView = (TextView) itemView.findViewById(R.id.tvAns);
            checkBox = (CheckBox) itemView.findViewById(R.id.common_check_box);
        }
    }
}
