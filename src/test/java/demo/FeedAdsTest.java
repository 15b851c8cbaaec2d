/*
 * Checks the feed ad views MainActivity builds from MMFeedAd answers: feed banner, feed
 * interstitial, icons, image feed and reward feed. Each test queues answers per slot, starts the
 * app through consent, makes the JSBridge calls the script would make, then idles or awaits the
 * picture Glide loads from a temporary PNG. It asserts visibility, layout size and margins, text,
 * whether the ad was destroyed, and the script calls sent. Later queued answers, often an empty
 * list, decide what a reload after a close or click finds.
 */
package demo;

import static demo.CHANNEL_OPT_ID.AD_FEED_BANNER_ID;
import static demo.CHANNEL_OPT_ID.AD_FEED_INTERSTITAL_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import layaair.game.browser.ConchJNI;

@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest extends AppRun {
    /**
     * The reports expected when a feed ad is shown and when it is clicked, each sent with {} as
     * its json.
     */
    private static final String SHOWN = "window.PlatformUtil.reportAnalyise('原生广告曝光',{})";
    private static final String CLICKED = "window.PlatformUtil.reportAnalyise('原生广告点击',{})";

    private static void serve(CHANNEL_OPT_ID id, Object answer) {
        // A single ad is wrapped in a one-element list, the form a feed load answers with; an
        // empty list goes in unchanged.
        AdSlot.queue(slot(id), answer instanceof MMFeedAd ? Collections.singletonList(answer) : answer);
    }

    private static void awaitPicture(ImageView view) throws InterruptedException {
        // Only a BitmapDrawable shows the picture has arrived; the assert after await fails the
        // test if ten seconds pass first.
        await(() -> view.getDrawable() instanceof BitmapDrawable);
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    private static void assertPlace(View view, int width, int height, int left, int top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Comparing as one list puts all four values into a single failure message.
        assertEquals(Arrays.asList(width, height, left, top), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
    }

    private static int bitmapHeight(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight();
    }

    @Test
    public void feedBannerShowsAdWhenPositionedAndHidesOnClick() throws Exception {
        // The fourth argument is the icon and any after it are images, as the icon-only test
        // shows; here the icon is null, so the 60x20 image becomes the logo.
        MMFeedAd ad = new MMFeedAd("title", "description", "go", null, png(60, 20));
        serve(AD_FEED_BANNER_ID, ad);
        started();
        JSBridge.loadFeedBanner(false);
        // loadFeedBanner is only posted, so idle must run it before bannerView is read.
        idle();
        View banner = activity.bannerView;
        awaitPicture(banner.findViewById(R.id.logo));
        assertEquals("title", ((TextView) banner.findViewById(R.id.title)).getText());
        assertEquals("description", ((TextView) banner.findViewById(R.id.desc)).getText());
        // Loaded but not yet positioned, the banner stays INVISIBLE, while the success call and
        // the shown report are already sent.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(ConchJNI.scripts.containsAll(Arrays.asList("window.PlatformUtil.loadBannerSuccess()", SHOWN)));

        JSBridge.positionBannerFeed(10, 20, 300, 100);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertPlace(banner, 300, 100, 10, 20);

        // Clicking the logo hides the banner at once without idling, records lastClickTime and
        // sends the click report last.
        banner.findViewById(R.id.logo).performClick();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(activity.lastClickTime > 0);
        assertEquals(CLICKED, lastScript());
    }

    @Test
    public void feedBannerWithOnlyAnIconShowsTheIcon() throws Exception {
        // No images, only an icon: the logo still gets a picture, taken from the icon.
        serve(AD_FEED_BANNER_ID, new MMFeedAd("title", "description", "go", png(20, 20)));
        started();
        JSBridge.loadFeedBanner(false);
        idle();
        awaitPicture(activity.bannerView.findViewById(R.id.logo));
    }

    @Test
    public void feedBannerCloseReloadsHiddenEmptyListKeepsViewErrorHides() throws Exception {
        MMFeedAd ad = new MMFeedAd("title", "description", "go", null, png(60, 20));
        // One ad, then two empty lists: the close's reload takes the first list, a later load
        // takes the second, and one more load finds nothing queued.
        serve(AD_FEED_BANNER_ID, ad);
        serve(AD_FEED_BANNER_ID, Collections.emptyList());
        serve(AD_FEED_BANNER_ID, Collections.emptyList());
        started();
        // Both are posted and run in order on idle, so the banner is loaded before it is
        // positioned. hideButton true leaves close_btn invisible.
        JSBridge.loadFeedBanner(true);
        JSBridge.positionBannerFeed(0, 0, 300, 100);
        idle();
        View banner = activity.bannerView;
        assertEquals(View.INVISIBLE, banner.findViewById(R.id.close_btn).getVisibility());

        // Closing destroys the ad and reloads while hidden; the reload takes the first empty list,
        // so loadBannerFail is the last script.
        banner.findViewById(R.id.close_btn).performClick();
        idle();
        assertTrue(ad.destroyed);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals("window.PlatformUtil.loadBannerFail()", lastScript());

        // Positioning shows the banner again, and the load after it takes the second empty list
        // without hiding the view.
        JSBridge.positionBannerFeed(0, 0, 300, 100);
        JSBridge.loadFeedBanner(false);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // No answer is left, so this load fails, hides the banner and reports loadBannerFail.
        JSBridge.loadFeedBanner(false);
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals("window.PlatformUtil.loadBannerFail()", lastScript());
    }

    @Test
    public void feedInterstitialShowsAdAndGoesOnCloseClickEmptyListAndError() throws Exception {
        MMFeedAd first = new MMFeedAd("title", "first", "go", null, png(40, 30));
        // Loads in order get first, next, next, an empty list, next, then nothing. Closing or
        // clicking the interstitial does not reload, so the second load still gets the first
        // "next".
        serve(AD_FEED_INTERSTITAL_ID, first);
        MMFeedAd next = new MMFeedAd("title", "next", "go", null, png(40, 30));
        for (Object answer : new Object[]{next, next, Collections.emptyList(), next}) {
            serve(AD_FEED_INTERSTITAL_ID, answer);
        }
        started();
        JSBridge.loadInterstitialFeed(false);
        idle();
        View view = activity.findViewById(R.id.description);
        ImageView logo = activity.findViewById(R.id.logo);
        awaitPicture(logo);
        assertEquals("first", ((TextView) view).getText());
        // The logo's layout height is set to the decoded bitmap's height.
        assertEquals(bitmapHeight(logo), logo.getLayoutParams().height);
        // With hideback false, the small close shows and the big one stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.close_big).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_small).getVisibility());
        assertEquals("window.PlatformUtil.loadInterstitialSuccess()", ConchJNI.scripts.get(0));

        // Closing removes the whole view, so close_big can no longer be found.
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(first.destroyed);
        assertNull(activity.findViewById(R.id.close_big));

        JSBridge.loadInterstitialFeed(true);
        idle();
        // A new load inflates a fresh view instead of reusing the removed one.
        assertNotSame(view, activity.findViewById(R.id.description));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.close_btn).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.close_small).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_big).getVisibility());
        activity.findViewById(R.id.description).performClick();
        assertNull(activity.findViewById(R.id.close_big));
        assertTrue(activity.lastClickTime > 0);

        // Each pass loads twice. The first load finds an ad. The second finds the empty list on
        // the first pass and nothing on the second, and either failure removes the view and
        // reports loadInterstitialFail.
        for (int i = 0; i < 2; i++) {
            JSBridge.loadInterstitialFeed(false);
            idle();
            assertNotNull(activity.findViewById(R.id.close_big));
            JSBridge.loadInterstitialFeed(false);
            idle();
            assertNull(activity.findViewById(R.id.close_big));
            assertEquals("window.PlatformUtil.loadInterstitialFail()", lastScript());
        }
    }

    @Test
    public void iconShowsWhenAskedAndAlternatesSlots() throws Exception {
        MMFeedAd first = new MMFeedAd("title", "description", "go", png(20, 20));
        MMFeedAd second = new MMFeedAd("title", "description", "go", png(20, 20));
        // The first icon load takes the interstitial slot's answer, and the reload after a close
        // takes the banner slot's, so the slots alternate.
        serve(AD_FEED_INTERSTITAL_ID, first);
        serve(AD_FEED_BANNER_ID, second);
        serve(AD_FEED_BANNER_ID, Collections.emptyList());
        started();
        JSBridge.loadIconFeed(50, 60);
        idle();
        // Icons are kept per position under the key "x_y".
        View icon = activity.iconViews.get("50_60");
        awaitPicture(icon.findViewById(R.id.logo));
        // Laid out 130 by 130 for a 20 by 20 picture.
        assertPlace(icon, 130, 130, 50, 60);
        // Loading alone leaves the icon hidden; showIconView shows it.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        JSBridge.showIconView(50, 60);
        idle();
        assertEquals(View.VISIBLE, icon.getVisibility());

        // Closing destroys the ad and reloads from the other slot; the new ad is stored under the
        // same key but stays hidden.
        icon.findViewById(R.id.close_btn).performClick();
        idle();
        assertTrue(first.destroyed);
        assertSame(second, activity.iconNativeAds.get("50_60"));
        assertEquals(View.INVISIBLE, icon.getVisibility());

        // showIconView is posted before each load. Each load finds only an empty list or nothing,
        // and the icon stays INVISIBLE even though showing was asked for.
        for (int i = 0; i < 2; i++) {
            JSBridge.showIconView(50, 60);
            JSBridge.loadIconFeed(50, 60);
            idle();
            assertEquals(View.INVISIBLE, icon.getVisibility());
        }
    }

    @Test
    public void imageFeedShowsFirstImageAtPlaceReloadsHiddenOnCloseAndMovesOnNextLoad() throws Exception {
        // Two images; the test name says the first one is shown.
        MMFeedAd ad = new MMFeedAd("title", "description", "go", null, png(50, 75), png(50, 75));
        serve(AD_FEED_BANNER_ID, ad);
        serve(AD_FEED_BANNER_ID, Collections.emptyList());
        started();
        JSBridge.showImgFeed(30, 40);
        idle();
        View image = activity.imgView;
        awaitPicture(image.findViewById(R.id.logo));
        assertPlace(image, 500, 750, 30, 40);
        assertEquals(View.VISIBLE, image.getVisibility());
        // loadImgSuccess is the very first script sent.
        assertEquals("window.PlatformUtil.loadImgSuccess()", ConchJNI.scripts.get(0));

        // Closing destroys the ad and reloads hidden; the reload finds the empty list and sends
        // loadImgFail.
        image.findViewById(R.id.close_btn).performClick();
        idle();
        assertTrue(ad.destroyed);
        assertEquals(View.INVISIBLE, image.getVisibility());
        assertEquals("window.PlatformUtil.loadImgFail()", lastScript());
        // With nothing queued, showing again fails a second time and the view stays hidden.
        JSBridge.showImgFeed(30, 40);
        idle();
        assertEquals(View.INVISIBLE, image.getVisibility());
        assertEquals(2, Collections.frequency(ConchJNI.scripts, "window.PlatformUtil.loadImgFail()"));

        // A newly queued ad is taken by the next call, which moves the view to the new place and
        // shows it.
        serve(AD_FEED_BANNER_ID, new MMFeedAd("title", "description", "go", null, png(50, 75)));
        JSBridge.showImgFeed(60, 70);
        idle();
        assertPlace(image, 500, 750, 60, 70);
        assertEquals(View.VISIBLE, image.getVisibility());
    }

    @Test
    public void rewardFeedRegistersOnceItsPictureLoadsAndReloadsOnClick() throws Exception {
        serve(AD_FEED_BANNER_ID, new MMFeedAd("title", "description", "go", null, png(30, 20)));
        serve(AD_FEED_BANNER_ID, Collections.emptyList());
        started();
        // Showing is asked for before the load; the view becomes visible once the picture has
        // loaded.
        JSBridge.showRewardFeed();
        JSBridge.loadRewardFeed(false);
        idle();
        ImageView logo = activity.rewardView.findViewById(R.id.logo_reward);
        awaitPicture(logo);
        // The logo's layout width is set to the bitmap's width.
        assertEquals(((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth(), logo.getLayoutParams().width);
        assertEquals(View.VISIBLE, activity.rewardView.getVisibility());
        // Exactly loadRewardSuccess and then the shown report; the empty callbacks JSBridge passes
        // add nothing.
        assertEquals(Arrays.asList("window.PlatformUtil.loadRewardSuccess()", SHOWN), ConchJNI.scripts);

        // A click sends the click report, then execXMNativeClick, hides the view and reloads. The
        // reload takes the empty list and reports loadRewardFail.
        logo.performClick();
        idle();
        assertEquals(View.INVISIBLE, activity.rewardView.getVisibility());
        assertEquals(Arrays.asList("window.PlatformUtil.loadRewardSuccess()", SHOWN, CLICKED,
                "window.PlatformUtil.execXMNativeClick()", "window.PlatformUtil.loadRewardFail()"), ConchJNI.scripts);
        // showRewardFeed makes the view visible again even though the reload failed.
        JSBridge.showRewardFeed();
        idle();
        assertEquals(View.VISIBLE, activity.rewardView.getVisibility());
    }
}
