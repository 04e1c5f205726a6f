/*
 * Base adapter for an ExpandableListView over groups that each carry a child list, using a
 * view-holder scheme. A row view is created, and its holder built and stored in the view's tag,
 * only when no recycled view is offered; the bind hook then runs on every request. Subclasses
 * supply the create, holder and bind hooks for both groups and children. notifyDataSetChanged also
 * reports the current group count to an optional listener, and setItems replaces the list contents
 * in place.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Toast;

import com.obletix.sanshi.bean.ExpandableBean;
import com.obletix.sanshi.listener.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter<C, G extends ExpandableBean<C>, CH, GH> extends BaseExpandableListAdapter {

    /**
     * Never null, because the constructor substitutes an empty list. A list passed in is kept, so
     * setItems clears and refills the caller's own list.
     */
    private List<G> items;
    private Context context;

    /**
     * Told the group count on every notifyDataSetChanged, including the ones triggered by
     * setItems.
     */
    private ItemSelectListener countListener;

    public ExpandableAdapter(Context context) {
        this(context, null);
    }

    public ExpandableAdapter(Context context, List<G> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<G>(0) : items;
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids do not follow items when
        // the list changes.
        return childPosition;
    }

    @Override
    @SuppressWarnings(value = "unchecked")
    public View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent
    ) {
        CH childHolder;
        View childView;
        // A recycled view already holds its holder in its tag, so the create hooks run only for
        // new views. The cast assumes the list only hands back views this method made.
        if (convertView == null) {
            childView = createChildView(context);
            childHolder = createChildHolder(childView);
            childView.setTag(childHolder);
        } else {
            childView = convertView;
            childHolder = (CH) childView.getTag();
        }
        bindChildView(
                childHolder,
                groupPosition,
                childPosition,
                isLastChild,
                childView,
                parent,
                getChild(groupPosition, childPosition)
        );
        return childView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (countListener != null) {
            // Reports the number of groups, not children.
            countListener.onSelect(getGroupCount());
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public G getGroupItem(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    @SuppressWarnings(value = "unchecked")
    public View getGroupView(
            int groupPosition,
            boolean isExpanded,
            View convertView,
            ViewGroup parent
    ) {
        GH groupHolder;
        View groupView;

        if (convertView == null) {
            groupView = createGroupView(context);
            groupHolder = createGroupHolder(groupView);
            groupView.setTag(groupHolder);
        } else {
            groupView = convertView;
            groupHolder = (GH) groupView.getTag();
        }

        bindGroupView(
                groupHolder,
                groupPosition,
                isExpanded,
                groupView,
                parent,
                getGroupItem(groupPosition)
        );

        return groupView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child clicks.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * Called only when no recycled child view exists; the returned view is then tagged with the
     * holder from createChildHolder.
     */
    protected abstract View createChildView(Context context);

    protected abstract CH createChildHolder(View childView);

    protected abstract void bindChildView(
            CH holder,
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View itemView,
            ViewGroup parent,
            C childItem
    );


    protected abstract View createGroupView(Context context);

    protected abstract GH createGroupHolder(View itemView);

    protected abstract void bindGroupView(
            GH holder,
            int groupPosition,
            boolean isExpanded,
            View itemView,
            ViewGroup parent,
            G groupItem
    );

    public List<G> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    protected void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void setCountListener(ItemSelectListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Changes the existing list rather than replacing the reference, then notifies.
     */
    public void setItems(List<G> newItems) {
        List<G> items = getItems();
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }
}
