/*
 * Mutable holder for a subsidiary organ's name and id, filled through setters; the name stays null
 * and the id 0 until they are set.
 */
package com.obletix.sanshi.bean;

public class OrganizationBean {

    private String subsidiaryorgan;
    private int subsidiaryorganId;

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
}
