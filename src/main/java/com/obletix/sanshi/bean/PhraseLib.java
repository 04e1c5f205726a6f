/*
 * Groups common phrases under a heading text, with a count and a list of child phrases, plus
 * in-memory expand and selection state for display. The count is passed in separately and is not
 * derived from the children list.
 */
package com.obletix.sanshi.bean;

import java.util.List;

/**
 * 常用语
 */

public class PhraseLib {
    private String content;
    private int count;
    private List<String> children;
    private boolean isExpanded = true;//是否展开
    /**
     * -1 means no child is selected, since it is below any valid list index.
     */
    private int selectedChildPos = -1;//选中的项

    public PhraseLib(String content, int count, List<String> children) {
        this.content = content;
        this.count = count;
        this.children = children;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public List<String> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public int getSelectedChildPos() {
        return selectedChildPos;
    }

    public void setSelectedChildPos(int selectedChildPos) {
        this.selectedChildPos = selectedChildPos;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
