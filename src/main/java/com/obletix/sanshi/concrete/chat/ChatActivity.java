/*
 * Hosts one chat screen whose conversation type, title and target id come from the launching
 * intent's data URI. initView reads those values, picks the header's right icon for the type and
 * starts a doctor-info request. The request's result arrives in onParseSuccess and decides which
 * profile page a private chat opens. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, closes the screen when a dismiss broadcast names the same target id.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DoctorInfoBean;
import com.obletix.sanshi.concrete.chat.profile.DoctorProfile_cActivity;
import com.obletix.sanshi.concrete.chat.profile.NutritionProfileActivity;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.request.DoctorInfoRequest2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

@InitTitle
public class ChatActivity extends CustomTitleBarActivity implements View.OnClickListener, ResponseListener<Object> {

    public static final String TITLE_KEY = "title";
    public static final String TARGET_ID_KEY = "targetId";
    /**
     * Local broadcast action that dismissReceiver listens for; the sender puts the target id in an
     * int extra named "id".
     */
    public static final String DISMISS_GROUP_ACTION = "dismiss_group";

    private TextView titleView;
    private ImageView rightIcon;

    private Conversation.ConversationType conversationType;
    /**
     * Parsed from the URI's targetId parameter; stays 0 if that parameter is missing or not
     * numeric.
     */
    private int targetId;
    /**
     * Null until the doctor-info request succeeds; private chats below the patient id threshold
     * need it to open a profile.
     */
    private DoctorInfoBean doctorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalBroadcastManager.getInstance(this).registerReceiver(dismissReceiver, new IntentFilter(DISMISS_GROUP_ACTION));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Intent intent = getIntent();
        // Without a data URI nothing else is set up: the icon gets no click listener and
        // conversationType stays null.
        if (intent == null || intent.getData() == null) {
            return;
        }

        titleView = (TextView) findViewById(R.id.common_header_title);
        rightIcon = (ImageView) findViewById(R.id.common_header_right_icon);
        rightIcon.setOnClickListener(this);

        String title = intent.getData().getQueryParameter(TITLE_KEY);
        // Titles longer than six characters are cut to their first six plus an ellipsis, e.g.
        // "abcdefghij" shows as "abcdef..."; a null title becomes empty.
        if (title != null && title.length() > 6) {
            titleView.setText(TextUtils.isEmpty(title) ? "" : title.substring(0, 6).concat("..."));
        } else {
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        }

        // 获取聊天类型
        conversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment()
                .toUpperCase(Locale.getDefault()));

        // Group chats get the patient-management icon, system chats leave the icon as the layout
        // defines it, and every other type gets the personal-profile icon.
        switch (conversationType) {
            case GROUP:
                // 患者管理
                rightIcon.setImageResource(R.drawable.ic_patient_manage_selected);
                rightIcon.setVisibility(View.VISIBLE);
                break;

            case SYSTEM:
                break;

            default:
                // 个人简介
                rightIcon.setImageResource(R.drawable.ic_personal_profile);
                rightIcon.setVisibility(View.VISIBLE);
                break;
        }

        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text. Both cases leave targetId at 0, and the request below still runs with that
            // value.
            targetId = Integer.parseInt(getIntent().getData().getQueryParameter(TARGET_ID_KEY));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 获取医生信息 聊天详情使用
        DoctorInfoRequest2 doctorInfoRequest = new DoctorInfoRequest2(targetId, null, null, this);
        doctorInfoRequest.startRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dismissReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 查看详情
            case R.id.common_header_right_icon:
                switch (conversationType) {

                    case PRIVATE:
                        // Ids of 1000000 and above open the patient page directly. Lower ids are
                        // routed by the doctor's role, e.g. role 9 opens the doctor profile and
                        // role 2 the nutrition profile.
                        if (targetId >= 1000000) {
                            startActivity(PatientMainActivity.createIntent(this, targetId));
                        } else {
                            // If the doctor-info request has not succeeded yet, the tap does
                            // nothing.
                            if (doctorInfo != null) {
                                if (doctorInfo.getRole() == 1 || doctorInfo.getRole() == 9) {
                                    startActivity(DoctorProfile_cActivity.createDoctorProfileCIntent(this, targetId));
                                } else {
                                    startActivity(NutritionProfileActivity.
                                            createNutritionProfileIntent(this, targetId));
                                }
                            }
                        }
                        break;

                    case GROUP:
                        startActivity(GroupChatInfoActivity.newIntent(this, targetId));
                        break;

                    case SYSTEM:
                        break;

                    // Any other conversation type opens the patient page for the target id.
                    default:
                        startActivity(PatientMainActivity.createIntent(this, targetId));
                }
                break;
        }
    }

    @Override
    public void onParseSuccess(Object object, int id, ParseResult parseResult) {
        switch (id) {
            // doctor info
            case 129:
                doctorInfo = (DoctorInfoBean) object;
                break;
        }
    }

    private BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
                return;
            }

            int id = intent.getIntExtra("id", 0);
            // Ignores broadcasts without an id (default 0) and those for another conversation,
            // e.g. id 57 closes only the chat whose targetId is 57.
            if (id == 0 || id != targetId) {
                return;
            }

            ChatActivity.this.finish();
        }
    };
}
