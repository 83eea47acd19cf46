package app.transfer.phone

/**
 * Wraps the gateway so it is visible only inside this module.
 */
class PreferencesHolder(
    internal val preferencesGateway: amount.validation.PreferencesHolder
)
