/*
 * Shows allowed sites as radio-button rows and keeps a single selection, reporting the chosen site
 * name and id to InstructorSiteActivity through setSelectedSite. The selection is held as a
 * position plus the RadioButton last drawn or tapped as checked, so the previous button can be
 * unchecked directly when another is tapped. Before any tap, the first bound row whose site id
 * equals the "SiteId" stored in CSIPreferences becomes selected and is reported.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.activity.InstructorSiteActivity;

import java.util.ArrayList;

public class InstructorSiteAdapter extends BaseAdapter {

	public InstructorSiteActivity context;
	public LayoutInflater inflater;
	/**
	 * -1 means no row is selected yet; it also enables the stored-site preselection in getView.
	 */
	private int mSelectedPosition = -1;
	/**
	 * Button currently shown as checked, unchecked directly when another row is tapped, without
	 * waiting for a rebind.
	 */
	private RadioButton mSelectedRB;
	private ArrayList<GetAllowedSiteList> allSiteLists = new ArrayList<GetAllowedSiteList>();
	private CSIPreferences mCSIPreference;

	public InstructorSiteAdapter(InstructorSiteActivity applicationContext,
			 ArrayList<GetAllowedSiteList> allSiteLists, String callingActivityName) {
		this.context = applicationContext;
		mCSIPreference = new CSIPreferences(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.allSiteLists = allSiteLists;

	}

	@Override
	public int getCount() {
		return allSiteLists.size();
	}

	@Override
	public Object getItem(int i) {
		return allSiteLists.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		View vi = view;
		final ViewHolder holder;
		// A holder is created only for a newly inflated view and reused from the tag afterwards.
		if (view == null) {
			holder = new ViewHolder();
			
			vi = inflater
					.inflate(R.layout.custom_spinner_row_item, viewgroup, false);		
		
			holder.radioButton = (RadioButton) vi
					.findViewById(R.id.radio_button);
			holder.txtViewSiteTitle = (TextView) vi
					.findViewById(R.id.site_name);
			holder.txtViewSiteAddress = (TextView) vi
					.findViewById(R.id.site_address);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.radioButton.setText(allSiteLists.get(position).getSiteName());
		// The site name is shown as the radio button's text, so the title and address views are
		// left empty.
		holder.txtViewSiteTitle.setText("");
		holder.txtViewSiteAddress.setText("");
		// Recycled views are reset so that only the row at mSelectedPosition appears checked.
		holder.radioButton.setChecked(position == mSelectedPosition);
		if (position == mSelectedPosition) {
			mSelectedRB = holder.radioButton;
		}
		// A row matching the stored site id is checked and reported to the activity the first
		// time it is bound while no row is selected yet.
		if (mSelectedPosition == -1 && allSiteLists
				.get(position)
				.getSiteId()
				.equals(mCSIPreference.getString("SiteId"))) {
			holder.radioButton.setChecked(true);
			mSelectedPosition= position;
			mSelectedRB = holder.radioButton;
			context.setSelectedSite(allSiteLists.get(position).getSiteName(), allSiteLists.get(position).getSiteId());
			
		}

		holder.radioButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (context.equals("InstructorSiteActivity")) {
					context.setSelectedSite(
							allSiteLists.get(position).getSiteName(), allSiteLists
									.get(position).getSiteId());
					
				} else {
					context.setSelectedSite(
							allSiteLists.get(position).getSiteName(), allSiteLists
									.get(position).getSiteId());
				}

				// For example, with row 2 selected, tapping row 5 unchecks row 2's button; tapping
				// row 2 again leaves it checked.
				if(position != mSelectedPosition && mSelectedRB != null){
	                mSelectedRB.setChecked(false);            
	            }
	 
	             // v is the tapped button of this row, so it becomes the one to uncheck on the
	             // next tap elsewhere.
	             mSelectedPosition = position;
	             mSelectedRB = (RadioButton)v;

				if(mSelectedPosition == position){
	                holder.radioButton.setChecked(true);
	                if(mSelectedRB != null && holder.radioButton != mSelectedRB){
	                	mSelectedRB = holder.radioButton;
	                }
	            }else{
	                holder.radioButton.setChecked(false);
	            }
			}
		});

		return vi;
	}

	/**
	 * Cached views of one row, stored in the row view's tag.
	 */
	public static class ViewHolder {
		private RadioButton radioButton;
		private TextView txtViewSiteTitle;
		private TextView txtViewSiteAddress;
	}
}
