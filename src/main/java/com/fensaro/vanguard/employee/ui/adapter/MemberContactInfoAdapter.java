/*
 * Lists a member's phone numbers as "type - number" rows, each with a call icon and a message
 * icon. The call icon passes the raw number to ContactDetailsActivity.makeCall. The message icon
 * removes all whitespace, drops everything from "Ext." onward, and opens an sms: view intent with
 * the number in the "address" extra. If no app handles that intent, the ActivityNotFoundException
 * is logged and the tap does nothing.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.MemberPhoneInfo;
import com.fensaro.vanguard.employee.ui.activity.ContactDetailsActivity;

import java.util.ArrayList;

public class MemberContactInfoAdapter extends BaseAdapter {

	private final ContactDetailsActivity context;
	private ArrayList<MemberPhoneInfo> memberPhoneInfos = new ArrayList<MemberPhoneInfo>();

	public MemberContactInfoAdapter(
			ContactDetailsActivity contactDetailsActivity,
			ArrayList<MemberPhoneInfo> memberPhoneInfos) {
		this.context = contactDetailsActivity;
		this.memberPhoneInfos = memberPhoneInfos;

	}

	@Override
	public int getCount() {
		return memberPhoneInfos.size();
	}

	@Override
	public long getItemId(int position) {

		// The row position serves as the item id.
		return position;
	}

	@Override
	public Object getItem(int position) {

		return memberPhoneInfos.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// The inflater is looked up only when a new row view must be created; recycled views
			// reuse their cached holder.
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.row_item_contact,
					parent, false);

			ViewHolder holder = new ViewHolder();
			holder.tvContactNo = (TextView) convertView
					.findViewById(R.id.tv_row_contact);
			holder.ivCall = (ImageView) convertView
					.findViewById(R.id.tv_row_contact_call);
			holder.ivMessage = (ImageView) convertView
					.findViewById(R.id.tv_row_contact_msg);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		// Final so both click listeners capture this row's phone entry; they are replaced on each
		// bind.
		final MemberPhoneInfo transactionInfo = memberPhoneInfos.get(position);

		String phone = transactionInfo.getPhoneType() + " - "
				+ transactionInfo.getNumber();
		holder.tvContactNo.setText(phone);
		holder.ivCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phoneNumber = transactionInfo.getNumber();
				context.makeCall(phoneNumber);
			}
		});

		holder.ivMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Log.i("Send SMS", "");

					String phoneNumber = transactionInfo.getNumber();
					// Whitespace is removed before the extension check, for example "12 34 Ext. 5"
					// becomes "1234Ext.5" and then "1234".
					if (phoneNumber.matches("(?s).*\\s.*")) {
						phoneNumber = phoneNumber.replaceAll("\\s+","");
					}
					if (phoneNumber.indexOf("Ext.") != -1) {
						phoneNumber = phoneNumber.substring(0,phoneNumber.indexOf("Ext."));
					}
					senSMS(phoneNumber);

				} catch (ActivityNotFoundException e) {
					// Logged only, so a device without an SMS handler does not crash on the tap.
					Log.e("MemberContact", "MemberContact", e);
				}
			}
		});

		return convertView;
	}

	/**
	 * Opens the messaging screen with the number prefilled in the "address" extra; NEW_TASK allows
	 * the start from the adapter's stored activity reference.
	 */
	private void senSMS(String phoneNumber) {

		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
		smsIntent.setData(Uri.parse("sms:"));
		smsIntent.putExtra("address", phoneNumber);
		smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(smsIntent);
	}

	/**
	 * Cached views of one contact row, stored in the row view's tag.
	 */
	public static class ViewHolder {

		private TextView tvContactNo;
		private ImageView ivCall;
		private ImageView ivMessage;
	}

}
