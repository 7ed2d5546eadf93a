/*
 * Mutable holder for one category row, with an error text and a message beside its id, guid, name,
 * description, module field and image tick count; each field is stored and returned as given, with
 * no checks.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * A series sales category. Serializable because lists of it travel in Intent extras.
 */
public class GetCategoriesEmployeePortal implements Serializable {
	/**
	 * Every field is a String or a primitive, so default Java serialization of the Intent extra
	 * covers the whole object.
	 */
	private String errorMsg;
	private String message;
	private int categoryId;
	private String categoryGuid;
	private String categoryName;
	private String categoryDesc;
	private String moduleFor;
	/**
	 * A long, so tick counts beyond the int range fit; it reads 0 until set, as categoryId does.
	 */
	private long imageModifiedTicks;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryGuid() {
		return categoryGuid;
	}

	public void setCategoryGuid(String categoryGuid) {
		this.categoryGuid = categoryGuid;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryDesc() {
		return categoryDesc;
	}

	public void setCategoryDesc(String categoryDesc) {
		this.categoryDesc = categoryDesc;
	}

	public String getModuleFor() {
		return moduleFor;
	}

	public void setModuleFor(String moduleFor) {
		this.moduleFor = moduleFor;
	}

	public long getImageModifiedTicks() {
		return imageModifiedTicks;
	}

	public void setImageModifiedTicks(long imageModifiedTicks) {
		this.imageModifiedTicks = imageModifiedTicks;
	}
}
