/*
 * Reuses the base upload view with viewRawButton relabelled to take a camera photo and the
 * inherited cameraButton hidden, leaving one button for that action.
 */
package com.obletix.sanshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;

public class UploadAvatarFragment extends BaseUploadFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must be built first because it binds the inherited buttons changed below.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        viewRawButton.setText(R.string.common_take_camera_photo);
        cameraButton.setVisibility(View.GONE);

        return root;
    }
}
