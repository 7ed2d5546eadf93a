/*
 * Lists the days in dayList with an Available or Unavailable label, worked out from the provider
 * template entries passed alongside. A day counts as available when at least one template entry
 * has that day as its avail date and is clickable. getDataFor does the filtering and
 * getIsAvailableOn checks the result. Tapping a day, when the network check passes, opens
 * DayOfWeekActivity in template-add mode. It passes the day, site ID, template ID and that day's
 * filtered entries.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.ui.activity.DayOfWeekActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailEditAddTemplateActivity;

import java.util.ArrayList;

public class TemplatesEditWeekDaysAdapter extends BaseAdapter {

    private final ProviderAvailEditAddTemplateActivity mActivity;
    private ArrayList<ProviderList> templatesInfos = new ArrayList<>();
    /**
     * Sets the row count and order. Each string is matched exactly against the entries' avail
     * dates.
     */
    private ArrayList<String> daysAvailableList = new ArrayList<>();

    public TemplatesEditWeekDaysAdapter(ProviderAvailEditAddTemplateActivity activity, ArrayList<ProviderList> memberPhoneInfos, ArrayList<String> dayList) {
        this.templatesInfos = memberPhoneInfos;
        mActivity = activity;
        daysAvailableList = dayList;

    }

    @Override
    public int getCount() {
        return daysAvailableList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return templatesInfos.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            // The inflater is fetched only when a new row has to be created. Recycled rows reuse
            // the holder stored in the view tag.
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_item_provider_temp_add_edit, parent, false);
            holder = new ViewHolder();
            holder.tvProviderWeekday = (TextView) view.findViewById(R.id.tv_provider_weekday);
            holder.tvProvAvailValue = (TextView) view.findViewById(R.id.tv_prov_avail_value);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Bind the row every time so recycled views show the right day
        holder.tvProviderWeekday.setText(daysAvailableList.get(position));
        if(getIsAvailableOn(daysAvailableList.get(position))){
            holder.tvProvAvailValue.setText("Available");
        }else{
            holder.tvProvAvailValue.setText("Unavailable");
        }
        // A new listener holding this position is attached on each bind, replacing the one from
        // the row's previous position.
        view.setOnClickListener(new MyCustomOnClick(position));
            return view;
    }

    /**
     * Scans the filtered list and stops at the first clickable entry. getDataFor already keeps
     * only clickable entries, so the result is true exactly when that list is non-empty. For
     * example, a day with one non-clickable and one clickable entry yields one entry and shows
     * Available.
     */
    private boolean getIsAvailableOn(String day) {
        ArrayList<ProviderList> mList = getDataFor(day);
        boolean available = false;
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).isClickable()){
                available = true;
                break;
            }
        }
        return available;
    }

    /**
     * Builds a new list on every call with a full pass over templatesInfos, so each bind and each
     * click filters again. Matching is case-sensitive string equality, and entries whose avail
     * date is null never match.
     */
    private ArrayList<ProviderList> getDataFor(String availDate) {
        ArrayList<ProviderList> tempList = new ArrayList<>();
        for (int i = 0; i <templatesInfos.size() ; i++) {
            if(availDate.equals(templatesInfos.get(i).getAvailDate())){
                if(templatesInfos.get(i).isClickable()){
                    tempList.add(templatesInfos.get(i));
                }

            }
        }
        return tempList;
    }

    /**
     * Opens the day of week screen for the clicked day
     */
    private class MyCustomOnClick implements View.OnClickListener {

        private final int clickPos;

        MyCustomOnClick(int pos) {
                clickPos = pos;
            }

        @Override
        public void onClick(View v) {
            ArrayList<ProviderList> tempProvList = getDataFor(daysAvailableList.get(clickPos));
            // With no network, the tap starts nothing from here.
            if (Util.checkNetworkStatus(mActivity)) {
                Intent intent = new Intent(mActivity, DayOfWeekActivity.class);
                    intent.putExtra("ProviderCallFrom", "TemplateAdd");
                    intent.putExtra("ActionType","Add");
                    intent.putExtra("DaySelected", daysAvailableList.get(clickPos));
                    intent.putExtra("selectedSiteID", mActivity.getSelectedSiteID());
                    intent.putExtra("Template_ID",mActivity.getTemplateId());
                    // Only the day's clickable entries are passed on, as a list extra. The
                    // filtering runs before the network check, so it happens on every tap.
                    intent.putExtra("AvailableList",tempProvList);
                    mActivity.startActivity(intent);
            }
        }
    }

    public static class ViewHolder {
        private TextView tvProviderWeekday,tvProvAvailValue;

    }
}
