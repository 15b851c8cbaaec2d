/*
 * Shows the first ad of a splash feed load as a full-screen view with a five-second countdown. The
 * countdown view is inflated once and reused. Each load refills the text, resets splashCountdown
 * to 5, replaces any running timer and schedules a CountdownTask every second; it posts
 * CountdownTick, which updates the count and finally closes the view. SkipClickListener ends the
 * countdown early from the close button, and SplashIconLoadListener registers the ad once its
 * image has loaded.
 */
package demo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class SplashFeedListener implements MMAdFeed.FeedAdListener {
    final MainActivity mainActivity;

    SplashFeedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> nativeAds) {
        // A null or empty result only hides a countdown view that already exists.
        if (nativeAds == null || nativeAds.size() == 0) {
            if (mainActivity.countdownView != null) {
                mainActivity.countdownView.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        mainActivity.splashNativeAd = nativeAds.get(0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mainActivity.countdownView == null) {
            mainActivity.countdownView = mainActivity.getLayoutInflater().inflate(R.layout.countdown_layout, null);
            mainActivity.addContentView(mainActivity.countdownView, layoutParams);
        }
        final ImageView iconView = mainActivity.countdownView.findViewById(R.id.logo);
        final ViewGroup container = mainActivity.countdownView.findViewById(R.id.container);
        iconView.setVisibility(View.VISIBLE);
        final TextView description = mainActivity.countdownView.findViewById(R.id.desc);
        description.setText(mainActivity.splashNativeAd.getDescription());
        TextView title = mainActivity.countdownView.findViewById(R.id.title);
        title.setText(mainActivity.splashNativeAd.getTitle());
        mainActivity.splashCountdown = 5;
        TextView countdown = mainActivity.countdownView.findViewById(R.id.countdown);
        // R.id.close holds the skip text, and R.id.close_text holds the text shown once the
        // countdown ends.
        TextView skip = mainActivity.countdownView.findViewById(R.id.close);
        TextView close = mainActivity.countdownView.findViewById(R.id.close_text);
        countdown.setText(String.valueOf(mainActivity.splashCountdown));
        countdown.setVisibility(View.VISIBLE);
        skip.setVisibility(View.VISIBLE);
        close.setVisibility(View.INVISIBLE);
        // Cancelling the old timer and task first stops two countdowns from decrementing the
        // shared splashCountdown together.
        if (mainActivity.countdownTimer != null) {
            mainActivity.countdownTimer.cancel();
            mainActivity.countdownTimer = null;
        }
        if (mainActivity.countdownTask != null) {
            mainActivity.countdownTask.cancel();
            mainActivity.countdownTask = null;
        }
        mainActivity.countdownTimer = new Timer();
        mainActivity.countdownTask = new CountdownTask(this, countdown, skip, close);
        // The first tick comes after 1000 ms and then one every 1000 ms. The display reads 5, 4,
        // 3, 2, 1, 0, and the zero tick ends the countdown about five seconds after the load.
        mainActivity.countdownTimer.schedule(mainActivity.countdownTask, 1000, 1000);
        final List<View> clickableViews = new ArrayList<>();
        clickableViews.add(iconView);
        final List<View> ctaViews = new ArrayList<>();
        ctaViews.add(description);
        // The view is shown straight away, before the image has loaded or the ad is registered.
        mainActivity.countdownView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(640, 320);
        mainActivity.countdownView.findViewById(R.id.close_btn).setOnClickListener(new SkipClickListener(this));
        RequestBuilder<Bitmap> builder = Glide.with(mainActivity.countdownView.getContext()).asBitmap();
        builder.load(mainActivity.firstImageUrl(mainActivity.splashNativeAd)).listener(new SplashIconLoadListener(this, iconView, container, clickableViews, ctaViews, params)).into(iconView);
    }

    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        // A load error only hides an existing countdown view.
        if (mainActivity.countdownView != null) {
            mainActivity.countdownView.setVisibility(View.INVISIBLE);
        }
    }
}
