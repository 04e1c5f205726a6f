/*
 * Shows one body-composition measurement. initView checks both ids from the intent, sets up an
 * empty list, and starts DetectDetailRequest. When the detail arrives with code 19, nine labelled
 * values are placed in the list and the measurement's images are laid out in a row inside a
 * separately inflated item layout. Tapping an image opens ImageViewerActivity at that image's
 * position with the full image list.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.activity.ImageViewerActivity;
import com.obletix.sanshi.adapter.DetectDetailAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DetectDetail;
import com.obletix.sanshi.bean.DetectDetailItem;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.DetectDetailRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.DensityUtil;
import com.obletix.sanshi.widget.DividerDecoration;
import com.obletix.sanshi.widget.LoadStateBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 人体成分的详细数据
 */

@InitTitle(b = R.string.patient_info_16)
public class BodyDetectDetailActivity extends CustomTitleBarActivity implements View.OnClickListener, ResponseListener<Object> {


    /**
     * Row of image views, held inside itemLayout and rebuilt on each successful load.
     */
    private LinearLayout imageLayout;
    /**
     * Inflated without a parent and given to DetectDetailAdapter. The images end up here rather
     * than in the list rows.
     */
    private View itemLayout;

    private DetectDetailAdapter detailAdapter;

    /**
     * detailId is stored under "id" and patientId under "patientId". initView reads them back with
     * those same keys.
     */
    public static Intent newIntent(Context context, int patientId, int detailId) {

        Intent intent = new Intent(context, BodyDetectDetailActivity.class);
        intent.putExtra("id", detailId);
        intent.putExtra("patientId", patientId);
        return intent;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        int patientId = getIntent().getIntExtra("patientId", 0);
        int detailId = getIntent().getIntExtra("id", 0);
        // Both ids must be positive. patientId is only checked here, while detailId selects what
        // gets loaded.
        if (patientId <= 0 || detailId <= 0) {
            displayToast(R.string.require_id);
            finish();
        } else {
            setContentView(R.layout.detect_body_detail_layout);

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.common_line_color, R.dimen.dim_0_5dp));

            itemLayout = getLayoutInflater().inflate(R.layout.body_detect_item_layout, null);
            imageLayout = (LinearLayout) itemLayout.findViewById(R.id.image_layout);

            // The adapter starts with no rows and gets its items in onParseSuccess.
            detailAdapter = new DetectDetailAdapter(new ArrayList<>(0), itemLayout);
            recyclerView.setAdapter(detailAdapter);

            // The load-state layouts are bound to the request before it starts, so they can follow
            // the request from its first state.
            DetectDetailRequest request = new DetectDetailRequest(detailId, this);
            LoadStateBinder.addAllLayouts((ViewGroup) findViewById(R.id.common_frame_layout), request);
            request.startRequest();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_image_view:
                // The position and the list come from the tags that createImageView sets on every
                // image.
                startActivity(ImageViewerActivity.getIntent(this, (Integer) view.getTag(R.id.common_position), (ArrayList<String>) view.getTag(R.id.common_url)));
                break;
            default :
                break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult parseResult) {
        switch (requestCode) {
            case 19:
                DetectDetail detectDetail = (DetectDetail) data;
                // Rows are numbered 0 to 8 in display order: date, weight, BMI, muscle weight,
                // body fat, body fat rate, visceral fat, waist circumference and metabolism.
                List<DetectDetailItem> detectItems = new ArrayList<>(8);
                detectItems.add(new DetectDetailItem(0, getString(R.string.detect_menu_0), detectDetail.getTextDate()));
                detectItems.add(new DetectDetailItem(1, getString(R.string.detect_menu_1), detectDetail.getWeight()));
                detectItems.add(new DetectDetailItem(2, getString(R.string.detect_menu_2), detectDetail.getBMI()));
                detectItems.add(new DetectDetailItem(3, getString(R.string.detect_menu_3), detectDetail.getMuscleWeight()));
                detectItems.add(new DetectDetailItem(4, getString(R.string.detect_menu_4), detectDetail.getBodyFat()));
                detectItems.add(new DetectDetailItem(5, getString(R.string.detect_menu_5), detectDetail.getBodyFatRate()));
                detectItems.add(new DetectDetailItem(6, getString(R.string.detect_menu_6), detectDetail.getVisceralFat()));
                detectItems.add(new DetectDetailItem(7, getString(R.string.detect_menu_7), detectDetail.getWaistCircumference()));
                detectItems.add(new DetectDetailItem(8, getString(R.string.detect_menu_8), detectDetail.getMetabolism()));
                detailAdapter.setItems(detectItems);
                // The old images are cleared first so a repeated success does not add them twice.
                imageLayout.removeAllViews();
                List<String> imgs = detectDetail.getImg();
                // A null image list counts as zero images, so no views are added.
                int i = 0, size = (imgs == null ? 0 : imgs.size());
                for (; i < size; i++) {
                    imageLayout.addView(createImageView(imgs, i));
                    // A spacer 10dp wide and 1px high follows each image, including the last.
                    // Three images therefore give six child views.
                    View header = new View(this);
                    header.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(this, 10.0F), 1));
                    imageLayout.addView(header);
                }
                break;
            default :
                break;
        }
    }

    private ImageView createImageView(List<String> imgs, int index) {
        ImageView imageView = new ImageView(this);
        // Each thumbnail is a fixed 80 by 100 dp and is center-cropped.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(this, 80.0F), DensityUtil.dp2px(this, 100.0F)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every image shares this id, so onClick treats them all the same way. The tags tell the
        // images apart.
        imageView.setId(R.id.common_image_view);
        imageView.setTag(R.id.common_url, imgs);
        imageView.setTag(R.id.common_position, index);
        imageView.setOnClickListener(this);
        // The placeholder shows until ImageLoader2 has loaded the image at this index.
        ImageLoader2.getInstance().display(imgs.get(index), R.drawable.place_holder, imageView);
        return imageView;
    }
}
