/*
 * Stand-in for the NGA ad SDK's video ad listener (older API): also told when the video completes.
 */
package cn.sirius.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
