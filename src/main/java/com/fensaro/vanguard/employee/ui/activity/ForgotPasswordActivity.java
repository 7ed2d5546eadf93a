/*
 * Takes a user name, checks it locally, and sends a reset request through a presenter, which
 * answers on one of three listener callbacks. The button and the keyboard's Done action both go
 * through resetPassword. Every callback first dismisses the app-wide progress dialog and then
 * shows a one-button message. Only the success message carries RESET_DONE, and its button closes
 * the screen through actionOnCancel.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.ConstUtils;
import com.fensaro.vanguard.employee.constant.UIUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.ResetUsernamePassword;
import com.fensaro.vanguard.employee.presenter.impl.ResetUsernamePasswordPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.ResetUsernamePasswordInteractorImpl;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.ResetUsernamePasswordViewListener;

/**
 * Opened from the login screen: asks for the user name and has the password reset
 * (Employee_ResetUsernamePassword). After a successful reset, closing the message returns to
 * login.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener,
        ResetUsernamePasswordViewListener, CustomDialog.OnDialogActionListener {

    /**
     * Left-button code of the success message; closing it returns to login.
     */
    private static final int RESET_DONE = 10002;

    private EditText mEtUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white)
                + "'>" + getString(R.string.hdr_forgot_password) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mEtUserName = (EditText) findViewById(R.id.et_fp_user_name);
        // Done submits like the button. Other editor actions return false, so the keyboard handles
        // them as usual.
        mEtUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetPassword();
                    return true;
                }
                return false;
            }
        });
        Button btnSubmit = (Button) findViewById(R.id.btn_fp_submit);
        UIUtils.getButtonShape(btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fp_submit) {
            resetPassword();
        }
    }

    private void resetPassword() {
        // Trimmed before both the check and the request, so surrounding spaces never reach the
        // presenter.
        String userName = mEtUserName.getText().toString().trim();
        if (!UIUtils.isValidInput(userName)) {
            // Code 0 means closing the message leaves the user on this screen to correct the
            // input.
            showMessage(getString(R.string.err_msg_for_forgot_password), 0);
            return;
        }
        // The keyboard is hidden before the network check, so it closes even when no request goes
        // out.
        UIUtils.hideSoftKeyboard(this, mEtUserName);
        // Without a connection nothing is sent here and no progress shows.
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            // A new presenter is built on every submission.
            ResetUsernamePasswordPresenterImpl presenter = new ResetUsernamePasswordPresenterImpl(this,
                    new ResetUsernamePasswordInteractorImpl(new CommuncationHelper()));
            presenter.resetUsernamePassword(userName);
        }
    }

    /**
     * One-button message; the button reports leftAction through actionOnCancel.
     */
    private void showMessage(String message, int leftAction) {
        new CustomDialog(this).showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1,
                leftAction, -1);
    }

    @Override
    public void onResetUsernamePasswordSuccess(ResetUsernamePassword resetUsernamePassword) {
        CSIApp.getInstance().dismissProgressDialog();
        // A false value shows the failure message with code 0, so the user stays here and can try
        // again.
        if (resetUsernamePassword.isValue()) {
            showMessage(getString(R.string.msg_forgot_password_success), RESET_DONE);
        } else {
            showMessage(getString(R.string.msg_forgot_password_failed), 0);
        }
    }

    @Override
    public void showErrorMessageResetUsernamePassword(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        // A null message only clears the progress.
        if (message != null) {
            showMessage(message, 0);
        }
    }

    @Override
    public void onNetworkErrorResetUsernamePassword() {
        CSIApp.getInstance().dismissProgressDialog();
        // A network failure shows the fixed timeout text from ConstUtils and leaves the screen
        // open.
        showMessage(ConstUtils.TIME_OUT_ERROR, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void actionOnCancel(int requestCode) {
        // The error and failure messages use code 0, so only the success message closes the
        // screen.
        if (requestCode == RESET_DONE) {
            finish();
        }
    }

    @Override
    public void actionOnOK(int requestCode) {
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is held by the app-wide CSIApp instance. It is dismissed here in
        // case the screen closes before a callback arrives.
        CSIApp.getInstance().dismissProgressDialog();
        super.onDestroy();
    }
}
