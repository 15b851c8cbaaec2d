// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
// A served splash (any queued object but an MMAdError) shows as a plain view of it in the splash
// container and reports onAdShow; a test plays the other events through lastListener.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash extends AdSlot {
    public static SplashAdInteractionListener lastListener;

    public MMAdSplash(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        lastListener = listener;
        answer(splash -> {
            TextView view = new TextView(config.splashContainer.getContext());
            view.setText(String.valueOf(splash));
            config.splashContainer.addView(view);
            listener.onAdShow();
        }, listener::onError);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdSkip();

        void onError(MMAdError adError);
    }
}
