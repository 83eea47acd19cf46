package app.ui.util

import app.model4.Feature
import featureflags.isFeatureEnabled

/**
 * Static helpers that the payments deeplink resolver (ActorDialogs) reads by this name.
 */
object ViewUtils {

    /**
     * Whether a mini-app feature is on: listed in the config and not in an experiment's "control"
     * branch. The same rule as featureflags.isFeatureEnabled; a missing feature is off.
     */
    @JvmStatic
    fun isNotControlType(feature: Feature?): Boolean = isFeatureEnabled(feature)
}
