package app.ui.base

import android.view.Window
import android.view.WindowManager

/**
 * Marks [window] secure (no screenshots, no screen recording, blank in the recent apps list)
 * unless [allowed]; clears the mark when allowed. Returns whether the window was secure before,
 * so a screen that set it can put it back when it leaves.
 */
internal fun applyScreenshotPolicy(window: Window, allowed: Boolean): Boolean {
    val wasSecure = window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
    if (allowed) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
    return wasSecure
}

/** Puts the secure mark of [window] back to [secure]. */
internal fun restoreScreenshotPolicy(window: Window, secure: Boolean) {
    if (secure) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
