package settings

import features.FeatureFlags
import sessions.SessionLimits

/**
 * The crash reporter's settings as read from its settings JSON (AppBootstrap.parseSettings) or
 * built as the defaults (TransferScreens.createBackoffConfig): when they expire, the session
 * limits, the feature flags and the on-demand upload rate and backoff.
 */
class CachedSettings(
    @JvmField val expiresAtMillis: Long,
    @JvmField val sessionData: SessionLimits,
    @JvmField val featureFlags: FeatureFlags,
    @JvmField val onDemandUploadRatePerMinute: Double,
    @JvmField val onDemandBackoffBase: Double,
    @JvmField val onDemandBackoffStepDurationSeconds: Int,
) {
    /** When the cached entry expires (the settings cache reader compares it with the clock). */
    val cacheExpiresAt: Long
        get() = expiresAtMillis
}
