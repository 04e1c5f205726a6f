/*
 * Robolectric tests that drive the outpatient-time, micro-lesson, community question,
 * medical-tools and doctor-management screens end to end. Each test stubs routes on the shared
 * backend, logs in, opens an activity and acts on its views. It then checks toasts, dialogs,
 * started intents and the JSON bodies the app sent. The activity a click opens is picked up with
 * next(). Album, crop and chooser results are fed back by hand through receiveResult, because no
 * other app runs here. Stubs must be set before the action that requests them, and a later
 * answer() for the same route changes what the following requests get, which several tests use to
 * turn a refusal into a success.
 */
package com.obletix.sanshi;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.concrete.BaseWebViewActivity;
import com.obletix.sanshi.concrete.chat.MedicalToolsActivity;
import com.obletix.sanshi.concrete.workbench.lesson.MicroLessonMainActivity;
import com.obletix.sanshi.concrete.workbench.lesson.lesson_detail.DoctPrivateLessonDetailActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.base.OutPatientTimeActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.manager.TimeActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import com.obletix.sanshi.concrete.workbench.ask_answer.AskAnswerMainActivity;
import com.obletix.sanshi.concrete.workbench.doctor_manage.DoctorManageMainActivity;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.widget.itemView.InputView;
import com.obletix.sanshi.widget.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37–J43: outpatient time, micro-lessons, community, medical tools, doctor management. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppRun {

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void managerPublishesADoctorsTimeSlots() throws Exception {
        // The other days offered by the month route are empty, so the calendar only has work to
        // show for the next day.
        logIn(3);
        // LocalDate.toString gives the ISO form yyyy-MM-dd, so the same string can be embedded in
        // the stubbed JSON and later matched as visible text.
        String day = LocalDate.now().plusDays(1).toString();
        // The braced segments let one answer cover whatever doctor id and month the activity puts
        // in the path, so the test does not have to know the current month.
        backend.answer("visitTime/{id}/month/{m}", "{\"futureDays\":[\"" + day + "\"]}");
        backend.answer("visitTime/{id}/date/{d}", "[{\"id\":7,\"userId\":2001,\"date\":\"" + day
                + "\",\"period\":\"08:30-11:30\",\"periodInDay\":\"MORNING\",\"project\":\"CLINIC\",\"patienceNum\":10,\"isUse\":true}]");
        backend.answer("visitTime", "{}");
        // The created activity is cast to OutPatientTimeActivity so the test can call
        // onDateSelected directly instead of tapping a calendar cell.
        OutPatientTimeActivity time = (OutPatientTimeActivity) open(TimeActivity.createIntent(RuntimeEnvironment.getApplication(), 2001, "李医生"));
        // Today's date appearing on screen is the sign that the first load has finished and the
        // calendar can be driven.
        waitForText(time, LocalDate.now().toString());
        LocalDate d = LocalDate.parse(day);
        MaterialCalendarView calendar = time.findViewById(R.id.common_calendar);
        // CalendarDay.from is given the month minus one because it takes a zero-based month, while
        // getMonthValue runs from 1 to 12. For a day in March, getMonthValue is 3 and CalendarDay
        // receives 2.
        time.onDateSelected(calendar, CalendarDay.from(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth()), true);
        waitForText(time, day);
        // The backend sends the period as "08:30-11:30", but the screen shows it with spaces
        // around the dash. The request check further down shows the unspaced form is what goes
        // back to the server.
        waitForText(time, "08:30 - 11:30");
        assertTrue(shown(time).contains("为 李医生 设置预约时间表"));
        time.findViewById(R.id.common_save).performClick();
        time.findViewById(R.id.common_save).performClick();
        // lastToast is polled rather than read once because the save goes through the backend
        // before the toast appears.
        waitFor(() -> "提交成功".equals(lastToast()));
        // Only the first entry of travelTimes in the last visitTime request body is checked. Its
        // period and patienceNum must be the values the date route delivered, showing the loaded
        // slot is sent back unchanged.
        org.json.JSONObject slot = new org.json.JSONObject(backend.lastRequest("visitTime").body).getJSONArray("travelTimes").getJSONObject(0);
        assertEquals("08:30-11:30", slot.getString("period"));
        assertEquals(10, slot.getInt("patienceNum"));
    }

    @Test
    public void medicalToolsOpenTheBmiPage() throws Exception {
        logIn(2);
        Activity tools = open(new Intent(RuntimeEnvironment.getApplication(), MedicalToolsActivity.class));
        // The llFat tile must open a BaseWebViewActivity whose title text is shown and whose
        // WebView was last asked to load the activity's BMI_URL constant.
        tools.findViewById(R.id.llFat).performClick();
        Activity web = next();
        assertTrue(web instanceof BaseWebViewActivity);
        assertTrue(shown(web).contains("肥胖评估"));
        assertEquals(MedicalToolsActivity.BMI_URL, shadowOf((android.webkit.WebView) web.findViewById(R.id.common_web_view_id)).getLastLoadedUrl());
    }

    @Test
    public void doctorJoinsAPrivateLessonChat() throws Exception {
        logIn(1);
        // The list route returns one lesson with id 5, and the detail and members routes below are
        // keyed by that id.
        backend.answer("micro-class", "{\"elements\":[{\"id\":5,\"type\":\"SECRET\",\"subject\":\"控糖课\",\"teacherName\":\"王营养师\",\"startTime\":\"2026-12-20 09:00\"}]}");
        backend.answer("micro-class/members/5", "{}");
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MicroLessonMainActivity.class));
        waitForText(main, "控糖课");
        // Opening the list must ask for every lesson type, sent as the query parameter type=ALL.
        assertEquals("ALL", backend.lastRequest("micro-class").param("type"));
        // The detail route carries both the lesson id 5 and 1001, the id the logged-in account
        // uses in these routes. Answering it with a 500 makes the detail screen open without a
        // lesson.
        backend.answer("micro-class/class/5/waiter/1001", 500, "{\"code\":500,\"msg\":\"课程加载失败\"}");
        click(main, "控糖课");
        Activity failed = next();
        // The message text from the error body is what the detail screen toasts, so the refusal
        // reaches the user verbatim.
        waitFor(() -> "课程加载失败".equals(lastToast()));
        // with no lesson loaded there is nothing to enter
        failed.findViewById(R.id.enter_with_myself).performClick();
        // A null last request on the members route proves the enter button sent nothing while no
        // lesson was loaded.
        assertEquals(null, backend.lastRequest("micro-class/members/5"));
        // The same route now answers with a full lesson, whose groupId 88 is what the chat intent
        // must target.
        backend.answer("micro-class/class/5/waiter/1001", "{\"class\":{\"id\":5,\"groupId\":88,\"groupName\":\"控糖课群\",\"subject\":\"控糖课\",\"type\":\"SECRET\","
                + "\"teacherName\":\"王营养师\",\"introduction\":\"少糖饮食\",\"startTime\":1766192400000,\"endTime\":1766196000000},\"members\":[]}");
        click(main, "控糖课");
        // A second click on the still-open list yields a fresh detail activity, separate from the
        // failed one.
        Activity detail = next();
        assertTrue(detail instanceof DoctPrivateLessonDetailActivity);
        waitForText(detail, "少糖饮食");
        detail.findViewById(R.id.enter_with_myself).performClick();
        Intent chat = startedIntent();
        // Entering the lesson starts an intent with a rong: URI whose targetId query parameter is
        // the lesson's groupId, here "88". The members request body names the entering user as
        // waiterId "1001".
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("88", chat.getData().getQueryParameter("targetId"));
        assertEquals("1001", new org.json.JSONObject(backend.lastRequest("micro-class/members/5").body).optString("waiterId"));
    }

    @Test
    public void dietitianLaunchesAPrivateLesson() throws Exception {
        logIn(2);
        // The upload answer's filepath is what must end up as the lesson's image, showing the
        // picture is uploaded before the lesson is posted.
        backend.answer("third/user/upload-pic", "{\"filepath\":\"http://img.example/lesson.png\"}");
        backend.answer("POST micro-class", "{}");
        backend.answer("micro-class", "{\"elements\":[]}");
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MicroLessonMainActivity.class));
        main.findViewById(R.id.launch_lesson).performClick();
        Activity launch = next();
        ((InputView) launch.findViewById(R.id.tv_subject)).getEditText().setText("控糖课");
        // The picture goes through the upload menu, album and crop steps in pickImage before the
        // form has a main image.
        pickImage(launch, R.id.tv_upload_main);
        click(launch, "上课时间");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // tomorrow 09:00-10:00, whatever the hour now
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        WheelView year = dialog.findViewById(R.id.common_year);
        // The year wheel is moved by the difference between tomorrow's year and this year. On the
        // last day of a year the difference is 1 and the wheel steps one item forward; on any
        // other day it is 0 and the wheel stays. This only works if the wheel opens on the current
        // year and lists years one per item in ascending order.
        year.setCurrentItem(year.getCurrentItem() + tomorrow.getYear() - LocalDate.now().getYear());
        ((WheelView) dialog.findViewById(R.id.common_month)).setCurrentItem(tomorrow.getMonthValue() - 1);
        ((WheelView) dialog.findViewById(R.id.common_day)).setCurrentItem(tomorrow.getDayOfMonth() - 1);
        ((WheelView) dialog.findViewById(R.id.start_hour)).setCurrentItem(9);
        ((WheelView) dialog.findViewById(R.id.end_hour)).setCurrentItem(10);
        // The month and day wheels are indexed from zero, hence the minus one. The hour wheels are
        // set to indexes 9 and 10, relying on each hour item's index matching its hour.
        dialog.findViewById(R.id.common_confirm_id).performClick();
        ((InputView) launch.findViewById(R.id.description)).getEditText().setText("少糖饮食");
        launch.findViewById(R.id.tvType).performClick();
        // The popup item the test picks must be sent as the type "SECRET".
        clickPopup("私密课");
        launch.findViewById(R.id.launch).performClick();
        // waitLong rather than waitFor, because this is the test that performs an image upload and
        // the success toast can take longer than one waitFor round.
        waitLong(() -> "发起微课堂成功~".equals(lastToast()));
        JSONObject sent = new JSONObject(sent("POST", "micro-class").body);
        assertEquals("控糖课", sent.getString("subject"));
        assertEquals("SECRET", sent.getString("type"));
        assertEquals("http://img.example/lesson.png", sent.getString("image"));
        // After a successful launch, the form closes itself. The list then requests lessons again:
        // the last micro-class request must be a GET that came after the POST.
        assertTrue(launch.isFinishing());
        waitFor(() -> backend.lastRequest("micro-class").method.equals("GET"));
    }

    @Test
    public void askingAndAnsweringInTheCommunity() throws Exception {
        logIn(2);
        backend.answer("community/questions", "{\"elements\":[{\"id\":3,\"question\":\"糖尿病人能吃水果吗\",\"category\":\"MEDICAL\",\"answerCount\":2}]}");
        backend.answer("POST community/questions", "{}");
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), AskAnswerMainActivity.class));
        waitForText(main, "糖尿病人能吃水果吗");
        // The header's right-hand text opens the new-question form.
        main.findViewById(R.id.common_header_right_text).performClick();
        Activity ask = next();
        ((EditText) ask.findViewById(R.id.et_content)).setText("运动后血糖偏低怎么办");
        ask.findViewById(R.id.tvType).performClick();
        clickPopup("医学问题");
        ask.findViewById(R.id.new_question).performClick();
        // The toast is polled because publishing goes through the backend.
        waitFor(() -> "发布成功".equals(lastToast()));
        JSONObject sent = new JSONObject(sent("POST", "community/questions").body);
        assertEquals("运动后血糖偏低怎么办", sent.getString("question"));
        // The chosen popup label is sent as the category code "MEDICAL". createUserId is the
        // logged-in account's id 1001.
        assertEquals("MEDICAL", sent.getString("category"));
        assertEquals(1001, sent.getInt("createUserId"));
        backend.answer("community/answers/3", "{\"elements\":[]}");
        backend.answer("POST community/answers", "{\"count\":0}");
        // The list activity from the start of the test is still open and is clicked again to reach
        // the question's detail.
        click(main, "糖尿病人能吃水果吗");
        Activity detail = next();
        // The detail shows the answerCount of 2 from the list entry as its participation line.
        waitForText(detail, "已有2人参与了回答");
        detail.findViewById(R.id.new_answer).performClick();
        Activity reply = next();
        reply.findViewById(R.id.new_answer).performClick();
        // An empty answer is refused at once, with no backend call, so the toast can be read
        // without waiting.
        assertEquals("请填写完整的回答", lastToast());
        ((EditText) reply.findViewById(R.id.et_answer)).setText("少量低糖水果可以");
        reply.findViewById(R.id.new_answer).performClick();
        waitFor(() -> "回答成功！".equals(lastToast()));
        JSONObject answer = new JSONObject(sent("POST", "community/answers").body);
        // questionId is the id 3 of the question that was clicked, tying the answer to it.
        assertEquals(3, answer.getInt("questionId"));
        assertEquals("少量低糖水果可以", answer.getString("answer"));
    }

    @Test
    public void managerEditsADoctorsProfile() throws Exception {
        logIn(3);
        answerDoctors();
        backend.answer("doctor/2001", "{\"id\":2001,\"name\":\"李医生\",\"phone\":\"13900000002\",\"subsidiaryorgan\":\"第一医院\"}");
        backend.answer("waiter-controller/2001", "{\"id\":2001,\"name\":\"李医生\",\"phone\":\"13900000002\",\"brithday\":\"1980-1-2\",\"desk\":\"内分泌科\","
                + "\"occupation\":\"主任\",\"introduction\":\"从医二十年\",\"goodAt\":\"糖尿病\",\"sex\":\"1\",\"takeoffice\":\"是\"}");
        backend.answer("POST waiter-controller", "{}");
        backend.answer("third/user/upload-pic", "{\"filepath\":\"http://img.example/new.png\"}");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), DoctorManageMainActivity.class));
        waitForText(list, "李医生");
        // The doctor list is requested for the logged-in account, passed as userId=1001.
        assertEquals("1001", backend.lastRequest("doctor/doctors").param("userId"));
        click(list, "李医生");
        Activity profile = next();
        // The profile screen shows the phone loaded from the doctor/2001 route.
        waitForText(profile, "电话号码:13900000002");
        profile.findViewById(R.id.doctor).performClick();
        Activity info = next();
        waitForText(info, "从医二十年");
        // The first press of the header icon puts the info screen into edit mode, and the later
        // presses try to save.
        info.findViewById(R.id.common_header_right_icon).performClick();
        ((InputView) info.findViewById(R.id.name)).getEditText().setText("李主任");
        ((InputView) info.findViewById(R.id.skilled)).getEditText().setText("");
        info.findViewById(R.id.common_header_right_icon).performClick();
        // An empty specialities field is rejected locally with a toast, before any request is
        // made.
        assertEquals("请正确填写医师擅长项", lastToast());
        // the refused save stays in edit mode with what was typed
        assertEquals("", ((InputView) info.findViewById(R.id.skilled)).getEditText().getText().toString());
        ((InputView) info.findViewById(R.id.skilled)).getEditText().setText("糖尿病、肥胖");
        pickAvatar(info);
        info.findViewById(R.id.common_header_right_icon).performClick();
        // The save only completes after the success dialog's positive button is pressed, and only
        // then does the screen finish.
        confirm("医师信息保存成功");
        waitFor(info::isFinishing);
        JSONObject sent = new JSONObject(backend.lastRequest("waiter-controller").body);
        assertEquals("李主任", sent.getString("name"));
        // desk and sex were never edited. They are sent with the values loaded from the
        // waiter-controller route, so untouched fields are carried over, not blanked. headurl is
        // the filepath from the upload answer.
        assertEquals("内分泌科", sent.getString("desk"));
        assertEquals("糖尿病、肥胖", sent.getString("goodAt"));
        assertEquals("http://img.example/new.png", sent.getString("headurl"));
        assertEquals("1", sent.getString("sex"));
    }

    @Test
    public void managerRegistersADoctorInFourSteps() throws Exception {
        logIn(3);
        answerDoctors();
        // The POST answer supplies the new doctor's id 3001 and the generated password, which step
        // 1 displays and step 4 must send back as the id.
        backend.answer("POST doctor", "{\"id\":3001,\"phone\":\"13900000003\",\"password\":\"654321\"}");
        backend.answer("doctor/organization", "{\"elements\":[{\"subsidiaryorgan\":\"第一医院\",\"subsidiaryorganId\":9}]}");
        backend.answer("third/user/upload-pic", "{\"filepath\":\"http://img.example/head.png\"}");
        backend.answer("PUT doctor", "{}");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), DoctorManageMainActivity.class));
        // tab_id1 on the doctor list opens the add-doctor flow.
        list.findViewById(R.id.tab_id1).performClick();
        Activity add = next();
        // 1: account
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000003");
        add.findViewById(R.id.register).performClick();
        // Registration waits for a confirmation dialog that repeats the phone number, and the POST
        // is sent only after its positive button is pressed.
        confirm("手机号码：13900000003");
        waitForText(add, "密码：654321");
        assertEquals("13900000003", new JSONObject(backend.lastRequest("doctor").body).getString("phone"));
        // common_button_id moves to the next step. Each step swaps its views inside the same
        // activity, so the following step is detected by waiting for one of its fields to exist.
        add.findViewById(R.id.common_button_id).performClick();
        // 2: name, birthday, avatar
        waitFor(() -> add.findViewById(R.id.etName) != null);
        ((EditText) add.findViewById(R.id.etName)).setText("赵医生");
        add.findViewById(R.id.etBirthday).performClick();
        // The birthday picker is a dialog of type com.codbking.widget.c_2, and its confirm button
        // is found by its text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.codbking.widget.c_2);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The picked birthday is written as year-month-day with a four-digit year and month and
        // day of any width, so both one- and two-digit values pass.
        assertTrue(((TextView) add.findViewById(R.id.etBirthday)).getText().toString().matches("\\d{4}-\\d+-\\d+"));
        pickAvatar(add);
        add.findViewById(R.id.common_button_id).performClick();
        // 3: bank data may be skipped
        waitFor(() -> add.findViewById(R.id.etBankName) != null);
        // Step 3 collects bank data, and the skip text moves on without filling it.
        click(add, "跳过");
        // 4: hospital, department, title, intro, specialities
        waitFor(() -> add.findViewById(R.id.tvHospital) != null);
        add.findViewById(R.id.tvHospital).performClick();
        // The hospital field starts a chooser activity that Robolectric does not run on its own.
        // The test opens it from the started intent, picks the hospital, then hands the chooser's
        // result intent back to the add activity.
        Intent choose = startedIntent();
        Activity chooser = open(choose);
        // The chooser lists the organisation from the doctor/organization route, whose
        // subsidiaryorganId 9 must reach the final request.
        waitForText(chooser, "第一医院");
        click(chooser, "第一医院");
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ((EditText) add.findViewById(R.id.tvClass)).setText("内分泌科");
        add.findViewById(R.id.tvJobTitle).performClick();
        clickPopup("主任");
        ((InputView) add.findViewById(R.id.ivProfile)).getEditText().setText("从医二十年");
        ((InputView) add.findViewById(R.id.ivSkilled)).getEditText().setText("糖尿病");
        add.findViewById(R.id.common_next).performClick();
        // Step 4 ends with a PUT on the doctor route. lastRequest is checked for null first
        // because no request may have been recorded yet when polling starts.
        waitFor(() -> backend.lastRequest("doctor") != null && "PUT".equals(backend.lastRequest("doctor").method));
        JSONObject sent = new JSONObject(backend.lastRequest("doctor").body);
        // id 3001 comes from the POST answer in step 1, subsidiaryorganId 9 from the hospital
        // chosen through the chooser, and headurl from the upload answer.
        assertEquals(3001, sent.getInt("id"));
        assertEquals("赵医生", sent.getString("name"));
        assertEquals(9, sent.getInt("subsidiaryorganId"));
        assertEquals("主任", sent.getString("occupation"));
        assertEquals("http://img.example/head.png", sent.getString("headurl"));
        confirm("医师信息保存成功");
        waitFor(add::isFinishing);
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void ownTimeSlotsNeedASelectedSlotWithPatients() throws Exception {
        logIn(2);
        // Two days ahead, so the day is in the future and differs from the one selected later.
        String day = LocalDate.now().plusDays(2).toString();
        backend.answer("visitTime/{id}/month/{m}", "{\"futureDays\":[]}");
        // The one slot of that day is marked in use but has a patient count of 0, which the commit
        // must refuse.
        backend.answer("visitTime/{id}/date/{d}", "[{\"id\":8,\"date\":\"" + day
                + "\",\"period\":\"14:00-16:00\",\"periodInDay\":\"AFTERNOON\",\"patienceNum\":0,\"isUse\":true}]");
        OutPatientTimeActivity time = (OutPatientTimeActivity) open(new Intent(RuntimeEnvironment.getApplication(),
                com.obletix.sanshi.concrete.workbench.outpatient.time.dietitiant.TimeActivity.class));
        waitForText(time, LocalDate.now().toString());
        LocalDate d = LocalDate.parse(day);
        // As in the manager test, the month given to CalendarDay is zero-based.
        time.onDateSelected(time.findViewById(R.id.common_calendar), CalendarDay.from(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth()), true);
        waitForText(time, day);
        // The commit button belongs to the day's page and exists only after that page has loaded,
        // so the test waits for it.
        waitFor(() -> time.findViewById(R.id.common_commit) != null);
        time.findViewById(R.id.common_commit).performClick();
        assertEquals("已选择的时间段，人数不能为0", lastToast());
        // Every date the activity loads from here on gets no slots at all.
        backend.answer("visitTime/{id}/date/{d}", "[]");
        LocalDate other = d.plusDays(1);
        time.onDateSelected(time.findViewById(R.id.common_calendar), CalendarDay.from(other.getYear(), other.getMonthValue() - 1, other.getDayOfMonth()), true);
        waitForText(time, other.toString());
        // Each selected date has its own fragment, tagged with formatLocalDate of that date. An
        // activity-wide findViewById could return the earlier date's commit button, so the lookup
        // goes through this date's fragment view.
        View tab = time.getSupportFragmentManager().findFragmentByTag(OutPatientTimeActivity.formatLocalDate(other)).getView();
        tab.findViewById(R.id.common_commit).performClick();
        assertEquals("请至少选择一个时间段", lastToast());
        // Neither refusal may reach the backend: no visitTime request is ever recorded.
        assertEquals(null, backend.lastRequest("visitTime"));
    }

    @Test
    public void lessonAndQuestionFormsNameWhatIsMissing() throws Exception {
        logIn(2);
        Activity launch = open(new Intent(RuntimeEnvironment.getApplication(), com.obletix.sanshi.concrete.workbench.lesson.launch_lesson.LaunchLessonActivity.class));
        // An empty form is refused on the subject first; once the subject is filled the next
        // refusal is about the main image. The messages follow the order the fields are checked.
        launch.findViewById(R.id.launch).performClick();
        assertEquals("请填写课堂主题", lastToast());
        ((InputView) launch.findViewById(R.id.tv_subject)).getEditText().setText("控糖课");
        launch.findViewById(R.id.launch).performClick();
        assertEquals("请选择课堂主图", lastToast());
        Activity ask = open(new Intent(RuntimeEnvironment.getApplication(), com.obletix.sanshi.concrete.workbench.ask_answer.NewQuestionActivity.class));
        // The question form checks the description before the category, one toast per press.
        ask.findViewById(R.id.new_question).performClick();
        assertEquals("请输入问题描述", lastToast());
        ((EditText) ask.findViewById(R.id.et_content)).setText("运动后血糖偏低怎么办");
        ask.findViewById(R.id.new_question).performClick();
        assertEquals("请选择合适的问题类型", lastToast());
    }

    @Test
    public void registeringADoctorChecksThePhoneAndShowsTheServersRefusal() throws Exception {
        logIn(3);
        backend.answer("POST doctor", 400, "{\"code\":400,\"msg\":\"该手机号已注册\"}");
        Activity add = open(new Intent(RuntimeEnvironment.getApplication(), com.obletix.sanshi.concrete.workbench.doctor_manage.add_doctor.AddDoctorMainActivity.class));
        ((EditText) add.findViewById(R.id.et_phone)).setText("1390000");
        add.findViewById(R.id.register).performClick();
        assertEquals("请输入正确的电话号码", lastToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000003");
        add.findViewById(R.id.register).performClick();
        confirm("手机号码：13900000003");
        // The 400 answer's msg text is toasted after the confirmation dialog is accepted.
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        // After the refusal, the button that leads to the next step stays disabled, so the flow
        // cannot continue without an account.
        assertTrue(!add.findViewById(R.id.common_button_id).isEnabled());
    }

    /** Like waitFor, with room for the first upload of a run (the JVM is still cold). */
    private static void waitLong(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // waitFor is tried up to three times, for i equal to 0, 1 and 2. The third timeout is
        // turned into an AssertionError that includes the last toast, which shows what the app
        // reported instead.
        for (int i = 0; ; i++) {
            try {
                waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) throw new AssertionError("timed out; last toast: " + lastToast());
            }
        }
    }

    private static void answerDoctors() {
        // One doctor with id 2001, the id the profile routes in the edit test are keyed by.
        backend.answer("doctor/doctors", "{\"doctorFriends\":[{\"id\":2001,\"name\":\"李医生\",\"occupation\":\"主任\",\"subsidiaryorgan\":\"第一医院\"}]}");
    }

    /** Waits for the dialog showing the message and presses its positive button. */
    private static void confirm(String message) throws Exception {
        // The dialog must be an AlertDialog, showing, and contain a view with the message text
        // before its positive button is pressed. This makes sure the right dialog is answered and
        // not a previous one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the avatar and picks a picture from the album. */
    private static void pickAvatar(Activity activity) throws Exception {
        // The permission is granted first so the app goes straight to the album instead of asking
        // for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.avatar).performClick();
        // The album intent started by the avatar tap is answered with RESULT_OK and a list of one
        // path under "image_fetch_tag". The request's "id" extra is copied into the result, or -1
        // if the request had none.
        Intent album = startedIntent();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(new File(activity.getFilesDir(), "head.png").getAbsolutePath());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("id", album.getIntExtra("id", -1)).putStringArrayListExtra("image_fetch_tag", picked));
    }

    /** Picks a picture from the album through the upload menu and the system crop. */
    private static void pickImage(Activity activity, int button) throws Exception {
        // Both storage and camera are granted so the upload menu can offer its options without
        // permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // btn_id_2 is the upload menu's option this flow uses, and it starts the album picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_2).performClick();
        Intent album = startedIntent();
        File src = new File(activity.getFilesDir(), "album.png");
        // A three-byte file is written so the picked path points at a file that exists.
        Files.write(src.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(src.getAbsolutePath());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_fetch_tag", picked));
        Intent crop = startedIntent();
        // After the album result, the app must start a crop intent. Its "output" Uri names the
        // file the crop would produce.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra("output");
        new File(AppUtils.getImageCacheDir()).mkdirs();
        // The cache directory is created and a file with the output Uri's last path segment is
        // written into it, standing in for the crop's result before RESULT_OK is returned.
        Files.write(new File(AppUtils.getImageCacheDir(), out.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private static void click(View root, String text) throws Exception {
        // find must locate the text. The loop then climbs from that view to its nearest clickable
        // ancestor, since the text is often a child of the clickable row. If nothing on the way is
        // clickable the loop ends on null and performClick throws a NullPointerException.
        View view = find(root, text);
        while (view != null && !view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static Intent startedIntent() throws Exception {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        final Intent[] started = new Intent[1];
        // Each successful poll takes the intent off Robolectric's record of started activities, so
        // consecutive calls return different starts.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
