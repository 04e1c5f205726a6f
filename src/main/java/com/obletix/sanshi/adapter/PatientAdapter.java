/*
 * Shows patients in expandable groups loaded by a PatientGroupListRequest2. Each row has a select
 * icon and a tappable body. Parsed lists go through setData, which expands groups through the
 * overridable expandAllGroups. A tap on the icon toggles the patient's id in selectedPatients
 * through updateSelection, then notifies the OnSelectionListener; a tap on the row body goes to
 * the OnItemClickListener instead. Subclasses change the selection behaviour by overriding
 * updateSelection. searchPatients restarts the request with a keyword, but only when the request
 * is a PatientSearchRequest.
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
import com.obletix.sanshi.request.PatientSearchRequest;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PatientAdapter extends ExpandableParserAdapter implements View.OnClickListener {

    /**
     * Group-name fragment checked in bindChildItem to mark that group's patients as new.
     */
    public final static String NEW_PATIENT_GROUP_NAME = "新患者";

    private OnSelectionListener selectionListener;
    private OnItemClickListener itemClickListener;

    /**
     * Selected patients keyed by patient id. It is protected and returned as is by
     * getSelectedPatients, so subclasses and callers work on this one map.
     */
    protected SparseArray<Patient> selectedPatients = new SparseArray<Patient>();

    @Override
    protected void bindChildView(Object viewHolder, int groupPosition,
                                 int childPosition, boolean isLastChild, View convertView, ViewGroup parent,
                                 Object childItem) {
        bindChildItem((PatientHolder) viewHolder, groupPosition, childPosition,
                isLastChild, convertView, parent, (Patient) childItem);
    }

    @Override
    protected void bindGroupView(Object groupHolder, int groupPosition,
                                 boolean isExpanded, View convertView, ViewGroup parent, ExpandableBean groupItem) {
        bindGroupHeader((PatientGroupHolder) groupHolder, groupPosition,
                isExpanded, convertView, parent, (PatientGroup) groupItem);
    }

    @Override
    protected Object createChildHolder(View childView) {
        return buildChildHolder(childView);
    }

    @Override
    protected Object createGroupHolder(View groupView) {
        return buildGroupHolder(groupView);
    }

    @Override
    public void onParseSuccess(Object response) {
        setData((List) response);
    }

    public PatientAdapter(PatientGroupListRequest2 request, ExpandableListView listView) {
        super(request, listView);
    }

    @Override
    protected View createGroupView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.group_item_layout, null);
    }

    protected PatientGroupHolder buildGroupHolder(View groupView) {
        PatientGroupHolder holder = new PatientGroupHolder();
        holder.titleView = (TextView) groupView.findViewById(R.id.name);
        holder.countView = (TextView) groupView.findViewById(R.id.common_count);
        return holder;
    }

    /**
     * The title's selected state follows the group's expansion. The count shows the child list
     * size, or 0 when the group has no list.
     */
    protected void bindGroupHeader(PatientGroupHolder holder, int groupPosition,
                                   boolean isExpanded, View convertView, ViewGroup parent,
                                   PatientGroup groupInfo) {
        holder.titleView.setSelected(isExpanded);
        holder.titleView.setText(groupInfo.getName() == null ? "" : groupInfo.getName());
        holder.titleView.setSelected(isExpanded);
        holder.titleView.invalidate();
        holder.countView
                .setText(String.valueOf(groupInfo.getChildList() == null ? 0
                        : groupInfo.getChildList().size()));
    }

    @Override
    protected View createChildView(Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.select_patient_item_layout, null);
    }

    /**
     * Click listeners go on the row and the icon once per created view. bindChildItem only
     * refreshes the tags that onClick reads.
     */
    protected PatientHolder buildChildHolder(View childView) {
        PatientHolder holder = new PatientHolder();
        holder.rootView = childView.findViewById(R.id.patient_item_layout);
        holder.rootView.setOnClickListener(this);
        holder.selectIcon = (ImageView) childView
                .findViewById(R.id.common_selected);
        holder.selectIcon.setOnClickListener(this);
        holder.avatarView = (ImageView) childView.findViewById(R.id.avatar);
        holder.remarkView = (TextView) childView.findViewById(R.id.common_remark);
        holder.periodView = (TextView) childView.findViewById(R.id.common_period);
        holder.nameView = (TextView) childView.findViewById(R.id.name);
        holder.genderView = (TextView) childView.findViewById(R.id.common_gender);
        holder.ageView = (TextView) childView.findViewById(R.id.common_age);
        holder.timeView = (TextView) childView
                .findViewById(R.id.time_id);
        return holder;
    }

    /**
     * The tags are rewritten on every bind because a recycled row may now show a different
     * patient. The group_id tag stores the group position on the icon.
     */
    protected void bindChildItem(PatientHolder holder, int groupPosition,
                                 int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent, Patient mPatient) {
        holder.rootView.setTag(R.id.common_data, mPatient);
        holder.selectIcon.setTag(R.id.common_data, mPatient);
        holder.selectIcon.setTag(R.id.group_id, groupPosition);
        // Sets the flag on the Patient object itself. Nothing here sets it back, so it stays set
        // once the patient appears in such a group.
        if (((PatientGroup) getGroupItem(groupPosition)).getName().contains(NEW_PATIENT_GROUP_NAME)) {
            mPatient.setIsNew(1);
        }
        // The selected state comes from the id lookup, so it survives row recycling and data
        // reloads that keep the same ids.
        holder.selectIcon
                .setSelected(selectedPatients.get(mPatient.getId()) != null);

        // 构造显示内容
        ImageLoader2.getInstance().displayImage(
                mPatient.getHeadIcon(),
                R.drawable.place_holder,
                holder.avatarView);

        holder.nameView.setText(mPatient.getName() == null ? "" : mPatient.getName());
        holder.periodView.setText(AppHelper.getStageName(mPatient.getPeriodCode()));
        holder.remarkView
                .setText(mPatient.getRemark() == null ? "" : mPatient.getRemark());
        holder.genderView.setCompoundDrawablesWithIntrinsicBounds(
                mPatient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female,
                0, 0, 0);
        // Prints the integer age followed by a fixed suffix; a gender code of 1 above picks the
        // male icon, and any other value picks the female icon.
        holder.ageView.setText(String.format(Locale.CHINA, "%1$d岁", mPatient.getAge()));
        holder.timeView.setText(mPatient.getTime() == null ? "" : mPatient.getTime());
    }

    /**
     * Does nothing unless the request given to the constructor is a PatientSearchRequest. Results
     * come back through onParseSuccess and setData.
     */
    public void searchPatients(String kw) {
        PatientGroupListRequest2 parserRequest = (PatientGroupListRequest2) getParserRequest();
        if (parserRequest instanceof PatientSearchRequest) {
            ((PatientSearchRequest) parserRequest).search(kw);
            parserRequest.startRequest();
        }
    }

    /**
     * mPatient stays null when the tag is missing or not a Patient. The select icon then does
     * nothing, while a row-body tap still calls the item listener with null.
     */
    @Override
    public void onClick(View v) {
        Patient mPatient = null;
        if (v.getTag(R.id.common_data) instanceof Patient) {
            mPatient = (Patient) v.getTag(R.id.common_data);
        }
        switch (v.getId()) {
            case R.id.common_selected:
                if (mPatient != null) {
                    togglePatientSelection(mPatient);
                }
                break;
            case R.id.patient_item_layout:
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(mPatient);
                }
                break;
        }
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        expandAllGroups(data);
    }

    /**
     * Expands group indexes from 0 to list.size() - 1. Subclasses override this to change what
     * happens after setData.
     */
    protected void expandAllGroups(List<PatientGroup> list) {
        //auto expand all groups
        for (int i = 0; i < list.size(); i++) {
            getListView().expandGroup(i);
        }
    }

    /**
     * Public so that callers can change the selection without a click. The listener receives the
     * live map after updateSelection has run.
     */
    public void togglePatientSelection(Patient mPatient) {
        updateSelection(selectedPatients, mPatient);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(mPatient, selectedPatients);
        }
    }

    /**
     * Flips the patient's presence: id 7 is added if absent and removed on the next toggle. Rows
     * are then rebound so the icons match.
     */
    protected void updateSelection(SparseArray<Patient> patients, Patient mPatient) {
        if (patients.get(mPatient.getId()) == null) {
            patients.put(mPatient.getId(), mPatient);
        } else {
            patients.delete(mPatient.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * SparseArray keeps its keys sorted, so the list comes out in ascending patient-id order, not
     * in the order the patients were selected.
     */
    public List<Patient> getSelectedPatientList() {
        int size = selectedPatients.size();
        List<Patient> list = new ArrayList<Patient>(size);
        for (int i = 0; i < size; i++) {
            list.add(selectedPatients.get(selectedPatients.keyAt(i)));
        }
        return list;
    }

    public SparseArray<Patient> getSelectedPatients() {
        return selectedPatients;
    }

    static class PatientHolder {
        View rootView;
        ImageView selectIcon;
        ImageView avatarView;
        TextView remarkView;
        TextView periodView;
        TextView nameView;
        TextView genderView;
        TextView ageView;
        TextView timeView;
    }

    static class PatientGroupHolder {
        TextView titleView;
        TextView countView;
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnSelectionListener {
        public void onSelectionChanged(Patient patient, SparseArray<Patient> selectedPatients);
    }

    public interface OnItemClickListener {
        public void onItemClick(Patient patient);
    }

    public void setSelectionListener(final OnSelectionListener listener) {
        this.selectionListener = listener;
    }
}
