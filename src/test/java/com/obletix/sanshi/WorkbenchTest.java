/*
 * Robolectric tests for the workbench: work messages arriving through the Rong client, the day
 * schedule, appointment overviews and lists, handling video and clinic appointments, feedback with
 * photos, and doctor visits. Tests stub backend routes, log in, open the screen under test and
 * assert on toasts, finished activities and the method and body of the requests sent. The shared
 * DETAIL JSON is the appointment every detail screen loads, and one test rewrites it into a visit
 * appointment. The row and icon helpers locate a RecyclerView item by its text and compare the
 * image shown in it.
 */
package com.obletix.sanshi;

import android.app.Activity;
import android.view.View;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obletix.sanshi.backend.Backend;
import com.obletix.sanshi.concrete.MainActivity;
import com.obletix.sanshi.concrete.workbench.appointment.outpatient.AddOutpatientFeedbackActivity;
import com.obletix.sanshi.concrete.workbench.appointment.outpatient.FeedbackDetailActivity;
import com.obletix.sanshi.concrete.workbench.appointment.video.ServiceDetailActivity;
import com.obletix.sanshi.concrete.workbench.appointment.video.VideoTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.visit.manager.AddDoctorVisitActivity;
import com.obletix.sanshi.concrete.workbench.appointment.visit.manager.VisitTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.voice.HandleDetailActivity;
import com.obletix.sanshi.fragment.ImgAddFragment;
import com.obletix.sanshi.fragment.UploadImgFragment;
import com.obletix.sanshi.concrete.workbench.appointment.AppointmentMainActivity;
import com.obletix.sanshi.concrete.workbench.schedule.ScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22–J29: workbench messages, schedule, appointments and visits. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest extends AppRun {

    private static Activity main(int role) throws Exception {
        logIn(role);
        // setup() takes the activity through create, start and resume so its views are live. The
        // wait for the schedule entry text ensures the workbench is on screen before the test
        // acts.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(main, "工作日程");
        return main;
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    private static View row(Activity activity, String text) throws Exception {
        waitForText(activity, text);
        // The text must sit inside a RecyclerView item. The loop climbs until the parent is the
        // RecyclerView itself, so the view returned is the whole item, and the item's own buttons
        // can be found from it.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * id 7 matches the id every detail screen is opened with. appointTime holds two candidate
     * slots separated by a comma, and treatmentTime repeats the first one.
     */
    private static final String DETAIL = "{\"id\":7,\"num\":\"A007\",\"appointerName\":\"王先生\",\"appointerId\":1000123,"
            + "\"appointerRole\":\"VIP\",\"appointerPhone\":\"13900000000\",\"status\":\"NEW\",\"type\":\"VIDEO\","
            + "\"appointTime\":\"2030-01-02 09:00-10:00,2030-01-03 14:00-15:00\",\"treatmentTime\":\"2030-01-02 09:00-10:00\",\"isOnTime\":\"YES\"}";

    @Test
    public void j22WorkMessageOpensItsTask() throws Exception {
        Activity main = main(1);
        // The two messages differ in msgType, WorkAssistant and SystemMessage. Each must get its
        // own icon in the list, and only the first carries an APPOINTMENT module that leads to the
        // appointment screens.
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "9003", "9003", "WorkMessage",
                ("{\"msgType\":\"WorkAssistant\",\"content\":{\"message\":\"王先生预约了门诊\",\"module\":\"APPOINTMENT\",\"pushDate\":1700000000000}}")
                        .getBytes(StandardCharsets.UTF_8));
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "9003", "9003", "WorkMessage",
                ("{\"msgType\":\"SystemMessage\",\"content\":{\"message\":\"系统将于今晚维护\",\"pushDate\":1700000001000}}")
                        .getBytes(StandardCharsets.UTF_8));
        Thread.sleep(600);
        assertTrue(icon(row(main, "王先生预约了门诊"), R.drawable.work_assistance_ic));
        assertTrue(icon(row(main, "系统将于今晚维护"), R.drawable.system_notice_ic));
        click(main, "王先生预约了门诊");
        assertTrue(next() instanceof AppointmentMainActivity);
    }

    /** Whether the row's name shows the given image before it. */
    private static boolean icon(View row, int image) {
        // getCompoundDrawables returns the left, top, right and bottom drawables in that order, so
        // index 0 is the image before the name. sameAs compares it pixel by pixel with the
        // resource decoded afresh, which works only if the shown drawable is a BitmapDrawable.
        Drawable shown = ((TextView) row.findViewById(R.id.name)).getCompoundDrawables()[0];
        return ((BitmapDrawable) shown).getBitmap().sameAs(BitmapFactory.decodeResource(row.getResources(), image));
    }

    @Test
    public void j23ScheduleShowsTheDayAndOpensAnItem() throws Exception {
        // The braced segments let one answer serve the schedule request for whatever user id and
        // day are asked for.
        backend.answer("work-schedule/waiter/{uid}/date/{day}", "[{\"type\":\"APPOINTMENT\",\"detail\":\"李女士 视频预约\",\"time\":\"09:30\"}]");
        Activity main = main(1);
        click(main, "工作日程");
        Activity schedule = next();
        assertTrue(schedule instanceof ScheduleActivity);
        row(schedule, "李女士 视频预约").findViewById(R.id.common_forward).performClick();
        assertTrue(next() instanceof AppointmentMainActivity);
        // "%tF" formats the current time as yyyy-MM-dd, so the check proves the schedule asked for
        // today and for user 1001.
        assertTrue(backend.lastRequest("work-schedule/waiter/1001/date/" + String.format("%tF", System.currentTimeMillis())) != null);
    }

    @Test
    public void j24OverviewShowsTodaysCountsAndLists() throws Exception {
        // The answers are set before logging in and opening the screen because the overview
        // requests them as soon as it is created.
        backend.answer("appointments/statistics", "{\"todayNew\":2,\"todayPreServing\":5,\"todayPreFeedback\":1,"
                + "\"video\":{\"newCount\":2,\"preServing\":1,\"preFeedback\":0,\"done\":4}}");
        backend.answer("appointments/statistics/today/{uid}", "{\"elements\":[{\"id\":7,\"type\":\"VIDEO\",\"status\":\"NEW\",\"appointerName\":\"王先生\",\"treatmentTime\":\"09:00\"}]}");
        backend.answer("appointments/statistics/VIDEO", "{\"newCount\":2,\"preServing\":1,\"preFeedback\":0,\"done\":4}");
        backend.answer("appointments/list/VIDEO", "{\"elements\":[{\"id\":8,\"appointerName\":\"赵女士\",\"time\":\"2030-01-02 09:00\"}]}");
        logIn(1);
        Activity overview = open(new Intent(RuntimeEnvironment.getApplication(), AppointmentMainActivity.class));
        waitForText(overview, "视频预约");
        assertEquals("1001", backend.lastRequest("appointments/statistics").param("userId"));
        click(overview, "今日待处理的预约");
        Activity today = next();
        assertTrue(shown(today).contains("今日待处理的预约"));
        waitForText(today, "预约人: 王先生");
        // The today list is requested with status=NEW, and each row shows the appointer's name.
        assertEquals("NEW", backend.lastRequest("appointments/statistics/today/1001").param("status"));
        overview.findViewById(R.id.tab_id1).performClick();
        Activity tabs = next();
        assertTrue(tabs instanceof VideoTabActivity);
        waitForText(tabs, "赵女士");
        // requests returns every call to the route in order. The first list request from the video
        // tabs must ask for status NEW.
        assertEquals("NEW", backend.requests("appointments/list/VIDEO").get(0).param("status"));
    }

    @Test
    public void j25SchedulingSendsTheChosenSlot() throws Exception {
        backend.answer("appointments/{id}", DETAIL);
        backend.answer("appointments/video-voice/new/{id}", "");
        logIn(1);
        Activity handle = open(HandleDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 7));
        waitForText(handle, "预约号: A007");
        // Clicking the second candidate slot chooses it over treatmentTime, and the sent body must
        // contain that slot.
        click(handle, "2030-01-03 14:00-15:00");
        // After the notice option is clicked, the body carries noticeInd OFF.
        click(handle, "发送通知");
        handle.findViewById(R.id.common_send).performClick();
        waitFor(() -> handle.isFinishing());
        Backend.Request sent = backend.lastRequest("appointments/video-voice/new/7");
        assertEquals("PUT", sent.method);
        // The body is passed as the assertion message so a failure prints what was actually sent.
        assertTrue(sent.body, sent.body.contains("\"noticeInd\":\"OFF\"") && sent.body.contains("2030-01-03 14:00-15:00"));
        assertEquals("提交预约成功", lastToast());
    }

    @Test
    public void j26ServingStartsTheCall() throws Exception {
        backend.answer("appointments/{id}", DETAIL);
        backend.answer("appointments/video-voice/serving/{id}", "");
        logIn(1);
        Activity service = open(ServiceDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 7));
        waitForText(service, "预约号: A007");
        click(service, "开始服务");
        waitFor(() -> service.isFinishing());
        // Starting the service issues a PUT to the serving route for appointment 7, after which
        // the screen finishes.
        assertEquals("PUT", backend.lastRequest("appointments/video-voice/serving/7").method);
    }

    @Test
    public void j27FeedbackWithPhotosIsUploadedAndSent() throws Exception {
        backend.answer("appointments/{id}", DETAIL);
        backend.answer("third/user/upload-pic", "{\"filepath\":\"http://127.0.0.1/f/1.jpg\",\"thumbpath\":\"http://127.0.0.1/t/1.jpg\"}");
        // The first feedback submit gets a 500 so the photo upload and the refusal can be followed
        // by a second submit.
        backend.answer("appointments/clinic/feedback/{id}", 500, "{\"code\":500,\"msg\":\"提交失败\"}");
        logIn(2);
        Activity detail = open(FeedbackDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 7));
        waitForText(detail, "预约号: A007");
        click(detail, "按时");
        detail.findViewById(R.id.common_commit).performClick();
        AddOutpatientFeedbackActivity form = (AddOutpatientFeedbackActivity) next();
        ((EditText) form.findViewById(R.id.summary_id)).setText("血糖平稳");
        // A real 4×4 JPEG is written to a temp file so the picked path can be decoded like a
        // photo.
        File photo = File.createTempFile("bio", ".jpg");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The image-adding fragment is found by its tag. onAddImage(0) opens the upload menu, and
        // idling the main looper lets that menu's fragment be attached before it is searched for.
        ImgAddFragment upper = (ImgAddFragment) form.getSupportFragmentManager().findFragmentByTag("img_upper_container");
        upper.onAddImage(0);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : form.getSupportFragmentManager().getFragments())
            if (f instanceof UploadImgFragment) ((UploadImgFragment) f).onclick(R.id.btn_id_2);
        Intent picker = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_fetch_tag", new ArrayList<>(Arrays.asList(photo.getPath()))));
        form.findViewById(R.id.common_send).performClick();
        waitFor(() -> "提交失败".equals(lastToast()));
        // sent again after the refusal: the photo goes once, not once per try
        backend.answer("appointments/clinic/feedback/{id}", "");
        form.findViewById(R.id.common_send).performClick();
        waitFor(() -> form.isFinishing());
        String body = backend.lastRequest("appointments/clinic/feedback/7").body;
        assertTrue(body, body.contains("\"isOnTime\":\"YES\"") && body.contains("血糖平稳") && body.contains("1.jpg"));
        // Both filepath and thumbpath in the upload answer end in "1.jpg". With indexOf equal to
        // lastIndexOf, the body holds that name exactly once, so only one URL of one upload is
        // sent even though the form was submitted twice.
        assertEquals(body, body.indexOf("1.jpg"), body.lastIndexOf("1.jpg"));
        assertEquals("提交反馈成功", lastToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void j28DoctorProposesThreeVisitSlots() throws Exception {
        // The first replace turns the type into VISIT. The second turns the key "isOnTime" into
        // "instruction":"介绍新药","x", so the entry becomes "instruction":"介绍新药","x":"YES" and the
        // screen has an instruction to show.
        backend.answer("appointments/{id}", DETAIL.replace("VIDEO", "VISIT").replace("\"isOnTime\"", "\"instruction\":\"介绍新药\",\"x\""));
        backend.answer("appointments/visit/new/{id}", "");
        logIn(1);
        Activity handle = open(com.obletix.sanshi.concrete.workbench.appointment.visit.doctor.HandleDetailActivity
                .createIntent(RuntimeEnvironment.getApplication(), 7));
        waitForText(handle, "介绍新药");
        RecyclerView slots = handle.findViewById(R.id.recycle_view);
        // The add button of the current last row is pressed twice. The looper is idled after each
        // press so the new row exists before getChildAt looks for the last one again.
        for (int i = 0; i < 2; i++) {
            slots.getChildAt(slots.getChildCount() - 1).findViewById(R.id.common_add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        handle.findViewById(R.id.common_send).performClick();
        waitFor(() -> handle.isFinishing());
        String body = backend.lastRequest("appointments/visit/new/7").body;
        // The body is expected to split on commas into exactly three parts, one per proposed slot.
        assertEquals(body, 3, body.split(",").length);
        assertEquals("发送成功", lastToast());
    }

    @Test
    public void j29ManagerBooksADoctorVisit() throws Exception {
        backend.answer("appointments/list/VISIT", "{\"elements\":[]}");
        backend.answer("doctor/doctors", "{\"doctorFriends\":[{\"id\":31,\"name\":\"刘医师\",\"subsidiaryorgan\":\"市一医院\"}]}");
        backend.answer("doctor/{id}", "{\"id\":31,\"name\":\"刘医师\",\"phone\":13700000000,\"subsidiaryorgan\":\"市一医院\"}");
        backend.answer("appointments/visit", "");
        logIn(3);
        Activity tabs = open(new Intent(RuntimeEnvironment.getApplication(), VisitTabActivity.class));
        tabs.findViewById(R.id.common_header_right_icon).performClick();
        Activity doctors = next();
        // The select button is looked up within the doctor's own row, so a select control in
        // another row cannot be pressed by mistake.
        find(row(doctors, "刘医师"), "选择").performClick();
        doctors.findViewById(R.id.common_next).performClick();
        Activity book = next();
        // The booking screen shows the hospital loaded from the doctor/{id} route for the chosen
        // doctor 31.
        waitForText(book, "市一医院");
        ((EditText) book.findViewById(R.id.common_edit_text_view)).setText("请介绍新药");
        book.findViewById(R.id.common_commit).performClick();
        waitFor(() -> book.isFinishing());
        Backend.Request sent = backend.lastRequest("appointments/visit");
        assertEquals("POST", sent.method);
        // The POST body must carry the chosen doctor's id 31, the typed request and the logged-in
        // account's id 1001.
        assertTrue(sent.body, sent.body.contains("\"doctorId\":31") && sent.body.contains("请介绍新药") && sent.body.contains("1001"));
        assertEquals("预约成功，请按时拜访", lastToast());
    }

    @Test
    public void sendingWithoutTimesShowsTheirMessages() throws Exception {
        backend.answer("appointments/{id}", DETAIL);
        logIn(2);
        Activity video = open(HandleDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 7));
        waitForText(video, "预约号: A007");
        // With no slot chosen, the video screen refuses to send and says the service time is not
        // set.
        video.findViewById(R.id.common_send).performClick();
        assertEquals("您的服务时间还未确定，请先去确定", lastToast());
        Activity clinic = open(com.obletix.sanshi.concrete.workbench.appointment.outpatient.HandleDetailActivity
                .createIntent(RuntimeEnvironment.getApplication(), 7));
        waitForText(clinic, "预约号: A007");
        clinic.findViewById(R.id.common_send).performClick();
        assertEquals("提示：您的门诊时间还未确定，请先去确定。", lastToast());
        // The visit screen is not waited on before sending, and its refusal asks for at least
        // three slots.
        Activity visit = open(com.obletix.sanshi.concrete.workbench.appointment.visit.doctor.HandleDetailActivity
                .createIntent(RuntimeEnvironment.getApplication(), 7));
        visit.findViewById(R.id.common_send).performClick();
        assertEquals("请设置至少3个时间段", lastToast());
        // None of the refusals may reach the backend: the video route records no request.
        assertTrue(backend.requests("appointments/video-voice/new/7").isEmpty());
    }

    @Test
    public void bookingChecksTheTextAndShowsAFailedRequest() throws Exception {
        backend.answer("doctor/{id}", "{\"id\":31,\"name\":\"刘医师\"}");
        backend.answer("appointments/visit", 500, "{\"code\":500,\"msg\":\"医师已停诊\"}");
        logIn(3);
        Activity book = open(AddDoctorVisitActivity.createIntent(RuntimeEnvironment.getApplication(), 31));
        waitForText(book, "刘医师");
        // An empty text is refused at once with a toast, before the POST.
        book.findViewById(R.id.common_commit).performClick();
        assertEquals("请输入内容", lastToast());
        ((EditText) book.findViewById(R.id.common_edit_text_view)).setText("请介绍新药");
        book.findViewById(R.id.common_commit).performClick();
        waitFor(() -> "医师已停诊".equals(lastToast()));
        // After the 500 answer, its msg text is toasted and the booking screen stays open so the
        // user can try again.
        assertTrue(!book.isFinishing());
    }
}
