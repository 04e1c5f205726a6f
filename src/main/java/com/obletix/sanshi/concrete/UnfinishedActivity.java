/*
 * Displays a placeholder screen whose title and image come from the launching intent. createIntent
 * packs both extras, and initView reads them back with fallbacks.
 */
package com.obletix.sanshi.concrete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;

/**
 * @Class: UnfinishedActivity
 * 未完成界面
 */
@InitTitle
public class UnfinishedActivity extends CustomTitleBarActivity {

  static final String TITLE_EXTRA = "title";
  static final String IMG_ID_EXTRA = "img_id";

  private ImageView imageView;
  private TextView titleView;

  /**
   * Building the intent here keeps the extra keys matching the ones initView reads.
   */
  public static Intent createIntent(Context context, String title, int drawableId) {
    Intent intent = new Intent(context, UnfinishedActivity.class);
    intent.putExtra(TITLE_EXTRA, title);
    intent.putExtra(IMG_ID_EXTRA, drawableId);
    return intent;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setContentView(R.layout.activity_imcompleted);
    imageView = (ImageView) findViewById(R.id.common_image_view);
    titleView = (TextView) findViewById(R.id.common_header_title);
    String title;
    int imgId;
    Intent intent = getIntent();
    // A missing title extra becomes an empty string instead of null.
    title = intent.getStringExtra(TITLE_EXTRA) == null ? "" :
        intent.getStringExtra(TITLE_EXTRA);
    // If the intent carries no image id, the rc_default_discussion_portrait drawable is shown.
    imgId = intent.getIntExtra(IMG_ID_EXTRA, R.drawable.rc_default_discussion_portrait);
    titleView.setText(title);
    imageView.setImageResource(imgId);
  }
}
