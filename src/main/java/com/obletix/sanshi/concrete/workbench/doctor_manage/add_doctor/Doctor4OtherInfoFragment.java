/*
 * Fourth step of the add-doctor form, collecting a doctor's hospital, department, job title,
 * cooperation flag, profile and specialties into a DoctorInfoBean that arrives through
 * onReceiveData. The hospital comes back from ChooseOrganizationActivity in onActivityResult, and
 * the job title comes from a popup whose clicks reach onMenuClick. Pressing next runs
 * validateAndSave, which checks the inputs in order, copies them into the same bean and then
 * notifies the hosting activity through DoctorFormListener. Pressing previous passes stepIndex to
 * onItemDelete. onReceiveData has to run before these handlers, because each of them writes into
 * doctorInfo.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.DoctorInfoBean;
import com.obletix.sanshi.fragment.BaseSinglePageFragment;
import com.obletix.sanshi.util.PopupHelper;
import com.obletix.sanshi.widget.itemView.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加医生：第四步，填写医师其它信息（所在医院、科室等）
 */
public class Doctor4OtherInfoFragment extends BaseSinglePageFragment implements View.OnClickListener,
        PopupHelper.OnMenuClickListener {

    /**
     * Request code sent with the hospital picker and matched in onActivityResult; results under
     * any other code fall through to the default branch and are ignored.
     */
    public static final int REQUEST_CODE_ORGANIZATION = 111;

    /**
     * Fixed position of this page in the form, passed to onItemDelete when the user taps previous.
     */
    private final int stepIndex = 3;
    private View rootView3;
    private EditText classInput;    // 科室
    private TextView hospitalView;     // 所在医院
    private InputView profileInput;   // 简介
    private InputView skilledInput;  // 擅长
    private RadioButton cooperateRadio; // 是否有过合作对象
    private TextView jobTitleView;  // 职称
    private PopupWindow jobTitlePopup;  // 职称选择下拉框

    /**
     * Assigned only in onReceiveData by casting the received object, and null until then; every
     * handler below writes into this same object.
     */
    private DoctorInfoBean doctorInfo;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = inflater.inflate(R.layout.fragment_doctor_other_info, container, false);
        return rootView3;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cooperateRadio = (RadioButton) view.findViewById(R.id.tvCooperate);
        profileInput = (InputView) view.findViewById(R.id.ivProfile);
        skilledInput = (InputView) view.findViewById(R.id.ivSkilled);
        classInput = (EditText) view.findViewById(R.id.tvClass);
        hospitalView = (TextView) view.findViewById(R.id.tvHospital);
        jobTitleView = (TextView) view.findViewById(R.id.tvJobTitle);

        // Only the hospital and job title labels respond to taps; department, profile and
        // specialties are typed in directly.
        hospitalView.setOnClickListener(this);
        jobTitleView.setOnClickListener(this);
        view.findViewById(R.id.common_previous).setOnClickListener(this);
        view.findViewById(R.id.common_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHospital:   // 选择所在医院
                startActivityForResult(new Intent(getContext(), ChooseOrganizationActivity.class),
                        REQUEST_CODE_ORGANIZATION);
                break;
            case R.id.tvJobTitle:   // 选择职称
                // The popup is built on the first tap and reused afterwards, so the six title
                // choices stay fixed for the fragment's lifetime.
                if (jobTitlePopup == null) {
                    List<PopupHelper.MenuItem2> items = new ArrayList<>(6);
                    items.add(new PopupHelper.MenuItem2("医生", "医生"));
                    items.add(new PopupHelper.MenuItem2("主任", "主任"));
                    items.add(new PopupHelper.MenuItem2("副主任", "副主任"));
                    items.add(new PopupHelper.MenuItem2("副教授", "副教授"));
                    items.add(new PopupHelper.MenuItem2("教授", "教授"));
                    items.add(new PopupHelper.MenuItem2("专家", "专家"));
                    jobTitlePopup = PopupHelper.createPopupWindow(items, 0, jobTitleView, getContext(), this);
                }
                jobTitlePopup.showAsDropDown(v);
                break;
            case R.id.common_previous:  // 上一步
                onItemDelete(stepIndex);
                break;
            case R.id.common_next:  // 下一步
                validateAndSave();
                break;
        }
    }

    @Override
    public void onReceiveData(Object data) {
        super.onReceiveData(data);
        doctorInfo = (DoctorInfoBean) data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ORGANIZATION: // 所在医院
                // A null Intent leaves both the label and the bean unchanged; a missing
                // organization_id extra is stored as -1.
                if (data != null) {
                    hospitalView.setText(data.getStringExtra("organization_name"));
                    doctorInfo.setSubsidiaryorganId(data.getIntExtra("organization_id", -1));
                    doctorInfo.setSubsidiaryorgan(data.getStringExtra("organization_name"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证填写的数据并保存
     */
    private void validateAndSave() {
        // Checks run in screen order and stop at the first empty value, so only one toast appears
        // per tap, and nothing is written to doctorInfo unless all five pass.
        String organizationName = hospitalView.getText().toString();
        if (TextUtils.isEmpty(organizationName)) {
            showToast("请选择医师所在医院");
            return;
        }
        String className = classInput.getText().toString();
        if (TextUtils.isEmpty(className)) {
            showToast("请填写医师所在科室");
            return;
        }
        String occupation = jobTitleView.getText().toString();
        if (TextUtils.isEmpty(occupation)) {
            showToast("请选择医师职称");
            return;
        }
        String description = profileInput.getContent();
        if (TextUtils.isEmpty(description)) {
            showToast("请输入医师简介");
            return;
        }
        String goodAt = skilledInput.getContent();
        if (TextUtils.isEmpty(goodAt)) {
            showToast("请输入医师擅长项");
            return;
        }

        /** 全部填写完，更新数据 */
        doctorInfo.setSubsidiaryorgan(organizationName);
        doctorInfo.setDesk(className);
        // The saved title is the text in jobTitleView, so it replaces any value onMenuClick wrote
        // into the bean earlier.
        doctorInfo.setOccupation(occupation);
        // Stored as 是 when the radio is checked and 否 otherwise, the same text the detail page
        // compares against.
        doctorInfo.setTakeoffice(cooperateRadio.isChecked() ? "是" : "否");
        doctorInfo.setIntroduction(description);
        // After the bean is filled, the activity is called with null, so the data travels only
        // through the bean; if the activity does not implement DoctorFormListener, nothing further
        // happens.
        doctorInfo.setGoodAt(goodAt);
        // 提交数据
        if (getActivity() instanceof DoctorFormListener) {
            ((DoctorFormListener) getActivity()).onFormComplete(null);
        }
    }

    /**=== start: PopupHelper.OnMenuClickListener ===========================================*/
    @Override
    public void onMenuClick(View view) {
        // Each menu item's tag is cast to String and written to the bean's occupation;
        // validateAndSave later overwrites it from jobTitleView.
        String occupation = (String) view.getTag();
        doctorInfo.setOccupation(occupation);
    }
    /**=== end: PopupHelper.OnMenuClickListener ===========================================*/
}
