/*
 * Workbench message whose id, name, time, content and type are set in the constructor. The
 * attached WorkbenchContent is not a constructor argument: it stays null until setWorkbenchContent
 * is called, so readers of getWorkbenchContent must allow for null.
 */
package com.obletix.sanshi.bean;

import com.obletix.sanshi.receiver.WorkbenchContent;

/**
 * 工作台消息
 */
public class WorkMsg {

    private int id;
    private String name;
    private long time;
    private String content;
    private String type;
    private WorkbenchContent workbenchContent;

    public WorkMsg(int id, String name, long time, String content, String type) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.content = content;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public WorkbenchContent getWorkbenchContent() {
        return workbenchContent;
    }

    public void setWorkbenchContent(WorkbenchContent workbenchContent) {
        this.workbenchContent = workbenchContent;
    }
}
