/*
 * Holds a user profile read from one JSON object, copying each of seventeen keys into a field,
 * with an empty string or 0 as the default when a key is absent. The class has no setters, and
 * toString lists all seventeen fields by name.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */

public class UserInfo {
    private int userId;
    private String jobTitle;
    private String name;
    private int sex;
    private String contactPhone;
    private int role;
    private String grade;
    private String belongMechanism;
    private String brithday;
    private String appAccountNumber;
    private String takeOffice;
    private String department;
    private String beanch;
    private String bank;
    private String bankAccountNumber;
    private String idCard;
    private String headUrl;

    /**
     * Declares JSONException, but every read uses an opt method with a default.
     */
    public UserInfo(JSONObject jsonObject) throws JSONException {
        // optInt also converts a numeric string such as "42" to 42, and falls back to 0 for
        // anything else.
        userId = jsonObject.optInt("userId", 0);
        jobTitle = jsonObject.optString("jobTitle", "");
        name = jsonObject.optString("name", "");
        // sex and role are read as ints with 0 when absent, so a missing value reads the same as a
        // stored 0.
        sex = jsonObject.optInt("sex", 0);
        contactPhone = jsonObject.optString("contactPhone", "");
        role = jsonObject.optInt("role", 0);
        grade = jsonObject.optString("grade", "");
        belongMechanism = jsonObject.optString("belongMechanism", "");
        // The key string must match the JSON spelling "brithday" exactly; optString returns the
        // default for any other spelling.
        brithday = jsonObject.optString("brithday", "");
        appAccountNumber = jsonObject.optString("appAccountNumber", "");
        takeOffice = jsonObject.optString("takeOffice", "");
        department = jsonObject.optString("department", "");
        // Read under the key "beanch", spelled the same as the field.
        beanch = jsonObject.optString("beanch", "");
        bank = jsonObject.optString("bank", "");
        bankAccountNumber = jsonObject.optString("bankAccountNumber", "");
        // Kept as a string, so any leading zeros are preserved.
        idCard = jsonObject.optString("idCard", "");
        headUrl = jsonObject.optString("headUrl", "");
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; strings are wrapped in single quotes and ints
        // are not, so an empty string shows as ''.
        return "UserInfo{" +
                "userId=" + userId +
                ", jobTitle='" + jobTitle + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", contactPhone='" + contactPhone + '\'' +
                ", role=" + role +
                ", grade='" + grade + '\'' +
                ", belongMechanism='" + belongMechanism + '\'' +
                ", brithday='" + brithday + '\'' +
                ", appAccountNumber='" + appAccountNumber + '\'' +
                ", takeOffice='" + takeOffice + '\'' +
                ", department='" + department + '\'' +
                ", beanch='" + beanch + '\'' +
                ", bank='" + bank + '\'' +
                ", bankAccountNumber='" + bankAccountNumber + '\'' +
                ", idCard='" + idCard + '\'' +
                ", headUrl='" + headUrl + '\'' +
                '}';
    }

    public int getUserId() {
        return userId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getRole() {
        return role;
    }

    public String getGrade() {
        return grade;
    }

    public String getBelongMechanism() {
        return belongMechanism;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getAppAccountNumber() {
        return appAccountNumber;
    }

    public String getTakeOffice() {
        return takeOffice;
    }

    public String getDepartment() {
        return department;
    }

    public String getBeanch() {
        return beanch;
    }

    public String getBank() {
        return bank;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
