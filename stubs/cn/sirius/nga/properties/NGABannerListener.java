/*
 * Stand-in for the NGA ad SDK's banner ad listener (older API).
 */
package cn.sirius.nga.properties;

public interface NGABannerListener extends NGAdListener {
}
