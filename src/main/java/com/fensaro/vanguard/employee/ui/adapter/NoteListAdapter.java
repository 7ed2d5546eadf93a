/*
 * Binds pay notes to rows that show the note text and the note date passed through
 * CalenderUtils.getMonthAsMMMM. The same list goes both to the ArrayAdapter superclass, which
 * supplies the count, and to payNotesArrayList, which getItem reads, so both stay in step.
 */
package com.fensaro.vanguard.employee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.dataobjects.response.GetSchedulePayNotes;

import java.util.ArrayList;
import java.util.List;

public class NoteListAdapter extends ArrayAdapter<GetSchedulePayNotes>
{
	private final Context context;
	private List<GetSchedulePayNotes> payNotesArrayList = new ArrayList<GetSchedulePayNotes>();

	@Override
	public int getCount()
	{
		return super.getCount();
	}

	public NoteListAdapter(Context context, int resource, List<GetSchedulePayNotes> payNotesList)
	{
		super(context, resource, payNotesList);
		this.context = context;
		// Keeps the same reference passed to super, so getCount and getItem agree as long as the
		// list is changed in place.
		this.payNotesArrayList = payNotesList;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder=null;

		// A recycled row carries its holder as a tag, so findViewById runs only when a row is
		// first inflated.
		if(view == null){
			LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_item_notes, parent,false);

			viewHolder = new ViewHolder();
			viewHolder.tvNoteDes = (TextView) view.findViewById(R.id.tv_note_des);
			viewHolder.tvNoteDate = (TextView) view.findViewById(R.id.tv_note_date);

			view.setTag(viewHolder);

		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		GetSchedulePayNotes model = getItem(position);

		viewHolder.tvNoteDes.setText(model.getNote());
		viewHolder.tvNoteDate.setText(CalenderUtils.getMonthAsMMMM(model.getNoteDate()));

		return view;
	}

	@Override
	public GetSchedulePayNotes getItem(int position)
	{
		return payNotesArrayList.get(position);
	}

	public static class ViewHolder {
		private TextView tvNoteDes,tvNoteDate;

	}
}
