/*
 * Holds name, site id, employee id, user name, token and error-message strings, plus a list of
 * OLSSettingKeyValuePair entries. Setters store values and getters return them, with no checks or
 * conversion.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.util.ArrayList;

public class EmployeeInfo {

    private String employeeName;
    private String siteId;
    private String employeeId;
    private String userName;
    private String employeeToken;
    /**
     * Starts as an empty list, so the getter returns a non-null list unless null is passed to the
     * setter.
     */
    private ArrayList<OLSSettingKeyValuePair>olSSettingspair=new ArrayList<OLSSettingKeyValuePair>();
	private String errorMessage;
 	public String getEmployeeName() {
		return employeeName;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public String getUserName() {
		return userName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setEmployeeToken(String employeeToken) {
		this.employeeToken = employeeToken;
	}
	public String getEmployeeToken() {
		return employeeToken;
	}
	
	

	/**
	 * Returns the stored list itself, so items added through it change this object.
	 */
	public ArrayList<OLSSettingKeyValuePair> getOlSSettingspair() {
		return olSSettingspair;
	}

	/**
	 * Keeps the caller's list reference as given, which replaces the default empty list.
	 */
	public void setOlSSettingspair(ArrayList<OLSSettingKeyValuePair> olSSettingspair) {
		this.olSSettingspair = olSSettingspair;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
    
    

}
