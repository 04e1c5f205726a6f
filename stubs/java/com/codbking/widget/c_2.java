// Stand-in for the codbking date picker dialog (named "c_2" as the callers name it): a Dialog with a
// DatePicker that opens at the start date, limited to that many years either side; the chosen date is
// shown in the message format, and "确定" gives the picked date to the listener.
// a(b) = date type, a(String) = title, b(String) = message format, a(Date) = start date,
// a(int) = year limit, a(h) = confirm listener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class c_2 extends Dialog {
    private com.codbking.widget.b.b type;
    private String title, format = "yyyy-MM-dd";
    private Date startDate = new Date();
    private int yearLimit = 100;
    private h listener;

    public c_2(Context context) {
        super(context);
    }

    public void a(com.codbking.widget.b.b type) { this.type = type; }

    public void a(String title) { this.title = title; }

    public void b(String format) { this.format = format; }

    public void a(Date startDate) { this.startDate = startDate; }

    public void a(int yearLimit) { this.yearLimit = yearLimit; }

    public void a(h listener) { this.listener = listener; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        final TextView message = new TextView(getContext());
        final DatePicker picker = new DatePicker(getContext());
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar bound = (Calendar) start.clone();
        bound.add(Calendar.YEAR, -yearLimit);
        picker.setMinDate(bound.getTimeInMillis());
        bound.add(Calendar.YEAR, 2 * yearLimit);
        picker.setMaxDate(bound.getTimeInMillis());
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> message.setText(format(new GregorianCalendar(year, month, day).getTime())));
        message.setText(format(startDate));
        Button sure = new Button(getContext());
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.a(new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTime());
            }
        });
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(message);
        layout.addView(picker);
        layout.addView(sure);
        setContentView(layout);
    }

    private String format(Date date) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
