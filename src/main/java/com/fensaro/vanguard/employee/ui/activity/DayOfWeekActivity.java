/*
 * Lets a user add, edit or remove availability time ranges for a weekday, a calendar date or a
 * template day. The "ProviderCallFrom" and "ActionType" extras pick the mode. onCreate reads the
 * extras, binds the views and runs the setup method for that mode. Inline pickers store the chosen
 * times as minutes after midnight, with -1 meaning unset. Save validates them and builds a
 * presenter for the mode, with this activity as its listener; the success, network-error and
 * error-message callbacks below receive the reply. Popup buttons then read shared boolean flags
 * (save, update, remove, pending delete, leaving) to finish, refresh the list or send a delete.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.presenter.impl.EmpAddAvailBySpecificDatePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpAddProviderAvailTemplateDOWPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpAddRemoveAvailByDOWPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpEditAvailByDOWPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpEditAvailBySpecificDatePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpEditProviderAvailTemplateDOWPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpRemoveProviderAvailBySpecificDatePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpRemoveProviderAvailTemplateDOWPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmployeeGetProviderAvailTemplatePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetProviderListPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.EmpAddAvailBySpecificDateServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmpAddEditProviderAvailTemplateServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmpAddProviderAvailTemplateDOWServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmpAddRemoveAvailByDOWServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmpEditAvailBySpecificDateServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmpRemoveProviderAvailBySpecificDateServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmpRemoveProviderAvailTemplateDOWServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmployeeGetProviderAvailTemplateServiceImpl;
import com.fensaro.vanguard.employee.services.impl.ProviderInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.ProviderCurrentAvailableTimeAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddProviderAvailBySpecificDateViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddProviderAvailTemplateDOWViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddRemoveProviderAvailByDOWViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpEditProviderAvailByDOWViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpEditProviderAvailBySpecificDateViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpEditProviderAvailTemplateDOWViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpRemoveProviderAvailBySpecificDateViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpRemoveProviderAvailTemplateDOWViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmployeeGetProviderAvailTemplateViewListener;
import com.fensaro.vanguard.employee.viewlisteners.ProviderViewListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One activity serves as the view for every presenter it builds. Each presenter is constructed
 * with this, and the listener methods further down are where its replies land.
 */
