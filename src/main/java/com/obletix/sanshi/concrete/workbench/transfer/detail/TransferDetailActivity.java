/*
 * Shows one referral. initView reads the id from the intent, builds the layout and starts a detail
 * request, and onParseSuccess fills the doctor, patient, reason and rejection views when the
 * flag-110 result arrives. The loaded TransferDetail is stored as a tag on the doctor item, the
 * patient item and both action buttons, and onClick reads it back from whichever view was tapped.
 * Subclasses supply what accept and reject do, and may change button visibility after calling the
 * base onParseSuccess.
 */
package com.obletix.sanshi.concrete.workbench.transfer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.bean.TransferDetail;
import com.obletix.sanshi.concrete.chat.profile.DoctorProfile_cActivity;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.TransferDetailRequest;

import java.util.Locale;

public abstract class TransferDetailActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {

    /**
     * Only the id is put in; callers must set the target class, as the subclasses' createIntent
     * methods do.
     */
    public static Intent newIntent(int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        return intent;
    }

    private int transferId;

    protected TextView acceptButton;
    protected TextView rejectButton;

    protected TextView statusView;

    private EditText reasonEdit;
    private EditText rejectEdit;

    private View doctorItem;
    private View patientItem;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // A missing extra reads as 0; any id at or below 0 shows a toast and finishes without
        // inflating the layout, so the view fields stay null.
        transferId = getIntent().getIntExtra("id", 0);
        if (transferId <= 0) {
            displayToast(R.string.require_id);
            finish();
        } else {
            setContentView(R.layout.transfer_detail_layout);

            rejectButton = (TextView) findViewById(R.id.common_reject);
            rejectButton.setOnClickListener(this);

            acceptButton = (TextView) findViewById(R.id.common_accept);
            acceptButton.setOnClickListener(this);

            statusView = (TextView) findViewById(R.id.common_status);

            doctorItem = findViewById(R.id.doctor_item_layout);
            doctorItem.setOnClickListener(this);

            patientItem = findViewById(R.id.patient_item_layout);
            patientItem.setOnClickListener(this);

            reasonEdit = (EditText) findViewById(R.id.common_reason);
            // Both text fields are display-only: they are filled from the loaded detail and
            // disabled so the user cannot edit them.
            reasonEdit.setEnabled(false);

            rejectEdit = (EditText) findViewById(R.id.reject_edt);
            rejectEdit.setEnabled(false);

            // Until the result is applied in onParseSuccess no view carries a data tag, so taps on
            // the buttons and items are ignored.
            createDetailRequest().startRequest();
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view carries the same TransferDetail, so the doctor and patient items
        // open profiles using the waiter and patient ids from the loaded detail.
        TransferDetail detail = (TransferDetail) v.getTag(R.id.common_data);
        if (detail != null) {
            switch (v.getId()) {
                case R.id.common_reject:
                    onRejectTransfer(detail);
                    break;
                case R.id.common_accept:
                    onAcceptTransfer(detail);
                    break;
                case R.id.doctor_item_layout:
                    startActivity(DoctorProfile_cActivity.createDoctorProfileCIntent(TransferDetailActivity.this, detail.getWaiterId()));
                    break;
                case R.id.patient_item_layout:
                    startActivity(PatientMainActivity.createIntent(TransferDetailActivity.this, detail.getPatientId()));
                    break;
            }
        }
    }

    protected abstract void onAcceptTransfer(TransferDetail detail);

    protected abstract void onRejectTransfer(TransferDetail detail);

