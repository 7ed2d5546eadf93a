/*
 * Builds the availability list for SpecificDateFragment, mixing date headers with time-range rows.
 * Entries are appended in call order through addItem or addSectionHeaderItem. The latter also
 * records the new entry's index in sectionHeader, which getItemViewType checks to pick the row
 * type. Time rows show a start-end range, or a whole-day unavailable message when both ends format
 * alike. When tapped, they hand their position, date and formatted times back to the fragment.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.ui.fragment.SpecificDateFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

public class SpecificDateAdapter extends BaseAdapter {
    /**
     * Entries are only ever appended, which keeps the positions recorded in sectionHeader pointing
     * at the right rows.
     */
    private final ArrayList<ProviderList> mData = new ArrayList<>();
    /**
     * Positions of header entries. getViewType looks positions up here on every getView call.
     */
    private final TreeSet<Integer> sectionHeader = new TreeSet<>();
    private final LayoutInflater mInflater;
    private RelativeLayout mLlLayoutRow;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    SpecificDateFragment mFragment;
    public static class ViewHolder {
        public TextView tvTimeDetails;
    }

    public SpecificDateAdapter(SpecificDateFragment fragment) {
        this.mFragment = fragment;
        // The fragment must be attached to an activity when this adapter is constructed, because
        // the inflater is fetched through getActivity(), which returns null otherwise.
        mInflater = (LayoutInflater) mFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void addItem(final ProviderList item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final ProviderList item) {
        mData.add(item);
        // The index is taken after adding, so the first header added to an empty list records
        // position 0.
        sectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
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
    public ProviderList getItem(int position) {
        return mData.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int rowType = getItemViewType(position);
        final ViewHolder holder = new ViewHolder();
        switch (rowType) {
            case TYPE_ITEM:
                // Rows are inflated fresh each time instead of reusing convertView, which matches
                // the suppressed ViewHolder lint warning.
                view = mInflater.inflate(R.layout.row_item_provider_templates, parent, false);
                TextView txtCategory = (TextView) view.findViewById(R.id.tv_templates_sd);
                mLlLayoutRow = (RelativeLayout) view.findViewById(R.id.ll_layout_row);
                Date startTime = null;
                Date endTime = null;

                // Only the clock part of each timestamp is shown, in 12-hour form. The date part
                // is ignored.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat output = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                try {
                    startTime = sdf.parse(mData.get(position).getStartDate());
                    endTime = sdf.parse(mData.get(position).getEndDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final String formattedStartTime = output.format(startTime);
                final String formattedEndTime = output.format(endTime);
                // Equal formatted ends mean a whole-day block. For example, a start and end that
                // both print as "12:00 AM" show the un_available_whole_day string instead of a
                // range. The comparison uses formatted minutes, so times differing only in seconds
                // also count as equal.
                if(formattedStartTime.equals(formattedEndTime)){
                    txtCategory.setText(mFragment.getResources().getString(R.string.un_available_whole_day));
                }else
                    txtCategory.setText("" + formattedStartTime + " - " + formattedEndTime);
                // The listener sits on the row's container rather than the whole view. It passes
                // the already formatted times, not the raw timestamps.
                mLlLayoutRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mFragment.setEditViewClicked(position,mData.get(position).getAvailDate(),formattedStartTime,formattedEndTime);
                    }
                });
                break;
            case TYPE_SEPARATOR:
                // Header rows get no click listener.
                view = mInflater.inflate(R.layout.listview_seperatot_layout, null);
                view.setOnClickListener(null);
                holder.tvTimeDetails = (TextView) view.findViewById(R.id.textSeparator);
                // Header dates arrive as MM/dd/yyyy and are shown as full month name, day and
                // four-digit year, without the weekday.
                SimpleDateFormat simpledateformat = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
                String strDate = mData.get(position).getSectionHeaderDate();
                Date startDate = null;
                DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                try {
                    startDate = df.parse(strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String newDateStr = simpledateformat.format(startDate);
                holder.tvTimeDetails.setText(newDateStr);
                break;
        }
        return view;
    }
}
