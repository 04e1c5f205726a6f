/*
 * Lets an implementing bean supply its list of child items of type T.
 */
package com.obletix.sanshi.bean;

import java.util.List;

public interface ExpandableBean<T> {

    List<T> getChildList();
}
