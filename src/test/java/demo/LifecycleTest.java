/*
 * Checks MainActivity across its lifecycle: the feed splash shown on restarts, when pause and
 * resume reach the engine and the script, the back-key exit dialog, the no-network dialog and the
 * update check. restart cycles the activity through pause, stop, restart and resume, the way a
 * user leaving and returning would. engine reads the GameEngine kept as the tag of the content
 * view's first child, or gives null when nothing has been added.
 */
package demo;

import static demo.CHANNEL_OPT_ID.AD_FEED_SPLASH_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest extends AppRun {
    private static final String OFFLINE = "window.PlatformUtil.setOffLine()";

    private void restart(int times) {
        for (int i = 0; i < times; i++) {
            controller.pause().stop().restart().resume();
        }
        // One idle after all cycles, so the work posted by every cycle runs together at the end.
        idle();
    }

    private TextView text(int id) {
        return activity.countdownView.findViewById(id);
    }

    private GameEngine engine() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // An empty content view means the engine was never set up, as when offline or when the
        // updater stops the start.
        return content.getChildCount() == 0 ? null : (GameEngine) content.getChildAt(0).getTag();
    }

    @Test
    public void everyThirdRestartShowsFeedSplashCountingDownToClose() throws Exception {
        MMFeedAd ad = new MMFeedAd("title", "description", "open", null, png(40, 30));
        AdSlot.queue(slot(AD_FEED_SPLASH_ID), Collections.singletonList(ad));
        started();
        // Only the third restart shows the splash; after two, countdownView has not even been
        // created.
        restart(2);
        assertNull(activity.countdownView);
        restart(1);
        assertEquals(View.VISIBLE, activity.countdownView.getVisibility());
        assertEquals("title", text(R.id.title).getText());
        assertEquals("description", text(R.id.desc).getText());
        // The countdown starts at "5". await keeps idling until it reads "4", and later until the
        // timer has been cleared.
        assertEquals("5", text(R.id.countdown).getText());

        await(() -> "4".contentEquals(text(R.id.countdown).getText()));
        assertEquals("4", text(R.id.countdown).getText());
        await(() -> activity.countdownTimer == null);
        // Running out ends like a close: the countdown and close hide, close_text shows, the view
        // hides, the ad is destroyed, and both timer and task are cleared.
        assertEquals("0", text(R.id.countdown).getText());
        assertEquals(View.INVISIBLE, text(R.id.countdown).getVisibility());
        assertEquals(View.INVISIBLE, text(R.id.close).getVisibility());
        assertEquals(View.VISIBLE, text(R.id.close_text).getVisibility());
        assertEquals(View.INVISIBLE, activity.countdownView.getVisibility());
        assertTrue(ad.destroyed);
        assertNull(activity.countdownTask);
    }

    @Test
    public void feedSplashCloseStopsCountdownAndEmptyListOrErrorHides() {
        // The picture path does not exist, yet the splash is visible straight after the restarts,
        // without waiting for a picture.
        MMFeedAd first = new MMFeedAd("title", "description", "open", null, "/none.png");
        // Five splash restarts get an ad, an ad, an empty list, an ad and then nothing.
        for (Object answer : new Object[]{first, first, Collections.emptyList(), first}) {
            AdSlot.queue(slot(AD_FEED_SPLASH_ID), answer instanceof MMFeedAd ? Collections.singletonList(answer) : answer);
        }
        started();
        restart(3);
        activity.countdownView.findViewById(R.id.close_btn).performClick();
        assertNull(activity.countdownTimer);
        assertEquals(View.INVISIBLE, activity.countdownView.getVisibility());
        assertTrue(first.destroyed);
        // In each pass, the first third restart gets an ad and shows it; the next finds an empty
        // list or nothing and hides the view.
        for (int i = 0; i < 2; i++) {
            restart(3);
            assertEquals(View.VISIBLE, activity.countdownView.getVisibility());
            restart(3);
            assertEquals(View.INVISIBLE, activity.countdownView.getVisibility());
        }
        // A close on a hidden splash with no timer running must not throw.
        activity.countdownView.findViewById(R.id.close_btn).performClick();
    }

    @Test
    public void restartsBeforeMediationIsReadyShowNothing() {
        // An error for the app id makes mediation initialisation fail; the feed splash queued
        // after it is then never loaded on restarts.
        AdSlot.queue(AdConfig.appId, new MMAdError(1, "config"));
        AdSlot.queue(slot(AD_FEED_SPLASH_ID), Collections.singletonList(new MMFeedAd("t", "d", "c", null)));
        started();
        restart(3);
        assertNull(activity.countdownView);
    }

    @Test
    public void lifecycleReachesEngineOnlyOnceCreated() {
        launch();
        controller.pause().resume();
        // Before consent there is no engine, so this pause and resume reach neither the script
        // nor, as the final call list shows, the engine.
        assertTrue(ConchJNI.scripts.isEmpty());
        consent();
        controller.pause();
        // The first pause after consent sends no setOffLine. Only after a later resume does a
        // pause send it, exactly once.
        assertFalse(ConchJNI.scripts.contains(OFFLINE));
        controller.resume().pause();
        assertEquals(Collections.singletonList(OFFLINE), ConchJNI.scripts);
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags first proves that resume sets hidden navigation, full screen and
        // sticky immersive again.
        decor.setSystemUiVisibility(0);
        controller.resume();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                decor.getSystemUiVisibility());
        GameEngine engine = engine();
        controller.pause().stop().destroy();
        // The engine saw every pause and resume after its creation, including the first pause that
        // sent no setOffLine, with destroy last; stop adds no call.
        assertEquals("[init 3, pause, resume, pause, resume, pause, destroy]", engine.calls.toString());
    }

    @Test
    public void backKeyAsksAndOnlyConfirmingEndsTheProcess() {
        started();
        // Back opens a dialog instead of leaving. The negative button keeps both the process and
        // the activity; the positive one kills the process.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void withoutNetworkSettingsAreOfferedAndTheReturnChecksAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        started();
        // Without a network the engine is not created; the dialog offers wireless settings, opened
        // for a result with code 1.
        assertNull(engine());
        click(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);

        // Each return from settings checks the network again. While it is still absent the dialog
        // comes back, which is why the next click finds a positive button.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNull(engine());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(AlertDialog.BUTTON_POSITIVE);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("[init 3]", engine().calls.toString());
        // The content view then holds four children: the engine's view and the three ad containers
        // AppRun.container reads.
        assertEquals(4, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

        // A second launch with no network at the time of consent; here the negative button
        // finishes the activity.
        launch();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        consent();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updaterDecidesWhenTheAppHandlesUpdates() throws Exception {
        // Writes assets/config.ini next to robolectric.properties on the test classpath so the app
        // reads IsHandleUpdateAPK=1. The finally deletes it so no other test sees it.
        File config = new File(getClass().getResource("/robolectric.properties").toURI()).toPath().resolveSibling("assets/config.ini").toFile();
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "IsHandleUpdateAPK=1\n".getBytes());
        try {
            started();
            assertEquals("[init 3]", engine().calls.toString());
            // With the app handling updates, answer 1 lets the engine start; answer 2 stops the
            // start and finishes the new activity.
            AutoUpdateAPK.answer = 2;
            started();
            assertNull(engine());
            assertTrue(activity.isFinishing());
        } finally {
            config.delete();
        }
    }
}
