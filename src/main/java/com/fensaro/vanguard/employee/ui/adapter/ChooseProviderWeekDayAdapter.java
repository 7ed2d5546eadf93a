/*
 * Lists the day names from the week_days string array as single-choice radio rows for
 * SelectWeekDayActivity. The adapter tracks the selected position itself, starting at the first
 * entry. Binding the checked row, or clicking any row, passes that row's name to
 * setSelectedWeekDay. A click also unchecks the last button and rebinds.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.ui.activity.SelectWeekDayActivity;

public class ChooseProviderWeekDayAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final SelectWeekDayActivity mSelectWeekDayActivity;
	/**
	 * The constructor replaces this seven-slot array with the resource array, so getCount follows
	 * the length of the resource array.
	 */
	private String[] allWeekDayList = new String[7];
	private RadioButton mSelectedRB;
	private int mSelectedPosition;

	public ChooseProviderWeekDayAdapter(SelectWeekDayActivity activity) {
		mSelectWeekDayActivity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		allWeekDayList = mSelectWeekDayActivity.getResources()
				.getStringArray(R.array.week_days);
	}

	@Override
	public int getCount() {
		return allWeekDayList.length;
	}

	@Override
	public String getItem(int position) {
		// Returns the day name as a String, narrowing BaseAdapter's Object return type.
		return allWeekDayList[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void refreshList() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_spinner_row_item,
					parent, false);
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.radio_button);
			holder.txtViewSiteTitle = (TextView) convertView
					.findViewById(R.id.site_name);
			holder.txtViewSiteAddress = (TextView) convertView
					.findViewById(R.id.site_address);
			holder.txtViewSiteAddress.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.radioButton.setText(allWeekDayList[position]);
		holder.txtViewSiteTitle.setText("");

		// Before any click mSelectedPosition is 0, so the first array entry is checked and passed
		// to setSelectedWeekDay whenever that row is bound.
		if (mSelectedPosition == position) {
			holder.radioButton.setChecked(true);
			mSelectedPosition = position;
			mSelectedRB = holder.radioButton;
			mSelectWeekDayActivity.setSelectedWeekDay(allWeekDayList[position]);

		} else {
			holder.radioButton.setChecked(false);
		}

		holder.radioButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectWeekDayActivity
						.setSelectedWeekDay(allWeekDayList[position]);
				// When a different day is clicked, the button from the previous selection is
				// unchecked first.
				if (position != mSelectedPosition && mSelectedRB != null) {
					mSelectedRB.setChecked(false);
				}
				mSelectedPosition = position;
				mSelectedRB = (RadioButton) v;

				if (mSelectedPosition == position) {
					holder.radioButton.setChecked(true);
					if (mSelectedRB != null
							&& holder.radioButton != mSelectedRB) {
						mSelectedRB = holder.radioButton;
					}
				} else {
					holder.radioButton.setChecked(false);
				}

				// Rebinding redraws each visible row from mSelectedPosition, so only the clicked
				// day stays checked, even on recycled rows.
				refreshList();
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		private RadioButton radioButton;
		private TextView txtViewSiteTitle;
		private TextView txtViewSiteAddress;
	}

}
