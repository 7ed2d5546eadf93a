/*
 * Lets an employee choose a site, one or more commission types and a From/To date range, checks
 * those choices, then asks the server for a commission report and opens a viewer screen with the
 * returned data. onCreate works out the date bounds and looks up the home site's name. Taps on the
 * site, type and date fields open the site list (request 103), the type picker (request 9999) or
 * the shared date panel. Applying a From Date resets the To Date and recomputes its upper limit.
 * Before each server request a progress dialog is shown, and each presenter callback shown here
 * dismisses it.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.CommissionReportType;
import com.fensaro.vanguard.employee.dataobjects.response.CommissionReport;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.dataobjects.response.GetSiteBySiteId;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.GetAllowedSitesPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetCommissionReportPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSiteBySiteIdPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.GetCommissionReportInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetIstructorSitesInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetSiteBySiteIdInteractorImpl;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.GetAllowedSitesViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetCommissionImageView;
import com.fensaro.vanguard.employee.viewlisteners.GetSiteBySiteIdViewListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * CommissionReportActivity page will be used to send the request to the server
 * to get the commission payment details of an employee and will interact with
 * user
 */
public class CommissionReportActivity extends AppCompatActivity
        implements CustomDialog.OnDialogActionListener, GetSiteBySiteIdViewListener,
        View.OnClickListener,GetAllowedSitesViewListener, GetCommissionImageView {

    private TextView commissionFrom;
    private TextView commissionTo;
    private TextView commissionType;
    /**
     * Static, so one list is shared by every instance of this activity. onCreate replaces it, the
     * type picker's result replaces it, and a site change clears it.
     */
    private static ArrayList<CommissionReportType> selectedCommission;
    private DatePicker datePicker;
    /**
     * Values for currentSelectedOption. setValues treats any value other than TO_DATE as the From
     * Date.
     */
    private static final int FROM_DATE = 1;
    private static final int TO_DATE = 0;
    private Button getCommissionReport;
    /**
     * The field initializers below read this calendar at construction, before onCreate moves it
     * back 60 months. So the max and toMax fields start at today, while minYear and minMonth are
     * overwritten later. minDay is final and keeps today's day of month: if today is day D of
     * month M in year Y, the lower bound becomes day D of month M in year Y-5.
     */
    private final Calendar calendar = Calendar.getInstance();
    private int minMonth = calendar.get(Calendar.MONTH); // has range 0..11
    private final int minDay = calendar.get(Calendar.DAY_OF_MONTH);
    private int minYear = calendar.get(Calendar.YEAR);
    private int maxYear = calendar.get(Calendar.YEAR);
    /**
     * maxYear, maxMonth and maxDate bound the From Date picker at today. The toMax fields bound
     * the To Date picker and are recomputed by checkFromDate on each applied From Date.
     */
    private int maxMonth = calendar.get(Calendar.MONTH);
    private int toMaxYear = calendar.get(Calendar.YEAR);
    private int toMaxMonth = calendar.get(Calendar.MONTH);
    private int toMaxDate = calendar.get(Calendar.DAY_OF_MONTH);
    private int maxDate = calendar.get(Calendar.DAY_OF_MONTH);
    private DatePicker toDatePicker;
    private CustomDialog dialog;
    private TextView commissionSite;
    private String siteId;
    private String toDate;
    private String fromDate;
    /**
     * Midnight at the start of the day six months before today, set by calDateRange. A From Date
     * on or before it gets a To Date limit six months later instead of today.
     */
    private Date dateRange;
    /**
     * dateInYearFormat and toDateInYearFormat are the yyyy-MM-dd forms sent to the server.
     * fromDate and toDate hold the MM/dd/yyyy forms that are shown and parsed.
     */
    private String dateInYearFormat;
    private String toDateInYearFormat;
    /**
     * Null means no commission type has been chosen, and checkDateValid relies on that.
     */
    private StringBuffer sbCommission;
    protected CSIPreferences csiPrefs;
    private int currentSelectedOption;
    /**
     * Stays empty until the home-site lookup or a site selection succeeds. Validation refuses to
     * request a report while it is empty.
     */
    private String mHomeSiteName = "";
    /**
     * The chosen type codes, each wrapped in single quotes and separated by commas. Sent as the
     * last argument of the report request.
     */
    private String result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_report);
        dialog = new CustomDialog(this);
        // Moves the shared calendar back 60 months so minYear and minMonth become the earliest
        // selectable month. The date pickers read these values, so this must happen before they
        // are initialized.
        calendar.add(Calendar.MONTH, -60);
        minYear = calendar.get(Calendar.YEAR);
        minMonth = calendar.get(Calendar.MONTH); // has range 0..11
        csiPrefs = new CSIPreferences(this);
        // Must run before any date is chosen, because checkFromDate and the To Date click both
        // compare against dateRange.
        calDateRange();
        // The home site id stored in preferences. It is used for the first lookup and for the
        // report request unless the user picks another site.
        siteId = csiPrefs.getString("home_site");
        selectedCommission = new ArrayList<>();
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white) + "'>"
                + getString(R.string.hdr_commission_report) + "</font>"));

        // initUI runs before the lookup because the lookup's success callback writes into
        // commissionSite.
        initUI();
        getHomeSitebySiteId(siteId);

    }

    private void getHomeSitebySiteId(String siteid){
        // Without network nothing is requested, mHomeSiteName stays empty and the report button
        // will ask for a site.
        if (Util.checkNetworkStatus(this)) {
            // show progress dialog
            CSIApp.getInstance().showProgressDialog("Loading..",this, false);
            // This activity is the view listener, so the result comes back through
            // onGetSitesBySiteIdSuccess or one of the site-id error callbacks.
            GetSiteBySiteIdPresenterImpl getSiteBySiteIdPresenteImpl=new GetSiteBySiteIdPresenterImpl(this,new GetSiteBySiteIdInteractorImpl(new CommuncationHelper()));
            getSiteBySiteIdPresenteImpl.getSiteBySiteId(siteid);
        }
    }
    /**
     * This method will initialize all the UI elements used in this Activity
     **/
    private void initUI() {
        commissionSite = (TextView) findViewById(R.id.tv_cr_site);
        commissionType = (TextView) findViewById(R.id.tv_cr_category_type);
        commissionFrom = (TextView) findViewById(R.id.tv_cr_from_date);
        commissionTo = (TextView) findViewById(R.id.tv_cr_to_date);
        datePicker = (DatePicker) findViewById(R.id.date);
        // Looked up with the same id as datePicker, so both fields refer to one picker in the date
        // panel. Whichever of initDate or initToDate ran last decides which clamping listener is
        // attached.
        toDatePicker = (DatePicker) findViewById(R.id.date);
        getCommissionReport = (Button) findViewById(R.id.btn_commission);

        // The apply and cancel buttons belong to the date panel shown by the From and To fields.
        Button applyDate = (Button) findViewById(R.id.btn_apply_date);
        Button cancelDate = (Button) findViewById(R.id.btn_cancel_date);
        cancelDate.setOnClickListener(this);
        applyDate.setOnClickListener(this);
        setOnClickListeners();
    }

    /**
     * This method will call after initialize UI elements and it will set on
     * CLICK listener on all UI elements
     **/
    private void setOnClickListeners() {
        getCommissionReport.setOnClickListener(this);
        commissionSite.setOnClickListener(this);
        commissionType.setOnClickListener(this);
        commissionFrom.setOnClickListener(this);
        commissionTo.setOnClickListener(this);
    }

    /**
     * This method will call first to calculate the six months prievious date
     * and initially holds that date as minimum valid date
     **/
    private void calDateRange() {
        Calendar calendarRange = Calendar.getInstance();
        calendarRange.add(Calendar.MONTH, -6);
        // Calendar months are zero-based, so one is added to get the month number used in the
        // yyyy-MM-dd string.
        int calMonth = calendarRange.get(Calendar.MONTH) + 1;
        int calDay = calendarRange.get(Calendar.DAY_OF_MONTH);
        int calYear = calendarRange.get(Calendar.YEAR);
        String dateRangeStr = calYear + "-"
                + CalenderUtils.checkDigit(calMonth) + "-" + CalenderUtils.checkDigit(calDay);
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        try {
            // The string has no time part, so the parsed Date is midnight of that day in the
            // default time zone.
            dateRange = formatter.parse(dateRangeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will use to initialize the Date
     **/
    public void initDate() {
        Calendar calInit = Calendar.getInstance();
        // Blocking descendant focus keeps the picker's inner fields from taking focus while a date
        // is chosen.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Starts on today and attaches a listener that snaps any out-of-range choice back to the
        // nearest bound.
        datePicker.init(calInit.get(Calendar.YEAR),
                calInit.get(Calendar.MONTH), calInit
                        .get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(
                            DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        // Compares year, then month, then day against today's date. For example,
                        // with a bound of day 10 of month 5 in year Y, picking day 12 of month 5
                        // matches the third test and snaps back to day 10; picking month 6 matches
                        // the second test.
                        if ((year > maxYear)
                                || (monthOfYear > maxMonth && year == maxYear)
                                || (dayOfMonth > maxDate && year == maxYear && monthOfYear == maxMonth)) {
                            view.updateDate(maxYear, maxMonth, maxDate);
                        } else if ((year < minYear)
                                || (monthOfYear < minMonth && year == minYear)
                                || (dayOfMonth < minDay && year == minYear && monthOfYear == minMonth)) {
                            view.updateDate(minYear, minMonth, minDay);
                        }
                    }
                });

    }

    /**
     * This method will use to initialize the date in To Date Calender
     **/
    public void initToDate() {
        toDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Starts on the earliest allowed date rather than today. Callers that have a stored To
        // Date or From Date move the picker afterwards.
        toDatePicker.init(minYear,
                minMonth, minDay,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(
                            DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        // Upper bound comes from the toMax fields. The lower bound is the same
                        // 60-month minimum that the From picker uses.
                        if ((year > toMaxYear)
                                || (monthOfYear > toMaxMonth && year == toMaxYear)
                                || (dayOfMonth > toMaxDate && year == toMaxYear && monthOfYear == toMaxMonth)) {
                            view.updateDate(toMaxYear, toMaxMonth, toMaxDate);
                        } else if ((year < minYear)
                                || (monthOfYear < minMonth && year == minYear)
                                || (dayOfMonth < minDay && year == minYear && monthOfYear == minMonth)) {
                            view.updateDate(minYear, minMonth, minDay);
                        }
                    }
                });
    }

    /**
     * Here this method will handles all the operation when the user clicks on
     * Activity home button.
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The toolbar's up button closes this screen.
            case android.R.id.home:
                finish();
                returnValue = true;
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    /**
     * Here this method will handles all the View Click operation
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cr_site:
                // The site list is fetched only when the network is available. The allowed-sites
                // callbacks dismiss the progress dialog.
                if (Util.checkNetworkStatus(this)) {
                    // show progress dialog
                    CSIApp.getInstance().showProgressDialog("Loading..",this, false);
                    getAllowedSites();
                }
                break;
            case R.id.tv_cr_category_type:
                // Passes the current selection so the picker can show it. The chosen types come
                // back in onActivityResult under request code 9999.
                startActivityForResult(new Intent(this, CommissionReportTypeActivity.class).putExtra("selectedCommision",
                        selectedCommission), 9999);
                break;
            case R.id.tv_cr_from_date:
                // Resets the shared picker to today with the From listener. currentSelectedOption
                // then makes Apply write the From Date.
                initDate();
                currentSelectedOption=FROM_DATE;
                hideViews();
                findViewById(R.id.include_date).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_header_date)).setText(R.string.lbl_from_date);
                // Reopening after a From Date was applied moves the picker back to it. The
                // MM/dd/yyyy parts are split and the month is made zero-based: "03/15/Y" becomes
                // month 2, day 15.
                if (fromDate != null) {
                    String[] dateSplit = fromDate.split("/");
                    int month = Integer.parseInt(dateSplit[0]) - 1;
                    int day = Integer.parseInt(dateSplit[1]);
                    int year = Integer.parseInt(dateSplit[2]);
                    Calendar calendar = Calendar.getInstance();
                    maxYear = calendar.get(Calendar.YEAR);
                    maxMonth = calendar.get(Calendar.MONTH);
                    initDate();
                    // This update passes through the listener, so a stored date outside the bounds
                    // is clamped.
                    datePicker.updateDate(year, month, day);
                }
                break;
            case R.id.tv_cr_to_date:
                // The To Date listener clamps against the toMax values set from the From Date.
                initToDate();
                // Makes Apply write the To Date.
                currentSelectedOption=TO_DATE;
                findViewById(R.id.include_date).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_header_date)).setText(R.string.lbl_to_date);

                // A To Date that is already chosen is shown again, using the same split as the
                // From Date.
                if (toDate != null) {
                    String[] dateSplit = toDate.split("/");
                    int month = Integer.parseInt(dateSplit[0]) - 1;
                    int day = Integer.parseInt(dateSplit[1]);
                    int year = Integer.parseInt(dateSplit[2]);
                    toDatePicker.updateDate(year, month, day);
                } else if (fromDate != null) {
                    Calendar cal = Calendar.getInstance();
                    // If parsing fails this stays at now, which is never before dateRange, so no
                    // jump happens.
                    Date tempFromTime = cal.getTime();
                    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                    try {
                        tempFromTime = formatter.parse(fromDate);
                        cal.setTime(tempFromTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (tempFromTime.before(dateRange) || tempFromTime.equals(dateRange)) {
                        String[] dateSplit = fromDate.split("/");
                        // The parsed month is one-based. Subtracting one for the picker and adding
                        // six gives plus five: "03/15/Y" becomes zero-based month 8, six months
                        // after March.
                        int month = Integer.parseInt(dateSplit[0]) + 5;
                        int day = Integer.parseInt(dateSplit[1]);
                        int year = Integer.parseInt(dateSplit[2]);
                        // Caps the picker at the current moment.
                        toDatePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
                        toDatePicker.updateDate(year, month, day);
                    }
                }
                break;
            case R.id.btn_commission:
                // The report is requested only after validation passes. checkDateValid shows its
                // own dialog when it fails.
                if(checkDateValid()){
                    callCommisionReport();
                }
                break;
            case R.id.btn_cancel_date:
                // Cancel hides the panel without changing any stored date.
                hideViews();
                break;

            case R.id.btn_apply_date:
                // Stores the picker's date into the field named by currentSelectedOption before
                // the panel closes.
                setValues();
                hideViews();
                break;
        }

    }

    /**
     * This method will be called while the user clicks on Site Name from the
     * list. It will send the request to server to get the list of sites from
     * the server using this method
     */
    private void getAllowedSites() {
        // The result arrives in onGetAllowedSitesSuccess or the get-sites error callbacks.
        new GetAllowedSitesPresenterImpl(this,
                new GetIstructorSitesInteractorImpl(new CommuncationHelper()))
                .getAllowedSiteList("CommissionResult");
    }

    /**
     * This method will be called when the user clicks on Get Reports Button.
     * This method will send the request to server and will display result as wed view
     */
    private void callCommisionReport() {

        if (Util.checkNetworkStatus(this)) {
            // show progress dialog
            CSIApp.getInstance().showProgressDialog("Loading..",this, false);
            CSIPreferences preferences=new CSIPreferences(this);
            GetCommissionReportPresenterImpl presenter=new GetCommissionReportPresenterImpl(new GetCommissionReportInteractorImpl(new CommuncationHelper()),this);
            // Sends the site id, the EmployeeId preference, both yyyy-MM-dd dates and the quoted
            // type codes. The response comes back through onSuccessContractImage or the
            // contract-image error callbacks.
            presenter.getContractImage(siteId,preferences.getString("EmployeeId"),dateInYearFormat,toDateInYearFormat,result);

        }
    }

    /**
     * This method will be called before callCommisionReport() to check the selected site,
     * commission type and dates.
     * @return  boolean value form valid or invalid
     */
    private boolean checkDateValid() {
        // True means the form passed. The checks run in order: site, type, From Date, To Date,
        // then date order and span. The first failure shows its message and sets this to false.
        boolean isError = true;
        final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        if (mHomeSiteName == null || mHomeSiteName.isEmpty() || "".equals(mHomeSiteName)) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    getString(R.string.msg_for_site_sel),
                    android.R.string.ok, -1,
                    0, -1);
            isError = false;
        } else if (sbCommission == null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    getString(R.string.msg_for_commission_type),
                    android.R.string.ok, -1,
                    0, -1);
            isError = false;
        } else if (fromDate == null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    getString(R.string.msg_for_commission_from_date),
                    android.R.string.ok, -1,
                    0, -1);
            isError = false;
        } else if (toDate == null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    getString(R.string.msg_for_commission_to_date),
                    android.R.string.ok, -1,
                    0, -1);
            isError = false;
        } else {
            try {
                final Date date1 = format.parse(fromDate);
                final Date date2 = format.parse(toDate);
                final long diff = date2.getMonth() - date1.getMonth();
                final long diffDays = diff / (24 * 60 * 60 * 1000);

                // A From Date later than the To Date is refused.
                if (date1.compareTo(date2) > 0) {
                    dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                            getString(R.string.msg_for_commission_date_greater),
                            android.R.string.ok, -1,
                            0, -1);
                    isError = false;
                } else if (checkSixMonth(date1, date2)) {
                    dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                            getString(R.string.msg_for_commission_six_month),
                            android.R.string.ok, -1,
                            0, -1);
                    isError = false;
                }

            } catch (ParseException e) {

                e.printStackTrace();


            }

        }
        return isError;
    }

    /**
     * This method will be called from checkDateValid() to validate the difference from two date.
     * @param fromDate From date selected  by user
     * @param toDate To Date selected by user
     * @return true or false depends on the valid range
     */
    private boolean checkSixMonth(Date fromDate, Date toDate) {

        // Returns true when the From Date falls strictly before the To Date minus six months. With
        // a To Date on day 20 of month 9, the cutoff is day 20 of month 3: a From Date on day 19
        // gives true, while day 20 (exactly six months) gives false.
        Calendar c = Calendar.getInstance();
        c.setTime(toDate);
        c.add(Calendar.MONTH, -6);

        Calendar c1 = Calendar.getInstance();
        c1.setTime(fromDate);

        return c1.before(c);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // will finish the current activity
    @Override
    public void onBackPressed() {
        // Closes the screen directly.
        finish();
    }

    /**
     * This will return the selected Site and selected commission type.
     * it will print the selected commission type on the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled results are ignored, leaving the current selections in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    // A new site clears the types and dates first, so they must all be chosen
                    // again for that site.
                    clearSelectedFields();
                    setSiteResult(data);

                    break;

                case 9999:
                    // Type results are applied only when the picker returned the selection extra.
                    if (data.hasExtra("selectedCommision")) {
                        setCommisionResult(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method will be used to set the Site Result
     * 
     * @param data The intent object
     */
    private void setSiteResult(final Intent data) {
        // AllowSite carries the display name and AllowSiteID the id used in the report request.
        mHomeSiteName = data.getStringExtra("AllowSite");
        siteId = data.getStringExtra("AllowSiteID");
        commissionSite.setText(mHomeSiteName);
    }

    /**
     * This method will be used to set the Commission Result
     * 
     * @param data The intent object
     */
    private void setCommisionResult(final Intent data) {
        selectedCommission = new ArrayList<>();
        // The list returned by the type picker becomes the current selection.
        selectedCommission = (ArrayList<CommissionReportType>) data
                .getSerializableExtra("selectedCommision");
        sbCommission = new StringBuffer();
        StringBuffer sbCommissionType = new StringBuffer();
        // Names are joined with ", " and the trailing two characters are dropped: X and Y give "X,
        // Y". Codes are quoted and adjacent quotes are joined by a comma: A and B give "'A''B'",
        // which becomes "'A','B'".
        for (CommissionReportType commissionReportType : selectedCommission) {
            sbCommission.append(commissionReportType.getCommissionType() + ", ");
            sbCommissionType.append("'" + commissionReportType.getCommissionTypeCode() + "'");
            result = sbCommissionType.toString().replace("''", "','");
            commissionType.setText(sbCommission.toString().substring(0, sbCommission.length() - 2));
        }
    }

    /**
     * This method hides the date picker panel shown for the From Date and
     * To Date fields
     */
    public void hideViews() {
        // Hides the date panel shown by the From Date and To Date fields.
        findViewById(R.id.include_date).setVisibility(View.GONE);
    }

    @Override
    public void actionOnCancel(int type) {
        // No Implementation

    }

    @Override
    public void actionOnOK(int type) {
        // No Implementation

    }

    @Override
    public void onGetAllowedSitesSuccess(final ArrayList<GetAllowedSiteList> sites) {
        CSIApp.getInstance().dismissProgressDialog();
        // An empty list opens nothing.
        final int siteSize = sites.size();
        if (siteSize > 0) {
            // Opens the site selection screen
            final Intent intentSite = new Intent(this, InstructorSiteActivity.class);
            intentSite.putExtra("SiteResult", sites);
            // The current siteId is passed under CurrentSiteName. The picked site returns in
            // onActivityResult under request code 103.
            intentSite.putExtra("CurrentSiteName", siteId);
            startActivityForResult(intentSite, 103);
        }
    }

    /**
     * This method is used to clear the selected fields
     */

    private void clearSelectedFields() {
        fromDate = null;
        toDate = null;
        sbCommission = null;
        commissionType.setText("");
        commissionFrom.setText("");
        commissionTo.setText("");
        // Also empties the shared static selection list.
        selectedCommission.clear();
    }

    @Override
    public void onNetworkErrorGetSites() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetSites(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        if (message != null) {
            dialog.showDialogCustom(
                    0,
                    R.string.lbl_dialog_title,
                    message,
                    android.R.string.ok, -1,
                    0, -1);
        }
    }

    public void setValues() {
        // Any value other than TO_DATE writes the From Date.
        if(currentSelectedOption == TO_DATE){
            setToDateValue();
        }else{
            setFromDateValue();
        }
    }
    private void setToDateValue(){
        // Picker months are zero-based, so one is added before building the MM/dd/yyyy display
        // string and the yyyy-MM-dd request string.
        int toMonth = toDatePicker.getMonth() + 1;
        toDate = CalenderUtils.checkDigit(toMonth) + "/"
                + CalenderUtils.checkDigit(toDatePicker.getDayOfMonth()) + "/"
                + toDatePicker.getYear();
        toDateInYearFormat = toDatePicker.getYear() + "-"
                + CalenderUtils.checkDigit(toMonth) + "-" + CalenderUtils.checkDigit(toDatePicker.getDayOfMonth());
        commissionTo.setText(toDate);
    }
    private void setFromDateValue(){
        int month = datePicker.getMonth() + 1;
        fromDate = CalenderUtils.checkDigit(month) + "/"
                + CalenderUtils.checkDigit(datePicker.getDayOfMonth()) + "/"
                + datePicker.getYear();
        dateInYearFormat = datePicker.getYear() + "-" + CalenderUtils.checkDigit(month)+"-"
                + CalenderUtils.checkDigit(datePicker.getDayOfMonth());
        commissionFrom.setText(fromDate);
        // A new From Date drops the shown To Date. setFromCal also nulls toDate, so validation
        // asks for a new one.
        commissionTo.setText(null);
        setFromCal();
    }

    /**
     * This method parses the selected from date, updates the To Date limits
     * and reinitializes the To Date picker
     */

    private void setFromCal() {
       DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
       Date date;
       try
       {
           // Parses the yyyy-MM-dd string just built in setFromDateValue.
           date = formatter.parse(dateInYearFormat);
           checkFromDate(date);
           // Runs after checkFromDate so the new To listener uses the updated limits.
           initToDate();
           toDate=null;        // on each from date it will be set to null
       }
       catch(ParseException ex)
       {
           ex.printStackTrace();
       }

    }

    /**
     * This method sets the latest selectable To Date based on the selected from date
     * @param date the selected from date
     */
    private void checkFromDate(Date date) {
        Calendar cal = Calendar.getInstance();
        // For a From Date before dateRange, the To Date limit is six months after it. The day is
        // taken from cal, so it is adjusted for shorter months. Otherwise
        // the limit is today.
        if (date.before(dateRange)) {
            cal.setTime(date);
            // Calendar keeps the day within the target month: the 31st moved to a month of 30 days
            // gives the 30th.
            cal.add(Calendar.MONTH, 6);
            toMaxYear = cal.get(Calendar.YEAR);
            toMaxMonth = cal.get(Calendar.MONTH);
            toMaxDate = cal.get(Calendar.DAY_OF_MONTH);
        } else {
            toMaxYear = cal.get(Calendar.YEAR);
            toMaxMonth = cal.get(Calendar.MONTH);
            toMaxDate = cal.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Override
    public void onSuccessContractImage(CommissionReport commisionReportVO) {
        CSIApp.getInstance().dismissProgressDialog();
        // An empty report body opens nothing.
        if(commisionReportVO.getBytes().length()>0){
            Intent pdfIntent=new Intent(this,CommissionReportWebView.class);
            // The report data is handed to CommissionReportWebView under the key CommisionReport.
            pdfIntent.putExtra("CommisionReport",commisionReportVO.getBytes());
            startActivity(pdfIntent);
        }
    }

    @Override
    public void onNetworkErrorContractImage() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageContractImage(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        if (message != null) {
            dialog.showDialogCustom(
                    0,
                    R.string.lbl_dialog_title,
                    message,
                    android.R.string.ok, -1,
                    0, -1);
        }
    }

    @Override
    public void onResponseFailedContractImage() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetSitesBySiteIdSuccess(GetSiteBySiteId getSitesVO) {
        CSIApp.getInstance().dismissProgressDialog();
        // Setting mHomeSiteName here lets the site check in checkDateValid pass without a manual
        // selection.
        commissionSite.setText(getSitesVO.getSiteName());
        mHomeSiteName = getSitesVO.getSiteName();
    }

    @Override
    public void onNetworkErrorGetSiteBySiteId() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetSiteBySiteId(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        // A null message only dismisses the progress dialog.
        if (message != null) {
            dialog.showDialogCustom(
                    0,
                    R.string.lbl_dialog_title,
                    message,
                    android.R.string.ok, -1,
                    0, -1);
        }
    }
}
