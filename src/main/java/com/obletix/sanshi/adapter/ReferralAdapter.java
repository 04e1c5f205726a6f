/*
 * Renders a paged list of referral entries for one patient, each with an avatar, an
 * arrangement-type badge, a time, the booker's name and a summary. The patient name comes from the
 * constructor and is shown on every row; it isn't read from the referral. The whole row is
 * clickable: bindReferral stores the referral under the common_data tag, and onClick passes it to
 * the optional OnReferralClickListener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.Referral;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ReferralListRequest;

public class ReferralAdapter extends PageAdapter implements View.OnClickListener {

    private OnReferralClickListener referralClickListener;
    /**
     * Fixed for the adapter's lifetime and shown on every row; null is shown as empty.
     */
    private String patientName;

    public ReferralAdapter(Context context, String patientName, ReferralListRequest request) {
        super(context, request);
        this.patientName = patientName;
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createReferralHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseHolder holder, Object item, int position) {
        bindReferral((ReferralHolder) holder, (Referral) item, position);
    }

    public ReferralHolder createReferralHolder(ViewGroup parent, int viewType) {
        ReferralHolder holder = new ReferralHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_item_layout, parent, false));
        // Attached once per holder; which referral it reports depends on the tag that each bind
        // refreshes.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void bindReferral(ReferralHolder holder, Referral referral, int position) {
        ImageLoader2.getInstance().loadWithPlaceholder(referral.getAvatar(), R.drawable.place_holder, holder.avatarView);
        // Only "SELF" and "ASSIST" set the type label and background color. Any other value, or none,
        // clears typeView.
        switch (referral.getType() == null ? "" : referral.getType()) {
            case "SELF":
                holder.typeView.setText("主动安排");
                holder.typeView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_color1));
                break;
            case "ASSIST":
                holder.typeView.setText("协助安排");
                holder.typeView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_color));
                break;
            // Resetting both text and color matters because holders are reused; without it a row
            // of another type would keep an earlier row's badge.
            default:
                holder.typeView.setText("");
                holder.typeView.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        holder.contentView.setText(patientName == null ? "" : patientName);
        // Each line is a fixed label plus a value; a null value leaves only the label, so the line
        // still renders.
        holder.timeView.setText("复诊时间 ："+(referral.getTime()==null?"":referral.getTime()));
        holder.nameView.setText("预约人 ："+(referral.getName()==null?"":referral.getName()));
        holder.summaryView.setText("总结 ："+(referral.getContent()==null?"":referral.getContent()));
        // onClick reads this tag to find the row's referral, so it must be set on every bind.
        holder.itemView.setTag(R.id.common_data, referral);
    }

    @Override
    public void onClick(View v) {
        Referral referral = (Referral) v.getTag(R.id.common_data);
        // Nothing happens unless both the tagged referral and a listener are present.
        if (referral != null && referralClickListener != null) {
            referralClickListener.onReferralClick(referral);
        }
    }

    public void setReferralClickListener(OnReferralClickListener referralClickListener) {
        this.referralClickListener = referralClickListener;
    }

    public interface OnReferralClickListener {
        void onReferralClick(Referral referral);
    }

    static class ReferralHolder extends BaseHolder {

        TextView typeView, timeView, nameView, summaryView, contentView;
        ImageView avatarView;

        public ReferralHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.type_name);
            contentView = (TextView) itemView.findViewById(R.id.type_content);
            timeView = (TextView) itemView.findViewById(R.id.time_id);
            nameView = (TextView) itemView.findViewById(R.id.name);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            summaryView = (TextView) itemView.findViewById(R.id.common_content_id);
        }
    }
}
