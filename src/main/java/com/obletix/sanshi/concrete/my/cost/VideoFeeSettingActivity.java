/*
 * Offers a fixed list of per-call charges plus an option to turn the service off, with the current
 * charge preselected from the intent extra. A tap leaves the chosen item as the only checked one
 * and stores its tag as charge. The choice is sent from onStop, so leaving the screen saves it,
 * and result code 161 broadcasts CostSettingMainActivity.refreshAction so the overview reloads.
 * Subclasses change only saveCharge.
 */
package com.obletix.sanshi.concrete.my.cost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.ChargeRequest2;
import com.obletix.sanshi.widget.ChooseItemView;

import java.util.ArrayList;
import java.util.List;

@InitTitle(b = R.string.video_ask)
public class VideoFeeSettingActivity extends LoadingActivity implements View.OnClickListener,
        ResponseListener<Object> {

    public static final String chargeExtra = "charge";

    /**
     * Current selection, where -1 stands for the off option. It is protected so
     * AudioFeeSettingActivity's saveCharge can send it.
     */
    protected int charge;

    /**
     * The returned intent has no target class, so callers must set one before starting it.
     */
    public static Intent newChargeIntent(int charge) {
        Intent intent = new Intent();
        intent.putExtra(chargeExtra, charge);
        return intent;
    }

    private List<ChooseItemView> chooseItems;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_fee_setting_detail);
        LinearLayout containerView = (LinearLayout) findViewById(R.id.ll_choose_list);
        // A missing extra gives -1, which leaves the off option checked because charge is then
        // zero or less.
        charge = getIntent().getIntExtra(chargeExtra, -1);
        chooseItems = new ArrayList<ChooseItemView>();
        // Builds six options worth 50, 100, 150, 200, 250 and 300; an item is checked only when
        // charge equals its value exactly, so a charge of 75 checks none of them.
        int temp = 50;
        while (temp <= 300) {
            ChooseItemView chooseItem = new ChooseItemView(this, R.id.common_text_view,
                    temp + "元/次", charge == temp, temp);
            chooseItem.setOnClickListener(this);
            chooseItems.add(chooseItem);
            containerView.addView(chooseItem);
            temp += 50;
        }
        // The off option carries -1 and is checked for any charge of zero or less.
        ChooseItemView chooseItem = new ChooseItemView(this, R.id.common_text_view,
                "暂不开通此服务", charge <= 0, -1);
        chooseItem.setOnClickListener(this);
        containerView.addView(chooseItem);
        chooseItems.add(chooseItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_text_view:
                for (ChooseItemView chooseItemView : chooseItems) {
                    chooseItemView.setCheck(false);
                }
                ((ChooseItemView) v).setCheck(true);
                // The tag is cast to Integer, so every clickable item must carry an Integer tag.
                charge = (Integer) v.getTag();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every onStop, including when the screen is only covered, and sends charge even
        // when it is unchanged.
        saveCharge();
    }

    protected void saveCharge() {
        new ChargeRequest2(true, charge, this, this, this).startRequest();
    }

    @Override
    public void onParseSuccess(Object object, int requestCode, ParseResult parseResult) {
        switch (requestCode) {
            // The overview is told to reload, but this screen stays open.
            case 161:
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent(CostSettingMainActivity.refreshAction));
                break;
            default:
                break;
        }
    }
}
