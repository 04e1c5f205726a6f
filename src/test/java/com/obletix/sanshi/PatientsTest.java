/*
 * Robolectric tests that drive the app's patient screens end to end against a scripted backend.
 * Each test registers answers by request path, opens a screen, taps views, and waits for text or a
 * toast. It then checks the parameters or JSON body of the requests the app sent. Screens started
 * for a result are opened from the intent their caller's shadow recorded, and the result is handed
 * back with receiveResult. Helpers at the end find a row's tappable view, take started intents
 * without launching them, fetch a dialog fragment's view, and read chart values through
 * reflection.
 */
package com.obletix.sanshi;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obletix.sanshi.backend.Backend;
import com.obletix.sanshi.concrete.MainActivity;
import com.obletix.sanshi.concrete.patient.SearchPatientActivity;
import com.obletix.sanshi.concrete.patient.group.GroupListActivity;
import com.obletix.sanshi.concrete.patient.patient.EditRemarkActivity;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.concrete.patient.team.AddTeamActivity;
import com.obletix.sanshi.concrete.patient.team.AddTeamMemberActivity;
import com.obletix.sanshi.concrete.patient.team.TeamMainActivity;
import com.obletix.sanshi.concrete.workbench.AddNewPatientActivity;
import com.obletix.sanshi.concrete.workbench.summary.detail.SummaryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12–J21: patients. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest extends AppRun {

    /**
     * One patient record shared by setUp and several tests, as a search hit, a new-patient list
     * entry and a group member; its patientId 2000001 is the id the hub tests open, so the
     * "2000001" assertions line up with it.
     */
    static final String PATIENT = "{\"patientId\":2000001,\"patientNickName\":\"李四\",\"remarkName\":\"老李\","
            + "\"intervenePeriod\":1,\"patientSex\":1,\"patientAge\":40}";

    /**
     * Runs before every test, so each test starts logged in with the patient-controller answer
     * already set; tests add their own answers on top of these.
     */
    @Before
    public void setUp() {
        logIn(2);
        backend.answer("patient-controller", PATIENT);
    }

    /**
     * Covers the patients tab listing groups, a name search that sends the typed text, and the
     * new-patient list that sends the user id.
     */
    @Test
    public void j12FindPatientByGroupNameOrNew() throws Exception {
        // The answer puts PATIENT as the only member of group 7, so the tab's group name can be
        // waited on.
        backend.answer("patient-group-manage/waiter/group-with-patience/{uid}",
                "[{\"groupId\":7,\"groupName\":\"一组\",\"groupMember\":[" + PATIENT + "]}]");
        backend.answer("third/patient/search", "[" + PATIENT + "]");
        backend.answer("third/patient/new", "[" + PATIENT + "]");
        // The answers are registered before the screen opens, so they are in place for the
        // requests the screen makes while it starts.
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RadioGroup tabs = main.findViewById(R.id.common_radio_group);
        ((RadioButton) tabs.getChildAt(2)).setChecked(true);
        waitForText(main, "一组");
        main.findViewById(R.id.search_layout).performClick();
        // next() returns the screen that the tap on the search area started.
        Activity search = next();
        ((EditText) search.findViewById(R.id.common_edit_text_view)).setText("李");
        search.findViewById(R.id.common_search).performClick();
        waitForText(search, "李四");
        // The typed text "李" must travel as searchName.
        assertEquals("李", backend.lastRequest("third/patient/search").param("searchName"));
        // The tap goes back to the main screen, which stays usable while the search screen is
        // open.
        main.findViewById(R.id.new_patient).performClick();
        Activity news = next();
        waitForText(news, "李四");
        // Pins the user id the logged-in session sends to the new-patient list.
        assertEquals("1001", backend.lastRequest("third/patient/new").param("userId"));
    }

    /**
     * Covers the hub header, the detail screen's phone and weight fields, and a remark edit that
     * returns its value to the detail screen.
     */
    @Test
    public void j14OpenRecordAndEditRemark() throws Exception {
        backend.answer("third/patient/profile", "{\"newestWeight\":65.5,\"biochemicalIndicatorsDate\":[\"2026-12-01\"],"
                + "\"analysisOfBodyCompositionDate\":[],\"returnVisit\":[],\"furtherDiagnosisDate\":[],\"dailySummaryDate\":[]}");
        backend.answer("third/patient/patient-info", "{\"remarkName\":\"老李\",\"patientPhone\":\"13900000002\",\"patientSex\":1,"
                + "\"patientExpectWeight\":60,\"patientStandardWeight\":58.5}");
        backend.answer("third/patient/remark-modify", "");
        Activity hub = open(PatientMainActivity.createIntent(RuntimeEnvironment.getApplication(), 2000001));
        waitForText(hub, "李四");
        // The newest weight 65.5 from the profile answer is shown with a prefix and a kg suffix.
        waitForText(hub, "最新体重: 65.5kg");
        hub.findViewById(R.id.common_head).performClick();
        Activity detail = next();
        waitForText(detail, "13900000002");
        // patientExpectWeight 60 in the JSON shows as "60.0", so the field prints a decimal
        // number, while 58.5 stays "58.5".
        assertEquals("60.0", text(detail, R.id.common_weight_expect));
        assertEquals("58.5", text(detail, R.id.common_weight_standard));
        detail.findViewById(R.id.common_remark).performClick();
        // The remark editor is started for a result, so its intent is taken from the detail shadow
        // and opened by hand.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity remark = open(edit);
        ((EditText) remark.findViewById(R.id.common_edit_text_view)).setText("小李");
        click(remark, "保存");
        // Saving closes the editor once the remark-modify answer arrives, and only after that is
        // the toast checked.
        waitFor(remark::isFinishing);
        assertEquals("修改备注成功", lastToast());
        assertEquals("小李", backend.lastRequest("third/patient/remark-modify").param("remarkName"));
        // Feeds the editor's result intent back to the detail screen, which then shows the new
        // remark label.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertTrue(shown(detail).contains("备注名: 小李"));
    }

    /**
     * Walks enrolment: an unregistered phone, registration, the info form, saving, the
     * questionnaire and its posted answers, then the closing dialog.
     */
    @Test
    public void j13EnrolNewPatient() throws Exception {
        // regStatus false is the branch that shows the no-results panel with the register button.
        backend.answer("third/workbench/is-register", "{\"regStatus\":false}");
        backend.answer("third/workbench/register", "{\"password\":654321,\"spornId\":\"s9\",\"phone\":\"13900000003\",\"patientId\":2000003}");
        backend.answer("third/workbench/phone-to-group", "");
        backend.answer("third/patient/patient-info", "{\"patientBrithday\":\"1980-1-2\",\"patientHeight\":170,\"patientWeight\":80.5}");
        backend.answer("third/workbench/patient-info-save", "");
        backend.answer("v2/into-questionnaire", "[{\"id\":7,\"orderNum\":1,\"orderType\":\"SINGLE_CHOICE\",\"question\":\"您吸烟吗\","
                + "\"choice\":[{\"id\":71,\"choiceText\":\"每天吸\"},{\"id\":72,\"choiceText\":\"从不\"}]},"
                + "{\"id\":8,\"orderNum\":2,\"orderType\":\"TEXT\",\"question\":\"过敏史\",\"choice\":[{\"id\":81,\"choiceText\":\"请填写\"}]}]");
        // The POST prefix keys this answer apart from the unprefixed questionnaire answer above,
        // which serves the question list.
        backend.answer("POST v2/into-questionnaire/1001", "");
        Activity add = open(new Intent(RuntimeEnvironment.getApplication(), AddNewPatientActivity.class));
        ((EditText) add.findViewById(R.id.etSearch)).setText("13900000003");
        add.findViewById(R.id.tvSearch).performClick();
        // The no-results panel turning visible is the sign that the search has finished.
        waitFor(() -> add.findViewById(R.id.llNoResults).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.btnRegister).performClick();
        // Accepts the confirmation dialog the register button raises.
        confirm();
        waitForText(add, "注册成功");
        // Moves to the next step, which sends phone-to-group.
        add.findViewById(R.id.common_button_id).performClick();
        // the group answer is back before the step change is handled: the step still moves on once
        for (int i = 0; i < 500 && backend.lastRequest("third/workbench/phone-to-group") == null; i++) Thread.sleep(20);
        // A fixed pause after the request, so the step change that raced the answer has been
        // handled before the form is read.
        Thread.sleep(300);
        // The info form exists once etName can be found.
        waitFor(() -> add.findViewById(R.id.etName) != null);
        // Weight 80.5 comes from the patient-info answer, so seeing it means that answer has been
        // applied to the form.
        waitFor(() -> "80.5".equals(text(add, R.id.etWeight)));
        // The phone carries over from the registration step.
        assertEquals("13900000003", text(add, R.id.etPhone));
        ((EditText) add.findViewById(R.id.etName)).setText("王五");
        ((EditText) add.findViewById(R.id.etBMI)).setText("27.8");
        ((EditText) add.findViewById(R.id.etExpectedWeight)).setText("65");
        ((EditText) add.findViewById(R.id.etWaistLine)).setText("90");
        // Saving sends patient-info-save with the patientId 2000003 taken from the register
        // answer.
        add.findViewById(R.id.common_button_id).performClick();
        waitFor(() -> "操作成功".equals(lastToast()));
        Backend.Request saved = backend.lastRequest("third/workbench/patient-info-save");
        assertEquals("王五", saved.param("name"));
        assertEquals("2000003", saved.param("patientId"));
        assertEquals("27.8", saved.param("bmi"));
        // The spornId "s9" from the register answer is sent under the parameter name spoenId.
        assertEquals("s9", backend.lastRequest("third/workbench/phone-to-group").param("spoenId"));
        waitForText(add, "您吸烟吗");
        add.findViewById(R.id.btnNext).performClick();
        // Next with no answer chosen is refused with a toast and does not post.
        assertEquals("请完成调查问卷", lastToast());
        // Two questions in the answer give two items in the index list.
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.rvIndex)).getAdapter().getItemCount());
        // Picks choice 72 on the first, single-choice page.
        find(add.getWindow().getDecorView(), "从不").performClick();
        add.findViewById(R.id.btnNext).performClick();
        // The second pager page is child 1; the first child of its container is the text field of
        // the TEXT question.
        ViewGroup page2 = (ViewGroup) ((ViewGroup) add.findViewById(R.id.common_view_pager_id)).getChildAt(1);
        ((EditText) ((ViewGroup) page2.findViewById(R.id.container_id)).getChildAt(0)).setText("青霉素");
        add.findViewById(R.id.btnNext).performClick();
        waitFor(() -> backend.lastRequest("v2/into-questionnaire/1001") != null);
        // A single-choice answer carries an empty answerText and the chosen choiceId 72; a text
        // answer carries the typed text with the question's only choice 81; pmuserId is 2000003
        // from registration.
        assertEquals("[{\"questionId\":7,\"pmuserId\":2000003,\"choice\":[{\"answerText\":\"\",\"choiceId\":72}]},"
                + "{\"questionId\":8,\"pmuserId\":2000003,\"choice\":[{\"answerText\":\"青霉素\",\"choiceId\":81}]}]",
                new org.json.JSONObject(backend.lastRequest("v2/into-questionnaire/1001").body).getJSONArray("questionaireAnswers").toString());
        // After the questionnaire, the last phone-to-group request still carries the same sponsor
        // id.
        assertEquals("s9", backend.lastRequest("third/workbench/phone-to-group").param("spoenId"));
        // The closing AlertDialog must be showing before confirm(), which then finishes the
        // screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertTrue(add.isFinishing());
    }

    /**
     * Opens the hub's weight, alarm, daily-data and health-record screens and checks the values
     * they show and the month and date they request.
     */
    @Test
    public void j15WeightAlarmsDailyDataAndCalories() throws Exception {
        // The current month as four-digit year, dash, two-digit month, e.g. a March timestamp
        // gives "YYYY-03"; the answers echo it and the month parameter is checked against it.
        String month = String.format(java.util.Locale.CHINA, "%tY-%<tm", System.currentTimeMillis());
        backend.answer("third/patient/month-weight-data", "{\"requestDate\":\"" + month + "\",\"weights\":[\"80.5\",\"79.9\"]}");
        backend.answer("third/patient/month-alarm-clock", "{\"ary\":[{\"time\":\"08:00\",\"remark\":\"早餐少油\",\"status\":2}]}");
        backend.answer("third/patient/fitDataList", "{\"requestDate\":\"" + month + "\",\"urineketone\":[\"1\",\"2\"]}");
        backend.answer("third/patient/fitImgList", "{\"elements\":[]}");
        backend.answer("third/patient/monthRecording", "{\"sanshiItem\":[{\"getdate\":\"2026-12-01\",\"sumEnergy\":\"1500\"}]}");
        backend.answer("third/patient/heatDifferenceAnalysis", "{\"item\":{\"info\":{\"sumEnergy\":\"1520\",\"poorHeat\":\"-300\"},"
                + "\"food\":[{\"foodName\":\"燕麦\",\"energy\":\"150\",\"unit\":\"克\"}],\"sports\":[]}}");
        Activity hub = open(PatientMainActivity.createIntent(RuntimeEnvironment.getApplication(), 2000001));
        // clickRow is used because the row's tappable view is a sibling of its label, not the
        // label itself.
        clickRow(hub, "体脂测量");
        Activity fat = next();
        // The weight strings "80.5" and "79.9" must reach the chart as the floats 80.5 and 79.9,
        // in that order.
        waitFor(() -> chartValues(fat).equals(Arrays.asList(80.5f, 79.9f)));
        assertEquals(month, backend.lastRequest("third/patient/month-weight-data").param("month"));
        // The hub stays open under the started screens, so its other entries can still be tapped.
        click(hub, "减重提醒");
        Activity alarm = next();
        waitForText(alarm, "早餐少油");
        assertTrue(shown(alarm).contains("营养师饮食提醒"));
        click(hub, "体重数据");
        Activity daily = next();
        // The urineketone strings "1" and "2" become the chart values 1f and 2f.
        waitFor(() -> chartValues(daily).equals(Arrays.asList(1f, 2f)));
        click(hub, "健康记录");
        Activity record = next();
        waitForText(record, "2026-12-01");
        // Tapping a listed date opens the calorie analysis for that date, checked below through
        // the date parameter.
        click(record, "2026-12-01");
        Activity calories = next();
        waitForText(calories, "燕麦");
        assertTrue(shown(calories).contains("1520"));
        assertEquals("2026-12-01", backend.lastRequest("third/patient/heatDifferenceAnalysis").param("date"));
    }

    /**
     * Covers lab, body-composition and visit records: lists, compare picker, compare result,
     * history and the visit date picker.
     */
    @Test
    public void j16LabBodyAndVisitRecordsCompareAndHistory() throws Exception {
        // The expected date text is formatted from the same millisecond value with the default
        // time zone, so it follows whichever day that instant falls on where the test runs.
        long day = 1764547200000L;
        String date = String.format(java.util.Locale.CHINA, "%tY-%<tm-%<td", day);
        backend.answer("bio/date-list", "{\"elements\":[{\"id\":31,\"date\":" + day + "}]}");
        backend.answer("bio", "[{\"detectionTime\":\"" + date + "\",\"expertReviews\":\"血脂偏高\"}]");
        backend.answer("bct/date-list", "{\"elements\":[{\"id\":41,\"date\":" + day + "}]}");
        backend.answer("bct/41", "{\"textDate\":\"" + date + "\",\"BMI\":\"27.6\"}");
        // Two visits a week apart: 86400000 ms is one day, times 7.
        backend.answer("intervene/review/date", "{\"elements\":[{\"id\":15,\"interveneDate\":" + day + "},"
                + "{\"id\":16,\"interveneDate\":" + (day + 86400000L * 7) + "}]}");
        backend.answer("intervene/review/details/15", "{\"id\":15,\"content\":\"控制晚餐\",\"weight\":80}");
        Activity hub = open(PatientMainActivity.createIntent(RuntimeEnvironment.getApplication(), 2000001));
        clickRow(hub, "生化水平清单");
        Activity bio = next();
        waitForText(bio, date);
        // The header's right text opens the picker used to choose records to compare.
        bio.findViewById(R.id.common_header_right_text).performClick();
        Activity pick = next();
        waitForText(pick, "生化指标数据");
        click(pick, "生化指标数据");
        pick.findViewById(R.id.common_forward).performClick();
        Activity compare = next();
        waitForText(compare, "血脂偏高");
        // The compare request must send the chosen record id 31 as ids.
        assertEquals("31", backend.lastRequest("bio").param("ids"));
        Thread.sleep(300);
        // The history screen is reached from the picker's header icon.
        pick.findViewById(R.id.common_header_right_icon).performClick();
        Activity history = next();
        waitForText(history, "生化指标数据对比");
        clickRow(hub, "人体成分");
        Activity body = next();
        waitForText(body, "人体成分分析数据");
        click(body, "人体成分分析数据");
        Activity bodyDetail = next();
        waitForText(bodyDetail, "27.6");
        clickRow(hub, "就诊记录");
        Activity visits = next();
        waitForText(visits, "回访记录");
        click(visits, "回访记录");
        Activity visit = next();
        waitForText(visit, "控制晚餐");
        // The visit list's header text opens a picker that lists each visit as its date followed
        // by the label.
        visits.findViewById(R.id.common_header_right_text).performClick();
        Activity visitPick = next();
        waitForText(visitPick, date + " 回访记录");
        // The second entry uses the date one week after the first.
        assertTrue(shown(visitPick).contains(String.format(java.util.Locale.CHINA, "%tY-%<tm-%<td 回访记录", day + 86400000L * 7)));
    }

    /**
     * Checks that the timeline shows posts with likes and comments, that a like sends the post id,
     * and that a comment is refused when empty and sent with its text.
     */
    @Test
    public void j17TimelineLikeAndComment() throws Exception {
        backend.answer("third/patient-moments", "{\"elements\":[{\"fId\":55,\"remark\":\"今天走了一万步\",\"praise\":[\"张医生\"],"
                + "\"comment\":[{\"commentId\":9,\"nickName\":\"李四\",\"commentRemark\":\"加油\"}]}]}");
        backend.answer("third/patient-moments/praise-comment", "");
        Activity hub = open(PatientMainActivity.createIntent(RuntimeEnvironment.getApplication(), 2000001));
        click(hub, "患者圈动态");
        Activity timeline = next();
        waitForText(timeline, "今天走了一万步");
        assertTrue(shown(timeline).contains("加油"));
        // The like is sent for post 55, the fId from the moments answer.
        clickRow(timeline, "点赞");
        waitFor(() -> backend.lastRequest("third/patient-moments/praise-comment") != null);
        assertEquals("55", backend.lastRequest("third/patient-moments/praise-comment").param("fId"));
        clickRow(timeline, "评论");
        // The comment box is a dialog fragment, so its view comes from the fragment manager and
        // not from the activity.
        View dialog = dialogView(timeline);
        dialog.findViewById(R.id.common_send).performClick();
        // An empty comment is refused with a toast.
        assertEquals("请输入评论内容", lastToast());
        ((EditText) dialog.findViewById(R.id.common_edit_text_view)).setText("继续保持");
        dialog.findViewById(R.id.common_send).performClick();
        // Likes and comments share one path, so the wait keys on the remark parameter to know the
        // comment request is the latest.
        waitFor(() -> "继续保持".equals(backend.lastRequest("third/patient-moments/praise-comment").param("remark")));
        assertEquals("55", backend.lastRequest("third/patient-moments/praise-comment").param("fId"));
    }

    /**
     * Fills and submits a daily summary and checks the JSON body the screen posts.
     */
    @Test
    public void j18DailySummary() throws Exception {
        // With this answer the commit button becomes visible, which the wait below relies on.
        backend.answer("intervene/daily-summary", "{\"id\":0}");
        backend.answer("POST intervene/daily-summary", "");
        Activity hub = open(PatientMainActivity.createIntent(RuntimeEnvironment.getApplication(), 2000001));
        clickRow(hub, "总结详情");
        Activity summary = next();
        // The null check is needed because the button can't be found until the screen's layout is
        // in place.
        waitFor(() -> summary.findViewById(R.id.common_commit) != null
                && summary.findViewById(R.id.common_commit).getVisibility() == View.VISIBLE);
        assertEquals("2000001", backend.lastRequest("intervene/daily-summary").param("patientId"));
        ((EditText) summary.findViewById(R.id.common_weight)).setText("79.5");
        ((EditText) summary.findViewById(R.id.waistline)).setText("88");
        // ketone and problemTo are not typed in; the assertions below pin what the screen sends
        // after this tap and from its own choices.
        summary.findViewById(R.id.menu_id1).performClick();
        ((EditText) summary.findViewById(R.id.summary_id)).setText("饮食控制良好");
        summary.findViewById(R.id.common_commit).performClick();
        waitFor(() -> "提交每日总结成功".equals(lastToast()));
        org.json.JSONObject body = new org.json.JSONObject(backend.lastRequest("intervene/daily-summary").body);
        assertEquals("79.5", body.getString("weight"));
        assertEquals("88", body.getString("waistline"));
        assertEquals("++", body.getString("ketone"));
        assertEquals("PROFESSIONAL_BUSINESS", body.getString("problemTo"));
        assertEquals("饮食控制良好", body.getString("summarize"));
        // patientId goes as a JSON number, unlike the other fields, which are strings.
        assertEquals(2000001, body.getInt("patientId"));
        // After a successful submit the commit button is hidden.
        waitFor(() -> summary.findViewById(R.id.common_commit).getVisibility() == View.GONE);
    }

    /**
     * Checks the referral history list and which screens its row and add button start.
     */
    @Test
    public void j19FollowUpHistory() throws Exception {
        backend.answer("further-dia/patient", "{\"elements\":[{\"id\":61,\"status\":\"DONE\",\"roleType\":\"DOCTOR\",\"confirmTime\":\"2026-12-20 09:00\"}]}");
        Activity hub = open(PatientMainActivity.createIntent(RuntimeEnvironment.getApplication(), 2000001));
        clickRow(hub, "转诊记录");
        Activity history = next();
        waitForText(history, "2026-12-20 09:00");
        assertEquals("2000001", backend.lastRequest("further-dia/patient").param("patientId"));
        click(history, "2026-12-20 09:00");
        // The regex removes everything up to the last dot, so a class name such as ".a.b.X"
        // becomes "X" whether or not it is package-qualified.
        assertEquals("DoctorToFinishReferralDetailActivity", nextIntent().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        history.findViewById(R.id.common_add).performClick();
        assertEquals("DietitientAddTimeActivity", nextIntent().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /**
     * Runs create, edit and delete for a patient group, including picking members on a screen
     * started for a result.
     */
    @Test
    public void j20PatientGroups() throws Exception {
        backend.answer("patient-group-manage/waiter/group-with-patience/{uid}",
                "[{\"groupId\":7,\"groupName\":\"一组\",\"groupMember\":[" + PATIENT + "]}]");
        backend.answer("patient-group-manage/group/1001", "");
        backend.answer("patient-group-manage/group/members/1001", "");
        backend.answer("DELETE patient-group-manage/group/7", "");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        waitForText(list, "一组");
        // The header icon opens the add-group screen.
        list.findViewById(R.id.common_header_right_icon).performClick();
        Activity add = next();
        click(add, "保存");
        // Saving with no name is refused with a toast.
        assertEquals("请输入分组名称", lastToast());
        ((EditText) add.findViewById(R.id.common_edit_text_view)).setText("二组");
        add.findViewById(R.id.common_image_view).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity pick = open(pickIntent);
        waitForText(pick, "一组");
        android.widget.ExpandableListView groups = pick.findViewById(R.id.common_expand);
        // Clicking the first group row, position 0, shows its members for selection.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        waitForText(pick, "李四");
        pick.findViewById(R.id.common_selected).performClick();
        // Selecting and going on sets the picker's result intent, which is handed back to the add
        // screen just after.
        pick.findViewById(R.id.common_next).performClick();
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        click(add, "保存");
        waitFor(() -> "创建分组成功".equals(lastToast()));
        // The create body carries the typed name and the picked patient 2000001 as the first
        // patientIds entry.
        org.json.JSONObject body = new org.json.JSONObject(backend.lastRequest("patient-group-manage/group/1001").body);
        assertEquals("二组", body.getString("groupName"));
        assertEquals(2000001, body.getJSONArray("patientIds").getInt(0));
        click(list, "编辑");
        Activity edit = next();
        ((EditText) edit.findViewById(R.id.common_edit_text_view)).setText("一组改");
        click(edit, "保存");
        waitFor(() -> "更新成功".equals(lastToast()));
        // The update goes to the members path with groupId 7 and the new name.
        body = new org.json.JSONObject(backend.lastRequest("patient-group-manage/group/members/1001").body);
        assertEquals(7, body.getInt("groupId"));
        assertEquals("一组改", body.getString("groupName"));
        list.findViewById(R.id.common_delete).performClick();
        waitFor(() -> "删除分组成功".equals(lastToast()));
        // Deleting group 7 must use the DELETE method.
        assertEquals("DELETE", backend.lastRequest("patient-group-manage/group/7").method);
    }

    /**
     * Covers the team overview, opening a group, and creating, editing and deleting a
     * collaboration group.
     */
    @Test
    public void j21CollaborationTeams() throws Exception {
        backend.answer("collaboration/stat", "{\"groups\":[{\"id\":3,\"groupName\":\"减重协作组\"}],"
                + "\"doctorFriends\":[{\"id\":11,\"name\":\"王医生\"}],\"dieticianFriends\":[{\"id\":12,\"name\":\"赵营养师\"}]}");
        backend.answer("waiter-controller", "{\"doctorFriends\":[{\"id\":11,\"name\":\"王医生\"}]}");
        backend.answer("collaboration", "");
        // The GET and DELETE prefixes key two answers on the same path by method.
        backend.answer("GET collaboration/3", "[{\"memberId\":11,\"name\":\"王医生\"}]");
        backend.answer("DELETE collaboration/3", "");
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), TeamMainActivity.class));
        waitForText(main, "王医生");
        assertTrue(shown(main).contains("赵营养师"));
        click(main, "减重协作组");
        // Opening group 3 starts an intent whose data URI carries targetId 3.
        assertEquals("3", nextIntent().getData().getQueryParameter("targetId"));
        click(main, "协作团队");
        Activity teams = next();
        waitForText(teams, "减重协作组");
        // Counts the stat loads so far, so the wait further down can tell that a new load
        // happened.
        int loads = backend.requests("collaboration/stat").size();
        teams.findViewById(R.id.common_header_right_icon).performClick();
        Activity add = next();
        ((EditText) add.findViewById(R.id.common_edit_text_view)).setText("新协作组");
        click(add, "保存");
        // Saving with a name but no members is refused.
        assertEquals("请选择协作组成员", lastToast());
        add.findViewById(R.id.common_image_view).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity pick = open(pickIntent);
        waitForText(pick, "王医生");
        click(pick, "选择");
        // The header's right text confirms the picked members and sets the picker's result intent.
        pick.findViewById(R.id.common_header_right_text).performClick();
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        click(add, "保存");
        waitFor(() -> "创建协作组成功".equals(lastToast()));
        org.json.JSONObject body = new org.json.JSONObject(backend.lastRequest("collaboration").body);
        assertEquals("新协作组", body.getString("groupName"));
        assertEquals(11, body.getJSONArray("memberIds").getInt(0));
        // Returns a result to the team list with the add screen's own intent and no data, which
        // makes the list load stat again.
        shadowOf(teams).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> backend.requests("collaboration/stat").size() > loads);
        waitForText(teams, "减重协作组");
        click(teams, "编辑");
        // Passing the class picks the edit screen from among the started screens.
        Activity edit = next(com.obletix.sanshi.concrete.patient.team.EditTeamActivity.class);
        // Two rows in the member list mark the members load as done before the name is changed.
        waitFor(() -> ((android.support.v7.widget.RecyclerView) edit.findViewById(R.id.recycle_view)).getChildCount() == 2);
        ((EditText) edit.findViewById(R.id.common_edit_text_view)).setText("减重协作组二");
        click(edit, "保存");
        waitFor(() -> "更新成功".equals(lastToast()));
        body = new org.json.JSONObject(backend.lastRequest("collaboration").body);
        assertEquals(3, body.getInt("id"));
        // The update body keeps group id 3 and member 11.
        assertEquals(11, body.getJSONArray("memberIds").getInt(0));
        teams.findViewById(R.id.common_delete).performClick();
        waitFor(() -> "DELETE".equals(backend.lastRequest("collaboration/3").method));
    }


    /**
     * Checks input errors and failure paths: empty search, no hits, a 500 error, an empty remark,
     * and a hub opened without a patient id.
     */
    @Test
    public void searchRemarkAndRecordChecks() throws Exception {
        Activity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchPatientActivity.class));
        // An empty search is refused before any request is sent.
        search.findViewById(R.id.common_search).performClick();
        assertEquals("请输入患者姓名", lastToast());
        backend.answer("third/patient/search", "[]");
        ((EditText) search.findViewById(R.id.common_edit_text_view)).setText("无此人");
        search.findViewById(R.id.common_search).performClick();
        waitFor(() -> "什么都找不到哦~".equals(lastToast()));
        // A 500 answer's msg is what the toast shows.
        backend.answer("third/patient/search", 500, "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        search.findViewById(R.id.common_search).performClick();
        waitFor(() -> "服务器繁忙".equals(lastToast()));
        Activity remark = open(EditRemarkActivity.createIntent(RuntimeEnvironment.getApplication(), 2000001));
        remark.findViewById(R.id.common_send).performClick();
        assertEquals("请输入备注", lastToast());
        // Opened without an id extra, the hub shows a toast and finishes itself.
        Activity noId = open(new Intent(RuntimeEnvironment.getApplication(), PatientMainActivity.class));
        assertEquals("缺少ID参数", lastToast());
        assertTrue(noId.isFinishing());
    }

    /**
     * Checks phone validation, a failed lookup, the bind branch for a registered phone, and the
     * form's name, weight and height checks.
     */
    @Test
    public void enrolChecksAndBindBranch() throws Exception {
        Activity add = open(new Intent(RuntimeEnvironment.getApplication(), AddNewPatientActivity.class));
        ((EditText) add.findViewById(R.id.etSearch)).setText("1390000");
        add.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        ((EditText) add.findViewById(R.id.etSearch)).setText("13900000004");
        backend.answer("third/workbench/is-register", 500, "{\"code\":500,\"msg\":\"查询失败\"}");
        add.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> "查询失败".equals(lastToast()));
        // regStatus true sends the flow to the bind branch and carries the patient id and phone to
        // bind with.
        backend.answer("third/workbench/is-register", "{\"regStatus\":true,\"spornId\":\"s4\",\"phone\":\"13900000004\",\"patientId\":2000004}");
        backend.answer("third/workbench/bind", "");
        backend.answer("third/workbench/phone-to-group", "");
        backend.answer("third/patient/patient-info", "{}");
        add.findViewById(R.id.tvSearch).performClick();
        waitForText(add, "账号：13900000004");
        // a number typed after the search is not the one bound: the searched one goes with its patient id
        ((EditText) add.findViewById(R.id.etSearch)).setText("13900000005");
        add.findViewById(R.id.btnBind).performClick();
        confirm();
        waitForText(add, "绑定成功");
        // Both values come from the lookup answer and not from the field as it reads now.
        assertEquals("2000004", backend.lastRequest("third/workbench/bind").param("patientId"));
        assertEquals("13900000004", backend.lastRequest("third/workbench/bind").param("phone"));
        add.findViewById(R.id.common_button_id).performClick();
        waitFor(() -> add.findViewById(R.id.etName) != null);
        add.findViewById(R.id.common_button_id).performClick();
        // Submitting the form with no name is refused.
        assertEquals("请填写姓名", lastToast());
        ((EditText) add.findViewById(R.id.etName)).setText("赵六");
        ((EditText) add.findViewById(R.id.etBirthday)).setText("1990-1-1");
        ((EditText) add.findViewById(R.id.etWeight)).setText("30");
        add.findViewById(R.id.common_button_id).performClick();
        // A weight of 30 is refused.
        assertEquals("请正确填写您的体重", lastToast());
        ((EditText) add.findViewById(R.id.etWeight)).setText("70");
        ((EditText) add.findViewById(R.id.etHeight)).setText("90");
        add.findViewById(R.id.common_button_id).performClick();
        // With the weight fixed, a height of 90 is refused.
        assertEquals("请正确输入您的身高", lastToast());
    }

    /**
     * Checks the validation toasts on the daily summary, the add-team screen and the member
     * picker.
     */
    @Test
    public void summaryAndTeamChecks() throws Exception {
        backend.answer("intervene/daily-summary", "{\"id\":0}");
        Activity summary = open(SummaryDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 2000001));
        waitFor(() -> summary.findViewById(R.id.common_commit).getVisibility() == View.VISIBLE);
        summary.findViewById(R.id.common_commit).performClick();
        assertEquals("请填写体重数据", lastToast());
        // After common_yes is tapped and a weight is entered, a missing problem description is
        // what blocks the commit.
        summary.findViewById(R.id.common_yes).performClick();
        ((EditText) summary.findViewById(R.id.common_weight)).setText("79.5");
        summary.findViewById(R.id.common_commit).performClick();
        assertEquals("请填写问题描述", lastToast());
        Activity add = open(new Intent(RuntimeEnvironment.getApplication(), AddTeamActivity.class));
        add.findViewById(R.id.common_add).performClick();
        assertEquals("请输入分组名称", lastToast());
        Activity pick = open(AddTeamMemberActivity.createIntent(RuntimeEnvironment.getApplication(), new ArrayList<>()));
        pick.findViewById(R.id.common_search).performClick();
        // An empty member search is refused.
        assertEquals("请输入内容", lastToast());
    }

    /** Taps the row labelled with the text: the row's tappable value view lies over its label, so a tap there lands on it. */
    static void clickRow(Activity a, String label) throws Exception {
        waitForText(a, label);
        // The label's parent is taken as the row whose children are searched.
        ViewGroup row = (ViewGroup) find(a.getWindow().getDecorView(), label).getParent();
        // Scans from the last child back and taps the first one that has a click listener; if no
        // child has one, nothing is tapped and no error is raised.
        for (int i = row.getChildCount() - 1; i >= 0; i--) {
            if (row.getChildAt(i).hasOnClickListeners()) {
                row.getChildAt(i).performClick();
                break;
            }
        }
        waitFor(() -> true);
    }

    /** The next screen the app starts, without opening it. */
    static Intent nextIntent() throws Exception {
        // A one-slot array, because the lambda can't assign a local variable.
        final Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent; getNextStartedActivity removes it
        // from the queue, so each started screen can be taken only once.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The view of the dialog fragment the screen shows. */
    static View dialogView(Activity a) throws Exception {
        // The screen must be a support FragmentActivity, or the cast throws.
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager();
        // Waits until the newest fragment has a view, then returns that view.
        waitFor(() -> !fm.getFragments().isEmpty() && fm.getFragments().get(fm.getFragments().size() - 1).getView() != null);
        return fm.getFragments().get(fm.getFragments().size() - 1).getView();
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** The y values the shown line chart holds (the chart stand-in keeps them in private fields). */
    static List<Float> chartValues(Activity a) throws Exception {
        // Returns an empty list when the chart or its data is not there yet, so a waitFor
        // comparing values keeps polling instead of throwing.
        List<Float> out = new ArrayList<>();
        View chart = a.findViewById(R.id.common_chart);
        if (chart == null) return out;
        Object data = field(chart, "data");
        if (data == null) return out;
        // Reads the private fields dataSets, entries and y in turn and adds the y values of all
        // sets in order.
        for (Object set : (List<?>) field(data, "dataSets")) {
            for (Object entry : (List<?>) field(set, "entries")) out.add((Float) field(entry, "y"));
        }
        return out;
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
