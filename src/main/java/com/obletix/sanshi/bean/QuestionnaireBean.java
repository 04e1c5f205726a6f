/*
 * Questionnaire with id, name and url, filled by Gson and read-only afterwards.
 */
package com.obletix.sanshi.bean;

/**
 * 问卷 (Gson 按字段名解析)
 */
public class QuestionnaireBean {

    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
