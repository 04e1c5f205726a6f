/*
 * Wraps the doctor friend list that Gson reads from the key doctorFriends. The list stays null
 * when that key is absent.
 */
package com.obletix.sanshi.bean;

import java.util.List;

/**
 * 医生好友列表 (Gson 按字段名解析)
 */
public class DoctorListBean {

    private List<DoctorFriendsBean> doctorFriends;

    public List<DoctorFriendsBean> getDoctorFriends() {
        return doctorFriends;
    }

    /**
     * Declared static so Gson can create each list element without an enclosing DoctorListBean.
     * Its field names are the JSON keys, subsidiaryorgan included.
     */
    public static class DoctorFriendsBean {

        private int id;
        private String name;
        private String headUrl;
        private String occupation;
        private String subsidiaryorgan;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getSubsidiaryorgan() {
            return subsidiaryorgan;
        }
    }
}
