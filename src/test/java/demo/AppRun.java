/*
 * Shared base for the Robolectric tests. It resets the static answers the tests set, launches
 * MainActivity with a launcher intent, and drives consent and the main looper. Subclasses call
 * launch, consent or started, then call JSBridge or click, and call idle so posted work runs;
 * await repeats idle for work finished on other threads. Helpers read back the ad containers, slot
 * ids, the last script sent and temporary PNG files.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.browser.ConchJNI;

/**
 * Runs the app as Android and the user would: the launcher starts MainActivity, the user agrees
 * to the privacy dialog and the system answers the permission request.
 */
abstract class AppRun {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * Static state outlives a single test, so each test starts from the same point: no scripts
     * recorded, no queued ad answers, no SDK app id, no user agreement, update answer 1 and the
     * XIAOMI channel.
     */
    @Before
    public void resetStandIns() {
        ConchJNI.scripts.clear();
        AdSlot.clear();
        MiMoNewSdk.appId = null;
        MiCommplatform.getInstance().userAgreed = false;
        AutoUpdateAPK.answer = 1;
        AdConfig.channel = CHANNEL_ID.XIAOMI;
    }

    void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup drives create, start and resume, so the privacy dialog is already the latest
        // dialog when launch returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Clicks a button of the dialog shown last. */
    static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Agrees to the privacy dialog and grants what is asked. */
    void consent() {
        click(AlertDialog.BUTTON_POSITIVE);
        // Grants exactly what was last asked for, whatever PrivacyHelper listed.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric does not answer the request itself, so the result is delivered by hand with
        // code 1, the code PrivacyHelper asks with.
        activity.onRequestPermissionsResult(1, asked, granted);
        idle();
    }

    void started() {
        launch();
        consent();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as Glide answers from its own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most. On timeout it returns without failing, so callers assert the
        // condition again afterwards.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** 1: banner, 2: splash, 3: feed; the ad containers layered over the engine view. */
    ViewGroup container(int index) {
        // Child 0 holds the engine's view; LifecycleTest reads the GameEngine from its tag.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    static String slot(CHANNEL_OPT_ID id) {
        return AdConfig.getInstance().getAdId(id);
    }

    String lastScript() {
        // Gives null rather than throwing when no script has been sent yet.
        return ConchJNI.scripts.isEmpty() ? null : ConchJNI.scripts.get(ConchJNI.scripts.size() - 1);
    }

    /** Writes a PNG of one colour and gives its path, which Glide loads as a URL. */
    static String png(int width, int height) throws IOException {
        // The size matters: the tests compare laid-out sizes with the decoded bitmap's width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = File.createTempFile("feed", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
