/*
 * Shows the details of one micro lesson and picks which detail screen opens for it. createIntent
 * chooses a screen from the lesson type and stores the lesson id as an extra. initView runs after
 * a subclass has set its layout; it binds the shared image and text views and starts a
 * MicroLessonRequest for that id. The response arrives in onParseSuccess, where request id 110
 * fills those views. Subclasses override both methods and call these versions first, then add
 * their own handling.
 */
package com.obletix.sanshi.concrete.workbench.lesson.lesson_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ShareActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.LessonBean;
import com.obletix.sanshi.bean.MicroLessonBean;
import com.obletix.sanshi.request.MicroLessonRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

@InitTitle(title=R.string.micro_lesson_detail)
public class BaseLessonDetailActivity extends ShareActivity implements ResponseListener<Object> {

    /**
     * Intent extra key for the lesson id. NutPrivateLessonDetailActivity also writes it, and
     * initView reads it back with a default of 0.
     */
    public static final String LESSON_ID = "lesson_id";
    private ImageView backgroundView;
    private TextView titleView;
    private TextView typeView;
    private TextView dateView;
    private TextView teacherView;
    private TextView descriptionView;

    public static Intent createIntent(Context context, LessonBean lesson) {
        Intent intent;
        // Only the exact string "PUBLIC" leads to the public screen; any other type opens
        // DoctPrivateLessonDetailActivity.
        if (lesson.getType().equals("PUBLIC")) {
            intent = new Intent(context, PublicLessonDetailActivity.class);
        } else {
            intent = new Intent(context, DoctPrivateLessonDetailActivity.class);
        }
        intent.putExtra(LESSON_ID, lesson.getId());
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This class sets no layout itself. These lookups find views only because each subclass
        // calls setContentView before super.initView.
        backgroundView = (ImageView) findViewById(R.id.iv_background);
        titleView = (TextView) findViewById(R.id.tv_title);
        typeView = (TextView) findViewById(R.id.tv_type);
        dateView = (TextView) findViewById(R.id.tv_date);
        teacherView = (TextView) findViewById(R.id.tv_teacher);
        descriptionView = (TextView) findViewById(R.id.tv_description);

        if (getIntent() != null) {
            // A missing extra yields lesson id 0, which is still sent in the request.
            MicroLessonRequest request = new MicroLessonRequest(getIntent().getIntExtra(LESSON_ID, 0), this, this, this);
            request.startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object result, int requestId, ParseResult parseResult) {
        switch (requestId) {
            // lesson detail loaded
            case 110:
                showLesson((MicroLessonBean) result);
                break;
        }
    }

    private void showLesson(MicroLessonBean lesson) {
        ImageLoader2.getInstance().displayImage(lesson.getClassX().getImage(),R.drawable.place_holder, backgroundView);
        titleView.setText(String.format(Locale.CHINA, "课堂主题：%s", lesson.getClassX().getSubject()));
        // Same rule as createIntent: "PUBLIC" gets the public label and every other type gets the
        // private one.
        String types = lesson.getClassX().getType().equals("PUBLIC") ? "公开课" : "私密课";
        typeView.setText(String.format(Locale.CHINA, "课堂类型：%s", types));
        // Epoch milliseconds become local wall-clock time in the device's default zone, so the
        // shown hours follow the phone's time zone setting.
        final LocalDateTime startDateTime = Instant.ofEpochMilli(lesson.getClassX().getStartTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
        final LocalDateTime endDateTime = Instant.ofEpochMilli(lesson.getClassX().getEndTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
        // Only the start's date is printed, followed by the start and end clock times. A lesson
        // from 09:05 to 10:30 reads as its year-month-day and then "09:05-10:30". An end on a
        // later day still shows only the start's date.
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d-%02d:%02d",
                startDateTime.getYear(), startDateTime.getMonthValue(), startDateTime.getDayOfMonth(),
                startDateTime.getHour(), startDateTime.getMinute(),
                endDateTime.getHour(), endDateTime.getMinute());
        dateView.setText(String.format(Locale.CHINA, "上课时间：%s", date));
        teacherView.setText(String.format(Locale.CHINA, "上课讲师：%s", lesson.getClassX().getTeacherName()));
        descriptionView.setText(lesson.getClassX().getIntroduction());
    }
}
