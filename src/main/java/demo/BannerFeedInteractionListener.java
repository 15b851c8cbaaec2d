/*
 * Receives show, click and error events for the native banner ad that BannerFeedListener
 * registers. Shows and clicks are logged and reported through JSBridge.reportAnalyise, and errors
 * are only logged. A click also stores the click time on the activity and hides the banner view.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class BannerFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    final BannerFeedListener bannerFeedListener;

    BannerFeedInteractionListener(BannerFeedListener bannerFeedListener) {
        this.bannerFeedListener = bannerFeedListener;
    }

    @Override
    public void onAdShown(MMFeedAd nativeAd) {
        Log.d(bannerFeedListener.mainActivity.TAG, "SHOW");
        JSBridge.reportAnalyise("原生广告曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd nativeAd) {
        Log.d(bannerFeedListener.mainActivity.TAG, "CLICK");
        // lastClickTime is shared with the interstitial feed click, so it holds whichever native
        // click came last.
        bannerFeedListener.mainActivity.lastClickTime = System.currentTimeMillis();
        JSBridge.reportAnalyise("原生广告点击", "{}");
        bannerFeedListener.mainActivity.hideBannerFeed();
    }

    @Override
    public void onAdError(MMFeedAd nativeAd, MMAdError adError) {
        Log.d(bannerFeedListener.mainActivity.TAG, "ERROR");
    }
}
