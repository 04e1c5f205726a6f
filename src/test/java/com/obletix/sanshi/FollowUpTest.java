/*
 * Robolectric tests walk the workbench flows for follow-ups, assisted follow-ups, patient
 * transfers and problem feedback, logged in as a doctor with logIn(1) or a dietitian with
 * logIn(2). The follow-up tests share a chain of helpers: addFollowUpForTheListedPatient opens the
 * tabs screen, ticks the one patient of PATIENTS and returns the times screen, dataStep moves on
 * to the data screen and sendInstruction finishes on the instruction screen. The first helper also
 * keeps the tabs and patients screens in static fields so a test can relay activity results back
 * through them. Each test registers canned backend answers before opening screens, then checks
 * recorded request bodies and toasts.
 */
package com.obletix.sanshi;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obletix.sanshi.backend.Backend;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.SummaryTarget;
import com.obletix.sanshi.bean.TimeRange2;
import com.obletix.sanshi.concrete.workbench.feedback.doctor.DocFeedbackDetailActivity;
import com.obletix.sanshi.concrete.workbench.feedback.doctor.FeedbackOfDoctorActivity;
import com.obletix.sanshi.concrete.workbench.feedback.nutritionist.AddFeedbackActivity;
import com.obletix.sanshi.concrete.workbench.feedback.nutritionist.FeedbackOfNutritionistActivity;
import com.obletix.sanshi.concrete.workbench.referral.assist.AddAssistSummaryActivity;
import com.obletix.sanshi.concrete.workbench.referral.assist.AssistReferralListActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.DietitientAddTimeActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ReferralTabActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorReferralTabActivity;
import com.obletix.sanshi.concrete.workbench.transfer.TransferMainActivity;
import com.obletix.sanshi.concrete.workbench.transfer.detail.TransferInDetailActivity;
import com.obletix.sanshi.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30–J36: follow-ups, assisted follow-ups, transfers, problem feedback. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest extends AppRun {

    @Test
    public void dietitianArrangesFollowUps() throws Exception {
        logIn(2);
        // The assist-count answer is registered before the tabs open; it is the only answer this
        // test adds to the helper's.
        backend.answer("further-dia/assist-count", "{\"assistCount\":2,\"newCount\":1}");
        Activity times = addFollowUpForTheListedPatient(ReferralTabActivity.class);
        assertTrue(shown(times).contains("王小明"));
        ((RecyclerView) times.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.time_id).performClick();
        waitFor(() -> true);
        Dialog wheel = ShadowDialog.getLatestDialog();
        WheelView year = wheel.findViewById(R.id.common_year);
        // Moving the year wheel one item forward puts the follow-up in next year, which the body
        // check below expects.
        year.setCurrentItem(year.getCurrentItem() + 1);
        ((WheelView) wheel.findViewById(R.id.start_minutes)).setCurrentItem(0);
        ((WheelView) wheel.findViewById(R.id.end_hour)).setCurrentItem(11);
        ((WheelView) wheel.findViewById(R.id.end_minutes)).setCurrentItem(30);
        wheel.findViewById(R.id.common_confirm_id).performClick();
        waitFor(() -> true);
        Activity data = dataStep(times);
        TextView start = data.findViewById(R.id.start_time);
        // The data screen fills the start date with today, in yyyy-MM-dd form.
        assertEquals(LocalDate.now().toString(), start.getText().toString());
        start.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the picker shows the current month minus one.
        assertEquals(LocalDate.now().getMonthValue() - 1, picker.getDatePicker().getMonth());
        picker.updateDate(LocalDate.now().getYear(), 0, 20); // January
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // Month 0 comes back as -01-: this date is zero-padded, unlike the profile birthday in
        // DiscoveryMineTest.
        assertEquals(LocalDate.now().getYear() + "-01-20", start.getText().toString());
        sendInstruction(data, "空腹来复诊");
        String body = backend.lastRequest("further-dia").body;
        // noticeInd ON, type SELF and the id list [501] are expected on the POST of a dietitian's
        // own follow-up.
        assertTrue(body, body.contains("\"instruction\":\"空腹来复诊\"") && body.contains("\"noticeInd\":\"ON\"")
                && body.contains("\"type\":\"SELF\"") && body.contains("\"patientIds\":[501]")
                && body.contains((LocalDate.now().getYear() + 1) + "-") && body.contains(" 09:00-11:30"));
    }

    @Test
    public void doctorAsksADietitianToArrangeAFollowUp() throws Exception {
        logIn(1);
        backend.answer("further-dia/assist-count", "{}");
        Activity times = addFollowUpForTheListedPatient(DoctorReferralTabActivity.class);
        // On the doctor's flow the assist choice is selected on arrival, so next on the times
        // screen finishes the flow at once with an ASSIST follow-up.
        assertTrue(find(times.getWindow().getDecorView(), "协助安排").isSelected());
        times.findViewById(R.id.common_next).performClick();
        waitFor(times::isFinishing);
        assertEquals("添加成功", lastToast());
        String body = backend.lastRequest("further-dia").body;
        assertTrue(body, body.contains("\"type\":\"ASSIST\"") && body.contains("\"patientIds\":[501]"));
        // the flow's result reaches the follow-up tabs, whose lists reload
        int loads = backend.requests("further-dia").size();
        shadowOf(patients).receiveResult(times.getIntent(), shadowOf(times).getResultCode(), null);
        waitFor(patients::isFinishing);
        shadowOf(tabs).receiveResult(patients.getIntent(), shadowOf(patients).getResultCode(), null);
        waitFor(() -> backend.requests("further-dia").size() > loads);
    }

    @Test
    public void dietitianRemindsAPatientOfAFollowUp() throws Exception {
        logIn(2);
        backend.answer("further-dia/assist-count", "{\"newCount\":1}");
        // The list answer feeds the rows; the detail answer for id 41 carries the time and
        // noticeInd ON shown on the detail screen.
        backend.answer("further-dia", "{\"elements\":[{\"id\":41,\"type\":\"SELF\",\"patientName\":\"王小明\",\"instruction\":\"空腹来复诊\"}]}");
        backend.answer("further-dia/41", "{\"id\":41,\"type\":\"SELF\",\"patientNickName\":\"王小明\",\"furtherDiaTime\":\"2026-12-20 09:00-12:00\",\"noticeInd\":\"ON\"}");
        backend.answer("further-dia/notice/41", "");
        Activity tabs = open(new Intent(RuntimeEnvironment.getApplication(), ReferralTabActivity.class));
        waitForText(tabs, "空腹来复诊");
        // Besides the plain list, the tabs must also request the list filtered by status NEW.
        waitFor(() -> backend.requests("further-dia").stream().anyMatch(r -> "NEW".equals(r.param("status"))));
        waitForText(tabs, "等待患者确认");
        click(tabs, "王小明");
        Activity detail = next();
        waitForText(detail, "2026-12-20 09:00-12:00");
        waitForText(detail, "等待患者确认");
        click(detail, "发送提醒");
        waitFor(detail::isFinishing);
        assertEquals("发送提醒成功", lastToast());
        // The reminder goes out as a PUT on further-dia/notice/41.
        assertEquals("PUT", backend.lastRequest("further-dia/notice/41").method);
    }

    /**
     * The h1000dp qualifier runs this test on a screen 1000dp high.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void dietitianTakesOnADoctorsFollowUp() throws Exception {
        logIn(2);
        backend.answer("further-dia/arrange", "[{\"waiterId\":3003,\"name\":\"钱医生\",\"count\":1}]");
        backend.answer("further-dia/arrange/patients", "[{\"furtherDiaId\":51,\"patientId\":501,\"patientNickName\":\"王小明\"}]");
        // furtherDiaTime holds two ranges joined by a comma; the times screen lists them as
        // separate rows, with two spaces between date and hours.
        backend.answer("further-dia/51", "{\"id\":51,\"furtherDiaTime\":\"2026-12-21 14:00-16:00,2026-12-22 09:00-11:00\"}");
        backend.answer("patient-controller", "{\"patientId\":501,\"patientNickName\":\"王小明\"}");
        backend.answer("further-dia/arrange/51", "");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), AssistReferralListActivity.class));
        waitForText(list, "钱医生");
        click(list, "钱医生");
        Activity patients = next();
        waitForText(patients, "王小明");
        // Choosing the doctor sends its waiterId 3003 as the doctorId parameter of the patients
        // request.
        assertEquals("3003", backend.lastRequest("further-dia/arrange/patients").param("doctorId"));
        select(patients, "王小明", R.id.common_selected);
        patients.findViewById(R.id.common_next).performClick();
        Activity times = next();
        waitForText(times, "2026-12-22  09:00-11:00");
        select(times, "2026-12-22  09:00-11:00", R.id.common_selected);
        sendInstruction(dataStep(times), "带上化验单");
        // Only the ticked second range is sent, with one space between date and hours: the body
        // holds 2026-12-22 09:00-11:00 and nothing of 2026-12-21.
        String body = backend.lastRequest("further-dia/arrange/51").body;
        assertTrue(body, body.contains("\"instruction\":\"带上化验单\"") && body.contains("2026-12-22 09:00-11:00")
                && !body.contains("2026-12-21"));
    }

    @Test
    public void doctorAnswersFeedback() throws Exception {
        logIn(1);
        backend.answer("problem-feedback/doctor/1001", "{\"elements\":[{\"id\":7,\"problemDesc\":\"血糖偏高\",\"replyStatus\":\"NO_REPLY\",\"createTime\":0}]}");
        backend.answer("problem-feedback/doctor/1001/feedback/7", "{\"feedback\":{\"id\":7,\"feedbackType\":\"EXTENSIVE\",\"problemDesc\":\"血糖偏高\",\"feedbackCreator\":\"李营养师\"}}");
        backend.answer("problem-feedback/reply", "");
        Activity first = open(new Intent(RuntimeEnvironment.getApplication(), FeedbackOfDoctorActivity.class));
        waitForText(first, "血糖偏高");
        // Requests are cleared before the recreate so the filter check below sees only those of
        // the restored screen.
        backend.clearRequests();
        Activity list = recreate(first);
        waitForText(list, "血糖偏高");
        // the restored tabs keep their filters
        waitFor(() -> backend.requests("problem-feedback/doctor/1001").stream().anyMatch(r -> "NO_REPLY".equals(r.param("replyStatus"))));
        click(list, "血糖偏高");
        Activity detail = next();
        // The detail answer is keyed by user id 1001 and feedback id 7.
        waitForText(detail, "李营养师");
        ((EditText) detail.findViewById(R.id.et_answer)).setText("少吃主食");
        detail.findViewById(R.id.tv_submit).performClick();
        waitFor(detail::isFinishing);
        assertEquals("添加反馈回复成功", lastToast());
        // The reply text goes out under the key reply.
        assertTrue(backend.lastRequest("problem-feedback/reply").body.contains("\"reply\":\"少吃主食\""));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void dietitianRaisesTargetedFeedback() throws Exception {
        logIn(2);
        backend.answer("problem-feedback/waiter/1001", "{\"elements\":[{\"id\":8,\"feedbackType\":\"TARGETED\",\"feedbackObject\":\"DOCTOR\",\"problemDesc\":\"体重反弹\",\"replyStatus\":\"NO_REPLY\"}]}");
        backend.answer("patient-group-manage/waiter/group-with-all-patience/1001", PATIENTS);
        backend.answer("problem-feedback", "");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), FeedbackOfNutritionistActivity.class));
        waitForText(list, "体重反弹");
        assertTrue(shown(list).contains("反馈给：医师"));
        list.findViewById(R.id.common_header_right_icon).performClick();
        // aim_id in the dialog from the header icon starts the targeted-feedback path through the
        // patient choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.aim_id).performClick();
        Activity choose = next();
        waitForText(choose, "全部");
        click(choose, "全部");
        select(choose, "王小明", R.id.common_selected);
        choose.findViewById(R.id.common_next).performClick();
        Activity add = next();
        assertTrue(shown(add).contains("新增针对性问题反馈"));
        // Tapping the 医师 option is expected to set feedbackObject DOCTOR; the chosen patient's id
        // 501 goes out as appointerid.
        find(add.getWindow().getDecorView(), "医师").performClick();
        ((EditText) add.findViewById(R.id.et_des)).setText("体重反弹");
        add.findViewById(R.id.common_commit).performClick();
        waitFor(add::isFinishing);
        assertEquals("新增问题反馈成功！", lastToast());
        String body = backend.lastRequest("problem-feedback").body;
        assertTrue(body, body.contains("\"appointerid\":501") && body.contains("\"feedbackObject\":\"DOCTOR\"")
                && body.contains("\"feedbackType\":\"TARGETED\""));
        // A successful add also finishes the patient-choice screen beneath it.
        assertTrue(choose.isFinishing());
        // The detail answer is registered only after the add; its reply list is what the detail
        // screen shows with the replied label.
        backend.answer("problem-feedback/waiter/1001/feedback/8", "{\"feedback\":{\"feedbackType\":\"EXTENSIVE\",\"feedbackObject\":\"DOCTOR\",\"problemDesc\":\"体重反弹\",\"replyStatus\":\"HAS_REPLY\"},\"reply\":[{\"name\":\"钱医生\",\"reply\":\"调整食谱\"}]}");
        click(list, "体重反弹");
        Activity detail = next();
        waitForText(detail, "调整食谱");
        assertTrue(shown(detail).contains("已回复"));
    }

    @Test
    public void dietitianTransfersAPatient() throws Exception {
        logIn(2);
        // Both transfer lists answer empty, so the center opens with no rows.
        backend.answer("referral/in", "{\"elements\":[]}");
        backend.answer("referral/out", "{\"elements\":[]}");
        backend.answer("patient-group-manage/waiter/group-with-all-patience/1001", PATIENTS);
        backend.answer("waiter-controller/dietician", "[{\"id\":2002,\"name\":\"赵营养师\"}]");
        backend.answer("referral", "");
        Activity center = open(new Intent(RuntimeEnvironment.getApplication(), TransferMainActivity.class));
        // common_text_view starts a new transfer on its patient-choice step.
        center.findViewById(R.id.common_text_view).performClick();
        Activity first = next();
        waitForText(first, "全部");
        click(first, "全部");
        select(first, "王小明", R.id.common_selected);
        first.findViewById(R.id.common_next).performClick();
        // After next, the same activity moves on to the dietitian list rather than starting
        // another screen.
        waitForText(first, "赵营养师");
        // rotated on the dietitian step, the screen comes back at its first step
        Activity launch = recreate(first);
        waitForText(launch, "全部");
        click(launch, "全部");
        select(launch, "王小明", R.id.common_selected);
        launch.findViewById(R.id.common_next).performClick();
        waitForText(launch, "赵营养师");
        select(launch, "赵营养师", R.id.common_selected);
        launch.findViewById(R.id.btnNext).performClick();
        // btnNext leads to the confirmation step, which needs a reason before confirm sends the
        // request.
        waitForText(launch, "转诊营养师");
        launch.findViewById(R.id.confirm).performClick();
        assertEquals("请填写转诊原因", lastToast());
        ((EditText) launch.findViewById(R.id.introduction)).setText("搬家");
        launch.findViewById(R.id.confirm).performClick();
        waitFor(launch::isFinishing);
        assertEquals("发起转诊成功", lastToast());
        // The body is compared whole: reason as instruction, patient 501, target dietitian 2002
        // and user id 1001.
        assertEquals("{\"instruction\":\"搬家\",\"patientId\":501,\"toWaiterId\":2002,\"userId\":1001}",
                backend.lastRequest("referral").body);
    }

    @Test
    public void dietitianAcceptsAnIncomingTransferAndWatchesOutgoing() throws Exception {
        logIn(2);
        // TRANSFER serves both as the single incoming row and, under referral/31, as the detail
        // answer.
        backend.answer("referral/in", "{\"elements\":[" + TRANSFER + "]}");
        backend.answer("referral/out", "{\"elements\":[{\"id\":32,\"patientName\":\"李小红\",\"status\":\"DECLINE\"}]}");
        backend.answer("referral/31", TRANSFER);
        backend.answer("PUT referral", "");
        Activity center = open(new Intent(RuntimeEnvironment.getApplication(), TransferMainActivity.class));
        waitForText(center, "李小红");
        waitForText(center, "王小明");
        click(center, "王小明");
        Activity detail = next();
        waitForText(detail, "搬家");
        assertTrue(shown(detail).contains("赵营养师"));
        detail.findViewById(R.id.common_accept).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "转诊成功".equals(lastToast()));
        Backend.Request sent = backend.lastRequest("referral");
        assertEquals("PUT", sent.method);
        assertTrue(sent.body, sent.body.contains("\"id\":31") && sent.body.contains("\"operation\":\"ACCEPT\""));
    }

    @Test
    public void rejectingATransferNeedsAReason() throws Exception {
        logIn(2);
        backend.answer("referral/31", TRANSFER);
        backend.answer("PUT referral", "");
        Activity detail = open(TransferInDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 31));
        waitForText(detail, "搬家");
        detail.findViewById(R.id.common_reject).performClick();
        waitFor(() -> true);
        Dialog reject = ShadowDialog.getLatestDialog();
        // Committing an empty reason gives the reason toast; the text set next goes out as summary
        // with operation DECLINE.
        reject.findViewById(R.id.common_commit).performClick();
        assertEquals("请输入拒绝原因", lastToast());
        ((EditText) reject.findViewById(R.id.common_edit_text_view)).setText("名额已满");
        reject.findViewById(R.id.common_commit).performClick();
        waitFor(() -> "拒绝转诊".equals(lastToast()));
        String body = backend.lastRequest("referral").body;
        assertTrue(body, body.contains("\"operation\":\"DECLINE\"") && body.contains("\"summary\":\"名额已满\""));
    }

    @Test
    public void inputChecksShowTheirMessages() throws Exception {
        logIn(2);
        backend.answer("problem-feedback/doctor/1001/feedback/7", "{\"feedback\":{\"id\":7,\"feedbackType\":\"EXTENSIVE\",\"problemDesc\":\"血糖偏高\"}}");
        Activity reply = open(DocFeedbackDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 7));
        reply.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈回复~", lastToast());
        Activity feedback = open(AddFeedbackActivity.newIntent(RuntimeEnvironment.getApplication(), false, null));
        assertTrue(shown(feedback).contains("新增广泛性问题反馈"));
        feedback.findViewById(R.id.common_commit).performClick();
        assertEquals("请填写问题描述", lastToast());
        // One patient 501 and a three-hour range from 09:00 make the target handed to the summary
        // screen.
        LocalDateTime nine = LocalDateTime.of(2026, 12, 20, 9, 0);
        SummaryTarget target = new SummaryTarget(Collections.singletonList(new Patient(501)),
                Collections.singletonList(new TimeRange2(nine, nine.plusHours(3))));
        Activity instruction = open(AddAssistSummaryActivity.createIntent(RuntimeEnvironment.getApplication(), target));
        ((EditText) instruction.findViewById(R.id.common_edit_text_view)).setText("   ");
        instruction.findViewById(R.id.common_send).performClick();
        assertEquals("请填写小结内容", lastToast());
        Activity times = open(DietitientAddTimeActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ArrayList<>(target.getPatients())));
        ((RecyclerView) times.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.time_id).performClick();
        waitFor(() -> true);
        Dialog wheel = ShadowDialog.getLatestDialog();
        WheelView year = wheel.findViewById(R.id.common_year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        ((WheelView) wheel.findViewById(R.id.end_hour)).setCurrentItem(8);
        wheel.findViewById(R.id.common_confirm_id).performClick();
        assertEquals("结束时间不能早于开始时间", lastToast());
        // None of the checks above may reach the backend: the follow-up, feedback and reply
        // request counts add up to zero.
        assertEquals(0, backend.requests("further-dia").size() + backend.requests("problem-feedback").size()
                + backend.requests("problem-feedback/reply").size());
    }

    @Test
    public void aFailedReplyShowsTheServersMessageAndStays() throws Exception {
        logIn(1);
        backend.answer("problem-feedback/doctor/1001/feedback/7", "{\"feedback\":{\"id\":7,\"feedbackType\":\"EXTENSIVE\",\"problemDesc\":\"血糖偏高\"}}");
        // The reply is answered with a 500 carrying msg; the screen must toast that message and
        // stay open.
        backend.answer("problem-feedback/reply", 500, "{\"code\":500,\"msg\":\"回复失败，请稍后再试\"}");
        Activity reply = open(DocFeedbackDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 7));
        waitForText(reply, "血糖偏高");
        ((EditText) reply.findViewById(R.id.et_answer)).setText("少吃主食");
        reply.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "回复失败，请稍后再试".equals(lastToast()));
        assertTrue(!reply.isFinishing());
    }

    /**
     * One incoming transfer, id 31, for patient 501 from dietitian 2002, with status NEW.
     */
    static final String TRANSFER = "{\"id\":31,\"patientId\":501,\"patientName\":\"王小明\",\"waiterId\":2002,\"waiterName\":\"赵营养师\",\"instruction\":\"搬家\",\"status\":\"NEW\"}";

    /**
     * One group holding the single patient 501.
     */
    static final String PATIENTS = "[{\"groupId\":1,\"groupName\":\"全部\",\"groupMember\":[{\"patientId\":501,\"patientNickName\":\"王小明\",\"patientAge\":40}]}]";

    /** The follow-up tabs and patients screens that addFollowUpForTheListedPatient last went through. */
    static Activity tabs, patients;

    /** Opens the follow-up tabs, adds a follow-up, ticks 王小明 (of PATIENTS) and goes on to the times screen, which it returns. */
    static Activity addFollowUpForTheListedPatient(Class<? extends Activity> tabsType) throws Exception {
        // The follow-up list answers empty and the POST answers with an empty body.
        backend.answer("further-dia", "{\"elements\":[]}");
        backend.answer("patient-group-manage/waiter/group-with-all-patience/1001", PATIENTS);
        backend.answer("POST further-dia", "");
        // tabs and patients are overwritten on each call, so they refer only to the latest flow.
        tabs = open(new Intent(RuntimeEnvironment.getApplication(), tabsType));
        tabs.findViewById(R.id.common_header_right_icon).performClick();
        patients = next();
        waitForText(patients, "王小明");
        select(patients, "王小明", R.id.common_selected);
        patients.findViewById(R.id.common_next).performClick();
        // The screen after the patients step is the times screen handed back to the caller.
        return next();
    }

    /** Goes on from the times screen to the data screen, which it returns. */
    static Activity dataStep(Activity times) throws Exception {
        times.findViewById(R.id.common_next).performClick();
        return next();
    }

    /** Goes on from the data screen and sends the instruction. */
    static void sendInstruction(Activity data, String instructionText) throws Exception {
        // next() takes the instruction screen started from the data screen.
        data.findViewById(R.id.common_next).performClick();
        Activity instruction = next();
        ((EditText) instruction.findViewById(R.id.common_edit_text_view)).setText(instructionText);
        instruction.findViewById(R.id.common_send).performClick();
        // The send is complete once the instruction screen finishes; only then is the success
        // toast read.
        waitFor(instruction::isFinishing);
        assertEquals("添加成功", lastToast());
    }

}
