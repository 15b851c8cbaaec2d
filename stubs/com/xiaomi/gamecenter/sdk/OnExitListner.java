// Stand-in for the Xiaomi game SDK, a sign-in and game service that no registry serves and that is
// not rebuilt here; see MiCommplatform.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
