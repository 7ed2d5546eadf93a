/*
 * Lists series-sale packages as checkbox rows and keeps a running price total of the checked ones,
 * pushing the total and the select-all state to the purchase activity. getView binds each row
 * through prepareItem and puts a click listener on both the checkbox and the whole row. That
 * listener toggles the row's position in selectionSet, adjusts total by that row's price, and
 * calls notifyDataSetChanged so every checkbox is redrawn from the set. selectAll rebuilds or
 * clears the whole selection at once. Prices and session counts arrive as strings, and
 * Double.parseDouble throws NumberFormatException on a non-numeric one.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceAllSSByMemTypeId;
import com.fensaro.vanguard.employee.ui.activity.PurchaseSeriesSalesActivity;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class GetServiceAllSSByMemTypeIdAdapter extends BaseAdapter {

	private final PurchaseSeriesSalesActivity mComtext;
	
	private final LayoutInflater inflater;
	/**
	 * Replaced in the constructor by the caller's list, so the adapter works on that same list
	 * object.
	 */
	private List<GetServiceAllSSByMemTypeId> getServiceList = new LinkedList<GetServiceAllSSByMemTypeId>();
	
	/**
	 * Positions of checked rows; prepareItem reads it on every bind so a recycled view never keeps
	 * a stale checkbox state.
	 */
	private Set<Integer> selectionSet = new HashSet<Integer>();
	
	/**
	 * Sum of the prices of the positions in selectionSet, kept up to date step by step by the
	 * click listener and rebuilt from scratch by selectAll.
	 */
	private double total;

	public GetServiceAllSSByMemTypeIdAdapter(
			PurchaseSeriesSalesActivity context,
			List<GetServiceAllSSByMemTypeId> items) {
		super();
		mComtext = context;
		inflater = LayoutInflater.from(mComtext);
		this.getServiceList = items;

	}
	
	public List<GetServiceAllSSByMemTypeId> getItems() {
		return getServiceList;
	}
	
	private void notifySet() {
		this.notifyDataSetChanged();
	}
	/**
	 * Returns the live set, so changes made by the caller change what the adapter draws.
	 */
	public Set<Integer> getSelectionSet() {
		return selectionSet;
	}
	/**
	 * Empties the selection only; total and the displayed rows are left as they are until the next
	 * refresh.
	 */
	public void clearAll(){
		selectionSet.clear();
	}
	/**
	 * For example, prices "10" and "5.5" with checkAll true give selectionSet {0, 1} and total
	 * 15.5, shown as "15.50".
	 */
	public void selectAll(boolean checkAll) {
		
		total = 0.0;
		if(checkAll){
			
			if(selectionSet!=null && !selectionSet.isEmpty()){
				selectionSet.clear();
			}
			for (int i = 0; i < getServiceList.size(); i++) {
				selectionSet.add(i);
				total = total + Double.parseDouble(getServiceList.get(i).getPrice());
				DecimalFormat numberFormat = new DecimalFormat("#0.00");
				mComtext.setmTvSsTotal(""+numberFormat.format(total));
				
			}
		}
		else{
			clearAll();
			if(total == 0.0){
				mComtext.setmTvSsTotal("");	
			}else{
				mComtext.setmTvSsTotal(" $"+total);	
			}
			
		}
		
		// Rebinds all visible rows so their checkboxes match the new selection.
		notifySet();
	}
	@Override
	public int getCount() {
		return (getServiceList == null || getServiceList.isEmpty()) ? 0
				: getServiceList.size();
	}

	@Override
	public GetServiceAllSSByMemTypeId getItem(int pos) {
		return this.getServiceList.get(pos);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// The holder is built only when a new row view is inflated and is cached in the view's
			// tag for later reuse.
			convertView = inflater.inflate(R.layout.row_item_purchase_ss_class,
					null);

			ViewHolder holder = new ViewHolder();
			holder.tvRedeemInfo = (TextView) convertView
					.findViewById(R.id.tv_redeem_info);

			holder.tvPerSessionVal = (TextView) convertView
					.findViewById(R.id.tv_per_session_val);
			holder.tvSsCountVal = (TextView) convertView
					.findViewById(R.id.tv_ss_count_val);
			holder.tvPkgPriceVal = (TextView) convertView
					.findViewById(R.id.tv_pkg_price_val);
			holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_ss_checked);

			convertView.setTag(holder);

		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		prepareItem(position, holder);

		// Listeners are replaced on every bind because a recycled view may now show a different
		// position.
		holder.cbSelect.setOnClickListener(new MyCustomOnClickListener(
				position));
		convertView.setOnClickListener(new MyCustomOnClickListener(position));
		return convertView;
	}
	/**
	 * The per-session price is package price divided by session count, for example "100" and "4"
	 * give "$25.00".
	 */
	private void prepareItem(int position, ViewHolder holder) {

		final GetServiceAllSSByMemTypeId getService = getItems().get(position);
		DecimalFormat numberFormat = new DecimalFormat("#0.00");
		holder.tvPkgPriceVal.setText("$"+numberFormat.format(Double.parseDouble(getService.getPrice())));
		String str = numberFormat.format(Double.parseDouble(getService.getPrice())/
				 Double.parseDouble(getService.getsSQuantity()));
		holder.tvPerSessionVal.setText("$"+str);
		holder.tvSsCountVal.setText(getService.getsSQuantity());
		holder.tvRedeemInfo.setText(getService.getRedeemFor());

		holder.cbSelect.setTag(position);
		holder.cbSelect.setText(getService.getsSDescription());
		holder.cbSelect.setVisibility(View.VISIBLE);
		if (selectionSet.contains(position)) {
			holder.cbSelect.setChecked(true);
		} else {
			holder.cbSelect.setChecked(false);
		}
	}

	class ViewHolder {
		
		private TextView tvRedeemInfo;
		private TextView tvPerSessionVal;
		private TextView tvSsCountVal;
		private TextView tvPkgPriceVal;
		private CheckBox cbSelect;
		

	}
	
	/**
	 * Captures the row position at bind time so a tap acts on the item that row was showing.
	 */
	class MyCustomOnClickListener implements View.OnClickListener {

		private final int clickedPos;

		public MyCustomOnClickListener(int position) {
			this.clickedPos = position;
		}

		@Override
		public void onClick(View view) {
			
			DecimalFormat numberFormat = new DecimalFormat("#0.00");
			// Deselecting subtracts the price, for example total 15.5 minus 5.5 gives "10.00"; a
			// total of zero or less clears the text.
			if (selectionSet.contains(clickedPos)) {
				selectionSet.remove(clickedPos);
				total = total - Double.parseDouble(getItems().get(clickedPos).getPrice());
					if(total > 0.0){
						mComtext.setmTvSsTotal(""+numberFormat.format(total));
					}else{
						mComtext.setmTvSsTotal("");
					}
				// Any deselection means not every row is checked, so select-all is turned off.
				mComtext.setSelectAll(false);
			} else {
				selectionSet.add(clickedPos);
				total = total + Double.parseDouble(getItems().get(clickedPos).getPrice());
				if(total > 0.0){
					mComtext.setmTvSsTotal(""+numberFormat.format(total));
				}else{
					mComtext.setmTvSsTotal("0.00");
				}
				// Select-all is switched on once the number of checked positions equals the list
				// size.
				if(selectionSet.size() == getServiceList.size()){
					mComtext.setSelectAll(true);
				}
			}
			// render again
			notifySet();
		}
	}
}
