/*
 * Stand-in for the UC game SDK's event receiver: subclasses mark their handlers with @Subscribe,
 * and UCGameSdk calls them for the events it posts.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
