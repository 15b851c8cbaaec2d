// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
// show puts a plain view of the ad into the banner container; a test plays the other events
// through listener.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;
import android.widget.TextView;

public class MMBannerAd {
    private final String title;
    ViewGroup container;
    public AdBannerActionListener listener;
    public boolean destroyed;

    public MMBannerAd(String title) {
        this.title = title;
    }

    public void show(AdBannerActionListener listener) {
        this.listener = listener;
        TextView view = new TextView(container.getContext());
        view.setText(title);
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMessage);

        void onAdShow();
    }
}
