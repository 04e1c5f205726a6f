/*
 * Previews picker images full screen and lets the user toggle each one's selected state within a
 * limit. The entity list arrives under PickPhotoActivity.EXTRA_CALLBACK_TAG and goes back under
 * the same key: a toggle sets RESULT_DETAIL_CHANGED at once so backing out still returns the
 * change, and the confirm button sets RESULT_DETAIL_CONFIRMED and finishes. updateViews keeps
 * title, select button and count in step after every page change or toggle.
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
import com.obletix.sanshi.adapter.ImageViewAdapter2;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.BigImgEntity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 选图时的大图预览：可切换每张图的选中状态。结果码 RESULT_DETAIL_CHANGED（有改动）或
 * RESULT_DETAIL_CONFIRMED（确定），列表在 EXTRA_CALLBACK_TAG 中
 */
@InitTitle
public class ImageViewerActivity extends CustomTitleBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;
    private ImageViewAdapter2<BigImgEntity> adapter;
    private TextView titleView, selectView, confirmView;
    /**
     * Selection cap from EXTRA_MAX_COUNT, 9 when the extra is absent.
     */
    private int maxCount;

    public static Intent createIntentWithLimit(Context context, int position, ArrayList<BigImgEntity> entities, int maxCount) {
        return new Intent(context, ImageViewerActivity.class)
                .putExtra("position", position)
                .putParcelableArrayListExtra(PickPhotoActivity.EXTRA_CALLBACK_TAG, entities)
                .putExtra(PickPhotoActivity.EXTRA_MAX_COUNT, maxCount);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.image_picker_viewer_layout);
        titleView = (TextView) findViewById(R.id.common_header_title);
        selectView = (TextView) findViewById(R.id.common_selected);
        selectView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.common_confirm_id);
        confirmView.setOnClickListener(this);
        maxCount = getIntent().getIntExtra(PickPhotoActivity.EXTRA_MAX_COUNT, 9);
        ArrayList<BigImgEntity> entities = getIntent().getParcelableArrayListExtra(PickPhotoActivity.EXTRA_CALLBACK_TAG);
        pager = (ViewPager) findViewById(R.id.image_view_pager);
        adapter = new ImageViewAdapter2<>(this, pager,
                entities == null ? new ArrayList<BigImgEntity>(0) : entities);
        pager.addOnPageChangeListener(this);
        int position = getIntent().getIntExtra("position", 0);
        // Negative positions start at 0; ViewPager itself clamps values past the end.
        pager.setCurrentItem(position < 0 ? 0 : position, false);
        updateViews();
    }

    private void updateViews() {
        int position = pager.getCurrentItem();
        // Page index 2 of 7 shows 3/7; with no images the title reads 1/0.
        titleView.setText(String.format(Locale.CHINA, "%d/%d", position + 1, adapter.getCount()));
        // The count check keeps isSelected2 from being asked about a position in an empty list.
        selectView.setSelected(adapter.getCount() > 0 && adapter.isSelected2(position));
        selectView.setText(selectView.isSelected() ? "已选" : "选择");
        // The confirm label carries the number selected across all images, for example 完成(2).
        confirmView.setText(String.format(Locale.CHINA, "完成(%d)", adapter.countSelected()));
    }

    private Intent createResult() {
        // Wraps adapter.getItems() under the same key the list came in on, so the caller reads it
        // back as it sent it.
        return new Intent().putParcelableArrayListExtra(PickPhotoActivity.EXTRA_CALLBACK_TAG, adapter.getItems());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_selected:
                int position = pager.getCurrentItem();
                if (adapter.getCount() == 0) {
                    return;
                }
                // Only adding is blocked at the limit; a selected image can always be cleared.
                if (!adapter.isSelected2(position) && adapter.countSelected() >= maxCount) {
                    displayToast(String.format(Locale.CHINA, "最多选择%d张", maxCount));
                    return;
                }
                // With maxCount 3 and 3 selected, tapping an unselected image stops at the toast
                // above, while tapping a selected one clears it here.
                adapter.toggleSelected(position);
                // Set on each toggle so a back press returns the latest list; the confirm button
                // replaces this result code.
                setResult(PickPhotoActivity.RESULT_DETAIL_CHANGED, createResult());
                updateViews();
                break;
            case R.id.common_confirm_id:
                setResult(PickPhotoActivity.RESULT_DETAIL_CONFIRMED, createResult());
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateViews();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
