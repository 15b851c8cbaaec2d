// Stand-in for the Xiaomi game SDK, a sign-in and game service that no registry serves and that is
// not rebuilt here. It keeps whether the user agreed; miAppExit asks the user in a plain dialog,
// and confirming answers 10001, cancelling 10000.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    public boolean userAgreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(10000))
                .show();
    }
}
