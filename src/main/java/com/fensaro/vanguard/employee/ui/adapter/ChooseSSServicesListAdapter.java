/*
 * Binds ServiceInfo entries to radio-button rows so that one service can be chosen in
 * SelectSSServicesActivity. The activity holds the chosen GUID. getView checks the row whose GUID
 * equals getSelectedService() and sends that row's name and GUID back through setSelectedSS. A
 * click sends the clicked row's values the same way, unchecks the previously remembered button,
 * then calls refreshList so that every row is rebound.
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
import com.fensaro.vanguard.employee.dataobjects.response.ServiceInfo;
import com.fensaro.vanguard.employee.ui.activity.SelectSSServicesActivity;

import java.util.ArrayList;

public class ChooseSSServicesListAdapter extends BaseAdapter {
	private final SelectSSServicesActivity mSelectSSServiceActivity;
	private final LayoutInflater inflater;
	/**
	 * Position and button of the row last found or clicked as selected; a click uses them to
	 * uncheck the earlier button.
	 */
	private int mSelectedPosition;
	private RadioButton mSelectedRB;
	private ArrayList<ServiceInfo> mServicesLists = new ArrayList<ServiceInfo>();

	public ChooseSSServicesListAdapter(SelectSSServicesActivity selectSSServicesActivity, ArrayList<ServiceInfo> services) {
		this.mSelectSSServiceActivity = selectSSServicesActivity;
		inflater = (LayoutInflater) mSelectSSServiceActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The list is kept by reference, so changes the caller makes to it appear after
		// refreshList.
		mServicesLists = services;
	}

	@Override
	public int getCount() {
		return mServicesLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mServicesLists.get(position);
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

		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_spinner_row_item, parent, false);
			viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_button);
			viewHolder.txtViewSiteTitle = (TextView) convertView.findViewById(R.id.site_name);
			viewHolder.txtViewSiteAddress = (TextView) convertView.findViewById(R.id.site_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.radioButton.setText(mServicesLists.get(position).getServiceName());
		// Both text views are cleared on every bind so a recycled row never keeps text from an
		// earlier item.
		viewHolder.txtViewSiteTitle.setText("");
		viewHolder.txtViewSiteAddress.setText("");

		// getSelectedService() must not return null, since equals is called on it.
		if (mSelectSSServiceActivity.getSelectedService().equals(mServicesLists.get(position).getServiceGuid())) {
			viewHolder.radioButton.setChecked(true);
			mSelectedPosition =  position;
			mSelectedRB = viewHolder.radioButton;
			mSelectSSServiceActivity.setSelectedSS(mServicesLists.get(position).getServiceName(),
					mServicesLists.get(position).getServiceGuid());
		}
		else{
			viewHolder.radioButton.setChecked(false);
		}


		viewHolder.radioButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The activity is told first so that the refresh at the end recomputes each row's
				// check from the new selection.
				mSelectSSServiceActivity.setSelectedSS(mServicesLists.get(position).getServiceName(),mServicesLists.get(position).getServiceGuid());

				// Check for if any RB is checked if checked then ok to check
				// next one
				if (position != mSelectedPosition && mSelectedRB != null) {
					mSelectedRB.setChecked(false);
				}

				// store the clicked position to make sure only one RB doesn't get checked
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
				// notifyDataSetChanged makes the list call getView again for the visible rows,
				// which resets each radio button from the activity's selection.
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
