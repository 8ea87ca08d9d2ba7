/*
 * Stand-in for the Unity engine's lifecycle callback interface, implemented by the activity.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
