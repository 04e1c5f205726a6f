/*
 * Adds an empty-page view to the header/footer adapter. The footer is always a FrameLayout that
 * hosts the empty view. dataObserver is registered as a select listener, so it runs after every
 * notified data change. It shows the empty view when there is no data and hides it otherwise,
 * stretches it to fill the list below any header, and refreshes the footer row. Because
 * isFooterVisible follows the empty view's visibility, the footer row collapses to zero height
 * whenever data is present.
 */
package com.obletix.sanshi.adapter.recycle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.EmptyHintAnnotation;
import com.obletix.sanshi.listener.ItemSelectListener;

import java.util.List;

public abstract class EmptyRecyclerAdapter<T, H extends BaseHolder> extends HeaderFooterAdapter<T, H> {

    private View emptyView;
    private RecyclerView recyclerView;

    /**
     * Ignores its argument and reads getDataCount itself, so refreshEmptyState can call it
     * directly.
     */
    private ItemSelectListener dataObserver = new ItemSelectListener() {

        @Override
        public void onSelect(int index) {
            if (emptyView != null) {
                boolean isEmpty = getDataCount() < 1;
                if (isEmpty) {
                    if (emptyView.getVisibility() != View.VISIBLE)
                        emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (emptyView.getVisibility() != View.GONE)
                        emptyView.setVisibility(View.GONE);
                }
                if (isEmpty && recyclerView != null) {
                    View headerView = getHeaderView();
                    // Fills the list's height below the header but never shrinks below the empty
                    // view's current height; with a 1000-pixel list, a 200-pixel header and a
                    // 900-pixel empty view, the minimum becomes 900.
                    int childHeight = recyclerView.getHeight() - (headerView == null ? 0 : headerView.getHeight());
                    emptyView.setMinimumHeight(childHeight < emptyView.getHeight() ? emptyView.getHeight()
                            : childHeight);
                }
                onEmptyVisibilityChanged(emptyView, isEmpty);
                // The footer is the last row, so rebinding it reapplies layoutFooter with the new
                // visibility.
                notifyItemChanged(getItemCount() - 1);
            }
        }
    };

    public EmptyRecyclerAdapter(Context context, @Nullable View headerView, @Nullable List<T> items) {
        super(headerView, items, new FrameLayout(context));
        // Registering before any data change means the first notified update already sets the
        // empty state.
        setSelectListener(dataObserver);
        setupEmptyView((FrameLayout) getFooterView());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so the empty view can be sized to the list; it is cleared on detach only if it is
        // the same RecyclerView.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView)
            this.recyclerView = null;
    }

    @Override
    public boolean isFooterVisible() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    /**
     * The layout depends on whether a header exists, which is known here because the parent
     * constructor has already run.
     */
    protected View createEmptyView(Context context) {
        // need specify the layout
        View view = LayoutInflater
                .from(context)
                .inflate(
                        hasHeader() ? R.layout.empty_page_layout
                                : R.layout.empty_page_layout_full, null);
        TextView tv = (TextView) view.findViewById(R.id.common_empty);
        if (!TextUtils.isEmpty(getEmptyText()))
            tv.setText(getEmptyText());
        return view;
    }

    protected String getEmptyText() {
        return "什么都没有哦";
    }

    protected void setupEmptyView(FrameLayout parent) {
        // has empty page
        emptyView = createEmptyView(parent.getContext());
        parent.addView(emptyView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (emptyView != null) {
            // Starts hidden; the observer sets visibility on the first data change or
            // refreshEmptyState call.
            emptyView.setVisibility(View.GONE);
            // A class-level EmptyHintAnnotation value overrides the text from getEmptyText.
            if (this.getClass().isAnnotationPresent(EmptyHintAnnotation.class)) {
                EmptyHintAnnotation annotation = this.getClass().getAnnotation(EmptyHintAnnotation.class);
                TextView txtHint = (TextView) emptyView.findViewById(R.id.common_empty);
                if (txtHint != null) {
                    txtHint.setText(annotation.value());
                }
            }
        }
    }

    /**
     * Hook called after each visibility update, with isEmpty matching the state just shown.
     */
    protected void onEmptyVisibilityChanged(View emptyView, boolean isEmpty) {

    }

    public void refreshEmptyState() {
        dataObserver.onSelect(getDataCount());
    }
}
