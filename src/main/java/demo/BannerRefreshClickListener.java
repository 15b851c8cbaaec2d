/*
 * Close-button handler for the native banner. When an ad is held, it destroys it, starts a new
 * load with the same callback and hideButton setting, then hides the banner. Hiding clears
 * bannerShown, so the replacement arrives hidden.
 */
package demo;

import android.view.View;

class BannerRefreshClickListener implements View.OnClickListener {
    final BannerFeedListener bannerFeedListener;

    BannerRefreshClickListener(BannerFeedListener bannerFeedListener) {
        this.bannerFeedListener = bannerFeedListener;
    }

    @Override
    public void onClick(View v) {
        if (bannerFeedListener.mainActivity.bannerNativeAd != null) {
            bannerFeedListener.mainActivity.bannerNativeAd.destroy();
            bannerFeedListener.mainActivity.loadFeedBanner(bannerFeedListener.callback, bannerFeedListener.hideButton);
            bannerFeedListener.mainActivity.hideBannerFeed();
        }
    }
}
