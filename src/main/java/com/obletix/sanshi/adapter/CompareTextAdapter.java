/*
 * Text-only table adapter over rows of CharSequence cells. Each column's line count is fixed when
 * the adapter is built, and a cell's minimum width depends on whether it sits in row 0.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;

import java.util.ArrayList;
import java.util.List;

public class CompareTextAdapter extends ninja.poepoe.library.b {
    private List<List<CharSequence>> rows;
    private SparseIntArray lineLimits;


    public CompareTextAdapter() {
        this(new ArrayList<List<CharSequence>>(0));
    }

    public CompareTextAdapter(List<List<CharSequence>> rows) {
        this.rows = rows;

        // Built from a() at construction: column 0 gets 1 line and the others get 7. The no-arg
        // constructor has no rows, so the map stays empty.
        lineLimits = new SparseIntArray(a());
        for (int i = 0; i < a(); i++) {
            lineLimits.put(i, i == 0 ? 1 : 7);
        }
    }

    @Override
    public int a() {
        return rows.isEmpty() ? 0 : rows.get(0).size();
    }

    @Override
    public int b() {
        return rows.size();
    }

    @Override
    public int a(int columnPosition, int rowPosition) {
        return super.a(columnPosition, rowPosition);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int columnPosition, int rowPosition) {
        final CharSequence charSequence = rows.get(rowPosition).get(columnPosition);

        TextCellHolder cellHolder = (TextCellHolder) holder;
        cellHolder.text.setText(charSequence);

        cellHolder.text.setMinEms(rowPosition == 0 ? 7 : 13);

        // SparseIntArray.get returns 0 for a missing column, and the clamp turns that into 1 line.
        // So any column not present when the adapter was built shows a single line.
        final int lineLimit = lineLimits.get(columnPosition);
        cellHolder.text.setLines(lineLimit < 1 ? 1 : lineLimit);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
        return new TextCellHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.compare_text_layout, parent, false)
        );
    }


    static class TextCellHolder extends RecyclerView.ViewHolder {
        TextView text;

        TextCellHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.common_text_view);
        }
    }

}
