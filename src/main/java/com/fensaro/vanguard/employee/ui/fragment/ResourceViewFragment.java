/*
 * Loading runs as a chain. loadBookedTimes asks for the common availability, and either
 * availability callback then asks for the schedules in two passes through the shared presenter and
 * mRequest. The first pass (true) starts the second (false), and the second ends the chain by
 * dismissing the progress dialog and calling showTimes. showTimes turns mBookedEvents, mBusyTimes,
 * mAvailability and mSelectedStart into mEvents, and onMonthChange hands those events to the
 * WeekView month by month. The durations request runs alongside the chain and only changes
 * mDurationMin, which later taps read. A tap on a free event sets mSelectedStart, writes the
 * preferences, redraws and calls the activity back.
 */
package com.fensaro.vanguard.employee.ui.fragment;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.calendarlibrary.DateTimeInterpreter;
import com.fensaro.vanguard.employee.calendarlibrary.WeekView;
import com.fensaro.vanguard.employee.calendarlibrary.WeekViewEvent;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.GetCommonAvailablityForEmployeeRequest;
import com.fensaro.vanguard.employee.dataobjects.request.GetProviderScheduleListRequest;
import com.fensaro.vanguard.employee.dataobjects.response.DayInfoCommonAvailability;
import com.fensaro.vanguard.employee.dataobjects.response.GetCommonAvailabilityForEmployee;
import com.fensaro.vanguard.employee.dataobjects.response.GetFacilityMgtTimeDurations;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.GetCommonAvailiablityForEmployeeImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetFacilityMgtTimeDurationsPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetProviderScheduleListPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.GetCommonAvailablityForEmployeeInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetFacilityMgtTimeDurationsInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetProviderScheduleListInteractorImpl;
import com.fensaro.vanguard.employee.ui.activity.SchedulerActivity;
import com.fensaro.vanguard.employee.viewlisteners.GetCommonAvailiablityForEmployeeViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetFacilityMgtTimeDurationsViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetProviderScheduleListViewListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The scheduler's calendar: the day SchedulerActivity.getDate() names (a week from it for the
 * "weekView" type) with the provider's booked schedules, each widened by its service's setup and
 * tear-down time (the schedule being rescheduled left out), and as free times what is left of the
 * common availability of provider, service and resource (the whole day when that cannot be had). A tap
 * on a free time picks the start there (to the quarter hour, moved so that the chosen duration with
 * the service's own setup and tear-down fits), writes the preferences "Date" and
 * "UserSelectedDurationMin" that the booking and reschedule requests read, and arms the scheduler's
 * Add Member / Reschedule button.
 */
public class ResourceViewFragment extends Fragment implements GetProviderScheduleListViewListener,
        GetCommonAvailiablityForEmployeeViewListener, GetFacilityMgtTimeDurationsViewListener, WeekView.MonthChangeListener, WeekView.EventClickListener {

    /**
     * Grid that the first free start and the tapped start are snapped to.
     */
    private static final int STEP_MINUTES = 15;
    /**
     * Multiplying int minutes by this long constant does the arithmetic in long, as in
     * getSetUpTime(...) * MINUTE_MS.
     */
    private static final long MINUTE_MS = 60 * 1000;
    private static final int COLOR_SELECTED = Color.parseColor("#F5A623");

    private SchedulerActivity mActivity;
    private CSIPreferences mPrefs;
    private TextView mTvMove, mTvDate, mTvSelected;
    private WeekView mWeekView;
    /**
     * Kept so that an arrow passed to setDrawTop before the view exists is applied in
     * onCreateView.
     */
    private Drawable mDrawTop;
    /** Midnight of the first day shown. */
    private Calendar mDay;
    /**
     * 7 for the "weekView" type, 1 otherwise.
     */
    private int mNumberOfDays;
    /**
     * Minutes of the chosen duration. 0 means it is unknown, and onEventClick then refuses every
     * tap.
     */
    private int mDurationMin;
    /**
     * Empty when no service is chosen, in which case the durations are not requested.
     */
    private String mServiceGuid;
    /**
     * Null until a free time is tapped.
     */
    private Calendar mSelectedStart;
    /** Booked times as {start, end} in milliseconds, setup and tear-down included. */
    private final List<long[]> mBusyTimes = new ArrayList<>();
    /**
     * One event per entry of mBusyTimes. Both lists are filled together in
     * onProviderScheduleListSuccess and cleared together in loadBookedTimes.
     */
    private final List<WeekViewEvent> mBookedEvents = new ArrayList<>();
    /** Available times {start, end} in milliseconds by day shown (0 = first); null when not known. */
    private HashMap<Integer, List<long[]>> mAvailability;
    /**
     * Rebuilt as a whole by each showTimes call.
     */
    private final List<WeekViewEvent> mEvents = new ArrayList<>();
    /**
     * Filled in loadBookedTimes and reused later by the availability callbacks for both schedule
     * passes.
     */
    private final GetProviderScheduleListRequest mRequest = new GetProviderScheduleListRequest();
    private final GetProviderScheduleListPresenterImpl mPresenter = new GetProviderScheduleListPresenterImpl(this,
            new GetProviderScheduleListInteractorImpl(new CommuncationHelper()));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_resource_view, container, false);
        mActivity = (SchedulerActivity) getActivity();
        mPrefs = new CSIPreferences(getActivity());
        mTvMove = (TextView) rootView.findViewById(R.id.tv_resource_view_move);
        mTvDate = (TextView) rootView.findViewById(R.id.tv_resource_view_date);
        mTvSelected = (TextView) rootView.findViewById(R.id.tv_resource_view_selected);
        mWeekView = (WeekView) rootView.findViewById(R.id.resource_weekView);

        // Works on a clone, so zeroing the time does not change the activity's Calendar. Without a
        // date it shows today.
        mDay = mActivity.getDate() != null ? (Calendar) mActivity.getDate().clone() : Calendar.getInstance();
        mDay.set(Calendar.HOUR_OF_DAY, 0);
        mDay.set(Calendar.MINUTE, 0);
        mDay.set(Calendar.SECOND, 0);
        mDay.set(Calendar.MILLISECOND, 0);
        mNumberOfDays = "weekView".equals(mActivity.getDisplayDateViewType()) ? 7 : 1;
        mTvDate.setText(getResourceViewDate());
        mServiceGuid = mPrefs.getString("SelectedServiceGUID", "");
        // First guess taken from the duration text itself, e.g. "1 hr 30 mins" gives 90.
        // onGetFacilityMgtTimeDurationsSuccess replaces it when the service's list has a match.
        mDurationMin = minutesOf(mPrefs.getString("UserSelectedDuration", ""));

        // An arrow given before the view existed wins over asking the activity.
        if (mDrawTop != null) {
            setDrawTop(mDrawTop);
        } else if (savedInstanceState == null) {
            // Arrow up or down as the scheduler's choices are shown or hidden.
            mActivity.getViewVisibility();
        } else {
            // After a state restore the up arrow is set directly.
            setDrawTop(getResources().getDrawable(R.drawable.up));
        }
        // The listeners must be set before loadBookedTimes, whose first showTimes already notifies
        // the calendar.
        setUpWeekView();
        loadBookedTimes();
        return rootView;
    }

    private void setUpWeekView() {
        Calendar lastDay = (Calendar) mDay.clone();
        // Last day shown. With seven days it is six days after mDay, so min and max keep scrolling
        // inside the loaded days.
        lastDay.add(Calendar.DATE, mNumberOfDays - 1);
        mWeekView.setNumberOfVisibleDays(mNumberOfDays);
        mWeekView.setMinDate(mDay);
        mWeekView.setMaxDate(lastDay);
        mWeekView.goToDate(mDay);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // The weekday name alone for a single day, or a short weekday with the day of
                // month for a week.
                return new SimpleDateFormat(mNumberOfDays == 1 ? "EEEE" : "EEE d", Locale.getDefault())
                        .format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // 12 is checked first because it would otherwise fall into the "> 11" branch and
                // read "0 PM". For example, 0 gives "12 AM" and 13 gives "1 PM".
                return hour == 12 ? "12 PM" : hour > 11 ? hour - 12 + " PM" : (hour == 0 ? "12 AM" : hour + " AM");
            }
        });
        mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
        mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * First the common availability of provider, service and resource for the days shown, then the
     * provider's schedules: the scheduler's own (NAGTEMODULE false), then the other modules' (true).
     * The durations of the service are asked for at the same time, to turn the chosen duration into
     * minutes.
     */
    private void loadBookedTimes() {
        // Cleared before the network check. Offline, the calendar is redrawn with no bookings, so
        // while mAvailability is still null it shows whole days as free from the next quarter
        // hour.
        mBusyTimes.clear();
        mBookedEvents.clear();
        showTimes();
        // Offline, nothing is requested and no progress dialog is shown.
        if (!Util.checkNetworkStatus(getActivity())) {
            return;
        }
        // Its answer can come at any point and is not redrawn. It only affects taps made
        // afterwards.
        if (!"".equals(mServiceGuid)) {
            new GetFacilityMgtTimeDurationsPresenterImpl(this,
                    new GetFacilityMgtTimeDurationsInteractorImpl(new CommuncationHelper()))
                    .getFacilityMgtTimeDurations(mServiceGuid);
        }
        // Dismissed only where the schedule chain ends, in the second-pass success or the schedule
        // error callbacks.
        CSIApp.getInstance().showProgressDialogContext("Loading..", getActivity(), false);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar end = (Calendar) mDay.clone();
        // The day after the last day shown. For one day the end date is the next day's date, and
        // for a week it is the eighth day.
        end.add(Calendar.DATE, mNumberOfDays);
        mRequest.setSiteID(mActivity.getSelectedSiteID());
        mRequest.setProviderId(mPrefs.getString("EmployeeId"));
        mRequest.setStartDate(format.format(mDay.getTime()));
        mRequest.setEndDate(format.format(end.getTime()));
        mRequest.setModFor("SCH_Scheduler");

        GetCommonAvailablityForEmployeeRequest request = new GetCommonAvailablityForEmployeeRequest();
        request.setSiteID(mActivity.getSelectedSiteID());
        request.setProviderId(mPrefs.getString("EmployeeId"));
        request.setServiceGuid(mServiceGuid);
        request.setResourceGuid(mPrefs.getString("SelectedResourceGUID", ""));
        // Same date span as the schedule request.
        request.setStartDate(mRequest.getStartDate());
        request.setEndDate(mRequest.getEndDate());
        request.setModFor("SCH_Scheduler");
        // The schedules are requested from this request's callbacks, not from here.
        new GetCommonAvailiablityForEmployeeImpl(this,
                new GetCommonAvailablityForEmployeeInteractorImpl(new CommuncationHelper()))
                .getCommonAvailiablityForEmployee(request);
    }

    /**
     * Keeps each day's available ranges (minutes from midnight) and goes on with the schedules. A
     * day is named by its date (yyyy-MM-dd, optionally followed by a time) or its weekday name; a
     * day shown but not named has no free time. An answer naming no day at all (the parser's answer
     * to an error, too) leaves the availability unknown.
     */
    @Override
    public void onGetCommonAvailiablityForEmployeeSuccess(ArrayList<GetCommonAvailabilityForEmployee> days) {
        // A detached fragment stops the chain here.
        if (getActivity() == null) {
            return;
        }
        // Reset first, so an answer with no usable day leaves it null and whole days count as
        // free.
        mAvailability = null;
        if (days != null && !days.isEmpty()) {
            mAvailability = new HashMap<>();
            for (GetCommonAvailabilityForEmployee day : days) {
                int index = shownDayOf(day.getDay());
                // Days that are not shown, or that have no ranges, are skipped.
                if (index < 0 || day.getDayInfoCommmonAvailabilities() == null) {
                    continue;
                }
                List<long[]> ranges = mAvailability.get(index);
                if (ranges == null) {
                    ranges = new ArrayList<>();
                    mAvailability.put(index, ranges);
                }
                for (DayInfoCommonAvailability range : day.getDayInfoCommmonAvailabilities()) {
                    // Both ends are offsets from that day's midnight. For example, "540" and
                    // "1020" give 9:00 to 17:00, and an end of "1440" reaches the next midnight.
                    Calendar start = (Calendar) mDay.clone();
                    start.add(Calendar.DATE, index);
                    Calendar end = (Calendar) start.clone();
                    start.add(Calendar.MINUTE, minutesOf(range.getStartMinutes()));
                    end.add(Calendar.MINUTE, minutesOf(range.getEndMinutes()));
                    // Empty or reversed ranges are dropped.
                    if (end.after(start)) {
                        ranges.add(new long[]{start.getTimeInMillis(), end.getTimeInMillis()});
                    }
                }
            }
            // When every day was skipped, this is treated the same as having no answer.
            if (mAvailability.isEmpty()) {
                mAvailability = null;
            }
        }
        // Sent whether or not the availability was usable. true marks the first of the two passes.
        mPresenter.getProviderScheduleList(mRequest, true);
    }

    @Override
    public void onNetworkErrorGetCommonAvailiablityForEmployee() {
        showErrorMessageGetCommonAvailiablityForEmployee(null);
    }

    /**
     * Without the availability every time not booked counts as free.
     */
    @Override
    public void showErrorMessageGetCommonAvailiablityForEmployee(String message) {
        if (getActivity() == null) {
            return;
        }
        // Null availability makes every unbooked time of each day free, and the schedules are
        // still loaded.
        mAvailability = null;
        mPresenter.getProviderScheduleList(mRequest, true);
    }

    /** The index of the day shown that the text names, or -1. */
    private int shownDayOf(String text) {
        if (text == null) {
            return -1;
        }
        text = text.trim();
        for (int i = 0; i < mNumberOfDays; i++) {
            Calendar day = (Calendar) mDay.clone();
            day.add(Calendar.DATE, i);
            // startsWith lets a date followed by a time, such as "yyyy-MM-ddT00:00:00", match.
            // Weekday names are compared in English, ignoring case, so "tuesday" matches a shown
            // Tuesday. With one day shown, every other weekday gives -1.
            if (text.startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime()))
                    || text.equalsIgnoreCase(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onProviderScheduleListSuccess(List<GetProviderScheduleList> schedules, boolean reqType) {
        if (getActivity() == null) {
            return;
        }
        // Parsed in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // A null or empty guid skips nothing.
        String ownScheduleGuid = mActivity.getSchGuid();
        for (GetProviderScheduleList schedule : schedules) {
            // When rescheduling, the schedule being moved does not block its own new time.
            if (ownScheduleGuid != null && !"".equals(ownScheduleGuid)
                    && ownScheduleGuid.equalsIgnoreCase(schedule.getScheduleGuid())) {
                continue;
            }
            // A schedule whose times do not parse is logged and left out.
            try {
                Calendar start = Calendar.getInstance();
                start.setTime(format.parse(schedule.getStartTime()));
                Calendar end = Calendar.getInstance();
                end.setTime(format.parse(schedule.getEndTime()));
                // Without service info, the setup and tear-down are looked up for "" and the title
                // stays empty.
                String serviceGuid = "";
                String title = "";
                if (schedule.getServiceInfo() != null) {
                    serviceGuid = schedule.getServiceInfo().getServiceGuid() == null ? "" : schedule.getServiceInfo().getServiceGuid();
                    title = schedule.getServiceInfo().getServiceName();
                }
                // Example: a booking from 10:00 to 11:00 with setup 15 and tear-down 10 blocks
                // 9:45 to 11:10.
                Calendar paddedStart = (Calendar) start.clone();
                paddedStart.add(Calendar.MINUTE, -mActivity.getSetUpTime(serviceGuid));
                Calendar paddedEnd = (Calendar) end.clone();
                paddedEnd.add(Calendar.MINUTE, mActivity.getTearDownTime(serviceGuid));
                mBusyTimes.add(new long[]{paddedStart.getTimeInMillis(), paddedEnd.getTimeInMillis()});
                // The event covers the padded span but is labelled with the real times. clickable
                // is false, so onEventClick ignores it.
                WeekViewEvent event = new WeekViewEvent(mBookedEvents.size() + 1,
                        title + "\n" + timeText(start) + " - " + timeText(end), paddedStart, paddedEnd,
                        schedule.getScheduleGuid(), schedule.getMemId(), false);
                event.setColor(getResources().getColor(R.color.color_hint));
                mBookedEvents.add(event);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The first pass chains the second over the same request, and both passes append to the
        // same lists. The second pass, or a first pass made offline, ends the chain.
        if (reqType && Util.checkNetworkStatus(getActivity())) {
            mPresenter.getProviderScheduleList(mRequest, false);
        } else {
            CSIApp.getInstance().dismissProgressDialogContext();
            showTimes();
        }
    }

    @Override
    public void onNetworkErrorProviderScheduleList() {
        // Shows whatever was collected before the error.
        CSIApp.getInstance().dismissProgressDialogContext();
        showTimes();
    }

    @Override
    public void showErrorMessageProviderScheduleList(String message) {
        CSIApp.getInstance().dismissProgressDialogContext();
        showTimes();
    }

    /**
     * The chosen duration's minutes from the service's list; the text itself is read when it is not
     * in the list (a reschedule shows the schedule's own length).
     */
    @Override
    public void onGetFacilityMgtTimeDurationsSuccess(ArrayList<GetFacilityMgtTimeDurations> durations) {
        // Matched after trimming and ignoring case. If several entries match, the last one with
        // positive minutes wins.
        String chosen = mPrefs.getString("UserSelectedDuration", "").trim();
        for (GetFacilityMgtTimeDurations duration : durations) {
            if (duration.getTimeDuration() != null && duration.getTimeDuration().trim().equalsIgnoreCase(chosen)) {
                int minutes = minutesOf(duration.getTotalMins());
                // Non-positive totals are skipped, so the value read from the text stays.
                if (minutes > 0) {
                    mDurationMin = minutes;
                }
            }
        }
    }

    /**
     * Errors keep the minutes read from the text.
     */
    @Override
    public void onNetworkErrorGetFacilityMgtTimeDurations() {
    }

    @Override
    public void showErrorMessageGetFacilityMgtTimeDurations(String message) {
    }

    /**
     * Minutes in a duration text: "1 hr 30 mins", "45 mins", "2 hours", "1:30" or a bare number of
     * minutes ("90"); 0 when it holds no number.
     */
    private static int minutesOf(String text) {
        if (text == null) {
            return 0;
        }
        // The clock form is tried first, so "1:30" gives 90 and is not read by the hour or minute
        // patterns.
        Matcher clock = Pattern.compile("(\\d+):(\\d+)").matcher(text);
        if (clock.find()) {
            return Integer.parseInt(clock.group(1)) * 60 + Integer.parseInt(clock.group(2));
        }
        // Only the first match of each pattern counts. "1 hr 30 mins" gives 60 + 30 = 90, "45
        // mins" gives 45, and "2 hours" gives 120.
        Matcher hours = Pattern.compile("(\\d+)\\s*h", Pattern.CASE_INSENSITIVE).matcher(text);
        Matcher minutes = Pattern.compile("(\\d+)\\s*m", Pattern.CASE_INSENSITIVE).matcher(text);
        boolean hasHours = hours.find();
        boolean hasMinutes = minutes.find();
        if (hasHours || hasMinutes) {
            return (hasHours ? Integer.parseInt(hours.group(1)) * 60 : 0)
                    + (hasMinutes ? Integer.parseInt(minutes.group(1)) : 0);
        }
        // A bare "90" gives 90. Text with no digits gives 0.
        Matcher number = Pattern.compile("\\d+").matcher(text);
        return number.find() ? Integer.parseInt(number.group()) : 0;
    }

    private static String timeText(Calendar time) {
        // For example "9:05 AM".
        return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(time.getTime());
    }

    /**
     * Rebuilds what the calendar shows: the booked times, the chosen time, and as free times what
     * they leave of each day's available ranges (from the next quarter hour today on).
     */
    private void showTimes() {
        if (getActivity() == null) {
            return;
        }
        mEvents.clear();
        mEvents.addAll(mBookedEvents);
        // A copy, so the chosen time can be blocked for this drawing only, without entering
        // mBusyTimes.
        List<long[]> taken = new ArrayList<>(mBusyTimes);
        if (mSelectedStart != null) {
            Calendar end = (Calendar) mSelectedStart.clone();
            // The chosen event spans only the duration, has id 0 and is not clickable.
            end.add(Calendar.MINUTE, mDurationMin);
            WeekViewEvent selected = new WeekViewEvent(0, getString(R.string.resource_view_selected_event,
                    timeText(mSelectedStart), timeText(end)), (Calendar) mSelectedStart.clone(), end, "", "", false);
            selected.setColor(COLOR_SELECTED);
            mEvents.add(selected);
            // The blocked span adds the chosen service's setup before and tear-down after. A 10:00
            // start of 60 minutes with setup 15 and tear-down 10 blocks 9:45 to 11:10.
            taken.add(new long[]{mSelectedStart.getTimeInMillis() - mActivity.getSetUpTime(mServiceGuid) * MINUTE_MS,
                    end.getTimeInMillis() + mActivity.getTearDownTime(mServiceGuid) * MINUTE_MS});
        }
        // Sorted by start so the sweep below can only move from forward.
        Collections.sort(taken, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(a[0], b[0]);
            }
        });
        long now = System.currentTimeMillis();
        // The next quarter hour strictly after now. 10:07 gives 10:15, and exactly 10:15:00.000
        // gives 10:30 because of the +1.
        long firstStart = (now / (STEP_MINUTES * MINUTE_MS) + 1) * STEP_MINUTES * MINUTE_MS;
        for (int i = 0; i < mNumberOfDays; i++) {
            Calendar dayStart = (Calendar) mDay.clone();
            dayStart.add(Calendar.DATE, i);
            Calendar dayEnd = (Calendar) dayStart.clone();
            dayEnd.add(Calendar.DATE, 1);
            List<long[]> available = new ArrayList<>();
            // Null availability means the whole day. A known availability without this day means
            // nothing is free.
            if (mAvailability == null) {
                available.add(new long[]{dayStart.getTimeInMillis(), dayEnd.getTimeInMillis()});
            } else if (mAvailability.get(i) != null) {
                available.addAll(mAvailability.get(i));
            }
            for (long[] range : available) {
                // A range that ends before firstStart gives from past its end, and addFreeTime
                // drops it.
                long from = Math.max(range[0], firstStart);
                for (long[] time : taken) {
                    // Skips taken spans that end by from or start at or after the range end.
                    if (time[1] <= from || time[0] >= range[1]) {
                        continue;
                    }
                    addFreeTime(from, time[0]);
                    // The max keeps from in place when a taken span ends inside one already
                    // passed. A range from 9:00 to 17:00 with 10:00–11:10 and 13:45–15:10 taken
                    // leaves 9:00–10:00, 11:10–13:45 and 15:10–17:00 free.
                    from = Math.max(from, time[1]);
                }
                addFreeTime(from, range[1]);
            }
        }
        if (mWeekView != null) {
            mWeekView.notifyDatasetChanged();
        }
    }

    private void addFreeTime(long from, long to) {
        // Spans shorter than a minute, empty or reversed are not drawn.
        if (to - from < MINUTE_MS) {
            return;
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(from);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(to);
        // Free events are the only ones built clickable.
        WeekViewEvent free = new WeekViewEvent(mEvents.size() + 1, getString(R.string.resource_view_free),
                start, end, "", "", true);
        free.setColor(getResources().getColor(R.color.colorPrimary));
        mEvents.add(free);
    }

    @Override
    public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        List<WeekViewEvent> events = new ArrayList<>();
        for (WeekViewEvent event : mEvents) {
            Calendar start = event.getStartTime();
            // Calendar.MONTH counts from 0 and newMonth from 1. Each event is handed over for the
            // month of its start.
            if (start.get(Calendar.YEAR) == newYear && start.get(Calendar.MONTH) + 1 == newMonth) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * A tap on a free time picks the start at the tapped quarter hour, moved into the free time so
     * that setup, the duration and tear-down fit.
     */
    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect, Calendar clickedTime) {
        // Booked events and the chosen event are not clickable.
        if (!event.isClickable()) {
            return;
        }
        if (mDurationMin <= 0) {
            Toast.makeText(getActivity(), R.string.resource_view_no_duration, Toast.LENGTH_SHORT).show();
            return;
        }
        long step = STEP_MINUTES * MINUTE_MS;
        long earliest = event.getStartTime().getTimeInMillis() + mActivity.getSetUpTime(mServiceGuid) * MINUTE_MS;
        // Earliest start is the free start plus setup, rounded up to the quarter hour. Free from
        // 11:10 with setup 15 gives 11:25, rounded to 11:30.
        earliest = (earliest + step - 1) / step * step;
        long latest = event.getEndTime().getTimeInMillis()
                - (mDurationMin + mActivity.getTearDownTime(mServiceGuid)) * MINUTE_MS;
        // Latest start is the free end minus the duration and tear-down, rounded down. Free until
        // 13:45 with 60 + 10 gives 12:35, rounded to 12:30.
        latest = latest / step * step;
        // Nothing fits in this free time.
        if (latest < earliest) {
            Toast.makeText(getActivity(), getString(R.string.resource_view_no_room, mDurationMin), Toast.LENGTH_SHORT).show();
            return;
        }
        long tapped = clickedTime.getTimeInMillis() / step * step;
        Calendar start = Calendar.getInstance();
        // The tapped time is floored to the quarter hour and then clamped. With the bounds above,
        // a tap at 12:50 starts at 12:30 and a tap at 11:00 starts at 11:30.
        start.setTimeInMillis(Math.max(earliest, Math.min(latest, tapped)));
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        mSelectedStart = start;

        // Written before the activity is called back, since the booking and reschedule requests
        // read these values.
        mPrefs.addOrUpdateString("Date",
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(start.getTime()));
        mPrefs.addOrUpdateString("UserSelectedDurationMin", String.valueOf(mDurationMin));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, mDurationMin);
        mTvSelected.setText(getString(R.string.resource_view_selected,
                new SimpleDateFormat("EEE, MMM d", Locale.ENGLISH).format(start.getTime()), timeText(start), timeText(end)));
        // Redraws with the chosen span and its padding blocked, which splits the free event that
        // was tapped.
        showTimes();
        mActivity.setOnclick();
    }

    /**
     * @param drawable the arrow shown above the date (up while the scheduler's choices show)
     */
    public void setDrawTop(Drawable drawable) {
        mDrawTop = drawable;
        // Before onCreateView there is no view yet, and the value waits in mDrawTop.
        if (mTvMove != null) {
            mTvMove.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * @return the (first) day shown, e.g. "March 05, 2024"
     */
    public String getResourceViewDate() {
        Calendar day = mDay;
        // Before onCreateView mDay is null, so the activity's own date is used.
        if (day == null) {
            day = ((SchedulerActivity) getActivity()).getDate();
        }
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH).format(day.getTime());
    }
}
