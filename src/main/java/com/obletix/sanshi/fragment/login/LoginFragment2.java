/*
 * Informational panel for the login screen. Each time the view is created it fetches a count with
 * WaiterCountRequest and shows it in a text view. A tappable text asks for confirmation and then
 * dials the service number.
 */
package com.obletix.sanshi.fragment.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.concrete.WaiterCountRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.util.AppUtils;

import java.util.Locale;

/**
 * 登录页 说明信息
 */
public class LoginFragment2 extends Fragment implements View.OnClickListener, ResponseListener {

    public static final String SERVICE_PHONE = "400-000-0000";

    private TextView countText;


    @Override
    public void onParseSuccess(Object data, int requestId, ParseResult parseResult) {
        // The response is cast to Integer and passed on with its request id, which decides whether
        // it is shown.
        showTrainerCount((Integer) data, requestId, parseResult);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_2, container, false);
        v.findViewById(R.id.common_text_view).setOnClickListener(this);

        countText = (TextView) v.findViewById(R.id.text);

        // The request is started on every view creation, so a re-created view fetches the count
        // again.
        new WaiterCountRequest(this).startRequest();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_text_view:
                // Dialing happens only from the dialog's click listener, never directly from the
                // tap.
                AppHelper.showMessageDialog(getActivity(), String.format(Locale.CHINA, "是否呼叫%s", SERVICE_PHONE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.dialPhone(getActivity(), SERVICE_PHONE);
                    }
                });
                break;
        }
    }

    public void showTrainerCount(Integer number, int requestId, ParseResult parseResult) {
        // The count replaces the layout text only for request id 2 and a positive count. For
        // example, 128 is shown in the sentence, while 0 leaves the layout's default text.
        if (requestId == 2 && number > 0) {
            countText.setText(String.format(Locale.CHINA, "已有%d人成为三师", number));
        }
    }
}
