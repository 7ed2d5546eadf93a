/*
 * Offers two fixed note types, General and Cancel, as single-choice radio rows for
 * SelectNoteTypeActivity. The adapter keeps the selected position itself, starting at 0, so
 * General is checked on first bind and passed to setTypeSelected. A click passes the new position,
 * unchecks the previous button and rebinds.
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
import com.fensaro.vanguard.employee.ui.activity.SelectNoteTypeActivity;

import java.util.ArrayList;

public class ChooseNoteTypeAdapter extends BaseAdapter {

	public final LayoutInflater inflater;
	private final SelectNoteTypeActivity mSelectNoteTypeActivity;
	private RadioButton mSelectedRB;
	private int mSelectedPosition;

	/**
	 * Labels by position: 0 is General and 1 is Cancel, which is why getCount is fixed at 2.
	 */
	private ArrayList<String> subList = new ArrayList<String>();

	public ChooseNoteTypeAdapter(SelectNoteTypeActivity activity) {
		mSelectNoteTypeActivity = activity;
		inflater = (LayoutInflater) mSelectNoteTypeActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		subList.add("General");
		subList.add("Cancel");
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		// Returns a 1-based number rather than the label: position 0 gives 1 and position 1 gives
		// 2.
		return position + 1;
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

		holder.radioButton.setText(subList.get(position));
		holder.txtViewSiteTitle.setText("");

		// The check state comes from mSelectedPosition, not from the activity. Before any click it
		// is 0, so binding position 0 checks General and calls setTypeSelected(0).
		if (mSelectedPosition == position) {
			holder.radioButton.setChecked(true);
			mSelectedPosition = position;
			mSelectedRB = holder.radioButton;
			// The activity gets the 0-based position, not the value that getItem returns.
			mSelectNoteTypeActivity.setTypeSelected(position);
		} else {
			holder.radioButton.setChecked(false);
		}

		holder.radioButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectNoteTypeActivity.setTypeSelected(position);
				if (position != mSelectedPosition && mSelectedRB != null) {
					mSelectedRB.setChecked(false);
				}
				// Recorded before the rebind, so refreshList checks only the clicked row. For
				// example, clicking Cancel sets 1 and redraws General unchecked.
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
