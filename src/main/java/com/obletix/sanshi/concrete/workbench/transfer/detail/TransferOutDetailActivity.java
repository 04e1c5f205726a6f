/*
 * Shows an outgoing referral read-only: it reuses the base detail screen and, after the base fills
 * the views, always hides the accept and reject buttons.
 */
package com.obletix.sanshi.concrete.workbench.transfer.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.TransferDetail;
import com.obletix.sanshi.request.ParseResult;

@InitTitle(title = R.string.transfer_hint3)
public class TransferOutDetailActivity extends TransferDetailActivity {

    public static Intent createIntent(Context context, int id) {
        Intent intent = newIntent(id);
        intent.setClass(context, TransferOutDetailActivity.class);
        return intent;
    }

    @Override
    public void onParseSuccess(Object result, int flag, ParseResult request) {
        switch (flag) {
            case 110:
                super.onParseSuccess(result, flag, request);
                // Hidden whatever the status, overriding the base rule for NEW, so the two
                // handlers below get no taps from these buttons.
                rejectButton.setVisibility(View.GONE);
                acceptButton.setVisibility(rejectButton.getVisibility());
                break;
            default:
                super.onParseSuccess(result, flag, request);
                break;
        }
    }

    @Override
    protected void onAcceptTransfer(TransferDetail detail) {

    }

    @Override
    protected void onRejectTransfer(TransferDetail detail) {

    }
}
