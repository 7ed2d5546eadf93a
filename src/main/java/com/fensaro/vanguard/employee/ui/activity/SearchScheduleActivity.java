/*
 * Lets staff find a member by first or last name, view that member's reservations for the next 180
 * days, and open one of them in ScheduleDetailActivity. A search from the keyboard or the search
 * icon goes through performSearch to a member-search presenter, and its callback fills the member
 * list. getScheduleForMember then requests the schedule list, which onSchScheduleListSuccess sorts
 * and groups into date-header and detail rows. eventClicked starts a chain of two requests,
 * schedule details then service setup, and their results are left in the ScheduleModelItems
 * singleton before the detail screen opens. One progress dialog is shown before each request and
 * dismissed by whichever callback ends it.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.data.ScheduleModelItems;
import com.fensaro.vanguard.employee.dataobjects.request.GetProviderScheduleListRequest;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceSetupResponse;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.GeSchScheduleListPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetMemberSearchListPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSchedulePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetServiceSetupPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.GetMemberSearchListInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetSchScheduleListInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetScheduleServiceImpl;
import com.fensaro.vanguard.employee.services.impl.GetServiceSetupInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.SearchSchByMemNumAdapter;
import com.fensaro.vanguard.employee.ui.adapter.SearchScheduleListAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.CreateScheduleViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberSearchListViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetSCHScheduleListViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceSetupView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the view passed to each presenter it creates, so the success, network-error and
 * error-message callbacks of every request land in this activity.
 */
