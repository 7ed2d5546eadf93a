/*
 * Holds the parameters of an availability request for an employee: provider, service and resource
 * GUIDs, member number, site, a start and end date, and modFor. Every field is a String with a
 * getter and setter, and nothing here checks or converts them.
 */
package com.fensaro.vanguard.employee.dataobjects.request;

public class GetCommonAvailablityForEmployeeRequest {
    private String providerId;
    private String serviceGuid;
    private String resourceGuid;
    /**
     * Both dates are free text; the class enforces no format and no start-before-end order.
     */
    private String startDate;
    private String memNum;
    private String endDate;
    /**
     * Has no default; it stays null unless setModFor is called.
     */
    private String modFor;
    private String siteID;

    public String getSiteID() {
        return siteID;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getModFor() {
        return modFor;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setModFor(String modFor) {
        this.modFor = modFor;
    }


    public String getServiceGuid() {
        return serviceGuid;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public void setServiceGuid(String serviceGuid) {
        this.serviceGuid = serviceGuid;
    }

    public void setResourceGuid(String resourceGuid) {
        this.resourceGuid = resourceGuid;
    }


    public String getMemNum() {
        return memNum;
    }

    public void setMemNum(String memNum) {
        this.memNum = memNum;
    }
}
