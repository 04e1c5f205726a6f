/*
 * Holds one answer option of a questionnaire question, parsed from JSON with every key optional.
 * Missing ids default to 0 and missing choiceNum or choiceText to "", and choiceNum is kept as
 * text rather than a number. toString prints all four fields.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题选项
 */

public class QuestionItemBean {
    private int questionId;
    private int id;
    private String choiceNum;
    private String choiceText;

    public QuestionItemBean(JSONObject json) throws JSONException {
        questionId = json.optInt("questionId", 0);
        id = json.optInt("id", 0);
        choiceNum = json.optString("choiceNum", "");
        choiceText = json.optString("choiceText", "");
    }

    @Override
    public String toString() {
        return "QuestionItemBean{" +
                "id=" + id +
                ", questionId=" + questionId +
                ", choiceNum='" + choiceNum + '\'' +
                ", choiceText='" + choiceText + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getChoiceNum() {
        return choiceNum;
    }

    public String getChoiceText() {
        return choiceText;
    }
}
