/*
 * Holds the shared strings used to build SOAP and REST calls: SOAP action URIs formed by appending
 * an operation name to APP_BASE_URL, the header name and value for a SOAP request, marker strings
 * of the form ##NAME##, small XML fragments under the apis prefix, and REST paths. Most fields are
 * compile-time constants, which Java copies into every class that reads them. ENDPOINT and the
 * three REST_API_ fields are different: they are looked up from Android string resources when this
 * class is initialised. The class must therefore first be initialised only after CSIApp exposes
 * both its context and its instance. Reading an inlined constant does not start that
 * initialisation; reading ENDPOINT or a REST_API_ field does.
 */
package com.fensaro.vanguard.employee.constant;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;

/**
 * The class is final and its only constructor is private, so it serves purely as a holder of
 * static fields and can never be instantiated or subclassed.
 */
public final class SOAPServiceConstants {
	/**
	 * Base URI shared by the action fields below, each of which is this value followed by "/" and
	 * an operation name; for example, GET_SITES ends in "/GetSites". Because these values are
	 * inlined, a change here reaches other classes only when they are recompiled.
	 */
	public static final String APP_BASE_URL = "http://www.vendor.example/ApiService";
	/**
	 * Looked up from the endpointurl string resource through CSIApp.context during class
	 * initialisation. If that context is still null, the call throws, the class fails to
	 * initialise, and every later access to it fails as well.
	 */
	public static final String ENDPOINT = CSIApp.context.getResources().getString(R.string.endpointurl);
	
	
	/** Web Service Action Constants */
	public static final String AUTHENTCATE_EMPLOYEE = APP_BASE_URL + "/AuthenticateEmployee";
	/**
	 * Each action value is the exact operation name the service expects, appended after the base
	 * URI. Renaming a constant is harmless, but editing its text changes which operation is
	 * requested.
	 */
	public static final String API_AUTHENTCATE_CONSUMER = APP_BASE_URL + "/AuthenticateAPIConsumer";
	public static final String IS_MEMBER_EXISTS = APP_BASE_URL + "/IsMemberExists";
	public static final String GET_SITES = APP_BASE_URL + "/GetSites";
	public static final String GET_SITES_BY_SITE_ID = APP_BASE_URL + "/GetSiteBySiteId";
	public static final String EMPLOYEE_GETINSTRUCTORSITES = APP_BASE_URL + "/Employee_GetInstructorSites";
	public static final String EMPLOYEE_RESETUSERNAME_PASSWORD = APP_BASE_URL + "/Employee_ResetUsernamePassword";
	public static final String EMPLOYEE_CREATE_USERNAME_PASSWORD = APP_BASE_URL + "/Employee_CreateUsernamePassword";
	public static final String EMP_HAS_LAUNCH_SCH_PERM = APP_BASE_URL + "/Employee_HasLaunchSchedulerPermission";	
	public static final String GET_SCHEDULE_FEE = APP_BASE_URL + "/GetMemberScheduleFees";
	public static final String GET_SCH_SEARCH_LIST = APP_BASE_URL + "/GetSCHSchedules";
	public static final String EMP_DELETE_SCHEDULE_PAYNOTE = APP_BASE_URL + "/Employee_DeleteSchedulePayNote";
	public static final String EMP_SAVE_SCHEDULE_PAYNOTE = APP_BASE_URL + "/Employee_SaveSchedulePayNote";
	public static final String GET_RESOURCELIST = APP_BASE_URL + "/GetResourceList";
	public static final String EMP_CAN_RESCH_RESERVATION = APP_BASE_URL + "/Employee_CanResechuleReservation";
	public static final String EMP_RESCH_RESERVATION = APP_BASE_URL + "/Employee_ResechuleReservation";
	public static final String CAN_EMP_CANCEL_SCH  = APP_BASE_URL + "/Employee_CanCancelSchedule";
	public static final String EMP_CANCEL_SCH_WITH_REF_SS_OPT = APP_BASE_URL	+ "/Employee_CancelScheduleWithRefundSeriesSaleOption";
	public static final String GETSCHEDULE= APP_BASE_URL+"/GetSchedule";
	public static final String GET_SCHEDULE_MEMBERS = APP_BASE_URL	+ "/GetScheduleMembers";
	public static final String MEMBER_GETMEMBERINFO= APP_BASE_URL+"/GetMemberInfo";
	public static final String GETMEMBERCARDONFILEINFO = APP_BASE_URL+"/GetMemberCardOnFileInfo";
	/**
	 * The ## fields are marker strings, not URIs. Each is bracketed by ## so that it stands apart
	 * from ordinary text within a larger string. Find them by their text, not their field name,
	 * since some differ: SS_MEM_TYPE_ID holds ##MTYPEID## and SS_GUID holds ##GUID##.
	 */
	public static final String PAYMENTAMOUNT = "##PAYMENTAMOUNT##";
	public static final String ADD_CLIENT_OF_BOOKING = APP_BASE_URL+"/AddClientOfBooking";
	public static final String IS_SERIES_SALES = "##IS_SERIES_SALES##";
	public static final String IS_PREFERRED_EMPLOYEE = APP_BASE_URL+"/IsPreferredEmployee";
	public static final String EMPLOYEE_SCH_MEMBERS_CHECKIN  = APP_BASE_URL + "/Employee_ScheculeMembersCheckin";
	public static final String EMPLOYEE_SCH_MEMBERS_UNDO_CHECKIN  = APP_BASE_URL + "/Employee_ScheculeMembersUndoCheckin";
	public static final String EMPLOYEE_ADD_PROVIDER_AVAIL_TEMPLATE_BY_DOW  = APP_BASE_URL + "/Employee_AddProviderAvailTemplateDOW";
	public static final String EMPLOYEE_ADD_PROVIDER_AVAIL_BY_SPECIFIC_DATE  = APP_BASE_URL + "/Employee_AddProviderAvailBySpecificDate";
	public static final String EMPLOYEE_EDIT_PROVIDER_AVAIL_BY_SPECIFIC_DATE  = APP_BASE_URL + "/Employee_EditProviderAvailBySpecificDate";
	public static final String EMPLOYEE_EDIT_PROVIDER_AVAIL_TEMPLATE_BY_DOW  = APP_BASE_URL + "/Employee_EditProviderAvailTemplateDOW";
	public static final String EMPLOYEE_REMOVE_PROVIDER_AVAIL_TEMPLATE_BY_DOW  = APP_BASE_URL + "/Employee_RemoveProviderAvailTemplateDOW";
	public static final String EMPLOYEE_REMOVE_PROVIDER_AVAIL_TEMPLATE  = APP_BASE_URL + "/Employee_RemoveProviderAvailTemplate";
	public static final String EMPLOYEE_REMOVE_PROVIDER_AVAIL_BY_SPECIFIC_DATE  = APP_BASE_URL + "/Employee_RemoveProviderAvailBySpecificDate";
	public static final String EMPLOYEE_GETPROVIDERAVAILDAYOFWEEK = APP_BASE_URL+"/Employee_GetProviderAvailByDayOfWeek";
	/**
	 * Written out in full rather than built from APP_BASE_URL. Changing the base leaves this value
	 * unchanged, so the two must be edited together to stay aligned.
	 */
	public static final String EMPLOYEE_GETPROVIDERAVAILBYSPECIFICDATE="http://www.vendor.example/ApiService/Employee_GetProviderAvailBySpecificDate";
	public static final String EMPLOYEE_GETPROVIDERAVAILTEMPLATES= APP_BASE_URL+"/Employee_GetProviderAvailTemplates";
	public static final String EMPLOYEE_EDIT_PROVIDER_AVAIL_BY_DAY_OF_WEEK  = APP_BASE_URL + "/Employee_EditProviderAvailByDayOfWeek";
	public static final String EMPLOYEE_ADD_REMOVE_PROVIDER_AVAIL_BY_DAY_OF_WEEK  = APP_BASE_URL + "/Employee_AddRemoveProviderAvailByDayOfWeek";
	public static final String EMPLOYEE_REMOVE_PROVIDER_AVAIL_SPEC_DATE = APP_BASE_URL + "/Employee_RemoveSpecificDate";
	public static final String ADD_UPD_CLIENT_BY_SERV_GUID =  APP_BASE_URL+"/AddUpdateClientByServiceGuid";
	public static final String AV_DATE = "##AVDATE##";
	public static final String TEMP_ID = "##TEMP_ID##";
	/**
	 * Because every marker starts and ends with ##, ##STARTMIN## does not occur inside
	 * ##NEWSTARTMIN## or ##OLDSTARTMIN##. A search for one therefore never hits the others. The
	 * same holds for ##ENDMIN## against its NEW and OLD forms, and for ##DATE## against
	 * ##ENDDATE## and ##START_DATE##.
	 */
	public static final String START_MIN = "##STARTMIN##";
	public static final String END_MIN = "##ENDMIN##";
	public static final String REMOVE = "##REMOVE##";
	public static final String EMPLOYEE_ADD_EDIT_PROVIDER_AVAIL_TEMPLATE  = APP_BASE_URL + "/Employee_AddEditProviderAvailTemplate";
	public static final String EMPLOYEE_GET_PROVIDER_AVAIL_TEMPLATE = APP_BASE_URL + "/Employee_GetProviderAvailTemplate";
	public static final String CALCULATE_TAX_AMOUNT= APP_BASE_URL+"/CalculateTaxAmount";
	public static final String EMP_CAN_ADD_MEMBER_TO_SCH= APP_BASE_URL+"/Employee_CanAddMemberToSchedule";
	public static final String CREATE_SCHEDULE = APP_BASE_URL+"/CreateSchedule";
	public static final String NOTE = "##NOTE##";
	public static final String GET_SCHEDULEPAY_NOTES = APP_BASE_URL+"/GetSchedulePayNotes";
	public static final String EMPLOYEE_REMOVESCHEDULEMEMBER = APP_BASE_URL+"/Employee_RemoveScheduleMember";
	public static final String EMPLOYEE_CANREMOVESCHEDULEMEMBER = APP_BASE_URL+"/Employee_CanRemoveScheduleMember";
	public static final String GET_CANCEL_PARTICP_AMT = APP_BASE_URL+"/GetCancelParticipantAmount";
	public static final String GET_SCHEDULE_SERVICES_EMP_PORTAL = APP_BASE_URL+"/GetSchedulerServicesEmployeePortal";
	public static final String GET_FACILITY_MGTTIME_DURATIONS = APP_BASE_URL+"/GetFacilityMgtTimeDurations";
	public static final String GET_SERVICE_SETUP_API = APP_BASE_URL+ "/GetServiceSetup";
	public static final String GET_PASSWORD_RULES = APP_BASE_URL+"/GetPasswordRules";
	public static final String OLS_SETTINGS = APP_BASE_URL+"/GetOlsSettings";
	public static final String EMP_OLS_SETTINGS = APP_BASE_URL+"/GetOLSEmployeeSetting";
	public static final String GET_PROVIDER_SCHEDULELIST = APP_BASE_URL+"/GetProviderScheduleList";
	public static final String GET_COMMON_AVAILIABLITY_FOREMPLOYEE = APP_BASE_URL+"/GetCommonAvailiablityForEmployee";
	public static final String GET_CATEGORIES_EMP_PORTAL = APP_BASE_URL + "/GetCategoriesEmployeePortal";
	public static final String GETEMPLOYEEIMAGE = APP_BASE_URL + "/GetEmployeeImage";
	public static final String EMP_CHANGE_HOST = APP_BASE_URL + "/Employee_ChangeHost";
	public static final String GET_EMPLOYEE_OLS_USER_PERMISSIONS = APP_BASE_URL + "/GetEmployeeOLSUserPermissions";
	public static final String USERNAME = "##USERNAME##";
	public static final String OLDUSERNAME = "##OLDUSERNAME##";
	public static final String NEWUSERNAME = "##NEWUSERNAME##";
	public static final String PASSWORD = "##PASSWORD##";
	/**
	 * ##PASSWORD## and ##USERNAME## are not found inside their NEW and OLD variants, because those
	 * variants have letters between the leading ## and the shared word.
	 */
	public static final String NEWPASSWORD = "##NEWPASSWORD##";
	public static final String OLDPASSWORD = "##OLDPASSWORD##";
	public static final String RITAID = "##RITAID##";
	public static final String MODFOR = "##MODFOR##";
	public static final String NAGTEMODULE = "##NAGTEMODULE##";
	public static final String HOLDERFULLNAME = "##HOLDERFULLNAME##";
	public static final String CARDTYPE = "##CARDTYPE##";
	public static final String MERCHANTID = "##MERCHANTID##";
	public static final String INVOICENO = "##INVOICENO##";
	public static final String DATE = "##DATE##";
	public static final String GIFTCARDNO = "##GIFTCARDNO##";
	public static final String REFERENCENUMBER = "##REFERENCENUMBER##";
	public static final String TOKENFROM2RESTCALL = "##TOKENFROM2RESTCALL##";
	public static final String EMPLOYEEID = "##EMPLOYEEID##";
	/**
	 * SITEID, SITE_ID and HOME_SITE_ID all hold ##SITEID##. A text search cannot tell them apart,
	 * and replacing the marker fills all three with one value.
	 */
	public static final String SITEID = "##SITEID##";
	public static final String ENDDATE = "##ENDDATE##";
	public static final String MEMID = "##MEMID##";
	/**
	 * NOTE_TYPE holds ##NOTETYPE##, which starts with ##NOTE but is followed by TYPE rather than
	 * ##. A search for NOTE's ##NOTE## therefore does not match it.
	 */
	public static final String NOTE_TYPE = "##NOTETYPE##";
	public static final String CONSUMER_TICKET = "##CONSUMERTICKET##";
	public static final String EMPLOYEE_TICKET = "##EMPLOYEETICKET##";
	public static final String AMOUNT = "##AMOUNT##";
	public static final String COMMISSIONTYPES = "##COMMISSIONTYPES##";
	public static final String SS_MEM_TYPE_ID = "##MTYPEID##";
	public static final String GETSSLISTFORREDEEM = APP_BASE_URL + "/GetSSListForRedeem";
	public static final String DURATION = "##DURATION##";
	public static final String REDEEM_FOR = "##REDEEMFOR##";
	public static final String RETURN_SS = "##RETURNSS##";
	public static final String SCANCODE = "##SCANCODE##";
	public static final String DAY_AVAILABILITY = "##DAYAVAILABILITY##";
	public static final String EMPLOYEE_HASSECURITYPERMISSION = APP_BASE_URL + "/Employee_HasSecurityPermission";
	public static final String PAYMENT_AT_BOOKING = "##PAYMENT_AT_BOOKING##";
	/**
	 * Payment actions come in sets of three that differ only in a CTA, GC or CC suffix. The sets
	 * are REMOVE_MEMBER_, PAYMENT_, PAYMENT_SS_ and PAYMENT_CANCEL_SCH_. Each operation name must
	 * match the service character for character, so its spelling has to be kept as written.
	 */
	public static final String REMOVE_MEMBER_CTA  = APP_BASE_URL + "/Employee_ApplyCancelPaymentOnAccountCTAEmployeePortal";
	public static final String REMOVE_MEMBER_GC  = APP_BASE_URL + "/Employee_ApplyCancelPaymentOnAccountGCEmployeePortal";
	public static final String REMOVE_MEMBER_CC  = APP_BASE_URL + "/Employee_ApplyCancelPaymentOnAccountCCEmployeePortal";
	public static final String PAYMENT_CTA  = APP_BASE_URL + "/OLS_ApplyAddParticipantPaymentOnAccountCTA";
	public static final String PAYMENT_GC  = APP_BASE_URL + "/OLS_ApplyAddParticipantPaymentOnAccountGC";
	public static final String PAYMENT_CC  = APP_BASE_URL + "/OLS_ApplyAddParticipantPaymentOnAccountCC";
	public static final String PAYMENT_SS_CTA  = APP_BASE_URL + "/ApplyProductPaymentOnAccounCTA";
	public static final String PAYMENT_SS_GC  = APP_BASE_URL + "/ApplyAddProductPaymentOnAccountGC";
	public static final String PAYMENT_SS_CC  = APP_BASE_URL + "/ApplyProductPaymentOnAccountCC";
	/**
	 * This action sits between the PAYMENT_SS_ and PAYMENT_CANCEL_SCH_ sets but belongs to
	 * neither, since it carries no CTA, GC or CC suffix.
	 */
	public static final String GETSERVICEALLSERIESSALESBYMEMTYPEID  = APP_BASE_URL + "/GetServiceAllSeriesSalesForEmployeeByMemTypeId";
	public static final String PAYMENT_CANCEL_SCH_GC = APP_BASE_URL + "/CancelBookingByChargingCancellationFeeUsingGC";
	public static final String PAYMENT_CANCEL_SCH_CTA = APP_BASE_URL + "/CancelBookingByChargingCancellationFeeUsingCTA";
	public static final String PAYMENT_CANCEL_SCH_CC = APP_BASE_URL + "/CancelBookingByChargingCancellationFeeUsingCC";
	public static final String EMPLOYEE_GET_SERVICELIST  = APP_BASE_URL + "/Employee_GetServiceList";
	/**
	 * Header name and value for a SOAP 1.1 style request: the content type is text/xml with UTF-8.
	 * SOAPACTION names the header that SOAP 1.1 uses to carry an action URI such as those above.
	 */
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String CONTENT_TYPE_VALUE = "text/xml;charset=UTF-8";
	public static final String SOAPACTION = "SOAPAction";
	/**
	 * These XML fragments use the apis prefix, so they parse only inside a document that binds
	 * apis to a namespace. Each wraps an empty inner element rather than a value, for example
	 * <apis:int></apis:int> in SITEID_S.
	 */
	public static final String SITEID_S = "<apis:siteID><apis:int></apis:int></apis:siteID>";
	public static final String MEMB_LIST = "<apis:memberList><apis:string></apis:string></apis:memberList>";
	public static final String MEMB_ID_LIST = "<apis:memIdList><apis:int></apis:int></apis:memIdList>";
	public static final String EMPLOYEE_PAYSERVICEBYSERIESSALES  = APP_BASE_URL + "/Employee_PayServiceBySeriesSales";
	public static final String RESOURCE_ID = "##RESOURCE_ID##";
	/**
	 * Empty container elements with no child content, unlike the three fragments above, which each
	 * hold one empty child.
	 */
	public static final String PRODUCTAMTS = "<apis:productAmts></apis:productAmts>";
	public static final String PRODINFOLIST = "<apis:prodInfoList></apis:prodInfoList>";
	public static final String MEMNUM = "##MEMNUM##";
	/**
	 * ##MEMNUM## is not found inside ##MEMNUMTOADD##, because the latter continues with TOADD
	 * before its closing ##.
	 */
	public static final String MEMNUMTOADD = "##MEMNUMTOADD##";
	public static final String GETEMPLOYEECOMMISSION = APP_BASE_URL + "/GetEmployeeCommission";
	public static final String EMPLOYEE_GET_ALLOWED_SITELIST = APP_BASE_URL + "/Employee_GetAllowedSiteList";
	public static final String GET_CARD_ON_FILE_INFO_API = APP_BASE_URL + "/Camp_GetCreditCardList";
	public static final String GET_EMPLOYEE_SECURITY_PERMISSIONS = APP_BASE_URL + "/GetEmployeeSecurityPermissions";
	/**
	 * Holds the same text as GETEMPLOYEEIMAGE, so both name the /GetEmployeeImage operation.
	 */
	public static final String GET_EMPLOYEE_IMAGE = APP_BASE_URL + "/GetEmployeeImage";
	public static final String EMP_ADD_SCH_MEMBER = APP_BASE_URL + "/Employee_AddScheduleMember";
	public static final String EMP_IS_MNGR = APP_BASE_URL + "/Employee_IsManager";
	/**
	 * Unlike the SOAP actions, these are relative paths with no leading "/" and no base. Joining
	 * one to a host by plain concatenation works only if that host string ends in "/".
	 */
	public static final String GET_VERSION = "api/UserDashboard/GetLatestAppVersion";
	public static final String GET_VERSION_AUTH = "api/Authentication/AuthenticateMobileClient";
	/**
	 * Built from the Credit_Card_Url resource through CSIApp.getInstance() during class
	 * initialisation, which needs that instance to be non-null at that point. If the resource
	 * holds a base B, the three fields become B/token, B/ProcessingTokens/requestcardinhand and
	 * B/ProcessingTokens/requestcardonfile. A trailing "/" on B would produce a doubled slash.
	 */
	public static final String REST_API_1_TOKEN=CSIApp.getInstance().getResources().getString(R.string.Credit_Card_Url)+"/token";
	public static final String REST_API_2_REQUEST_CARD_IN_HAND=CSIApp.getInstance().getResources().getString(R.string.Credit_Card_Url)+"/ProcessingTokens/requestcardinhand";
	public static final String REST_API_2_REQUEST_CARD_ON_FILE=CSIApp.getInstance().getResources().getString(R.string.Credit_Card_Url)+"/ProcessingTokens/requestcardonfile";
	public static final String RESOURCE_GUID = "##RESOURCEGUID##";
	public static final String SERVICE_GUID = "##SERVICEGUID##";
	public static final String SITE_ID = "##SITEID##";
	public static final String STARTDATE   = "##STARTDATE##";
	public static final String MODULE_FOR = "##MODULEFOR##";
	public static final String PRODUCT_ID = "##PRODUCTID##";
	/**
	 * SS_GUID holds the bare ##GUID##. This is not found inside ##SERVICEGUID##, ##RESOURCEGUID##
	 * or the others, because in each of them other letters stand between the leading ## and GUID.
	 */
	public static final String SS_GUID = "##GUID##";
	public static final String SCHEDULE_GUID = "##SCHEDULEGUID##";
	public static final String CARDNUMBER = "##CARDNUMBER##";
	public static final String CVV2 = "##CVV2##";
	public static final String CARDEXPIRATIONMMYY = "##CARDEXPIRATIONMMYY##";
	public static final String BILLINGSTREET = "##BILLINGSTREET##";
	public static final String BILLINGZIP = "##BILLINGZIP##";
	public static final String OVERRIDECANCELRULE = "##OVERRIDECANCELRULE##";
	public static final String FNAME = "##FNAME##";
	public static final String LNAME = "##LNAME##";
	public static final String NEW_START_MIN = "##NEWSTARTMIN##";
	public static final String NEW_END_MIN = "##NEWENDMIN##";
	public static final String OLD_START_MIN = "##OLDSTARTMIN##";
	public static final String OLD_END_MIN = "##OLDENDMIN##";
	public static final String START_DATE = "##START_DATE##";
	public static final String END_DATE = "##END_DATE##";
	public static final String BOOKINGDATE = "##BOOKINGDATE##";
	public static final String CAN_MEMBER_RESERVE_SELECTED_DURATION_SCHEDULE_WITHOUT_SS = APP_BASE_URL + "/CanMemberReserveSelectedDurationScheduleWithoutSS";
	public static final String GET_INVOICE_NUMBER_BY_SITE = APP_BASE_URL + "/GetInvoiceNumberBySite";
	public static final String BOOKDATE = "##BOOKDATE##";
	public static final String GET_MEMBER_SEARCH_LIST = APP_BASE_URL + "/GetMemberSearchListOLS";
	public static final String MEMBER_GETMEMBERINFOBYID = APP_BASE_URL + "/Member_GetMemberInfoById";
	public static final String ALLOWSITEVIEW = "##ALLOWSITEVIEW##";
	public static final String SESSION_GUID = "##SESSIONGUID##";
	/**
	 * ##DAY## is not found inside ##DAYAVAILABILITY##, because the latter continues past DAY
	 * before its closing ##.
	 */
	public static final String DAY = "##DAY##";
	public static final String PROVIDERID = "##PROVIDERID##";
	public static final String PHONE = "##PHONE##";
	public static final String HOME_SITE_ID = "##SITEID##";
	/**
	 * Holds the same text as SCHEDULE_GUID, so the two fields stand for one marker, just as
	 * HOME_SITE_ID does with SITEID.
	 */
	public static final String SCHEDULEGUID = "##SCHEDULEGUID##";
	public static final String CATEGORYGUID = "##CATEGORYGUID##";
	public static final String SCH_PAYNOTE_ID = "##PAYNOTEID##";
	public static final String EMAIL = "##EMAIL##";

	/**
	 * The private constructor blocks instantiation; every member is reached statically.
	 */
	private SOAPServiceConstants() {}
}
