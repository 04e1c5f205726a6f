/*
 * Supplies one column of a body-check comparison table. The no-arg constructor keeps the Chinese
 * header labels that the fields start with, so it serves as the header column. The JSON
 * constructor wraps the data in a DetectDetail and replaces each label with that report's value.
 * getColumnsData then lists the fields in one fixed order that is shared by header and data
 * instances, so their rows line up.
 */
package com.obletix.sanshi.bean;

import com.obletix.sanshi.concrete.patient.patient.compare.detail.CompareColumnsSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检报告比对详情
 */
public class BodyDetectCompareDetail implements CompareColumnsSource<CharSequence> {
    //项目
    private String  project = "项目";
    //体重
    private CharSequence weight = "体重";
    //BMI
    private CharSequence BMI = "BMI";
    //肌肉量
    private CharSequence muscleWeight = "肌肉量";
    //体脂肪量（kg）
    private CharSequence bodyFat = "体脂肪量（kg）";
    //体脂肪率（%）
    private CharSequence bodyFatRate = "体脂肪率（%）";
    //脂肪估算面积（cm²）
    private CharSequence visceralFat = "脂肪估算面积（cm²）";
    //腰围
    private CharSequence waistCircumference = "腰围";
    //基础代谢量（kcal）
    private CharSequence metabolism = "基础代谢量（kcal）";
    //检测照片
    private String image = "检测照片";

    /**
     * Built on the first getColumnsData call and cached afterwards; getColumns returns null until
     * that call has happened.
     */
    private List<CharSequence> columns;

    public BodyDetectCompareDetail(){}

    public BodyDetectCompareDetail(JSONObject json) throws JSONException {
        // Every field except image is copied straight from a DetectDetail getter; project takes
        // the report's date text, so a data column is headed by its date.
        DetectDetail detail = new DetectDetail(json);

        project = detail.getTextDate();
        weight = detail.getWeight();
        BMI = detail.getBMI();
        muscleWeight = detail.getMuscleWeight();
        bodyFat = detail.getBodyFat();
        bodyFatRate = detail.getBodyFatRate();
        visceralFat = detail.getVisceralFat();
        waistCircumference = detail.getWaistCircumference();
        metabolism = detail.getMetabolism();

        // Joins the image entries with commas, e.g. entries a, b and c give "a,b,c".
        StringBuilder sb = new StringBuilder();
        for (String img : detail.getImg()){
            sb.append(img).append(",");
        }
        // The trailing comma is removed only when something was appended; with an empty list the
        // builder is empty, and image becomes "".
        if (detail.getImg().size() > 0){
            sb.deleteCharAt(sb.length() - 1);
        }
        image = sb.toString();
    }

    @Override
    public List<CharSequence> getColumnsData() {
        // Cached on first use, so later field changes are not reflected, and every caller receives
        // the same list. The add order here is the row order; header and data columns must use it
        // alike.
        if (columns == null){
            columns = new ArrayList<>(9);
            columns.add(project);
            columns.add(weight);
            columns.add(BMI);
            columns.add(muscleWeight);
            columns.add(bodyFat);
            columns.add(bodyFatRate);
            columns.add(visceralFat);
            columns.add(waistCircumference);
            columns.add(metabolism);
            columns.add(image);
        }
        return columns;
    }

    public String getProject() {
        return project;
    }

    public CharSequence getWeight() {
        return weight;
    }

    public CharSequence getBMI() {
        return BMI;
    }

    public CharSequence getMuscleWeight() {
        return muscleWeight;
    }

    public CharSequence getBodyFat() {
        return bodyFat;
    }

    public CharSequence getBodyFatRate() {
        return bodyFatRate;
    }

    public CharSequence getVfa() {
        return visceralFat;
    }

    public CharSequence getWaistCircumference() {
        return waistCircumference;
    }

    public CharSequence getMetabolism() {
        return metabolism;
    }

    public List<CharSequence> getColumns() {
        return columns;
    }

    public String getImage() {
        return image;
    }
}
