// Root element: Employee_HasSecurityPermissionResult
package com.fensaro.vanguard.employee.parser;

/**
 * Reads whether the employee has the security permission (Value) into a GetInvoiceNumberBySite, exactly as GetInvoiceNumberBySiteParser reads
 * its answer: Value, and the Exception/IsException/Message error form.
 */
public class EmployeeHasSecurityPermissionParser extends GetInvoiceNumberBySiteParser {
}
