/*
 * A patient selection adapter built on PatientAdapter that replaces updateSelection with a toggle
 * keyed by patient id and reports each change through a SelectionCallback. A non-null array passed
 * to the constructor becomes the shared selection store after the superclass constructor has run;
 * a null one leaves the field as it was after super(). The callback receives the patient and the
 * already-updated array.
 */
package com.obletix.sanshi.adapter;

import android.util.SparseArray;
import android.widget.ExpandableListView;

import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.request.PatientGroupListRequest2;

/**
 * 带选中回调的患者选择列表
 */

public class PatientSelectCallbackAdapter extends PatientAdapter {

    /**
     * 选中回调,通知已选择的患者变化情况
     */
    private SelectionCallback callback;

    /**
     * 选择患者回调接口
     */
    public interface SelectionCallback {

        /**
         * 患者被选中回调
         *
         * @param patient 本次被选中的患者
         * @param allSelections 当前所有已选择的患者
         */
        void onPatientSelected(Patient patient, SparseArray<Patient> allSelections);

        /**
         * 患者被取消回调
         *
         * @param patient 本次被取消的患者
         * @param allSelections 当前所有已选择的患者
         */
        void onPatientDeselected(Patient patient, SparseArray<Patient> allSelections);
    }

    /**
     * 构造函数
     *
     * @param selected 当前已被选中的Patient数组
     * @param parser 基于此parser构造当前分组列表
     * @param listView 绑定的列表视图
     */
    public PatientSelectCallbackAdapter(SparseArray<Patient> selected,
                                        PatientGroupListRequest2 parser, ExpandableListView listView) {
        super(parser, listView);
        // Only a non-null array replaces the field set during super().
        if (selected != null) {
            this.selectedPatients = selected;
        }
    }

    @Override
    protected void updateSelection(SparseArray<Patient> selected, Patient patient) {
        // Toggle: an id not yet present is added, otherwise removed, and the callback runs after
        // the change so allSelections includes it.
        if (selected.get(patient.getId()) == null) {
            //无记录时记录该患者
            selected.put(patient.getId(), patient);
            //触发选择回调
            callback.onPatientSelected(patient, selected);
        } else {
            //删除以前的记录
            selected.delete(patient.getId());
            //触发删除回调
            callback.onPatientDeselected(patient, selected);
        }
        // Rebinds rows so their selection state matches the array.
        notifyDataSetChanged();
    }

    /**
     * Must be called before any toggle, since updateSelection calls the callback without a null
     * check.
     */
    public void setCountListener(SelectionCallback callback) {
        this.callback = callback;
    }
}
