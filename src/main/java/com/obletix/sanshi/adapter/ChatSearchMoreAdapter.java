/*
 * Pages through chat search results and tracks which one the user has chosen. Tapping the row or
 * the avatar passes the result to the base adapter's listener. Tapping the select button makes
 * that result the only selected one. Rows are bound from ChatSearchResult items, with the item
 * stored as a view tag. The shared click handler reads the item back from that tag, so one
 * listener serves every row.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.ChatSearchResult;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ArticleSearchRequest;

public class ChatSearchMoreAdapter extends PageAdapter implements View.OnClickListener{
    /**
     * Selected results keyed by result id. Through selectOnly it holds at most one entry at a
     * time.
     */
    private SparseArray<ChatSearchResult> selectedResults = new SparseArray<>();

    public ChatSearchMoreAdapter(@NonNull Context context, ArticleSearchRequest dataSource) {
        super(context, dataSource);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseHolder holder, Object item, int position) {
        bindResult((SearchResultViewHolder) holder, (ChatSearchResult) item, position);
    }

    /**
     * Click listeners are attached once per holder, not on every bind. The tags set in bindResult
     * are what tell onClick which result was tapped.
     */
    public SearchResultViewHolder createHolder(ViewGroup parent, int viewType) {
        SearchResultViewHolder holder = new SearchResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_search_child_layout, parent, false));
        holder.selectButton.setOnClickListener(this);
        holder.itemLayout.setOnClickListener(this);
        holder.avatar.setOnClickListener(this);
        return holder;
    }

    public void bindResult(SearchResultViewHolder holder, ChatSearchResult item, int position) {
        holder.itemLayout.setTag(R.id.common_data,item);
        holder.selectButton.setTag(R.id.common_data, item);
        holder.avatar.setTag(R.id.common_data, item);
        // The blue icon marks a selected row and the white icon an unselected one, looked up by
        // result id rather than by position.
        holder.selectButton.setCompoundDrawablesWithIntrinsicBounds((selectedResults.get(item.getId()) == null) ? R.drawable.selected_white_ic2 : R.drawable.selected_blue_ic, 0, 0, 0);
        ImageLoader2.getInstance().display(item.getAvatar(), R.drawable.place_holder, holder.avatar);
        // Null text fields are shown as empty strings, so a recycled row does not keep the
        // previous item's text.
        holder.nameText.setText(item.getName() == null ? "" : item.getName());
        holder.subNameText.setText(item.getSunName() == null ? "" : item.getSunName());
        holder.contentText.setText(item.getContent() == null ? "" : item.getContent());
    }

    @Override
    public void onClick(View v) {
        // Views without a common_data tag are ignored. The row layout and the avatar share one
        // branch, so both open the item.
        ChatSearchResult result = (ChatSearchResult) v.getTag(R.id.common_data);
        if (result != null) {
            switch (v.getId()) {
                case R.id.common_linear_layout_id:
                case R.id.avatar:
                    listener.onItemClick(result);
                    break;
                case R.id.common_selected:
                    selectOnly(result);
                    break;
            }
        }
    }

    /**
     * Clearing first means the toggle always adds, so the result becomes the single selection.
     * Tapping an already selected result keeps it selected instead of deselecting it.
     */
    protected void selectOnly(ChatSearchResult result) {
        selectedResults.clear();
        toggleSelected(result);
    }

    /**
     * Adds the result if its id is absent, otherwise removes it, then redraws every row so all
     * select icons match the new state.
     */
    protected void toggleSelected(ChatSearchResult history) {
        if (selectedResults.get(history.getId()) == null) {
            selectedResults.put(history.getId(), history);
        } else {
            selectedResults.delete(history.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, not a copy, so changes made by the caller affect what the rows
     * display.
     */
    public SparseArray<ChatSearchResult> getSelectedResults() {
        return selectedResults;
    }

    static class SearchResultViewHolder extends BaseHolder {
        TextView selectButton;
        ImageView avatar;
        TextView nameText;
        TextView subNameText;
        TextView contentText;
        View itemLayout;

        public SearchResultViewHolder(View view) {
            super(view);
            selectButton = (TextView) view.findViewById(R.id.common_selected);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            nameText = (TextView) view.findViewById(R.id.name);
            subNameText = (TextView) view.findViewById(R.id.sub_name);
            // The sub-name view is hidden for every row, even though bindResult still fills its
            // text.
            subNameText.setVisibility(View.GONE);
            contentText = (TextView) view.findViewById(R.id.common_content_id);
            itemLayout = view.findViewById(R.id.common_linear_layout_id);
        }
    }
}
