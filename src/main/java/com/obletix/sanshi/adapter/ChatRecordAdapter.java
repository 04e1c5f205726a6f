/*
 * Shows chat records in a RecyclerView, one row per record, with the sender name, message text,
 * avatar and a year-month-day date. The base adapter calls bindItem, which casts the item to
 * ChatRecord and the holder to RecordViewHolder. The list must therefore hold only ChatRecord
 * objects, and every holder must come from createHolder.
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
import com.obletix.sanshi.bean.ChatRecord;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.List;
import java.util.Locale;

public class ChatRecordAdapter extends BaseRecycleAdapter {

    public ChatRecordAdapter(List data) {
        super(data);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        bindRecord((RecordViewHolder) holder, position, (ChatRecord) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The date is formatted from epoch milliseconds built out of the seconds value. For example,
     * 1500000000 seconds becomes 1500000000000L. The long literal keeps the product in long
     * arithmetic even if the getter returns an int, so it cannot overflow. Locale.CHINA fixes the
     * digits and separators whatever the device locale is.
     */
    public void bindRecord(RecordViewHolder holder, int position, ChatRecord record) {
        holder.name.setText(record.getName());
        holder.content.setText(record.getContent());
        ImageLoader2.getInstance().display(record.getAvatar(), holder.avatar);
        // the record time is in seconds
        holder.time.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td", record.getTime() * 1000L));
    }

    public RecordViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_record_item, parent, false));
    }

    /**
     * Looks up the four child views once per inflated row, so binding a recycled row does not
     * repeat findViewById.
     */
    static class RecordViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView name;
        TextView content;
        TextView time;

        public RecordViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time_id);
        }
    }

}
