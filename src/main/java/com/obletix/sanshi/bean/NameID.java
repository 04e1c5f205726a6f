/*
 * Combines Id and Name for beans that have both an integer id and a name.
 */
package com.obletix.sanshi.bean;

public interface NameID extends Id, Name {
}
