/*
 * Read-only view of one submitted feedback. Subclasses supply the FeedbackDetailRequest for the id
 * in the "id" extra. initView starts that request after disabling the remark and summary fields. A
 * type 99 response fills those fields and rebuilds two rows of thumbnails: biochemistry images go
 * in the bottom row and human-analysis images in the upper row. Each thumbnail carries its own URL
 * and the whole list as tags, so a tap opens ImageViewerActivity at that image.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ImageViewerActivity;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FeedBackDetail;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.FeedbackDetailRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

@InitTitle(b = R.string.hint_referral20)
public abstract class BaseCheckFeedbackActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {

    protected EditText remarkView;
    protected EditText summaryView;
    private LinearLayout upperImageLayout;
    private LinearLayout bottomImageLayout;

    /**
     * The intent has no target class, so a caller must set one before starting it.
     */
    public static Intent createIntent(int feedbackId) {
        Intent intent = new Intent();
        intent.putExtra("id", feedbackId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing extra reads as 0, so the screen closes before any layout is set or request
        // made.
        int targetId = getIntent().getIntExtra("id", 0);
        if (targetId <= 0) {
            displayToast(R.string.require_id);
            finish();
            return;
        }

        setContentView(R.layout.check_feedback_layout);
        remarkView = (EditText) findViewById(R.id.common_remark);
        // Both fields only display the loaded text, so editing is turned off.
        remarkView.setEnabled(false);
        summaryView = (EditText) findViewById(R.id.summary_id);
        summaryView.setEnabled(false);

        upperImageLayout = (LinearLayout) findViewById(R.id.upper_image_layout);
        bottomImageLayout = (LinearLayout) findViewById(R.id.bottom_image_layout);

        FeedbackDetailRequest request = createRequest(targetId);
        request.startRequest();
    }

    @Override
    public void onParseSuccess(Object o, int typeId, ParseResult parseResult) {
        switch (typeId) {
            case 99: {
                FeedBackDetail detail = (FeedBackDetail) o;
                if (detail != null) {
                    // The remark field is filled from getInstruction.
                    remarkView.setText(detail.getInstruction() == null ? "" : detail.getInstruction());
                    summaryView.setText(detail.getSummary() == null ? "" : detail.getSummary());

                    // Clearing first means a repeated response replaces the thumbnails instead of
                    // adding a second set.
                    upperImageLayout.removeAllViews();
                    bottomImageLayout.removeAllViews();

                    addImages(bottomImageLayout, detail.getBiochemistryImgs());
                    addImages(upperImageLayout, detail.getHumanAnalysisImgs());
                }
                break;
            }
        }
    }

    protected abstract FeedbackDetailRequest createRequest(int targetId);

    private void addImages(LinearLayout imageLayout, List<String> imgs) {
        // 50 is converted with toPx, and every thumbnail is a square of that size.
        int width = getApp().toPx(50);

        for (String url : imgs) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            ImageView imageView = new ImageView(this);
            imageView.setOnClickListener(this);
            imageView.setId(R.id.common_image_view);
            imageView.setTag(R.id.common_url, url);
            // Every thumbnail shares the same list reference. onClick copies it into a new
            // ArrayList before handing it to the viewer.
            imageView.setTag(R.id.common_data, imgs);
            imageLayout.addView(imageView, params);

            ImageLoader2.getInstance().displayImage(url, R.drawable.place_holder, imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_image_view: {
                // A null URL tag becomes empty text, which stops the viewer from opening.
                String url = v.getTag(R.id.common_url) == null ? "" : v.getTag(R.id.common_url).toString();
                List<String> arrayList = (List<String>) v.getTag(R.id.common_data);
                if (!TextUtils.isEmpty(url) && arrayList != null) {
                    startActivity(ImageViewerActivity.getIntent(this, url, new ArrayList<>(arrayList)));
                }
            }
        }
    }
}
