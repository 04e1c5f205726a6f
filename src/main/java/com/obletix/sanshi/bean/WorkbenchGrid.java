/*
 * Workbench grid cell: an id, a resource id for its icon, and its label, all fixed at
 * construction.
 */
package com.obletix.sanshi.bean;

/**
 * 工作台宫格: id、图标与名称
 */
public class WorkbenchGrid {

    private int id;
    private int resId;
    private String name;

    public WorkbenchGrid(int id, int resId, String name) {
        this.id = id;
        this.resId = resId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
