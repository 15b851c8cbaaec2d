/*
 * Timer task for the splash countdown. Each run happens on the Timer thread and posts a
 * CountdownTick to JSBridge.m_Handler, so the text views are changed on that handler's thread
 * rather than the timer's.
 */
package demo;

import android.widget.TextView;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TextView countdownText;
    final TextView skipText;
    final TextView closeText;
    final SplashFeedListener splashFeedListener;

    CountdownTask(SplashFeedListener splashFeedListener, TextView countdown, TextView skip, TextView close) {
        this.splashFeedListener = splashFeedListener;
        this.countdownText = countdown;
        this.skipText = skip;
        this.closeText = close;
    }

    @Override
    public void run() {
        JSBridge.m_Handler.post(new CountdownTick(this));
    }
}
