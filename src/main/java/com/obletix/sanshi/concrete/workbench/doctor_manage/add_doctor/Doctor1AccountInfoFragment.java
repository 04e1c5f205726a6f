/*
 * Handles the first page of the add-doctor form: it registers a doctor account from a phone number
 * and shows the returned account and password. The register button validates the phone, asks for
 * confirmation, then sends a DoctorRequest with this fragment as response and error listener. A
 * success copies the new id and phone into the shared DoctorInfoBean and enables the next button,
 * while a failure shows the fail layout and disables it. The next button hands page index 0 to
 * onItemClick.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.DoctorInfoBean;
import com.obletix.sanshi.bean.NewDoctorBean;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.DoctorRequest;
import com.obletix.sanshi.fragment.BaseSinglePageFragment;

public class Doctor1AccountInfoFragment extends BaseSinglePageFragment
        implements View.OnClickListener, ErrorListener, ResponseListener<Object> {

    /** 成功提示布局 */
    private LinearLayout successLayout;

    /** 成功label */
    private TextView tvResult;

    /** 成功数据： 用户名 */
    private TextView tvAccount;

    /** 成功数据：密码 */
    private TextView tvPassword;

    /** 失败提示布局 */
    private LinearLayout failLayout;

    /** 输入框：手机号码 */
    private EditText etPhone;

    /** 提交button */
    private Button commonButton;

    /**
     * Shared bean from the activity, set in onReceiveData. It is null until then, which is why the
     * success handler checks it.
     */
    private DoctorInfoBean doctorInfo;

    /**
     * Passed to onItemClick so the host knows which page finished.
     */
    private final int pageIndex = 0;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_doctor_account_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        successLayout = (LinearLayout) view.findViewById(R.id.result_success);
        tvResult = (TextView) view.findViewById(R.id.tv_result);
        tvAccount = (TextView) view.findViewById(R.id.tvAccount);
        tvPassword = (TextView) view.findViewById(R.id.tvPassword);
        failLayout = (LinearLayout) view.findViewById(R.id.result_fail);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        commonButton = (Button) view.findViewById(R.id.common_button_id);
        commonButton.setOnClickListener(this);
        view.findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                final String phone = etPhone.getText().toString();
                // Requires exactly 11 digits starting with 1. For example, 13800138000 passes,
                // while 1380013800 (10 digits) and 23800138000 fail. A failing number shows a
                // toast and sends nothing.
                if (!phone.matches("^1[0-9][0-9]{9}$")) {
                    Toast.makeText(getContext(), "请输入正确的电话号码", Toast.LENGTH_LONG).show();
                    return;
                }

                // The request is sent only from the positive button. Cancel just closes the
                // dialog.
                new AlertDialog.Builder(getContext())
                        .setMessage("是否注册医师端帐号，默认帐号是您输入的手机号码\n手机号码：" + phone)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new DoctorRequest(phone,
                                        Doctor1AccountInfoFragment.this,
                                        Doctor1AccountInfoFragment.this.getLoadListener(),
                                        Doctor1AccountInfoFragment.this)
                                        .startRequest();

                            }
                        })
                        .create().show();
                break;
            case R.id.common_button_id:
                // No check happens here. The button is enabled by a successful registration and
                // disabled by a failed one.
                onItemClick(pageIndex);
                break;
        }
    }

    @Override
    public void onReceiveData(Object obj) {
        super.onReceiveData(obj);
        doctorInfo = (DoctorInfoBean) obj;
    }

    @Override
    public void onParseSuccess(Object object, int action, ParseResult parseResult) {
        switch (action) {
            // Registration result: the object is cast to NewDoctorBean.
            case 120:
                NewDoctorBean doctorBean = ((NewDoctorBean) object);
                if (doctorInfo != null) {
                    // Writing the id and phone into the shared bean lets later pages read them.
                    // The personal-info page, for example, fills its phone field from it.
                    doctorInfo.setId(doctorBean.getId());
                    doctorInfo.setPhone(doctorBean.getPhone());
                }

                failLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                tvAccount.setText("帐号：".concat(doctorBean.getPhone()));
                tvPassword.setText("密码：".concat(doctorBean.getPassword()));
                InputMethodManager ime =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard that may still be open from the phone input.
                ime.hideSoftInputFromWindow(tvAccount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                commonButton.setEnabled(true);
                break;
        }
    }

    @Override
    public void onFailSession(String message, int action, int index, ParseResult parseResult) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        failLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        // Disabling the next button keeps the form from advancing after a failed registration.
        commonButton.setEnabled(false);
    }

}
