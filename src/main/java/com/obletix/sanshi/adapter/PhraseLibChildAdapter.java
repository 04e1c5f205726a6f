/*
 * Lists the phrase strings of one library group and draws a check icon on the row at
 * selectedPosition, so at most one row is checked. Tapping a row stores its position and reports
 * the child position, the group position given at construction and the row's text to the
 * ChildSelectListener. PhraseLibAdapter builds a new instance on every bind and restores the
 * selection through setSelectedPosition.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;

import java.util.List;

public class PhraseLibChildAdapter extends RecyclerView.Adapter {
    /**
     * The group's position, passed back in every selection callback; the constructor replaces the
     * -1 default.
     */
    private int parentPosition = -1;
    /**
     * -1 matches no row, so no check icon is drawn until a selection is made.
     */
    private int selectedPosition = -1;
    private List<String> phrases;
    private Context context;
    public ChildSelectListener listener;

    public PhraseLibChildAdapter(Context context, List<String> strings, int parentPosition) {
        this.context = context;
        this.phrases = strings;
        this.parentPosition = parentPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChild((ChildHolder) holder, position);
    }

    public ChildHolder createChildHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(context).inflate(R.layout.layout_phrase_lib_child_item, parent, false));
    }

    public void bindChild(final ChildHolder holder, int position) {
        final String text = phrases.get(position);
        // Null or empty text is shown as an empty row.
        holder.textView.setText(TextUtils.isEmpty(text) ? "" : text);
        // The check goes in the end (right) drawable slot only for the selected row; 0 clears it
        // on every other row.
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selectedPosition == position ? R.drawable.ic_finish_check : 0, 0);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens so it is current even if rows moved
                // since binding. The tap doesn't redraw this list; the check moves when the
                // listener rebinds, as the parent adapter does.
                selectedPosition = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onChildSelected(selectedPosition, parentPosition, text);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return phrases == null ? 0 : phrases.size();
    }

    static class ChildHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ChildHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.common_text_view);
        }
    }

    /**
     * Redraws all rows so the check moves to the new position.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    public interface ChildSelectListener {
        void onChildSelected(int childPosition, int groupPosition, String phrase);
    }
}
