/*
 * Shows phrases as PhraseAdapter does, with each row's select view visible, and keeps the
 * selection to one phrase. After each toggle the tapped phrase goes to the PhraseSelectListener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.bean.PhraseTypeListBean;

import java.util.List;

public class SingleChoicePhraseAdapter extends PhraseAdapter {
    private PhraseSelectListener phraseSelectListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhraseHolder(parent, viewType);
    }

    public SingleChoicePhraseAdapter(Context context, List<PhraseTypeListBean.PhraseListBean> datas) {
        super(context, datas);
    }

    @Override
    public PhraseHolder createPhraseHolder(ViewGroup parent, int viewType) {
        PhraseHolder holder = super.createPhraseHolder(parent,viewType);
        // Shown on every row this adapter creates, so each phrase can be chosen.
        holder.selectView.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    protected void toggleSelection(PhraseTypeListBean.PhraseListBean data) {
        // Emptying the inherited selection first leaves at most the tapped phrase for the base
        // toggle to act on.
        selectedPhrases.clear();
        super.toggleSelection(data);
        // The listener gets the tapped phrase after the base toggle, whether or not it ends up
        // selected.
        if (phraseSelectListener != null) {
            phraseSelectListener.onPhraseSelected(data);
        }
    }

    public void addListener(PhraseSelectListener listener) {
        this.phraseSelectListener = listener;
    }

    public interface PhraseSelectListener {
        void onPhraseSelected(PhraseTypeListBean.PhraseListBean bean);
    }
}
