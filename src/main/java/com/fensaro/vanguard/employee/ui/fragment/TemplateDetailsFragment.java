/*
 * Shows one template's availability as a single-week calendar that is limited to the current
 * Sunday-to-Saturday week, and lets the user open a slot or the whole template for editing.
 * onCreateView configures the WeekView. When the network is up, it asks the presenter for the
 * template chosen in the host TemplateDetailsActivity and shows a progress dialog while it waits.
 * The success callback turns each returned entry into a WeekViewEvent stored in eventData, and it
 * also keeps the raw entries in mProviderList. The WeekView then pulls events month by month
 * through onMonthChange. Tapping a clickable event or the floating icon starts another screen and
 * passes mProviderList along as an extra.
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
import com.fensaro.vanguard.employee.presenter.impl.EmployeeGetProviderAvailTemplatePresenterImpl;
import com.fensaro.vanguard.employee.services.impl.EmployeeGetProviderAvailTemplateServiceImpl;
import com.fensaro.vanguard.employee.ui.activity.DayOfWeekActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailEditAddTemplateActivity;
import com.fensaro.vanguard.employee.ui.activity.TemplateDetailsActivity;
import com.fensaro.vanguard.employee.viewlisteners.EmployeeGetProviderAvailTemplateViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @category Template Details screen
 */
