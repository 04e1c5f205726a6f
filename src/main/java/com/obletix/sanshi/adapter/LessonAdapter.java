/*
 * Paged list of lessons showing cover, subject, start time and, depending on the display mode, the
 * teacher. Each bound row stores its LessonBean as the view tag. The adapter itself is the single
 * click listener: it reads the tag back and forwards the lesson to the inherited listener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.LessonBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.PagedRequest;

import java.util.Locale;

public class LessonAdapter extends PageAdapter<LessonBean, PagedRequest<LessonBean>, LessonAdapter.LessonViewHolder>
        implements View.OnClickListener{

    /**
     * Any value other than 1 shows the teacher line.
     */
    private int displayMode; // 为1时不显示课堂讲师

    public LessonAdapter(@NonNull Context context, PagedRequest<LessonBean> requester, int displayMode) {
        super(context, requester);
        this.displayMode = displayMode;
    }

    @Override
    public LessonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new LessonViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_micro_lesson, parent, false));
    }

    @Override
    public void bindItem(LessonViewHolder holder, LessonBean item, int position) {
        ImageLoader2.getInstance().displayImage(item.getImage(),holder.coverView);
        // Locale.CHINA is fixed, so formatting does not depend on the device locale.
        holder.titleView.setText(String.format(Locale.CHINA, "课堂主题：%s", item.getSubject()));
        holder.dateView.setText(String.format(Locale.CHINA, "上课时间：%s", item.getStartTime()));
        if (displayMode == 1) {
            // Visibility is set on both branches because holders are recycled; otherwise a row
            // hidden earlier would stay hidden.
            holder.teacherView.setVisibility(View.GONE);
        } else {
            holder.teacherView.setVisibility(View.VISIBLE);
            holder.teacherView.setText(String.format(Locale.CHINA, "课堂讲师：%s", item.getTeacherName()));
        }

        // Exact string match: only PUBLIC gets the public icon, and every other type gets the
        // other icon. getType must be non-null here.
        if (item.getType().equals("PUBLIC")) {
            holder.typeIcon.setImageResource(R.drawable.ic_public_lesson);
        } else {
            holder.typeIcon.setImageResource(R.drawable.ic_non_public_lesson);
        }
        // The tag is reset on each bind, so a recycled row reports its current lesson rather than
        // the one it showed before.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (listener != null) {
            listener.onItemClick((LessonBean) v.getTag());
        }
    }

    static class LessonViewHolder extends BaseHolder {
        private ImageView coverView;
        private ImageView typeIcon;
        private TextView titleView;
        private TextView dateView;
        private TextView teacherView;

        public LessonViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_background);
            typeIcon = (ImageView) itemView.findViewById(R.id.common_type);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            teacherView = (TextView) itemView.findViewById(R.id.tv_teacher);
        }
    }
}
