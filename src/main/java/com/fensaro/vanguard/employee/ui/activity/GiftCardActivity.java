/*
 * Collects a gift card number for a member payment, submits it through a payment presenter and
 * opens the order summary when the payment succeeds. onCreate reads the intent extras into fields.
 * For the cancel-schedule (2) and remove-member (3) flows it first asks whether the current
 * employee is a manager and stores the answer on the shared PaymentRequest. Pressing pay fills
 * that same request with the card, member, amount, employee id and flow-specific ids, and sends it
 * with a payment type string chosen by paymentFrom. The presenter callbacks dismiss the progress
 * dialog and then either launch OrderSummaryActivity or show an error dialog.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.UIUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.PaymentRequest;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeIsMngr;
import com.fensaro.vanguard.employee.dataobjects.response.PaymentResponse;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.EmployeeIsMngrPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.PaymentPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.EmployeeIsMngrServiceInteractor;
import com.fensaro.vanguard.employee.services.impl.PaymentInteractorImpl;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.IsEmployeeMngrVieListener;
import com.fensaro.vanguard.employee.viewlisteners.PaymentViewListener;

/**
 * The GiftCardActivity class. This class includes all the implementation to proceed gift card payment
 *
 */
public class GiftCardActivity extends AppCompatActivity implements View.OnClickListener , CustomDialog.OnDialogActionListener , PaymentViewListener,IsEmployeeMngrVieListener{

    //Declaration Part...
    private EditText etGiftCard;
    private Button mBtnGCPay;
    private String memNum, memberName;
    private double totalAmount;
    private String scheduleGuid;
    /**
     * Built once in onCreate and reused, so the manager check's override flag set here earlier is
     * still present when processPayment adds the remaining fields and sends it.
     */
    private PaymentRequest request;
    private CSIPreferences preferences;
    private String sessionGUID;
    private String siteID;
    private String requestPurchaseSeriesSales;
    /**
     * Flow selector from the PaymentFrom extra: 0 is a schedule payment (ScheduleGuid only), 1 is
     * purchase series and sales, 2 is cancel schedule and 3 is remove member. Any other value
     * makes intentData and processPayment skip every flow-specific step.
     */
    private int paymentFrom;
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='" +
                getResources().getColor(R.color.color_white) + "'>" + getString(R.string.hdr_gift_card) +
                "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialog = new CustomDialog(this);
        preferences = new CSIPreferences(this);
        request = new PaymentRequest();

        // intentData must run before initUI because initUI displays memberName, which is read from
        // the extras.
        this.intentData();
        this.initUI();