public class TemplateDetailsFragment extends Fragment implements
		WeekView.MonthChangeListener, WeekView.EventClickListener,
		EmployeeGetProviderAvailTemplateViewListener {

	private WeekView mWeekView;
	private View rootView;
	/**
	 * Events built by the last successful load. onMonthChange filters this list instead of asking
	 * the server again, so the list is replaced in full on each load.
	 */
	private List<WeekViewEvent> eventData = new ArrayList<WeekViewEvent>();
	private TemplateDetailsActivity mActivity;
	/**
	 * Raw entries from the server, appended on each successful load and handed to the next screen.
	 * An event click replaces its contents with the single tapped slot.
	 */
	private ArrayList<ProviderList> mProviderList = new ArrayList<ProviderList>();
	private ImageView floatingIcon;

	public TemplateDetailsFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_templates_details,
				container, false);

		floatingIcon = (ImageView) rootView
				.findViewById(R.id.iv_temp_details_floaticon);
		floatingIcon.setOnClickListener(floatingIconListener);

		mWeekView = (WeekView) rootView.findViewById(R.id.temp_details_weekView);

		// Set the calendar limits for scrolling
		setLimitOfCalendarScrolling();

		mWeekView.setOnEventClickListener(this);
		mWeekView.setMonthChangeListener(this);
		setupDateTimeInterpreter(true);
		// Week starts on Sunday
		mWeekView.setFirstDayOfWeek(1);

		// Gap and text sizes are given in dp and sp and converted to whole pixels for the screen
		// density; for example, 2dp at density 3.0 gives 6px.
		mWeekView.setColumnGap((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
						.getDisplayMetrics()));
		mWeekView.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 10, getResources()
						.getDisplayMetrics()));
		mWeekView.setEventTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 10, getResources()
						.getDisplayMetrics()));

		// The cast assumes TemplateDetailsActivity hosts this fragment, since it supplies the site
		// and template ids used here and in both click handlers.
		mActivity = (TemplateDetailsActivity) getActivity();

		// Without network nothing is requested and no dialog is shown, so eventData stays empty
		// and the calendar shows no events.
		if (Util.checkNetworkStatus(getActivity())) {
			CSIApp.getInstance().showProgressDialogContext("Loading..",
					getActivity(), false);

			EmployeeGetProviderAvailTemplatePresenterImpl presenter = new EmployeeGetProviderAvailTemplatePresenterImpl(
					TemplateDetailsFragment.this,
					new EmployeeGetProviderAvailTemplateServiceImpl(
							new CommuncationHelper()));
			presenter.EmployeeGetProviderAvailTemplate(
					mActivity.getSelectedSiteID(), mActivity.getSelectedTempID());
		}

		return rootView;
	}

	/**
	 * Set up a date time interpreter which shows weekday names as dates and
	 * 12-hour values as times.
	 * 
	 * @param shortDate
	 *            Currently unused.
	 */
	private void setupDateTimeInterpreter(final boolean shortDate) {
		mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
			@Override
			public String interpretDate(Calendar date) {
				mWeekView.forceFinishScroll();
				// Only the weekday is rendered, so the same labels appear for any week; "EEE"
				// gives the short form, such as "Mon" in an English locale.
				SimpleDateFormat weekdayNameFormat = new SimpleDateFormat(
						"EEE", Locale.getDefault());
				String weekday = weekdayNameFormat.format(date.getTime());
				return weekday;
			}

			@Override
			public String interpretTime(int hour) {
				// Maps 0-23 to 12-hour labels: 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM",
				// and 15 gives "3 PM".
				return hour == 12 ? "12 PM" : hour > 11 ? (hour - 12) + " PM"
						: (hour == 0 ? "12 AM" : hour + " AM");
			}
		});
	}

	@Override
	public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
		mWeekView.forceFinishScroll();
		List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
		if (eventData.size() > 0) {
			for (WeekViewEvent event : eventData) {
				Calendar startTime = event.getStartTime();
				// Calendar.MONTH counts from 0, so one is added to compare with the 1-based
				// newMonth; a March event has MONTH 2 and matches newMonth 3.
				if ((startTime.get(Calendar.YEAR) == newYear)
						&& ((startTime.get(Calendar.MONTH) + 1) == newMonth)) {
					events.add(event);
				}
			}
			return events;
		} else {
			return new ArrayList<WeekViewEvent>();
		}
	}

	private void setLimitOfCalendarScrolling() {
		// Set min date of calendar
		Calendar setMinDate = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday=1, so stepping back by DAY_OF_WEEK - 1 lands on Sunday; on
		// a Wednesday (4) it moves back 3 days.
		setMinDate.add(Calendar.DAY_OF_WEEK, -(setMinDate.get(Calendar.DAY_OF_WEEK) - 1));
		setMinDate.add(Calendar.DAY_OF_MONTH, -(setMinDate.get(Calendar.DAY_OF_WEEK) - 1));
		setMinDate.set(Calendar.HOUR_OF_DAY, 0);
		setMinDate.set(Calendar.MINUTE, 0);
		setMinDate.set(Calendar.SECOND, 0);
		mWeekView.setMinDate(setMinDate);

		// Set max date of calendar
		Calendar setMaxDate = (Calendar) setMinDate.clone();
		setMaxDate.set(Calendar.HOUR_OF_DAY, 0);
		setMaxDate.set(Calendar.MINUTE, 0);
		setMaxDate.set(Calendar.SECOND, 0);
		// Six days after that Sunday is the Saturday of the same week, at midnight, which closes
		// the scrollable range.
		setMaxDate.add(Calendar.DATE, 6);
		mWeekView.setMaxDate(setMaxDate);
	}

	private String getEventTitle(String starttime, String endtime) {
		// Builds the title for clickable events: both times are converted by
		// CalenderUtils.getTimeInAM_PM and joined with " - ".
		return CalenderUtils.getTimeInAM_PM(starttime) + " - " + CalenderUtils.getTimeInAM_PM(endtime);
	}

	/**
	 * To display event. After Click event, it will redirect to the respective
	 * wizard.
	 */
	@Override
	public void onEventClick(WeekViewEvent event, RectF eventRect,
			Calendar clickedTime) {
		// Taps on non-clickable slots are ignored.
		if (event.isClickable()) {
			// Reads the template id before the list is cleared. This relies on a successful load
			// having filled mProviderList, and that load is the only source of clickable events.
			String tempID = mProviderList.get(0).getTemplateId();

			ProviderList provider = new ProviderList();
			// Locale.ENGLISH keeps the yyyy-MM-dd'T'HH:mm:ss output independent of the device
			// locale, so the rebuilt entry has the same form as server entries.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

			provider.setAvailDate(event.getDay());
			provider.setStartDate(formatter.format(event.getStartTime().getTime()));
			provider.setEndDate(formatter.format(event.getEndTime().getTime()));
			provider.setIsClickable(true);
			provider.setTemplateId(tempID);

			// After this replacement, later floating-icon taps also pass only this one entry.
			mProviderList.clear();
			mProviderList.add(provider);

			if (Util.checkNetworkStatus(getActivity())) {
				Intent intent = new Intent(getActivity(),
						DayOfWeekActivity.class);
				intent.putExtra("ProviderCallFrom", "TemplateEdit");
				intent.putExtra("ActionType", "Edit");
				intent.putExtra("Template_ID", tempID);
				intent.putExtra("selectedSiteID",
						mActivity.getSelectedSiteID());
				intent.putExtra("AvailableList", mProviderList);
				startActivity(intent);
			}
		}
	}

	/**
	 * To edit the template. It will redirect to template edit screen.
	 */
	private View.OnClickListener floatingIconListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the template edit screen for the selected template with the current
			// mProviderList. Without network the tap does nothing.
			if (Util.checkNetworkStatus(getActivity())) {
				Intent intent = new Intent(getActivity(),
						ProviderAvailEditAddTemplateActivity.class);
				intent.putExtra("ProviderCallFrom", "Template");
				intent.putExtra("ActionType", "Edit");
				intent.putExtra("selectedSiteID", mActivity.getSelectedSiteID());
				intent.putExtra("Template_ID", mActivity.getSelectedTempID());
				intent.putExtra("AvailableList", mProviderList);
				startActivity(intent);
			}
		}
	};

	/**
	 * Builds one week-view event per entry. Event ids run from 1 in list order, and the title bar
	 * shows the template's date range from the first entry, when there is one.
	 */
	@Override
	public void onEmpGetProviderAvailTemplateSuccess(
			ArrayList<ProviderList> providerList) {
		List<WeekViewEvent> data = new ArrayList<WeekViewEvent>();
		if (!providerList.isEmpty()) {
			mActivity.setActionTitle(CalenderUtils.getMonthAsMMdd(providerList.get(0).getTempStartDate())
					+ " - " + CalenderUtils.getMonthAsMMdd(providerList.get(0).getTempEndDate()));
		}

		WeekViewEvent event;
		Calendar startTime;
		String getStartTime, getEndTime;
		Calendar endTime;

		int sizeOfProviderList = providerList.size();

		for (int i = 0; i < sizeOfProviderList; i++) {
			// Starts from the current time and then overwrites hour, minute, month, year and day
			// from the start string. Seconds and milliseconds stay those of now.
			startTime = Calendar.getInstance();

			getStartTime = providerList.get(i).getStartDate();
			getEndTime = providerList.get(i).getEndDate();

			startTime.set(Calendar.HOUR_OF_DAY, CalenderUtils.getHours(getStartTime));
			startTime.set(Calendar.MINUTE, Integer.parseInt(CalenderUtils.getMinutes(getStartTime)));
			// Calendar months are 0-based, so a parsed "03" becomes 2.
			startTime.set(Calendar.MONTH, Integer.parseInt(CalenderUtils.getMonthAsMM(getStartTime)) - 1);
			startTime.set(Calendar.YEAR, Integer.parseInt(CalenderUtils.getYearAsYYYY(getStartTime)));
			startTime.set(Calendar.DATE, Integer.parseInt(CalenderUtils.getDateAsDay(providerList.get(i).getStartDate())));
			// The end shares the start's date, and only its hour and minute come from the end
			// string, so each slot lies within one day.
			endTime = (Calendar) startTime.clone();

			endTime.set(Calendar.HOUR_OF_DAY, CalenderUtils.getHours(getEndTime));
			endTime.set(Calendar.MINUTE, Integer.parseInt(CalenderUtils.getMinutes(getEndTime)));

			// Clickable slots get a time-range title, the primary color and their avail date,
			// which onEventClick copies back. The other slots are drawn untitled in the hint
			// color.
			if (providerList.get(i).isClickable()) {
				event = new WeekViewEvent(i + 1, getEventTitle(getStartTime,
						getEndTime), startTime, endTime, "", "",
						providerList.get(i).isClickable());
				event.setColor(getActivity().getResources().getColor(
						R.color.colorPrimary));
				event.setDay(providerList.get(i).getAvailDate());
				data.add(event);

			} else {
				event = new WeekViewEvent((i + 1),
						"", startTime, endTime, "", "",
						providerList.get(i).isClickable());
				event.setColor(getActivity().getResources().getColor(
						R.color.color_hint));
				data.add(event);
			}
			// Entries are appended to what mProviderList already holds.
			mProviderList.add(providerList.get(i));
		}

		// Replaces the cached events so the next onMonthChange call returns this load's events.
		eventData.clear();
		eventData.addAll(data);

		// The refresh is posted to the main thread, so it runs there whichever thread delivers
		// this callback.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWeekView.notifyDatasetChanged();
			}
		});

		CSIApp.getInstance().dismissProgressDialogContext();

	}

	@Override
	public void onNetworkErrorEmpGetProviderAvailTemplate() {
		// Only the progress dialog is closed; the calendar keeps whatever events it had.
		CSIApp.getInstance().dismissProgressDialogContext();

	}

	@Override
	public void showErrorMessageEmpGetProviderAvailTemplate(
			String message) {
		// The message is not displayed; only the progress dialog is closed.
		CSIApp.getInstance().dismissProgressDialogContext();

	}
}
