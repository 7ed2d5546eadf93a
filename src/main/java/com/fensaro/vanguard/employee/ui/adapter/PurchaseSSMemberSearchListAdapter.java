/*
 * Shows member search results as checkable rows labelled with name and member number, and lets the
 * user pick members one at a time for PurchaseSSSearchMemberActivity. Selection state lives in
 * itemChecked, indexed by row position. The first tap on a row or its checkbox marks that member,
 * raises the running count, and reports both the count label and the picked member to the
 * activity.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberSearchList;
import com.fensaro.vanguard.employee.ui.activity.PurchaseSSSearchMemberActivity;

import java.util.ArrayList;

public class PurchaseSSMemberSearchListAdapter extends BaseAdapter
{
	private ArrayList<GetMemberSearchList> scheduleMembers = new ArrayList<GetMemberSearchList>();
	private boolean[] itemChecked;
	private final LayoutInflater inflater;
	private int selectedMemberCount;
	private String count = "";
	private ArrayList<GetMemberSearchList> mSelectedMembersToAddScheduleList = new ArrayList<GetMemberSearchList>();
	private final PurchaseSSSearchMemberActivity mPurchaseSSSearchMemberActivity;
	
	public PurchaseSSMemberSearchListAdapter(PurchaseSSSearchMemberActivity activity, ArrayList<GetMemberSearchList> memberList)
	{
		mPurchaseSSSearchMemberActivity = activity;
		inflater = (LayoutInflater) mPurchaseSSSearchMemberActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scheduleMembers = memberList;
		// Sized once from the list here, so the list must not grow afterwards, or positions past
		// the original size would fall outside the array.
		itemChecked = new boolean[memberList.size()];
	}

	@Override
	public int getCount()
	{
		return scheduleMembers.size();
	}

	@Override
	public Object getItem(int position)
	{
		return scheduleMembers.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.scheduler_member_search_list_item, parent, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.txtViewMemberName = (TextView) convertView.findViewById(R.id.member_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		GetMemberSearchList member = scheduleMembers.get(position);
		holder.txtViewMemberName.setText(member.getName() + " (" + member.getMemNum() + ")");
		holder.checkBox.setChecked(false);
		// Rows are recycled, so the checkbox is set from itemChecked each time instead of keeping
		// the state of the member the row showed before.
		if (itemChecked[position])
		{
			holder.checkBox.setChecked(true);
		}
		else
		{
			holder.checkBox.setChecked(false);
		}
		// The row and its checkbox both get a listener for this position, so tapping either
		// selects the same member.
		convertView.setOnClickListener(new CustomOnclick(position));
		holder.checkBox.setOnClickListener(new CustomOnclick(position));
		return convertView;
	}
	
	private class CustomOnclick implements View.OnClickListener
	{
		private final int clickPos;
		
		public CustomOnclick(int pos)
		{
			this.clickPos = pos;
		}
		
		@Override
		public void onClick(View v)
		{
			// Members can only be selected once; further clicks just refresh the list
			if (!itemChecked[clickPos])
			{
				itemChecked[clickPos] = true;
				// The count label is rebuilt from the running total; after a second selection it
				// reads " (2)".
				selectedMemberCount = selectedMemberCount + 1;
				count = " (" + selectedMemberCount + ")";
				mSelectedMembersToAddScheduleList.add(scheduleMembers.get(clickPos));
				mPurchaseSSSearchMemberActivity.updateSum(count);
				mPurchaseSSSearchMemberActivity.updateSelectedMembersList(scheduleMembers.get(clickPos));
			}
			// A CheckBox toggles itself when tapped, so rebinding resets it to the stored state.
			// This means a selected member cannot be unticked.
			notifyDataSetChanged();
		}
	}

	public static class ViewHolder
	{
		private CheckBox checkBox;
		private TextView txtViewMemberName;
	}
}
