/*
 * Handles the third page of the add-doctor form: it takes a bank name, bank account and ID card
 * number, none of them required. A text watcher on all three fields keeps the latest values in
 * fields and relabels the next button as skip while all three are empty. The next button copies
 * the values into the shared DoctorInfoBean and hands page index 2 to onItemClick. The previous
 * button hands the same index to onItemDelete.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.DoctorInfoBean;
import com.obletix.sanshi.fragment.BaseSinglePageFragment;

public class Doctor3BankInfoFragment extends BaseSinglePageFragment
        implements TextWatcher, View.OnClickListener {

    private EditText bankNameInput;
    private EditText bankAccountInput;
    private EditText idCardInput;
    private Button btnNext;
    /**
     * Kept so findView can look up children, which works only after createContentView has run.
     */
    private View contentView;
    /**
     * These three values are updated only in afterTextChanged, so they stay null until some field
     * is edited.
     */
    private String bankName;
    private String bankAccount;
    private String idCard;
    private DoctorInfoBean doctorInfo;
    private final int pageIndex = 2;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        contentView = inflater.inflate(R.layout.fragment_doctor_bank_info, parent, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View parent, @Nullable Bundle savedState) {
        super.onViewCreated(parent, savedState);
        bankNameInput = (EditText) findView(R.id.etBankName);
        bankAccountInput = (EditText) findView(R.id.etbankAccount);

        idCardInput = (EditText) findView(R.id.etId);
        idCardInput.addTextChangedListener(this);

        bankAccountInput.addTextChangedListener(this);
        bankNameInput.addTextChangedListener(this);
        btnNext = (Button) findView(R.id.common_next);
        btnNext.setOnClickListener(this);
        findView(R.id.common_previous).setOnClickListener(this);
    }

    private View findView(int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_next:
                if (doctorInfo != null) {
                    // If no field was ever edited, the three values written here are null.
                    doctorInfo.setBankaccount(bankAccount);
                    doctorInfo.setOpeningbank(bankName);
                    doctorInfo.setIdcardno(idCard);
                }
                onItemClick(pageIndex);
                break;
            case R.id.common_previous:
                onItemDelete(pageIndex);
                break;
        }
    }

    @Override
    public void onReceiveData(Object obj) {
        super.onReceiveData(obj);
        doctorInfo = (DoctorInfoBean) obj;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // All three fields are re-read on every change, whichever one fired, so the stored values
        // and the button label reflect all inputs together.
        idCard = idCardInput.getText().toString();
        bankName = bankNameInput.getText().toString();
        bankAccount = bankAccountInput.getText().toString();

        if (TextUtils.isEmpty(idCard) && TextUtils.isEmpty(bankName) && TextUtils.isEmpty(bankAccount))
            btnNext.setText("跳过");
        else
            btnNext.setText("下一步");

    }

}
