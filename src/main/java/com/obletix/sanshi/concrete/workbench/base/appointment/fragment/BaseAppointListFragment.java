/*
 * Shows one kind of appointment list in a vertical RecyclerView and reloads it when a local
 * broadcast arrives. A subclass supplies the AppointmentListRequest through createPresenter, and
 * the adapter is built from that request. onAttach registers the refresh receiver and picks up the
 * host as click listener, and onDetach unregisters it. createContentView must run before any click
 * is forwarded, because presenter is only assigned there and its status goes out with each
 * selected Appointment.
 */
package com.obletix.sanshi.concrete.workbench.base.appointment.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.BaseAppointmentAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.request.AppointmentListRequest;
import com.obletix.sanshi.fragment.LoadingFragment;

/**
 * 预约列表的基类，子类只需提供不同类型的请求.
 */
public abstract class BaseAppointListFragment extends LoadingFragment implements BaseRecycleAdapter.DataChangeListener {

    public static final int CLINIC_TYPE_ID = 1;
    public static final String CLINIC_TYPE_NAME = "CLINIC";
    public static final int VIDEO_TYPE_ID = 2;
    public static final String VIDEO_TYPE_NAME = "VIDEO";
    public static final int VOICE_TYPE_ID = 3;
    public static final String VOICE_TYPE_NAME = "VOICE";
    public static final int VISIT_TYPE_ID = 4;
    public static final String VISIT_TYPE_NAME = "VISIT";
    public static final int VISIT_STATE_ID = 5;
    public static final String VISIT_STATE_NAME = "VISIT";

    public static final int NEW_STATE_ID = 10;
    public static final String NEW_STATE_NAME = "NEW";

    public static final int NEW_ORDER_ID = 11;
    public static final String NEW_ORDER_NAME = "NEW";

    public static final int PRE_FEEDBACK_ID = 12;
    public static final String PRE_FEEDBACK_NAME = "PRE_FEEDBACK";

    public static final int DONE_ID = 13;
    public static final String DONE_NAME = "DONE";

    public static final int PRE_SERVING_ID = 14;
    public static final String PRE_SERVING_NAME = "PRE_SERVING";

    public static final int SERVING_ID = 15;
    public static final String SERVING_NAME = "PRE_SERVING";

    /**
     * Local broadcast action for the refresh receiver; sending it makes each attached list built
     * from this class call refresh on its adapter.
     */
    public static final String REFRESH_TAG = "appointment_refresh_tag";
    private BaseAppointmentAdapter appointmentAdapter;
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive after onAttach but before createContentView has built the
            // adapter, or while the fragment has no activity, so both are checked before
            // refreshing.
            if(getActivity() != null && appointmentAdapter != null) {
                appointmentAdapter.refresh();
            }
        }
    };
    /**
     * Only set when the host context implements AppointmentClickListener; otherwise it stays null
     * and clicks are dropped.
     */
    private AppointmentClickListener appointmentClickListener;

    private AppointmentListRequest presenter;

    @Override
    public void onItemClick(Object data) {
        // The adapter's click callback passes an untyped object; it is cast here, so the adapter
        // must hold Appointment items.
        notifyAppointmentSelected((Appointment) data);
    }

    public void notifyAppointmentSelected(Appointment appointment) {
        if (appointmentClickListener != null) {
            // The request's status is sent as the action code, so the host can tell which list the
            // appointment came from.
            appointmentClickListener.onAppointmentAction(presenter.getStatus(), appointment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and removed in onDetach, so the receiver lives exactly as long as the
        // fragment is attached.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,
                new IntentFilter(REFRESH_TAG));
        if (context instanceof AppointmentClickListener) {
            this.appointmentClickListener = (AppointmentClickListener) context;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from a container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.appointment_list_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);

        // Order matters: the adapter is built from the presenter, and the click listener is added
        // before the first refresh so no item is shown without it.
        presenter = createPresenter();
        appointmentAdapter = createAdapter(presenter);
        appointmentAdapter.addListener(this);

        recyclerView.setAdapter(appointmentAdapter);
        appointmentAdapter.refresh();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @NonNull
    public abstract AppointmentListRequest createPresenter();

    @NonNull
    public BaseAppointmentAdapter createAdapter(AppointmentListRequest presenter) {
        return new BaseAppointmentAdapter(getContext(), presenter);
    }

    public interface AppointmentClickListener {
        void onAppointmentAction(int code, Appointment appointment);
    }

}
