/*
 * Shows a single-choice dialog of the services passed in the servicesList extra. It returns the
 * chosen service's GUID and name to the caller as intent extras rather than writing them to
 * preferences. The GUID starts from the selectedServiceGuid extra, and both GUID and name are
 * replaced by setSelectedSS. OK succeeds whenever the GUID is non-empty. Cancel finishes with
 * RESULT_CANCELED and no extras.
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
import com.fensaro.vanguard.employee.dataobjects.response.ServiceInfo;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.adapter.ChooseSSServicesListAdapter;

import java.util.ArrayList;

/**
 * <h1>SelectSSServicesActivity</h1>
 * <p>
 * <b>Description</b>: This class displays list of SSservices in ListView
 */
public class SelectSSServicesActivity extends Activity implements View.OnClickListener {
    ListView mListViewChooseSites;
    public boolean isSiteSelected;
    private TextView mTxtViewDialogTitle;
    private CSIPreferences mCSIPreferences;
    private TextView txtViewCancel, txtViewOk;
    /**
     * Not seeded from the intent, so it stays null until setSelectedSS runs; OK with only a
     * preselected GUID returns a null name.
     */
    private String selectedServiceName;
    private String selectedServiceGUID= "";
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.choose_site_dialog_layout);
        setFinishOnTouchOutside (false);
        mTxtViewDialogTitle = (TextView) findViewById (R.id.dialog_title);
        mTxtViewDialogTitle.setText(getResources().getString(R.string.lbl_service));
        // Unchecked cast of the serializable extra, passed to the adapter as received.
        ArrayList<ServiceInfo> servicesLists = (ArrayList<ServiceInfo>) getIntent().getSerializableExtra ("servicesList");
        mCSIPreferences = new CSIPreferences (SelectSSServicesActivity.this);
        mListViewChooseSites = (ListView) findViewById (R.id.custom_list);
        txtViewCancel = (TextView) findViewById (R.id.cancel_dialog);
        txtViewOk = (TextView) findViewById (R.id.ok_dialog);
        selectedServiceGUID = getIntent().getStringExtra("selectedServiceGuid");
        ChooseSSServicesListAdapter adapter = new ChooseSSServicesListAdapter (SelectSSServicesActivity.this,servicesLists);
        mListViewChooseSites.setChoiceMode (ListView.CHOICE_MODE_SINGLE);
        mListViewChooseSites.setAdapter (adapter);
        txtViewCancel.setOnClickListener (this);
        txtViewOk.setOnClickListener (this);
    }

    @Override
    public void onClick (View v) {
        // Disables both buttons so repeated taps do nothing until the empty-selection branch
        // re-enables them.
        setClickable (false);
        Intent returnIntent = new Intent();
        switch (v.getId()) {
            case R.id.cancel_dialog:
                isSiteSelected = true;
                returnIntent = new Intent();
                setResult (RESULT_CANCELED,returnIntent);
                finish();
                break;

            case R.id.ok_dialog:
                // Example: after setSelectedSS("Massage", "g1"), OK returns selectedServiceGuid
                // "g1" and selectedServiceName "Massage" in the result intent built at the top of
                // this method.
                if (!selectedServiceGUID.equals ("")) {
                    returnIntent.putExtra("selectedServiceGuid", selectedServiceGUID);
                    returnIntent.putExtra("selectedServiceName", selectedServiceName);
                    setResult (RESULT_OK,returnIntent);
                    finish();
                } else {
                    Toast.makeText (SelectSSServicesActivity.this,"Please select Site",Toast.LENGTH_SHORT).show();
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
    private void setClickable (boolean b) {
        txtViewCancel.setEnabled (b);
        txtViewOk.setEnabled (b);
    }

    /**
     * Sets name and GUID together; getSelectedService returns only the GUID.
     */
    public void setSelectedSS(String catName , String catGuid)
    {
        selectedServiceName = catName;
        selectedServiceGUID = catGuid;
    }

    public String getSelectedService()
    {
        return selectedServiceGUID;
    }
}
