/*
 * Shows a single-choice dialog of the services passed in the myServiceList extra. On OK it stores
 * the chosen service name and GUID in CSIPreferences, marks a service as selected and clears both
 * duration-selected flags. The choice lives in two fields set together by setSelectedService; the
 * GUID starts from the selectedServiceGuid extra and the name starts empty. OK and Cancel finish
 * with RESULT_OK or RESULT_CANCELED and an intent with no extras. The buttons are not disabled
 * here, so each tap runs the handler.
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
import com.fensaro.vanguard.employee.dataobjects.response.GetServiceList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.adapter.ChooseServiceListAdapter;

import java.util.ArrayList;

/**
 * <h1>SelectServiceActivity</h1>
 * <p>
 * <b>Description</b>: This calss displays the service list passed in the intent
 */
public class SelectServiceActivity extends Activity implements View.OnClickListener
{
    private TextView mTxtViewDialogTitle, mTxtViewDialogCancel, mTxtViewDialogOk;
    ListView mListViewChooseService;
    private CSIPreferences mCSIPreferences;
    /**
     * Overwritten from the intent in onCreate; the empty initial value applies only before that.
     */
    private String selectedServiceGuid="";
    private String selectedServiceName = "";

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.choose_site_dialog_layout);
        setFinishOnTouchOutside (false);
        // Unchecked cast of the serializable extra, passed to the adapter as received.
        ArrayList<GetServiceList> serviceLists = (ArrayList<GetServiceList>) getIntent().getSerializableExtra ("myServiceList");
        mCSIPreferences = new CSIPreferences (SelectServiceActivity.this);
        mTxtViewDialogTitle = (TextView) findViewById (R.id.dialog_title);
        mTxtViewDialogTitle.setText(getResources().getString(R.string.lbl_service));
        mListViewChooseService = (ListView) findViewById (R.id.custom_list);
        mTxtViewDialogCancel = (TextView) findViewById (R.id.cancel_dialog);
        mTxtViewDialogOk = (TextView) findViewById (R.id.ok_dialog);
        selectedServiceGuid = getIntent().getStringExtra("selectedServiceGuid");
        ChooseServiceListAdapter adapter = new ChooseServiceListAdapter (SelectServiceActivity.this,serviceLists);
        mListViewChooseService.setAdapter (adapter);
        mListViewChooseService.setChoiceMode (ListView.CHOICE_MODE_SINGLE);
        mTxtViewDialogCancel.setOnClickListener (this);
        mTxtViewDialogOk.setOnClickListener (this);
    }

    @Override
    public void onClick (View v)
    {
        Intent returnIntent = new Intent();
        switch (v.getId())
        {
            case R.id.cancel_dialog:
                returnIntent = new Intent();
                setResult (RESULT_CANCELED,returnIntent);
                finish();
                break;

            case R.id.ok_dialog:
                // Only both fields being empty blocks OK, so a GUID preselected by the caller is
                // enough. Example: opened with selectedServiceGuid "g7" and OK tapped at once,
                // UserSelectedService becomes "" and SelectedServiceGUID becomes "g7".
                if (selectedServiceName.equals ("") && selectedServiceGuid.equals(""))
                {
                    Toast.makeText (SelectServiceActivity.this,"Please select Service", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    mCSIPreferences.addOrUpdateString ("UserSelectedService", selectedServiceName);
                    mCSIPreferences.addOrUpdateString ("SelectedServiceGUID", selectedServiceGuid);
                    mCSIPreferences.addOrUpdateBoolean ("PREF_IS_SERVICE_SELECTED_IN_SCHEDULER_SELECTER",true);

                    //for duration from selecter page
                    mCSIPreferences.addOrUpdateBoolean ("PREF_IS_DURATION_SELECTED_IN_RESOURCE_SELECTER",false);
                    // Both duration flags are set to false, so screens reading them see no
                    // duration chosen after a service is picked here.
                    mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_SCHEDULER_SELECTER",false);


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
     * Sets both fields together; getSelectedService returns only the GUID.
     */
    public void setSelectedService(String name,String guid)
    {
        selectedServiceName = name;
        selectedServiceGuid = guid;
    }

    public String getSelectedService()
    {
        return selectedServiceGuid;
    }


}
