package com.fensaro.vanguard.employee.dataobjects.request;

import java.io.Serializable;

/**
 * A commission type pair; Serializable lets it be passed whole between components.
 */
public class CommissionReportType implements Serializable {
    private String commissionType;
    private String commissionTypeCode;

    public CommissionReportType(String commissionType, String commissionTypeCode) {
        this.commissionType = commissionType;
        this.commissionTypeCode = commissionTypeCode;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getCommissionTypeCode() {
        return commissionTypeCode;
    }

    public void setCommissionTypeCode(String commissionTypeCode) {
        this.commissionTypeCode = commissionTypeCode;
    }

    @Override
    public boolean equals(Object obj) {
        // The argument must be a CommissionReportType or the cast throws. Two items are equal when
        // their commissionType matches, ignoring case; the code field is not compared.
        if (obj != null) {
            CommissionReportType customQuery = (CommissionReportType) obj;
            return this.getCommissionType().equalsIgnoreCase(customQuery.getCommissionType());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // commissionType must be numeric text such as "3", which gives 6. Other text throws
        // NumberFormatException, and a null value throws as well.
        return 2 * Integer.valueOf(commissionType);
    }
}
