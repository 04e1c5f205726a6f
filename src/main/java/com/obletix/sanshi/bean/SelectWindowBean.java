/*
 * Option in a popup selector: an id and the name shown for it, both fixed once built.
 */
package com.obletix.sanshi.bean;

/**
 * 弹出选择框的一项: id 与名称
 */
public class SelectWindowBean {

    private int id;
    private String name;

    public SelectWindowBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
