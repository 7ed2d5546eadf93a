/*
 * Builds the About screen: a toolbar with a white title and an Up arrow that closes the screen,
 * the app version read from the package manager, and three URL labels filled from string
 * resources. The whitelabel and Azure hub labels are hidden.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;

/**
 * Activity that shows About information of application
 */
public class AboutAppActivity extends AppCompatActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        //Custom Tool Bar
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getColor returns an int ARGB value, so the font color attribute gets that number as
        // decimal text.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources
                ().getColor(R.color.color_white) + "'>" + getString(R.string.hdr_about_app) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initUI();
    }

    //
    // Setting UI screen
    //
    private void initUI() {
        TextView version = (TextView) findViewById(R.id.tv_version);
        TextView creditcardUrl = (TextView) findViewById(R.id.tv_creditcard_url);
        TextView wlUrl = (TextView) findViewById(R.id.tv_wl_url);
        TextView endPointUrl = (TextView) findViewById(R.id.tv_endpoint_url);
        TextView azureHubName = (TextView) findViewById(R.id.tv_azurehub_name);
        // This label is hidden and never given text.
        azureHubName.setVisibility(View.GONE);

        // If the package lookup fails, the stack trace is printed and the version label keeps its
        // layout text.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText("Version Number : " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //Setting Credit Card, Whitelabel and Endpoint Urls
        String ccUrl = getResources().getString(R.string.Credit_Card_Url);
        String wlURL = getResources().getString(R.string.baseurl);
        String endURL = getResources().getString(R.string.endpointurl);

        creditcardUrl.setText("Credit Card REST URL : " + ccUrl);
        wlUrl.setText("Whitelabel URL : " + wlURL);
        // The whitelabel text is set, but the view is then hidden, so it never shows.
        wlUrl.setVisibility(View.GONE);
        endPointUrl.setText("Endpoint URL : "+endURL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Returning false leaves any other menu item unhandled here.
        return false;
    }
}
