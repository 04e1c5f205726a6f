/*
 * Shows the patient's timeline posts and lets the user like posts and comment on them or reply.
 * Loading is left to the adapter, which is built around a PatientTimeLineRequest2 for this
 * patient. The adapter is told to load in initView and again whenever a result with code 44 or 47
 * arrives. The comment target is carried from onComment to onCommentSubmitted as tags on the
 * RecyclerView.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ImageViewerActivity;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.PatientTimeLineAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Comment;
import com.obletix.sanshi.bean.PatientTimeLine;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientTimeLineRequest;
import com.obletix.sanshi.request.PatientTimeLineRequest2;
import com.obletix.sanshi.request.PraiseCommentRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.DividerDecoration;

import java.util.ArrayList;

// 患者圈动态
@InitTitle(title = R.string.patient_info_19)
public class PatientTimeLineActivity extends LoadingActivity implements PatientTimeLineAdapter.CommentListener,
		PatientTimeLineAdapter.ImageClickListener, PatientTimeLineAdapter.LikeListener, CommentDialogFragment.CommentListener, ResponseListener<Object> {
	private PatientTimeLineAdapter adapter;
	private RecyclerView recyclerView;

	public static Intent createIntent(Context c, int patientId) {
		Intent intent = new Intent(c, PatientTimeLineActivity.class);
		intent.putExtra("id", patientId);
		return intent;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Used only to build the list request, so the id is not kept in a field.
		int patientId = getIntent().getIntExtra("id", 0);
		if(patientId <= 0) {
			displayToast(R.string.require_id);
			finish();
			return;
		}
		setContentView(R.layout.patient_post_layout);
		recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.common_line_color, R.dimen.dim_0_5dp));

		PatientTimeLineRequest2 request = new PatientTimeLineRequest2(patientId);
		adapter = new PatientTimeLineAdapter(this, request);
		adapter.setImageClickListener(this);
		adapter.setLikeListener(this);
		adapter.setCommentListener(this);
		recyclerView.setAdapter(adapter);
		adapter.loadData();
	}

	@Override
	public void onImageClick(PatientTimeLine post, int position) {
		// The raw ArrayList cast succeeds only if getImages returns an ArrayList at runtime. The
		// tapped index is passed along with the image list.
		startActivity(ImageViewerActivity.getIntent(this, position, (ArrayList) post.getImages()));
	}

	@Override
	public void onComment(PatientTimeLine post, Comment comment) {
		// The post and the comment being replied to are stored as view tags because the dialog
		// reports back only the text. A null comment means a reply to the post itself, and the
		// dialog then gets an empty name.
		recyclerView.setTag(R.id.common_comment, comment);
		recyclerView.setTag(R.id.common_timeline, post);
		CommentDialogFragment.newInstance(comment == null || comment.getName() == null ? "" : comment.getName())
				.show(getSupportFragmentManager(), null);
	}

	@Override
	public void onLike(PatientTimeLine post) {
		new PatientTimeLineRequest(post.getId(), this, this, this).startRequest();
	}

	@Override
	public void onParseSuccess(Object result, int requestCode, ParseResult origin) {
		switch (requestCode) {
			// Both codes reload the whole list rather than updating a single item.
			case 44:
				adapter.loadData();
				break;
			case 47:
				adapter.loadData();
				break;
		}
	}

	@Override
	public void onCommentSubmitted(String content) {
		PatientTimeLine post = (PatientTimeLine) recyclerView.getTag(R.id.common_timeline);
		Comment comment = (Comment) recyclerView.getTag(R.id.common_comment);
		if(post != null) {
			// With no stored comment, the parent comment id sent is 0. Nothing is sent if no post
			// was stored. The tags are not cleared, so the next onComment overwrites them.
			new PraiseCommentRequest(post.getId(), comment == null ? 0 : comment.getId(), content,
					this, this, this)
					.startRequest();
		}
	}
}
