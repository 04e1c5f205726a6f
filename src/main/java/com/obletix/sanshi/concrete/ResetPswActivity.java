/*
 * Lets a user reset a password in two steps: request a verification code for a phone number, then
 * submit the phone, code and new password. onClick builds both requests after local regex and
 * emptiness checks, and this activity receives the results as both response and error listener. A
 * successful result of type 5 reveals commonLayout and starts a 60-second countdown that locks the
 * get-code button; type 6 closes the screen. A separate image toggles whether the password field
 * masks its text.
 */
package com.obletix.sanshi.concrete;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.request.ChangePasswordRequest;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.SmsCodeRequest;

import java.util.regex.Pattern;

/**
 * @Class: ResetPswActivity
 * 重置密码
 */
@InitTitle(titleRes = R.string.title_forgot_psw)
public class ResetPswActivity extends LoadingActivity implements
    View.OnClickListener, ErrorListener, ResponseListener<Object> {

  private EditText phoneEdit;
  private EditText codeEdit;
  private EditText passwordEdit;
  private TextView verificationCodeView;
  private LinearLayout commonLayout;
  /**
   * Created once in initView and started only from onParseSuccess. It alone switches the get-code
   * button between disabled and enabled.
   */
  private CountDownTimer countDownTimer; //60秒的倒计时
  /**
   * Read and flipped by the eye toggle in onClick. True means the next tap will reveal the
   * password.
   */
  private boolean passwordVisible = true;

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setContentView(R.layout.activity_reset_psw);
    phoneEdit = (EditText) findViewById(R.id.phone);
    codeEdit = (EditText) findViewById(R.id.input_verification_code);
    passwordEdit = (EditText) findViewById(R.id.pass_wd);
    verificationCodeView = (TextView) findViewById(R.id.get_verification_code);
    commonLayout = (LinearLayout) findViewById(R.id.common_linear_layout_id);
    findViewById(R.id.get_verification_code).setOnClickListener(this);
    findViewById(R.id.common_button_id).setOnClickListener(this);
    findViewById(R.id.common_image_view).setOnClickListener(this);
    // Runs 60 000 ms in total with a tick every 1000 ms, so the label counts down in whole seconds
    // before onFinish resets it.
    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // millisUntilFinished / 1000 truncates, so 59 400 ms shows 59. The button is disabled on
        // every tick, so it cannot be tapped during the countdown.
        verificationCodeView.setText(
            String.format(getString(R.string.time_count_down), millisUntilFinished / 1000));
        verificationCodeView.setEnabled(false);
        verificationCodeView
            .setBackgroundColor(ContextCompat.getColor(ResetPswActivity.this, R.color.common_hint_color));
      }

      @Override
      public void onFinish() {
        // Restores the label, re-enables the button and switches its background from the hint
        // color back to the blue color.
        verificationCodeView.setText(R.string.get_verification_code);
        verificationCodeView.setEnabled(true);
        verificationCodeView
            .setBackgroundColor(ContextCompat.getColor(ResetPswActivity.this, R.color.common_blue_color));
      }
    };
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.get_verification_code:
        // Null text is treated as an empty string, which then fails the phone pattern and shows
        // the wrong-number toast.
        String phone = phoneEdit.getText() == null ? "" : phoneEdit.getText().toString().trim();
        boolean phoneFound = Pattern.matches(AppConstants.PHONE_REGEX, phone);
        if (!phoneFound) {
          phoneEdit.requestFocus();
          displayToast(getString(R.string.wrong_phone_num_input));
          return;
        }
        // The activity is passed twice, as response listener and as error listener. The countdown
        // does not start here, only when the result arrives in onParseSuccess.
        SmsCodeRequest smsCodeRequest = new SmsCodeRequest(phone, this, this);
        smsCodeRequest.startRequest();
        break;
      case R.id.common_button_id:
        // The checks run in the order phone, code, password. The first failure focuses its field
        // and returns, so at most one toast is shown per tap.
        String password = passwordEdit.getText() == null ? ""
            : passwordEdit.getText().toString().trim();
        String phone1 = phoneEdit.getText() == null ? "" : phoneEdit.getText().toString().trim();
        String code = codeEdit.getText() == null ? "" : codeEdit.getText().toString().trim();
        boolean phoneFound1 = Pattern.matches(AppConstants.PHONE_REGEX, phone1);
        if (!phoneFound1) {
          phoneEdit.requestFocus();
          displayToast(getString(R.string.wrong_phone_num_input));
          return;
        }
        // The code is only checked for emptiness here; whether it is correct is left to the
        // request.
        if (TextUtils.isEmpty(code)) {
          displayToast("请输入验证码");
          codeEdit.requestFocus();
          return;
        }
        // The password is trimmed before matching, so leading or trailing spaces never reach the
        // request.
        boolean passwordFound = Pattern.matches(AppConstants.PASSWORD_REGEX, password);
        if (!passwordFound) {
          passwordEdit.requestFocus();
          displayToast(getString(R.string.input_correct_password));
          return;
        }
        ChangePasswordRequest request = new ChangePasswordRequest(phone1, code, password, this, this);
        request.startRequest();
        break;
      case R.id.common_image_view:
        // The cursor position is saved before the transformation method is swapped and restored
        // afterwards.
        int postion = passwordEdit.getSelectionStart();
        // With the flag at its initial true, the first tap applies HideReturnsTransformationMethod
        // so the text shows plainly. The flag then flips to false, and the next tap masks the text
        // again.
        passwordEdit.setTransformationMethod(passwordVisible
            ? HideReturnsTransformationMethod.getInstance()
            : PasswordTransformationMethod.getInstance());
        passwordEdit.setSelection(postion);
        passwordVisible = !passwordVisible;
      default:
        break;
    }
  }

  @Override
  public void onParseSuccess(Object data, int type, ParseResult result) {
    switch (type) {
      // Reveals commonLayout and starts the countdown that blocks asking for another code.
      case 5:
        commonLayout.setVisibility(View.VISIBLE);
        countDownTimer.start();
        displayToast("获取验证码成功");
        break;
      // Finishing returns the user to the previous screen once the result arrives.
      case 6:
        displayToast("重置密码成功");
        finish();
      default:
        break;
    }
  }
}
