/*
 * Shows a day's outpatient time slots in a vertical RecyclerView, with a footer fragment for that
 * date below it. onAttach takes the date and the edit listener from the parent fragment and the
 * schedule provider from the host activity. createContentView builds the adapter from
 * createTimeList and creates the footer, which onViewCreated then places in the child fragment
 * manager. The type and count cells each open a popup of choices, write the choice into both the
 * OutpatientTime row and its backing TimeSchedule, and redraw the list.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.EditOutpatientTimeAdapter;
import com.obletix.sanshi.adapter.OutpatientTimeAdapter;
import com.obletix.sanshi.bean.OutpatientTime;
import com.obletix.sanshi.bean.SelectWindowBean;
import com.obletix.sanshi.bean.TimeSchedule;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

public class TimeListFragment extends LoadingFragment
        implements OutpatientTimeAdapter.CountClickListener,OutpatientTimeAdapter.TypeClickListener{
    public interface SelectedDateProvider{
        LocalDateTime getSelectedDate();
    }
    /**
     * OutPatientTimeActivity implements this and returns null for a date it has not loaded.
     */
    public interface TimeScheduleProvider{
        List<TimeSchedule> getSchedules(LocalDate date);
    }
    private EditOutpatientTimeAdapter adapter;
    private EditOutpatientTimeAdapter.OnTimeCheckListener editListener;
    /**
     * Null when the host activity does not implement TimeScheduleProvider.
     */
    protected TimeScheduleProvider scheduleProvider;
    private EditTimeFooterFragment footerFragment;
    protected LocalDateTime selectedDate;
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        Fragment parent=getParentFragment();
        if(parent instanceof SelectedDateProvider){
            // Without a providing parent, falls back to LocalDateTime.now().
            selectedDate=((SelectedDateProvider)parent).getSelectedDate();
        }else{
            selectedDate=LocalDateTime.now();
        }
        if(parent instanceof EditOutpatientTimeAdapter.OnTimeCheckListener){
            editListener=(EditOutpatientTimeAdapter.OnTimeCheckListener)parent;
        }
        if(context instanceof TimeScheduleProvider){
            scheduleProvider=(TimeScheduleProvider)context;
        }
    }
    @Override
    public View createContentView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        View view= inflater.inflate(R.layout.time_table_layout,null);
        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(null);
        // The base createTimeList gives an empty list, so rows only appear when a subclass
        // overrides it.
        adapter=new EditOutpatientTimeAdapter(createTimeList());
        adapter.setTypeClickListener(this);
        adapter.setCountClickListener(this);
        adapter.addListener(editListener);
        recyclerView.setAdapter(adapter);
        // Created here but attached in onViewCreated, which relies on this having run first;
        // selectedDate must already be set by onAttach.
        footerFragment=EditTimeFooterFragment.newInstance(selectedDate.toLocalDate());
        return view;
    }
    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        getChildFragmentManager().beginTransaction().replace(R.id.common_frame_layout,footerFragment).commit();
    }
    @Override
    public void onTypeClick(final OutpatientTime time,View view){
        // Codes 1 to 3 become the row's type, and AppHelper maps the code to the project name
        // copied into the schedule.
        List<SelectWindowBean> beans=new ArrayList<>(3);
        beans.add(new SelectWindowBean(1,"就诊"));
        beans.add(new SelectWindowBean(2,"电话"));
        beans.add(new SelectWindowBean(3,"视频"));
        SelectPopupWindow popupWindow=new SelectPopupWindow(view.getContext(), new SelectPopupWindow.OnSelectListener(){
            @Override
            public void onSelected(int type){
                time.setType(type);
                if(time.getDataSource()!=null){
                    time.getDataSource().setProject(AppHelper.getServiceTypeName(type));
                }
                adapter.notifyDataSetChanged();
            }
        },beans);
        // The popup takes the clicked cell's width and opens just below it.
        int width=view.getWidth();
        popupWindow.setWidth(width);
        popupWindow.showAsDropDown(view);
    }
    @Override
    public void onCountClick(final OutpatientTime time,View view){
        List<SelectWindowBean> beans=new ArrayList<>(10);
        // Offers counts 1 to 10 only, so a count picked here always passes commitTime's check that
        // in-use slots have at least one patient.
        for(int i=1;i<=10;i++){
            beans.add(new SelectWindowBean(i,String.valueOf(i)));
        }
        SelectPopupWindow popupWindow=new SelectPopupWindow(view.getContext(),
                new SelectPopupWindow.OnSelectListener(){
            @Override
            public void onSelected(int patientCount){
                time.setPatientCount(patientCount);
                if(time.getDataSource()!=null){
                    // Copies into TimeSchedule's patienceNum, the field commitTime validates.
                    time.getDataSource().setPatienceNum(patientCount);
                }
                adapter.notifyDataSetChanged();
            }
        },beans);
        int width=view.getWidth();
        popupWindow.setWidth(width);
        popupWindow.showAsDropDown(view);
    }

    protected List<OutpatientTime> createTimeList(){
        return new ArrayList<>(0);
    }
    public OutpatientTimeAdapter getAdapter(){
        return adapter;
    }
    /**
     * Calling this before createContentView throws, since adapter is still null then.
     */
    public List<OutpatientTime> getTimes(){
        return adapter.getItems();
    }

    public LocalDateTime getSelectedDate(){
        return selectedDate;
    }
}
