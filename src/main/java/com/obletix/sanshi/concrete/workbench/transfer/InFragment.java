/*
 * The incoming-referral tab of the transfer list: it supplies TransferFragment with an adapter
 * backed by InReferralListRequest and opens TransferInDetailActivity for a tapped item.
 */
package com.obletix.sanshi.concrete.workbench.transfer;

import android.content.Context;

import com.obletix.sanshi.adapter.TransferListAdapter;
import com.obletix.sanshi.bean.Transfer;
import com.obletix.sanshi.concrete.workbench.transfer.detail.TransferInDetailActivity;
import com.obletix.sanshi.request.InReferralListRequest;

public class InFragment extends TransferFragment<InReferralListRequest> {
    @Override
    public void onItemClick(Transfer data) {
        openDetail(data);
    }

    @Override
    protected TransferListAdapter<InReferralListRequest> createAdapter(Context c) {
        return new TransferListAdapter<>(c, new InReferralListRequest());
    }

    public void openDetail(Transfer data) {
        // Only the item's id is passed to the detail screen.
        startActivity(TransferInDetailActivity.createIntent(getContext(), data.getId()));
    }
}
