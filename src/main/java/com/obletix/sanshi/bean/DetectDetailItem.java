/*
 * Immutable row of a body composition analysis. The value is kept as text, so its formatting and
 * units are whatever the caller passed in.
 */
package com.obletix.sanshi.bean;

/**
 * 人体成分分析的一行: 名称与数值
 */
public class DetectDetailItem {

    private int id;
    private String name;
    private String value;

    public DetectDetailItem(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
