/*
 * Shows a read-only profile for one doctor. initView binds the layout's fields, reads the doctor
 * id from the launching intent and starts a DoctorInfoRequest2. When the result arrives,
 * onParseSuccess stores it in doctorInfo, copies each field into its view and sets the header
 * title to the doctor's name. Several views and doctorInfo are protected, so a subclass can hide
 * fields or read the loaded data after calling super.onParseSuccess.
 */
package com.obletix.sanshi.concrete.chat.waiter_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DoctorInfoBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.DoctorInfoRequest2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.itemView.InputView;
import com.obletix.sanshi.widget.itemView.SquareInputView;

@InitTitle
public class CommonDoctorInfoActivity extends LoadingActivity implements ResponseListener<Object> {
    /**
     * Intent extra key for the doctor id. createIntent writes it, and initView reads it back with
     * -1 as the default.
     */
    public static final String DOCTOR_ID_EXTRA = "doctor_id";
    // 头像
    private ImageView avatarView;
    // 医生姓名
    private SquareInputView nameView;
    /**
     * Shows the doctor's home phone as text.
     */
    private SquareInputView contractView;
    // 生日
    private SquareInputView birthdayView;
    // 职称
    private SquareInputView jobTitleView;
    // 科室
    protected SquareInputView deskView;
    // 社会头衔 protected
    protected SquareInputView reputationView;
    // 手机账号
    private SquareInputView accountView;
    // 所属医院 protected
    protected SquareInputView hospitalView;
    // 性别
    private InputView genderView;
    // 兼职 protected
    protected InputView cooperateView;
    // 从业简介（备注）protected
    protected SquareInputView remarkView;

    /**
     * Header title view, replaced with the doctor's name once data loads.
     */
    private TextView titleView;

    /**
     * Id read from the intent; it stays -1 when the extra is absent.
     */
    private int doctorId;

    /**
     * Last parsed profile. It is null until the first type-129 result with non-null data arrives.
     */
    protected DoctorInfoBean doctorInfo;

    /**
     * Builds an intent for this exact class only, so a subclass needs its own factory, as
     * CommonNutritionInfoActivity has.
     */
    public static Intent createIntent(Context context, int doctor_id) {
        Intent intent = new Intent(context, CommonDoctorInfoActivity.class);
        intent.putExtra(DOCTOR_ID_EXTRA, doctor_id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_common_doctor_info);

        avatarView = (ImageView) findViewById(R.id.iv_avator);
        nameView = (SquareInputView) findViewById(R.id.iv_doctorName);
        contractView = (SquareInputView) findViewById(R.id.iv_contract);
        birthdayView = (SquareInputView) findViewById(R.id.iv_birthday);
        jobTitleView = (SquareInputView) findViewById(R.id.iv_jobTitle);
        deskView = (SquareInputView) findViewById(R.id.iv_desk);

        reputationView = (SquareInputView) findViewById(R.id.iv_reputation);
        accountView = (SquareInputView) findViewById(R.id.iv_account);
        hospitalView = (SquareInputView) findViewById(R.id.iv_hospital);
        genderView = (InputView) findViewById(R.id.iv_gender);
        cooperateView = (InputView) findViewById(R.id.iv_cooperate);
        remarkView = (SquareInputView) findViewById(R.id.iv_remark);
        titleView = (TextView) findViewById(R.id.common_header_title);

        // A missing extra yields -1, which the check below treats as having no doctor to load.
        doctorId = getIntent().getIntExtra(DOCTOR_ID_EXTRA, -1);

        if (doctorId != -1) {
            // This activity implements ResponseListener and is handed to the request, whose result
            // is handled in onParseSuccess below.
            new DoctorInfoRequest2(doctorId, this, this, this).startRequest();
        } else
            displayToast("未知错误");
    }

    @Override
    public void onParseSuccess(Object data, int requestType, ParseResult parseResult) {
        // Only request type 129 is handled. Any other type, or null data, leaves the screen
        // unchanged.
        switch (requestType) {
            case 129:
                if (data != null) {
                    //数据更新
                    doctorInfo = (DoctorInfoBean) data;

                    ImageLoader2.getInstance().displayImage(doctorInfo.getHeadurl(), R.drawable.rc_ext_realtime_default_avatar, avatarView);
                    nameView.setContent(doctorInfo.getName());

                    // String.valueOf turns the stored home phone, whatever its type, into text for
                    // the view.
                    contractView.setContent(String.valueOf(doctorInfo.getHomephone()));
                    birthdayView.setContent(doctorInfo.getBirthday_s());
                    jobTitleView.setContent(doctorInfo.getDuty());
                    deskView.setContent(doctorInfo.getDesk());

                    accountView.setContent(doctorInfo.getPhone());
                    hospitalView.setContent(doctorInfo.getSubsidiaryorgan());
                    // A sex value of "0" shows 女 (female), and any other value shows 男 (male).
                    // getSex() must not be null here, or equals throws a NullPointerException.
                    genderView.setContent(doctorInfo.getSex().equals("0") ? "女" : "男");

                    reputationView.setContent(doctorInfo.getOccupation());
                    cooperateView.setContent(doctorInfo.getTakeoffice());
                    remarkView.setContent(doctorInfo.getRemark());
                    // The header repeats the doctor's name so the screen is titled after the
                    // person shown.
                    titleView.setText(doctorInfo.getName());
                }
                break;
        }
    }
}
