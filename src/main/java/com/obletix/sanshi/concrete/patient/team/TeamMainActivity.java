/*
 * Team home screen: it loads a TeamMain summary with TeamMainRequest and lays it out in four
 * sections (teams, dietitians, doctors and managers), with each entry shown as an avatar and name
 * row. A local broadcast receiver, registered for the activity's lifetime, reruns the request
 * whenever ACTION_REFRESH_TEAM_MAIN is sent; AddTeamActivity, EditTeamActivity and
 * TeamListActivity send it on certain replies. Each row carries its bean as a tag and its
 * section's id as its view id, so one onClick opens a group chat for a team or the matching
 * profile screen for a person.
 */
package com.obletix.sanshi.concrete.patient.team;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.BaseDietitan;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.bean.BaseManager;
import com.obletix.sanshi.bean.Team;
import com.obletix.sanshi.bean.TeamMain;
import com.obletix.sanshi.concrete.chat.profile.DoctorProfile_cActivity;
import com.obletix.sanshi.concrete.chat.profile.NutritionProfileActivity;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.TeamMainRequest;
import com.obletix.sanshi.util.AppHelper;

import io.rong.imkit.RongIM;

@InitTitle(title = R.string.team)
public class TeamMainActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {

    /**
     * Action string shared with AddTeamActivity, EditTeamActivity and TeamListActivity; the
     * senders and the filter in onCreate must use the same value.
     */
    public static final String ACTION_REFRESH_TEAM_MAIN = "refresh_team_main";
    /**
     * Section containers, each emptied and refilled on every 106 reply.
     */
    private LinearLayout teamListContainer;
    private LinearLayout dietitianContainer;
    private LinearLayout doctorContainer;
    private LinearLayout managerContainer;

    @Override
    @SuppressLint("WrongViewCast")
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.team_main_layout);
        findViewById(R.id.common_forward).setOnClickListener(this);
        teamListContainer = (LinearLayout) findViewById(R.id.team_list_id);
        dietitianContainer = (LinearLayout) findViewById(R.id.dietitian);
        doctorContainer = (LinearLayout) findViewById(R.id.doctor);
        managerContainer = (LinearLayout) findViewById(R.id.manager);
        // First load; later loads come only from refreshReceiver.
        TeamMainRequest request = new TeamMainRequest(this, this);
        request.startRequest();
    }

    /**
     * The anonymous inner receiver holds a reference to this activity, which is why it is
     * unregistered in onDestroy. Each broadcast starts a fresh TeamMainRequest whose reply lands
     * in onParseSuccess like the first one.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TeamMainRequest request = new TeamMainRequest(TeamMainActivity.this, TeamMainActivity.this);
            request.startRequest();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside this
        // app trigger a reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH_TEAM_MAIN));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the manager would keep delivering to
        // a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_forward:
                Intent intent = new Intent(this, TeamListActivity.class);
                startActivity(intent);
                break;
            // Row clicks reach these cases because createMemberView sets each row's id to its
            // section id and stores the bean under R.id.common_data.
            case R.id.team_list_id:
                Team team = (Team) v.getTag(R.id.common_data);
                // The team id, turned into a string, is the chat target, and the name goes through
                // AppHelper.truncateName for display.
                RongIM.getInstance().startGroupChat(this, String.valueOf(team.getId()), AppHelper.truncateName(team.getName()));
                break;
            case R.id.dietitian:
                BaseDietitan dietitan = (BaseDietitan) v.getTag(R.id.common_data);
                intent = NutritionProfileActivity.createNutritionProfileIntent(this, dietitan.getId());
                startActivity(intent);
                break;
            // Managers open the same nutrition profile screen as dietitians, keyed by their own
            // id.
            case R.id.manager:
                BaseManager manager = (BaseManager) v.getTag(R.id.common_data);
                intent = NutritionProfileActivity.createNutritionProfileIntent(this, manager.getId());
                startActivity(intent);
                break;
            case R.id.doctor:
                BaseDoctor doctor = (BaseDoctor) v.getTag(R.id.common_data);
                intent = DoctorProfile_cActivity.createDoctorProfileCIntent(this, doctor.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int rid, ParseResult parseResult) {
        switch (rid) {
            // Response id 106 carries the TeamMain summary.
            case 106:
                TeamMain main = (TeamMain) data;
                // Clearing all four containers first keeps a reload from stacking duplicate rows.
                teamListContainer.removeAllViews();
                dietitianContainer.removeAllViews();
                doctorContainer.removeAllViews();
                managerContainer.removeAllViews();

                // Teams get rows only, with no count header.
                for (Team team : main.getTeams()) {
                    teamListContainer.addView(createMemberView(R.id.team_list_id, team.getName(), team.getAvatar(), team), ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // Each person section starts with a header showing its label, icon and list size;
                // for example, three doctors give a header reading 3 above three rows.
                dietitianContainer.addView(createCountTitle("营养师", main.getDietitans().size(), R.drawable.dietitan_ic));
                for (BaseDietitan dietitan : main.getDietitans()) {
                    dietitianContainer.addView(createMemberView(R.id.dietitian, dietitan.getName(), dietitan.getAvatar(), dietitan), ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                doctorContainer.addView(createCountTitle("医师", main.getDoctors().size(), R.drawable.doctor_ic));
                for (BaseDoctor doctor : main.getDoctors()) {
                    doctorContainer.addView(createMemberView(R.id.doctor, doctor.getName(), doctor.getAvatar(), doctor), ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                managerContainer.addView(createCountTitle("健康管理师", main.getManagers().size(), R.drawable.manager_ic));
                for (BaseManager manager : main.getManagers()) {
                    managerContainer.addView(createMemberView(R.id.manager, manager.getName(), manager.getAvatar(), manager), ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
        }
    }

    private View createCountTitle(String title, int count, int resId) {
        // Inflated without a parent, so the layout XML's root layout attributes are ignored and
        // addView applies the container's default params.
        View view = getLayoutInflater().inflate(R.layout.team_title_layout, null);
        ((TextView) view.findViewById(R.id.common_count)).setText(String.valueOf(count));
        ((TextView) view.findViewById(R.id.name)).setText(title);
        ((TextView) view.findViewById(R.id.name)).setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return view;
    }

    /**
     * Builds one clickable row with a name, an avatar loaded with a placeholder, the bean as tag
     * and the section id as view id, so onClick can dispatch on it.
     */
    private View createMemberView(int id, String name, String avatar, Object data) {
        View view = getLayoutInflater().inflate(R.layout.team_title_item_layout, null);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.name)).setText(name);
        ImageLoader2.getInstance().displayImage(avatar, R.drawable.place_holder, (ImageView) view.findViewById(R.id.avatar));
        // The tag key R.id.common_data must match the getTag calls in onClick.
        view.setTag(R.id.common_data, data);
        view.setId(id);
        return view;
    }
}
