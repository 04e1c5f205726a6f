/*
 * Day tab that schedules a chosen doctor's slots. newInstance puts the doctor id and name into the
 * arguments, onAttach copies the id into a field, and createFragment hands that id to each
 * doctor-specific morning, afternoon and evening list. The name, if present, is shown in the base
 * hint view.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.concrete.workbench.outpatient.time.base.TimeTabFragment;

public class DoctorTimeTabFragment extends TimeTabFragment {

    /**
     * Read in onAttach, before createFragment can run, so every child list gets the same id; 0 if
     * the arguments lack "id".
     */
    private int doctorId;

    public static Fragment newInstance(int doctorId, String doctorName) {
        DoctorTimeTabFragment fragment = new DoctorTimeTabFragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt("id", doctorId);
        bundle.putString("name", doctorName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Fragment createFragment(String tag) {
        Fragment fragment;
        // Same three tags as the base class, so the base class's radio switching and saveSchedules
        // lookups still find these children.
        switch (tag) {
            case "AFTERNOON":
                fragment = DoctorAfternoonFragment.newInstance(doctorId);
                break;
            case "EVENING":
                fragment = DoctorEveningFragment.newInstance(doctorId);
                break;
            case "MORNING":
                fragment = DoctorMorningFragment.newInstance(doctorId);
                break;
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.doctorId = getArguments().getInt("id", 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing name give an empty string, which leaves the base hint
        // untouched.
        String name = getArguments() == null ? "" : getArguments().getString("name");
        if (!TextUtils.isEmpty(name)) {
            // Builds the hint "为 name 设置预约时间表" ("set the appointment schedule for name"); start
            // and end bracket only the name. For a three-character name, start is 2 and end is 5,
            // so only those characters turn green and are enlarged 1.2 times.
            SpannableStringBuilder builder = new SpannableStringBuilder("为 ");
            int start = builder.length();
            builder.append(name);
            int end = builder.length();
            builder.append(" ")
                    .append("设置预约时间表");
            ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(getAppManager(), R.color.green_color2));
            builder.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan span2 = new RelativeSizeSpan(1.2f);
            builder.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // hintView is the base layout's hint view, assigned in createContentView.
            hintView.setText(builder);
        }
    }
}
