/*
 * Runs the employee sign-in screen as a chain of asynchronous callbacks. On creation it reads
 * company credentials from a raw XML resource and requests an auth token. With that token it
 * fetches the latest app version and may show an update dialog. A login tap validates the two
 * fields and calls the login presenter. On success it stores employee data in preferences,
 * schedules a daily alarm, checks OLS permissions and then fetches the profile image before
 * opening MainActivity. Each failure callback closes the shared progress dialog and, on the login
 * path, resets isMemberLogged to false.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.AlarmReceiver;
import com.fensaro.vanguard.employee.constant.UIUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.CSIAppVersion;
import com.fensaro.vanguard.employee.dataobjects.request.InputParam;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeInfo;
import com.fensaro.vanguard.employee.dataobjects.response.GetEmployeeOLSUserPermissions;
import com.fensaro.vanguard.employee.dataobjects.response.OLSSettingKeyValuePair;
import com.fensaro.vanguard.employee.parser.CompanyParser;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.GetEmployeeImagePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetEmployeeOLSUserPermissionsPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.LoginPresenterImpl;
import com.fensaro.vanguard.employee.services.OnAuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.employee.services.OnGetAppVersionServiceHandler;
import com.fensaro.vanguard.employee.services.impl.AuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.employee.services.impl.GetAppVersionServiceHandler;
import com.fensaro.vanguard.employee.services.impl.GetEmployeeImageInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetEmployeeOLSUserPermissionsInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.LoginServiceInteractorImpl;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.utils.TouchPointUtil;
import com.fensaro.vanguard.employee.viewlisteners.LoginViewListener;
import com.fensaro.vanguard.employee.viewlisteners.OLSUserPermissionsViewListener;
import com.fensaro.vanguard.employee.viewlisteners.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The LoginActivity for user to input username, password and do necessary validations for the
 * data entered for employee login
 */
