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
import com.fensaro.vanguard.employee.ui.activity.SearchScheduleActivity;

import java.util.ArrayList;

/**
 * Search sch by member name adapter
 */
public class SearchScheduleListAdapter extends BaseAdapter {
    /**
     * Inflater is used to inflate the xml layout file for a adapter
     */
    private final LayoutInflater inflater;
    /**
     * selectedMemberCount holds the selected member count
     */
    private int selectedMemberCount = 0;
    /**
     * boolean[] itemChecked is member check implementation for adapter
     */
    private boolean[] itemChecked;
    /**
     * Activity
     */
    private final SearchScheduleActivity mSearchSchActivity;
    /**
     * REMOVE holds the value of false
     */
    private static boolean REMOVE = false;
    /**
     * ADD holds the value of true
     */
    private static boolean ADD = true;
    /**
     * scheduleMembers to add to list of member holding arraylist
     */
    private ArrayList<GetMemberSearchList> scheduleMembers = new ArrayList<>();
    /**
     * mSelectedMembersToAddScheduleList holds the selected member list
     */
    private ArrayList<GetMemberSearchList> mSelectedMembersToAddScheduleList = new ArrayList<>();
    /**
     * String count
     */
    private String count = "";
    /**
     * This class implements the viewHolder pattern
     */
    public static class ViewHolder {
        /**
         * checkBox, hidden in this list
         */
        CheckBox checkBox;
        /**
         * textViewMemberName is textView to display the member name
         */
        TextView txtViewMemberName;
    }

    /**
     * Constructor initializes the variables
     *
     * @param context
     * @param m_selected_member_list
     */
    public SearchScheduleListAdapter(SearchScheduleActivity context,
                                     ArrayList<GetMemberSearchList> mMemberList,
                                     ArrayList<GetMemberSearchList> m_selected_member_list) {
        mSearchSchActivity = context;
        inflater = (LayoutInflater) mSearchSchActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scheduleMembers = mMemberList;
        mSelectedMembersToAddScheduleList = m_selected_member_list;
        // The count starts from the size of the list already selected, not from the checked flags,
        // which all start false.
        selectedMemberCount = mSelectedMembersToAddScheduleList.size();
        // One flag per member at construction time; if the member list grows later, positions past
        // the original size have no flag.
        itemChecked = new boolean[scheduleMembers.size()];
    }

    /**
     * getCount to return members list
     *
     * @return the size of list
     */
    public int getCount() {
        return scheduleMembers.size();
    }

    public Object getItem(int position) {
        return scheduleMembers.get(position);
    }

    /**
     * getItemId always returns 0
     *
     * @param position pos
     * @return 0
     */
    public long getItemId(int position) {
        // Every row reports the same id, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * uncheck member from member list
     *
     * @param pos
     */
    public void memberNotAdded(int pos) {
        itemChecked[pos] = false;
        selectedMemberCount--;
        notifyDataSetChanged();
    }


    /**
     * Inflates the member row, shows the member name and number and
     * loads the member's schedule on click
     */
    public View getView(final int position, View view, ViewGroup parent) {
        View convertView = view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.scheduler_member_search_list_item, parent, false);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkBox);
            holder.txtViewMemberName = (TextView) convertView
                    .findViewById(R.id.member_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Selection is not offered in this list, so the checkbox is hidden on every bind,
        // including recycled rows.
        holder.checkBox.setVisibility(View.GONE);
        GetMemberSearchList member = (GetMemberSearchList) scheduleMembers
                .get(position);
        holder.txtViewMemberName.setText(member.getName()
                + " (" + member.getMemNum() + ")");
        // A new listener is set on every bind so a recycled row reports its current position, not
        // the one it was first made for.
        convertView.setOnClickListener(new MyCustomOnclick(position));
        return convertView;
    }

    /**
     * Holds the position captured at bind time and asks the activity for that member's schedule by
     * member number and id.
     */
    private class MyCustomOnclick implements View.OnClickListener {
        private final int clickedPosition;

        public MyCustomOnclick(int pos) {
            clickedPosition = pos;
        }

        @Override
        public void onClick(View v) {
            mSearchSchActivity.getScheduleForMember
                    (scheduleMembers.get(clickedPosition).getMemNum(),scheduleMembers.get(clickedPosition).getMemId());

        }
    }
}
