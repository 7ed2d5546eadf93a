/*
 * Shows one schedule and its members and runs every action on them through presenter and
 * interactor pairs, whose replies come back to the listener methods this activity implements. Most
 * requests open the shared CSIApp progress dialog, and each reply handler closes it. Removing a
 * member and cancelling the schedule run as chains (a permission check, then the cancel
 * participant amount, then a payment screen or the request itself), and the dialog stays open from
 * one step to the next. The steps pass data through fields: mSchedule, mMembers, mSelectedMember,
 * mFeeFor and mHasPaidBySeriesSale. Confirmations come back through CustomDialog action codes to
 * actionOnOK and actionOnCancel.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.constant.ConstUtils;
import com.fensaro.vanguard.employee.constant.TouchPointConstants;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.data.ScheduleModelItems;
import com.fensaro.vanguard.employee.dataobjects.response.CanRemoveScheduleMember;
import com.fensaro.vanguard.employee.dataobjects.response.CreatedSchedule;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCanCancelScheduleResp;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCanResheduleResrv;
import com.fensaro.vanguard.employee.dataobjects.response.EmpCancelSchWithRefSSOpt;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeScheduleMembersCheckin;
import com.fensaro.vanguard.employee.dataobjects.response.GetCancelParticipantAmount;
import com.fensaro.vanguard.employee.dataobjects.response.GetScheduleFee;
import com.fensaro.vanguard.employee.dataobjects.response.ScheduleFeeInfo;
import com.fensaro.vanguard.employee.dataobjects.response.SchedulerDetailMemberInfo;
import com.fensaro.vanguard.employee.presenter.impl.CanRemoveScheduleMemberPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpCanCancelSchedulePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpCanRescheduleReservPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpCancelSchWithRefSSOptPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpRemoveScheduleMemberPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.EmpSchMembersCheckinPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetCancelParticipantAmountPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetScheduleFeePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetScheduleMembersPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSchedulePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.MakeHostPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.CanRemoveScheduleMemberInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.EmpCanCancelScheduleServiceInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.EmpCanReschReservServiceInteractor;
import com.fensaro.vanguard.employee.services.impl.EmpCancelSchWithRefSSOptServiceImpl;
import com.fensaro.vanguard.employee.services.impl.EmpSchMemCheckinSevriceInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetCancelParticipantAmtServiceInteractor;
import com.fensaro.vanguard.employee.services.impl.GetScheduleFeeInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetScheduleMembersServiceInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetScheduleServiceImpl;
import com.fensaro.vanguard.employee.services.impl.MakeHostServiceInteractor;
import com.fensaro.vanguard.employee.ui.adapter.ScheduleDetailMemberListAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.ui.widget.QuickAction;
import com.fensaro.vanguard.employee.utils.TouchPointUtil;
import com.fensaro.vanguard.employee.viewlisteners.CanRemoveScheduleMemberViewListener;
import com.fensaro.vanguard.employee.viewlisteners.ChangeHostViewListener;
import com.fensaro.vanguard.employee.viewlisteners.CreateScheduleViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpCanCancelScheduleViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpCanReschReservViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpCancelSchWithRefSSOptViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpRemoveScheduleMemberViewListener;
import com.fensaro.vanguard.employee.viewlisteners.EmpSchMemCheckinViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetCancParticipantAmtViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetScheduleFeeViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetScheduleMembersViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One schedule and its members. The schedule comes from the "scheduleDetails" extra, or is fetched
 * again (GetSchedule) from the guid and member id in ScheduleModelItems when a screen opens this
 * one without it. The members come from GetScheduleMembers and are worked on through the member
 * rows (ScheduleDetailMemberListAdapter) and the shared QuickAction: check in or undo, make host,
 * contact, remove, pay or redeem. The screen also adds members, opens the notes, adds the schedule
 * to the device calendar, reschedules and cancels it.
 */