        // call IsEmployeeMngr if payment is from Cancel Schedule or Remove Member...
        if(paymentFrom==2 || paymentFrom == 3)
        {
            if (Util.checkNetworkStatus(this)) {
                // Any of the three IsEmployeeMngr callbacks dismisses this progress dialog.
                // Without a network connection no check is made and the override flag is never set
                // on the request.
                CSIApp.getInstance().showProgressDialog("Loading..",this,false);
                EmployeeIsMngrPresenterImpl isManagerPresenterImpl = new EmployeeIsMngrPresenterImpl(this,new EmployeeIsMngrServiceInteractor(new CommuncationHelper()));
                isManagerPresenterImpl.isEmployeeManager(siteID);
            }
        }
    }

    /**
     * Initialize the UI.
     */
    private void initUI() {
        TextView tvUser = (TextView) findViewById(R.id.tv_user);
        tvUser.setText(memberName);
        mBtnGCPay = (Button) findViewById(R.id.btn_gc_pay);
        etGiftCard = (EditText) findViewById(R.id.et_gift);
        UIUtils.getButtonShape(mBtnGCPay);
        mBtnGCPay.setOnClickListener(this);
    }

    /**
     * Get the intent data.
     */
    private void intentData() {
        // A missing PaymentFrom key yields 0 from getInt, which selects the schedule flow. Missing
        // string keys yield null.
        paymentFrom = getIntent().getExtras().getInt("PaymentFrom");
        memNum = getIntent().getExtras().getString("MemNum");
        memberName = getIntent().getExtras().getString("MemberName");
        totalAmount = getIntent().getExtras().getDouble("PaymentAmount");
        switch (paymentFrom) {
            case 0:
                scheduleGuid = getIntent().getExtras().getString("ScheduleGuid");
                break;

            case 1: //From Purchase Series and Sales Start....
                requestPurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesPay");
                break;
            case 2: //From Cancel Schedule Start....
                scheduleGuid = getIntent().getExtras().getString("ScheduleGuid");
                sessionGUID = getIntent().getExtras().getString("SessionGuid");
                siteID = getIntent().getExtras().getString("PurchaseSeriesSalesSiteID");
                break;
            case 3: //From Remove Member Start....
                scheduleGuid = getIntent().getExtras().getString("ScheduleGuid");
                sessionGUID = getIntent().getExtras().getString("SessionGuid");
                siteID = getIntent().getExtras().getString("PurchaseSeriesSalesSiteID");
                break;
        }
    }

    /**
     * Implemented click listener of {@link Button}.
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gc_pay:
                processPayment();
                break;

            default:
                break;
        }
    }

    /**
     * Process the payment on click of payment button. make a separate request to proceed payment from different parts of app.
     */
    private void processPayment() {
        String giftCard = etGiftCard.getText().toString().trim();
        // The input is trimmed first, so a code made only of spaces counts as empty and shows the
        // empty-gift-card dialog instead of being sent.
        if(giftCard.length()>0 || !giftCard.isEmpty()) {
            request.setGiftCardNo(giftCard);
            request.setMemNum(memNum);
            // The amount is sent as text; for example, 25.5 becomes "25.5" through String.valueOf.
            request.setPaymentAmount(String.valueOf(totalAmount));
            request.setEmployeeId(preferences.getString("EmployeeId"));

            PaymentPresenterImpl presenter = new PaymentPresenterImpl(this, new PaymentInteractorImpl(new CommuncationHelper()));
            // Without network nothing is sent and no message is shown, but the fields set above
            // stay on the request.
            if (Util.checkNetworkStatus(this)) {
                CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                // Each flow chooses both the ids copied onto the request and the payment type
                // string passed to the presenter. Flow 1 sends the product amounts string instead
                // of a schedule guid.
                switch (paymentFrom) {
                    case 0:
                        request.setScheduleGuid(scheduleGuid);
                        presenter.proceedPayment(request, "GC");
                        break;

                    case 1: //From Purchase Series and Sales Start....
                        request.setProductAmts(requestPurchaseSeriesSales);
                        presenter.proceedPayment(request, "GCSS");
                        break;
                    case 2: //From Cancel Schedule Start....
                        request.setScheduleGuid(scheduleGuid);
                        request.setSessionGuid(sessionGUID);
                        presenter.proceedPayment(request, "CancelScheduleGC");
                        break;
                    case 3: //From Remove Member Start....
                        request.setScheduleGuid(scheduleGuid);
                        request.setSessionGuid(sessionGUID);
                        presenter.proceedPayment(request, "RemoveMemberGC");
                        break;
                }
            }
        }
        else{
            dialog.showDialogCustom(0,R.string.lbl_dialog_title, getString(R.string.msg_empty_gift_card),android.R.string.ok,-1,0,-1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow just closes the screen. Other items return false, so they are left
        // to default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * None of the dialogs shown here needs a follow-up action, so both dialog callbacks are empty.
     */
    @Override
    public void actionOnOK(int requestCode) {

    }

    @Override
    public void actionOnCancel(int requestCode) {

    }

    @Override
    public void onPaymentSuccess(PaymentResponse cardResponse) {
        CSIApp.getInstance().dismissProgressDialog();
        // A null response only clears the progress dialog, and the user stays on this screen.
        if(cardResponse!=null) {
            Intent intent = new Intent(this, OrderSummaryActivity.class);
            intent.putExtra("Invoice", cardResponse.getMemberCartList().getInvoice());
            intent.putExtra("PaymentType", "Gift Card");
            // The amount forwarded is the one from the intent, not one from the response.
            // paymentFrom is forwarded unchanged.
            intent.putExtra("PaymentAmount", String.valueOf(totalAmount));
            intent.putExtra("PaymentFrom",paymentFrom);
            startActivity(intent);
        }
    }

    @Override
    public void onPaymentNetworkError() {
        // A network failure only clears the progress dialog and shows the user no message.
        CSIApp.getInstance().dismissProgressDialog();

    }

    @Override
    public void showPaymentErrorMessage(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        if(message!=null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
        }
    }

    /**
     * implemented listener of EmployeeIsMngrService for return response of service
     * @param empIsMngr - EmployeeIsMngr
     */
    @Override
    public void onGetIsEmployeeMngr(EmployeeIsMngr empIsMngr) {
        // In flows 2 and 3 the manager answer is stored on the shared request, which
        // processPayment later sends as the cancel-rule override.
        request.setIsOverrideCancelRule(empIsMngr.isManager());
        CSIApp.getInstance().dismissProgressDialog();
    }
    @Override
    public void onNetworkErrorIsEmployeeMngr() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageIsEmployeeMngr(String errorMessage) {
        // The error text is not shown, and the request keeps no override value from this check.
        CSIApp.getInstance().dismissProgressDialog();
    }
}
