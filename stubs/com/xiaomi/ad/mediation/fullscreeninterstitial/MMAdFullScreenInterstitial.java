// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial extends AdSlot {
    public MMAdFullScreenInterstitial(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        this.<MMFullScreenInterstitialAd>answer(listener::onFullScreenInterstitialAdLoaded, listener::onFullScreenInterstitialAdLoadError);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError adError);
    }
}
