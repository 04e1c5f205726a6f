/*
 * Doctor profile variant that hides the visit, visit-time and header-right controls and sends
 * doctor-row taps to the common doctor info page. After the base class fills the profile, it
 * refreshes the chat SDK's cached user info with the doctor's name and avatar. Other taps and
 * responses fall through to DoctorProfileActivity.
 */
package com.obletix.sanshi.concrete.chat.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.DoctorProfileBean;
import com.obletix.sanshi.concrete.chat.waiter_info.CommonDoctorInfoActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.util.UrlUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class DoctorProfile_cActivity extends DoctorProfileActivity {

    /**
     * Stores the id under the inherited key, so the base initView requests this doctor's profile.
     */
    public static Intent createDoctorProfileCIntent(final Context context, int doctorId) {
        Intent intent = new Intent(context, DoctorProfile_cActivity.class);
        intent.putExtra(DOCTOR_ID_KEY, doctorId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.visit).setVisibility(View.GONE);
        findViewById(R.id.set_visit_time).setVisibility(View.GONE);
        findViewById(R.id.common_header_right_icon).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor:
                // Replaces the base class's detail screen; NutritionProfileActivity overrides this
                // case again for its own page.
                startActivity(CommonDoctorInfoActivity.createIntent(this, doctorId));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onParseSuccess(Object result, int id, ParseResult parseResult) {
        // The base class runs first, so the views and profileBean are filled before the cache
        // refresh.
        super.onParseSuccess(result, id, parseResult);
        switch (id) {
            case 90:
                DoctorProfileBean data = (DoctorProfileBean) result;
                if (data != null) {
                    // The cache entry is keyed by the id in the response, turned into a string the
                    // way the chat SDK expects user ids.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(data.getId()),
                            data.getName(), Uri.parse(UrlUtils.resolveResourceUrl(data.getHeadUrl()))));
                }
                break;
        }

    }
}
