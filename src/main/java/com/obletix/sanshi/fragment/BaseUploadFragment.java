/*
 * Queue dialog with four buttons for an image: view the original, take a camera photo, pick from
 * the album, and cancel. A click on any of the first three or on the outer layout dismisses the
 * dialog and passes the clicked view's id to an UploadClickListener, taken from the host on attach
 * or set directly. The cancel button gets its text here but no click listener.
 */
package com.obletix.sanshi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obletix.sanshi.R;

public class BaseUploadFragment extends BaseQueueDialogFragment implements View.OnClickListener {

    public static final String TAG_UPLOAD_IMAGE = "upload_image";

    protected TextView viewRawButton, cameraButton, albumButton, cancelButton;

    private UploadClickListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UploadClickListener) {
            listener = (UploadClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_simple_menu_select, null);
        viewRawButton = (TextView) view.findViewById(R.id.btn_id_0);
        cameraButton = (TextView) view.findViewById(R.id.btn_id_1);
        albumButton = (TextView) view.findViewById(R.id.btn_id_2);
        cancelButton = (TextView) view.findViewById(R.id.btn_id_3);

        viewRawButton.setText(R.string.common_view_raw_img);
        cameraButton.setText(R.string.common_take_camera_photo);
        albumButton.setText(R.string.common_take_album_photo);
        cancelButton.setText(R.string.common_cancel);

        // A tap on the surrounding layout also reaches onClick, so listeners receive
        // R.id.common_linear_layout_id as well as the three button ids and need to tell them
        // apart.
        view.findViewById(R.id.common_linear_layout_id).setOnClickListener(this);

        viewRawButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Only the window animation is set here; size and gravity come from the base class's
        // applyWindowLayout.
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = R.style.fragment_dialog_layout;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal is requested before the listener runs, so the listener is called for every
        // click even though the dialog is already closing.
        this.dismiss();
        if (listener != null) {
            listener.onclick(v.getId());
        }
    }

    public void setUploadClickListener(UploadClickListener listener) {
        this.listener = listener;
    }

    public interface UploadClickListener {

        void onclick(int id);
    }
}
