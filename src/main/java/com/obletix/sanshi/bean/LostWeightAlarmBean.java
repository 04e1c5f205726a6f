/*
 * Monthly weight-loss reminders that Gson reads from the array under the key "ary".
 */
package com.obletix.sanshi.bean;

import java.util.List;

/**
 * 月度减重提醒 (Gson 按字段名解析)
 */
public class LostWeightAlarmBean {

    private List<AryBean> ary;

    public List<AryBean> getAry() {
        return ary;
    }

    /**
     * One reminder, with time and remark as text, status as an int and png as a string. The class
     * is static so Gson can create each element on its own.
     */
    public static class AryBean {

        private String time;
        private String remark;
        private int status;
        private String png;

        public String getTime() {
            return time;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getPng() {
            return png;
        }
    }
}
