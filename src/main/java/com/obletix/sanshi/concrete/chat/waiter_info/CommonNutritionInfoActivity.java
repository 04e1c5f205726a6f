/*
 * Reuses the doctor profile screen for a nutritionist. After the parent binds the views, it hides
 * the reputation, hospital, cooperate, remark and desk fields and shows a hospital list instead.
 * Once the parent has filled the fields from a type-129 result, the comma-separated hospital
 * string is split and each name is added to that list as a gray tag.
 */
package com.obletix.sanshi.concrete.chat.waiter_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.request.ParseResult;

public class CommonNutritionInfoActivity extends CommonDoctorInfoActivity {
    /**
     * Container inside the hospital list section; it receives one tag per hospital name.
     */
    private LinearLayout hospitalLayout;
    /**
     * A separate factory is needed because the parent's createIntent targets
     * CommonDoctorInfoActivity. The id uses the same extra key, so the parent's initView loads it
     * unchanged.
     */
    public static Intent createNutritionIntent(Context context, int doctor_id) {
        Intent intent = new Intent(context, CommonNutritionInfoActivity.class);
        intent.putExtra(DOCTOR_ID_EXTRA, doctor_id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The parent must run first, because it sets the layout and assigns the protected views
        // hidden below.
        super.initView(savedInstanceState);
        hospitalLayout = (LinearLayout) findViewById(R.id.ll_hospital);
        reputationView.setVisibility(View.GONE);
        hospitalView.setVisibility(View.GONE);
        cooperateView.setVisibility(View.GONE);
        remarkView.setVisibility(View.GONE);
        deskView.setVisibility(View.GONE);
        // Reveals the list section that replaces the single hospital field.
        findViewById(R.id.hospital_list).setVisibility(View.VISIBLE);
    }

    @Override
    public void onParseSuccess(Object data, int requestType, ParseResult parseResult) {
        // The parent fills doctorInfo first. The type-129 branch below reads doctorInfo, so it
        // relies on that call having set it.
        super.onParseSuccess(data, requestType, parseResult);
        switch (requestType) {
            case 129:
                // Example: "HospitalA,HospitalB" yields two tags. split drops trailing empty
                // strings, so a trailing comma adds no tag.
                String hospitals = doctorInfo.getSubsidiaryorgan();
                if (!TextUtils.isEmpty(hospitals)) {
                    String[] str = hospitals.split(",");
                    for (String s : str) {
                        TextView view = createHospitalTag(s);
                        // Tags are only appended and never cleared, so a second type-129 result
                        // adds its names after the existing ones.
                        hospitalLayout.addView(view);
                    }
                }
                break;
        }
    }

    private TextView createHospitalTag(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.bg_gray_solid_corner);
        // setPadding takes raw pixels, so the 15 on each side is not scaled for screen density.
        textView.setPadding(15, 15, 15, 15);
        // Each tag spans the container's full width and wraps its text height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        return textView;
    }
}
