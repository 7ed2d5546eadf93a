/*
 * Shows series-sales entries available for redemption as a single-choice radio list, and keeps the
 * chosen entry's product ID pushed into PayBySeriesSalesActivity. The selected position starts at
 * the first row, so binding that row reports its product ID before the user taps anything. A tap
 * records the new position and button, then unchecks the previously tracked button. It then
 * refreshes the list, so getView re-applies the checked state from mSelectedPosition alone.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.GetSSListForRedeem;
import com.fensaro.vanguard.employee.ui.activity.PayBySeriesSalesActivity;

import java.util.ArrayList;

public class SeriesSalesRedeemAdapter extends BaseAdapter {

    private ArrayList<GetSSListForRedeem> ssList = new ArrayList<>();
    private final LayoutInflater inflater;
    private final PayBySeriesSalesActivity mSelectResourceActivity;
    /**
     * Index of the chosen entry. Starting at 0 makes the first row preselected whenever the list
     * is non-empty.
     */
    private int mSelectedPosition = 0;
    /**
     * Button of the last chosen row. Because rows are recycled, it may by then be bound to another
     * position; the rebind after refreshList sets every visible button's state from
     * mSelectedPosition regardless.
     */
    private RadioButton mSelectedRB;

    public static class ViewHolder {
        private RadioButton rbSeriesSalesName;
        private TextView tvRemaningQuantity;

    }
    public SeriesSalesRedeemAdapter(PayBySeriesSalesActivity activity, ArrayList<GetSSListForRedeem> resList) {
        this.mSelectResourceActivity = activity;
        inflater = (LayoutInflater) mSelectResourceActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ssList = resList;
    }

    @Override
    public int getCount() {
        return ssList.size();
    }

    @Override
    public Object getItem(int position) {
        return ssList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void refreshList(){
        notifyDataSetChanged();
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_item_redeem_ss, parent, false);
            holder.rbSeriesSalesName= (RadioButton) view.findViewById(R.id.rb_redeem_ss);
            holder.tvRemaningQuantity= (TextView) view.findViewById(R.id.tv_quantity);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.rbSeriesSalesName.setText(ssList.get(position).getServiceName());
        holder.tvRemaningQuantity.setText(ssList.get(position).getsSQuantity());
        // The checked state is set on every bind, in both branches, so a recycled button never
        // keeps a stale check.
        if(mSelectedPosition == position) {
            holder.rbSeriesSalesName.setChecked(true);
            mSelectedPosition = position;
            mSelectedRB = holder.rbSeriesSalesName;
            // Rebinding the selected row, which happens after each tap's refresh, reports its
            // product ID to the activity again.
            mSelectResourceActivity.setSelectedProductID(ssList.get(position).getProductId());
        } else {
            holder.rbSeriesSalesName.setChecked(false);
        }
        final ViewHolder holder1 = holder;
        holder.rbSeriesSalesName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity is told first, so its selected product follows the tap before the
                // list is redrawn.
                mSelectResourceActivity.setSelectedProductID(ssList.get(position).getProductId());
                //Check to see if a radio button is already selected.
                if(position != mSelectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);
                }
                mSelectedPosition = position;
                mSelectedRB = (RadioButton)v;
                if(mSelectedPosition == position) {
                    holder1.rbSeriesSalesName.setChecked(true);
                    if (mSelectedRB != null && holder1.rbSeriesSalesName != mSelectedRB) {
                        mSelectedRB = holder1.rbSeriesSalesName;
                    }
                } else {
                    holder1.rbSeriesSalesName.setChecked(false);
                }
                // Rebinds all visible rows. For example, with row 0 selected, tapping row 2 leaves
                // only row 2 checked after the rebind.
                refreshList();
            }
        });
        return view;
    }
}
