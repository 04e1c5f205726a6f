/*
 * Lists assist-referral entries from a request, one row each with an avatar, a name, a referral
 * count and a hospital. The row click listener is attached once in createItemHolder. bindReferral
 * stores the current referral under the common_data tag key, so onClick can recover whichever item
 * a recycled row shows now and pass it to the inherited listener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseListAdapter;
import com.obletix.sanshi.bean.AssistReferral;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.AssistReferralRequest;

import java.util.Locale;

public class AssistReferralAdapter extends BaseListAdapter implements View.OnClickListener {
    public AssistReferralAdapter(Context context, AssistReferralRequest request) {
        super(context, request);
    }

    @Override
    public ReferralHolder createItemHolder(ViewGroup parent, int type) {
        ReferralHolder holder = new ReferralHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assist_referral_layout, parent, false));
        // Set once per created row; the item it reports comes from the tag written at bind time,
        // not from this call.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void bindReferral(ReferralHolder holder, AssistReferral referral, int position) {
        holder.itemView.setTag(R.id.common_data, referral);
        ImageLoader2.getInstance().loadImage(referral.getAvatar(), R.drawable.place_holder, holder.avatarView);
        // A null name or hospital becomes an empty string, so a recycled row never keeps the text
        // of a previous referral.
        holder.nameView.setText(referral.getName() != null ? referral.getName() : "");
        holder.countView.setText(String.format(Locale.CHINA, "转交数 : %d",
                referral.getCount()));
        holder.hospitalView.setText(referral.getHospital() != null ? referral.getHospital() : "");
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindReferral((ReferralHolder) holder, (AssistReferral) data, position);
    }

    @Override
    public void onClick(View v) {
        // The instanceof test drops a missing tag or a value of another type, and the null checks
        // make a click with no listener or no data do nothing.
        Object data = v.getTag(R.id.common_data);
        AssistReferral assistReferral = null;
        if (data instanceof AssistReferral) {
            assistReferral = (AssistReferral) v.getTag(R.id.common_data);
        }
        if (assistReferral != null && listener != null) {
            listener.onItemClick(assistReferral);
        }
    }

    static class ReferralHolder extends BaseHolder {
        ImageView avatarView;
        TextView nameView;
        TextView countView;
        TextView hospitalView;

        public ReferralHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            countView = (TextView) itemView.findViewById(R.id.common_count);
            hospitalView = (TextView) itemView.findViewById(R.id.hospital);
        }
    }
}
