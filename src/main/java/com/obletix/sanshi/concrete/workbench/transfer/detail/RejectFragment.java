/*
 * Collects a rejection reason in a dialog and hands it to the host. The host is picked up in
 * onAttach only if its context implements OnRejectListener. The commit button trims the typed text
 * and, when it is blank, shows a hint and keeps the dialog open; otherwise it dismisses the dialog
 * and calls onReject with the reason.
 */
package com.obletix.sanshi.concrete.workbench.transfer.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.fragment.BaseQueueDialogFragment;

public class RejectFragment extends BaseQueueDialogFragment implements View.OnClickListener {

    private OnRejectListener rejectListener;

    private EditText inputEdit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves it null, so a committed reason closes
        // the dialog without being delivered anywhere.
        if (context instanceof RejectFragment.OnRejectListener) {
            rejectListener = (RejectFragment.OnRejectListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reject_transfer_layout, null);

        view.findViewById(R.id.common_cancel_id).setOnClickListener(this);
        view.findViewById(R.id.common_commit).setOnClickListener(this);

        inputEdit = (EditText) view.findViewById(R.id.common_edit_text_view);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_cancel_id:
                dismiss();
                break;
            case R.id.common_commit:
                // Whitespace-only input trims to empty and is treated like no input, so typing "
                // " shows the hint instead of rejecting.
                String reason = inputEdit.getText() == null ? "" : inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    showToastRes(R.string.transfer_hint12);
                } else {
                    dismiss();
                    // The dialog is dismissed before the callback runs, so the host acts after the
                    // dialog has been asked to close.
                    if (rejectListener != null) {
                        rejectListener.onReject(reason);
                    }
                }
                break;
        }
    }

    public interface OnRejectListener {
        void onReject(String reason);
    }
}
