/*
 * Persists one user's profile in a preferences file named from the user id, so different users'
 * profiles never share keys. saveUserInfo copies the profile fields from a UserInfo in a single
 * editor, while each individual setter applies on its own. The getters read with 0 or "" defaults.
 * The token and password are not written by saveUserInfo; they are set separately, and the
 * password passes through CipherUtil on the way in and out. The keys are the literal strings in
 * the fields, spelling included, so renaming one leaves data already saved under the old name
 * unread.
 */
package com.obletix.sanshi.prefs;

import android.content.Context;

import com.obletix.sanshi.bean.UserInfo;
import com.obletix.sanshi.util.CipherUtil;

import java.util.Locale;

/**
 * 用户信息Preference
 */

public final class UserInfoPrefs extends BasePrefs {

    /**
     * These strings are the names stored on disk; changing one makes earlier saved values
     * unreachable under the new name.
     */
    private final String tokenKey = "token";
    private final String userIdKey = "userId";
    private final String appAccountNumberKey = "appAccountNumber";
    private final String passwordKey = "password";
    private final String contactPhoneKey = "contactPhone";
    private final String roleKey = "role";
    private final String jobTitleKey = "jobTitle";
    private final String headUrlKey = "headUrl";
    private final String sexKey = "sex";
    private final String nameKey = "name";
    private final String belongMechanismKey = "belongMechanism";
    private final String gradeKey = "grade";
    /**
     * The stored name is "brithday" while the accessors are getBirthday and setBirthday;
     * saveUserInfo and both accessors use this field, so they stay consistent with each other.
     */
    private final String birthdayKey = "brithday";
    private final String takeOfficeKey = "takeOffice";
    private final String departmentKey = "department";
    private final String branchKey = "beanch";
    private final String bankKey = "bank";
    private final String bankAccountNumberKey = "bankAccountNumber";
    private final String idCardKey = "idCard";

    public UserInfoPrefs(Context context, int userId) {
        super(context);
        // For userId 42 the file is "user_42".
        prefs = context.getSharedPreferences(String.format(Locale.CHINA, "user_%d", userId), Context.MODE_PRIVATE);
    }

    public void saveUserInfo(UserInfo userInfo) {
        // All puts go into one Editor and are applied once at the end, so the profile reaches the
        // in-memory preferences as a single change. A null String field is handled as a removal by
        // putString, and the getter then returns "". A null userInfo throws before anything is
        // written.
        prefs.edit()
                .putInt(userIdKey, userInfo.getUserId())
                .putString(appAccountNumberKey, userInfo.getAppAccountNumber())
                .putString(nameKey, userInfo.getName())
                .putString(contactPhoneKey, userInfo.getContactPhone())
                .putInt(roleKey, userInfo.getRole())
                .putString(jobTitleKey, userInfo.getJobTitle())
                .putString(headUrlKey, userInfo.getHeadUrl())
                .putInt(sexKey, userInfo.getSex())
                .putString(appAccountNumberKey, userInfo.getAppAccountNumber())
                .putString(belongMechanismKey, userInfo.getBelongMechanism())
                .putString(gradeKey, userInfo.getGrade())
                .putString(birthdayKey, userInfo.getBrithday())
                .putString(takeOfficeKey, userInfo.getTakeOffice())
                .putString(departmentKey, userInfo.getDepartment())
                .putString(branchKey, userInfo.getBeanch())
                .putString(bankKey, userInfo.getBank())
                .putString(bankAccountNumberKey, userInfo.getBankAccountNumber())
                .putString(idCardKey, userInfo.getIdCard())
                .apply();
    }

    public int getUserId() {
        return getInt(userIdKey, 0);
    }

    public String getAppAccountNumber() {
        return getString(appAccountNumberKey, "");
    }

    public String getContactPhone() {
        return getString(contactPhoneKey, "");
    }

    public int getRole() {
        return getInt(roleKey, 0);
    }

    public String getJobTitle() {
        return getString(jobTitleKey, "");
    }

    public String getHeadUrl() {
        return getString(headUrlKey, "");
    }

    public int getSex() {
        return getInt(sexKey, 0);
    }

    public String getName() {
        return getString(nameKey, "");
    }

    public String getBelongMechanism() {
        return getString(belongMechanismKey, "");
    }

    public String getGrade() {
        return getString(gradeKey, "");
    }

    public String getBirthday() {
        return getString(birthdayKey, "");
    }

    public String getTakeOffice() {
        return getString(takeOfficeKey, "");
    }

    public String getDepartment() {
        return getString(departmentKey, "");
    }

    public String getBranch() {
        return getString(branchKey, "");
    }

    public String getBank() {
        return getString(bankKey, "");
    }

    public String getBankAccountNumber() {
        return getString(bankAccountNumberKey, "");
    }

    public String getIdCard() {
        return getString(idCardKey, "");
    }

    public String getToken() {
        // Stored in this user's file, apart from the "token" key in SessionPrefs' "user" file;
        // nothing here copies one to the other.
        return getString(tokenKey, "");
    }

    public void setToken(String token) {
        saveString(tokenKey, token);
    }

    public void setPassword(String password) {
        // Only the CipherUtil.encrypt output is stored; getPassword reverses it.
        saveString(passwordKey, CipherUtil.encrypt(password));
    }

    public String getPassword() {
        // Uses the one-argument getString, so a missing password reaches CipherUtil.decrypt as an
        // empty string.
        return CipherUtil.decrypt(getString(passwordKey));
    }

    public void setUserId(int value) {
        // Each setter opens and applies its own editor; calling several in a row makes separate
        // commits, unlike saveUserInfo.
        saveInt(userIdKey, value);
    }

    public void setRole(int value) {
        saveInt(roleKey, value);
    }

    public void setSex(int value) {
        saveInt(sexKey, value);
    }

    public void setAppAccountNumber(String value) {
        saveString(appAccountNumberKey, value);
    }

    public void setContactPhone(String value) {
        saveString(contactPhoneKey, value);
    }

    public void setJobTitle(String value) {
        saveString(jobTitleKey, value);
    }

    public void setHeadUrl(String value) {
        saveString(headUrlKey, value);
    }

    public void setName(String value) {
        saveString(nameKey, value);
    }

    public void setBelongMechanism(String value) {
        saveString(belongMechanismKey, value);
    }

    public void setGrade(String value) {
        saveString(gradeKey, value);
    }

    public void setBirthday(String value) {
        saveString(birthdayKey, value);
    }

    public void setTakeOffice(String value) {
        saveString(takeOfficeKey, value);
    }

    public void setDepartment(String value) {
        saveString(departmentKey, value);
    }

    public void setBranch(String value) {
        saveString(branchKey, value);
    }

    public void setBank(String value) {
        saveString(bankKey, value);
    }

    public void setIdCard(String value) {
        saveString(idCardKey, value);
    }

    public void setBankAccountNumber(String value) {
        saveString(bankAccountNumberKey, value);
    }

}
