/*
 * Lets the user pick a start and end date for a provider availability template, then saves it
 * through a presenter and reloads its per-day details through a second presenter. The intent's
 * "ActionType" picks the mode: "Add" starts with no template (ID "000") and hides the day list,
 * while "Edit" fills the dates and list from the passed "AvailableList". Both From and To fields
 * share one inline DatePicker, and isFromDate records which field Apply writes to. After a
 * successful save, dismissing the result dialog fetches the template again, and its result
 * replaces providerList in place and rebuilds the list.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.presenter.impl.EmpAddEditProviderAvailTemplatePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmployeeGetProviderAvailTemplatePresenterImpl;
import com.fensaro.vanguard.employee.services.impl.EmpAddEditProviderAvailTemplateServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmployeeGetProviderAvailTemplateServiceImpl;
import com.fensaro.vanguard.employee.ui.adapter.TemplatesEditWeekDaysAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddEditProviderAvailTemplateViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmployeeGetProviderAvailTemplateViewListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ProviderAvailEditAddTemplateActivity extends AppCompatActivity implements View.OnClickListener,
        EmpAddEditProviderAvailTemplateViewListener, CustomDialog.OnDialogActionListener, EmployeeGetProviderAvailTemplateViewListener {


    private Toolbar mToolbar;
    private ListView mLvProviderDayList;
    /**
     * Weekday labels for the template range, built from the first provider's start and end dates;
     * the adapter uses them for its rows.
     */
    private ArrayList<String> dayList;
    /**
     * Availability rows from the intent; reloads clear and refill this same list object instead of
     * replacing it.
     */
    private ArrayList<ProviderList> providerList;
    private DatePicker mDatePicker;
    private View mDatePickerView;
    private Button mBtnCancelDate;
    private Button mBtnApplyDate;
    private Button mBtnProviderTempSave;
    private TextView mTvFromDuration;
    private TextView mTvToDuration;
    private TextView mTvHeaderDate;
    /**
     * Start and end dates in the "yyyy-MM-dd" form that both the save call and the date checks
     * parse; an empty string means no date has been picked yet.
     */
    private String mStartDate = "";
    private String mEndDate = "";
    /**
     * "Add" or "Edit"; this chooses the success message, and setEditUI turns it into "Edit" once
     * template data has been loaded.
     */
    private String actionType;
    /**
     * True while the shared picker is editing the From date and false for the To date; Apply reads
     * it to decide which field gets the picked date.
     */
    private boolean isFromDate;
    private CustomDialog mTempDialog;
    /**
     * Set when a save succeeds, so that closing the result dialog triggers one reload and then
     * clears it.
     */
    private boolean tempIsSuccess;
    private String mSelectedSiteID;
    /**
     * "000" marks a template that has not been saved yet; no details fetch is made while it holds
     * this value.
     */
    private String mTemplateID = "000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_provider_avail_edit_tamplate);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Template");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initUI has to run before getEditProviderData, because that method writes into the From
        // and To text views.
        providerList = (ArrayList<ProviderList>) getIntent().getSerializableExtra("AvailableList");
        mTemplateID = getIntent().getStringExtra("Template_ID");
        initUI();
        actionType = getIntent().getStringExtra("ActionType");
        mSelectedSiteID = getIntent().getStringExtra("selectedSiteID");

        // If the extra is missing, equals is called on null; any value other than "Add" or "Edit"
        // leaves the screen without setup.
        if (actionType.equals("Add")) {
            setAddUI();
            // Overrides the Template_ID extra so that the save call creates a template rather than
            // referring to an existing one.
            mTemplateID = "000";
        } else if (actionType.equals("Edit")) {
            getEditProviderData();
        }

    }

    /**
     * Takes both dates and the template ID from the first row only, on the assumption that every
     * row shares one template range. It converts the server dates for the API fields and for the
     * display labels, then shows the day list.
     */
    private void getEditProviderData() {
        if (providerList.size() > 0) {
            mStartDate = CalenderUtils.getDateFromString(providerList.get(0).getTempStartDate());
            mEndDate = CalenderUtils.getDateFromString(providerList.get(0).getTempEndDate());
            dayList = CalenderUtils.getDayOfWeek(providerList.get(0).getTempStartDate(), providerList.get(0).getTempEndDate());
            mTvFromDuration.setText(CalenderUtils.getMonthAsMMMM(providerList.get(0).getTempStartDate()));
            mTvToDuration.setText(CalenderUtils.getMonthAsMMMM(providerList.get(0).getTempEndDate()));
            mTemplateID = providerList.get(0).getTemplateId();

        }
        setEditUI();

    }


    /**
     * Fetching again whenever the activity comes back from the stopped state keeps the day list
     * current with changes made on screens opened from it.
     */
    @Override
    protected void onRestart() {
        // When you are revisiting the activity after it was stopped...
        super.onRestart();

        callGetTempDetailsApi();
    }

    private void callGetTempDetailsApi() {
        // Runs only when a network is available and the template has a real ID. The progress
        // dialog opened here is dismissed by each get-template callback.
        if (Util.checkNetworkStatus(this) && !"000".equalsIgnoreCase(mTemplateID)) {
            CSIApp.getInstance().showProgressDialog("Loading..",
                    this, false);
            // call the get api of providers
            EmployeeGetProviderAvailTemplatePresenterImpl providerAvailTemplatePresenter = new EmployeeGetProviderAvailTemplatePresenterImpl(this,
                    new EmployeeGetProviderAvailTemplateServiceImpl(new CommuncationHelper()));
            providerAvailTemplatePresenter.EmployeeGetProviderAvailTemplate(mSelectedSiteID, mTemplateID);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * In Add mode there are no days to show until the template has been saved and then reloaded.
     */
    private void setAddUI() {
        mLvProviderDayList.setVisibility(View.GONE);
    }

    private void setEditUI() {
        setAdapter();
        // After this, later save results report an edit, including for a template that was first
        // added on this screen.
        actionType = "Edit";
    }

    private void initUI() {
        mLvProviderDayList = (ListView) findViewById(R.id.lv_provider_day_list);
        mDatePickerView = (View) findViewById(R.id.include_temp_date);
        mBtnCancelDate = (Button)findViewById(R.id.btn_cancel_date);
        mBtnApplyDate = (Button)findViewById(R.id.btn_apply_date);
        mBtnProviderTempSave = (Button) findViewById(R.id.btn_temp_provider_save);
        mTvFromDuration = (TextView)findViewById(R.id.tv_temp_from_duration);
        mTvToDuration = (TextView)findViewById(R.id.tv_temp_to_duration);
        mTvHeaderDate = (TextView)findViewById(R.id.tv_header_date);
        mTempDialog = new CustomDialog(this);

        mTvFromDuration.setOnClickListener(this);
        mTvToDuration.setOnClickListener(this);
        mBtnApplyDate.setOnClickListener(this);
        mBtnCancelDate.setOnClickListener(this);

        // The Save button starts out disabled and grey, and it is enabled only once a From or To
        // date has been applied.
        setButtonClickable(false);
    }

    /**
     * Turns Save on or off by attaching or detaching the click listener, and changes the
     * background colour to match, rather than calling setEnabled.
     */
    private void setButtonClickable(boolean isClickable) {
        if(isClickable) {
            mBtnProviderTempSave.setOnClickListener(this);
            mBtnProviderTempSave.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark1));
        } else {
            mBtnProviderTempSave.setOnClickListener(null);
            mBtnProviderTempSave.setBackgroundColor(ContextCompat.getColor(this, R.color.color_hint));
        }
    }

    /**
     * A new adapter is built on every call, so each reload shows the refilled providerList and the
     * current dayList.
     */
    private void setAdapter() {
        TemplatesEditWeekDaysAdapter templatesEditWeekDaysAdapter = new TemplatesEditWeekDaysAdapter(this ,providerList, dayList);
        mLvProviderDayList.setVisibility(View.VISIBLE);
        mLvProviderDayList.setAdapter(templatesEditWeekDaysAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_temp_from_duration :
                isFromDate = true;
                openFromDatePicker();
                break;
            case R.id.tv_temp_to_duration :
                isFromDate = false;
                openToDatePicker();
                break;
            case R.id.btn_temp_provider_save:
                callSaveDateApi();
                break;
            case R.id.btn_cancel_date:
                closeTimePicker();
                break;
            case R.id.btn_apply_date:
                if(isFromDate) {
                    setFromDate();
                } else {
                    setToDate();
                }
                break;
        }
    }

    /**
     * A dialog is shown if either date is empty, and a different dialog if the dates are in the
     * wrong order. With no network the method returns silently, without a dialog.
     */
    private void callSaveDateApi() {
        if(mStartDate != null && !mStartDate.isEmpty() && mEndDate != null && !mEndDate.isEmpty()) {
            // API call to save dates
            if(checkValidDates()) {
                if (Util.checkNetworkStatus(this)) {
                    CSIApp.getInstance().showProgressDialog("Loading..",
                            this, false);
                    EmpAddEditProviderAvailTemplatePresenterImpl empAddEditProviderAvailTemplatePresenter = new EmpAddEditProviderAvailTemplatePresenterImpl(this,
                            new EmpAddEditProviderAvailTemplateServiceImpl(new CommuncationHelper()));
                    empAddEditProviderAvailTemplatePresenter.EmpAddEditProviderAvailTemplate(mSelectedSiteID, mStartDate, mEndDate, mTemplateID);
                }
            } else {
                //Show date error
                mTempDialog.showDialogCustom(0, R.string.lbl_dialog_title,
                        getResources().getString(R.string.provider_date_error), android.R.string.ok,
                        -1, 0, -1);
            }
        } else {
            mTempDialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    getResources().getString(R.string.provider_date_null), android.R.string.ok,
                    -1, 0, -1);
        }
    }

    /**
     * The end date has to be strictly later than the start date, so a range that starts and ends
     * on the same day returns false. If a date cannot be parsed, the exception is caught and the
     * method also returns false, so the user sees the date error dialog.
     */
    private boolean checkValidDates() {
        boolean isSuccess = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date startDay = null;
        Date endDay = null;
        try {
            startDay = dateFormat.parse(mStartDate);
            endDay = dateFormat.parse(mEndDate);
            if (endDay.compareTo(startDay) > 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * The label shows the readable form, while mStartDate keeps the API form. Both are read from
     * the same picker position.
     */
    private void setFromDate() {
        closeTimePicker();
        mTvFromDuration.setText(getSelectedDate());
        setButtonClickable(true);
        mStartDate = getDateForAPI();
    }

    private void setToDate() {
        closeTimePicker();
        mTvToDuration.setText(getSelectedDate());
        setButtonClickable(true);
        mEndDate = getDateForAPI();
    }

    /**
     * Reads the picker's day, month and year into the current Calendar and formats them as
     * "yyyy-MM-dd". The month is zero-based, so a picker month of 0 is written as "01".
     */
    private String getDateForAPI() {
        int day = mDatePicker.getDayOfMonth();
        int month = mDatePicker.getMonth();
        int year = mDatePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return monthFormat.format(calendar.getTime());
    }

    /**
     * Same picker read as getDateForAPI, but formatted for display as "MMM d, yyyy" with English
     * month names.
     */
    private String getSelectedDate() {
        int day = mDatePicker.getDayOfMonth();
        int month = mDatePicker.getMonth();
        int year = mDatePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        String formatedDate = monthFormat.format(calendar.getTime());
        return formatedDate;
    }

    private void closeTimePicker() {
        mDatePickerView.setVisibility(View.GONE);
    }

    /**
     * Opens the shared picker with today at midnight as the earliest date it allows, so past days
     * cannot be chosen. It starts on the saved start date if there is one, or on today if not.
     */
    private void openFromDatePicker() {
        mDatePickerView.setVisibility(View.VISIBLE);

        Calendar calendar = getTimeForPicker();

        // The picker view is only looked up here, so getDateForAPI and getSelectedDate depend on a
        // picker having been opened first.
        mDatePicker = (DatePicker) findViewById(R.id.date);

        mTvHeaderDate.setText(getResources().getString(R.string.lbt_select_date));
        mDatePicker.setMinDate(calendar.getTimeInMillis());
        if(!"".equals(mStartDate)) {
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                // A parse failure is only logged, and the picker then opens on today.
                Date date = monthFormat.parse(mStartDate);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A null listener means changes are read only when Apply is pressed, not as the user
        // scrolls.
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    /**
     * The same as openFromDatePicker, but it starts on the saved end date. The earliest allowed
     * date is still today, not the chosen start date.
     */
    private void openToDatePicker() {
        mDatePickerView.setVisibility(View.VISIBLE);

        Calendar calendar = getTimeForPicker();

        mDatePicker = (DatePicker) findViewById(R.id.date);

        mTvHeaderDate.setText(getResources().getString(R.string.lbt_select_date));
        mDatePicker.setMinDate(calendar.getTimeInMillis());
        if(!"".equals(mEndDate)) {
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date date = monthFormat.parse(mEndDate);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    /**
     * Returns the current date with the time cleared to midnight, so the picker's minimum date
     * covers the whole of today.
     */
    private Calendar getTimeForPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        return calendar;
    }

    @Override
    public void onAddEditProviderAvailTemplateSuccess(EmpAddRemoveAvailByDOW empAddRemoveAvailByDOW) {
        // The returned value becomes the template ID, so that later saves and the reload after the
        // dialog use it in place of "000".
        mTemplateID = empAddRemoveAvailByDOW.getValue();
        CSIApp.getInstance().dismissProgressDialog();
        if(actionType.equals("Add")) {
            tempIsSuccess = true;
            mTempDialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    getResources().getString(R.string.msg_temp_add_success), android.R.string.ok,
                    -1, 0, -1);

        } else if(actionType.equals("Edit")) {
            tempIsSuccess = true;
            mTempDialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    getResources().getString(R.string.msg_temp_edit_success), android.R.string.ok,
                    -1, 0, -1);
        }
    }

    /**
     * A network failure during save only hides the progress dialog and shows the user no message.
     */
    @Override
    public void onNetworkErrorAddEditProviderAvailTemplate() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageAddEditProviderAvailTemplate(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mTempDialog.showDialogCustom(0, R.string.lbl_dialog_title,
                message, android.R.string.ok,
                -1, 0, -1);
    }

    /**
     * Success dialogs are shown with a cancel code of 0, and the reload depends on this callback
     * arriving after such a dialog. Clearing the flag first stops dialogs that follow from
     * reloading again.
     */
    @Override
    public void actionOnCancel(int tag) {

        // After a successful save, reload the template details
        if(tempIsSuccess) {
            tempIsSuccess = false;
            // In Add mode this skips the fetch if the save returned "000" as the ID.
            if(!mTemplateID.equals("000")) {
                callGetTempDetailsApi();
            }
        }
    }

    @Override
    public void actionOnOK(int tag) {

    }

    public String getSelectedSiteID() {
        return mSelectedSiteID;
    }

    @Override
    public void onEmpGetProviderAvailTemplateSuccess(ArrayList<ProviderList> getProviderList) {
        CSIApp.getInstance().dismissProgressDialog();
        // An empty result closes the screen. Otherwise, the filtered list feeds
        // getEditProviderData, which resets the dates, labels and adapter.
        if(getProviderList.size() > 0) {
            getNewAvailabilityList(getProviderList);
            getEditProviderData();
        } else {
            ProviderAvailEditAddTemplateActivity.this.finish();
        }

    }

    /**
     * Keeps only the rows marked clickable, so rows that are not clickable never reach the
     * adapter.
     */
    private void getNewAvailabilityList(ArrayList<ProviderList> getProviderList) {
        providerList.clear();
        for (int i = 0; i < getProviderList.size(); i++) {
            if(getProviderList.get(i).isClickable()) {
                providerList.add(getProviderList.get(i));
            }
        }
    }

    /**
     * Like the save path, a network failure during the fetch only hides the progress dialog.
     */
    @Override
    public void onNetworkErrorEmpGetProviderAvailTemplate() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageEmpGetProviderAvailTemplate(String msg) {
        CSIApp.getInstance().dismissProgressDialog();
        mTempDialog.showDialogCustom(0, R.string.lbl_dialog_title,
                msg, android.R.string.ok,
                -1, 0, -1);
    }

    /**
     * Returns the ID currently held, which after a successful add is the value the server
     * returned.
     */
    public String getTemplateId() {
        return mTemplateID;
    }
}
