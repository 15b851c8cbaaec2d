// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

public class MMAdBanner extends AdSlot {
    public MMAdBanner(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        this.<List<MMBannerAd>>answer(ads -> {
            for (MMBannerAd ad : ads) {
                ad.container = config.bannerContainer;
            }
            listener.onBannerAdLoaded(ads);
        }, listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> adList);

        void onBannerAdLoadError(MMAdError adError);
    }
}
