/*
 * Shows one availability template's details in a fragment and lets the user delete the template
 * from the toolbar. The site id, template id and date range arrive as intent extras, and the two
 * ids are exposed through getters. Deletion runs as a chain. The menu item opens a confirmation,
 * actionOnOK starts the request through the presenter and service, and the presenter reports back
 * through the success or error methods. After success, the dialog's cancel callback closes the
 * activity. The flags mIsDeleteAvailTime and trashSuccess keep the shared dialog callbacks apart,
 * so each callback acts only in its own phase.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.EmpAddRemoveAvailByDOW;
import com.fensaro.vanguard.employee.presenter.impl.EmpDeleteProviderAvailTemplatePresenterImpl;
import com.fensaro.vanguard.employee.services.impl.EmpDeleteProviderAvailTemplateServiceImpl;
import com.fensaro.vanguard.employee.ui.fragment.TemplateDetailsFragment;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.EmpDeleteProviderAvailTemplateViewListener;

public class TemplateDetailsActivity extends AppCompatActivity implements EmpDeleteProviderAvailTemplateViewListener,
        CustomDialog.OnDialogActionListener {

    private Toolbar mToolbar;
    private String mSelectedSiteID;
    private String mTemplateID;
    private String mDateRange;
    private CustomDialog mTempDetailsDialog;
    /**
     * Set when the confirmation opens and cleared when the request starts, so actionOnOK sends at
     * most one request per confirmation.
     */
    private boolean mIsDeleteAvailTime;
    /**
     * Set only by a successful delete; actionOnCancel finishes the activity only while it is true.
     */
    private boolean trashSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_avail_tamplate_week_view);

        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSelectedSiteID = getIntent().getStringExtra("SiteId");
        mTemplateID = getIntent().getStringExtra("Template_ID");
        mDateRange = getIntent().getStringExtra("Template_Date_Range");

        // Created here so the dialog field is never null once onCreate has run; the error callback
        // relies on it.
        mTempDetailsDialog = new CustomDialog(this);

        if (savedInstanceState == null) {
            TemplateDetailsFragment templateDetails = new TemplateDetailsFragment();
            // The fragment is added here on first creation, and onRestart replaces it with a fresh one.
            getSupportFragmentManager().beginTransaction().add(R.id.provider_template_container, templateDetails).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home and delete are consumed; any other item reports false, meaning it is not handled
        // here.
        boolean handled = true;

        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_delete_item) {
            opeDeletePopup();
        } else {
            handled = false;
        }

        return handled;
    }

    private void opeDeletePopup() {
        mIsDeleteAvailTime = true;
        // A new dialog is built for each confirmation, and this same instance later shows any
        // error message from the request.
        mTempDetailsDialog = new CustomDialog(this);
        mTempDetailsDialog.showDialogCustom(0, R.string.lbl_conformatiom, getResources().getString(
                R.string.remove_template_confim), R.string.btn_cancel, R.string.btn_ok, 10001, 10002);
    }

    private void deleteCurrentTemp() {
        // Without network, nothing is sent and no message is shown. Because actionOnOK has already
        // cleared the flag, the user must reopen the delete menu to retry.
        if (Util.checkNetworkStatus(this)) {

            // The progress dialog stays up until one of the response callbacks dismisses it.
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            EmpDeleteProviderAvailTemplatePresenterImpl presenter = new EmpDeleteProviderAvailTemplatePresenterImpl(
                    this, new EmpDeleteProviderAvailTemplateServiceImpl(new CommuncationHelper()));
            presenter.EmpDeleteProviderAvailTemplate(mSelectedSiteID, mTemplateID);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        TemplateDetailsFragment templateDetails = new TemplateDetailsFragment();
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once state
        // has been saved; a fresh fragment replaces whatever was shown before the activity was
        // stopped.
        getSupportFragmentManager().beginTransaction().replace(R.id.provider_template_container, templateDetails)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public String getSelectedSiteID() {
        return mSelectedSiteID;
    }

    public String getSelectedTempID() {
        return mTemplateID;
    }

    // WS Response
    @Override
    public void onDeleteProviderAvailTemplateSuccess(EmpAddRemoveAvailByDOW response) {
        CSIApp.getInstance().dismissProgressDialog();
        // Marks the phase in which the success popup's cancel callback should close the screen.
        trashSuccess = true;
        showRemoveSuccessPopup();
    }

    private void showRemoveSuccessPopup() {
        mTempDetailsDialog = new CustomDialog(this);
        // The success popup puts its OK label in the slot the confirmation used for its cancel
        // label, and passes -1 for the other button.
        mTempDetailsDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(
                R.string.msg_time_remove_success), android.R.string.ok, -1, 0, -1);
    }

    // Error Handling
    @Override
    public void onNetworkErrorDeleteProviderAvailTemplate() {
        // Only the progress dialog is closed; no message is shown for a network failure.
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageDeleteProviderAvailTemplate(String message2show) {
        CSIApp.getInstance().dismissProgressDialog();
        mTempDetailsDialog.showDialogCustom(0, R.string.lbl_dialog_title, message2show, android.R.string.ok, -1, 0, -1);
    }

    @Override
    public void actionOnCancel(int type) {
        // Cancel from the confirmation or error dialog does nothing; only after a successful
        // delete does it close the dialog, reset the flag and finish.
        if (trashSuccess) {
            mTempDetailsDialog.dismiss();
            trashSuccess = false;
            finish();
        }
    }

    @Override
    public void actionOnOK(int type) {
        // The flag is cleared as the request goes, so the error message (shown in the confirmation's
        // dialog, whose last button was this one) closed with Back sends nothing again.
        if (mIsDeleteAvailTime) {
            mIsDeleteAvailTime = false;
            deleteCurrentTemp();
        }
    }

    public void setActionTitle(String dateRange) {
        // dateRange is inserted into the HTML as is, wrapped in a font tag coloured with the
        // color_white resource value.
        getSupportActionBar().setTitle(
                Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white) + "'>" + dateRange + "</font>"));
    }
}
