/*
 * Holds one step's label and state; StepView and StepViewIndicator read the state to pick colors
 * and icons, and StepView changes it when moving between steps.
 */
package com.obletix.sanshi.widget.step_view;

public class StepBean {
    // 未完成
    public static final int STATE_UNDONE = -1;
    // 正在进行
    public static final int STATE_CURRENT = 0;
    // 已经完成
    public static final int STATE_DONE = 1;

    private String text;
    private int state;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public StepBean() {
    }

    public StepBean(String text, int state) {

        this.text = text;
        this.state = state;
    }
}
