/*
 * Displays the about screen: initView runs the base setup first, then inflates the layout, looks
 * up the logo, version and description views, and fills the version text with the version name
 * that AppUtils reports for this context.
 */
package com.obletix.sanshi.concrete.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.util.AppUtils;

@InitTitle(title = R.string.about_us)
public class AboutUsActivity extends CustomTitleBarActivity {
    private TextView descText;
    private TextView versionText;
    private ImageView logoImage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        logoImage = (ImageView) findViewById(R.id.common_image_view);
        versionText = (TextView) findViewById(R.id.tvVersion);
        descText = (TextView) findViewById(R.id.tvDesc);

        // Only the version text is set here; the logo and description keep whatever the layout
        // defines.
        versionText.setText(AppUtils.getVersionName(this));
    }
}
