/*
 * Shows search results as rows with avatar, name, content and time, relying on BaseRecycleAdapter
 * for the item list. onCreateViewHolder inflates the row, and bindItem fills it, turning null text
 * into empty strings and formatting the time.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.SearchResult;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.Locale;

public class PatientMsgSearchAdapter extends BaseRecycleAdapter<SearchResult, PatientMsgSearchAdapter.SearchHolder> {


    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new SearchHolder
                (LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item_layout, parent, false));
    }

    @Override
    public void bindItem(SearchHolder holder, int position, SearchResult model) {

        // The place_holder drawable stands in while the avatar loads.
        ImageLoader2.getInstance().displayImage(model.getAvatar(), R.drawable.place_holder, holder.avatarView);
        holder.nameView.setText(model.getName() == null ? "" : model.getName());
        holder.contentView.setText(model.getContent() == null ? "" : model.getContent());
        // Each %< reuses the one time argument, giving year-month-day hour:minute with two-digit
        // month, day, hour and minute.
        holder.timeView.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td %<tH:%<tM", model.getTime()));
    }

    /**
     * Looks up the four row views once per inflated row so bindItem can fill them directly.
     */
    static class SearchHolder extends RecyclerView.ViewHolder{

        ImageView avatarView;
        TextView nameView;
        TextView contentView;
        TextView timeView;

        public SearchHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView)itemView.findViewById(R.id.avatar);
            nameView = (TextView)itemView.findViewById(R.id.name);
            contentView = (TextView)itemView.findViewById(R.id.common_content_id);
            timeView = (TextView)itemView.findViewById(R.id.time_id);
        }
    }
}