public class DayOfWeekActivity extends AppCompatActivity implements View.OnClickListener,
        CustomDialog.OnDialogActionListener,
        EmpRemoveProviderAvailBySpecificDateViewListener, CompoundButton.OnCheckedChangeListener,
        EmpAddRemoveProviderAvailByDOWViewListener, EmpEditProviderAvailByDOWViewListener,
        EmpAddProviderAvailBySpecificDateViewListener,
        EmpEditProviderAvailBySpecificDateViewListener,
        EmpEditProviderAvailTemplateDOWViewListener,
        EmpAddProviderAvailTemplateDOWViewListener,
        EmpRemoveProviderAvailTemplateDOWViewListener,
        ProviderViewListener, EmployeeGetProviderAvailTemplateViewListener {

    /**
     * Set when an edit request succeeds. Whichever button then closes the success popup, the
     * screen finishes.
     */
    private boolean updationSuccess;
    private TextView mTvWeekDay;
    private LinearLayout mLlProvAddAvailTime;
    private CheckBox mCbProvUnAvail;
    private LinearLayout mLlProvAvailTime;
    private TextView mTvFromDuration;
    private TextView mTvToDuration;
    private LinearLayout mRlProvAvailUnAvailDay;
    private View timePicker;
    private Button mBtnCancelTime;
    private Button mBtnApplyTime;
    private TimePicker mTimePicker;
    private Button mBtnProviderSave;
    private TextView mTvHeaderTime;
    private View mDatePickerView;
    private DatePicker mDatePicker;
    private Button mBtnCancelDate;
    private Button mBtnApplyDate;
    private TextView mTvHeaderDate;
    private ListView mLvProvCurrentAvailTime;
    /**
     * Rows shown for the current day or date, and the list the adapter is built on.
     * setAddTemplateView and setEditView assign providerList to it, so both fields can name the
     * same list object, and clearing or removing through one then changes the other.
     */
    private ArrayList<ProviderList> providerDayList = new ArrayList<>();
    private ProviderCurrentAvailableTimeAdapter mAdapter;
    private RelativeLayout mRlProvAvailDay;
    private Toolbar mToolbar;
    /**
     * Holds a weekday name in the weekday modes and "yyyy-MM-dd" after a date is set in
     * specific-date add mode. It is sent as the day argument of every request. openDatePicker
     * tests it against the empty string to choose today as the preset.
     */
    private String daySelected = "";
    /**
     * "Add" or "Edit" from the intent. The setup methods compare it ignoring case, while callApi
     * and actionOnCancel compare it exactly.
     */
    private String actionType;
    /**
     * Tells the shared Apply button in the time overlay whether setFromTime or setToTime should
     * receive the picked value.
     */
    private boolean isFromTime;
    /**
     * Minutes after midnight of the range being validated and sent by edit and remove requests,
     * with -1 for unset; 9:30 gives 570.
     */
    private int mToTimeInMins = -1;
    private int mFromTimeInMins =-1;
    /**
     * Row index in providerDayList named by deleteRow or setOld...InMins. While it is not -1, a
     * picked time edits that row instead of filling the add labels. It is reset to -1 after use or
     * on any first dialog button.
     */
    private int mAdapterClickedPos = -1;
    /**
     * trashSuccess, removeSuccess and saveTempSuccess are raised just before a success popup, and
     * actionOnCancel reads them to choose what happens after it.
     */
    private boolean trashSuccess;
    private boolean removeSuccess;
    private boolean saveTempSuccess;
    /**
     * Most popups replace this with a new CustomDialog. Error messages reuse whatever instance it
     * holds, which is why initUI creates one up front.
     */
    private CustomDialog mDOWDialog;
    private String callFrom;
    /**
     * Raised while the discard-changes dialog is open. actionOnOK finishes when it is set, and
     * actionOnCancel clears it.
     */
    private boolean navigateBack;
    private String mSelectedSiteID;
    /**
     * Either "" or "HHMM". Only specific-date edit sets "HHMM". It picks getAM_PM_InMins over
     * getTimeInMins for parsing row times, decides how picked times are written back into a row,
     * and is passed to the adapter.
     */
    private String dateFormat = "";
    /**
     * Whether toggling the unavailable checkbox counts as an unsaved change. Together with the two
     * selected times it decides whether leaving asks for confirmation.
     */
    private boolean mCheckChanged;
    /**
     * Times picked in this session, -1 until set. Add requests send these values, while validation
     * and edit/remove requests use mFromTimeInMins and mToTimeInMins.
     */
    private int mSelectedFromTime = -1;
    private int mSelectedToTime = -1;
    /**
     * 1 while the unavailable checkbox is checked, 0 otherwise. It is sent with add requests and
     * makes checkValidation pass without times. In edit modes it sends the request through the add
     * call instead of the edit call.
     */
    private int mAvailForWholeDay;
    /**
     * Range a row had before editing, sent as the old range in edit requests. It comes from the
     * first row on setup or from setOld...InMins. setEditView reads a 0 to 0 range as a day with
     * no time range.
     */
    private int mOldFromTimeInMins;
    private int mOldToTimeInMins;
    private String mTemplateID;
    /**
     * Raised by the delete menu confirmation so that actionOnOK removes the whole date.
     */
    private boolean mIsDeleteSpecDate;
    /**
     * Raised while a single-row removal is pending or in flight. actionOnOK uses it to send the
     * removal, and the shared add/remove success callbacks use it to tell a removal reply from a
     * save.
     */
    private boolean mIsDeleteAvailTime;
    /**
     * Every row handed in through "AvailableList", later replaced by lists fetched after a save.
     * The setup methods call size() or get(0) on it, so callers must supply it, and the edit modes
     * need at least one row.
     */
    private ArrayList<ProviderList> providerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_provideravailability);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        providerList = (ArrayList<ProviderList>) getIntent().getSerializableExtra("AvailableList");
        // Must run before the mode setup below, which shows, hides and fills the views bound here.
        initUI();

        actionType= getIntent().getStringExtra("ActionType");
        mSelectedSiteID = getIntent().getStringExtra("selectedSiteID");
        // Must be present. It is dereferenced here and in onCreateOptionsMenu, and a value outside
        // the four checked below leaves only the defaults from initUI.
        callFrom = getIntent().getStringExtra("ProviderCallFrom");


        if (callFrom.equals("DayOfWeek")){
            setDOW();
        }else if (callFrom.equals("SpecificDate")){
            setSpecificDate();
        }else if (callFrom.equals("TemplateEdit")){
            setEditTemplateView();
        }else if (callFrom.equals("TemplateAdd")){
            // Template add takes its day and template id from extras. Template edit instead reads
            // the day from the first row.
            daySelected = getIntent().getStringExtra("DaySelected");
            mTemplateID = getIntent().getStringExtra("Template_ID");
            setAddTemplateView();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu item appears only in specific-date mode, for both add and edit.
        // onOptionsItemSelected routes it to opeDeleteSpecDatePopup.
        if (callFrom.equals("SpecificDate")){
            getMenuInflater().inflate(R.menu.delete, menu);
        }
        return true;
    }

    /**
     * The day row is hidden because the day is fixed by the caller. With rows, the whole
     * providerList is shown as it came in, without filtering by day. Otherwise the box is checked
     * to mark the day unavailable.
     */
    private void setAddTemplateView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(daySelected);
        mRlProvAvailDay.setVisibility(View.GONE);
        if (providerList.size()>0){
            providerDayList = providerList;
            setListAdapter();

        }else {
            mCbProvUnAvail.setChecked(true);
            // If checking changed the box state, onCheckedChanged has already run and enabled Save
            // through setClickable; this call turns Save off again until the user acts.
            setButtonClickable(false);
        }
    }

    private void setEditTemplateView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the Edit action sets anything up here; any other action leaves the default view.
        if (actionType.equalsIgnoreCase("Edit")) {
            mTemplateID = getIntent().getStringExtra("Template_ID");
            daySelected = providerList.get(0).getAvailDate();
            getSupportActionBar().setTitle(daySelected);
            mRlProvAvailDay.setVisibility(View.GONE);
            getCurrentFromToTime();
            setEditView();
        }
    }

    /**
     * Loads the pre-edit range from the first row. The parser follows dateFormat, so a caller that
     * wants "HHMM" parsing must set dateFormat first, as setSpecificDate does.
     */
    private void getCurrentFromToTime() {
        if (dateFormat.equals("HHMM")) {
            mOldFromTimeInMins = CalenderUtils.getAM_PM_InMins(providerList.get(0).getStartDate());
            mOldToTimeInMins = CalenderUtils.getAM_PM_InMins(providerList.get(0).getEndDate());
        } else {
            mOldFromTimeInMins = CalenderUtils.getTimeInMins(providerList.get(0).getStartDate());
            mOldToTimeInMins = CalenderUtils.getTimeInMins(providerList.get(0).getEndDate());
        }
    }

    private void setSpecificDate() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (actionType.equalsIgnoreCase("Add")) {
            getSupportActionBar().setTitle("Specific Date");
            mTvWeekDay.setOnClickListener(this);
            setTodaysDate();
        } else if (actionType.equalsIgnoreCase("Edit")) {
            // Set before getCurrentFromToTime and setEditSpecificDate because both branch on it,
            // and setListAdapter passes it to the adapter.
            dateFormat = "HHMM";
            mTvWeekDay.setOnClickListener(null);
            getCurrentFromToTime();
            setEditSpecificDate();
        }
    }

    private void setEditSpecificDate() {
        // The title shows the getDateAsDD form of the date, while daySelected keeps the
        // getDateFromString form that getDataForDate compares against and requests send.
        String editDate = CalenderUtils.getDateAsDD(providerList.get(0).getAvailDate());
        mTvWeekDay.setText(editDate);
        getSupportActionBar().setTitle(editDate);
        daySelected = CalenderUtils.getDateFromString(providerList.get(0).getAvailDate());
        setEditView();
        // setEditView may check the box, which sets mCheckChanged through onCheckedChanged and
        // setClickable. Resetting it afterwards keeps the untouched screen from asking for
        // confirmation on Back.
        mCheckChanged = false;
    }

    /**
     * Fills the edit state from the first row. mFromTimeInMins and mToTimeInMins start from the
     * stored range, and the old range chosen earlier by getCurrentFromToTime decides between an
     * unavailable day and a listed range. Callers must load the old range first.
     */
    private void setEditView() {
        mLlProvAddAvailTime.setVisibility(View.GONE);
        mTvWeekDay.setOnClickListener(null);
        if (dateFormat.equals("HHMM")) {
            mFromTimeInMins = CalenderUtils.getAM_PM_InMins(providerList.get(0).getStartDate());
            mToTimeInMins = CalenderUtils.getAM_PM_InMins(providerList.get(0).getEndDate());
            // A stored 0 to 0 range becomes -1 to -1, so checkValidation treats it as no time
            // picked rather than a zero-length range.
            if (mFromTimeInMins == 0 && mToTimeInMins == 0) {
                mToTimeInMins = -1;
                mFromTimeInMins = -1;
            }
        } else {
            mFromTimeInMins = CalenderUtils.getTimeInMins(providerList.get(0).getStartDate());
            mToTimeInMins = CalenderUtils.getTimeInMins(providerList.get(0).getEndDate());
            if (mFromTimeInMins == 0 && mToTimeInMins == 0) {
                mToTimeInMins = -1;
                mFromTimeInMins = -1;
            }
        }
        if (mOldFromTimeInMins == 0 && mOldToTimeInMins == 0) {
            mCbProvUnAvail.setChecked(true);
            setButtonClickable(false);
        } else {
            providerDayList = providerList;
            setListAdapter();
        }
    }

    /**
     * Shows today as "MMMM dd, yyyy" and keeps it as "yyyy-MM-dd" in daySelected, the form that
     * getDataForDate and the requests use.
     */
    private void setTodaysDate() {
        Calendar initialDateDisplay = Calendar.getInstance();
        try {
            DateFormat monthFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
            mTvWeekDay.setText(monthFormat.format(initialDateDisplay.getTime()));

            DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            daySelected = apiFormat.format(initialDateDisplay.getTime());
            getDataForDate(daySelected);
            // getDataForDate may check the box and so enable Save; these two lines restore a
            // clean, unsaved state afterwards.
            setButtonClickable(false);
            mCheckChanged = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the rows whose date, after getDateFromString, equals the given day ignoring case.
     * When providerList is empty nothing runs, and the list and checkbox keep their previous
     * state.
     */
    private void getDataForDate(String day) {
        if (providerList.size() > 0) {
            providerDayList.clear();
            for (int i = 0; i < providerList.size(); i++) {
                if (CalenderUtils.getDateFromString(providerList.get(i).getAvailDate()).equalsIgnoreCase(day)) {
                    providerDayList.add(providerList.get(i));
                }
            }
            if (providerDayList.size() > 0) {
                // A first row whose start equals its end marks the whole date unavailable, so the
                // box is checked and the list hidden.
                if (checkAvailableForDay()) {
                    mCbProvUnAvail.setChecked(false);
                    mLvProvCurrentAvailTime.setVisibility(View.VISIBLE);
                    setListAdapter();
                } else {
                    mLvProvCurrentAvailTime.setVisibility(View.GONE);
                }
            } else {
                // No rows for this date: the box is unchecked so the time section opens for a new
                // range.
                mCbProvUnAvail.setChecked(false);
                mLvProvCurrentAvailTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks only at the first row. As a side effect it checks the unavailable box when that row's
     * start equals its end.
     */
    private boolean checkAvailableForDay() {
        boolean isAvailable = true;
        if (providerDayList.get(0).getStartDate().equals(providerDayList.get(0).getEndDate())) {
            mCbProvUnAvail.setChecked(true);
            isAvailable = false;
        }
        return isAvailable;
    }

    private void setDOW() {
        getSupportActionBar().setTitle("Day of Week");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (actionType.equalsIgnoreCase("Add")) {
            mTvWeekDay.setOnClickListener(this);
            // Add mode opens on "Sunday". A different day comes back through onActivityResult with
            // request code 1009.
            setAvailDataForDay("Sunday");
            setDataViewAsSelectedDay();
            // Comes after the view refresh because checking the box there can enable Save.
            setButtonClickable(false);
        } else if (actionType.equalsIgnoreCase("Edit")) {
            // Edit mode takes the day from the first row. setAvailDataForDay keeps only clickable
            // rows, so get(0) below needs at least one clickable row for that day.
            setAvailDataForDay(providerList.get(0).getAvailDate());
            mLlProvAddAvailTime.setVisibility(View.GONE);
            mRlProvAvailUnAvailDay.setVisibility(View.GONE);
            mTvWeekDay.setOnClickListener(null);
            // The values to edit come from the filtered day list. getCurrentFromToTime then loads
            // the old range from providerList's first row, using getTimeInMins since dateFormat is
            // "" here.
            mFromTimeInMins = CalenderUtils.getTimeInMins(providerDayList.get(0).getStartDate());
            mToTimeInMins = CalenderUtils.getTimeInMins(providerDayList.get(0).getEndDate());
            getCurrentFromToTime();
        } else if (providerList.size() == 0) {
            mLvProvCurrentAvailTime.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view once. The CustomDialog created here gives error callbacks an instance to
     * reuse before any popup has replaced it.
     */
    private void initUI() {
        mTvWeekDay = (TextView) findViewById(R.id.tv_day);
        mLlProvAddAvailTime = (LinearLayout) findViewById(R.id.ll_prov_add_avail_time);
        mCbProvUnAvail = (CheckBox) findViewById(R.id.cb_prov_un_avail);
        mLlProvAvailTime = (LinearLayout) findViewById(R.id.ll_prov_avail_time);
        mTvFromDuration = (TextView) findViewById(R.id.tv_from_duration);
        mTvToDuration = (TextView) findViewById(R.id.tv_to_duration);
        mRlProvAvailUnAvailDay = (LinearLayout) findViewById(R.id.rl_prov_avail_un_avail_day);
        timePicker = findViewById(R.id.include_time);
        mBtnCancelTime = (Button) findViewById(R.id.btn_cancel_time);
        mBtnApplyTime = (Button) findViewById(R.id.btn_apply_time);
        mTimePicker = (TimePicker) findViewById(R.id.timePicker);
        mBtnProviderSave = (Button) findViewById(R.id.btn_provider_save);
        mTvHeaderTime = (TextView) findViewById(R.id.tv_header_time);
        mDatePickerView = findViewById(R.id.include_date);
        mDatePicker = (DatePicker) findViewById(R.id.date);
        mDOWDialog = new CustomDialog(this);
        mBtnCancelDate = (Button) findViewById(R.id.btn_cancel_date);
        mBtnApplyDate = (Button) findViewById(R.id.btn_apply_date);
        mTvHeaderDate = (TextView) findViewById(R.id.tv_header_date);
        mLvProvCurrentAvailTime = (ListView) findViewById(R.id.lv_prov_current_avail_time);
        mRlProvAvailDay = (RelativeLayout) findViewById(R.id.rl_prov_avail_day);
        setOnClickListeners();
    }

    /**
     * The day label gets no listener here; the add setups attach one, and edit modes keep it
     * inert. Save starts with no listener.
     */
    private void setOnClickListeners() {
        mCbProvUnAvail.setOnCheckedChangeListener(this);
        mTvFromDuration.setOnClickListener(this);
        mTvToDuration.setOnClickListener(this);
        setButtonClickable(false);
        mBtnCancelTime.setOnClickListener(this);
        mBtnApplyTime.setOnClickListener(this);
        mBtnCancelDate.setOnClickListener(this);
        mBtnApplyDate.setOnClickListener(this);
    }

    /**
     * Shows the day and rebuilds providerDayList from clickable rows of that day. No rows checks
     * the box, rows uncheck it and list them. With providerList empty, only the label and list
     * visibility change.
     */
    private void setAvailDataForDay(String day) {
        daySelected = day;
        mTvWeekDay.setText(day);
        mLvProvCurrentAvailTime.setVisibility(View.VISIBLE);
        if (providerList.size() > 0) {
            getAvailDataForDay(day);
            if (providerDayList.size() == 0) {
                mCbProvUnAvail.setChecked(true);
            } else {
                mCbProvUnAvail.setChecked(false);
                setListAdapter();
            }
        }
    }

    /**
     * Builds a fresh adapter on each call instead of notifying the old one. This is how row edits,
     * deletions and refetched data reach the screen. It also reopens the time section.
     */
    private void setListAdapter() {
        mLvProvCurrentAvailTime.setVisibility(View.VISIBLE);
        mLlProvAvailTime.setVisibility(View.VISIBLE);
        mAdapter = new ProviderCurrentAvailableTimeAdapter(this, providerDayList, actionType, dateFormat);
        mLvProvCurrentAvailTime.setAdapter(mAdapter);
    }

    /**
     * Exact, case-insensitive match on the weekday name that skips rows whose isClickable is
     * false. Unlike getDataForDate, it clears providerDayList even when providerList is empty.
     */
    private void getAvailDataForDay(String day) {
        providerDayList.clear();
        for (ProviderList provider : providerList) {
            if (provider.isClickable()) {
                if (provider.getAvailDate().equalsIgnoreCase(day)) {
                    providerDayList.add(provider);
                }
            }
        }
    }

    /**
     * Save is switched on and off by attaching or removing its click listener and changing its
     * color; the button's enabled state is left alone. When off, taps simply reach no handler.
     */
    private void setButtonClickable(boolean visibility) {
        if (visibility) {
            mBtnProviderSave.setOnClickListener(this);
            mBtnProviderSave.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark1));
        } else {
            mBtnProviderSave.setOnClickListener(null);
            mBtnProviderSave.setBackgroundColor(ContextCompat.getColor(this, R.color.color_hint));
        }
    }

    @Override
    public void onBackPressed() {
        checkBackPressNavigation();
    }


    /**
     * Leaves at once only when no From or To time was picked and the checkbox change was not
     * counted. Otherwise it raises navigateBack and asks first, and the positive answer reaches
     * actionOnOK, which finishes.
     */
    private void checkBackPressNavigation() {
        if (mSelectedFromTime <= -1 && mSelectedToTime <= -1 && !mCheckChanged) {
            finish();
        } else {
            navigateBack = true;
            mDOWDialog = new CustomDialog(this);
            mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    getResources().getString(R.string.msg_for_back),
                    R.string.lbl_no, R.string.lbl_yes, 99999, 10002);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow goes through the same unsaved-change check as the system Back key.
        if (item.getItemId() == android.R.id.home) {
            checkBackPressNavigation();
        }else if (item.getItemId() == R.id.action_delete_item){
            opeDeleteSpecDatePopup();
        }else {
            return false;
        }
        return true;
    }

    /**
     * Raises mIsDeleteSpecDate so that the confirming button, handled in actionOnOK, removes every
     * range of the current date.
     */
    private void opeDeleteSpecDatePopup() {
        mIsDeleteSpecDate = true;
        mDOWDialog = new CustomDialog(this);
        mDOWDialog.showDialogCustom(0, R.string.lbl_conformatiom,
                getResources().getString(R.string.remove_specefic_confim),
                R.string.btn_cancel, R.string.btn_ok, 10001, 10002);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1009, started from the day label in weekday mode, is handled. Its
        // "WeekDay" result becomes the new day.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1009:
                    daySelected = data.getStringExtra("WeekDay");
                    setWeekResult(daySelected);
                    getAvailDataForDay(daySelected);
                    setDataViewAsSelectedDay();
                    // Save is disabled after setDataViewAsSelectedDay because toggling the
                    // checkbox there can enable it. Clearing the picks afterwards means a new day
                    // starts with no times.
                    setButtonClickable(false);
                    clearSelectedValuesForDay();
                    break;
            }
        }
    }

    /**
     * Shows the day's rows with the box unchecked, or hides the list and checks the box when the
     * day has none.
     */
    private void setDataViewAsSelectedDay() {
        if (providerDayList.size() > 0) {
            mLvProvCurrentAvailTime.setVisibility(View.VISIBLE);
            mCbProvUnAvail.setChecked(false);
            setListAdapter();
        } else {
            mLvProvCurrentAvailTime.setVisibility(View.GONE);
            mCbProvUnAvail.setChecked(true);
        }
    }

    private void setWeekResult(String stringExtra) {
        mTvWeekDay.setText(stringExtra);
    }

    /**
     * Single dispatcher for every view registered with this listener. Save is routed here only
     * while setButtonClickable(true) has attached the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_day:
                if (callFrom.equals("DayOfWeek")) {
                    Intent weekDayIntent = new Intent(this, SelectWeekDayActivity.class);
                    startActivityForResult(weekDayIntent, 1009);
                } else if (callFrom.equals("SpecificDate")) {
                    openDatePicker();
                }
                break;
            case R.id.tv_from_duration:
                isFromTime = true;
                openFromTimePicker();
                break;
            case R.id.tv_to_duration:
                isFromTime = false;
                openToTimePicker();
                break;
            case R.id.btn_provider_save:
                callApi();
                break;
            case R.id.btn_cancel_date:
                // Cancel on either overlay calls closeTimePicker, which hides both the time and
                // the date overlay.
                closeTimePicker();
                break;
            case R.id.btn_apply_date:
                setSelectedDate();
                break;
            case R.id.btn_cancel_time:
                closeTimePicker();
                break;
            case R.id.btn_apply_time:
                if (isFromTime) {
                    setFromTime();
                } else {
                    setToTime();
                }
                break;
        }
    }

    /**
     * Applies the date overlay. The screen shows "MMMM d, yyyy" without zero padding and
     * daySelected gets "yyyy-MM-dd". The date's rows are then reloaded and the picks cleared. Save
     * is disabled last, since getDataForDate can check the box and enable it.
     */
    private void setSelectedDate() {
        closeTimePicker();
        int day = mDatePicker.getDayOfMonth();
        int month = mDatePicker.getMonth();
        int year = mDatePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);

        DateFormat monthFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
        DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        String formattedDate = monthFormat.format(calendar.getTime());
        daySelected = apiFormat.format(calendar.getTime());
        mTvWeekDay.setText(formattedDate);
        getDataForDate(daySelected);
        clearSelectedValuesForDay();
        setButtonClickable(false);
    }

    private void openDatePicker() {
        mDatePickerView.setVisibility(View.VISIBLE);
        mDatePickerView.bringToFront();
        // Only the add modes attach the day label listener, so here daySelected is either "" or a
        // "yyyy-MM-dd" string from a pick. A parse failure leaves the overlay open without a
        // preset.
        if (callFrom.equals("SpecificDate")) {
            if ("".equals(daySelected)) {
                setCommomDateToPicker();
            } else {
                DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                try {
                    Date date = targetFormat.parse(daySelected);
                    setCommomDateToPicker(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            setCommomDateToPicker();
        }

    }

    /**
     * Sets the minimum date to today at 00:00:00.000 so past dates cannot be chosen, then presets
     * the picker to today.
     */
    private void setCommomDateToPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

        mDatePicker = (DatePicker) findViewById(R.id.date);
        mTvHeaderDate.setText(getResources().getString(R.string.lbt_select_date));
        mDatePicker.setMinDate(calendar.getTimeInMillis());
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    /**
     * Uses the same minimum of today at midnight, then presets to the given date. setTime runs
     * only after setMinDate, so one calendar serves both the limit and the preset.
     */
    private void setCommomDateToPicker(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

        mDatePicker = (DatePicker) findViewById(R.id.date);
        mTvHeaderDate.setText(getResources().getString(R.string.lbt_select_date));
        mDatePicker.setMinDate(calendar.getTimeInMillis());

        calendar.setTime(date);

        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    /**
     * Runs only when Save is enabled. A valid input is routed by mode, with callFrom compared
     * ignoring case and actionType compared exactly. A failed check shows one of two messages
     * instead of sending.
     */
    private void callApi() {
        if (checkValidation()) {
            if (callFrom.equalsIgnoreCase("DayOfWeek") && actionType.equals("Add")) {
                callSaveProviderApi(false);
            } else if (callFrom.equalsIgnoreCase("DayOfWeek") && actionType.equals("Edit")) {
                callEditProviderApi();
            } else if (callFrom.equalsIgnoreCase("SpecificDate") && actionType.equals("Add")) {
                callSaveSpecificDateApi();
            } else if (callFrom.equalsIgnoreCase("SpecificDate") && actionType.equals("Edit")) {
                // In edit modes a checked box sends the add request with mAvailForWholeDay 1
                // rather than an edit of the old range.
                if (mAvailForWholeDay == 1) {
                    callSaveSpecificDateApi();
                } else {
                    callEditSpecificDateApi();
                }
            } else if (callFrom.equalsIgnoreCase("TemplateEdit") && actionType.equals("Edit")) {
                if (mAvailForWholeDay == 1) {
                    callAddTemplateByDOWApi();
                } else {
                    callEditTemplateByDOWApi();
                }
            } else if (callFrom.equalsIgnoreCase("TemplateAdd") && actionType.equals("Add")) {
                callAddTemplateByDOWApi();
            }
        } else {
            // Both times set means the order check failed: from 600 with to 540 gives
            // msg_err_time. A missing time, from 600 with to -1, gives msg_err_select_time.
            if (mFromTimeInMins != -1 && mToTimeInMins != -1) {
                mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.msg_err_time), android.R.string.ok, -1, 0, -1);
            } else {
                mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.msg_err_select_time), android.R.string.ok, -1, 0, -1);
            }
        }
    }

    /**
     * Sends the picked times, the template id and the whole-day flag. Like every request here, it
     * goes only when Util.checkNetworkStatus allows, after the progress dialog is shown. Its
     * success callback fetches the template before any popup appears.
     */
    private void callAddTemplateByDOWApi() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            EmpAddProviderAvailTemplateDOWPresenterImpl presenter = new EmpAddProviderAvailTemplateDOWPresenterImpl(this, new EmpAddProviderAvailTemplateDOWServiceImpl(new CommuncationHelper()));
            presenter.EmpAddProviderAvailTemplateDOW(mSelectedSiteID, daySelected, String.valueOf(mSelectedFromTime), String.valueOf(mSelectedToTime), mTemplateID, mAvailForWholeDay);
        }
    }

    /**
     * Sends the template row's old range next to its edited range in mFromTimeInMins and
     * mToTimeInMins, which the pickers updated.
     */
    private void callEditTemplateByDOWApi() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            EmpEditProviderAvailTemplateDOWPresenterImpl presenter = new EmpEditProviderAvailTemplateDOWPresenterImpl(this, new EmpAddEditProviderAvailTemplateServiceImpl(new CommuncationHelper()));
            presenter.empEditProviderAvailTemplateDOW(mSelectedSiteID, daySelected, String.valueOf(mOldFromTimeInMins), String.valueOf(mOldToTimeInMins), String.valueOf(mFromTimeInMins), String.valueOf(mToTimeInMins), mTemplateID);
        }
    }

    private void callEditSpecificDateApi() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            EmpEditAvailBySpecificDatePresenterImpl presenter = new EmpEditAvailBySpecificDatePresenterImpl(this, new EmpEditAvailBySpecificDateServiceImpl(new CommuncationHelper()));
            presenter.EmpEditAvailBySpecificDate(mSelectedSiteID, daySelected, String.valueOf(mOldFromTimeInMins), String.valueOf(mOldToTimeInMins), String.valueOf(mFromTimeInMins), String.valueOf(mToTimeInMins));
        }
    }

    /**
     * Removing one range of a date reuses the add-by-specific-date presenter with true as its
     * third argument. It sends the range that actionOnOK just read from the chosen row, and
     * raising mIsDeleteAvailTime makes the shared success callback drop that row.
     */
    private void callRemoveTimeSpecificDate() {
        if (Util.checkNetworkStatus(this)) {
            mIsDeleteAvailTime = true;
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            EmpAddAvailBySpecificDatePresenterImpl presenter = new EmpAddAvailBySpecificDatePresenterImpl(this,new EmpAddAvailBySpecificDateServiceImpl(new CommuncationHelper()), true);
            presenter.EmpAddAvailBySpecificDate(mSelectedSiteID,daySelected,String.valueOf(mFromTimeInMins),String.valueOf(mToTimeInMins), mAvailForWholeDay);
        }
    }

    /**
     * The template id comes from the first row in providerDayList, not from mTemplateID.
     */
    private void callRemoveTempAvailTime() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            EmpRemoveProviderAvailTemplateDOWPresenterImpl presenter = new EmpRemoveProviderAvailTemplateDOWPresenterImpl(this, new EmpRemoveProviderAvailTemplateDOWServiceImpl(new CommuncationHelper()));
            presenter.EmpAddRemoveAvailByDOW(mSelectedSiteID, daySelected, String.valueOf(mFromTimeInMins), String.valueOf(mToTimeInMins), providerDayList.get(0).getTemplateId());
        }
    }

    /**
     * Returns both labels and all four time fields to the unset state, so validation and the back
     * check see no pick.
     */
    private void clearSelectedValuesForDay() {
        mTvFromDuration.setText(null);
        mTvToDuration.setText(null);
        mSelectedFromTime = -1;
        mSelectedToTime = -1;
        mFromTimeInMins = -1;
        mToTimeInMins = -1;
    }

    /**
     * Clears mIsDeleteAvailTime so the shared success callback shows the save popup. For a
     * whole-day entry the picks are forced to -1, so the request carries "-1" for both times.
     */
    private void callSaveSpecificDateApi() {
        if (Util.checkNetworkStatus(this)) {
            mIsDeleteAvailTime = false;
            if (mAvailForWholeDay == 1) {
                mSelectedFromTime = -1;
                mSelectedToTime = -1;
            }
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            EmpAddAvailBySpecificDatePresenterImpl presenter = new EmpAddAvailBySpecificDatePresenterImpl(this, new EmpAddAvailBySpecificDateServiceImpl(new CommuncationHelper()), false);
            presenter.EmpAddAvailBySpecificDate(mSelectedSiteID, daySelected, String.valueOf(mSelectedFromTime), String.valueOf(mSelectedToTime), mAvailForWholeDay);
        }
    }

    /**
     * Any input passes when mAvailForWholeDay is 1. Otherwise both times must be set and from must
     * be strictly before to: 540 to 600 passes, while 540 to 540 fails.
     */
    private boolean checkValidation() {
        boolean isValidData = true;
        if (mAvailForWholeDay == 0) {
            if (mFromTimeInMins != -1 && mToTimeInMins != -1) {
                if (mFromTimeInMins >= mToTimeInMins) {
                    isValidData = false;
                }
            } else {
                isValidData = false;
            }
        }
        return isValidData;
    }

    /**
     * Weekday edit sends the old range with the new one, which the server needs to find the entry
     * being replaced.
     */
    private void callEditProviderApi() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            EmpEditAvailByDOWPresenterImpl presenter = new EmpEditAvailByDOWPresenterImpl(this, new EmpAddRemoveAvailByDOWServiceImpl(new CommuncationHelper()));
            presenter.EmpEditAvailByDOW(mSelectedSiteID, daySelected, String.valueOf(mOldFromTimeInMins), String.valueOf(mOldToTimeInMins), String.valueOf(mFromTimeInMins), String.valueOf(mToTimeInMins));
        }
    }

    /**
     * One endpoint both adds and removes, chosen by isDelete. A removal sends the chosen row's
     * range, and an add sends this session's picks. The flag is set before the network check, so
     * without a connection it stays set until actionOnCancel clears it.
     */
    private void callSaveProviderApi(boolean isDelete) {
        mIsDeleteAvailTime = isDelete;
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            EmpAddRemoveAvailByDOWPresenterImpl presenter = new EmpAddRemoveAvailByDOWPresenterImpl(this, new EmpAddRemoveAvailByDOWServiceImpl(new CommuncationHelper()));
            if (isDelete){
                presenter.EmpAddRemoveAvailByDOW(mSelectedSiteID, daySelected, String.valueOf(mFromTimeInMins), String.valueOf(mToTimeInMins), mAvailForWholeDay, isDelete);
            }else {
                presenter.EmpAddRemoveAvailByDOW(mSelectedSiteID, daySelected, String.valueOf(mSelectedFromTime), String.valueOf(mSelectedToTime), mAvailForWholeDay, isDelete);
            }
        }
    }

    private void setFromTime() {
        closeTimePicker();
        // Save is enabled first. Unchecking the box then runs onCheckedChanged at once, which sets
        // mAvailForWholeDay to 0 and re-evaluates Save through setClickable, using the picks as
        // they were before this one is stored below.
        setButtonClickable(true);
        mCbProvUnAvail.setChecked(false);
        int hour;
        int min;
        // API 23 and later use getHour and getMinute; older versions use getCurrentHour and
        // getCurrentMinute.
        if (Build.VERSION.SDK_INT >= 23) {
            hour = mTimePicker.getHour();
            min = mTimePicker.getMinute();

        } else {
            hour = mTimePicker.getCurrentHour();
            min = mTimePicker.getCurrentMinute();
        }
        // Hour is 0–23 from the picker, so 14:05 gives 14 * 60 + 5 = 845.
        mFromTimeInMins = (hour * 60) + min;
        mSelectedFromTime = mFromTimeInMins;
        // With a row chosen, its start is rewritten and the adapter rebuilt. "HHMM" rows take
        // getAvailableTime's text. Other rows keep the getDateFromString part and add "T" + hour +
        // ":" + min + ":00" without padding, so 9:05 gives "T9:5:00".
        if (mAdapterClickedPos != -1) {
            if (dateFormat.equals("HHMM")) {
                providerDayList.get(mAdapterClickedPos).setStartDate(CalenderUtils.getAvailableTime(hour + ":" + min));
            } else {
                providerDayList.get(mAdapterClickedPos).setStartDate(CalenderUtils.getDateFromString(providerDayList.get(mAdapterClickedPos).getStartDate()) + "T" + (hour) + ":" + min + ":00");
            }
            setListAdapter();
            mAdapterClickedPos = -1;
        } else {
            mTvFromDuration.setText(CalenderUtils.getAvailableTime(hour + ":" + min));
        }
    }

    /**
     * Mirrors setFromTime for the end time. Here Save is enabled after the checkbox is unchecked,
     * so it ends up enabled whatever setClickable decided.
     */
    private void setToTime() {
        closeTimePicker();
        mCbProvUnAvail.setChecked(false);
        setButtonClickable(true);
        int hour;
        int min;
        if (Build.VERSION.SDK_INT >= 23) {
            hour = mTimePicker.getHour();
            min = mTimePicker.getMinute();

        } else {
            hour = mTimePicker.getCurrentHour();
            min = mTimePicker.getCurrentMinute();
        }
        // 17:30 gives 17 * 60 + 30 = 1050.
        mToTimeInMins = (hour * 60) + min;
        mSelectedToTime = mToTimeInMins;
        if (mAdapterClickedPos != -1) {
            if (dateFormat.equals("HHMM")) {
                providerDayList.get(mAdapterClickedPos).setEndDate(CalenderUtils.getAvailableTime(hour + ":" + min));
            } else {
                providerDayList.get(mAdapterClickedPos).setEndDate(CalenderUtils.getDateFromString(providerDayList.get(mAdapterClickedPos).getEndDate()) + "T" + (hour) + ":" + min + ":00");
            }
            setListAdapter();
            mAdapterClickedPos = -1;
        } else {
            mTvToDuration.setText(CalenderUtils.getAvailableTime(hour + ":" + min));
        }
    }

    private void closeTimePicker() {
        timePicker.setVisibility(View.GONE);
        mDatePickerView.setVisibility(View.GONE);
    }

    /**
     * Shows the time overlay for the end time. The time-change listener set here stays attached to
     * the shared picker after this call, so it also runs while a From time is being chosen later.
     */
    public void openToTimePicker() {
        isFromTime = false;
        timePicker.setVisibility(View.VISIBLE);
        mDatePickerView.bringToFront();
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                if (hourOfDay == 23) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        mTimePicker.setHour(23);

                    } else {

                        mTimePicker.setCurrentHour(23);

                    }
                }
            }
        });
        mTvHeaderTime.setText("Set To Time");
        // Preset order is the To label, then the From label, then the current time, so a new end
        // time starts at the chosen start.
        if (!"".equals(mTvToDuration.getText().toString()) && !mTvToDuration.getText().toString().isEmpty()) {
            setPickerDate(mTvToDuration.getText().toString());
        } else if (!"".equals(mTvFromDuration.getText().toString()) && !mTvFromDuration.getText().toString().isEmpty()) {
            setPickerDate(mTvFromDuration.getText().toString());
        } else {
            setDefaultDateToPicker();
        }
    }

    /**
     * Shows the time overlay for the start time, preset from the From label or else from the
     * current time.
     */
    public void openFromTimePicker() {
        isFromTime = true;
        mDatePickerView.bringToFront();
        timePicker.setVisibility(View.VISIBLE);
        mTvHeaderTime.setText("Set From Time");
        if (!"".equals(mTvFromDuration.getText().toString()) && !mTvFromDuration.getText().toString().isEmpty()) {
            setPickerDate(mTvFromDuration.getText().toString());
        } else {
            setDefaultDateToPicker();
        }
    }

    /**
     * Parses a label with "h:m a", so "2:05 PM" sets hour 14 and minute 5. If parsing fails, the
     * picker keeps its current value.
     */
    private void setPickerDate(String currDate) {
        DateFormat format = new SimpleDateFormat("h:m a", Locale.ENGLISH);
        try {
            Date date = format.parse(currDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            if (Build.VERSION.SDK_INT >= 23) {

                mTimePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));

                mTimePicker.setMinute(cal.get(Calendar.MINUTE));

            } else {

                mTimePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));

                mTimePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Presets the picker to the device's current hour and minute.
     */
    private void setDefaultDateToPicker() {
        Calendar cal = Calendar.getInstance();

        if (Build.VERSION.SDK_INT >= 23) {

            mTimePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));

            mTimePicker.setMinute(cal.get(Calendar.MINUTE));

        } else {

            mTimePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));

            mTimePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

        }
    }


    /**
     * Registered only on the unavailable checkbox. It also runs whenever code calls setChecked
     * with a new state, so the setup methods pass through here. Checked means a whole-day entry
     * and hides the time section.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.cb_prov_un_avail:
                if (isChecked) {
                    mAvailForWholeDay = 1;
                    mLlProvAvailTime.setVisibility(View.GONE);
                    setClickable(isChecked);
                } else {
                    mAvailForWholeDay = 0;
                    mLlProvAvailTime.setVisibility(View.VISIBLE);
                    // In specific-date edit with no rows, unchecking also reveals the add section
                    // that setEditView hid.
                    if (callFrom.equals("SpecificDate") && actionType.equalsIgnoreCase("Edit")) {
                        if (providerDayList.size() == 0) {
                            mLlProvAddAvailTime.setVisibility(View.VISIBLE);
                        }
                    }
                    setClickable(isChecked);
                }
                break;
        }
    }

    /**
     * Checking always enables Save, but counts as an unsaved change only if the day already had
     * rows to override. Unchecking enables Save and counts as a change only when a From or To time
     * has been picked.
     */
    private void setClickable(boolean isChecked) {
        if (isChecked) {
            if (providerDayList.size() > 0) {
                mCheckChanged = true;
            } else {
                mCheckChanged = false;
            }
            setButtonClickable(true);
        } else {
            if (mSelectedToTime > -1 || mSelectedFromTime > -1) {
                setButtonClickable(true);
                mCheckChanged = true;
            } else {
                setButtonClickable(false);
                mCheckChanged = false;
            }
        }
    }

    /**
     * Keeps the row index and raises the pending flag, then asks for confirmation. actionOnOK
     * sends the removal, and actionOnCancel clears both.
     */
    public void deleteRow(int clickedPos) {
        mAdapterClickedPos = clickedPos;
        mIsDeleteAvailTime = true;
        mDOWDialog = new CustomDialog(this);
        mDOWDialog.showDialogCustom(0, R.string.lbl_conformatiom,
                getResources().getString(R.string.remove_proider_confim),
                R.string.btn_cancel, R.string.btn_ok, 10001, 10002);
    }

    /**
     * Records the row's start before it is edited and names that row. The next applied time
     * rewrites this row instead of the add labels.
     */
    public void setOldFromTimeInMins(int fromTime,int clickedPos) {
        mAdapterClickedPos = clickedPos;
        mOldFromTimeInMins = fromTime;
    }

    public void setOldToTimeInMins(int toTime,int clickedPos) {
        mAdapterClickedPos = clickedPos;
        mOldToTimeInMins = toTime;
    }

    /**
     * Drops the row locally only after the server reply. It needs mAdapterClickedPos to still be
     * the index stored by deleteRow, and removeSuccess lets actionOnCancel rebuild the list or
     * finish when it is empty.
     */
    private void removeDeletedRow() {
        providerDayList.remove(mAdapterClickedPos);
        mAdapterClickedPos = -1;
        removeSuccess = true;
        showRemoveSuccessPopup();
    }

    @Override
    public void onAddRemProvAvailByDayOfWeekSuccess(EmpAddRemoveAvailByDOW response) {
        // The add and remove replies share this callback; the pending-delete flag tells them
        // apart.
        if (mIsDeleteAvailTime){
            CSIApp.getInstance().dismissProgressDialog();
            mIsDeleteAvailTime = false;
            removeDeletedRow();
            clearSelectedValuesForDay();
        }else {
            CSIApp.getInstance().dismissProgressDialog();
            showSaveSuccessPopup();
        }

    }

    /**
     * Clears the pending delete so a later reply is not taken for a removal. No message is shown
     * from here.
     */
    @Override
    public void onNetworkErroronAddRemProvAvailByDayOfWeek() {
        mIsDeleteAvailTime = false;
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageAddRemProvAvailByDayOfWeek(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mIsDeleteAvailTime = false;
        // Error text goes through the dialog instance already in mDOWDialog.
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void onEditProvAvailByDayOfWeekSuccess(EmpAddRemoveAvailByDOW response) {
        // An edit reply raises updationSuccess, so closing the popup finishes the screen.
        CSIApp.getInstance().dismissProgressDialog();
        showUpdateSuccessPopup();
    }

    @Override
    public void onNetworkErrorOnEditProvAvailByDayOfWeek() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageEditProvAvailByDayOfWeek(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    private void showUpdateSuccessPopup() {
        updationSuccess = true;
        mDOWDialog = new CustomDialog(this);
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.msg_time_update_success), android.R.string.ok, -1, 0, -1);
    }

    /**
     * Raises saveTempSuccess, which actionOnCancel reads to refetch, filter locally or finish.
     */
    private void showSaveSuccessPopup() {
        saveTempSuccess = true;
        mDOWDialog = new CustomDialog(this);
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.msg_time_update_success), android.R.string.ok, -1, 0, -1);
    }

    /**
     * Raises no flag itself. Callers set removeSuccess or trashSuccess first to decide what
     * closing the popup does.
     */
    private void showRemoveSuccessPopup() {
        mDOWDialog = new CustomDialog(this);
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.msg_time_remove_success), android.R.string.ok, -1, 0, -1);
    }

    /**
     * Runs when a dialog's first button is pressed, including the single OK of info popups. It
     * clears pending delete and back intents, and the row a cancelled delete named, so the next
     * From/To pick fills the add fields again; then acts on whichever success flag is set.
     */
    @Override
    public void actionOnCancel(int type) {
        mIsDeleteAvailTime = false;
        navigateBack = false;
        mIsDeleteSpecDate = false;
        mAdapterClickedPos = -1;
        if (trashSuccess) {
            mDOWDialog.dismiss();
            trashSuccess = false;
            finish();
        } else if (removeSuccess) {
            mDOWDialog.dismiss();
            removeSuccess = false;
            // Rows remain, so the list is rebuilt without the removed one. The last row gone
            // closes the screen.
            if (providerDayList.size() > 0) {
                setListAdapter();
            } else {
                finish();
            }
        } else if (updationSuccess) {
            updationSuccess = false;
            finish();
        } else if (saveTempSuccess) {
            saveTempSuccess = false;
            // A whole-day add simply finishes. Weekday and date modes refetch the full list, which
            // arrives in onGetProviderListSuccess. Template edit matches none of these branches,
            // so only the flag is cleared.
            if (callFrom.equalsIgnoreCase("DayOfWeek") && actionType.equals("Add")) {
                if (mAvailForWholeDay == 1) {
                    finish();
                } else {
                    GetProviderListPresenterImpl presenter = new GetProviderListPresenterImpl(this, new ProviderInteractorImpl(new CommuncationHelper()));
                    presenter.getProviderList(mSelectedSiteID, "DayOfWeek");
                }
            } else if (callFrom.equalsIgnoreCase("SpecificDate")) {
                if (mAvailForWholeDay == 1) {
                    finish();
                } else {
                    GetProviderListPresenterImpl presenter = new GetProviderListPresenterImpl(this, new ProviderInteractorImpl(new CommuncationHelper()));
                    presenter.getProviderList(mSelectedSiteID, "SpecificDate");
                }
            } else if (callFrom.equalsIgnoreCase("TemplateAdd") && actionType.equals("Add")) {
                if (mAvailForWholeDay == 1) {
                    finish();
                } else {
                    // providerList already holds the template rows fetched before this popup. It
                    // is cleared only after they have been filtered into providerDayList, so the
                    // shown rows survive.
                    getAvailDataForSelectedTemplateDay(daySelected);
                    clearSelectedValuesForDay();
                    setButtonClickable(false);
                    providerList.clear();
                    setListAdapter();
                }
            }
        }
    }

    @Override
    public void actionOnOK(int type) {
        // finish() does not return, so the delete checks below still run after it.
        if (navigateBack || updationSuccess) {
            finish();
        }
        // Whole-date removal, confirmed from the delete menu action. The flag is cleared as the
        // request goes, so an error message closed with Back (which reports this button) sends
        // nothing again.
        if (mIsDeleteSpecDate) {
            mIsDeleteSpecDate = false;
            if (Util.checkNetworkStatus(this)) {
                CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                EmpRemoveProviderAvailBySpecificDatePresenterImpl presenter = new EmpRemoveProviderAvailBySpecificDatePresenterImpl(this, new EmpRemoveProviderAvailBySpecificDateServiceImpl(new CommuncationHelper()));
                presenter.EmpRemoveProviderAvailBySpecificDate(mSelectedSiteID, daySelected);
            }
        } else if (mIsDeleteAvailTime) {
            // The chosen row's stored start and end are turned back into minutes with the parser
            // that matches how the rows were loaded. "HHMM" date rows use getAM_PM_InMins, all
            // others getTimeInMins. The removal then goes to the call for the current mode.
            if (callFrom.equals("DayOfWeek")) {
                mFromTimeInMins = CalenderUtils.getTimeInMins(providerDayList.get(mAdapterClickedPos).getStartDate());
                mToTimeInMins = CalenderUtils.getTimeInMins(providerDayList.get(mAdapterClickedPos).getEndDate());
                callSaveProviderApi(true);
            } else if (callFrom.equals("SpecificDate") && dateFormat.equals("HHMM")) {
                mFromTimeInMins = CalenderUtils.getAM_PM_InMins(providerDayList.get(mAdapterClickedPos).getStartDate());
                mToTimeInMins = CalenderUtils.getAM_PM_InMins(providerDayList.get(mAdapterClickedPos).getEndDate());
                callRemoveTimeSpecificDate();
            } else if (callFrom.equals("SpecificDate")) {
                mFromTimeInMins = CalenderUtils.getTimeInMins(providerDayList.get(mAdapterClickedPos).getStartDate());
                mToTimeInMins = CalenderUtils.getTimeInMins(providerDayList.get(mAdapterClickedPos).getEndDate());
                callRemoveTimeSpecificDate();
            } else if (callFrom.equals("TemplateAdd") || callFrom.equals("TemplateEdit")) {
                mFromTimeInMins = CalenderUtils.getTimeInMins(providerDayList.get(mAdapterClickedPos).getStartDate());
                mToTimeInMins = CalenderUtils.getTimeInMins(providerDayList.get(mAdapterClickedPos).getEndDate());
                callRemoveTempAvailTime();
            }
        }
    }

    @Override
    public void onAddProvAvailBySpecificDateSuccess(EmpAddRemoveAvailByDOW response) {
        CSIApp.getInstance().dismissProgressDialog();
        // The date add and single-range removal replies share this callback, told apart by the
        // pending-delete flag.
        if (mIsDeleteAvailTime) {
            mIsDeleteAvailTime = false;
            removeDeletedRow();
            clearSelectedValuesForDay();
        } else {
            showSaveSuccessPopup();
        }
    }

    @Override
    public void onNetworkErrorOnAddProvAvailBySpecificDate() {
        mIsDeleteAvailTime = false;
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageAddProvAvailBySpecificDate(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mIsDeleteAvailTime = false;
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void onEditProvAvailBySpecificDateSuccess(EmpAddRemoveAvailByDOW response) {
        CSIApp.getInstance().dismissProgressDialog();
        showUpdateSuccessPopup();
    }

    @Override
    public void onNetworkErrorOnEditProvAvailBySpecificDate() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageEditProvAvailBySpecificDate(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void onEditProviderAvailTemplateDOWSuccess(EmpAddRemoveAvailByDOW response) {
        CSIApp.getInstance().dismissProgressDialog();
        showUpdateSuccessPopup();
    }

    @Override
    public void onNetworkErrorEditProviderAvailTemplateDOW() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageEditProviderAvailTemplateDOW(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void onAddProviderAvailTemplateDOWSuccess(EmpAddRemoveAvailByDOW response) {
        // The progress dialog stays up while the template's rows are fetched.
        // onEmpGetProviderAvailTemplateSuccess dismisses it and shows the save popup.
        if (Util.checkNetworkStatus(this)) {
            EmployeeGetProviderAvailTemplatePresenterImpl presenter = new EmployeeGetProviderAvailTemplatePresenterImpl(this, new EmployeeGetProviderAvailTemplateServiceImpl(new CommuncationHelper()));
            presenter.EmployeeGetProviderAvailTemplate(mSelectedSiteID, mTemplateID);
        }
    }

    @Override
    public void onNetworkErrorAddProviderAvailTemplateDOW() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageAddProviderAvailTemplateDOW(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void onRemoveProviderAvailTemplateDOWSuccess(EmpAddRemoveAvailByDOW response) {
        // The template row is dropped locally only once the server confirms, followed by the
        // remove popup and a reset of the picks.
        CSIApp.getInstance().dismissProgressDialog();
        mIsDeleteAvailTime = false;
        removeDeletedRow();
        clearSelectedValuesForDay();
    }

    @Override
    public void onNetworkErrorRemoveProviderAvailTemplateDOW() {
        mIsDeleteAvailTime = false;
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageRemoveProviderAvailTemplateDOW(String message) {
        mIsDeleteAvailTime = false;
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onRemoveProviderAvailBySpecificDateSuccess(EmpAddRemoveAvailByDOW response) {
        CSIApp.getInstance().dismissProgressDialog();
        // Raising trashSuccess before the popup makes closing it finish the screen, since the
        // whole date is gone.
        trashSuccess = true;
        showRemoveSuccessPopup();
    }

    @Override
    public void onNetworkErrorRemoveProviderAvailBySpecificDate() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageRemoveProviderAvailBySpecificDate(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mDOWDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void onGetProviderListSuccess(ArrayList<ProviderList> providerList) {
        CSIApp.getInstance().dismissProgressDialog();
        // The old list is cleared before being replaced, which also empties providerDayList when
        // the two share one object. The mode then decides how the new rows are shown.
        this.providerList.clear();
        this.providerList = providerList;
        if (callFrom.equals("DayOfWeek")) {
            displaySelectedDayDatailinView();
        }else if (callFrom.equals("SpecificDate")){
            // The date view is rebuilt from the fresh list and left clean: Save off, no picks.
            getDataForDate(daySelected);
            setButtonClickable(false);
            clearSelectedValuesForDay();
        }
    }

    /**
     * Redraws the chosen weekday from the fresh list and resets Save and the picks, in the same
     * order as onActivityResult.
     */
    private void displaySelectedDayDatailinView() {
        setWeekResult(daySelected);
        getAvailDataForDay(daySelected);
        setDataViewAsSelectedDay();
        setButtonClickable(false);
        clearSelectedValuesForDay();
    }

    @Override
    public void onNetworkErrorProviderList() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageProviderList(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onEmpGetProviderAvailTemplateSuccess(ArrayList<ProviderList> providerList) {
        CSIApp.getInstance().dismissProgressDialog();
        // The old template list is cleared and replaced. The save popup then leads actionOnCancel
        // to filter the new rows for the day.
        this.providerList.clear();
        this.providerList = providerList;
        showSaveSuccessPopup();
    }

    /**
     * Like getAvailDataForDay, keeping clickable rows of the day, except that an empty
     * providerList leaves providerDayList as it was.
     */
    private void getAvailDataForSelectedTemplateDay(String daySelected) {
        if (providerList.size()>0){
            providerDayList.clear();
            for (int i = 0; i < providerList.size(); i++) {
                if (providerList.get(i).getAvailDate().equalsIgnoreCase(daySelected)){
                    if (providerList.get(i).isClickable()){
                        providerDayList.add(providerList.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void onNetworkErrorEmpGetProviderAvailTemplate() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageEmpGetProviderAvailTemplate(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }

}
