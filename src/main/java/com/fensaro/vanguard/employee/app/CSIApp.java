package com.fensaro.vanguard.employee.app;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.fensaro.vanguard.employee.services.AuthService;

/**
 * Application class. Holds the app-wide context read by presenters and constants, and the two
 * independent progress dialogs shown by the screens.
 */
public class CSIApp extends Application {

    /**
     * Null until onCreate runs; it is set before the context and before AuthService is started.
     */
    private static CSIApp instance;
    /**
     * Application context. Set first thing in onCreate, before any class that reads it
     * (SOAPServiceConstants, RequestInput) is loaded.
     */
    public static Context context;

    // Dialog of the showProgressDialog / dismissProgressDialog pair
    private ProgressDialog mProgressDialog;
    // Dialog of the showProgressDialogContext / dismissProgressDialogContext pair; kept apart so
    // one pair never closes the other's dialog
    private ProgressDialog mProgressDialogContext;

    public static CSIApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();

        // Authenticates the app to the back end; the consumer ticket it stores is needed by the
        // login and every later SOAP call.
        startService(new Intent(this, AuthService.class));
    }

    public void showProgressDialog(String message, Context ctx, boolean cancelable) {
        // The earlier dialog is closed first. Without this, a second call would leave the first
        // dialog showing with no reference left to close it.
        dismissProgressDialog();
        mProgressDialog = createDialog(message, ctx, cancelable);
    }

    /**
     * Safe to call when no dialog is showing or when its window is already gone.
     */
    public void dismissProgressDialog() {
        dismiss(mProgressDialog);
        mProgressDialog = null;
    }

    public void showProgressDialogContext(String message, Context ctx, boolean cancelable) {
        dismissProgressDialogContext();
        mProgressDialogContext = createDialog(message, ctx, cancelable);
    }

    /**
     * Safe to call when no dialog is showing or when its window is already gone.
     */
    public void dismissProgressDialogContext() {
        dismiss(mProgressDialogContext);
        mProgressDialogContext = null;
    }

    /**
     * ctx must be able to show a window, because show() is called here. Taps outside never close
     * the dialog; when cancelable, only the back key does.
     */
    private static ProgressDialog createDialog(String message, Context ctx, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog == null) {
            return;
        }
        // By now the dialog's activity may be finished; dismissing then throws, and the dialog is
        // simply dropped.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The activity's window is already gone (view not attached to the window manager).
            e.printStackTrace();
        }
    }
}
