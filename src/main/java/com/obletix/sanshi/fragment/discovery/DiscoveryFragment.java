/*
 * Builds the discovery home screen. Four square tiles open the knowledge library or a
 * CommonListsActivity for food, sport or education. Other entries open the doctor timeline, two
 * web activity lists and the questionnaire screen. onResume refreshes a badge from the stored
 * new-message count each time the screen returns.
 */
package com.obletix.sanshi.fragment.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.concrete.discovery.QuestionnaireManageActivity;
import com.obletix.sanshi.concrete.discovery.article.CommonListsActivity;
import com.obletix.sanshi.concrete.discovery.article.KnowledgeLibActivity;
import com.obletix.sanshi.concrete.discovery.timeline.DoctorTimelineActivity;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.util.DensityUtil;
import com.obletix.sanshi.util.UrlUtils;
import com.obletix.sanshi.widget.BadgeView;

import java.util.Locale;

/**
 * 发现Fragment.
 */
public class DiscoveryFragment extends LoadingFragment implements View.OnClickListener {

    /**
     * Badge on the timeline entry; it is found in createContentView and updated in onResume.
     */
    private BadgeView badgeView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, null);

        TextView tvLib = (TextView) view.findViewById(R.id.tvKnowledge);
        tvLib.setOnClickListener(this);

        TextView tvFood = (TextView) view.findViewById(R.id.tvFood);
        tvFood.setOnClickListener(this);

        TextView tvActivity = (TextView) view.findViewById(R.id.tvSport);
        tvActivity.setOnClickListener(this);

        TextView tvEducation = (TextView) view.findViewById(R.id.tvEdu);
        tvEducation.setOnClickListener(this);

        TextView titleView = (TextView) view.findViewById(R.id.common_header_title);
        titleView.setText(getString(R.string.discovery));

        // Each tile shows its localized name and its English name on two lines.
        tvLib.setText(this.getString(R.string.knowledge_lib) + "\n" + this.getString(R.string.knowledge_lib_en));
        tvFood.setText(this.getString(R.string.food_bank) + "\n" + this.getString(R.string.food_bank_en));
        tvActivity.setText(this.getString(R.string.activity_lib) + "\n" + this.getString(R.string.activity_lib_en));
        tvEducation.setText(this.getString(R.string.patient_edu) + "\n" + this.getString(R.string.patient_edu_en));

        view.findViewById(R.id.timeline_menu).setOnClickListener(this);

        view.findViewById(R.id.tvAcademic).setOnClickListener(this);
        view.findViewById(R.id.tvCentre).setOnClickListener(this);
        view.findViewById(R.id.tvInvestigation).setOnClickListener(this);

        badgeView = (BadgeView) view.findViewById(R.id.time_line_msg_count);

        // Two tiles per row share the screen width minus 45dp of margins. For example, a 720px
        // screen at density 2 gives (720 - 90) / 2 = 315px, and each tile is that wide and that
        // high.
        int width = (DensityUtil.getScreenWidth(getActivity(), 0) - DensityUtil.dp2px(getActivity(), 45.0F)) / 2;
        // One LayoutParams object is applied to all four tiles, so they share the same size, the
        // 15dp right margin and centred gravity.
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(width, width);
        linearLayout.rightMargin = DensityUtil.dp2px(getActivity(), 15.0F);
        linearLayout.gravity = Gravity.CENTER;

        tvLib.setLayoutParams(linearLayout);
        tvFood.setLayoutParams(linearLayout);
        tvActivity.setLayoutParams(linearLayout);
        tvEducation.setLayoutParams(linearLayout);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the badge follows counts that changed while another screen was
        // on top.
        int count = new SessionPrefs(getContext()).getNewMsgCount();

        // Counts above 99 show as "99+"; zero hides the badge with INVISIBLE, which keeps its
        // layout space.
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvKnowledge:
                startActivity(KnowledgeLibActivity.createIntent(v.getContext(), false));
                break;
            case R.id.tvFood:
                // Each list tile passes its TYPE_ constant from CommonListsFragment, which decides
                // the request that fragment loads and how its items open.
                startActivity(CommonListsActivity.createIntent(getActivity(), CommonListsFragment.TYPE_FOOD, false));// 饮食
                break;
            case R.id.tvSport:
                startActivity(CommonListsActivity.createIntent(getActivity(), CommonListsFragment.TYPE_SPORT, false));// 运动
                break;
            case R.id.tvEdu:
                startActivity(CommonListsActivity.createIntent(getActivity(), CommonListsFragment.TYPE_EDUCATION, false));// 健康教育
                break;
            case R.id.timeline_menu:
                Intent intent = new Intent(getActivity(), DoctorTimelineActivity.class);
                startActivity(intent);
                break;
            // The academic and centre entries build the same web route from webDomain and the
            // current user id and differ only in the type query value; for example, user 7 on the
            // centre entry gives "/#/activity-list?userId=7&type=GENERAL".
            case R.id.tvAcademic:
                //查看医生学术活动 页面
                startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtils.joinPaths(
                        AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/activity-list?userId=%d&type=ACDEMIC", getAppManager().getUserId()))));
                break;
            case R.id.tvCentre:
                //查看患者活动中心 页面
                startActivity(BaseWebActivity.getWebIntent(v.getContext(),
                        UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                                String.format(Locale.CHINA, "/#/activity-list?userId=%1$d&type=GENERAL", getAppManager().getUserId()))));
                break;
            case R.id.tvInvestigation:
                // 问卷调查页
                startActivity(new Intent(getContext(), QuestionnaireManageActivity.class));
                break;
        }
    }
}
