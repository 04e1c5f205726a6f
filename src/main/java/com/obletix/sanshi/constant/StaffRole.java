/*
 * Staff roles with numeric codes 1 to 9 and Chinese display labels; getLabelByCode scans values()
 * in order and returns the label of the first role whose code matches.
 */
package com.obletix.sanshi.constant;

public enum StaffRole {

    doctor(1, "医师"),
    nutritionist(2, "营养师"),
    health_manager(3, "健康管理师"),
    custom_server(4, "客服"),
    manager(5, "管理员"),
    business_division(6, "专业事业部"),
    senior_nutritionist(7, "高级营养师"),
    senior_health_manager(8, "高级健康管理师"),
    director(9, "主任");

    int code;
    String label;

    StaffRole(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public static String getLabelByCode(int code) {
        for (StaffRole staffRole : values()) {
            if (code == staffRole.code) {
                return staffRole.label;
            }
        }
        // An unknown code, such as 0, yields an empty string rather than null.
        return "";
    }
}
