/*
 * Feeds a ListView of schedule entries mixed with date separator rows. Callers append rows in
 * display order through addItem or addSectionHeaderItem, and the latter also records the row's
 * index in sectionHeader. getItemViewType reads that set to choose one of two layouts. getView
 * inflates a fresh row on every call: item rows get the service name, a start and end time, and
 * resource and host names, while separator rows get a long-form date. Taps on clickable item rows
 * go back to the owning ListViewFragment through eventClicked.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.ui.fragment.ListViewFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

@SuppressWarnings("deprecation")
public class MyScheduleListViewAdapter extends BaseAdapter {

	private final ArrayList<GetProviderScheduleList> mData = new ArrayList<GetProviderScheduleList>();
	/**
	 * Holds the mData indices of separator rows. These stay correct only because rows are appended
	 * and never removed or reordered, so a recorded index keeps pointing at the same row.
	 */
	private final TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
	private final LayoutInflater mInflater;
	private LinearLayout mLlLayoutRow;

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	ListViewFragment mFragment;

	public MyScheduleListViewAdapter(ListViewFragment context) {
		this.mFragment = context;
		mInflater = (LayoutInflater) mFragment.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addItem(final GetProviderScheduleList item) {
		mData.add(item);
		notifyDataSetChanged();
	}

	public void addSectionHeaderItem(final GetProviderScheduleList item) {

		mData.add(item);
		// The new row is last, so its position is size minus one. Adding a header, two items, then
		// another header records positions 0 and 3.
		sectionHeader.add(mData.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return sectionHeader.contains(new Integer(position)) ? TYPE_SEPARATOR
				: TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two row type constants, which are the only values getItemViewType
		// returns; the ListView keeps a separate recycling pool per type.
		return 2;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public GetProviderScheduleList getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		int rowType = getItemViewType(position);
		holder = new ViewHolder();
		TextView txtTime, txtCategory, txtClassType, txtTrainerName;
		switch (rowType) {
		case TYPE_ITEM:
			view = mInflater.inflate(R.layout.row_item_myschedule_listview, parent, false);
			txtTime = (TextView) view.findViewById(R.id.tv_scheduler_name);
			txtCategory = (TextView) view.findViewById(R.id.tv_schedule_duration);
			txtClassType = (TextView) view.findViewById(R.id.tv_resource_name);
			txtTrainerName = (TextView) view.findViewById(R.id.tv_trainer_name);
			mLlLayoutRow = (LinearLayout) view.findViewById(R.id.ll_parent);

			// Start and end times arrive as zone-less date-time text and are shown as 12-hour
			// clock times in English whatever the device locale; an hour of 14 and minute of 30
			// prints as "2:30 PM".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
			SimpleDateFormat output = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
			Date d = null;
			Date d1 = null;

			try {
				d = sdf.parse(mData.get(position).getStartTime());
				d1 = sdf.parse(mData.get(position).getEndTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String formattedTime = output.format(d);
			String formattedTime2 = output.format(d1);

			txtTime.setText(mData.get(position).getServiceInfo()
					.getServiceName());
			// The start time, a dash and the end time are stacked on three lines.
			txtCategory.setText(""+formattedTime+" \n - \n" + formattedTime2);
			String trainerNameTxt=mData.get(position).getHostName();
			String classTypeTxt=mData.get(position).getResourceName();
			
			// An empty resource or host name hides its TextView instead of leaving a blank line.
			// Both names must be non-null, since length() is called on them.
			if (classTypeTxt.length()==0) {
				txtClassType.setVisibility(View.GONE);
			} 
			else {
				txtClassType.setVisibility(View.VISIBLE);
				txtClassType.setText(classTypeTxt);
				}
			if (trainerNameTxt.length()==0) {
				txtTrainerName.setVisibility(View.GONE);
			}
			else {
				txtTrainerName.setVisibility(View.VISIBLE);
				txtTrainerName.setText(mData.get(position).getHostName());
			}
			
			/** If schedule is not clickable **/
			if (!mData.get(position).isClickable()) {
				// Only non-clickable rows get the dark background. Clickable rows keep the
				// layout's default, because the row was just inflated and nothing carries over
				// from an earlier binding.
				mLlLayoutRow.setBackgroundResource(R.drawable.shape_rectangle_list_dark);
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener captures the position and checks isClickable at tap time, so a
					// non-clickable row still takes the tap but forwards nothing to the fragment.
					if (mData.get(position).isClickable()) {
						mFragment.eventClicked(mData.get(position));
					}
				}
			});

			break;
		case TYPE_SEPARATOR:
			// Separator rows are inflated without a parent and have any click listener cleared, so
			// tapping a date header does nothing.
			view = mInflater.inflate(R.layout.listview_seperatot_layout, null);
			view.setOnClickListener(null);
			holder.textView = (TextView) view
					.findViewById(R.id.textSeparator);

			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"EEEE MMMM d, yyyy", Locale.ENGLISH);

			String strDate = mData.get(position).getSectionHeaderDate();

			Date newdate2=null;
			// Header dates arrive as month/day/two-digit-year text and are shown as weekday, full
			// month name, day and four-digit year, in English.
			DateFormat formatter3 = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
			try {
				newdate2 = (Date)formatter3.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			holder.textView.setText(simpledateformat.format(newdate2));

			break;
		}
		return view;
	}

	/**
	 * Only the separator branch fills this holder, and it is never set as a view tag, so a new one
	 * is made on every call.
	 */
	public static class ViewHolder {
		public TextView textView;
	}
}
