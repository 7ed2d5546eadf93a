/*
 * Screen for changing the stored user's password, and optionally the user name, by sending the old
 * name, new name, current password and new password to the server. The user name is prefilled from
 * preferences, the four fields are checked and the two new-password entries compared, and only
 * then is a presenter request started behind a progress dialog. Results and errors come back
 * through the listener callbacks, which dismiss the progress dialog and show a CustomDialog. Each
 * dialog carries reference ids that actionOnCancel and actionOnOK use to finish the screen or
 * close the dialog. The info icon fetches the password rules from the server and shows them the
 * same way.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.UIUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.CreateUsernamePassword;
import com.fensaro.vanguard.employee.dataobjects.response.GetPasswordRules;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.CreateUsernamePasswordPresenter;
import com.fensaro.vanguard.employee.presenter.impl.CreateUsernamePasswordPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetPasswordRulesPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.CreateUsernamePasswordInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetPasswordRulesInteractorImpl;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.CreateUsernamePasswordViewListener;
import com.fensaro.vanguard.employee.viewlisteners.GetPasswordRulesViewListener;

public class ChangePasswordActivity extends AppCompatActivity implements
		View.OnClickListener, TextWatcher,CustomDialog.OnDialogActionListener,GetPasswordRulesViewListener,CreateUsernamePasswordViewListener {
	private EditText editTextUserName, editTextPassword,
			editTextNewPassword, editTextCPassword;
	/**
	 * Filled from the fields only by getData; they stay null until Save is first pressed.
	 * oldUserName is the preference value shown when the screen opened.
	 */
	private String password, newPassword, cNewPassword,userName,oldUserName;
	/**
	 * Length of the password field edited most recently, not the total input. The user name field
	 * is not watched, so typing "abc" in one password field and then clearing another leaves 0,
	 * and leaving the screen will not ask for confirmation.
	 */
	private int stringLength;
	private CustomDialog dialog;
	private ImageView passwordRule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		 // Wraps the title in a font tag so it is drawn in the white colour resource.
		 getSupportActionBar().setTitle(Html.fromHtml("<font color='" +getResources().getColor(R.color.color_white) +"'>"+getString(R.string.hdr_change_password)+ "</font>"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		dialog = new CustomDialog(this);

		initUI();
		// Must follow initUI, which is the only place changePasswordButton is assigned.
		UIUtils.getButtonShape(changePasswordButton);
	}

	private void initUI() {

		CSIPreferences csiPreferences=new CSIPreferences(this);
		editTextUserName = (EditText) findViewById(R.id.et_cp_user_name);
		editTextPassword = (EditText) findViewById(R.id.et_current_pwd);
		editTextNewPassword = (EditText) findViewById(R.id.et_cp_new_pwd);
		editTextCPassword = (EditText) findViewById(R.id.et_cp_cnew_pwd);

		oldUserName=csiPreferences.getString("UserName");
		editTextUserName.setText(oldUserName);
		
		changePasswordButton = (Button) findViewById(R.id.btn_cp_save);
		passwordRule=(ImageView)findViewById(R.id.iv_info);
		changePasswordButton.setOnClickListener(this);
		passwordRule.setOnClickListener(this);
		editTextPassword.addTextChangedListener(this);
		editTextNewPassword.addTextChangedListener(this);
		editTextCPassword.addTextChangedListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case android.R.id.home: {
				// Same rule as onBackPressed: with typed input, confirmation is needed before
				// leaving.
				if(stringLength>0){
					// Ask before leaving with unsaved input (cancel id 99999, ok id 10002)
					dialog = new CustomDialog(this);
					dialog.showDialogCustom(0, R.string.lbl_dialog_title,getResources().getString(R.string.msg_for_back),R.string.lbl_no, R.string.lbl_yes, 99999,10002);
				}
				else{
					finish();
					return true;
				}
			}
			// Reached after the confirmation dialog is shown, so the home press is reported as not
			// consumed.
			return false;

			default:
				return false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cp_save) {
			// Copies the fields first; the validity check and the comparisons below read these
			// copies.
			getData();
			boolean result = isValidAllField();
			if (result) {
				// Compared only after all four fields pass, so an empty form shows the general
				// error rather than the mismatch message.
				if (newPassword.equals(cNewPassword)) {
					// When there is no network, nothing is sent and no message is shown here.
					if (Util.checkNetworkStatus(this)) {
						CSIApp.getInstance().showProgressDialog("Loading..", this, false);

						CreateUsernamePasswordPresenter createUsernamePasswordPresenter = new CreateUsernamePasswordPresenterImpl(
								new CreateUsernamePasswordInteractorImpl(
										new CommuncationHelper()), this);
						// When the user name was edited, the stored one is sent as the old name
						if(userName.equals(oldUserName)){
							createUsernamePasswordPresenter.createUsernamePassword(userName, userName,
									password, newPassword);
						}
						else{
							createUsernamePasswordPresenter.createUsernamePassword(oldUserName, userName,
									password, newPassword);
						}
					}
				} else{
					dialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.err_msg_for_mismatch_password),android.R.string.ok, -1, 0, -1);
				}
			} else {
				dialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.err_msg_for_change_password),android.R.string.ok, -1, 0, -1);

			}
		}
		else if(v.getId()==R.id.iv_info){
			if (Util.checkNetworkStatus(this)) {
				CSIApp.getInstance().showProgressDialog("Loading..", this, false);

				GetPasswordRulesPresenterImpl getPasswordRulesPresenter = new GetPasswordRulesPresenterImpl(new GetPasswordRulesInteractorImpl(new CommuncationHelper()), this);
				getPasswordRulesPresenter.getPasswordRules();
			}
		}
	}

	private Button changePasswordButton;

	@Override
	public void onGetPasswordRulesSuccess(GetPasswordRules getPasswordRules) {
		CSIApp.getInstance().dismissProgressDialog();
		// The rule text from the server is shown as is, with a single OK button.
		dialog.showDialogCustom(0, R.string.lbl_dialog_title, getPasswordRules.getValue(), android.R.string.ok, -1, 0, -1);
	}
	@Override
	public void onNetworkErrorGetPasswordRules() {
		// Only the progress dialog is cleared; no message is shown for a network failure.
		CSIApp.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageGetPasswordRules(String message) {
		CSIApp.getInstance().dismissProgressDialog();
		if (message != null) {
			dialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
		}
	}

	@Override
	public void onCreateUsernamePasswordSuccess(CreateUsernamePassword createUsernamePassword) {
		CSIApp.getInstance().dismissProgressDialog();
		// A reply can arrive without error yet report failure; its own error text is then shown.
		if (createUsernamePassword.isSuccess()) {
			// The single button carries reference id 10001, so closing this dialog reaches
			// actionOnCancel and finishes the screen.
			dialog.showDialogCustom(0,R.string.lbl_dialog_title,getString(R.string.msg_for_changed_password), android.R.string.ok, -1, 10001, -1);
		} else {
			dialog.showDialogCustom(0,R.string.lbl_dialog_title,createUsernamePassword.getErrorMsg(), android.R.string.ok, -1, 0, -1);
		}
	}

	@Override
	public void onNetworkErrorCreateUsernamePassword() {
		CSIApp.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageCreateUsernamePassword(String message) {
		CSIApp.getInstance().dismissProgressDialog();
		if (message != null) {
			// A server message matching the known wrong-password text, ignoring case, is replaced
			// by the app's own wording. Any other message is shown unchanged, and a null message
			// shows nothing.
			if (message.equalsIgnoreCase(getResources().getString(R.string.msg_wrong_pass_server_msg))) {
				String errorMsg=getResources().getString(R.string.msg_wrong_current_pass);
				dialog.showDialogCustom(0, R.string.lbl_dialog_title, errorMsg, android.R.string.ok, -1, 0, -1);
			} else {
				dialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
			}
		}
	}

	@Override
	public void actionOnCancel(int referenceId) {
		// 10001 comes from the success dialog. 99999 comes from the "No" button of the leave
		// dialog and only closes it, keeping the input.
		if (referenceId == 10001) {
			finish();
		}
		if (referenceId == 99999){
			dialog.dismiss();
		}

	}

	@Override
	public void actionOnOK(int referenceId) {
		// 10002 is the "Yes" button of the leave dialog, so the user gives up the unsaved input.
		if (referenceId == 10002) {
			finish();
		}
	}

	public void getData() {
		userName = editTextUserName.getText().toString();
		password = editTextPassword.getText().toString();
		newPassword = editTextNewPassword.getText().toString();
		cNewPassword = editTextCPassword.getText().toString();
	}

	/**
	 * Checks every field rather than stopping at the first failure; the result is false if any one
	 * of the four is rejected by UIUtils.isValidInput.
	 */
	private boolean isValidAllField() {
		boolean result = true;
		boolean resultName = UIUtils.isValidInput(userName);
		if (!resultName) {
			result = false;
		}

		boolean resultPhone = UIUtils.isValidInput(password);
		if (!resultPhone) {
			result = false;
		}
		boolean resultCC = UIUtils.isValidInput(newPassword);
		if (!resultCC) {
			result = false;
		}
		boolean resultLH = UIUtils.isValidInput(cNewPassword);
		if (!resultLH) {
			result = false;
		}
		return result;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs for each of the three password fields and overwrites the value, so the last edited
		// field decides.
		stringLength = s.length();
	}
	@Override
	public void onBackPressed() {
		if(stringLength>0){
			// Replaces the shared dialog, so later callbacks show their messages through this new
			// instance.
			dialog = new CustomDialog(this);
			dialog.showDialogCustom(0, R.string.lbl_dialog_title,getResources().getString(R.string.msg_for_back),R.string.lbl_no, R.string.lbl_yes, 99999,10002);
		}
		else {
			super.onBackPressed();
		}
	}


}
