/*
 * Pages through a list of image paths passed in the intent, starting at a given position, under a
 * toolbar whose title is cleared. `initView` reads the extras and builds `ImageViewAdapter4` with
 * the pager. An empty or missing list leaves the pager untouched. `onCreate` pushes the app bar
 * below the status bar on KitKat and later.
 */
package com.obletix.sanshi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.ImageViewAdapter4;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.widget.HackyViewPager;

import java.util.ArrayList;

@InitTitle
public class ImageViewerActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener {
    private HackyViewPager pager;

    public static final String TAG_PATHS = "paths";

    public static final String TAG_POSITION = "position";

    private ArrayList<String> paths;

    private ImageViewAdapter4 adapter;

    public static Intent getIntent(Context context, String image, ArrayList<String> paths) {
        // `indexOf` returns -1 when the image is not in the list, and `initView` then starts at 0.
        return getIntent(context, paths.indexOf(image), paths);
    }

    public static Intent getIntent(Context context, int position, ArrayList<String> paths) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra(TAG_POSITION, position);
        intent.putStringArrayListExtra(TAG_PATHS, paths);
        return intent;
    }

    /**
     * Uses the same extras as `getIntent` but starts the activity directly.
     */
    public static void launchActivity(Context context, int position, ArrayList<String> paths) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra(TAG_POSITION, position);
        intent.putStringArrayListExtra(TAG_PATHS, paths);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.image_view_layout3);
        pager = (HackyViewPager) findViewById(R.id.image_view_pager);
        int position = getIntent().getIntExtra(TAG_POSITION, 0);
        paths = getIntent().getStringArrayListExtra(TAG_PATHS);
        // With no paths, no adapter is created and the page-change listener is not added.
        if(paths == null || paths.isEmpty()){
            return;
        }
        // The pager is passed to the adapter; this class never calls `setAdapter` itself.
        adapter = new ImageViewAdapter4(this, pager, paths);
        // Negative positions are clamped to 0. `false` jumps without a scroll animation.
        pager.setCurrentItem(position < 0 ? 0 : position, false);
        pager.addOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the title that `BaseToolbarActivity` set from the annotation.
        setToolBarTitle("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View appLayout = findViewById(R.id.appbar);
            if (appLayout != null) {
                // The cast requires the app bar's parent to be a `FrameLayout`.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) appLayout.getLayoutParams();
                params.setMargins(0, AppUtils.getStatusBarHeight(), 0, 0);
                appLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
