/*
 * Lets the user pick one site from a list of GetAllowedSiteList entries shown as radio-button rows
 * in SelectSiteActivity. The activity holds the selected site ID. getView checks the row whose ID
 * matches getSelectedSiteID(), records it, and sends its name and ID back through setSelectedSite.
 * A click sends the clicked row's values, unchecks the previously recorded button and refreshes
 * the list. The callingActivity string passed in chooses which side of the ID comparison equals is
 * called on.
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
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.ui.activity.SelectSiteActivity;

import java.util.ArrayList;

public class ChooseSiteListAdapter extends BaseAdapter {
	private final SelectSiteActivity mSelectSiteActivity;
	private final LayoutInflater inflater;
	/**
	 * Name of the screen that opened the picker. getView compares it with fixed strings, so it
	 * must not be null.
	 */
	private final String callingActivity;
	private int mSelectedPosition;
	/**
	 * Position and button of the last selected row, which a click uses to uncheck the earlier
	 * button.
	 */
	private RadioButton mSelectedRB;
	private ArrayList<GetAllowedSiteList> allSiteLists = new ArrayList<GetAllowedSiteList>();

	public ChooseSiteListAdapter(SelectSiteActivity mSelectSiteActivity,
			ArrayList<GetAllowedSiteList> allSiteLists, String callingActivity) {
		this.mSelectSiteActivity = mSelectSiteActivity;
		inflater = (LayoutInflater) mSelectSiteActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Kept by reference, so the caller's changes to the list show after refreshList.
		this.allSiteLists = allSiteLists;
		this.callingActivity = callingActivity;
	}

	@Override
	public int getCount() {
		return allSiteLists.size();
	}

	@Override
	public Object getItem(int position) {
		return allSiteLists.get(position);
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

		// Reused rows carry their ViewHolder in the tag, so the view lookups happen only on
		// inflation.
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
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.radioButton.setText(allSiteLists.get(position)
				.getSiteName());

		viewHolder.txtViewSiteTitle.setText("");

		// Both texts are cleared on each bind so recycled rows show no stale text.
		viewHolder.txtViewSiteAddress.setText("");

		// All three branches check the row whose site ID equals the activity's selected ID and
		// record it. They differ only in which value equals is called on.
		if (callingActivity.equals("SchedulerActivity")
				|| callingActivity
						.equals("ProviderAvailabilityActivity")) {
			// equals is called on the activity's selected ID here, so getSelectedSiteID() must be
			// non-null for these two callers.
			if (mSelectSiteActivity.getSelectedSiteID().equals(
					allSiteLists.get(position).getSiteId())) {
				viewHolder.radioButton.setChecked(true);
				mSelectedPosition = position;
				mSelectedRB = viewHolder.radioButton;
				mSelectSiteActivity.setSelectedSite(allSiteLists.get(position)
						.getSiteName(), allSiteLists.get(position).getSiteId());
			} else {
				viewHolder.radioButton.setChecked(false);
			}
		} else if (callingActivity.equals("MainActicity")) {
			// equals is called on the row's site ID here, so every entry needs a non-null ID. By
			// the equals contract, a null selected ID just leaves the row unchecked.
			if (allSiteLists.get(position).getSiteId()
					.equals(mSelectSiteActivity.getSelectedSiteID())) {
				viewHolder.radioButton.setChecked(true);
				mSelectedPosition = position;
				mSelectedRB = viewHolder.radioButton;
				mSelectSiteActivity.setSelectedSite(allSiteLists.get(position)
						.getSiteName(), allSiteLists.get(position).getSiteId());
			} else {
				viewHolder.radioButton.setChecked(false);
			}

		} else {
			// Any other caller string, empty included, takes the same comparison as the branch
			// above.
			if (allSiteLists.get(position).getSiteId()
					.equals(mSelectSiteActivity.getSelectedSiteID())) {
				viewHolder.radioButton.setChecked(true);
				mSelectedPosition = position;
				mSelectedRB = viewHolder.radioButton;
				mSelectSiteActivity.setSelectedSite(allSiteLists.get(position)
						.getSiteName(), allSiteLists.get(position).getSiteId());
			} else {
				viewHolder.radioButton.setChecked(false);
			}
		}

		viewHolder.radioButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The activity is told first so that the refresh below rederives every row's check
				// from this site.
				mSelectSiteActivity.setSelectedSite(allSiteLists.get(position)
						.getSiteName(), allSiteLists.get(position).getSiteId());

				// Check for if any RB is checked if checked then ok to check
				// next one
				if (position != mSelectedPosition && mSelectedRB != null) {
					// Example: row 0 was checked and row 2 is clicked. Row 0's button is unchecked
					// here before position 2 and its button are recorded.
					mSelectedRB.setChecked(false);
				}

				// store the clicked position to make sure only one RB doesn't
				// get checked
				mSelectedPosition = position;

				// Update selectedRB to currently selected one
				mSelectedRB = (RadioButton) v;

				// Just to be on safe side - > set currently selected
				// position as checked
				if (mSelectedPosition != position) {
					viewHolder.radioButton.setChecked(false);
				} else {
					viewHolder.radioButton.setChecked(true);

					if (mSelectedRB != null
							&& viewHolder.radioButton != mSelectedRB) {
						mSelectedRB = viewHolder.radioButton;
					}
				}
				// notifyDataSetChanged rebinds the visible rows, resetting each button from the
				// activity's selected ID.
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
