// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo extends AdSlot {
    public MMAdRewardVideo(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        this.<MMRewardVideoAd>answer(listener::onRewardVideoAdLoaded, listener::onRewardVideoAdLoadError);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError adError);
    }
}
