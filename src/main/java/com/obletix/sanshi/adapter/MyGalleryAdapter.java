/*
 * Shows timeline entries as gallery rows in a paged list. The MomentsMineRequest passed to the
 * constructor goes to PageAdapter, createItemHolder inflates a row and makes this adapter its
 * click handler, and bindItem fills the row. Each bound row carries its DoctorTimelineBean as a
 * view tag, which onClick reads back to report the tapped entry to the inherited listener. A row
 * shows the creation date with an enlarged day number and the entry text. When the entry has
 * images, it also shows the first one; otherwise the image is hidden and the text sits on a flat
 * gray background.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.MomentsMineRequest;

import java.util.Calendar;
import java.util.Locale;

public class MyGalleryAdapter extends PageAdapter<DoctorTimelineBean, MomentsMineRequest, MyGalleryAdapter.GalleryHolder>
        implements View.OnClickListener{

    /**
     * The request is handed unchanged to PageAdapter; this class keeps no reference to it.
     */
    public MyGalleryAdapter(@NonNull Context context, MomentsMineRequest request) {
        super(context, request);
    }

    @Override
    public GalleryHolder createItemHolder(ViewGroup parent, int type) {
        GalleryHolder holder = new GalleryHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_my_gallery, parent, false));
        // The fixed id is what lets onClick's switch recognise a row tap, because every row shares
        // this adapter as its listener.
        holder.itemView.setId(R.id.container_id);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void bindItem(GalleryHolder holder, DoctorTimelineBean model, int position) {
        // The model is stored under R.id.common_data so the shared onClick can tell which entry a
        // recycled row shows at tap time.
        holder.itemView.setTag(R.id.common_data, model);

        // The calendar uses the device's default time zone, so the day and month shown follow
        // local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(model.getCreatedate());

        // Calendar.MONTH is zero-based, hence the +1. Day and month are written with no separator,
        // so day 15 of month 3 becomes "153月".
        String dateText = String.format(Locale.CHINA, "%d%d月", calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH) + 1);
        SpannableString text = new SpannableString(dateText);
        // The day takes one character below 10 and two otherwise. In the "153月" example this gives
        // 2, so characters 0 to 1 are enlarged 2.5 times.
        int dateLength = calendar.get(Calendar.DATE) < 10 ? 1 : 2;
        text.setSpan(new RelativeSizeSpan(2.5f), 0, dateLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A scale of 1.0 keeps normal size for the range starting one character past the day and
        // running to the end of the text.
        text.setSpan(new RelativeSizeSpan(1.0f), dateLength + 1, dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.dateView.setText(text);
        holder.contentView.setText(model.getContent());
        // Both null and an empty image list take the no-image branch.
        if (model.getPng() != null && !model.getPng().isEmpty()){
            holder.imageView.setVisibility(View.VISIBLE);
            // The holder is recycled, and the else branch replaces the background with a colour.
            // The layout's original background, saved in the holder, must therefore be put back
            // here.
            holder.contentView.setBackgroundDrawable(holder.contentBackground);
            // Only the first image of the list is displayed.
            String backgroundImage = model.getPng().get(0);
            ImageLoader2.getInstance().displayImage(backgroundImage, holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.contentView.setBackgroundColor(getContext().getResources().getColor(R.color.color_light_gray_e0e4e7));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container_id:
                DoctorTimelineBean model = (DoctorTimelineBean)v.getTag(R.id.common_data);
                // A tap does nothing if the row was never bound or no listener is set.
                if (model != null && listener != null){
                    listener.onItemClick(model);
                }
                break;
        }
    }

    /**
     * Looks up the row's child views once per inflated row. It also captures the text view's
     * background from the layout before bindItem can overwrite it.
     */
    static class GalleryHolder extends BaseHolder{

        TextView dateView;
        ImageView imageView;
        TextView contentView;
        Drawable contentBackground;

        public GalleryHolder(View itemView) {
            super(itemView);
            dateView = (TextView)itemView.findViewById(R.id.date);
            imageView = (ImageView) itemView.findViewById(R.id.common_image_view);
            contentView = (TextView)itemView.findViewById(R.id.textView);
            contentBackground = contentView.getBackground();
        }
    }

}
