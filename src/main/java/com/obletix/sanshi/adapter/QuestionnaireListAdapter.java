/*
 * Lists questionnaires with a per-row selection toggle and a tappable name. Selected entries are
 * kept in selectedItems keyed by questionnaire id. bindQuestionnaire draws the blue or white icon
 * from that map, and toggleSelection flips membership and rebinds all rows. One onClick serves
 * both views: the check view toggles selection and the name reports the questionnaire to the base
 * adapter's listener. The check view starts hidden, and this class never shows it.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.QuestionnaireBean;

import java.util.List;

public class QuestionnaireListAdapter extends BaseRecycleAdapter implements View.OnClickListener {

    /**
     * Keyed by questionnaire id; a key being present means that item is selected.
     */
    protected SparseArray<QuestionnaireBean> selectedItems;
    private Context context;

    public QuestionnaireListAdapter(List<QuestionnaireBean> beans, Context context) {
        super(beans);
        this.context = context;
        selectedItems = new SparseArray<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuestionnaireHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        bindQuestionnaire((QuestionnaireHolder) viewHolder, position, (QuestionnaireBean) item);
    }

    public QuestionnaireHolder createQuestionnaireHolder(ViewGroup parent, int viewType) {
        QuestionnaireHolder holder = new QuestionnaireHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.questionaire_item_layout, parent, false));
        holder.checkView.setOnClickListener(this);
        holder.nameView.setOnClickListener(this);
        // Hidden on creation, so selection can only happen if something outside this class shows
        // the view.
        holder.checkView.setVisibility(View.GONE);
        return holder;
    }


    public void bindQuestionnaire(QuestionnaireHolder holder, int position, QuestionnaireBean item) {
        holder.nameView.setText(item.getName());
        // Both views carry the same bean, so onClick can read it before knowing which view was
        // tapped.
        holder.nameView.setTag(R.id.common_data, item);
        holder.checkView.setTag(R.id.common_data, item);

        // Recomputed on every bind from the map, so a recycled row never keeps another item's
        // selection icon.
        holder.checkView.setCompoundDrawablesWithIntrinsicBounds(selectedItems.get(item.getId()) == null ? R.drawable.selected_white_ic2 : R.drawable.selected_blue_ic, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch; a missing tag leaves it null, and both cases then do nothing.
        QuestionnaireBean bean = (QuestionnaireBean) v.getTag(R.id.common_data);
        switch (v.getId()) {
            case R.id.common_selected:
                if (bean != null) {
                    toggleSelection(bean);
                }
                break;
            case R.id.name:
                if (listener != null && bean != null) {
                    listener.onItemClick(bean);
                }
                break;
        }
    }

    protected void toggleSelection(QuestionnaireBean bean) {
        // Example: id 7 is absent, so the first tap stores it and the second tap deletes it.
        if (selectedItems.get(bean.getId()) == null) {
            selectedItems.put(bean.getId(), bean);
        } else {
            selectedItems.delete(bean.getId());
        }
        // Rebinds every row because the item's position isn't tracked here.
        notifyDataSetChanged();
    }

    static class QuestionnaireHolder extends RecyclerView.ViewHolder {

        TextView nameView, checkView;

        public QuestionnaireHolder(View itemView) {
            super(itemView);
            checkView = (TextView) itemView.findViewById(R.id.common_selected);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
