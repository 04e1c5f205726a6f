/*
 * Lets the user pick a chat status: "online" or one auto reply from a list that the adapter loads
 * through an auto-reply request. The pending choice is an AutoReplyBean kept in the RecyclerView's
 * tag under common_data. It is seeded from the stored session values when the screen opens, and
 * list taps and the online row only replace that tag and refresh the check icon. Nothing is saved
 * until the header save button is tapped, which writes the tag to session prefs, broadcasts the
 * chosen id locally and closes with RESULT_OK.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.ChatStatusAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.AutoReplyBean;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.request.AutoReplyRequest;

@InitTitle(b = R.string.pls_choose_chat_status, d= R.string.common_save)
public class ChatStatusActivity extends CustomTitleBarActivity implements View.OnClickListener, BaseRecycleAdapter.DataChangeListener {

    /**
     * Local broadcast action sent on save; the intent carries the chosen reply id under "id",
     * which is 0 when online was picked.
     */
    public static final String ACTION_IS_ONLINE = "action_is_online";
    private TextView onlineView;
    private RecyclerView recyclerView;
    private SessionPrefs store;
    private ChatStatusAdapter adapter;

    /**
     * Called by the adapter when a list row is tapped; the cast assumes every adapter item is an
     * AutoReplyBean.
     */
    @Override
    public void onItemClick(Object object) {
        applyReply((AutoReplyBean) object);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        store = new SessionPrefs(this);
        setContentView(R.layout.activity_chat_status);
        onlineView = (TextView) findViewById(R.id.tvOnline);
        onlineView.setOnClickListener(this);
        findViewById(R.id.common_header_right_text).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(null);
        adapter = new ChatStatusAdapter(this, new AutoReplyRequest());
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        adapter.refresh();

        // Seeds the pending choice from what was last saved, so saving without touching anything
        // stores the same id and reply again.
        AutoReplyBean bean = new AutoReplyBean(store.getAutoReplyId(), store.getAutoReply());
        recyclerView.setTag(R.id.common_data, bean);
        updateCheckIcon(bean.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                // Reads the pending choice from the tag, not from prefs; until this point list and
                // online taps have changed nothing stored.
                AutoReplyBean bean = (AutoReplyBean) recyclerView.getTag(R.id.common_data);
                if (bean != null) {
                    // A null reply text is stored as an empty string.
                    store.setAutoReply(bean.getReplyContent() == null ? "" : bean.getReplyContent());
                    store.setAutoReplyId(bean.getId());
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent(ACTION_IS_ONLINE)
                            .putExtra("id", bean.getId()));
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.tvOnline:
                // Tapping online clears the list selection and records id 0 with an empty reply,
                // saved like a list pick.
                adapter.clearSelection();
                bean = new AutoReplyBean(0, "");
                applyReply(bean);
                break;
        }
    }

    /**
     * Replaces the pending choice held in the tag and updates the online check; prefs are left
     * untouched.
     */
    public void applyReply(AutoReplyBean bean) {
        recyclerView.setTag(R.id.common_data, bean);
        updateCheckIcon(bean.getId());
    }

    // The "online" entry is checked only while no auto reply is selected.
    private void updateCheckIcon(int id) {
        // The check drawable sits on the right when id is 0 or negative and is removed for any
        // positive id; e.g. id 0 from the online row shows it, id 5 from a list pick hides it.
        onlineView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id > 0 ? 0 : R.drawable.ic_finish_check, 0);
    }
}
