/*
 * Shows one fee group's series-sales items in a single-choice list and redeems the chosen item
 * against the schedule. onCreate reads the list, title, member number and schedule and service
 * GUIDs from the intent extras, and maps the title to a one-letter redeem code. initUI then binds
 * the list to the adapter. The redeem button builds a presenter and calls it with the stored
 * values. The presenter answers through the GetInvoiceViewListener callbacks, which close the
 * progress dialog and, on success, finish the screen.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.GetInvoiceNumberBySite;
import com.fensaro.vanguard.employee.dataobjects.response.GetSSListForRedeem;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.PayServiceBySeriesSalesPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.PayServiceBySeriesSalesInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.SeriesSalesRedeemAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.GetInvoiceViewListener;

import java.util.ArrayList;

public class PayBySeriesSalesActivity extends AppCompatActivity implements CustomDialog.OnDialogActionListener, View.OnClickListener, GetInvoiceViewListener {

    private String memNum;
    /**
     * Product chosen for redeeming. Only setSelectedProductID assigns it, and the redeem call
     * sends whatever it holds at that moment, even null.
     */
    private String productID;
    private String serviceGuid;
    /**
     * One-letter code sent with the redeem call and derived from the title. It stays null when the
     * title is none of the three known fee names.
     */
    private String redeemFor;
    private Button btnRedeem;
    private String title;
    private ListView mLvSsItem;
    private CustomDialog mPssDialog;
    private ArrayList<GetSSListForRedeem> list;
    private SeriesSalesRedeemAdapter seriesSalesRedeemAdapter;
    protected CSIPreferences csiPrefs;
    private String scheduleGuid;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_series_sales);

        csiPrefs = new CSIPreferences(this);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // These keys must match the ones ProcessSeriesSalesActivity puts into the extras. The list
        // arrives as the serialized ArrayList stored under "Pay Service".
        list = (ArrayList<GetSSListForRedeem>) getIntent().getExtras().getSerializable("Pay Service");
        title = getIntent().getExtras().getString("Title");
        memNum = getIntent().getExtras().getString("MemNum");
        scheduleGuid = getIntent().getExtras().getString("ScheduleGuid");
        serviceGuid = getIntent().getExtras().getString("ServiceGuid");

        // The match is exact and case-sensitive. For example, a title of "Resource Fee" gives
        // redeemFor "R".
        if (title.equals("Service Fee")) {
            redeemFor = "S";
        } else if (title.equals("Resource Fee")) {
            redeemFor = "R";
        } else if (title.equals("Provider Fee")) {
            redeemFor = "P";
        }

        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white) + "'>" + title + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Method to initialise UI elements
        initUI();
    }

    private void initUI() {

        mLvSsItem = (ListView) findViewById(R.id.lv_pay_by_ss);
        // Single choice mode keeps one row checked at a time, which fits the single productID that
        // the redeem call sends.
        mLvSsItem.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        btnRedeem = (Button) findViewById(R.id.btn_pay_by_ss);

        seriesSalesRedeemAdapter = new SeriesSalesRedeemAdapter(this, list);
        mLvSsItem.setAdapter(seriesSalesRedeemAdapter);

        TextView tvEmptyView = (TextView) findViewById(R.id.tv_no_data);
        // The empty view is shown in place of the list when the adapter has no rows.
        mLvSsItem.setEmptyView(tvEmptyView);

        btnRedeem.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return false;

    }

    @Override
    public void actionOnCancel(int requestCode) {

    }

    @Override
    public void actionOnOK(int requestCode) {

    }

    /**
     * Left empty, so the device back button does nothing here. Only the toolbar up arrow closes
     * the screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Stores the product ID that the next redeem call will send. A later call replaces the earlier
     * value.
     */
    public void setSelectedProductID(String productID) {
        this.productID = productID;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_pay_by_ss:
                // A new presenter is built on every click, so no request state carries over
                // between presses. With no network, nothing is sent and no progress dialog
                // appears.
                PayServiceBySeriesSalesPresenterImpl presenter = new PayServiceBySeriesSalesPresenterImpl(new PayServiceBySeriesSalesInteractorImpl(new CommuncationHelper()), this);
                if (Util.checkNetworkStatus(this)) {
                    CSIApp.getInstance().showProgressDialog("Loading..", this,false);
                    presenter.payServiceBySeriesSales(scheduleGuid, memNum, productID, redeemFor);
                }
                break;
        }
    }

    @Override
    public void onSuccess(GetInvoiceNumberBySite invoiceList) {
        CSIApp.getInstance().dismissProgressDialog();
        finish();

    }

    @Override
    public void onNetworkError() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    /**
     * Error paths only hide the progress dialog and keep the screen open, so the redeem button can
     * be pressed again.
     */
    @Override
    public void showErrorMessage(String message) {
        CSIApp.getInstance().dismissProgressDialog();
    }
}
