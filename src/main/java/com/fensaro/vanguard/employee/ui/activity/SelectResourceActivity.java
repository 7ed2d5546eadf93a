/*
 * Shows a single-choice dialog of the resources passed in the myResourceList extra. On OK it
 * stores the selected resource name, GUID and id in CSIPreferences and sets the service and
 * duration flags that the selector screens read. The choice lives in three fields set together by
 * setResourceSelected; the name starts from the SelectedResource extra, while the GUID and id
 * start empty. Cancel finishes with RESULT_CANCELED and writes nothing, and OK finishes with
 * RESULT_OK and no extras.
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
import com.fensaro.vanguard.employee.dataobjects.response.Resources;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.adapter.ChooseResourcesAdapter;

import java.util.ArrayList;

/**
 * <h>SelectResourceActivity</h>
 * <p>
 * <b>Description</b>: This activity contains a dialog for list of all resource names.
 */
public class SelectResourceActivity extends Activity implements View.OnClickListener
{
    private TextView mTxtViewDialogTitle, mTxtViewDialogCancel, mTxtViewDialogOk;
    private ListView mListViewChooseResource;
    /**
     * Seeded from the intent in onCreate, so a preselected name alone satisfies the OK check.
     */
    private String resourceNameSelected = "";
    /**
     * Empty until setResourceSelected runs, so OK can store an empty GUID and id when only the
     * name was preselected.
     */
    private String  resourceGuidSelected= "";
    private String  resourceidSelected= "";
    private CSIPreferences mCSIPreferences;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.choose_site_dialog_layout);
        setFinishOnTouchOutside (false);
        // Unchecked cast of the serializable extra, passed to the adapter as received.
        ArrayList<Resources> serviceLists = (ArrayList<Resources>) getIntent().getSerializableExtra ("myResourceList");
        resourceNameSelected = getIntent().getStringExtra ("SelectedResource");
        mCSIPreferences = new CSIPreferences (SelectResourceActivity.this);
        mTxtViewDialogTitle = (TextView) findViewById (R.id.dialog_title);
        mTxtViewDialogTitle.setText (getResources().getString (R.string.choose_resource_title));
        mListViewChooseResource = (ListView) findViewById (R.id.custom_list);
        mTxtViewDialogCancel = (TextView) findViewById (R.id.cancel_dialog);
        mTxtViewDialogOk = (TextView) findViewById (R.id.ok_dialog);

        ChooseResourcesAdapter adapter = new ChooseResourcesAdapter (SelectResourceActivity.this,serviceLists);
        mListViewChooseResource.setAdapter (adapter);
        mListViewChooseResource.setChoiceMode (ListView.CHOICE_MODE_SINGLE);
        mTxtViewDialogCancel.setOnClickListener (this);
        mTxtViewDialogOk.setOnClickListener (this);
    }

    @Override
    public void onClick (View v)
    {
        // Disables both buttons so repeated taps do nothing until the empty-selection branch
        // re-enables them.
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
                // The toast appears only when both name and GUID are empty; either one being set
                // lets OK proceed. Example: with "Room A" from the intent and no later selection,
                // OK saves "Room A" with an empty GUID and id.
                if (resourceNameSelected.equals ("") && resourceGuidSelected.equals(""))
                {
                    Toast.makeText (SelectResourceActivity.this,"Please select Resource",Toast.LENGTH_SHORT).show();
                    setClickable (true);
                }
                else
                {
                    mCSIPreferences.addOrUpdateString ("UserSelectedResource", resourceNameSelected);
                    mCSIPreferences.addOrUpdateString ("SelectedResourceGUID", resourceGuidSelected);
                    mCSIPreferences.addOrUpdateString ("UserSelectedResourceId", resourceidSelected);
                    mCSIPreferences.addOrUpdateBoolean ("PREF_IS_SERVICE_SELECTED_IN_SCHEDULER_SELECTER",true);

                    //for duration from selecter page
                    mCSIPreferences.addOrUpdateBoolean ("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER",true);
                    // Sets the resource-side duration flag to true and the scheduler-side flag to
                    // false. SelectServiceActivity clears both, and SelectDurationActivity sets
                    // both.
                    mCSIPreferences.addOrUpdateBoolean ("PREF_IS_DURATION_SELECTED_IN_SCHEDULER_SELECTER",false);
                    returnIntent = new Intent();
                    setResult (RESULT_OK,returnIntent);
                    finish();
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
     * Sets all three fields at once so they describe the same selection; getResource returns only
     * the name.
     */
    public void setResourceSelected (String rName, String rGUID, String rId)
    {
        resourceNameSelected = rName;
        resourceGuidSelected = rGUID;
        resourceidSelected = rId;
    }

    public String getResource()
    {
        return resourceNameSelected;
    }
}
