/*
 * Lets an employee search members by first and last name, pick members from the results and either
 * create a new schedule or add one member to an existing schedule. Each selection starts a chain
 * of server checks. Each presenter's callback on this activity starts the next call. Rejected
 * selections are rolled back from the shared selected list, the count label and the adapter. The
 * shared state is the preferences store, the intent extras read in onCreate and the service-setup
 * flags. The service-setup flags must arrive before a selection is made, because the reserve check
 * and schedule creation read them. The progress dialog shown at the start of a chain is dismissed
 * by whichever callback ends that chain.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.data.ScheduleModelItems;
import com.fensaro.vanguard.employee.dataobjects.request.CreateScheduleRequest;
import com.fensaro.vanguard.employee.dataobjects.response.AddCilentOfBooking;
import com.fensaro.vanguard.employee.dataobjects.response.AddUpdateClientByServiceGuid;
import com.fensaro.vanguard.employee.dataobjects.response.CanMbrReserSelectedDurSchWithoutSS;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddScheduleMember;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCanAddMemberToSch;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeIsMngr;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceSetupResponse;
import com.fensaro.vanguard.employee.dataobjects.response.IsMemberExists;
import com.fensaro.vanguard.employee.dataobjects.response.IsPreferredEmployee;
import com.fensaro.vanguard.employee.dataobjects.response.SchedulerDetailMemberInfo;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.AddClientOfBookingPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.AddUpdClientByServGuidPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.CanMemRsrvSelectedDurSchWithoutSSPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.CreateSchedulePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpAddScheduleMemPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpCanAddMemToSchPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmployeeIsMngrPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetMemberSearchListPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSchedulePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetServiceSetupPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.IsMemberExistsPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.IsPreferredEmployeePresenterImpl;
import com.fensaro.vanguard.employee.services.impl.AddClientBookingInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.AddUpdateClientByServiceGuidServiceImpl;
import com.fensaro.vanguard.employee.services.impl.CanMemberReserveSelectedDurationScheduleWithoutSSOnteractorImpl;
import com.fensaro.vanguard.employee.services.impl.CreateScheduleServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmpAddMemToSchServiceInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.EmpCanAddMemToSchServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmployeeIsMngrServiceInteractor;
import com.fensaro.vanguard.employee.services.impl.GetMemberSearchListInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetScheduleServiceImpl;
import com.fensaro.vanguard.employee.services.impl.GetServiceSetupInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.ISMemberExistsInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.IsPreferredEmployeeInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.SchedulerMemberSearchListAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.utils.TouchPointUtil;
import com.fensaro.vanguard.employee.viewlisteners.AddClientOfBookingViewListener;
import com.fensaro.vanguard.employee.viewlisteners.AddUpdClientByServGuidViewListener;
import com.fensaro.vanguard.employee.viewlisteners.CanMemRsrvSlctdDurationSchWithoutSSViewListener;
import com.fensaro.vanguard.employee.viewlisteners.CreateScheduleViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpAddSchedulerMemViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpCanAddMemToSchViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberSearchListViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceSetupView;
import com.fensaro.vanguard.employee.viewlisteners.IsEmployeeMngrVieListener;
import com.fensaro.vanguard.employee.viewlisteners.IsMemberExistsViewListener;
import com.fensaro.vanguard.employee.viewlisteners.IsPreferredEmployeeViewListener;

import java.util.ArrayList;

/**
 * This is activity class of member search which will be called from scheduler flow for adding member.
 */

