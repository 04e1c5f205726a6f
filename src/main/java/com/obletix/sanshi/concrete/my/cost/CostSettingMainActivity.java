/*
 * Shows the current audio and video per-call charges and opens the matching fee screen for each. A
 * ChargeRequest is started on creation; its result, code 160, fills both rows and marks the
 * charges as loaded. Until that result arrives, a tap only retries the request. The detail screens
 * broadcast refreshAction after saving, and the receiver here reissues the request so the rows
 * show the new values.
 */
package com.obletix.sanshi.concrete.my.cost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChargeBean;
import com.obletix.sanshi.request.ChargeRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.itemView.BarItemView;

@InitTitle(b = R.string.fee_setting)
public class CostSettingMainActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {

    public static final String refreshAction = "refresh_fee_setting";

    /**
     * Shown in place of a price when a charge is zero or negative.
     */
    public static final String notOpenText = "未开通";

    private BarItemView audioFeeItem, videoFeeItem;

    /**
     * Cached from the last code-160 result and passed to the detail screens so they can preselect
     * the current value.
     */
    private int audioCharge;
    private int videoCharge;
    /**
     * Stays false until the first charge result arrives; onClick checks it so a detail screen
     * never opens with unloaded zero charges.
     */
    private boolean chargeLoaded;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_cost_setting_main);
        audioFeeItem = (BarItemView) findViewById(R.id.tv_audioFee);
        videoFeeItem = (BarItemView) findViewById(R.id.tv_videoFee);
        audioFeeItem.setOnClickListener(this);
        videoFeeItem.setOnClickListener(this);
        new ChargeRequest(this, this, this).startRequest();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
                new IntentFilter(refreshAction));
    }

    @Override
    public void onClick(View v) {
        // Before the data has loaded, any tap reissues the request instead of opening a screen.
        if (!chargeLoaded) {
            new ChargeRequest(this, this, this).startRequest();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_audioFee:
                // newChargeIntent builds an intent with no target, so setClass supplies it;
                // AudioFeeSettingActivity inherits newChargeIntent from the video screen.
                startActivity(AudioFeeSettingActivity.newChargeIntent(audioCharge).setClass(this, AudioFeeSettingActivity.class));
                break;
            case R.id.tv_videoFee:
                startActivity(VideoFeeSettingActivity.newChargeIntent(videoCharge).setClass(this, VideoFeeSettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onParseSuccess(Object object, int requestCode, ParseResult parseResult) {
        switch (requestCode) {
            case 160:
                ChargeBean chargeBean = (ChargeBean) object;
                chargeLoaded = true;
                audioCharge = chargeBean.getVoiceCharge();
                // A charge above zero shows as a price in grey, so 100 becomes "100元/次"; zero or
                // less shows notOpenText in red. The video row below follows the same rule.
                if (audioCharge > 0) {
                    audioFeeItem.setContent(String.valueOf(chargeBean.getVoiceCharge())
                            .concat("元/次"));
                    audioFeeItem.getTv_content().setTextColor(0xFF9F9F9F);
                } else {
                    audioFeeItem.setContent(notOpenText);
                    audioFeeItem.getTv_content().setTextColor(0xFFFF4141);
                }
                videoCharge = chargeBean.getVideoCharge();
                if (videoCharge > 0) {
                    videoFeeItem.setContent(String.valueOf(chargeBean.getVideoCharge())
                            .concat("元/次"));
                    videoFeeItem.getTv_content().setTextColor(0xFF9F9F9F);
                } else {
                    videoFeeItem.setContent(notOpenText);
                    videoFeeItem.getTv_content().setTextColor(0xFFFF4141);
                }
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCharge();
        }
    };

    private void refreshCharge() {
        // Unlike the calls in initView and onClick, this one passes null for the first two
        // arguments.
        new ChargeRequest(null, null, this).startRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }
}
