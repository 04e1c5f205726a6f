/*
 * Shows the appointment center summary: three bars hold today's new, pre-serving and pre-feedback
 * counts, and a list of per-kind items holds four counts each. All the numbers come from one
 * AppointmentStatisticsRequest, which reports back to onParseSuccess. onParseSuccess hands the
 * bean to updateStatistics, which rebuilds the item list. A click on a bar opens
 * AppointmentListActivity filtered by status. A click on an item's body opens that kind's tab
 * activity. A click inside an item reaches onItemClick with a position, which is forwarded to the
 * tab activity as an extra.
 */
package com.obletix.sanshi.concrete.workbench.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.AppointmentStatisticsBean;
import com.obletix.sanshi.concrete.workbench.appointment.outpatient.OutpatientTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.video.VideoTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.visit.doctor.DoctorVisitTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.voice.VoiceTabActivity;
import com.obletix.sanshi.request.AppointmentStatisticsRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.itemView.AppointmentItem;
import com.obletix.sanshi.widget.itemView.BarItemView;

@InitTitle(R.string.appointment_center)
public class AppointmentMainActivity extends LoadingActivity implements
        View.OnClickListener, ResponseListener<Object>, AppointmentItem.OnItemClickListener {
    /**
     * These status strings are passed to AppointmentListActivity by the bars, and the same
     * literals are matched in OutpatientTabActivity.startDetailActivity, so changing one side
     * alone breaks that routing.
     */
    public static final String STATUS_NEW = "NEW";
    public static final String STATUS_PRE_SERVING = "PRE_SERVING";
    public static final String STATUS_PRE_FEEDBACK = "PRE_FEEDBACK";

    private BarItemView handleBar;
    private BarItemView serviceBar;
    private BarItemView feedbackBar;
    /**
     * Holds one AppointmentItem per appointment kind; updateStatistics empties and refills it on
     * every statistics response.
     */
    private LinearLayout containerLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_appointment_main);

        // Each bar's click is dispatched in onClick by view id, so these ids must match the cases
        // there.
        handleBar = (BarItemView) findViewById(R.id.common_handle);
        handleBar.setOnClickListener(this);

        serviceBar = (BarItemView) findViewById(R.id.common_service);
        serviceBar.setOnClickListener(this);

        feedbackBar = (BarItemView) findViewById(R.id.common_feedback);
        feedbackBar.setOnClickListener(this);

        containerLayout = (LinearLayout) findViewById(R.id.container_id);

        // The result arrives in onParseSuccess; the user id is read from AppManager each time a
        // request is built.
        new AppointmentStatisticsRequest(AppManager.getInstance().getUserId(), this).startRequest();
    }

    @Override
    public void onClick(View v) {
        // Bar ids open a status-filtered list. The tab_id cases match the ids given to the
        // dynamically added items, so tapping an item body opens its tab activity without a
        // position extra.
        switch (v.getId()) {
            case R.id.common_handle:
                startActivity(AppointmentListActivity.createIntent(this, STATUS_NEW));
                break;
            case R.id.common_service:
                startActivity(AppointmentListActivity.createIntent(this, STATUS_PRE_SERVING));
                break;
            case R.id.common_feedback:
                startActivity(AppointmentListActivity.createIntent(this, STATUS_PRE_FEEDBACK));
                break;
            case R.id.tab_id0:
                startActivity(new Intent(this, OutpatientTabActivity.class));
                break;
            case R.id.tab_id1:
                startActivity(new Intent(this, VideoTabActivity.class));
                break;
            case R.id.tab_id2:
                startActivity(new Intent(this, VoiceTabActivity.class));
                break;
            case R.id.tab_id3:
                startActivity(new Intent(this, DoctorVisitTabActivity.class));
                break;
        }
    }

    @Override
    public void onParseSuccess(Object bean, int requestCode, ParseResult result) {
        // Only request code 91 is acted on, and the cast assumes that code always carries an
        // AppointmentStatisticsBean; other codes are ignored here.
        switch (requestCode) {
            case 91:
                updateStatistics((AppointmentStatisticsBean) bean);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the statistics every time the screen comes back to the foreground, for example
        // after a detail screen finishes, so the counts stay current.
        new AppointmentStatisticsRequest(AppManager.getInstance().getUserId(), this).startRequest();
    }

    /**
     * Fills the bars with today's counts, then rebuilds the container. It is cleared first so that
     * repeated refreshes do not append duplicate items. The clinic and visit items depend on a
     * non-null section and on the session role; the video and voice items depend only on a
     * non-null section. Example: with role 9 and non-null clinic, video and visit sections but a
     * null voice section, the result is three items in order: clinic without feedback, video, then
     * visit.
     */
    private void updateStatistics(AppointmentStatisticsBean bean) {
        handleBar.setContent(String.valueOf(bean.getTodayNew()));
        serviceBar.setContent(String.valueOf(bean.getTodayPreServing()));
        feedbackBar.setContent(String.valueOf(bean.getTodayPreFeedback()));

        // 清空容器中的View
        containerLayout.removeAllViews();

        // 根据后台返回的数据展示每个页面, 只有不为null的才显示
        AppointmentStatisticsBean.ClinicBean clinicBean = bean.getClinic();
        // A role other than 1, 2, 7 or 9 gets no clinic item and no visit item, even when the
        // server sends those sections.
        int rollType = AppManager.getInstance().getSessionStore().getRole();

        if(clinicBean != null) {
            switch (rollType) {
                case 2:
                case 7:
                    AppointmentItem item0 = new AppointmentItem(this);
                    item0.setIcon(R.drawable.ic_outpatient_appointment)
                            .setTitle("门诊预约")
                            .setCounts(clinicBean.getNewCount(), clinicBean.getPreServing(),
                                    clinicBean.getPreFeedback(), clinicBean.getDone())
                            .setOnItemClickListener(this)
                            .setOnClickListener(this);
                    // The same id is used as the key in onClick and in onItemClick; setGroundId
                    // receives it too, and onItemClick switches on that value.
                    item0.setId(R.id.tab_id0);
                    item0.setGroundId(R.id.tab_id0);
                    containerLayout.addView(item0);
                    break;
                // Roles 1 and 9 get the same clinic item with the feedback count hidden, which
                // matches the three-tab layout OutpatientTabActivity builds for these roles.
                case 1:
                case 9:
                    AppointmentItem item1 = new AppointmentItem(this);
                    item1.setIcon(R.drawable.ic_outpatient_appointment)
                            .setTitle("门诊预约")
                            .setCounts(clinicBean.getNewCount(), clinicBean.getPreServing(),
                                    clinicBean.getPreFeedback(), clinicBean.getDone())
                            .setFeedbackVisibility(View.GONE)
                            .setOnItemClickListener(this)
                            .setOnClickListener(this);
                    item1.setId(R.id.tab_id0);
                    item1.setGroundId(R.id.tab_id0);
                    containerLayout.addView(item1);
                    break;
            }
        }

        AppointmentStatisticsBean.VideoBean videoBean = bean.getVideo();
        // Video and voice items appear for any role whenever their section is present.
        if(videoBean != null) {
            AppointmentItem item2 = new AppointmentItem(this);
            item2.setIcon(R.drawable.ic_video_appointment)
                    .setTitle("视频预约")
                    .setCounts(videoBean.getNewCount(), videoBean.getPreServing(),
                            videoBean.getPreFeedback(), videoBean.getDone())
                    .setOnItemClickListener(this)
                    .setOnClickListener(this);
            item2.setId(R.id.tab_id1);
            item2.setGroundId(R.id.tab_id1);
            containerLayout.addView(item2);
        }

        AppointmentStatisticsBean.VoiceBean voiceBean = bean.getVoice();
        if(voiceBean != null) {
            AppointmentItem item3 = new AppointmentItem(this);
            item3.setIcon(R.drawable.ic_phone_appointment)
                    .setTitle("语音预约")
                    .setCounts(voiceBean.getNewCount(), voiceBean.getPreServing(),
                            voiceBean.getPreFeedback(), voiceBean.getDone())
                    .setOnItemClickListener(this)
                    .setOnClickListener(this);
            item3.setId(R.id.tab_id2);
            item3.setGroundId(R.id.tab_id2);
            containerLayout.addView(item3);
        }

        AppointmentStatisticsBean.VisitBean visitBean = bean.getVisit();
        if(visitBean != null) {
            // Only roles 1 and 9 see the visit item; its confirm, visit and done counts reuse the
            // preServing, preFeedback and done values.
            switch (rollType) {
                case 1:
                case 9:
                    AppointmentItem item4 = new AppointmentItem(this);
                    item4.setIcon(R.drawable.ic_visit_appointment)
                            .setTitle("拜访预约")
                            .setCounts(visitBean.getNewCount(), visitBean.getPreServing(),
                                    visitBean.getPreFeedback(), visitBean.getDone())
                            .setConfirmCount(visitBean.getPreServing())
                            .setVisitCount(visitBean.getPreFeedback())
                            .setHaveVisitCount(visitBean.getDone())
                            .setOnItemClickListener(this)
                            .setOnClickListener(this);
                    item4.setId(R.id.tab_id3);
                    item4.setGroundId(R.id.tab_id3);
                    containerLayout.addView(item4);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(int id, int position) {
        // Each case builds an intent that carries only the tapped position and then sets its
        // target class, so the tab activity receives the position the user picked inside the item.
        switch (id) {
            case R.id.tab_id0:
                startActivity(OutpatientTabActivity.createPositionIntent(position)
                        .setClass(this, OutpatientTabActivity.class));
                break;
            case R.id.tab_id1 :
                startActivity(VideoTabActivity.createPositionIntent(position)
                        .setClass(this, VideoTabActivity.class));
                break;
            case R.id.tab_id2 :
                startActivity(VoiceTabActivity.createPositionIntent(position)
                        .setClass(this, VoiceTabActivity.class));
                break;
            case R.id.tab_id3 :
                startActivity(DoctorVisitTabActivity.createPositionIntent(position)
                        .setClass(this, DoctorVisitTabActivity.class));
                break;
        }
    }
}