public class SchedulerSearchMemberActivity extends Activity implements TextView.OnEditorActionListener, View.OnClickListener,
        AddUpdClientByServGuidViewListener, EmpAddSchedulerMemViewListener, CustomDialog.OnDialogActionListener, EmpCanAddMemToSchViewListener, IsEmployeeMngrVieListener, CreateScheduleViewListener,
        GetServiceSetupView, GetMemberSearchListViewListener, CanMemRsrvSlctdDurationSchWithoutSSViewListener, IsPreferredEmployeeViewListener, IsMemberExistsViewListener, AddClientOfBookingViewListener {

    private EditText mEditTextSearchFname;
    private EditText mEditTextSearchLname;
    /**
     * Source of site, service, date, duration, employee and resource values. Each server call
     * reads them at call time, so later changes to the stored values affect the next request.
     */
    private CSIPreferences mCSIPreferences;
    private ListView mListViewSearchMemberList;
    /**
     * Rebuilt on every search result, and is shared with mSelectedMemberList so it can mark rows
     * selected and undo a rejected selection through memberNotAdded.
     */
    private SchedulerMemberSearchListAdapter mSchedulerMemberSearchListAdapter;
    /**
     * Static, so it belongs to the class rather than one activity instance; each successful search
     * replaces it with the newest result list.
     */
    private static ArrayList<GetMemberSearchList> mMemberList;
    /**
     * Members chosen so far, sent whole as the member list when a new schedule is created.
     * updateSelectedMembersList replaces this reference with the list the adapter passes in, so
     * both hold the same list.
     */
    private ArrayList<GetMemberSearchList> mSelectedMemberList = new ArrayList<>();
    /**
     * Reused for information popups. The preferred-list popups create a fresh instance before
     * showing their Yes/No dialog, and this field then keeps that newer instance.
     */
    private CustomDialog mSchSearchDialog;
    private TextView tvEmpty;
    private TextView mTxtViewMembersCount;
    /**
     * Member from the latest tap; every later callback in the check chain reads its member number
     * or member id, so a second tap before the chain ends changes which member they act on.
     */
    private GetMemberSearchList mSelectedMember;
    /**
     * Passed on unchanged to the schedule detail screen as its "CallFrom" extra.
     */
    private String callFrom;
    /**
     * True only when the intent carries "AddToExistingSchedule" as true; it selects the
     * existing-schedule branch in nearly every callback.
     */
    private boolean mAddToExistingSch;
    private String mSchGuid;
    private boolean isMemberExistsValue;
    private boolean isPreferredEmployeeValue;
    /**
     * Set just before the "not on preferred list" popup in the existing-schedule branch, so
     * actionOnOK and actionOnCancel know which popup answered; cleared by either action.
     */
    private boolean isPreferredToExistingPopup;
    /**
     * Same role as isPreferredToExistingPopup, but for the new-schedule branch.
     */
    private boolean isPreferredClientListPopup;
    /**
     * Adapter row of the latest tap, handed to memberNotAdded when that selection is rejected.
     */
    private int mPositonClicked;
    private TextView mTxtViewSearchHint;
    /**
     * Start from preferences and are replaced by intent extras in existing-schedule mode; they
     * feed the preferred-list and client calls.
     */
    private String mServiceGuid;
    private String mSiteId;
    /**
     * All set in onGetServiceSetupSuccess. The reserve check reads the series-sale and payment
     * flags, and the rest are copied to ScheduleModelItems after a schedule is created.
     */
    private boolean isClubProgram;
    private boolean isSplit;
    private boolean isChargeFeePerPerson;
    private boolean mPaymentAtBooking;
    private boolean mIsSeriesSaleOnly;
    /**
     * Compared case-insensitively against the reserve check's message type to send a failed check
     * on to the manager check.
     */
    private String FOR_MANAGER = "ForManager";


    /**
     * Wires both name fields to the keyboard search action and to click handling, then reads site
     * and service defaults. When the intent carries "AddToExistingSchedule", the intent's site and
     * service override those defaults. With a network, it loads the service setup that later calls
     * depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduler_search_member);

        //initialization
        mEditTextSearchFname = (EditText) findViewById(R.id.et_member_search_fname);
        mEditTextSearchLname = (EditText) findViewById(R.id.et_member_search_lname);
        mCSIPreferences = new CSIPreferences(this);
        mEditTextSearchFname.setOnEditorActionListener(this);
        mEditTextSearchLname.setOnEditorActionListener(this);
        ImageView mImgViewSeacrhMember = (ImageView) findViewById(R.id.iv_search_scheduler_member_search);
        ImageView mImgViewBack = (ImageView) findViewById(R.id.iv_back_scheduler_member_search);
        mListViewSearchMemberList = (ListView) findViewById(R.id.member_list);
        tvEmpty = (TextView) findViewById(R.id.tv_no_data);
        mTxtViewMembersCount = (TextView) findViewById(R.id.tv_selected_member_count);
        RelativeLayout mRelLayBottom = (RelativeLayout) findViewById(R.id.rel_bottom);
        mTxtViewSearchHint = (TextView) findViewById(R.id.tv_search_hint);
        mRelLayBottom.setOnClickListener(this);
        mImgViewSeacrhMember.setOnClickListener(this);
        mImgViewBack.setOnClickListener(this);
        mSchSearchDialog = new CustomDialog(this);
        mEditTextSearchFname.setOnClickListener(this);
        mEditTextSearchLname.setOnClickListener(this);

        mSiteId = mCSIPreferences.getString("SiteId");
        mServiceGuid = mCSIPreferences.getString("SelectedServiceGUID");

        callFrom = getIntent().getStringExtra("CallFrom");
        // The intent values replace the preference values, so later client and preferred-list
        // calls use the schedule's own site and service. The bottom "create schedule" bar is
        // hidden because this mode adds members one at a time.
        if (getIntent().hasExtra("AddToExistingSchedule")) {
            mAddToExistingSch = getIntent().getBooleanExtra("AddToExistingSchedule", false);
            mSchGuid = getIntent().getStringExtra("CurrentScheduleGuid");
            mSiteId = getIntent().getStringExtra("SiteId");
            mServiceGuid = getIntent().getStringExtra("ServiceGuid");
            mRelLayBottom.setVisibility(View.GONE);
        }
        // With no network the setup flags keep their default false values, and later reserve
        // checks send false for series-sale and payment-at-booking.
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", SchedulerSearchMemberActivity.this, false);
            GetServiceSetupPresenterImpl getServiceSetupPresenterImpl = new GetServiceSetupPresenterImpl(this, new GetServiceSetupInteractorImpl(new CommuncationHelper()));
            getServiceSetupPresenterImpl.getGetServiceSetupPresenter(mServiceGuid);}

    }
    /**
     * Update total count of selected members
     * @param sum
     */
    public void updateSum(String sum) {
        // Expects a pre-formatted label such as " (2)"; callers build it from the selected list
        // size.
        mTxtViewMembersCount.setText(sum);
    }

    /**
     * Called with action true when a row is selected and false when it is deselected. On select it
     * starts the check chain: existing-schedule mode asks whether this employee may add the member
     * to mSchGuid, otherwise it checks whether the member can reserve the chosen slot. On deselect
     * it only removes the member; no server call or count update happens here.
     */
    public void updateSelectedMembersList(ArrayList<GetMemberSearchList> selectedMembers, GetMemberSearchList clickedMember, int pos, boolean action) {

        mSelectedMember = clickedMember;
        mPositonClicked = pos;
        // Aliasing the caller's list means later removals here also change the list the adapter
        // holds.
        mSelectedMemberList = selectedMembers;
        if(action) {
            if (mAddToExistingSch) {
                // With no network nothing is sent and no progress dialog is shown; the selection
                // stays in the list.
                if (Util.checkNetworkStatus(SchedulerSearchMemberActivity.this)) {
                    CSIApp.getInstance().showProgressDialog("Loading..", SchedulerSearchMemberActivity.this, false);
                    EmpCanAddMemToSchPresenterImpl empCanAddMemToSchPresenterImpl = new EmpCanAddMemToSchPresenterImpl(this, new EmpCanAddMemToSchServiceImpl(new CommuncationHelper()));
                    empCanAddMemToSchPresenterImpl.empCanAddMemToSch(clickedMember.getMemNum(), mSchGuid);
                }
            } else {
                callAPICanMemberReserveSelectedDurationScheduleWithoutSS(clickedMember);
            }

        } else {
            mSelectedMemberList.remove(clickedMember);
        }

    }

    /**
     * Api call to check whether the member can reserve the selected duration schedule
     * @param filteredMemberList
     */
    private void callAPICanMemberReserveSelectedDurationScheduleWithoutSS(GetMemberSearchList filteredMemberList) {
        // Reads site and service straight from preferences, which match mSiteId and mServiceGuid
        // here because this path runs only outside existing-schedule mode. The last two arguments
        // are the flags set from the service setup.
        if (Util.checkNetworkStatus(SchedulerSearchMemberActivity.this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", SchedulerSearchMemberActivity.this, false);
            CanMemRsrvSelectedDurSchWithoutSSPresenterImpl canMemberReserveSelectedDurationScheduleWithoutSSPresenterImpl = new CanMemRsrvSelectedDurSchWithoutSSPresenterImpl(this, new CanMemberReserveSelectedDurationScheduleWithoutSSOnteractorImpl(
                    new CommuncationHelper()));
            canMemberReserveSelectedDurationScheduleWithoutSSPresenterImpl.getValueCanMemberReserveSelectedDurationScheduleWithoutSSPresenter(
                    filteredMemberList.getMemNum(), mCSIPreferences.getString("SiteId"), mCSIPreferences.getString("SelectedServiceGUID"),
                    mCSIPreferences.getString("Date"), mCSIPreferences.getString("UserSelectedDurationMin"), mCSIPreferences.getString("EmployeeId"),
                   mCSIPreferences.getString("UserSelectedResourceId"),mIsSeriesSaleOnly , mPaymentAtBooking);
        }

    }


    /**
     * Api call to get member's list
     * @param fname
     * @param lastName
     */
    private void getMemberSearchList(String fname, String lastName) {

        // The result comes back through onGetMemberSearchListSuccess or one of the two error
        // callbacks, each of which dismisses the progress dialog that performSearch showed.
        GetMemberSearchListPresenterImpl getMemberSearchListPresenterImpl = new GetMemberSearchListPresenterImpl(this, new GetMemberSearchListInteractorImpl(
                new CommuncationHelper()));
        getMemberSearchListPresenterImpl.getMemberSearchList(fname, lastName);
    }

    @Override
    public void onClick(View v) {

        // The name fields are also registered here but have no case, so tapping them only focuses
        // them.
        switch (v.getId()) {
            case R.id.iv_back_scheduler_member_search:
                finish();
                break;
            case R.id.iv_search_scheduler_member_search:
                if (Util.checkNetworkStatus(SchedulerSearchMemberActivity.this)) {
                    performSearch();
                }
                break;
            case R.id.rel_bottom:
                if (Util.checkNetworkStatus(SchedulerSearchMemberActivity.this)) {
                    // The list holds only members that passed every check, because each rejection
                    // path removes the member. An empty list shows a toast and sends nothing.
                    if (mSelectedMemberList.size() > 0) {

                        CSIApp.getInstance().showProgressDialog("Loading..", SchedulerSearchMemberActivity.this, false);
                        // The network was checked just above, so this inner check passes again
                        // unless connectivity drops between the two calls.
                        if (Util.checkNetworkStatus(SchedulerSearchMemberActivity.this)) {
                        TouchPointUtil.getToTangoTouchEvent(SchedulerSearchMemberActivity.this, "MobileEmployee__MM_Account_Reservations");
                       }
                        // Date, duration, provider, resource, service and site come from
                        // preferences; the resource here is the "SelectedResourceGUID" key, while
                        // the reserve check sent "UserSelectedResourceId".
                        CreateScheduleRequest schedule = new CreateScheduleRequest();
                        schedule.setBookingDate(mCSIPreferences.getString("Date"));
                        schedule.setDuration(mCSIPreferences.getString("UserSelectedDurationMin"));
                        schedule.setMemberSearchList(mSelectedMemberList);
                        schedule.setProviderId(mCSIPreferences.getString("EmployeeId"));
                        schedule.setResourceGuId(mCSIPreferences.getString("SelectedResourceGUID"));
                        schedule.setServiceGuId(mCSIPreferences.getString("SelectedServiceGUID"));
                        schedule.setSiteId(mCSIPreferences.getString("SiteId"));
                        CreateSchedulePresenterImpl createSchedulePresenterImpl = new CreateSchedulePresenterImpl(this, new CreateScheduleServiceImpl(
                                new CommuncationHelper()));
                        createSchedulePresenterImpl.createSchedule(schedule);

                    } else {
                        Toast.makeText(SchedulerSearchMemberActivity.this, "Add atleast one member to make Schedule", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }

    }

    @Override
    public void onGetMemberSearchListSuccess(ArrayList<GetMemberSearchList> membersList) {

        CSIApp.getInstance().dismissProgressDialog();
        // Replaces the static result list and hides the soft keyboard, taken from the currently
        // focused view's window.
        mMemberList = membersList;
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
        // The adapter receives the current selected list, so members picked before a new search
        // keep their selected state if they appear again.
        mSchedulerMemberSearchListAdapter = new SchedulerMemberSearchListAdapter(this, mMemberList, mSelectedMemberList);
        mListViewSearchMemberList.setAdapter(mSchedulerMemberSearchListAdapter);
        mListViewSearchMemberList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The empty-view text shows only when the new result list has no rows.
        mListViewSearchMemberList.setEmptyView(tvEmpty);
        mSchedulerMemberSearchListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkErrorGetMemberSearchList() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageGetMemberSearchList(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.member_search_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button goes back to MainActivity and finishes this screen instead of just
        // closing it; any other item is left unhandled.
        if (id == android.R.id.home) {

            Intent intent = new Intent(SchedulerSearchMemberActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }

        return false;
    }

    @Override
    public void onCanMemberReserveScheduleWithoutSSSuccess(ArrayList<CanMbrReserSelectedDurSchWithoutSS> canMemberReserveDurationList) {
        // Only element 0 of the response is read, so an empty list throws here. A failed check
        // with the FOR_MANAGER message type goes on to the manager check below.
        if(canMemberReserveDurationList.get(0).isSuccess()){
        // Once the slot is allowed, the "AllowPreferredClientList" preference decides the next
        // step. If set, it checks whether this employee keeps a preferred client list. Otherwise
        // it goes straight to adding the member as a client of the booking.
        if (mCSIPreferences.getBoolean("AllowPreferredClientList")) {
            if (Util.checkNetworkStatus(this)) {
                IsPreferredEmployeePresenterImpl isPreferredEmployeePresenterImpl = new IsPreferredEmployeePresenterImpl(this, new IsPreferredEmployeeInteractorImpl(new CommuncationHelper()));
                isPreferredEmployeePresenterImpl.isPrefereddEmployee(mCSIPreferences.getString("EmployeeId"), mSiteId);
            }
        } else {
            if (Util.checkNetworkStatus(this)) {
                AddClientOfBookingPresenterImpl addClientOfBookingPresenterImpl = new AddClientOfBookingPresenterImpl(this, new AddClientBookingInteractorImpl(new CommuncationHelper()));
                addClientOfBookingPresenterImpl.addClientOfBookingPresenter(mSelectedMember.getMemNum(), mSiteId, mServiceGuid);
            }
        }
    }else if(canMemberReserveDurationList.get(0).getMessageType().equalsIgnoreCase(FOR_MANAGER)){
       // A manager check runs for a failed check whose message type is "ForManager". The progress
       // dialog stays up until onGetIsEmployeeMngr, and the member stays selected unless that
       // check says no.
       EmployeeIsMngrPresenterImpl employeeIsMngrPresenterImpl = new EmployeeIsMngrPresenterImpl(this,new EmployeeIsMngrServiceInteractor(new CommuncationHelper()));
        employeeIsMngrPresenterImpl.isEmployeeManager(mCSIPreferences.getString("SiteId"));
        }else{
        // For any other failure the selection is undone. The last entry is removed, assumed to be
        // the member just tapped. The count label is rebuilt, for example 3 selected becomes "
        // (2)". The row is unmarked and the server message is shown.
        CSIApp.getInstance().dismissProgressDialog();
        String message = canMemberReserveDurationList.get(0).getMessage();
        mSelectedMemberList.remove(mSelectedMemberList.size()-1);
        String count = " (" + mSelectedMemberList.size() + ")";
        updateSum(count);
        mSchedulerMemberSearchListAdapter.memberNotAdded(mPositonClicked);
        mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
                android.R.string.ok, -1, 0, -1);
    }
    }

    @Override
    public void onNetworkErrorCanMemberReserveScheduleWithoutSS() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageCanMemberReserveScheduleWithoutSS(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        // Here the member is removed by reference rather than by position, and the same undo steps
        // follow.
        mSelectedMemberList.remove(mSelectedMember);
        updateSum(" (" + mSelectedMemberList.size() + ")");
        mSchedulerMemberSearchListAdapter.memberNotAdded(mPositonClicked);
        mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
                android.R.string.ok, -1, 0, -1);

    }

    @Override
    public void onIsPreferredEmployeeViewListenerSuccess(IsPreferredEmployee isPreferredEmployee) {
        // A preferred-list employee must first learn whether the member is already on that list.
        // Without a list, existing-schedule mode adds the member to the schedule directly and
        // new-schedule mode adds them as a booking client. The progress dialog stays up for those
        // calls.
        isPreferredEmployeeValue = isPreferredEmployee.isPreferredEmployeeValue();
        if(isPreferredEmployeeValue){
            if (Util.checkNetworkStatus(this)) {
                IsMemberExistsPresenterImpl isMemberExistsPresenterImpl = new IsMemberExistsPresenterImpl(this, new ISMemberExistsInteractorImpl(new CommuncationHelper()));
                isMemberExistsPresenterImpl.isMemberExists(mSelectedMember.getMemNum(), mSiteId, mServiceGuid);
            }
        }else{
            if (mAddToExistingSch) {
                EmpAddScheduleMemPresenterImpl empAddScheduleMemPresenterImpl = new EmpAddScheduleMemPresenterImpl(this, new EmpAddMemToSchServiceInteractorImpl(
                        new CommuncationHelper()));
                empAddScheduleMemPresenterImpl.EmpAddScheduleMem(mSchGuid, mSelectedMember.getMemNum());
            } else {
                AddClientOfBookingPresenterImpl addClientOfBookingPresenterImpl = new AddClientOfBookingPresenterImpl(this, new AddClientBookingInteractorImpl(new CommuncationHelper()));
                addClientOfBookingPresenterImpl.addClientOfBookingPresenter(mSelectedMember.getMemNum(), mSiteId, mServiceGuid);
            }
        }
        }



    @Override
    public void onNetworkErrorIsPreferredEmployee() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageIsPreferredEmployee(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Existing-schedule mode: a member already on the list is added or updated as a client for the
     * service, which then leads to adding them to the schedule. A member not on the list triggers
     * a Yes/No popup. New-schedule mode: a listed member needs no further call, so the chain ends
     * here. An unlisted member gets the same popup with the other flag.
     */
    @Override
    public void onIsMemberExistsViewListenerSuccess(IsMemberExists isMemberExists) {
        isMemberExistsValue=isMemberExists.isMemberExistsValue();
        if (mAddToExistingSch) {

          if(isMemberExistsValue){
              AddUpdClientByServGuidPresenterImpl addUpdCliByServGuidPresImpl = new AddUpdClientByServGuidPresenterImpl(this, new AddUpdateClientByServiceGuidServiceImpl
                    (new CommuncationHelper()));
              addUpdCliByServGuidPresImpl.addUpdateClientByServiceGuid(mSelectedMember.getMemNum(), mSiteId,
                      mServiceGuid);
          }else{
              isPreferredToExistingPopup = true;
              CSIApp.getInstance().dismissProgressDialog();
              mSchSearchDialog = new CustomDialog(this);
              // The title, message and button labels are resources; the two trailing numbers are
              // passed through unchanged.
              mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.msg_mem_not_prefered_list),
                      R.string.lbl_yes, R.string.lbl_no, 10001, 9999);
          }



        } else {
            if(isMemberExistsValue){
                CSIApp.getInstance().dismissProgressDialog();
            }else{
                isPreferredClientListPopup = true;
                CSIApp.getInstance().dismissProgressDialog();
                mSchSearchDialog = new CustomDialog(this);
                mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.msg_mem_not_prefered_list),
                        R.string.lbl_yes, R.string.lbl_no, 10001, 9999);
            }

        }
    }

    @Override
    public void onNetworkErrorIsMemberExistsViewListener() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageIsMemberExistsViewListener(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void onAddClientOfBookingViewListenerSuccess(AddCilentOfBooking addClientOfBooking) {
        // In existing-schedule mode, adding the booking client leads on to the client update and
        // then to the schedule add. In new-schedule mode the chain ends and the member stays in
        // the selected list.
        if(mAddToExistingSch){
            AddUpdClientByServGuidPresenterImpl  addUpdCliByServGuidPresImpl = new AddUpdClientByServGuidPresenterImpl(this, new AddUpdateClientByServiceGuidServiceImpl
                    (new CommuncationHelper()));
            addUpdCliByServGuidPresImpl.addUpdateClientByServiceGuid(mSelectedMember.getMemNum(),mSiteId,mServiceGuid);
        }else{
            CSIApp.getInstance().dismissProgressDialog();
        }



    }

    @Override
    public void onNetworkErrorAddClientOfBookingViewListener() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageAddClientOfBookingViewListener(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }


    @Override
    public void onGetServiceSetupSuccess(GetServiceSetupResponse getServiceSetupResponse) {
        CSIApp.getInstance().dismissProgressDialog();
        // Each flag is read from the nested setup object, so a response without it would throw
        // here.
        mIsSeriesSaleOnly =getServiceSetupResponse.getGetServiceSetup().isSeriesSalesOnly();
        isClubProgram = getServiceSetupResponse.getGetServiceSetup().isClubProgram();
        isSplit= getServiceSetupResponse.getGetServiceSetup().isSplitCharge();
        isChargeFeePerPerson = getServiceSetupResponse.getGetServiceSetup().isChargeFeePerPerson();
        // Payment-at-booking is true only when the required-payment value equals "Booking"
        // ignoring case. Any other value, including null, gives false.
        if("Booking".equalsIgnoreCase(getServiceSetupResponse.getGetServiceSetup().getRequirePaymentAt() )){
            mPaymentAtBooking = true;
        }else{
            mPaymentAtBooking = false;
        }


    }

    @Override
    public void onNetworkErrorGetServiceSetup() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageGetServiceSetup(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }


    @Override
    public void onCreateScheduleSuccess(CreatedSchedule schedule) {

        CSIApp.getInstance().dismissProgressDialog();
        // An exception response with a null error message closes the progress dialog and shows
        // nothing.
        if (schedule.isException()) {
            if (schedule.getErrorMsg() != null) {
                String message = schedule.getErrorMsg();
                mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
                        android.R.string.ok, -1, 0, -1);
            }

        } else {

            Intent schedulerDetailIntent = new Intent(SchedulerSearchMemberActivity.this, ScheduleDetailActivity.class);
            schedulerDetailIntent.putExtra("scheduleDetails", schedule);
            schedulerDetailIntent.putExtra("CallFrom", callFrom);
            // When several members are marked host, the last one in list order wins, because each
            // match overwrites the stored member id.
            for(int i=0;i<schedule.getScheduleMembers().size();i++){
                if(((SchedulerDetailMemberInfo) schedule.getScheduleMembers().get(i)).isHost()){
                    ScheduleModelItems.getInstance().setMemId(((SchedulerDetailMemberInfo) schedule.getScheduleMembers().get(i)).getMemberId());
                }
            }
            // The detail screen reads these from the ScheduleModelItems singleton rather than the
            // intent, so they must be set before startActivity.
            ScheduleModelItems.getInstance().setIsChargeFeePayPerson(isChargeFeePerPerson);
            ScheduleModelItems.getInstance().setIsRequiredPayment(mPaymentAtBooking);
            ScheduleModelItems.getInstance().setIsClubProgram(isClubProgram);
            ScheduleModelItems.getInstance().setIsPayLaterMsg(true);
            ScheduleModelItems.getInstance().setIsSplit(isSplit);
            ScheduleModelItems.getInstance().setScheduleGuid(schedule.getScheduleGuid());
            // CLEAR_TOP plus finish removes this screen so back does not return to the search.
            schedulerDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(schedulerDetailIntent);
            finish();
        }
    }

    @Override
    public void onNetworkErrorCreateSchedule() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageCreateSchedule(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
                android.R.string.ok, -1, 0, -1);

    }

    /**
     * The two popups share these handlers, and the flags say which popup was answered. For either
     * popup, the cancel action adds the member as a booking client. In existing-schedule mode that
     * success then goes on to the client update and the schedule add.
     */
    @Override
    public void actionOnCancel(int type) {
        if (isPreferredClientListPopup) {
            isPreferredClientListPopup = false;

            if (Util.checkNetworkStatus(SchedulerSearchMemberActivity.this)) {
                CSIApp.getInstance().showProgressDialog("Loading..", SchedulerSearchMemberActivity.this, false);
                AddClientOfBookingPresenterImpl addClientOfBookingPresenterImpl = new AddClientOfBookingPresenterImpl(this, new AddClientBookingInteractorImpl(new CommuncationHelper
                        ()));
                addClientOfBookingPresenterImpl.addClientOfBookingPresenter(mSelectedMember.getMemNum(), mSiteId, mServiceGuid);
            }
        } else if (isPreferredToExistingPopup) {
            isPreferredToExistingPopup = false;
            if (Util.checkNetworkStatus(SchedulerSearchMemberActivity.this)) {
                CSIApp.getInstance().showProgressDialog("Loading..", SchedulerSearchMemberActivity.this, false);
                AddClientOfBookingPresenterImpl addClientOfBookingPresenterImpl = new AddClientOfBookingPresenterImpl(this, new AddClientBookingInteractorImpl(new CommuncationHelper
                        ()));
                addClientOfBookingPresenterImpl.addClientOfBookingPresenter(mSelectedMember.getMemNum(), mSiteId, mServiceGuid);
            }
        }
    }

    /**
     * The OK action on the new-schedule popup only clears the flag; the member stays selected with
     * no call made. On the existing-schedule popup it adds the member to the schedule directly.
     */
    @Override
    public void actionOnOK(int type) {
        if (isPreferredClientListPopup) {
            isPreferredClientListPopup = false;

        } else if (isPreferredToExistingPopup) {
            isPreferredToExistingPopup = false;
            if (Util.checkNetworkStatus(SchedulerSearchMemberActivity.this)) {
                CSIApp.getInstance().showProgressDialog("Loading..", SchedulerSearchMemberActivity.this, false);
                EmpAddScheduleMemPresenterImpl empAddScheduleMemPresenterImpl = new EmpAddScheduleMemPresenterImpl(this, new EmpAddMemToSchServiceInteractorImpl(
                        new CommuncationHelper()));
                empAddScheduleMemPresenterImpl.EmpAddScheduleMem(mSchGuid, mSelectedMember.getMemNum());
            }
        }
    }

    /**
     * A manager may keep the selection, and the chain stops here with no further call. A
     * non-manager gets the optional message. The last selected entry is removed, the count is
     * rebuilt and the row is unmarked.
     */
    @Override
    public void onGetIsEmployeeMngr(EmployeeIsMngr empIsMngr) {
        CSIApp.getInstance().dismissProgressDialog();
        if(!(empIsMngr.isManager())){
            CSIApp.getInstance().dismissProgressDialog();
            if(empIsMngr.getMessage() != null){
                mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, empIsMngr.getMessage(),
                        android.R.string.ok, -1, 0, -1);
            }
            mSelectedMemberList.remove(mSelectedMemberList.size() - 1);
            String count = " (" + mSelectedMemberList.size() + ")";
            updateSum(count);
            mSchedulerMemberSearchListAdapter.memberNotAdded(mPositonClicked);
        }
    }

    @Override
    public void onNetworkErrorIsEmployeeMngr() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageIsEmployeeMngr(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void onEmpCanAddMemToSchSuccess(EmpCanAddMemberToSch empCanCancelScheduleResp) {
        // An allowed add goes to the preferred-employee check, with the progress dialog still
        // showing. A refused add shows the server message and undoes the selection like the other
        // rejection paths.
        if (empCanCancelScheduleResp.isSuccess()) {
            if (Util.checkNetworkStatus(this)) {
                IsPreferredEmployeePresenterImpl isPreferredEmployeePresenterImpl = new IsPreferredEmployeePresenterImpl(this, new IsPreferredEmployeeInteractorImpl(new CommuncationHelper()));
                isPreferredEmployeePresenterImpl.isPrefereddEmployee(mCSIPreferences.getString("EmployeeId"), mSiteId);
            }

        } else {
            CSIApp.getInstance().dismissProgressDialog();
            mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, empCanCancelScheduleResp.getMessage(),
                    android.R.string.ok, -1, 0, -1);
            mSelectedMemberList.remove(mSelectedMemberList.size() - 1);
            String count = " (" + mSelectedMemberList.size() + ")";
            updateSum(count);
            mSchedulerMemberSearchListAdapter.memberNotAdded(mPositonClicked);
        }

    }

    @Override
    public void onNetworkErroronEmpCanAddMemToSch() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageEmpCanAddMemToSch(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void onEmpAddSchedulerMemSuccess(EmpAddScheduleMember empAddScheduleMemResp) {
        // A successful add loads the schedule by mSchGuid and the member's member id, not the
        // member number used by the earlier calls.
        if (empAddScheduleMemResp.isSuccess()) {
            GetSchedulePresenterImpl getSchPresenterImpl = new GetSchedulePresenterImpl(this, new GetScheduleServiceImpl(new CommuncationHelper()));
            getSchPresenterImpl.getSchedule(mSchGuid, mSelectedMember.getMemberId());
        } else {
            CSIApp.getInstance().dismissProgressDialog();
            mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, empAddScheduleMemResp.getMessage(),
                    android.R.string.ok, -1, 0, -1);
            // This rollback removes the last entry and unmarks the row, but does not rebuild the
            // count label.
            mSelectedMemberList.remove(mSelectedMemberList.size() - 1);
            mSchedulerMemberSearchListAdapter.memberNotAdded(mPositonClicked);
        }

    }

    @Override
    public void onNetworkErroronEmpAddSchedulerMem() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageEmpAddSchedulerMem(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void onAddUpdClientByServGuidSuccess(AddUpdateClientByServiceGuid response) {
        // The response value is compared as text against "true", ignoring case; any other value
        // shows the server message and ends the chain.
        if (response.getValue().equalsIgnoreCase("true")) {
            EmpAddScheduleMemPresenterImpl empAddScheduleMemPresenterImpl = new EmpAddScheduleMemPresenterImpl(this, new EmpAddMemToSchServiceInteractorImpl(
                    new CommuncationHelper()));
            empAddScheduleMemPresenterImpl.EmpAddScheduleMem(mSchGuid, mSelectedMember.getMemNum());
        } else {
            CSIApp.getInstance().dismissProgressDialog();
            mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, response.getMessage(),
                    android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void onNetworkErrorAddUpdClientByServGuid() {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageAddUpdClientByServGuid(String message) {
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard's search action runs a search; returning false for other actions lets
        // the system handle them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();

            handled = true;
        }
        return handled;
    }

    /**
     * Shared by the search icon and the keyboard search action. Blank names show a prompt dialog.
     * Otherwise the progress dialog is shown and the search request is sent.
     */
    private void performSearch(){

        String fname = mEditTextSearchFname.getText().toString();
        String lname = mEditTextSearchLname.getText().toString();
        mTxtViewSearchHint.setVisibility(View.GONE);
        mListViewSearchMemberList.setVisibility(View.VISIBLE);
        // Shown before validation, so an empty search still reveals the empty-data text.
        tvEmpty.setVisibility(View.VISIBLE);

        // A search needs at least one of the two names; empty means zero characters, so a name of
        // only spaces is still sent as is.
        if (fname.isEmpty() && lname.isEmpty()) {
            if (mListViewSearchMemberList.getVisibility() == View.VISIBLE) {
                mListViewSearchMemberList.setVisibility(View.GONE);
            }
            mSchSearchDialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_for_search),
                    android.R.string.ok, -1, 0, -1);
        } else {

            CSIApp.getInstance().showProgressDialog("Loading..", SchedulerSearchMemberActivity.this, false);
            getMemberSearchList(fname, lname);
        }
    }

}
