/*
 * Shows a dialog listing the durations passed in the myDurationList extra. On OK it writes the
 * chosen duration and several selection flags to CSIPreferences, then finishes with RESULT_OK. The
 * current choice lives in selectedDuration, which starts from the SelectedDuration extra and is
 * replaced through setDuration. The OK check reads that field, so a new choice counts only if
 * setDuration ran before the tap. Cancel finishes with RESULT_CANCELED and writes nothing. Neither
 * result intent carries extras, so callers must read the outcome from the stored preferences.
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
import com.fensaro.vanguard.employee.dataobjects.response.GetFacilityMgtTimeDurations;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.adapter.ChooseDurationListAdapter;

import java.util.ArrayList;

/**
 * <h>SelectDurationActivity</h>
 * <p>
 * <b>Description</b>: This activity contains a dialog for list of durations.
 */
public class SelectDurationActivity extends Activity implements View.OnClickListener
{
    ListView mListViewChooseSites;
    private TextView mTxtViewDialogTitle, mTxtViewDialogCancel, mTxtViewDialogOk;
    private CSIPreferences mCSIPreferences;
    private String selectedSite = "";
    /**
     * Holds the duration treated as chosen; an empty string makes OK show a toast instead of
     * finishing.
     */
    private String selectedDuration = "";

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.choose_site_dialog_layout);
        // Taps outside the dialog window do not close it, so the screen ends through the Cancel or
        // OK handlers.
        setFinishOnTouchOutside (false);
        // Unchecked cast of the serializable extra; the list goes to the adapter as received.
        ArrayList<GetFacilityMgtTimeDurations> durationList = (ArrayList<GetFacilityMgtTimeDurations>) getIntent().getSerializableExtra ("myDurationList");
        selectedDuration = getIntent().getStringExtra ("SelectedDuration");
        mCSIPreferences = new CSIPreferences (SelectDurationActivity.this);
        mTxtViewDialogTitle = (TextView) findViewById (R.id.dialog_title);
        mTxtViewDialogTitle.setText (getResources().getString (R.string.choose_duration_title));
        mListViewChooseSites = (ListView) findViewById (R.id.custom_list);
        mTxtViewDialogCancel = (TextView) findViewById (R.id.cancel_dialog);
        mTxtViewDialogOk = (TextView) findViewById (R.id.ok_dialog);
        // The adapter gets this activity as its context together with the list.
        ChooseDurationListAdapter adapter = new ChooseDurationListAdapter (SelectDurationActivity.this,durationList);
        mListViewChooseSites.setAdapter (adapter);
        mTxtViewDialogCancel.setOnClickListener (this);
        mTxtViewDialogOk.setOnClickListener (this);
    }

    @Override
    public void onClick (View v)
    {
        // Both buttons are disabled before handling, so a second tap cannot run the handler again
        // while finish is pending. Only the empty-selection branch turns them back on.
        setClickable (false);
        Intent returnIntent = new Intent();
        switch (v.getId())
        {
            case R.id.cancel_dialog:
                returnIntent = new Intent();
                setResult (RESULT_CANCELED,returnIntent);
                finish();
                break;

            case R.id.ok_dialog:
                // Example: if the intent passed "30" and setDuration never ran, OK stores "30"
                // under UserSelectedDuration.
                if (!selectedDuration.equals (""))
                {
                    // Stores the choice, then sets the service flag and both duration flags to
                    // true. SelectResourceActivity sets only the resource-side duration flag, and
                    // SelectServiceActivity clears both.
                    mCSIPreferences.addOrUpdateString ("UserSelectedDuration", selectedDuration);
                    mCSIPreferences.addOrUpdateBoolean ("PREF_IS_SERVICE_SELECTED_IN_SCHEDULER_SELECTER",true);

                    //for duration from selecter page
                    mCSIPreferences.addOrUpdateBoolean ("PREF_IS_SERVICE_SELECTED_IN_SCHEDULER_SELECTER",true);
                    mCSIPreferences.addOrUpdateBoolean ("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER",true);
                    mCSIPreferences.addOrUpdateBoolean ("PREF_IS_DURATION_SELECTED_IN_SCHEDULER_SELECTER",true);
                    returnIntent = new Intent();
                    setResult (RESULT_OK, returnIntent);
                    finish();
                }
                else
                {
                    Toast.makeText (SelectDurationActivity.this,"Please select Duration",Toast.LENGTH_SHORT).show();
                    setClickable (true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * This method enables or diable mobile touch functionaliy of ok nad cancel button.
     * @param b
     */
    private void setClickable (boolean b)
    {
        mTxtViewDialogCancel.setEnabled (b);
        mTxtViewDialogOk.setEnabled (b);
    }

    /**
     * Replaces the choice that the OK check and getDuration read.
     */
    public void setDuration(String timeDuration)
    {
        selectedDuration=timeDuration;
    }

    public String getDuration()
    {
        return selectedDuration;
    }
}
