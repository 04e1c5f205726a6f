/*
 * Profile tab that shows the avatar, name, institution and job title from the session store. Each
 * row opens either a native activity or a web page, whose URL is the configured "webDomain" joined
 * with a hash route carrying the user id. A local broadcast receiver is registered in onCreateView
 * and unregistered in onDestroyView. It re-reads the session store on "action_update_info" so
 * profile edits show without rebuilding the view.
 */
package com.obletix.sanshi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.concrete.my.InviteActivity;
import com.obletix.sanshi.concrete.my.MyQuestionActivity;
import com.obletix.sanshi.concrete.my.PersonalProfileActivity;
import com.obletix.sanshi.concrete.my.SettingActivity;
import com.obletix.sanshi.concrete.my.auto_reply.AutoReplyActivity;
import com.obletix.sanshi.concrete.my.cost.CostSettingMainActivity;
import com.obletix.sanshi.concrete.my.phrase.PhraseMainActivity;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.prefs.UserInfoPrefs;
import com.obletix.sanshi.util.UrlUtils;

import java.util.Locale;

public class MineFragment extends LoadingFragment implements View.OnClickListener {
    /**
     * All bound in initViews; only the avatar, name, hospital and title views are read again
     * later, by refreshUserInfo.
     */
    private ImageView avatarView;
    private TextView  nameView;
    private TextView  hospitalView;
    private TextView  titleView;
    private TextView  myQuestionView;
    private TextView  myApplyingView;
    private RelativeLayout infoLayout;
    private TextView  marketView;
    private LinearLayout creditLayout;
    private TextView  orderView;
    private TextView  recordView;
    private TextView  feeView;
    private TextView  invitationView;
    private TextView  wordsRepoView;
    private TextView  replyView;
    private TextView  settingView;

    //接收个人信息修改的广播
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check, so only this action triggers a refresh.
            if ("action_update_info".equals(intent.getAction())) {
                refreshUserInfo();
            }
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the root are not applied by
        // this call.
        View root = inflater.inflate(R.layout.fragment_mine, null);

        // initViews ends by filling the profile text, so the first display needs no broadcast.
        initViews(root);
        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the base view is built and paired with the unregister in
        // onDestroyView, so each view lifetime holds one registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter("action_update_info"));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMarket:
                // Example: with user id 42 the route is "/#/mall?userId=42", joined onto the
                // webDomain value; Locale.CHINA fixes the number formatting whatever the device
                // locale.
                startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/mall?userId=%1$d", getAppManager().getUserId()))));

                break;
            case R.id.tvAddress:
                startActivity(BaseWebActivity.getWebIntent(getContext(), UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/address-list?userId=%1$d", getAppManager().getUserId()))));

                break;
            case R.id.rlInfo:
                // This intent variable is declared in this case and reused by the next case, since
                // all cases share the switch's scope.
                Intent intent = new Intent(getActivity(), PersonalProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.tvMyQues:
                intent = new Intent(getActivity(), MyQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.tvRecord:
                // The same user id fills both the userId and waiterId parameters.
                startActivity(BaseWebActivity.getWebIntent(getContext(), UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/sign-record?userId=%1$d&waiterId=%2$d"
                                , getAppManager().getUserId(), getAppManager().getUserId()))));
                break;
            case R.id.tvMyApplying:
                // Only a waiterId parameter is sent on this route.
                startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/my-apply-list?waiterId=%d", getAppManager().getUserId()))));
                break;
            case R.id.tvInvitation:
                startActivity(new Intent(getContext(), InviteActivity.class));
                break;
            case R.id.tvFee:
                startActivity(new Intent(getContext(), CostSettingMainActivity.class));
                break;
            case R.id.llCredit:
                startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/score?userId=%1$d", getAppManager().getUserId()))));
                break;
            case R.id.tvOrder:
                startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                        String.format(Locale.CHINA, "/#/order-list?userId=%1$d", getAppManager().getUserId()))));
                break;
            case R.id.tvWordsRepo:
                startActivity(new Intent(getContext(), PhraseMainActivity.class));
                break;
            case R.id.tvReply:
                startActivity(new Intent(getContext(), AutoReplyActivity.class));
                break;
            case R.id.tvSetting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Binds every view, sets this fragment as the click handler, and then fills the profile
     * fields; the address row is wired without being kept in a field.
     */
    public void initViews(View view){
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.name);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        infoLayout = (RelativeLayout) view.findViewById(R.id.rlInfo);
        infoLayout.setOnClickListener(this);
        myQuestionView = (TextView) view.findViewById(R.id.tvMyQues);
        myQuestionView.setOnClickListener(this);
        myApplyingView = (TextView) view.findViewById(R.id.tvMyApplying);
        myApplyingView.setOnClickListener(this);
        feeView = (TextView) view.findViewById(R.id.tvFee);
        feeView.setOnClickListener(this);
        creditLayout = (LinearLayout) view.findViewById(R.id.llCredit);
        creditLayout.setOnClickListener(this);
        marketView = (TextView) view.findViewById(R.id.tvMarket);
        marketView.setOnClickListener(this);
        orderView = (TextView) view.findViewById(R.id.tvOrder);
        orderView.setOnClickListener(this);
        invitationView = (TextView) view.findViewById(R.id.tvInvitation);
        invitationView.setOnClickListener(this);
        recordView = (TextView) view.findViewById(R.id.tvRecord);
        recordView.setOnClickListener(this);
        wordsRepoView = (TextView) view.findViewById(R.id.tvWordsRepo);
        wordsRepoView.setOnClickListener(this);
        replyView = (TextView) view.findViewById(R.id.tvReply);
        replyView.setOnClickListener(this);
        settingView = (TextView) view.findViewById(R.id.tvSetting);
        settingView.setOnClickListener(this);
        hospitalView = (TextView) view.findViewById(R.id.hospital);
        view.findViewById(R.id.tvAddress).setOnClickListener(this);

        // All four views read by refreshUserInfo are bound above this call.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // Skips the update when the views are not bound yet, for example when a broadcast arrives
        // before initViews has run.
        if (nameView != null && hospitalView != null) {
            UserInfoPrefs userInfoPrefs = AppManager.getInstance().getSessionStore();
            // The default avatar drawable resource is passed along with the head image URL.
            ImageLoader2.getInstance().displayImage(userInfoPrefs.getHeadUrl(), R.drawable.rc_ext_realtime_default_avatar, avatarView);
            nameView.setText(userInfoPrefs.getName());
            hospitalView.setText(userInfoPrefs.getBelongMechanism());
            titleView.setText(userInfoPrefs.getJobTitle());
        }
    }
}
