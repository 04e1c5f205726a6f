/*
 * Contract for items that carry a selected flag which callers can set and read.
 */
package com.obletix.sanshi.bean;

//选择接口
public interface Select {
    void setSelected(boolean selected);

    boolean isSelected();
}
