/*
 * Robolectric tests drive the discovery and mine tabs of the main screen as a logged-in doctor,
 * against a canned backend whose answers are registered per path (optionally prefixed by an HTTP
 * method or given a status code) before the screens that call it are opened. Each test clicks and
 * types into real views and follows started activities through next(). It relays activity results
 * by hand with receiveResult, then checks the requests the backend recorded and the toasts shown.
 * The helpers tab, type and toast set up the main screen, enter text the way a keyboard does, and
 * wait for toasts that come after a backend answer.
 */
package com.obletix.sanshi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.concrete.MainActivity;
import com.obletix.sanshi.concrete.discovery.timeline.DoctorTimelineActivity;
import com.obletix.sanshi.concrete.discovery.timeline.SendPostActivity;
import com.obletix.sanshi.concrete.discovery.timeline.TimelineMsgActivity;
import com.obletix.sanshi.concrete.my.AboutUsActivity;
import com.obletix.sanshi.concrete.my.PersonalProfileActivity;
import com.obletix.sanshi.prefs.UserInfoPrefs;

import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44–J50: discovery (material, moments, web pages) and mine (profile, replies, fees, housekeeping). */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryMineTest extends AppRun {

    /** FileProvider keeps its roots in a static map, which would still hold the last test's temp dirs. */
    @Before
    public void forgetFileRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException, failing each test of the class before its
        // body runs, if the support FileProvider has no field of this name; setAccessible lets the
        // non-public field be read.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs in as a doctor and opens the main screen on tab i (3 discovery, 4 mine). */
    private static Activity tab(int i) throws Exception {
        // Logging in comes before the activity is built, so MainActivity starts with the session
        // already in place.
        logIn(1);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.common_radio_group)).getChildAt(i)).setChecked(true);
        // The probe view belongs to the chosen tab: the knowledge entry for discovery, the profile
        // row for any other index, so an i other than 3 or 4 still waits on the mine row.
        int probe = i == 3 ? R.id.tvKnowledge : R.id.rlInfo;
        // The method returns only once the probe is shown and the webDomain config entry is
        // non-empty, so later steps neither read a tab that is not laid out nor build page URLs
        // before that value has arrived.
        waitFor(() -> main.findViewById(probe) != null && main.findViewById(probe).isShown()
                && !com.obletix.sanshi.config.AppConfig.getInstance().getString("webDomain").isEmpty());
        return main;
    }

    /** Types into the field as the keyboard does: focus, the cursor after the text, then the text through its input connection. */
    private static void type(View field, String text) {
        // The click and focus come first so the input connection edits this field, as when the
        // user taps it.
        field.performClick();
        assertTrue("the field takes no focus", field.requestFocus());
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        assertNotNull("the field takes no typing", keyboard);
        int end = ((TextView) field).length();
        // Putting the selection at the end makes the commit append rather than replace: a field
        // holding four characters gets selection (4, 4), and committing the suffix gives the
        // joined reply asserted in the auto-reply test; newCursorPosition 1 leaves the cursor
        // after the inserted text.
        keyboard.setSelection(end, end);
        keyboard.commitText(text, 1);
    }

    private static void toast(String text) throws Exception {
        // Unlike the direct assertEquals on lastToast used after checks that toast at once, this
        // polls, so it suits toasts that follow a backend answer.
        waitFor(() -> text.equals(lastToast()));
    }

    @Test
    public void knowledgeIsForwardedToAPatient() throws Exception {
        // Id 7 and category MEDICAL from this answer reappear as query parameters in the article
        // URL checked below.
        backend.answer("question", "{\"elements\":[{\"id\":7,\"category\":\"MEDICAL\",\"question\":\"高血压怎么吃\",\"answer\":\"少盐\"}]}");
        backend.answer("patient-group-manage/waiter/group-with-all-patience/{uid}",
                "[{\"groupId\":1,\"groupName\":\"全部\",\"groupMember\":[{\"patientId\":88,\"patientNickName\":\"李四\"}]}]");
        Activity main = tab(3);
        main.findViewById(R.id.tvKnowledge).performClick();
        Activity lib = next();
        // Searching with the box still empty is expected to show the keyword toast at once, so it
        // is read without waiting.
        lib.findViewById(R.id.common_search).performClick();
        assertEquals("请输入正确的关键字", lastToast());
        ((EditText) lib.findViewById(R.id.common_edit_text_view)).setText("血压");
        lib.findViewById(R.id.common_search).performClick();
        // The typed keyword must arrive as the search parameter of the question request before the
        // result row is clicked.
        waitFor(() -> "血压".equals(backend.lastRequest("question").param("search")));
        click(lib, "高血压怎么吃");
        Activity detail = next();
        assertTrue(shown(detail).contains("少盐"));
        detail.findViewById(R.id.send).performClick();
        // The request intent is peeked before next() takes the picker, because receiveResult later
        // needs that same intent to route the picker's result back to the detail screen.
        Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity picker = next();
        ExpandableListView groups = picker.findViewById(R.id.common_expand);
        // The group list fills asynchronously, so expandGroup is only called once the adapter
        // reports at least one group.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        groups.expandGroup(0);
        select(picker, "李四", R.id.common_selected);
        picker.findViewById(R.id.common_header_right_text).performClick();
        // Robolectric does not deliver activity results on its own, so the picker's result code
        // and intent are handed to the detail screen by hand, which then sends the article.
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        toast("发送文章成功!");
        Message sent = RongIMClient.getInstance().getConversationList().get(0);
        assertEquals("88", sent.getTargetId());
        assertEquals("高血压怎么吃", ((RichContentMessage) sent.getContent()).getTitle());
        // The url is read from the JSON that the rich content message encodes, decoded as UTF-8.
        assertEquals("http://127.0.0.1:18080/web/#/knowledge?questionId=7&category=MEDICAL",
                new org.json.JSONObject(new String(sent.getContent().encode(), "UTF-8")).getString("url"));

        // The food and questionnaire entries are only checked for opening a screen that lists the
        // title from their canned answer.
        backend.answer("food/article", "{\"elements\":[{\"id\":2,\"title\":\"低盐食谱\"}]}");
        main.findViewById(R.id.tvFood).performClick();
        waitForText(next(), "低盐食谱");
        backend.answer("questionnaire", "[{\"id\":4,\"name\":\"满意度调查\",\"url\":\"/q/4\"}]");
        main.findViewById(R.id.tvInvestigation).performClick();
        waitForText(next(), "满意度调查");
    }

    @Test
    public void momentsAreBrowsedLikedCommentedAndDeleted() throws Exception {
        // memberid 1001 is the session's user id, which also appears as the userId parameter of
        // the moments request and in the praise body.
        backend.answer("moments", "{\"elements\":[{\"id\":5,\"memberid\":1001,\"name\":\"张医生\",\"remark\":\"今天义诊\"}]}");
        backend.answer("moments/praise", "{\"isPraised\":true}");
        backend.answer("moments/comment", "{\"id\":1,\"remark\":\"辛苦了\"}");
        backend.answer("DELETE moments", "{}");
        logIn(1);
        // The praise notification is delivered before the main screen is built, so the discovery
        // tab opens with a count of one on the moments badge and the timeline with a
        // one-new-message banner.
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "9001", "9001", "DocMomentNoti",
                "{\"msgType\":\"PRAISE\",\"content\":{\"friendsringId\":5,\"fromUserName\":\"王医生\",\"content\":\"今天义诊\"}}".getBytes("UTF-8"));
        Activity main = tab(3);
        assertEquals("1", ((TextView) main.findViewById(R.id.time_line_msg_count)).getText().toString());
        main.findViewById(R.id.timeline_menu).performClick();
        Activity timeline = next();
        waitForText(timeline, "今天义诊");
        assertTrue(shown(timeline).contains("1条新消息"));
        assertEquals("1001", backend.lastRequest("moments").param("userId"));

        timeline.findViewById(R.id.like).performClick();
        waitFor(() -> backend.lastRequest("moments/praise") != null);
        // The body is compared whole, so the praise request must carry exactly these two keys in
        // this order.
        assertEquals("{\"friendsringid\":5,\"memberid\":1001}", backend.lastRequest("moments/praise").body);

        timeline.findViewById(R.id.comment).performClick();
        waitFor(() -> true);
        // getLatestDialog returns the dialog most recently shown, here the comment box opened by
        // the comment button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_send).performClick();
        // Sending with the box empty gives the empty-comment toast; only the second press, after
        // text is set, reaches the comment request.
        assertEquals("请输入评论内容", lastToast());
        ((EditText) dialog.findViewById(R.id.common_edit_text_view)).setText("辛苦了");
        dialog.findViewById(R.id.common_send).performClick();
        waitFor(() -> backend.lastRequest("moments/comment") != null);
        assertTrue(backend.lastRequest("moments/comment").body.contains("\"remark\":\"辛苦了\""));

        timeline.findViewById(R.id.common_delete).performClick();
        // confirm answers the delete confirmation; the DELETE request then carries the moment's id
        // 5 as its fid parameter.
        confirm();
        assertEquals("5", sent("DELETE", "moments").param("fid"));

        // The new-message banner opens the message list, which shows the notification's content
        // text.
        timeline.findViewById(R.id.tvNewMsg).performClick();
        Activity messages = next();
        assertTrue(messages instanceof TimelineMsgActivity);
        waitForText(messages, "今天义诊");
    }

    @Test
    public void aMomentIsPostedWithPhotos() throws Exception {
        backend.answer("moments", "{\"elements\":[]}");
        backend.answer("POST moments", "{\"id\":6,\"remark\":\"新帖\"}");
        backend.answer("third/user/upload-pic", "{\"filepath\":\"/res/a.jpg\",\"thumbpath\":\"/res/a_t.jpg\"}");
        Activity timeline = open(new Intent(tab(3), DoctorTimelineActivity.class));
        timeline.findViewById(R.id.common_header_right_text).performClick();
        Activity post = next();
        shadowOf(post.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((SendPostActivity) post).onAdd(new ArrayList<>()); // the add tile of the image grid
        waitFor(() -> true);
        // btn_id_2 of the source dialog starts the album for a result; the test answers it with
        // two paths under the image_fetch_tag extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_2).performClick();
        Intent album = shadowOf(post).peekNextStartedActivityForResult().intent;
        Intent pick = new Intent().putStringArrayListExtra("image_fetch_tag", new ArrayList<>(Arrays.asList("/tmp/a.jpg", "/tmp/b.jpg")));
        shadowOf(post).receiveResult(album, Activity.RESULT_OK, pick);
        ((EditText) post.findViewById(R.id.common_edit_text_view)).setText("新帖");
        post.findViewById(R.id.common_header_right_text).performClick();
        toast("发布成功");
        // Each of the two chosen images is uploaded once before the moment itself is posted.
        assertEquals(2, backend.requests("third/user/upload-pic").size());
        String body = sent("POST", "moments").body;
        assertTrue(body, body.contains("\"remark\":\"新帖\"") && body.contains("\"memberid\":\"1001\""));
        // Both uploads get the same canned answer, and the body must hold a returned name followed
        // by a comma, so the image paths go out as a comma-joined list; memberid is matched as a
        // string here, unlike the number in the praise body.
        assertTrue(body, body.contains("a.jpg,"));
    }

    @Test
    public void webPagesLoadWithTheBridge() throws Exception {
        Activity main = tab(3);
        main.findViewById(R.id.tvAcademic).performClick();
        Activity web = next();
        WebView view = web.findViewById(R.id.common_web_view_id);
        // The page URL carries the user id and the type value spelled as the code sends it, and
        // the load passes token and caller as extra HTTP headers.
        assertEquals("http://127.0.0.1:18080/web/#/activity-list?userId=1001&type=ACDEMIC", shadowOf(view).getLastLoadedUrl());
        assertEquals("token-1001", shadowOf(view).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("app", shadowOf(view).getLastAdditionalHttpHeaders().get("caller"));
        // a file input on the page, with the camera refused, is answered, so that it works again
        Uri[][] chosen = {new Uri[0]};
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> chosen[0] = value, null);
        waitFor(() -> true);
        // btn_id_0 is the camera choice; request code 100 with both camera and storage permissions
        // denied must still answer the pending callback.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_0).performClick();
        web.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(chosen[0]);
        ((BaseWebActivity) web).appHandler("{\"method\":\"close\",\"params\":{}}");
        assertTrue(web.isFinishing());

        // The credit row on the mine tab opens a web page whose URL carries only the user id.
        tab(4).findViewById(R.id.llCredit).performClick();
        WebView score = next().findViewById(R.id.common_web_view_id);
        assertEquals("http://127.0.0.1:18080/web/#/score?userId=1001", shadowOf(score).getLastLoadedUrl());
    }

    @Test
    public void myProfileIsEdited() throws Exception {
        backend.answer("waiter-controller", "{}");
        Activity main = tab(4);
        main.findViewById(R.id.rlInfo).performClick();
        Activity profile = next();
        assertTrue(profile instanceof PersonalProfileActivity);
        assertTrue(shown(profile).contains("张医生"));
        // The header icon is pressed twice in this test: here before the contact and birthday
        // change, and again below, where the save toast follows; pressed twice with nothing filled
        // in, it gives the incomplete-information toast instead.
        profile.findViewById(R.id.common_header_right_icon).performClick();
        ((EditText) profile.findViewById(R.id.etContact)).setText("13900000000");
        profile.findViewById(R.id.tvBirthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) find(picker.getWindow().getDecorView(), android.widget.DatePicker.class)).updateDate(1980, 4, 6);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("1980-5-6", ((TextView) profile.findViewById(R.id.tvBirthday)).getText().toString());

        backend.answer("third/user/upload-pic", "{\"filepath\":\"/res/f.jpg\",\"thumbpath\":\"/res/f_t.jpg\"}");
        shadowOf(profile.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The avatar tap opens a source dialog whose album choice starts a pick for a result.
        profile.findViewById(R.id.avatar).performClick();
        waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_album_id).performClick();
        // A one-byte file is written so the URI handed back as the pick result points at an
        // existing file.
        File face = new File(profile.getFilesDir(), "face.jpg");
        java.nio.file.Files.write(face.toPath(), new byte[]{1});
        shadowOf(profile).receiveResult(shadowOf(profile).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(face)));
        // The pick result leads to a crop request with the camera CROP action; answering it with
        // RESULT_OK and no data leads to the upload.
        Intent crop = shadowOf(profile).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> backend.lastRequest("third/user/upload-pic") != null);
        Thread.sleep(300); // its answer reaches the screen
        waitFor(() -> true);

        profile.findViewById(R.id.common_header_right_icon).performClick();
        toast("用户信息修改成功");
        // The key brithday is matched as the code sends it; the head URL is the upload's
        // thumbpath, with its slashes escaped as \/ in the body.
        String body = backend.lastRequest("waiter-controller").body;
        assertTrue(body, body.contains("\"brithday\":\"1980-5-6\"") && body.contains("\"phone\":\"13900000000\"")
                && body.contains("\"headurl\":\"\\/res\\/f_t.jpg\""));
        // The saved contact phone must also reach UserInfoPrefs for user 1001.
        assertEquals("13900000000", new UserInfoPrefs(profile, 1001).getContactPhone());
    }

    /**
     * Depth-first, pre-order search: returns view itself when it is an instance of type, otherwise
     * the first match among its children in index order, or null when the subtree has none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void autoRepliesAndPhrasesAreMaintained() throws Exception {
        // The {uid} and {id} parts of the answer keys take the place of path segments, and a
        // leading method name limits an answer to that method, so DELETE and PUT on reply 3 each
        // have their own answer.
        backend.answer("auto-reply-content/waiter/{uid}", "{\"elements\":[{\"id\":3,\"replyContent\":\"稍后回复\"}]}");
        backend.answer("auto-reply-content", "{}");
        backend.answer("DELETE auto-reply-content/{id}", "{}");
        backend.answer("PUT auto-reply-content/{id}", "{}");
        // The phrase list holds one SYSTEM and one CUSTOM phrase, both of type 2; the type list
        // offers types 2 and 22.
        backend.answer("phrase", "[{\"typeName\":\"问候\",\"phraseList\":[{\"id\":1,\"phraseTypeId\":2,\"content\":\"您好\",\"type\":\"SYSTEM\"},"
                + "{\"id\":6,\"phraseTypeId\":2,\"content\":\"记得吃药\",\"type\":\"CUSTOM\"}]}]");
        backend.answer("phrase/type", "[{\"id\":2,\"name\":\"问候\"},{\"id\":22,\"name\":\"用药提醒\"}]");
        backend.answer("POST phrase", "{}");
        backend.answer("PUT phrase/6", "{}");
        Activity main = tab(4);
        click(main, "自动回复");
        Activity replies = next();
        waitForText(replies, "稍后回复");
        click(replies, "新增");
        Activity add = next();
        type(add.findViewById(R.id.content), "在手术");
        add.findViewById(R.id.common_save).performClick();
        // Waiting for the add screen to finish makes sure the save has completed before the
        // request body is read.
        waitFor(add::isFinishing);
        assertTrue(backend.lastRequest("auto-reply-content").body.contains("\"replyContent\":\"在手术\""));
        // Edit mode is entered first; the modify action then opens the edit screen prefilled with
        // the reply's text.
        click(replies, "编辑");
        click(replies, "修改");
        Activity edit = next();
        assertEquals("稍后回复", ((TextView) edit.findViewById(R.id.content)).getText().toString());
        type(edit.findViewById(R.id.content), "，请留言");
        edit.findViewById(R.id.common_save).performClick();
        waitFor(edit::isFinishing);
        assertTrue(sent("PUT", "auto-reply-content/3").body.contains("\"replyContent\":\"稍后回复，请留言\""));
        click(replies, "删除");
        confirm();
        // The DELETE on reply 3 is looked up through sent, with no further check on its body.
        sent("DELETE", "auto-reply-content/3");

        main.findViewById(R.id.tvWordsRepo).performClick();
        Activity phrases = next();
        waitForText(phrases, "您好");
        // Long-pressing a SYSTEM phrase only shows the not-allowed toast.
        find(phrases.getWindow().getDecorView(), "您好").performLongClick(); // long press edits
        assertEquals("不允许修改系统常用语哦~", lastToast());
        find(phrases.getWindow().getDecorView(), "记得吃药").performLongClick();
        Activity modify = next();
        waitForText(modify, "问候");
        // Picking the second type from the popup changes phraseTypeId from 2 to 22 in the PUT
        // body, while the content stays as it was.
        click(modify, "问候");
        clickPopup("用药提醒");
        modify.findViewById(R.id.common_save).performClick();
        toast("修改常用语成功");
        assertEquals("{\"content\":\"记得吃药\",\"phraseTypeId\":22,\"userId\":1001}", sent("PUT", "phrase/6").body);
        phrases.findViewById(R.id.common_header_right_icon).performClick();
        Activity newPhrase = next();
        // The new-phrase screen is expected to start on the first type, id 2, so saving after
        // setting only the text posts phraseTypeId 2.
        waitForText(newPhrase, "问候");
        ((EditText) newPhrase.findViewById(R.id.common_edit_text_view)).setText("请按时服药");
        newPhrase.findViewById(R.id.common_save).performClick();
        toast("新增常用语成功");
        assertEquals("{\"content\":\"请按时服药\",\"phraseTypeId\":2,\"userId\":1001}", sent("POST", "phrase").body);
    }

    @Test
    public void videoFeeIsSetWhenLeaving() throws Exception {
        // The first charge answer is a 500 whose msg the fees screen shows as a toast.
        backend.answer("charge", 500, "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        Activity main = tab(4);
        main.findViewById(R.id.tvFee).performClick();
        Activity fees = next();
        toast("服务器繁忙");
        // Before the fees have loaded, a tap asks for them again and opens no screen that would save 0 on leaving.
        backend.answer("charge", "{\"videoCharge\":100,\"voiceCharge\":-1}");
        click(fees, "视频咨询");
        // A null next started activity shows that the tap started nothing while the fees were
        // missing.
        assertNull(shadowOf(fees).getNextStartedActivity());
        waitForText(fees, "100元/次");
        // A voiceCharge of -1 is shown with the not-opened label, and videoCharge 100 as a price
        // per session.
        assertTrue(shown(fees).contains("未开通"));
        click(fees, "视频咨询");
        Intent intent = shadowOf(fees).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<? extends Activity> video =
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        click(video.get(), "200元/次");
        // The charge answer is changed before leaving so the fees screen reloads with the new
        // price.
        backend.answer("charge", "{\"videoCharge\":200,\"voiceCharge\":-1}");
        // Pausing and stopping the video screen is what sends the PUT; no save button is pressed.
        video.pause().stop();
        assertEquals("{\"waiterId\":1001,\"videoCharge\":200}", sent("PUT", "charge").body);
        waitForText(fees, "200元/次");
    }

    @Test
    public void inviteUpdateAboutAndFeedback() throws Exception {
        backend.answer("invitation-code/{uid}", "{\"code\":\"AB12\"}");
        backend.answer("app/version/checkUpdate", "{\"versionCode\":0}");
        backend.answer("feeback", "{\"id\":9}");
        Activity main = tab(4);
        main.findViewById(R.id.tvInvitation).performClick();
        Activity invite = next();
        waitForText(invite, "AB12");
        click(invite, "分享");
        // ShareAction.shown holds the share that was opened; its target URL joins the user id and
        // the invitation code from the answer.
        assertEquals("http://127.0.0.1:18080/web/#/invite?userId=1001&inviteCode=AB12", ShareAction.shown.getTargetUrl());

        main.findViewById(R.id.tvSetting).performClick();
        Activity setting = next();
        setting.findViewById(R.id.tvCheckUpdate).performClick();
        // A versionCode of 0 in the answer gives the up-to-date toast.
        toast("已经是最新版");
        setting.findViewById(R.id.tvAboutUs).performClick();
        assertTrue(next() instanceof AboutUsActivity);
        setting.findViewById(R.id.tvFeedback).performClick();
        Activity feedback = next();
        ((EditText) feedback.findViewById(R.id.advice_id)).setText("很好用");
        ((EditText) feedback.findViewById(R.id.email_id)).setText("a@b.com");
        feedback.findViewById(R.id.common_button_id).performClick();
        toast("提交成功，感谢您宝贵的意见");
        // The body is compared whole, key order included.
        assertEquals("{\"waiterId\":1001,\"content\":\"很好用\",\"email\":\"a@b.com\"}", backend.lastRequest("feeback").body);
    }

    @Test
    public void inputChecksShowTheirMessages() throws Exception {
        Activity main = tab(4);
        main.findViewById(R.id.tvSetting).performClick();
        // The setting screen is taken by next() only to reach its feedback entry.
        next().findViewById(R.id.tvFeedback).performClick();
        Activity feedback = next();
        feedback.findViewById(R.id.common_button_id).performClick();
        assertEquals("请输入反馈内容", lastToast());
        ((EditText) feedback.findViewById(R.id.advice_id)).setText("很好用");
        ((EditText) feedback.findViewById(R.id.email_id)).setText("ab.com");
        feedback.findViewById(R.id.common_button_id).performClick();
        assertEquals("请输入正确的邮箱地址", lastToast());

        Activity profile = open(new Intent(main, PersonalProfileActivity.class));
        profile.findViewById(R.id.common_header_right_icon).performClick();
        // With nothing filled in, the second press of the header icon gives the
        // incomplete-information toast.
        profile.findViewById(R.id.common_header_right_icon).performClick();
        assertEquals("请填写完整信息", lastToast());

        Activity post = open(new Intent(main, SendPostActivity.class));
        post.findViewById(R.id.common_header_right_text).performClick();
        assertEquals("请输入内容或者添加图片", lastToast());
        shadowOf(post.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((SendPostActivity) post).onAdd(new ArrayList<>());
        waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_2).performClick();
        ArrayList<String> nine = new ArrayList<>();
        // Nine paths, p0.jpg to p8.jpg, fill the image grid before the add tile is tapped again.
        for (int i = 0; i < 9; i++) nine.add("/tmp/p" + i + ".jpg");
        shadowOf(post).receiveResult(shadowOf(post).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_fetch_tag", nine));
        ((SendPostActivity) post).onAdd(new ArrayList<>());
        waitFor(() -> true);
        // With the grid full, the camera choice refuses a tenth image with the at-most-nine toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_0).performClick();
        assertEquals("最多选择9张", lastToast());

        // -1 and null open the new-reply screen with no existing reply; saving with no text gives
        // the empty-reply toast.
        Activity reply = open(com.obletix.sanshi.concrete.my.auto_reply.NewAutoReplyActivity.newIntent(main, -1, null));
        reply.findViewById(R.id.common_save).performClick();
        assertEquals("请输入回复内容", lastToast());

        Activity phrase = open(new Intent(main, com.obletix.sanshi.concrete.my.phrase.NewPhraseActivity.class));
        phrase.findViewById(R.id.common_save).performClick();
        assertEquals("请输入常用语内容", lastToast());
        ((EditText) phrase.findViewById(R.id.common_edit_text_view)).setText("请按时服药");
        // With text but no type chosen, saving gives the choose-type toast.
        phrase.findViewById(R.id.common_save).performClick();
        assertEquals("请选择常用语类型", lastToast());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        backend.answer("app.apk", "APK");
        // The download URL points back at the same backend port, where app.apk answers with the
        // bytes of APK.
        backend.answer("app/version/checkUpdate", "{\"versionCode\":98,\"description\":\"旧包\",\"md5\":\"00000000000000000000000000000000\","
                + "\"packagePath\":\"http://127.0.0.1:" + backend.getPort() + "/app.apk\"}");
        Activity broken = open(new Intent(tab(4), com.obletix.sanshi.concrete.my.SettingActivity.class));
        broken.findViewById(R.id.tvCheckUpdate).performClick();
        // The update dialog appears asynchronously, so the wait is for the latest dialog to be an
        // AlertDialog before confirming.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirm();
        // a package whose MD5 doesn't match is not installed
        toast("下载失败");
        // After the failed download no activity is started, so no install intent leaves the
        // screen.
        assertEquals(null, shadowOf(broken).getNextStartedActivity());
        // A second check, on a fresh setting screen, offers version 99 with another checksum for
        // the same download; its description becomes the dialog's message.
        backend.answer("app/version/checkUpdate", "{\"versionCode\":99,\"description\":\"修复问题\",\"md5\":\"55a0ae3442d43976cb4e9c092ffb8a43\","
                + "\"packagePath\":\"http://127.0.0.1:" + backend.getPort() + "/app.apk\"}");
        Activity setting = open(new Intent(tab(4), com.obletix.sanshi.concrete.my.SettingActivity.class));
        setting.findViewById(R.id.tvCheckUpdate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("修复问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        toast("下载完成");
        // The finished download starts an ACTION_VIEW intent to install the package.
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }

    @Test
    public void aFailingRequestShowsTheServerMessage() throws Exception {
        // A 500 answer whose body carries code and msg is shown to the user as the msg text.
        backend.answer("feeback", 500, "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        Activity main = tab(4);
        Activity feedback = open(new Intent(main, com.obletix.sanshi.concrete.my.FeedbackActivity.class));
        ((EditText) feedback.findViewById(R.id.advice_id)).setText("很好用");
        feedback.findViewById(R.id.common_button_id).performClick();
        toast("服务器繁忙");
    }
}
