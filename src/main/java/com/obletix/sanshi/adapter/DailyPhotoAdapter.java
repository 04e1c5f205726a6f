/*
 * Pages a swipe-refresh list of daily photo entries, each row showing a date and a grid of
 * thumbnails, and forwards a tapped thumbnail with its entry to a PhotoClickListener. bindHolder
 * clears the grid and hands it this adapter as the image creator. The grid then calls create for
 * each URL, and create tags each ImageView with the entry held in currentPhoto, so that field must
 * be set before setImages runs. onClick reads the entry and URL back from those tags.
 */
package com.obletix.sanshi.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.SwipeRefreshPageAdapter;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.DailyPhotoBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.PatientFitImgListRequest;
import com.obletix.sanshi.widget.PhotoGridLayout;

import java.util.List;

public class DailyPhotoAdapter extends SwipeRefreshPageAdapter implements View.OnClickListener, PhotoGridLayout.ImgViewCreator {
    private PhotoClickListener listener2;
    /**
     * Read by create and overwritten by every bind, so each image picks up the entry of the bind
     * that built it.
     */
    private DailyPhotoBean currentPhoto;


    public DailyPhotoAdapter(SwipeRefreshLayout swipeRefreshLayout, PatientFitImgListRequest requestable) {
        super(swipeRefreshLayout, requestable);
    }

    @Override
    public void bindItem(BaseHolder holder, Object object, int position) {
        bindHolder((ViewHolder) holder, (DailyPhotoBean) object, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_daily_photo_item, parent, false));
    }

    public void bindHolder(ViewHolder holder, DailyPhotoBean item, int position) {
        holder.dateView.setTag(R.id.photo_data, item);
        holder.dateView.setText(item.getCreatedate());

        List<String> imgUrls = item.getPng();


        // Clears any thumbnails left from the entry this recycled row showed before.
        holder.gridLayout.removeAllViews();
        // the grid calls back into create() for each url; remember which item they belong to
        currentPhoto = item;
        holder.gridLayout.setImages(imgUrls, this);
        // An empty URL list hides the grid with GONE, so it takes no space.
        holder.gridLayout.setVisibility(imgUrls.isEmpty() ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        DailyPhotoBean bean = (DailyPhotoBean) v.getTag(R.id.photo_data);
        switch (v.getId()) {
            case R.id.common_image_view:

                // The entry and the URL both come from tags set in create; a missing tag or no
                // registered listener drops the click.
                Object url = v.getTag(R.id.common_url);
                if (bean != null && url != null && listener2 != null) {
                    listener2.onPhotoClick(bean, url.toString());
                }
                break;
        }

    }

    public interface PhotoClickListener {
        void onPhotoClick(DailyPhotoBean bean, String url);
    }

    @Override
    public ImageView create(final String url, int index) {
        // Each thumbnail is a fixed 100-by-100 square converted to pixels by AppManager,
        // centre-cropped, with 10 raw pixels of padding on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                AppManager.getInstance().toPx(100),
                AppManager.getInstance().toPx(100)
        );

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(10, 10, 10, 10);
        imageView.setLayoutParams(layoutParams);
        ImageLoader2.getInstance().displayImage(url, R.drawable.place_holder, imageView);

        imageView.setTag(R.id.photo_data, currentPhoto);
        imageView.setTag(R.id.common_url, url);
        imageView.setId(R.id.common_image_view);
        imageView.setOnClickListener(this);
        return imageView;
    }

    public void addListener(PhotoClickListener listener) {
        this.listener2 = listener;
    }

    public class ViewHolder extends BaseHolder {
        TextView dateView;
        PhotoGridLayout gridLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.photo_date);
            gridLayout = (PhotoGridLayout) itemView.findViewById(R.id.image_layout);

        }
    }

    /**
     * Casts the data source to PatientFitImgListRequest and sets its month; nothing in this method
     * starts a load.
     */
    public void loadPhotos(String type) {
        ((PatientFitImgListRequest) getDataSource()).setMonth(type);
    }
}
