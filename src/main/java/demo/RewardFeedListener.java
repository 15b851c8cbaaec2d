/*
 * Handles the result of loadRewardFeed. It keeps the first ad, reports success or failure to both
 * the caller's callback and the game, inflates the reward view once at the bottom centre and sets
 * its visibility from rewardShown. Registration with the ad waits for the image: Glide loads the
 * first image URL, and RewardIconLoadListener registers the view when the bitmap is ready.
 */
package demo;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

class RewardFeedListener implements MMAdFeed.FeedAdListener {
    final MainActivity mainActivity;
    final MainActivity.RewardLoadCallback callback;

    RewardFeedListener(MainActivity mainActivity, MainActivity.RewardLoadCallback callback) {
        this.mainActivity = mainActivity;
        this.callback = callback;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> nativeAds) {
        // A null or empty result counts as a failure on both channels. Any existing view is hidden
        // without touching rewardShown.
        if (nativeAds == null || nativeAds.size() == 0) {
            callback.onFailed();
            if (mainActivity.rewardView != null) {
                mainActivity.rewardView.setVisibility(View.INVISIBLE);
            }
            JSBridge.loadRewardFail();
            return;
        }
        callback.onSuccess();
        mainActivity.rewardNativeAd = nativeAds.get(0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        JSBridge.loadRewardSuccess();
        if (mainActivity.rewardView == null) {
            mainActivity.rewardView = mainActivity.getLayoutInflater().inflate(R.layout.reward_layout, null);
            mainActivity.addContentView(mainActivity.rewardView, layoutParams);
        }
        if (mainActivity.rewardShown) {
            mainActivity.rewardView.setVisibility(View.VISIBLE);
        } else {
            mainActivity.rewardView.setVisibility(View.INVISIBLE);
        }
        final ImageView iconView = mainActivity.rewardView.findViewById(R.id.logo_reward);
        iconView.setVisibility(View.VISIBLE);
        final View adContent = mainActivity.rewardView.findViewById(R.id.container);
        final List<View> clickableViews = new ArrayList<>();
        clickableViews.add(iconView);
        // The call-to-action list stays empty, so only the image is clickable for the ad.
        final List<View> ctaViews = new ArrayList<>();
        Log.v("shit", "createRewardNativeAd");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(640, 320);
        RequestBuilder<Bitmap> builder = Glide.with(mainActivity.rewardView.getContext()).asBitmap();
        // If the image fails to load, the ad is never registered, so no show or click events
        // arrive for it.
        builder.load(mainActivity.firstImageUrl(mainActivity.rewardNativeAd)).listener(new RewardIconLoadListener(this, iconView, adContent, clickableViews, ctaViews, params)).into(iconView);
    }

    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        callback.onFailed();
        // hideRewardFeed also clears rewardShown before the game hears of the failure.
        mainActivity.hideRewardFeed();
        JSBridge.loadRewardFail();
    }
}
