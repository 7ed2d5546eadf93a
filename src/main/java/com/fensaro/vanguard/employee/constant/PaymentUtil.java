/*
 * Payment labels, card type codes and leading-digit prefixes, grouped in the AMERICANEXPRESS_,
 * DISCOVER_, VISA_ and MASTER_ constants, for telling a card's type from its first digits.
 */
package com.fensaro.vanguard.employee.constant;

public final class PaymentUtil {
    private PaymentUtil(){}
    /**
     * SERIES_SALES equals ConstUtils.OK_PTA, so the two cannot be told apart by value alone.
     */
    public static final int SERIES_SALES = 9999;
    public static final int NORMAL_PAY = 9998;
    public static final String TITLE = "Title";
    public static final String SERVICE_PAY = "Service Fee";
    public static final String PROVIDER_PAY = "Provider Fee";
    public static final String RESOURCE_PAY = "Resource Fee";
    public static final String PAY_SERVICE = "Pay Service";
    /**
     * The one-digit values 3 and 6 match every number that their longer siblings match.
     */
    public static final String AMERICANEXPRESS_3 = "3";
    public static final String AMERICANEXPRESS_37 = "37";
    public static final String AMERICANEXPRESS_34 = "34";
    public static final String DISCOVER_6 = "6";
    public static final String DISCOVER_60 = "6011";
    public static final String DISCOVER_64 = "64";
    public static final String DISCOVER_65 = "65";
    public static final String VISA_4 = "4";
    public static final String MASTER_5 = "5";
    public static final String MASTER_2 = "2";
    public static final String STAR_VALUE = "****";
    public static final String CARD_DISC = "Disc";
    public static final String CARD_MC = "MC";
    public static final String CARD_AMEX = "AMEX";
    public static final String CARD_VISA = "Visa";

}
