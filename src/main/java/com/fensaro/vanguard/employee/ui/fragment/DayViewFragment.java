/*
 * Shows the schedule of the provider whose id is stored in preferences as a one-day calendar
 * column, and opens a detail or scheduler screen from it. onCreateView sends a schedule request
 * covering seven days back to ninety days ahead. Each response passes through
 * onProviderScheduleListSuccess, which turns it into coloured events in eventData, and
 * onMonthChange hands the view the events of whichever month it asks for. Reaching the header
 * ninety days out in the date interpreter sends one more request, guarded by secondApiRequested.
 * Clicking an event chains a schedule fetch and then a service-setup fetch before
 * ScheduleDetailActivity starts, while the floating icon opens SchedulerActivity instead.
 */
package com.fensaro.vanguard.employee.ui.fragment;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.constant.UIUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.data.ProviderListData;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DayViewFragment extends Fragment implements GetProviderScheduleListViewListener, WeekView.MonthChangeListener, WeekView.EventClickListener, CreateScheduleViewListener, GetServiceSetupView {
    private WeekView mWeekView;
    /**
     * Holds the batch from the latest response and is replaced on every one, so after a full load
     * it holds the sorted second batch.
     */
    List<GetProviderScheduleList> providerList = new ArrayList<>();
    private CreatedSchedule schedule;
    /**
     * Every event the view can show, from all requests so far; onMonthChange filters it by month.
     */
    private List<WeekViewEvent> eventData = new ArrayList<WeekViewEvent>();
    private View rootView;
    /**
     * One request object is shared by both calls of a load, so the follow-up call in
     * onProviderScheduleListSuccess repeats the same site, provider and date range.
     */
    private GetProviderScheduleListRequest scheduleList = new GetProviderScheduleListRequest();
    private GetProviderScheduleListPresenterImpl presenter = new GetProviderScheduleListPresenterImpl(this,
            new GetProviderScheduleListInteractorImpl(new CommuncationHelper()));

    public ImageView floatingIcon;
    private String title;
    /**
     * Only ever set to true in this class, so the extended request is sent at most once per
     * fragment instance, and later batches are added to eventData instead of replacing it.
     */
    private boolean secondApiRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_day, container, false);
        Calendar cal = Calendar.getInstance();
        // The request moves this calendar back 7 days and then forward 97, so with today as input
        // it asks for today-7 through today+90.
        createGetScheduleRequest(cal);


        schedule = new CreatedSchedule();
        floatingIcon =  (ImageView) rootView.findViewById(R.id.iv_floaticon);
        Toolbar toolbar =  (Toolbar)getActivity().findViewById(R.id.toolbar);
        title =toolbar.getTitle().toString();
        // The floating add icon is hidden only when the host toolbar's title is exactly
        // "Scheduler".
        if(title.equals("Scheduler")){
            floatingIcon.setVisibility(View.GONE);
        }else{
            floatingIcon.setVisibility(View.VISIBLE);
        }


        mWeekView = (WeekView) rootView.findViewById(R.id.weekView);
        // Needs mWeekView, so it must come after the lookup above.
        setLimitOfCalendarScrolling();

        // Set an action when any event is clicked.
        mWeekView.setOnEventClickListener(this);

        // The week view has infinite scrolling horizontally. We have to provide the events of a
        // month every time the month changes on the week view.
        mWeekView.setMonthChangeListener(this);

        // Set up a date time interpreter to interpret how the date and time will be formatted in
        // the week view.
        setupDateTimeInterpreter(false);

        mWeekView.setNumberOfVisibleDays(1);

        // Lets change some dimensions to best fit the view.
        mWeekView.setColumnGap((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
                        .getDisplayMetrics()));
        mWeekView.setTextSize((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources()
                        .getDisplayMetrics()));
        mWeekView.setEventTextSize((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources()
                        .getDisplayMetrics()));
        floatingIcon.setOnClickListener(floatingIconListener);
        Calendar today = Calendar.getInstance();
        // Opens on today's column, the day the display date below is set to.
        mWeekView.goToDate(today);
        Calendar day = mWeekView.getLastVisibleDay();
        // The shared display date is set to the current moment rather than read back from the
        // view.
        UIUtils.setDisplayDate(Calendar.getInstance());
        return rootView;
    }

    private void createGetScheduleRequest(Calendar cal){
        // Without a network nothing is sent and no loading dialog is shown.
        if (Util.checkNetworkStatus(getActivity())) {
            CSIApp.getInstance().showProgressDialogContext("Loading..", getActivity(),false);
            CSIPreferences csiPreferences = new CSIPreferences(getActivity());
            // Site and provider come from stored preferences, and the second call of the load
            // reuses them through scheduleList.
            scheduleList.setSiteID(csiPreferences.getString("Main_Site"));
            scheduleList.setProviderId(csiPreferences.getString("EmployeeId"));
            SimpleDateFormat simpledateformat = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.ENGLISH);
            cal.add(Calendar.DATE, -7);
            String startDate = simpledateformat.format(cal.getTime());
            // After -7, adding 97 leaves the end 90 days past the input date; both ends are
            // formatted as yyyy-MM-dd in English.
            cal.add(Calendar.DATE, 97);
            String endDate = simpledateformat.format(cal.getTime());
            scheduleList.setStartDate(startDate);
            scheduleList.setEndDate(endDate);
            scheduleList.setModFor("SCH_Scheduler");
            // true marks the first call, and its success handler sends the second call with false.
            presenter.getProviderScheduleList(scheduleList,true);
        }
    }

    /**
     * Formats the day header and also drives paging. The header for the day exactly 90 days ahead
     * of today, at the same time of day, triggers one more schedule request for the days after the
     * first one's. After that, scrolling stops at the header 180 days ahead.
     */
    private void setupDateTimeInterpreter(boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEEEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(date.getTime());
                SimpleDateFormat format = new SimpleDateFormat(" MMMM d, yyyy", Locale.getDefault());
                // Today with the time of day taken from the shown date
                Calendar dataHolder = Calendar.getInstance();
                dataHolder.set(Calendar.HOUR_OF_DAY,date.get(Calendar.HOUR_OF_DAY));
                dataHolder.set(Calendar.MINUTE,date.get(Calendar.MINUTE));
                dataHolder.set(Calendar.SECOND,date.get(Calendar.SECOND));
                dataHolder.set(Calendar.MILLISECOND,date.get(Calendar.MILLISECOND));
                // dataHolder now has the header's time of day, so compareTo returns 0 only for a
                // header whose calendar day is exactly today+90.
                dataHolder.add(Calendar.DATE,90);
                if(!secondApiRequested){
                    if(dataHolder.compareTo(date) == 0){
                        // The flag is set before the request so that redrawing the same header
                        // does not send it again. The second load starts the day after the first
                        // one ends (today plus 91; the request moves back 7 days), and its events
                        // are added to the first load's.
                        secondApiRequested = true;
                        dataHolder.add(Calendar.DATE, 8);
                        createGetScheduleRequest(dataHolder);
                    }
                }else{
                    // Now today+180, and a header on that day ends any scroll in progress.
                    dataHolder.add(Calendar.DATE,90);
                    if(dataHolder.compareTo(date) == 0){
                        mWeekView.forceFinishScroll();
                    }
                }
                // Month name, day and year in the device locale, with a leading space.
                return ""+format.format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Twelve-hour labels: 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM" and 15
                // gives "3 PM".
                return hour == 12 ? "12 PM" : hour > 11 ? hour - 12 + " PM" : (hour == 0 ? "12 AM" : hour + " AM");
            }

        });


    }

    @Override
    public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        // Load the events to the  event calendar

        List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
        // Calendar.MONTH is zero-based while newMonth is compared as one-based, so an event with
        // MONTH 0 goes to newMonth 1. An empty eventData gives an empty list.
        if (eventData.size() > 0) {
            events = new ArrayList<WeekViewEvent>();
            for (WeekViewEvent event : eventData) {
                Calendar startTime = event.getStartTime();

                if (startTime.get(Calendar.YEAR) == newYear && startTime.get(Calendar.MONTH) + 1 == newMonth) {
                    events.add(event);
                }
            }
        } else {
            events = new ArrayList<WeekViewEvent>();
        }
        return events;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared display date is refreshed from the view each time the fragment resumes.
        Calendar day = mWeekView.getLastVisibleDay();
        UIUtils.setDisplayDate(day);

    }

    private void setLimitOfCalendarScrolling() {
        // The earliest reachable day is seven days back, which is also where the first schedule
        // request starts.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.DATE, -7);
        minDate.get(Calendar.DAY_OF_WEEK);
        minDate.set(Calendar.HOUR_OF_DAY, 00);
        minDate.set(Calendar.MINUTE, 00);
        minDate.set(Calendar.SECOND, 00);
        mWeekView.setMinDate(minDate);

        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.HOUR_OF_DAY, 00);
        maxDate.set(Calendar.MINUTE, 00);
        maxDate.set(Calendar.SECOND, 00);
        maxDate.add(Calendar.MONTH, 6);
    }

    /**
     * Called twice per load with the same request. With `reqType` true, the batch replaces
     * `eventData` (on the first load; the later load adds to it), is coloured primary, is also
     * stored in `ProviderListData`, and starts the second request with `reqType` false. That
     * second batch is sorted, coloured with the hint colour, appended, and only then is the view
     * refreshed.
     */
    @Override
    public void onProviderScheduleListSuccess(List<GetProviderScheduleList> providerList,boolean reqType) {
        Calendar startTime;
        List<WeekViewEvent> data = new ArrayList<WeekViewEvent>();
        data.clear();

         // Only the second call's batch is sorted, by CalenderUtils.sort.
         if(!reqType) {
            providerList = CalenderUtils.sort(providerList);
        }
        this.providerList = providerList;
        if(reqType){
            // Only first-call batches go to ProviderListData, which is cleared first so that it
            // holds just this batch.
            ProviderListData.getInstance().getGetProviderList().clear();
            ProviderListData.getInstance().setGetProviderList(providerList);
        }
        int sizeOfProviderList = providerList.size();
        for (int count = 0; count < sizeOfProviderList; count++) {
            // Each start begins as the current moment before its time and date are overwritten, so
            // its seconds and milliseconds come from now.
            startTime = Calendar.getInstance();
            String getStartTime = providerList.get(count).getStartTime();
            String getEndTime = providerList.get(count).getEndTime();
            startTime.set(Calendar.HOUR_OF_DAY, CalenderUtils
                    .getHours(getStartTime));
            // One minute is added to the start and taken from the end, so 09:00–10:00 is drawn as
            // 09:01–09:59. A Calendar from getInstance is lenient, so an end minute of -1 resolves
            // to minute 59 of the hour before.
            startTime
                    .set(Calendar.MINUTE,
                            (Integer.parseInt(CalenderUtils
                                    .getMinutes(getStartTime)) + 1));

            startTime.set(Calendar.MONTH,
                    (Integer.parseInt(CalenderUtils
                            .getMonthAsMM(getStartTime)) - 1));
            startTime.set(Calendar.YEAR,
                    Integer.parseInt(CalenderUtils
                            .getYearAsYYYY(getStartTime)));
            startTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(CalenderUtils.getDateAsDay(providerList.get(count).getStartTime())));
            // The end is a copy of the start, so it takes the start's date, and only its hour and
            // minute are set.
            Calendar endTime = (Calendar) startTime.clone();
            endTime.set(Calendar.HOUR_OF_DAY, CalenderUtils
                    .getHours(getEndTime));
            endTime.set(Calendar.MINUTE, (Integer.parseInt(CalenderUtils
                    .getMinutes(getEndTime)) - 1));

            String serviceName = providerList.get(count)
                    .getServiceInfo().getServiceName();

            String hostName = providerList.get(count).getHostName();
            String schGuid = providerList.get(count).getScheduleGuid();
            String memId = providerList.get(count).getMemId();
            if (hostName.length() == 0) {
                hostName = "";
            }
            // Ids are 1-based positions within this batch, so both batches use the same range of
            // ids. The last argument carries which call the event came from.
            WeekViewEvent event = new WeekViewEvent(count + 1,
                    getEventTitle((serviceName+"\n"+hostName), startTime),
                    startTime, endTime,schGuid,memId,reqType);
            // Events from the first call get the primary colour and events from the second get the
            // hint colour.
            if(reqType){
                event.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }else{
                event.setColor(getActivity().getResources().getColor(R.color.color_hint));
            }
            data.add(event);
        }
        // eventData is emptied only by the first call of the initial load. Batches that arrive
        // after secondApiRequested is set are appended to it.
        if(reqType && !secondApiRequested){
            eventData.clear();
        }
        eventData.addAll(data);
        // The second call is sent from here, after the first returns, so the view is redrawn only
        // once both batches are in. With no network it is not sent and the view is not redrawn in
        // this pass.
        if(reqType) {
            if (Util.checkNetworkStatus(getActivity())) {
                presenter.getProviderScheduleList(scheduleList, false);
            }
        }else{
            refreshWeekView(reqType);
        }
        Calendar day = mWeekView.getLastVisibleDay();
        UIUtils.setDisplayDate(day);
    }

    private void refreshWeekView(final boolean newdata){
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so the redraw is skipped.
        if (activity == null) {
            return;
        }
        // runOnUiThread makes the redraw run on the main thread, whichever thread delivered the
        // response.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWeekView.notifyDatasetChanged();
                if(!newdata) {
                    // Both requests are loaded, so the loading dialog can go
                    CSIApp.getInstance().dismissProgressDialogContext();
                }
            }
        });;
    }
    @Override
    public void onNetworkErrorProviderScheduleList() {
        // The schedule-list calls pair with the ...Context dialog methods and the event-click
        // chain pairs with showProgressDialog/dismissProgressDialog; each error path closes its
        // own dialog.
        CSIApp.getInstance().dismissProgressDialogContext();
    }

    @Override
    public void showErrorMessageProviderScheduleList(String message) {
        CSIApp.getInstance().dismissProgressDialogContext();
    }

    /**
     * `title`, with its percent signs escaped, is used as the format pattern, and the time fields
     * are the arguments.
     */
    private String getEventTitle(String title, Calendar time) {
        // Every % becomes %%, so the pattern holds no conversions and the time arguments are never
        // read: "Yoga 50%" becomes "Yoga 50%%" and formats back to "Yoga 50%".
        return String
                .format(title.replace("%", "%%"),
                        time.get(Calendar.HOUR_OF_DAY),
                        time.get(Calendar.MINUTE),
                        (time.get(Calendar.MONTH) + 1),
                        time.get(Calendar.DAY_OF_MONTH));
    }

    // On Clicking an Event the Schedule Calendar opens Up with scheduled details

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect,Calendar clickedTime) {
        // Only a clickable event, with a network, starts the chain of getSchedule, then
        // onCreateScheduleSuccess, then onGetServiceSetupSuccess.
        if (Util.checkNetworkStatus(getActivity()) && event.isClickable()) {
            GetSchedulePresenterImpl presenter = new GetSchedulePresenterImpl(this,
                    new GetScheduleServiceImpl(new CommuncationHelper()));
            CSIApp.getInstance().showProgressDialog("Loading..", getActivity(),false);
            // The guid and member id are stored in the ScheduleModelItems singleton before the
            // request is sent.
            com.fensaro.vanguard.employee.data.ScheduleModelItems.getInstance().setScheduleGuid(event.getScheduleGuid());
            com.fensaro.vanguard.employee.data.ScheduleModelItems.getInstance().setMemId(event.getMemId());
            presenter.getSchedule(event.getScheduleGuid(),event.getMemId());
        }
    }





    private View.OnClickListener floatingIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        // Both logging the touch event and switching screens need a network.
        if (Util.checkNetworkStatus(getActivity())) {
            TouchPointUtil.getToTangoTouchEvent(getActivity(), "MobileEmployee__MM_My_Schedules_Add");
        }
        if (Util.checkNetworkStatus(getActivity())) {
            Intent i = new Intent(getActivity(), SchedulerActivity.class);
            Calendar today = mWeekView.getLastVisibleDay();
            // A day earlier than now is replaced by the current moment, so if yesterday is on
            // screen the scheduler opens on now.
            if (today.before(Calendar.getInstance())) {
                today = Calendar.getInstance();
            }
                UIUtils.setDisplayDate(today);
                i.putExtra("viewType", "dayView");
                i.putExtra("Date",today);
                startActivity(i);
                // The hosting activity finishes, which removes it from the back stack once the
                // scheduler has started.
                getActivity().finish();
            }

        }
    };


    @Override
    public void onCreateScheduleSuccess(CreatedSchedule permissions) {
        // The fetched schedule is kept, and its service guid chooses which service setup to load.
        this.schedule = permissions;
        GetServiceSetupPresenterImpl getServiceSetupPresenterImpl = new GetServiceSetupPresenterImpl(this,
                new GetServiceSetupInteractorImpl(new CommuncationHelper()));
        if (Util.checkNetworkStatus(getActivity())) {
            getServiceSetupPresenterImpl.getGetServiceSetupPresenter(permissions.getServiceGuid());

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
        // Closes the dialog opened in onEventClick, at the end of the chain.
        CSIApp.getInstance().dismissProgressDialog();
        Intent schedulerDetailIntent = new Intent(getActivity(), ScheduleDetailActivity.class);
        ScheduleModelItems.getInstance().setViewType("dayView");
        ScheduleModelItems.getInstance().setIsChargeFeePayPerson(getServiceSetupResponse.getGetServiceSetup().isChargeFeePerPerson());
        boolean isRequiredPayment = false;
        // Payment is required only when the setup's require-payment-at value equals "Booking".
        if (getServiceSetupResponse.getGetServiceSetup().getRequirePaymentAt().equals("Booking")) {
            isRequiredPayment = true;
        }

        ScheduleModelItems.getInstance().setIsRequiredPayment(isRequiredPayment);
        ScheduleModelItems.getInstance().setIsPayLaterMsg(false);
        ScheduleModelItems.getInstance().setIsClubProgram(getServiceSetupResponse.getGetServiceSetup().isClubProgram());
        ScheduleModelItems.getInstance().setIsSplit(getServiceSetupResponse.getGetServiceSetup().isSplitCharge());
        // No extras are put on this intent; everything passed along here goes through
        // ScheduleModelItems.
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
