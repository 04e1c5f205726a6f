/*
 * Pages through a list of image paths with a position title and deletes the current image from the
 * header's right button. The list from the "images" extra is changed in place by each delete,
 * finish always writes it back as the result, and deleting the last image finishes the screen.
 */
package com.obletix.sanshi.concrete.image_picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.ImageViewAdapter4;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppConstants;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 已选图片的大图查看，可删除当前图片。关闭时总以 RESULT_OK 返回剩下的图片（"view_image_tag"）
 */
@InitTitle
public class ImageViewer2Activity extends CustomTitleBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;
    private TextView titleView;
    /**
     * Starts as the intent list or an empty list; deletions shrink it in place.
     */
    private ArrayList<String> images;

    public static Intent createIntent(Context context, int position, ArrayList<String> images) {
        return new Intent(context, ImageViewer2Activity.class)
                .putExtra("position", position)
                .putStringArrayListExtra("images", images);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.image_viewer2_layout);
        titleView = (TextView) findViewById(R.id.common_header_title);
        TextView deleteView = (TextView) findViewById(R.id.common_header_right_text);
        deleteView.setVisibility(View.VISIBLE);
        deleteView.setText("删除");
        deleteView.setOnClickListener(this);
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>(0);
        }
        pager = (ViewPager) findViewById(R.id.image_view_pager);
        pager.addOnPageChangeListener(this);
        // A start position outside the list is clamped in showImages.
        showImages(getIntent().getIntExtra("position", 0));
    }

    private void showImages(int position) {
        // The adapter builds its pages up front, so a new one is set after each delete.
        new ImageViewAdapter4(this, pager, images);
        // Clamps to 0..size-1: with 4 images, position 4 becomes 3 and -2 becomes 0; on an empty
        // list size-1 is -1 and the max still gives 0.
        pager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)), false);
        updateTitle();
    }

    private void updateTitle() {
        // Position is shown 1-based over the total, so item 0 of 5 reads 1/5.
        titleView.setText(String.format(Locale.CHINA, "%d/%d", pager.getCurrentItem() + 1, images.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                int position = pager.getCurrentItem();
                // The check leaves the list unchanged when the pager index is past its end.
                if (position < images.size()) {
                    images.remove(position);
                }
                if (images.isEmpty()) {
                    finish();
                } else {
                    // Reopens at the same index, which now holds the next image; deleting the last
                    // of 3 at index 2 leaves 2 images and clamps to index 1.
                    showImages(position);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Callers read the list whatever the way out (back, tap on the image, last one deleted).
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(AppConstants.VIEW_IMAGE_TAG, images));
        // The result is set before super.finish, which is when it is handed back to the caller.
        super.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title reads the pager's current item, which already equals position here.
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
