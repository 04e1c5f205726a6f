/*
 * Shows the workbench shortcuts as a grid of labelled icons and opens the matching feature when
 * one is tapped. Each cell's label carries its WorkbenchGrid as its tag. onClick reads that item's
 * id and, for several ids, the signed-in user's role code from the session store, then starts an
 * activity, opens a web page, or sends a tab-switch broadcast. An id or role with no matching
 * branch does nothing. The adapter keeps the caller's list as given, so a change to that list
 * shows only after a notify call.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.WorkbenchGrid;
import com.obletix.sanshi.concrete.chat.MedicalToolsActivity;
import com.obletix.sanshi.concrete.discovery.QuestionnaireManageActivity;
import com.obletix.sanshi.concrete.workbench.AddNewPatientActivity;
import com.obletix.sanshi.concrete.workbench.appointment.AppointmentMainActivity;
import com.obletix.sanshi.concrete.workbench.appointment.visit.doctor.DoctorVisitTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.visit.manager.VisitTabActivity;
import com.obletix.sanshi.concrete.workbench.ask_answer.AskAnswerMainActivity;
import com.obletix.sanshi.concrete.workbench.doctor_manage.DoctorManageMainActivity;
import com.obletix.sanshi.concrete.workbench.feedback.doctor.FeedbackOfDoctorActivity;
import com.obletix.sanshi.concrete.workbench.feedback.nutritionist.FeedbackOfNutritionistActivity;
import com.obletix.sanshi.concrete.workbench.lesson.MicroLessonMainActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.dietitiant.TimeActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.manager.DoctorListActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ReferralTabActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorReferralTabActivity;
import com.obletix.sanshi.concrete.workbench.schedule.ScheduleActivity;
import com.obletix.sanshi.concrete.workbench.summary.SummaryTabActivity;
import com.obletix.sanshi.concrete.workbench.transfer.TransferMainActivity;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkbenchGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * The constructor replaces this default with the caller's list.
     */
    private List<WorkbenchGrid> items = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGridHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGridItem((GridHolder) holder, position);
    }

    public WorkbenchGridAdapter(Context context, List<WorkbenchGrid> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        TextView label;

        public GridHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.common_text_view);
        }
    }

    public GridHolder createGridHolder(ViewGroup parent, int viewType) {
        return new GridHolder(inflater.inflate(R.layout.layout_workbench_grid_item, parent, false));
    }

    public void bindGridItem(GridHolder holder, int position) {
        WorkbenchGrid item = items.get(position);
        holder.label.setText(item.getName());
        // The icon comes from the item's resource id and is bounded to its minimum size, because
        // setCompoundDrawables uses the bounds already set on the drawable; it is placed above the
        // text.
        Drawable drawable = context.getResources().getDrawable(item.getResId());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.label.setCompoundDrawables(null, drawable, null, null);
        // The label, not the whole cell, is the click target, and it carries the item as its tag.
        holder.label.setOnClickListener(this);
        holder.label.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_text_view) {
            AppManager manager = AppManager.getInstance();
            // role code of the signed-in user decides which screen opens
            int power = manager.getSessionStore().getRole();
            // Branches on the item id. For example, id 3 with role 2 opens ReferralTabActivity,
            // while id 3 with role 3 matches no branch and the tap does nothing.
            switch (((WorkbenchGrid) v.getTag()).getId()) {
                case 1:
                    context.startActivity(new Intent(context, AddNewPatientActivity.class));
                    break;
                case 2:
                    context.startActivity(new Intent(context, AppointmentMainActivity.class));
                    break;
                case 3:
                    // Roles 2 and 7 get the first referral screen and roles 1 and 9 get the doctor
                    // one; other roles get nothing.
                    if (power == 2 || power == 7) {
                        context.startActivity(new Intent(context, ReferralTabActivity.class));
                    } else if (power == 1 || power == 9) {
                        context.startActivity(new Intent(context, DoctorReferralTabActivity.class));
                    }
                    break;
                case 4:
                    context.startActivity(new Intent(context, TransferMainActivity.class));
                    break;
                case 5:
                    // Id 5 starts no activity; it sends an in-app local broadcast, change_tab with
                    // tab 3, for a registered receiver to handle.
                    Intent intent = new Intent();
                    intent.setAction("change_tab");
                    intent.putExtra("tab", 3);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    break;
                case 6:
                    context.startActivity(new Intent(context, DoctorManageMainActivity.class));
                    break;
                case 7:
                    // Only role 1 gets DoctorVisitTabActivity; roles 3 and 8 get VisitTabActivity,
                    // and other roles get nothing.
                    if (power == 1) {
                        context.startActivity(new Intent(context, DoctorVisitTabActivity.class));
                    } else if (power == 3 || power == 8) {
                        context.startActivity(new Intent(context, VisitTabActivity.class));
                    }
                    break;
                case 8:
                    context.startActivity(new Intent(context, ScheduleActivity.class));
                    break;
                case 9:
                    String webDomain = AppConfig.getInstance().getString("webDomain");
                    // The report URL joins the configured web domain with a hash route that
                    // carries the current user id.
                    String url = UrlUtils.joinPaths(webDomain, String.format(Locale.CHINA, "/#/report?userId=%1$d", AppManager.getInstance().getUserId()));
                    // The intent is built with the clicked view's context but started through the
                    // adapter's own context.
                    context.startActivity(BaseWebActivity.getWebIntent(v.getContext(), url));
                    break;
                case 10:
                    // Roles 3 and 8 get the doctor list; roles 1, 2, 7 and 9 get TimeActivity; any
                    // other role gets nothing.
                    if (power == 3 || power == 8) {
                        context.startActivity(new Intent(context, DoctorListActivity.class));
                    } else if (power == 2 || power == 7 ||
                            power == 1 || power == 9) {
                        context.startActivity(new Intent(context, TimeActivity.class));
                    }
                    break;
                case 11:
                    // Role 1 gets the doctor feedback screen, and roles 2, 3, 7 and 8 share the
                    // nutritionist one; role 9 and any other role get nothing.
                    switch (power) {
                        case 1:
                            context.startActivity(new Intent(context, FeedbackOfDoctorActivity.class));
                            break;
                        case 2:
                        case 3:
                        case 7:
                        case 8:
                            context.startActivity(new Intent(context, FeedbackOfNutritionistActivity.class));
                            break;
                    }
                    break;
                case 12:
                    context.startActivity(new Intent(context, MedicalToolsActivity.class));
                    break;
                case 13:
                    context.startActivity(new Intent(context,AskAnswerMainActivity.class));
                    break;
                case 14:
                    context.startActivity(new Intent(context,MicroLessonMainActivity.class));
                    break;
                case 15:
                    context.startActivity(new Intent(context, SummaryTabActivity.class));
                    break;
                case 16:
                    context.startActivity(new Intent(context, QuestionnaireManageActivity.class));
                    break;
            }
        }
    }
}
