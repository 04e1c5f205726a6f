/*
 * Shows an expandable list of patient groups in which each patient row has a selection toggle. The
 * SparseArray passed to the constructor is stored as-is and keyed by patient id, so toggles made
 * here change the caller's array directly. Binding marks a row selected when its id is in the
 * array; a tap on the selection view flips membership, rebinds the list, and tells the optional
 * SelectionListener. Subclasses can hook into newly added selections through onPatientToggled, and
 * getSelectedPatients copies the current picks into a list.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.ExpandableBean;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.PatientGroup;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.PatientGroupListRequest2;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用于显示Patient选择列表
 */

public class PatientSelectAdapter extends ExpandableParserAdapter
        implements View.OnClickListener {

    /**
     * 当前已选中的Patient数组
     */
    private SparseArray<Patient> selectedPatients;

    /**
     * 构造函数
     *
     * @param selected 当前已被选中的Patient数组
     * @param parser 基于此parser构造当前分组列表
     * @param listView 绑定的列表视图
     */
    public PatientSelectAdapter(SparseArray<Patient> selected,
            PatientGroupListRequest2 parser, ExpandableListView listView) {
        // The selection array must not be null, since binding and clicks read it without a check.
        super(parser, listView);
        this.selectedPatients = selected;
    }

    /**
     * The holder comes from createChildHolder and the data must be a Patient.
     */
    @Override
    protected void bindChildView(Object holder, int groupPosition, int childPosition,
            boolean lastPosition, View childConvertView, ViewGroup parent, Object data) {
        bindChildHolder((PatientItemHolder) holder, groupPosition, childPosition,
                lastPosition, childConvertView, parent, (Patient) data);
    }

    /**
     * The holder comes from createGroupHolder and the data must be a PatientGroup.
     */
    @Override
    protected void bindGroupView(Object holder, int groupPosition,
            boolean expanded, View groupConvertView, ViewGroup parent, ExpandableBean data) {
        bindGroupHolder((PatientGroupHolder) holder, groupPosition, expanded,
                groupConvertView, parent, (PatientGroup) data);
    }

    @Override
    protected Object createChildHolder(View childConvertView) {
        return createChildHolder3(childConvertView);
    }

    @Override
    protected Object createGroupHolder(View groupConvertView) {
        return createGroupHolder3(groupConvertView);
    }

    /**
     * Parsed groups are handed on as a raw list.
     */
    @Override
    public void onParseSuccess(Object data) {
        setData((List) data);
    }

    @Override
    protected View createGroupView(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.group_item_layout, null);
    }

    @Override
    protected View createChildView(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.select_patient_item_layout, null);
    }

    protected PatientGroupHolder createGroupHolder3(View groupConvertView) {
        PatientGroupHolder holder = new PatientGroupHolder();
        holder.nameView = (TextView) groupConvertView.findViewById(R.id.name);
        holder.countView = (TextView) groupConvertView.findViewById(R.id.common_count);
        return holder;
    }

    /**
     * Only the selection view gets a click listener, so tapping elsewhere on the row does not
     * toggle.
     */
    protected PatientItemHolder createChildHolder3(View childConvertView) {
        PatientItemHolder holder = new PatientItemHolder();
        holder.selectedView = childConvertView.findViewById(R.id.common_selected);
        holder.selectedView.setOnClickListener(this);
        holder.avatar = (ImageView) childConvertView.findViewById(R.id.avatar);
        holder.remarkView = (TextView) childConvertView.findViewById(R.id.common_remark);
        holder.periodView = (TextView) childConvertView.findViewById(R.id.common_period);
        holder.nameView = (TextView) childConvertView.findViewById(R.id.name);
        holder.genderView = (TextView) childConvertView.findViewById(R.id.common_gender);
        holder.ageView = (TextView) childConvertView.findViewById(R.id.common_age);
        holder.timeView = (TextView) childConvertView.findViewById(R.id.time_id);
        return holder;
    }

    protected void bindGroupHolder(PatientGroupHolder holder, int groupPosition,
            boolean expanded, View groupConvertView, ViewGroup parent, PatientGroup data) {
        holder.nameView.setText(data.getName() == null ? "" : data.getName());
        // Unlike the patient list, the group name's selected state comes from the group's own
        // flag, not from expansion.
        holder.nameView.setSelected(data.isSelected());
        // A missing child list shows "0".
        holder.countView.setText(String.valueOf(data.getChildList() == null
                ? 0 : data.getChildList().size()));
    }

    protected void bindChildHolder(PatientItemHolder holder, int groupPosition, int childPosition,
            boolean lastPosition, View childConvertView, ViewGroup parent, Patient data) {
        // A row is marked selected exactly when its patient id has an entry in the shared array.
        holder.selectedView.setSelected(selectedPatients.get(data.getId()) != null);
        // The tag is rewritten on each bind so a recycled row toggles the patient it currently
        // shows.
        holder.selectedView.setTag(R.id.common_data, data);
        ImageLoader2.getInstance().display(data.getHeadIcon(), R.drawable.place_holder, holder.avatar);
        // A null remark shows blank, with no default text.
        holder.remarkView.setText(data.getRemark() == null ? "" : data.getRemark());
        holder.periodView.setText(AppHelper.getStageName(data.getPeriodCode()));
        holder.nameView.setText(data.getName() == null ? "" : data.getName());
        // Gender code 1 gets the male icon; any other code gets the female icon.
        holder.genderView.setCompoundDrawablesWithIntrinsicBounds(data.getGender() == 1
                ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
        holder.timeView.setText(data.getTime() == null ? "" : data.getTime());
        holder.ageView.setText(String.format(Locale.CHINA, "%1$d岁", data.getAge()));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_selected:
                // An unbound view has no tag, so the tap is ignored.
                Patient patient = (Patient) view.getTag(R.id.common_data);
                if (patient != null) {
                    // Present ids are removed; the hook is not called when deselecting.
                    if (selectedPatients.get(patient.getId()) != null) {
                        selectedPatients.delete(patient.getId());
                    }
                    else {
                        // The hook runs before the put, so it sees the array without this patient.
                        onPatientToggled(selectedPatients, patient);
                        selectedPatients.put(patient.getId(), patient);
                    }
                    // Rebinds all rows so the selection marks match the updated array.
                    notifyDataSetChanged();
                    if(selectionListener != null) {
                        // The listener gets the same shared array, already updated.
                        selectionListener.onSelectionChanged(selectedPatients);
                    }
                }
                break;
        }
    }

    @Override
    public void setData(List datas) {
        super.setData(datas);
    }

    /**
     * Copies in key order, since SparseArray keeps keys sorted; with ids 42 and 7 selected the
     * result is [7, 42].
     */
    public ArrayList<Patient> getSelectedPatients() {
        ArrayList<Patient> result = new ArrayList<>(selectedPatients.size());
        int count = selectedPatients.size();
        for (int index = 0; index < count; index++) {
            result.add(selectedPatients.get(selectedPatients.keyAt(index)));
        }
        return result;
    }

    /**
     * 子类可通过扩展本方法以定制对选中行为的修改、或对选中列表变化的监听
     * 本方法默认不干任何事。
     *
     * @param selected 通知已经选中的列表
     * @param patient 激活此方法的Patient
     */
    protected void onPatientToggled(SparseArray<Patient> selected, Patient patient) {

    }

    /**
     * 一级分组view holder
     */
    static class PatientGroupHolder {
        /**
         * 对应Patient组名
         */
        TextView nameView;
        /**
         * 对应组内患者数
         */
        TextView countView;
    }

    /**
     * 二级分组view holder
     */
    static class PatientItemHolder {
        /**
         * 被选中标记
         */
        View selectedView;
        /**
         * 头像
         */
        ImageView avatar;
        /**
         * 姓名备注
         */
        TextView remarkView;
        /**
         * 孕期
         */
        TextView periodView;
        /**
         * 姓名
         */
        TextView nameView;
        /**
         * 性别
         */
        TextView genderView;
        /**
         * 年龄
         */
        TextView ageView;
        /**
         * 时间
         */
        TextView timeView;
    }

    /**
     * 选条回调接口
     * <p>
     * 当选条变化时，通知对应对象
     */
    public interface SelectionListener {

        void onSelectionChanged(SparseArray<Patient> selected);
    }

    /**
     * Optional; when null, toggles still update the array and the list but nobody is told.
     */
    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
