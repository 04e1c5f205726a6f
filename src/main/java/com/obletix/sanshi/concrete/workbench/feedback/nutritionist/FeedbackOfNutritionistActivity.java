/*
 * Shows a feedback list with three dropdown filters (type, scope, reply status) and a bottom menu
 * for adding feedback. A single WaiterFeedbackListRequest is built from the three filter values
 * and handed to FeedbackItemAdapter. The tab popups then update that same request through
 * onMenuClick and ask it to refresh. The add icon opens a dialog whose rows, built by createView,
 * start either ChoosePatientActivity or AddFeedbackActivity. A local broadcast on REFRESH_ACTION
 * reloads the adapter; its receiver is registered in initView and released in onDestroy. Tapping a
 * row opens NutFeedbackDetailActivity for that feedback's id.
 */
package com.obletix.sanshi.concrete.workbench.feedback.nutritionist;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.FeedbackItemAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FeedbackBean;
import com.obletix.sanshi.request.WaiterFeedbackListRequest;
import com.obletix.sanshi.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 营养师反馈列表
 */
@InitTitle(b = R.string.questions_feedback)
public class FeedbackOfNutritionistActivity extends LoadingActivity
        implements View.OnClickListener,
        BaseRecycleAdapter.DataChangeListener, PopupHelper.ViewFactory, PopupHelper.OnMenuClickListener {

    /**
     * Filter codes for the type tab. FILTER_ALL is also the starting value of every filter and the
     * first entry of each popup, and NutFeedbackDetailActivity compares against FILTER_TARGETED.
     */
    public static final String FILTER_ALL = "ALL";
    public static final String FILTER_TARGETED = "TARGETED";
    public static final String FILTER_EXTENSIVE = "EXTENSIVE";

    /**
     * Filter codes for the scope tab; NutFeedbackDetailActivity maps these same codes to display
     * labels.
     */
    public static final String FILTER_DOCTOR = "DOCTOR";
    public static final String FILTER_SUPERIOR = "SUPERIOR";
    public static final String FILTER_PROFESSIONAL_BUSINESS = "PROFESSIONAL_BUSINESS";

    /**
     * Reply-status codes; the detail screen treats only FILTER_HAS_REPLY as replied and any other
     * value as unreplied.
     */
    public static final String FILTER_NO_REPLY = "NO_REPLY";
    public static final String FILTER_HAS_REPLY = "HAS_REPLY";

    /**
     * Local broadcast action that makes this screen reload its list; it is heard only while the
     * receiver is registered, between initView and onDestroy.
     */
    public static final String REFRESH_ACTION = "refresh_feedback_list_nut";

    /**
     * Current filter codes; they seed the request when it is created and are updated alongside it
     * in onMenuClick.
     */
    private String typeFilter = FILTER_ALL;
    private String scopeFilter = FILTER_ALL;
    private String statusFilter = FILTER_ALL;

    private TextView typeTab;
    private TextView scopeTab;
    private TextView statusTab;

    private RecyclerView recyclerView;
    private FeedbackItemAdapter feedbackAdapter;
    private WaiterFeedbackListRequest feedbackQuery;
    private Dialog addMenuDialog;
    private PopupWindow typePopup;
    private PopupWindow scopePopup;
    private PopupWindow statusPopup;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_feedback_of_nutritionist);

        typeTab = (TextView) findViewById(R.id.tab_id0);
        scopeTab = (TextView) findViewById(R.id.tab_id1);
        statusTab = (TextView) findViewById(R.id.tab_id2);
        typeTab.setOnClickListener(this);
        scopeTab.setOnClickListener(this);
        statusTab.setOnClickListener(this);

        // Bottom dialog with 3 rows; createView supplies the rows for indexes 0 to 2 and routes
        // their clicks back to onClick.
        addMenuDialog = PopupHelper.createBottomDialog(this, 3, this);

        ImageView add = (ImageView) findViewById(R.id.common_header_right_icon);
        add.setOnClickListener(this);

        add.setVisibility(View.VISIBLE);
        add.setImageResource(R.drawable.ic_add);
        add.setPadding(10, 10, 10, 10);

        recyclerView = (RecyclerView) findViewById(R.id.common_view_pager_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The request is built before the adapter because the adapter takes it; later filter
        // changes mutate this same object rather than creating a new one.
        feedbackQuery = new WaiterFeedbackListRequest(typeFilter, scopeFilter, statusFilter);
        feedbackAdapter = new FeedbackItemAdapter(this, feedbackQuery);
        feedbackAdapter.addListener(this);

        recyclerView.setAdapter(feedbackAdapter);
        // With no item animator, rows changed by a refresh are redrawn without change animations.
        recyclerView.setItemAnimator(null);

        // Initial load, with all three filters still at FILTER_ALL.
        feedbackAdapter.refresh();

        // Paired with the unregister in onDestroy; the receiver field is initialized at
        // construction, so it already exists here.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                refreshReceiver, new IntentFilter(REFRESH_ACTION));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_icon:
                addMenuDialog.show();
                break;
            case R.id.common_cancel_id:
                addMenuDialog.dismiss();
                break;
            // A popup entry. Its tags carry the popup to close, the tab TextView it belongs to and
            // the label to show, so the tab text follows the chosen option.
            case R.id.common_text_view:
                PopupWindow window = (PopupWindow) v.getTag(R.id.catalog_window);
                window.dismiss();

                TextView parent = (TextView) v.getTag(R.id.parent);
                parent.setText((String) v.getTag(R.id.content));
                break;
            // Targeted feedback starts from patient selection; the dialog is dismissed after
            // launching so it is gone when the user returns.
            case R.id.aim_id:
                startActivity(new Intent(this, ChoosePatientActivity.class));
                addMenuDialog.dismiss();
                break;
            // Broad feedback needs no patient, so AddFeedbackActivity is opened directly with
            // false and null.
            case R.id.wide_id:
                startActivity(AddFeedbackActivity.newIntent(this, false, null));
                addMenuDialog.dismiss();
                break;
            case R.id.tab_id0:
                // Built on the first tap and cached, so later taps reuse the same popup; index 0,
                // like case 0 in onMenuClick, stands for the type filter.
                if (typePopup == null) {
                    List<PopupHelper.MenuItem2> list = new ArrayList<>(3);
                    list.add(new PopupHelper.MenuItem2("全部", FILTER_ALL));
                    list.add(new PopupHelper.MenuItem2("私密性", FILTER_TARGETED));
                    list.add(new PopupHelper.MenuItem2("广泛性", FILTER_EXTENSIVE));

                    typePopup = PopupHelper.createPopupWindow(list, 0, typeTab, this, this);
                }

                typePopup.showAsDropDown(v);
                break;
            case R.id.tab_id1:
                // Cached like the type popup; index 1 matches case 1 in onMenuClick, the scope
                // filter.
                if (scopePopup == null) {
                    List<PopupHelper.MenuItem2> list = new ArrayList<>(4);
                    list.add(new PopupHelper.MenuItem2("全部", FILTER_ALL));
                    list.add(new PopupHelper.MenuItem2("医师", FILTER_DOCTOR));
                    list.add(new PopupHelper.MenuItem2("上级", FILTER_SUPERIOR));
                    list.add(new PopupHelper.MenuItem2("专业事业部", FILTER_PROFESSIONAL_BUSINESS));
                    scopePopup = PopupHelper.createPopupWindow(list, 1, scopeTab, this, this);
                }

                scopePopup.showAsDropDown(v);
                break;
            case R.id.tab_id2:
                // Cached like the others; index 2 matches case 2 in onMenuClick, the reply-status
                // filter.
                if (statusPopup == null) {
                    List<PopupHelper.MenuItem2> list = new ArrayList<>(3);
                    list.add(new PopupHelper.MenuItem2("全部", FILTER_ALL));
                    list.add(new PopupHelper.MenuItem2("未回复", FILTER_NO_REPLY));
                    list.add(new PopupHelper.MenuItem2("已回复", FILTER_HAS_REPLY));
                    statusPopup = PopupHelper.createPopupWindow(list, 2, statusTab, this, this);
                }

                statusPopup.showAsDropDown(v);
                break;
        }
    }

    /**
     * Builds one bottom-dialog row per index. The view id set here is what onClick switches on; an
     * index outside 0 to 2 yields an unlabeled row with no id assigned.
     */
    @Override
    public View createView(int index) {
        TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF282828);
        view.setGravity(Gravity.CENTER);
        view.setPadding(20, 20, 20, 20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        switch (index) {
            case 0:
                view.setId(R.id.aim_id);
                view.setText("针对性：指定会员反馈");
                break;
            case 1:
                view.setId(R.id.wide_id);
                view.setText("广泛性：不指定会员反馈");
                break;
            case 2:
                view.setId(R.id.common_cancel_id);
                view.setText("取消");
                // Extra top margin separates the cancel row from the two choices above it.
                params.topMargin = 20;
                break;
        }

        view.setLayoutParams(params);
        view.setOnClickListener(this);

        return view;
    }

    /**
     * Reads the group index and filter code from the tapped entry's tags. For example, group 1
     * with FILTER_DOCTOR sets scopeFilter to DOCTOR and passes it to setFeedbackObject.
     */
    @Override
    public void onMenuClick(View v) {
        switch ((int) v.getTag(R.id.group_id)) {
            case 0:
                typeFilter = (String) v.getTag(R.id.common_tag);
                feedbackQuery.setFeedbackType(typeFilter);
                break;
            case 1:
                scopeFilter = (String) v.getTag(R.id.common_tag);
                feedbackQuery.setFeedbackObject(scopeFilter);
                break;
            case 2:
                statusFilter = (String) v.getTag(R.id.common_tag);
                feedbackQuery.setReplyStatus(statusFilter);
                break;
        }

        // Sits after the switch, so it runs for every group, including an unmatched one.
        feedbackQuery.refresh();
    }

    @Override
    public void onItemClick(Object item) {
        startActivity(NutFeedbackDetailActivity.createIntent(
                this, ((FeedbackBean) item).getId()));
    }

    private void refreshList() {
        feedbackAdapter.refresh();
    }

    /**
     * Any local broadcast on REFRESH_ACTION reloads through the adapter, which holds the same
     * request object and so keeps the current filters.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView so it does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }
}
