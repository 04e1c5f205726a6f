/*
 * Describes one survey question: its type, position, title and content lines, all fixed at
 * construction with no setters.
 */
package com.obletix.sanshi.bean;

import java.util.List;

public class InvestigationBean {
    public static final int TYPE_SINGLE_CHOICE = 1;
    public static final int TYPE_MULTI_CHOICE = 2;
    public static final int TYPE_INPUT = 3;

    /**
     * Expected to be TYPE_SINGLE_CHOICE, TYPE_MULTI_CHOICE or TYPE_INPUT, although the constructor
     * accepts any int.
     */
    private int type;
    private int order;
    private String title;
    private List<String> content;

    public InvestigationBean(int type, int order, String title, List<String> content) {
        this.type = type;
        this.order = order;
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getContent() {
        return content;
    }
}
