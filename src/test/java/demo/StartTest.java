/*
 * Checks the two answers to the privacy dialog shown at launch. Agreeing must show the splash
 * dialog and put the engine's view first in the content view. The engine must have been given its
 * game URL and localize option and started once with mode 3. Three further children must sit in
 * the content view, all gone, and both Xiaomi SDKs must be started. Refusing must finish the
 * activity without telling the game SDK that the user agreed.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import layaair.game.Market.GameEngine;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {
    @Test
    public void agreeingStartsSplashEngineContainersAndSdks() {
        launch();
        // The privacy dialog must already be up before consent() answers it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        consent();

        assertTrue(MainActivity.splashDialog.isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        GameEngine engine = (GameEngine) content.getChildAt(0).getTag();
        assertEquals("http://stand.alone.version/index.js", engine.options.get("gameUrl"));
        assertEquals("true", engine.options.get("localize"));
        // The engine records only init, pause, resume and destroy, in order, so "[init 3]" means
        // one start with thread mode 3 and no lifecycle call yet.
        assertEquals("[init 3]", engine.calls.toString());
        // Four children: the engine's view plus the three that must stay gone until they are
        // needed.
        assertEquals(4, content.getChildCount());
        for (int i = 1; i < 4; i++) {
            assertEquals(View.GONE, content.getChildAt(i).getVisibility());
        }
        assertEquals(AdConfig.appId, MiMoNewSdk.appId);
        assertTrue(MiCommplatform.getInstance().userAgreed);

        JSBridge.hideSplash();
        // The splash is checked only after idle(), so the test does not require hideSplash to
        // close it at once.
        idle();
        assertFalse(MainActivity.splashDialog.isShowing());
    }

    @Test
    public void refusingClosesTheApp() {
        launch();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Only onUserAgreed sets userAgreed, so false means the refusal never reached the game
        // SDK.
        assertFalse(MiCommplatform.getInstance().userAgreed);
    }
}
