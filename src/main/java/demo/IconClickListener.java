/*
 * Close-button handler for one icon ad, found by IconFeedListener.key. When an ad is held for that
 * key, it destroys the ad, requests a new one for the same position and records the icon as
 * hidden. Each reload switches to the other ad slot, because loadIconFeed counts loads per key.
 */
package demo;

import android.view.View;

class IconClickListener implements View.OnClickListener {
    final IconFeedListener iconFeedListener;

    IconClickListener(IconFeedListener iconFeedListener) {
        this.iconFeedListener = iconFeedListener;
    }

    @Override
    public void onClick(View v) {
        if (iconFeedListener.mainActivity.iconNativeAds.get(iconFeedListener.key) != null) {
            iconFeedListener.mainActivity.iconNativeAds.get(iconFeedListener.key).destroy();
            iconFeedListener.mainActivity.loadIconFeed(iconFeedListener.leftMargin, iconFeedListener.topMargin);
            iconFeedListener.mainActivity.hideIconView(iconFeedListener.leftMargin, iconFeedListener.topMargin);
        }
    }
}
