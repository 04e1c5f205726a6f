/*
 * Collects a phone number and password, checks their format locally, then runs a two-step sign-in:
 * a login request, followed by a token request when login succeeds. On token success the token
 * goes to AppManager and two preference stores, and the password is stored encrypted, or an
 * encrypted empty string when remember-me is off. MainActivity is then opened and the host
 * finished. The form is prefilled from UserInfoPrefs for the current user id, and other buttons
 * broadcast a page switch to registration or open password reset.
 */
package com.obletix.sanshi.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.UserInfo;
import com.obletix.sanshi.concrete.MainActivity;
import com.obletix.sanshi.concrete.ResetPswActivity;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.prefs.UserInfoPrefs;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.LoginRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.TokenRequest;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.CipherUtil;
import com.obletix.sanshi.util.LogUtil;

import java.util.regex.Pattern;

/**
 * LoadingFragment supplies the error and load listeners handed to LoginRequest. This class's own
 * onParseSuccess receives only the login response, because the token request uses separate
 * anonymous listeners.
 */
public class LoginFragment extends LoadingFragment implements View.OnClickListener, ResponseListener {

    public static final String ACTION_SWITCH_PAGE = "action_switch_page";
    private EditText phoneInput;
    private EditText passwordInput;
    private CheckBox rememberMeBox;

    private String account;
    /**
     * Set on each tap that passes validation, as the trimmed plain text, and read later in the
     * token callback to decide what to persist.
     */
    private String password;

    /**
     * The login result is cast to UserInfo and handed on, so the user is not sent anywhere until a
     * token arrives.
     */
    @Override
    public void onParseSuccess(Object data, int requestId, ParseResult parseResult) {
        // 获取token
        fetchTokenAndLogin((UserInfo) data, requestId, parseResult);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        phoneInput = (EditText) v.findViewById(R.id.phone);
        passwordInput = (EditText) v.findViewById(R.id.pass_wd);
        rememberMeBox = (CheckBox) v.findViewById(R.id.cbRememberMe);
        v.findViewById(R.id.login).setOnClickListener(this);
        v.findViewById(R.id.tvForgot).setOnClickListener(this);
        v.findViewById(R.id.register).setOnClickListener(this);

        // Prefill comes from the stored account for AppManager's current user id. The stored
        // password is decrypted only when something is stored.
        UserInfoPrefs userInfoPrefs = new UserInfoPrefs(getActivity(), AppManager.getInstance().getUserId());
        phoneInput.setText(userInfoPrefs.getAppAccountNumber());
        phoneInput.setSelection(phoneInput.getText().length());
        if (!TextUtils.isEmpty(userInfoPrefs.getPassword())) {
            passwordInput.setText(CipherUtil.decrypt(userInfoPrefs.getPassword()));
        }
        v.findViewById(R.id.clear_phone).setOnClickListener(this);
        v.findViewById(R.id.clear_psw).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // 登录
                String phone = phoneInput.getText() == null ? "" : phoneInput.getText().toString().trim();
                // Accepts exactly 11 digits starting with 1. For example, "13812345678" passes,
                // while "+8613812345678" or a 10-digit value fails. The input is trimmed first, so
                // surrounding spaces are dropped rather than rejected.
                if (!Pattern.matches("^1[0-9][0-9]{9}$", phone)) {
                    phoneInput.requestFocus();
                    Toast.makeText(getActivity(), getString(R.string.wrong_phone_num_input), Toast.LENGTH_SHORT).show();
                    return;
                }

                password = passwordInput.getText() == null ? "" : passwordInput.getText().toString().trim();
                // Allows 6 to 20 ASCII letters or digits. For example, "abc12" (5 characters) or
                // any value with a symbol fails and focus returns to the field.
                if (!Pattern.matches("^[a-zA-Z0-9]{6,20}$", password)) {
                    passwordInput.requestFocus();
                    Toast.makeText(getActivity(), getString(R.string.input_correct_password), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The keyboard is hidden only once both checks pass, so a failed check leaves the
                // keyboard on the bad field.
                AppUtils.hideSoftInput(v);
                LoginRequest loginRequest = new LoginRequest(
                        phone,
                        password,
                        getErrorListener(),
                        getLoadListener(),
                        this);
                // A success goes to onParseSuccess and then fetchTokenAndLogin. Failures go to the
                // inherited error listener.
                loginRequest.startRequest();
                break;
            case R.id.register:
                // 去注册
                LocalBroadcastManager.getInstance(getActivity())
                        .sendBroadcast(new Intent(ACTION_SWITCH_PAGE));
                break;
            case R.id.clear_phone:
                // 清空 账号
                phoneInput.setText("");
                // Clearing the account also clears the password, so a saved password is not left
                // beside an emptied account.
                passwordInput.setText("");
                break;
            case R.id.clear_psw:
                // 清空密码
                passwordInput.setText("");
                break;
            case R.id.tvForgot:
                // 去重置密码界面
                startActivity(new Intent(getActivity(), ResetPswActivity.class));
                break;
        }
    }

    /**
     * Second step of sign-in. A token failure logs the tag with fromId and shows a retry toast,
     * leaving the user on the login form.
     */
    public void fetchTokenAndLogin(UserInfo info, int requestId, ParseResult parseResult) {
        new TokenRequest(new ErrorListener() {
            @Override
            public void onFailSession(String tag, int fromId, int fromType, ParseResult parseResult) {
                LogUtil.error(tag + fromId);
                showToast("获取token失败，请重试");
            }
        }, new ResponseListener() {
            @Override
            public void onParseSuccess(Object data, int requestId, ParseResult parseResult) {
                saveTokenAndEnter((String) data, requestId, parseResult);
            }

            public void saveTokenAndEnter(String token, int requestId, ParseResult result) {
                LogUtil.debug("--->token received");
                // The token is kept in AppManager before the attachment check. Persistence and
                // navigation happen only while the fragment still has an activity.
                AppManager.getInstance().setToken(token);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    SessionPrefs sessionPrefs = new SessionPrefs(activity);
                    // 持久化 token
                    sessionPrefs.setToken(token);
                    UserInfoPrefs userInfoPrefs = new UserInfoPrefs(activity, AppManager.getInstance().getUserId());
                    userInfoPrefs.setToken(token);
                    // 持久化 密码
                    if (rememberMeBox.isChecked()) {
                        userInfoPrefs.setPassword(CipherUtil.encrypt(password));
                    } else {
                        userInfoPrefs.setPassword(CipherUtil.encrypt(""));
                    }
                    startActivity(new Intent(activity, MainActivity.class));
                    // Finishing the host removes the login screen from the back stack once
                    // MainActivity is open.
                    activity.finish();
                }
            }
        }).startRequest();
    }
}
