// Root element: CalculateTaxAmountResult
package com.fensaro.vanguard.employee.parser;

/**
 * Reads the calculated tax amount (Value) into a GetInvoiceNumberBySite, exactly as GetInvoiceNumberBySiteParser reads
 * its answer: Value, and the Exception/IsException/Message error form.
 */
public class CalculateTaxAmountParser extends GetInvoiceNumberBySiteParser {
}
