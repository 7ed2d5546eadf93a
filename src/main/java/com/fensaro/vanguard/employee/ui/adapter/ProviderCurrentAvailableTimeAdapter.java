/*
 * Lists a day's availability ranges for DayOfWeekActivity, one row per ProviderList entry, each
 * with a from time, a to time and a delete control. mDateFormat decides how times are shown and
 * which CalenderUtils helper turns a tapped time into minutes. The action type fixed at
 * construction decides whether time taps do anything. Taps are routed through MyCustomOnClick,
 * which calls back into the activity with the row's position, either to record the old time and
 * open a picker or to delete the row.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.ui.activity.DayOfWeekActivity;

import java.util.ArrayList;

public class ProviderCurrentAvailableTimeAdapter extends BaseAdapter {

    private TextView tvRowFromduration, tvRowToduration;
    private ImageView ivDeleteRow;
    private LinearLayout llProvAvailDel;
    private ArrayList<ProviderList> providerLists = new ArrayList<ProviderList>();
    private final DayOfWeekActivity context;
    private final String mDateFormat;
    /**
     * False only when the action type equals "Add", ignoring case; any other value puts the
     * adapter in edit mode. The action type must be non-null.
     */
    private final boolean isEdit;

    public ProviderCurrentAvailableTimeAdapter(DayOfWeekActivity context, ArrayList<ProviderList> provList, String actionType, String dateFormat) {
        super();
        this.context = context;
        this.providerLists = provList;
        this.mDateFormat = dateFormat;
        if (actionType.equalsIgnoreCase("Add")) {
            isEdit = false;
        } else {
            isEdit = true;
        }


    }

    @Override
    public int getCount() {
        return providerLists.size();
    }

    @Override
    public ProviderList getItem(int position) {
        return providerLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, so callers must identify rows by position rather than by
        // id.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call and the shared view fields are pointed at it, so they
        // refer only to the row most recently bound.
        view = inflater.inflate(R.layout.row_item_provider_current_available_time, parent, false);
        tvRowFromduration = (TextView) view.findViewById(R.id.tv_row_from_duration);
        tvRowToduration = (TextView) view.findViewById(R.id.tv_row_to_duration);
        ivDeleteRow = (ImageView) view.findViewById(R.id.iv_prov_del_duration);
        llProvAvailDel = (LinearLayout) view.findViewById(R.id.ll_prov_avail_del);


        // Each of the four views gets its own listener carrying this row's position and edit flag;
        // onClick tells them apart by view id.
        ivDeleteRow.setOnClickListener(new MyCustomOnClick(position, isEdit));
        llProvAvailDel.setOnClickListener(new MyCustomOnClick(position, isEdit));
        tvRowFromduration.setOnClickListener(new MyCustomOnClick(position, isEdit));
        tvRowToduration.setOnClickListener(new MyCustomOnClick(position, isEdit));

        // With "HHMM" the stored strings are shown unchanged; any other format value converts them
        // with getTimeInAM_PM.
        if (mDateFormat.equals("HHMM")) {
            tvRowFromduration.setText(providerLists.get(position).getStartDate());
            tvRowToduration.setText(providerLists.get(position).getEndDate());
        } else {
            tvRowFromduration.setText(CalenderUtils.getTimeInAM_PM(providerLists.get(position).getStartDate()));
            tvRowToduration.setText(CalenderUtils.getTimeInAM_PM(providerLists.get(position).getEndDate()));
        }

        return view;

    }

    private class MyCustomOnClick implements View.OnClickListener {

        private final int clickedPos;
        private final boolean action;

        public MyCustomOnClick(int position, boolean type) {
            clickedPos = position;
            action = type;

        }

        @Override
        public void onClick(View v) {
            // Time taps act only in edit mode, while both delete views call deleteRow in either
            // mode.
            switch (v.getId()) {
                case R.id.tv_row_from_duration:
                    if (action) {

                        // The conversion to minutes depends on the format: "HHMM" uses
                        // getAM_PM_InMins and anything else uses getTimeInMins. The old value is
                        // set before the picker is opened.
                        if (mDateFormat.equals("HHMM")) {

                            context.setOldFromTimeInMins(CalenderUtils.getAM_PM_InMins(providerLists.get(clickedPos).getStartDate()), clickedPos);
                            context.openFromTimePicker();

                        } else {

                            context.setOldFromTimeInMins(CalenderUtils.getTimeInMins(providerLists.get(clickedPos).getStartDate()), clickedPos);
                            context.openFromTimePicker();
                        }
                    }
                    break;

                case R.id.tv_row_to_duration:
                    if (action) {

                        if (mDateFormat.equals("HHMM")) {

                            context.setOldToTimeInMins(CalenderUtils.getAM_PM_InMins(providerLists.get(clickedPos).getEndDate()), clickedPos);
                            context.openToTimePicker();

                        } else {

                            context.setOldToTimeInMins(CalenderUtils.getTimeInMins(providerLists.get(clickedPos).getEndDate()), clickedPos);
                            context.openToTimePicker();

                        }

                    }
                    break;

                // The row container and the delete icon both delete the same position.
                case R.id.ll_prov_avail_del:
                    context.deleteRow(clickedPos);
                    break;

                case R.id.iv_prov_del_duration:
                    context.deleteRow(clickedPos);
                    break;

                default:
                    break;
            }
        }

    }

}
