/*
 * Stand-in for the NGA ad SDK's interstitial controller (older API).
 */
package cn.sirius.nga.properties;

public class NGAInsertController extends NGAdController {
    NGAInsertController(NGAInsertProperties properties) {
        super(properties);
    }

    public void showAd() {
        show("Interstitial AD", 0xFF1565C0);
    }

    /** Drops the ad, shown or not, without telling the listener. */
    public void cancelAd() {
        closeAd();
    }
}
