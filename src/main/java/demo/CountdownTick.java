/*
 * Advances the splash countdown by one second. It decrements mainActivity.splashCountdown and
 * displays it. At zero it cancels and clears the timer and task, swaps the countdown and skip
 * texts for the close text, destroys the splash ad and hides the countdown view. Starting from 5
 * with a 1000 ms period, the fifth tick shows 0 and ends the countdown.
 */
package demo;

import android.view.View;

class CountdownTick implements Runnable {
    final CountdownTask countdownTask;

    CountdownTick(CountdownTask task) {
        this.countdownTask = task;
    }

    @Override
    public void run() {
        countdownTask.countdownText.setText(String.valueOf(--countdownTask.splashFeedListener.mainActivity.splashCountdown));
        // Using <= 0 also ends things for a tick that was already posted when the timer was
        // cancelled.
        if (countdownTask.splashFeedListener.mainActivity.splashCountdown <= 0) {
            if (countdownTask.splashFeedListener.mainActivity.countdownTimer != null) {
                countdownTask.splashFeedListener.mainActivity.countdownTimer.cancel();
                countdownTask.splashFeedListener.mainActivity.countdownTimer = null;
            }
            if (countdownTask.splashFeedListener.mainActivity.countdownTask != null) {
                countdownTask.splashFeedListener.mainActivity.countdownTask.cancel();
                countdownTask.splashFeedListener.mainActivity.countdownTask = null;
            }
            countdownTask.countdownText.setVisibility(View.INVISIBLE);
            countdownTask.skipText.setVisibility(View.INVISIBLE);
            countdownTask.closeText.setVisibility(View.VISIBLE);
            if (countdownTask.splashFeedListener.mainActivity.splashNativeAd != null) {
                countdownTask.splashFeedListener.mainActivity.splashNativeAd.destroy();
            }
            countdownTask.splashFeedListener.mainActivity.countdownView.setVisibility(View.INVISIBLE);
        }
    }
}
