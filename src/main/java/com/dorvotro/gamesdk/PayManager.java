/*
 * Forwards payment requests to SDKManager; Verify is native, implemented through JNI, for delivery
 * verification.
 */
package com.dorvotro.gamesdk;

import com.dorvotro.gamesdk.utils.Util;

public class PayManager {
    /**
     * 验证发货
     */
    public static native void Verify(String requestId, int type);

    public static void Pay(String param) {
        Util.LogD("PayManager->Pay");
        SDKManager.getInstance().Pay(param);
    }
}
