/*
 * Request parameter or header built with either a text value or an upload content body. The text
 * constructor leaves body null and the body constructor leaves value null, so callers can tell
 * which kind they have by which one is set.
 */
package com.obletix.sanshi.bean;

import org.apache.http.entity.mime.content.ContentBody;

/**
 * 请求参数/请求头：名称和文本值，上传时也可以是一个文件内容体
 */
public class NameValueParams implements NameValuePair {
    private String name;
    private String value;
    private ContentBody body;

    public NameValueParams(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NameValueParams(String name, ContentBody body) {
        this.name = name;
        this.body = body;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * 上传用的内容体，文本参数为null
     */
    public ContentBody getBody() {
        return body;
    }
}
