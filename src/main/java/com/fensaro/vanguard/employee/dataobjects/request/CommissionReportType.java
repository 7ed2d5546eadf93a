/*
 * Pairs a commission type label with its code and defines equality on the label alone, ignoring
 * case, so hash-based collections treat two entries with the same label as one.
 */
package com.fensaro.vanguard.employee.dataobjects.request;

import java.io.Serializable;
import java.util.Locale;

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
        // A null argument gives false; otherwise only commissionType is compared, so "Bonus" with
        // code "B" equals "BONUS" with code "X".
        if (obj != null) {
            CommissionReportType customQuery = (CommissionReportType) obj;
            return this.getCommissionType().equalsIgnoreCase(customQuery.getCommissionType());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Based on commissionType with case folded, to match equals; a null value gives 0.
        if (commissionType == null) {
            return 0;
        }
        // For example, "Bonus" and "BONUS" both fold to "bonus" and so hash alike.
        return commissionType.toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
    }
}
