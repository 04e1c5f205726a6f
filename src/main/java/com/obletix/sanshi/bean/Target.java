/*
 * Contract for objects that can report a target as a string.
 */
package com.obletix.sanshi.bean;

/**
 * 该对象有一个目标
 */
public interface Target {
    String getTarget();
}
