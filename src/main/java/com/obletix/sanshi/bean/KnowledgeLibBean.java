/*
 * Holds one knowledge-base entry (id, category code, question and answer), parsed from JSON with 0
 * or empty-string defaults. It is Parcelable so it can be passed between Android components.
 * getType returns the raw category code, while getCategoryName turns that code into a Chinese
 * display label.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识库实体类
 */
public class KnowledgeLibBean implements Parcelable {
    private int id;
    private String category;
    private String question;
    private String answer;

    public KnowledgeLibBean(JSONObject object) throws JSONException {
        id = object.optInt("id", 0);
        category = object.optString("category", "");
        question = object.optString("question", "");
        answer = object.optString("answer", "");
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return category;
    }

    public String getCategoryName() {
        String name = "";
        // Maps MEDICAL, INTERVENTION, PROFESSIONAL and SCHEME to their labels (medical,
        // intervention, professional and scheme knowledge); any other code, including "", returns
        // the empty string.
        switch (category) {
            case "MEDICAL":
                name = "医学知识";
                break;
            case "INTERVENTION":
                name = "干预知识";
                break;
            case "PROFESSIONAL":
                name = "专业知识";
                break;
            case "SCHEME":
                name = "方案知识";
                break;
        }
        return name;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order id, category, question, answer must match the reads in the Parcel
        // constructor.
        dest.writeInt(this.id);
        dest.writeString(this.category);
        dest.writeString(this.question);
        dest.writeString(this.answer);
    }

    protected KnowledgeLibBean(Parcel in) {
        this.id = in.readInt();
        this.category = in.readString();
        this.question = in.readString();
        this.answer = in.readString();
    }

    public static final Creator<KnowledgeLibBean> CREATOR = new Creator<KnowledgeLibBean>() {
        @Override
        public KnowledgeLibBean createFromParcel(Parcel source) {
            return new KnowledgeLibBean(source);
        }

        @Override
        public KnowledgeLibBean[] newArray(int size) {
            return new KnowledgeLibBean[size];
        }
    };
}
