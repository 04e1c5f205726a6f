/*
 * Shows one doctor's profile: avatar, name, hospital, phone and up to three album thumbnails. Its
 * buttons lead to the gallery, chat history, private chat, doctor details, visit adding and
 * visit-time setup. initView inflates the layout, wires each button to onClick, reads the doctor
 * id from the intent and starts a DoctorProfileRequest. The parsed response reaches
 * onParseSuccess, where case 90 stores it in profileBean and fills the views. Actions that need
 * the doctor's name or avatar check profileBean and do nothing until that response has arrived.
 * Subclasses use doctorId and DOCTOR_ID_KEY and call up from their overrides to reuse this flow.
 */
package com.obletix.sanshi.concrete.chat.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DoctorProfileBean;
import com.obletix.sanshi.concrete.patient.patient.PatientMsgSearchActivity;
import com.obletix.sanshi.concrete.workbench.appointment.visit.manager.AddDoctorVisitActivity;
import com.obletix.sanshi.concrete.workbench.doctor_manage.doctor_info.DoctorInfoDetailActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.manager.TimeActivity;
import com.obletix.sanshi.request.DoctorProfileRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.DensityUtil;

import io.rong.imkit.RongIM;

import java.util.Locale;

@InitTitle(titleRes = R.string.doctor_profile)
public class DoctorProfileActivity extends LoadingActivity implements View.OnClickListener,
        ResponseListener<Object> {
    private ImageView avatarView;
    private TextView nameView;
    private TextView hospitalView;
    private TextView phoneView;

    private LinearLayout albumLayout;

    /**
     * Last parsed profile, null until the id 90 response; the gallery, chat and visit-time actions
     * skip their work while it is null.
     */
    private DoctorProfileBean profileBean;

    /**
     * Read from the intent in initView; protected so subclasses can open their own info pages for
     * the same doctor.
     */
    protected int doctorId;

    /**
     * Intent key used by the intent factories of this class and of the profile subclasses in this
     * package.
     */
    public static final String DOCTOR_ID_KEY = "doctor_id";

    public static Intent createDoctorProfileIntent(final Context context, int doctorId) {
        Intent intent = new Intent(context, DoctorProfileActivity.class);
        intent.putExtra(DOCTOR_ID_KEY, doctorId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout has to be set before the lookups below, which would otherwise find no views.
        setContentView(R.layout.activity_doctor_profile);

        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        hospitalView = (TextView) findViewById(R.id.hospital);
        phoneView = (TextView) findViewById(R.id.phone);

        albumLayout = (LinearLayout) findViewById(R.id.common_linear_layout_id);

        findViewById(R.id.common_relative_layout).setOnClickListener(this);
        findViewById(R.id.chat_record).setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);
        findViewById(R.id.doctor).setOnClickListener(this);
        findViewById(R.id.visit).setOnClickListener(this);
        findViewById(R.id.set_visit_time).setOnClickListener(this);

        // A missing extra gives 0, and that 0 is still sent as the request id.
        doctorId = getIntent().getIntExtra(DOCTOR_ID_KEY, 0);
        // The parsed result comes back through onParseSuccess, where the switch handles it under
        // id 90.
        new DoctorProfileRequest(doctorId, this, this, this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_relative_layout:

                // The gallery needs the avatar URL and name from the response, so taps before it
                // arrives are ignored.
                if (profileBean != null) {
                    startActivity(MyGalleryActivity.createMyGalleryIntent(DoctorProfileActivity.this,
                            doctorId, profileBean.getHeadUrl(), profileBean.getName()));
                }
                break;
            case R.id.chat_record:

                // The chat history search takes the doctor id in string form.
                startActivity(PatientMsgSearchActivity.createIntent(this, String.valueOf(doctorId)));
                break;
            case R.id.send:

                if (profileBean != null) {
                    // Opens the SDK's private chat keyed by the doctor id as a string and titled
                    // with the profile name, once the profile is loaded.
                    RongIM.getInstance().startPrivateChat(v.getContext(), String.valueOf(doctorId),
                            profileBean.getName());
                }
                break;
            case R.id.doctor:

                startActivity(DoctorInfoDetailActivity.createIntent(this, doctorId));
                break;
            case R.id.visit:

                startActivity(AddDoctorVisitActivity.createIntent(this, doctorId));
                break;
            case R.id.set_visit_time:

                if (profileBean != null) {
                    startActivity(TimeActivity.createIntent(this, doctorId, profileBean.getName()));
                }
                break;
        }
    }

    @Override
    public void onParseSuccess(Object result, int id, ParseResult parseResult) {
        switch (id) {
            // Doctor profile request
            case 90:

                DoctorProfileBean data = (DoctorProfileBean) result;
                // Stored before the views are filled, so the click handlers can use it as soon as
                // this case has run.
                profileBean = data;
                ImageLoader2.getInstance().loadImage(data.getHeadUrl(), R.drawable.rc_ext_realtime_default_avatar,
                        avatarView);

                nameView.setText(data.getName());
                // Locale.CHINA fixes the formatting locale; a missing field is printed by %s as
                // the text null.
                hospitalView.setText(String.format(Locale.CHINA, "所属医院:%s", data.getSubsidiaryorgan()));
                phoneView.setText(String.format(Locale.CHINA, "电话号码:%s", data.getPhone()));

                if (data.getAlbum() != null) {
                    // Caps thumbnails at three: an album of 5 entries shows entries 0 to 2, while
                    // one of 2 entries shows both.
                    int albumCount = data.getAlbum().size() > 3 ? 3 : data.getAlbum().size();
                    // Clears earlier thumbnails so that a repeated response doesn't append
                    // duplicates.
                    albumLayout.removeAllViews();
                    for (int i = 0; i < albumCount; i++) {
                        // An album entry may hold several comma-separated paths and only the first
                        // is shown, so "a.jpg,b.jpg" shows "a.jpg".
                        albumLayout.addView(buildAlbumView(data.getAlbum().get(i).split(",")[0]));
                    }
                }
                break;
        }
    }

    /**
     * Builds a 55dp square thumbnail with a 10dp left gap, cropped to fill, and starts loading the
     * image into it.
     */
    private ImageView buildAlbumView(String imagePath) {
        ImageView image = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(this, 55),
                DensityUtil.dp2px(this, 55));
        params.setMargins(DensityUtil.dp2px(this, 10), 0, 0, 0);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadImage(imagePath, image);
        return image;
    }
}
