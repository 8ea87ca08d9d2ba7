/*
 * Part of the NGA ad SDK stand-in (older API): the callbacks every ad listener gets.
 */
package cn.sirius.nga.properties;

public interface NGAdListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T ngAdController);

    void onShowAd();

    void onCloseAd();

    void onErrorAd(int errorCode, String errorMessage);

    void onClickAd();
}
