/*
 * Full-screen pager over image paths or URLs. The constructor copies the strings, builds one
 * PhotoView per item and attaches itself to the pager. Pages are added and removed as those same
 * views, and the image is loaded each time a page is added. Tapping a photo finishes the hosting
 * activity.
 */
package com.obletix.sanshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewAdapter4
        extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    private Context context;
    private List<View> views;
    private List<String> items = new ArrayList<>();
    private ViewPager pager;

    public ImageViewAdapter4(Context context, ViewPager pager, List<String> items) {
        this(context, pager, items, 9);
    }

    public ImageViewAdapter4(Context context, ViewPager pager, List<String> items, int offscreenPageLimit) {
        this.context = context;
        this.pager = pager;
        this.items.addAll(items);
        this.views = new ArrayList<>(this.items.size());
        for (int i = 0; i < this.items.size(); i++) {
            PhotoView view = new PhotoView(context);
            // This id lets instantiateItem find the view through findViewById, which matches the
            // PhotoView itself.
            view.setId(R.id.big_image_photo_view);
            views.add(view);
        }
        this.pager.setAdapter(this);
        this.pager.setOffscreenPageLimit(offscreenPageLimit);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        container.addView(views.get(position));
        PhotoView photoView = (PhotoView) view.findViewById(R.id.big_image_photo_view);
        photoView.setOnPhotoTapListener(this);
        String path = items.get(position);
        if (path.startsWith("/")) {
            ImageLoader2.getInstance().displayImage("file://" + path, photoView);
        } else {
            ImageLoader2.getInstance().displayImage(items.get(position), photoView);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        // Unlike the selectable pager, a tap here closes the activity with finish instead of going
        // through back handling.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

}
