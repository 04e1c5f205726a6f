/*
 * Holds a doctor's profile fields with plain getters and setters and no validation, so any value,
 * including null, is stored as given. Numeric fields start at 0 and string fields at null until
 * set. Only the birthday has a derived view: the raw string stays as set, and getBirthday_s tries
 * to read it as a millisecond timestamp and format it as a date.
 */
package com.obletix.sanshi.bean;

import java.util.Locale;

public class DoctorInfoBean {

    private String bankaccount;
    /**
     * Kept as text; getBirthday_s expects it to hold a count of milliseconds.
     */
    private String brithday;
    private String desk;
    private String duty;
    private String goodAt;
    private String grade;
    private String headurl;
    private int homephone;
    private int id;
    private String idcardno;
    private String introduction;
    private String name;
    private String occupation;
    private String openingbank;
    private String phone;
    private String remark;
    private int role;
    private String sex;
    private String subsidiaryorgan;
    /**
     * Numeric id kept next to the name in subsidiaryorgan. The two are set separately and never
     * checked against each other.
     */
    private int subsidiaryorganId;
    private String takeoffice;
    private int userId;

    public String getBankaccount() {
        return bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }

    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    /**
     * Parses brithday as milliseconds since the epoch and formats it as year-month-day with
     * hyphens, in the default time zone. Any failure, such as a null, empty or non-numeric value,
     * falls through to returning the raw string unchanged. The result is therefore either a
     * formatted date or the original text; for example, "abc" returns "abc".
     */
    public String getBirthday_s() {
        try {
            return String.format(Locale.CHINA, "%tY-%<tm-%<td", Long.parseLong(brithday));
        }catch (Exception e){
        }
        return brithday;
    }

    public String getDesk() {
        return desk;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public int getHomephone() {
        return homephone;
    }

    public void setHomephone(int homephone) {
        this.homephone = homephone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOpeningbank() {
        return openingbank;
    }

    public void setOpeningbank(String openingbank) {
        this.openingbank = openingbank;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSubsidiaryorgan() {
        return subsidiaryorgan;
    }

    public void setSubsidiaryorgan(String subsidiaryorgan) {
        this.subsidiaryorgan = subsidiaryorgan;
    }

    public int getSubsidiaryorganId() {
        return subsidiaryorganId;
    }

    public void setSubsidiaryorganId(int subsidiaryorganId) {
        this.subsidiaryorganId = subsidiaryorganId;
    }

    public String getTakeoffice() {
        return takeoffice;
    }

    public void setTakeoffice(String takeoffice) {
        this.takeoffice = takeoffice;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
