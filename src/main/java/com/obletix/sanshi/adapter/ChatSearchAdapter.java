/*
 * Shows search results in an ExpandableListView as groups of results. Each group row has a type
 * icon and a forward button, and each child row has a select box, an avatar, a name and content.
 * Data arrives through onParseSuccess, which replaces the groups and expands every one of them.
 * Each clickable view gets this adapter as its click listener when its holder is built, and every
 * bind stores the current item in that view's common_data tag, so onClick hands the right group or
 * result to the registered listeners. The select box keeps one selection in selectedResults, which
 * fillChildView reads to choose the checkmark drawable.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.ChatSearchGroup;
import com.obletix.sanshi.bean.ChatSearchResult;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.FoodSportsSearchRequest;

import java.util.List;

public class ChatSearchAdapter extends ExpandableParserAdapter<
        ChatSearchResult, ChatSearchGroup, FoodSportsSearchRequest,
        ChatSearchAdapter.ChatSearchChildHolder,
        ChatSearchAdapter.ChatSearchGroupHolder>
        implements View.OnClickListener {

    /**
     * Receives the group bound to a tapped forward button; while it is null, forward taps do
     * nothing.
     */
    private OnGroupForwardListener groupClickListener;
    /**
     * Receives the result behind a tapped avatar or row container; while it is null, those taps do
     * nothing.
     */
    private OnResultClickListener resultClickListener;
    /**
     * Selected results keyed by getId(). After selectOnly it holds exactly one entry, and
     * fillChildView looks up each item's id here to pick the blue or white checkmark.
     */
    private SparseArray<ChatSearchResult> selectedResults = new SparseArray<>();


    @Override
    @SuppressWarnings(value = "unchecked")
    protected void bindChildView(ChatSearchChildHolder holder, int groupPosition, int childPosition, boolean isLastChild, View itemView, ViewGroup parent, ChatSearchResult childItem) {
        fillChildView(holder, groupPosition, childPosition, isLastChild, itemView, parent, childItem);
    }

    @Override
    @SuppressWarnings(value = "unchecked")
    protected void bindGroupView(ChatSearchGroupHolder holder, int groupPosition, boolean isExpanded, View itemView, ViewGroup parent, ChatSearchGroup groupItem) {
        fillGroupView(holder, groupPosition, isExpanded, itemView, parent, groupItem);
    }

    @Override
    protected ChatSearchChildHolder createChildHolder(View itemView) {
        return buildChildHolder(itemView);
    }

    @Override
    protected ChatSearchGroupHolder createGroupHolder(View itemView) {
        return buildGroupHolder(itemView);
    }

    /**
     * The response is cast unchecked to a group list and passed to this class's setData override,
     * so every group ends up expanded.
     */
    @Override
    @SuppressWarnings(value = "unchecked")
    public void onParseSuccess(Object response) {
        setData((List<ChatSearchGroup>) response);
    }

    /**
     * The superclass registers this adapter with the request and installs it on listView, so
     * construction alone connects loading and display.
     */
    public ChatSearchAdapter(FoodSportsSearchRequest parserRequest, ExpandableListView listView) {
        super(parserRequest, listView);
    }


    @Override
    protected View createGroupView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.chat_search_group_layout, null);
    }

    /**
     * Runs once per new group row: the forward button gets its click listener here, and
     * fillGroupView only retags it when the row is reused.
     */
    protected ChatSearchGroupHolder buildGroupHolder(View itemView) {
        ChatSearchGroupHolder holder = new ChatSearchGroupHolder();
        holder.name = (TextView) itemView.findViewById(R.id.name);
        holder.forwardButton = (TextView) itemView.findViewById(R.id.common_forward);
        holder.forwardButton.setOnClickListener(this);
        return holder;
    }

    protected void fillGroupView(
            ChatSearchGroupHolder holder,
            int groupPosition,
            boolean isExpanded,
            View itemView,
            ViewGroup parent,
            ChatSearchGroup groupItem
    ) {
        // The tag is refreshed on every bind so that a recycled row's button forwards its current
        // group, not the group it was created for.
        holder.forwardButton.setTag(R.id.common_data, groupItem);

        holder.name.setText(groupItem.getName() == null ? "" : groupItem.getName());

        // Zero means no left icon: a type other than articles, videos or pictures leaves the name
        // with no drawable, which also clears an icon left by a reused row.
        int drawableId = 0;
        switch (groupItem.getType()) {
            case "articles":
                drawableId = R.drawable.article_search_ic;
                break;
            case "videos":
                drawableId = R.drawable.video_search_ic;
                break;
            case "pictures":
                drawableId = R.drawable.pic_search_ic;
                break;
            default:
                break;
        }
        holder.name.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }


    @Override
    protected View createChildView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.chat_search_child_layout, null);
    }


    /**
     * Connects the select box, avatar and container to onClick once per new row. subName is hidden
     * here; fillChildView still sets its text but never makes it visible.
     */
    protected ChatSearchChildHolder buildChildHolder(View childView) {
        ChatSearchChildHolder holder = new ChatSearchChildHolder();
        holder.selectBox = (TextView) childView.findViewById(R.id.common_selected);
        holder.selectBox.setOnClickListener(this);
        holder.avatar = (ImageView) childView.findViewById(R.id.avatar);
        holder.avatar.setOnClickListener(this);
        holder.name = (TextView) childView.findViewById(R.id.name);
        holder.subName = (TextView) childView.findViewById(R.id.sub_name);
        holder.subName.setVisibility(View.GONE);
        holder.content = (TextView) childView.findViewById(R.id.common_content_id);
        holder.container = childView.findViewById(R.id.common_linear_layout_id);
        holder.container.setOnClickListener(this);
        return holder;

    }

    protected void fillChildView(
            ChatSearchChildHolder holder,
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View itemView,
            ViewGroup parent,
            ChatSearchResult childItem
    ) {
        // All three clickable views carry the current result, so onClick can read it back from
        // whichever one was tapped.
        holder.selectBox.setTag(R.id.common_data, childItem);
        holder.container.setTag(R.id.common_data, childItem);
        holder.avatar.setTag(R.id.common_data, childItem);

        // Blue when the result's id is in selectedResults, white otherwise. The box only changes
        // on screen when toggleSelection's notifyDataSetChanged causes the row to rebind.
        holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(
                selectedResults.get(childItem.getId()) == null
                        ? R.drawable.selected_white_ic2
                        : R.drawable.selected_blue_ic,
                0,
                0,
                0
        );

        ImageLoader2.getInstance().displayImage(childItem.getAvatar(), R.drawable.place_holder, holder.avatar);

        // Null text becomes an empty string, so a reused row never keeps the previous item's text.
        holder.name.setText(childItem.getName() == null ? "" : childItem.getName());

        holder.subName.setText(childItem.getSunName() == null ? "" : childItem.getSunName());

        holder.content.setText(childItem.getContent() == null ? "" : childItem.getContent());
    }

    @Override
    public void setData(List<ChatSearchGroup> newItems) {
        // super.setData refills the groups and expands them only when expandOnLoad is set. The
        // loop below then expands every group regardless, using the new list's size, which equals
        // the group count after the refill.
        super.setData(newItems);
        for (int i = 0, len = newItems.size(); i < len; i++) {
            getListView().expandGroup(i);
        }

    }

    /**
     * Dispatches by view id: the forward button goes to the group listener, the select box to
     * selectOnly, and the avatar or row container to the result listener. A missing tag or
     * listener turns the tap into a no-op.
     */
    @Override
    public void onClick(View v) {
        Object tag;
        switch (v.getId()) {
            case R.id.common_forward:
                tag = v.getTag(R.id.common_data);
                if (tag != null && groupClickListener != null) {
                    groupClickListener.onGroupForward((ChatSearchGroup) tag);
                }
                break;
            case R.id.common_selected:
                tag = v.getTag(R.id.common_data);
                if (tag != null) {
                    selectOnly((ChatSearchResult) tag);
                }
                break;
            case R.id.avatar:
            case R.id.common_linear_layout_id:
                tag = v.getTag(R.id.common_data);
                if (tag != null && resultClickListener != null) {
                    resultClickListener.onResultClick((ChatSearchResult) tag);
                }
                break;

        }
    }

    /**
     * Clearing first means the toggle always adds, so the tapped result becomes the only selection
     * and tapping an already selected box keeps it selected. Example: with A selected, tapping B
     * gives {B}; tapping B again still gives {B}.
     */
    protected void selectOnly(ChatSearchResult result) {
        selectedResults.clear();
        toggleSelection(result);
    }

    /**
     * Adds the result if its id is absent and removes it otherwise. It then calls
     * notifyDataSetChanged so every visible row rebinds its checkmark, and that call also reports
     * the group count to any count listener.
     */
    protected void toggleSelection(ChatSearchResult result) {
        if (selectedResults.get(result.getId()) == null) {
            selectedResults.put(result.getId(), result);
        } else {
            selectedResults.delete(result.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, not a copy; changes made through it show on the next rebind.
     */
    public SparseArray<ChatSearchResult> getSelectedResults() {
        return selectedResults;
    }

    static class ChatSearchChildHolder {
        TextView selectBox, name, subName, content;
        ImageView avatar;
        View container;
    }

    static class ChatSearchGroupHolder {
        TextView name;
        TextView forwardButton;
    }

    public interface OnGroupForwardListener {
        void onGroupForward(ChatSearchGroup chatSearchGroups);
    }

    public void setGroupClickListener(OnGroupForwardListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public interface OnResultClickListener {
        void onResultClick(ChatSearchResult chatSearchResult);
    }

    public void setResultClickListener(OnResultClickListener resultClickListener) {
        this.resultClickListener = resultClickListener;
    }
}
