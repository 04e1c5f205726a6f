/*
 * Carries one answer: the question id, the pmuserId and the chosen options. toJsonObj turns it
 * into a JSON object and nests each SelectedChoiceBean's own JSON inside a "choice" array.
 */
package com.obletix.sanshi.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerBean {
    private int questionId;
    private int pmuserId;
    private List<SelectedChoiceBean> choice;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getPmuserId() {
        return pmuserId;
    }

    public void setPmuserId(int pmuserId) {
        this.pmuserId = pmuserId;
    }

    public List<SelectedChoiceBean> getChoice() {
        return choice;
    }

    public void setChoice(List<SelectedChoiceBean> choice) {
        this.choice = choice;
    }

    public JSONObject toJsonObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("questionId", questionId);
        jsonObject.put("pmuserId", pmuserId);
        JSONArray array = new JSONArray();
        // Choices keep their list order in the array. choice must be set before this call, because
        // iterating a null list throws.
        for (SelectedChoiceBean i : choice) {
            array.put(i.toJsonObj());
        }
        jsonObject.put("choice", array);
        return jsonObject;
    }
}
