/*
 * Shows organizations as a plain list of white text rows and reports a tapped organization to the
 * base adapter's listener. Rows are built in code rather than inflated from a layout. Each bound
 * row carries its OrganizationBean as the view's tag, and the shared click handler reads it back
 * from there.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.OrganizationBean;
import com.obletix.sanshi.request.OrganizationRequest;
import com.obletix.sanshi.util.DensityUtil;

public class ChooseOrganizationAdapter extends PageAdapter implements View.OnClickListener{

    public ChooseOrganizationAdapter(@NonNull Context context, OrganizationRequest dataSource) {
        super(context, dataSource);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseHolder holder, Object item, int position) {
        bindOrganization((OrganizationViewHolder) holder, (OrganizationBean) item, position);
    }

    /**
     * Builds the row view directly: 16sp black text on white, full width, wrapping its height,
     * with 10dp padding converted to pixels on every side.
     */
    public OrganizationViewHolder createHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(getContext());
        view.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(getContext().getResources().getColor(android.R.color.black));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 10),
                DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 10));
        return new OrganizationViewHolder(view);
    }

    /**
     * The listener, id and tag are set on every bind. The id is what onClick checks, and the tag
     * is replaced so a recycled row reports its current organization.
     */
    public void bindOrganization(OrganizationViewHolder holder, OrganizationBean item, int position) {
        holder.textView.setText(item.getSubsidiaryorgan());
        holder.textView.setOnClickListener(this);
        holder.textView.setId(R.id.textView);
        holder.textView.setTag(item);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener has been set.
        if (v.getId() == R.id.textView && listener != null) {
            listener.onItemClick((OrganizationBean) v.getTag());
        }
    }

    static class OrganizationViewHolder extends BaseHolder {
        private TextView textView;

        public OrganizationViewHolder(View view) {
            super(view);
            this.textView = (TextView) view;
        }
    }
}
