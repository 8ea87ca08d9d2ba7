/*
 * Exposes a manifest permission name as a string constant for the app's code.
 */
package com.brasara.bus.simulator.ultimate;

/**
 * Wrapper class for AndroidManifest.xml
 */
public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.tianyi.cjjs.game.aligames.permission.C2D_MESSAGE";
    }
}
