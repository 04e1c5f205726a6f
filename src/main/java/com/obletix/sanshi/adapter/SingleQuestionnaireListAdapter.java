/*
 * Reuses the questionnaire list with a visible check mark and single selection. Each toggle
 * empties the shared selectedItems before the inherited toggle runs, then reports the tapped
 * questionnaire to one optional listener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.bean.QuestionnaireBean;

import java.util.List;

public class SingleQuestionnaireListAdapter extends QuestionnaireListAdapter {

    private SelectionListener selectListener;

    public SingleQuestionnaireListAdapter(List<QuestionnaireBean> typeItems, Context context) {
        super(typeItems, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuestionnaireHolder(parent, viewType);
    }

    @Override
    public QuestionnaireHolder createQuestionnaireHolder(ViewGroup parent, int viewType) {
        QuestionnaireHolder holder = super.createQuestionnaireHolder(parent, viewType);
        // Every holder created through this path shows the check view, which carries the selection
        // marker.
        holder.checkView.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    protected void toggleSelection(QuestionnaireBean questionnaire) {
        // Emptying first means the inherited toggle always starts from an empty selection.
        selectedItems.clear();
        super.toggleSelection(questionnaire);
        // The listener is called after every toggle with the tapped questionnaire, whatever state
        // the toggle left it in.
        if (selectListener != null) {
            selectListener.onQuestionnaireSelected(questionnaire);
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void addListener(SelectionListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectionListener {
        void onQuestionnaireSelected(QuestionnaireBean questionnaire);
    }
}
