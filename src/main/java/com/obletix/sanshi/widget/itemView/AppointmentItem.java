/*
 * Builds a card that shows an icon, a title, a total count and four labelled count rows, and turns
 * taps on those rows into callbacks. The constructor inflates the layout and wires each row to
 * this view's own onClick. onClick maps the tapped view's id to one of the TYPE_ constants and
 * passes it, with groundId, to the registered listener. Setters return this so calls chain. The
 * total changes only through setCounts or setTotalCount, so setting a single row leaves it
 * unchanged.
 */
package com.obletix.sanshi.widget.itemView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;

public class AppointmentItem extends FrameLayout implements View.OnClickListener {

    /**
     * Type codes handed to the listener; they are tied to the row views by id in onClick, not to
     * the label text a setter writes into them.
     */
    public static final int TYPE_HANDLE = 0;
    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_FEEDBACK = 2;
    public static final int TYPE_HAVE_SERVICE = 3;

    private Context context;
    private ImageView iconView;
    private TextView titleView;
    private TextView totalCountView;
    private TextView handleView;
    private TextView serviceView;
    private TextView feedbackView;
    private TextView haveServiceView;
    /**
     * Identifier echoed back in every click callback; stays -1 until setGroundId is called.
     */
    private int groundId = -1;

    private OnItemClickListener itemClickListener;

    public AppointmentItem setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Writes the sum into the total and each value into its row, e.g. 2, 3, 1, 4 gives a total of
     * 10; the rows get the service-side labels, not the confirm or visit ones.
     */
    public AppointmentItem setCounts(int handleNum, int serviceNum, int feedback, int haveService){
        setTotalCount(handleNum + serviceNum + feedback + haveService);
        setHandleCount(handleNum);
        setServiceCount(serviceNum);
        setFeedbackCount(feedback);
        setHaveServiceCount(haveService);
        return this;
    }

    /**
     * Only a Context constructor exists, so the item is created in code; layout inflation from XML
     * needs a constructor taking an AttributeSet.
     */
    public AppointmentItem(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates with this FrameLayout as the parent and attaches to it, so the views found
        // below are children of the item.
        LayoutInflater.from(context).inflate(R.layout.widget_appointment_item, this);
        iconView = ((ImageView) findViewById(R.id.rc_icon));
        titleView = ((TextView) findViewById(R.id.common_header_title));
        totalCountView = ((TextView) findViewById(R.id.total_count));
        handleView = ((TextView) findViewById(R.id.common_handle));
        serviceView = ((TextView) findViewById(R.id.common_service));
        feedbackView = ((TextView) findViewById(R.id.common_feedback));
        haveServiceView = ((TextView) findViewById(R.id.common_have_service));
        // The four rows share this listener; the icon, title and total are not made clickable
        // here.
        handleView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        haveServiceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are dropped.
        if(itemClickListener != null) {
            switch (view.getId()) {
                case R.id.common_handle:
                    itemClickListener.onItemClick(groundId, TYPE_HANDLE);
                    break;
                case R.id.common_service:
                    itemClickListener.onItemClick(groundId, TYPE_SERVICE);
                    break;
                case R.id.common_feedback:
                    itemClickListener.onItemClick(groundId, TYPE_FEEDBACK);
                    break;
                case R.id.common_have_service:
                    // The fourth row reports TYPE_HAVE_SERVICE only while the feedback row is
                    // VISIBLE; once setFeedbackVisibility has hidden it (INVISIBLE or GONE), the
                    // same tap reports TYPE_FEEDBACK instead.
                    int i = feedbackView.getVisibility() == VISIBLE ? TYPE_HAVE_SERVICE : TYPE_FEEDBACK;
                    itemClickListener.onItemClick(groundId, i);
                    break;
            }
        }
    }

    public AppointmentItem setIcon(int drawableId) {
        iconView.setImageResource(drawableId);
        return this;
    }

    public AppointmentItem setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public AppointmentItem setTotalCount(int totalCount) {
        totalCountView.setText(String.valueOf(totalCount));
        return this;
    }

    /**
     * Takes a View visibility constant; besides showing or hiding the row, it changes which type
     * the fourth row reports in onClick.
     */
    public AppointmentItem setFeedbackVisibility(int visibility) {
        feedbackView.setVisibility(visibility);
        return this;
    }

    public AppointmentItem setHandleCount(int count) {
        // The count is formatted into an HTML string and parsed by Html.fromHtml, so the label
        // keeps the default text color while the number shows in #ff4444.
        handleView.setText(Html.fromHtml(String.format("待处理: <font color = '#ff4444'>%s<//font>", String.valueOf(count))));
        return this;
    }

    public AppointmentItem setServiceCount(int count) {
        serviceView.setText(Html.fromHtml(String.format("待服务: <font color = '#ff4444'>%s<//font>", String.valueOf(count))));
        return this;
    }

    /**
     * Reuses the service row with a different label; a tap on it still reports TYPE_SERVICE.
     */
    public AppointmentItem setConfirmCount(int count) {
        serviceView.setText(Html.fromHtml(String.format("待确认: <font color = '#ff4444'>%s<//font>", String.valueOf(count))));
        return this;
    }

    public AppointmentItem setFeedbackCount(int count) {
        feedbackView.setText(Html.fromHtml(String.format("待反馈: <font color = '#ff4444'>%s<//font>", String.valueOf(count))));
        return this;
    }

    /**
     * Writes into the feedback row, so taps on it still report TYPE_FEEDBACK.
     */
    public AppointmentItem setVisitCount(int count) {
        feedbackView.setText(Html.fromHtml(String.format("待拜访: <font color = '#ff4444'>%s<//font>", String.valueOf(count))));
        return this;
    }

    public AppointmentItem setHaveServiceCount(int count) {
        haveServiceView.setText(Html.fromHtml(String.format("已服务: <font color = '#ff4444'>%s<//font>", String.valueOf(count))));
        return this;
    }

    /**
     * Writes into the fourth row, whose tap type depends on the feedback row's visibility.
     */
    public AppointmentItem setHaveVisitCount(int count) {
        haveServiceView.setText(Html.fromHtml(String.format("已拜访: <font color = '#ff4444'>%s<//font>", String.valueOf(count))));
        return this;
    }

    /**
     * Not chainable, unlike the other setters; call it before the user can tap so callbacks carry
     * the right id.
     */
    public void setGroundId(int groundId) {
        this.groundId = groundId;
    }

    public interface OnItemClickListener {

        /**
         * groundId is the value from setGroundId, or -1, and type is one of the TYPE_ constants.
         */
        void onItemClick(int groundId, int type);
    }
}
