/*
 * Shows chat groups in an expandable list, with a GroupGroup in each top-level row and a ChatGroup
 * in each child row. Parsed results arrive through onParseSuccess and go to setData, which passes
 * them to the base class and then expands every group. The generic create and bind overrides cast
 * their arguments and forward to typed helpers that build and fill view holders. The adapter is
 * the click listener for every child row and add button, and it finds the clicked ChatGroup
 * through a view tag set during binding. The staff role is read once in the constructor and, with
 * the group's position, decides whether the add button shows.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.ChatGroup;
import com.obletix.sanshi.bean.ExpandableBean;
import com.obletix.sanshi.bean.GroupGroup;
import com.obletix.sanshi.constant.StaffRole;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.GroupGroupListRequest;

import java.util.List;
import java.util.Locale;

/**
 * 患者聊天组-按照营养分组的适配器
 */

public class ChatGroupAdapter extends ExpandableParserAdapter
        implements View.OnClickListener {

    /**
     * Role code captured at construction; a role change later in the session is not reflected
     * until a new adapter is built.
     */
    private int userRole;

    /**
     * May stay null, in which case child-row clicks are ignored.
     */
    private ChatGroupClickListener chatGroupListener;

    /**
     * May stay null, in which case add-button clicks are ignored.
     */
    private AddClickListener addListener;

    public ChatGroupAdapter(GroupGroupListRequest parser, ExpandableListView listView) {
        super(parser, listView);
        userRole = AppManager.getInstance().getSessionStore().getRole();
    }

    /**
     * Receives the ChatGroup bound to the tapped child row.
     */
    public interface ChatGroupClickListener {

        void onChatGroupClick(ChatGroup group);

    }

    public interface AddClickListener {

        void onAddClick();

    }

    /**
     * The holder was made by createChildHolder, so the cast to ChatGroupItemHolder holds; the data
     * must be a ChatGroup.
     */
    @Override
    protected void bindChildView(Object holder, int groupPosition, int childPosition,
                                   boolean lastPosition, View childConvertView,
                                   ViewGroup parent, Object data) {
        bindChildHolder((ChatGroupItemHolder) holder, groupPosition, childPosition,
                lastPosition, childConvertView, parent, (ChatGroup) data);
    }

    /**
     * The holder was made by createGroupHolder; the data must be a GroupGroup or the cast fails.
     */
    @Override
    protected void bindGroupView(Object holder, int groupPosition,
                                   boolean expanded, View groupConvertView, ViewGroup parent,
                                   ExpandableBean data) {
        bindGroupHolder((GroupItemHolder) holder, groupPosition, expanded,
                groupConvertView, parent, (GroupGroup) data);
    }

    @Override
    protected Object createChildHolder(View childConvertView) {
        return createChildHolder2(childConvertView);
    }

    @Override
    protected Object createGroupHolder(View groupConvertView) {
        return createGroupHolder2(groupConvertView);
    }

    /**
     * The parsed result is treated as a raw list of groups, so the expand-all step in setData runs
     * on each successful parse.
     */
    @Override
    public void onParseSuccess(Object data) {
        setData((List) data);
    }

    @Override
    protected View createGroupView(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.expand_group_item_layout, null);
    }

    @Override
    protected View createChildView(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.expand_group_child_item_layout, null);
    }

    /**
     * The add button is wired to this adapter once, when the holder is made, so rebinding a
     * recycled group row does not attach listeners again.
     */
    protected GroupItemHolder createGroupHolder2(View groupConvertView) {
        GroupItemHolder holder = new GroupItemHolder();
        holder.nameView = (TextView) groupConvertView.findViewById(R.id.name);
        holder.countView = (TextView) groupConvertView.findViewById(R.id.common_count);
        holder.addButton = (TextView) groupConvertView.findViewById(R.id.common_add);
        holder.addButton.setOnClickListener(this);
        return holder;
    }

    /**
     * The container is given this adapter as its click listener once; which ChatGroup it stands
     * for is set later through its tag in bindChildHolder.
     */
    protected ChatGroupItemHolder createChildHolder2(View childConvertView) {
        ChatGroupItemHolder holder = new ChatGroupItemHolder();
        holder.container = childConvertView.findViewById(R.id.common_relative_layout_id);
        holder.container.setOnClickListener(this);
        holder.nameView = (TextView) childConvertView.findViewById(R.id.name);
        holder.patientNameView = (TextView) childConvertView.findViewById(R.id.patient_name);
        holder.dietitianNameView = (TextView) childConvertView.findViewById(R.id.dietitient_name);
        holder.doctorNameView = (TextView) childConvertView.findViewById(R.id.doctor_name);
        holder.avatar = (ImageView) childConvertView.findViewById(R.id.avatar);
        return holder;
    }

    protected void bindGroupHolder(GroupItemHolder holder, int groupPosition,
                                   boolean expanded, View groupConvertView, ViewGroup parent,
                                   GroupGroup data) {
        // A null name is shown as blank text.
        holder.nameView.setText(data.getName() == null ? "" : data.getName());
        // The selected state follows expansion, so the row's look can differ between open and
        // closed groups.
        holder.nameView.setSelected(expanded);
        // A missing child list shows an empty count rather than 0.
        holder.countView.setText(data.getChildList() == null ? "" :
                String.valueOf(data.getChildList().size()));
        // The add button appears only for senior and regular nutritionists, and only on the last
        // group; with 3 groups, only groupPosition 2 gets VISIBLE.
        holder.addButton.setVisibility((userRole == StaffRole.senior_nutritionist.getCode()
                ||
                userRole == StaffRole.nutritionist.getCode())
                && groupPosition == getItems().size() - 1 ? View.VISIBLE : View.GONE);
    }

    protected void bindChildHolder(ChatGroupItemHolder holder, int groupPosition, int childPosition,
                                   boolean lastPosition, View childConvertView,
                                   ViewGroup parent, ChatGroup data) {
        // The tag is rewritten on every bind, so a recycled row reports the ChatGroup it shows now
        // when tapped.
        holder.container.setTag(R.id.common_data, data);
        ImageLoader2.getInstance().display(data.getIcon(),
                R.drawable.rc_default_group_portrait, holder.avatar);
        holder.nameView.setText(data.getName() == null ? "" : data.getName());
        // A name "X" becomes "患者： X"; the row is hidden when the name is null or empty, so the
        // empty-name text is never seen.
        holder.patientNameView.setText(data.getPatientName() == null
                ? "" : String.format(Locale.CHINA, "患者： %1$s", data.getPatientName()));
        holder.patientNameView.setVisibility(TextUtils.isEmpty(data.getPatientName())
                ? View.GONE : View.VISIBLE);
        // Same rule as the patient line: prefixed when present, hidden when null or empty.
        holder.dietitianNameView.setText(data.getDietitientName() == null
                ? "" : String.format(Locale.CHINA, "营养师： %1$s", data.getDietitientName()));
        holder.dietitianNameView.setVisibility(TextUtils.isEmpty(data.getDietitientName())
                ? View.GONE : View.VISIBLE);
        // Doctor line follows the same prefix-and-hide rule.
        holder.doctorNameView.setText(data.getDoctorName() == null
                ? "" : String.format(Locale.CHINA, "医师： %1$s", data.getDoctorName()));
        holder.doctorNameView.setVisibility(TextUtils.isEmpty(data.getDoctorName())
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id because one listener serves both child containers and group add
        // buttons.
        switch (view.getId()) {
            case R.id.common_relative_layout_id:
                // Reads the tag set in bindChildHolder; a row that was never bound gives null and
                // the click is dropped.
                ChatGroup group = (ChatGroup) view.getTag(R.id.common_data);
                if (group != null && chatGroupListener != null) {
                    chatGroupListener.onChatGroupClick(group);
                }
                break;
            case R.id.common_add:
                if (addListener != null) {
                    addListener.onAddClick();
                }
                break;
        }
    }

    /**
     * The list must not be null, since its size is read right after the base class takes it.
     */
    @Override
    public void setData(List items) {
        super.setData(items);
        //默认展开所有分组
        int count = items.size();
        // Expands groups 0 to count-1 after the data is in place, so every group opens on each
        // data change.
        for (int index = 0; index < count; index++) {
            getListView().expandGroup(index);
        }
    }

    static class GroupItemHolder {
        TextView nameView;
        TextView countView;
        TextView addButton;
    }

    /**
     * Holds the child row's views so binding avoids repeated lookups.
     */
    static class ChatGroupItemHolder {
        //容器布局
        View container;
        //群聊名称
        TextView nameView;
        //群聊患者
        TextView patientNameView;
        //群聊营养师
        TextView dietitianNameView;
        //群聊医生
        TextView doctorNameView;
        //群聊头像
        ImageView avatar;
    }

    /**
     * Passing null turns off child-row click handling.
     */
    public void setChatGroupClickListener(ChatGroupClickListener listener) {
        this.chatGroupListener = listener;
    }

    /**
     * Passing null turns off add-button handling.
     */
    public void setAddClickListener(AddClickListener listener) {
        this.addListener = listener;
    }


}
