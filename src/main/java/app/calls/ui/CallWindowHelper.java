/*
 * Static helpers that switch showing over the lock screen and turning the screen on for a
 * CallActivity, plus a no-op and a class-loader factory.
 */
package app.calls.ui;

import dalvik.system.DelegateLastClassLoader;

import kz.garroro.mobile.calls.presentation.CallActivity;

public abstract class CallWindowHelper {
    public static void doNothing() {
    }

    /**
     * Argument order is swapped for the constructor, which takes the dex path first and the parent
     * second.
     */
    public static DelegateLastClassLoader createClassLoader(ClassLoader parent, String path) {
        return new DelegateLastClassLoader(path, parent);
    }

    public static void disableShowWhenLocked(CallActivity callActivity) {
        callActivity.setShowWhenLocked(false);
    }

    public static void disableTurnScreenOn(CallActivity callActivity) {
        callActivity.setTurnScreenOn(false);
    }

    public static void enableShowWhenLocked(CallActivity callActivity) {
        callActivity.setShowWhenLocked(true);
    }

    public static void enableTurnScreenOn(CallActivity callActivity) {
        callActivity.setTurnScreenOn(true);
    }
}
