/*
 * Collects a patient's basic profile in a form and sends it to the server: name, phone, birthday,
 * body measurements and sex. createContentView inflates the form and reads patientId and the phone
 * from the arguments. It locks the phone field, and when patientId is positive it requests the
 * stored detail, which onParseSuccess copies into the fields. submit validates the fields in a
 * fixed order and starts PatientInfoSaveRequest. The 37 success response is rebroadcast locally as
 * ACTION_NEXT_STEP_PROFILE, so another listener can move on to the next step.
 */
package com.obletix.sanshi.fragment.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.codbking.widget.b.b;
import com.codbking.widget.c_2;
import com.codbking.widget.h;
import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.PatientDetail;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.PatientDetailRequest;
import com.obletix.sanshi.request.PatientInfoSaveRequest;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.DecimalInputFilter;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**  
 * @Description: 基本信息
 */

public class BasicProfileFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, ErrorListener, ResponseListener<Object> {
    /**
     * Local broadcast action sent through LocalBroadcastManager after the 37 response, so any
     * receiver registered for it can advance to the next step.
     */
    public static final String ACTION_NEXT_STEP_PROFILE = "action_next_step_profile";

    private EditText etName;
    private EditText etPhone;
    private EditText etBirthday;
    private EditText etWeight;
    private EditText etHeight;
    private EditText etWaistline;
    private EditText etBMI;
    private EditText etExpectWeight;
    private RadioButton rbMale;
    private Button btnCommon;
    /**
     * Zero means no existing patient: createContentView loads the stored details only when this is
     * positive.
     */
    private int patientId;
    private String icPhone;
    private String sporn;

