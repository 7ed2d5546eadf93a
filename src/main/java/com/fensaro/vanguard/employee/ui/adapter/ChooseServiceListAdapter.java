/*
 * Shows GetServiceList entries as radio-button rows for picking one service in
 * SelectServiceActivity. The activity keeps the chosen service GUID. getView checks the row whose
 * GUID equals getSelectedService() and hands that row's name and GUID back through
 * setSelectedService. A click hands over the clicked row's values, unchecks the previously
 * remembered button and refreshes the list so that each row's check is rederived.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceList;
import com.fensaro.vanguard.employee.ui.activity.SelectServiceActivity;

import java.util.ArrayList;

public class ChooseServiceListAdapter extends BaseAdapter {
	private final SelectServiceActivity mSelectServiceActivity;
	private final LayoutInflater inflater;
	/**
	 * Position and button of the row last bound or clicked as selected, used by a click to clear
	 * the earlier button.
	 */
	private int mSelectedPosition;
	private RadioButton mSelectedRB;
	private ArrayList<GetServiceList> allServiceLists = new ArrayList<GetServiceList>();
	
	public ChooseServiceListAdapter(SelectServiceActivity selectServiceActivity,
			ArrayList<GetServiceList> serverSiteLists) {
		this.mSelectServiceActivity = selectServiceActivity;
		inflater = (LayoutInflater) selectServiceActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Kept by reference, so the caller's later edits to this list show after refreshList.
		this.allServiceLists =	serverSiteLists;
	}
	
	@Override
	public int getCount() {
		return allServiceLists.size();
	}

	@Override
	public Object getItem(int position) {
		return allServiceLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void refreshList() {
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_spinner_row_item,
					parent, false);
			viewHolder.radioButton = (RadioButton) convertView
					.findViewById(R.id.radio_button);
			viewHolder.txtViewSiteTitle = (TextView) convertView
					.findViewById(R.id.site_name);
			viewHolder.txtViewSiteAddress = (TextView) convertView
					.findViewById(R.id.site_address);
			// The address view is hidden once at inflation. Recycled rows keep that visibility, so
			// it needs no per-bind reset.
			viewHolder.txtViewSiteAddress.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.radioButton.setText(allServiceLists.get(position)
				.getServiceName());

		// The title is cleared on each bind so reused rows show no stale text.
		viewHolder.txtViewSiteTitle.setText("");

		// getSelectedService() must be non-null because equals is called on it.
		if (mSelectServiceActivity.getSelectedService().equals(allServiceLists.get(position).
				getServiceGuid())) {
			viewHolder.radioButton.setChecked(true);
			mSelectedPosition =  position;
			mSelectedRB = viewHolder.radioButton;
			// The matching row re-sends its own name with its GUID, so the activity holds the name
			// that belongs to the preset GUID.
			mSelectServiceActivity.setSelectedService(allServiceLists.get(position).
					getServiceName(), allServiceLists.get(position).getServiceGuid());
		}
		else{
			viewHolder.radioButton.setChecked(false);
		}
		viewHolder.radioButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				mSelectServiceActivity.setSelectedService(allServiceLists
						.get(position).getServiceName(), allServiceLists
						.get(position).getServiceGuid());

				// Check for if any RB is checked if checked then ok to check
				// next one
				if (position != mSelectedPosition && mSelectedRB != null) {
					// Example: row 1 was checked and row 4 is clicked. Row 1's button is unchecked
					// here, then position 4 and its button are recorded.
					mSelectedRB.setChecked(false);
				}

				// store the clicked position to make sure only one RB doesn't
				// get checked
				mSelectedPosition = position;

				// Update selectedRB to currently selected one
				mSelectedRB = (RadioButton) v;

				// Just to be on safe side - > set currently selected
				// position as checked
				if (mSelectedPosition == position) {
					viewHolder.radioButton.setChecked(true);

					if (mSelectedRB != null
							&& viewHolder.radioButton != mSelectedRB) {
						mSelectedRB = viewHolder.radioButton;
					}
				} else {
					viewHolder.radioButton.setChecked(false);
				}
				// This rebinds the visible rows, so each button's check is reset from the
				// activity's selected GUID.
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
