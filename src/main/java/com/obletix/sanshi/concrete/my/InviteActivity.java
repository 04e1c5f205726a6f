/*
 * Shows the user's invitation code and shares an invite link. initView starts an
 * InvitationCodeRequest. When a reply of type 50 arrives, onParseSuccess stores the code in
 * inviteCode and shows it. Tapping the send view then builds a link from the configured webDomain,
 * the current user id and that code, and passes it to newShare from ShareActivity with the share
 * title, text and launcher icon.
 */
package com.obletix.sanshi.concrete.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ShareActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.request.InvitationCodeRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.UrlUtils;
import com.umeng.socialize.media.UMImage;

import java.util.Locale;

/**
 * 展示并分享我的邀请码
 */
@InitTitle(title = R.string.my_invitation_code)
public class InviteActivity extends ShareActivity implements View.OnClickListener, ResponseListener<Object> {
    private TextView invitationText;
    /**
     * Stays null until the code request succeeds; onClick reads it to decide whether sharing can
     * go ahead.
     */
    private String inviteCode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.my_invitation_activity);
        findViewById(R.id.common_send).setOnClickListener(this);
        invitationText = (TextView) findViewById(R.id.common_invitation);

        new InvitationCodeRequest(this, this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_send:
                // Builds the share link. For example, user id 42 and code AB12 give webDomain +
                // "/#/invite?userId=42&inviteCode=AB12". Nothing is shared while inviteCode is
                // still null.
                if (inviteCode == null) {
                    break;
                }
                // joinPaths combines the domain with the formatted path; the %1$d placeholder
                // needs getUserId to return an integral number, or String.format throws.
                String inviteUrl = UrlUtils.joinPaths(AppConfig.getInstance()
                        .getString("webDomain"), String.format(Locale.CHINA, "/#/invite?userId=%1$d&inviteCode=%2$s", AppManager.getInstance().getUserId(), inviteCode));

                newShare(
                        -1
                        , getString(R.string.share_title)
                        , getString(R.string.share_content)
                        , inviteUrl
                        , new UMImage(this, R.mipmap.ic_launcher)
                );

                break;
        }
    }

    @Override
    public void onParseSuccess(Object o, int requestType, ParseResult result) {
        switch (requestType) {
            case 50:
                // toString is called on the parsed object directly, so a null reply of this type
                // would throw here.
                inviteCode = o.toString();
                invitationText.setText(inviteCode);
                break;
        }
    }
}
