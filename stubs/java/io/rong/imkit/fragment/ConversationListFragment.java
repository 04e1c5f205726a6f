// Stand-in for RongCloud IMKit: lists the conversations of the types named in the uri's query, redrawn when a
// user or group name is refreshed; a tap opens one.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Uri uri;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) adapter = new ConversationListAdapter(getContext());
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = adapter.getItem(position);
                RongIM.getInstance().startConversation(getContext(), message.getConversationType(), message.getTargetId(),
                        RongIM.getInstance().getTitle(message.getConversationType(), message.getTargetId()));
            }
        });
        RongIM.getInstance().addInfoWatcher(redraw);
        return listView;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeInfoWatcher(redraw);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refilled only on resume, so a message stored while the list is showing
        // appears after the next resume, and only name refreshes redraw it in the meantime,
        // whereas IMKit's list updates as messages arrive.
        adapter.clear();
        for (Message message : RongIMClient.getInstance().getConversationList()) {
            if (uri == null || uri.getQueryParameter(message.getConversationType().getName()) != null) {
                adapter.add(message);
            }
        }
    }
}
