/*
 * Static helpers for a loading spinner and a one-button alert; the spinner lives in one static
 * field, so each new one replaces the last.
 */
package com.tellerel.sdk2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The channel screens' loading and error dialogs; one loading dialog shows at a time.
 */
public class DialogUtils {
    private static ProgressDialog loadingDialog;

    public static void loadingStart(Activity activity, String message) {
        // Any earlier spinner is closed first, so two never stack and the old one is not left open
        // without a reference.
        dismissLoadingDialog();
        // Indeterminate and not cancelable, so it stays until dismissLoadingDialog runs.
        loadingDialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * listener may be null; the button then just closes the dialog.
     */
    public static void showExceptionDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .show();
    }
}
