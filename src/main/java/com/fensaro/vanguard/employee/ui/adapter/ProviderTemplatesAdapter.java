/*
 * Shows templates for TemplatesFragment, each row giving a template's start and end dates joined
 * by a dash and formatted with getMonthAsMMMM. Tapping a row starts TemplateDetailsActivity with
 * the template id, the fragment's site id, and a shorter date range built with getMonthAsMMdd.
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
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.ui.activity.TemplateDetailsActivity;
import com.fensaro.vanguard.employee.ui.fragment.TemplatesFragment;

import java.util.ArrayList;

public class ProviderTemplatesAdapter extends BaseAdapter {
	private ArrayList<ProviderList> templatesInfos = new ArrayList<ProviderList>();
	private final Context context;
	private final TemplatesFragment fragment;

	public ProviderTemplatesAdapter(TemplatesFragment templatesFragment,Context context,ArrayList<ProviderList> memberPhoneInfos) {

		super();
		this.context = context;
		// Keeps the caller's list rather than a copy, so changes made to it show up after
		// notifyDataSetChanged.
		this.templatesInfos = memberPhoneInfos;
		this.fragment = templatesFragment;
	}

	@Override
	public int getCount() {
		return templatesInfos.size();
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
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = null;
		ViewHolder viewHolder = null;
		// Rows are recycled through the holder tag; only the text and the click listener are bound
		// again.
		if (view == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_item_provider_templates,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvContactNo = (TextView) view
					.findViewById(R.id.tv_templates_sd);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		ProviderList transactionInfo = templatesInfos.get(position);
		String templates=""+CalenderUtils.getMonthAsMMMM(transactionInfo.getStartDate())+" - "+CalenderUtils.getMonthAsMMMM(transactionInfo.getEndDate());

		viewHolder.tvContactNo.setText(templates);
		// A new listener is attached on every bind, so a recycled row opens the template now at
		// this position and not the one it showed before.
		view.setOnClickListener(new myCustomOnClick(position));
		return view;
	}


	private class myCustomOnClick implements android.view.View.OnClickListener
	{
		private final int clickPos;
		myCustomOnClick(int pos)
		{
			this.clickPos = pos;

		}

		@Override
		public void onClick(View v)
		{
			// The extras use the keys "Template_ID", "SiteId" and "Template_Date_Range", and
			// renaming a key changes what TemplateDetailsActivity receives. The site id is read
			// from the fragment at tap time, not when the row was bound.
			Intent tempintent=new Intent(context, TemplateDetailsActivity.class);
			tempintent.putExtra("Template_ID", templatesInfos.get(clickPos).getTemplateId());
			tempintent.putExtra("SiteId", fragment.getSiteID());
			String dateRange=""+CalenderUtils.getMonthAsMMdd(templatesInfos.get(clickPos).getStartDate())+" - "+CalenderUtils.getMonthAsMMdd(templatesInfos.get(clickPos).getEndDate());
			tempintent.putExtra("Template_Date_Range", dateRange);
			context.startActivity(tempintent);
		}
	}
	public static class ViewHolder {
		private TextView tvContactNo;
	}
}
