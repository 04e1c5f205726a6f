/*
 * Shows a doctor's timeline entries as a vertical list below their avatar and name. The opener
 * passes the id, avatar path and name as intent extras, so the header is drawn without a profile
 * request. MyGalleryAdapter fills the list from a MomentsMineRequest for that id when refresh() is
 * called. Item taps reach onItemClick through the adapter's listener and open the detail screen
 * for that entry.
 */
package com.obletix.sanshi.concrete.chat.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.MyGalleryAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.concrete.discovery.timeline.TimeLineDetailActivity;
import com.obletix.sanshi.request.MomentsMineRequest;
import com.obletix.sanshi.imageLoader.ImageLoader2;

@InitTitle(titleRes = R.string.my_gallery)
public class MyGalleryActivity extends LoadingActivity implements BaseRecycleAdapter.DataChangeListener {
    private int doctorId;
    private RecyclerView recyclerView;
    private MyGalleryAdapter adapter;

    /**
     * Same string as DoctorProfileActivity.DOCTOR_ID_KEY but declared separately;
     * createMyGalleryIntent writes it and initView reads it.
     */
    public static final String DOCTOR_ID_KEY = "doctor_id";
    public static final String AVATAR_PATH_KEY = "avator_path";
    public static final String DOCTOR_NAME_KEY = "doctor_name";

    public static Intent createMyGalleryIntent(final Context context, int doctorId, String avatarPath, String name) {
        Intent intent = new Intent(context, MyGalleryActivity.class);
        intent.putExtra(DOCTOR_ID_KEY, doctorId).putExtra(AVATAR_PATH_KEY, avatarPath).putExtra(DOCTOR_NAME_KEY, name);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_grally);

        ImageView avatar = (ImageView) findViewById(R.id.avatar);
        // A missing id defaults to -1 here, not 0 as in the profile screen, and is still passed to
        // the request.
        doctorId = getIntent().getIntExtra(DOCTOR_ID_KEY, -1);
        String avatarPath = getIntent().getStringExtra(AVATAR_PATH_KEY);
        String name = getIntent().getStringExtra(DOCTOR_NAME_KEY);
        TextView nameTv = (TextView) findViewById(R.id.name);
        nameTv.setText(name);
        ImageLoader2.getInstance().loadImage(avatarPath, R.drawable.rc_ext_realtime_default_avatar, avatar);

        // The adapter is given the request for this doctor and runs it when refresh() is called
        // below.
        adapter = new MyGalleryAdapter(this, new MomentsMineRequest(doctorId));
        recyclerView = (RecyclerView) findViewById(R.id.common_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Without an item animator, reloaded items appear with no change animations.
        recyclerView.setItemAnimator(null);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The listener is added before refresh(), so clicks on loaded items reach onItemClick.
        adapter.addListener(this);
        adapter.refresh();
    }

    @Override
    public void onItemClick(Object bean) {
        // The adapter hands items over as Object; the cast holds as long as it only holds
        // DoctorTimelineBean entries.
        openTimelineDetail((DoctorTimelineBean) bean);
    }

    public void openTimelineDetail(DoctorTimelineBean o) {
        // Only the entry's id is passed to the detail screen.
        Intent intent = TimeLineDetailActivity.createIntent(this, o.getId());
        startActivity(intent);
    }
}
