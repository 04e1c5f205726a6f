/*
 * Stores an instruction text in its own field and overrides the getter and setter inherited from
 * FeedbackTarget to read and write that field.
 */
package com.obletix.sanshi.bean;

/**
 * 诊后随访
 */

public class OutpatientFeedbackTarget extends FeedbackTarget {
    private String instruction;   //医嘱

    @Override
    public String getInstruction() {
        return instruction;
    }

    @Override
    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
