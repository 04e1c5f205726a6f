/*
 * Pages through material list items with cover, title, intro and release date. The list can run in
 * an edit mode that shows checkboxes and collects checked items, and in modes 3 and 4 it shows a
 * favorite icon. Tapping a row sends its item to the listener. Tapping the icon sends a favorite
 * request, then updates the icon and broadcasts refresh_tab locally. search resets the checks and
 * reloads the data source with a new keyword.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.CommonListsBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.CommonListsRequest;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.MaterialFavoriteRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommonListsAdapter extends PageAdapter implements View.OnClickListener{
    /**
     * Fixed at construction; when false, checkboxes are hidden and nothing is ever recorded as
     * checked.
     */
    private boolean editMode = false;
    /**
     * Checked items keyed by adapter position, not by item id.
     */
    private SparseArray<CommonListsBean> checkedItems = new SparseArray<>();
    /**
     * Display mode; only 3 and 4 are tested here, and any other value hides the favorite icon.
     */
    private int mode;

    public CommonListsAdapter(@NonNull Context context, CommonListsRequest dataSource, int mode, boolean editMode) {
        super(context, dataSource);
        this.editMode = editMode;
        this.mode = mode;
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseHolder holder, Object item, int position) {
        bindListItem((CommonListsViewHolder) holder, (CommonListsBean) item, position);
    }

    public CommonListsViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonListsViewHolder holder = new CommonListsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_common_lists_item, parent, false));
        holder.itemView.setId(R.id.item_view_id);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void bindListItem(final CommonListsViewHolder holder, final CommonListsBean item, int position) {
        // A non-empty video cover URL is preferred, otherwise the material resource URL is loaded.
        ImageLoader2.getInstance().display(TextUtils.isEmpty(item.getVideoCoverUrl()) ? item.getMaterialResourceUrl() : item.getVideoCoverUrl(), R.drawable.place_holder, holder.coverImage);
        holder.titleText.setText(item.getTitle());
        holder.contentText.setText(item.getIntro());
        // The release time is formatted as epoch milliseconds into year-month-day.
        holder.timeText.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td", Long.valueOf(item.getReleaseTime())));
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.itemView.setTag(R.id.common_data, item);
        if (editMode) {
            // The old listener is detached before setChecked. Otherwise, restoring a recycled
            // row's state would fire it and change checkedItems for the wrong position.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(checkedItems.get(holder.getAdapterPosition()) != null);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedItems.put(holder.getAdapterPosition(), item);
                    } else {
                        checkedItems.remove(holder.getAdapterPosition());
                    }
                }
            });
        }

        // only modes 3 and 4 show the favorite icon
        if (mode == 3 || mode == 4) {
            holder.collectIcon.setVisibility(View.VISIBLE);
            holder.collectIcon.setImageResource(item.getIsFavorited() == 1 ? R.drawable.ic_collected : R.drawable.ic_not_collected);
        } else {
            holder.collectIcon.setVisibility(View.GONE);
        }

        // The listener is attached in every mode, but outside modes 3 and 4 the icon is hidden and
        // cannot be tapped.
        holder.collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialFavoriteRequest(item.getId(), new ErrorListener() {
                    @Override
                    public void onFailSession(String error, int errorCode, int what, ParseResult result) {
                        // On failure, only the error text is shown and the icon is left as it was.
                        showToast(error);
                    }
                }, new ResponseListener<Boolean>() {
                    @Override
                    public void onParseSuccess(Boolean data, int what, ParseResult result) {
                        showToast("操作成功");
                        // The icon follows the Boolean the request returns, not the item's earlier
                        // isFavorited value.
                        holder.collectIcon.setImageResource(data ? R.drawable.ic_collected : R.drawable.ic_not_collected);
                        Intent intent = new Intent();
                        intent.setAction("refresh_tab");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                }).startRequest();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_view_id:
                CommonListsBean item = (CommonListsBean) v.getTag(R.id.common_data);
                if (item != null) {
                    listener.onItemClick(item);
                }
                break;
        }
    }

    /**
     * Appends to the current items without clearing them, then redraws the whole list. A null list
     * is ignored.
     */
    public void addItems2(List<CommonListsBean> items) {
        if (items != null) {
            getItems().addAll(items);
            notifyDataSetChanged();
        }
    }

    public void search(String keyword) {
        // Checks are cleared first because they are keyed by position, and a new result set would
        // pair those positions with different items.
        checkedItems.clear();
        ((CommonListsRequest) getDataSource()).setSearch(keyword);
        ((CommonListsRequest) getDataSource()).refresh();
    }

    /**
     * SparseArray keeps its keys sorted, so the result follows ascending adapter position.
     */
    public List<CommonListsBean> getCheckedItems() {
        List<CommonListsBean> items = new ArrayList<>();
        for (int i = 0, size = checkedItems.size(); i < size; i++) {
            items.add(checkedItems.get(checkedItems.keyAt(i)));
        }
        return items;
    }

    static class CommonListsViewHolder extends BaseHolder {
        ImageView coverImage;
        TextView titleText;
        TextView timeText;
        TextView contentText;
        CheckBox checkBox;
        ImageView collectIcon;

        public CommonListsViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.common_image_view);
            collectIcon = (ImageView) view.findViewById(R.id.ivCollect);
            titleText = (TextView) view.findViewById(R.id.common_title_id);
            timeText = (TextView) view.findViewById(R.id.common_time_id);
            contentText = (TextView) view.findViewById(R.id.common_content_id);
            checkBox = (CheckBox) view.findViewById(R.id.common_check_box);
        }
    }
}
