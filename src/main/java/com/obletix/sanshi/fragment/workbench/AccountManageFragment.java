/*
 * Walks through linking a patient account by phone: search, then either register a new account or
 * bind the found one, then continue. The state field, changed only through updateState, decides
 * which result panel and the next button are visible. Responses arrive in onParseSuccess and are
 * routed by request id 33 to 36, and the fragment is both error and response listener for all four
 * requests. The ids, phone, spornId and patientId captured along the way are sent with
 * ACTION_NEXT_STEP and reused by the bind and group requests.
 */
package com.obletix.sanshi.fragment.workbench;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.bean.NewPatientBean;
import com.obletix.sanshi.bean.SearchPhoneBean;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.IsRegisteredRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PhoneRegisterRequest;
import com.obletix.sanshi.request.PhoneToGroupRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.WorkbenchBindRequest;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.util.AppUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class AccountManageFragment extends LoadingFragment implements View.OnClickListener, ErrorListener, ResponseListener<Object> {

    public static final String ACTION_NEXT_STEP = "action_next_step";
    /**
     * Workflow steps. IDLE shows no result panel, NOT_FOUND offers registration, FOUND offers
     * binding, and BOUND and REGISTERED show the done panel with the next button.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_NOT_FOUND = 1;
    private static final int STATE_FOUND = 2;
    private static final int STATE_BOUND = 3;
    private static final int STATE_REGISTERED = 4;

    private EditText searchInput;
    // 搜索
    private TextView searchButton;
    private LinearLayout searchLayout;
    // 未搜到
    private Button registerButton;
    private LinearLayout noResultsLayout;
    // 已搜到 未绑定
    private TextView accountText;
    private Button bindButton;
    private LinearLayout searchDoneLayout;
    // 已绑定 已注册
    private TextView accountBindText;
    private TextView pswText;
    private TextView successText;
    private LinearLayout bindDoneLayout;
    private Button nextButton;

    private int state; // 状态
    private String phone;// 手机号
    /**
     * Filled either by a successful search (id 33) or by registration (id 34), and read by bind
     * and by next.
     */
    private String spornId;// 已获取
    private int patientId; // 已获取

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_manage, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The input is validated on every click, but phone only takes it on search. Bind, register
        // and next use the searched number, which matches spornId and patientId.
        String input = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
        if (!Pattern.matches(AppConstants.PHONE_REGEX, input)) {
            searchInput.requestFocus();
            Toast.makeText(getActivity(), getString(R.string.wrong_phone_num_input), Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()) {
            case R.id.tvSearch:
                // 获取用户信息
                phone = input;
                // Going back to IDLE before the request hides panels from any earlier search, so
                // an old result is not shown for the new number.
                updateState(STATE_IDLE);
                // Handled in the SearchPhoneBean branch of onParseSuccess.
                IsRegisteredRequest request = new IsRegisteredRequest(phone, this, null, this);
                request.startRequest();
                AppUtils.hideSoftInput(v);
                break;
            case R.id.btnRegister:
                String title = "是否注册用户端APP账号，默认账号是你输入的手机号码。";
                String msg = String.format(Locale.CHINA, "手机号码：%s", phone);
                // Registration is sent only when the dialog is confirmed, with the phone captured
                // at search time.
                AppHelper.showTitledMessageDialog(getActivity(), title, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneRegisterRequest request = new PhoneRegisterRequest(phone, AccountManageFragment.this, null, AccountManageFragment.this);
                        request.startRequest();
                    }
                });
                break;
            case R.id.btnBind:
                title = "是否绑定该账号？";
                msg = String.format(Locale.CHINA, "手机号码：%s", phone);
                AppHelper.showTitledMessageDialog(getActivity(), title, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Binding uses the spornId and patientId from the found account.
                        WorkbenchBindRequest request = new WorkbenchBindRequest(phone, spornId, patientId, AccountManageFragment.this, null, AccountManageFragment.this);
                        request.startRequest();
                    }
                });
                break;
            case R.id.common_button_id:
                // 接下来
                switch (state) {
                    case STATE_REGISTERED:
                    case STATE_BOUND:
                        if (getActivity() != null) {
                            // A receiver must read the exact extra keys "patientId", "ic_phone"
                            // and "sporn".
                            Intent intent = new Intent(ACTION_NEXT_STEP);
                            intent.putExtra("patientId", patientId);
                            intent.putExtra("ic_phone", phone);
                            intent.putExtra("sporn", spornId);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                            // The group request is started after the broadcast, and its success
                            // case does nothing further.
                            PhoneToGroupRequest groupRequest = new PhoneToGroupRequest(phone, spornId, patientId, this, null, this);
                            groupRequest.startRequest();
                        }
                        break;
                    default:
                        showToast("请按顺序完成必要步骤");
                        break;
                }
                break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int requestId, ParseResult parseResult) {
        switch (requestId) {
            case 33:
                SearchPhoneBean phoneBean = (SearchPhoneBean) data;
                // A registered number moves to FOUND and keeps the ids for binding. An
                // unregistered number moves to NOT_FOUND and offers registration.
                if (phoneBean.isRegStatus()) {
                    updateState(STATE_FOUND);// 搜到
                    spornId = phoneBean.getSpornid();
                    patientId = phoneBean.getPatientId();
                    accountText.setText("账号：".concat(phoneBean.getPhone()));
                } else {
                    updateState(STATE_NOT_FOUND);
                }
                break;
            case 34:
                // updateState runs first because it writes the searched phone into
                // accountBindText. The bean's phone set just after then replaces it, and reversing
                // the order would lose the bean's value.
                updateState(STATE_REGISTERED);
                NewPatientBean newPatientBean = (NewPatientBean) data;
                spornId = newPatientBean.getSpornid();
                patientId = newPatientBean.getPatientId();
                accountBindText.setText("账号：".concat(newPatientBean.getPhone()));
                // The password is appended to the text already in pswText, so the label in the
                // layout comes before it.
                pswText.setText(pswText.getText().toString().concat(String.valueOf(newPatientBean.getPassword())));
                break;
            case 35:
                updateState(STATE_BOUND);
                break;
            case 36:
                // The "next" tap has already moved on to the profile step, with "sporn".
                break;
        }
    }

    @Override
    public void onFailSession(String tag, int fromId, int fromType, ParseResult parseResult) {
        // The tag from any failed request is shown as the toast text.
        showToast(tag);
    }

    public void initViews(View v) {
        searchInput = (EditText) v.findViewById(R.id.etSearch);
        searchButton = (TextView) v.findViewById(R.id.tvSearch);
        searchButton.setOnClickListener(this);
        searchLayout = (LinearLayout) v.findViewById(R.id.llSearch);
        registerButton = (Button) v.findViewById(R.id.btnRegister);
        registerButton.setOnClickListener(this);
        noResultsLayout = (LinearLayout) v.findViewById(R.id.llNoResults);
        accountText = (TextView) v.findViewById(R.id.tvAccount);
        bindButton = (Button) v.findViewById(R.id.btnBind);
        bindButton.setOnClickListener(this);
        searchDoneLayout = (LinearLayout) v.findViewById(R.id.llSearchDone);
        accountBindText = (TextView) v.findViewById(R.id.tvAccountBind);
        pswText = (TextView) v.findViewById(R.id.tvPsw);
        bindDoneLayout = (LinearLayout) v.findViewById(R.id.llBindDone);
        nextButton = (Button) v.findViewById(R.id.common_button_id);
        nextButton.setOnClickListener(this);
        successText = (TextView) v.findViewById(R.id.tvSuccess);
        // This must run after every view is found, since updateState touches them all. At IDLE,
        // accountBindText is not written, so a null phone is never used here.
        updateState(STATE_IDLE);
    }

    /*
         * 初始 STATE_IDLE 0
         * 未搜到 STATE_NOT_FOUND   1
         * 已搜到 STATE_FOUND       2
         * 已绑定 STATE_BOUND       3
         * 已注册 STATE_REGISTERED  4
         */
    private void updateState(int state) {
        // For example, REGISTERED shows the done panel, the password line and the registration
        // text with the next button, while FOUND shows only the bind panel.
        this.state = state;
        // 未搜到
        noResultsLayout.setVisibility(state == STATE_NOT_FOUND ? View.VISIBLE : View.GONE);
        // 已搜到
        searchDoneLayout.setVisibility(state == STATE_FOUND ? View.VISIBLE : View.GONE);
        // 已绑定 已注册
        bindDoneLayout.setVisibility((state == STATE_BOUND || state == STATE_REGISTERED) ? View.VISIBLE : View.GONE);
        pswText.setVisibility(state == STATE_REGISTERED ? View.VISIBLE : View.GONE);
        // The success text is set in every state, including while its panel is hidden.
        successText.setText(state == STATE_REGISTERED ? "注册成功" : "绑定成功");
        nextButton.setVisibility((state == STATE_BOUND || state == STATE_REGISTERED) ? View.VISIBLE : View.GONE);
        if (state == STATE_BOUND || state == STATE_REGISTERED) {
            nextButton.setText("下一步");
            // Uses the stored phone field rather than the current input.
            accountBindText.setText("账号：".concat(phone));
        }
    }
}
