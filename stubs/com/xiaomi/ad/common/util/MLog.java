// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
