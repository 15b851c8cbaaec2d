/*
 * Checks the ads served directly by the mediation SDK: the banner and splash loaded once mediation
 * is ready, then the full-screen video, the interstitial and the reward video. It also checks what
 * each reports to the script or the log, and the analytics start per channel. Answers are queued
 * per slot before started(), and the tests then call the listeners the ads kept to play the SDK's
 * callbacks, comparing the script calls recorded in order.
 */
package demo;

import static demo.CHANNEL_OPT_ID.AD_BANNER_ID;
import static demo.CHANNEL_OPT_ID.AD_FULL_SCREEN_VIDEO_ID;
import static demo.CHANNEL_OPT_ID.AD_INTERSTITAL_ID;
import static demo.CHANNEL_OPT_ID.AD_REWARD_VIDEO_ID;
import static demo.CHANNEL_OPT_ID.AD_SPLASH_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import layaair.game.browser.ConchJNI;

@RunWith(RobolectricTestRunner.class)
public class SdkAdsTest extends AppRun {
    /**
     * Reused as the answer for a load that fails.
     */
    private static final MMAdError NO_FILL = new MMAdError(-1, "no fill");

    @Test
    public void mediationReadyLoadsBannerAndShowsSplash() {
        // Cleared first, so the later null check shows the XIAOMI channel never starts the Umeng
        // analytics.
        UMConfigure.sAppkey = null;
        AdSlot.queue(slot(AD_BANNER_ID), Collections.singletonList(new MMBannerAd("banner")));
        AdSlot.queue(slot(AD_SPLASH_ID), "splash");
        started();

        // After consent the banner is already loaded into container 1 but kept GONE until
        // showBanner, while the splash is visible in container 2.
        assertEquals("banner", ((TextView) container(1).getChildAt(0)).getText());
        assertEquals(View.GONE, container(1).getVisibility());
        assertEquals(View.VISIBLE, container(2).getVisibility());
        assertEquals("splash", ((TextView) container(2).getChildAt(0)).getText());
        assertNull(UMConfigure.sAppkey);
        // The user's agreement is passed on for either channel, as the next test also checks.
        assertTrue(MiCommplatform.getInstance().userAgreed);
    }

