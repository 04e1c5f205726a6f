/*
 * Three int values for one tab, kept in public mutable fields with no checks.
 */
package com.obletix.sanshi.bean;

public class TabInfo {
    public int title;
    public int iconId;
    public int pageType;

    public TabInfo(int title, int iconId, int pageType) {
        this.title = title;
        this.iconId = iconId;
        this.pageType = pageType;
    }
}
