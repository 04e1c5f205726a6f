/*
 * Pages through a list of drawable resource ids in a ViewPager. For each page it makes a new
 * centre-cropped ImageView, adds it to the container and removes it again on destroy. The page
 * view itself serves as the key object, which is why isViewFromObject compares by identity.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> images = new ArrayList<>();

    public BannerAdapter(Context context, List<Integer> data) {
        this.context = context;
        // Keeps a reference to the caller's list rather than a copy, so getCount and the pages
        // read that same list.
        images = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadImage("", images.get(position), image);
        container.addView(image);
        return image;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
