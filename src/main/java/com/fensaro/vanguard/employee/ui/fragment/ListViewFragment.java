/*
 * Loads the schedules of the provider whose id is stored under EmployeeId in preferences, for a
 * window around today, and lists them grouped under date headers. It then opens a schedule's
 * detail screen when a row is picked. The load makes two passes with the same request: the first
 * pass (flag true) clears the collected rows and marks them clickable, and its success handler
 * starts the second pass (flag false), whose rows are marked not clickable. Only after the second
 * pass is the merged, time-sorted list written to the adapter with headers. Picking a row runs
 * three steps: eventClicked fetches the schedule, onCreateScheduleSuccess fetches its service
 * setup, and onGetServiceSetupSuccess stores flags in the shared ScheduleModelItems singleton and
 * starts the detail activity. A progress dialog is shown when a chain starts, and the final
 * success step and each error callback dismiss it.
 */
package com.fensaro.vanguard.employee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceSetupResponse;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.GetProviderScheduleListPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetSchedulePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetServiceSetupPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.GetProviderScheduleListInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetScheduleServiceImpl;
import com.fensaro.vanguard.employee.services.impl.GetServiceSetupInteractorImpl;
import com.fensaro.vanguard.employee.ui.activity.ScheduleDetailActivity;
import com.fensaro.vanguard.employee.ui.activity.SchedulerActivity;
import com.fensaro.vanguard.employee.ui.adapter.MyScheduleListViewAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.utils.TouchPointUtil;
import com.fensaro.vanguard.employee.viewlisteners.CreateScheduleViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetProviderScheduleListViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceSetupView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListViewFragment extends Fragment implements GetProviderScheduleListViewListener,CustomDialog.OnDialogActionListener, CreateScheduleViewListener, GetServiceSetupView {
    private ImageView floatingIcon;
    private ListView myScheduleListView;
    private View rootView;
    private MyScheduleListViewAdapter programsAdapter;
    private GetProviderScheduleListPresenterImpl presenter;
    /**
     * Built once in onCreateView and reused as it is for the second pass, so both passes cover the
     * same site, provider and dates.
     */
    private GetProviderScheduleListRequest scheduleList;
    /**
     * Holds the rows of both passes. It is cleared only when a first-pass result arrives.
     */
    private List<GetProviderScheduleList> scheduleLists = new ArrayList<GetProviderScheduleList>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        myScheduleListView = (ListView) rootView.findViewById(R.id.lv_list);
        floatingIcon = (ImageView) rootView.findViewById(R.id.iv_floaticon);
        presenter = new GetProviderScheduleListPresenterImpl(ListViewFragment.this, new GetProviderScheduleListInteractorImpl(new CommuncationHelper()));
        scheduleList = new GetProviderScheduleListRequest();
        // Without a network no request is sent and no dialog appears, so the list stays empty and
        // the empty view is shown.
        if (Util.checkNetworkStatus(getActivity())) {
            CSIApp.getInstance().showProgressDialog("Loading..", getActivity(), false);

            final CSIPreferences csiPreferences = new CSIPreferences(getActivity());
            scheduleList.setSiteID(csiPreferences.getString("Main_Site"));
            scheduleList.setProviderId(csiPreferences.getString("EmployeeId"));
            String startDate;
            String endDate;
            final SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            Calendar cal = Calendar.getInstance();

            // Range: from one week back to roughly six months ahead
            cal.add(Calendar.DATE, -7);
            startDate = simpledateformat.format(cal.getTime());
            // The calendar has already moved back 7 days, so adding 186 lands 179 days after
            // today, which gives a 186-day range.
            cal.add(Calendar.DATE, 186);
            endDate = simpledateformat.format(cal.getTime());
            scheduleList.setStartDate(startDate);
            scheduleList.setEndDate(endDate);
            scheduleList.setModFor("SCH_Scheduler");
            presenter.getProviderScheduleList(scheduleList, true);
        }
        // The adapter is created after the request is sent. Rows reach it only through the success
        // handler.
        programsAdapter = new MyScheduleListViewAdapter(ListViewFragment.this);
        myScheduleListView.setAdapter(programsAdapter);
        final TextView tvEmptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
        myScheduleListView.setEmptyView(tvEmptyView);
        floatingIcon.setOnClickListener(floatingIconListener);
        return rootView;
    }

    @Override
    public void onProviderScheduleListSuccess(List<GetProviderScheduleList> providerList, boolean isDefReq) {
        // The list is cleared only on the first pass, so the second pass appends to the rows of
        // the first.
        if (isDefReq) {
            scheduleLists.clear();
        }
        final int provSize = providerList.size();
        if (provSize > 0) {
            for (GetProviderScheduleList memberScheduleInfo : providerList) {
                memberScheduleInfo.setDescription(memberScheduleInfo.getDescription());
                // Rows from the first pass are clickable and rows from the second pass are not.
                memberScheduleInfo.setIsClickable(isDefReq);
                scheduleLists.add(memberScheduleInfo);


            }
            // The list is sorted after each non-empty batch, so when the sections are built the
            // merged rows are in start-time order.
            sortProgramsTimeStamp();
        }
        if (!isDefReq) {

            boolean sectionChanged = false;
            GetProviderScheduleList lastMember = null;
            // Starting at true makes the first row always get a header.
            sectionChanged = true;
            for (int i = 0; i < scheduleLists.size(); i++) {

                final GetProviderScheduleList info = scheduleLists.get(i);

                if (lastMember != null) {
                    // The list is sorted ascending, so a non-zero result means a new day starts.
                    // For example, rows at 09:00 and 17:30 on the same day compare as 0 and share
                    // a header, while a row at 08:00 on the next day gets a new one.
                    final int compare = checkProgramTimeCamps(info, lastMember);
                    if (compare != 0) {
                        sectionChanged = true;

                    }
                }
                String date;
                if (sectionChanged) {
                    date = formatProgramTime(info);

                    info.setSectionHeaderDate(date);
                    // The header entry goes in just before its first row, so each day adds one
                    // header and then its rows.
                    programsAdapter.addSectionHeaderItem(info);
                    sectionChanged = false;
                } else {
                    date = formatProgramTime(info);
                    info.setSectionHeaderDate(date);
                }
                // Rows are appended to whatever the adapter already holds. The adapter is not
                // cleared here.
                programsAdapter.addItem(info);
                lastMember = info;
            }
        }
        // The dialog shown for the first request stays up through the second request, and is
        // dismissed only after the list is built. If there is no network at that point, the list
        // is built from the first pass alone.
        if (isDefReq) {
            if (Util.checkNetworkStatus(getActivity())) {
                CSIApp.getInstance().showProgressDialog("Loading..", getActivity(), false);
                presenter.getProviderScheduleList(scheduleList, false);
            } else {
                onProviderScheduleListSuccess(new ArrayList<GetProviderScheduleList>(), false);
            }
        } else {
            CSIApp.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void onNetworkErrorProviderScheduleList() {
        // On an error the collected rows stay as they are. Only the dialog is dismissed, and the
        // message is not shown.
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageProviderScheduleList(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    private void sortProgramsTimeStamp() {
        // If either start time fails to parse, the comparator returns 0. Collections.sort is
        // stable, so that pair keeps its earlier relative order.
        Collections.sort(scheduleLists, new Comparator<GetProviderScheduleList>() {
            @Override
            public int compare(final GetProviderScheduleList memberOne, final GetProviderScheduleList memberTwo) {

                final String timeOne = memberOne.getStartTime();
                final String timeTwo = memberTwo.getStartTime();
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date dOne = null, dTwo = null;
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

    /**
     * Returns Date.compareTo on the two calendar dates (negative, zero or positive). The caller
     * only checks whether it is zero.
     */
    int checkProgramTimeCamps(final GetProviderScheduleList memberOne, final GetProviderScheduleList memberTwo) {

        final String timeOne = memberOne.getStartTime();
        final String timeTwo = memberTwo.getStartTime();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date dOne = null, dTwo = null;
        try {
            dOne = sdf.parse(timeOne);
            dTwo = sdf.parse(timeTwo);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Drop the time of day so only the calendar dates are compared
        final String time1 = sdf1.format(dOne);
        final String time2 = sdf1.format(dTwo);
        try {
            dOne = sdf1.parse(time1);
            dTwo = sdf1.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dOne.compareTo(dTwo);
    }

    /**
     * Turns a yyyy-MM-dd'T'HH:mm:ss start time into a MM/dd/yy string with no time of day. The
     * result is stored as the row's section header date.
     */
    String formatProgramTime(GetProviderScheduleList memberOne) {
        String formattedTime = null;
        final String timeOne = memberOne.getStartTime();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        final SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
        Date dOne = null;
        try {
            dOne = sdf.parse(timeOne);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        formattedTime = sdf1.format(dOne);
        return formattedTime;
    }

    /**
     * Pads values up to 9 to two digits, so 7 gives "07" while 12 stays "12".
     */
    public static String checkDigit(final int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    /**
     * The schedule guid and member id are saved in the ScheduleModelItems singleton and also sent
     * with the request. Without a network nothing happens and no dialog appears.
     */
    public void eventClicked(GetProviderScheduleList schedule) {
        if (Util.checkNetworkStatus(getActivity())) {
            GetSchedulePresenterImpl presenter = new GetSchedulePresenterImpl(ListViewFragment.this, new GetScheduleServiceImpl(new CommuncationHelper()));
            CSIApp.getInstance().showProgressDialog("Loading..", getActivity(), false);
            ScheduleModelItems.getInstance().setScheduleGuid(schedule.getScheduleGuid());
            ScheduleModelItems.getInstance().setMemId(schedule.getMemId());
            presenter.getSchedule(schedule.getScheduleGuid(), schedule.getMemId());

        }
    }

    /**
     * The touch event is logged only when online. The listener then opens SchedulerActivity in day
     * view for the current moment and finishes the host activity, which removes it from the back
     * stack.
     */
    private final View.OnClickListener floatingIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Util.checkNetworkStatus(getActivity())) {
                TouchPointUtil.getToTangoTouchEvent(getActivity(), "MobileEmployee__MM_My_Schedules_Add");
            }
            if (Util.checkNetworkStatus(getActivity())) {

                final Intent intent = new Intent(getActivity(), SchedulerActivity.class);
                Calendar day = Calendar.getInstance();
                intent.putExtra("viewType", "dayView");
                intent.putExtra("Date", day);
                startActivity(intent);
                getActivity().finish();
            }


        }
    };

    @Override
    public void actionOnCancel(int msgCode) {


    }

    @Override
    public void actionOnOK(int msgCode) {


    }

    /**
     * Second step after eventClicked. The schedule's service guid is used to fetch its service
     * setup. If the network is down at this point, the progress dialog is dismissed.
     */
    @Override
    public void onCreateScheduleSuccess(CreatedSchedule schDetails) {
        GetServiceSetupPresenterImpl getServiceSetupPresenterImpl = new GetServiceSetupPresenterImpl(this, new GetServiceSetupInteractorImpl(new CommuncationHelper()));
        if (Util.checkNetworkStatus(getActivity())) {
            getServiceSetupPresenterImpl.getGetServiceSetupPresenter(schDetails.getServiceGuid());
        } else {
            CSIApp.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void onNetworkErrorCreateSchedule() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageCreateSchedule(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetServiceSetupSuccess(GetServiceSetupResponse getServiceSetupResponse) {
        CSIApp.getInstance().dismissProgressDialog();
        final Intent schedulerDetailIntent = new Intent(getActivity(), ScheduleDetailActivity.class);
        ScheduleModelItems.getInstance().setViewType("listView");

        ScheduleModelItems.getInstance().setIsChargeFeePayPerson(getServiceSetupResponse.getGetServiceSetup().isChargeFeePerPerson());
        boolean isRequiredPayment = false;
        // This is a case-sensitive exact match. Any other value leaves isRequiredPayment false.
        if (getServiceSetupResponse.getGetServiceSetup().getRequirePaymentAt().equals("Booking")) {
            isRequiredPayment = true;
        }
        ScheduleModelItems.getInstance().setIsRequiredPayment(isRequiredPayment);
        // On this path the pay-later message flag is always reset to false.
        ScheduleModelItems.getInstance().setIsPayLaterMsg(false);
        ScheduleModelItems.getInstance().setIsClubProgram(getServiceSetupResponse.getGetServiceSetup().isClubProgram());
        ScheduleModelItems.getInstance().setIsSplit(getServiceSetupResponse.getGetServiceSetup().isSplitCharge());
        // All the singleton flags are set before the detail activity is started.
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
