/*
 * Shows time durations as single-choice radio rows for SelectDurationActivity. Binding checks the
 * row whose text equals getDuration. A click passes that row's duration to setDuration, unchecks
 * the last remembered button and rebinds all rows.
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
import com.fensaro.vanguard.employee.dataobjects.response.GetFacilityMgtTimeDurations;
import com.fensaro.vanguard.employee.ui.activity.SelectDurationActivity;

import java.util.ArrayList;

public class ChooseDurationListAdapter extends BaseAdapter {

	public final LayoutInflater inflater;
	private final SelectDurationActivity mSelectDurationActivity;
	/**
	 * The constructor sets this to the caller's list by reference.
	 */
	private ArrayList<GetFacilityMgtTimeDurations> allDurationList = new ArrayList<GetFacilityMgtTimeDurations>();
	private RadioButton mSelectedRB;
	private int mSelectedPosition;

	public ChooseDurationListAdapter(SelectDurationActivity activity,
			ArrayList<GetFacilityMgtTimeDurations> durationList) {
		mSelectDurationActivity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		allDurationList = durationList;
	}

	@Override
	public int getCount() {
		return allDurationList.size();
	}

	@Override
	public Object getItem(int position) {
		return allDurationList.get(position);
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
			// This text view is hidden once, when the row is inflated. Reused rows keep it hidden
			// because every row of this adapter is built in this branch.
			holder.txtViewSiteAddress.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.radioButton
				.setText(allDurationList.get(position).getTimeDuration());
		holder.txtViewSiteTitle.setText("");

		// Matching is by the duration text itself, and the matching row's text is passed straight
		// back to setDuration.
		if (mSelectDurationActivity.getDuration().equals(
				allDurationList.get(position).getTimeDuration())) {
			holder.radioButton.setChecked(true);
			mSelectedPosition = position;
			mSelectedRB = holder.radioButton;
			mSelectDurationActivity.setDuration(allDurationList
					.get(position).getTimeDuration());
		} else {
			holder.radioButton.setChecked(false);
		}

		holder.radioButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectDurationActivity.setDuration(allDurationList
						.get(position).getTimeDuration());
				// The previously recorded button is unchecked only when a different row is
				// clicked. Clicking the row that is already selected leaves it checked.
				if (position != mSelectedPosition && mSelectedRB != null) {
					mSelectedRB.setChecked(false);
				}
				mSelectedPosition = position;
				mSelectedRB = (RadioButton) v;
				// Rebinds the visible rows so their check marks are recomputed from getDuration,
				// including recycled buttons that were checked before.
				refreshList();
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		RadioButton radioButton;
		TextView txtViewSiteTitle;
		TextView txtViewSiteAddress;
	}

}
