/*
 * One category of common phrases as Gson reads it: the category name and its phrases.
 */
package com.obletix.sanshi.bean;

import java.util.List;

/**
 * 按分类分组的常用语 (Gson 按字段名解析)
 */
public class PhraseTypeListBean {

    private String typeName;
    private List<PhraseListBean> phraseList;

    public String getTypeName() {
        return typeName;
    }

    public List<PhraseListBean> getPhraseList() {
        return phraseList;
    }

    /**
     * Each phrase carries its own id, phraseTypeId, content and type. Gson needs this class to be
     * static so it can create the list elements.
     */
    public static class PhraseListBean {

        private int id;
        private int phraseTypeId;
        private String content;
        private String type;

        public int getId() {
            return id;
        }

        public int getPhraseTypeId() {
            return phraseTypeId;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
