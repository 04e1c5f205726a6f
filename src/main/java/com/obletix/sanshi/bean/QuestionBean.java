/*
 * Holds one questionnaire question parsed from JSON: its order, id, answer type, text and choice
 * options. Answers are kept separately in selectedList, which starts empty and is filled or
 * replaced by callers. orderType is compared against the TYPE constants, and toString prints every
 * field.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题
 */

public class QuestionBean {
    private int orderNum;
    private int id;
    private String orderType;//类型：TEXT-文本输入，FIX-固定用词，SINGLE_CHOICE-单选，MULTI_CHOICE-多选
    private String question;
    /**
     * Initialized at declaration, so it is empty rather than null when the choice array is
     * missing.
     */
    private List<QuestionItemBean> choice = new ArrayList<>();
    /**
     * Starts empty and is not filled during parsing.
     */
    private List<SelectedChoiceBean> selectedList = new ArrayList<>();//保存选中的选项

    public QuestionBean(JSONObject json) throws JSONException {
        orderNum = json.optInt("orderNum", 0);
        id = json.optInt("id", 0);
        orderType = json.optString("orderType", "");
        question = json.optString("question", "");

        //题目选项
        JSONArray array = json.optJSONArray("choice");
        JSONObject object;
        if (array != null) {
            for (int i = 0, len = array.length(); i < len; i++) {
                // Unlike the opt calls above, getJSONObject throws JSONException if an element is
                // not an object, and that exception escapes the constructor.
                object = array.getJSONObject(i);
                choice.add(new QuestionItemBean(object));
            }
        }
    }

    @Override
    public String toString() {
        return "QuestionBean{" +
                "id=" + id +
                ", orderNum=" + orderNum +
                ", orderType='" + orderType + '\'' +
                ", question='" + question + '\'' +
                ", choice=" + choice +
                ", selectedList=" + selectedList +
                '}';
    }

    /**
     * Values the orderType field is compared against; parsing does not check that orderType is one
     * of them.
     */
    public final static String TYPE_FIX = "FIX";
    public final static String TYPE_INPUT = "TEXT";
    public final static String TYPE_SINGLE_CHOICE = "SINGLE_CHOICE";
    public final static String TYPE_MULTI_CHOICE = "MULTI_CHOICE";
    public final static String TYPE_MULTI_TEXT = "MULTI_TEXT";

    public int getId() {
        return id;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getQuestion() {
        return question;
    }

    public List<QuestionItemBean> getChoice() {
        return choice;
    }

    public List<SelectedChoiceBean> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<SelectedChoiceBean> selectedList) {
        // Replaces the list reference; the previous list is not copied.
        this.selectedList = selectedList;
    }
}
