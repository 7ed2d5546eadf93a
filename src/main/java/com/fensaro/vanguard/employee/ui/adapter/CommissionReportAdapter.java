/*
 * Shows CommissionReportType entries as checkbox rows and tracks which ones are chosen as a set of
 * row positions. After every bind and every click, the whole set is passed to
 * CommissionReportTypeActivity.setSelectedCommType. Types chosen earlier are turned into positions
 * when their rows are first bound.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.request.CommissionReportType;
import com.fensaro.vanguard.employee.ui.activity.CommissionReportTypeActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CommissionReportAdapter extends ArrayAdapter<CommissionReportType> {
	private final CommissionReportTypeActivity mActivity;
	private final Context context;
	private final int resLayout;
	/**
	 * Holds positions, not items, of checked rows. The activity receives this same set object on
	 * each update.
	 */
	private Set<Integer> selectionSet = new HashSet<Integer>();
	private ArrayList<CommissionReportType> myTeams;
	/**
	 * Types chosen earlier. Each is removed from this list, which is the caller's own, once its
	 * row is bound, so the restore runs only on that row's first bind.
	 */
	private ArrayList<CommissionReportType> selectedTypes;

	public CommissionReportAdapter(CommissionReportTypeActivity activity,
			Context context, int textViewResourceId,
			ArrayList<CommissionReportType> myTeams,
			ArrayList<CommissionReportType> selType) {
		super(context, textViewResourceId, myTeams);
		mActivity = activity;
		this.myTeams = myTeams;
		this.resLayout = textViewResourceId;
		this.selectedTypes = selType;
		this.context = context;

	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.row_item_commission, parent, false);
		}
		final CommissionReportType item = myTeams.get(position);

		// Restore the previously selected types, each only once
		if (selectedTypes != null) {
			// The match uses contains, so it relies on CommissionReportType's equals.
			if (selectedTypes.contains(item)) {
				((ListView) parent).setItemChecked(position, true);
				selectionSet.add(position);
				selectedTypes.remove(item);
				mActivity.setSelectedCommType(selectionSet);
			}
		}

		CheckBox myTeamDescription = (CheckBox) row
				.findViewById(R.id.cb_commission);
		myTeamDescription.setText(item.getCommissionType());

		// parent must be a ListView for these casts. Its checked state is reset from selectionSet
		// on every bind, so a recycled row takes the state of its new position.
		if (selectionSet.contains(position)) {
			((ListView) parent).setItemChecked(position, true);
			selectionSet.add(position);
			mActivity.setSelectedCommType(selectionSet);
		} else {
			((ListView) parent).setItemChecked(position, false);
			selectionSet.remove(position);
			mActivity.setSelectedCommType(selectionSet);
		}
		// A new listener is attached on each bind and carries this row's position.
		myTeamDescription.setOnClickListener(new MyCustomOnClick(position));
		return row;
	}

	private class MyCustomOnClick implements OnClickListener {
		private final int position;

		public MyCustomOnClick(int pos) {
			this.position = pos;
		}

		@Override
		public void onClick(View v) {
			// Toggles the position. Clicking row 3 twice adds 3 and then removes it, leaving the
			// set as it was.
			if (selectionSet.contains(position))
				selectionSet.remove(position);
			else
				selectionSet.add(position);
			mActivity.setSelectedCommType(selectionSet);
		}
	}
}
