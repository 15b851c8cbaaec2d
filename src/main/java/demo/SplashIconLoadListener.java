/*
 * Glide callback that completes the splash ad once its image bitmap is ready. It sets the image
 * view's height to the bitmap's pixel height, then registers the container with the current splash
 * ad, using SplashFeedInteractionListener for its events. It keeps the views, lists and params
 * that SplashFeedListener prepared. A failed image load ends here, so the ad stays unregistered.
 */
package demo;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

class SplashIconLoadListener implements RequestListener<Bitmap> {
    final SplashFeedListener splashFeedListener;
    final ImageView iconView;
    final ViewGroup adContainer;
    final List clickableViews;
    final List ctaViews;
    final FrameLayout.LayoutParams layoutParams;

    SplashIconLoadListener(SplashFeedListener splashFeedListener, ImageView iconView, ViewGroup adContainer, List clickableViews, List ctaViews, FrameLayout.LayoutParams layoutParams) {
        this.splashFeedListener = splashFeedListener;
        this.iconView = iconView;
        this.adContainer = adContainer;
        this.clickableViews = clickableViews;
        this.ctaViews = ctaViews;
        this.layoutParams = layoutParams;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        ViewGroup.LayoutParams iconParams = this.iconView.getLayoutParams();
        iconParams.height = resource.getHeight();
        this.iconView.setLayoutParams(iconParams);
        // The null check skips registration when SkipClickListener has already cleared the ad
        // before the image arrived.
        if (this.splashFeedListener.mainActivity.splashNativeAd != null) {
            this.splashFeedListener.mainActivity.splashNativeAd.registerView(adContainer.getContext(), adContainer, adContainer, clickableViews, ctaViews, layoutParams, new SplashFeedInteractionListener(this), null);
        }
        // Returning false lets Glide still put the bitmap into iconView.
        return false;
    }
}
