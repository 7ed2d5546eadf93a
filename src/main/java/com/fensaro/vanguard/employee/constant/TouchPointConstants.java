/*
 * Holds action name strings, each formed as MobileEmployee__MM_ followed by a screen or feature
 * label, along with four short key names.
 */
package com.fensaro.vanguard.employee.constant;

public class TouchPointConstants {

	/**
	 * Every action value shares the MobileEmployee__MM_ prefix, so the label after it is what
	 * tells two actions apart.
	 */
	public static final String LOGIN_ACTION = "MobileEmployee__MM_Login";
	public static final String PROV_AVAIL_ACTION = "MobileEmployee__MM_Provider_Availability";
	/**
	 * These four are key names rather than actions. None of them carries the MobileEmployee__
	 * prefix, so none equals any action value.
	 */
	public static final String AUTH_TOKEN = "AuthToken";
	public static final String COMP_ID = "CompanyID";
	public static final String ROLE_ID = "RoleID";
	public static final String MINOR_VERSION = "MinorVersion";
	
	public static final String MY_RESERV_LIST_ACTION = "MobileEmployee__MM_My_Schedules_List_view";
	public static final String MY_RESERV_WEEK_ACTION = "MobileEmployee__MM_My_Schedules_Week_view";
	public static final String MY_RESERV_DAY_ACTION = "MobileEmployee__MM_My_Schedules_Day_view";
	public static final String SCH_MEM_CONTACT_ACTION = "MobileEmployee__MM_Member_Contact";
	public static final String SCH_CHECKIN_ACTION = "MobileEmployee__MM_Checkin";
	public static final String SCH_ADD_MEMBER_ACTION = "MobileEmployee__MM_Add_Member";
	public static final String CANCEL_SCH_ACTION = "MobileEmployee__MM_Cancel_Schedule";
	public static final String ADD_TO_CAL_ACTION = "MobileEmployee__MM_Add_To_Calendar";
	public static final String MY_RESERV_SEARCH_ACTION = "MobileEmployee__MM_My_Schedules_Search";
	public static final String MY_RESERV_ADD_ACTION = "MobileEmployee__MM_My_Schedules_Add";
	public static final String SERIES_SALES_ACTION = "MobileEmployee__MM_Account_Series_Sales";
	public static final String RESERVATION_ACTION = "MobileEmployee__MM_Account_Reservations";
	public static final String RESCHEDULE_ACTION = "MobileEmployee__MM_ReSchedule";
	/**
	 * Holds the same text as SCH_ADD_MEMBER_ACTION, so anything keyed by this string cannot tell
	 * the two apart.
	 */
	public static final String SCH_NOTES_ACTION = "MobileEmployee__MM_Add_Member";
	public static final String REPORTS_ACTION = "MobileEmployee__MM_Reports";
	public static final String CHANGE_PASSWORD_ACTION = "MobileEmployee__MM_Account_Change_Password";
}
