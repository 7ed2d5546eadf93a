// Root element: Employee_PayServiceBySeriesSalesResult
package com.fensaro.vanguard.employee.parser;

/**
 * Reads the result of paying a service by series sales (Value) into a GetInvoiceNumberBySite, exactly as GetInvoiceNumberBySiteParser reads
 * its answer: Value, and the Exception/IsException/Message error form.
 */
public class PayServiceBySeriesSalesParser extends GetInvoiceNumberBySiteParser {
}
