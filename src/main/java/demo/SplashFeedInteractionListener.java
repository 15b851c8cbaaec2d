/*
 * Receives show, click and error events for the splash native ad that SplashIconLoadListener
 * registers. Shows and clicks are logged and reported through JSBridge.reportAnalyise, and errors
 * are only logged. A click does not stop the countdown or hide the view.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class SplashFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    final SplashIconLoadListener splashIconListener;

    SplashFeedInteractionListener(SplashIconLoadListener iconListener) {
        this.splashIconListener = iconListener;
    }

    @Override
    public void onAdShown(MMFeedAd nativeAd) {
        Log.d(splashIconListener.splashFeedListener.mainActivity.TAG, "SHOW");
        JSBridge.reportAnalyise("原生广告曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd nativeAd) {
        Log.d(splashIconListener.splashFeedListener.mainActivity.TAG, "CLICK");
        JSBridge.reportAnalyise("原生广告点击", "{}");
    }

    @Override
    public void onAdError(MMFeedAd nativeAd, MMAdError adError) {
        Log.d(splashIconListener.splashFeedListener.mainActivity.TAG, "ERROR");
    }
}
