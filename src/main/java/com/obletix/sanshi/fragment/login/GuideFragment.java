/*
 * Shows one onboarding image per page. The last page also shows a button that marks first access
 * as done, opens the login screen and closes the hosting activity. Pages are built only through
 * the two factory methods, which store the image resource in the arguments and, for the last page,
 * a flag. onCreateView reads these back to set the image and to choose whether the button is
 * shown.
 */
package com.obletix.sanshi.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.concrete.LoginActivity;

/**
 * 新手指导
 */
public class GuideFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys. KEY_RESOURCE is always set by both factories, while KEY_FLAG is set only by
     * newLastInstance.
     */
    public static final String KEY_RESOURCE = "key_resource";
    public static final String KEY_FLAG = "key_flag";

    /**
     * 创建
     */
    public static GuideFragment newInstance(@DrawableRes int res) {
        GuideFragment f = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RESOURCE, res);
        f.setArguments(bundle);
        return f;
    }

    /**
     * 创建 最后一屏的Fragment
     */
    public static GuideFragment newLastInstance(@DrawableRes int res) {
        GuideFragment f = new GuideFragment();
        Bundle bundle = new Bundle();
        // Any non-empty flag makes the button visible, and the value itself is never compared.
        bundle.putString(KEY_FLAG, "last");
        bundle.putInt(KEY_RESOURCE, res);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guide, container, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.common_image_view);
        TextView button = (TextView) v.findViewById(R.id.common_button_id);
        button.setOnClickListener(this);

        // With no arguments, the image and the button keep whatever the layout defines.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int resId = bundle.getInt(KEY_RESOURCE);
            // The empty default makes pages from newInstance count as not last, so their button is
            // GONE.
            String flag = bundle.getString(KEY_FLAG, "");

            imageView.setImageResource(resId);
            button.setVisibility(TextUtils.isEmpty(flag) ? View.GONE : View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_button_id:
                // First access is recorded before the activity is started and finished, so the
                // mark is stored even though the host closes right after.
                AppManager.getInstance().getCacheHelper().markFirstAccessDone();
                // 场景二: 跳转页面
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // 场景三: 关闭页面
                getActivity().finish();
                break;
        }
    }
}
