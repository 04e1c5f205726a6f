/*
 * Combines an id with the selectable flag, so one object offers both.
 */
package com.obletix.sanshi.bean;

public interface SelectId extends Id, Select {
}