    @Override
    public void onParseSuccess(Object result, int flag, ParseResult request) {
        switch (flag) {
            case 110:
                TransferDetail detail = (TransferDetail) result;

                // Stays 0 for a status other than the three handled ones; setBackgroundResource(0)
                // then clears the background, and the buttons and rejection views end up hidden
                // because their checks compare against specific icons.
                int icon = 0;

                switch (detail.getStatus()) {
                    case "NEW":
                        icon = R.drawable.to_checkout_ic;
                        break;
                    case "ACCEPT":
                        icon = R.drawable.agree_ic;
                        break;
                    case "DECLINE":
                        icon = R.drawable.reject_ic;
                        break;
                }

                // The status is shown by the background icon alone, so any text is cleared.
                statusView.setText("");
                statusView.setBackgroundResource(icon);

                TextView doctorName = (TextView) doctorItem.findViewById(R.id.name);
                TextView officeName = (TextView) doctorItem.findViewById(R.id.common_title_id);
                TextView orgName = (TextView) doctorItem.findViewById(R.id.hospital);
                TextView officeView = (TextView) doctorItem.findViewById(R.id.take_office_status);

            /* 设置转诊信息*/
                doctorName.setText(detail.getWaiterName() == null ? "" : detail.getWaiterName());
                officeName.setText(detail.getOccupation() == null ? "" : detail.getOccupation());
                orgName.setText(detail.getSubsidiaryorgan() == null ? "" : detail.getSubsidiaryorgan());
                ImageLoader2.getInstance().displayImage(detail.getWaiterHeadUrl(), R.drawable.place_holder, (ImageView) doctorItem.findViewById(R.id.avatar));
                // The take-office badge shows only when the field equals exactly "是"; null or any
                // other value hides it.
                officeView.setVisibility("是".equals(detail.getTakeoffice()) ? View.VISIBLE : View.GONE);
                doctorItem.setTag(R.id.common_data, detail);

            /* 设置患者信息*/
                TextView patientName = (TextView) patientItem.findViewById(R.id.name);
                ImageView avatar = (ImageView) patientItem.findViewById(R.id.avatar);
                TextView remarkView = (TextView) patientItem.findViewById(R.id.common_remark);
                TextView genderView = (TextView) patientItem.findViewById(R.id.common_gender);
                TextView ageView = (TextView) patientItem.findViewById(R.id.common_age);
                TextView timeView = (TextView) patientItem.findViewById(R.id.time_id);
                TextView periodView = (TextView) patientItem.findViewById(R.id.common_period);
                patientItem.setTag(R.id.common_data, detail);

                ImageLoader2.getInstance().displayImage(detail.getPatientHeadUrl(), R.drawable.place_holder, avatar);
                patientName.setText(detail.getPatientName() == null ? "" : detail.getPatientName());

                periodView.setVisibility(View.INVISIBLE);

                // A null remark name is shown as the "未设置" placeholder inside the "备注名：%s" label.
                String remark = detail.getPatientRemarkName() == null ? "未设置" : detail.getPatientRemarkName();
                remarkView.setText(String.format(Locale.CHINA, "备注名：%s", remark));
                // Any sex code other than 1 gets the female icon, including unexpected values.
                genderView.setCompoundDrawablesWithIntrinsicBounds(detail.getPatientSex() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);

                // %s formats whatever getPatientAge returns, so a null age prints as "null岁".
                ageView.setText(String.format(Locale.CHINA, "%s岁", detail.getPatientAge()));
                // The %< flags reuse the one date argument for year, month and day, giving a
                // year-month-day string with two-digit month and day; the argument must be a type
                // the %t conversion accepts or String.format throws.
                timeView.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td", detail.getInfoTheGroupDate()));

                reasonEdit.setText(detail.getInstruction() == null ? "" : detail.getInstruction());
                rejectEdit.setText(detail.getSummary() == null ? "" : detail.getSummary());
                // The rejection text and its hint appear only for DECLINE, the one status mapped
                // to reject_ic.
                rejectEdit.setVisibility(icon == R.drawable.reject_ic ? View.VISIBLE : View.GONE);
                findViewById(R.id.common_reject_hint).setVisibility(icon == R.drawable.reject_ic ? View.VISIBLE : View.GONE);

                rejectButton.setTag(R.id.common_data, detail);
                // Accept and reject are shown together only for NEW; accept copies reject's
                // visibility so the pair always match.
                rejectButton.setVisibility(icon == R.drawable.to_checkout_ic ? View.VISIBLE : View.GONE);

                acceptButton.setTag(R.id.common_data, detail);
                acceptButton.setVisibility(rejectButton.getVisibility());
                break;
        }
    }

    /**
     * Gives subclasses the id read from the intent, for example to send a decline for this
     * referral.
     */
    public int getTransferId() {
        return transferId;
    }

    /**
     * Builds a new request on each call, so it can be called again after an operation to reload
     * the screen.
     */
    protected TransferDetailRequest createDetailRequest() {
        return new TransferDetailRequest(transferId, this, this, this);
    }
}
