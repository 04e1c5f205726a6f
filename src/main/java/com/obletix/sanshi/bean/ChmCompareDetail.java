/*
 * Supplies one column of a biochemistry report comparison table. The no-arg constructor keeps the
 * Chinese section labels, so it acts as the header column. The JSON constructor parses a BioDetail
 * and fills each field with that report's text: the four body measurements become fixed label,
 * value and unit lines, and each of the seven test sections is rendered by initBioSubDetail from
 * the sub-detail stored under its section title. getColumnsData then lists all fields in one fixed
 * order, so header and data columns line up row by row.
 */
package com.obletix.sanshi.bean;

import android.text.SpannableStringBuilder;

import com.obletix.sanshi.concrete.patient.patient.compare.detail.CompareColumnsSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生化报告比对详情
 */
public class ChmCompareDetail implements CompareColumnsSource<CharSequence> {
    //项目
    private String project = "项目";
    //专家点评
    private String comment = "专家点评";
    //基本信息
    private CharSequence basicInfo = "基本信息";
    //血压情况
    private CharSequence bloodPressure = "血压情况";
    //血糖信息
    private CharSequence bloodSugar = "血糖信息";
    //血脂信息
    private CharSequence bloodFat = "血脂信息";
    //肝功能信息
    private CharSequence fattyLiver = "肝功能信息";
    //胰岛素
    private CharSequence insulin = "胰岛素";
    //肾功能信息
    private CharSequence renalFunction = "肾功能信息";
    //性激素六项
    private CharSequence sexHormone = "性激素六项";

    /**
     * Built on the first getColumnsData call and cached afterwards.
     */
    private List<CharSequence> columns;

    public ChmCompareDetail() {}

    public ChmCompareDetail(JSONObject json) throws JSONException {
        BioDetail detail = new BioDetail(json);
        // The detection time heads a data column where the header column shows "项目", and the
        // expert review fills the comment row.
        project = detail.getDetectionTime();
        comment = detail.getExpertReviews();

        // Each of the four measurement lines ends with "\n", including the last one; the section
        // blocks below have their final newline removed.
        SpannableStringBuilder basicInfoBuilder = new SpannableStringBuilder();
        basicInfoBuilder.append("体重: ").append(String.valueOf(detail.getWeight()))
                .append(" kg").append("\n")
                .append("身高: ").append(String.valueOf(detail.getHeight()))
                .append(" cm").append("\n")
                .append("腰围: ").append(String.valueOf(detail.getWaistCircumference()))
                .append(" cm").append("\n")
                .append("臀围: ").append(String.valueOf(detail.getHipCircumference()))
                .append(" cm").append("\n");

        basicInfo = basicInfoBuilder;

        SpannableStringBuilder tempBuilder;
        // Cases 0 to 6 each run once, giving every section field a new builder. The title passed
        // in must match the key BioDetail stores. A section that isn't found ends up as an empty
        // builder, not the header label.
        for (int i = 0; i < 7; i++) {
            tempBuilder = new SpannableStringBuilder();
            switch (i){
                case 0:
                    //血压情况
                    initBioSubDetail("血压情况", detail, tempBuilder);
                    bloodPressure = tempBuilder;
                    break;
                case 1:
                    //血糖信息
                    initBioSubDetail("血糖信息", detail, tempBuilder);
                    bloodSugar = tempBuilder;
                    break;
                case 2:
                    //血脂信息
                    initBioSubDetail("血脂信息", detail, tempBuilder);
                    bloodFat = tempBuilder;
                    break;
                case 3:
                    //肝功能信息
                    initBioSubDetail("肝功能信息", detail, tempBuilder);
                    fattyLiver = tempBuilder;
                    break;
                case 4:
                    //胰岛素
                    initBioSubDetail("胰岛素", detail, tempBuilder);
                    insulin = tempBuilder;
                    break;
                case 5:
                    //肾功能信息
                    initBioSubDetail("肾功能信息", detail, tempBuilder);
                    renalFunction = tempBuilder;
                    break;
                case 6:
                    //性激素六项
                    initBioSubDetail("性激素六项", detail, tempBuilder);
                    sexHormone = tempBuilder;
                    break;
            }
        }
    }

    @Override
    public List<CharSequence> getColumnsData() {
        // The add order here is the row order, and it must be the same for header and data
        // instances.
        if (columns == null) {
            columns = new ArrayList<>(11);
            columns.add(project);
            columns.add(comment);
            columns.add(basicInfo);
            columns.add(bloodPressure);
            columns.add(bloodSugar);
            columns.add(bloodFat);
            columns.add(fattyLiver);
            columns.add(insulin);
            columns.add(renalFunction);
            columns.add(sexHormone);
        }
        return columns;
    }

    public String getProject() {
        return project;
    }

    public String getComment() {
        return comment;
    }

    public CharSequence getBasicInfo() {
        return basicInfo;
    }

    public CharSequence getBloodPressure() {
        return bloodPressure;
    }

    public CharSequence getBloodSugar() {
        return bloodSugar;
    }

    public CharSequence getBloodFat() {
        return bloodFat;
    }

    public CharSequence getFattyLiver() {
        return fattyLiver;
    }

    public CharSequence getInsulin() {
        return insulin;
    }

    public CharSequence getRenalFunction() {
        return renalFunction;
    }

    public CharSequence getSexHormone() {
        return sexHormone;
    }

    /**
     * Looks up the section by the hashCode of its title in BioDetail's sparse array, so it only
     * finds entries keyed the same way. Each item is appended as "name: value unit" followed by a
     * newline; two items A and B give "A: 1 x\nB: 2 y" once the last newline is removed. When the
     * section is absent, the builder is left untouched.
     */
    private void initBioSubDetail(String name, BioDetail detail, SpannableStringBuilder builder) {
        BioSubDetail subDetail = detail.getBioSubDetailSparseArray().get(name.hashCode());
        if (subDetail != null) {
            List<BioSubDetail.Item> items = subDetail.getItem();
            for (BioSubDetail.Item item : items){
                builder.append(item.getTextname()).append(": ").append(item.getTestvalue())
                        .append(" ").append(item.getUnit()).append("\n");
            }
            //去掉最后的一个\n换行
            if (items.size() > 0){
                // Deletes only the final newline. With no items, nothing was appended and there is
                // nothing to remove.
                builder.delete(builder.length() - 1, builder.length());
            }
        }
    }
}
