/*
 * Glide callback that finishes showing a reward ad once its image bitmap is ready. It sets the
 * image view's width to the bitmap's pixel width and only then registers the reward view with the
 * ad, passing RewardFeedInteractionListener for its events. It holds the views, lists and params
 * that RewardFeedListener prepared. A failed image load does nothing more, so the ad stays
 * unregistered.
 */
package demo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

class RewardIconLoadListener implements RequestListener<Bitmap> {
    final RewardFeedListener rewardFeedListener;
    final ImageView iconView;
    final View adContent;
    final List clickableViews;
    final List ctaViews;
    final FrameLayout.LayoutParams layoutParams;

    RewardIconLoadListener(RewardFeedListener feedListener, ImageView imageView, View content, List clickable, List cta, FrameLayout.LayoutParams params) {
        this.rewardFeedListener = feedListener;
        this.iconView = imageView;
        this.adContent = content;
        this.clickableViews = clickable;
        this.ctaViews = cta;
        this.layoutParams = params;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
        iconParams.width = resource.getWidth();
        iconView.setLayoutParams(iconParams);
        // The ad is read from mainActivity when the bitmap arrives, not captured when the load
        // started.
        rewardFeedListener.mainActivity.rewardNativeAd.registerView(adContent.getContext(), (ViewGroup) adContent, adContent, clickableViews, ctaViews, layoutParams, new RewardFeedInteractionListener(this), null);
        // Returning false lets Glide still set the bitmap into iconView.
        return false;
    }
}
