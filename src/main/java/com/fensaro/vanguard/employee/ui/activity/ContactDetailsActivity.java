/*
 * Loads one member's contact record by id and fills up to three e-mail rows and a phone list.
 * onCreate requests the record through a presenter when the network is up. The presenter answers
 * through one of three listener callbacks, and each of them first dismisses the app-wide progress
 * dialog. On success the views are filled, an error text opens a message dialog, and a network
 * error only clears the progress.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberInfoById;
import com.fensaro.vanguard.employee.dataobjects.response.MemberPhoneInfo;
import com.fensaro.vanguard.employee.presenter.impl.GetMemberInfoByIdPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.GetMemberInfoByIdInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.MemberContactInfoAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberInfoByIdViewListener;

import java.util.ArrayList;

/**
 * A schedule member's contact details (Member_GetMemberInfoById): the e-mail addresses and the
 * phone numbers, each of which can be called or sent a text message. Opened from the schedule
 * details with the member id in "MemId".
 */
public class ContactDetailsActivity extends AppCompatActivity implements GetMemberInfoByIdViewListener,
        CustomDialog.OnDialogActionListener {

    /**
     * One row per address field of the record; a row is hidden when its address is blank.
     */
    private TextView mTvEmail1, mTvEmail2, mTvEmail3;
    private TextView mTvNoEmail;
    private ListView mLvPhones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white)
                + "'>" + getString(R.string.hdr_contact_details) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTvEmail1 = (TextView) findViewById(R.id.tv_contact_email1);
        mTvEmail2 = (TextView) findViewById(R.id.tv_contact_email2);
        mTvEmail3 = (TextView) findViewById(R.id.tv_contact_email3);
        mTvNoEmail = (TextView) findViewById(R.id.tv_contact_no_email);
        mLvPhones = (ListView) findViewById(R.id.lv_contact_phones);

        // Passed on unchecked, so a missing extra sends null to the presenter.
        String memId = getIntent().getStringExtra("MemId");
        // Without a connection no request is made, so the progress dialog never shows and the
        // views keep their layout state.
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            GetMemberInfoByIdPresenterImpl presenter = new GetMemberInfoByIdPresenterImpl(this,
                    new GetMemberInfoByIdInteractorImpl(new CommuncationHelper()));
            presenter.getMemberInfoById(memId);
        }
    }

    /**
     * Opens the dialer with the number filled in; called by the phone list's call button.
     * Spaces and an extension ("Ext.") are left out, as for text messages.
     */
    public void makeCall(String phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        // Example: "555 123 4567 Ext. 89" loses its spaces and becomes "5551234567Ext.89", then is
        // cut at Ext. to "5551234567". The match is case-sensitive, so a lowercase ext. is not
        // cut.
        String number = phoneNumber.replaceAll("\\s+", "");
        if (number.indexOf("Ext.") != -1) {
            number = number.substring(0, number.indexOf("Ext."));
        }
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("MemberContact", "MemberContact", e);
        }
    }

    /**
     * Shows the address, or hides its row when it is empty.
     */
    private boolean setEmail(TextView textView, String email) {
        // A whitespace-only address counts as missing.
        if (email != null && email.trim().length() > 0) {
            textView.setText(email.trim());
            textView.setVisibility(View.VISIBLE);
            return true;
        }
        textView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onGetMemberInfoByIdSuccess(GetMemberInfoById memberInfoById) {
        CSIApp.getInstance().dismissProgressDialog();
        // A null result leaves the screen as loaded, with no message.
        if (memberInfoById == null) {
            return;
        }
        if (memberInfoById.getErrorMsg() != null && memberInfoById.getErrorMsg().length() > 0) {
            // Only the text before the first ^ is shown, so "Not found^42" shows "Not found". The
            // fields are not filled.
            showErrorMessageGetMemberInfoById(memberInfoById.getErrorMsg().split("\\^")[0]);
            return;
        }
        // The non-short-circuit |= runs all three setEmail calls, so each row is shown or hidden
        // even after an address was found. With || the later rows would be left untouched.
        boolean hasEmail = setEmail(mTvEmail1, memberInfoById.getEmailAddress());
        hasEmail |= setEmail(mTvEmail2, memberInfoById.getEmailAddress2());
        hasEmail |= setEmail(mTvEmail3, memberInfoById.getEmailAddress3());
        mTvNoEmail.setVisibility(hasEmail ? View.GONE : View.VISIBLE);

        // A null list is replaced by an empty one so the adapter and the empty view still work.
        ArrayList<MemberPhoneInfo> phones = memberInfoById.getMemberPhoneInfo();
        if (phones == null) {
            phones = new ArrayList<>();
        }
        // Set only now, so "no phone numbers" does not show while loading.
        mLvPhones.setEmptyView(findViewById(R.id.tv_contact_no_phone));
        mLvPhones.setAdapter(new MemberContactInfoAdapter(this, phones));
    }

    @Override
    public void onNetworkErrorGetMemberInfoById() {
        // Only the progress is cleared; no message is shown and the views keep their layout state.
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetMemberInfoById(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        if (message != null) {
            // The single button reports 0 to actionOnCancel, which does nothing here, so the
            // screen stays open.
            new CustomDialog(this).showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Left empty because no dialog here needs a follow-up.
     */
    @Override
    public void actionOnCancel(int requestCode) {
    }

    @Override
    public void actionOnOK(int requestCode) {
    }
}
