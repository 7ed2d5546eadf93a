/*
 * Shared constants for the employee app: string keys and labels, screen names, integer result
 * codes, SimpleDateFormat patterns and card-number layout values. Several values repeat text found
 * in IntentConsts, PaymentUtil and ProviderUtil, and MyService reads SITE_ID as a preferences key.
 * A stored or passed value is found only under the exact same case-sensitive text, so each value
 * here must stay equal to what was written earlier under it.
 */
package com.fensaro.vanguard.employee.constant;

public class ConstUtils {
    private ConstUtils(){};

    public static final String SOURCETABLE = "SourceTable";
    public static final String TEMPLATE_EDIT = "TemplateEdit";
    public static final String TEMPLATE_ADD = "TemplateAdd";
    public static final String SCH_SCHEDULER = "SCH_Scheduler";
    public static final String INSTRUCTOR_ACTIVITY = "InstructorSiteActivity";
    public static final String SEARCH_SCH = "SearchScheduleActivity";
    public static final String TEMPLATE = "Template";
    /**
     * SPEC_DATE and SPECIFIC_DATE differ only by a space, so they never match each other in a
     * string comparison; this one equals ProviderUtil.PROVIDER_SPECIFIC_DATE.
     */
    public static final String SPEC_DATE = "SpecificDate";
    public static final String DISC = "disc";

    /**
     * A formatted card number has 16 digits in four groups of four, with this divider at every
     * index whose value modulo 5 is 4 (indexes 4, 9 and 14). That gives 16 + 3 = 19 symbols, which
     * is CARD_NUMBER_TOTAL_SYMBOLS, so changing one of these values means changing the others.
     */
    public static final char CARD_NUMBER_DIVIDER = '-';
    public static final int CARD_NUMBER_DIVIDER_MODULO = 5;
    public static final int CARD_NUMBER_TOTAL_SYMBOLS = 19;
    //size of the card number
    public static final int CARD_NUMBER_TOTAL_DIGITS = 16;
    //max numbers of digits in chunk
    public static final int CARD_NUMBER_DIVIDER_POSITION = CARD_NUMBER_DIVIDER_MODULO - 1;

    /**
     * Masks the first three four-digit groups, with spaces around each dash unlike the bare '-'
     * layout above, so only a last group needs to follow it.
     */
    public static final String CROSS_TEXT = "XXXX - XXXX - XXXX - ";
    /**
     * In these patterns MMMM gives the full month name and MMM the short one, while d gives an
     * unpadded day and dd a two-digit day; every pattern here uses a four-digit year despite the
     * YY in the names.
     */
    public static final String DATE_MMMM_DD_YY = "MMMM dd, yyyy";
    public static final String DATE_MMMM_D_YY = "MMMM d, yyyy";
    public static final String DATE_YY_MM_DD = "yyyy-MM-dd";
    public static final String DATE_YY_MM_DD_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_MMM_D_YY = "MMM d, yyyy";
    public static final String DATE_MM_DD_YY_SLASH = "MM/dd/yyyy";
    public static final String CANCEL = "Cancel";
    public static final String MC = "mc";
    public static final String NEW_TEMP_ID = "000";
    public static final String NO_RESOURCE = "00000000-0000-0000-0000-000000000000";
    public static final String EDIT = "Edit";

    /**
     * Result codes are compared by value, so each must differ from the others handled in the same
     * place; 103, 1001 to 1009, 9999, 99999, 10001 and 10002 do not repeat among themselves.
     */
    public static final int OK_PTA = 9999;
    public static final int OK_PAYLATER = 99999;
    public static final int NEEDAUTH_OK = 10002;
    public static final int NEEDAUTH_CANCEL = 10001;
    public static final int RESULT_SITE = 103;
    public static final int RESULT_SCH_SITE = 1001;
    public static final int RESULT_SCH_RESOURCE = 1003;
    public static final int RESULT_SCH_DURATION = 1004;
    public static final int RESULT_SCH_SERVICE = 1002;
    public static final int RESULT_SS_CATEGORY = 1005;
    public static final int RESULT_SS_SERVICE = 1006;
    public static final int RESULT_SS_MEMBER = 1007;
    public static final int RESULT_PROV_DAY = 1009;
    public static final String GENERAL = "General";

    public static final String RITAID = "RitaId";
    public static final String MAIN_ACTIVITY_NAME = "MainActicity";
    public static final String PROVIDER_ACTIVITY_NAME = "ProviderAvailabilityActivity";
    public static final String PURCHASE_SS_ACTIVITY = "PurchaseSeriesSales";

