// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
// init keeps the app id it was asked with and answers success unless an MMAdError was queued for
// that app id.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.AdSlot;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static String appId;

    public static void init(Context context, String appId, String label, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        MiMoNewSdk.appId = appId;
        Object answer = AdSlot.next(appId, null);
        AdSlot.post(() -> {
            if (answer instanceof MMAdError) {
                listener.onFailed(((MMAdError) answer).errorCode);
            } else {
                listener.onSuccess();
            }
        });
    }
}
