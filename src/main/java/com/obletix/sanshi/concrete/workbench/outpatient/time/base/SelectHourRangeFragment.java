/*
 * Dialog with four cyclic wheels for start hour, start minute, end hour and end minute, preset
 * from an HourRange passed in the arguments. Each wheel change rewrites the "HH:mm - HH:mm" label.
 * Confirm rejects an end before the start; otherwise it hands the original range, the new range
 * and the request code to a listener taken from the host context or else from the target fragment,
 * then dismisses.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.HourWheelAdapter;
import com.obletix.sanshi.adapter.MinuteWheelAdapter;
import com.obletix.sanshi.bean.HourRange;
import com.obletix.sanshi.fragment.BaseQueueDialogFragment;
import com.obletix.sanshi.widget.wheel.OnWheelChangedListener;
import com.obletix.sanshi.widget.wheel.WheelView;

import java.util.Locale;

public class SelectHourRangeFragment extends BaseQueueDialogFragment implements View.OnClickListener,
        OnWheelChangedListener {
    /**
     * Uses request code 0, the same value read back when the argument is absent.
     */
    public static SelectHourRangeFragment newInstance(final HourRange range){
        return newInstance(range,0);
    }
    public static SelectHourRangeFragment newInstance(final HourRange range,int requestCode){
        SelectHourRangeFragment fragment=new SelectHourRangeFragment();
        Bundle args=new Bundle(2);
        args.putParcelable("time",range);
        args.putInt("request_code",requestCode);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * source is the range the dialog opened with, result the confirmed one, argument the request
     * code.
     */
    public interface HourRangeSelectListener{
        void onRangeAction(HourRange source,HourRange result,int argument);
    }
    private HourRange range;
    private HourRangeSelectListener listener;
    private TextView timeRangeText;
    private WheelView startHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endHourWheel;
    private WheelView endMinuteWheel;
    private int requestCode;
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        if(context instanceof HourRangeSelectListener){
            listener=(HourRangeSelectListener)context;
        }else if(getTargetFragment()instanceof HourRangeSelectListener){
            listener=(HourRangeSelectListener)getTargetFragment();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
        final View view=inflater.inflate(R.layout.select_hour_range_layout,null);
        view.findViewById(R.id.common_frame_layout).setOnClickListener(this);
        view.findViewById(R.id.common_linear_layout_id).setOnClickListener(this);
        view.findViewById(R.id.common_confirm_id).setOnClickListener(this);
        timeRangeText=(TextView)view.findViewById(R.id.time_range_id);
        // Assumes the "time" argument is present; without it range is null and the getStartHour
        // call below throws.
        range=getArguments().getParcelable("time");
        requestCode=getArguments().getInt("request_code",0);
        startHourWheel=(WheelView)view.findViewById(R.id.start_hour);
        startHourWheel.setViewAdapter(new HourWheelAdapter(getContext()));
        // A wheel's item index is used directly as the hour or minute value, here and when reading
        // back in onClick.
        startHourWheel.setCurrentItem(range.getStartHour(),false);
        startHourWheel.addChangingListener(this);
        startHourWheel.setCyclic(true);
        startHourWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        startHourWheel.setWheelForeground(R.drawable.wheel_val_holo);
        startHourWheel.setShadowColor(Color.WHITE,0x88FFFFFF,0x00FFFFFF);
        startMinuteWheel=(WheelView)view.findViewById(R.id.start_minutes);
        startMinuteWheel.setViewAdapter(new MinuteWheelAdapter(getContext()));
        startMinuteWheel.setCurrentItem(range.getStartMinute(),false);
        startMinuteWheel.addChangingListener(this);
        startMinuteWheel.setCyclic(true);
        startMinuteWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        startMinuteWheel.setWheelForeground(R.drawable.wheel_val_holo);
        startMinuteWheel.setShadowColor(Color.WHITE,0x88FFFFFF,0x00FFFFFF);
        endHourWheel=(WheelView)view.findViewById(R.id.end_hour);
        endHourWheel.setViewAdapter(new HourWheelAdapter(getContext()));
        endHourWheel.setCurrentItem(range.getEndHour(),false);
        endHourWheel.addChangingListener(this);
        endHourWheel.setCyclic(true);
        endHourWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        endHourWheel.setWheelForeground(R.drawable.wheel_val_holo);
        endHourWheel.setShadowColor(Color.WHITE,0x88FFFFFF,0x00FFFFFF);
        endMinuteWheel=(WheelView)view.findViewById(R.id.end_minutes);
        endMinuteWheel.setViewAdapter(new MinuteWheelAdapter(getContext()));
        endMinuteWheel.setCurrentItem(range.getEndMinute(),false);
        endMinuteWheel.addChangingListener(this);
        endMinuteWheel.setCyclic(true);
        endMinuteWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        endMinuteWheel.setWheelForeground(R.drawable.wheel_val_holo);
        endMinuteWheel.setShadowColor(Color.WHITE,0x88FFFFFF,0x00FFFFFF);
        // Needed because each setCurrentItem ran before its listener was added, so no change event
        // has filled the label yet.
        updateTimeRangeText();
        return view;
    }
    @Override
    public void onClick(View v){
        // common_linear_layout_id has a click listener but no case here, so clicking it neither
        // dismisses nor confirms.
        switch (v.getId()){
            case R.id.common_frame_layout:
                dismiss();
                break;
            case R.id.common_confirm_id:
                int startHour=startHourWheel.getCurrentItem();
                int startMinute=startMinuteWheel.getCurrentItem();
                int endHour=endHourWheel.getCurrentItem();
                int endMinute=endMinuteWheel.getCurrentItem();
                // Equal start and end is accepted: 9:30 to 9:15 is rejected, 9:30 to 9:30 passes.
                if(startHour>endHour||(startHour==endHour&&startMinute>endMinute)){
                    showToast("结束时间不能早于开始时间");
                }else{
                    notifyRangeSelected(new HourRange(startHour,startMinute,endHour,endMinute));
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onWheelChanged(WheelView wheel,int oldValue,int newValue){
        wheel.setTag(R.id.common_data,newValue);
        // Every wheel in this dialog matches one of these ids, so any change refreshes the label.
        switch (wheel.getId()){
            case R.id.start_hour:
            case R.id.start_minutes:
            case R.id.end_hour:
            case R.id.end_minutes:
                updateTimeRangeText();
                break;
        }
    }

    /**
     * The source passed on is the range from the arguments, not the current wheel values.
     */
    protected void notifyRangeSelected(HourRange newRange){
        if(listener!=null){
            listener.onRangeAction(range,newRange,requestCode);
        }
    }
    private void updateTimeRangeText(){
        int startHour=startHourWheel.getCurrentItem();
        int startMinute=startMinuteWheel.getCurrentItem();
        int endHour=endHourWheel.getCurrentItem();
        int endMinute=endMinuteWheel.getCurrentItem();
        timeRangeText.setText(String.format(Locale.CHINA,"%02d:%02d - %02d:%02d",
                startHour,startMinute,endHour,endMinute));
    }
}
