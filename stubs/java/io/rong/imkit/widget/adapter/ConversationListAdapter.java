// Stand-in for RongCloud IMKit: rows of the conversation list (title, then the latest message).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ConversationListAdapter extends ArrayAdapter<Message> {
    public ConversationListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        Message message = getItem(position);
        // Shows only the title and the last text, whereas IMKit's rows also show a portrait, a
        // time and an unread count.
        view.setText(RongIM.getInstance().getTitle(message.getConversationType(), message.getTargetId())
                + "\n" + RongIMClient.textOf(message.getContent()));
        return view;
    }
}
