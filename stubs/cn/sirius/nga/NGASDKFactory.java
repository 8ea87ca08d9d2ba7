/*
 * Stand-in for the NGA ad SDK's factory (older API): one SDK per app.
 */
package cn.sirius.nga;

public class NGASDKFactory {
    private static NGASDK sdk;

    public static NGASDK getNGASDK() {
        if (sdk == null) {
            sdk = new NGASDK();
        }
        return sdk;
    }
}
