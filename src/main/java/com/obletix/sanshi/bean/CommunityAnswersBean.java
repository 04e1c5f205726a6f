/*
 * Community answer filled by Gson from keys equal to the field names, including the literal key
 * createTime_1. A key missing from the JSON leaves its field null, and that includes imgList.
 */
package com.obletix.sanshi.bean;

import java.util.List;

/**
 * 社区-回答 (Gson 按字段名解析)
 */
public class CommunityAnswersBean {

    private String headUrl;
    private String title;
    private String createTime_1;
    private String answer;
    private List<String> imgList;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime_1() {
        return createTime_1;
    }

    public String getAnswer() {
        return answer;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
