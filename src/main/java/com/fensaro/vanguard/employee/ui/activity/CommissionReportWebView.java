/*
 * Displays an HTML commission report, handed over in the launching intent, in a WebView under a
 * toolbar whose up arrow closes the screen. The activity makes no request of its own, and a
 * missing extra shows an empty page.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fensaro.vanguard.employee.R;

/**
 * Shows the commission report that CommissionReportActivity received, passed as HTML text in the
 * "CommisionReport" extra.
 */
public class CommissionReportWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_report_web_view);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white)
                + "'>" + getString(R.string.hdr_commission_report) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The key must match the sender's spelling exactly, or this reads null.
        String report = getIntent().getStringExtra("CommisionReport");
        WebView webView = (WebView) findViewById(R.id.wv_commission_report);
        WebSettings settings = webView.getSettings();
        // Report tables are wider than a phone: start zoomed out to the page width, pinch to zoom.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // With no base URL the page is built from the string alone. A null report becomes an empty
        // string, so a blank page shows instead.
        webView.loadDataWithBaseURL(null, report != null ? report : "", "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item is reported as not handled.
        return false;
    }
}
