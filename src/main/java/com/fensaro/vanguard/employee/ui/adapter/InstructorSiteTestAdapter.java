/*
 * ArrayAdapter version of the site picker, binding row_item_instruction_site rows with a radio
 * button labelled by site name. Each bind checks the row whose site id equals the activity's
 * getSelectedSiteId and reports that row through setSelectedSite. A tap reports the tapped site,
 * unchecks the previously checked button, records the new position and button, then refreshes the
 * list so all rows are rebound. getmSelectedPosition exposes the last selected position, -1 before
 * any.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.ui.activity.InstructorSiteActivity;

import java.util.List;

/**
 * 
 *	Instructor Site Adapter
 * 
 */
public class InstructorSiteTestAdapter extends ArrayAdapter<GetAllowedSiteList> {

	private final String TAG = "ProgramAdapter";
	private LayoutInflater mInflater;
	private RadioButton mSelectedRB;
	private int mSelectedPosition = -1;
	private List<GetAllowedSiteList> mList;
	private final InstructorSiteActivity mContext;
	
	public InstructorSiteTestAdapter(InstructorSiteActivity context,
			List<GetAllowedSiteList> resource) {
		// Passing the list to the superclass lets ArrayAdapter supply the item count and items
		// from that same list.
		super(context, R.layout.custom_spinner_row_item, resource);
		this.mContext = context;
		mList = resource;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void refreshList() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.row_item_instruction_site, parent, false);
			holder.mTextView = (TextView) convertView.findViewById(R.id.site_name);
			holder.mRadioButton = (RadioButton) convertView.findViewById(R.id.radio_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GetAllowedSiteList userApp = mList.get(position);
	
		// Runs on every bind, so the matching row calls setSelectedSite again each time it is
		// drawn, not only once.
		if (mList.get(position).getSiteId()
				.equals(mContext.getSelectedSiteId())) {
			holder.mRadioButton.setChecked(true);
			mSelectedPosition = position;
			mSelectedRB = holder.mRadioButton;
			mContext.setSelectedSite(mList.get(position).getSiteName(), mList
					.get(position).getSiteId());
		} else {
			// Clears checks left on a recycled view from another row.
			holder.mRadioButton.setChecked(false);
		}
		
		holder.mRadioButton.setText(userApp.getSiteName());
		
		holder.mRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				mContext.setSelectedSite(mList.get(position)
						.getSiteName(), mList.get(position).getSiteId());
				
				// Unchecks the old button at once so two rows never look checked before the
				// refresh.
				if(position != mSelectedPosition && mSelectedRB != null){
					mSelectedRB.setChecked(false);            
				}

				mSelectedPosition = position;
				mSelectedRB = (RadioButton)v;

				if(mSelectedPosition != position){
					holder.mRadioButton.setChecked(false);
				}else{
					holder.mRadioButton.setChecked(true);
					if(mSelectedRB != null && holder.mRadioButton != mSelectedRB){
						mSelectedRB = holder.mRadioButton;
					}
				}
				// Rebinds every row, so checked states are recomputed from getSelectedSiteId.
				refreshList();
			}
		});

		return convertView;
	}

	public int getmSelectedPosition() {
		return mSelectedPosition;
	}
	
	private static class ViewHolder {
		TextView mTextView;
		RadioButton mRadioButton;
	}	
}
