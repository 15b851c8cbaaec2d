/*
 * Places the first ad of an image feed load as a 500 by 750 view at the position passed to
 * MainActivity.loadImgFeed, and tells the game through JSBridge whether the load worked. The view
 * is inflated once and kept in mainActivity.imgView. Each later load moves it, reloads its image,
 * wires the close button to a new ImgClickListener and registers the new ad, so
 * ImgFeedInteractionListener receives its events. Visibility follows imgShown, which showImgFeed
 * sets just before it loads.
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

class ImgFeedListener implements MMAdFeed.FeedAdListener {
    final int leftMargin;
    final int topMargin;
    final MainActivity mainActivity;

    ImgFeedListener(MainActivity mainActivity, int leftMargin, int topMargin) {
        this.mainActivity = mainActivity;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> nativeAds) {
        if (nativeAds == null || nativeAds.size() == 0) {
            if (mainActivity.imgView != null) {
                mainActivity.imgView.setVisibility(View.INVISIBLE);
            }
            // A null or empty list is reported to the game as a failed load, the same as
            // onFeedAdLoadError, but imgShown is left as it was.
            JSBridge.loadImgFail();
            return;
        }
        JSBridge.loadImgSuccess();
        mainActivity.imgNativeAd = nativeAds.get(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(500, 750);
        MainActivity mActivity = (MainActivity) JSBridge.mMainActivity;
        // The right and bottom margins pin the 500 by 750 box at its top-left corner within the
        // screen size from getScreenSize. On a 2400 by 1080 screen with left 100 and top 200, they
        // come to 2400-100-500=1800 and 1080-200-750=130.
        int rightMargin = (mActivity.getScreenSize()[0] - leftMargin - 500);
        int bottomMargin = mActivity.getScreenSize()[1] - topMargin - 750;
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        // Inflated once; later loads move it to their position.
        if (mainActivity.imgView == null) {
            mainActivity.imgView = mainActivity.getLayoutInflater().inflate(R.layout.img_layout, null);
            mainActivity.addContentView(mainActivity.imgView, layoutParams);
        } else {
            // The MarginLayoutParams constructor of FrameLayout.LayoutParams copies the width,
            // height and all four margins, so the move keeps the same box.
            mainActivity.imgView.setLayoutParams(new FrameLayout.LayoutParams(layoutParams));
        }
        final ImageView iconView = mainActivity.imgView.findViewById(R.id.logo);
        if (mainActivity.imgShown) {
            mainActivity.imgView.setVisibility(View.VISIBLE);
        } else {
            mainActivity.imgView.setVisibility(View.INVISIBLE);
        }
        iconView.setVisibility(View.VISIBLE);
        final View adContent = mainActivity.imgView.findViewById(R.id.container);
        final List<View> clickableViews = new ArrayList<>();
        clickableViews.add(iconView);
        final List<View> ctaViews = new ArrayList<>();
        ctaViews.add(iconView);
        FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(640, 320);
        mainActivity.imgView.findViewById(R.id.close_btn).setOnClickListener(new ImgClickListener(this));
        // Only the first image URL is used. With no images, no image load starts, but the ad is
        // still registered below.
        if (mainActivity.imgNativeAd.getImageList().size() > 0) {
            Glide.with(mainActivity.imgView.getContext()).load(mainActivity.firstImageUrl(mainActivity.imgNativeAd)).into(iconView);
        }
        mainActivity.imgNativeAd.registerView(adContent.getContext(), (ViewGroup) adContent, adContent, clickableViews, ctaViews, customParams, new ImgFeedInteractionListener(this), null);
    }

    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        // hideImgFeed also clears imgShown, and the game hears the failure after the view is
        // hidden.
        mainActivity.hideImgFeed();
        JSBridge.loadImgFail();
    }
}
