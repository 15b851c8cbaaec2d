/*
 * Puts the splash layout in a dialog with the platform's black, no-title, full-screen theme.
 * showSplash just shows it, and nothing in this class dismisses it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;

/**
 * Full screen over the engine view while the game loads. The script dismisses it through
 * JSBridge.hideSplash once the game has loaded.
 */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash);
    }

    public void showSplash() {
        show();
    }
}
