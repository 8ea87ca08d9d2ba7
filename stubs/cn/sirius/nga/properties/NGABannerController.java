/*
 * Stand-in for the NGA ad SDK's banner controller (older API).
 */
package cn.sirius.nga.properties;

public class NGABannerController extends NGAdController {
    NGABannerController(NGABannerProperties properties) {
        super(properties);
    }

    public void showAd() {
        show("Banner AD", 0xFFF9A825);
    }
}
