/*
 * Single callback taking the position of the affected list item.
 */
package com.obletix.sanshi.listener;

/**
 * 列表选中/数量变化的监听
 */
public interface ItemSelectListener {
    void onSelect(int position);
}