    @Test
    public void failedMediationLoadsNothingAndXm233StartsUmeng() {
        AdConfig.channel = CHANNEL_ID.XM_233;
        // Mediation init fails with code 3, which the log line carries; the banner queued after it
        // is never loaded.
        AdSlot.queue(AdConfig.appId, new MMAdError(3, "config"));
        AdSlot.queue(slot(AD_BANNER_ID), Collections.singletonList(new MMBannerAd("banner")));
        started();

        assertEquals(0, container(1).getChildCount());
        assertEquals(View.GONE, container(2).getVisibility());
        assertTrue(ShadowLog.getLogsForTag(activity.TAG).stream().anyMatch(log -> log.msg.equals("mediation config init failed:3")));
        // XM_233 starts the analytics with its app key and the channel's name.
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);
        assertEquals("XM_233", UMConfigure.sChannel);
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(MiCommplatform.getInstance().userAgreed);
    }

    @Test
    public void bannerShowsWhenAskedReloadsOnClickAndDismissal() {
        MMBannerAd first = new MMBannerAd("first");
        MMBannerAd second = new MMBannerAd("second");
        AdSlot.queue(slot(AD_BANNER_ID), Collections.singletonList(first));
        // Only the first ad of a list is used; the second entry is never shown.
        AdSlot.queue(slot(AD_BANNER_ID), Arrays.asList(second, new MMBannerAd("unused")));
        AdSlot.queue(slot(AD_BANNER_ID), Collections.emptyList());
        AdSlot.queue(slot(AD_BANNER_ID), NO_FILL);
        started();
        JSBridge.showBanner();
        idle();
        assertEquals(View.VISIBLE, container(1).getVisibility());

        // A click destroys the ad and loads the next one into the same container, replacing the
        // old view.
        first.listener.onAdClicked();
        idle();
        assertTrue(first.destroyed);
        assertEquals(View.VISIBLE, container(1).getVisibility());
        assertEquals(1, container(1).getChildCount());
        assertEquals("second", ((TextView) container(1).getChildAt(0)).getText());

        // A dismissal also destroys and reloads. The reload finds the empty list, leaving the
        // container GONE with no children.
        second.listener.onAdDismissed();
        idle();
        assertTrue(second.destroyed);
        assertEquals(View.GONE, container(1).getVisibility());
        assertEquals(0, container(1).getChildCount());

        // showBanner shows the empty container again. A click whose reload finds NO_FILL leaves it
        // visible until hideBannerContainer.
        JSBridge.showBanner();
        second.listener.onAdClicked();
        idle();
        assertEquals(View.VISIBLE, container(1).getVisibility());
        JSBridge.hideBannerContainer();
        idle();
        assertEquals(View.GONE, container(1).getVisibility());
    }

    @Test
    public void fullScreenVideoReportsShowAndEveryEnd() {
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
        // The three loads get an ad, a null ad and an error. The null and the error each send a
        // close at once, and the ad's close and render failure send one each, so four closes
        // follow the single show.
        AdSlot.queue(slot(AD_FULL_SCREEN_VIDEO_ID), ad);
        AdSlot.queue(slot(AD_FULL_SCREEN_VIDEO_ID), null);
        AdSlot.queue(slot(AD_FULL_SCREEN_VIDEO_ID), NO_FILL);
        started();
        for (int i = 0; i < 3; i++) {
            JSBridge.loadFullScreenAd();
            idle();
        }
        ad.listener.onAdClosed(ad);
        ad.listener.onAdRenderFail(ad, 1, "render");
        String close = "window.PlatformUtil.exeFullscreenVideoClose()";
        assertEquals(Arrays.asList("window.PlatformUtil.exeFullscreenVideoShow()", close, close, close, close), ConchJNI.scripts);
    }

    @Test
    public void interstitialShowsOnLoadAndOnlyLogsFailures() {
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
        // Three loads find an ad, a null ad and no answer. The ad is shown, three
        // createInterstitialAd log lines are written, and nothing reaches the script, not even on
        // render failure.
        AdSlot.queue(slot(AD_INTERSTITAL_ID), ad);
        AdSlot.queue(slot(AD_INTERSTITAL_ID), null);
        started();
        for (int i = 0; i < 3; i++) {
            JSBridge.loadInterstitialAd();
            idle();
        }
        ad.listener.onAdRenderFail(ad, 1, "render");
        assertTrue(ad.shown);
        assertTrue(ConchJNI.scripts.isEmpty());
        assertEquals(3, ShadowLog.getLogsForTag(activity.TAG).stream().filter(log -> log.msg.startsWith("createInterstitialAd")).count());
    }

    @Test
    public void rewardVideoReportsEachOutcome() {
        MMRewardVideoAd ad = new MMRewardVideoAd();
        // One load shows the ad. Its reward, skip and error send success, close and fail in turn.
        // Two more loads, finding a null ad and then nothing, each send exeVideoFail.
        AdSlot.queue(slot(AD_REWARD_VIDEO_ID), ad);
        AdSlot.queue(slot(AD_REWARD_VIDEO_ID), null);
        started();
        JSBridge.loadRewardVideo();
        idle();
        ad.listener.onAdReward(ad, new MMAdReward());
        ad.listener.onAdVideoSkipped(ad);
        ad.listener.onAdError(ad, NO_FILL);
        JSBridge.loadRewardVideo();
        JSBridge.loadRewardVideo();
        idle();
        String fail = "window.PlatformUtil.exeVideoFail()";
        assertEquals(Arrays.asList("window.PlatformUtil.exeVideoShow()", "window.PlatformUtil.exeVideoSuccess()",
                "window.PlatformUtil.exeVideoClose()", fail, fail, fail), ConchJNI.scripts);
    }
}
