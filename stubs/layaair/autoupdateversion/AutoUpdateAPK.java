// Stand-in for the LayaAir engine's updater, which no registry serves. There is no update server
// here, so it answers 1 (no update) unless a test has set another answer.
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public static int answer = 1;

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(answer);
    }
}
