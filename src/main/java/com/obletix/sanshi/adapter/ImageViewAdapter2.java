/*
 * Full-screen pager over local images whose items carry a selected flag. The constructor copies
 * the items, inflates one page view per item up front and attaches itself to the pager.
 * instantiateItem and destroyItem only add and remove those pre-built views, and the image file is
 * loaded each time a page is added. The selection methods read and flip flags on the item objects,
 * and a tap on any photo triggers back handling on the hosting activity.
 */
package com.obletix.sanshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.SelectURL;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览，带可选择的图片
 */
public class ImageViewAdapter2<T extends SelectURL>
        extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    private Context context;
    private List<View> views;
    private List<T> items = new ArrayList<>();
    private ViewPager pager;

    public ImageViewAdapter2(Context context, ViewPager pager, List<T> items) {
        this(context, pager, items, 9);
    }

    public ImageViewAdapter2(Context context, ViewPager pager, List<T> items, int offscreenPageLimit) {
        this.context = context;
        this.pager = pager;
        // This is a new ArrayList holding the caller's item objects, so later changes to the
        // caller's list leave the page count alone, while selection changes show on those same
        // objects.
        this.items.addAll(items);
        this.views = new ArrayList<>(this.items.size());
        for (int i = 0; i < this.items.size(); i++) {
            // Every page is inflated here, one per item and with no parent; for 20 images that
            // means 20 views kept for the adapter's lifetime.
            View view = LayoutInflater.from(context).inflate(R.layout.image_sub_viewer, null);
            views.add(view);
        }
        this.pager.setAdapter(this);
        // The default limit of 9 keeps up to 9 pages on each side of the current one attached.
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
        ImageLoader2.getInstance().displayImage("file://" + items.get(position).getURL(), R.drawable.place_holder, photoView);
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

    public String getUrl(int currentIndex) {
        if (currentIndex >= 0 && currentIndex < items.size()) {
            return items.get(currentIndex).getURL();
        }
        // An index outside the list returns an empty string instead of throwing.
        return "";
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        // Tapping the photo acts like pressing back when the pager sits in an Activity; with any
        // other context it does nothing.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * 切换图片的选中状态
     * @param pos 当前在ViewPager中的位置
     */
    public void toggleSelected(int pos) {
        if (pos <= items.size()) {
            SelectURL item = items.get(pos);
            item.setSelected(!item.isSelected());
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的图片列表
     * @return 返回的列表
     */
    public ArrayList<T> getSelectedItems() {
        ArrayList<T> ts = new ArrayList<>();
        for (T item : items) {
            if (item.isSelected()) {
                ts.add(item);
            }
        }
        return ts;
    }

    /**
     * 获取图片地址
     * @return 返回选择的图片列表
     */
    public ArrayList<String> getSelectedUrls() {
        ArrayList<String> ts = new ArrayList<>();
        for (T item : items) {
            if (item.isSelected()) {
                ts.add(item.getURL());
            }
        }
        return ts;
    }

    public ArrayList<T> getItems() {
        return (ArrayList<T>) this.items;
    }

    /**
     * 选中项的个数
     * @return 返回选择项个数
     */
    public int countSelected() {
        // Counts by building the full URL list of selected items, so every call walks all items.
        return getSelectedUrls().size();
    }

    public boolean isSelected2(int pos) {
        boolean selected = false;
        if (pos <= items.size()) {
            SelectURL item = items.get(pos);
            selected = item.isSelected();
        }
        return selected;
    }
    
}
