/*
 * Shows a read-only summary of the chosen patient and doctor and collects a free-text transfer
 * reason, then hands that reason to a ConfirmListener. Data can arrive through setData before or
 * after the view is built, so refreshViews is called from both places. It fills the views only
 * when the patient, the doctor and the views all exist. The label above the doctor card depends on
 * the session role, and an empty reason stops at a toast instead of reaching the listener.
 */
package com.obletix.sanshi.concrete.workbench.transfer.launch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.AppHelper;

import java.util.Locale;

/**
 * Function: 确认转诊结果，补充转诊原因
 *
 */
public class TransferConfirmFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Patient card views are looked up inside layout_patient because the doctor card reuses ids
     * such as avatar and name.
     */
    private ImageView avatarView;
    private TextView nameView;
    private TextView remarkView;
    private TextView periodView;
    private TextView genderView;
    private TextView ageView;
    private TextView timeView;

    /**
     * Doctor card views are looked up inside layout_doctor for the same reason.
     */
    private ImageView doctorAvatarView;
    private TextView doctorNameView;
    private TextView titleView;
    private TextView hospitalView;
    private TextView cooperateView;
    private EditText introEdit;
    private ConfirmListener listener;
    private Patient patient;
    private BaseDoctor doctor;
    private TextView transferTargetView;    //转诊对象文字

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_confirm, null);

        View patientLayout = view.findViewById(R.id.layout_patient);
        View doctorLayout = view.findViewById(R.id.layout_doctor);
        transferTargetView= (TextView) view.findViewById(R.id.tv_transferDoctor);
        introEdit = (EditText) view.findViewById(R.id.introduction);

        view.findViewById(R.id.confirm).setOnClickListener(this);

        avatarView = (ImageView) patientLayout.findViewById(R.id.avatar);
        nameView = (TextView) patientLayout.findViewById(R.id.name);
        remarkView = (TextView) patientLayout.findViewById(R.id.common_remark);
        periodView = (TextView) patientLayout.findViewById(R.id.common_period);
        genderView = (TextView) patientLayout.findViewById(R.id.common_gender);
        ageView = (TextView) patientLayout.findViewById(R.id.common_age);
        timeView = (TextView) patientLayout.findViewById(R.id.time_id);

        doctorAvatarView = (ImageView) doctorLayout.findViewById(R.id.avatar);
        doctorNameView = (TextView) doctorLayout.findViewById(R.id.name);
        titleView = (TextView) doctorLayout.findViewById(R.id.common_title_id);
        hospitalView = (TextView) doctorLayout.findViewById(R.id.hospital);
        cooperateView = (TextView) doctorLayout.findViewById(R.id.tv_cooperate);

        //针对不同角色设置不同界面
        int role = AppManager.getInstance().getSessionStore().getRole();
        if (role==9||role==1){
            transferTargetView.setText("转诊医师");
        }else {
            transferTargetView.setText("转诊营养师");
        }

        refreshViews();

        return view;
    }

    /**
     * Can be called before the view exists. The values are kept and shown when createContentView
     * calls refreshViews.
     */
    public void setData(Patient patient, BaseDoctor doctor) {
        this.doctor = doctor;
        this.patient = patient;
        refreshViews();
    }
    private void refreshViews() {
        if (doctor != null && patient != null) {
            // doctorNameView serves as the sign that the views are built. Before createContentView
            // runs it is null, and the method returns without drawing.
            if (doctorNameView == null) return;
            ImageLoader2.getInstance().displayImage(doctor.getAvatar(),
                    R.drawable.rc_ext_realtime_default_avatar, doctorAvatarView);
            doctorNameView.setText(doctor.getName());
            String title=doctor.getTitle();
            // An empty or null title leaves whatever text the title view already holds instead of
            // clearing it.
            if (!TextUtils.isEmpty(title)){
                titleView.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
            }
            hospitalView.setText(doctor.getHospital() == null ? "" : doctor.getHospital());
            // The cooperation badge shows only when the cooperate field equals "是". Null or any
            // other value hides it.
            if (doctor.getCooperate() != null && doctor.getCooperate().equals("是")) {
                cooperateView.setVisibility(View.VISIBLE);
                cooperateView.setText("合作中");
            } else
                cooperateView.setVisibility(View.GONE);

            ImageLoader2.getInstance().displayImage(patient.getHeadIcon(),
                    R.drawable.rc_ext_realtime_default_avatar, avatarView);
            nameView.setText(patient.getName());
            periodView.setText(AppHelper.getStageName(patient.getPeriodCode()));
            remarkView.setText(patient.getRemark() == null ? "" : patient.getRemark());
            // Gender code 1 gets the male icon, and every other value gets the female icon.
            genderView.setCompoundDrawablesWithIntrinsicBounds(patient.getGender() == 1 ?
                    R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
            // Age is formatted with the Chinese locale and suffix, so an age of 35 shows as "35岁".
            ageView.setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));
            timeView.setText(patient.getTime() == null ? "" : patient.getTime());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                String reason = introEdit.getText().toString();
                // Only a zero-length reason is stopped here. Text made only of spaces counts as
                // non-empty and reaches the listener.
                if (TextUtils.isEmpty(reason)) {
                    showToast("请填写转诊原因");
                } else {
                    if (listener != null) {
                        listener.onConfirm(reason);
                    }
                }
                break;
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Declared without public, so only types in this package, such as the host activity, can
     * implement it.
     */
    interface ConfirmListener {
        void onConfirm(String reason);
    }
}
