/*
 * Routes completion through onListLoaded so that listeners are notified and the list size is
 * stored for getCount.
 */
package com.obletix.sanshi.request;

import java.util.List;

/**
 * 可观察的、支持{@link ListenableRequest#loadData()}返回数据为{@link List}的请求
 *
 */
public abstract class ListRequest2<T extends Object> extends ListenableRequest<List<T>> {

    /**
     * Size of the last completed list; it is 0 before any request and after a null list.
     */
    private int count;

    public ListRequest2() {
        this.count = 0;
    }

    @Override
    protected void doRequestComplete(List<T> result) {
        // If a subclass overrides onListLoaded without calling super, it also skips listener
        // notification and the count update.
        onListLoaded(result);
    }

    /**
     * 先通知所有监听器请求完成，再记录列表的长度。
     *
     * @param list 网络数据转换完成的对象列表，可能为空或空列表
     */
    protected void onListLoaded(List<T> list) {
        super.doRequestComplete(list);
        count = list == null ? 0 : list.size();
    }

    /**
     * 获取上一次请求得到的列表的长度，列表为空时返回0。
     *
     * @return 有效数据条目的数量
     */
    public int getCount() {
        return count;
    }
}
