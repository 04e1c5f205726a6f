/*
 * Shows a profile whose kind is only known once the profile response arrives, reusing
 * DoctorProfileActivity's layout, request and click handling. initView hides the visit, visit-time
 * and header-right controls. onParseSuccess lets the base class fill the screen first, then pushes
 * the name and avatar into the RongIM user cache and records the role. The role field stays 0
 * until the id 90 response arrives, so a tap on the doctor row before then opens the nutrition
 * info page.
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
import com.obletix.sanshi.concrete.chat.waiter_info.CommonNutritionInfoActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.util.UrlUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class CommonProfileActivity extends DoctorProfileActivity {
    /**
     * Role from the last profile response, 0 until then; only the values 1 and 9 keep the gallery
     * row visible.
     */
    private int role;

    /**
     * Stores the id under the base class key, which the inherited initView reads back and sends in
     * the profile request.
     */
    public static Intent createCommonProfileIntent(final Context context, int doctorId) {
        Intent intent = new Intent(context, CommonProfileActivity.class);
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
                // Roles 1 and 9 open the doctor info page, all others the nutrition info page
                if (role == 1 || role == 9) {
                    startActivity(CommonDoctorInfoActivity.createIntent(this, doctorId));
                } else {
                    startActivity(CommonNutritionInfoActivity.createNutritionIntent(this, doctorId));
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onParseSuccess(Object result, int id, ParseResult parseResult) {
        // The base class runs first, so the views and profileBean are filled before the cache
        // refresh and the role check.
        super.onParseSuccess(result, id, parseResult);
        switch (id) {
            case 90:
                DoctorProfileBean data = (DoctorProfileBean) result;
                if (data != null) {
                    // Updates the chat SDK's cached user info, keyed by the profile id as a
                    // string, so chat screens show this name and avatar.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(data.getId()),
                            data.getName(), Uri.parse(UrlUtils.resolveResourceUrl(data.getHeadUrl()))));
                    role = data.getRole();
                    // Other roles hide the gallery row, so the base class's gallery action can't
                    // be reached for them.
                    if (role != 1 && role != 9) {
                        findViewById(R.id.common_relative_layout).setVisibility(View.GONE);
                    }
                }
                break;
        }

    }
}
