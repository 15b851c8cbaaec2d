/*
 * Close-button handler for the splash feed view. When a splash ad is held, it cancels the
 * countdown timer and task and sets both to null, destroys the ad and sets it to null, and hides
 * the view, ending the countdown early. Because the ad is now null, a still-pending image load in
 * SplashIconLoadListener skips registering it.
 */
package demo;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final SplashFeedListener splashFeedListener;

    SkipClickListener(SplashFeedListener splashFeedListener) {
        this.splashFeedListener = splashFeedListener;
    }

    @Override
    public void onClick(View v) {
        if (splashFeedListener.mainActivity.splashNativeAd != null) {
            if (splashFeedListener.mainActivity.countdownTimer != null) {
                splashFeedListener.mainActivity.countdownTimer.cancel();
                splashFeedListener.mainActivity.countdownTimer = null;
            }
            if (splashFeedListener.mainActivity.countdownTask != null) {
                splashFeedListener.mainActivity.countdownTask.cancel();
                splashFeedListener.mainActivity.countdownTask = null;
            }
            splashFeedListener.mainActivity.splashNativeAd.destroy();
            splashFeedListener.mainActivity.splashNativeAd = null;
            splashFeedListener.mainActivity.countdownView.setVisibility(View.INVISIBLE);
        }
    }
}
