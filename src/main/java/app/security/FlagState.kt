package app.security

import kz.garroro.mobile.core.configuration.ConfigurationController

/**
 * Whether the host lets the screen be captured (no FLAG_SECURE). Off (0) by default; a mini app
 * or sheet whose configuration disables the secure flag is allowed even then, as in the older
 * host (ConfigurationController.isFlagSecureDisabled).
 */
class FlagState(private var state: Int) {

    /** True while screenshots are allowed for everything the host shows. */
    var enabled: Boolean
        get() = state != 0
        set(value) {
            state = if (value) 1 else 0
        }

    /** Whether the screen or sheet named [id] may be captured. */
    fun isScreenshotAllowed(id: String?): Boolean = enabled || ConfigurationController.isFlagSecureDisabled(id)
}
