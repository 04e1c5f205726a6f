/*
 * Supplies one column of a comparison table as nine CharSequence cells. The no-argument
 * constructor keeps the Chinese row labels, so that instance yields the labels. The JSON
 * constructor replaces each label with a value from a RecordDetail built on the same object.
 * getColumnsData builds the list once and then returns the cached list.
 */
package com.obletix.sanshi.bean;

import com.obletix.sanshi.concrete.patient.patient.compare.detail.CompareColumnsSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上门服务对比详细信息
 */

public class VisitCompareDetail implements CompareColumnsSource<CharSequence> {
    private List<CharSequence> columns;
    private String project = "项目";
    private CharSequence interfereContent = "干预内容";
    private CharSequence contact = "联系方式";
    private CharSequence weight = "今日体重";
    private CharSequence waistline = "今日腰围";
    private CharSequence ketone = "尿酮";
    private CharSequence bloodSugar = "血糖";
    private CharSequence diastolicPressure = "舒张压";
    private CharSequence systolicPressure = "收缩压";

    public VisitCompareDetail() {

    }

    public VisitCompareDetail(JSONObject jsonObject) throws JSONException {
        RecordDetail rd = new RecordDetail(jsonObject);
        // %tY-%<tm-%<td reuses one argument three times, giving year-month-day with a zero-padded
        // month and day; the argument must be a type that Formatter accepts for %t, such as Date,
        // Calendar or long.
        project = String.format(Locale.CHINA, "%tY-%<tm-%<td", rd.getInterveneDate());

        interfereContent = rd.getContent();
        contact = rd.getPatientPhone();
        // String.valueOf turns each number into its default text form; no rounding or units are
        // applied.
        weight = String.valueOf(rd.getWeight());
        waistline = String.valueOf(rd.getWaistline());
        ketone = rd.getKetone();
        bloodSugar = String.valueOf(rd.getBloodGlucose());
        diastolicPressure = String.valueOf(rd.getDiastolic());
        systolicPressure = String.valueOf(rd.getSystolic());
    }

    @Override
    public List<CharSequence> getColumnsData() {
        if (columns == null) {
            // Capacity 9 matches the nine cells, which are added in the same order for label and
            // value instances so that the rows line up.
            columns = new ArrayList<>(9);
            columns.add(project);
            columns.add(interfereContent);
            columns.add(contact);
            columns.add(weight);
            columns.add(waistline);
            columns.add(ketone);
            columns.add(bloodSugar);
            columns.add(diastolicPressure);
            columns.add(systolicPressure);
        }
        return columns;
    }

    public String getProject() {
        return project;
    }

    public CharSequence getInterfereContent() {
        return interfereContent;
    }

    public CharSequence getContact() {
        return contact;
    }

    public CharSequence getWeight() {
        return weight;
    }

    public CharSequence getWaistline() {
        return waistline;
    }

    public CharSequence getKetone() {
        return ketone;
    }

    public CharSequence getBloodSugar() {
        return bloodSugar;
    }

    public CharSequence getDiastolicPressure() {
        return diastolicPressure;
    }

    public CharSequence getSystolicPressure() {
        return systolicPressure;
    }
}
