/*
 * Collects a new micro lesson and submits it. The form gathers a main image, subject, time range,
 * introduction and type. A public lesson also needs a QR image and web address, and a private one
 * takes chosen listeners. submit checks the fields and fills lessonInfo. A chain of requests then
 * runs through onParseSuccess: the main image uploads, then the QR image for a public lesson, and
 * finally the lesson itself. On success it broadcasts ACTION_REFRESH_LIST so
 * MicroLessonMainActivity reloads its lists, and closes.
 */
package com.obletix.sanshi.concrete.workbench.lesson.launch_lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.SelectedPatientAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FileTask;
import com.obletix.sanshi.bean.LaunchLessonInfoBean;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.base.choose_pic.TrimImgActivity;
import com.obletix.sanshi.concrete.workbench.lesson.MicroLessonMainActivity;
import com.obletix.sanshi.concrete.workbench.referral.SelectTimeRangeFragment;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.AlternatePictureUploadRequest;
import com.obletix.sanshi.request.LaunchLessonRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PictureUploadRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.PopupHelper;
import com.obletix.sanshi.widget.itemView.InputView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

@InitTitle(titleRes = R.string.launch_lesson)
public class LaunchLessonActivity extends TrimImgActivity
        implements View.OnClickListener, SelectTimeRangeFragment.OnTimeRangeSetListener,
        ResponseListener<Object>, PopupHelper.OnMenuClickListener {

    /**
     * Request codes passed to startCrop and handed back to setSelectedPaths to tell which picture
     * was picked.
     */
    public static final int REQUEST_MAIN_IMAGE = 0;
    public static final int REQUEST_QR_CODE = 1;

    private ImageView mainImageView;
    private InputView subjectInput, dateInput, introInput;
    private TextView typeView;
    private ImageView qrCodeView;
    private InputView urlInput;
    private RecyclerView patientList;

    private SelectTimeRangeFragment timeRangeDialog;

    /**
     * Local file paths of the picked images. The uploaded URLs go into lessonInfo, not here.
     */
    private String mainImagePath;
    private String qrCodePath;
    /**
     * Copy of the QR path taken at submit time, or null for a private lesson. onParseSuccess reads
     * this copy, so the upload chain follows the state at submit.
     */
    private String submittedQrCodePath;
    private String lessonType;
    /**
     * Epoch milliseconds in the device time zone, set by onTimeRangeSet. startTime stays 0 until a
     * range is picked, which submit treats as missing.
     */
    private long endTime;
    private long startTime;
    private List<Integer> listenerIds;//仅用于上传

    /**
     * Built once in initView and filled in submit. The upload handlers then swap the local image
     * path for the uploaded URL and add the QR URL before the lesson request is sent.
     */
    protected LaunchLessonInfoBean lessonInfo;

    private ArrayList<Patient> patients;
    private SelectedPatientAdapter patientAdapter;

    private PopupWindow typePopup;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_launch_lesson);
        mainImageView = (ImageView) findViewById(R.id.iv_main_img);
        subjectInput = (InputView) findViewById(R.id.tv_subject);
        dateInput = (InputView) findViewById(R.id.date);
        introInput = (InputView) findViewById(R.id.description);
        typeView = (TextView) findViewById(R.id.tvType);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
        urlInput = (InputView) findViewById(R.id.tv_web_address);
        patientList = (RecyclerView) findViewById(R.id.rv_selected_patient);

        findViewById(R.id.tv_upload_main).setOnClickListener(this);
        findViewById(R.id.tv_upload_qr).setOnClickListener(this);
        findViewById(R.id.launch).setOnClickListener(this);
        findViewById(R.id.add_patient).setOnClickListener(this);
        typeView.setOnClickListener(this);
        dateInput.setOnClickListener(this);

        lessonInfo = new LaunchLessonInfoBean();
        patientAdapter = new SelectedPatientAdapter(null, this);
        patientList.setAdapter(patientAdapter);
        patientList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvType:
                if (typePopup == null) {
                    List<PopupHelper.MenuItem2> list = new ArrayList<>(2);
                    list.add(new PopupHelper.MenuItem2("公开课", MicroLessonMainActivity.TYPE_PUBLIC));
                    list.add(new PopupHelper.MenuItem2("私密课", MicroLessonMainActivity.TYPE_SECRET));
                    typePopup = PopupHelper.createPopupWindow(list, 1, typeView, this, this);
                }
                typePopup.showAsDropDown(v);
                break;
            case R.id.tv_upload_main:
                startCrop(REQUEST_MAIN_IMAGE, 1, new ArrayList<String>(), 23, 10,
                        AppUtils.getImageCacheDir());
                break;
            case R.id.date:
                // The dialog is created once. Its default range is the next full hour and the hour
                // after it: opening at 14:25 gives 15:00 to 16:00. Later opens reuse that same
                // default.
                if (timeRangeDialog == null) {
                    LocalDateTime now = LocalDateTime.now();
                    LocalDateTime start = now.withMinute(0).withSecond(0).withNano(0).plusHours(1L);
                    timeRangeDialog = SelectTimeRangeFragment.newInstanceWithRange(start, start.plusHours(1L));
                    timeRangeDialog.setAllowPastStart(false);
                }
                enqueueDialogFragment(timeRangeDialog);
                break;
            case R.id.add_patient:
                // Passes the current selection, null before the first pick, to the chooser. Its
                // result returns to onActivityResult under request code 16.
                intent = LessonChoicePatientActivity.createIntent(this, patients);
                startActivityForResult(intent, 16);
                break;
            case R.id.tv_upload_qr:
                startCrop(REQUEST_QR_CODE, 1, new ArrayList<String>(), 1, 1,
                        AppUtils.getImageCacheDir());
                break;
            case R.id.launch:
                submit();
                break;
        }
    }

    @Override
    protected void setSelectedPaths(int requestCode, @Nullable List<String> paths) {
        super.setSelectedPaths(requestCode, paths);
        switch (requestCode) {
            case REQUEST_MAIN_IMAGE:
                // A null or empty path list keeps the earlier image and path.
                if (paths == null || paths.size() < 1) return;
                mainImagePath = paths.get(0);
                ImageLoader2.getInstance().displayImage("file://".concat(mainImagePath),
                        R.drawable.place_holder, mainImageView);
                break;
            case REQUEST_QR_CODE:
                if (paths == null || paths.size() < 1) return;
                qrCodePath = paths.get(0);
                ImageLoader2.getInstance().displayImage("file://".concat(qrCodePath),
                        R.drawable.place_holder, qrCodeView);
                break;
        }
    }

    /**
     * Checks run in the order shown and stop at the first missing field with a toast. The
     * type-specific checks come after the common fields have already been written into lessonInfo.
     * Only the main image upload starts here; the rest of the chain continues in onParseSuccess.
     */
    private void submit() {
        if (TextUtils.isEmpty(subjectInput.getContent())) {
            displayToast("请填写课堂主题");

        } else if (TextUtils.isEmpty(mainImagePath)) {
            displayToast("请选择课堂主图");

        } else if (startTime <= 0) {
            displayToast("请填写上课时间");

        } else if (TextUtils.isEmpty(introInput.getContent())) {
            displayToast("请填写课堂简介");

        } else if (TextUtils.isEmpty(lessonType)) {
            displayToast("请选择课堂类型");

        } else {
            // The local path is stored first and replaced by the uploaded URL once the main image
            // upload succeeds.
            lessonInfo.setImage(mainImagePath);
            lessonInfo.setSubject(subjectInput.getContent());
            lessonInfo.setStartTime(startTime);
            lessonInfo.setEndTime(endTime);
            lessonInfo.setIntroduction(introInput.getContent());
            lessonInfo.setType(lessonType);

            if (lessonType.equals(MicroLessonMainActivity.TYPE_PUBLIC)) {
                if (TextUtils.isEmpty(qrCodePath)) {
                    displayToast("请选择二维码图片");
                    return;
                }
                if (TextUtils.isEmpty(urlInput.getContent())) {
                    displayToast("填写课堂网址");
                    return;
                }
                lessonInfo.setUrl(urlInput.getContent());
                submittedQrCodePath = qrCodePath;
            } else {
                // Private lessons send the ids of the chosen patients, which stay null if none
                // were ever picked.
                lessonInfo.setListenerIds(listenerIds);
                submittedQrCodePath = null;
            }

            new PictureUploadRequest(mainImagePath, this, this, this).startRequest();
        }
    }

    /**
     * The clicked view's tag, cast to String, becomes the lesson type. Public shows the QR section
     * and web address and hides the student list; any other type does the reverse.
     */
    @Override
    public void onMenuClick(View v) {
        lessonType = (String) v.getTag();
        if (lessonType.equals(MicroLessonMainActivity.TYPE_PUBLIC)) {
            findViewById(R.id.ll_class_student).setVisibility(View.GONE);
            findViewById(R.id.ll_qr_code).setVisibility(View.VISIBLE);
            urlInput.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_class_student).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_qr_code).setVisibility(View.GONE);
            urlInput.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with code 16, from the patient chooser, is handled; other
        // results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    handleSelectedPatients(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the list LessonChoicePatientActivity puts under "patient_list" and keeps it for the
     * adapter and the next chooser launch. listenerIds is then rebuilt from each patient's id.
     */
    protected void handleSelectedPatients(Intent data) {
        patients = data.getParcelableArrayListExtra("patient_list");
        if (listenerIds == null)
            listenerIds = new ArrayList<>();
        // the new selection replaces the previous one
        listenerIds.clear();
        for (Patient p : patients) {
            listenerIds.add(p.getId());
        }
        patientAdapter.setPatients(patients);
    }

    @Override
    public void onParseSuccess(Object result, int eventId, ParseResult parseResult) {
        // eventId tells which request finished. The cases form the chain 30, then 31 only when a
        // QR path was captured, then 89, so a public lesson makes three requests and a private one
        // two.
        switch (eventId) {
            case 30: // main picture uploaded
                lessonInfo.setImage(((FileTask) result).getUrl());
                // The QR path captured at submit decides whether the QR upload comes next.
                if (submittedQrCodePath != null) {
                    new AlternatePictureUploadRequest(submittedQrCodePath, this, this, this).startRequest();

                } else {
                    new LaunchLessonRequest(lessonInfo, this, this, this).startRequest();
                }
                break;
            case 31: // QR code picture uploaded
                lessonInfo.setQr_code(((FileTask) result).getUrl());
                new LaunchLessonRequest(lessonInfo, this, this, this).startRequest();
                break;
            case 89: // lesson launched
                displayToast("发起微课堂成功~");
                // The broadcast reaches MicroLessonMainActivity, which reloads its lists while
                // this screen closes.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MicroLessonMainActivity.ACTION_REFRESH_LIST));
                finish();
                break;
        }
    }

    @Override
    public void onTimeRangeSet(LocalDateTime start, LocalDateTime end) {
        // Both ends are read in the device's default zone and turned into epoch milliseconds for
        // the request.
        startTime = start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        endTime = end.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

        // LocalDateTime prints as the date, "T", then the time, with seconds dropped when they are
        // zero. A start at 15:00 and an end at 16:30 therefore show as the date followed by "
        // 15:00-16:30".
        String str = start.toString().replace("T", " ");
        String endStr = String.format(Locale.CHINA, "%s-%02d:%02d", str, end.getHour(), end.getMinute());

        dateInput.getEditText().setText(endStr);
    }
}
