/*
 * Handles the second page of the add-doctor form: it collects name, phone, birthday, gender,
 * remark and head picture into the shared DoctorInfoBean. Tapping the avatar asks the host
 * activity, through the PageNavigator, to pick pictures. The result comes back in onPicsSelected,
 * which shows the first picture and stores its file URI as the head URL. The birthday field opens
 * a date picker dialog and writes the chosen date as year-month-day text. submit validates the
 * fields in order and, when all pass, hands page index 1 to onItemClick.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.codbking.widget.b.b;
import com.codbking.widget.c_2;
import com.codbking.widget.h;
import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.DoctorInfoBean;
import com.obletix.sanshi.concrete.base.UploadPicMultiPageActivity;
import com.obletix.sanshi.fragment.BaseSinglePageFragment;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Doctor2PersonalInfoFragment extends BaseSinglePageFragment
        implements View.OnClickListener, UploadPicMultiPageActivity.PicSelectCallback {

    private DoctorInfoBean doctorInfo;

    /** 头像图片 */
    private ImageView avatar;

    /** 性别选择 */
    private RadioGroup rgGender;

    /** 按钮：男 */
    private RadioButton rbMale;

    /** 按钮：女 */
    private RadioButton rbFemale;

    /** 输入框：姓名 */
    private EditText etName;

    /** 输入框：手机号 */
    private EditText etPhone;

    /** 输入框：生日 */
    private TextView etBirthday;

    private EditText etRemark;

    /**
     * Local file URI of the picked head picture, also written into the bean.
     */
    private String headUrl;

    /**
     * Set in onViewCreated when the host activity implements PageNavigator. It stays null
     * otherwise, and then the avatar tap does nothing.
     */
    private UploadPicMultiPageActivity.PageNavigator pageNavigator;

    private final int pageIndex = 1;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_personal_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        avatar = (ImageView) view.findViewById(R.id.avatar);
        rgGender = (RadioGroup) view.findViewById(R.id.rgGender);
        rbMale = (RadioButton) view.findViewById(R.id.rbMale);
        rbFemale = (RadioButton) view.findViewById(R.id.rbFemale);
        etName = (EditText) view.findViewById(R.id.etName);
        etPhone = (EditText) view.findViewById(R.id.etPhone);
        etBirthday = (TextView) view.findViewById(R.id.etBirthday);
        etRemark = (EditText) view.findViewById(R.id.etRemark);
        view.findViewById(R.id.common_button_id).setOnClickListener(this);
        etBirthday.setOnClickListener(this);
        avatar.setOnClickListener(this);
        // The bean already holds the phone registered on the first page, because onReceiveData
        // runs before this view is created.
        if (doctorInfo != null)
            etPhone.setText(doctorInfo.getPhone());


        if (getActivity() instanceof UploadPicMultiPageActivity.PageNavigator)
            onNavigatorReady((UploadPicMultiPageActivity.PageNavigator) getActivity());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                if (pageNavigator != null)
                    pageNavigator.goToPage(1);
                break;
            case R.id.common_button_id:
                submit();
                break;
            case R.id.etBirthday:
                final c_2 dialog = new c_2(getContext());
                dialog.a(b.TYPE_YMD);
                dialog.a("选择生日日期");
                dialog.b("yyyy-MM-dd");
                Date date = new Date();
                date.setYear(date.getYear() - 45);
                dialog.a(date);
                dialog.a(35);
                dialog.a(new h() {
                    @Override
                    public void a(Date date) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        etBirthday.setText(date.toString());
                        // Calendar months are zero-based, hence the +1. A date of 5 March 1980
                        // becomes "1980-3-5", with no zero padding. This replaces the text set on
                        // the previous line.
                        etBirthday.setText(String.format(Locale.CHINA,
                            "%d-%d-%d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH)
                        ));
                    }
                });
                dialog.show();
                break;
        }
    }

    private void submit() {
        String name = etName.getText().toString();
        // Checks stop at the first failure with a toast. Fields already written to the bean before
        // that failure stay written.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入正确的姓名");
            return;
        }
        doctorInfo.setName(name);

        String phone = this.etPhone.getText().toString();
        // An invalid or empty phone is not treated as an error. The bean keeps the phone it
        // already had, such as the one from the first page.
        if (phone.matches("^1[0-9][0-9]{9}$"))
            doctorInfo.setPhone(phone);

        String birthday = etBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            showToast("请输入生日日期");
            return;
        }
        doctorInfo.setBrithday(birthday);

        // The head URL is set only by onPicsSelected, so a picture must be picked before this
        // check passes.
        if (TextUtils.isEmpty(doctorInfo.getHeadurl())) {
            showToast("请选择头像");
            return;
        }

        // Anything but a checked male button, including no selection, is stored as "2".
        if (rbMale.isChecked()) {
            doctorInfo.setSex(String.valueOf(1));
        } else {
            doctorInfo.setSex(String.valueOf(2));
        }

        String doctorRemark = etRemark.getText().toString();
        // An empty remark leaves any earlier remark in the bean unchanged.
        if (!TextUtils.isEmpty(doctorRemark))
            doctorInfo.setRemark(doctorRemark);

        onItemClick(pageIndex);
    }

    @Override
    public void onReceiveData(Object obj) {
        super.onReceiveData(obj);
        doctorInfo = (DoctorInfoBean) obj;
    }

    @Override
    public void onPicsSelected(List<String> picPaths) {
        if (picPaths == null || picPaths.size() < 1) return;

        String uri = "file://".concat(picPaths.get(0));
        headUrl = uri;
        ImageLoader2.getInstance().displayImage(uri, avatar);
        doctorInfo.setHeadurl(headUrl);
    }

    @Override
    public void onNavigatorReady(UploadPicMultiPageActivity.PageNavigator navigator) {
        this.pageNavigator = navigator;
    }
}
