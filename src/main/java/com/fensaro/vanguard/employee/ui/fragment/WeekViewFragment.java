/*
 * My schedules for the week are loaded in two passes through the shared presenter and
 * scheduleList: my own, then the others'. Both passes collect into eventData, which onMonthChange
 * hands to the WeekView month by month. Tapping one of my own events stores its guid and member id
 * in ScheduleModelItems. It then fetches the schedule, and from that answer the service setup,
 * fills the shared items and opens the schedule details. The add button and onResume both save the
 * first visible day through UIUtils.setDisplayDate, which the views read when they open.
 */
package com.fensaro.vanguard.employee.ui.fragment;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.calendarlibrary.DateTimeInterpreter;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.calendarlibrary.WeekViewEvent;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.UIUtils;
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
import com.fensaro.vanguard.employee.utils.TouchPointUtil;
import com.fensaro.vanguard.employee.viewlisteners.CreateScheduleViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetProviderScheduleListViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetServiceSetupView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * My schedules a week at a time: the same two loads as the day view (my own schedules, which open
 * the schedule details, then the others, greyed), for last week to three months ahead.
 */
public class WeekViewFragment extends Fragment implements GetProviderScheduleListViewListener, WeekView.MonthChangeListener,
        WeekView.EventClickListener, CreateScheduleViewListener, GetServiceSetupView {
    private WeekView mWeekView;
    /**
     * My own schedules are cleared only at the start of a first pass, so the second pass appends
     * to them.
     */
    private final List<WeekViewEvent> eventData = new ArrayList<>();
    /**
     * Filled once in loadSchedules and sent again for the second pass.
     */
    private final GetProviderScheduleListRequest scheduleList = new GetProviderScheduleListRequest();
    private final GetProviderScheduleListPresenterImpl presenter = new GetProviderScheduleListPresenterImpl(this,
            new GetProviderScheduleListInteractorImpl(new CommuncationHelper()));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_week, container, false);
        ImageView floatingIcon = (ImageView) rootView.findViewById(R.id.iv_floaticon);
        // As in the day view: no add button inside the scheduler itself.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        if (toolbar != null && toolbar.getTitle() != null && toolbar.getTitle().toString().equals("Scheduler")) {
            floatingIcon.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden.
        floatingIcon.setOnClickListener(floatingIconListener);

        mWeekView = (WeekView) rootView.findViewById(R.id.weekView);
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.DATE, -7);
        // Scrolling runs from a week ago to 90 days ahead, the same span loadSchedules asks for.
        mWeekView.setMinDate(minDate);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DATE, 90);
        mWeekView.setMaxDate(maxDate);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                return new SimpleDateFormat("EEE d", Locale.getDefault()).format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // 12 is tested first, so noon reads "12 PM" and 13 reads "1 PM".
                return hour == 12 ? "12 PM" : hour > 11 ? hour - 12 + " PM" : (hour == 0 ? "12 AM" : hour + " AM");
            }
        });
        mWeekView.setNumberOfVisibleDays(7);
        mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
        mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        // Opens on the week of the shared display date.
        Calendar first = UIUtils.getDisplayDate();
        // Moves back to the locale's first day of the week. A Thursday (5) with Sunday first (1)
        // goes back (5 - 1 + 7) % 7 = 4 days. The +7 keeps the result positive, so a Sunday with
        // Monday first goes back (1 - 2 + 7) % 7 = 6.
        first.add(Calendar.DATE, -((first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7));
        mWeekView.goToDate(first);
        loadSchedules();
        return rootView;
    }

    private void loadSchedules() {
        // Offline, nothing loads and no dialog is shown.
        if (Util.checkNetworkStatus(getActivity())) {
            CSIApp.getInstance().showProgressDialogContext("Loading..", getActivity(), false);
            CSIPreferences csiPreferences = new CSIPreferences(getActivity());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -7);
            scheduleList.setStartDate(format.format(cal.getTime()));
            // -7 then +97 ends 90 days after today.
            cal.add(Calendar.DATE, 97);
            scheduleList.setEndDate(format.format(cal.getTime()));
            // The site comes from the "Main_Site" preference rather than from a chosen site.
            scheduleList.setSiteID(csiPreferences.getString("Main_Site"));
            scheduleList.setProviderId(csiPreferences.getString("EmployeeId"));
            scheduleList.setModFor("SCH_Scheduler");
            presenter.getProviderScheduleList(scheduleList, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first day of the week on screen.
        Calendar first = mWeekView.getLastVisibleDay();
        // Seven days are visible, so the first is six before the last.
        first.add(Calendar.DATE, -6);
        UIUtils.setDisplayDate(first);
    }

    @Override
    public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        List<WeekViewEvent> events = new ArrayList<>();
        for (WeekViewEvent event : eventData) {
            Calendar startTime = event.getStartTime();
            // Calendar.MONTH counts from 0 and newMonth from 1. Events are filed by the month of
            // their start.
            if (startTime.get(Calendar.YEAR) == newYear && startTime.get(Calendar.MONTH) + 1 == newMonth) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * reqType true: my schedules (replace what was shown, clickable), then the second load;
     * false: the other schedules (added, greyed), then the week is redrawn.
     */
    @Override
    public void onProviderScheduleListSuccess(List<GetProviderScheduleList> providerList, boolean reqType) {
        if (getActivity() == null) {
            return;
        }
        if (reqType) {
            eventData.clear();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // Own schedules use the main color, the others are greyed.
        int color = getResources().getColor(reqType ? R.color.colorPrimary : R.color.color_hint);
        for (int count = 0; count < providerList.size(); count++) {
            GetProviderScheduleList schedule = providerList.get(count);
            try {
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(format.parse(schedule.getStartTime()));
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(format.parse(schedule.getEndTime()));
                String title = schedule.getServiceInfo() != null ? schedule.getServiceInfo().getServiceName() : "";
                if (schedule.getHostName() != null && schedule.getHostName().length() > 0) {
                    title = title + "\n" + schedule.getHostName();
                }
                // reqType doubles as clickable, so only my own schedules react to taps.
                WeekViewEvent event = new WeekViewEvent(count + 1, title, startTime, endTime,
                        schedule.getScheduleGuid(), schedule.getMemId(), reqType);
                event.setColor(color);
                eventData.add(event);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Only the first pass chains the second. The second pass, or a first pass made offline,
        // redraws and dismisses on the UI thread.
        if (reqType && Util.checkNetworkStatus(getActivity())) {
            presenter.getProviderScheduleList(scheduleList, false);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWeekView.notifyDatasetChanged();
                    CSIApp.getInstance().dismissProgressDialogContext();
                }
            });
        }
    }

    @Override
    public void onNetworkErrorProviderScheduleList() {
        // Whatever was loaded before the error is still drawn.
        CSIApp.getInstance().dismissProgressDialogContext();
        mWeekView.notifyDatasetChanged();
    }

    @Override
    public void showErrorMessageProviderScheduleList(String message) {
        CSIApp.getInstance().dismissProgressDialogContext();
        mWeekView.notifyDatasetChanged();
    }

    /**
     * My own schedules open the schedule details: the schedule, then its service setup.
     */
    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect, Calendar clickedTime) {
        // Offline taps and taps on other schedules are ignored.
        if (Util.checkNetworkStatus(getActivity()) && event.isClickable()) {
            CSIApp.getInstance().showProgressDialog("Loading..", getActivity(), false);
            // Stored in the shared items before the request, since the detail screen reads them
            // from there.
            ScheduleModelItems.getInstance().setScheduleGuid(event.getScheduleGuid());
            ScheduleModelItems.getInstance().setMemId(event.getMemId());
            // The answer arrives in onCreateScheduleSuccess or the create-schedule error
            // callbacks.
            new GetSchedulePresenterImpl(this, new GetScheduleServiceImpl(new CommuncationHelper()))
                    .getSchedule(event.getScheduleGuid(), event.getMemId());
        }
    }

    private final View.OnClickListener floatingIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Util.checkNetworkStatus(getActivity())) {
                TouchPointUtil.getToTangoTouchEvent(getActivity(), "MobileEmployee__MM_My_Schedules_Add");
                // The first day of the week on screen, but not before now.
                Calendar day = mWeekView.getLastVisibleDay();
                day.add(Calendar.DATE, -6);
                // A week in the past opens the scheduler on today instead.
                if (day.before(Calendar.getInstance())) {
                    day = Calendar.getInstance();
                }
                UIUtils.setDisplayDate(day);
                Intent intent = new Intent(getActivity(), SchedulerActivity.class);
                intent.putExtra("viewType", "weekView");
                intent.putExtra("Date", day);
                startActivity(intent);
                // This screen closes once the scheduler is started.
                getActivity().finish();
            }
        }
    };

    @Override
    public void onCreateScheduleSuccess(CreatedSchedule schedule) {
        // Offline, the chain stops and the dialog is dismissed.
        if (Util.checkNetworkStatus(getActivity())) {
            new GetServiceSetupPresenterImpl(this, new GetServiceSetupInteractorImpl(new CommuncationHelper()))
                    .getGetServiceSetupPresenter(schedule.getServiceGuid());
        } else {
            CSIApp.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void showErrorMessageCreateSchedule(String errorMsg) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkErrorCreateSchedule() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetServiceSetupSuccess(GetServiceSetupResponse getServiceSetupResponse) {
        CSIApp.getInstance().dismissProgressDialog();
        ScheduleModelItems items = ScheduleModelItems.getInstance();
        items.setViewType("weekView");
        items.setIsChargeFeePayPerson(getServiceSetupResponse.getGetServiceSetup().isChargeFeePerPerson());
        // Payment counts as required only when it is due at "Booking".
        items.setIsRequiredPayment("Booking".equals(getServiceSetupResponse.getGetServiceSetup().getRequirePaymentAt()));
        items.setIsPayLaterMsg(false);
        items.setIsClubProgram(getServiceSetupResponse.getGetServiceSetup().isClubProgram());
        items.setIsSplit(getServiceSetupResponse.getGetServiceSetup().isSplitCharge());
        // Opened only after all the items above are filled.
        startActivity(new Intent(getActivity(), ScheduleDetailActivity.class));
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
