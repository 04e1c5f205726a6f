/*
 * Lists phrases with a per-row selection toggle and a long-press action on the phrase text.
 * Selected phrases live in selectedPhrases keyed by phrase id. bindPhrase picks the blue or white
 * icon from that map, and toggleSelection changes it and then rebinds every row. A long press on
 * the text passes the phrase to the base adapter's listener. The toggle view starts hidden in
 * createPhraseHolder, and nothing in this class shows it again.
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
import com.obletix.sanshi.bean.PhraseTypeListBean;

import java.util.List;

public class PhraseAdapter extends BaseRecycleAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Keyed by phrase id; a key being present means that phrase is selected. Protected so
     * subclasses can read or change it.
     */
    protected SparseArray<PhraseTypeListBean.PhraseListBean> selectedPhrases;
    private Context context;

    public PhraseAdapter(Context context, List<PhraseTypeListBean.PhraseListBean> phrases) {
        super(phrases);
        this.context = context;
        selectedPhrases = new SparseArray<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhraseHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        bindPhrase((PhraseHolder) viewHolder, position, (PhraseTypeListBean.PhraseListBean) item);
    }

    public PhraseHolder createPhraseHolder(ViewGroup parent, int viewType) {
        PhraseHolder holder = new PhraseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.prase_item_layout, parent, false));
        holder.selectView.setOnClickListener(this);
        // The select toggle is hidden on creation; this class never makes it visible.
        holder.selectView.setVisibility(View.GONE);
        return holder;
    }

    public void bindPhrase(PhraseHolder holder, int position, PhraseTypeListBean.PhraseListBean phrase) {
        holder.selectView.setTag(R.id.common_data, phrase);
        // Recomputed on each bind from the map, so a recycled row shows the selection of the
        // phrase it now holds.
        holder.selectView.setCompoundDrawablesWithIntrinsicBounds(selectedPhrases.get(phrase.getId()) == null ? R.drawable.selected_white_ic2 : R.drawable.selected_blue_ic, 0, 0, 0);
        holder.nameView.setText(phrase.getContent());
        holder.nameView.setOnLongClickListener(this);
        // Uses the tag without a key, which is separate from the common_data tag; onLongClick
        // reads it with getTag().
        holder.nameView.setTag(phrase);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_selected:
                PhraseTypeListBean.PhraseListBean phrase = (PhraseTypeListBean.PhraseListBean) v.getTag(R.id.common_data);
                if (phrase != null) {
                    toggleSelection(phrase);
                }
                break;
        }
    }

    protected void toggleSelection(PhraseTypeListBean.PhraseListBean phrase) {
        // Example: id 5 is absent, so the first tap stores it; a second tap finds it and deletes
        // it.
        if (selectedPhrases.get(phrase.getId()) == null) {
            selectedPhrases.put(phrase.getId(), phrase);
        } else {
            selectedPhrases.delete(phrase.getId());
        }
        // Rebinds all rows because the phrase's position isn't tracked, so a single-item update
        // isn't possible here.
        notifyDataSetChanged();
    }

    /**
     * Returns the live map itself, so later toggles show up in what callers already hold.
     */
    public SparseArray<PhraseTypeListBean.PhraseListBean> getSelectedPhrases() {
        return selectedPhrases;
    }

    @Override
    public boolean onLongClick(View v) {
        // Stays false when no listener is set, so the long press is reported as not consumed.
        boolean result = false;
        switch (v.getId()) {
            case R.id.name:
                if (listener != null) {
                    listener.onItemClick((PhraseTypeListBean.PhraseListBean) v.getTag());
                    result = true;
                }
                break;
        }
        return result;
    }

    static class PhraseHolder extends RecyclerView.ViewHolder {

        TextView nameView, selectView;

        public PhraseHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            selectView = (TextView) itemView.findViewById(R.id.common_selected);
        }
    }
}
