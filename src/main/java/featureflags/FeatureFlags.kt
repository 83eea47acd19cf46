package featureflags

import app.model4.Feature

/**
 * A feature is on when the config lists it, unless its experiment puts the user in the "control"
 * branch; a missing feature is off.
 */
fun isFeatureEnabled(feature: Feature?): Boolean =
    feature != null && feature.experiment?.branch != "control"
