/*
 * Shows a single-choice list of the allowed sites passed in the SiteResult extra and returns the
 * chosen one to the caller. The adapter tracks the selected position. OK reads that position,
 * looks up the entry in the same list and sets RESULT_OK with its name and id, while Cancel sets
 * RESULT_CANCELED. Touches outside the window do not close it, so only the buttons or back end the
 * screen.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.dataobjects.response.GetAllowedSiteList;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.ui.adapter.InstructorSiteTestAdapter;

import java.util.ArrayList;

/**
 * Lets the user pick one of the allowed sites and returns the chosen site as the activity result.
 *
 */
public class InstructorSiteActivity extends Activity implements View.OnClickListener{

    //Declaration Part...
    private String selectedSite;
    private String selectedSiteId;
    private Button mButtonCancel;
    private Button mButtonOk;
    private CSIPreferences preferences;
    private ListView mCommissionListView;
    private InstructorSiteTestAdapter adapter;
    private ArrayList<GetAllowedSiteList> sites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructor_site);

        setFinishOnTouchOutside(false);

        preferences = new CSIPreferences(this);

        // The adapter and the OK handler share this list, so a position from the adapter indexes
        // the same entry here. If the extra is missing, the list is null.
        sites = (ArrayList<GetAllowedSiteList>) getIntent().getSerializableExtra("SiteResult");
        selectedSite = "";
        // The field starts from the CurrentSiteName extra and changes only through
        // setSelectedSite. The OK result never reads it.
        selectedSiteId = getIntent().getStringExtra("CurrentSiteName");

        mButtonCancel = (Button) findViewById(R.id.btn_cancel);
        mButtonOk = (Button) findViewById(R.id.btn_ok);

        mCommissionListView = (ListView) findViewById(R.id.custom_list);
        adapter = new InstructorSiteTestAdapter(this, sites);
        mCommissionListView.setAdapter(adapter);
        mCommissionListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mCommissionListView.setItemsCanFocus(false);

        mButtonCancel.setOnClickListener(this);
        mButtonOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                Intent cancelIntent = new Intent();
                // An empty intent is returned, so the caller receives no site extras.
                setResult(RESULT_CANCELED, cancelIntent);
                finish();
                break;

            case R.id.btn_ok:
                // With no site chosen yet (position -1) OK does nothing.
                if(adapter != null && adapter.getmSelectedPosition() != -1) {
                    // The position comes from the adapter, not from the ListView's checked item.
                    int position = adapter.getmSelectedPosition();

                    String result1 = sites.get(position).getSiteId();
                    String result2 = sites.get(position).getSiteName();
                    Intent returnIntent = new Intent();
                    // AllowSite carries the site name and AllowSiteID carries the site id.
                    returnIntent.putExtra("AllowSite", result2);
                    returnIntent.putExtra("AllowSiteID", result1);
                    setResult(RESULT_OK, returnIntent);
                    finish();

                }
                break;
        }
    }

    /**
     * Set selected site.
     *
     * @param site   Site name.
     * @param siteId Site id.
     */
    public void setSelectedSite(final String site, final String siteId) {
        // Only the two stored fields change here; the list selection and the result built by OK
        // stay as they are.
        selectedSite = site;
        selectedSiteId = siteId;
    }

    /**
     * Get selected site id.
     *
     * @return Site id.
     */
    public String getSelectedSiteId() {
        return selectedSiteId;
    }

}
