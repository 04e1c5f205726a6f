/*
 * Shows the current user's stored profile and lets it be edited and saved. initView loads the
 * saved values from UserInfoPrefs and starts in browse mode. The title bar's right icon switches
 * into edit mode and, while editing, submits the form. In edit mode the avatar opens a
 * camera/album menu whose choice runs through onActivityResult: the image is cropped into a new
 * cache file, the crop is uploaded, and the returned thumbnail URL becomes avatarUrl. A submit
 * reply of type 4 leaves edit mode, broadcasts ACTION_UPDATE_INFO and writes the submitted values
 * back to the prefs.
 */
package com.obletix.sanshi.concrete.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.codbking.widget.b.b;
import com.codbking.widget.c_2;
import com.codbking.widget.h;
import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.annotation.PermissionAnnotation;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.FileTask;
import com.obletix.sanshi.bean.NameAndId;
import com.obletix.sanshi.bean.UserInfo;
import com.obletix.sanshi.constant.StaffRole;
import com.obletix.sanshi.error.CodedCheckedException;
import com.obletix.sanshi.fragment.BaseMenuFragment;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.prefs.UserInfoPrefs;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PictureUploadRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.WaiterUpdateRequest;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.UrlUtils;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 个人资料界面，包括头像的选择，一开始处于浏览模式不可编辑，点击标题栏右侧图标进入编辑模式
 */
