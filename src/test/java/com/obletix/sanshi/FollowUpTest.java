package com.obletix.sanshi;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obletix.sanshi.concrete.workbench.feedback.doctor.DocFeedbackDetailActivity;
import com.obletix.sanshi.concrete.workbench.feedback.doctor.FeedbackOfDoctorActivity;
import com.obletix.sanshi.concrete.workbench.feedback.nutritionist.FeedbackOfNutritionistActivity;
import com.obletix.sanshi.concrete.workbench.transfer.TransferMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J30–J36: follow-ups, assisted follow-ups, transfers, problem feedback. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest extends AppRun {

    @Test
    public void doctorAnswersFeedback() throws Exception {
        logIn(1);
        backend.answer("problem-feedback/doctor/1001", "{\"elements\":[{\"id\":7,\"problemDesc\":\"血糖偏高\",\"replyStatus\":\"NO_REPLY\",\"createTime\":0}]}");
        backend.answer("problem-feedback/doctor/1001/feedback/7", "{\"feedback\":{\"id\":7,\"feedbackType\":\"EXTENSIVE\",\"problemDesc\":\"血糖偏高\",\"feedbackCreator\":\"李营养师\"}}");
        backend.answer("problem-feedback/reply", "");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), FeedbackOfDoctorActivity.class));
        waitForText(list, "血糖偏高");
        click(list, "血糖偏高");
        Activity detail = next();
        waitForText(detail, "李营养师");
        ((EditText) detail.findViewById(R.id.et_answer)).setText("少吃主食");
        detail.findViewById(R.id.tv_submit).performClick();
        waitFor(detail::isFinishing);
        assertEquals("添加反馈回复成功", lastToast());
        assertTrue(backend.lastRequest("problem-feedback/reply").body.contains("\"reply\":\"少吃主食\""));
    }

    @Test
    public void dietitianRaisesTargetedFeedback() throws Exception {
        logIn(2);
        backend.answer("problem-feedback/waiter/1001", "{\"elements\":[{\"id\":8,\"feedbackType\":\"TARGETED\",\"feedbackObject\":\"DOCTOR\",\"problemDesc\":\"体重反弹\",\"replyStatus\":\"NO_REPLY\"}]}");
        backend.answer("patient-group-manage/waiter/group-with-all-patience/1001", PATIENTS);
        backend.answer("problem-feedback", "");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), FeedbackOfNutritionistActivity.class));
        waitForText(list, "体重反弹");
        assertTrue(shown(list).contains("反馈给：医师"));
        list.findViewById(R.id.common_header_right_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.aim_id).performClick();
        Activity choose = next();
        waitForText(choose, "全部");
        click(choose, "全部");
        tick(choose, "王小明");
        choose.findViewById(R.id.common_next).performClick();
        Activity add = next();
        assertTrue(shown(add).contains("新增针对性问题反馈"));
        ((RadioButton) add.findViewById(R.id.doctor)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_des)).setText("体重反弹");
        add.findViewById(R.id.common_commit).performClick();
        waitFor(add::isFinishing);
        assertEquals("新增问题反馈成功！", lastToast());
        String body = backend.lastRequest("problem-feedback").body;
        assertTrue(body, body.contains("\"appointerid\":501") && body.contains("\"feedbackObject\":\"DOCTOR\"")
                && body.contains("\"feedbackType\":\"TARGETED\""));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void dietitianTransfersAPatient() throws Exception {
        logIn(2);
        backend.answer("referral/in", "{\"elements\":[]}");
        backend.answer("referral/out", "{\"elements\":[]}");
        backend.answer("patient-group-manage/waiter/group-with-all-patience/1001", PATIENTS);
        backend.answer("waiter-controller/dietician", "[{\"id\":2002,\"name\":\"赵营养师\"}]");
        backend.answer("referral", "");
        Activity center = open(new Intent(RuntimeEnvironment.getApplication(), TransferMainActivity.class));
        center.findViewById(R.id.common_text_view).performClick();
        Activity launch = next();
        waitForText(launch, "全部");
        click(launch, "全部");
        tick(launch, "王小明");
        launch.findViewById(R.id.common_next).performClick();
        waitForText(launch, "赵营养师");
        tick(launch, "赵营养师");
        launch.findViewById(R.id.btnNext).performClick();
        waitForText(launch, "转诊营养师");
        ((EditText) launch.findViewById(R.id.introduction)).setText("搬家");
        launch.findViewById(R.id.confirm).performClick();
        waitFor(launch::isFinishing);
        assertEquals("发起转诊成功", lastToast());
        assertEquals("{\"instruction\":\"搬家\",\"patientId\":501,\"toWaiterId\":2002,\"userId\":1001}",
                backend.lastRequest("referral").body);
    }

    static final String PATIENTS = "[{\"groupId\":1,\"groupName\":\"全部\",\"groupMember\":[{\"patientId\":501,\"patientNickName\":\"王小明\",\"patientAge\":40}]}]";

    /** Taps the shown text: the nearest clickable view around it, or the list row holding it. */
    static void click(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.hasOnClickListeners()) view.performClick();
        else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        waitFor(() -> true);
    }

    /** Taps the select mark (common_selected) in the list row that shows the text. */
    static void tick(Activity activity, String text) throws Exception {
        View row = find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof AdapterView || row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.common_selected).performClick();
        waitFor(() -> true);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
