/*
 * Phrase category with an id and a name, filled by Gson from the matching keys.
 */
package com.obletix.sanshi.bean;

/**
 * 常用语分类 (Gson 按字段名解析)
 */
public class PhraseTypeBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
