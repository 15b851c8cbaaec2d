/*
 * Receives show, click and error events for the image ad registered by ImgFeedListener. Shows and
 * clicks are logged and reported through JSBridge.reportAnalyise, and errors are only logged.
 * Nothing on screen changes in response.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class ImgFeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    final ImgFeedListener imgFeedListener;

    ImgFeedInteractionListener(ImgFeedListener imgFeedListener) {
        this.imgFeedListener = imgFeedListener;
    }

    @Override
    public void onAdShown(MMFeedAd nativeAd) {
        Log.d(imgFeedListener.mainActivity.TAG, "SHOW");
        JSBridge.reportAnalyise("原生img曝光", "{}");
    }

    @Override
    public void onAdClicked(MMFeedAd nativeAd) {
        Log.d(imgFeedListener.mainActivity.TAG, "CLICK");
        JSBridge.reportAnalyise("原生img点击", "{}");
    }

    @Override
    public void onAdError(MMFeedAd nativeAd, MMAdError adError) {
        Log.d(imgFeedListener.mainActivity.TAG, "ERROR");
    }
}
