/*
 * Turns a flat list of one member's schedule entries into list rows, where each entry's own item
 * type decides whether it is a dated section header or a schedule row. getView builds a fresh
 * layout for every position. It reformats raw timestamps and header dates for display, and hides
 * the host and resource text when there is nothing to show. Tapping a schedule row hands that
 * entry back to the owning SearchScheduleActivity, but only when the entry is marked clickable.
 * The list passed in is held by reference, so the adapter reads whatever the caller later puts in
 * it.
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
import com.fensaro.vanguard.employee.ui.activity.SearchScheduleActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter for the schedule of a searched member
 */
public class SearchSchByMemNumAdapter extends BaseAdapter {

    /**
     * Obtained once in the constructor from the activity's system services and reused for every
     * row that getView inflates.
     */
    private final LayoutInflater mInflater;
    private SearchScheduleActivity searchScheduleActivity;
    /**
     * Row type codes. They must match the values returned by each entry's getItemType, because
     * getItemViewType passes that value straight through.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Holds the background container of the row built most recently. It is overwritten on each
     * getView call and only used within that call.
     */
    private LinearLayout mLlLayoutRow;
    /**
     * Text view
     */
    public static class ViewHolder {
        public TextView textView;
    }

    /**
     * Schedule list
     */
    private final ArrayList<GetProviderScheduleList> mData;

    /**
     *
     * @param context act
     * @param schList array list of sch
     */
    public SearchSchByMemNumAdapter(SearchScheduleActivity context, ArrayList<GetProviderScheduleList> schList) {
        searchScheduleActivity=context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData=schList;
    }

    /**
     *
     * @param position pos
     */
    @Override
    public int getItemViewType(int position) {
        // ListView requires a type from 0 to getViewTypeCount() - 1, so every entry's getItemType
        // must yield TYPE_ITEM or TYPE_SEPARATOR.
        return mData.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching TYPE_ITEM and TYPE_SEPARATOR, so headers and schedule rows are kept
        // in separate recycle pools.
        return 2;
    }

    /**
     *
     * @return the size of list
     */
    public int getCount() {
        return mData.size();
    }

    /**
     *
     * @param position pos
     * @return return the array list item
     */
    public GetProviderScheduleList getItem(int position) {
        return mData.get(position);
    }

    /**
     *
     * @param position pos
     * @return return id
     */
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an entry only while the list
        // order does not change.
        return position;
    }

    /**
     *
     * @param convertView view
     * @param parent parent
     * @return view
     */
    @SuppressLint("ViewHolder")
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        int rowType = getItemViewType(position);
        ViewHolder holder = new ViewHolder();
                // The recycled convertView is not reused, because both branches inflate a new
                // layout. That is why the ViewHolder lint warning is suppressed and the holder is
                // built fresh on each call.
                switch (rowType) {
                    case TYPE_ITEM:
                        view = mInflater.inflate(R.layout.row_item_myschedule_listview, parent, false);
                        TextView txtTime = (TextView) view.findViewById(R.id.tv_scheduler_name);
                        TextView txtCategory = (TextView) view.findViewById(R.id.tv_schedule_duration);
                        TextView txtTrainerName = (TextView) view.findViewById(R.id.tv_trainer_name);
                        TextView txtClassType = (TextView) view.findViewById(R.id.tv_resource_name);
                        Date startTime = null;
                        Date endTime = null;
                        mLlLayoutRow = (LinearLayout) view.findViewById(R.id.ll_layout_row);

                        // The input pattern is a local timestamp with no zone. The output keeps
                        // only the 12-hour clock, so a time part of 14:30:00 becomes "2:30 PM" and
                        // the date part is dropped.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        SimpleDateFormat output = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                        try {
                            startTime = sdf.parse(mData.get(position).getStartTime());
                            endTime = sdf.parse(mData.get(position).getEndTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // If either time fails to parse, the Date stays null and the raw string
                        // is shown for that time instead.
                        String formattedStartTime = startTime != null ? output.format(startTime) : mData.get(position).getStartTime();
                        String formattedEndTime = endTime != null ? output.format(endTime) : mData.get(position).getEndTime();
                        txtTime.setText(mData.get(position).getServiceInfo().getServiceName());
                        // Start and end are stacked on three lines with a lone dash between them,
                        // for example "9:00 AM", "-", "10:00 AM".
                        txtCategory.setText("" + formattedStartTime + " \n - \n" + formattedEndTime);
                        String hostName;
                        hostName = mData.get(position).getHostName();
                        // The host text is hidden only when the host name equals exactly "A N".
                        // Any other value is shown as it is.
                        if ("A N".equals(hostName)) {
                            txtTrainerName.setVisibility(View.GONE);
                        } else {
                            txtTrainerName.setVisibility(View.VISIBLE);
                            txtTrainerName.setText(mData.get(position).getHostName());
                        }
                        String resource = mData.get(position).getResourceName();
                        // An empty resource name sets the view to GONE, so it takes no space in
                        // the row.
                        if (resource.length() == 0) {
                            txtClassType.setVisibility(View.GONE);
                        } else {
                            txtClassType.setVisibility(View.VISIBLE);
                            txtClassType.setText(resource);
                        }
                        // The row layout is freshly inflated, so only non-clickable entries need
                        // the darker background. Clickable ones keep the layout's default.
                        if (!mData.get(position).isClickable())
                            mLlLayoutRow.setBackgroundResource(R.drawable.shape_rectangle_list_dark);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clickability is checked again at tap time against the current
                                // list. A tap therefore does nothing if the entry now at that
                                // position is not clickable.
                                if (mData.get(position).isClickable())
                                    searchScheduleActivity.eventClicked(mData.get(position));
                            }
                        });
                        break;
                    case TYPE_SEPARATOR:
                        // Header rows get no click listener, so tapping a date header has no
                        // effect.
                        view = mInflater.inflate(R.layout.listview_seperatot_layout, null);
                        view.setOnClickListener(null);
                        holder.textView = (TextView) view.findViewById(R.id.textSeparator);
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE MMMM d, yyyy", Locale.ENGLISH);
                        String strDate = mData.get(position).getSectionHeaderDate();
                        Date startDate = null;
                        // Header dates arrive with a two-digit year and are rewritten with the
                        // full weekday, month name, day and four-digit year. If parsing fails, the
                        // raw header string is shown unchanged.
                        DateFormat df = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
                        try {
                            startDate = df.parse(strDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String newDateStr = startDate != null ? simpledateformat.format(startDate) : strDate;
                        holder.textView.setText(newDateStr);
                        break;
                }
        return view;
    }
}