public class ScheduleDetailActivity extends AppCompatActivity implements View.OnClickListener,
        CustomDialog.OnDialogActionListener, CreateScheduleViewListener, GetScheduleMembersViewListener,
        EmpSchMemCheckinViewListener, ChangeHostViewListener, CanRemoveScheduleMemberViewListener,
        EmpRemoveScheduleMemberViewListener, EmpCanCancelScheduleViewListener, GetCancParticipantAmtViewListener,
        EmpCancelSchWithRefSSOptViewListener, EmpCanReschReservViewListener, GetScheduleFeeViewListener {

    /**
     * QuickAction item ids; ScheduleDetailMemberListAdapter switches on the same values.
     */
    private static final int ID_MAKE_HOST = 1;
    private static final int ID_CONTACT = 2;
    private static final int ID_REMOVE = 3;

    /**
     * Dialog action codes. The left button of a two-button dialog is always the harmless one,
     * because a Back press on a CustomDialog reports the left action.
     */
    private static final int ACTION_NONE = 0;
    /**
     * The action of every confirmation's No button; neither actionOnOK's cases nor
     * actionOnCancel's test match it, so choosing No changes nothing.
     */
    private static final int ACTION_NO = 10001;
    /**
     * Yes action of the remove confirmation; actionOnOK turns it into the can-remove check for
     * mSelectedMember.
     */
    private static final int ACTION_REMOVE_MEMBER = 2001;
    /**
     * Yes action of the cancel confirmation; actionOnOK starts the can-cancel check with it.
     */
    private static final int ACTION_CANCEL_SCHEDULE = 2002;
    /**
     * Yes action of the pay-at-booking question; actionOnOK opens the payment choice for the row
     * in mPayNowPosition.
     */
    private static final int ACTION_PAY_NOW = 2003;
    /**
     * Given by showInfo as the only (left) action of the "cancelled" message, so both OK and Back
     * reach actionOnCancel, which leaves the screen.
     */
    private static final int ACTION_CANCELLED = 2004;

    /**
     * Request code for the calendar permissions; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_CALENDAR_PERMISSION = 3001;

    /**
     * Which flow asked for the cancel participant amount: removing one member or cancelling the
     * whole schedule. A fee turns either into a payment (PaymentFrom 3 or 2).
     */
    private static final int FEE_FOR_REMOVE = 1;
    private static final int FEE_FOR_CANCEL = 2;

    /**
     * The schedule on screen. It is null until the extra or a GetSchedule reply supplies it, and
     * onClick and onRestart do nothing while it is null. Each good GetSchedule reply and each
     * ChangeHost reply that carries a guid replaces it.
     */
    private CreatedSchedule mSchedule;
    /**
     * Rows of the member list. Each GetScheduleMembers reply replaces the whole list, and the
     * adapter is built on this same list, so positions the adapter reports index into it.
     */
    private ArrayList<SchedulerDetailMemberInfo> mMembers = new ArrayList<>();
    /**
     * The host row: the last member flagged as host in the latest reply, or whatever the adapter
     * last passed to setHost. It is null when no row is flagged, and getPayingHost then falls
     * back.
     */
    private SchedulerDetailMemberInfo mHostMember;
    /**
     * The member the current make-host, remove, pay or redeem flow works on. It is set before the
     * request and read in that flow's reply handlers, so only one such flow can run at a time.
     */
    private SchedulerDetailMemberInfo mSelectedMember;
    private QuickAction mQuickAction;
    /**
     * The "CallFrom" extra. moveToStartScreen compares it with ConstUtils.SEARCH_SCH, and
     * moveToAddMember passes it on to the next screen.
     */
    private String mCallFrom;
    /**
     * Either FEE_FOR_REMOVE or FEE_FOR_CANCEL. requestCancelParticipantAmount sets it before
     * asking for the amount, and onGetCancParticipantAmt reads it to choose between the remove
     * branch and the cancel branch.
     */
    private int mFeeFor;
    /**
     * Copied from a successful can-cancel reply. It decides whether cancelScheduleWithoutFee asks
     * about returning series-sale sessions.
     */
    private boolean mHasPaidBySeriesSale;
    /**
     * Index of the first unpaid row found by askForPaymentAtBooking. It stays -1 until then, and
     * moveToPaymentOptionScreen ignores any out-of-range index, -1 included.
     */
    private int mPayNowPosition = -1;

    private TextView mTvServiceName, mTvDate, mTvTime, mTvSite, mTvResource, mTvStatus, mTvAttendance;
    private LinearLayout mLlResource;
    private ListView mLvMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white)
                + "'>" + getString(R.string.hdr_schedule_detail) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read before any other step, because Back and Up depend on it even when the schedule
        // never loads.
        mCallFrom = getIntent().getStringExtra("CallFrom");
        // Runs before showSchedule, which writes into the views that setUI looks up.
        setUI();

        // There are two ways in. With the extra, the schedule is shown at once and only the
        // members are fetched. Without it, the screen stays blank until the GetSchedule reply,
        // whose handler shows the schedule and then fetches the members.
        if (getIntent().hasExtra("scheduleDetails")) {
            mSchedule = (CreatedSchedule) getIntent().getSerializableExtra("scheduleDetails");
            showSchedule();
            getScheduleMembers();
        } else {
            // The caller left the guid in the ScheduleModelItems singleton; getSchedule sends it
            // together with the stored member id.
            getSchedule(ScheduleModelItems.getInstance().getScheduleGuid());
        }
    }

    private void setUI() {
        mTvServiceName = (TextView) findViewById(R.id.tv_sd_service_name);
        mTvDate = (TextView) findViewById(R.id.tv_sd_date);
        mTvTime = (TextView) findViewById(R.id.tv_sd_time);
        mTvSite = (TextView) findViewById(R.id.tv_sd_site);
        mTvResource = (TextView) findViewById(R.id.tv_sd_resource);
        mLlResource = (LinearLayout) findViewById(R.id.ll_sd_resource);
        mTvStatus = (TextView) findViewById(R.id.tv_sd_status);
        mTvAttendance = (TextView) findViewById(R.id.tv_sd_attendance);
        mLvMembers = (ListView) findViewById(R.id.lv_sd_members);
        // The empty view shows whenever the adapter has no rows, including after an error reply
        // has emptied the list.
        mLvMembers.setEmptyView(findViewById(R.id.tv_sd_no_members));

        int[] buttons = {R.id.btn_sd_add_member, R.id.btn_sd_notes, R.id.btn_sd_add_calendar,
                R.id.btn_sd_reschedule, R.id.btn_sd_cancel_schedule};
        // All five buttons go to this activity's onClick, which switches on the view id.
        for (int id : buttons) {
            Button button = (Button) findViewById(id);
            button.setOnClickListener(this);
        }

        // One menu for every row; the adapter sets its listener and passes the tapped row to show().
        mQuickAction = new QuickAction(this);
        mQuickAction.addActionItem(ID_MAKE_HOST, getString(R.string.lbl_sd_make_host));
        mQuickAction.addActionItem(ID_CONTACT, getString(R.string.lbl_sd_contact));
        mQuickAction.addActionItem(ID_REMOVE, getString(R.string.lbl_sd_remove));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up takes the same path as Back, so both return to where the flow began.
        if (item.getItemId() == android.R.id.home) {
            moveToStartScreen();
            return true;
        }
        // Any other menu item is reported as not handled.
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never just finishes here; moveToStartScreen
        // decides where to go.
        moveToStartScreen();
    }

    /**
     * Returns to where the flow began. The member search keeps SearchScheduleActivity under this
     * screen, so it is reached by finishing. Every other way in (the day and list views, a new
     * booking, the series-sale redemption, which clears the task) goes back to My Schedules in the
     * view the flow started from.
     */
    private void moveToStartScreen() {
        // The constant is compared first, so a missing "CallFrom" extra (null) simply takes the
        // else branch.
        if (ConstUtils.SEARCH_SCH.equals(mCallFrom)) {
            finish();
        } else {
            String viewType = ScheduleModelItems.getInstance().getViewType();
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task and starts MainActivity as its only
            // screen, so Back from there cannot return to this schedule.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The view type falls back to the day view when the flow never stored one.
            intent.putExtra("viewType", viewType != null ? viewType : ConstUtils.DAYVIEW);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Coming back from payment, notes, the member contact or the series-sale screens: the fees,
     * check-ins and status may have changed, so the schedule and its members are read again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // If the first load failed, mSchedule is still null and nothing is reloaded.
        if (mSchedule != null) {
            // A GetSchedule reply also triggers the members fetch, so this one call refreshes both
            // the header and the rows.
            getSchedule(mSchedule.getScheduleGuid());
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch reads mSchedule, so the buttons do nothing until a schedule has loaded.
        if (mSchedule == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_sd_add_member:
                moveToAddMember();
                break;
            case R.id.btn_sd_notes:
                // The notes screen opens only when Util.checkNetworkStatus reports a connection;
                // the same check guards every request in this class.
                if (Util.checkNetworkStatus(this)) {
                    TouchPointUtil.getToTangoTouchEvent(this, TouchPointConstants.SCH_NOTES_ACTION);
                    Intent intent = new Intent(this, NotesListActivty.class);
                    intent.putExtra("SiteId", mSchedule.getSiteId());
                    intent.putExtra("ScheduleGuid", mSchedule.getScheduleGuid());
                    intent.putExtra("ServiceGuid", mSchedule.getServiceGuid());
                    startActivity(intent);
                }
                break;
            case R.id.btn_sd_add_calendar:
                addToCalendarWithPermission();
                break;
            case R.id.btn_sd_reschedule:
                if (Util.checkNetworkStatus(this)) {
                    // This progress dialog is closed by whichever EmpCanReschReserv handler
                    // answers.
                    CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                    // The scheduler is not opened directly; the server first decides whether this
                    // booking may be rescheduled, and onEmpCanReschReservSuccess opens it only on
                    // "true".
                    new EmpCanRescheduleReservPresenterImpl(this, new EmpCanReschReservServiceInteractor(new CommuncationHelper()))
                            .getEmpReschuleReservation(mSchedule.getScheduleGuid(), getModuleFor(), mSchedule.getSiteId());
                }
                break;
            case R.id.btn_sd_cancel_schedule:
                // Nothing is sent yet; only the Yes button, through actionOnOK, starts the
                // can-cancel check.
                showConfirm(getString(R.string.msg_sd_confirm_cancel), ACTION_CANCEL_SCHEDULE);
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Schedule and members

    private void getSchedule(String scheduleGuid) {
        // When offline, no request is sent and no dialog opens, so the current content stays as it
        // is.
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // The member id comes from ScheduleModelItems, which onChangeHostSuccess replaces with
            // the new host's id.
            new GetSchedulePresenterImpl(this, new GetScheduleServiceImpl(new CommuncationHelper()))
                    .getSchedule(scheduleGuid, ScheduleModelItems.getInstance().getMemId());
        }
    }

    @Override
    public void onCreateScheduleSuccess(CreatedSchedule response) {
        CSIApp.getInstance().dismissProgressDialog();
        // A null reply, a reply flagged as an exception, or one without a guid all count as
        // failure, and mSchedule keeps its old value.
        if (response == null || response.isException() || response.getScheduleGuid() == null) {
            String message = response != null ? response.getErrorMsg() : null;
            // Server messages can hold several parts joined by '^'; only the text before the first
            // '^' is shown, so "A^B" appears as "A". Every split("\\^")[0] in this class works the
            // same way.
            showInfo(message != null ? message.split("\\^")[0] : getString(R.string.msg_sd_load_failed));
            return;
        }
        // Stored before the members fetch, which reads the guids and site id from mSchedule.
        mSchedule = response;
        showSchedule();
        getScheduleMembers();
    }

    @Override
    public void showErrorMessageCreateSchedule(String errorMsg) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(errorMsg);
    }

    @Override
    public void onNetworkErrorCreateSchedule() {
        CSIApp.getInstance().dismissProgressDialog();
        // Timeouts and network failures show the shared ConstUtils message, as in every other
        // network-error handler here.
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    private void showSchedule() {
        mTvServiceName.setText(textOf(mSchedule.getServiceName()));
        // CalenderUtils.getDate returns null for a date it cannot read; a missing start clears
        // both the date and the time lines.
        Date from = CalenderUtils.getDate(mSchedule.getScheduleDateFrom());
        Date to = CalenderUtils.getDate(mSchedule.getScheduleDateTo());
        if (from != null) {
            // Locale.ENGLISH keeps the full weekday and month names in English whatever the device
            // language; the day has no leading zero and the year has four digits.
            mTvDate.setText(new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.ENGLISH).format(from));
            String time = CalenderUtils.getTimeInAM_PM(mSchedule.getScheduleDateFrom());
            if (to != null) {
                // With an end time the line reads "start - end  (duration)", with two spaces
                // before the bracket and the duration trimmed; without an end only the start time
                // is shown.
                time = time + " - " + CalenderUtils.getTimeInAM_PM(mSchedule.getScheduleDateTo()) + "  ("
                        + CalenderUtils.calculateHour(mSchedule.getScheduleDateFrom(), mSchedule.getScheduleDateTo()).trim() + ")";
            }
            mTvTime.setText(time);
        } else {
            mTvDate.setText("");
            mTvTime.setText("");
        }
        mTvSite.setText(textOf(mSchedule.getSiteName()));
        // The resource row is hidden when the name is null or empty.
        if (textOf(mSchedule.getResourceName()).length() > 0) {
            mLlResource.setVisibility(View.VISIBLE);
            mTvResource.setText(mSchedule.getResourceName());
        } else {
            mLlResource.setVisibility(View.GONE);
        }
        mTvStatus.setText(textOf(mSchedule.getScheduleStatus()));
        // The attendance string resource takes three values in this order: current attendance,
        // minimum, maximum, with null values shown as empty.
        mTvAttendance.setText(getString(R.string.lbl_sd_attendance_value, textOf(mSchedule.getScheduleAttendance()),
                textOf(mSchedule.getMinAttendance()), textOf(mSchedule.getMaxAttendance())));
    }

    private void getScheduleMembers() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // Needs mSchedule already set, since the request sends its schedule guid, service guid
            // and site id.
            new GetScheduleMembersPresenterImpl(this, new GetScheduleMembersServiceInteractorImpl(new CommuncationHelper()))
                    .getScheduleMembersList(mSchedule.getScheduleGuid(), mSchedule.getServiceGuid(), mSchedule.getSiteId());
        }
    }

    @Override
    public void onGetScheduleMembers(ArrayList<SchedulerDetailMemberInfo> members) {
        CSIApp.getInstance().dismissProgressDialog();
        // A null reply is handled as an empty member list.
        if (members == null) {
            members = new ArrayList<>();
        }
        // The server reports an error as a single first element flagged as an exception. Its
        // message is shown and the list is emptied, so the error element is never drawn as a
        // member row.
        if (members.size() > 0 && members.get(0).isException()) {
            showInfo(textOf(members.get(0).getErrorMsg()).split("\\^")[0]);
            members = new ArrayList<>();
        }
        // GetScheduleMembers has no member id; the schedule's own member list (GetSchedule,
        // CreateSchedule, ChangeHost) has it, so it is copied over by member number. Check-in and
        // contact need it.
        if (mSchedule.getScheduleMembers() != null) {
            // For each fetched member that has no id, the first known member with the same number
            // fills it in. After that the null test skips later matches, unless the known id was
            // itself null. The cost is fetched rows times known rows.
            for (SchedulerDetailMemberInfo member : members) {
                for (SchedulerDetailMemberInfo known : mSchedule.getScheduleMembers()) {
                    if (member.getMemberId() == null && member.getMemNum() != null
                            && member.getMemNum().equals(known.getMemNum())) {
                        member.setMemberId(known.getMemberId());
                    }
                }
            }
        }
        // The old list is dropped and the adapter built below works on this one.
        mMembers = members;
        mHostMember = null;
        // If several rows are flagged as host, the last one wins; if none is, mHostMember stays
        // null.
        for (SchedulerDetailMemberInfo member : mMembers) {
            if (member.isHost()) {
                mHostMember = member;
            }
        }
        ScheduleModelItems items = ScheduleModelItems.getInstance();
        // The adapter is rebuilt on every load, taking the per-person and split fee flags from
        // ScheduleModelItems and the current schedule status.
        mLvMembers.setAdapter(new ScheduleDetailMemberListAdapter(this, this, mMembers, mQuickAction,
                items.isChargeFeePayPerson(), items.isSplit(), textOf(mSchedule.getScheduleStatus())));
        // Called after every members load; the flag that askForPaymentAtBooking clears makes it
        // act only once.
        askForPaymentAtBooking();
    }

    /**
     * Right after a booking whose service wants payment at booking time, offers to take the first
     * outstanding fee now. Asked once: the flag is cleared here.
     */
    private void askForPaymentAtBooking() {
        ScheduleModelItems items = ScheduleModelItems.getInstance();
        // Acts only while ScheduleModelItems has the pay-later flag set.
        if (items.isPayLaterMsg()) {
            // The flag is cleared before the search, so later reloads (onRestart, check-in) never
            // ask again, even when no unpaid row is found.
            items.setIsPayLaterMsg(false);
            if (items.isRequiredPayment()) {
                // Without a per-person or split fee only the host's row can be paid.
                boolean everyMemberPays = items.isChargeFeePayPerson() || items.isSplit();
                // The first matching row wins. Example: with neither per-person nor split fees and
                // rows [guest unpaid, host unpaid], row 0 is skipped because only the host may
                // pay, and mPayNowPosition becomes 1.
                for (int i = 0; i < mMembers.size(); i++) {
                    if ((everyMemberPays || mMembers.get(i).isHost()) && isUnpaid(mMembers.get(i))) {
                        mPayNowPosition = i;
                        // Yes comes back to actionOnOK as ACTION_PAY_NOW and opens the
                        // pay-or-redeem choice for that row.
                        showConfirm(getString(R.string.msg_sd_payment_required), ACTION_PAY_NOW);
                        break;
                    }
                }
            }
        }
    }

    private boolean isUnpaid(SchedulerDetailMemberInfo member) {
        // Only these two statuses, in any letter case, count as unpaid; any other status, null
        // included, is treated as paid.
        return "Not_Paid".equalsIgnoreCase(member.getPayStatus()) || "Partially_Paid".equalsIgnoreCase(member.getPayStatus());
    }

    @Override
    public void onNetworkErrorGetScheduleMembers() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    @Override
    public void showErrorMessageGetScheduleMembers(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(message);
    }

    // ---------------------------------------------------------------------------------------------
    // Called by ScheduleDetailMemberListAdapter

    /**
     * The adapter reports the host row each time it draws it.
     */
    public void setHost(SchedulerDetailMemberInfo member) {
        // Overrides the host found in onGetScheduleMembers; getPayingHost uses whichever value was
        // set last.
        mHostMember = member;
    }

    public void makeHost(SchedulerDetailMemberInfo member) {
        // Asking to make the current host the host shows a message and sends nothing.
        if (member.isHost()) {
            showInfo(getString(R.string.msg_sd_already_host, textOf(member.getMemberName())));
            return;
        }
        if (Util.checkNetworkStatus(this)) {
            // Set only when the request is really sent; onChangeHostSuccess reads it for the new
            // member id and the toast.
            mSelectedMember = member;
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // The server is told the new host by member number, not member id.
            new MakeHostPresenterImpl(this, new MakeHostServiceInteractor(new CommuncationHelper()))
                    .makeHost(mSchedule.getScheduleGuid(), getModuleFor(), member.getMemNum(), mSchedule.getSiteId());
        }
    }

    public void removeMember(SchedulerDetailMemberInfo member) {
        // Only asks for confirmation; the request chain starts from actionOnOK with
        // ACTION_REMOVE_MEMBER.
        mSelectedMember = member;
        showConfirm(getString(R.string.msg_sd_confirm_remove, textOf(member.getMemberName())), ACTION_REMOVE_MEMBER);
    }

    /**
     * Checks the member in, or undoes the check-in when already checked in.
     */
    public void checkInMember(SchedulerDetailMemberInfo member, int position) {
        if (Util.checkNetworkStatus(this)) {
            // Sends the opposite of the row's current state: true checks the member in, false
            // undoes an earlier check-in.
            boolean isCheckin = !member.isCheckin();
            TouchPointUtil.getToTangoTouchEvent(this, TouchPointConstants.SCH_CHECKIN_ACTION);
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // The interactor's flag picks the parser's result tag, so it must match the presenter's.
            new EmpSchMembersCheckinPresenterImpl(this, new EmpSchMemCheckinSevriceInteractorImpl(new CommuncationHelper(), isCheckin))
                    .EmpSchMembersCheckin(mSchedule.getScheduleGuid(), mSchedule.getSiteId(), member.getMemberId(), isCheckin);
        }
    }

    /**
     * The fee label of an unpaid row: pay the member's fee through the payment screen, or redeem a
     * series sale for it.
     */
    public void moveToPaymentOptionScreen(int position) {
        // Guards against -1 from mPayNowPosition and against an index left over after the list was
        // replaced.
        if (position < 0 || position >= mMembers.size()) {
            return;
        }
        // Both dialog buttons below act on this member.
        mSelectedMember = mMembers.get(position);
        new AlertDialog.Builder(this)
                .setTitle(R.string.lbl_choose_payment)
                .setMessage(getString(R.string.msg_sd_pay_or_redeem, textOf(mSelectedMember.getMemberName())))
                .setPositiveButton(R.string.lbl_pay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pay first fetches the fee; the payment screen opens only from
                        // onSuccessFee, once there is something to pay.
                        getScheduleFee();
                    }
                })
                .setNeutralButton(R.string.btn_redeem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Redeem opens the series-sale screen at once, with no fee lookup.
                        moveToRedeemSeriesSales();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    // ---------------------------------------------------------------------------------------------
    // Check-in

    @Override
    public void onEmpSchMemCheckinSuccess(EmployeeScheduleMembersCheckin response) {
        CSIApp.getInstance().dismissProgressDialog();
        // Success needs a non-null reply without the exception flag and a value of "true"; the
        // members are then reloaded so the row shows its new check-in state.
        if (response != null && !response.isException() && "true".equalsIgnoreCase(response.getValue())) {
            getScheduleMembers();
        } else {
            String message = response != null ? response.getMessage() : null;
            // A missing or empty server message falls back to the string resource.
            showInfo(message != null && message.length() > 0 ? message.split("\\^")[0] : getString(R.string.msg_sd_checkin_failed));
        }
    }

    @Override
    public void onNetworkErrorEmpSchMemCheckin() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    @Override
    public void showErrorMessageEmpSchMemCheckin(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(message);
    }

    // ---------------------------------------------------------------------------------------------
    // Make host

    @Override
    public void onChangeHostSuccess(CreatedSchedule response) {
        CSIApp.getInstance().dismissProgressDialog();
        // The presenter shows an error reply's message; one flagged without a message stops here.
        if (response.isException()) {
            showInfo(ConstUtils.SERVER_ERROR_MSG);
            return;
        }
        // The reply carries the schedule again; keep it when it came complete.
        if (response.getScheduleGuid() != null) {
            mSchedule = response;
            showSchedule();
        }
        // The new host's id becomes the member id the schedule is fetched with, as after a booking.
        if (mSelectedMember != null && mSelectedMember.getMemberId() != null) {
            ScheduleModelItems.getInstance().setMemId(mSelectedMember.getMemberId());
        }
        Toast.makeText(this, getString(R.string.msg_sd_host_changed, textOf(mSelectedMember.getMemberName())),
                Toast.LENGTH_SHORT).show();
        // The members are reloaded so that the host flag moves to the new host's row.
        getScheduleMembers();
    }

    @Override
    public void showErrorMessageChangeHost(String errorMsg) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(errorMsg);
    }

    @Override
    public void onNetworkErrorChangeHost() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    // ---------------------------------------------------------------------------------------------
    // Remove a member: can-remove check, then the cancel participant fee (a fee is paid on the
    // payment screen, which removes the member), else the removal itself.

    private void requestCanRemoveMember() {
        if (Util.checkNetworkStatus(this)) {
            // This progress dialog stays open through the amount request when the check passes,
            // because onCanRemoveScheduleMemberSuccess closes it only on failure.
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            new CanRemoveScheduleMemberPresenterImpl(this, new CanRemoveScheduleMemberInteractorImpl(new CommuncationHelper()))
                    .canRemoveScheduleMember(mSchedule.getScheduleGuid(), mSelectedMember.getMemNum(), ConstUtils.REMOVESCHEDULE);
        }
    }

    @Override
    public void onCanRemoveScheduleMemberSuccess(CanRemoveScheduleMember response) {
        if (response.isSuccess()) {
            // Moves on to the cancel participant amount without closing the progress dialog;
            // onGetCancParticipantAmt closes it.
            requestCancelParticipantAmount(FEE_FOR_REMOVE);
        } else {
            CSIApp.getInstance().dismissProgressDialog();
            String message = response.getMessage();
            showInfo(message != null && message.length() > 0 ? message.split("\\^")[0] : getString(R.string.msg_sd_remove_failed));
        }
    }

    @Override
    public void showErrorMessageCanRemoveScheduleMember(String errorMsg) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(errorMsg);
    }

    @Override
    public void onNetworkErrorCanRemoveScheduleMember() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    private void removeMemberFromSchedule() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // The removal uses the same interactor class as the can-remove check, with a different
            // presenter.
            new EmpRemoveScheduleMemberPresenterImpl(this, new CanRemoveScheduleMemberInteractorImpl(new CommuncationHelper()))
                    .empRemoveScheduleMember(mSchedule.getScheduleGuid(), mSelectedMember.getMemNum());
        }
    }

    @Override
    public void onEmpRemoveScheduleMemberSuccess(CanRemoveScheduleMember response) {
        CSIApp.getInstance().dismissProgressDialog();
        if (response.isSuccess()) {
            Toast.makeText(this, getString(R.string.msg_sd_member_removed, textOf(mSelectedMember.getMemberName())),
                    Toast.LENGTH_SHORT).show();
            // After a removal the schedule is fetched again, and that in turn reloads the members,
            // so the attendance and the rows both update.
            getSchedule(mSchedule.getScheduleGuid());
        } else {
            String message = response.getMessage();
            showInfo(message != null && message.length() > 0 ? message.split("\\^")[0] : getString(R.string.msg_sd_remove_failed));
        }
    }

    @Override
    public void onNetworkErrorEmpRemoveScheduleMember() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    @Override
    public void showErrorMessageEmpRemoveScheduleMember(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(message);
    }

    // ---------------------------------------------------------------------------------------------
    // Cancel the schedule: can-cancel check, then the cancel participant fee (a fee is paid on the
    // payment screen, which cancels the booking), else the cancellation with the choice to return
    // series-sale sessions.

    private void requestCanCancelSchedule() {
        if (Util.checkNetworkStatus(this)) {
            TouchPointUtil.getToTangoTouchEvent(this, TouchPointConstants.CANCEL_SCH_ACTION);
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // As with removal, the progress dialog stays open into the amount request when the
            // check passes.
            new EmpCanCancelSchedulePresenterImpl(this, new EmpCanCancelScheduleServiceInteractorImpl(new CommuncationHelper()))
                    .EmpCanCancelSchedule(mSchedule.getScheduleGuid(), getModuleFor(), mSchedule.getSiteId());
        }
    }

    @Override
    public void onEmpCanCancelScheduleSuccess(EmpCanCancelScheduleResp response) {
        // Checked in this order: null reply, error text, refusal, permission. Error text wins even
        // if the reply is also marked as a success.
        if (response == null) {
            CSIApp.getInstance().dismissProgressDialog();
            showInfo(getString(R.string.msg_sd_cancel_failed));
        } else if (response.getErrorMsg() != null && response.getErrorMsg().length() > 0) {
            CSIApp.getInstance().dismissProgressDialog();
            showInfo(response.getErrorMsg().split("\\^")[0]);
        } else if (!response.isSuccess()) {
            CSIApp.getInstance().dismissProgressDialog();
            String message = response.getMessage();
            showInfo(message != null && message.length() > 0 ? message.split("\\^")[0] : getString(R.string.msg_sd_cancel_failed));
        } else {
            // Saved before the amount request, because cancelScheduleWithoutFee reads it after
            // that reply.
            mHasPaidBySeriesSale = response.isHasPaidBySeriesSale();
            requestCancelParticipantAmount(FEE_FOR_CANCEL);
        }
    }

    @Override
    public void showErrorMessageEmpCanCancelSchedule(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(message);
    }

    @Override
    public void onNetworkErroronEmpCanCancelSchedule() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    /**
     * Asks whether series-sale sessions go back to the series sale; without a series-sale payment
     * there is nothing to return and the schedule is cancelled straight away.
     */
    private void cancelScheduleWithoutFee() {
        // No series-sale payment means no sessions to return, so the cancellation is sent with
        // false.
        if (!mHasPaidBySeriesSale) {
            cancelSchedule(false);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.lbl_conformatiom)
                .setMessage(R.string.msg_sd_return_ss)
                .setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes cancels and returns the sessions to the series sale.
                        cancelSchedule(true);
                    }
                })
                .setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No still cancels, but keeps the sessions used; the neutral Cancel button
                        // abandons the cancellation without any request.
                        cancelSchedule(false);
                    }
                })
                .setNeutralButton(R.string.btn_cancel, null)
                .show();
    }

    private void cancelSchedule(boolean returnSeriesSale) {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // The choice is sent as the string "true" or "false".
            new EmpCancelSchWithRefSSOptPresenterImpl(this, new EmpCancelSchWithRefSSOptServiceImpl(new CommuncationHelper()))
                    .getEmpCancelSchWithRefSSOpt(mSchedule.getScheduleGuid(), getModuleFor(), mSchedule.getSiteId(),
                            String.valueOf(returnSeriesSale));
        }
    }

    @Override
    public void onEmpCancelSchWithRefSSOptSuccess(EmpCancelSchWithRefSSOpt response) {
        CSIApp.getInstance().dismissProgressDialog();
        // Error text is checked first; a success shows the "cancelled" message with
        // ACTION_CANCELLED, so closing it leaves for the schedule list.
        if (response != null && response.getErrorMsg() != null && response.getErrorMsg().length() > 0) {
            showInfo(response.getErrorMsg().split("\\^")[0]);
        } else if (response != null && response.isSuccess()) {
            showInfo(getString(R.string.msg_sd_schedule_cancelled), ACTION_CANCELLED);
        } else {
            showInfo(getString(R.string.msg_sd_cancel_failed));
        }
    }

    @Override
    public void showErrorMessageEmpCancelSchWithRefSSOpt(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(message);
    }

    @Override
    public void onNetworkErrorEmpCancelSchWithRefSSOpt() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    // ---------------------------------------------------------------------------------------------
    // Cancel participant fee, shared by remove and cancel

    private void requestCancelParticipantAmount(int feeFor) {
        // Stored before the network check, so onGetCancParticipantAmt always sees the flow that
        // asked.
        mFeeFor = feeFor;
        // No progress dialog opens here; the one from the check step is still up. Offline, that
        // dialog is closed and the flow stops without a message from this class.
        if (Util.checkNetworkStatus(this)) {
            new GetCancelParticipantAmountPresenterImpl(this, new GetCancelParticipantAmtServiceInteractor(new CommuncationHelper()))
                    .getCancelParticipantAmount(mSchedule.getServiceGuid());
        } else {
            CSIApp.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void onGetCancParticipantAmt(GetCancelParticipantAmount amount) {
        // Decides in order: null reply, error text, a positive amount (payment), otherwise the
        // plain request. Example: removing a member with an amount of 5.00 opens payment with
        // PaymentFrom 3; cancelling with 0 goes straight to cancelScheduleWithoutFee.
        CSIApp.getInstance().dismissProgressDialog();
        if (amount == null) {
            showInfo(ConstUtils.SERVER_ERROR_MSG);
        } else if (amount.getErrorMsg() != null && amount.getErrorMsg().length() > 0) {
            showInfo(amount.getErrorMsg().split("\\^")[0]);
        } else if (amount.getAmount() > 0) {
            // The fee is taken on the payment screen, whose payment also removes the member
            // (PaymentFrom 3) or cancels the booking (PaymentFrom 2). The host pays a
            // cancellation.
            if (mFeeFor == FEE_FOR_REMOVE) {
                moveToFeePayment(3, mSelectedMember, amount);
            } else {
                moveToFeePayment(2, getPayingHost(), amount);
            }
        } else if (mFeeFor == FEE_FOR_REMOVE) {
            // No fee: the member is removed at once.
            removeMemberFromSchedule();
        } else {
            cancelScheduleWithoutFee();
        }
    }

    @Override
    public void onNetworkErrorGetCancParticipantAmt() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    @Override
    public void showErrorMessageGetCancParticipantAmt(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(message);
    }

    /**
     * Picks who pays a cancellation: the host, otherwise the first row, otherwise an empty member,
     * so the intent is still built, with null member extras.
     */
    private SchedulerDetailMemberInfo getPayingHost() {
        if (mHostMember != null) {
            return mHostMember;
        }
        return mMembers.isEmpty() ? new SchedulerDetailMemberInfo() : mMembers.get(0);
    }

    private void moveToFeePayment(int paymentFrom, SchedulerDetailMemberInfo member, GetCancelParticipantAmount amount) {
        ArrayList<String> description = new ArrayList<>();
        // A fee for a removal or a cancellation is described only by the service name.
        description.add(textOf(mSchedule.getServiceName()));
        moveToPayment(paymentFrom, member, amount.getAmount(), amount.getTax(), description);
    }

    /**
     * Opens the payment screen for the member's fee and tax on this schedule; paymentFrom is what
     * the payment is for (0 the member's fee, 2 a cancellation, 3 a removal).
     */
    private void moveToPayment(int paymentFrom, SchedulerDetailMemberInfo member, double fee, double tax,
                               ArrayList<String> description) {
        Intent intent = new Intent(this, BookingProcessActivity.class);
        // The payment screen uses PaymentFrom to decide what a successful payment does afterwards.
        intent.putExtra("PaymentFrom", paymentFrom);
        intent.putExtra("MemNum", member.getMemNum());
        intent.putExtra("MemId", member.getMemberId());
        intent.putExtra("MemberName", member.getMemberName());
        intent.putExtra("ScheduleGuid", mSchedule.getScheduleGuid());
        intent.putExtra("PurchaseSeriesSalesSiteID", mSchedule.getSiteId());
        // Fee and tax travel under the PurchaseSeriesSales keys even for a plain fee, as
        // two-decimal strings from formatAmount.
        intent.putExtra("PurchaseSeriesSalesFee", formatAmount(fee));
        intent.putExtra("PurchaseSeriesSalesTax", formatAmount(tax));
        intent.putExtra("SessionGuid", mSchedule.getSessionGuid());
        // The ServiceName extra holds the whole list of description lines, not one string.
        intent.putExtra("ServiceName", description);
        startActivity(intent);
    }

    // ---------------------------------------------------------------------------------------------
    // Pay or redeem a member's fee

    private void getScheduleFee() {
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // This presenter takes the interactor first and the view second, the reverse of the
            // other presenters here.
            new GetScheduleFeePresenterImpl(new GetScheduleFeeInteractorImpl(new CommuncationHelper()), this)
                    .getScheduleFee(mSchedule.getScheduleGuid(), mSelectedMember.getMemNum());
        }
    }

    @Override
    public void onSuccessFee(GetScheduleFee scheduleFee) {
        CSIApp.getInstance().dismissProgressDialog();
        // Adds up every fee line with parseAmount, so "$10.00" and "1,200" give 1210.0 and an
        // unreadable line counts as 0; lines without a description add none.
        double fee = 0;
        ArrayList<String> description = new ArrayList<>();
        if (scheduleFee.getScheduleFeeInfo() != null) {
            for (ScheduleFeeInfo info : scheduleFee.getScheduleFeeInfo()) {
                fee += parseAmount(info.getFee());
                if (info.getDescription() != null) {
                    description.add(info.getDescription());
                }
            }
        }
        double tax = parseAmount(scheduleFee.getTax());
        // A total of zero or less, fee plus tax, means nothing is owed, so no payment screen
        // opens.
        if (fee + tax <= 0) {
            showInfo(getString(R.string.msg_sd_no_fee));
            return;
        }
        // With no line descriptions, the service name is used so the payment screen still shows a
        // description.
        if (description.isEmpty()) {
            description.add(textOf(mSchedule.getServiceName()));
        }
        // PaymentFrom 0 marks a payment of the member's own fee.
        moveToPayment(0, mSelectedMember, fee, tax, description);
    }

    @Override
    public void onResponseFailedFee() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.SERVER_ERROR_MSG);
    }

    @Override
    public void showErrorMessageFee(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(message);
    }

    @Override
    public void onNetworkErrorFee() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    private void moveToRedeemSeriesSales() {
        if (Util.checkNetworkStatus(this)) {
            // The series-sale screen gets only identifiers; it works out the redemption itself.
            Intent intent = new Intent(this, ProcessSeriesSalesActivity.class);
            intent.putExtra("MemNum", mSelectedMember.getMemNum());
            intent.putExtra("ScheduleGuid", mSchedule.getScheduleGuid());
            intent.putExtra("SiteId", mSchedule.getSiteId());
            intent.putExtra("ServiceGuid", mSchedule.getServiceGuid());
            startActivity(intent);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Reschedule

    @Override
    public void onEmpCanReschReservSuccess(EmpCanResheduleResrv response) {
        CSIApp.getInstance().dismissProgressDialog();
        // A null reply is treated as a refusal.
        if (response == null) {
            showInfo(getString(R.string.msg_sd_reschedule_not_allowed));
        } else if (response.getErrorMsg() != null && response.getErrorMsg().length() > 0) {
            showInfo(response.getErrorMsg().split("\\^")[0]);
        } else if ("true".equalsIgnoreCase(response.getValue())) {
            TouchPointUtil.getToTangoTouchEvent(this, TouchPointConstants.RESCHEDULE_ACTION);
            // The scheduler tells a schedule without a resource by an empty name.
            if (mSchedule.getResourceName() == null) {
                mSchedule.setResourceName("");
            }
            Intent intent = new Intent(this, SchedulerActivity.class);
            // The scheduler receives the whole schedule object as the "Reschedule" extra.
            intent.putExtra("Reschedule", mSchedule);
            startActivity(intent);
        } else {
            String message = response.getMessage();
            showInfo(message != null && message.length() > 0 ? message.split("\\^")[0]
                    : getString(R.string.msg_sd_reschedule_not_allowed));
        }
    }

    @Override
    public void showErrorMessageEmpCanReschReserv(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(message);
    }

    @Override
    public void onNetworkErrorEmpCanReschReserv() {
        CSIApp.getInstance().dismissProgressDialog();
        showInfo(ConstUtils.TIME_OUT_ERROR);
    }

    // ---------------------------------------------------------------------------------------------
    // Add member

    /**
     * The member search adds to this schedule and comes back here (CLEAR_TOP) with the schedule
     * fetched again. "CallFrom" is passed on so that Back still returns where the flow began.
     */
    private void moveToAddMember() {
        if (Util.checkNetworkStatus(this)) {
            TouchPointUtil.getToTangoTouchEvent(this, TouchPointConstants.SCH_ADD_MEMBER_ACTION);
            Intent intent = new Intent(this, SchedulerSearchMemberActivity.class);
            // Tells the search screen to add to this schedule instead of starting a new booking.
            intent.putExtra("AddToExistingSchedule", true);
            intent.putExtra("CurrentScheduleGuid", mSchedule.getScheduleGuid());
            intent.putExtra("SiteId", mSchedule.getSiteId());
            intent.putExtra("ServiceGuid", mSchedule.getServiceGuid());
            intent.putExtra("CallFrom", mCallFrom);
            startActivity(intent);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Device calendar

    private void addToCalendarWithPermission() {
        // Both calendar permissions must already be granted; otherwise both are requested together
        // and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            addToCalendar();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    REQUEST_CALENDAR_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALENDAR_PERMISSION) {
            // Access counts as granted only when at least one result arrived and every result is a
            // grant; an empty array (an interrupted request) counts as a refusal.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                addToCalendar();
            } else {
                Toast.makeText(this, R.string.msg_sd_calendar_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds the schedule as an event titled with the service; CalenderUtils itself tells the user
     * when the same event is already there.
     */
    private void addToCalendar() {
        TouchPointUtil.getToTangoTouchEvent(this, TouchPointConstants.ADD_TO_CAL_ACTION);
        // The event description is the site, with ", " and the resource added when there is one:
        // site "Main" with resource "Court 1" gives "Main, Court 1".
        String description = textOf(mSchedule.getSiteName());
        if (textOf(mSchedule.getResourceName()).length() > 0) {
            description = description + ", " + mSchedule.getResourceName();
        }
        try {
            String eventId = CalenderUtils.insertEvent(this, mSchedule.getScheduleDateFrom(), mSchedule.getScheduleDateTo(),
                    textOf(mSchedule.getServiceName()), description);
            // The success toast appears only for a non-empty event id.
            if (eventId.length() > 0) {
                Toast.makeText(this, R.string.msg_sd_added_to_calendar, Toast.LENGTH_SHORT).show();
            }
        } catch (RuntimeException e) {
            // No calendar provider or no writable calendar on the device.
            e.printStackTrace();
            // Any runtime failure while inserting is logged and shown as a toast instead of ending
            // the activity.
            Toast.makeText(this, R.string.msg_sd_calendar_failed, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Dialogs

    /**
     * A new dialog each time: a CustomDialog that once hid its right button keeps it hidden.
     */
    private void showInfo(String message) {
        showInfo(message, ACTION_NONE);
    }

    private void showInfo(String message, int action) {
        // Skipped while the activity is finishing, so a late reply after moveToStartScreen opens
        // no dialog.
        if (isFinishing()) {
            return;
        }
        // One OK button: -1 leaves out the right button's text and its action, and the action
        // given goes to the left button.
        new CustomDialog(this).showDialogCustom(0, R.string.lbl_dialog_title, message,
                android.R.string.ok, -1, action, -1);
    }

    private void showConfirm(String message, int yesAction) {
        // No sits on the left with ACTION_NO and Yes on the right with the flow's action, so a
        // Back press reports the harmless choice.
        new CustomDialog(this).showDialogCustom(0, R.string.lbl_conformatiom, message,
                R.string.lbl_no, R.string.lbl_yes, ACTION_NO, yesAction);
    }

    @Override
    public void actionOnCancel(int type) {
        // Only ACTION_CANCELLED does anything here; ACTION_NONE and ACTION_NO leave the screen as
        // it is.
        if (type == ACTION_CANCELLED) {
            // The schedule no longer exists; leave for the schedule list.
            moveToStartScreen();
        }
    }

    @Override
    public void actionOnOK(int type) {
        switch (type) {
            case ACTION_REMOVE_MEMBER:
                requestCanRemoveMember();
                break;
            case ACTION_CANCEL_SCHEDULE:
                requestCanCancelSchedule();
                break;
            case ACTION_PAY_NOW:
                // The position was saved by askForPaymentAtBooking when it asked.
                moveToPaymentOptionScreen(mPayNowPosition);
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /**
     * The module the schedule belongs to, sent as moduleFor; schedules of the scheduler when the
     * server left it out.
     */
    private String getModuleFor() {
        String moduleFor = mSchedule.getModuleFor();
        // A null or empty module from the server becomes ConstUtils.SCH_SCHEDULER, which the
        // reschedule, host change and cancel requests then send.
        return moduleFor != null && moduleFor.length() > 0 ? moduleFor : ConstUtils.SCH_SCHEDULER;
    }

    private static String textOf(String value) {
        // Turns null into "", so the views and the calendar text never show "null".
        return value != null ? value : "";
    }

    private static double parseAmount(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Removes "$" and "," before parsing, so "$1,234.50" gives 1234.5; null and anything
            // still unreadable give 0.
            return Double.parseDouble(value.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * BookingProcessActivity parses these with Double.parseDouble, so they use a '.' whatever the
     * device locale.
     */
    private static String formatAmount(double value) {
        // Always two decimals with a '.', so 12.5 gives "12.50"; under a German default locale,
        // %.2f would give "12,50" instead.
        return String.format(Locale.ENGLISH, "%.2f", value);
    }
}
