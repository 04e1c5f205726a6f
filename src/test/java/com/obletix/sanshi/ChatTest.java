package com.obletix.sanshi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.obletix.sanshi.concrete.MainActivity;
import com.obletix.sanshi.concrete.chat.ChatActivity;
import com.obletix.sanshi.concrete.chat.ChatStatusActivity;
import com.obletix.sanshi.concrete.chat.GroupChatInfoActivity;
import com.obletix.sanshi.concrete.chat.profile.DoctorProfile_cActivity;
import com.obletix.sanshi.concrete.my.phrase.ChatPhraseMainActivity;
import com.obletix.sanshi.concrete.patient.group.AddChatGroupActivity;
import com.obletix.sanshi.concrete.patient.group.ChatGroupSearchActivity;
import com.obletix.sanshi.concrete.patient.group.GroupChatListActivity;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.concrete.patient.patient.PatientMsgSearchActivity;
import com.obletix.sanshi.prefs.SessionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5–J11: conversations, chats, prepared content, group chats, history search, colleague profiles. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppRun {

    /**
     * Runs before each test, so every screen opened below finds user 1001's session with role 2
     * already stored.
     */
    @Before
    public void session() {
        logIn(2);
    }

    @Test
    public void chatTabShowsConversationsAndSavesTheChosenAvailability() throws Exception {
        // Supplies the auto-reply choices for the status screen; the option with id 5 is the one
        // expected to be saved.
        backend.answer("auto-reply-content/waiter/1001", "{\"elements\":[{\"id\":5,\"replyContent\":\"开会中，稍后回复\"}]}");
        // These answers give the display names for the patient conversation 1000007 and the
        // colleague conversation 232, which the list must show next to the messages.
        backend.answer("patient-controller", "{\"patientId\":1000007,\"patientNickName\":\"韩梅梅\"}");
        backend.answer("waiter-controller/232", "{\"id\":232,\"name\":\"钱医生\"}");
        // deliver takes the conversation type, target id, sender id, message type and the JSON
        // content as UTF-8 bytes.
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "1000007", "1000007", "RC:TxtMsg",
                "{\"content\":\"医生您好\"}".getBytes("UTF-8"));
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "232", "232", "RC:TxtMsg",
                "{\"content\":\"明天会诊\"}".getBytes("UTF-8"));
        // Tab index 1 is the conversation list; tab(0) is the workbench.
        Activity main = tab(1);
        waitForText(main, "医生您好");
        waitForText(main, "韩梅梅");
        waitForText(main, "钱医生");
        main.findViewById(R.id.tvState).performClick();
        Activity status = next();
        assertTrue(status instanceof ChatStatusActivity);
        click(status, "开会中，稍后回复");
        // Only the header's save action stores the choice; saving closes the status screen at
        // once.
        status.findViewById(R.id.common_header_right_text).performClick();
        assertTrue(status.isFinishing());
        // Once an auto-reply is saved, the main screen's state label changes to the busy text.
        waitForText(main, "忙碌");
        assertEquals(5, new SessionPrefs(main).getAutoReplyId());
        main.findViewById(R.id.tvState).performClick();
        Activity unsaved = next();
        // This time a different option is picked but the screen is left with back, so the stored
        // id 5 and its reply text must stay unchanged.
        click(unsaved, "[我在线上]");
        unsaved.onBackPressed();
        assertTrue(unsaved.isFinishing());
        assertEquals(5, new SessionPrefs(main).getAutoReplyId());
        assertEquals("开会中，稍后回复", new SessionPrefs(main).getAutoReply());
    }

    @Test
    public void sendMessageOnAPatientPageOpensTheChatWhoseHeaderOpensThatPatient() throws Exception {
        backend.answer("patient-controller", "{\"patientId\":1000008,\"patientNickName\":\"王小明\"}");
        // createIntent carries the patient id that the chat header later hands back in the "id"
        // extra.
        Activity patient = open(PatientMainActivity.createIntent(RuntimeEnvironment.getApplication(), 1000008));
        waitForText(patient, "王小明");
        patient.findViewById(R.id.common_send).performClick();
        // The send button starts an IM conversation intent with no component, so nextChat resolves
        // it before opening it.
        Activity chat = nextChat();
        assertTrue(chat instanceof ChatActivity);
        assertTrue(shown(chat).contains("王小明"));
        chat.findViewById(R.id.common_header_right_icon).performClick();
        Activity profile = next();
        assertTrue(profile instanceof PatientMainActivity);
        assertEquals(1000008, profile.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void aPhraseChosenInTheChatLandsInTheConversationAndTheList() throws Exception {
        // The phrase answer is a list of types, each holding its phrases; the single phrase here
        // is the one ticked below.
        backend.answer("phrase", "[{\"typeName\":\"问候\",\"phraseList\":[{\"id\":1,\"content\":\"今天感觉怎么样？\"}]}]");
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "1000009", "1000009", "RC:TxtMsg",
                "{\"content\":\"我今天吃了沙拉\"}".getBytes("UTF-8"));
        Activity main = tab(1);
        click(main, "我今天吃了沙拉");
        Activity chat = nextChat();
        click(chat, "常用语库");
        Activity phrases = next();
        assertTrue(phrases instanceof ChatPhraseMainActivity);
        waitForText(phrases, "今天感觉怎么样？");
        // Ticks the only phrase and confirms it; the screen must then finish with RESULT_OK so the
        // chat receives the phrase.
        phrases.findViewById(R.id.common_selected).performClick();
        phrases.findViewById(R.id.common_header_right_text).performClick();
        waitFor(phrases::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phrases).getResultCode());
        waitForText(chat, "今天感觉怎么样？");
        // tab() builds a new MainActivity, so the list is loaded afresh and must now show the
        // phrase as the newest line of the conversation.
        waitForText(tab(1), "今天感觉怎么样？");
        assertTrue(shown(chat).contains("我今天吃了沙拉"));
    }

    @Test
    public void aWorkMessageDeliveredToTheUserRefreshesTheWorkbench() throws Exception {
        Activity main = tab(0);
        // A WorkMessage whose content has the WorkAssistant type must show its message text on the
        // workbench tab that is already open.
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "9003", "9003", "WorkMessage",
                "{\"msgType\":\"WorkAssistant\",\"content\":{\"message\":\"新患者入组\",\"module\":\"PATIENCE_INTO\"}}".getBytes("UTF-8"));
        waitForText(main, "新患者入组");
    }

    @Test
    public void groupChatsAreListedAndANewOneIsCreatedFromTheChosenContacts() throws Exception {
        // One system group and no custom groups, so the list shows exactly one group to tap later.
        backend.answer("waiter/group/user/1001", "{\"systemGroups\":[{\"waiterGroupId\":30,\"groupName\":\"三师共管一组\"}],\"customGroups\":[]}");
        backend.answer("waiter/group/contacts/1001", "{\"doctorFriends\":[{\"id\":21,\"name\":\"赵医生\"}]}");
        backend.answer("waiter/group", "{}");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), GroupChatListActivity.class));
        waitForText(list, "三师共管一组");
        click(list, "新建群聊");
        Activity add = next();
        assertTrue(add instanceof AddChatGroupActivity);
        // select ticks the selection box in the row holding the contact's name; the confirm label
        // then counts one.
        select(add, "赵医生", R.id.common_selected);
        assertTrue(shown(add).contains("确认(1)"));
        add.findViewById(R.id.common_header_right_text).performClick();
        waitFor(add::isFinishing);
        assertEquals("新建群成功", lastToast());
        // The creation request must list exactly the ticked contact's id, 21, in doctorIds.
        assertTrue(backend.lastRequest("waiter/group").body.contains("\"doctorIds\":[21]"));
        click(list, "三师共管一组");
        Activity chat = nextChat();
        // The group chat's header icon opens the group's info screen, carrying group id 30.
        chat.findViewById(R.id.common_header_right_icon).performClick();
        Activity info = next();
        assertTrue(info instanceof GroupChatInfoActivity);
        assertEquals(30, info.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void theGroupOwnerRenamesTheGroupAndDismissesIt() throws Exception {
        // The only member is user 1001 with the OWNER role, so the rename and dismiss actions are
        // available on the info screen.
        backend.answer("waiter/group/30", "{\"id\":30,\"groupName\":\"减重交流群\",\"type\":\"CUSTOM\","
                + "\"groupMembers\":[{\"memberId\":1001,\"memberName\":\"张医生\",\"groupRole\":\"OWNER\"}]}");
        backend.answer("waiter/group/group-name", "{}");
        backend.answer("waiter/group/group-delete", "{}");
        Activity info = open(GroupChatInfoActivity.newIntent(RuntimeEnvironment.getApplication(), 30));
        waitForText(info, "减重交流群");
        info.findViewById(R.id.tvGroupName).performClick();
        Activity name = next();
        ((EditText) name.findViewById(R.id.common_edit_text_view)).setText("减重二群");
        name.findViewById(R.id.common_button_id).performClick();
        // The rename screen's result reaches the info screen only once returnResult hands it over;
        // only then is the rename request sent.
        returnResult(info, name);
        waitFor(() -> "修改群名成功".equals(lastToast()));
        assertTrue(backend.lastRequest("waiter/group/group-name").body.contains("\"groupName\":\"减重二群\""));
        assertTrue(shown(info).contains("减重二群"));
        // Dismissing must close the info screen and show the dismissed-group toast.
        info.findViewById(R.id.common_dismiss).performClick();
        waitFor(info::isFinishing);
        assertEquals("已解散群", lastToast());
    }

    @Test
    public void aPatientsChatHistoryIsSearchedFromThePatientPage() throws Exception {
        backend.answer("patient-controller", "{\"patientId\":1000010,\"patientNickName\":\"刘芳\"}");
        // The delivered message gives the history search something to match with the keyword 血糖.
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "1000010", "1000010", "RC:TxtMsg",
                "{\"content\":\"早餐后血糖偏高\"}".getBytes("UTF-8"));
        Activity patient = open(PatientMainActivity.createIntent(RuntimeEnvironment.getApplication(), 1000010));
        click(patient, "聊天记录搜索");
        Activity search = next();
        ((EditText) search.findViewById(R.id.common_edit_text_view)).setText("血糖");
        search.findViewById(R.id.common_search).performClick();
        // A match shows the message and also the patient's name from the patient-controller
        // answer.
        waitForText(search, "早餐后血糖偏高");
        waitForText(search, "刘芳");
    }

    @Test
    public void aColleaguesProfileOpensFromTheChatHeaderWithCardAndInfo() throws Exception {
        // Two answers feed the profile: waiter-controller/21 gives the role and department, and
        // doctor/21 gives the hospital and phone.
        backend.answer("waiter-controller/21", "{\"id\":21,\"name\":\"赵医生\",\"role\":1,\"sex\":\"男\",\"desk\":\"内分泌科\"}");
        backend.answer("doctor/21", "{\"id\":21,\"name\":\"赵医生\",\"subsidiaryorgan\":\"市一医院\",\"phone\":\"13800000021\"}");
        Activity chat = open(conversation("private", "21", "赵医生"));
        // the header opens the profile once the colleague's role has come
        waitFor(() -> chat.findViewById(R.id.common_header_right_icon).performClick()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peekNextStartedActivity only looks at the queue without removing anything, so next()
        // still receives the profile intent the repeated header taps produced.
        Activity profile = next();
        assertTrue(profile instanceof DoctorProfile_cActivity);
        // The hospital line comes from the doctor/21 answer, and the department on the details
        // screen comes from waiter-controller/21.
        waitForText(profile, "所属医院:市一医院");
        click(profile, "详细资料");
        Activity info = next();
        waitForText(info, "内分泌科");
    }

    @Test
    public void libraryMaterialIsSentWithItsPageLinkAndWithoutUntickedItems() throws Exception {
        // Two articles and two questions, so ticking one, unticking it and ticking the other shows
        // that only the item still ticked is sent.
        backend.answer("sports/article", "{\"elements\":[{\"id\":51,\"title\":\"快走入门\"},{\"id\":52,\"title\":\"拉伸训练\"}]}");
        backend.answer("question", "{\"elements\":[{\"id\":7,\"category\":\"MEDICAL\",\"question\":\"高血压怎么吃\"},"
                + "{\"id\":8,\"category\":\"MEDICAL\",\"question\":\"糖尿病能吃水果吗\"}]}");
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "1000012", "1000012", "RC:TxtMsg",
                "{\"content\":\"想多运动\"}".getBytes("UTF-8"));
        click(tab(1), "想多运动");
        Activity chat = nextChat();
        click(chat, "运动库");
        Activity sports = next();
        select(sports, "快走入门", R.id.common_check_box);
        // Selecting the same row twice leaves it unticked, so article 51 must not be sent.
        select(sports, "快走入门", R.id.common_check_box); // un-ticked again
        select(sports, "拉伸训练", R.id.common_check_box);
        sports.findViewById(R.id.common_header_right_text).performClick();
        waitFor(() -> "发送文章成功!".equals(lastToast()));
        // The card's url is built from the web page path and the only ticked article, 52.
        assertEquals("http://127.0.0.1:18080/web/#/exercise-article?articleId=52", lastLink("1000012"));
        click(chat, "知识库");
        Activity knowledge = next();
        select(knowledge, "高血压怎么吃", R.id.common_check_box);
        select(knowledge, "高血压怎么吃", R.id.common_check_box);
        select(knowledge, "糖尿病能吃水果吗", R.id.common_check_box);
        knowledge.findViewById(R.id.common_header_right_text).performClick();
        // The article card stays the latest card until the question card arrives, so the test
        // waits for questionId=8 before comparing the whole link.
        waitFor(() -> lastLink("1000012").contains("questionId=8"));
        // A question link carries both its id and its category.
        assertEquals("http://127.0.0.1:18080/web/#/knowledge?questionId=8&category=MEDICAL", lastLink("1000012"));
    }

    @Test
    public void materialSearchAndTheLibrariesCheckTheirInput() throws Exception {
        Activity chat = open(conversation("private", "1000011", "陈晨"));
        click(chat, "素材搜索");
        Activity search = next();
        // Searching with an empty box must show the require_content string and run no search.
        search.findViewById(R.id.common_search).performClick();
        assertEquals(search.getString(R.string.require_content), lastToast());
        click(chat, "食物库");
        Activity foods = next();
        // Confirming the food library with nothing ticked must be refused with a toast.
        foods.findViewById(R.id.common_header_right_text).performClick();
        assertEquals("请至少选择一个", lastToast());
    }

    @Test
    public void searchesAskForTheirKeywordAndAMissingIdClosesTheScreen() throws Exception {
        Activity groups = open(new Intent(RuntimeEnvironment.getApplication(), ChatGroupSearchActivity.class));
        groups.findViewById(R.id.common_search).performClick();
        assertEquals("请输入群名称", lastToast());
        Activity history = open(PatientMsgSearchActivity.createIntent(RuntimeEnvironment.getApplication(), "1000010"));
        history.findViewById(R.id.common_search).performClick();
        assertEquals("请输入搜索关键字", lastToast());
        // A null conversation id must close the search screen straight away and show the
        // require_id string.
        Activity noId = open(PatientMsgSearchActivity.createIntent(RuntimeEnvironment.getApplication(), null));
        assertTrue(noId.isFinishing());
        assertEquals(noId.getString(R.string.require_id), lastToast());
    }

    @Test
    public void aFailedGroupCreationShowsTheServersMessage() throws Exception {
        backend.answer("waiter/group/contacts/1001", "{\"doctorFriends\":[{\"id\":21,\"name\":\"赵医生\"}]}");
        // A 500 answer with a msg field: that msg must be shown as the toast, and the create
        // screen must stay open.
        backend.answer("waiter/group", 500, "{\"code\":500,\"msg\":\"群成员不足\"}");
        Activity add = open(new Intent(RuntimeEnvironment.getApplication(), AddChatGroupActivity.class));
        select(add, "赵医生", R.id.common_selected);
        add.findViewById(R.id.common_header_right_text).performClick();
        waitFor(() -> "群成员不足".equals(lastToast()));
        assertFalse(add.isFinishing());
    }

    /** The link of the card last sent into the patient's conversation. */
    private static String lastLink(String targetId) throws Exception {
        // Returns the url field of the first listed message whose target matches, decoded from the
        // content's JSON, or null when none matches.
        for (Message message : RongIMClient.getInstance().getConversationList()) {
            if (message.getTargetId().equals(targetId)) return new JSONObject(new String(message.getContent().encode(), "UTF-8")).optString("url");
        }
        return null;
    }

    /** The screen the IM opens for a conversation: its rong:// uri, as RongIM.startConversation builds it. */
    private static Intent conversation(String type, String targetId, String title) {
        // Builds the conversation uri and also sets ChatActivity as the explicit class, so open()
        // can build it without resolving an intent filter.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.obletix.sanshi/conversation/" + type
                + "?targetId=" + targetId + "&title=" + title)).setClass(RuntimeEnvironment.getApplication(), ChatActivity.class);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity from, Activity finished) throws Exception {
        waitFor(finished::isFinishing);
        // The started screen's own intent serves as the request, together with the result code and
        // data that the finished screen set.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        waitFor(() -> true);
    }

    /** MainActivity with the given tab chosen, once the tab's screen is built. */
    private static Activity tab(int index) throws Exception {
        // Each call opens a new MainActivity, so a second call shows data reloaded since the
        // first.
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RadioGroup tabs = main.findViewById(R.id.common_radio_group);
        tabs.check(tabs.getChildAt(index).getId());
        // Waits 600 ms on the test thread before idling the looper once, giving the chosen tab's
        // screen that long to be built.
        Thread.sleep(600);
        waitFor(() -> true);
        return main;
    }

    /** Opens the screen the IM started through its rong:// intent filter. */
    private static Activity nextChat() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        // The IM's intent carries only an action and a uri, so the target activity is resolved
        // from the manifest's intent filters and set before opening it.
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        return open(intent);
    }

}
