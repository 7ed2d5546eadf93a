/*
 * Shows categories as single-choice radio rows, sending each choice to SelectCategoryActivity and
 * reading the current selection back from it. Binding checks a row when getSelectedCategory equals
 * the row's GUID. A click sends the row's name and GUID, unchecks the last remembered button and
 * rebinds every row.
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
import com.fensaro.vanguard.employee.dataobjects.response.GetCategoriesEmployeePortal;
import com.fensaro.vanguard.employee.ui.activity.SelectCategoryActivity;

import java.util.ArrayList;

public class ChooseCategoryListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final SelectCategoryActivity mSelectSiteActivity;
	/**
	 * The constructor replaces this with the caller's list itself, not a copy, so later changes to
	 * that list show after refreshList.
	 */
	private ArrayList<GetCategoriesEmployeePortal> mCategoryLists = new ArrayList<GetCategoriesEmployeePortal>();
	private RadioButton mSelectedRB;
	private int mSelectedPosition;

	public ChooseCategoryListAdapter(SelectCategoryActivity Activity,
			ArrayList<GetCategoriesEmployeePortal> categotyList) {
		mSelectSiteActivity = Activity;
		inflater = (LayoutInflater) mSelectSiteActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCategoryLists = categotyList;
	}

	@Override
	public int getCount() {
		return mCategoryLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategoryLists.get(position);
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
		// Rows are recycled: a new row is inflated and its views are cached in the tag, while a
		// reused row takes the cached holder, so every field below must be reset on each bind.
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

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.radioButton.setText(mCategoryLists.get(position)
				.getCategoryName());
		// Both text views of the shared row layout are blanked because the category name is shown
		// on the radio button.
		holder.txtViewSiteTitle.setText("");
		holder.txtViewSiteAddress.setText("");

		// Matching is by GUID, not name: if getSelectedCategory returns the second category's
		// GUID, only position 1 is checked. Its name and GUID are then passed back together.
		if (mSelectSiteActivity.getSelectedCategory().equals(mCategoryLists
				.get(position).getCategoryGuid())) {
			holder.radioButton.setChecked(true);
			mSelectedPosition = position;
			mSelectedRB = holder.radioButton;

			mSelectSiteActivity.setSelectedCategory(mCategoryLists
					.get(position).getCategoryName(),  mCategoryLists
					.get(position).getCategoryGuid());
		} else {
			holder.radioButton.setChecked(false);
		}

		holder.radioButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectSiteActivity.setSelectedCategory(mCategoryLists
						.get(position).getCategoryName(),  mCategoryLists
							.get(position).getCategoryGuid());
				// Unchecks the button recorded at the last bind or click, so the old row does not
				// stay checked before the rebind.
				if (position != mSelectedPosition && mSelectedRB != null) {
					mSelectedRB.setChecked(false);
				}
				mSelectedPosition = position;
				mSelectedRB = (RadioButton) v;

				if (mSelectedPosition != position) {
					holder.radioButton.setChecked(false);
				} else {
					holder.radioButton.setChecked(true);
					if (mSelectedRB != null
							&& holder.radioButton != mSelectedRB) {
						mSelectedRB = holder.radioButton;
					}
				}
				// Rebinding runs getView for the visible rows, which rechecks each row against
				// getSelectedCategory after this click's setSelectedCategory call.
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
