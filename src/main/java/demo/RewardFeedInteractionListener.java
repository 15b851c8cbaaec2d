/*
 * Handles show, click and error events for the reward native ad, which RewardIconLoadListener
 * registers once its image has loaded. A click reports analytics, starts loading a replacement
 * with the same callback, hides the reward view and tells the game through a JS call. Shows are
 * reported, and errors are only logged.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import layaair.game.browser.ConchJNI;

class RewardFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    final RewardIconLoadListener iconListener;

    RewardFeedInteractionListener(RewardIconLoadListener listener) {
        this.iconListener = listener;
    }

    @Override
    public void onAdShown(MMFeedAd nativeAd) {
        Log.d(iconListener.rewardFeedListener.mainActivity.TAG, "SHOW");
        JSBridge.reportAnalyise("原生广告曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd nativeAd) {
        Log.d(iconListener.rewardFeedListener.mainActivity.TAG, "CLICK");
        JSBridge.reportAnalyise("原生广告点击", "{}");
        // The replacement arrives hidden, because hideRewardFeed clears rewardShown right after
        // this load starts.
        iconListener.rewardFeedListener.mainActivity.loadRewardFeed(iconListener.rewardFeedListener.callback, false);
        iconListener.rewardFeedListener.mainActivity.hideRewardFeed();
        ConchJNI.RunJS("window.PlatformUtil.execXMNativeClick()");
    }

    @Override
    public void onAdError(MMFeedAd nativeAd, MMAdError adError) {
        Log.d(iconListener.rewardFeedListener.mainActivity.TAG, "ERROR");
    }
}
