/*
 * Plain holder for the values of an app version request: company, the major and minar version
 * parts, app type, role and auth token, each set and read through its own getter and setter.
 */
package com.fensaro.vanguard.employee.dataobjects.request;

/**
 * Every field is a String and starts null; nothing here checks or converts values, so callers must
 * fill each one before use.
 */
public class CSIAppVersion {
    private String companyID;
    private String major;
    private String minar;
    private String appType;
    private String roleID;
    private String authtoken;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinar() {
        return minar;
    }

    public void setMinar(String minar) {
        this.minar = minar;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }
}
