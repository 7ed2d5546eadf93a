/*
 * Lists provider schedules grouped under date headers, mixing separator rows and schedule rows by
 * each entry's item type. getItemViewType reads that type from the data, and getView inflates a
 * new row on every call. A separator shows its header date turned from MM/dd/yyyy into a long
 * English form. A schedule row shows schedule and site numbers, service name, start and end times
 * in 12-hour form, resource, host name and SSA count. Dates that fail to parse are shown empty or
 * as raw text instead of stopping the row.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.GetProviderScheduleList;
import com.fensaro.vanguard.employee.ui.activity.ActivityReportsActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SearchActivityAdapter extends BaseAdapter {

    /**
     * These must equal the values getItemType returns, and with a view type count of 2, Android
     * accepts only 0 and 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private final LayoutInflater mInflater;
    private final ArrayList<GetProviderScheduleList> mData;

    /*
     * Constructor to initialize the Inflator and the
     * schedule rows for the class
     */
    public SearchActivityAdapter(ActivityReportsActivity activityReportsFragment,
                                 ArrayList<GetProviderScheduleList> scheduleList) {
        mInflater = (LayoutInflater) activityReportsFragment
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = scheduleList;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GetProviderScheduleList getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    /*
     * getView Method which will be called for every
     * List Item already exist or newly created
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /** This is a View used for list item **/
        View rowView = convertView;
        // A type that matches neither case leaves rowView as convertView, which is returned
        // unchanged and can be null.
        int rowType = mData.get(position).getItemType();

        // A holder is created on every call but only the separator branch fills it, and it is
        // never attached to the row.
        ViewHolder holder = new ViewHolder();
        switch (rowType) {
            case TYPE_ITEM:
                // Any recycled view is discarded and a new row is inflated.
                rowView = mInflater.inflate(R.layout.row_item_myschedule_listview, parent, false);
                LinearLayout parentView = (LinearLayout) rowView.findViewById(R.id.ll_parent);
                TextView txtTime = (TextView) rowView.findViewById(R.id.tv_scheduler_name);
                TextView txtCategory = (TextView) rowView.findViewById(R.id.tv_schedule_duration);
                TextView txtTrainerName = (TextView) rowView.findViewById(R.id.tv_trainer_name);
                TextView txtClassType = (TextView) rowView.findViewById(R.id.tv_resource_name);
                TextView txtSiteNum = (TextView) rowView.findViewById(R.id.tv_site_num);
                LinearLayout mLlSchNum = (LinearLayout) rowView.findViewById(R.id.ll_sch_num);
                LinearLayout mLlSiteNum = (LinearLayout) rowView.findViewById(R.id.ll_site_num);
                mLlSchNum.setVisibility(View.VISIBLE);
                mLlSiteNum.setVisibility(View.VISIBLE);
                TextView schNum = (TextView) rowView.findViewById(R.id.tv_schedule_num);
                TextView ssCount = (TextView) rowView.findViewById(R.id.tv_ss_count);
                // The SSA count is hidden here and shown again further down with its value, so it
                // ends up visible.
                ssCount.setVisibility(View.GONE);
                // set scheduler number, site Number, service name
                schNum.setText("Schedule #: " + mData.get(position).getScheduleId());
                txtSiteNum.setText("Site: " + mData.get(position).getSiteId());


                // Times arrive as ISO-style local date-times. A value ending in T14:05:00 prints
                // as "2:05 PM".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat output = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                Date startTime = null;
                Date endTime = null;
                // Both times share one try block. If the start fails, the end is never parsed and
                // both show empty. If only the end fails, the start still shows.
                try {
                    startTime = sdf.parse(mData.get(position).getStartTime());
                    endTime = sdf.parse(mData.get(position).getEndTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing failed the date stays null and the time is shown empty.
                String formattedStartTime = startTime != null ? output.format(startTime) : "";
                String formattedEndTime = endTime != null ? output.format(endTime) : "";
                txtTime.setText("Service: " + mData.get(position).getServiceInfo().getServiceName());
                // Start and end are stacked on three lines with a dash between them.
                txtCategory.setText("" + formattedStartTime + " \n - \n" + formattedEndTime);

                // set the resource
                String resource = mData.get(position).getResourceName();
                // An empty resource name hides the line instead of showing a bare "Resource: "
                // label.
                if (resource.length() == 0)
                    txtClassType.setVisibility(View.GONE);
                else {
                    txtClassType.setVisibility(View.VISIBLE);
                    txtClassType.setText("Resource: " + resource);
                }

                // set the Trainer/host name
                String hostName = mData.get(position).getParticipantName();

                // A null or empty host name hides the trainer line.
                if (hostName == null || hostName.length() == 0)
                    txtTrainerName.setVisibility(View.GONE);
                else {
                    txtTrainerName.setVisibility(View.VISIBLE);
                    txtTrainerName.setText(hostName);
                }

                int ssa = mData.get(position).getSSA();
                ssCount.setVisibility(View.VISIBLE);
                ssCount.setText("SSA: " + String.valueOf(ssa));

                // The background resource is cleared on every schedule row.
                parentView.setBackgroundResource(0);
                break;
            case TYPE_SEPARATOR:
                // The separator is inflated with no parent, so the root layout parameters from its
                // XML are not applied.
                rowView = mInflater.inflate(R.layout.listview_seperatot_layout, null);
                rowView.setOnClickListener(null);
                holder.textView = (TextView) rowView.findViewById(R.id.textSeparator);
                // The header date is read as month/day/year and printed as full weekday, full
                // month name, day and year, in English whatever the device locale.
                SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE MMMM d, yyyy", Locale.ENGLISH);
                String strDate = mData.get(position).getSectionHeaderDate();
                Date startDate = null;
                DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                try {
                    startDate = df.parse(strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An unparseable header date leaves startDate null, and the raw text is shown.
                holder.textView.setText(startDate != null ? simpledateformat.format(startDate) : strDate);
                break;
        }
        return rowView;
    }

    /*
    ***** Holds the separator row's text view ****
    */
    public static class ViewHolder {
        public TextView textView;
    }
}