    public static final String SERVICE_GUID = "ServiceGuid";
    public static final String REFERENCEID = "ReferenceId";
    public static final String TIME_OUT = "TimeOut";
    public static final String TIME_OUT_ERROR = "Request timeout. Please try again.";
    public static final String NOTE_1 = "1";
    public static final String SUBJECT_NOTE = "Subject: ";
    public static final String PENDING = "Pending";
    public static final String ENCRYPTEDCARDNUMBER = "EncryptedCardNumber";
    public static final String ENCRYPTEDCVV2 = "EncryptedCvv2";
    public static final String CARDEXPIREDATE = "CardExpireDate";
    public static final String CARDTYPECODE = "CardTypeCode";
    /**
     * Fills the 1008 gap in the RESULT_ run above, so a new code must avoid the whole range 1001
     * to 1009.
     */
    public static final int RESULT_NOTE_TYPE = 1008;
    public static final String TRANSACTIONAMOUNT = "TransactionAmount";
    public static final String HOLDERADDRESS = "HolderAddress";
    public static final String HOLDERPOSTALCODE = "HolderPostalCode";
    public static final String MERCHANTID = "MerchantId";
    public static final String COMPANYID = "CompanyId";
    public static final String VISA = "Visa";
    public static final String AMEX = "Amex";
    public static final String COMMISSION_RESULT = "CommissionResult";
    public static final String SELECTED_COMMISION = "selectedCommision";
    public static final String SCH_ACTIVITY_NAME = "SchedulerActivity";
    public static final String BOOKING = "Booking";
    public static final String DAY_OF_WEEK = "DayOfWeek";
    public static final String SPECIFIC_DATE = "Specific Date";
    public static final String DAY_OF_WEEK_HEAD = "Day of Week";
    public static final String ADD = "Add";
    public static final String DAYVIEW = "dayView";
    public static final String WEEKVIEW = "weekView";
    public static final String LISTVIEW = "listView";
    public static final String VIEWTYPE = "viewType";
    /**
     * Appended to a yyyy-MM-dd date, these bound one day from midnight to 23:59:00, and the result
     * matches DATE_YY_MM_DD_HH_MM_SS because its quoted 'T' is a literal.
     */
    public static final String DAY_END_TIME = "T23:59:00";
    public static final String DAY_START_TIME = "T00:00:00";
    public static final String SUNDAY = "Sunday";
    public static final String TOUCH_POINT_COMPANYID = "TouchPointComapnyID";
    /**
     * MyService reads this preferences key to pick the site whose OLS settings are fetched; it is
     * the same text as IntentConsts.SITE_ID.
     */
    public static final String SITE_ID = "SiteId";
    public static final String TOKEN = "Token";
    public static final String HH_MM = "HHMM";
    public static final String SERVER_ERROR = "ServerError";
    public static final String SERVER_ERROR_MSG = "Server Error Please Try Again Later";
    public static final int TIMEOUT = 60000;
    public static final int TIMEOUT_1 = 2;

    public static final String ACCESS_TOKEN = "access_token";
    public static final float TIMEOUT_1F = 1.0F;
    public static final String INVOICE = "Invoice";

    /**
     * Short payment codes, where each _SS variant is the base code with SS appended, such as CC
     * and CCSS. IntentConsts.PAYMENT_CC has the same name but the value Credit Card, so the import
     * decides which text gets compared.
     */
    public static final String PAYMENT_CC = "CC";
    public static final String PAYMENT_GC = "GC";
    public static final String PAYMENT_CTA = "CTA";
    public static final String PAYMENT_CC_SS = "CCSS";
    public static final String PAYMENT_GC_SS = "GCSS";
    public static final String PAYMENT_CTA_SS = "CTASS";
    public static final String PAYMENT_CANCEL_SCHEDULE_CC = "CancelScheduleCC";
    public static final String PAYMENT_CANCEL_SCHEDULE_CTA = "CancelScheduleCTA";
    public static final String PAYMENT_CANCEL_SCHEDULE_GC = "CancelScheduleGC";
    public static final String REMOVE_CC = "RemoveMemberCC";
    public static final String REMOVE_CTA = "RemoveMemberCTA";
    public static final String REMOVE_GC = "RemoveMemberGC";
    public static final String REMOVESCHEDULE = "CanRemoveScheduleMember";
    public static final String ALLOW_SITE_ID = "AllowSiteID";
    public static final String ALLOW_SITE = "AllowSite";

}
