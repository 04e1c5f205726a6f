/*
 * Reuses the video fee screen's choices and changes only the save request, passing false where the
 * parent passes true.
 */
package com.obletix.sanshi.concrete.my.cost;

import com.obletix.sanshi.request.ChargeRequest2;

public class AudioFeeSettingActivity extends VideoFeeSettingActivity {

    @Override
    protected void saveCharge() {
        new ChargeRequest2(false, charge, this, this, this).startRequest();
    }

}
