/*
 * Shows the provider's availability for one Sunday-to-Saturday week in a WeekView, for the site
 * chosen in the host ProviderAvailabilityActivity. onCreateView configures the calendar and, when
 * the network is up, asks GetProviderListPresenterImpl for the slots; the presenter answers
 * through the three ProviderViewListener callbacks, each of which dismisses the progress dialog.
 * onGetProviderListSuccess turns every slot into a WeekViewEvent, stores them in eventData and
 * refreshes the view, which then pulls them month by month through onMonthChange. Tapping a
 * clickable slot opens DayOfWeekActivity in Edit mode, and the floating icon opens it in Add mode,
 * both passing mProviderList.
 */
package com.fensaro.vanguard.employee.ui.fragment;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.presenter.impl.GetProviderListPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.ProviderInteractorImpl;
import com.fensaro.vanguard.employee.ui.activity.DayOfWeekActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailabilityActivity;
import com.fensaro.vanguard.employee.viewlisteners.ProviderViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DayOfWeekFragment extends Fragment implements WeekView.MonthChangeListener,
        WeekView.EventClickListener, ProviderViewListener {
    private ImageView floatingIcon;
    private WeekView mWeekView;
    private View rootView;
    private ProviderAvailabilityActivity mActivity;
    /**
     * Every event built by the last successful fetch; the whole list is replaced on each success
     * and onMonthChange filters it.
     */
    private List<WeekViewEvent> eventData = new ArrayList<>();
    /**
     * Gets each clickable slot appended on fetch success, and is replaced by the single tapped
     * slot in onEventClick. It travels through the Serializable overload of putExtra, so its
     * elements must be serializable when the Intent is marshalled.
     */
    private ArrayList<ProviderList> mProviderList=new ArrayList<>();
    /**
     * Opens the Add screen; with no network the tap does nothing. mActivity is already set by
     * onCreateView before any click can arrive.
     */
    private View.OnClickListener floatingIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Util.checkNetworkStatus(getActivity())) {
                Intent intent=new Intent(getActivity(), DayOfWeekActivity.class);
                intent.putExtra("ProviderCallFrom", "DayOfWeek");
                intent.putExtra("ActionType", "Add");
                intent.putExtra("selectedSiteID", mActivity.getSelectedSiteID());
                intent.putExtra("AvailableList", mProviderList);
                startActivity(intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_day_of_week, container,
                false);
        floatingIcon = (ImageView) rootView.findViewById(R.id.iv_prov_avail_floaticon);
        mWeekView = (WeekView) rootView.findViewById(R.id.weekView);
        setLimitOfCalendarScrolling();
        // Set an action when any event is clicked.
        mWeekView.setOnEventClickListener(this);

        // We have to provide the events of a month every time the month changes on the week view.
        mWeekView.setMonthChangeListener(this);
        // Set three letter weekday names.
        setupDateTimeInterpreter(true);
        // Set value 1 as the day of week when the Week starts on Sunday.
        mWeekView.setFirstDayOfWeek(1);
        // Converts 2dp to pixels and truncates, so on a screen with density 3.0 the gap is 6
        // pixels.
        mWeekView.setColumnGap((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        getResources().getDisplayMetrics()));
        // 10sp is scaled by the user's font scale as well as density, unlike the dp gap above.
        mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics())); // header days
        mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics())); // events

        floatingIcon.setOnClickListener(floatingIconListener);
        // Throws ClassCastException unless the host is ProviderAvailabilityActivity, and must run
        // before the fetch below, which reads the selected site ID from it.
        mActivity=(ProviderAvailabilityActivity)getActivity();
        // Offline, neither the dialog nor the fetch starts, so the calendar stays empty.
        if (Util.checkNetworkStatus(getActivity())) {
            CSIApp.getInstance().showProgressDialog("Loading..", getActivity(), false);
            // The presenter holds this fragment as its listener, so results come back through
            // onGetProviderListSuccess or one of the two error callbacks.
            GetProviderListPresenterImpl mPresenter = new GetProviderListPresenterImpl(DayOfWeekFragment.this, new ProviderInteractorImpl(new CommuncationHelper()));
            mPresenter.getProviderList(mActivity.getSelectedSiteID(),"DayOfWeek");
        }
        return rootView;
    }

    /**
     * Set up a date time interpreter which shows short weekday names and 12-hour times.
     *
     * @param shortDate True if the date values should be short.
     */
    private void setupDateTimeInterpreter(final boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                mWeekView.forceFinishScroll();
                // "EEE" gives the abbreviated weekday in the device locale, such as "Mon" in
                // English.
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(date.getTime());
                return weekday;
            }

            @Override
            public String interpretTime(int hour) {
                // Maps 0 to "12 AM", 9 to "9 AM", 12 to "12 PM" and 15 to "3 PM".
                return hour == 12 ? "12 PM" : hour > 11 ? (hour - 12) + " PM" : (hour == 0 ? "12 AM" : hour + " AM");
            }
        });
    }

    @Override
    public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        mWeekView.forceFinishScroll();
        List<WeekViewEvent> matchedEvents = new ArrayList<>();
        if (eventData.size() > 0) {
            for (WeekViewEvent event : eventData) {
                Calendar startTime = event.getStartTime();
                if (startTime.get(Calendar.YEAR) == newYear && startTime.get(Calendar.MONTH) + 1 == newMonth) {
                    matchedEvents.add(event);
                }
            }
        }
        return matchedEvents;
    }


    /**
     * to limit calendar scrolling depending on current week.
     */
    private void setLimitOfCalendarScrolling() {
        Calendar setMinDate = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so stepping back (value - 1) days
        // lands on this week's Sunday; on a Wednesday (4) it goes back 3 days.
        setMinDate.add(Calendar.DAY_OF_WEEK, -(setMinDate.get(Calendar.DAY_OF_WEEK) - 1));
        setMinDate.add(Calendar.DAY_OF_MONTH, -(setMinDate.get(Calendar.DAY_OF_WEEK) - 1));
        setMinDate.set(Calendar.HOUR_OF_DAY, 0);
        setMinDate.set(Calendar.MINUTE,0);
        setMinDate.set(Calendar.SECOND, 0);
        mWeekView.setMinDate(setMinDate);
        // Cloned so that moving the max date cannot change the Calendar already handed to
        // setMinDate.
        Calendar setMaxDate = (Calendar) setMinDate.clone();
        setMaxDate.set(Calendar.HOUR_OF_DAY, 0);
        setMaxDate.set(Calendar.MINUTE,0);
        setMaxDate.set(Calendar.SECOND,0);
        // Sunday plus 6 days is Saturday, so scrolling is confined to the current week.
        setMaxDate.add(Calendar.DAY_OF_MONTH, 6);
        mWeekView.setMaxDate(setMaxDate);
    }

    /**
     * @param startTime - start time of appointment
     * @param endTime   - end time of appointment
     * @return - week view title(time range) of the appointment
     */
    private String getEventTitle(String startTime, String endTime) {
        // Each endpoint is formatted by CalenderUtils, and the two are joined with " - ".
        return CalenderUtils.getTimeInAM_PM(startTime) + " - " + CalenderUtils.getTimeInAM_PM(endTime);
    }


    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect, Calendar clickedTime) {
        if(event.isClickable()){
            ProviderList providerList=new ProviderList();
            SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            providerList.setAvailDate(event.getDay());
            providerList.setStartDate(formatter.format(event.getStartTime().getTime()));
            providerList.setEndDate(formatter.format(event.getEndTime().getTime()));
            providerList.setIsClickable(true);
            // The Edit screen gets exactly one entry, the tapped slot; the slots collected on
            // fetch are dropped here, even if the network check below then fails.
            mProviderList.clear();
            mProviderList.add(providerList);
           if (Util.checkNetworkStatus(getActivity())) {
                Intent intent=new Intent(getActivity(), DayOfWeekActivity.class);
                intent.putExtra("ProviderCallFrom", "DayOfWeek");
                intent.putExtra("selectedSiteID", mActivity.getSelectedSiteID());
                intent.putExtra("ActionType", "Edit");
                intent.putExtra("AvailableList", mProviderList);
                startActivity(intent);
            }
        }
    }


    /**
     * On Success of the GetProviderList API response.
     *
     * @param response - ProviderList
     */
    @Override
    public void onGetProviderListSuccess(ArrayList<ProviderList> response) {
        List<WeekViewEvent> data = new ArrayList<>();
        int sizeOfProviderList = response.size();
        WeekViewEvent event;
        for (int i = 0; i < sizeOfProviderList; i++) {
            // Starts from the current time and overwrites hour, minute, month, year and day.
            // Seconds and milliseconds keep their current values, and Calendar resolves the set
            // fields together on the next read, so their order does not matter.
            Calendar startTime = Calendar.getInstance();
            String getStartTime = response.get(i).getStartDate();
            String getEndTime = response.get(i).getEndDate();
            startTime.set(Calendar.HOUR_OF_DAY, CalenderUtils.getHours(getStartTime));
            startTime.set(Calendar.MINUTE,  Integer.parseInt(CalenderUtils.getMinutes(getStartTime)));
            // Calendar months are 0-based, so "03" becomes 2.
            startTime.set(Calendar.MONTH, Integer.parseInt(CalenderUtils.getMonthAsMM(getStartTime))-1);
            startTime.set(Calendar.YEAR, Integer.parseInt(CalenderUtils.getYearAsYYYY(getStartTime)));
            startTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(CalenderUtils.getDateAsDay(response.get(i).getStartDate())));
            // The end time shares the start's date; only its hour and minute come from the end
            // string.
            Calendar endTime = (Calendar) startTime.clone();
            endTime.set(Calendar.HOUR_OF_DAY, CalenderUtils.getHours(getEndTime));
            endTime.set(Calendar.MINUTE,Integer.parseInt(CalenderUtils.getMinutes(getEndTime)));
            // Clickable slots get the primary colour and a time-range title and are recorded in
            // mProviderList; the rest are shown untitled in the hint colour. Event IDs are
            // 1-based, in response order.
            if (response.get(i).isClickable()) {
                mProviderList.add(response.get(i));
                event = new WeekViewEvent(i + 1, getEventTitle(getStartTime, getEndTime), startTime, endTime, "", "", response.get(i).isClickable());
                event.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
                event.setDay(response.get(i).getAvailDate());
                data.add(event);
            } else {
                event = new WeekViewEvent(i + 1, "", startTime, endTime, "", "", response.get(i).isClickable());
                event.setColor(getActivity().getResources().getColor(R.color.color_hint));
                data.add(event);
            }
        }
        // Replacing rather than appending keeps a repeated fetch from duplicating events.
        eventData.clear();
        eventData.addAll(data);
        // WeekView is a View and must be refreshed on the main thread; runOnUiThread runs the
        // refresh at once if already there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWeekView.notifyDatasetChanged();
            }
        });
        CSIApp.getInstance().dismissProgressDialog();
    }

    /**
     * Network error while fetching provider list
     */
    @Override
    public void onNetworkErrorProviderList() {
        // Only closes the dialog: eventData is untouched, so the calendar keeps what it last
        // showed.
        CSIApp.getInstance().dismissProgressDialog();
    }

    /**
     * On error in fetching provider list
     */
    @Override
    public void showErrorMessageProviderList(String error) {
        // Closes the dialog without showing the error text.
        CSIApp.getInstance().dismissProgressDialog();
    }
}
