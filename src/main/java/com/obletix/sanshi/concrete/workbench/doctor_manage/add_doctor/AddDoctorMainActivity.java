/*
 * Runs a four-page form for adding a doctor, swapping one fragment at a time into a single frame
 * while a step view tracks progress. One DoctorInfoBean is created here and handed to every page,
 * so each page writes its fields into the same object. The second page asks this activity to pick
 * a picture, and the chosen paths come back through onImagesReturned to that page's callback. When
 * the form completes, the head picture is uploaded first, and only that upload's success sends the
 * doctor update request. The update's success shows a confirmation, broadcasts a list refresh and
 * closes the screen.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DoctorInfoBean;
import com.obletix.sanshi.bean.FileTask;
import com.obletix.sanshi.concrete.base.UploadPicMultiPageActivity;
import com.obletix.sanshi.request.PictureUploadRequest;
import com.obletix.sanshi.request.UpdateDoctorInfoRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.fragment.BaseSinglePageFragment;
import com.obletix.sanshi.widget.step_view.CommonStepView;

import java.util.List;

@InitTitle(b = R.string.add_doctor)
public class AddDoctorMainActivity extends UploadPicMultiPageActivity
        implements UploadPicMultiPageActivity.PageNavigator, DoctorFormListener, ResponseListener<Object> {

    /**
     * Indexed by page number, so onPageSelected(page) needs page in the range 0 to fragmentCount -
     * 1.
     */
    private BaseSinglePageFragment[] fragments;

    /**
     * Shared by all pages. Its head URL holds the local picture URI until the upload result
     * replaces it with the returned URL.
     */
    private DoctorInfoBean doctorInfo;

    private PicSelectCallback pageSelectCallback;

    private final int fragmentCount = 4;

    private CommonStepView stepView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_add_doctor_main);

        stepView = (CommonStepView) findViewById(R.id.step_view);

        stepView.setSteps(this, "帐号申请", "基本资料", "其他资料", "工作资料");

        doctorInfo = new DoctorInfoBean();

        fragments = new BaseSinglePageFragment[fragmentCount];
        fragments[0] = new Doctor1AccountInfoFragment();
        fragments[1] = new Doctor2PersonalInfoFragment();
        fragments[2] = new Doctor3BankInfoFragment();
        fragments[3] = new Doctor4OtherInfoFragment();

        // Data is handed over before any fragment is shown, so a page can read fields set on
        // earlier pages when its view is created.
        for (BaseSinglePageFragment fragment : fragments) {
            fragment.onReceiveData(doctorInfo);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.common_frame_layout, fragments[0]).commit();

        setPageCount(fragmentCount);
        // Only the second page receives picked pictures. If that page did not implement
        // PicSelectCallback, the callback would stay null and onImagesReturned would drop the
        // pictures.
        if (fragments[1] instanceof PicSelectCallback) {
            setCallback((PicSelectCallback) fragments[1]);
        }
    }

    @Override
    protected void onPageSelected(int page) {
        super.onPageSelected(page);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.common_frame_layout, fragments[page]).commit();
    }

    @Override
    protected void onPageNext(int curPage) {
        super.onPageNext(curPage);
        // Keeps the step view in line with the page index, moving it one step for each page
        // change.
        stepView.moveNext();
    }

    @Override
    protected void onPagePrevious(int curPage) {
        super.onPagePrevious(curPage);
        stepView.movePrevious();
    }

    @Override
    public void setCallback(PicSelectCallback callback) {
        this.pageSelectCallback = callback;
    }

    @Override
    public void goToPage(int index) {
        // Request code 99 must match the check in onImagesReturned, or picked pictures never reach
        // the page callback.
        super.pickImages(99, index);
    }

    @Override
    protected void onImagesReturned(int action, List<String> pics) {
        super.onImagesReturned(action, pics);
        // Other action codes are handled by the base class only.
        if (action == 99 && pageSelectCallback != null)
            pageSelectCallback.onPicsSelected(pics);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFormComplete(Object object) {
        // Uploads the picture first, so the update request below sends the uploaded URL rather
        // than the local file URI stored by the personal-info page.
        new PictureUploadRequest(
                doctorInfo.getHeadurl(),
                AddDoctorMainActivity.this,
                AddDoctorMainActivity.this,
                AddDoctorMainActivity.this)
                .startRequest();
    }

    @Override
    public void onParseSuccess(Object object, int action, ParseResult parseResult) {
        switch (action) {
            // Upload result: the object is a FileTask whose URL replaces the head URL before the
            // update request is sent.
            case 30:
                FileTask fileTask = (FileTask) object;
                doctorInfo.setHeadurl(fileTask.getUrl());
                new UpdateDoctorInfoRequest(
                        doctorInfo,
                        AddDoctorMainActivity.this,
                        AddDoctorMainActivity.this,
                        AddDoctorMainActivity.this).startRequest();
                break;
            // Update result: the refresh broadcast and finish run only when the positive button of
            // this dialog is tapped.
            case 117:
                new AlertDialog.Builder(AddDoctorMainActivity.this)
                        .setMessage("医师信息保存成功")
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LocalBroadcastManager.getInstance(AddDoctorMainActivity.this)
                                        .sendBroadcast(new Intent("refresh_doctor_manager_list"));
                                finish();
                            }
                        }).create().show();
                break;
        }
    }

}
