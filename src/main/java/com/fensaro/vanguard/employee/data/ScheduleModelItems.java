/*
 * Holds one process-wide set of schedule and payment flags plus a view type, schedule GUID and
 * member id, so one screen can read values that another screen set. getInstance creates the object
 * on its first call and returns that same object on every later call.
 */
package com.fensaro.vanguard.employee.data;

public final class ScheduleModelItems {
    /**
     * Stays null until the first getInstance call; after that every caller shares this one object.
     */
    private static ScheduleModelItems instance;
    /**
     * The boolean fields start false and the strings start null; nothing in this class clears
     * them, so each keeps its last set value until its setter runs again.
     */
    private boolean isChargeFeePayPerson;
    private boolean isRequiredPayment;
    private boolean isPayLaterMsg;
    private boolean isClubProgram;
    private boolean isSplit;
    private String viewType;
    private String scheduleGuid;
    private String memId;

    private ScheduleModelItems() {
    }

    /**
     * The null check runs on every call, but the object is built only on the first one.
     */
    public static ScheduleModelItems getInstance() {
        if (instance == null) {
            instance = new ScheduleModelItems();
        }

        return instance;
    }

    public boolean isChargeFeePayPerson() {
        return isChargeFeePayPerson;
    }

    public void setIsChargeFeePayPerson(boolean isChargeFeePayPerson) {
        this.isChargeFeePayPerson = isChargeFeePayPerson;
    }

    public boolean isRequiredPayment() {
        return isRequiredPayment;
    }

    public void setIsRequiredPayment(boolean isRequiredPayment) {
        this.isRequiredPayment = isRequiredPayment;
    }

    public boolean isPayLaterMsg() {
        return isPayLaterMsg;
    }

    public void setIsPayLaterMsg(boolean isPayLaterMsg) {
        this.isPayLaterMsg = isPayLaterMsg;
    }

    public boolean isClubProgram() {
        return isClubProgram;
    }

    public void setIsClubProgram(boolean isClubProgram) {
        this.isClubProgram = isClubProgram;
    }

    public boolean isSplit() {
        return isSplit;
    }

    public void setIsSplit(boolean isSplit) {
        this.isSplit = isSplit;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getScheduleGuid() {
        return scheduleGuid;
    }

    public void setScheduleGuid(String scheduleGuid) {
        this.scheduleGuid = scheduleGuid;
    }

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }
}
