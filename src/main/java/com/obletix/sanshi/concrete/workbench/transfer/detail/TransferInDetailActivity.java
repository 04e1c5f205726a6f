/*
 * Handles an incoming referral. Accept asks for confirmation in an alert and then sends an accept
 * request; reject queues a RejectFragment, whose reason comes back through onReject and is sent as
 * a decline request. When an operation result with flag 123 arrives, it toasts the outcome,
 * reloads the detail and sends a local refresh_transfer_list broadcast.
 */
package com.obletix.sanshi.concrete.workbench.transfer.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.TransferDetail;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralOperationRequest;

@InitTitle(title = R.string.transfer_hint2)
public class TransferInDetailActivity extends TransferDetailActivity implements RejectFragment.OnRejectListener {

    public static Intent createIntent(Context context, int id) {
        Intent intent = newIntent(id);
        intent.setClass(context, TransferInDetailActivity.class);
        return intent;
    }

    @Override
    protected void onAcceptTransfer(final TransferDetail detail) {
        // Nothing is sent until the positive button is pressed; the negative button only closes
        // the dialog.
        AlertDialog dialog = new AlertDialog.Builder(TransferInDetailActivity.this).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ReferralOperationRequest.accept(detail.getId(), TransferInDetailActivity.this, TransferInDetailActivity.this, TransferInDetailActivity.this).startRequest();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setMessage("确定接受该患者的转诊？");
        dialog.show();
    }

    @Override
    protected void onRejectTransfer(TransferDetail detail) {
        // The detail is not passed on; the dialog reports back through onReject, because this
        // activity implements RejectFragment.OnRejectListener.
        enqueueDialogFragment(new RejectFragment());
    }

    @Override
    public void onParseSuccess(Object result, int flag, ParseResult request) {
        switch (flag) {
            case 110:
                TransferDetail detail = (TransferDetail) result;
                super.onParseSuccess(result, flag, request);

                // Repeats the base rule that the buttons show only for NEW, this time by comparing
                // the status string directly.
                rejectButton.setVisibility("NEW".equals(detail.getStatus()) ? View.VISIBLE : View.GONE);
                acceptButton.setVisibility(rejectButton.getVisibility());
                break;
            case 123: {
                // An operation other than ACCEPT or DECLINE shows no toast but still reloads and
                // broadcasts.
                String op = ((ReferralOperationRequest) request).getOperation();
                switch (op) {
                    case "ACCEPT":
                        displayToast("转诊成功");
                        break;
                    case "DECLINE":
                        displayToast("拒绝转诊");
                        break;
                }
                // Reloading refreshes the status, buttons and rejection text, so the buttons hide
                // once the reloaded status is no longer NEW.
                createDetailRequest().startRequest();

                LocalBroadcastManager.getInstance(TransferInDetailActivity.this).sendBroadcast(new Intent("refresh_transfer_list"));
                break;
            }
            default:
                super.onParseSuccess(result, flag, request);
                break;
        }
    }

    @Override
    public void onReject(String reason) {
        ReferralOperationRequest.decline(getTransferId(), reason, this, this, this).startRequest();
    }
}
