/*
 * Generic list of named items from a paged request, where each row is a single name text. The name
 * view gets this adapter as its click listener once at creation. bindName tags the view with the
 * current item and shows its name, or an empty string when the name is null. onClick reads the tag
 * back and reports it to the inherited listener, and subclasses override bindName to add to the
 * text.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.Name;
import com.obletix.sanshi.request.PagedRequest;

public class BaseNameAdapter<T extends Name, P extends PagedRequest<T>> extends PageAdapter
        implements View.OnClickListener {
    public BaseNameAdapter(Context context, PagedRequest request) {
        super(context, request);
    }

    @Override
    public NameHolder createItemHolder(ViewGroup parent, int type) {
        NameHolder holder = new NameHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_forward_item_layout, parent, false));
        holder.nameView.setOnClickListener(this);
        return holder;
    }

    public void bindName(NameHolder holder, T name, int position) {
        holder.nameView.setTag(R.id.common_data, name);
        holder.nameView.setText(name.getName() == null ? "" : name.getName());
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        // The cast to T is unchecked, so the request must supply items of the subclass's type.
        bindName((NameHolder) holder, (T) data, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
                Name name = (Name) v.getTag(R.id.common_data);
                // Clicks with no tag or no listener are ignored.
                if (name != null && listener != null) {
                    listener.onItemClick(name);
                }
                break;
        }
    }

    static class NameHolder extends BaseHolder {
        TextView nameView;

        public NameHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
