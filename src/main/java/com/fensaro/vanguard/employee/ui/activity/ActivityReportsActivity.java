/*
 * Lets the signed-in provider pick a start and end date and fetch their schedule for that range,
 * shown as a list grouped by day. On start it loads the allowed sites when online, and only after
 * that binds the views in setUI. The site list later turns each record's site id into a site name.
 * One shared date picker panel serves both dates, and isFromDate decides which one Apply writes.
 * Search checks the range and sends the request, and the success callback sorts the records by
 * start time and puts a header row before each new day.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.GetProviderScheduleListRequest;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.GetAllowedSitesPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetProviderScheduleListPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.GetAllowedSitesInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetProviderScheduleListInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.SearchActivityAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.GetAllowedSitesViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetProviderScheduleListViewListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity that shows the provider's schedule report for a selected date range
 */
public class ActivityReportsActivity extends AppCompatActivity implements View.OnClickListener, GetAllowedSitesViewListener
        , GetProviderScheduleListViewListener, CustomDialog.OnDialogActionListener {


    /**
     * Set when either duration field is tapped and read later by the Apply branch and by
     * getSelectedDate, so it must be set before the picker opens.
     */
    private boolean isFromDate;
    /**
     * Raw records from the last successful response. This is the same list object the presenter
     * passed in, so sorting reorders that list in place.
     */
    private List<GetProviderScheduleList> recievedScheduleLists = new ArrayList<>();
    private Toolbar mToolbar;
    private Button mBtnSearch;
    private ListView mLvList;
    private TextView mTvFromDuration;
    private TextView mTvToDuration;
    private TextView mTvHeaderDate;
    /**
     * Only checked for null before searching. Each holds the picked day plus the current time of
     * day.
     */
    private Date mFromDate;
    private Date mToDate;
    private View mDatePickerView;
    private DatePicker mDatePicker;
    private Button mBtnCancelDate;
    private Button mBtnApplyDate;
    /**
     * yyyy-MM-dd strings built by getDateForAPI. They are sent in the request and parsed again by
     * checkValidation.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Stays empty unless the sites request succeeds, and then getSiteName returns "" for every
     * record.
     */
    private ArrayList<GetAllowedSiteList> siteList = new ArrayList<>();
    private CustomDialog mActivityReportDialog;
    /**
     * Rows handed to the adapter: header rows (item type 1) mixed with detail rows (item type 0).
     */
    private ArrayList<GetProviderScheduleList> scheduleLists
            = new ArrayList<>();
    private TextView mTvNoData;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_activity);
        //Custom Tool Bar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white)
                + "'>" + getResources().getString(R.string.lbl_activity_report) + "</font>"));

        // Without a network the sites request is never made, so the screen is set up without the
        // sites list.
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // setUI runs once the sites request finishes, so every view field stays null until
            // then.
            new GetAllowedSitesPresenterImpl(this, new GetAllowedSitesInteractorImpl(new CommuncationHelper())).getAllowedSiteList("AllowSite");
        } else {
            setUI();
        }


    }


    /**
     * Binds views and listeners. It runs exactly once per path: directly when offline, or from one
     * of the three sites callbacks.
     */
    private void setUI() {
        mDatePickerView = findViewById(R.id.include_temp_date);
        mLvList = (ListView) findViewById(R.id.lv_activity_list);
        mTvNoData = (TextView) findViewById(R.id.tv_report_no_data);
        mBtnCancelDate = (Button) findViewById(R.id.btn_cancel_date);
        mBtnApplyDate = (Button) findViewById(R.id.btn_apply_date);
        mTvFromDuration = (TextView) findViewById(R.id.tv_activity_rep_from_duration);
        mTvToDuration = (TextView) findViewById(R.id.tv_activity_rep_to_duration);
        mTvHeaderDate = (TextView) findViewById(R.id.tv_header_date);
        mBtnSearch = (Button) findViewById(R.id.btn_activity_search);


        mTvFromDuration.setOnClickListener(this);
        mTvToDuration.setOnClickListener(this);
        mBtnCancelDate.setOnClickListener(this);
        mBtnApplyDate.setOnClickListener(this);
        // The search button starts disabled and is enabled only after a date is applied.
        setSearchButtonClickable(false);

        // The dialog is created here, so any code that shows it must run after setUI.
        mActivityReportDialog = new CustomDialog(this);
    }

    /**
     * Disabling removes the click listener as well as greying the button, so taps do nothing until
     * a date is applied again.
     */
    private void setSearchButtonClickable(boolean isClickable) {
        if (isClickable) {
            mBtnSearch.setOnClickListener(this);
            mBtnSearch.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark1));
        } else {
            mBtnSearch.setOnClickListener(null);
            mBtnSearch.setBackgroundColor(ContextCompat.getColor(this, R.color.color_hint));
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_activity_rep_from_duration:

                // The flag is set before the picker opens so that the Apply button later knows
                // which field to write.
                isFromDate = true;

                openFromDatePicker();

                break;
            case R.id.tv_activity_rep_to_duration:
                isFromDate = false;

                openToDatePicker();
                break;
            case R.id.btn_activity_search:

                getActivityList();

                break;

            case R.id.btn_cancel_date:
                closeTimePicker();
                break;
            case R.id.btn_apply_date:

                if (isFromDate) {
                    setFromDate();
                } else {
                    setToDate();
                }
                break;

            default:
                break;
        }
    }

    //
    // Requests the provider schedule list for the selected date range
    //
    private void getActivityList() {
        // Both Date fields are set only through Apply, so this catches a search made before both
        // dates were chosen.
        if (null == mToDate || null == mFromDate) {
            mActivityReportDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.provider_date_null), android.R.string.ok, -1, 0, -1);
        } else if(checkValidation()){
            GetProviderScheduleListPresenterImpl
                    providerScheduleListPresenterImpl = new GetProviderScheduleListPresenterImpl(this,
                    new GetProviderScheduleListInteractorImpl(new CommuncationHelper(), true));

            GetProviderScheduleListRequest scheduleList = new GetProviderScheduleListRequest();
            // When offline, nothing happens: no request, no dialog and no progress spinner.
            if (Util.checkNetworkStatus(this)) {
                CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                CSIPreferences preferences = new CSIPreferences(this);
                // The site id is always "0", and the provider id comes from the stored EmployeeId
                // preference.
                scheduleList.setSiteID("0");
                scheduleList.setProviderId(preferences.getString("EmployeeId"));
                scheduleList.setStartDate(mStartDate);
                scheduleList.setEndDate(mEndDate);
                scheduleList.setModFor("SCH_Scheduler");
                providerScheduleListPresenterImpl.getProviderScheduleList(scheduleList, true);


            }
        }else{
            mActivityReportDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.provider_date_error), android.R.string.ok, -1, 0, -1);

        }
    }

    /**
     * Returns true when the end day is the same as or after the start day, compared at day
     * precision through the yyyy-MM-dd strings. A ParseException leaves it false, which leads to
     * the date-error dialog.
     */
    private boolean checkValidation() {
        boolean isSuccess = false;
        DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            Date startDay =apiFormat.parse(mStartDate);
            Date endDay =apiFormat.parse(mEndDate);
            if(endDay.compareTo(startDay)>=0){
                isSuccess=true;
            }
            else{
                isSuccess=false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    private void openFromDatePicker() {

        mDatePickerView.setVisibility(View.VISIBLE);

        mDatePicker = (DatePicker) findViewById(R.id.date);
        mTvHeaderDate.setText(getResources().getString(R.string.lbt_select_date));
        // An empty field means no date has been applied yet, so the picker opens on today.
        // Otherwise it reopens on the date shown in the field.
        if ("".equals(mTvFromDuration.getText().toString()) || mTvFromDuration.getText().toString().isEmpty()) {
            setDefaultDateToPicker();


        } else {

            setPickerDate(mTvFromDuration.getText().toString());
        }

    }

    private void openToDatePicker() {

        mDatePickerView.setVisibility(View.VISIBLE);
        mDatePicker = (DatePicker) findViewById(R.id.date);
        mTvHeaderDate.setText(getResources().getString(R.string.lbt_select_date));
        if ("".equals(mTvToDuration.getText().toString()) || mTvToDuration.getText().toString().isEmpty()) {
            setDefaultDateToPicker();
        } else {
            setPickerDate(mTvToDuration.getText().toString());
        }

    }


    /**
     * Parses the "MMM d, yyyy" text that getSelectedDate writes, so the two patterns must stay the
     * same. If parsing fails, the picker keeps its current date.
     */
    private void setPickerDate(String date) {
        DateFormat format = new SimpleDateFormat("MMM d, yyyy",Locale.ENGLISH);
        try {
            Date date1 = format.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH and DatePicker.updateDate both count months from 0, so no offset is
            // needed.
            int month = cal.get(Calendar.MONTH) ;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            mDatePicker.updateDate(year, month, day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setDefaultDateToPicker() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        mDatePicker.updateDate(year, month, day);
    }

    /**
     * The picker is hidden first, but its values stay readable, so getSelectedDate and
     * getDateForAPI still read the chosen day.
     */
    private void setFromDate() {
        closeTimePicker();
        mTvFromDuration.setText(getSelectedDate());
        mStartDate = getDateForAPI();
        setSearchButtonClickable(true);
    }

    private void setToDate() {
        closeTimePicker();

        mTvToDuration.setText(getSelectedDate());
        mEndDate = getDateForAPI();
        setSearchButtonClickable(true);
    }

    private void closeTimePicker() {
        mDatePickerView.setVisibility(View.GONE);
    }

    /**
     * Returns the display text and, as a side effect, stores the Date in mFromDate or mToDate
     * depending on isFromDate.
     */
    private String getSelectedDate() {
        int day = mDatePicker.getDayOfMonth();
        int month = mDatePicker.getMonth();
        int year = mDatePicker.getYear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);

        DateFormat monthFormat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);

        if (isFromDate) {
            mFromDate = calendar.getTime();
        } else {
            mToDate = calendar.getTime();
        }
        String formatedDate = monthFormat.format(calendar.getTime());

        return formatedDate;
    }

    /**
     * Reads the same picker values as getSelectedDate but formats them as yyyy-MM-dd, the pattern
     * checkValidation parses.
     */
    private String getDateForAPI() {
        int day = mDatePicker.getDayOfMonth();
        int month = mDatePicker.getMonth();
        int year = mDatePicker.getYear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return apiFormat.format(calendar.getTime());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated. Returning true still shows the action bar menu, which has only the
        // Up button.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();

            return true;
        }

        return false;
    }

    //Success Call for Schedule Listing
    @Override
    public void onProviderScheduleListSuccess(List<GetProviderScheduleList> providerList, boolean isDefault) {

        // Sorts and groups the records into scheduleLists. For example, two records on one day and
        // one on the next give five rows: header, detail, detail, header, detail.
        recievedScheduleLists = providerList;
        scheduleLists.clear();


        if (providerList.size() > 0) {

            sortProgramsTimeStamp();

            GetProviderScheduleList lastMember = null;
            // Starts as true so that the first record always gets a header.
            boolean sectionChanged = true;

            for (int i = 0; i < recievedScheduleLists.size(); i++) {

                GetProviderScheduleList info = recievedScheduleLists.get(i);

                if (null != lastMember) {
                    int checkTimeCamp = checkProgramTimeCamps(info, lastMember);
                    // A nonzero compare means the calendar day changed from the previous record,
                    // so a new header is added.
                    if (checkTimeCamp != 0) {
                        sectionChanged = true;
                    }
                }

                if (sectionChanged) {
                    String date = formatProgramTime(info);
                    // The header row reuses the record object itself, marked as type 1 and not
                    // clickable. The detail row for the same record is a separate copy.
                    info.setSectionHeaderDate(date);
                    info.setItemType(1);
                    info.setIsClickable(false);
                    scheduleLists.add(info);
                    sectionChanged = false;
                }
                addScheduleDetails(i);
                lastMember = info;
            }
            mLvList.setVisibility(View.VISIBLE);
            SearchActivityAdapter adapter = new SearchActivityAdapter(this, scheduleLists);
            // Set the adapter as the ListView's adapter.
            mLvList.setAdapter(adapter);
            mLvList.setCacheColorHint(getResources().getColor(R.color.color_cc_divider));
            mLvList.setHeaderDividersEnabled(true);
            mLvList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // With a non-empty adapter, the ListView hides this empty view. That removes a no-data
            // message left by an earlier empty result.
            mLvList.setEmptyView(mTvNoData);

            adapter.notifyDataSetChanged();
        } else {
            // The field and the callback's list are the same object, so this clears both.
            recievedScheduleLists.clear();
            scheduleLists.clear();
            mLvList.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
        // After each successful load, the button is disabled until a date is applied again.
        setSearchButtonClickable(false);
        CSIApp.getInstance().dismissProgressDialog();
    }

    /**
     * Copies the sorted record at index i into a new clickable detail row of type 0. The site id
     * field is replaced with the site name.
     */
    private void addScheduleDetails(int i) {

        GetProviderScheduleList info1 = new GetProviderScheduleList();
        info1.setIsClickable(true);
        info1.setItemType(0);
        info1.setSessionDate(recievedScheduleLists.get(i).getSessionDate());
        info1.setScheduleId(recievedScheduleLists.get(i).getScheduleId());
        info1.setResourceName(recievedScheduleLists.get(i).getResourceName());
        info1.setScheduleGuid(recievedScheduleLists.get(i).getScheduleGuid());
        info1.setStartTime(recievedScheduleLists.get(i).getStartTime());
        info1.setServiceInfo(recievedScheduleLists.get(i).getServiceInfo());
        info1.setParticipantName(recievedScheduleLists.get(i).getParticipantName());
        info1.setHostName(recievedScheduleLists.get(i).getHostName());
        info1.setEndTime(recievedScheduleLists.get(i).getEndTime());
        info1.setSSA(recievedScheduleLists.get(i).getSSA());
        info1.setSiteId(getSiteName(recievedScheduleLists.get(i).getSiteId()));
        scheduleLists.add(info1);


    }

    /**
     * Linear search of siteList. Returns "" when no site matches or no sites were loaded.
     */
    private String getSiteName(String siteId) {
        for (GetAllowedSiteList site :
                siteList) {
            if (siteId.equals(site.getSiteId()))
                return site.getSiteName();
        }
        return "";
    }

    //
    // sorting program LIst based on time stamp
    //
    private void sortProgramsTimeStamp() {
        // Start times are parsed on every comparison. If either one fails to parse, the pair
        // counts as equal, and Collections.sort is stable, so those records keep their server
        // order.
        Collections.sort(recievedScheduleLists, new Comparator<GetProviderScheduleList>() {
            public int compare(GetProviderScheduleList memberOne, GetProviderScheduleList memberTwo) {

                String timeOne = memberOne.getStartTime();
                String timeTwo = memberTwo.getStartTime();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                Date dOne = null;
                Date dTwo = null;
                try {
                    dOne = sdf.parse(timeOne);
                    dTwo = sdf.parse(timeTwo);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (dOne != null && dTwo != null) {
                    return dOne.compareTo(dTwo);
                }

                return 0;
            }
        });

    }

    //
    // check program shedule time is same or not to add time header logic
    //
    int checkProgramTimeCamps(GetProviderScheduleList memberOne, GetProviderScheduleList memberTwo) {

        // Cuts both start times down to their date by formatting as yyyy-MM-dd and parsing again.
        // Records at different hours on the same day therefore compare as 0.
        String timeOne = memberOne.getStartTime();
        String timeTwo = memberTwo.getStartTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date dOne = null;
        Date dTwo = null;
        try {
            dOne = sdf.parse(timeOne);
            dTwo = sdf.parse(timeTwo);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String time1 = sdf1.format(dOne);
        String time2 = sdf1.format(dTwo);

        try {
            dOne = sdf1.parse(time1);
            dTwo = sdf1.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dOne.compareTo(dTwo);
    }

    /**
     * Header text for a day, in MM/dd/yyyy form, taken from the record's start time.
     */
    String formatProgramTime(GetProviderScheduleList memberOne) {
        String timeOne = memberOne.getStartTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        Date dOne = null;
        try {
            dOne = sdf.parse(timeOne);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String time1 = sdf1.format(dOne);
        return time1;
    }

    @Override
    public void onNetworkErrorProviderScheduleList() {
        // Only the spinner is dismissed. The list and the search button keep their previous state.
        CSIApp.getInstance().dismissProgressDialog();
    }

    //Error Call for Schedule Listing
    @Override
    public void showErrorMessageProviderScheduleList(String errorMsg) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void actionOnCancel(int callFrom) {

    }

    @Override
    public void actionOnOK(int callFrom) {

    }

    //Success Call for Allowed Sites Listing
    @Override
    public void onGetAllowedSitesSuccess(ArrayList<GetAllowedSiteList> sites) {
        // Replaces the empty default list, so later searches can resolve site names.
        siteList = sites;
        setUI();
        CSIApp.getInstance().dismissProgressDialog();
    }

    //Network Error Call for Allowed Sites Listing
    @Override
    public void onNetworkErrorGetSites() {
        // Sets up the screen with the empty site list, so site names will show as "".
        setUI();
        CSIApp.getInstance().dismissProgressDialog();

    }

    //Error Call for Allowed Sites Listing
    @Override
    public void showErrorMessageGetSites(String errorMsg) {
        // setUI must run before the dialog is shown, because setUI creates mActivityReportDialog.
        setUI();
        CSIApp.getInstance().dismissProgressDialog();
        mActivityReportDialog.showDialogCustom(0, R.string.lbl_dialog_title, errorMsg, android.R.string.ok, -1, 0, -1);

    }
}
