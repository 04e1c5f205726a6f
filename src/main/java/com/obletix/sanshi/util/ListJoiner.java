/*
 * Builds delimited strings from the ids or names of beans, or from integers, and checks for a
 * matching id. Null or empty lists give an empty string or false. By default, names are joined
 * with a full-width comma and ids with an ASCII comma.
 */
package com.obletix.sanshi.util;

import com.obletix.sanshi.bean.Id;
import com.obletix.sanshi.bean.Name;

import java.util.List;

/**
 * 列表工具类
 */
public final class ListJoiner {

    public static String joinNames(List<? extends Name> items) {
        return joinNames(items, "，");
    }

    public static String joinIds(List<? extends Id> items) {
        return joinIds(items, ",");
    }

    public static String joinIds(List<? extends Id> items, String delimiter) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Id it: items) {
            text.append(it.getId()).append(delimiter);
        }
        if (text.length() > 0) {
            // A delimiter follows every item, so the trailing one is removed by shortening the
            // buffer by the delimiter's length. For example, ids 1, 2 and 3 with "," give "1,2,3".
            text.setLength(text.length() - delimiter.length());
        }
        return text.toString();
    }

    public static String joinInts(List<Integer> items, String delimiter) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Integer it: items) {
            text.append(it.intValue()).append(delimiter);
        }
        if (text.length() > 0) {
            text.setLength(text.length() - delimiter.length());
        }
        return text.toString();
    }

    public static String joinNames(List<? extends Name> items, String delimiter) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Name it: items) {
            text.append(it.getName()).append(delimiter);
        }
        if (text.length() > 0) {
            text.setLength(text.length() - delimiter.length());
        }
        return text.toString();
    }

    /**
     * 判断ID与目标项相同的项是否存在于集合之中
     * @param items 待测试集合
     * @param target 目标项
     * @return true-存在; false-不存在
     */
    public static boolean containsId(List<? extends Id> items, Id target) {
        // Returns false for a null or empty list or a null target. Otherwise it stops at the first
        // item whose getId equals the target's.
        if (items == null || items.isEmpty() || target == null) {
            return false;
        }
        for (Id it: items) {
            if (it.getId() == target.getId()) {
                return true;
            }
        }
        return false;
    }

}
