/*
 * Shows compare items from a paged request as tappable names and keeps a multiple selection keyed
 * by item id. Tapping a name toggles its id in selectedItems and rebinds all rows. bindCompareItem
 * derives each row's selected state and check icon from that map, and getSelectedItems copies the
 * selection out as a list.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.request.CompareItemListRequest;

import java.util.ArrayList;

public class BaseCompareAdapter extends PageAdapter implements View.OnClickListener {
    /**
     * The selection is kept here rather than in the rows, so it survives recycling and reloads as
     * long as ids stay the same; two items with one id share a state.
     */
    private SparseArray<BaseCompareItem> selectedItems = new SparseArray<>();

    public BaseCompareAdapter(@android.support.annotation.NonNull Context context, CompareItemListRequest request) {
        super(context, request);
    }

    @Override
    public CompareHolder createItemHolder(ViewGroup parent, int type) {
        CompareHolder holder = new CompareHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_compare_item_layout, parent, false));
        holder.nameView.setOnClickListener(this);
        return holder;
    }

    public void bindCompareItem(CompareHolder holder, BaseCompareItem item, int position) {
        holder.nameView.setTag(R.id.common_data, item);
        holder.nameView.setText(item.getName() != null ? item.getName() : "");
        holder.nameView.setSelected(selectedItems.get(item.getId()) != null);
        // The end drawable follows the selected state set just above, so these two calls must keep
        // this order.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                holder.nameView.isSelected() ? R.drawable.pickup_ic : 0, 0);
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindCompareItem((CompareHolder) holder, (BaseCompareItem) data, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
                BaseCompareItem item = (BaseCompareItem) v.getTag(R.id.common_data);
                if (item != null) {
                    if (selectedItems.get(item.getId()) != null) {
                        selectedItems.delete(item.getId());
                    } else {
                        selectedItems.put(item.getId(), item);
                    }
                    notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Items come out in ascending id order because SparseArray keeps its keys sorted. Selecting
     * ids 7 and then 3 returns the items for 3 and 7, and an empty selection returns an empty
     * list.
     */
    public ArrayList<BaseCompareItem> getSelectedItems() {
        int size = selectedItems.size();
        ArrayList<BaseCompareItem> items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            items.add(selectedItems.get(selectedItems.keyAt(i)));
        }
        return items;
    }

    static class CompareHolder extends BaseHolder {
        TextView nameView;

        public CompareHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
