/*
 * Dialog with a message and a single confirm button. Content, button label and listener are stored
 * in fields by newInstance and read when the view is built. A tap on confirm dismisses the dialog,
 * then notifies OnConfirmListener if one is set.
 */
package com.obletix.sanshi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;

public class SingleChoiceFragment extends BaseQueueDialogFragment implements View.OnClickListener {

    private String                content;
    private String                confirmText;
    private OnConfirmListener confirmListener;

    public static SingleChoiceFragment newInstance(String content, String confirmText) {
        // With no listener, confirming only dismisses the dialog.
        return newInstance(content, confirmText, null);
    }

    public static SingleChoiceFragment newInstance(String content, String confirmText, OnConfirmListener l) {
        SingleChoiceFragment cdf = new SingleChoiceFragment();
        cdf.setContent(content);
        cdf.setConfirmText(confirmText);
        cdf.setListener(l);

        return cdf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.single_choice_layout, null);

        TextView tvContent = (TextView) v.findViewById(R.id.common_content_id);
        // A null message shows as empty text.
        tvContent.setText(content == null ? "" : content);

        TextView tvConfirm = (TextView) v.findViewById(R.id.common_confirm_id);
        // A null label falls back to the common_confirm string resource.
        tvConfirm.setText(confirmText == null ? getString(R.string.common_confirm) : confirmText);
        tvConfirm.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_confirm_id:
                // Dismissing with state loss allowed avoids an exception when the host has already
                // saved its state; the listener runs after the dismiss request.
                dismissAllowingStateLoss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