public class SearchScheduleActivity extends AppCompatActivity implements TextView.OnEditorActionListener,
        View.OnClickListener, GetServiceSetupView, CustomDialog.OnDialogActionListener, CreateScheduleViewListener, GetMemberSearchListViewListener, GetSCHScheduleListViewListener {

    private ListView mListViewSearchMemberList;
    private EditText mEditTextSearchFname, mEditTextSearchLname;
    private CustomDialog mSchSearchDialog;
    private SearchScheduleListAdapter mSchedulerMemberSearchListAdapter;
    /**
     * Static, so the latest member search result is shared by every instance of this activity and
     * outlives it; each successful search replaces it wholesale.
     */
    private static ArrayList<GetMemberSearchList> mMemberList;
    private CSIPreferences mCSIPreferences;
    /**
     * Handed to each new member list adapter; this activity never adds to it itself.
     */
    private ArrayList<GetMemberSearchList> mSelectedMemberList = new ArrayList<GetMemberSearchList>();
    private TextView mTxtViewSearchHint;
    private ListView mLvReservationList;
    private TextView tvEmpty;
    /**
     * Rows actually shown in the reservation list: one header row per calendar day, each followed
     * by a detail row per reservation; rebuilt from scratch on each schedule response.
     */
    private ArrayList<GetProviderScheduleList> scheduleLists = new ArrayList<>();
    /**
     * Raw schedule response, kept so it can be sorted in place and read by index in
     * addScheduleDetails.
     */
    private ArrayList<GetProviderScheduleList> receivedScheduleLists = new ArrayList<>();
    private SearchSchByMemNumAdapter adapter;
    /**
     * Last member whose reservations were requested; set only when the network check in
     * getScheduleForMember passes, and read by onRestart to reload.
     */
    private String selectedMemNum;
    private String selectedMemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_reservation);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white) + "'>" + getString(R.string.txt_search_reservations) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mEditTextSearchFname = (EditText) findViewById(R.id.et_member_search_fname);
        mEditTextSearchLname = (EditText) findViewById(R.id.et_member_search_lname);
        mCSIPreferences = new CSIPreferences(this);
        // Both name fields start a search from the keyboard search action through onEditorAction.
        mEditTextSearchFname.setOnEditorActionListener(this);
        mEditTextSearchLname.setOnEditorActionListener(this);
        ImageView mImgViewSeacrhMember = (ImageView) findViewById(R.id.iv_search_scheduler_member_search);
        mListViewSearchMemberList = (ListView) findViewById(R.id.lv_member_list);
        mLvReservationList = (ListView) findViewById(R.id.lv_reservation_list);
        tvEmpty = (TextView) findViewById(R.id.tv_no_data);
        mTxtViewSearchHint = (TextView) findViewById(R.id.tv_search_hint);
        mImgViewSeacrhMember.setOnClickListener(this);
        mSchSearchDialog = new CustomDialog(this);
        // These click registrations reach onClick but match none of its cases, so tapping a field
        // does nothing extra.
        mEditTextSearchFname.setOnClickListener(this);
        mEditTextSearchLname.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the reservation list of the member chosen earlier when returning from another
        // screen.
        if (selectedMemNum != null && !(selectedMemNum.isEmpty())) {
            getScheduleForMember(selectedMemNum, selectedMemId);
        }
    }

    /**
     * Calling member search list api in interactor class
     */
    private void getMemberSearchList(String fname, String lastName) {
        // A new presenter and interactor are built for every search, so no request state carries
        // over between searches.
        GetMemberSearchListPresenterImpl getMemberSearchListPresenterImpl = new GetMemberSearchListPresenterImpl(this, new GetMemberSearchListInteractorImpl(new CommuncationHelper()));
        getMemberSearchListPresenterImpl.getMemberSearchList(fname, lastName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_search_scheduler_member_search:
                // Without a connection the icon tap is ignored; the keyboard path in
                // onEditorAction calls performSearch without this check.
                if (Util.checkNetworkStatus(this)) {
                    performSearch();
                }
                break;
        }
    }

    @Override
    public void onGetMemberSearchListSuccess(ArrayList<GetMemberSearchList> membersList) {
        // Closes the dialog opened in performSearch before the request.
        CSIApp.getInstance().dismissProgressDialog();

        mMemberList = membersList;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard opened by the name fields so the result list is not covered.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // The member list and the reservation list share the screen; showing one hides the other.
        mListViewSearchMemberList.setVisibility(View.VISIBLE);
        mLvReservationList.setVisibility(View.GONE);
        mSchedulerMemberSearchListAdapter = new SearchScheduleListAdapter(this, mMemberList, mSelectedMemberList);
        mListViewSearchMemberList.setAdapter(mSchedulerMemberSearchListAdapter);
        mListViewSearchMemberList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // tvEmpty takes the list's place when the search returns no members.
        mListViewSearchMemberList.setEmptyView(tvEmpty);
        mSchedulerMemberSearchListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkErrorGetMemberSearchList() {
        // Failures only close the progress dialog; the message is not shown and the previous list
        // stays as it was.
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetMemberSearchList(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so the toolbar carries only the Up arrow.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        // Up starts MainActivity and finishes this screen; any other item returns false.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            returnValue = true;
        }

        return returnValue;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard search action is consumed; other actions return false so the field
        // keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            handled = true;
        }
        return handled;
    }

    private void performSearch() {
        String fname = mEditTextSearchFname.getText().toString();
        String lname = mEditTextSearchLname.getText().toString();
        // At least one name is required; when both are blank the member list is hidden, the search
        // hint is shown and an OK-only dialog shows msg_for_search.
        if (fname.isEmpty() && lname.isEmpty()) {
            mListViewSearchMemberList.setVisibility(View.GONE);
            mTxtViewSearchHint.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            mSchSearchDialog.showDialogCustom(0,
                    R.string.lbl_dialog_title, getString(R.string.msg_for_search),
                    android.R.string.ok, -1, 0, -1);


        } else {
            mTxtViewSearchHint.setVisibility(View.GONE);
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // One of the two names may be empty here and is passed on as an empty string.
            getMemberSearchList(fname, lname);
        }

    }

    /**
     * Both dialog callbacks are no-ops, so closing any dialog on this screen has no further
     * effect.
     */
    @Override
    public void actionOnCancel(int type) {
        // do nothing
    }

    @Override
    public void actionOnOK(int type) {
        // do nothing
    }

    /**
     * Requests one member's reservations for the site stored under Main_Site in preferences. The
     * member number and id are stored before the request so that onRestart and addScheduleDetails
     * can use them. When the network check fails, nothing is stored or requested.
     */
    public void getScheduleForMember(String memNum, String memId) {

        if (Util.checkNetworkStatus(this)) {
            selectedMemId = memId;
            selectedMemNum = memNum;

            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            GetProviderScheduleListRequest scheduleList = new GetProviderScheduleListRequest();

            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            String startDate = simpledateformat.format(c.getTime());

            // Adding 179 days after today has been formatted makes the range include both ends,
            // 180 days in all; both dates are sent as yyyy-MM-dd with no time.
            c.add(Calendar.DATE, 179);
            String endDate = simpledateformat.format(c.getTime());

            scheduleList.setSiteID(mCSIPreferences.getString("Main_Site"));
            scheduleList.setMemNum(memNum);
            scheduleList.setStartDate(startDate);
            scheduleList.setEndDate(endDate);

            GeSchScheduleListPresenterImpl presenter = new GeSchScheduleListPresenterImpl(this, new GetSchScheduleListInteractorImpl(new CommuncationHelper()));
            presenter.getProviderScheduleList(scheduleList);
        }
    }

    /**
     * Rebuilds scheduleLists from the response. The list is sorted by start time, then walked
     * once. A header row goes before the first reservation and wherever a reservation's calendar
     * day differs from the previous one, and every reservation adds a detail row. Starts at 09:00
     * and 15:00 on one day and 10:00 on the next give header, row, row, header, row. An empty
     * response only closes the progress dialog and leaves the visible lists as they were.
     */
    @Override
    public void onSchScheduleListSuccess(ArrayList<GetProviderScheduleList> providerList) {

        // Keeps the response list itself, so the sort below reorders the caller's list in place.
        receivedScheduleLists = providerList;
        scheduleLists.clear();

        if (providerList.size() > 0) {
            boolean addHeader = true;
            sortProgramsTimeStamp();
            GetProviderScheduleList lastMember = null;
            for (int i = 0; i < receivedScheduleLists.size(); i++) {
                GetProviderScheduleList info = receivedScheduleLists.get(i);

                if (lastMember != null) {
                    // Non-zero means a different calendar day, because the comparison ignores the
                    // time of day.
                    int checkDate = checkProgramTimeCamps(info, lastMember);
                    if (checkDate != 0) {
                        addHeader = true;
                    }
                }
                if (addHeader) {
                    String date = formatProgramTime(info);
                    // The header reuses the response object, marking it as type 1 and not
                    // clickable; the detail row added next is a separate copy, so these flags do
                    // not reach it.
                    info.setSectionHeaderDate(date);
                    info.setItemType(1);
                    info.setIsClickable(false);

                    scheduleLists.add(info);
                    addHeader = false;
                }
                addScheduleDetails(i);
                lastMember = info;

            }

            // Reservations replace the member list on screen, and each response gets a fresh
            // adapter.
            mListViewSearchMemberList.setVisibility(View.GONE);
            mLvReservationList.setVisibility(View.VISIBLE);
            adapter = new SearchSchByMemNumAdapter(this, scheduleLists);
            mLvReservationList.setAdapter(adapter);
            mLvReservationList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            adapter.notifyDataSetChanged();
        }

        CSIApp.getInstance().dismissProgressDialog();

    }

    /**
     * Copies the fields a detail row needs from the sorted response at index into a new clickable
     * row of type 0. The row is stamped with the selected member's id, which eventClicked later
     * sends with its request.
     */
    private void addScheduleDetails(int index) {

        GetProviderScheduleList info1 = new GetProviderScheduleList();
        info1.setIsClickable(true);
        info1.setItemType(0);
        info1.setSessionDate(receivedScheduleLists.get(index).getSessionDate());
        info1.setScheduleId(receivedScheduleLists.get(index).getScheduleId());
        info1.setScheduleGuid(receivedScheduleLists.get(index).getScheduleGuid());
        info1.setMemId(selectedMemId);
        info1.setStartTime(receivedScheduleLists.get(index).getStartTime());
        info1.setServiceInfo(receivedScheduleLists.get(index).getServiceInfo());
        info1.setResourceId(receivedScheduleLists.get(index).getResourceId());
        info1.setResourceName(receivedScheduleLists.get(index).getResourceName());
        info1.setHostName(receivedScheduleLists.get(index).getHostName());
        info1.setParticipantName(receivedScheduleLists.get(index).getParticipantName());
        info1.setEndTime(receivedScheduleLists.get(index).getEndTime());
        scheduleLists.add(info1);
    }

    /**
     * Compares two reservations by calendar day only: each start time is parsed, formatted back as
     * yyyy-MM-dd and parsed again, which drops the hours, minutes and seconds. Returns 0 for two
     * times on the same day, negative when memberOne's day is earlier and positive when it is
     * later. Parse failures are only printed.
     */
    int checkProgramTimeCamps(GetProviderScheduleList memberOne, GetProviderScheduleList memberTwo) {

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
     * Turns a start time in yyyy-MM-dd'T'HH:mm:ss form into the MM/dd/yy text used as a day
     * header: month, day and two-digit year.
     */
    String formatProgramTime(GetProviderScheduleList memberOne) {
        String timeOne = memberOne.getStartTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
        Date dOne = null;
        try {
            dOne = sdf.parse(timeOne);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf1.format(dOne);

    }

    @Override
    public void onNetworkErrorSchScheduleList() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageSchScheduleList(String message) {
        // Clears the rows and refreshes any existing adapter before hiding the list, so an earlier
        // member's reservations are not left behind; then shows the server message in a dialog.
        scheduleLists.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mLvReservationList.setVisibility(View.GONE);
        CSIApp.getInstance().dismissProgressDialog();
        mSchSearchDialog.showDialogCustom(0,
                R.string.lbl_dialog_title, message,
                android.R.string.ok, -1, 0, -1);
    }

    /**
     * Sorts the raw response ascending by full start timestamp. When either time fails to parse,
     * the pair compares as equal; Collections.sort is stable, so such items keep their relative
     * order.
     */
    private void sortProgramsTimeStamp() {
        Collections.sort(receivedScheduleLists, new Comparator<GetProviderScheduleList>() {
            @Override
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

    //This method is call to fetch session details
    public void eventClicked(GetProviderScheduleList schedule) {

        // Without a connection nothing happens and no dialog is shown.
        if (Util.checkNetworkStatus(this)) {

            GetSchedulePresenterImpl presenter = new GetSchedulePresenterImpl(this, new GetScheduleServiceImpl(new CommuncationHelper()));
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // Stored in the ScheduleModelItems singleton before the request, alongside the flags
            // set later in onGetServiceSetupSuccess.
            ScheduleModelItems.getInstance().setScheduleGuid(schedule.getScheduleGuid());
            ScheduleModelItems.getInstance().setMemId(schedule.getMemId());
            presenter.getSchedule(schedule.getScheduleGuid(), schedule.getMemId());

        }
    }

    /**
     * The progress dialog shown in eventClicked stays up through this second request and is
     * dismissed by the service setup callbacks; if the network check fails here it is dismissed
     * at once.
     */
    @Override
    public void onCreateScheduleSuccess(CreatedSchedule schDetails) {
        GetServiceSetupPresenterImpl getServiceSetupPresenterImpl = new GetServiceSetupPresenterImpl(this, new GetServiceSetupInteractorImpl(new CommuncationHelper()));
        if (Util.checkNetworkStatus(this)) {

            // The service GUID from the returned schedule details selects which service setup to
            // fetch.
            getServiceSetupPresenterImpl.getGetServiceSetupPresenter(schDetails.getServiceGuid());
        } else {
            CSIApp.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void onNetworkErrorCreateSchedule() {
        // Ends the chain early and closes the dialog opened in eventClicked.
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageCreateSchedule(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    /**
     * This method will be called after getting response from service setup API.
     */
    @Override
    public void onGetServiceSetupSuccess(GetServiceSetupResponse getServiceSetupResponse) {
        // Closes the progress dialog held open since eventClicked, then copies the service setup
        // flags into ScheduleModelItems before ScheduleDetailActivity is opened.
        CSIApp.getInstance().dismissProgressDialog();
        Intent schedulerDetailIntent = new Intent(this, ScheduleDetailActivity.class);
        ScheduleModelItems.getInstance().setIsChargeFeePayPerson(getServiceSetupResponse.getGetServiceSetup().isChargeFeePerPerson());
        boolean isRequiredPayment = false;
        // Payment is marked as required only when getRequirePaymentAt is exactly "Booking"; any
        // other value leaves it false.
        if (getServiceSetupResponse.getGetServiceSetup().getRequirePaymentAt().equals("Booking")) {
            isRequiredPayment = true;
        }
        schedulerDetailIntent.putExtra("CallFrom", "SearchScheduleActivity");
        ScheduleModelItems.getInstance().setIsRequiredPayment(isRequiredPayment);
        // Each open from this screen resets the pay-later message flag to false.
        ScheduleModelItems.getInstance().setIsPayLaterMsg(false);
        ScheduleModelItems.getInstance().setIsClubProgram(getServiceSetupResponse.getGetServiceSetup().isClubProgram());
        ScheduleModelItems.getInstance().setIsSplit(getServiceSetupResponse.getGetServiceSetup().isSplitCharge());
        startActivity(schedulerDetailIntent);

    }

    @Override
    public void onNetworkErrorGetServiceSetup() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetServiceSetup(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }
}
