/*
 * Shows phrase libraries as expandable groups, each with its own nested list of child phrases
 * driven by a fresh PhraseLibChildAdapter. Tapping a group title flips that library's expanded
 * flag and rebinds. When a child is chosen, onChildSelected records the group and child positions,
 * broadcasts the phrase text inside the app under action "action_phrase" with extra "key_phrase",
 * and rebinds. The rebind gives only the chosen group's child adapter the selected position, so at
 * most one checkmark shows across all groups.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.PhraseLib;

import java.util.List;

public class PhraseLibAdapter extends RecyclerView.Adapter implements PhraseLibChildAdapter.ChildSelectListener {

    private Context context;
    private List<PhraseLib> libs;
    private LayoutInflater inflater;
    /**
     * Both start at -1, meaning nothing is selected; only one group/child pair is remembered at a
     * time.
     */
    private int selectedGroup = -1, selectedChild = -1;

    public PhraseLibAdapter(Context context, List<PhraseLib> libs) {
        this.context = context;
        this.libs = libs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLibHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLib((LibHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return libs == null ? 0 : libs.size();
    }

    public LibHolder createLibHolder(ViewGroup parent, int viewType) {
        return new LibHolder(inflater.inflate(R.layout.layout_phrase_lib_item, parent, false));
    }

    public void bindLib(LibHolder holder, int position) {
        final PhraseLib lib = libs.get(position);
        holder.titleView.setText(lib.getContent());
        holder.countView.setText(String.valueOf(lib.getCount()));
        // The icon and the child list's visibility both follow isExpanded, so they stay in step.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(lib.isExpanded() ? R.drawable.ic_pull_down : R.drawable.ic_collapsed, 0, 0, 0);
        holder.childList.setVisibility(lib.isExpanded() ? View.VISIBLE : View.GONE);
        holder.childList.setLayoutManager(new LinearLayoutManager(context));
        // A new child adapter is made on every bind, so its selection starts empty and is restored
        // below from selectedGroup and selectedChild; the group position lets it report which
        // group it belongs to.
        PhraseLibChildAdapter adapter = new PhraseLibChildAdapter(context, lib.getChildren(), holder.getAdapterPosition());
        adapter.setListener(this);
        holder.childList.setAdapter(adapter);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click captures lib rather than a position, so it flips the library this row
                // was bound to.
                lib.setExpanded(!lib.isExpanded());
                notifyDataSetChanged();
            }
        });
        // Example: picking child 2 of group 1 sets selectedGroup 1 and selectedChild 2; on rebind
        // group 1's adapter gets position 2, and every other group's new adapter keeps -1 and
        // shows no check.
        if (holder.getAdapterPosition() == selectedGroup) {
            adapter.setSelectedPosition(selectedChild);
        }
    }

    @Override
    public void onChildSelected(int childPosition, int groupPosition, String phrase) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        // Sent through LocalBroadcastManager, so only receivers registered inside this app process
        // get the phrase.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_phrase").putExtra("key_phrase", phrase));
        // Rebinds everything so the checkmark moves from the old group to the new one.
        notifyDataSetChanged();
    }

    static class LibHolder extends RecyclerView.ViewHolder {

        TextView titleView, countView;
        RecyclerView childList;

        public LibHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.common_text_view);
            countView = (TextView) itemView.findViewById(R.id.common_count);
            childList = (RecyclerView) itemView.findViewById(R.id.recycle_view);
        }
    }
}
