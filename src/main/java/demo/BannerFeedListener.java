/*
 * Handles the result of a native feed load started by MainActivity.loadFeedBanner and turns the
 * first returned ad into the activity's banner view. On success it tells the callback, inflates
 * the banner layout once and reuses it, fills in title and description, loads an image, wires the
 * close button to BannerRefreshClickListener and registers the view with the ad, so
 * BannerFeedInteractionListener gets its events. Visibility always follows
 * mainActivity.bannerShown, so an ad that arrives late never shows a banner the game has hidden,
 * and never hides one it has asked to show.
 */
package demo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

class BannerFeedListener implements MMAdFeed.FeedAdListener {
    final MainActivity.BannerLoadCallback callback;
    final MainActivity mainActivity;
    final boolean hideButton;

    BannerFeedListener(MainActivity mainActivity, MainActivity.BannerLoadCallback callback, boolean hideButton) {
        this.mainActivity = mainActivity;
        this.callback = callback;
        this.hideButton = hideButton;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> nativeAds) {
        // A null or empty list counts as a failure. The callback hears onFailed, and any existing
        // banner keeps the visibility bannerShown asks for but gets no new content.
        if (nativeAds == null || nativeAds.size() == 0) {
            callback.onFailed();
            if (mainActivity.bannerView != null) {
                if (mainActivity.bannerShown) {
                    mainActivity.bannerView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mainActivity.bannerView.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            return;
        }
        callback.onSuccess();
        mainActivity.bannerNativeAd = nativeAds.get(0);
        // The size scales with half the scaled density. At scaledDensity 3.0, scale is 1.5 and the
        // banner is 900 by 150 pixels; at 2.0 it is 600 by 100.
        float scale = mainActivity.getResources().getDisplayMetrics().scaledDensity / 2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (600 * scale), (int) (100 * scale));
        layoutParams.setMargins(0, 0, 10, 10);
        // These params apply only when the view is first added. Later loads reuse the view
        // wherever positionBannerFeed last put it.
        if (mainActivity.bannerView == null) {
            mainActivity.bannerView = mainActivity.getLayoutInflater().inflate(R.layout.feedbanner, null);
            mainActivity.addContentView(mainActivity.bannerView, layoutParams);
        }
        final ImageView iconView = mainActivity.bannerView.findViewById(R.id.logo);
        if (mainActivity.bannerShown) {
            mainActivity.bannerView.setVisibility(View.VISIBLE);
        } else {
            mainActivity.bannerView.setVisibility(View.INVISIBLE);
        }
        iconView.setVisibility(View.VISIBLE);
        final View adContent = mainActivity.bannerView.findViewById(R.id.btn_action);
        final TextView title = mainActivity.bannerView.findViewById(R.id.title);
        title.setText(mainActivity.bannerNativeAd.getTitle());
        ((TextView) mainActivity.bannerView.findViewById(R.id.desc)).setText(mainActivity.bannerNativeAd.getDescription());
        final List<View> clickableViews = new ArrayList<>();
        clickableViews.add(iconView);
        final List<View> ctaViews = new ArrayList<>();
        ctaViews.add(title);
        // hideButton only makes the close button invisible; its click listener is still attached
        // below.
        if (hideButton) {
            mainActivity.bannerView.findViewById(R.id.close_btn).setVisibility(View.INVISIBLE);
        }
        final FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(640, 320);
        mainActivity.bannerView.findViewById(R.id.close_btn).setOnClickListener(new BannerRefreshClickListener(this));
        // The image source is the first image URL when that is non-empty, otherwise the ad's icon
        // URL.
        if (!mainActivity.firstImageUrl(mainActivity.bannerNativeAd).isEmpty()) {
            Glide.with(mainActivity.bannerView.getContext()).load(mainActivity.firstImageUrl(mainActivity.bannerNativeAd)).into(iconView);
        } else if (mainActivity.bannerNativeAd.getIcon() != null) {
            Glide.with(mainActivity.bannerView.getContext()).load(mainActivity.bannerNativeAd.getIcon().getUrl()).into(iconView);
        } else if (mainActivity.bannerNativeAd.getImageList().size() > 0) {
            Glide.with(mainActivity.bannerView.getContext()).load(mainActivity.firstImageUrl(mainActivity.bannerNativeAd)).into(iconView);
        }
        // The action-button view serves as both the registered container and the custom view, and
        // the logo and title are the views whose clicks count for the ad.
        mainActivity.bannerNativeAd.registerView(adContent.getContext(), (ViewGroup) adContent, adContent, clickableViews, ctaViews, logoParams, new BannerFeedInteractionListener(this), null);
    }

    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        // hideBannerFeed also clears bannerShown, so a banner loaded later stays hidden until
        // positionBannerFeed runs.
        callback.onFailed();
        mainActivity.hideBannerFeed();
    }
}
