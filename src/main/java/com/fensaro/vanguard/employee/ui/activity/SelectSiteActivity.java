/*
 * Shows a single-choice list of allowed sites as a dialog-style activity and returns the chosen
 * site to the caller. onCreate reads three things from the launching intent: the site list, a
 * caller tag and an optional preset site id. It hands the list to ChooseSiteListAdapter. In the
 * shown code, setSelectedSite is the only thing that changes the chosen name and id. On OK, the
 * caller tag decides whether the choice is written to CSIPreferences, put into the result intent,
 * or both, and the activity finishes with RESULT_OK; Cancel finishes with RESULT_CANCELED.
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
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.adapter.ChooseSiteListAdapter;

import java.util.ArrayList;

public class SelectSiteActivity extends Activity implements View.OnClickListener {

    private String activityCalledFrom;
    private CSIPreferences mCSIPreferences;

    /**
     * Both start empty, and the empty string, not null, is the "nothing chosen" marker that
     * onClick checks, so OK is refused until setSelectedSite runs or the intent presets the id.
     */
    private String selectedSite = "";
    private String selectedSiteId = "";

    public boolean isSiteSelected;
    ListView mListViewChooseSites;
    private TextView txtViewCancel, txtViewOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_site_dialog_layout);
        // A tap outside the dialog window does not dismiss it, so the user leaves through Cancel
        // or OK, where onClick sets the result.
        setFinishOnTouchOutside(false);

        final ArrayList<GetAllowedSiteList> siteLists = (ArrayList<GetAllowedSiteList>) getIntent()
                .getSerializableExtra(getResources().getString(R.string.allowed_site_list));
        activityCalledFrom = getIntent().getStringExtra(getResources().getString(R.string.calling_activity));
        // A preset id lets OK succeed while selectedSite is still empty. For example, with
        // PSSSelectedSite "12", a PurchaseSeriesSales caller and no call to setSelectedSite, the
        // result carries selectedSiteID "12" and selectedSite "".
        if (getIntent().hasExtra("PSSSelectedSite"))
            selectedSiteId = getIntent().getStringExtra("PSSSelectedSite");

        mCSIPreferences = new CSIPreferences(this);

        mListViewChooseSites = (ListView) findViewById(R.id.custom_list);
        txtViewCancel = (TextView) findViewById(R.id.cancel_dialog);
        txtViewOk = (TextView) findViewById(R.id.ok_dialog);

        ChooseSiteListAdapter adapter = new ChooseSiteListAdapter(this, siteLists, activityCalledFrom);
        mListViewChooseSites.setAdapter(adapter);
        mListViewChooseSites.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        txtViewCancel.setOnClickListener(this);
        txtViewOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both buttons are disabled before anything else, so a second tap cannot send another
        // result while finish is pending; only the refused-OK path enables them again.
        setClickable(false);

        Intent returnIntent = new Intent();
        switch (v.getId()) {
        case R.id.cancel_dialog:
            isSiteSelected = true;
            returnIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
            break;

        case R.id.ok_dialog:
            // Either a name or an id alone is enough to accept the choice.
            if (!selectedSite.equals("") || !selectedSiteId.equals("")) {

                // For SchedulerActivity the choice is stored only in preferences, together with
                // the three scheduler flags, and the result intent carries no extras.
                if (activityCalledFrom.equals("SchedulerActivity")) {

                    mCSIPreferences.addOrUpdateString("UserSelectedSite", selectedSite);
                    mCSIPreferences.addOrUpdateString("SiteId", selectedSiteId);
                    mCSIPreferences.addOrUpdateBoolean("PREF_IS_SITE_SELECTED_IN_SCHEDULER_SELECTER", true);
                    mCSIPreferences.addOrUpdateBoolean("PREF_IS_SERVICE_SELECTED_IN_SCHEDULER_SELECTER", false);
                    mCSIPreferences.addOrUpdateBoolean("PREF_IS_DURATION_SELECTED_IN_SCHEDULER_SELECTER", false);
                } else if (activityCalledFrom.equals("PurchaseSeriesSales")) {
                    returnIntent.putExtra("selectedSite", selectedSite);
                    returnIntent.putExtra("selectedSiteID", selectedSiteId);
                } else if (activityCalledFrom.equals("MainActicity")) {
                    mCSIPreferences.addOrUpdateString("Main_Site", selectedSiteId);
                    returnIntent.putExtra("selectedSite", selectedSite);
                    returnIntent.putExtra("selectedSiteID", selectedSiteId);
                } else if (activityCalledFrom.equals("ProviderAvailabilityActivity")) {
                    returnIntent.putExtra("selectedSite", selectedSite);
                    returnIntent.putExtra("selectedSiteID", selectedSiteId);
                }

                // A caller tag that matches no branch still ends with RESULT_OK, but with an empty
                // intent and no preference write.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                Toast.makeText(SelectSiteActivity.this, "Please select Site", Toast.LENGTH_SHORT).show();
                setClickable(true);
            }
            break;

        default:
            break;
        }

    }

    /**
     * Public setter for the current choice; each call overwrites both values, so the last call
     * wins.
     */
    public void setSelectedSite(String selectedSite, String siteId) {
        this.selectedSite = selectedSite;
        this.selectedSiteId = siteId;
    }

    private void setClickable(boolean value) {
        txtViewCancel.setEnabled(value);
        txtViewOk.setEnabled(value);
    }

    /**
     * Returns the id chosen so far, which may be the PSSSelectedSite preset or still empty.
     */
    public String getSelectedSiteID() {
        return selectedSiteId;
    }

}
