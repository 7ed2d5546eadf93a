package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.constant.UIUtils;

import java.text.DecimalFormat;

/**
 * Shown after a payment went through (charge to account, credit card or gift card): the invoice,
 * how it was paid and the amount. Done (or back) leaves the payment screens and returns to where
 * the payment was started.
 */
public class OrderSummaryActivity extends AppCompatActivity implements View.OnClickListener {

    private int mPaymentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white)
                + "'>" + getString(R.string.hdr_order_summary) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // 0 schedule fee, 1 series sales purchase, 2 cancel schedule, 3 remove member
        mPaymentFrom = intent.getIntExtra("PaymentFrom", 0);

        TextView tvFlow = (TextView) findViewById(R.id.tv_order_flow);
        TextView tvInvoice = (TextView) findViewById(R.id.tv_order_invoice);
        TextView tvPaymentType = (TextView) findViewById(R.id.tv_order_payment_type);
        TextView tvAmount = (TextView) findViewById(R.id.tv_order_amount);
        Button btnDone = (Button) findViewById(R.id.btn_order_done);

        tvFlow.setText(getFlowLabel(mPaymentFrom));
        tvInvoice.setText(intent.getStringExtra("Invoice"));
        tvPaymentType.setText(intent.getStringExtra("PaymentType"));
        tvAmount.setText(formatAmount(intent.getStringExtra("PaymentAmount")));

        UIUtils.getButtonShape(btnDone);
        btnDone.setOnClickListener(this);
    }

    private String getFlowLabel(int paymentFrom) {
        switch (paymentFrom) {
            case 1:
                return getString(R.string.lbl_order_purchase_ss);
            case 2:
                return getString(R.string.lbl_order_cancel_schedule);
            case 3:
                return getString(R.string.lbl_order_remove_member);
            default:
                return getString(R.string.lbl_order_schedule_fee);
        }
    }

    /**
     * The amount arrives as the text of a double, e.g. "25.5", shown as "$25.50".
     */
    private String formatAmount(String amount) {
        if (amount == null || amount.length() == 0) {
            return "";
        }
        try {
            return "$" + new DecimalFormat("#0.00").format(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_order_done) {
            done();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            done();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The payment is made, so back must not lead into the payment screens again.
        done();
    }

    /**
     * Returns to the screen the payment was started from, removing the payment screens above it:
     * the series sales screen for a purchase, My Schedules for a cancelled schedule, and the
     * schedule details otherwise, which load the schedule again.
     */
    private void done() {
        Intent intent;
        switch (mPaymentFrom) {
            case 1:
                intent = new Intent(this, PurchaseSeriesSalesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 2:
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            default:
                intent = new Intent(this, ScheduleDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
        }
        startActivity(intent);
        finish();
    }
}
