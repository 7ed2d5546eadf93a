/*
 * Declares an empty response type with no fields or methods at all.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

public class MakeHostResponse {
}
