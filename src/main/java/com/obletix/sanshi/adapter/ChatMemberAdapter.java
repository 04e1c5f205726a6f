/*
 * Shows chat contacts in expandable groups and lets the user tick any number of them. A member
 * with no patient gets a doctor-style row, and a member with a patient gets a patient row. Parsed
 * data from the ContactsRequest goes through onParseSuccess into setData, which also expands every
 * group. The overridden create and bind hooks hand off to typed build and bind methods. Clicks
 * read the member back from the view tag, flip its id in selectedMembers, redraw the list and
 * notify the OnSelectListener. getSelectedGroups rebuilds the groups so that they hold only the
 * ticked members.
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
import com.obletix.sanshi.bean.ChatMember;
import com.obletix.sanshi.bean.ChatMemberGroup;
import com.obletix.sanshi.bean.ExpandableBean;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ContactsRequest;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatMemberAdapter extends ExpandableParserAdapter implements View.OnClickListener {

    /**
     * Ticked members keyed by member id. The constructor seeds it, onClick toggles it, and
     * bindChildItem and getSelectedGroups read it. The listener receives this same object, not a
     * copy, so changes it makes show up in the adapter.
     */
    private SparseArray<ChatMember> selectedMembers = new SparseArray<>();
    private OnSelectListener listener;

    @Override
    protected void bindChildView(Object viewHolder, int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent, Object childItem) {
        bindChildItem((ChildHolder) viewHolder, groupPosition, childPosition, isLastChild, convertView, parent,
                (ChatMember) childItem);
    }

    @Override
    protected void bindGroupView(Object groupHolder, int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent, ExpandableBean groupItem) {
        bindGroupHeader((GroupHolder) groupHolder, groupPosition, isExpanded, convertView, parent,
                (ChatMemberGroup) groupItem);

    }

    @Override
    protected Object createChildHolder(View childView) {
        return buildChildHolder(childView);
    }

    @Override
    protected Object createGroupHolder(View groupView) {
        return buildGroupHolder(groupView);
    }

    /**
     * Request callback: the parsed response is treated as the raw group list and handed to
     * setData, so it also expands the groups.
     */
    @Override
    public void onParseSuccess(Object response) {
        setData((List) response);
    }

    /**
     * Called after every toggle with the member that was clicked and the live selection map.
     */
    public static interface OnSelectListener {
        public void onSelectionChanged(ChatMember member, SparseArray<ChatMember> selectedMembers);
    }

    static class GroupHolder {
        TextView titleView;
    }

    /**
     * Holds views for both row kinds, because bindChildItem picks the doctor or patient layout for
     * each member at bind time.
     */
    static class ChildHolder {
        View selectedView;

        View doctorLayout;
        ImageView doctorAvatar;
        TextView doctorName;

        View patientLayout;
        ImageView patientAvatar;
        TextView remarkView;
        TextView periodView;
        TextView nameView;
        TextView genderView;
        TextView ageView;
        TextView timeView;
    }


    public ChatMemberAdapter(ContactsRequest request, ExpandableListView listView) {
        this(request, listView, new ArrayList<ChatMember>(0));
    }

    /**
     * Seeds the selection from the given list. Members that share an id keep only the last one,
     * and an empty list starts with nothing ticked.
     */
    public ChatMemberAdapter(ContactsRequest request, ExpandableListView listView, List<ChatMember> selected) {
        super(request, listView);
        for (ChatMember member : selected) {
            selectedMembers.put(member.getId(), member);
        }
    }

    @Override
    protected View createGroupView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.group_item_layout, null);
    }

    @Override
    protected View createChildView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.select_patient_item_layout_mixed, null);
    }

    /**
     * Clears any compound drawable from the layout; bindGroupHeader then sets the icon for each
     * group id.
     */
    protected GroupHolder buildGroupHolder(View groupView) {
        GroupHolder holder = new GroupHolder();
        holder.titleView = (TextView) groupView.findViewById(R.id.name);
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        return holder;
    }

    /**
     * Click listeners are attached once per created view. Binding only changes the tags that
     * onClick reads, so recycled rows report the member they currently show.
     */
    protected ChildHolder buildChildHolder(View childView) {
        ChildHolder holder = new ChildHolder();
        holder.selectedView = childView.findViewById(R.id.common_selected);
        holder.selectedView.setOnClickListener(this);

        holder.doctorLayout = childView.findViewById(R.id.doctor_item_layout);
        holder.doctorLayout.setOnClickListener(this);
        holder.doctorAvatar = (ImageView) childView.findViewById(R.id.doctor_avatar);
        holder.doctorName = (TextView) childView.findViewById(R.id.doctor_name);

        holder.patientLayout = childView.findViewById(R.id.patient_item_layout);
        holder.patientLayout.setOnClickListener(this);
        holder.patientAvatar = (ImageView) childView.findViewById(R.id.avatar);
        holder.remarkView = (TextView) childView.findViewById(R.id.common_remark);
        holder.periodView = (TextView) childView.findViewById(R.id.common_period);
        holder.nameView = (TextView) childView.findViewById(R.id.name);
        holder.genderView = (TextView) childView.findViewById(R.id.common_gender);
        holder.ageView = (TextView) childView.findViewById(R.id.common_age);
        holder.timeView = (TextView) childView.findViewById(R.id.time_id);
        return holder;
    }

    /**
     * Group ids 1 to 4 each choose an icon. Any other id leaves res at 0, which
     * setCompoundDrawablesWithIntrinsicBounds takes as no drawable.
     */
    protected void bindGroupHeader(GroupHolder holder, int groupPosition, boolean isExpanded, View convertView,
                                   ViewGroup parent, ChatMemberGroup groupInfo) {
        int res = 0;
        switch (groupInfo.getId()) {
            case 1://our doctor
                res = R.drawable.doctor_ic;
                break;
            case 2://health manager
                res = R.drawable.health_mamager_ic;
                break;
            case 3://our patient
                res = R.drawable.my_patient_ic;
                break;
            case 4://our dietitan
                res = R.drawable.dietitan_ic;
                break;
        }
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        holder.titleView.setText(groupInfo.getName());
    }

    protected void bindChildItem(ChildHolder holder, int groupPosition
            , int childPosition, boolean isLastChild
            , View convertView, ViewGroup parent, ChatMember member) {
        // The tick reflects the id lookup, so a member is shown ticked even if it is a different
        // object with the same id.
        holder.selectedView.setSelected(selectedMembers.get(member.getId()) != null);
        holder.selectedView.setTag(R.id.common_data, member);

        Patient mPatient = member.getPatient();

        // Exactly one of the two layouts is visible. Both layouts and the tick carry the member so
        // that a tap on any of them toggles it.
        holder.doctorLayout.setVisibility(mPatient == null ? View.VISIBLE : View.GONE);
        holder.doctorLayout.setTag(R.id.common_data, member);
        holder.patientLayout.setVisibility(mPatient != null ? View.VISIBLE : View.GONE);
        holder.patientLayout.setTag(R.id.common_data, member);


        //设置数据
        if (mPatient != null) {
            ImageLoader2.getInstance().displayImage(mPatient.getHeadIcon(), R.drawable.place_holder, holder.patientAvatar);
            holder.remarkView.setText(mPatient.getRemark() == null ? "" : mPatient.getRemark());
            holder.periodView.setText(AppHelper.getStageName(mPatient.getPeriodCode()));
            holder.nameView.setText(mPatient.getName() == null ? "" : mPatient.getName());
            // Gender code 1 shows the male icon; any other value shows the female icon.
            holder.genderView.setCompoundDrawablesWithIntrinsicBounds(mPatient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female,
                    0, 0, 0);
            holder.timeView.setText(mPatient.getTime() == null ? "" : mPatient.getTime());
            // Prints the integer age followed by a fixed suffix.
            holder.ageView.setText(String.format(Locale.CHINA, "%1$d岁", mPatient.getAge()));
        } else {
            holder.doctorName.setText(member.getName());
            ImageLoader2.getInstance().displayImage(member.getAvatar(), R.drawable.place_holder, holder.doctorAvatar);
        }
    }


    /**
     * The tick, the doctor layout and the patient layout all toggle the same member. For example,
     * id 12 is added if absent and removed if present. Views without a member tag are ignored.
     */
    @Override
    public void onClick(View v) {
        ChatMember member = (ChatMember) v.getTag(R.id.common_data);
        if (member != null) {
            switch (v.getId()) {
                case R.id.common_selected:
                case R.id.doctor_item_layout:
                case R.id.patient_item_layout:
                    if (selectedMembers.get(member.getId()) != null) {
                        selectedMembers.delete(member.getId());
                    } else {
                        selectedMembers.put(member.getId(), member);
                    }
                    // Rebinds visible rows so every tick matches the updated map before the
                    // listener is told.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionChanged(member, selectedMembers);
                    }
                    break;
            }
        }
    }

    /**
     * Expands each group index from 0 to data.size() - 1 after the base has taken the new list.
     */
    @Override
    public void setData(List data) {
        super.setData(data);
        //auto expand all groups
        for (int i = 0; i < data.size(); i++) {
            getListView().expandGroup(i);
        }
    }

    /**
     * Keeps every group in its original order, including groups where nothing is ticked. For
     * example, a group with members 3, 5 and 8 and selection {5} becomes a new group holding only
     * member 5. Members that are ticked but missing from the current items are not returned.
     */
    public List<ChatMemberGroup> getSelectedGroups() {
        List<ChatMemberGroup> grouplist = new ArrayList<>();
        for (ChatMemberGroup group : (List<ChatMemberGroup>) getItems()) {
            List<ChatMember> _list = group.getChildList();
            List<ChatMember> selected = new ArrayList<>(_list.size());
            for (ChatMember _m : _list) {
                if (selectedMembers.get(_m.getId()) != null) {
                    selected.add(_m);
                }
            }
            grouplist.add(new ChatMemberGroup(group.getId(), group.getName(), selected));
        }
        return grouplist;
    }

    public void setSelectListener(final OnSelectListener listener) {
        this.listener = listener;
    }


}
