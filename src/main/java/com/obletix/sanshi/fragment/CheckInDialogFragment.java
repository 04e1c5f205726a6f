/*
 * Dialog telling the user how many points a check-in earned, with the count read from the
 * arguments. The confirm button opens the web score page for the current user and then dismisses;
 * the close area only dismisses.
 */
package com.obletix.sanshi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.util.UrlUtils;

import java.util.Locale;

/**
 * desc   :ES8签到获取的积分提示弹窗界面
 */

public class CheckInDialogFragment extends BaseQueueDialogFragment implements View.OnClickListener {

    public static final String POINT_KEY = "point";
    private FrameLayout closeLayout;//关闭按钮
    private TextView pointText;//积分显示值
    private Button confirmButton;//跳转
    /**
     * Points shown, filled in onCreateView from the arguments.
     */
    private int point;

    public static CheckInDialogFragment newInstance(int point) {
        CheckInDialogFragment checkIn = new CheckInDialogFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt(POINT_KEY, point);
        checkIn.setArguments(bundle);
        return checkIn;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_check_in, container, false);
        confirmButton = (Button) root.findViewById(R.id.common_button_id);
        confirmButton.setOnClickListener(this);

        closeLayout = (FrameLayout) root.findViewById(R.id.common_frame_layout);
        closeLayout.setOnClickListener(this);
        // Missing arguments or a missing key show 0 points.
        point = getArguments() == null ? 0 : getArguments().getInt(POINT_KEY, 0);

        pointText = (TextView) root.findViewById(R.id.get_point_id);
        // With point 20 the message carries 20 in place of %1$d.
        pointText.setText(String.format(Locale.CHINA, "恭喜您，获得%1$d个积分", point));
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_button_id:
                // The URL joins the configured webDomain with /#/score?userId= and the user id
                // through UrlUtils.joinPaths, so user 42 ends in /#/score?userId=42; the dialog is
                // dismissed right after the page starts.
                startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"), String.format(Locale.CHINA, "/#/score?userId=%1$d", getAppManager().getUserId()))));
                dismiss();
                break;
            case R.id.common_frame_layout:
                dismiss();
                break;
            default:
                break;
        }
    }
}