public class LoginActivity extends Activity implements LoginViewListener, CustomDialog.OnDialogActionListener,
        View.OnClickListener, OLSUserPermissionsViewListener, SliderView, OnGetAppVersionServiceHandler, OnAuthTokenServiceHandlerDynamicWL {

    /**
     * Preference store written by every login callback and read by the rest of the app under the
     * string keys used below.
     */
    private CSIPreferences mPreferences;

    private EditText editTextUsername, editTextPassword;

    /**
     * Copied from the text fields by LoginOnClickListener just before checkForValidations, which
     * reads these fields rather than its arguments.
     */
    private String username, password;

    private LoginPresenterImpl loginPresenterImpl;

    /**
     * One dialog instance reused for every validation, server and update message; its button
     * callbacks arrive in actionOnOK and actionOnCancel.
     */
    private CustomDialog mLoginDialog;

    /**
     * Set in onSuccess(EmployeeInfo) and read later in onOLSUserPermissionsSuccess, so the image
     * request uses the id from the same login.
     */
    private String employeeID;

    private AlarmManager manager;

    private PendingIntent pendingIntent;

    /**
     * Set only by showUpdatePopup. Once it is true, a cancel action on any later dialog also
     * finishes the activity.
     */
    private boolean isUpdatePopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setBackgroundDrawableResource(R.drawable.app_bg);
        mPreferences = new CSIPreferences(this);

        // Written on every creation of this screen, before any network work starts.
        mPreferences.addOrUpdateBoolean("SPLASH_FIRST_TIME", true);
        editTextUsername = (EditText) findViewById(R.id.et_user_name);
        editTextPassword = (EditText) findViewById(R.id.et_password);

        // Password field uses the same typeface as the username field
        editTextPassword.setTypeface(editTextUsername.getTypeface());

        Button loginButton = (Button) findViewById(R.id.btn_login);
        UIUtils.getButtonShape(loginButton);
        TextView txtViewForgotPass = (TextView) findViewById(R.id.tv_forgetpassword);
        txtViewForgotPass.setOnClickListener(this);
        loginButton.setOnClickListener(new LoginOnClickListener());

        // The presenter reports back through this activity as LoginViewListener, either to
        // onSuccess(EmployeeInfo) or to the error callbacks.
        loginPresenterImpl = new LoginPresenterImpl(this, new LoginServiceInteractorImpl(
                new CommuncationHelper()));
        mLoginDialog = new CustomDialog(this);
        // Starts the version-check chain at once, before the user can log in.
        getAuthTokenForVersion();
    }

    /**
     * The response must carry CompanyID, RoleID and AuthToken. A missing key throws JSONException,
     * which is printed and closes the progress dialog from getAuthTokenForVersion.
     */
    private void getVersionDetails(String response) {
        // With no network nothing is requested, so the progress dialog opened in
        // getAuthTokenForVersion is not closed here.
        if (Util.checkNetworkStatus(this)) {
            // getting details from AuthTokenResponse
            JSONObject jsonObj;
            try {
                // A reply that is not valid JSON, or that lacks any of the three keys, goes to the
                // catch block below.
                jsonObj = new JSONObject(response);
                final String verCompanyID = jsonObj.getString("CompanyID");
                final String verRoleID = jsonObj.getString("RoleID");
                final String authVersionToken = jsonObj.getString("AuthToken");

                CSIAppVersion version = new CSIAppVersion();
                version.setAuthtoken(authVersionToken);
                version.setCompanyID(verCompanyID);
                version.setRoleID(verRoleID);
                version.setAppType("AndroidEmployee");
                version.setMajor("");
                version.setMinar("");
                GetAppVersionServiceHandler getAppVersionServiceHandler = new GetAppVersionServiceHandler(
                        this, this, version);
                // The reply arrives in onGetAppVersionSuccess or onGetAppVersionFailure; each of
                // them closes the progress dialog.
                getAppVersionServiceHandler.requestGetAppVersion(getResources().getString(
                        R.string.versionrl)
                        + "api/UserDashboard/GetLatestAppVersion");
            } catch (JSONException e) {
                e.printStackTrace();
                // Closes the progress dialog here because no version request was sent, so no later
                // callback will close it.
                CSIApp.getInstance().dismissProgressDialog();
            }

        }
    }

    /**
     * Returns current app version.
     *
     * @return the installed version name, or "0" if it cannot be read
     */
    private String getCurrentVesion() {

        PackageManager manager = this.getPackageManager();
        String currentVersion = "0";
        try {
            // Flag 0 asks only for the basic package info; versionName is what
            // onGetAppVersionSuccess compares against the server value.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            currentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return currentVersion;
    }

    private void showUpdatePopup() {
        // Set before the dialog shows, so the dialog's cancel callback can tell this popup apart
        // from the login error dialogs.
        isUpdatePopup=true;
        mLoginDialog.showDialog(0, R.string.err_msg_for_new_version,
                android.R.string.ok, 0);
    }

    private void getAuthTokenForVersion() {
        String url = getResources().getString(R.string.versionrl);

        // Runs synchronously: getCompanyDetails opens and closes its own progress dialog around
        // the resource read before the network check below.
        InputParam details = getCompanyDetails();
        String compId = details.getCompanyId();
        String apiKey = details.getApiKey();

        if (Util.checkNetworkStatus(this)) {
            // Stays open until onVersionAuthTokenUnSuccess, a JSON error in getVersionDetails, or
            // one of the two app-version callbacks closes it.
            CSIApp.getInstance().showProgressDialog(
                    "Loading..", this, false);
            AuthTokenServiceHandlerDynamicWL authTokenServiceHandler = new AuthTokenServiceHandlerDynamicWL(
                    this, this, compId, apiKey);
            // Same base URL as the version request, so both calls reach one server.
            authTokenServiceHandler
                    .getVesionAuthTokenRequest(url + "api/Authentication/AuthenticateMobileClient");
        }
    }

    private InputParam getCompanyDetails() {
        CSIApp.getInstance().showProgressDialog(
                "Loading..", this, false);
        // Reads the bundled authapiconsumer resource; CompanyParser turns it into the company id
        // and API key used for the auth token.
        String xmlRequest = Util.getXmlResource(R.raw.authapiconsumer, this);
        CSIApp.getInstance().dismissProgressDialog();
        CompanyParser parser = new CompanyParser();
        return parser.parse(xmlRequest);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears only the password when the user comes back to this screen; the username is kept.
        editTextPassword.setText(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onVersionAuthTokenSuccess(String response) {
        getVersionDetails(response);
    }

    @Override
    public void onVersionAuthTokenUnSuccess(String error) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetAppVersionSuccess(String response) throws JSONException {
        // Errors are caught here, so the declared JSONException never reaches the caller.
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing MinorVersion key is printed and the popup is skipped; the dialog is still
            // closed below.
            String minorVersion = jsonObject.getString("MinorVersion");

            // check with current version and server version
            if (Util.compare(minorVersion, getCurrentVesion()))
                // call an alert dialog with update
                showUpdatePopup();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whatever the outcome of the comparison, so the version-check progress dialog always
        // closes.
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetAppVersionFailure(String error) {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forgetpassword) {
            // go to forgot password screen
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(EmployeeInfo employeeInfo) {
        // Kept in a field for the image request that follows the permission check.
        employeeID = employeeInfo.getEmployeeId();
        // AuthTicket
        mPreferences.addOrUpdateString(
                "EmployeeAuthTicket", employeeInfo.getEmployeeToken());

        mPreferences.addOrUpdateString("SiteId", employeeInfo.getSiteId());
        // The same site id is stored under two keys, SiteId and home_site.
        mPreferences.addOrUpdateString("home_site",
                employeeInfo.getSiteId());

        // updating preferences with employee details
        mPreferences.addOrUpdateString("EmployeeId", employeeID);
        mPreferences.addOrUpdateString("EmployeeName",
                employeeInfo.getEmployeeName());
        mPreferences.addOrUpdateString("UserName",
                employeeInfo.getUserName());

        // Set optimistically here; each later failure in the permission check sets it back to
        // false.
        mPreferences.addOrUpdateBoolean("isMemberLogged", true);

        ArrayList<OLSSettingKeyValuePair> olsPair = employeeInfo.getOlSSettingspair();

        // Stores each OLS setting as its own boolean preference under the server's key. If a key
        // appears in more than one pair, the last one written wins.
        for (OLSSettingKeyValuePair olsSettingsValuePair : olsPair) {
            HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();
            Set<Map.Entry<String, Boolean>> set = keyValue.entrySet();
            for (Map.Entry<String, Boolean> pair : set) {
                mPreferences.addOrUpdateBoolean(pair.getKey(), pair.getValue());
            }
        }

        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        // Request code 0 and flags 0. PendingIntent.getBroadcast returns a matching intent if one
        // exists, so repeated logins reuse the same broadcast.
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        manager = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
        // First fires now, then about once a day. RTC_WAKEUP wakes the device to deliver the
        // broadcast.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);

        // call for service to get the OLS user permission
        GetEmployeeOLSUserPermissionsPresenterImpl olsUserPermissionsPresenterImpl = new GetEmployeeOLSUserPermissionsPresenterImpl(
                this,
                new GetEmployeeOLSUserPermissionsInteractorImpl(new CommuncationHelper()));
        // The result comes back through onOLSUserPermissionsSuccess or the two OLS error
        // callbacks; the progress dialog stays open meanwhile.
        olsUserPermissionsPresenterImpl.getEmployeeOLSUserPermissions(
                employeeInfo.getEmployeeId(), employeeInfo.getSiteId());

    }

    @Override
    public void onNetworkError() {
        CSIApp.getInstance().dismissProgressDialog();

        // Credentials stored by an earlier success are not removed; only the logged-in flag is
        // reset.
        mPreferences.addOrUpdateBoolean("isMemberLogged", false);

    }

    @Override
    public void showErrorMessage(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mPreferences.addOrUpdateBoolean("isMemberLogged", false);

        if (message != null) {
            // The comparison ignores case. If the server's message matches the login_error_server
            // text, it is replaced with the local wording; any other message is shown unchanged.
            if (message.equalsIgnoreCase(getResources().getString(R.string.login_error_server))) {
                message=getResources().getString(R.string.login_local_msg);
            }
            mLoginDialog.showDialogCustom(0,
                    R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void onOLSUserPermissionsSuccess(GetEmployeeOLSUserPermissions getEmployeeOLSUserPermissions) {
        // Login completes only when this permission is granted. Without it, the stored flag is
        // reset and a permission message is shown, while the other values from
        // onSuccess(EmployeeInfo) stay in preferences.
        if (getEmployeeOLSUserPermissions.isHasSchedulerGraphViewAdd()) {

            // Here login is ok get employee image
            GetEmployeeImagePresenterImpl presenter = new GetEmployeeImagePresenterImpl(
                    new GetEmployeeImageInteractorImpl(new CommuncationHelper()), this);
            // Reports back to onSuccess(String) or onResponseFailed, and both of them open
            // MainActivity.
            presenter.getEmployeeImage(employeeID);
        } else {
            CSIApp.getInstance().dismissProgressDialog();
            mPreferences.addOrUpdateBoolean("isMemberLogged", false);

            mLoginDialog.showDialogCustom(0,
                    R.string.lbl_dialog_title, getString(R.string.msg_for_ols_permission),
                    android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void onNetworkErrorOLSUserPermissions() {
        CSIApp.getInstance().dismissProgressDialog();
        // A network error here ends the attempt without showing a message.
        mPreferences.addOrUpdateBoolean("isMemberLogged", false);
    }

    @Override
    public void showErrorMessageOLSUserPermissions(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        mPreferences.addOrUpdateBoolean("isMemberLogged", false);

        if (message != null) {
            mLoginDialog
                    .showDialogCustom(0, R.string.lbl_dialog_title, message,
                            android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void onSuccess(String image) {

        // A null or zero-length image is stored as an empty string, so ProfileImage is always
        // written.
        if (image != null && image.length() > 0) {
            mPreferences.addOrUpdateString("ProfileImage",
                    image);

        } else {
            mPreferences.addOrUpdateString("ProfileImage",
                    "");
        }
        CSIApp.getInstance().dismissProgressDialog();
        // start main screen and close login
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so pressing back from MainActivity does not return
        // to it.
        finish();

    }

    @Override
    public void onResponseFailed() {
        // A failed image fetch does not block login: the image is cleared and the main screen
        // still opens.
        CSIApp.getInstance().dismissProgressDialog();

        mPreferences.addOrUpdateString("ProfileImage",
                "");

        // start new Activity
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still open for this activity before it goes away.
        CSIApp.getInstance().dismissProgressDialog();
        super.onDestroy();
    }

    // Validates the username and password fields, not the passed values
    public void checkForValidations(String usernameInput, String passwordInput) {
        UIUtils.hideSoftKeyboard(this, editTextUsername);
        // With no network nothing happens, and no message is shown.
        if (Util.checkNetworkStatus(this)) {
            // checking for empty Strings
            if (username.length() == 0 && password.length() == 0) {

                // show error message
                mLoginDialog.showDialog(0,
                        R.string.err_msg_for_login_screen, android.R.string.ok, 0);

            } else if (username != null && username.length() != 0) {

                if (password != null && password.length() != 0) {

                    CSIApp.getInstance().showProgressDialog(
                            "Loading..", this, false);
                    // The progress dialog is closed by whichever login or permission callback
                    // finishes the chain.
                    loginPresenterImpl.employeeLogin(username, password);

                } else {

                    // show error message
                    mLoginDialog.showDialog(0,
                            R.string.err_msg_for_login_screen, android.R.string.ok, 0);
                }
            } else {

                // show error message
                mLoginDialog.showDialog(0,
                        R.string.err_msg_for_login_screen, android.R.string.ok, 0);
            }
        }
    }

    /**
     * LoginOnClickListener is class that act as on Click Event Listener for
     * Login button
     */
    private class LoginOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            username = editTextUsername.getText().toString();
            password = editTextPassword.getText().toString();

            // The touch event is sent only when online, but validation below runs either way.
            if (Util.checkNetworkStatus(LoginActivity.this)) {
                // Login tap event
                TouchPointUtil.getToTangoTouchEvent(LoginActivity.this,
                        "MobileEmployee__MM_Login");
            }
            checkForValidations(username, password);
        }
    }

    @Override
    public void actionOnCancel(int type) {
        Log.d("CSI", "ok Clicked");
        // Finishes only when the update popup has been shown, so the user cannot keep using an
        // outdated version from this screen.
        if (isUpdatePopup) {
            finish();
        }
    }

    @Override
    public void actionOnOK(int type) {
        Log.d("CSI", "cancel Clicked");
    }

}
