/*
 * Holds the consent dialog and the permission list as static state; activity must be set before
 * showPrivacyDialog runs.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks for consent before anything starts. Agreeing requests the permissions the ad SDK needs,
 * and the answer reaches MainActivity.onRequestPermissionsResult, which starts everything.
 * Refusing closes the app.
 */
public class PrivacyHelper {
    public static Activity activity;
    /**
     * Requested with code 1, the same code AppRun.consent answers onRequestPermissionsResult with.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void showPrivacyDialog() {
        // Not cancelable, so back or an outside touch cannot dismiss it. Agree or disagree is the
        // only way out.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, (dialog, which) -> activity.requestPermissions(PERMISSIONS, 1))
                .setNegativeButton(R.string.disagree, (dialog, which) -> activity.finish())
                .show();
    }
}
