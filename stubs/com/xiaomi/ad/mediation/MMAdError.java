// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here; see AdSlot.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;
    public final int externalErrorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
