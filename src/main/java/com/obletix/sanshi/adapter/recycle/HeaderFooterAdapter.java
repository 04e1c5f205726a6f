/*
 * Places an optional header row before the data rows and an optional footer row after them.
 * extraCount adds those rows to the adapter count. Position checks in getItemViewType, bindHolder
 * and getItem map each adapter position to the header, the footer or a list index. The header and
 * footer views are wrapped in their own holders, while data rows come from createItemHolder.
 * Insert, remove and clear notifications are shifted so they name adapter positions rather than
 * list indices, and header and footer rows collapse to zero height when their view is not visible.
 */
package com.obletix.sanshi.adapter.recycle;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * HeaderFooterAdapter 支持Header 和 Footer
 */
public abstract class HeaderFooterAdapter<T, H extends BaseHolder> extends BaseRecycleAdapter<T, H> {

    /**
     * Item types from getItemType must differ from 1 and 2, since createViewHolderForType routes
     * those values to the header and footer holders.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_ITEM = 3;

    private View headerView;
    private View footerView;
    private boolean hasHeader, hasFooter;
    /**
     * 0, 1 or 2 depending on which of header and footer exist; fixed at construction.
     */
    private int extraCount;

    public HeaderFooterAdapter(@Nullable View headerView, @Nullable List<T> items,
                               @Nullable View footerView) {
        super(items);
        this.headerView = headerView;
        this.footerView = footerView;
        this.hasHeader = this.headerView != null;
        this.hasFooter = this.footerView != null;
        extraCount = (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return (H) createViewHolderForType(parent, viewType);
    }

    public BaseHolder createViewHolderForType(ViewGroup parent, int viewType) {
        BaseHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                // The header view gets list-width, content-height layout params before being
                // wrapped; layoutHeader later edits the height in these params.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                headerView.setLayoutParams(lp);
                holder = new HeaderHolder(headerView);
                break;

            case TYPE_FOOTER:
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                footerView.setLayoutParams(lp);
                holder = new FooterHolder(footerView);
                break;
            default:
                holder = createItemHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public abstract H createItemHolder(ViewGroup parent, int viewType);


    @Override
    public void onBindViewHolder(H holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(BaseHolder holder, int position) {
        // With a header, a footer and 3 items, the count is 5: position 0 is the header, position
        // 4 the footer, and positions 1 to 3 map to list indices 0 to 2 through getItem.
        if (hasHeader && position == 0) {
            bindHeader((HeaderHolder) holder);
        } else if (hasFooter && position == getItemCount() - 1) {
            bindFooter((FooterHolder) holder);
        } else {
            // The adapter position, not the list index, is passed on, so with a header the first
            // item arrives as position 1.
            bindItem((H) holder, position, getItem(position));
        }
    }

    @Override
    public void bindItem(H holder, int position, T item) {
        // Reorders the arguments so subclasses implement the three-argument form with the item
        // before its position.
        bindItem(holder, item, position);
    }

    protected void bindHeader(HeaderHolder holder) {
        layoutHeader(holder);
    }

    protected void bindFooter(FooterHolder holder) {
        layoutFooter(holder);
    }

    protected void showHeader() {
        if (hasHeader) {
            if (headerView.getVisibility() != View.VISIBLE)
                headerView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideHeader() {
        if (hasHeader) {
            if (headerView.getVisibility() != View.GONE)
                headerView.setVisibility(View.GONE);
        }
    }

    protected void showFooter() {
        if (hasFooter) {
            if (footerView.getVisibility() != View.VISIBLE)
                footerView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideFooter() {
        if (hasFooter) {
            if (footerView.getVisibility() != View.GONE)
                footerView.setVisibility(View.GONE);
        }
    }

    protected void layoutHeader(BaseHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null) {
            // A hidden header keeps its row but with height zero; if no layout params are set, the
            // row is left unchanged.
            lp.height = isHeaderVisible() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            holder.itemView.setLayoutParams(lp);
        }
    }

    protected void layoutFooter(BaseHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null) {
            lp.height = isFooterVisible() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            holder.itemView.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header and footer rows on top of the data.
        return super.getItemCount() + extraCount;
    }


    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        } else if (hasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            // Rows that are neither header nor footer ask getItemType, which subclasses can
            // override to use several item layouts.
            return getItemType(position);
        }
    }

    public int getItemType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public T getItem(int position) {
        // Drops the header offset; the footer position is not handled here, so callers must pass a
        // data row position.
        position = hasHeader ? position - 1 : position;
        return getItems().get(position);
    }

    public int getDataCount() {
        return getItems().size();
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    @Nullable
    public View getHeaderView() {
        return headerView;
    }

    @Nullable
    public View getFooterView() {
        return footerView;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public abstract void bindItem(H holder, T item, int position);

    @Override
    public void addItems(List<T> items, boolean notifyChanged) {
        // Read before adding, so the new rows land just before the footer; with a header, a footer
        // and 3 items the count is 5, and 2 new items go to positions 4 and 5.
        int startPos = getItemCount() - (hasFooter ? 1 : 0);
        getItems().addAll(items);
        notifyItemRangeInserted(startPos, items.size());
        if (notifyChanged)
            notifyListeners();
    }

    @Override
    public void removeItem(T item, boolean notifyChanged) {
        int pos = getItems().indexOf(item);
        // Items not in the list are ignored rather than reported.
        if (pos >= 0) {
            getItems().remove(pos);
            notifyItemRemoved(pos + (hasHeader ? 1 : 0));
            if (notifyChanged)
                notifyListeners();
        }
    }

    @Override
    public void clearItems(boolean notifyChanged) {
        int count = getItems().size();
        getItems().clear();
        // Removal starts after the header row, covering exactly the former data rows.
        notifyItemRangeRemoved(hasHeader() ? 1 : 0, count);
        if (notifyChanged)
            notifyListeners();
    }

    public boolean isHeaderVisible() {
        // Reads the header view directly, so call this only when hasHeader is true.
        return headerView.getVisibility() == View.VISIBLE;
    }

    public boolean isFooterVisible() {
        return footerView.getVisibility() == View.VISIBLE;
    }

    public void refreshHeader() {
        if (hasHeader) {
            notifyItemChanged(0);
        }
    }

    public void refreshFooter() {
        if (hasFooter) {
            // The footer is always the last adapter position.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public static class HeaderHolder extends BaseHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterHolder extends BaseHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
