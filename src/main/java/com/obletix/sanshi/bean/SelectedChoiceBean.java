/*
 * Mutable holder for one chosen answer, which is turned back into JSON for sending.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选中的答案
 */
public class SelectedChoiceBean {

    private String answerText = "";//	answerText	String			选择题答案文本
    private int choiceId = 0;//	choiceId	Integer			选择题id

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public int getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(int choiceId) {
        this.choiceId = choiceId;
    }

    /**
     * Each call builds a new JSONObject with exactly two keys, answerText and choiceId. Unset
     * fields go out as an empty string and 0.
     */
    public JSONObject toJsonObj() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("answerText", answerText);
        jo.put("choiceId", choiceId);
        return jo;
    }
}
