package com.fensaro.vanguard.employee.dataobjects.response;

/**
 * Reply of Employee_IsManager. isManager is false until set; message may stay null.
 */
public class EmployeeIsMngr {
	/**
	 * A reply that never sets this flag reads as not a manager.
	 */
	private boolean isManager;
	private String message;

	public boolean isManager() {
		return isManager;
	}

	public void setIsManager(boolean isManager) {
		this.isManager = isManager;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
