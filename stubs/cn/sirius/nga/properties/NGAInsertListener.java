/*
 * Stand-in for the NGA ad SDK's insert ad listener (older API).
 */
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
