/*
 * The outgoing-referral tab of the transfer list: it supplies TransferFragment with an adapter
 * backed by OutReferralListRequest and opens TransferOutDetailActivity for a tapped item.
 */
package com.obletix.sanshi.concrete.workbench.transfer;

import android.content.Context;

import com.obletix.sanshi.adapter.TransferListAdapter;
import com.obletix.sanshi.bean.Transfer;
import com.obletix.sanshi.concrete.workbench.transfer.detail.TransferOutDetailActivity;
import com.obletix.sanshi.request.OutReferralListRequest;

public class OutFragment extends TransferFragment<OutReferralListRequest> {
    @Override
    public void onItemClick(Transfer data) {
        openDetail(data);
    }

    @Override
    protected TransferListAdapter<OutReferralListRequest> createAdapter(Context c) {
        return new TransferListAdapter<>(c, new OutReferralListRequest());
    }

    public void openDetail(Transfer data) {
        // Only the item's id is passed to the detail screen.
        startActivity(TransferOutDetailActivity.createIntent(getContext(), data.getId()));
    }
}
