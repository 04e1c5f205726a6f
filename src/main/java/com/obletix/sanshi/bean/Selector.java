/*
 * Wraps an object that has an id together with a selection flag. The id is taken from the wrapped
 * object.
 */
package com.obletix.sanshi.bean;

/**
 * 选择器
 *
 * @param <T> 被选择的对象，必须有ID
 */
public class Selector<T extends Id> implements Id {
    private T t;
    private boolean selected;

    public Selector(T t) {
        this(t, false);
    }

    public Selector(T t, boolean selected) {
        this.t = t;
        this.selected = selected;
    }

    @Override
    public int getId() {
        return t.getId();
    }

    public T getT() {
        return t;
    }

    /**
     * The flag is fixed at construction and is false by default, since there is no setter.
     */
    public boolean isSelected() {
        return selected;
    }
}
