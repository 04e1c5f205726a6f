/*
 * Pages through answers to a community question. Each row shows avatar, title, time and answer
 * text, plus a strip of 50dp thumbnails for the answer's images. Each thumbnail carries its URL
 * and answer as tags. The shared click handler uses those tags to open ImageViewerActivity at that
 * image within the answer's full image list. When there are no answers, the base adapter can show
 * a prompt inviting the first answer.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ImageViewerActivity;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.CommunityAnswersBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.CommunityAnswersRequest;
import com.obletix.sanshi.util.DensityUtil;

import java.util.ArrayList;

public class CommunityAnswersAdapter extends PageAdapter implements View.OnClickListener {


    /**
     * The extra emptyView is passed to the base adapter for use when there are no items.
     */
    public CommunityAnswersAdapter(@NonNull Context context, @Nullable View emptyView, CommunityAnswersRequest dataSource) {
        super(context, emptyView, dataSource);
    }

    public CommunityAnswersAdapter(@NonNull Context context, CommunityAnswersRequest dataSource) {
        super(context, dataSource);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseHolder holder, Object item, int position) {
        bindAnswer((AnswerViewHolder) holder, (CommunityAnswersBean) item, position);
    }

    public AnswerViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_answer, parent, false));
    }

    public void bindAnswer(AnswerViewHolder holder, CommunityAnswersBean item, int position) {
        ImageLoader2.getInstance().display(item.getHeadUrl(), R.drawable.rc_ext_realtime_default_avatar, holder.avatar);
        holder.titleText.setText(item.getTitle());
        holder.timeText.setText(item.getCreateTime_1());
        holder.answerText.setText(item.getAnswer());
        // Old thumbnails are removed first because recycled rows still hold the previous answer's
        // images.
        holder.imageLayout.removeAllViews();
        for (String url : item.getImgList()) {
            // Empty URLs are skipped, so the strip can hold fewer views than the list has entries.
            if (!TextUtils.isEmpty(url)) {
                holder.imageLayout.addView(createImageView(url, item));
            }
        }
    }

    @Override
    protected String getEmptyText() {
        return "快来成为第一个回答者吧";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_image_view:
                // Both tags are set in createImageView, and the id check limits this to those
                // thumbnails.
                String url = (String) v.getTag(R.id.common_url);
                CommunityAnswersBean answer = (CommunityAnswersBean) v.getTag(R.id.common_bean);
                getContext().startActivity(ImageViewerActivity.getIntent(getContext(), url, (ArrayList<String>) answer.getImgList()));
                break;
        }
    }

    /**
     * Builds one 50dp square, center-cropped thumbnail with a 10dp right margin, so images in the
     * strip are spaced apart.
     */
    private ImageView createImageView(String URL, CommunityAnswersBean bean) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 50), DensityUtil.dp2px(getContext(), 50));
        layoutParams.setMargins(0, 0, DensityUtil.dp2px(getContext(), 10), 0);
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(layoutParams);
        ImageLoader2.getInstance().display(URL, R.drawable.place_holder, iv);
        iv.setTag(R.id.common_url, URL);
        iv.setId(R.id.common_image_view);
        iv.setTag(R.id.common_bean, bean);
        iv.setOnClickListener(this);
        return iv;
    }

    static class AnswerViewHolder extends BaseHolder {
        private ImageView avatar;
        private TextView titleText;
        private TextView timeText;
        private TextView answerText;
        private LinearLayout imageLayout;

        public AnswerViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            titleText = (TextView) view.findViewById(R.id.name);
            timeText = (TextView) view.findViewById(R.id.time_id);
            answerText = (TextView) view.findViewById(R.id.tv_answer);
            imageLayout = (LinearLayout) view.findViewById(R.id.img_layout);
        }
    }
}
