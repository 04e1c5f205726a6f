/*
 * Searches the text messages of one private chat for a keyword and lists the matches. The
 * conversation target id comes from the "id" string extra. Pressing the search button runs a chat
 * SDK search and turns each matching text message into a SearchResult for the adapter. Results
 * without embedded sender info are filled in afterwards, either from the local session or by a
 * per-sender SearchResultRequest. That request's reply (code 10) updates the same SearchResult
 * object in place and refreshes the list.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.PatientMsgSearchAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.SearchResult;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.SearchResultRequest;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

@InitTitle(title = R.string.patient_info_22)
public class PatientMsgSearchActivity extends CustomTitleBarActivity implements View.OnClickListener, ResponseListener<Object> {
	/**
	 * Kept as a string because it is passed unchanged as the chat target id.
	 */
	private String						patientId;
	protected EditText searchEdit;
	private PatientMsgSearchAdapter adapter;

	public static Intent createIntent(Context c, String patientId) {
		Intent intent = new Intent(c, PatientMsgSearchActivity.class);
		intent.putExtra("id", patientId);
		return intent;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		patientId = getIntent().getStringExtra("id");
		if(TextUtils.isEmpty(patientId)) {
			displayToast(R.string.require_id);
			finish();
			return;
		}
		setContentView(R.layout.patient_msg_search_layout);
		searchEdit = (EditText) findViewById(R.id.common_edit_text_view);
		searchEdit.setHint("请输入关键词进行搜索");
		View view = findViewById(R.id.common_search);
		view.setOnClickListener(this);

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
		recyclerView.setItemAnimator(null);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter = new PatientMsgSearchAdapter());
	}

	/**
	 * Protected so a subclass can search another conversation type; this class searches private
	 * chats.
	 */
	protected Conversation.ConversationType conversationType() {
		return Conversation.ConversationType.PRIVATE;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_search:
				// A null, empty or whitespace-only keyword shows a toast and skips the search.
				String text = searchEdit.getText() == null ? "" : searchEdit.getText().toString().trim();
				if(TextUtils.isEmpty(text)) {
					displayToast("请输入搜索关键字");
					break;
				}
				// Asks the SDK for at most 1000 matching messages in this conversation.
				RongIMClient.getInstance().searchMessages(conversationType(), patientId, text, 1000, 0L,
						new RongIMClient.ResultCallback() {
							@Override
							public void onSuccess(Object o) {
								List<Message> messages = (List<Message>) o;
								List<SearchResult> searchResults = new ArrayList<SearchResult>(messages == null ? 0 : messages.size());
								if(messages != null) {
									for(Message message : messages) {
										// Only text messages become results and other content
										// types are skipped, so the list can be shorter than the
										// returned messages.
										if(message.getContent() instanceof TextMessage) {
											TextMessage text = (TextMessage) message.getContent();
											UserInfo user = text.getUserInfo();
											SearchResult result = new SearchResult(
													user == null ? "" : user.getName(),
													text.getContent(),
													message.getReceivedTime(),
													user == null || user.getPortraitUri() == null ? "" : user.getPortraitUri().toString());
											searchResults.add(result);

											// When there is no embedded user info, a sender id
											// equal to the logged-in user's id takes its name and
											// avatar from the session store. String.matches treats
											// that id as a regular expression, which for a
											// digits-only id is an exact comparison. Other
											// all-digit sender ids trigger a profile request, and
											// any other sender keeps an empty name and avatar.
											if(user == null) {
												if(message.getSenderUserId().matches(String.valueOf(AppManager.getInstance().getUserId()))) {
													result.setName(getApp().getSessionStore().getName());
													result.setAvatar(getApp().getSessionStore().getHeadUrl());
												} else if(message.getSenderUserId().matches("\\d+")) {
													// 根据发送者 id 请求其资料
													new SearchResultRequest(Integer.
															parseInt(message.getSenderUserId()), result,
															PatientMsgSearchActivity.this)
															.startRequest();
												}
											}
										}
									}
								}
								// The list is shown at once; later profile replies change these
								// same items in place.
								adapter.setItems(searchResults);
							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
								// On error only a toast is shown, and the previous results stay in
								// the adapter.
								displayToast("无结果");
							}
						});
				break;
		}
	}

	@Override
	public void onParseSuccess(Object result, int requestCode, ParseResult origin) {
		switch (requestCode) {
			case 10:
				// The request object carries the SearchResult it was created for, so the reply
				// finds its row without searching the list.
				SearchResult user = ((SearchResultRequest) origin).getSearchResult();
				Patient patient = (Patient) result;
				user.setName(patient.getName());
				user.setAvatar(patient.getHeadIcon());
				adapter.notifyDataSetChanged();
				break;
		}
	}
}
