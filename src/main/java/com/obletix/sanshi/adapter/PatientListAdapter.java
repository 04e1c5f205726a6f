/*
 * Shows patients in an expandable list, with a PatientGroup in each top-level row and a Patient in
 * each child row. Parsed results arrive through onParseSuccess and go to setData, which only
 * passes them on to the base class, so groups are not expanded automatically. The generic create
 * and bind overrides cast their arguments and forward to typed helpers that build and fill the
 * holders. There are no click listeners; the rows only display data.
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
import com.obletix.sanshi.bean.ExpandableBean;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.PatientGroup;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.PatientGroupListRequest2;
import com.obletix.sanshi.util.AppHelper;

import java.util.List;
import java.util.Locale;

/**
 * 显示患者列表
 */

public class PatientListAdapter extends ExpandableParserAdapter {

    public PatientListAdapter(PatientGroupListRequest2 parser, ExpandableListView listView) {
        super(parser, listView);
    }

    /**
     * The holder comes from createChildHolder and the data must be a Patient for the casts to
     * hold.
     */
    @Override
    protected void bindChildView(Object holder, int groupPosition, int childPosition, boolean lastPosition,
                                   View childConvertView, ViewGroup parent, Object data) {
        bindChildHolder((PatientListItemHolder) holder, groupPosition, childPosition, lastPosition,
                childConvertView, parent, (Patient) data);
    }

    /**
     * The holder comes from createGroupHolder and the data must be a PatientGroup.
     */
    @Override
    protected void bindGroupView(Object holder, int groupPosition, boolean expanded,
                                   View groupConvertView, ViewGroup parent, ExpandableBean data) {
        bindGroupHolder((PatientListGroupHolder) holder, groupPosition, expanded,
                groupConvertView, parent, (PatientGroup) data);
    }

    @Override
    protected Object createChildHolder(View childConvertView) {
        return createChildHolder4(childConvertView);
    }

    @Override
    protected Object createGroupHolder(View groupConvertView) {
        return createGroupHolder4(groupConvertView);
    }

    /**
     * The parsed result is handed on as a raw list of groups.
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
                .inflate(R.layout.patient_item_layout, null);
    }

    /**
     * Looks up the group row's name and count views once, for reuse when the row is recycled.
     */
    protected PatientListGroupHolder createGroupHolder4(View groupConvertView) {
        PatientListGroupHolder holder = new PatientListGroupHolder();
        holder.nameView = (TextView) groupConvertView.findViewById(R.id.name);
        holder.countView = (TextView) groupConvertView.findViewById(R.id.common_count);
        return holder;
    }

    /**
     * Looks up all child-row views once; none get listeners, so patient rows here are
     * display-only.
     */
    protected PatientListItemHolder createChildHolder4(View childConvertView) {
        PatientListItemHolder holder = new PatientListItemHolder();
        holder.avatar = (ImageView) childConvertView.findViewById(R.id.avatar);
        holder.remarkView = (TextView) childConvertView.findViewById(R.id.common_remark);
        holder.periodView = (TextView) childConvertView.findViewById(R.id.common_period);
        holder.nameView = (TextView) childConvertView.findViewById(R.id.name);
        holder.genderView = (TextView) childConvertView.findViewById(R.id.common_gender);
        holder.ageView = (TextView) childConvertView.findViewById(R.id.common_age);
        holder.timeView = (TextView) childConvertView.findViewById(R.id.time_id);
        return holder;
    }

    protected void bindGroupHolder(PatientListGroupHolder holder, int groupPosition, boolean expanded,
                                   View groupConvertView, ViewGroup parent, PatientGroup data) {
        holder.nameView.setText(data.getName() == null ? "" : data.getName());
        // Selection follows expansion, and the invalidate after it asks for a redraw of the name
        // view.
        holder.nameView.setSelected(expanded);
        holder.nameView.invalidate();
        // A missing child list shows "0" here rather than a blank.
        holder.countView.setText(String.valueOf(data.getChildList() == null
                ? 0 : data.getChildList().size()));
    }

    protected void bindChildHolder(PatientListItemHolder holder, int groupPosition, int childPosition, boolean lastPosition,
                                   View childConvertView, ViewGroup parent, Patient data) {
        // Loads the head icon into the avatar, with the default avatar drawable as the
        // placeholder.
        ImageLoader2.getInstance().display(data.getHeadIcon(),
                R.drawable.rc_ext_realtime_default_avatar, holder.avatar);
        holder.nameView.setText(data.getName() == null ? "" : data.getName());
        // The stage name comes from the period code.
        holder.periodView.setText(AppHelper.getStageName(data.getPeriodCode()));
        // A null or empty remark shows "备注名：未设置"; a remark "A" shows "备注名：A".
        holder.remarkView.setText("备注名："
                .concat(TextUtils.isEmpty(data.getRemark()) ? "未设置" : data.getRemark()));
        // Gender code 1 gets the male icon on the left; any other value, including unknown codes,
        // gets the female icon.
        holder.genderView.setCompoundDrawablesWithIntrinsicBounds(data.getGender() == 1
                ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
        // Age is formatted as a plain integer, so 28 shows as "28岁".
        holder.ageView.setText(String.format(Locale.CHINA, "%1$d岁", data.getAge()));
        // A null time is shown as blank text.
        holder.timeView.setText(data.getTime() == null ? "" : data.getTime());
    }


    /**
     * Only delegates; unlike the chat-group adapter, it does not expand groups after new data.
     */
    @Override
    public void setData(List datas) {
        super.setData(datas);
    }

    /**
     * 一级分组view holder
     */
    static class PatientListGroupHolder {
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
     * 二级分组view holder，用于患者列表
     */
    static class PatientListItemHolder {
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

}
