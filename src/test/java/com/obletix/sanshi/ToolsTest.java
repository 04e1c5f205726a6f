package com.obletix.sanshi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.backend.Backend;
import com.obletix.sanshi.concrete.BaseWebViewActivity;
import com.obletix.sanshi.concrete.chat.MedicalToolsActivity;
import com.obletix.sanshi.concrete.workbench.lesson.MicroLessonMainActivity;
import com.obletix.sanshi.concrete.workbench.lesson.lesson_detail.DoctPrivateLessonDetailActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.base.OutPatientTimeActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.manager.TimeActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37–J43: outpatient time, micro-lessons, community, medical tools, doctor management. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppRun {

    @Test
    public void managerPublishesADoctorsTimeSlots() throws Exception {
        logIn(3);
        String day = LocalDate.now().plusDays(1).toString();
        backend.answer("visitTime/{id}/month/{m}", "{\"futureDays\":[\"" + day + "\"]}");
        backend.answer("visitTime/{id}/date/{d}", "[{\"id\":7,\"userId\":2001,\"date\":\"" + day
                + "\",\"period\":\"08:30-11:30\",\"periodInDay\":\"MORNING\",\"project\":\"CLINIC\",\"patienceNum\":10,\"isUse\":true}]");
        backend.answer("visitTime", "{}");
        OutPatientTimeActivity time = (OutPatientTimeActivity) open(TimeActivity.createIntent(RuntimeEnvironment.getApplication(), 2001, "李医生"));
        LocalDate d = LocalDate.parse(day);
        MaterialCalendarView calendar = time.findViewById(R.id.common_calendar);
        time.onDateSelected(calendar, CalendarDay.from(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth()), true);
        try { waitForText(time, "08:30"); } finally { System.out.println(shown(time) + backend.requests()); }
        assertEquals("visitTime/2001/date/" + day, backend.lastRequest("visitTime/2001/date/" + day).path);
        assertTrue(shown(time).contains("李医生"));
        System.out.println(shown(time));
    }

    @Test
    public void medicalToolsOpenTheBmiPage() throws Exception {
        logIn(2);
        Activity tools = open(new Intent(RuntimeEnvironment.getApplication(), MedicalToolsActivity.class));
        tools.findViewById(R.id.llFat).performClick();
        Activity web = next();
        assertTrue(web instanceof BaseWebViewActivity);
        assertTrue(shown(web).contains("肥胖评估"));
        assertEquals(MedicalToolsActivity.BMI_URL, shadowOf((android.webkit.WebView) web.findViewById(R.id.common_web_view_id)).getLastLoadedUrl());
    }

    @Test
    public void doctorJoinsAPrivateLessonChat() throws Exception {
        logIn(1);
        backend.answer("micro-class", "{\"elements\":[{\"id\":5,\"type\":\"SECRET\",\"subject\":\"控糖课\",\"teacherName\":\"王营养师\",\"startTime\":\"2026-12-20 09:00\"}]}");
        backend.answer("micro-class/class/5/waiter/1001", "{\"class\":{\"id\":5,\"groupId\":88,\"groupName\":\"控糖课群\",\"subject\":\"控糖课\",\"type\":\"SECRET\","
                + "\"teacherName\":\"王营养师\",\"introduction\":\"少糖饮食\",\"startTime\":1766192400000,\"endTime\":1766196000000},\"members\":[]}");
        backend.answer("micro-class/members/5", "{}");
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MicroLessonMainActivity.class));
        waitForText(main, "控糖课");
        assertEquals("ALL", backend.lastRequest("micro-class").param("type"));
        click(main, "控糖课");
        Activity detail = next();
        assertTrue(detail instanceof DoctPrivateLessonDetailActivity);
        waitForText(detail, "少糖饮食");
        detail.findViewById(R.id.enter_with_myself).performClick();
        Intent chat = startedIntent();
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("88", chat.getData().getQueryParameter("targetId"));
        assertEquals("1001", new org.json.JSONObject(backend.lastRequest("micro-class/members/5").body).optString("waiterId"));
    }

    /** Clicks the nearest clickable view around the text the screen shows. */
    private static void click(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent startedIntent() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