    /**
     * Builds the fragment with its arguments under the keys "patientId" and "ic_phone", which
     * createContentView reads back; pass a positive id to have the form pre-filled from the
     * server.
     */
    public static BasicProfileFragment newInstance(int patientId,String phone){
        BasicProfileFragment fragment = new BasicProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("patientId", patientId);
        bundle.putString("ic_phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_basic_profile, container, false);

        // Views must be bound before the arguments are applied, since the phone is written
        // straight into etPhone.
        initViews(rootView);

        if(getArguments() != null){
            patientId = getArguments().getInt("patientId", 0);
            icPhone = getArguments().getString("ic_phone");
            sporn = getArguments().getString("sporn", "");

            // The phone comes from the caller and cannot be edited: clearing focusability and
            // setting TYPE_NULL keeps the keyboard off it, so submit sends the passed value; a
            // null phone leaves the field empty and fails validation.
            etPhone.setText(icPhone);
            etPhone.setFocusable(false);
            etPhone.setFocusableInTouchMode(false);
            etPhone.setInputType(InputType.TYPE_NULL);

        }

        // Only existing patients with a positive id are fetched; with the default 0 the form
        // starts blank apart from the phone.
        if(patientId > 0){
            new PatientDetailRequest(patientId, this, this).startRequest();
        }


        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Birthday is picked rather than typed; the field gets its click listener in
            // initViews.
            case R.id.etBirthday:
                final c_2 dateDialog = new c_2(getContext());
                dateDialog.a(b.TYPE_YMD);
                dateDialog.a("选择生日日期");
                dateDialog.b("yyyy-MM-dd");
                // getYear counts years since 1900, so subtracting 45 and setting it back moves the
                // date 45 years before today.
                Date date = new Date();
                date.setYear(date.getYear() - 45);
                dateDialog.a(date);
                dateDialog.a(35);
                dateDialog.a(new h() {
                    @Override
                    public void a(Date date) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        etBirthday.setText(date.toString());
                        // Calendar months are zero-based, hence the +1; the parts are not
                        // zero-padded, so 5 January 1990 becomes "1990-1-5", which is the text
                        // submit sends.
                        etBirthday.setText(String.format(Locale.CHINA, "%d-%d-%d",
                                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1,
                                calendar.get(Calendar.DAY_OF_MONTH)));
                    }
                });
                dateDialog.show();
                break;
            case R.id.common_button_id:
                submit();
                break;
            case R.id.common_layout:
                AppUtils.hideSoftInput(v);
                break;
        }
    }

    @Override
    public void onParseSuccess(Object response, int requestType, ParseResult result) {
        switch (requestType){
            // Numeric fields are filled only when positive, so a stored 0 leaves the field empty
            // for the user to fill, while the birthday is copied as it comes.
            case 11:
                PatientDetail patientDetail = (PatientDetail)response;
                if (patientDetail.getExpectWeight() > 0)
                    etExpectWeight.setText(String.valueOf(patientDetail.getExpectWeight()));
                etBirthday.setText(patientDetail.getBirthday());
                if (patientDetail.getHeight() > 0)
                    etHeight.setText(String.valueOf(patientDetail.getHeight()));
                if (patientDetail.getWaistline() > 0)
                    etWaistline.setText(String.valueOf(patientDetail.getWaistline()));
                if (patientDetail.getWeight() > 0)
                    etWeight.setText(String.valueOf(patientDetail.getWeight()));
                break;
            case 37:
                // Notifies the next step through a local broadcast before confirming to the user.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_NEXT_STEP_PROFILE));// 通知下一步问卷
                showToast("操作成功");
                break;
        }

    }

    /**
     * Every failed request, load or save, is reported only through its server message, and the
     * fields stay as they are.
     */
    @Override
    public void onFailSession(String errorMsg, int errorCode, int requestType, ParseResult resultEntity) {
        showToast(errorMsg);
    }

    public void initViews(View view){
        etName = (EditText)view.findViewById(R.id.etName);
        etPhone = (EditText)view.findViewById(R.id.etPhone);
        etBirthday = (EditText)view.findViewById(R.id.etBirthday);
        etBirthday.setOnClickListener(this);
        etWeight = (EditText)view.findViewById(R.id.etWeight);
        etHeight = (EditText)view.findViewById(R.id.etHeight);
        etWaistline = (EditText)view.findViewById(R.id.etWaistLine);
        etBMI = (EditText)view.findViewById(R.id.etBMI);
        etExpectWeight =(EditText)view.findViewById(R.id.etExpectedWeight);
        rbMale = (RadioButton)view.findViewById(R.id.rbMale);
        btnCommon = (Button)view.findViewById(R.id.common_button_id);
        btnCommon.setOnClickListener(this);
        // submit parses these fields with Float.valueOf, and their input goes through
        // DecimalInputFilter.
        etWeight.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        etExpectWeight.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        etBMI.setFilters(new InputFilter[]{new DecimalInputFilter(2, 2)});
        etHeight.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        etWeight.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        etWaistline.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});

        // Touching the empty area of the layout hides the keyboard through onTouch.
        view.findViewById(R.id.common_layout).setOnTouchListener(this);
    }

    /**
     * Reads every field trimmed, then validates them in a fixed order and stops at the first
     * failure with a toast, focusing that field where it can take focus. The save request starts
     * only when all checks pass.
     */
    private void submit(){
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String birthday = etBirthday.getText().toString().trim();
        String weight = etWeight.getText().toString().trim();
        String height = etHeight.getText().toString().trim();
        String waistline = etWaistline.getText().toString().trim();
        String BMI = etBMI.getText().toString().trim();
        String expectWeight = etExpectWeight.getText().toString().trim();
        int sex;

        // Sex is coded 1 for male and 0 otherwise, so an unchecked male button counts as 0.
        sex = rbMale.isChecked() ? 1 : 0;

        if(TextUtils.isEmpty(name)){
            showToast("请填写姓名");
            etName.requestFocus();
            return;
        } else if(TextUtils.isEmpty(phone)){
            showToast("请填写手机");
            etPhone.requestFocus();
            return;
        } else if(TextUtils.isEmpty(birthday)){
            showToast("请填写生日");
            return;
        } else if (TextUtils.isEmpty(weight) || Float.valueOf(weight) < 40 || Float.valueOf(weight) > 250) {
            showToast("请正确填写您的体重");
            etWeight.requestFocus();
            return;
        } else if (TextUtils.isEmpty(height) || Float.valueOf(height) < 100 || Float.valueOf(height) > 230) {
            showToast("请正确输入您的身高");
            etHeight.requestFocus();
            return;
        } else if (TextUtils.isEmpty(BMI) || Float.valueOf(BMI) < 1 || Float.valueOf(BMI) > 60) {
            showToast("请正确输入您的BMI");
            etBMI.requestFocus();
            return;
        } else if (TextUtils.isEmpty(expectWeight) || Float.valueOf(expectWeight) < 40 || Float.valueOf(expectWeight) > 150) {
            showToast("请正确输入您的期望体重");
            etExpectWeight.requestFocus();
            return;
        } else if (TextUtils.isEmpty(waistline) || Float.valueOf(waistline) < 55 || Float.valueOf(waistline) > 120) {
            showToast("请正确输入您的腰围");
            etWaistline.requestFocus();
            return;
        }
        // patientId is sent as is, 0 when none was given; the response arrives in onParseSuccess
        // or onFailSession.
        new PatientInfoSaveRequest(patientId, phone, name, birthday, waistline, BMI, expectWeight, height, weight, sex, "",this, this).startRequest();


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard only on ACTION_UP over the common layout and consumes that event;
        // everything else returns false so normal handling continues.
        if(v.getId() == R.id.common_layout && event.getAction() == MotionEvent.ACTION_UP){
            AppUtils.hideSoftInput(v);
            return true;
        }
        return false;
    }
}
