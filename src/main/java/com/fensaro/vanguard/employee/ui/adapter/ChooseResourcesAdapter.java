/*
 * Shows resources as single-choice radio rows for SelectResourceActivity. Binding checks the row
 * whose name matches getResource, ignoring case, and passes its name, GUID and ID to
 * setResourceSelected. A click passes the clicked row's three values, unchecks the last remembered
 * button and rebinds all rows.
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
import com.fensaro.vanguard.employee.dataobjects.response.Resources;
import com.fensaro.vanguard.employee.ui.activity.SelectResourceActivity;

import java.util.ArrayList;

public class ChooseResourcesAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final SelectResourceActivity mSelectResourceActivity;
	/**
	 * The constructor replaces this with the caller's list itself.
	 */
	private ArrayList<Resources> allResourcesLists = new ArrayList<Resources>();
	private RadioButton mSelectedRB;
	private int mSelectedPosition;

	public ChooseResourcesAdapter(SelectResourceActivity activity,
			ArrayList<Resources> resList) {
		mSelectResourceActivity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		allResourcesLists = resList;
	}

	@Override
	public int getCount() {
		return allResourcesLists.size();
	}

	@Override
	public Object getItem(int position) {
		return allResourcesLists.get(position);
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
			// The second text line is hidden when the row is inflated. It stays hidden on reuse
			// because every row of this adapter is built here.
			holder.txtViewSiteAddress.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.radioButton.setText(allResourcesLists.get(position)
				.getResourceName());
		holder.txtViewSiteTitle.setText("");

		// Case is ignored, so a value that differs from this row's name only in letter case still
		// checks the row. The row's own name, GUID and ID are then passed to setResourceSelected.
		if (mSelectResourceActivity.getResource().equalsIgnoreCase(
				allResourcesLists.get(position).getResourceName())) {
			holder.radioButton.setChecked(true);
			mSelectedPosition = position;
			mSelectedRB = holder.radioButton;

			mSelectResourceActivity.setResourceSelected(allResourcesLists
					.get(position).getResourceName(), allResourcesLists
					.get(position).getResourceGuid(), allResourcesLists
					.get(position).getResourceId());
		} else {
			holder.radioButton.setChecked(false);
		}

		holder.radioButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The three values are read from the list at click time, using the position
				// captured when the row was bound.
				mSelectResourceActivity.setResourceSelected(allResourcesLists
						.get(position).getResourceName(), allResourcesLists
						.get(position).getResourceGuid(), allResourcesLists
						.get(position).getResourceId());

				// Clicking a different row unchecks the remembered button before the new one is
				// recorded.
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

				// Rebinds the visible rows so each one is checked only if its name matches
				// getResource after this click.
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
