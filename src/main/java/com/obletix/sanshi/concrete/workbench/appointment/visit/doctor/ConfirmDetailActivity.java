/*
 * Shows a visit appointment read-only on top of the BaseVisitDetailActivity screen. initView hides
 * the base screen's type, confirm, bottom and feedback sections, locks the reason field, and
 * appends a note and an info block; createAdapter gives the time list a NoChoiceTimeAdapter. When
 * the request code 99 result arrives, onParseSuccess fills the info block's number, project and
 * status views, then passes the same result to the base class. That means infoView must already
 * exist from initView before any result comes back.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.NoChoiceTimeAdapter;
import com.obletix.sanshi.adapter.TimeRangeAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.VisitDetail;
import com.obletix.sanshi.concrete.workbench.appointment.visit.manager.BaseVisitDetailActivity;
import com.obletix.sanshi.request.ParseResult;

import java.util.Locale;

@InitTitle(titleRes = R.string.appointment_hint30)
public class ConfirmDetailActivity extends BaseVisitDetailActivity {

    /**
     * Info block that holds the number, project and status views; it is null until initView runs,
     * and onParseSuccess depends on that order.
     */
    private View infoView;

    public static Intent createIntent(Context context, int appointmentId) {
        // newIntent puts the appointment id in the intent; setClass then points the intent at this
        // screen.
        Intent intent = newIntent(appointmentId);
        intent.setClass(context, ConfirmDetailActivity.class);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.common_type).setVisibility(View.GONE);
        findViewById(R.id.common_confirm_id).setVisibility(View.GONE);
        findViewById(R.id.visit_bottom_id).setVisibility(View.GONE);
        findViewById(R.id.visit_feedback_id).setVisibility(View.GONE);

        // The reason field stays visible, but it can't be edited on this screen.
        reasonEdit.setEnabled(false);
        TextView hintView = (TextView) timeContainer.findViewById(R.id.common_hint);
        hintView.setText("您设置的可拜访时间");
        // The value 15 is converted by toPx and used as padding on all four sides of the added
        // note.
        int padding = getApp().toPx(15);

        // The note is added to timeContainer with width -1 (MATCH_PARENT) and height -2
        // (WRAP_CONTENT); the cast requires timeContainer to be a LinearLayout, otherwise a
        // ClassCastException is thrown.
        TextView textView = new TextView(this);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("等待健康管理师确认最终拜访时间");
        textView.setTextColor(ContextCompat.getColor(this, R.color.common_text_color));
        textView.setBackgroundColor(Color.WHITE);
        ((LinearLayout) timeContainer).addView(textView, -1, -2);


        LinearLayout container = (LinearLayout) findViewById(R.id.container_id);
        // Inflated without a parent, so its layout params come from the addView call below: full
        // width and wrapped height.
        infoView = getLayoutInflater().inflate(R.layout.appoinment_info_layout, null, false);
        container.addView(infoView, -1, -2);
    }

    @Override
    protected TimeRangeAdapter createAdapter() {
        return new NoChoiceTimeAdapter(this);
    }

    @Override
    public void onParseSuccess(Object result, int requestCode, ParseResult extra) {
        switch (requestCode) {
            case 99:
                VisitDetail visitDetail = (VisitDetail) result;
                TextView numberView = (TextView) infoView.findViewById(R.id.common_number);
                TextView nameView = (TextView) infoView.findViewById(R.id.name);
                TextView statusView = (TextView) infoView.findViewById(R.id.common_status);

                numberView.setText(String.format(Locale.CHINA, "预约号: %s", visitDetail.getNumber()));
                nameView.setText(String.format(Locale.CHINA, "预约项目: %s", visitDetail.getName()));

                SpannableStringBuilder builder = new SpannableStringBuilder("预约状态: ");
                // The label's length marks where the status name starts; with this six-character
                // label the span runs from index 6 to the end, so only the appended status name
                // turns red.
                int length = builder.length();
                builder.append(visitDetail.getStatusName2());
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApp(), R.color.red_color)),
                        length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusView.setText(builder);

                // The base class still receives the result once the info block has been filled.
                super.onParseSuccess(result, requestCode, extra);
                break;
            default:
                super.onParseSuccess(result, requestCode, extra);
                break;
        }
    }
}
