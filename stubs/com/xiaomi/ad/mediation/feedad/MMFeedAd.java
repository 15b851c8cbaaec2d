// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
// registerView makes the clickable and creative views report clicks to the interaction listener
// and reports the ad shown; destroy marks it destroyed.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final String title;
    private final String description;
    private final String ctaText;
    private final MMAdImage icon;
    private final List<MMAdImage> imageList = new ArrayList<>();
    public boolean destroyed;

    public MMFeedAd(String title, String description, String ctaText, String iconUrl, String... imageUrls) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.icon = iconUrl == null ? null : new MMAdImage(iconUrl);
        for (String url : imageUrls) {
            imageList.add(new MMAdImage(url));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCTAText() {
        return ctaText;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews, List<View> creativeViews,
                             FrameLayout.LayoutParams adLogoParams, FeedAdInteractionListener listener, Object videoListener) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        destroyed = true;
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd nativeAd);

        void onAdClicked(MMFeedAd nativeAd);

        void onAdError(MMFeedAd nativeAd, MMAdError adError);
    }
}
