/*
 * Stand-in for the NGA ad SDK's mediation manager (newer API): a delivered ad is loaded, so it is
 * ready to show.
 */
package cn.sirius.nga.ad;

public class MediationManager {
    public boolean isReady() {
        return true;
    }
}
