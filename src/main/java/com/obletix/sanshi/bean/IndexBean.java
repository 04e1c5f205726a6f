/*
 * Tracks one question's position by index and whether it has been answered; answered starts false
 * until setAnswered is called.
 */
package com.obletix.sanshi.bean;

/**
 * IndexBean为问卷的封装
 *
 */
public class IndexBean {
    private int index;
    private boolean answered = false;

    public IndexBean(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
