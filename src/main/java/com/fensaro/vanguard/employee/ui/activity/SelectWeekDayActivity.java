/*
 * Dialog-style activity that reuses the site chooser layout to pick one week day and return it to
 * the caller. The list adapter is built with this activity. In the shown code, setSelectedWeekDay
 * is the only thing that changes the chosen day. onClick returns the day under the "WeekDay" extra
 * with RESULT_OK, or finishes with RESULT_CANCELED on Cancel.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.ui.adapter.ChooseProviderWeekDayAdapter;

public class SelectWeekDayActivity extends Activity implements View.OnClickListener {

    private ListView mListViewChooseResource;
    private TextView mTxtViewDialogTitle;
    private TextView mTxtViewDialogCancel;
    private TextView mTxtViewDialogOk;
    /**
     * An empty string means no day is chosen, and OK is refused while it stays empty.
     */
    private String weekDaySelected = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_site_dialog_layout);
        // A tap outside the window does not close the dialog, so the user leaves through Cancel or
        // OK.
        setFinishOnTouchOutside(false);

        mListViewChooseResource = (ListView) findViewById(R.id.custom_list);
        ChooseProviderWeekDayAdapter mChooseProviderWeekDayAdapter = new ChooseProviderWeekDayAdapter(SelectWeekDayActivity.this);
        mListViewChooseResource.setAdapter(mChooseProviderWeekDayAdapter);

        mTxtViewDialogTitle = (TextView) findViewById(R.id.dialog_title);
        // The shared choose_site_dialog_layout is reused, so its title is overwritten here.
        mTxtViewDialogTitle.setText("Week Days");

        mListViewChooseResource = (ListView) findViewById(R.id.custom_list);
        mTxtViewDialogCancel = (TextView) findViewById(R.id.cancel_dialog);
        mTxtViewDialogOk = (TextView) findViewById(R.id.ok_dialog);
        mListViewChooseResource.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mTxtViewDialogCancel.setOnClickListener(this);
        mTxtViewDialogOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The buttons are disabled first so repeated taps cannot set a second result; they come
        // back only when OK is refused.
        setClickable(false);

        Intent returnIntent = new Intent();
        switch (v.getId()) {

        case R.id.cancel_dialog:
            // Cancel returns an intent with no extras.
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
            break;

        case R.id.ok_dialog:
            if (!weekDaySelected.equals("") || !weekDaySelected.equals("")) {

                returnIntent.putExtra("WeekDay", weekDaySelected);

                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                Toast.makeText(SelectWeekDayActivity.this, "Please select Resource", Toast.LENGTH_SHORT).show();
                setClickable(true);
            }
            break;
        default:
            break;
        }
    }

    private void setClickable(boolean value) {
        mTxtViewDialogCancel.setEnabled(value);
        mTxtViewDialogOk.setEnabled(value);
    }

    /**
     * Overwrites the choice on each call; passing an empty string puts the dialog back into the
     * nothing-chosen state.
     */
    public void setSelectedWeekDay(String WeekDay) {
        this.weekDaySelected = WeekDay;
    }
}
