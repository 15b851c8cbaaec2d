// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

public class MMAdFeed extends AdSlot {
    public MMAdFeed(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        this.<List<MMFeedAd>>answer(listener::onFeedAdLoaded, listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> nativeAds);

        void onFeedAdLoadError(MMAdError adError);
    }
}
