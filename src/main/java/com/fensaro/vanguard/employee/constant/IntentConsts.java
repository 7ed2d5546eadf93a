/*
 * String keys, labels and integer action codes shared between screens of the employee app. A key
 * matches only when both sides use the exact same case-sensitive text, so a value should be read
 * and written through these constants rather than typed literals. Some values repeat ConstUtils
 * entries, while PAYMENT_CC, PAYMENT_CTA and PAYMENT_GC share names with ConstUtils constants but
 * hold spelled-out text.
 */
package com.fensaro.vanguard.employee.constant;

public final class IntentConsts {
    private IntentConsts(){};
    public static final String SITE_RESULT = "SiteResult";
    public static final String SITE_ID = "SiteId";
    /**
     * Identical in value to ConstUtils.SELECTED_COMMISION; changing the text in one class but not
     * the other splits the two apart.
     */
    public static final String SELECTED_COMMISION = "selectedCommision";
    public static final String WEEK_DAY = "WeekDay";
    public static final String SELECTED_DAY = "DaySelected";
    public static final String CURRENT_SITE_NAME = "CurrentSiteName";
    public static final String CURRENT_SCH_GUID = "CurrentScheduleGuid";
    /**
     * CREATE_SCHEDULE, PURCHASE_SERIES_SALES, CANCEL_SCHEDULE and REMOVE_MEMBER are the distinct
     * ints 0 to 3, with the String constants between them unrelated, so a switch over them sees
     * four separate cases and a new code needs a value outside 0 to 3.
     */
    public static final int CREATE_SCHEDULE = 0;
    public static final int PURCHASE_SERIES_SALES = 1;
    public static final String RESCHEDULE = "Reschedule";
    public static final int CANCEL_SCHEDULE = 2;
    public static final String MSG_CANCEL_SCHEDULE = "Cancel Schedule";
    public static final String MSG_PURCHASE_SS = "Purchase Series Sales";
    public static final int REMOVE_MEMBER = 3;
    public static final String ACTION_TYPE = "ActionType";
    public static final String INVOICE = "Invoice";
    public static final String SERVICE_NAME = "ServiceName";
    public static final String MEM_ID = "MemId";
    public static final String MEM_NUM = "MemNum";
    public static final String SCHEDULE_GUID = "ScheduleGuid";
    public static final String SEL_CATEGORY_GUID = "SelectedCategoryGuid";
    /**
     * SERVICE_GUID and SEL_SERVICE_GUID are different keys, ServiceGuid versus
     * selectedServiceGuid, so a value stored under one is not found under the other.
     */
    public static final String SERVICE_GUID = "ServiceGuid";
    public static final String SESSION_GUID = "SessionGuid";
    public static final String CALL_FROM = "CallFrom";
    public static final String SEL_CATEGORY_NAME = "selectedCategoryName";
    public static final String SEL_SERVICE_NAME = "selectedServiceName";
    public static final String SEL_SERVICE_GUID = "selectedServiceGuid";
    public static final String SEL_RESOURCE = "SelectedResource";
    public static final String SEL_DURATION = "SelectedDuration";
    public static final String MEMBER_NAME = "MemberName";
    public static final String SOURCE_TABLE = "SourceTable";
    public static final String SEL_SS_MEMBER = "selectedMember";
    public static final String NOTES_ACTION = "NoteActionType";
    public static final String NOTE_ID = "NoteId";
    public static final String NOTE_DATE = "NoteDate";
    public static final String NOTE_TYPE = "NoteType";
    public static final String NOTE_SUB = "NoteSubject";
    public static final String NOTE_DES = "NoteDes";
    public static final String HTML_COMMI = "CommisionReport";
    public static final String SEL_SITE = "selectedSite";
    public static final String SEL_SITE_ID = "selectedSiteID";
    public static final String SCH_DETAILS = "scheduleDetails";
    public static final String ADDTO_EXISTING_SCH = "AddToExistingSchedule";
    public static final String PAYMENT_FROM = "PaymentFrom";
    public static final String PROV_CALL_FROM = "ProviderCallFrom";
    public static final String PAYMENT_AMOUNT = "PaymentAmount";
    public static final String PAYMENT_TYPE = "PaymentType";
    public static final String PAYMENT_REQUIRED_AT = "PaymentRequiredAt";
    public static final String SPLIT_CHARGE = "SplitCharge";
    public static final String CHARGE_FEE_PER_PERSON = "ChargeFeePerPerson";
    public static final String PAY_LATER_MSG = "PayLaterMsg";
    public static final String PURCHASE_SS_SITEID = "PurchaseSeriesSalesSiteID";
    public static final String SS_SEL_SITE = "PSSSelectedSite";
    public static final String PURCHASE_SS_FEE = "PurchaseSeriesSalesFee";
    public static final String PURCHASE_SS_TAX="PurchaseSeriesSalesTax";
    public static final String TEMP_ID = "Template_ID";
    public static final String TEMP_DATE_RANGE = "Template_Date_Range";
    /**
     * The key text is IcClubProgram, not the constant's name, so readers must look the value up
     * through this constant.
     */
    public static final String IS_CLUB_PROGRAM = "IcClubProgram";
    /**
     * These three hold spelled-out names, while the ConstUtils constants with the same names hold
     * the short codes CC, CTA and GC.
     */
    public static final String PAYMENT_CC = "Credit Card";
    public static final String PAYMENT_CTA = "Charge To Account";
    public static final String PAYMENT_GC = "Gift Card";
    public static final String PAYMENT_DATA = "PurchaseSeriesSalesPay";
    public static final String IS_NORMAL_PAYMENT = "IsNormalPayment";
    public static final String CATEGORY_LIST = "categoryList";
    /**
     * SERVICES_LIST, SERVICE_LIST and SEL_SERVICE_NAME look alike but are the distinct texts
     * servicesList, myServiceList and selectedServiceName.
     */
    public static final String SERVICES_LIST = "servicesList";
    public static final String SERVICE_LIST = "myServiceList";
    public static final String RESOURCE_LIST = "myResourceList";
    public static final String DURATION_LIST = "myDurationList";
    public static final String AVAIL_LIST = "AvailableList";

}
