/*
 * Receives show, click and error events for an icon ad registered by IconFeedListener. Shows and
 * clicks are logged and reported through JSBridge.reportAnalyise, and errors are only logged.
 * Unlike the banner listener, a click leaves the icon on screen.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class IconFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    final IconFeedListener iconFeedListener;

    IconFeedInteractionListener(IconFeedListener iconFeedListener) {
        this.iconFeedListener = iconFeedListener;
    }

    @Override
    public void onAdShown(MMFeedAd nativeAd) {
        Log.d(iconFeedListener.mainActivity.TAG, "SHOW");
        JSBridge.reportAnalyise("原生iocn曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd nativeAd) {
        Log.d(iconFeedListener.mainActivity.TAG, "CLICK");
        JSBridge.reportAnalyise("原生icon点击", "{}");
    }

    @Override
    public void onAdError(MMFeedAd nativeAd, MMAdError adError) {
        Log.d(iconFeedListener.mainActivity.TAG, "ERROR");
    }
}
