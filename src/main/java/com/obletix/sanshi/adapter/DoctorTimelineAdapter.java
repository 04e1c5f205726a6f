/*
 * Pages a swipe-refresh feed of doctor posts, each row showing author, hospital, text, date, like
 * and comment counts, an image grid and the post's comments inline. Each clickable view carries
 * its post under the common_data tag, and comment views also carry their CommentBean. A single
 * onClick dispatches by view id and hands the tagged objects to whichever of five optional
 * listeners is registered, while a tap on the avatar opens the author's profile directly. Grid
 * images are built through create, which reads the post from currentTimeline, so bindHolder must
 * set that field before calling setImages.
 */
package com.obletix.sanshi.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.HeaderFooterAdapter;
import com.obletix.sanshi.adapter.recycle.SwipeRefreshPageAdapter;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.CommentBean;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.concrete.chat.profile.DoctorProfile_cActivity;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.DoctorTimelineRequest;
import com.obletix.sanshi.widget.NineGridLayout;

import java.util.List;
import java.util.Locale;

public class DoctorTimelineAdapter extends SwipeRefreshPageAdapter
        implements View.OnClickListener, NineGridLayout.ImgViewCreator {

    /**
     * Every listener is optional; onClick skips an event whose listener has not been added.
     */
    private DoctorTimelineAdapter.OnCommentClickListener commentListener;
    private OnDeleteListener deleteListener;
    private OnLikeListener likeListener;
    private OnImageClickListener imageListener;
    private OnCommentNameClickListener commentNameListener;

    public DoctorTimelineAdapter(SwipeRefreshLayout swipeRefreshLayout, DoctorTimelineRequest requestable, View footerView) {
        super(swipeRefreshLayout, requestable, footerView);
    }

    @Override
    public void bindItem(BaseHolder holder, Object object, int position) {
        bindHolder((TimelineHolder) holder, (DoctorTimelineBean) object, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TimelineHolder createHolder(ViewGroup parent, int viewType) {
        // Delete, like and comment buttons get the adapter as their listener once here; the
        // avatar, the name and the comment rows get it on each bind instead.
        TimelineHolder holder = new TimelineHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.layout_doctor_timeline_item, parent, false));
        holder.deleteView.setOnClickListener(this);
        holder.likeView.setOnClickListener(this);
        holder.commentView.setOnClickListener(this);

        return holder;
    }

    @Override
    protected void bindFooter(HeaderFooterAdapter.FooterHolder holder) {
        holder.itemView.setTag(R.id.disable_divider_bool, true);
        super.bindFooter(holder);
    }

    public void bindHolder(TimelineHolder holder, DoctorTimelineBean item, int position) {
        ImageLoader2.getInstance().displayImage(item.getAvatar(), R.drawable.rc_ext_realtime_default_avatar, holder.avatarView);
        holder.avatarView.setOnClickListener(this);
        holder.avatarView.setTag(R.id.common_data, item);

        holder.nameView.setText(item.getName() == null ? "" : item.getName());
        holder.nameView.setTag(R.id.common_data, item);
        holder.nameView.setOnClickListener(this);

        holder.hospitalView.setText(item.getHospital() == null ? "" : item.getHospital());

        holder.contentView.setText(item.getContent() == null ? "" : item.getContent());

        holder.deleteView.setTag(R.id.common_data, item);
        // The delete button shows only on posts whose user id equals the current user id from
        // AppManager.
        holder.deleteView.setVisibility(item.getUserId() ==
                AppManager.getInstance().getUserId() ? View.VISIBLE : View.GONE);

        // %tY gives a four-digit year and %tm and %td a zero-padded month and day, and %< reuses
        // the same time argument, so the text takes the form yyyy-mm-dd with no time of day.
        holder.timeView.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td", item.getTime()));

        holder.likeView.setTag(R.id.common_data, item);
        // The selected state drives the like view's look and its text colour: blue when the post
        // is liked, the common text colour otherwise.
        holder.likeView.setSelected(item.isLike());
        holder.likeView.setText(String.valueOf(item.getLikeCount()));
        holder.likeView.setTextColor(ContextCompat.getColor(getContext(),
                holder.likeView.isSelected() ? R.color.blue_color1 : R.color.common_text_color
        ));

        holder.likeNamesView.setText(item.getLikeNames() == null ? "" : item.getLikeNames());
        // Like names show only when the like count is above zero, whatever getLikeNames returns.
        holder.likeNamesView.setVisibility(item.getLikeCount() > 0 ? View.VISIBLE : View.GONE);

        // The count is the size of the comment list rather than a separate field, so it matches
        // the number of comment rows built below.
        holder.commentView.setText(String.valueOf(item.getCommentList().size()));
        holder.commentView.setTag(R.id.common_data, item);

        List<String> imageUrls = item.getPng();
        holder.gridLayout.removeAllViews();
        // the grid calls back into create() for each url; remember which item they belong to
        currentTimeline = item;
        holder.gridLayout.setImages(imageUrls, this);
        holder.gridLayout.setVisibility(imageUrls.isEmpty() ? View.GONE : View.VISIBLE);


        // Comment rows are rebuilt on every bind, one inflated layout per comment, after removing
        // those left from a recycled row's previous post.
        holder.commentLayout.removeAllViews();
        for (CommentBean bean : item.getCommentList()) {
            // Inflated with no parent, so the layout's root params are dropped and addView below
            // supplies match-parent width and wrap-content height.
            View commentLayout = LayoutInflater.from(getContext()).inflate(R.layout.comment_layout_item, null);
            // A tap on the row reaches onClick with the row's own view id; the item_comment_layout
            // case passes both tags to onCommentClick.
            commentLayout.setTag(R.id.common_data, item);
            commentLayout.setTag(R.id.common_comment, bean);
            commentLayout.setOnClickListener(this);

            TextView nameView = (TextView) commentLayout.findViewById(R.id.name);
            // The commenter's name has its own handler, so a tap on it goes to the R.id.name case
            // and onCommentNameClick instead of the row's path.
            nameView.setOnClickListener(this);
            nameView.setTag(R.id.common_comment, bean);
            nameView.setTag(R.id.common_data, item);
            // With commenter "A" and target "B" the label reads "A 回复 B :"; with an empty target
            // it is "A :"; a null commenter name leaves the label empty.
            nameView.setText(bean.getName() == null ? "" :
                    String.format(Locale.CHINA, "%1$s%2$s :",
                            bean.getName(), TextUtils.isEmpty(bean.getBeCommentMemberName())
                                    ? "" : " 回复 ".concat(bean.getBeCommentMemberName())));
            ((TextView) commentLayout.findViewById(R.id.common_content_id)).
                    setText(bean.getRemark() == null ? "" : bean.getRemark());

            holder.commentLayout.addView(commentLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void onClick(View v) {
        // Each handled view stores the post under common_data, so it is read once before the
        // switch, and every case still checks it for null.
        DoctorTimelineBean item = (DoctorTimelineBean) v.getTag(R.id.common_data);
        switch (v.getId()) {
            case R.id.avatar:
                if (item != null) {
                    getContext().startActivity(DoctorProfile_cActivity.
                            createDoctorProfileCIntent(getContext(), item.getUserId()));
                }
                break;

            case R.id.common_delete:
                if (item != null && deleteListener != null) {
                    deleteListener.onDelete(item);
                }
                break;
            case R.id.like:
                if (item != null && likeListener != null) {
                    likeListener.onLike(item);
                }
                break;

            case R.id.comment:
                if (item != null && commentListener != null) {
                    // The comment button passes a null comment, while a tapped comment row passes
                    // its CommentBean, so the listener can tell the two apart.
                    commentListener.onCommentClick(item, null);
                }
                break;
            case R.id.item_comment_layout:
                CommentBean commentBean = (CommentBean) v.getTag(R.id.common_comment);
                if (item != null && commentListener != null && commentBean != null) {
                    commentListener.onCommentClick(item, commentBean);
                }
                break;
            case R.id.common_image_view:

                Object url = v.getTag(R.id.common_url);
                if (item != null && url != null && imageListener != null) {
                    imageListener.onImageClick(item, url.toString());
                }
                break;
            case R.id.name:
                CommentBean comment = (CommentBean) v.getTag(R.id.common_comment);
                if (item != null && comment != null && commentNameListener != null) {
                    commentNameListener.onCommentNameClick(item, comment);
                }
                break;
        }
    }

    /**
     * The post being bound, read by create while setImages runs; each bind overwrites it, so an
     * image keeps the post of the bind that created it.
     */
    private DoctorTimelineBean currentTimeline;

    @Override
    public ImageView create(final String url, int index) {
        // Images are fixed 100-by-100 squares converted by AppManager.toPx, centre-cropped, with
        // 10 raw pixels of padding.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                AppManager.getInstance().toPx(100),
                AppManager.getInstance().toPx(100)
        );

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(10, 10, 10, 10);
        imageView.setLayoutParams(layoutParams);
        ImageLoader2.getInstance().displayImage(url, R.drawable.place_holder, imageView);

        // The post and URL tags plus the fixed common_image_view id route a tap on this image to
        // onImageClick.
        imageView.setTag(R.id.common_data, currentTimeline);
        imageView.setTag(R.id.common_url, url);
        imageView.setId(R.id.common_image_view);
        imageView.setOnClickListener(this);
        return imageView;
    }


    public interface OnCommentClickListener {
        void onCommentClick(DoctorTimelineBean bean, @Nullable CommentBean comment);
    }
    public interface OnDeleteListener {
        void onDelete(DoctorTimelineBean bean);
    }
    public interface OnLikeListener {
        void onLike(DoctorTimelineBean bean);
    }
    public interface OnImageClickListener {
        void onImageClick(DoctorTimelineBean bean, String imageUrl);
    }
    public interface OnCommentNameClickListener {
        void onCommentNameClick(DoctorTimelineBean bean, CommentBean comment);
    }

    /**
     * Each overload replaces the single listener of its type, so a second call drops the earlier
     * one.
     */
    public void addListener(OnCommentClickListener listener) {
        this.commentListener = listener;
    }

    public void addListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void addListener(OnLikeListener listener) {
        this.likeListener = listener;
    }

    public void addListener(OnImageClickListener listener) {
        this.imageListener = listener;
    }

    public void addListener(OnCommentNameClickListener listener) {
        this.commentNameListener = listener;
    }

    /**
     * Looks up each row view once; deleteView is kept as a plain View because only its tag,
     * visibility and click listener are used.
     */
    static class TimelineHolder extends BaseHolder {
        ImageView avatarView;
        TextView nameView, timeView, contentView, likeView, commentView, hospitalView, likeNamesView;
        LinearLayout commentLayout;
        NineGridLayout gridLayout;
        View deleteView;

        public TimelineHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(R.id.time_id);
            contentView = (TextView) itemView.findViewById(R.id.common_content_id);
            deleteView = itemView.findViewById(R.id.common_delete);
            likeView = (TextView) itemView.findViewById(R.id.like);
            likeNamesView = (TextView) itemView.findViewById(R.id.like_names);
            commentView = (TextView) itemView.findViewById(R.id.comment);
            hospitalView = (TextView) itemView.findViewById(R.id.hospital);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.common_comment_layout);
            gridLayout = (NineGridLayout) itemView.findViewById(R.id.image_layout);
        }
    }

    /**
     * Casts the data source to DoctorTimelineRequest and sets its search text; no load is started
     * here.
     */
    public void loadTimeline(String type) {
        ((DoctorTimelineRequest) getDataSource()).setSearch(type);
    }
}
