/*
 * Renders patient timeline posts, each with its time, text, like count and names, an image grid
 * and inline comments, and turns taps on those parts into calls on three optional listeners. The
 * base list adapter drives createItemHolder and bindItem, which hand off to createPatientHolder
 * and bindPatient. Every clickable view carries its post under the R.id.common_data tag, so the
 * single onClick can route by view id and still know which post was hit. Image views are built by
 * the grid through create while bindPatient runs, and create reads the shared currentItem field,
 * so it depends on being called inside that bind.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseListAdapter;
import com.obletix.sanshi.bean.Comment;
import com.obletix.sanshi.bean.PatientTimeLine;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.PatientTimeLineRequest2;
import com.obletix.sanshi.util.LogUtil;
import com.obletix.sanshi.widget.NineGridLayout;

import java.util.Locale;

/**
 * Serves as the one click listener for every view in every row and as the factory the image grid
 * calls to make its image views.
 */
public class PatientTimeLineAdapter extends BaseListAdapter implements View.OnClickListener, NineGridLayout.ImgViewCreator {

    private ImageClickListener imageClickListener;
    private CommentListener commentListener;
    private LikeListener likeListener;
    private int itemIndex;
    /**
     * Holds the post being bound, set just before setImages so create can tag each image view with
     * it; its value is only meaningful during bindPatient.
     */
    private PatientTimeLine currentItem;

    public PatientTimeLineAdapter(Context context, PatientTimeLineRequest2 request) {
        super(context, request);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createPatientHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseHolder holder, Object item, int position) {
        bindPatient((PatientViewHolder) holder, (PatientTimeLine) item, position);
    }

    public PatientViewHolder createPatientHolder(ViewGroup parent, int viewType) {
        PatientViewHolder holder = new PatientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_post_item_layout, parent, false));
        // Listeners are attached once per holder; the post they act on comes from the tag that
        // bindPatient refreshes, so a recycled holder reports the post it currently shows.
        holder.likeView.setOnClickListener(this);
        holder.commentView.setOnClickListener(this);
        return holder;
    }

    public void bindPatient(PatientViewHolder holder, PatientTimeLine patient, int position) {
        holder.timeView.setText(patient.getTime());
        holder.contentView.setText(patient.getContent() == null ? "" : patient.getContent());
        holder.likeView.setSelected(patient.isLike());
        holder.likeView.setText(String.valueOf(patient.getLikeCount()));
        holder.likeView.setTag(R.id.common_data, patient);
        holder.likeNamesView.setText(patient.getLikeNames() == null ? "" : patient.getLikeNames());
        // Visibility follows the count, not the names text: a count of 0 hides the line even when
        // a names string is present.
        holder.likeNamesView.setVisibility(patient.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
        holder.commentView.setText(String.valueOf(patient.getCommentCount()));
        holder.commentView.setTag(R.id.common_data, patient);
        // A recycled holder still holds the previous post's image views, so they are removed
        // before the new set is added.
        holder.imageLayout.removeAllViews();
        // image views built through create() are tagged with this item
        this.currentItem = patient;
        holder.imageLayout.setImages(patient.getImages(), this);
        // Comment rows are rebuilt on every bind, since the holder may have shown a different
        // post's comments before.
        holder.commentLayout.removeAllViews();
        // A null comments list is treated as zero rows rather than failing.
        int count = patient.getComments() == null ? 0 : patient.getComments().size();
        for (int i = 0; i < count; i++) {
            Comment comment = patient.getComments().get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_layout_item, null);
            view.setOnClickListener(this);
            // The row gets both the post and its comment; onClick reads both tags in the
            // item_comment_layout case.
            view.setTag(R.id.common_data, patient);
            view.setTag(R.id.comment, comment);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            // With name "A" and to-nickname "B" the label is "A 回复 B :"; with an empty to-nickname
            // it is "A :"; a null name gives an empty label.
            nameView.setText(comment.getName() == null ? "" :
                    String.format(Locale.CHINA, "%1$s%2$s :", comment.getName(), TextUtils.isEmpty(comment.getToNickName()) ? "" : " 回复 ".concat(comment.getToNickName())));
            TextView contentView = (TextView) view.findViewById(R.id.common_content_id);
            contentView.setText(comment.getContent() == null ? "" : comment.getContent());
            holder.commentLayout.addView(view);
        }

    }

    @Override
    public void onClick(View v) {
        // Read before the switch because each case needs the post; every view registered with this
        // listener sets this tag.
        PatientTimeLine patient = (PatientTimeLine) v.getTag(R.id.common_data);
        switch (v.getId()) {
            case R.id.like:
                if (likeListener != null) {
                    likeListener.onLike(patient);
                }
                break;
            case R.id.item_comment_layout:
                // The instanceof check turns a missing or wrong tag into null, and a null comment
                // skips the listener call.
                Comment comment = v.getTag(R.id.comment) instanceof Comment ? (Comment) v.getTag(R.id.comment) : null;
                if (commentListener != null && comment != null) {
                    commentListener.onComment(patient, comment);
                }
                break;
            case R.id.comment:
                LogUtil.log("comment");
                // Passes null for the comment, unlike the comment-row case, which passes the
                // tapped Comment.
                commentListener.onComment(patient, null);
                break;
            case R.id.common_image_view:
                // Falls back to index 0 when the position tag is missing or not an Integer.
                int imageIndex = v.getTag(R.id.common_position) instanceof Integer ? (int) v.getTag(R.id.common_position) : 0;
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(patient, imageIndex);
                }
                break;
        }
    }

    @Override
    public ImageView create(String uri, int index) {
        ImageView view = new ImageView(getContext());
        // This fixed id is what sends taps on grid images to the common_image_view case in
        // onClick.
        view.setId(R.id.common_image_view);
        // Takes the post from currentItem, which is only set while bindPatient is running.
        view.setTag(R.id.common_data, currentItem);
        view.setTag(R.id.common_position, index);
        view.setPadding(10, 10, 10, 10);
        view.setOnClickListener(this);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().load(uri, view);
        return view;
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface LikeListener {
        void onLike(PatientTimeLine patientTimeLine);
    }

    public interface CommentListener {
        void onComment(PatientTimeLine patientTimeLine, Comment comment);
    }

    public interface ImageClickListener {
        void onImageClick(PatientTimeLine patientTimeLine, int imageIndex);
    }

    /**
     * Caches the row's view lookups once so binding doesn't repeat findViewById.
     */
    static class PatientViewHolder extends BaseHolder {

        TextView timeView, contentView, likeView, commentView, likeNamesView;
        LinearLayout commentLayout;
        NineGridLayout imageLayout;

        public PatientViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time_id);
            contentView = (TextView) itemView.findViewById(R.id.common_content_id);
            likeView = (TextView) itemView.findViewById(R.id.like);
            commentView = (TextView) itemView.findViewById(R.id.comment);
            likeNamesView = (TextView) itemView.findViewById(R.id.like_names);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.common_comment_layout);
            imageLayout = (NineGridLayout) itemView.findViewById(R.id.common_image_layout);
        }
    }
}
