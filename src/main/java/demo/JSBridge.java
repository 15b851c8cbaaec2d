/*
 * Connects the game script and MainActivity in both directions, whatever thread the script calls
 * from. Each entry that touches MainActivity posts its work to one main-looper Handler instead of
 * running it inline. Outgoing calls build a line of script text and hand it to ConchJNI.RunJS.
 * Load requests pass callbacks that turn MainActivity's success or failure into the matching
 * success or fail call on the script side. mMainActivity must be set before any posted work runs,
 * because main() only casts it.
 */
package demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import layaair.game.browser.ConchJNI;

/**
 * Both ways between the game script and the app. The script calls the static entries below by
 * name; each runs its MainActivity call on the main thread. The app's events reach the script as
 * calls of window.PlatformUtil.
 */
public class JSBridge {
    /**
     * Bound to the main looper, so posted runnables run one after another in posting order; the
     * tests run them by idling that looper.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the hosting activity; it must be a MainActivity, and posted calls throw if it is
     * still null when they run.
     */
    public static Activity mMainActivity = null;

    /**
     * Prefixes window.PlatformUtil., so call must be a complete expression such as setOffLine();
     * the text runs as script unchanged.
     */
    static void callScript(String call) {
        ConchJNI.RunJS("window.PlatformUtil." + call);
    }

    private static MainActivity main() {
        return (MainActivity) mMainActivity;
    }

    /**
     * event goes inside single quotes as is, so it must contain no quote; json is placed unquoted,
     * so it must already be a script literal, such as the {} FeedAdsTest expects.
     */
    public static void reportAnalyise(String event, String json) {
        callScript("reportAnalyise('" + event + "'," + json + ")");
    }

    public static void setOffLine() {
        callScript("setOffLine()");
    }

    public static void loadRewardSuccess() {
        callScript("loadRewardSuccess()");
    }

    public static void loadRewardFail() {
        callScript("loadRewardFail()");
    }

    public static void loadImgSuccess() {
        callScript("loadImgSuccess()");
    }

    public static void loadImgFail() {
        callScript("loadImgFail()");
    }

    /**
     * The game has loaded: the splash dialog goes.
     */
    public static void hideSplash() {
        // Reads the static MainActivity.splashDialog rather than mMainActivity, but that dialog
        // must exist by the time the post runs.
        m_Handler.post(() -> MainActivity.splashDialog.dismiss());
    }

    /**
     * hideButton is passed through; FeedAdsTest shows that true leaves the banner's close button
     * invisible. The callback answers with loadBannerSuccess or loadBannerFail.
     */
    public static void loadFeedBanner(final boolean hideButton) {
        m_Handler.post(() -> main().loadFeedBanner(new MainActivity.BannerLoadCallback() {
            @Override
            public void onSuccess() {
                callScript("loadBannerSuccess()");
            }

            @Override
            public void onFailed() {
                callScript("loadBannerFail()");
            }
        }, hideButton));
    }

    /**
     * FeedAdsTest shows this also makes a loaded banner visible, with width and height as its
     * layout size and x, y as its left and top margins.
     */
    public static void positionBannerFeed(final int x, final int y, final int width, final int height) {
        m_Handler.post(() -> main().positionBannerFeed(x, y, width, height));
    }

    public static void hideBannerFeed() {
        m_Handler.post(() -> main().hideBannerFeed());
    }

    /**
     * With hideback true, FeedAdsTest shows the big close button and hides both the normal and the
     * small one.
     */
    public static void loadInterstitialFeed(final boolean hideback) {
        m_Handler.post(() -> main().loadInterstitialFeed(new MainActivity.FeedLoadCallback() {
            @Override
            public void onSuccess() {
                callScript("loadInterstitialSuccess()");
            }

            @Override
            public void onFailed() {
                callScript("loadInterstitialFail()");
            }
        }, hideback));
    }

    /**
     * x and y also key the icon (FeedAdsTest finds it under "50_60"), so showIconView and
     * hideIconView must be given the same pair.
     */
    public static void loadIconFeed(final int x, final int y) {
        m_Handler.post(() -> main().loadIconFeed(x, y));
    }

    public static void showIconView(final int x, final int y) {
        m_Handler.post(() -> main().showIconView(x, y));
    }

    public static void hideIconView(final int x, final int y) {
        m_Handler.post(() -> main().hideIconView(x, y));
    }

    /**
     * Loads and places the image ad in one step. The outcome reaches the script through
     * loadImgSuccess or loadImgFail rather than through a callback here.
     */
    public static void showImgFeed(final int x, final int y) {
        m_Handler.post(() -> main().showImgFeed(x, y));
    }

    public static void hideImgFeed() {
        m_Handler.post(() -> main().hideImgFeed());
    }

    /**
     * RewardFeedListener already reports the result through loadRewardSuccess and loadRewardFail,
     * so the callback reports nothing more.
     */
    public static void loadRewardFeed(final boolean hidebutton) {
        m_Handler.post(() -> main().loadRewardFeed(new MainActivity.RewardLoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        }, hidebutton));
    }

    /**
     * May be posted before loadRewardFeed. Both run in posting order, and FeedAdsTest shows the
     * view visible once the picture arrives.
     */
    public static void showRewardFeed() {
        m_Handler.post(() -> main().showRewardFeed());
    }

    public static void hideRewardFeed() {
        m_Handler.post(() -> main().hideRewardFeed());
    }

    /**
     * FeedAdsTest and SdkAdsTest show the outcome arriving as exeVideoShow, exeVideoSuccess,
     * exeVideoClose or exeVideoFail, none of them sent through this class's helpers.
     */
    public static void loadRewardVideo() {
        m_Handler.post(() -> main().loadRewardVideo());
    }

    /**
     * The result is reported as exeFullscreenVideoShow and exeFullscreenVideoClose; a failed or
     * empty load also ends with the close call.
     */
    public static void loadFullScreenAd() {
        m_Handler.post(() -> main().loadFullScreenAd());
    }

    /**
     * Failures of this load reach only the log, never the script, as SdkAdsTest checks.
     */
    public static void loadInterstitialAd() {
        m_Handler.post(() -> main().loadInterstitialAd());
    }

    /**
     * The banner container stays GONE after its banner loads. This makes it visible, and
     * hideBannerContainer sets it GONE again.
     */
    public static void showBanner() {
        m_Handler.post(() -> main().showBanner());
    }

    public static void hideBannerContainer() {
        m_Handler.post(() -> main().hideBannerContainer());
    }
}
