/*
 * Turns the first ad of an icon feed load into a 130 by 130 icon view at a given position, one
 * view per key. MainActivity keeps per-key maps of ads, views and wanted visibility, keyed by the
 * "x_y" string that loadIconFeed builds, and this listener reads and writes them under its own
 * key. The view is inflated once per key, and its close button gets an IconClickListener. The ad
 * is registered so that IconFeedInteractionListener receives its events. Visibility follows
 * iconVisible for the key, and the icon stays hidden until showIconView has been called.
 */
package demo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

class IconFeedListener implements MMAdFeed.FeedAdListener {
    final String key;
    final int topMargin;
    final int leftMargin;
    final MainActivity mainActivity;

    /**
     * loadIconFeed(x, y) passes y as topMargin before x as leftMargin, so the constructor takes
     * them in that order.
     */
    IconFeedListener(MainActivity mainActivity, String key, int topMargin, int leftMargin) {
        this.mainActivity = mainActivity;
        this.key = key;
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> nativeAds) {
        // A null or empty result stores nothing for the key and only hides a view that already
        // exists.
        if (nativeAds == null || nativeAds.size() == 0) {
            if (mainActivity.iconViews.get(this.key) != null) {
                mainActivity.iconViews.get(this.key).setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        mainActivity.iconNativeAds.put(this.key, nativeAds.get(0));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        MainActivity mActivity = (MainActivity) JSBridge.mMainActivity;
        int left = (mActivity.getScreenSize()[0] - mActivity.getScreenSize()[1] * 130 / mActivity.getScreenSize()[0]);
        int bottomMargin = mActivity.getScreenSize()[1] - 130 - topMargin;
        layoutParams.setMargins(left, topMargin, 0, bottomMargin);
        // The view is added at a fixed 130 by 130 with margins taken from leftMargin and
        // topMargin. These params are used only when the key's view is first added, so a reload
        // never moves an existing icon.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(130, 130);
        logoParams.setMargins(leftMargin, topMargin, 0, 0);
        if (mainActivity.iconViews.get(this.key) == null) {

            mainActivity.iconViews.put(this.key, mainActivity.getLayoutInflater().inflate(R.layout.icons, null));
            mainActivity.addContentView(mainActivity.iconViews.get(this.key), logoParams);
        }
        // A missing entry counts as hidden, and the null check also keeps a null Boolean from
        // being unboxed.
        if (mainActivity.iconVisible.get(this.key) != null && mainActivity.iconVisible.get(this.key)) {
            mainActivity.iconViews.get(this.key).setVisibility(View.VISIBLE);
        } else {
            mainActivity.iconViews.get(this.key).setVisibility(View.INVISIBLE);
        }
        final ImageView iconView = mainActivity.iconViews.get(this.key).findViewById(R.id.logo);
        iconView.setVisibility(View.VISIBLE);
        final View adContent = mainActivity.iconViews.get(this.key).findViewById(R.id.container);
        final List<View> clickableViews = new ArrayList<>();
        clickableViews.add(iconView);
        final List<View> ctaViews = new ArrayList<>();
        ctaViews.add(iconView);
        FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(640, 320);
        mainActivity.iconViews.get(this.key).findViewById(R.id.close_btn).setOnClickListener(new IconClickListener(this));
        // Prefers the icon URL, then the first image URL. With neither, no image loads but the
        // ad is still registered.
        if (mainActivity.iconNativeAds.get(this.key).getIcon() != null) {
            Glide.with(mainActivity.iconViews.get(key).getContext()).load(mainActivity.iconNativeAds.get(key).getIcon().getUrl()).into(iconView);
        } else if (mainActivity.iconNativeAds.get(this.key).getImageList().size() > 0) {
            Glide.with(mainActivity.iconViews.get(key).getContext()).load(mainActivity.firstImageUrl(mainActivity.iconNativeAds.get(key))).into(iconView);
        }
        // The container view is both the ad container and the custom view, and the logo is the
        // only clickable and call-to-action view.
        mainActivity.iconNativeAds.get(this.key).registerView(adContent.getContext(), (ViewGroup) adContent, adContent, clickableViews, ctaViews, customParams, new IconFeedInteractionListener(this), null);
    }

    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        // hideIconView rebuilds the same "x_y" key from leftMargin and topMargin and marks it
        // hidden, so a later successful load for this key stays invisible.
        mainActivity.hideIconView(leftMargin, topMargin);
    }
}