@InitTitle(title = R.string.personal_profile, rightIcon = R.drawable.ic_edit)
public class PersonalProfileActivity extends LoadingActivity implements View.OnClickListener,
        ErrorListener, ResponseListener<Object>, BaseMenuFragment.MenuItemListener {
    /**
     * Action of the local broadcast sent through LocalBroadcastManager after a successful update.
     */
    public static final String ACTION_UPDATE_INFO = "action_update_info";
    private ImageView headerRightIcon;
    private ImageView avatarView;
    private EditText nameEdit, contactEdit;
    private TextView birthdayText, dutyText, genderText;
    private RadioButton maleRadio, femaleRadio;
    private RadioGroup genderGroup;
    private TextView jobTitleText, accountText, hospitalText;
    private String avatarUrl;
    /**
     * Gates every edit action: while this is false, avatar and birthday taps do nothing and the
     * right icon enters edit mode instead of submitting.
     */
    private boolean editing = false;
    /**
     * Last submitted values; submitProfile fills them and the success branch of onParseSuccess
     * copies them into the prefs.
     */
    private String name, contact, birthday;
    /**
     * 1 means male and any other value female. It is loaded from the prefs, rewritten from the
     * radio buttons on submit, and used by setEditMode to check a radio and set the label.
     */
    private int gender = 0;
    private UserInfoPrefs profile;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        headerRightIcon = (ImageView) findViewById(R.id.common_header_right_icon);

        headerRightIcon.setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.avatar);
        nameEdit = (EditText) findViewById(R.id.etName);
        contactEdit = (EditText) findViewById(R.id.etContact);
        birthdayText = (TextView) findViewById(R.id.tvBirthday);
        dutyText = (TextView) findViewById(R.id.tvDuty);
        genderText = (TextView) findViewById(R.id.tvGender);

        maleRadio = (RadioButton) findViewById(R.id.rbMale);
        femaleRadio = (RadioButton) findViewById(R.id.rbFemale);

        genderGroup = (RadioGroup) findViewById(R.id.rgGender);
        jobTitleText = (TextView) findViewById(R.id.tvJobTitle);
        accountText = (TextView) findViewById(R.id.tvAccount);
        hospitalText = (TextView) findViewById(R.id.tvHospital);
        avatarView.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        // loadProfile must run before setEditMode, because setEditMode checks the radio buttons
        // from the gender value that loadProfile loads.
        loadProfile();
        setEditMode(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                if (editing) {
                    // Each menu entry pairs a view id with its label; onMenuItemClick later
                    // switches on these ids to open the camera or the album.
                    ArrayList<NameAndId> dialogItemList = new ArrayList<>(2);
                    dialogItemList.add(new NameAndId(R.id.common_camera_id, getString(R.string.common_camera)));
                    dialogItemList.add(new NameAndId(R.id.common_album_id, getString(R.string.common_album2)));
                    BaseMenuFragment fragment = BaseMenuFragment.newInstance(dialogItemList);
                    fragment.setMenuItemListener(this);
                    enqueueDialogFragment(fragment);
                }
                break;
            case R.id.tvBirthday:
                if (editing) {
                    c_2 dialog = new c_2(PersonalProfileActivity.this);
                    dialog.a(b.TYPE_YMD);
                    dialog.a("选择生日日期");
                    dialog.b("yyyy-MM-dd");
                    Date date = new Date();
                    // The preset date is today minus 45 years.
                    date.setYear(date.getYear() - 45);
                    dialog.a(date);
                    dialog.a(35);
                    dialog.a(new h() {
                        @Override
                        public void a(Date date) {
                            Calendar ca = Calendar.getInstance();
                            ca.setTime(date);
                            birthdayText.setText(date.toString());
                            // Calendar months are zero-based, hence the +1, and no zero padding is
                            // added: 5 January 1980 becomes "1980-1-5". submitProfile later reads
                            // this text as the birthday.
                            birthdayText.setText(String.format(Locale.CHINA, "%d-%d-%d", ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DAY_OF_MONTH)));
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.common_header_right_icon:
                // In edit mode the same icon submits; it only switches back to the edit drawable
                // once the update succeeds.
                if (editing) {
                    submitProfile();
                } else {//由浏览模式进入编辑模式
                    setEditMode(true);
                    headerRightIcon.setImageResource(R.drawable.ic_finish_check);
                }
                break;
        }
    }

    @Override
    public void onParseSuccess(Object o, int requestType, ParseResult result) {
        switch (requestType) {
            case 4:
                //更新成功,退出编辑模式
                displayToast("用户信息修改成功");
                // setEditMode(false) also resets the radios and the gender label from the gender
                // that was just submitted.
                setEditMode(false);
                headerRightIcon.setImageResource(R.drawable.ic_edit);

                //如果用户存在，则刷新该用户在融云的信息缓存
                UserInfo old = (UserInfo) o;
                // The entry uses the returned user's id as a string, its name and its head URL
                // resolved by UrlUtils, not the local fields.
                if (old != null) {
                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(String.valueOf(old.getUserId()),
                            old.getName(), Uri.parse(UrlUtils.resolveResourceUrl(old.getHeadUrl()))));
                }

                //发送广播以刷新
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_UPDATE_INFO));

                // These fields hold what submitProfile sent, not the reply, so the prefs receive
                // the submitted values.
                profile.setName(name);
                profile.setHeadUrl(avatarUrl);
                profile.setBirthday(birthday);
                profile.setSex(gender);
                profile.setContactPhone(contact);

                break;
            case 30:
                FileTask task = (FileTask) o;
                // A null thumbnail URL is stored as an empty string; avatarUrl is what
                // submitProfile later sends as the avatar.
                if (task != null) {
                    //更换预览头像,此处为小图
                    avatarUrl = task.getThumbUrl() == null ? "" : task.getThumbUrl();
                    ImageLoader2.getInstance().display(avatarUrl, R.drawable.place_holder, avatarView);
                }
                break;
        }
    }


    @Override
    public void onMenuItemClick(int menuItemId) {
        try {
            switch (menuItemId) {
                case R.id.common_camera_id:
                    openCamera();
                    break;
                case R.id.common_album_id:
                    openAlbum();
                    break;
            }
        } catch (CodedCheckedException e) {
            // If opening the camera or album throws, the trace is printed and nothing else
            // happens.
            e.printStackTrace();
        }
    }

    /**
     * Request code for the crop step; both the camera (100) and album (101) results forward to it.
     */
    public static final int REQUEST_CROP = 10010;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        File file;
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // The tag holds the path that openCamera gave the camera as its output file.
                    final Object tag = avatarView.getTag(R.id.avatar);
                    if (tag != null) {
                        file = new File(tag.toString());
                        // Only a file that exists and is at least one byte long goes on to
                        // cropping; otherwise the result is ignored.
                        if (file.exists() && file.length() >= 1) {//去裁剪文件
                            // The crop goes to a new cache file named with System.nanoTime(). The
                            // tag is switched to that path so the REQUEST_CROP branch uploads the
                            // cropped image.
                            String avatar = AppUtils.getImageCacheDir().concat("avatar" + System.nanoTime());
                            avatarView.setTag(R.id.avatar, avatar);
                            AppUtils.cropImage(this, file, new File(avatar), REQUEST_CROP);
                        }
                    }
                }
                break;
            case 101:
                if (resultCode == RESULT_OK && data != null) {
                    uri = data.getData();
                    if (uri != null) {
                        // The picked content Uri is turned into a file path so the same existence
                        // and size check as in the camera branch can apply.
                        String path = AppUtils.getPathFromUri(this, uri);
                        file = new File(path);
                        if (file.exists() && file.length() >= 1) {
                            final String avatar = AppUtils.getImageCacheDir().concat("avatar" + System.nanoTime());
                            avatarView.setTag(R.id.avatar, avatar);
                            AppUtils.cropImage(this, file, new File(avatar), REQUEST_CROP);
                        }
                    }
                }
                break;
            case REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    final Object tag = avatarView.getTag(R.id.avatar);
                    // A missing tag falls back to an empty path, which is still passed to the
                    // upload request.
                    String path = tag == null ? "" : tag.toString();
                    PictureUploadRequest request = new PictureUploadRequest(path, this, this, this);
                    // The upload reply arrives in onParseSuccess as type 30 with a FileTask.
                    request.startRequest();
                }
                break;
        }
    }

    /*
    * 提交更新后的资料
    * */
    private void submitProfile() {
        name = nameEdit.getText().toString().trim();
        contact = contactEdit.getText().toString().trim();
        birthday = birthdayText.getText().toString().trim();
        gender = maleRadio.isChecked() ? 1 : 0;
        // All three text fields must be non-empty after trimming; the fields above are already
        // overwritten even when this check fails.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(contact) || TextUtils.isEmpty(birthday)) {
            displayToast("请填写完整信息");
            return;
        }
        WaiterUpdateRequest request = new WaiterUpdateRequest(name, contact, birthday, avatarUrl, gender, this, this);
        request.startRequest();
    }

    /*
    * 加载之前保存的用户资料
    * */
    private void loadProfile() {
        profile = new UserInfoPrefs(this, AppManager.getInstance().getUserId());
        avatarUrl = profile.getHeadUrl();
        ImageLoader2.getInstance().display(avatarUrl, R.drawable.rc_ext_realtime_default_avatar, avatarView);
        nameEdit.setText(profile.getName());
        contactEdit.setText(profile.getContactPhone());
        birthdayText.setText(profile.getBirthday());
        jobTitleText.setText(profile.getJobTitle());
        // Sex 0 shows the female label and any other value the male label.
        genderText.setText(profile.getSex() == 0 ? R.string.female : R.string.male);
        dutyText.setText(StaffRole.getLabelByCode(profile.getRole()));
        accountText.setText(profile.getAppAccountNumber());
        hospitalText.setText(profile.getBelongMechanism());
        gender = profile.getSex();
    }

    /**
     * 设置编辑模式，连带UI一起改变
     */
    private void setEditMode(boolean edit) {
        //只有在为true时，才可以修改
        editing = edit;
        // The four read-only fields swap backgrounds between modes; they are never made editable
        // here.
        dutyText.setBackgroundResource(edit ? R.drawable.bg_profile_text_unchanged : R.drawable.bg_reset_psw_input);
        jobTitleText.setBackgroundResource(edit ? R.drawable.bg_profile_text_unchanged : R.drawable.bg_reset_psw_input);
        accountText.setBackgroundResource(edit ? R.drawable.bg_profile_text_unchanged : R.drawable.bg_reset_psw_input);
        hospitalText.setBackgroundResource(edit ? R.drawable.bg_profile_text_unchanged : R.drawable.bg_reset_psw_input);

        // Only name and contact become editable text; birthday and avatar change through their
        // click handlers, which check editing.
        nameEdit.setEnabled(edit);
        contactEdit.setEnabled(edit);

        // In edit mode the gender label is replaced by the radio group, and the label returns in
        // browse mode.
        genderText.setVisibility(edit ? View.GONE : View.VISIBLE);
        genderGroup.setVisibility(edit ? View.VISIBLE : View.GONE);

        // Radios and label are set from gender on each call: 1 checks male and shows 男, any other
        // value checks female and shows 女.
        femaleRadio.setChecked(gender == 0);
        maleRadio.setChecked(gender == 1);
        genderText.setText(gender == 1 ? "男" : "女");
    }


    @PermissionAnnotation(requestCode = 100)
    public void openCamera() throws CodedCheckedException {
        checkAndRequestPermission(100, Manifest.permission.CAMERA);
        // The nanoTime-based name gives each capture its own .jpg path in the image cache
        // directory.
        String path = AppUtils.getImageCacheDir().concat(String.format(Locale.CHINA, "%d.jpg", System.nanoTime()));
        // The path is kept in the avatar view's tag because onActivityResult reads it back for
        // request code 100.
        avatarView.setTag(R.id.avatar, path);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to this file through EXTRA_OUTPUT, so the result intent does
        // not need to carry the image.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getUriForFile(cameraIntent, new File(path)));
        startActivityForResult(cameraIntent, 100);

    }

    @PermissionAnnotation(requestCode = 101)
    public void openAlbum() throws CodedCheckedException {
        checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The album result comes back to onActivityResult as request code 101, with the picked
        // image's Uri in the intent data.
        startActivityForResult(intent, 101);
    }
}
