/*
 * Mutable request description: body text, a header map, and a target URL that defaults to the SOAP
 * service endpoint.
 */
package com.fensaro.vanguard.employee.communication;

import com.fensaro.vanguard.employee.constant.SOAPServiceConstants;

import java.util.HashMap;

public class  RequestInput {
    public String body;
    public String url = SOAPServiceConstants.ENDPOINT;
    public HashMap<String, String> headers = new HashMap<>();
}
