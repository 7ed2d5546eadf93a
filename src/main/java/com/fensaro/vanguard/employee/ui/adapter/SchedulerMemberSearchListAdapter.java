/*
 * Shows member search results as checkable rows and keeps a selected-member list in step with
 * taps, reporting each change to SchedulerSearchMemberActivity. The selected list is passed in and
 * changed in place, so the adapter and the caller share it. Each checkbox is drawn from that list.
 * A tap on a row or its checkbox adds or removes that member, adjusts selectedMemberCount, and
 * sends the activity a " (n)" label plus the changed member with an ADD or REMOVE flag.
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
import com.fensaro.vanguard.employee.ui.activity.SchedulerSearchMemberActivity;

import java.util.ArrayList;

public class SchedulerMemberSearchListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * One flag per result position, set on every toggle. The checkbox itself is drawn from the
     * selected list, not from this array.
     */
    private boolean[] itemChecked;
    /**
     * Flags handed to updateSelectedMembersList: ADD (true) for a newly selected member, REMOVE
     * (false) for a deselected one.
     */
    private static boolean REMOVE = false;
    private static boolean ADD = true;

    private ArrayList<GetMemberSearchList> scheduleMembers = new ArrayList<>();
    private final SchedulerSearchMemberActivity mSchedulerSearchMemberActivity;
    private int selectedMemberCount = 0;
    private String count = "";

    private ArrayList<GetMemberSearchList> mSelectedMembersToAddScheduleList = new ArrayList<>();

    public SchedulerMemberSearchListAdapter(SchedulerSearchMemberActivity mSchedulerSearchMemberActivity,
                                            ArrayList<GetMemberSearchList> scheduleList,
                                            ArrayList<GetMemberSearchList> mSelectedAddedMembersList) {
        super();
        this.mSchedulerSearchMemberActivity = mSchedulerSearchMemberActivity;
        this.inflater = (LayoutInflater) mSchedulerSearchMemberActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scheduleMembers = scheduleList;
        this.mSelectedMembersToAddScheduleList = mSelectedAddedMembersList;
        // The count starts from the members already selected. For example, with two preselected,
        // the first new tap reports " (3)".
        selectedMemberCount = mSelectedMembersToAddScheduleList.size();
        // The array is sized once, so positions reached by taps must stay below the result count
        // at construction.
        itemChecked = new boolean[scheduleMembers.size()];

    }

    @Override
    public int getCount() {
        return scheduleMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return scheduleMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // Unmark the member at this position and lower the selected count
    public void memberNotAdded(int position) {
        this.itemChecked[position] = false;
        selectedMemberCount--;
        // Only the flag and the count change here. The selected list is left as it is, so the
        // checkbox getView draws still follows that list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Standard holder reuse: views are looked up once per inflated row and fetched from the
        // tag when a row is recycled.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.scheduler_member_search_list_item, parent, false);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            holder.txtViewMemberName = (TextView) view.findViewById(R.id.member_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        GetMemberSearchList member = scheduleMembers.get(position);

        holder.txtViewMemberName.setText(member.getName() + " (" + member.getMemNum() + ")");

        holder.checkBox.setChecked(false);

        // The check state comes from list membership, which uses GetMemberSearchList's equals, so
        // it is correct on recycled rows whatever they showed before.
        if (mSelectedMembersToAddScheduleList.contains(member)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Both the whole row and the checkbox toggle the same position, so tapping either selects
        // or deselects the member once.
        view.setOnClickListener(new MyCustomOnclick(position));
        holder.checkBox.setOnClickListener(new MyCustomOnclick(position));

        return view;
    }

    public static class ViewHolder {
        CheckBox checkBox;
        TextView txtViewMemberName;
    }

    private class MyCustomOnclick implements View.OnClickListener {
        private final int position;

        public MyCustomOnclick(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            GetMemberSearchList member = scheduleMembers.get(position);

            // Membership decides the direction. For example, with a count of 2, tapping an
            // unselected member makes it 3, sends " (3)", appends the member and reports ADD.
            if (!mSelectedMembersToAddScheduleList.contains(member)) {
                itemChecked[position] = true;
                selectedMemberCount++;
                count = " (" + selectedMemberCount + ")";
                mSelectedMembersToAddScheduleList.add(scheduleMembers.get(position));
                mSchedulerSearchMemberActivity.updateSum(count);
                mSchedulerSearchMemberActivity.updateSelectedMembersList(mSelectedMembersToAddScheduleList, scheduleMembers.get(position), position, ADD);
            } else {
                itemChecked[position] = false;
                selectedMemberCount--;
                count = " (" + selectedMemberCount + ")";
                // In this branch the label is sent before the member leaves the list, whereas the
                // add branch updates the list first. updateSelectedMembersList in both branches
                // sees the list after the change.
                mSchedulerSearchMemberActivity.updateSum(count);
                mSelectedMembersToAddScheduleList.remove(scheduleMembers.get(position));
                mSchedulerSearchMemberActivity.updateSelectedMembersList(mSelectedMembersToAddScheduleList, scheduleMembers.get(position), position, REMOVE);
            }
            // The redraw makes every checkbox match the selected list again.
            notifyDataSetChanged();
        }
    }

}
