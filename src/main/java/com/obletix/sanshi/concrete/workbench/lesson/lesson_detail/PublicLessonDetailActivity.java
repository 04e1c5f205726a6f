/*
 * Detail screen for public lessons that adds a QR code image, a share action in the header and a
 * button that opens the lesson's web address. The lesson arrives through the base class's request
 * 110 and is kept in a field, and the QR code image is loaded at that point. Both click actions
 * check that field and do nothing while it is still null.
 */
package com.obletix.sanshi.concrete.workbench.lesson.lesson_detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.MicroLessonBean;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.UrlUtils;
import com.umeng.socialize.media.UMImage;

import java.util.Locale;

@InitTitle(title=R.string.micro_lesson_detail)
public class PublicLessonDetailActivity extends BaseLessonDetailActivity implements View.OnClickListener {

    private MicroLessonBean lesson;
    private ImageView qrCodeView;
    private ImageView shareIconView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lesson_detail);
        super.initView(savedInstanceState);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
        findViewById(R.id.bn_enter).setOnClickListener(this);
        shareIconView = (ImageView) findViewById(R.id.common_header_right_icon);
        // The header's right icon is reused as the share button. It is made visible, given the
        // share drawable and routed to onClick.
        shareIconView.setVisibility(View.VISIBLE);
        shareIconView.setImageResource(R.drawable.ic_share);
        shareIconView.setOnClickListener(this);
    }

    @Override
    public void onParseSuccess(Object result, int requestId, ParseResult parseResult) {
        super.onParseSuccess(result, requestId, parseResult);
        switch (requestId) {
            // lesson detail loaded
            case 110:
                lesson = (MicroLessonBean) result;
                ImageLoader2.getInstance().displayImage(lesson.getClassX().getQrCode(),R.drawable.place_holder, qrCodeView);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_icon:
                if (lesson != null) {
                    // The share link joins the configured webDomain with a path carrying the
                    // lesson id and the current user id. Lesson 12 and user 7 give
                    // ".../#/share-class?classId=12&waiterId=7".
                    String url = UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                            String.format(Locale.CHINA,
                                    "/#/share-class?classId=%d&waiterId=%d",
                                    lesson.getClassX().getId(),
                                    AppManager.getInstance().getUserId()));
                    // Shares the lesson subject as the title and its introduction as the text,
                    // along with the link above and the lesson image resolved to a full address.
                    newShare(-1,
                            lesson.getClassX().getSubject(),
                            lesson.getClassX().getIntroduction(),
                            url,
                            new UMImage(this, UrlUtils.resolveResourceUrl(lesson.getClassX().getImage())));
                }
                break;
            case R.id.bn_enter:
                if (lesson != null) {
                    // The address is passed through UrlUtils.ensureHttpScheme before it is checked
                    // and parsed.
                    String microClassUrl = UrlUtils.ensureHttpScheme(lesson.getClassX().getUrl());
                    // An empty address shows a toast instead of starting an activity.
                    if (!TextUtils.isEmpty(microClassUrl)) {
                        Uri uri = Uri.parse(microClassUrl);
                        try {
                            // Hands the address to whichever installed app handles viewing it.
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            // No installed app can open this address; the lesson page is not opened.
                        }
                    } else {
                        displayToast("无法打开网页：" + microClassUrl);
                    }
                }
                break;
        }
    }
}
