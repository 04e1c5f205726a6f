/*
 * Checks date and time rules through the beans, requests and screens that use them: times sent as
 * epoch milliseconds, schedule periods as text, follow-up ranges as "yyyy-MM-dd HH:mm-HH:mm". It
 * also drives the outpatient calendar and the lesson time dialog as a user would, turning
 * WheelViews with synthetic touch events and reading calendar cells back through reflection. The
 * helpers below find a dialog's view, a day's cell, that cell's circle colour and its text colour,
 * and the tests compare them with colours and texts fixed in the asserts.
 */
package com.obletix.sanshi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.bean.TimeRange;
import com.obletix.sanshi.bean.TimeRange2;
import com.obletix.sanshi.bean.TimeSchedule;
import com.obletix.sanshi.concrete.workbench.lesson.launch_lesson.LaunchLessonActivity;
import com.obletix.sanshi.concrete.workbench.lesson.lesson_detail.BaseLessonDetailActivity;
import com.obletix.sanshi.concrete.workbench.lesson.lesson_detail.PublicLessonDetailActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.manager.TimeActivity;
import com.obletix.sanshi.request.FurtherDiaTimeRangeRequest;
import com.obletix.sanshi.request.TimeScheduleRequest;
import com.obletix.sanshi.widget.itemView.InputView;
import com.obletix.sanshi.widget.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Date rules, and the wheel and calendar decorators, through the screens and requests that use them. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppRun {

    /**
     * Uses the system zone, as the app does when it shows local times, so the expected texts hold
     * in any time zone.
     */
    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void timeRangesFromJsonMillisecondsShowTheLocalDayAndHours() throws Exception {
        logIn(1);
        // 1800000 ms is 30 minutes, so 09:30 ends at 10:00 in the expected name.
        long start = millis(LocalDateTime.of(2026, 3, 5, 9, 30));
        assertEquals("2026-03-05 09:30-10:00", new TimeRange2(new JSONObject()
                .put("startTime", start).put("endTime", start + 1800000)).getName());
        // 5400000 ms is 90 minutes, so the lesson runs 09:30 to 11:00.
        backend.answer("micro-class/class/5/waiter/1001", "{\"class\":{\"id\":5,\"subject\":\"控糖课\",\"type\":\"PUBLIC\","
                + "\"startTime\":" + start + ",\"endTime\":" + (start + 5400000) + "}}");
        Activity lesson = open(new Intent(RuntimeEnvironment.getApplication(), PublicLessonDetailActivity.class)
                .putExtra(BaseLessonDetailActivity.LESSON_ID, 5));
        waitForText(lesson, "上课时间：2026-03-05 09:30-11:00");
    }

    @Test
    public void schedulesParseTheirDayAndPeriod() throws Exception {
        logIn(1);
        // The second slot has no period, to check the fallback start time.
        backend.answer("visitTime/{id}/date/{d}", "[{\"id\":7,\"date\":\"2026-03-05\",\"period\":\"08:30-11:30\",\"isUse\":true},{\"id\":8,\"date\":\"2026-03-05\"}]");
        AtomicReference<List<TimeSchedule>> day = new AtomicReference<>();
        // The request builds its path from the doctor id and the ISO date, as the next assertion
        // shows.
        new TimeScheduleRequest(2001, LocalDate.of(2026, 3, 5), (data, code, result) -> day.set(data)).startRequest();
        waitFor(() -> day.get() != null);
        assertEquals("visitTime/2001/date/2026-03-05", backend.lastRequest("visitTime/2001/date/2026-03-05").path);
        // "08:30-11:30" is split into a start and an end on the slot's own date.
        assertEquals(LocalDateTime.of(2026, 3, 5, 8, 30), day.get().get(0).getStartTime());
        assertEquals(LocalDateTime.of(2026, 3, 5, 11, 30), day.get().get(0).getEndTime());
        // Without a period the slot starts at today's midnight.
        assertEquals(LocalDate.now().atStartOfDay(), day.get().get(1).getStartTime().withSecond(0).withNano(0));
        // A slot sent without a project serialises with project CLINIC.
        assertEquals("CLINIC", day.get().get(1).toJsonObj().getString("project"));

        // Follow-up times come as "yyyy-MM-dd HH:mm-HH:mm" texts; others are skipped.
        backend.answer("further-dia/{id}", "{\"furtherDiaTime\":\"2026-03-05 09:30-10:00,later\"}");
        AtomicReference<List<TimeRange2>> ranges = new AtomicReference<>();
        new FurtherDiaTimeRangeRequest(9, null, null, (data, code, result) -> ranges.set((List<TimeRange2>) data)).startRequest();
        waitFor(() -> ranges.get() != null);
        // "later" is not in the range format, so only one of the two comma-separated entries
        // survives.
        assertEquals(1, ranges.get().size());
        assertEquals("2026-03-05 09:30-10:00", ranges.get().get(0).getName());
        // The text is split at the space into the date and the hour range.
        TimeRange treatment = new TimeRange("2026-03-05 09:30-10:00");
        assertEquals("2026-03-05", treatment.getDate());
        assertEquals("09:30-10:00", treatment.getHours());
    }

    @Test
    public void outpatientCalendarCirclesServedDaysAndGraysPastOnes() throws Exception {
        logIn(3);
        LocalDate today = LocalDate.now();
        // The served day is the 1st, or the 2nd when today is the 1st, so it never falls on today
        // and the two circles cannot overlap.
        LocalDate served = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        backend.answer("visitTime/{id}/month/{m}", "{\"futureDays\":[\"" + served + "\"]}");
        backend.answer("visitTime/{id}/date/{d}", "[]");
        Activity time = open(TimeActivity.createIntent(RuntimeEnvironment.getApplication(), 2001, "李医生"));
        // The month request path uses a zero-padded year and month, e.g.
        // visitTime/2001/month/2026-03.
        assertEquals(String.format("visitTime/2001/month/%04d-%02d", today.getYear(), today.getMonthValue()),
                backend.lastRequest(String.format("visitTime/2001/month/%04d-%02d", today.getYear(), today.getMonthValue())).path);
        waitFor(() -> {
            // Each check first runs 300 ms of queued main-looper work, so the decorators posted
            // after the month answer get applied.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return circle(dayView(time, served)) == 0xFFFFF59D;
        });
        // Today carries its own circle colour, different from a served day's.
        assertEquals(0xFFFFCDD2, circle(dayView(time, today)));
        int gray = ContextCompat.getColor(time, R.color.gray_color);
        // The 1st is grayed only when already past: with today on the 15th it is gray, with today
        // on the 1st it is not.
        assertEquals(today.getDayOfMonth() > 1, textColor(dayView(time, today.withDayOfMonth(1))) == gray);
        // The month's last day is never in the past, so it is never gray.
        assertTrue(textColor(dayView(time, today.withDayOfMonth(today.lengthOfMonth()))) != gray);
    }

    @Test
    public void turnedWheelsSetTheLessonTimeAndAnEndBeforeTheStartIsRefused() throws Exception {
        logIn(1);
        Activity launch = open(new Intent(RuntimeEnvironment.getApplication(), LaunchLessonActivity.class));
        InputView date = launch.findViewById(R.id.date);
        // The click opens the picker as a fragment; idling the looper commits it so dialogView can
        // find it.
        date.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialogView((FragmentActivity) launch);
        // Turning the year wheel one row forward must give next year, as the date text check below
        // confirms.
        int year = LocalDate.now().getYear() + 1;
        turn(dialog.findViewById(R.id.common_year), 1);
        // Month and day wheels are zero-based indexes: month 2 and day 9 give "03-10" below, while
        // hour and minute indexes equal their values.
        turnTo(dialog.findViewById(R.id.common_month), 2);
        turnTo(dialog.findViewById(R.id.common_day), 9);
        turnTo(dialog.findViewById(R.id.start_hour), 9);
        turnTo(dialog.findViewById(R.id.start_minutes), 0);
        turnTo(dialog.findViewById(R.id.end_hour), 8);
        turnTo(dialog.findViewById(R.id.end_minutes), 0);
        assertEquals(year + "-03-10", ((TextView) dialog.findViewById(R.id.date_id)).getText().toString());
        assertEquals("09:00 - 08:00", ((TextView) dialog.findViewById(R.id.time_id)).getText().toString());
        // 08:00 ends before 09:00, so confirming is refused with a toast and the dialog stays
        // open.
        dialog.findViewById(R.id.common_confirm_id).performClick();
        assertEquals("结束时间不能早于开始时间", lastToast());
        turnTo(dialog.findViewById(R.id.end_hour), 10);
        turnTo(dialog.findViewById(R.id.end_minutes), 30);
        dialog.findViewById(R.id.common_confirm_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a valid confirm the input shows the date with both times, e.g. 2027-03-10
        // 09:00-10:30, and the dialog fragment is gone.
        assertEquals(year + "-03-10 09:00-10:30", date.getEditText().getText().toString());
        assertNull(dialogView((FragmentActivity) launch));
    }

    /** Drags the wheel by rows as a finger does: upwards brings the following items to the middle. */
    private static void turn(WheelView wheel, int rows) {
        // Measures one row with unspecified specs (0, 0) to get its natural height, the distance
        // of one wheel step.
        View row = wheel.getViewAdapter().getItem(0, null, null);
        row.measure(0, 0);
        // Starts at y 1000 and moves up rows times the row height, e.g. 2 rows of 40 px end at
        // 920; negative rows drag downwards.
        float y = 1000, to = y - rows * row.getMeasuredHeight();
        long now = SystemClock.uptimeMillis();
        // A down, move and up sequence 10 ms apart, all at x 10, makes the wheel scroll and then
        // settle on an item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static void turnTo(WheelView wheel, int item) {
        // Turns by the difference from the current item, so a negative difference turns back; the
        // assert fails if the wheel lands elsewhere.
        turn(wheel, item - wheel.getCurrentItem());
        assertEquals(item, wheel.getCurrentItem());
    }

    private static View dialogView(FragmentActivity activity) {
        // The confirm button identifies the picker among the activity's fragments; null means no
        // picker view is currently shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(R.id.common_confirm_id) != null) return fragment.getView();
        }
        return null;
    }

    /** The calendar's cell for the day (MaterialCalendarView's DayView). */
    private static TextView dayView(Activity activity, LocalDate day) throws Exception {
        // The cell's month is compared zero-based, so March is matched as 2.
        return find(activity.findViewById(R.id.common_calendar), day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    }

    private static TextView find(View view, int year, int month, int day) throws Exception {
        // DayView is matched by class name and its getDate called by reflection, without compiling
        // against that class.
        if (view.getClass().getSimpleName().equals("DayView")) {
            java.lang.reflect.Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            com.prolificinteractive.materialcalendarview.CalendarDay date = (com.prolificinteractive.materialcalendarview.CalendarDay) getDate.invoke(view);
            return date.getYear() == year && date.getMonth() == month && date.getDay() == day ? (TextView) view : null;
        }
        // Depth-first search; the first matching cell is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), year, month, day);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The colour of the day's unchecked circle, or 0 when it has none from a decorator. */
    private static int circle(TextView day) {
        // Only a StateListDrawable background counts as a decorator's circle; any other background
        // reads as 0.
        if (!(day.getBackground() instanceof android.graphics.drawable.StateListDrawable)) return 0;
        // The empty state set selects the drawable for the unchecked, unpressed cell.
        day.getBackground().setState(new int[0]);
        android.graphics.drawable.Drawable current = day.getBackground().getCurrent();
        return current instanceof GradientDrawable ? ((GradientDrawable) current).getColor().getDefaultColor() : 0;
    }

    private static int textColor(TextView day) {
        CharSequence text = day.getText();
        if (!(text instanceof Spanned)) return 0;
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        // When several foreground spans are present the last one returned is read, so the latest
        // applied colour is compared.
        return spans.length == 0 ? 0 : spans[spans.length - 1].getForegroundColor();
    }
}
