/*
 * Shows one doctor's profile and lets it be edited and saved. initView reads the doctor id from
 * the Intent and starts DoctorInfoRequest2, and onParseSuccess stores the returned bean in
 * doctorInfo and fills the views through showDoctorInfo. The header icon toggles editMode, and
 * updateEditState enables the inputs and swaps the text labels for radio groups. Leaving edit mode
 * runs saveDoctorInfo, which validates fields and writes them into doctorInfo, then either uploads
 * a newly picked avatar first or sends UpdateDoctorInfoRequest2 directly. Responses come back
 * through onParseSuccess by request flag, and a successful update shows a dialog whose button
 * closes the page.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage.doctor_info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.codbking.widget.b.b;
import com.codbking.widget.c_2;
import com.codbking.widget.h;
import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DoctorInfoBean;
import com.obletix.sanshi.bean.FileTask;
import com.obletix.sanshi.concrete.base.choose_pic.ChoosePicActivity;
import com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor.ChooseOrganizationActivity;
import com.obletix.sanshi.request.DoctorInfoRequest2;
import com.obletix.sanshi.request.PictureUploadRequest;
import com.obletix.sanshi.request.UpdateDoctorInfoRequest2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.widget.itemView.SquareInputView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 医师信息详情
 */
@InitTitle(titleRes = R.string.doctor_profile)
public class DoctorInfoDetailActivity extends ChoosePicActivity implements View.OnClickListener,
        ResponseListener<Object> {

    /**
     * Request code for the hospital picker, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_ORGANIZATION = 16;
    /**
     * Extra key written by createIntent and read in initView.
     */
    public static final String EXTRA_DOCTOR_ID = "doctor_id";

    private int doctorId;
    /**
     * Starts false, so the first updateEditState call in initView only sets up read-only views and
     * never reads doctorInfo while it is still null.
     */
    private boolean editMode = false;   // 编辑模式
    private DoctorInfoBean doctorInfo;
    /**
     * Stays null unless an image was picked; a non-null value makes saveDoctorInfo upload the
     * image before the profile update is sent.
     */
    private String avatarPath;      // 用户新选头像本地路径
    /** Set by saveDoctorInfo: true once every required field passed validation. */
    private boolean infoSaved;

    private ImageView avatarView;   // 头像
    private SquareInputView nameInput;  // 姓名
    private SquareInputView phoneInput; // 手机
    private SquareInputView birthdayInput;  // 生日
    private SquareInputView departmentInput;    // 科室
    private SquareInputView occupationInput;    // 职称
    private SquareInputView accountInput;   // 账号
    private SquareInputView hospitalInput;  // 所在医院
    private SquareInputView bankAccountInput;   // 开户行账号
    private SquareInputView idCardInput;        // 身份证号
    private SquareInputView bankNameInput;      // 开户行
    private SquareInputView remarkInput;        // 备注
    private SquareInputView introductionInput;  // 简介
    private SquareInputView goodAtInput;  // 擅长
    private TextView genderView;    // 性别
    private TextView cooperateView;    // 是否合作过
    private ImageView editIcon;

    /** 编辑状态下：性别和合作 */
    private RadioGroup genderGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioGroup cooperateGroup;
    private RadioButton yesRadio;
    private RadioButton noRadio;

    /**
     * 创建启动该页面的Intent
     *
     * @param doctorId  医师ID
     */
    public static Intent createIntent(Context context, int doctorId) {
        // Callers should open the page through this method so the id is stored under
        // EXTRA_DOCTOR_ID; without it, initView falls back to -1.
        Intent intent = new Intent(context, DoctorInfoDetailActivity.class);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_doctor_info_detail);
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameInput = (SquareInputView) findViewById(R.id.name);
        phoneInput = (SquareInputView) findViewById(R.id.phone);
        birthdayInput = (SquareInputView) findViewById(R.id.common_birthday);
        departmentInput = (SquareInputView) findViewById(R.id.tvClass);
        occupationInput = (SquareInputView) findViewById(R.id.reputation);
        accountInput = (SquareInputView) findViewById(R.id.account);
        hospitalInput = (SquareInputView) findViewById(R.id.hospital);
        bankAccountInput = (SquareInputView) findViewById(R.id.bank_account);
        idCardInput = (SquareInputView) findViewById(R.id.person_id);
        genderView = (TextView) findViewById(R.id.gender);
        cooperateView = (TextView) findViewById(R.id.cooperate);
        remarkInput = (SquareInputView) findViewById(R.id.common_remark);
        bankNameInput = (SquareInputView) findViewById(R.id.bank_name);
        introductionInput = (SquareInputView) findViewById(R.id.description);
        goodAtInput = (SquareInputView) findViewById(R.id.skilled);

        // 性别
        genderGroup = (RadioGroup) findViewById(R.id.rgGender);
        maleRadio = (RadioButton) findViewById(R.id.rbMale);
        femaleRadio = (RadioButton) findViewById(R.id.rbFemale);
        // 是否合作
        cooperateGroup = (RadioGroup) findViewById(R.id.rgCooperate);
        yesRadio = (RadioButton) findViewById(R.id.rbYes);
        noRadio = (RadioButton) findViewById(R.id.rbNo);

        // 标题栏编辑图标
        editIcon = (ImageView) findViewById(R.id.common_header_right_icon);
        // The same icon also acts as the done button: updateEditState swaps it to a check mark in
        // edit mode and back to the pencil afterwards.
        editIcon.setImageResource(R.drawable.ic_edit);
        editIcon.setVisibility(View.VISIBLE);
        editIcon.setOnClickListener(this);

        // Birthday, hospital and avatar taps all go through onClick; birthday and hospital react
        // only in edit mode, while the avatar can be picked at any time.
        birthdayInput.setOnClickListener(this);
        hospitalInput.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        // 请求数据
        doctorId = getIntent().getIntExtra(EXTRA_DOCTOR_ID, -1);
        // The loaded bean is handled in onParseSuccess under DoctorInfoRequest2.REQUEST_CODE;
        // until then the edit icon does nothing.
        DoctorInfoRequest2 request = new DoctorInfoRequest2(doctorId, this, this, this);
        request.startRequest();

        // Runs with editMode false, so it only adjusts views and leaves doctorInfo alone.
        updateEditState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:   // 选择新头像
                pickImages(0, 1);
                break;
            case R.id.common_header_right_icon: // 是否编辑信息
                // Entering edit mode needs the loaded doctorInfo. Leaving edit mode saves first,
                // then toggles and redraws.
                if (doctorInfo == null) {
                    break;
                }
                // saveDoctorInfo stops at the first invalid field; edit mode then stays on so the
                // typed values are kept.
                if (editMode) {    // 编辑完成，将新内容提交到服务
                    // 保存医师新数据
                    saveDoctorInfo();
                    if (!infoSaved) {
                        break;
                    }
                    // 显示最新数据
                    showDoctorInfo(doctorInfo);
                }
                editMode = !editMode;
                updateEditState();
                break;
            case R.id.common_birthday: // 选择医师生日
                // Outside edit mode the tap is ignored, so the birthday can change only while
                // editing.
                if (editMode) {
                    c_2 dialog = new c_2(this);
                    dialog.a(b.TYPE_YMD);
                    dialog.a("选择生日日期");
                    dialog.b("yyyy-MM-dd");
                    Date curDate = new Date();
                    // The preset date is today moved back 45 years through the deprecated Date
                    // year field; a current year Y becomes Y - 45.
                    curDate.setYear(curDate.getYear() - 45);
                    dialog.a(curDate);
                    dialog.a(35);
                    dialog.a(new h() {
                        @Override
                        public void a(Date date) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            birthdayInput.setContent(date.toString());
                            // Calendar months are zero-based, hence the +1, and %d adds no zero
                            // padding, so year 1980, month index 2 and day 5 give 1980-3-5.
                            String birthday = String.format(Locale.CHINA, "%d-%d-%d", calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                            birthdayInput.setContent(birthday);
                            // The formatted string also goes into the bean at once; saveDoctorInfo
                            // later reads the same value back from birthdayInput.
                            if (doctorInfo != null) {
                                doctorInfo.setBrithday(birthday);
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.hospital: // 选择所在医院
                // The picked hospital is applied in onActivityResult under
                // REQUEST_CODE_ORGANIZATION.
                if (editMode) {
                    startActivityForResult(new Intent(this, ChooseOrganizationActivity.class),
                            REQUEST_CODE_ORGANIZATION);
                }
                break;
        }
    }

    @Override
    protected void onImagesReturned(int index, List<String> paths) {
        super.onImagesReturned(index, paths);
        // Index 0 matches the pickImages(0, 1) call for the avatar. Only the first returned path
        // is used.
        if (index == 0) {   // 头像
            // A later pick replaces an earlier one; the image is only shown locally here and is
            // uploaded when the profile is saved.
            avatarPath = paths.get(0);
            if (avatarPath != null) {
                ImageLoader2.getInstance().displayImage(avatarPath, avatarView);
            }
        }
    }

    /** 更新编辑状态 */
    private void updateEditState() {
        // Birthday and account are not in this list: the birthday changes only through the date
        // dialog, and the account is filled from the phone in showDoctorInfo and has no save step.
        nameInput.setEnable(editMode);
        phoneInput.setEnable(editMode);
        departmentInput.setEnable(editMode);
        occupationInput.setEnable(editMode);
        bankAccountInput.setEnable(editMode);
        idCardInput.setEnable(editMode);
        hospitalInput.setEnable(editMode);
        remarkInput.setEnable(editMode);
        bankNameInput.setEnable(editMode);
        introductionInput.setEnable(editMode);
        goodAtInput.setEnable(editMode);

        if (editMode) { // 编辑状态
            cooperateView.setVisibility(View.GONE);
            cooperateGroup.setVisibility(View.VISIBLE);
            genderView.setVisibility(View.GONE);
            genderGroup.setVisibility(View.VISIBLE);
            // The calendar icon marks the birthday as tappable while editing; the read-only branch
            // removes it again.
            birthdayInput.getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_calendar_small), null);
            editIcon.setImageResource(R.drawable.ic_finish_check);

            // The radios are reset from the bean each time edit mode opens: takeoffice equal to 是
            // checks yes, sex "1" checks male, and any other sex value checks female. Both getters
            // must return non-null values here.
            yesRadio.setChecked(doctorInfo.getTakeoffice().equals("是"));
            noRadio.setChecked(!doctorInfo.getTakeoffice().equals("是"));
            maleRadio.setChecked(doctorInfo.getSex().equals("1"));
            femaleRadio.setChecked(!doctorInfo.getSex().equals("1"));
        } else {
            cooperateView.setVisibility(View.VISIBLE);
            cooperateGroup.setVisibility(View.GONE);
            genderView.setVisibility(View.VISIBLE);
            genderGroup.setVisibility(View.GONE);
            birthdayInput.getEditText().setCompoundDrawables(null, null,
                    null, null);
            editIcon.setImageResource(R.drawable.ic_edit);
        }
    }

    /** 保存新数据 */
    private void saveDoctorInfo() {
        // Reset first so that any failed check below leaves it false for onClick.
        infoSaved = false;
        // 姓名
        String name = nameInput.getContent();
        if (TextUtils.isEmpty(name)) {
            displayToast("请输入正确的姓名");
            return;
        }
        doctorInfo.setName(name);

        // 手机号码
        String phone = phoneInput.getContent();
        // Requires exactly 11 digits starting with 1: 12345678901 passes, while 1234567890 (ten
        // digits) or any number containing spaces fails.
        if (!phone.matches("^1[0-9][0-9]{9}$")) {
            displayToast("请填写正确的联系方式");
            return;
        }
        doctorInfo.setPhone(phone);

        // 生日
        String birthday = birthdayInput.getContent();
        if (TextUtils.isEmpty(birthday)) {
            displayToast("请填写正确的生日日期");
            return;
        }
        doctorInfo.setBrithday(birthday);

        // 科室
        String depart = departmentInput.getContent();
        if (TextUtils.isEmpty(depart)) {
            displayToast("请填写正确的科室");
            return;
        }
        doctorInfo.setDesk(depart);

        // 职称
        String occupation = occupationInput.getContent();
        if (TextUtils.isEmpty(occupation)) {
            displayToast("请填写正确的职称");
            return;
        }
        doctorInfo.setOccupation(occupation);

        // 简介
        String introduction = introductionInput.getContent();
        if (TextUtils.isEmpty(introduction)) {
            displayToast("请填写正确的简介");
            return;
        }
        doctorInfo.setIntroduction(introduction);

        // 擅长
        String goodAt = goodAtInput.getContent();
        if (TextUtils.isEmpty(goodAt)) {
            displayToast("请正确填写医师擅长项");
            return;
        }
        // Set before the optional fields: bank name, bank account, ID number and remark are copied
        // without any check, so empty values are saved as they are.
        infoSaved = true;

        /**********************填写完，保存状态数据*************************/
        // 性别
        doctorInfo.setSex(maleRadio.isChecked() ? "1" : "2");
        // 是否合作过
        doctorInfo.setTakeoffice(yesRadio.isChecked() ? "是" : "否");

        // 开户行
        doctorInfo.setOpeningbank(bankNameInput.getContent());
        // 开户行账号
        doctorInfo.setBankaccount(bankAccountInput.getContent());
        // 身份证号码
        doctorInfo.setIdcardno(idCardInput.getContent());
        // 备注
        doctorInfo.setRemark(remarkInput.getContent());
        // 擅长
        doctorInfo.setGoodAt(goodAt);

        // With a new avatar the update waits: PictureUploadRequest runs first, and its success
        // case in onParseSuccess sets headurl and then sends UpdateDoctorInfoRequest2.
        if (avatarPath != null) {   // 选择了新头像
            PictureUploadRequest request = new PictureUploadRequest(avatarPath, this, this, this);
            request.startRequest();
        } else {
            // 提交医师信息数据
            UpdateDoctorInfoRequest2 request = new UpdateDoctorInfoRequest2(doctorInfo, this, this, this);
            request.startRequest();
        }

    }

    /***
     * 显示医师信息
     */
    private void showDoctorInfo(DoctorInfoBean bean) {
        // A null bean leaves every view unchanged.
        if (bean != null) {
            // 显示头像
            ImageLoader2.getInstance().displayImage(bean.getHeadurl(), avatarView);
            // 姓名
            nameInput.setContent(bean.getName());
            // 手机
            phoneInput.setContent(String.valueOf(bean.getPhone()));
            // 生日
            birthdayInput.setContent(bean.getBirthday_s());
            // 科室
            departmentInput.setContent(bean.getDesk());
            // 职称
            occupationInput.setContent(bean.getOccupation());

            // 账号
            accountInput.setContent(bean.getPhone());
            // 开户行账号
            bankAccountInput.setContent(bean.getBankaccount());
            // 身份证号
            idCardInput.setContent(bean.getIdcardno());
            // 所在医院
            hospitalInput.setContent(bean.getSubsidiaryorgan());
            // 性别
            genderView.setText(bean.getSex().equals("1") ? "男" : "女");
            // 是否合作
            cooperateView.setText(bean.getTakeoffice());
            // 备注
            remarkInput.setContent(bean.getRemark());
            // 开户行
            bankNameInput.setContent(bean.getOpeningbank());
            // 医师简介
            introductionInput.setContent(bean.getIntroduction());
            // 医师擅长
            goodAtInput.setContent(bean.getGoodAt());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ORGANIZATION: // 选择所在医院结果返回
                // Only a null Intent is skipped and the result code is not checked; a missing
                // organization_id is stored as -1. doctorInfo is non-null here because the picker
                // opens only in edit mode, which requires a loaded bean.
                if (data != null) {
                    hospitalInput.setContent(data.getStringExtra("organization_name"));
                    doctorInfo.setSubsidiaryorganId(data.getIntExtra(
                            "organization_id", -1));
                    doctorInfo.setSubsidiaryorgan(data.getStringExtra(
                            "organization_name"));
                }
                break;
            default:
                break;
        }
    }

    //==================== start: ResponseListener ===============================================
    @Override
    public void onParseSuccess(Object object, int requestFlag, ParseResult result) {
        // requestFlag tells the three requests apart; any other flag is ignored.
        switch (requestFlag) {
            case DoctorInfoRequest2.REQUEST_CODE:   // 医师信息加载成功
                // The bean is assigned here, which is what lets the edit icon enter edit mode.
                doctorInfo = (DoctorInfoBean) object;
                showDoctorInfo(doctorInfo);
                break;
            // Starts the same update request that saveDoctorInfo sends when no new avatar was
            // picked, with the bean's current edits and the uploaded avatar.
            case PictureUploadRequest.TYPE_ID:
                // The object for this flag is cast to FileTask, and its URL becomes the new
                // headurl before the update is sent.
                doctorInfo.setHeadurl(((FileTask) object).getUrl());
                // 上传信息
                UpdateDoctorInfoRequest2 updateRequest = new UpdateDoctorInfoRequest2(doctorInfo,
                        this, this, this);
                updateRequest.startRequest();
                break;
            case UpdateDoctorInfoRequest2.TYPE:  // 医师信息更新成功
                // The page closes only from the dialog button, so it stays open until the user
                // confirms.
                new AlertDialog.Builder(this).setMessage("医师信息保存成功").setPositiveButton("好的",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DoctorInfoDetailActivity.this.finish();
                            }
                        }).create().show();
                break;
        }
    }

    //====================end: ResponseListener ===============================================
}
