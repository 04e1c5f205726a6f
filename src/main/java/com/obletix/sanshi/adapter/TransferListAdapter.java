/*
 * Renders a paged list of transfer records, one card per Transfer, and forwards taps on a card to
 * the listener inherited from PageAdapter. The parent calls createItemHolder and bindItem, which
 * cast and hand off to createHolder and bindTransfer. Each card is tagged with its Transfer at
 * bind time, so onClick reads the record from the tapped view rather than from a position. The
 * status string picks the status icon, and the rejection summary is shown only for declined
 * transfers.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.Transfer;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.TransferListRequest;

import java.util.Locale;

public class TransferListAdapter<P extends TransferListRequest> extends PageAdapter implements View.OnClickListener {

    @Override
    public void bindItem(BaseHolder holder, Object obj, int position) {
        bindTransfer((TransferHolder) holder, (Transfer) obj, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TransferListAdapter(@NonNull Context context,P params) {
        super(context,params);
    }

    public TransferHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView attaches the row itself.
        TransferHolder holder = new TransferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_item_layout, parent, false));
        holder.itemView.setOnClickListener(this);

        // The gender field exists in the shared layout but is hidden on every transfer row.
        holder.gender.setVisibility(View.GONE);
        return holder;
    }

    public void bindTransfer(TransferHolder holder, Transfer transfer, int position) {
        holder.itemView.setTag(R.id.common_data, transfer);

        ImageLoader2.getInstance().displayImage(transfer.getHeadUrl(),R.drawable.place_holder, holder.avatar);
        holder.name.setText(String.format(Locale.CHINA,"%1$s",transfer.getWaiterName()));
        holder.title.setText(transfer.getOccupation() == null ? "" : transfer.getOccupation());
        holder.hospital.setText(transfer.getSubsidiaryorgan() == null ? "" : transfer.getSubsidiaryorgan());

        @DrawableRes
        int s = 0;
        // Switching on a String needs a non-null status; any value other than the three listed
        // leaves s at 0, and setBackgroundResource(0) removes the background.
        switch (transfer.getStatus()) {
            case "ACCEPT":
                s = R.drawable.agree_ic;
                break;
            case "NEW":
                s = R.drawable.to_checkout_ic;
                break;
            case "DECLINE":
                s = R.drawable.reject_ic;
                break;
        }
        // The status is shown only through its background drawable, so any text left in a reused
        // row is cleared.
        holder.status.setText("");
        holder.status.setBackgroundResource(s);
        holder.patientName.setText(transfer.getName() == null ? "" : transfer.getName());
        // Falls back to a fixed "not set" label when the remark name is null or empty.
        String remark="备注名:未设置";
        if(!TextUtils.isEmpty(transfer.getPatientRemarkName())){
            remark = "备注名："+transfer.getPatientRemarkName();
        }
        holder.remark.setText(remark);
        holder.reason.setText(transfer.getInstruction() == null ? "" : transfer.getInstruction());
        holder.reject.setText(transfer.getSummary() == null ? "" : transfer.getSummary());
        // Visibility is set on every bind, so a recycled row that last showed a declined transfer
        // doesn't carry its summary onto other rows.
        holder.reject.setVisibility("DECLINE".equals(transfer.getStatus()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Matches only the card root, whose id TransferHolder forces to container_id.
            case R.id.container_id:
                Transfer transfer = (Transfer) v.getTag(R.id.common_data);
                if(transfer != null && listener!= null){
                    listener.onItemClick(transfer);
                }
                break;
        }
    }

    static class TransferHolder extends BaseHolder {

        ImageView avatar;
        TextView name,title,corporation,hospital,status,patientName,gender,remark,reason,reject;
        public TransferHolder(View itemView) {
            super(itemView);
            // Replaces the inflated root's id so that onClick can recognise a tap on the whole
            // card.
            itemView.setId(R.id.container_id);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            title = (TextView) itemView.findViewById(R.id.common_title_id);
            corporation = (TextView) itemView.findViewById(R.id.common_corporation);
            hospital = (TextView) itemView.findViewById(R.id.hospital);
            status = (TextView) itemView.findViewById(R.id.common_status);
            patientName = (TextView) itemView.findViewById(R.id.patient_name);
            gender = (TextView) itemView.findViewById(R.id.common_gender);
            remark = (TextView) itemView.findViewById(R.id.common_remark);
            reason = (TextView) itemView.findViewById(R.id.common_reason);
            reject = (TextView) itemView.findViewById(R.id.common_reject);
        }
    }
}
