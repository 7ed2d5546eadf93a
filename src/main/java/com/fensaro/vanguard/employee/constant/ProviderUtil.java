/*
 * Three provider availability labels; DayOfWeek and SpecificDate equal ConstUtils.DAY_OF_WEEK and
 * SPEC_DATE.
 */
package com.fensaro.vanguard.employee.constant;

public final class ProviderUtil {
    private ProviderUtil(){}
    public static final String PROVIDER_TEMPLATES = "Templates";
    public static final String PROVIDER_DAY_OF_WEEK = "DayOfWeek";
    public static final String PROVIDER_SPECIFIC_DATE = "SpecificDate";
}
