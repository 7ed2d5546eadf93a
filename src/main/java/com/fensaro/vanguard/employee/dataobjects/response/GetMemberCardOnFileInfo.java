/*
 * A serializable holder for a reference id and a source table, plus an exception flag and an error
 * message, all stored as given.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

public class GetMemberCardOnFileInfo implements Serializable{
	
	private String refrenceId;
	private String sourceTable;
	private boolean isException;
	private String errorMsg;
	public String getRefrenceId() {
		return refrenceId;
	}
	public void setRefrenceId(String refrenceId) {
		this.refrenceId = refrenceId;
	}
	public String getSourceTable() {
		return sourceTable;
	}
	public void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}
	public boolean isException() {
		return isException;
	}
	/**
	 * Named setException rather than setIsException as in the sibling classes, which pairs it with
	 * isException under JavaBeans naming.
	 */
	public void setException(boolean is_Exception) {
		this.isException = is_Exception;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMSG) {
		this.errorMsg = errorMSG;
	}


}
